/*
 * Serves a list of fragments as pages and can remove those fragments through the main activity's
 * fragment manager.
 */
package cn.zenrevik.show.ui.show.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrevik.show.live.activities.MainActivity;

import java.util.List;

public class TopListFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public TopListFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {
        // An index past the end yields null; the list must be set before this is called.
        if (index >= fragments.size()) {
            return null;
        }
        return fragments.get(index);
    }

    @Override
    public int getCount() {
        if (fragments != null) {
            return fragments.size();
        }

        return 0;
    }

    public void setFragments(List<Fragment> list) {
        fragments = list;
    }

    /**
     * Removes only fragments that are added, all in one transaction committed on the main
     * activity's manager; the list itself is kept, so getCount is unchanged.
     */
    public void removeFragments() {
        if (fragments == null) {
            return;
        }

        FragmentTransaction ft = MainActivity.getInstance().getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                ft.remove(fragment);
            }
        }
        ft.commit();
    }

}
