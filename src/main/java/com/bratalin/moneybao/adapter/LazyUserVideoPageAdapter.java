/*
 * Pager adapter that pairs each ready-made fragment with an id string at the same position, and
 * reports that id as the page's item id.
 */
package com.bratalin.moneybao.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的作品/喜欢/收藏的分页：懒加载（通过 setUserVisibleHint 通知可见），
 * 每页以自己的类型 id 作为 itemId，类型变了就重新建页
 */
public class LazyUserVideoPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList;
    private final List<String> mFenceIds;

    @SuppressWarnings("deprecation")
    public LazyUserVideoPageAdapter(List<Fragment> fragmentList, List<String> fenceIds, FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mFragmentList = fragmentList;
        mFenceIds = fenceIds;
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
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its stored fragments by item id, so a page whose id changes
        // gets a fresh getItem call. Each id must parse as a long, so "12" becomes 12 and a
        // non-number throws NumberFormatException; ids must also be unique.
        return Long.parseLong(mFenceIds.get(position));
    }
}
