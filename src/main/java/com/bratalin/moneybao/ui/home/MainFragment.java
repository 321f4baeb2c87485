/*
 * Hosts two tabs in a ViewPager, "关注" backed by ObserveFragment and "推荐" backed by HomeFragment,
 * under a MagicIndicator title strip bound to the pager. Both child fragments are created as
 * fields and handed to MyViewPageAdapter with the child fragment manager. The pager opens on index
 * 1. When this fragment is hidden, HomeFragment's shared player is paused; when shown again, it
 * resumes only if the "推荐" tab is current. Two header icons open the keyword search activity and a
 * web view, and the remaining lifecycle overrides only log.
 */
package com.bratalin.moneybao.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.MyViewPageAdapter;
import com.bratalin.moneybao.base.BaseFragment;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.bratalin.moneybao.ui.find.KeyWordSearchActivity;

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

public class MainFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> {
    private static final String TAG = "MainFragment";
    private ViewPager vpHome;
    private MagicIndicator mgHome;
    private List<String> mTitleDataList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Created eagerly as fields, so onHiddenChanged can always reach mHomeFragment, though its
     * player may still be null.
     */
    ObserveFragment mObserveFragment = new ObserveFragment();
    HomeFragment mHomeFragment = new HomeFragment();
    private MyViewPageAdapter mMyViewPageAdapter;

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint: ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "onViewCreated: ");
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_main;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(TAG, "onHiddenChanged: ");
        if (hidden) {
            //模拟页面切换，当用户切换页面时，立即暂停播放或恢复播放
            if (mHomeFragment.mVideoView != null) {
                mHomeFragment.mVideoView.pause();
            }
        }else {
            // Index 1 is HomeFragment's page, matching the order pages are added to mFragmentList.
            // The player is not resumed while the "关注" tab is showing.
            if (mHomeFragment.mVideoView != null && vpHome != null && vpHome.getCurrentItem() == 1) {
                mHomeFragment.mVideoView.start();
            }
        }
    }

    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.iv_search).setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), KeyWordSearchActivity.class));
            }
        });
        view.findViewById(R.id.iv_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address is passed to BaseWebViewActivity under the extra key "url".
                Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                intent.putExtra("url","http://bxk.dataoke.com/?r=wap&appkey=YOUR_APP_KEY&tempkey=YOUR_TEMP_KEY");
                startActivity(intent);
            }
        });

        mgHome = view.findViewById(R.id.mg_home);
        vpHome = view.findViewById(R.id.vp_home);
        // Titles and pages are appended in the same order, so index 0 and index 1 match. Nothing
        // is cleared first, so they line up only while initView runs once per instance.
        mTitleDataList.add("关注");
        mTitleDataList.add("推荐");
        mFragmentList.add(mObserveFragment);
        mFragmentList.add(mHomeFragment);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows mTitleDataList, so every title needs a page at the same index
                // in mFragmentList.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionTitleView = new ColorTransitionPagerTitleView(context);
                // ARGB values: light gray for unselected titles and opaque white for the selected
                // title. The color shifts between the two while swiping.
                colorTransitionTitleView.setNormalColor(0xFFCDCDCD);
                colorTransitionTitleView.setTextSize(19f);
                colorTransitionTitleView.getPaint().setFakeBoldText(true);
                colorTransitionTitleView.setSelectedColor(0xFFFFFFFF);
                colorTransitionTitleView.setText(mTitleDataList.get(index));
                colorTransitionTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpHome.setCurrentItem(index);//点击的时候切换到当前位置
                    }
                });
                return colorTransitionTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(0xFFFFFFFF);//设置指示器颜色
                indicator.setRoundRadius(10f);//圆角角度
                // In MODE_EXACTLY, the line uses the fixed 50 width set below instead of the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);//指示器模式，直线类型
                indicator.setLineWidth(50f);
                indicator.setLineHeight(10f);
                return indicator;
            }
        });
        // The child fragment manager is used because the pages are nested inside this fragment.
        mMyViewPageAdapter = new MyViewPageAdapter(mFragmentList, getChildFragmentManager());
        vpHome.setAdapter(mMyViewPageAdapter);
        mgHome.setNavigator(commonNavigator);
        // Keeps the indicator's position and selection in step with the pager's scrolling.
        ViewPagerHelper.bind(mgHome, vpHome);
        // With only two pages, a limit of 2 keeps both alive, so HomeFragment and its player are
        // not destroyed when the user switches to "关注".
        vpHome.setOffscreenPageLimit(2);
        // Opens on the "推荐" video feed instead of the first tab.
        vpHome.setCurrentItem(1);
    }


    @Override
    public void initData() {

    }
}
