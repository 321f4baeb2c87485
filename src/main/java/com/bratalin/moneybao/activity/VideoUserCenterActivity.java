/*
 * Shows another user's profile page: the user id arrives as an intent extra, one network request
 * fills in the header, and a view pager holds three post-list fragments with a tab indicator above
 * them. The request's success callback does most of the wiring: it fills in the fields, hides the
 * loading overlay, adds the tag chips, enables the menu and installs the collapsing-header
 * listener. The fields isObserve, username and nickname are set by that callback. The menu dialog
 * and the follow request read and update them later. The report menu is a separate bottom sheet
 * opened from the menu dialog.
 */
package com.bratalin.moneybao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.Base64Utils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.PagerTitleView;
import com.belvaro.base_lib.weight.ScaleTransitionPagerTitleView;
import com.belvaro.moneybao.databinding.ActivityVideoUserCenterBinding;
import com.belvaro.moneybao.databinding.BottomDialogUserReportLayoutBinding;
import com.belvaro.moneybao.databinding.DialogBottomUserCommandLayoutBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.FragmentAdapter;
import com.bratalin.moneybao.fragment.user.post.UserPostFragment;
import com.bratalin.moneybao.util.FontUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Profile screen for the user whose id is passed to start(). Views come from the
 * ActivityVideoUserCenterBinding created in initViewBinding.
 */
public class VideoUserCenterActivity extends BaseActivity<ActivityVideoUserCenterBinding> {

    @Override
    public ActivityVideoUserCenterBinding initViewBinding() {
        // Inflated without a parent; the base activity receives this binding and passes it to
        // initView.
        return ActivityVideoUserCenterBinding.inflate(LayoutInflater.from(this));
    }

    private FragmentAdapter mFragmentAdapter;
    /**
     * Pager pages, kept index-aligned with mDataList so that fragment i is listed under tab title
     * i.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles for posts, likes and comments, in the same order as mFragments.
     */
    private List<String> mDataList = new ArrayList<>();

    // widget
    RelativeLayout rlLoading;
    ImageView ivLoading;
    ImageView tvMenu;

    /**
     * Id of the profile being viewed, read from the intent in initView and sent with both the
     * profile query and the follow request.
     */
    String userId = "";
    /**
     * Whether the current user follows this profile. It is first set from the profile response and
     * flipped after each successful follow request, and it decides the menu's follow label.
     */
    boolean isObserve = false;
    /**
     * Account name used to open a private chat. It stays empty until the profile loads, and chat
     * is not started while it is empty.
     */
    String username = "";
    String nickname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fade transitions are put on the window before super.onCreate, so they are in place
        // before the base activity's own setup runs.
        getWindow().setEnterTransition(new Fade().setDuration(200));
        getWindow().setExitTransition(new Fade().setDuration(200));
        super.onCreate(savedInstanceState);
    }

    /**
     * Entry point for this screen; userId is stored under the "userId" extra, which initView reads
     * back.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, VideoUserCenterActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void initView(ActivityVideoUserCenterBinding binding) {
        // The request starts before ivLoading and tvMenu are assigned a few lines below. Its
        // result is delivered through the main-thread scheduler, so the callback runs after
        // initView has returned and both fields are set.
        setStatus();
        binding.ivBack.setOnClickListener(v -> finish());
        rlLoading = binding.rlLoading;
        // Returns null if the activity was started without the "userId" extra.
        userId = getIntent().getStringExtra("userId");
        requestUserData(binding);
        ivLoading = binding.ivLoading;
        // The loading image's background must be an animation-list drawable, or this cast throws.
        AnimationDrawable anim = (AnimationDrawable) ivLoading.getBackground();
        if (!anim.isRunning())
            anim.start();
        tvMenu = binding.tvMenu;

        binding.ryTag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Starts with no data; the profile callback appends the city, sex and medal tags.
        binding.ryTag.setAdapter(mUserTagAdapter = new UserTagAdapter(null));

        mFragments.add(UserPostFragment.newInstance(0));
        mFragments.add(UserPostFragment.newInstance(1));
        mFragments.add(UserPostFragment.newInstance(2));

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);

        mDataList.add("帖子");
        mDataList.add("点赞");
        mDataList.add("评论");

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the indicator's width instead of
        // letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With three titles this returns 3, which matches the three fragments.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                PagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                pagerTitleView.setText(mDataList.get(index));
                pagerTitleView.setNormalColor(Color.GRAY);
                pagerTitleView.setSelectedColor(Color.BLACK);
                pagerTitleView.setTextSize(20);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the page at the same index.
                        binding.vpHome.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below (50dp) instead of
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 6));
                indicator.setLineWidth(UIUtil.dip2px(context, 50));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // Moves the indicator line up by 40 pixels.
                indicator.setY(-40);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ffe224"));
                return indicator;
            }
        });
        binding.mgUser.setNavigator(commonNavigator);
        // Keeps the indicator's position and selection in step with the pager's scrolling and page
        // changes.
        ViewPagerHelper.bind(binding.mgUser, binding.vpHome);

        // The item is requested before the adapter is attached; both calls keep this order.
        binding.vpHome.setCurrentItem(1);
        binding.vpHome.setAdapter(mFragmentAdapter);

        FontUtil.setFontTypeFace(binding.tvFansCount);
        // requireNonNull throws at once if the binding has no tvObserveCount view.
        FontUtil.setFontTypeFace(Objects.requireNonNull(binding.tvObserveCount));
        FontUtil.setFontTypeFace(binding.tvScoreCount);
        FontUtil.setFontTypeFace(binding.tvThumbsUpCount);
    }

    @Override
    public void initData() {
    }

    UserTagAdapter mUserTagAdapter;

    /**
     * Loads the profile of userId as seen by the signed-in user, whose id SPUtils stores under
     * "id". Everything that depends on the result is set up in onNext.
     */
    private void requestUserData(ActivityVideoUserCenterBinding binding) {
        RetrofitUtils.getInstance().create()
                .queryUserDataByUserId(userId, String.valueOf(SPUtils.get("id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserGson>>() {
                    @Override
                    public void onError(String error) {
                        // Only a toast is shown; the loading overlay stays up and the menu gets no
                        // click listener.
                        ToastUtil.showToast(VideoUserCenterActivity.this, "数据获取失败");
                    }

                    @Override
                    public void onNext(BaseGson<UserGson> baseGson) {
                        // A response whose status is false is ignored, so the screen stays in its
                        // loading state.
                        if (!baseGson.isStatus()) return;
                        UserGson gson = baseGson.getSingleData();
                        isObserve = gson.isIs_observe();
                        username = gson.getUsername();
                        nickname = gson.getNickname();

                        if (baseGson.getSingleData().getIs_star()) binding.ivVip.setVisibility(View.VISIBLE);
                        else binding.ivVip.setVisibility(View.GONE);

                        // The medal label is shown only when the job text is non-empty.
                        if (TextUtils.isEmpty(baseGson.getSingleData().getMy_job())) binding.tvMedals.setVisibility(View.GONE);
                        else {
                            binding.tvMedals.setVisibility(View.VISIBLE);
                            binding.tvMedals.setText(baseGson.getSingleData().getMy_job());
                        }

                        binding.tvTitle.setText(gson.getNickname());
                        binding.tvHeaderTitle.setText(gson.getNickname());
                        binding.tvNickname.setText(gson.getNickname());
                        // The signature is Base64-decoded; if the decoded text is empty, a
                        // placeholder line is shown instead.
                        binding.tvSignature.setText(Base64Utils.decode(gson.getSignature()).equals("") ? "Ta还没有设置签名哦" : Base64Utils.decode(gson.getSignature()));
                        binding.tvId.setText(String.format("皮友号：%s", gson.getUser_num()));
                        binding.tvFansCount.setText(String.format("%s", gson.getUser_fans()));
                        binding.tvScoreCount.setText(String.format("%s", gson.getUser_score()));
                        binding.tvObserveCount.setText(String.format("%s", gson.getUser_observe()));
                        binding.tvThumbsUpCount.setText(String.format("%s", gson.getUser_thumb()));
                        GlideLoader.loadImage(VideoUserCenterActivity.this, gson.getUser_avatar(), binding.ivAvatar);
                        GlideLoader.loadImage(VideoUserCenterActivity.this, gson.getUser_avatar(), binding.ivHeadAvatar);
                        // The loading animation and its overlay are hidden only after all fields
                        // are filled.
                        ivLoading.setVisibility(View.GONE);
                        rlLoading.setVisibility(View.GONE);
                        // Tags are appended in this order: city, sex, medal. Each addData call
                        // updates the horizontal tag list.
                        mUserTagAdapter.addData(gson.getCity()); // 城市区域
                        mUserTagAdapter.addData(gson.getUser_sex()); // 性别
                        mUserTagAdapter.addData(gson.getUser_medal()); // 勋章

                        binding.rlContainer.setVisibility(View.VISIBLE);

                        // The menu does nothing until this listener is set, which happens only
                        // after a successful profile load. Each tap builds a new dialog.
                        tvMenu.setOnClickListener(v -> {
                            BottomSheetDialog dialog = new BottomSheetDialog(VideoUserCenterActivity.this);
                            DialogBottomUserCommandLayoutBinding enterBinding = DialogBottomUserCommandLayoutBinding.inflate(LayoutInflater.from(VideoUserCenterActivity.this));
                            dialog.setContentView(enterBinding.getRoot());
                            // Making the bottom sheet's container transparent leaves only the
                            // inflated layout's own background visible.
                            dialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            // The label reflects isObserve at the moment the dialog opens.
                            enterBinding.tvObserve.setText(isObserve ? "已关注" : "关注");
                            enterBinding.tvChat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // If username is still empty, the tap does nothing and the
                                    // dialog stays open.
                                    if (!TextUtils.isEmpty(username)) {
                                        dialog.dismiss();
                                        SingleChatRoomActivity.start(VideoUserCenterActivity.this, username, nickname);
                                    }
                                }
                            });
                            enterBinding.tvReportUser.setOnClickListener(v1 -> {
                                dialog.dismiss();
                                showBottomReportDialog();
                            });
                            enterBinding.tvCancel.setOnClickListener(v1 -> dialog.dismiss());
                            enterBinding.tvObserve.setOnClickListener(v1 -> {
                                // Sends the signed-in user's id and the profile's userId. The
                                // response code shows which way the follow state went.
                                RetrofitUtils.getInstance().create()
                                        .observeUserByUserId(String.valueOf(SPUtils.get("id", "")), userId)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                            @Override
                                            public void onError(String error) {
                                                dialog.dismiss();
                                                ToastUtil.showToast(VideoUserCenterActivity.this, "操作失败");
                                            }

                                            @Override
                                            public void onNext(BaseGson<EmptyGson> resultBaseGson) {
                                                // The dialog is closed before the result is checked,
                                                // so the label update below is made on a dialog that
                                                // is no longer shown.
                                                dialog.dismiss();
                                                if (resultBaseGson.isStatus()) {
                                                    // A successful response with code 200 is treated as
                                                    // an unfollow. Any other code with a true status is
                                                    // treated as a follow, and both the label and
                                                    // isObserve are set to match.
                                                    enterBinding.tvObserve.setText(resultBaseGson.getCode() == 200 ? "关注" : "已关注");
                                                    if (resultBaseGson.getCode() == 200)
                                                        isObserve = false;
                                                    else isObserve = true;
                                                    ToastUtil.showToast(VideoUserCenterActivity.this, resultBaseGson.getCode() == 200 ? "取消关注成功" : "关注成功");
                                                } else ToastUtil.showToast(VideoUserCenterActivity.this, "操作失败");
                                            }

                                            @Override
                                            public void onCompleted() {

                                            }
                                        });
                            });
                            // Guards against calling show on a dialog that is already visible.
                            if (!dialog.isShowing()) dialog.show();
                        });

                        // 滑动监听
                        binding.appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                // verticalOffset is 0 when the app bar is fully expanded and grows
                                // more negative as it collapses, so its absolute value is the
                                // distance collapsed.
                                int absOffset = Math.abs(verticalOffset);
                                // Offsets equal to llUser's height match neither branch, so the
                                // alphas are left as they were.
                                if (absOffset < binding.llUser.getHeight()) {
                                    // The half range is integer division. For a scroll range of
                                    // 300 the half is 150, so offsets 0, 75 and 150 give title
                                    // alpha 1, 0.5 and 0. The header title and avatar get the
                                    // reverse, 0, 0.5 and 1.
                                    float alpha = (appBarLayout.getTotalScrollRange() / 2 - absOffset * 1.0f) / (appBarLayout.getTotalScrollRange() / 2);
                                    binding.tvTitle.setAlpha(alpha);
                                    binding.tvHeaderTitle.setAlpha(1.0f - alpha);
                                    binding.ivHeadAvatar.setAlpha(1.0f - alpha);
                                } else if (absOffset > binding.llUser.getHeight()) {
                                    // Once the offset is past llUser's height, the large title is
                                    // fully hidden and the compact header title and avatar are
                                    // fully shown.
                                    mBinding.tvTitle.setAlpha(0);
                                    binding.ivHeadAvatar.setAlpha(1);
                                    mBinding.tvHeaderTitle.setAlpha(1);
                                }
                            }
                        });
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Inner class: each tag string is bound to tv_tag in ry_user_tag_item. Data comes only from
     * the addData calls in the profile callback.
     */
    class UserTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public UserTagAdapter(List<String> data) {
            super(R.layout.ry_user_tag_item, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, String tag) {
            viewHolder.setText(R.id.tv_tag, tag);
        }
    }

    /**
     * 举报菜单
     */
    final void showBottomReportDialog() {
        List<String> mReportData = new ArrayList<>();
        BottomDialogUserReportLayoutBinding reportBinding = BottomDialogUserReportLayoutBinding.inflate(LayoutInflater.from(this));
        BottomSheetDialog reportDialog = new BottomSheetDialog(this);
        reportDialog.setContentView(reportBinding.getRoot());
        // Same transparent-container step as the command menu, so the report layout's own
        // background shows.
        reportDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        reportBinding.ryReport.setLayoutManager(new LinearLayoutManager(this));

        mReportData.add("违法行为");
        mReportData.add("政治敏感");
        mReportData.add("发送垃圾广告视频");
        mReportData.add("未成年人有害行为");
        mReportData.add("引战、制造冲突");
        mReportData.add("诈骗、欺骗其他用户");
        mReportData.add("恶意诋毁，不尊重女性");

        UserReportAdapter reportAdapter = new UserReportAdapter(mReportData);
        reportBinding.ryReport.setAdapter(reportAdapter);
        reportBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
            }
        });
        reportDialog.show();
    }

    /**
     * Static adapter that binds each report reason to tv_title in ry_user_report_item.
     */
    static class UserReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public UserReportAdapter(List<String> data) {
            super(R.layout.ry_user_report_item, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, String reason) {
            viewHolder.setText(R.id.tv_title, reason);
        }
    }
}
