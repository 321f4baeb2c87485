/*
 * Pager adapter that pairs a list of ready-made fragments with a parallel list of titles, both
 * indexed by page position.
 */
package com.bratalin.moneybao.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 视频分类分页：懒加载（通过 setUserVisibleHint 通知可见），页标题为分类名
 */
public class LazyFindVideoPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList;
    private final List<String> mTitleList;

    @SuppressWarnings("deprecation")
    public LazyFindVideoPageAdapter(List<Fragment> fragmentList, List<String> titleList, FragmentManager fm) {
        // With this behaviour the pager calls setUserVisibleHint on its pages, which is the signal
        // lazy-loading pages wait for.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mFragmentList = fragmentList;
        mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list must be at least as long as the fragment list, or this throws
        // IndexOutOfBoundsException.
        return mTitleList.get(position);
    }
}
