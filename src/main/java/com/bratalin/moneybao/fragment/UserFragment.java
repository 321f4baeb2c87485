/*
 * Runs the "me" tab: it fills a profile header with the nickname, signature, avatar, counts, rank
 * and a decoration image, and routes taps on its rows to other screens. initView stores the
 * binding, registers with EventBus and wires listeners, then initData loads data through
 * refreshData. refreshData zips the profile and decoration requests into one result that updates
 * the header, and pull-to-refresh calls it again. onResume repaints the nickname, signature and
 * avatar from SPUtils, and scrolling fades in the title bar's background using the measured header
 * height.
 */
package com.bratalin.moneybao.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.zenrevik.normal.NMKuwoLive;

import com.bumptech.glide.Glide;
import com.belvaro.base_lib.activity.UserInviteActivity;
import com.belvaro.base_lib.base.BaseFragment;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.entity.EventBusObject;
import com.belvaro.base_lib.entity.VideoChooseEntity;
import com.belvaro.base_lib.gson.ShareAppGson;
import com.belvaro.base_lib.gson.UserDecGson;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ShareUtil;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.util.VideoTypeChooseDialog;
import com.belvaro.base_lib.util.qbar.CodeType;
import com.belvaro.base_lib.util.qbar.OnScanListener;
import com.belvaro.base_lib.util.qbar.QBarHelper;
import com.belvaro.base_lib.util.qbar.ScanResult;
import com.belvaro.moneybao.databinding.FragmentUserBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.DailySignActivity;
import com.bratalin.moneybao.activity.LittleProgramActivity;
import com.bratalin.moneybao.activity.MainActivity;
import com.bratalin.moneybao.activity.SettingActivity;
import com.bratalin.moneybao.activity.UserCenterActivity;
import com.bratalin.moneybao.activity.UserCoinCenterActivity;
import com.bratalin.moneybao.activity.UserCreateCenterActivity;
import com.bratalin.moneybao.activity.UserDataEditActivity;
import com.bratalin.moneybao.activity.UserDownloadActivity;
import com.bratalin.moneybao.activity.UserEatMeetingListActivity;
import com.bratalin.moneybao.activity.UserFansAndObserveActivity;
import com.bratalin.moneybao.activity.UserFeedBackActivity;
import com.bratalin.moneybao.activity.UserGoodsOrdersActivity;
import com.bratalin.moneybao.activity.UserMemberCenterActivity;
import com.bratalin.moneybao.activity.UserMsgAndNotificationActivity;
import com.bratalin.moneybao.activity.UserNovelHistoryActivity;
import com.bratalin.moneybao.activity.UserObserveAnchorActivity;
import com.bratalin.moneybao.activity.UserReceiveAddressActivity;
import com.bratalin.moneybao.activity.VideoHistoryActivity;
import com.bratalin.moneybao.entity.UserFragmentDataEntity;
import com.bratalin.moneybao.util.UserDBUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dalraria.gamelibrary.GameBoxImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserFragment extends BaseFragment<FragmentUserBinding> implements View.OnClickListener {
    private static final String TAG = "UserFragment";
    private TextView tvNickname;
    private TextView tvSignature;
    private ImageView ivAvatar;
    /**
     * Header height in pixels, measured once after the first layout; it stays 0 until then and is
     * the divisor for the title-bar fade.
     */
    private int mHeight = 0;
    /**
     * Binding stored by initView and read by initData, the click handler and the EventBus
     * subscriber, so it must be set before any of them runs.
     */
    private FragmentUserBinding view;

    @Override
    public void initData() {
        // Relies on the view field that initView assigned; if it were still null, every binding
        // access in refreshData's callbacks would throw.
        refreshData(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored profile values on every resume, with empty strings as defaults, so
        // edits saved to SPUtils by other screens show up when the user returns; String.valueOf
        // also turns a null result into the text "null".
        Object nick = SPUtils.get("nickname", "");
        tvNickname.setText(String.valueOf(nick));
        Object signature = SPUtils.get("signature", "");
        tvSignature.setText(String.valueOf(signature));
        Object userAvatar = SPUtils.get("user_avatar", "");
        // skipMemoryCache(true) makes Glide bypass its in-memory bitmap cache, so the avatar is
        // decoded again on each resume instead of reusing a bitmap already held in memory.
        Glide.with(getContext()).load(userAvatar).skipMemoryCache(true).into(ivAvatar);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * One handler serves every view registered in initListener; the parameter shadows the view
     * field, so inside this method view means the tapped widget, not the binding.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_msg:
                startActivity(new Intent(getContext(), UserMsgAndNotificationActivity.class));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.ll_user_medal:
                startActivity(new Intent(getContext(), DailySignActivity.class));
                break;
            case R.id.tv_my_post:
                // The four shortcuts pass indices 0 to 3 (post, thumb, comment, collection) to
                // startMyInfo, which opens the user centre on that tab.
                startMyInfo(0);
                break;
            case R.id.tv_my_thumb:
                startMyInfo(1);
                break;
            case R.id.tv_my_comment:
                startMyInfo(2);
                break;
            case R.id.tv_my_collection:
                startMyInfo(3);
                break;
            case R.id.rl_feed_back:
                // Feedback and member centre open only when SPUtils.isLogin is true; otherwise
                // this method does nothing else.
                if (SPUtils.isLogin(getContext())) {
                    startActivity(new Intent(getContext(), UserFeedBackActivity.class));
                }
                break;
            case R.id.rl_little_programmar:
                startActivity(new Intent(getContext(), LittleProgramActivity.class));
                break;
            case R.id.rl_user_member:
                if (SPUtils.isLogin(view.getContext())) {
                    startActivity(new Intent(getContext(), UserMemberCenterActivity.class));
                }
                break;
            case R.id.rl_user_create_center:
                startActivity(new Intent(getContext(), UserCreateCenterActivity.class));
                break;
            case R.id.rl_history:
                startActivity(new Intent(getContext(), VideoHistoryActivity.class));
                break;
            case R.id.rl_novel_history:
                startActivity(new Intent(getContext(), UserNovelHistoryActivity.class));
                break;
            case R.id.rl_my_address:
                startActivity(new Intent(getContext(), UserReceiveAddressActivity.class));
                break;
            case R.id.rl_header:
                startActivity(new Intent(getContext(), UserDataEditActivity.class));
                break;

            case R.id.rl_eat_meeting:
                // Passes the current user's id so the list shows that user's entries.
                UserEatMeetingListActivity.start(getContext(), SPUtils.getUserId());
                break;

            case R.id.rl_video_download:
                startActivity(new Intent(getContext(), UserDownloadActivity.class));
                break;
            case R.id.rl_share_app:
                startActivity(new Intent(getContext(), UserInviteActivity.class));
                break;
            case R.id.rl_check_upgrade:
                // Triggers the upgrade check and then reads the upgrade info straight away; a null
                // result gives the "already latest" toast, and anything else gives the "fetching
                // update" toast.
                Beta.checkUpgrade();
                UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
                Log.i(TAG, "onClick: " + upgradeInfo);
                if (upgradeInfo == null) {
                    ToastUtil.showToast(getContext(), "你已经是最新版！");
                } else {
                    ToastUtil.showToast(getContext(), "检查更新中，拉取更新...");
                }
                break;
            case R.id.rl_goods:
                startActivity(new Intent(getContext(), UserGoodsOrdersActivity.class));
                break;
            case R.id.rl_content_switch:
                // The dialog is shown before its listener is set; the listener still gets the
                // choice, because the choice can only arrive after the user taps inside the shown
                // dialog.
                VideoTypeChooseDialog videoTypeChooseDialog = new VideoTypeChooseDialog();
                videoTypeChooseDialog.show(getChildFragmentManager(), "VideoTypeChooseDialog");
                videoTypeChooseDialog.setOnVideoChoose(new VideoTypeChooseDialog.OnVideoChoose() {
                    @Override
                    public void onSelect(int type) {
                        Log.i(TAG, "onCheckedChanged:=====" + type);
                        ToastUtil.showToast(getContext(), "切换成功");

                        VideoChooseEntity videoChooseEntity = new VideoChooseEntity(type);
                        // Posts the chosen type on the default EventBus, where it reaches handlers
                        // subscribed to VideoChooseEntity; onVideoTypeChoose in this class takes
                        // EventBusObject and does not receive it.
                        EventBus.getDefault().post(videoChooseEntity);
                    }
                });
                break;
            case R.id.tv_attention:
                // The three counters open the same activity and differ only in the enum mode
                // (observe, fans, thumb), always for the current user's id.
                UserFansAndObserveActivity.start(getContext(), UserFansAndObserveActivity.ObserveFansEnum.OBSERVE, SPUtils.getUserId());
                break;
            case R.id.tv_fans:
                UserFansAndObserveActivity.start(getContext(), UserFansAndObserveActivity.ObserveFansEnum.FANS, SPUtils.getUserId());
                break;
            case R.id.tv_praised:
                UserFansAndObserveActivity.start(getContext(), UserFansAndObserveActivity.ObserveFansEnum.THUMB, SPUtils.getUserId());
                break;
            case R.id.rl_user_observe_anchor: {
                // Live-room follows depend on the NMKuwoLive session, not on SPUtils login; when
                // that session is missing, a toast appears and MainActivity.loginKW is called
                // instead of opening the screen.
                boolean login = NMKuwoLive.getInstance().isLogin();
                if (login) {
                    startActivity(new Intent(getContext(), UserObserveAnchorActivity.class));
                } else {
                    ToastUtil.showToast(getContext(), "用户未登录直播账号");
                    MainActivity.loginKW();
                }
            } break;
            case R.id.rl_game: {
                GameBoxImpl.start(view.getContext(), true);
            } break;
            case R.id.rl_my_coin:
                startActivity(new Intent(getContext(), UserCoinCenterActivity.class));
                break;
            default:
        }
    }

    /**
     * Static helper that builds and shows a bottom sheet for sharing the app; it uses only the
     * given context and userId, not fragment state, so any screen can call it.
     */
    public static void shareApp(Context context, String userId) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_share_app_layout, null, false);

        bottomSheetDialog.setContentView(contentView);
        TextView tvWeChat = contentView.findViewById(R.id.tv_wechat);
        TextView tvPYQ = contentView.findViewById(R.id.tv_pyq);
        TextView tvQQ = contentView.findViewById(R.id.tv_qq);
        TextView tvQzone = contentView.findViewById(R.id.tv_qzone);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);

        // Cancel only closes the sheet; each share button closes it first and then passes the same
        // ShareAppGson to ShareUtil with its own SHARE_MEDIA target.
        tvCancel.setOnClickListener(view -> bottomSheetDialog.dismiss());
        // One payload of text, link, the inviting user's id and title is built once and shared by
        // all the buttons below.
        ShareAppGson shareAppGson = new ShareAppGson("快来加入哇咔搞笑短视频吧，和我们一起分享生活趣事！还有超多零食送给你哦！~", "http://203.0.113.10/index.html?", userId, "哇卡搞笑视频");
        tvWeChat.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            ShareUtil.shareApp(context, shareAppGson, SHARE_MEDIA.WEIXIN);
        });
        tvPYQ.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            ShareUtil.shareApp(context, shareAppGson, SHARE_MEDIA.WEIXIN_CIRCLE);
        });
        tvQQ.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            ShareUtil.shareApp(context, shareAppGson, SHARE_MEDIA.QQ);
        });
        // The Qzone button only dismisses the sheet and does not call ShareUtil.
        tvQzone.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
        });
        // Clears the default background of the bottom-sheet container, so only the inflated
        // layout's own background is drawn.
        bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        bottomSheetDialog.show();
    }

    /**
     * Opens the user centre in self mode: index picks the starting tab, selfUser is true, and
     * userId is the logged-in user's id from SPUtils.
     */
    private void startMyInfo(int index) {
        Intent intent = new Intent(getContext(), UserCenterActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("selfUser", true);
        intent.putExtra("userId", SPUtils.getUserId());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; EventBus throws if an already registered
        // subscriber registers again, so one register per lifecycle must match this unregister.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread, so the subscriber can touch views directly; the subject is cast to
     * boolean, so a null or non-Boolean subject throws here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoTypeChoose(EventBusObject eventBusObject) {
        if (((boolean) eventBusObject.getSubject())) {
            // When the flag is true, fetches only the decoration for the current user and reloads
            // the animated image without refreshing the rest of the header.
            RetrofitUtils.getInstance().create().queryUserDecByUserId(SPUtils.getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseGson<UserDecGson>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(String msg) {

                        }

                        @Override
                        public void onNext(BaseGson<UserDecGson> userDecGson) {
                            // Uses the view binding field; the request is not cancelled in
                            // onDestroy, so it can still finish after the fragment is gone.
                            GlideLoader.loadGifImage(userDecGson.getSingleData().getDec_img_url(), view.ivUserDec);
                        }
                    });
        }
    }

    @Override
    public void initView(FragmentUserBinding viewBinding) {
        // Registration happens here and unregistration in onDestroy; the two must stay in these
        // lifecycle callbacks so the counts match.
        EventBus.getDefault().register(this);
        view = viewBinding;
        tvNickname = viewBinding.tvNickname;
        tvSignature = viewBinding.tvSignature;
        ivAvatar = viewBinding.ivAvatar;
        initListener(viewBinding);
        // 控制直播间
        view.rlUserObserveAnchor.setVisibility(SPUtils.showLiving() ? View.VISIBLE : View.GONE);
        view.rlGame.setVisibility(SPUtils.showGame() ? View.VISIBLE : View.GONE);
        view.rlNovelHistory.setVisibility(SPUtils.showNovel() ? View.VISIBLE : View.GONE);

        viewBinding.rlHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removes itself on the first layout pass so the header height is taken only once;
                // without the removal it would run again on every later layout.
                viewBinding.rlHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = viewBinding.rlHeader.getHeight();
            }
        });
        viewBinding.ivQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a QR-only scanner titled "scan QR code" from the host activity; both scan
                // callbacks are empty, so a result or failure changes nothing here.
                new QBarHelper.Builder().setCodeType(CodeType.QR_CODE).setTitle("扫描二维码").
                        build().start(getActivity(), new OnScanListener() {
                    @Override
                    public void onSuccess(ScanResult scanResult) {

                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });

        viewBinding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title bar's alpha goes from 0 to 255 across the header height. Example: with
                // mHeight 400 and scrollY 100, scale is 0.25, alpha is 63.75 and the cast gives
                // 63. While mHeight is still 0, any positive scrollY fails the middle test and the
                // bar turns fully white.
                if (scrollY <= 0) {//未滑动
                    viewBinding.rlUserTitle.setBackgroundColor(Color.argb(0, 0, 0, 0));
                } else if (scrollY > 0 && scrollY <= mHeight) {
                    float scale = (float) scrollY / mHeight;
                    float alpha = (255 * scale);
                    viewBinding.rlUserTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    viewBinding.rlUserTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        });

    }

    /**
     * Every view registered with this goes to onClick, so a new clickable row needs both a line
     * here and a case there; the QR icon is wired separately in initView.
     */
    private void initListener(FragmentUserBinding viewBinding) {
        viewBinding.rlEatMeeting.setOnClickListener(this);
        viewBinding.rlFeedBack.setOnClickListener(this);
        viewBinding.rlHistory.setOnClickListener(this);
        viewBinding.tvMyCollection.setOnClickListener(this);
        viewBinding.tvMyComment.setOnClickListener(this);
        viewBinding.tvMyThumb.setOnClickListener(this);
        viewBinding.rlContentSwitch.setOnClickListener(this);
        viewBinding.tvMyPost.setOnClickListener(this);
        viewBinding.rlCheckUpgrade.setOnClickListener(this);
        viewBinding.rlVideoDownload.setOnClickListener(this);
        viewBinding.ivSetting.setOnClickListener(this);
        viewBinding.rlGoods.setOnClickListener(this);
        viewBinding.rlShareApp.setOnClickListener(this);
        viewBinding.rlUserCreateCenter.setOnClickListener(this);
        viewBinding.rlHeader.setOnClickListener(this);
        viewBinding.rlMyCoin.setOnClickListener(this);
        viewBinding.rlNovelHistory.setOnClickListener(this);
        viewBinding.rlLittleProgrammar.setOnClickListener(this);
        viewBinding.llUserMedal.setOnClickListener(this);
        viewBinding.ivMsg.setOnClickListener(this);
        viewBinding.rlMyAddress.setOnClickListener(this);
        viewBinding.rlUserObserveAnchor.setOnClickListener(this);
        viewBinding.rlUserMember.setOnClickListener(this);
        viewBinding.rlGame.setOnClickListener(this);
        viewBinding.tvAttention.setOnClickListener(this);
        viewBinding.tvFans.setOnClickListener(this);
        viewBinding.tvPraised.setOnClickListener(this);
        viewBinding.swipUser.setOnRefreshListener(() -> {
            // Pull-to-refresh reruns the same combined load; refreshData clears the spinner when
            // it completes or fails.
            refreshData(viewBinding);
        });
    }

    /**
     * zip waits for both the profile and decoration requests and merges their responses through
     * the UserFragmentDataEntity constructor, so onNext gets both together; if either request
     * fails, onError runs and no partial data is shown.
     */
    private void refreshData(FragmentUserBinding view) {
        Observable.zip(RetrofitUtils.getInstance().create().queryUserDataByUserId(SPUtils.getUserId(), SPUtils.getUserId()),
                        RetrofitUtils.getInstance().create().queryUserDecByUserId(SPUtils.getUserId()),
                        UserFragmentDataEntity::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserFragmentDataEntity>() {
                    @Override
                    public void onError(String msg) {
                        // Both onError and onCompleted stop the refresh spinner, so it clears
                        // whether the load succeeds or fails.
                        ToastUtil.showToast(getContext(), msg);
                        view.swipUser.setRefreshing(false);
                    }

                    @Override
                    public void onCompleted() {
                        view.swipUser.setRefreshing(false);
                    }

                    @Override
                    public void onNext(UserFragmentDataEntity userGsonBaseGson) {
                        Log.i(TAG, "onNext: " + userGsonBaseGson.toString());
                        // Each half updates the UI only when its response object exists and
                        // reports status true; one half can fail this check while the other still
                        // updates.
                        if (userGsonBaseGson.getUserGson() != null && userGsonBaseGson.getUserGson().isStatus()){
                            UserGson userGson = userGsonBaseGson.getUserGson().getSingleData();
                            // Saves the experience value to SPUtils before using it for the rank
                            // label, so other screens can read the latest count.
                            SPUtils.put("expCount",userGson.getUser_exp());
                            tvNickname.setText(userGson.getNickname());
                            tvSignature.setText(userGson.getSignature());
                            view.ivMember.setVisibility(userGson.getIs_star() ? View.VISIBLE : View.GONE);
                            // The rank text comes from the experience value through
                            // UserDBUtil.getUserRank, not from the response.
                            String userRank = UserDBUtil.getUserRank(userGson.getUser_exp());
                            view.tvUserRank.setText(userRank);
                            // The counts are formatted into the labels fans, following and likes,
                            // each followed by its number.
                            view.tvFans.setText(String.format("粉丝   %s", userGson.getUser_fans()));
                            view.tvAttention.setText(String.format("关注   %s", userGson.getUser_observe()));
                            view.tvPraised.setText(String.format("获赞   %s", userGson.getUser_thumb()));
                        }

                        // The decoration image is loaded through GlideLoader.loadGifImage, so an
                        // animated image plays in ivUserDec.
                        if (userGsonBaseGson.getUserDecGson() != null && userGsonBaseGson.getUserDecGson().isStatus()){
                            Log.i(TAG, "onNext:getDec_img_url========="+userGsonBaseGson.getUserDecGson().getSingleData().getDec_img_url());
                            GlideLoader.loadGifImage(userGsonBaseGson.getUserDecGson().getSingleData().getDec_img_url(),view.ivUserDec);
                        }

                    }
                });
    }

    @Override
    public FragmentUserBinding initViewBinding() {
        // Inflates with a LayoutInflater taken from the fragment's context and no parent, so the
        // root's layout params come from wherever the base class attaches it.
        return FragmentUserBinding.inflate(LayoutInflater.from(getContext()));
    }

}
