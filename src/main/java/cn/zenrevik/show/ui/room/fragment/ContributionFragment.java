/*
 * Shows a three-tab ranking page where three tab views switch a ViewPager between three
 * FansTabFullFragment pages, built with the arguments 0, 1 and 2. onInitContent inflates the
 * layout, and onViewCreated then wires the tabs, the pager and the sliding indicator through
 * bindViews. While the pager scrolls, the indicator follows it. When a page is selected, the tabs
 * are recoloured and currentTag is rewritten. ContributionTabFullFragment reads that tag through
 * getCurrentTag to decide whether a gift event belongs to the page being shown.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.jx.base.utils.DensityUtil;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.ui.fragment.BaseFragment;

import java.util.List;

/**
 * 贡献榜
 */
public class ContributionFragment extends BaseFragment {
    private ViewPager viewPager;
    private View indicatorView;

    /**
     * Both arrays have exactly three slots indexed by tab position: tab view i carries tag i, and
     * pages[i] is pager item i.
     */
    private View[] tabViews = new View[3];
    private Fragment[] pages = new Fragment[3];
    /**
     * Simple class name of the selected page followed by its index, for example
     * "FansTabFullFragment1" when the middle tab is selected.
     */
    private String currentTag;
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only views tagged with an Integer switch pages, and bindViews gives the tabs the
            // tags 0, 1 and 2.
            if (v.getTag() != null && v.getTag() instanceof Integer) {
                int pos = (int) v.getTag();
                viewPager.setCurrentItem(pos);
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the page at the pager's current item is told it is visible. Before bindViews runs,
        // viewPager is null and nothing is forwarded.
        if (isVisibleToUser) {
            if (viewPager != null) {
                Fragment cur = pages[viewPager.getCurrentItem()];
                if (cur != null) {
                    cur.setUserVisibleHint(true);
                }
            }
        }
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater();
        View view = createContentView(inflater, null, null);
        setContentView(view);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object obj, List moduleData) {
        return inflater.inflate(R.layout.kwjx_contribution_fragment, null, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        indicatorView = view.findViewById(R.id.cb_indicator);
        tabViews[0] = view.findViewById(R.id.cb_1);
        tabViews[1] = view.findViewById(R.id.cb_7);
        tabViews[2] = view.findViewById(R.id.cb_30);
        for (int i = 0; i < 3; i++) {
            View tv = tabViews[i];
            tv.setTag(i);
            tv.setOnClickListener(tabClickListener);
        }
        pages[0] = new FansTabFullFragment(0);
        pages[1] = new FansTabFullFragment(1);
        pages[2] = new FansTabFullFragment(2);
        viewPager = view.findViewById(R.id.cb_view_pager);
        // A limit of three with three pages keeps every page alive, so switching tabs never
        // rebuilds one.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Centres the indicator under the tab by starting at minus half its width and
                // adding (position + 0.5 + offset) / 3 of a 210dp strip, or 207dp for the middle
                // page, with small dp nudges at the ends. For example, position 0 at offset 0
                // gives -w/2 - 5dp + 35dp.
                int tab_start = -indicatorView.getWidth()/2;
                float x;
                if (position == 0) {
                    x = tab_start-DensityUtil.dip2px(getContext(),5);
                    x += DensityUtil.dip2px(getContext(), 210) * (position + 0.5f + positionOffset) / 3;
                } else if (position == 2) {
                    x = tab_start+DensityUtil.dip2px(getContext(),1);
                    x += DensityUtil.dip2px(getContext(), 210) * (position + 0.5f + positionOffset) / 3;
                } else {
                    x = tab_start;
                    x += DensityUtil.dip2px(getContext(), 207) * (position + 0.5f + positionOffset) / 3;
                }
                indicatorView.setTranslationX(x);
            }

            @Override
            public void onPageSelected(int position) {
                // Kept current so that updateFansRank in the enclosing panel compares incoming
                // gift tags against the visible page.
                currentTag = pages[position].getClass().getSimpleName() + position;
                for (int i = 0; i < tabViews.length; i++) {
                    View tv = tabViews[i];
                    boolean isSelect = position == i;
                    if (tv instanceof TextView) {
                        ((TextView) tv).setTextColor(getContext().getResources().getColor(isSelect ? R.color.kw_common_cl_black : R.color.kw_common_cl_black_alpha_40));
                        tv.invalidate();
                    }
                }
            }
        });

        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Gives currentTag a value for the first page before any page-selected callback arrives.
        currentTag = pages[0].getClass().getSimpleName() + "0";
    }

    public String getCurrentTag() {
        return currentTag;
    }
}
