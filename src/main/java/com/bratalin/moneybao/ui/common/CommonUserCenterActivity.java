/*
 * Shows another user's profile, using the "userId" extra from the launching intent. initView binds
 * the views and builds three CommonUserPostFragment pages in a ViewPager, with a MagicIndicator
 * tab strip bound to it. It then calls requestUserData, which fetches the user's details on an io
 * thread and fills the header on the main thread. As the app bar collapses, the toolbar and its
 * title fade in. A loading view stays up until the avatar request settles, and an error text
 * replaces it when the detail request fails. The message and follow click handlers are attached
 * only after a successful response, because they capture the returned data.
 */
package com.bratalin.moneybao.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.MyViewPageAdapter;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.gson.BaseGson;
import com.bratalin.moneybao.gson.UserGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.bratalin.moneybao.ui.common.post.CommonUserPostFragment;
import com.bratalin.moneybao.activity.SingleChatRoomActivity;
import com.belvaro.base_lib.util.Base64Utils;
import com.bratalin.moneybao.util.BirthdayToAgeUtil;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.util.StatusBarUtil;
import com.bratalin.moneybao.util.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.bratalin.moneybao.wiget.LoadingView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonUserCenterActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private AppBarLayout AppFragmentAppBarLayout;

    private CollapsingToolbarLayout coordinator;

    private RelativeLayout header;

    private RelativeLayout rlHeader;

    private TextView tvObserve;

    private ImageView ivMsg;

    private CircleImageView ivAvatar;

    private ImageView iv_sex;

    private TextView tvNickname;

    private TextView tvVinId;

    private TextView tvSignature;

    private TextView tvAge;

    private Toolbar toolbar;

    private MagicIndicator mgPost;

    private ViewPager vpPost;

    private RelativeLayout rlToolbar;

    private RelativeLayout rlBack;

    private RelativeLayout ivMenu;

    /**
     * Holds the pager pages in tab order; index i here pairs with index i of mTitleDataList.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TextView tvNicknameTitle;
    private RelativeLayout normalStatus;
    private TextView tvErrorMsg;
    private LinearLayout llAge;
    /**
     * Tab titles; getTitleView reads this list by the navigator's index, so it needs at least as
     * many entries as fragments.
     */
    private List<String> mTitleDataList = new ArrayList<>();
    /**
     * Started in initView and hidden by the request's error callback or by either avatar callback.
     */
    private LoadingView loadingFooter;

    /**
     * Keeps the RGB channels and scales only the alpha channel by fraction, truncating toward
     * zero. For example, opaque white with fraction 0.5 gives alpha (int)(255 * 0.5) = 127 and
     * leaves RGB unchanged. The offset listener passes a fraction from 0 to 1.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucentStatus(this);
        AppFragmentAppBarLayout = findViewById(R.id.AppFragment_AppBarLayout);
        normalStatus = findViewById(R.id.normal_status);
        llAge = findViewById(R.id.ll_age);
        tvErrorMsg = findViewById(R.id.tv_error_msg);
        tvNicknameTitle = findViewById(R.id.tv_nickname_title);
        normalStatus = findViewById(R.id.normal_status);
        loadingFooter = findViewById(R.id.loading_footer);
        // The loading animation runs from the start so something is visible while the profile
        // request and the avatar load are pending.
        loadingFooter.start();
        AppFragmentAppBarLayout = findViewById(R.id.AppFragment_AppBarLayout);
        coordinator = findViewById(R.id.coordinator);
        header = findViewById(R.id.header);
        rlHeader = findViewById(R.id.rl_header);
        tvObserve = findViewById(R.id.tv_observe);
        ivMsg = findViewById(R.id.iv_msg);
        iv_sex = findViewById(R.id.iv_sex);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvVinId = findViewById(R.id.tv_vin_id);
        tvSignature = findViewById(R.id.tv_signature);
        tvAge = findViewById(R.id.tv_age);
        toolbar = findViewById(R.id.toolbar);
        mgPost = findViewById(R.id.mg_post);
        vpPost = findViewById(R.id.vp_post);
        rlToolbar = findViewById(R.id.rl_toolbar);
        rlBack = findViewById(R.id.rl_back);
        ivMenu = findViewById(R.id.iv_menu);
        // All three pages receive the same user id. The first argument "1", "2" or "3" is what
        // tells them apart, and it lines up with the three titles added below.
        fragments.add(CommonUserPostFragment.newInstance("1", getIntent().getStringExtra("userId")));
        fragments.add(CommonUserPostFragment.newInstance("2", getIntent().getStringExtra("userId")));
        fragments.add(CommonUserPostFragment.newInstance("3", getIntent().getStringExtra("userId")));
        mTitleDataList.add("作品");
        mTitleDataList.add("喜欢");
        mTitleDataList.add("收藏");
        // Runs on every app bar scroll step to make the collapsed title and toolbar appear
        // gradually.
        AppFragmentAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.i(TAG, "onOffsetChanged: " + verticalOffset);
                // The fraction is |verticalOffset| / totalScrollRange, where the offset runs from
                // 0 when expanded down to minus the range when collapsed. With a range of 400 and
                // an offset of -100 the fraction is 0.25, so white text gets alpha 63. Both
                // colours reach full alpha only when fully collapsed.
                tvNicknameTitle.setTextColor(changeAlpha(getResources().getColor(R.color.white), Math.abs(verticalOffset) * 1.f / appBarLayout.getTotalScrollRange()));
                toolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.colorPrimary), Math.abs(verticalOffset) * 1.f / appBarLayout.getTotalScrollRange()));
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Pivot scroll keeps the selected title centred when the strip scrolls; with adjust mode
        // set below, the titles instead share the strip's width evenly.
        commonNavigator.setEnablePivotScroll(true);
        MyViewPageAdapter myViewPageAdapter = new MyViewPageAdapter(fragments, getSupportFragmentManager());
        vpPost.setAdapter(myViewPageAdapter);
        // With three titles the limit is 2, so every page stays alive and switching tabs does not
        // rebuild a fragment's view.
        vpPost.setOffscreenPageLimit(mTitleDataList.size() - 1);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the page list, so each tab has a matching page.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.WHITE);
                colorTransitionPagerTitleView.setTextSize(17);
                // Each call builds a fresh title view whose colour moves from gray to white as its
                // page becomes selected.
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking a tab moves the pager; the binding made with ViewPagerHelper
                        // carries the pager's scroll back to the indicator.
                        vpPost.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below rather than at the
                // title's text width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.theme_yellow));
                indicator.setLineHeight(12f);
                indicator.setRoundRadius(30);
                indicator.setLineWidth(110f);
                return indicator;
            }
        });
        // Forwards the pager's scroll and selection events to the indicator so the tab highlight
        // follows swipes.
        ViewPagerHelper.bind(mgPost, vpPost);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The navigator is attached after its adapter is set, so the indicator builds its titles
        // from the finished adapter.
        mgPost.setNavigator(commonNavigator);
        requestUserData();
    }

    /**
     * Sends the viewed user's id from the intent and the value stored under key "id" in SPUtils,
     * passed through String.valueOf. The response drives the whole header: text fields, avatar,
     * age row, follow button and the two click handlers.
     */
    private void requestUserData() {
        Log.i(TAG, "requestUserData: " + getIntent().getStringExtra("userId"));
        Log.i(TAG, "requestUserData: " + SPUtils.get("id", ""));
        RetrofitUtils.getInstance()
                .create()
                .queryUserDetailByUserId(getIntent().getStringExtra("userId"), String.valueOf(SPUtils.get("id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {
                        // On a request failure the error text shows and the loader hides, but
                        // normalStatus is left as it is, so the profile fields stay hidden.
                        ToastUtil.showToastError("获取用户信息异常");
                        tvErrorMsg.setVisibility(View.VISIBLE);
                        loadingFooter.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BaseGson<UserGson> userGsonBaseGson) {
                        // Code 0 is the only success path; any other code falls to the else branch
                        // at the end.
                        if (userGsonBaseGson.getCode() == 0) {
                            UserGson data = userGsonBaseGson.getData();
                            // Nickname and signature arrive Base64-encoded and are decoded before
                            // display. The same decoded nickname fills both the collapsed title
                            // and the header.
                            tvNicknameTitle.setText(Base64Utils.decode(data.getNickname()));
                            tvNickname.setText(Base64Utils.decode(data.getNickname()));
                            tvSignature.setText(Base64Utils.decode(data.getSignature()));
                            Glide.with(CommonUserCenterActivity.this).load(data.getUser_avatar()).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // A failed avatar still reveals the profile, so a missing
                                    // image does not leave the screen stuck on the loader.
                                    // Returning false lets Glide carry on with its normal failure
                                    // handling.
                                    normalStatus.setVisibility(View.VISIBLE);
                                    tvErrorMsg.setVisibility(View.GONE);
                                    loadingFooter.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The profile content is revealed when the avatar request
                                    // finishes, loaded or failed. The text fields are already filled by then, but
                                    // they stay hidden behind the loading view until this runs.
                                    normalStatus.setVisibility(View.VISIBLE);
                                    tvErrorMsg.setVisibility(View.GONE);
                                    loadingFooter.setVisibility(View.GONE);
                                    // Returning false lets Glide place the drawable into ivAvatar
                                    // itself.
                                    return false;
                                }
                            }).into(ivAvatar);
                            // The initial follow state comes from is_observe. The follow click
                            // handler later reads this button text to decide what to send, so text
                            // and state must stay in step.
                            tvObserve.setBackgroundResource(data.isIs_observe() ? R.drawable.user_msg_bg : R.drawable.red_btn_bg);
                            Log.i(TAG, "onNext: isIs_obserbe============" + data.isIs_observe());
                            tvObserve.setText(data.isIs_observe() ? "已关注" : "+ 关注");
                            tvVinId.setText("Vin ID：" + data.getUser_num());
                            // If either the birthday or the sex field contains the text "设置", the
                            // age row is hidden. Otherwise the age is computed from the birthday
                            // and the icon is picked: "男" gives the boy icon and any other value
                            // the girl icon.
                            if (data.getBirthday().contains("设置") || data.getUser_sex().contains("设置")) {
                                llAge.setVisibility(View.GONE);
                            } else {
                                llAge.setVisibility(View.VISIBLE);
                                tvAge.setText(BirthdayToAgeUtil.BirthdayToAge(data.getBirthday()));
                                GlideLoader.loadImage(CommonUserCenterActivity.this, data.getUser_sex().equals("男") ? R.mipmap.ic_user_center_boy : R.mipmap.ic_user_center_girl, iv_sex);
                            }
                            // This handler is set on each successful response and captures that
                            // response's data, so it uses the username from the latest load.
                            ivMsg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The conversation screen is opened only when the messaging
                                    // service returns user info for this username. The activity is
                                    // passed the username and, as its title, the nickname.
                                    JMessageClient.getUserInfo(data.getUsername(), new GetUserInfoCallback() {
                                        @Override
                                        public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                                            // Code and message are logged for diagnosis only; the
                                            // branch below depends only on whether userInfo is
                                            // null.
                                            Log.i(TAG, "gotResult: " + userInfo);
                                            Log.i(TAG, "gotResult: " + responseMessage);
                                            Log.i(TAG, "gotResult: " + responseCode);
                                            if (userInfo != null) {
                                                Intent intent = new Intent(CommonUserCenterActivity.this, SingleChatRoomActivity.class);
                                                intent.putExtra("username", data.getUsername());
                                                intent.putExtra(SingleChatRoomActivity.KEY_NICKNAME, userInfo.getNickname());
                                                startActivity(intent);
                                            } else {
                                                ToastUtil.showToastError("此用户信息异常！");
                                            }
                                        }
                                    });
                                }
                            });
                            // This handler is attached inside the success branch, so the follow
                            // button does nothing until the profile loads.
                            tvObserve.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Sends "0" when the button shows the user is not
                                    // followed yet and "1" when it shows they are. The value comes
                                    // from the current button text, so it follows each toggle.
                                    RetrofitUtils.getInstance().create().submitUserObserveByUserId(String.valueOf(SPUtils.get("id", "")), getIntent().getStringExtra("userId"), !"已关注".equals(tvObserve.getText().toString()) ? "0" : "1")
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new BaseObserver<BaseGson<String>>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(String msg) {
                                                    // On a network error the button keeps its current
                                                    // text and background, so the next click sends the
                                                    // same value again.
                                                    Log.i(TAG, "onError: ===============" + msg);
                                                    ToastUtil.showToastError("重新试试看");
                                                }

                                                @Override
                                                public void onNext(BaseGson<String> videoGsonBaseListGson) {
                                                    Log.i(TAG, "onNext: videoGsonBaseListGson" + videoGsonBaseListGson.getCode());
                                                    // The button changes only after the server answers.
                                                    // Code 0 switches it to the followed look and code
                                                    // 200 back to the not-followed look. Codes 201 and
                                                    // 203 show only a toast, and any other code changes
                                                    // nothing.
                                                    if (videoGsonBaseListGson.getCode() == 0) {
                                                        tvObserve.setBackgroundResource(R.drawable.user_msg_bg);
                                                        tvObserve.setText("已关注");
                                                    } else if (videoGsonBaseListGson.getCode() == 200) {
                                                        tvObserve.setBackgroundResource(R.drawable.red_btn_bg);
                                                        tvObserve.setText("+ 关注");
                                                    } else if (videoGsonBaseListGson.getCode() == 201) {
                                                        ToastUtil.showToastError("关注失败");
                                                    } else if (videoGsonBaseListGson.getCode() == 203) {
                                                        ToastUtil.showToastError("取关失败");
                                                    }
                                                }
                                            });
                                }
                            });
                        } else {
                            // A non-zero response code hides the profile content and shows the
                            // error text instead.
                            normalStatus.setVisibility(View.GONE);
                            tvErrorMsg.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        // The layout supplies every view id that initView looks up.
        return R.layout.activity_user_center;
    }


    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }
}
