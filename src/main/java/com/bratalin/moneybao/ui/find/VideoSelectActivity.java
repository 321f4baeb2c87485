/*
 * Shows video categories as a scrollable tab strip above a pager with one VideoFragment per
 * category. It opens on the tab given by the intent's "index" extra, or 0 when absent. mDataList
 * holds the padded tab labels and mFragmentList the fragments in the same order, so position i in
 * the strip, the pager and both lists is the same category. Tapping a tab moves the pager, and
 * ViewPagerHelper.bind keeps the strip following pager swipes.
 */
package com.bratalin.moneybao.ui.find;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.LazyFindVideoPageAdapter;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.bratalin.moneybao.ui.find.video.VideoFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VideoSelectActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Tab labels, each padded with two spaces on both sides; they must stay in the same order and
     * count as mFragmentList.
     */
    private List<String> mDataList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private MagicIndicator magicIndicator;
    private ViewPager vpPost;

    @Override
    public void initView() {

        initToolbar().setTitle("视频");
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        magicIndicator = (MagicIndicator) findViewById(R.id.mg_kind);
        vpPost = (ViewPager) findViewById(R.id.vp_post);

        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(VideoSelectActivity.this);
        // With a pivot of 0.35, the strip scrolls so the selected tab sits at about a third of its
        // width.
        commonNavigator.setScrollPivotX(0.35f);
        mDataList.add("  游戏  ");
        mDataList.add("  热舞  ");
        mDataList.add("  影视  ");
        mDataList.add("  生活  ");
        mDataList.add("  科技  ");
        mDataList.add("  明星  ");
        mDataList.add("  汽车  ");
        mDataList.add("  美女  ");
        mDataList.add("  搞笑  ");
        mDataList.add("  娱乐  ");
        mDataList.add("  奇闻  ");
        mDataList.add("  吃货  ");
        // Each fragment gets the unpadded category name, matching the label at the same index.
        mFragmentList.add(VideoFragment.newInstance("游戏"));
        mFragmentList.add(VideoFragment.newInstance("热舞"));
        mFragmentList.add(VideoFragment.newInstance("影视"));
        mFragmentList.add(VideoFragment.newInstance("生活"));
        mFragmentList.add(VideoFragment.newInstance("科技"));
        mFragmentList.add(VideoFragment.newInstance("明星"));
        mFragmentList.add(VideoFragment.newInstance("汽车"));
        mFragmentList.add(VideoFragment.newInstance("美女"));
        mFragmentList.add(VideoFragment.newInstance("搞笑"));
        mFragmentList.add(VideoFragment.newInstance("娱乐"));
        mFragmentList.add(VideoFragment.newInstance("奇闻"));
        mFragmentList.add(VideoFragment.newInstance("吃货"));

        // A limit of size minus one (11 here) keeps all twelve pages alive once created, so
        // switching tabs does not rebuild fragments.
        vpPost.setOffscreenPageLimit(mFragmentList.size() - 1);
        vpPost.setAdapter(new LazyFindVideoPageAdapter(mFragmentList, mDataList, getSupportFragmentManager()));

        // Replaces the white background set above.
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.theme));
        final int index = getIntent().getIntExtra("index",0);
        Log.i(TAG, "initView:========================== "+index);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows mDataList, so the strip shows one title per label.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // Titles are white when idle and dark when selected, on the themed strip
                // background.
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#151723"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here index is the title's own position, which shadows the intent index
                        // of the enclosing method.
                        vpPost.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                // The wrap indicator draws a filled light shape behind the selected title.
                indicator.setFillColor(Color.parseColor("#ebe4e3"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vpPost);
        // The direct onPageSelected call below marks the start tab on the strip even if setting
        // the pager fires no selection event.
        vpPost.setCurrentItem(index);

        magicIndicator.onPageSelected(index);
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
        return R.layout.activity_video_select;
    }
}
