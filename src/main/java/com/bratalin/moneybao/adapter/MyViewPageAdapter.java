/*
 * Pager adapter that hands out a list of fragments built by the caller, one per page, in list
 * order.
 */
package com.bratalin.moneybao.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 适配器：每页一个事先建好的 Fragment
 */
public class MyViewPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList;

    public MyViewPageAdapter(List<Fragment> fragmentList, FragmentManager fm) {
        // 只有当前页走到 RESUMED，其余页停在 STARTED
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the page yet, so each
        // list element is attached at most once per container.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
