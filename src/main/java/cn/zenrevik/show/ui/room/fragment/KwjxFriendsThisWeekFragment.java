/*
 * Builds a half-screen panel with two ranking tabs, a row of tab buttons, a sliding underline and
 * a countdown text. Each tab is a KwjxFriendsThisWeekSonFragment page in a ViewPager.
 * createContentView inflates the layout and creates the adapter, then populateTabs adds one tab
 * view and one child fragment per title and selects tab 0. Page changes drive highlightTab,
 * updateBackground and updateIndicator, and tab clicks move the pager without animation. The
 * countdown text is written by a repeating timer and by rank results from the observer; that
 * observer is attached in onCreate and detached in onDestroy, which also stops the timer.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.rank.RankUser;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.listener.ChatListenerAdapter;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.HalfScreenBaseFragment;
import cn.zenrevik.show.ui.utils.CountdownTimer;

import java.util.ArrayList;
import java.util.List;

public class KwjxFriendsThisWeekFragment extends HalfScreenBaseFragment {

    private View rootView = null;
    protected ViewPager viewPager;
    protected View selectedLine;
    /**
     * Order matters. Index i becomes the child fragment's tab index, the pager position and the
     * tag of the i-th tab view. updateBackground only knows positions 0 and 1.
     */
    private String[] tabTitles = new String[] { "贡献榜", "魅力榜"};
    private HorizontalScrollView tabScroll;// tab的滑动view
    private LinearLayout tabContainer;// tabView的容器
    private TextView timeText;// 倒计时文本
    private View headBg;// 顶部背景
    private WeekPagerAdapter adapter;// viewpager的adapter
    /**
     * Created in startRefreshTimer and stopped in onDestroy.
     */
    CountDownTimer2 refreshTimer = null;
    /**
     * Shared by the timer's onTick and by rankObserver. Both check it for null, so clearing it in
     * onDestroy stops any further text updates.
     */
    CountdownTimer rankFormatter = null;



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attach in onCreate so the observer no longer receives rank events after
        // this fragment is destroyed.
        ObserverManager.detach(ObserverType.OBSERVER_RANK, rankObserver);
        if (this.refreshTimer != null) {
            // Stopping the timer here keeps onTick from writing to timeText once the fragment is
            // gone.
            this.refreshTimer.stop();
            this.refreshTimer = null;
        }
        if (this.rankFormatter != null) {
            this.rankFormatter = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ObserverManager.attach(ObserverType.OBSERVER_RANK, rankObserver);
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // The content view is built once; createContentView ignores its obj and buttonList
        // arguments.
        this.setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, Object obj,
                                     List buttonList) {
        // Inflated without a parent, so the root's final layout params come from setContentView.
        this.rootView = layoutInflater.inflate(R.layout.kwjx_friends_thisweek_view, null, false);
        tabScroll = (HorizontalScrollView) rootView.findViewById(R.id.hv_this_week_scroll);
        tabContainer = (LinearLayout) rootView.findViewById(R.id.ll_page_this_week_tab);
        timeText = (TextView) rootView.findViewById(R.id.tv_this_week_time);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_this_week);
        headBg = rootView.findViewById(R.id.v_head_bg);
        // The adapter must exist before populateTabs runs, because that method adds the tabs to
        // it. The child fragment manager keeps the pages nested in this fragment.
        adapter = new WeekPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // A tap on the space above the panel closes it through the shared FragmentControl
        // instance.
        rootView.findViewById(R.id.select_song_top_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentControl.getInstance().closeFragment();
            }
        });
        selectedLine = rootView.findViewById(R.id.seleted_line_scroll);
        selectedLine.setVisibility(View.VISIBLE);
        populateTabs();
        // Started only after timeText has been looked up, because every tick writes to it.
        this.startRefreshTimer();

        return rootView;
    }

    @Override
    public void onPageStart() {
        // adapter stays null until createContentView runs, so lifecycle calls that arrive earlier
        // do nothing.
        if (this.adapter != null) {
            // Forwards onPageStart to each child page that is added, visible and has its
            // user-visible hint set.
            this.adapter.hideVisibleFragments();
        }
    }

    @Override
    public void onPageStop() {
        if (this.adapter != null) {
            // Forwards onPageStop to each child page that is added, visible and user-visible,
            // mirroring onPageStart.
            this.adapter.showVisibleFragments();
        }
    }

    /**
     * For each title, adds a tab button sized to its text and a matching child fragment, so tab
     * view i and pager item i always describe the same tab.
     */
    private void populateTabs() {
        int count = tabTitles.length;
        for (int i = 0; i < count; ++i) {
            // view
            String tabTitle = tabTitles[i];
            View tabView = View.inflate(MainActivity.getInstance(),
                    R.layout.kwjx_audio_rank_week_tab_btn, null);
            TextView text = (TextView) tabView
                    .findViewById(R.id.category_page_text);
            tabView.setOnClickListener(tabClickListener);
            text.setText(tabTitle);
            // The index stored as the tag is read back by tabClickListener to choose the pager
            // item.
            tabView.setTag(Integer.valueOf(i));
            float tabWidth;
            // Worked example: a title measuring 120px on a screen where 15dp is 45px gets a tab
            // 165px wide.
            tabWidth = ScreenUtility.measureTextWidth(text, tabTitle);
            // Width is the measured title plus 15dp of padding; the height is MATCH_PARENT.
            tabWidth += ScreenUtility.dpToPx(15f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    (int) (tabWidth), LinearLayout.LayoutParams.MATCH_PARENT);
            tabContainer.addView(tabView, lp);

            // fragment
            KwjxFriendsThisWeekSonFragment fragment;
            fragment = new KwjxFriendsThisWeekSonFragment();
            // The index must be set before the page's view is built. The child uses it both in its
            // rank request and to filter observer events.
            fragment.setTabIndex(i);
            adapter.addTab(tabTitle, fragment);
        }
        // Notified once, after every tab is added, so the pager sees the full count of 2.
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        // With the limit equal to the tab count, every page stays alive. Each child is therefore
        // created and sends its rank request right away.
        viewPager.setOffscreenPageLimit(count);
        // Applies the selected styling to the first tab so it matches pager item 0.
        setTabSelected(tabContainer.getChildAt(0), true);
    }

    /*
     * ViewPagerAdapter
     */
    private class WeekPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds one entry per tab in insertion order; the list index is the pager position.
         */
        public ArrayList<TabEntry> entries = new ArrayList<>();

        public WeekPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // 添加一个tab页
        public void addTab(String title, BaseFragment fragment) {
            TabEntry entry = new TabEntry(title, fragment);
            entries.add(entry);
        }

        // 获取对应pos的fragment
        public Fragment getFragmentAt(int position) {
            // Positions past the end return null instead of throwing.
            if (position >= entries.size()) {
                return null;
            }
            return entries.get(position).fragment;
        }

        @Override
        public long getItemId(int position) {
            if (position >= entries.size()) {
                return super.getItemId(position);
            }
            // FragmentPagerAdapter builds each page's fragment tag from this id, so the id follows
            // the fragment instance stored in the entry, not its position.
            return entries.get(position).fragment.hashCode();
        }

        @Override
        public Fragment getItem(int position) {
            if (position >= entries.size()) {
                return null;
            }
            return entries.get(position).fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (entries.size() == 0) {
                return null;
            }
            // The modulo keeps the lookup in range. With 2 entries, position 3 maps to entry 1.
            return entries.get(position % (entries.size())).title;
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        public void hideVisibleFragments() {
            for (TabEntry entry : entries) {
                if (entry == null || entry.fragment == null) {
                    continue;
                }

                // All three checks must pass, so pages that are not yet attached or not the one
                // the user sees are skipped.
                if (entry.fragment.isAdded() && entry.fragment.isVisible()
                        && entry.fragment.getUserVisibleHint()) {
                    entry.fragment.onPageStart();
                }
            }
        }

        public void showVisibleFragments() {
            for (TabEntry entry : entries) {
                if (entry == null || entry.fragment == null) {
                    continue;
                }

                // Uses the same filter as hideVisibleFragments, so start and stop reach the same
                // pages.
                if (entry.fragment.isAdded() && entry.fragment.isVisible()
                        && entry.fragment.getUserVisibleHint()) {
                    entry.fragment.onPageStop();
                }
            }
        }

        /**
         * Pairs a tab title with the fragment shown for it.
         */
        class TabEntry {

            public BaseFragment fragment;
            public String title;

            TabEntry(String title, BaseFragment fragment) {
                this.title = title;
                this.fragment = fragment;
            }
        }

    }

    /**
     * 监听viewpager change指示器滑动
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Selection updates the tab text styling and the header background. The underline
            // position comes from onPageScrolled.
            highlightTab(position);
            updateBackground(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // Called repeatedly during a swipe, so the underline follows the finger between tabs.
            updateIndicator(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the tab index set in populateTabs.
            int position = (Integer) v.getTag();
            final int count = tabContainer.getChildCount();
            for (int pos = 0; pos < count; pos++) {
                boolean selected = pos == position;
                final View view = tabContainer.getChildAt(pos);
                // This only toggles the selected state. Bold text, size and colour follow from
                // highlightTab when the item change fires onPageSelected.
                view.setSelected(selected);
            }
            // false switches pages without the smooth-scroll animation.
            viewPager.setCurrentItem(position, false);
        }
    };

    protected void highlightTab(int pos) {
        final int count = tabContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == pos) {
                final View tab = tabContainer.getChildAt(i);
                setTabSelected(tab, true);
                // Posting defers the measurement to the scroll view's message queue, so the tab's
                // left and right edges are read after pending layout.
                tabScroll.post(new Runnable() {

                    @Override
                    public void run() {
                        int tabRight = tab.getRight();
                        int tabLeft = tab.getLeft();
                        int scrollLeft = tabScroll.getScrollX();
                        // This is the right edge of the visible area in content coordinates.
                        // Example: short side 1080px, 20dp = 60px, scrollX 0 gives 1020. A tab
                        // ending at 1100 then scrolls by 80.
                        int indicatorWidth = DeviceInfo.screenShortSide
                                - ScreenUtility.dpToPx(20f) + scrollLeft;
                        // Negative when the tab starts left of the visible area. Scrolling by that
                        // amount brings its left edge back into view.
                        int mustLeft = tabLeft - scrollLeft;

                        if (tabRight > indicatorWidth) {// 超出可视区域右侧
                            tabScroll.scrollBy(tabRight - indicatorWidth, 0);
                        } else {// 超出可视区域左侧时向左滑动
                            if (mustLeft < 0) {
                                tabScroll.scrollBy(mustLeft, 0);
                            }
                        }
                    }
                });
            } else {
                final View tab = tabContainer.getChildAt(i);
                setTabSelected(tab, false);
            }
        }
    }

    protected void updateIndicator(int pos, float positionOffset,
                                   int positionOffsetPixels) {
        // Scroll callbacks can arrive before the tabs exist; with no children there is nothing to
        // measure.
        if (tabContainer == null || tabContainer.getChildCount() == 0) {
            return;
        }
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) selectedLine
                .getLayoutParams();
        // wb is the total width of the tabs before pos, and wa is the width of tab pos.
        int wb = 0, wa = 0, tabLeftMargin;

        for (int i = 0; i < pos; i++) {
            if (i < tabContainer.getChildCount()) {
                wb += tabContainer.getChildAt(i).getWidth();
            }
        }

        if (pos < tabContainer.getChildCount())
            wa = tabContainer.getChildAt(pos).getWidth();

        int offset = (int) (wa * positionOffset);
        tabLeftMargin = (wa - lp.width) / 2 + wb + offset;

        // Negative margins, such as a line wider than its tab, are clamped to 0.
        lp.leftMargin = tabLeftMargin >= 0 ? tabLeftMargin : 0;
        selectedLine.requestLayout();
    }

    /**
     * The view must be a tab button from kwjx_audio_rank_week_tab_btn, since the text is looked up
     * by category_page_text.
     */
    public void setTabSelected(View view, boolean selected) {
        TextView tab = (TextView) view.findViewById(R.id.category_page_text);
        tab.getPaint().setFakeBoldText(selected);
        view.setSelected(selected);
        if (selected) {
            tab.setTextColor(getContext().getResources().getColor(
                    R.color.white));
            // getDimension returns pixels, which is what Paint.setTextSize takes.
            tab.getPaint().setTextSize(getContext().getResources().getDimension(R.dimen.text_size_20));
        } else {
            tab.getPaint().setTextSize(getContext().getResources().getDimension(R.dimen.text_size_16));
            tab.setTextColor(getContext().getResources().getColor(
                    R.color.kwjx_b2ffffff));
        }
    }


    public void updateBackground(int position) {
        // Only positions 0 and 1 have a background; any other position leaves the current one in
        // place.
        if (position == 0){
            headBg.setBackgroundResource(R.drawable.kwjx_friends_this_week_blue);
        }else if (position == 1){
            headBg.setBackgroundResource(R.drawable.kwjx_friends_this_week_red);
        }
    }

    // 启动每秒刷新的倒计时文本
    public void startRefreshTimer() {

        // The formatter is created before the timer so the first tick finds it non-null.
        rankFormatter = new CountdownTimer();
        refreshTimer = new CountDownTimer2(new CountDownTimer2.Listener() {
            @Override
            public void onTick(CountDownTimer2 timer) {
                if (rankFormatter != null) {
                    // Each tick replaces the countdown text with the formatter's next tick output.
                    timeText.setText(rankFormatter.tick());
                }
            }
        });
        if (refreshTimer != null) {
            refreshTimer.start(1000);
        }
    }

    // 观察者
    ChatListenerAdapter rankObserver = new ChatListenerAdapter() {
        @Override
        public void onPageLoadedWithTime(boolean success, ArrayList<RankUser> list, int tabIndex, long targetTime) {
            if (!success) {
                return;
            }
            if (targetTime > 0 && rankFormatter != null) {
                timeText.setText(rankFormatter.formatDuration(targetTime));
            }
        }
    };

}
