/*
 * Shows two swipeable message lists, one from SystmNewsFragment and one from NewsPromptFragment,
 * under a title bar, with a row of tab views that follows the pager's current page.
 * createContentView inflates the layout, captures the tab row and calls initViews, which wires the
 * tabs and builds the inner PageAdapter. A tab click moves the pager, and a page change marks the
 * selected tab; both compare child index with page index. The adapter keeps each fragment it
 * creates. That lets onPageStart and onPageStop forward resume and pause to the added children,
 * and lets onDestroy remove them from the activity's fragment manager.
 */
package cn.zenrevik.show.ui.user.myinfo.mynews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyNewsFragment extends BaseFragment {
    private View mRootView = null;
    private LinearLayout mTabLayout = null;
    private View mResumeTab = null;
    private View mMoneyTab = null;
    private View mLoadingView = null;
    private ViewPager mViewPager;
    private PageAdapter mPagerAdapter;
    private UserInfo2 mUserModel;
    /**
     * Static, so every instance shares it; this class only ever clears it, in onDestroy.
     */
    public static String sPendingTag;

    public static MyNewsFragment newInstance() {
        return new MyNewsFragment();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeEnabled = true;

    }

    private void initViews() {

        // Each tab's tag is the page index it selects. The click listener and onPageSelected both
        // mark selection by child position in mTabLayout, so the tabs must sit in that row in the
        // same order as these tags and the pages added below.
        mResumeTab = mRootView.findViewById(R.id.tab_resume_record_layout);
        mResumeTab.setOnClickListener(mTabClickListener);
        mResumeTab.setTag(0);

        mMoneyTab = mRootView.findViewById(R.id.tab_money_record_layout);
        mMoneyTab.setOnClickListener(mTabClickListener);
        mMoneyTab.setTag(1);

        mLoadingView = mRootView.findViewById(R.id.content_loading);

        View resume = mRootView.findViewById(R.id.tab_resume_record_layout);
        // Selected by hand so the tab row agrees with the pager starting on page 0.
        resume.setSelected(true);

        mViewPager = (ViewPager) mRootView.findViewById(R.id.middle_pager);
        // A limit of 3 is more than the two pages added, so once both are created neither is torn
        // down by swiping.
        mViewPager.setOffscreenPageLimit(3);

        // The constructor already installs the adapter and page-change listener on the pager;
        // pages are added afterwards, and each addPage calls notifyDataSetChanged.
        mPagerAdapter = new PageAdapter(getActivity(), mViewPager);
        // Page 0 is the system list and page 1 the ordinary list; this order must match tab tags 0
        // and 1.
        mPagerAdapter.addPage("systmnews_record", "系统消息",SystmNewsFragment.class, null);
        mPagerAdapter.addPage("newsprompt_record", "普通消息", NewsPromptFragment.class, null);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0,false);

        if (mUserModel == null) {
            mUserModel = Modules.getLiveModule().getRoomModule();
        }
    }

    View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the Integer page index set in initViews; a clicked view with no tag would
            // unbox null in the comparison below and throw.
            Integer index = (Integer) view.getTag();
            int count = mTabLayout.getChildCount();
            // Selects only the child whose position equals the tag, e.g. tag 1 deselects child 0
            // and selects child 1.
            for (int i = 0; i < count; i++) {
                boolean checked = i == index;
                View v = mTabLayout.getChildAt(i);
                v.setSelected(checked);
            }
            // Jumps without animation; the resulting onPageSelected repeats the same selection
            // loop.
            mViewPager.setCurrentItem(index, false);
        }
    };


    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        return StateViews.createTitleBarView(inflater, container, "消息");
    }


    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // Builds the content at once with no data; createContentView ignores both the data and the
        // items parameters.
        View view = createContentView(getLayoutInflater(), null, null);
        setContentView(view);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List items) {
                mRootView = inflater.inflate(R.layout.kwjx_my_news_fagment, null, false);
        // A clickable root consumes taps on its empty areas instead of letting them reach views
        // underneath.
        mRootView.setClickable(true);
        // Assigned before initViews so the tab row is ready for the click listener and
        // onPageSelected.
        mTabLayout = (LinearLayout) mRootView.findViewById(R.id.lay_mycheck_tab);
        initViews();
        contentView = mRootView;
        return mRootView;
    }



    @Override
    public void onPageStart() {
        super.onPageStart();
        // Children resume after the base start here, and onPageStop pauses them before the base
        // stop, so they run only inside this fragment's active span.
        mPagerAdapter.resumeChildren();
    }

    @Override
    public void onPageStop() {
        mPagerAdapter.pauseChildren();
        super.onPageStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if the content was never created before destruction.
        if (mPagerAdapter != null) {
            mPagerAdapter.removeFragments();
        }

        // Clears the shared static value so it does not carry over to a later instance.
        if (sPendingTag != null) {
            sPendingTag = null;
        }
    }

    /**
     * Adapts a list of PageInfo entries to the pager and also listens to its page changes to keep
     * the tab row in step.
     */
    private class PageAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private final ArrayList<PageInfo> mPages = new ArrayList<PageInfo>();
        private final Context mContext;
        private final ViewPager mViewPager;
        int mCurrentPosition = -1;

        /**
         * Holds one page's class and arguments for lazy creation, and caches the fragment once
         * made so resume, pause and removal can reach it.
         */
        class PageInfo {
            private final Class<?> mFragmentClass;
            private final Bundle mArguments;
            public String title;
            public Fragment fragment;

            PageInfo(String tag, String title, Class<?> clss, Bundle args) {
                mFragmentClass = clss;
                mArguments = args;
                this.title = title;
                fragment = null;
            }
        }

        public PageAdapter(FragmentActivity activity, ViewPager pager) {
            // Uses the main activity's fragment manager, not this fragment's child manager;
            // removeFragments commits to the same manager, so the two must stay in step.
            super(MainActivity.getInstance().getSupportFragmentManager());
            mContext = activity;
            mViewPager = pager;
            // The pager sees this adapter while it still has zero pages; the notifyDataSetChanged
            // in addPage brings it up to date.
            pager.setAdapter(this);
            pager.setOnPageChangeListener(this);
        }

        public void addPage(String tag, String title, Class<?> clss, Bundle args) {
            PageInfo info = new PageInfo(tag, title, clss, args);
            mPages.add(info);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An empty list gives null; otherwise the position wraps by modulo, e.g. position 3
            // with two pages returns page 1's title.
            if(mPages.size() ==0) return null;
            return mPages.get(position % mPages.size()).title;
        }

        /**
         * Returns the cached fragment, or null when the position is out of range or the page is
         * not created yet; unlike getItem it never instantiates.
         */
        public Fragment getFragment(int position) {
            Fragment fragment = null;
            if (position < mPages.size() && position >= 0) {
                PageInfo info = mPages.get(position);
                if (info != null) fragment = info.fragment;
            }

            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the end return null instead of throwing.
            if (position >= mPages.size()) return null;
            PageInfo info = mPages.get(position);
            // Created once from the class name and stored arguments, then reused, so later calls
            // for this position return the same instance.
            if (info.fragment == null) info.fragment = Fragment.instantiate(mContext, info.mFragmentClass.getName(), info.mArguments);
            return info.fragment;
        }

        /**
         * Calls onResume directly on each created page that is currently added; pages never
         * instantiated or no longer added are skipped.
         */
        public void resumeChildren() {
            for (PageInfo page : mPages) {
                if (page == null || page.fragment == null) continue;
                if (page.fragment.isAdded()) page.fragment.onResume();
            }
        }

        public void pauseChildren() {
            for (PageInfo page : mPages) {
                if (page == null || page.fragment == null) continue;
                if (page.fragment.isAdded()) page.fragment.onPause();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Mirrors the tab click listener: only the child at the new position ends up selected.
            int count = mTabLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                boolean checked = i == position;
                View v = mTabLayout.getChildAt(i);
                v.setSelected(checked);
            }
            if (mCurrentPosition > 0) {
                if (mCurrentPosition != position) {
                    getItem(mCurrentPosition).onPause();
                    getItem(position).onResume();
                    mCurrentPosition = position;
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * Batches removal of every added page into one transaction; commitAllowingStateLoss lets
         * it commit even after the activity's state has been saved, as can happen when called from
         * onDestroy.
         */
        public void removeFragments() {
            FragmentTransaction ft = MainActivity.getInstance().getSupportFragmentManager().beginTransaction();
            for (PageInfo page : mPages) {
                if (page == null || page.fragment == null) continue;
                if (page.fragment.isAdded()) {
                    ft.remove(page.fragment);
                }
            }
            ft.commitAllowingStateLoss();
        }
    }
}
