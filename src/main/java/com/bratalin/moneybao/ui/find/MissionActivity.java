/*
 * Shows the user's daily mission screen. initView binds the views and then starts two independent
 * loads: the mission summary from the server and a rewarded video ad. requestMissionResult is the
 * single refresh path. Every successful sign-in, post-reward claim, ad reward and app-install
 * reward calls it again, so the totals, the sign and post buttons and the invite list are redrawn
 * from fresh server data. The loaded ad is shared between the load callback, which stores it, and
 * the tv_ad click, which plays it once and drops it.
 */
package com.bratalin.moneybao.ui.find;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseActivity;
import com.belvaro.adtogeter.util.TTAdManagerHolder;
import com.bratalin.moneybao.db.SQLiteHelper;
import com.bratalin.moneybao.gson.BaseGson;
import com.bratalin.moneybao.gson.UserGson;
import com.bratalin.moneybao.gson.UserMissionGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.bratalin.moneybao.ui.post.VideoChooseActivity;
import com.belvaro.base_lib.util.Base64Utils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ScreenUtil;
import com.bratalin.moneybao.util.ToastUtil;
import com.bratalin.moneybao.util.UserUtil;
import com.bratalin.moneybao.wiget.LoadingView;
import com.bratalin.moneybao.wiget.marqueen.MarqueeFactory;
import com.bratalin.moneybao.wiget.marqueen.MarqueeView;
import com.bratalin.moneybao.wiget.marqueen.util.OnItemClickListener;
import com.galnevel.xiaosdk.xxUtils.TToast;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uses no presenter; all server calls are made directly from the activity through RetrofitUtils,
 * run on the io scheduler and observed on the main thread.
 */
public class MissionActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
    private TextView tvMoney;
    private TextView tvTotalScore;
    private TextView tvDailysignTitle;
    private TextView tvSign;
    private TextView tvDailypostTitle;
    private TextView tvPost;
    private TextView tvDailyinviteTitle;
    private TextView tvInvite;
    private MarqueeView<RelativeLayout, UserMissionGson.MarqueenDataBean> marqueeView;
    private MarqueeFactory<RelativeLayout, UserMissionGson.MarqueenDataBean> marqueeFactory;
    private RecyclerView ryInviteUser;
    /**
     * Created with no data so it exists before initView attaches its empty view; each mission
     * response replaces its contents instead of appending to them.
     */
    private UserInviteAdapter userInviteAdapter = new UserInviteAdapter(null);
    private TextView tvMyscore;
    private RelativeLayout content;
    private LoadingView loadingHeader;
    private TextView tvErrorMsg;
    private NestedScrollView scrollView;
    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tv_ad;
    /**
     * Ad loader built in initView from the shared TTAdManagerHolder; it must exist before
     * requestADCoins runs, which is why that call comes last in initView.
     */
    private TTAdNative mTTAdNative;
    private TextView tv_invite_code;

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mission;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Every view is looked up before any listener or request that touches it, so
        // requestMissionResult, called at the end, can update them all.
        loadingHeader = (LoadingView) findViewById(R.id.loading_header);
        tv_ad = (TextView) findViewById(R.id.tv_ad);
        tv_invite_code = (TextView) findViewById(R.id.tv_invite_code);
        tv_invite_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the invite code only shows an error toast; no invite flow runs from
                // here.
                ToastUtil.showToastError("内测不开放此入口！");
            }
        });
        tvErrorMsg = (TextView) findViewById(R.id.tv_error_msg);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        // The loading header animates until the first mission request completes and onCompleted
        // hides it.
        loadingHeader.start();
        content = (RelativeLayout) findViewById(R.id.content);
        marqueeView = findViewById(R.id.marqueeView);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvTotalScore = (TextView) findViewById(R.id.tv_total_score);
        tvMyscore = (TextView) findViewById(R.id.tv_myscore);
        tvDailysignTitle = (TextView) findViewById(R.id.tv_dailysign_title);
        tvSign = (TextView) findViewById(R.id.tv_sign);
        tvDailypostTitle = (TextView) findViewById(R.id.tv_dailypost_title);
        tvPost = (TextView) findViewById(R.id.tv_post);
        tvDailyinviteTitle = (TextView) findViewById(R.id.tv_dailyinvite_title);
        tvInvite = (TextView) findViewById(R.id.tv_invite);
        ryInviteUser = (RecyclerView) findViewById(R.id.ry_invite_user);

        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        marqueeView.setOnItemClickListener(new OnItemClickListener<RelativeLayout, UserMissionGson.MarqueenDataBean>() {
            @Override
            public void onItemClickListener(RelativeLayout mView, UserMissionGson.MarqueenDataBean mData, int mPosition) {

            }
        });

        marqueeView.setInAndOutAnim(R.anim.in_top,R.anim.out_bottom);

        // The factory turns each MarqueenDataBean into a row view; it starts empty and is filled
        // by setData when mission data arrives.
        marqueeFactory = new ComplexViewMF(this);

        marqueeView.setMarqueeFactory(marqueeFactory);
        marqueeView.startFlipping();

        // Nested scrolling is turned off so the list moves with the outer NestedScrollView instead
        // of scrolling on its own.
        ryInviteUser.setNestedScrollingEnabled(false);
        ryInviteUser.setLayoutManager(new LinearLayoutManager(this));
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Shown by the adapter whenever the invite list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_invite_user, null, false);
        userInviteAdapter.setEmptyView(emptyView);
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        // Fades the toolbar from transparent to opaque over the first stretch of scrolling,
        // keeping the same RGB (21, 23, 35) and changing only the alpha.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 0) {
                    //设置标题背景颜色透明
                    toolbar.setBackgroundColor(Color.argb((int) 0, 21,23,35));


                } else if (scrollY > 0 && scrollY <= ScreenUtil.dip2px(MissionActivity.this,55)) {
                    // Alpha grows linearly with scroll. For example, if dip2px returns 110 for 55,
                    // a scrollY of 55 gives a scale of 0.5 and an alpha of 127 after the int cast;
                    // at 110 it reaches 255.
                    float scale = (float) scrollY / ScreenUtil.dip2px(MissionActivity.this,55);
                    float alpha = (255 * scale);
                    //这里设置透明度变化
                    toolbar.setBackgroundColor(Color.argb((int) alpha,   21,23,35));
                } else {
                    toolbar.setBackgroundColor(Color.argb((int) 255, 21,23,35));
                }
            }
        });

        tv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loaded ad plays once; clearing the reference makes later taps show the "load
                // first" toast. requestADCoins runs only from initView, so no new ad is loaded
                // while this screen stays open.
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(MissionActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                } else {
                    TToast.show(MissionActivity.this, "请先加载视频");
                }
            }
        });

        tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the mission data is reloaded, so the sign button switches to its
                // signed, unclickable state; Error does nothing.
                UserUtil.userSignByUserId(new UserUtil.SignListener() {
                    @Override
                    public void Success() {
                        ToastUtil.showToastError("签到成功");
                        requestMissionResult();
                    }

                    @Override
                    public void Error() {

                    }
                });
            }
        });
        // Both requests start together and don't depend on each other: the mission summary fills
        // the page, and the ad load only arms tv_ad.
        requestMissionResult();
        requestADCoins();
    }

    /**
     * Loads the mission summary for the id stored in SPUtils and redraws the whole page from it;
     * every reward flow in this class calls it again after success.
     */
    private void requestMissionResult() {
        Log.i(TAG, "requestMissionResult: "+SPUtils.get("id",""));
        RetrofitUtils.getInstance().create().queryRewardsDataByUserId(String.valueOf(SPUtils.get("id","")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserMissionGson>>() {
                    @Override
                    public void onError(String error) {
                        // Only the error text is shown; the content area stays hidden because it
                        // is made visible only in onNext.
                        tvErrorMsg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCompleted() {
                        loadingHeader.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BaseGson<UserMissionGson> baseGson) {
                        // Each response fully replaces the marquee data and the invite list, so
                        // repeated refreshes don't duplicate rows.
                        UserMissionGson data = baseGson.getData();
                        marqueeFactory.setData(data.getMarqueen_data());
                        userInviteAdapter.getData().clear();
                        userInviteAdapter.addData(data.getInvite_users());
                        tvMoney.setText(data.getTotal_money()+"");
                        tvTotalScore.setText(String.format("本期用户总金币：%s金币",data.getTotal_score()));
                        tvMyscore.setText(String.format("我的金币：%s    我占比：%s",data.getUser_score(),data.getScore_persent()));
                        // The adapter is attached on every response, so the list shows nothing
                        // until the first result arrives.
                        ryInviteUser.setAdapter(userInviteAdapter);
                        content.setVisibility(View.VISIBLE);
                        tvSign.setText(data.isIs_sign()?"已签到":"签到");
                        // Once signed, the button is made unclickable, so the sign listener from
                        // initView can't fire again until fresh data says the user hasn't signed.
                        tvSign.setClickable(!data.isIs_sign());
                        tvSign.setBackgroundResource(data.isIs_sign()?R.drawable.dark_btn_bg_40dp:R.drawable.red_btn_bg_40dp);
                        Log.i(TAG, "onNext: ====================="+data.isIs_post());
                        // The post button has three states: not posted (opens the video picker),
                        // posted but unclaimed (red, claims coins) and posted and claimed (dark,
                        // only shows a toast).
                        if (data.isIs_post()){
                            tvPost.setBackgroundResource(data.isIs_post_receice()?R.drawable.dark_btn_bg_40dp:R.drawable.red_btn_bg_40dp);
                            tvPost.setText(data.isIs_post_receice()?"已领取":"领取金币");
                        }else {
                            tvPost.setText("发布");
                        }
                        // The listener is replaced on every refresh and reads the data object from
                        // that same response, so its branch always matches the text just set.
                        tvPost.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (data.isIs_post()){
                                    if (data.isIs_post_receice()){
                                        ToastUtil.showToastError("今天的奖励已经领取过了哦！");
                                    }else {
                                        // Claims today's post reward; a response code of 0
                                        // triggers a refresh that switches the button to its
                                        // claimed state, and any other code shows a failure toast.
                                        RetrofitUtils.getInstance().create().receivePostReward(String.valueOf(SPUtils.get("id","")))
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<BaseGson<String>>() {
                                                    @Override
                                                    public void onError(String error) {
                                                        ToastUtil.showToastError("服务器错误！");
                                                    }

                                                    @Override
                                                    public void onCompleted() {

                                                    }

                                                    @Override
                                                    public void onNext(BaseGson<String> baseGson) {
                                                        if (baseGson.getCode() == 0){
                                                            requestMissionResult();
                                                        }else {
                                                            ToastUtil.showToastError("领取失败");
                                                        }
                                                    }
                                                });
                                    }
                                }else {
                                    // Not posted yet: opens the video picker and closes this
                                    // screen, so the mission data is requested afresh when the
                                    // screen is opened again.
                                    startActivity(VideoChooseActivity.class);
                                    finish();
                                }
                            }
                        });
                    }
                });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Restarts the marquee each time the screen becomes visible; initView also starts it on
        // first creation.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops flipping while the screen is not visible.
        marqueeView.stopFlipping();
    }

    /**
     * Builds one marquee row per winner, showing a masked nickname, the avatar and the amount won.
     */
    public class ComplexViewMF extends MarqueeFactory<RelativeLayout,UserMissionGson.MarqueenDataBean> {

        private LayoutInflater inflater;

        public ComplexViewMF(Context mContext) {
            super(mContext);
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public RelativeLayout generateMarqueeItemView(UserMissionGson.MarqueenDataBean data) {

            RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.marqueen_item, null);
            // Nicknames arrive Base64-encoded and are decoded before they are shown.
            StringBuilder nickName = new StringBuilder(Base64Utils.decode(data.getNickname()));
            // Names longer than four characters get "****" inserted after the second character, so
            // "abcdef" becomes "ab****cdef"; shorter names are shown in full.
            if (nickName.length() > 4){
                nickName.insert(2,"****");
            }else {
                nickName = new StringBuilder(Base64Utils.decode(data.getNickname()));
            }
            ((TextView) view.findViewById(R.id.tv_content)).setText("用户:"+nickName.toString());
            // Loads the avatar URL into the row through GlideLoader, with the activity as context.
            GlideLoader.loadImage(MissionActivity.this,data.getUser_avatar(),(ImageView) view.findViewById(R.id.iv_avatar));
            ((TextView) view.findViewById(R.id.tv_money)).setText("获得"+data.getMoney()+"元");
            return view;
        }
    }

    /**
     * Binds each invited user to a row: the decoded nickname, the consecutive sign-in days and the
     * avatar.
     */
    class UserInviteAdapter extends BaseQuickAdapter<UserGson, BaseViewHolder> {
        public UserInviteAdapter(List<UserGson> data) {
            super(R.layout.ry_invite_user_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserGson item) {
            holder
                    .setText(R.id.tv_nickname, Base64Utils.decode(item.getNickname()))
                    .setText(R.id.tv_daily_score, String.format("已连续登陆%s天",item.getSign_days()))
            ;
            GlideLoader.loadImage(MissionActivity.this,item.getUser_avatar(),((ImageView) holder.getView(R.id.iv_avatar)));
        }
    }


    /**
     * Both fields are set by requestADCoins; the reward video is held until tv_ad plays it and
     * then cleared.
     */
    private AdSlot adSlot;
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Requests a rewarded video for the current user id. The reward amount of 100 matches the
     * score granted in onAdClose, and the ad is only stored, not played, when it loads.
     */
    private void requestADCoins(){
        adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(2) //请求广告数量
                .setImageAcceptedSize(1080, 1920)//这个参数设置即可，不影响模板广告的size
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(100)  //奖励的数量
                .setUserID(String.valueOf(SPUtils.get("id","")))//用户id,必传参数
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // A load failure only shows the SDK message; mttRewardVideoAd stays null, so tv_ad
                // reports that no video is loaded.
                Toast.makeText(MissionActivity.this, message, Toast.LENGTH_SHORT).show();

            }

   @Override
   public void onRewardVideoCached() {

   }

   /**
        * 视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
        */
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {


                    // Stored for tv_ad to play; both listeners are attached here, before the ad
                    // can be shown.
                    mttRewardVideoAd = ad;
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            // Per-ad flag written by onRewardVerify and read in onAdClose. It
                            // starts false, so closing a video that was never verified grants
                            // nothing.
                            private boolean rewardVerified;

                            @Override
                            public void onAdShow() {

                                    }

                            @Override
                            public void onAdVideoBarClick() {

                                    }

                            @Override
                            public void onAdClose() {
                                if (!rewardVerified) {
                                    return;
                                }
                                // Grants 100 coins through UserUtil, then refreshes so the new
                                // total appears.
                                UserUtil.updateUserScore(String.valueOf(100),"观看视频金币奖励", "观看视频奖励发放成功！", new UserUtil.SignListener() {
                                    @Override
                                    public void Success() {
                                        requestMissionResult();
                                    }

                                    @Override
                                    public void Error() {
                                        ToastUtil.showToastError("奖励发放失败");
                                    }
                                });

                        }

                            @Override
                            public void onVideoComplete() {
                            Log.i(TAG, "onVideoComplete: ");
                                    }
                            @Override
                            public void onVideoError() {

                                    }

                            /**
                                     * 奖励验证回调
                                     * @param rewardVerify 是否有效
                                     * @param rewardAmount 奖励的数量
                                     * @param rewardName   奖励的名称
                                     */
                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            Log.i(TAG, "onRewardVerify: ");
                            // Only stores the verdict; the coins are granted later, when the ad
                            // closes.
                            rewardVerified = rewardVerify;

                                    }

                            @Override
                            public void onSkippedVideo() {
                            Log.i(TAG, "onSkippedVideo: ");
                                    }
                    });
                    ad.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                // Records the installed app's name in the local SQLite table
                                // before the reward decision.
                                SQLiteHelper sqLiteHelper = new SQLiteHelper(MissionActivity.this);
                                sqLiteHelper.insert("APP名称",appName);
                                Cursor query = sqLiteHelper.query(new String[]{appName});
                                int count = query.getCount();
                                // The row is inserted before the query runs, so the count includes
                                // it; the 300-coin reward is sent only when the cursor holds
                                // exactly one row, and any other count grants nothing.
                                if (count == 1){
                                    UserUtil.updateUserScore("300","安装APP任务", "安装APP奖励发放成功！", new UserUtil.SignListener() {
                                        @Override
                                        public void Success() {
                                            requestMissionResult();
                                        }

                                        @Override
                                        public void Error() {
                                            ToastUtil.showToastError("奖励发放失败");
                                        }
                                    });
                                }
                                Log.i(TAG, "onInstalled: "+count);

                            }
                    });
        }
    });
}
}
