/*
 * Shows a user's profile page: a header filled from a user-data request and four tabbed lists
 * below it. initView takes the shared video player, starts the loading animation, fires the
 * request, and then builds the pager and its tab strip. The request's callbacks fill the header
 * later and swap the loading view for the content container. The lifecycle and back-press methods
 * pass resume, pause, back and release on to the player held in mVideoView. Scrolling the app bar
 * fades the large title out and fades the collapsed header's title and avatar in.
 */
package com.bratalin.moneybao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.PagerTitleView;
import com.belvaro.base_lib.weight.ScaleTransitionPagerTitleView;
import com.belvaro.moneybao.databinding.ActivityUserCenterBinding;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.fragment.user.post.UserCollectionFragment;
import com.bratalin.moneybao.fragment.user.post.UserCommentFragment;
import com.bratalin.moneybao.fragment.user.post.UserPostFragment;
import com.bratalin.moneybao.fragment.user.post.UserThumbsUpFragment;
import com.bratalin.moneybao.util.FontUtil;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCenterActivity extends BaseActivity<ActivityUserCenterBinding> {
    private ImageView ivLoading;
    /**
     * Page fragments in tab order. The pager adapter holds this same list, so its order must match
     * the titles in mDataList.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private UserCenterFragmentAdapter mFragmentAdapter;
    /**
     * Tab titles. Index i names the fragment at index i of mFragments.
     */
    private List<String> mDataList = new ArrayList<>();
    private int currentIndex = 0;
    /**
     * Player taken from VideoViewManager under the "seamless" key. It can be null, so every
     * lifecycle method checks it first.
     */
    private VideoView mVideoView;

    @Override
    public ActivityUserCenterBinding initViewBinding() {
        return ActivityUserCenterBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
        // A closing screen leaves the shared player to the screen below, which resumes it, so
        // onDestroy does not release it.
        if (isFinishing()) {
            mVideoView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance at a back press. Only when there is no player, or the
        // player does not handle the press, does the activity's normal back handling run.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The player comes from the shared manager under the "seamless" key and can be shared with
        // other screens. A closing screen has dropped it in onPause; releasing it here also stops it
        // for any screen that uses it afterwards.
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    private void requestUserData(ActivityUserCenterBinding activityUserCenterBinding) {
        String user_id = "";
        // With the "selfUser" extra set, the id comes from the stored "id" preference, turned into
        // a string. Otherwise the "userId" extra is used, which is null if the caller did not
        // supply it.
        if (getIntent().getBooleanExtra("selfUser", false)) {
            user_id = String.valueOf(SPUtils.get("id", ""));
        } else {
            user_id = getIntent().getStringExtra("userId");
        }
       // The request runs on the io scheduler, and its callbacks run on the main thread, so they
       // can touch the views directly.
       RetrofitUtils.getInstance().create().queryUserDataByUserId(user_id, "")
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new BaseObserver<BaseGson<UserGson>>() {
                   @Override
                   public void onCompleted() {

                   }

                   @Override
                   public void onError(String msg) {
                       // On a request error, both the loading view and the content container are
                       // hidden, which leaves the page blank.
                       activityUserCenterBinding.ivLoading.setVisibility(View.GONE);
                       activityUserCenterBinding.rlContainer.setVisibility(View.GONE);
                   }

                   @Override
                   public void onNext(BaseGson<UserGson> userGsonBaseGson) {
                       if (userGsonBaseGson.isStatus()) {
                           activityUserCenterBinding.ivLoading.setVisibility(View.GONE);
                           activityUserCenterBinding.rlContainer.setVisibility(View.VISIBLE);
                           UserGson data = userGsonBaseGson.getSingleData();
                           // A null or empty avatar URL falls back to the bundled default avatar,
                           // passed as a boxed resource id. The same source goes to both the large
                           // avatar and the collapsed-header avatar.
                           GlideLoader.loadImage(UserCenterActivity.this,
                                   data.getUser_avatar() != null && !data.getUser_avatar().isEmpty()
                                   ? data.getUser_avatar()
                                   : Integer.valueOf(R.drawable.common_avatar), activityUserCenterBinding.ivAvatar);
                           GlideLoader.loadImage(UserCenterActivity.this,
                                   data.getUser_avatar() != null && !data.getUser_avatar().isEmpty()
                                           ? data.getUser_avatar()
                                           : Integer.valueOf(R.drawable.common_avatar), activityUserCenterBinding.ivHeadAvatar);
                           // The back button, menu, edit button and scroll listener are only
                           // attached here, after a successful response, so none of them react
                           // while the page is loading or after a failure.
                           activityUserCenterBinding.ivBack.setOnClickListener(v -> UserCenterActivity.this.finish());
                           activityUserCenterBinding.tvNickname.setText(data.getNickname());
                           activityUserCenterBinding.tvTitle.setText(data.getNickname());
                           activityUserCenterBinding.tvHeaderTitle.setText(data.getNickname());
                           // The nickname is written to three places: the profile body, the large
                           // title and the collapsed header title. The scroll listener below
                           // cross-fades between the last two.
                           activityUserCenterBinding.tvUserId.setText(String.format("皮友ID：%s", data.getUser_num()));
                           activityUserCenterBinding.tvSignature.setText(data.getSignature());
                           activityUserCenterBinding.tvFansCount.setText(data.getUser_fans());
                           activityUserCenterBinding.tvObserveCount.setText(data.getUser_observe());
                           activityUserCenterBinding.tvScoreCount.setText(data.getUser_score());
                           activityUserCenterBinding.tvThumbCount.setText(data.getUser_thumb());
                           activityUserCenterBinding.tvMenu.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {

                               }
                           });
                           activityUserCenterBinding.tvDataEdit.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   startActivity(new Intent(UserCenterActivity.this, UserDataEditActivity.class));
                               }
                           });
                           // This listener is added on each successful response. It uses the
                           // height of llUser as the point where the fade stops.
                           activityUserCenterBinding.appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                               @Override
                               public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                   // AppBarLayout reports a collapse offset of zero or less, so
                                   // the absolute value gives how far the bar has scrolled up.
                                   verticalOffset = Math.abs(verticalOffset);
                                   if (verticalOffset < activityUserCenterBinding.llUser.getHeight()) {
                                       // The alpha counts down from 1 at offset 0 across half the
                                       // total scroll range. The half uses integer division. For
                                       // example, a range of 400 gives a half of 200, so an offset
                                       // of 100 gives 0.5: the large title at 0.5, and the header
                                       // title and avatar at 0.5.
                                       float true_alpha = (appBarLayout.getTotalScrollRange() / 2 - verticalOffset * 1.0f) / (appBarLayout.getTotalScrollRange() / 2);
                                       activityUserCenterBinding.tvTitle.setAlpha(true_alpha);
                                       activityUserCenterBinding.tvHeaderTitle.setAlpha(1 - true_alpha);
                                       activityUserCenterBinding.ivHeadAvatar.setAlpha(1 - true_alpha);
                                   } else if (verticalOffset > activityUserCenterBinding.llUser.getHeight()) {
                                       mBinding.tvTitle.setAlpha(0);
                                       activityUserCenterBinding.ivHeadAvatar.setAlpha(1);
                                       mBinding.tvHeaderTitle.setAlpha(1);
                                   }
                               }
                           });
                       } else {
                           // A response with a false status keeps the loading animation visible,
                           // hides the content and shows a failure toast.
                           activityUserCenterBinding.ivLoading.setVisibility(View.VISIBLE);
                           activityUserCenterBinding.rlContainer.setVisibility(View.GONE);
                           Log.i(TAG, "onNext: =====================");
                           ToastUtil.showToast(UserCenterActivity.this, "获取数据失败");
                       }
                   }
               });
    }

    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }

    @Override
    public void initView(ActivityUserCenterBinding activityUserCenterBinding) {
        FontUtil.setFontTypeFace(activityUserCenterBinding.tvFansCount);
        FontUtil.setFontTypeFace(activityUserCenterBinding.tvObserveCount);
        FontUtil.setFontTypeFace(activityUserCenterBinding.tvScoreCount);
        FontUtil.setFontTypeFace(activityUserCenterBinding.tvThumbCount);
        // The player is taken before anything else, so the lifecycle methods can use it from the
        // first onResume.
        mVideoView = getVideoViewManager().get("seamless");
        // The request is asynchronous. The header fields stay empty, and the loading view stays
        // up, until onNext runs.
        requestUserData(activityUserCenterBinding);
        setStatus();
        ivLoading = activityUserCenterBinding.ivLoading;
        // The background of ivLoading must be an AnimationDrawable, or this cast throws. The
        // animation is only started if it is not already running.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }

        // The "index" extra picks the first tab, defaulting to 0. ViewPager clamps values outside
        // the range 0 to 3 to the nearest page.
        currentIndex = getIntent().getIntExtra("index", 0);
        // The fragments are added in the same order as the titles below: posts, likes, comments,
        // collections.
        UserPostFragment userPostFragment = UserPostFragment.newInstance(0);
        mFragments.add(userPostFragment);
        UserThumbsUpFragment userThumbsUpFragment = new UserThumbsUpFragment();
        mFragments.add(userThumbsUpFragment);
        UserCommentFragment userCommentFragment = new UserCommentFragment();
        mFragments.add(userCommentFragment);
        UserCollectionFragment userCollectionFragment = new UserCollectionFragment();
        mFragments.add(userCollectionFragment);
        // The adapter gets the activity's own list, not a copy, and uses the two-argument
        // FragmentPagerAdapter constructor.
        mFragmentAdapter = new UserCenterFragmentAdapter(getSupportFragmentManager(), mFragments);

        MagicIndicator mgUser = activityUserCenterBinding.mgUser;
        ViewPager vpHome = activityUserCenterBinding.vpHome;

        //开始初始化数据
        mDataList.add("帖子");
        mDataList.add("点赞");
        mDataList.add("评论");
        mDataList.add("收藏");

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSmoothScroll(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Titles come from mDataList, so the strip shows four tabs, matching the four
                // pages.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                PagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                pagerTitleView.setText(mDataList.get(index));
                pagerTitleView.setNormalColor(Color.GRAY);
                pagerTitleView.setSelectedColor(Color.BLACK);
                pagerTitleView.setTextSize(23);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that title's index. The binding below
                        // then keeps the strip in step with the pager.
                        vpHome.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 50dp width, whatever the width of the
                // title. A 3dp corner radius on a 6dp line rounds both ends fully.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 6));
                indicator.setLineWidth(UIUtil.dip2px(context, 50));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // setY takes pixels, not dp, so the line is lifted by 40 pixels on every screen
                // density.
                indicator.setY(-40);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ffe224"));
                return indicator;
            }
        });
        // The pager adapter and the navigator are both set before ViewPagerHelper.bind, and the
        // starting page is chosen last, so the indicator follows that first page change.
        vpHome.setAdapter(mFragmentAdapter);
        mgUser.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mgUser, vpHome);
        vpHome.setCurrentItem(currentIndex);
    }

    @Override
    public void initData() {

    }
    /**
     * Serves fragments from a list built ahead of time, so getCount always equals the list size.
     */
    private static class UserCenterFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public UserCenterFragmentAdapter(FragmentManager fm, List<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }

        public UserCenterFragmentAdapter(FragmentManager fm, int behavior, List<Fragment> mFragments) {
            super(fm, behavior);
            this.mFragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            UserPostFragment.newInstance(position);
            // Returns the pre-built fragment at this position. FragmentPagerAdapter only asks for
            // a position whose fragment the FragmentManager does not already hold.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
