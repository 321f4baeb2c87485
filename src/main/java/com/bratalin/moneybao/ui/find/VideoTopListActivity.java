/*
 * Builds a toolbar screen with a two-tab pager holding a topic list fragment and a followed-topics
 * fragment. mTitleDataList and mFragmentList are filled in matching order: the strip's titles come
 * from the first and the pager's pages from the second. ViewPagerHelper.bind and the title click
 * handlers keep the strip and the pager in step in both directions.
 */
package com.bratalin.moneybao.ui.find;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.MyViewPageAdapter;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.bratalin.moneybao.ui.find.purse.GeneralTopicFragment;
import com.bratalin.moneybao.ui.find.purse.TopicObserveFragment;
import com.google.android.material.appbar.AppBarLayout;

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

public class VideoTopListActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private CoordinatorLayout cdContainer;
    private AppBarLayout appbar;
    private LinearLayout llOffice;
    private LinearLayout llHotVideo;
    private LinearLayout llHotUser;
    private LinearLayout llNewest;
    private MagicIndicator mgTitle;
    private ViewPager vpList;
    private MyViewPageAdapter mMyViewPageAdapter;
    /**
     * Pages shown by the pager, index for index with mTitleDataList; the strip's count and the
     * pager both depend on the two lists matching.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleDataList = new ArrayList<>();


    @Override
    public void initView() {

        initToolbar().setTitle("戏精在这里");
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        cdContainer = (CoordinatorLayout) findViewById(R.id.cd_container);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        llOffice = (LinearLayout) findViewById(R.id.ll_office);
        llHotVideo = (LinearLayout) findViewById(R.id.ll_hot_video);
        llHotUser = (LinearLayout) findViewById(R.id.ll_hot_user);
        llNewest = (LinearLayout) findViewById(R.id.ll_newest);
        mgTitle = (MagicIndicator) findViewById(R.id.mg_title);
        vpList = (ViewPager) findViewById(R.id.vp_list);

        // Title 0 goes with GeneralTopicFragment and title 1 with TopicObserveFragment.
        mTitleDataList.add("话题");
        mTitleDataList.add("关注");
        mFragmentList.add(new GeneralTopicFragment());
        mFragmentList.add(new TopicObserveFragment());

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Idle titles are opaque light grey and turn white when selected;
                // ColorTransitionPagerTitleView blends between the two during a swipe.
                colorTransitionPagerTitleView.setNormalColor(0xffcdcdcd);
                colorTransitionPagerTitleView.setTextSize(19);
                // Fake bold thickens the drawn text through the paint without needing a bold
                // typeface.
                colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
                colorTransitionPagerTitleView.setSelectedColor(Color.WHITE);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to that page; the bound strip then
                        // follows the pager's page change.
                        vpList.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.WHITE);
                indicator.setRoundRadius(10);
                // MODE_EXACTLY gives the line the fixed width of 50 set below instead of the
                // title's width; a height of 10 with round radius 10 gives it rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(50);
                indicator.setLineHeight(10);

                return indicator;
            }
        });
        // MyViewPageAdapter receives only the fragments; the visible titles come from the
        // navigator adapter above.
        mMyViewPageAdapter = new MyViewPageAdapter(mFragmentList, getSupportFragmentManager());
        vpList.setAdapter(mMyViewPageAdapter);
        mgTitle.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mgTitle,vpList);
        // A limit of 2 covers both pages, so neither fragment is torn down when switching between
        // them.
        vpList.setOffscreenPageLimit(2);
        // Opens on the topic list page.
        vpList.setCurrentItem(0);


    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_video_top_list;
    }
}
