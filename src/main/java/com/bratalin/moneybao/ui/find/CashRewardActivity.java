/*
 * Builds a reward center screen with four swipeable tabs, each a RewardGameFragment created with
 * its own type code. The titles in mDataList and the fragments in mFragmentList are matched by
 * index. The ViewPager shows the fragments, the CommonNavigator draws one title per entry, and
 * tapping a title moves the pager to that index. ViewPagerHelper.bind keeps the indicator in step
 * when the pager is swiped.
 */
package com.bratalin.moneybao.ui.find;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.MyViewPageAdapter;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;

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

public class CashRewardActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    /**
     * Pages for vpGame; entry i is shown under title i of mDataList, so both lists must keep the
     * same length and order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mDataList = new ArrayList<>();

    private MagicIndicator mgGame;
    private ViewPager vpGame;

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_cash_reward;
    }

    @Override
    public void initView() {
        mgGame = findViewById(R.id.mg_game);
        vpGame = findViewById(R.id.vp_game);

        initToolbar().setTitle("福利中心");

        // The theme color set further down replaces this white background, so only that later call
        // shows.
        mgGame.setBackgroundColor(Color.WHITE);
        CommonNavigator mDefaultNavigator = new CommonNavigator(this);
        // Scroll pivot for bringing the selected title into view, as a fraction of the indicator
        // width; adjust mode, set below, spreads the titles evenly across the width instead.
        mDefaultNavigator.setScrollPivotX(0.35f);

        mDataList.add("  推荐  ");
        mDataList.add("  全部  ");
        mDataList.add("  福利  ");
        mDataList.add("  手游  ");

        // Type codes are passed as strings, in the same order as the titles above: 推荐, 全部, 福利, 手游.
        mFragmentList.add(RewardGameFragment.newInstance("-99"));
        mFragmentList.add(RewardGameFragment.newInstance("0"));
        mFragmentList.add(RewardGameFragment.newInstance("-98"));
        mFragmentList.add(RewardGameFragment.newInstance("3"));
        vpGame.setAdapter(new MyViewPageAdapter(mFragmentList, getSupportFragmentManager()));

        mgGame.setBackgroundColor(getResources().getColor(R.color.theme));

        mDefaultNavigator.setAdjustMode(true);
        mDefaultNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // index is bounded by getCount, which returns mDataList.size(), so this lookup
                // stays in range.
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#151723"));
                // Tapping a title selects the page at the same index; the captured index is fixed
                // for this title view.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpGame.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                // The indicator is a filled shape drawn behind the selected title.
                wrapPagerIndicator.setFillColor(Color.parseColor("#ebe4e3"));
                return wrapPagerIndicator;
            }
        });

        mgGame.setNavigator(mDefaultNavigator);
        // Links pager scroll and page-selection events to the indicator, so swiping moves the
        // highlight as well.
        ViewPagerHelper.bind(mgGame, vpGame);
    }

    @Override
    public void initData() {

    }
}
