/*
 * Builds the home screen's tabbed pager: initView fills a list of child fragments and a parallel
 * list of tab titles, hands the fragments to a FragmentAdapter on the ViewPager, and binds a
 * MagicIndicator whose title views switch pages on click. A static currentFragmentIndex, updated
 * by title clicks and page callbacks, records which page is showing, and page 1 is the
 * HomeVideoSeamLessFragment feed. Page selection and onHiddenChanged use that index to start,
 * pause or resume the feed's VideoView, reaching it through HomeVideoSeamLessFragment's static
 * getInstance and currentRyPosition. A static instance field, set in initView, lets other code
 * reach the live fragment.
 */
package com.bratalin.moneybao.fragment;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.base.BaseLazyFragment;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.weight.ScaleTransitionPagerTitleView;
import com.belvaro.moneybao.databinding.FragmentHomeBinding;
import com.dueeeke.videoplayer.player.VideoView;
import com.bratalin.moneybao.adapter.FragmentAdapter;
import com.bratalin.moneybao.fragment.home.CookMenuFragment;
import com.bratalin.moneybao.fragment.home.CookShareFragment;
import com.bratalin.moneybao.fragment.home.EatMeetingFragment;
import com.bratalin.moneybao.fragment.home.HomeVideoSeamLessFragment;
import com.bratalin.moneybao.fragment.home.LiveFragment;
import com.bratalin.moneybao.fragment.home.MyObserveFragment;
import com.bratalin.moneybao.fragment.home.NovelFragment;
import com.bratalin.moneybao.fragment.home.TopicFragment;
import com.dalraria.gamelibrary.GameBoxImpl;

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

public class HomeFragment extends BaseLazyFragment<FragmentHomeBinding> {
    private final static String TAG = "HomeFragment";

    private ViewPager vpHome;
    private FragmentAdapter mFragmentAdapter;            //- 适配器

    /**
     * Set in initView, so it stays null until the first view is built and then points at the most
     * recent one.
     */
    public static HomeFragment instance;

    /**
     * Returns a fresh, unstored fragment while instance is null, so two calls before initView
     * yield two different objects.
     */
    public static HomeFragment getInstance() {
        return instance == null ? new HomeFragment() : instance;
    }


    private List<String> mDataList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();


    /**
     * Static, so it is shared by every instance; it starts at 1 to match the pager's initial page,
     * the HomeVideoSeamLessFragment feed.
     */
    public static int currentFragmentIndex = 1;


    /**
     * Only logs; video pausing is handled by onHiddenChanged and the page listener.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the video feed page reacts to hide and show; on any other page this does nothing.
        if (1 == currentFragmentIndex) {//处于推荐页
            if (hidden == true) {//不显示
                VideoView videoView = HomeVideoSeamLessFragment.getInstance().mVideoView;
                if (videoView != null) {
                    videoView.pause();
                }
                Log.i(TAG, "onHiddenChanged: ");
            } else {//显示
                VideoView videoView = HomeVideoSeamLessFragment.getInstance().mVideoView;
                // A currentRyPosition of -1 means no row is recorded, so playback resumes only
                // when a position exists.
                if (videoView != null && HomeVideoSeamLessFragment.currentRyPosition != -1) {
                    HomeVideoSeamLessFragment.getInstance().startPlay(HomeVideoSeamLessFragment.currentRyPosition);//当前能看到的视频
                }
            }
        }


    }

    @Override
    public FragmentHomeBinding initViewBinding() {
        return FragmentHomeBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    protected void initView(FragmentHomeBinding view) {
        super.initView(view);

        instance = this;
        // Cleared because initView can run again on the same fragment; the title list below is
        // cleared too.
        mFragments.clear();
        // Pages are added in the same order, and behind the same SPUtils flags, as the titles
        // below, so page i and title i match; with novel off, living off and game on, page 6 is
        // the game fragment and title 6 is 小游戏.
        mFragments.add(new MyObserveFragment());
        mFragments.add(new HomeVideoSeamLessFragment());
        mFragments.add(new CookMenuFragment());
        mFragments.add(new CookShareFragment());
        mFragments.add(new TopicFragment());
        mFragments.add(new EatMeetingFragment());
        if (SPUtils.showNovel()) {
            mFragments.add(new NovelFragment());
        }
        if(SPUtils.showLiving()){
            mFragments.add(new LiveFragment());
        }
        if (SPUtils.showGame()) {
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            Fragment fragment = GameBoxImpl.createGameFragment(requireActivity(), true);
            mFragments.add(fragment);
        }
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments);

        MagicIndicator magicIndicator1 = view.magicIndicator1;
        vpHome = view.vpHome;
        mDataList.clear();
        mDataList.add("关注");
        mDataList.add("推荐");
        mDataList.add("菜谱");
        mDataList.add("饭桌");
        mDataList.add("话题");
        mDataList.add("约饭");
        if (SPUtils.showNovel()) {
            mDataList.add("小说");
        }
        if(SPUtils.showLiving()){
            mDataList.add("直播");
        }
        if (SPUtils.showGame()) {
            mDataList.add("小游戏");
        }
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the title list, which must be as long as the fragment
                // list.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setNormalColor(0xff000000);
                colorTransitionPagerTitleView.setSelectedColor(0xffff5b7d);
                colorTransitionPagerTitleView.setTextSize(21f);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the index before switching pages; onPageSelected sets the same
                        // value again when the page actually changes.
                        currentFragmentIndex = index;
                        vpHome.setCurrentItem(currentFragmentIndex);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 6));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 50));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setY(-30);
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#ffe224"));
                return null;
            }
        });
        vpHome.setAdapter(mFragmentAdapter);
        magicIndicator1.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator1, vpHome);
        // Opens on page 1, the feed, consistent with currentFragmentIndex's default of 1.
        vpHome.setCurrentItem(1);


        vpHome.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position here is the leftmost visible page, so during a drag from page 2 toward
                // page 1 the index already reads 1 before the page settles.
                currentFragmentIndex = position;
            }

            @Override
            public void onPageSelected(int position) {
                currentFragmentIndex = position;
                VideoView videoView = HomeVideoSeamLessFragment.getInstance().mVideoView;
                // Plays the feed's video when the feed page is selected and pauses it for every
                // other page; a null view is skipped.
                if (currentFragmentIndex == 1) {
                    if (videoView != null) {
                        videoView.start();
                    }
                } else {//不在推荐页
                    if (videoView != null) {
                        videoView.pause();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns null until initView has run.
     */
    public ViewPager getViewPager() {
        return vpHome;
    }


    @Override
    protected void loadData() {

    }
}
