/*
 * Pager adapter over a fixed list of fragments the caller builds: page n is list element n, and
 * the page count is the list size.
 */
package com.bratalin.moneybao.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Serves pre-built fragments from the list that the screen hands in, one page each.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    /**
     * The caller's list is kept by reference, and the legacy constructor uses the
     * user-visible-hint behaviour.
     */
    public FragmentAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        this.mFragments = mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
