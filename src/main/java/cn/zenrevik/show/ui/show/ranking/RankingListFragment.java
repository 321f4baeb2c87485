/*
 * Shows a ranking list whose kind and period are chosen by tabs and a kind dialog, and fetches it
 * through the account module. createContentView wires the views, builds the recycler, sends the
 * first request and updates the title and tabs. Results arrive through rankObserver, which is
 * attached in onCreate and detached in onDestroy. currentKind is static, so every instance shares
 * it, and onDestroy resets it to TAB_SINGER. Each new request cancels one still running, and the
 * show* methods switch among the loading, tip and list views.
 */
package cn.zenrevik.show.ui.show.ranking;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.rank.RankUser;
import cn.zenrevik.show.base.uilib.LoadingDialog2;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.listener.ChatListenerAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.rank.RankHandle;
import cn.zenrevik.show.ui.common.KwTipView;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.popwindow.BankDialog;
import cn.zenrevik.show.ui.popwindow.LoadingPopup;
import cn.zenrevik.show.ui.show.adapter.RecommendListAdapter;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.List;

public class RankingListFragment  extends BaseFragment implements View.OnClickListener, KwTipView.TipViewListener {

    /**
     * Handle of the latest request from loadRankList; if it has not stopped, it is cancelled
     * before any new request is sent.
     */
    private RankHandle rankRequest;
    private View weekTabLayout, monthTabLayout, dayTabLayout, superTabLayout;
    private ImageView kindSelectIcon;
    private TextView dayTab, weekTab, monthTab, superTab, titleText;

    private View nowWeekLayout, beforeWeekLayout;
    private TextView nowWeekText, beforeWeekText;

    protected ViewGroup rankingGroup;

    /**
     * RANK_* values are kinds read by RankViewHolder. TAB_* values are compared against
     * currentKind in this fragment, and some share numbers with RANK_* (TAB_SINGER and RANK_SINGER
     * are both 1).
     */
    public static final int RANK_SINGER = 1;
    public static final int RANK_RICH = 2;
    public static final int RANK_SONG = 3;
    public static final int RANK_FANS = 4;

    public static final int TAB_PERSONAL = 6;
    public static final int TAB_SPECIAL = 7;

    protected ViewGroup backLayout;
    protected View loadingView;
    private View rootView;

    private LoadingDialog2 loadingDialog;
    private KwTipView tipView;
    private ViewGroup typeTabContainer;

    /**
     * Period code: 1 day, 2 week, 3 month, 4 super, matching the tab ids in onClick. It holds 0
     * until createContentView runs, which selects no period tab.
     */
    private int selectedPeriod = 0;

    /**
     * Kind passed to newInstance; createContentView copies it into currentKind.
     */
    private int rankKind;
    public static final int TAB_SINGER = 1;
    public static final int TAB_RICH = 2;
    public static final int TAB_SONG = 3;
    public static final int TAB_FANS = 4;
    /**
     * Read by the adapter, the item click handler, updateTitle and updateTabSelection. Besides 1
     * to 4 it can hold 6 from the before-week tab, or any value the kind dialog passes.
     */
    public static int currentKind = TAB_SINGER;

    ListImageLoader imageCache = null;
    private LoadingPopup waitPopup;
    private BankDialog kindPopup;

    /**
     * A single LiveRoom reused for every room entry; its fields are overwritten on each click.
     */
    private LiveRoom currentAnchor = null;

    PullToRefreshBothEndRecyclerView rankRecyclerView;
    KWRankAdapter rankAdapter;
    LinearLayoutManager layoutManager;
    PullToRefreshBothEndRecyclerView.OnRefreshListener2 onRefreshListener;
    PullToRefreshBothEndRecyclerView.LoadMoreListener onLoadMoreListener;

    /**
     * rankKind is kept in a field and also in the arguments Bundle, so it is restored if the system
     * recreates the fragment.
     */
    public static RankingListFragment newInstance(int rankKind) {
        RankingListFragment rankListFragment = new RankingListFragment();
        rankListFragment.rankKind = rankKind;
        Bundle args = new Bundle();
        args.putInt("rankKind", rankKind);
        rankListFragment.setArguments(args);
        return rankListFragment;
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // Passes null for container and data; createContentView reads neither.
        View createView = createContentView(getLayoutInflater(), null, null);
        setContentView(createView);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object container, List dataList) {
        rootView = inflater.inflate(R.layout.rank_list_main, null);
        titleText = (TextView) rootView.findViewById(R.id.ranking_name);
        dayTab = (TextView) rootView.findViewById(R.id.rank_list_tab_day);
        dayTabLayout = rootView.findViewById(R.id.rank_list_tab_day_lay);
        dayTabLayout.setOnClickListener(this);
        monthTab = (TextView) rootView.findViewById(R.id.rank_list_tab_month);
        monthTabLayout = rootView.findViewById(R.id.rank_list_tab_month_lay);
        monthTabLayout.setOnClickListener(this);
        weekTab = (TextView) rootView.findViewById(R.id.rank_list_tab_week);
        weekTabLayout = rootView.findViewById(R.id.rank_list_tab_week_lay);
        weekTabLayout.setOnClickListener(this);
        superTab = (TextView) rootView.findViewById(R.id.rank_list_tab_super);
        superTabLayout = rootView.findViewById(R.id.rank_list_tab_super_lay);
        superTabLayout.setOnClickListener(this);
        typeTabContainer = (ViewGroup) rootView.findViewById(R.id.rank_list_main_tab4);
        tabTwoLayout = rootView.findViewById(R.id.rank_list_main_tab2);
        nowWeekLayout = rootView.findViewById(R.id.rank_list_tab_now_week_lay);
        beforeWeekLayout = rootView.findViewById(R.id.rank_list_tab_week_before_lay);
        beforeWeekText = (TextView) rootView.findViewById(R.id.rank_list_tab_before_week);
        nowWeekText = (TextView) rootView.findViewById(R.id.rank_list_tab_now_week);
        tabTwoLayout.setOnClickListener(this);
        nowWeekLayout.setOnClickListener(this);
        beforeWeekLayout.setOnClickListener(this);
        rankingGroup = (ViewGroup) rootView.findViewById(R.id.ranking_group);
        kindSelectIcon = (ImageView) rootView.findViewById(R.id.rank_kind_select);
        backLayout = (ViewGroup) rootView.findViewById(R.id.ranking_back_relative);
        kindSelectIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // Sets tipView and loadingView, which the show* methods reached from loadRankList use.
        initLoadingView(rootView);
        // Start on period 1 (the day tab). currentKind is set to TAB_SINGER here, then overwritten
        // with rankKind a few lines down, before any request is made.
        selectedPeriod = 1;
        currentKind = TAB_SINGER;
        // The wait popup is shown at once; rankObserver dismisses it when the first result or
        // error arrives.
        waitPopup = new LoadingPopup(RankingListFragment.this.getActivity());
        waitPopup.show(rootView);
        // The kind dialog is built on MainActivity's instance and reports choices to
        // KindSelectListener.
        kindPopup = new BankDialog(MainActivity.getInstance(), new KindSelectListener());
        kindPopup.setCanceledOnTouchOutside(true);
        currentKind = rankKind;

        // The recycler must exist before loadRankList, because showLoading changes its
        // visibility.
        initRecyclerView();
        loadRankList();//请求initData
        updateTitle();
        updateTabSelection();

        // contentView is inherited from BaseFragment; it is set here as well as returned.
        contentView = rootView;
        return rootView;
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }


    private void initRecyclerView() {
        rankRecyclerView = (PullToRefreshBothEndRecyclerView) rootView.findViewById(R.id.week_list_cont);

        layoutManager = new LinearLayoutManager(getActivity());
        rankRecyclerView.setHasFixedSize(true);
        rankRecyclerView.setLayoutManager(layoutManager);

        // Both listeners only redraw the current items; neither sends a request.
        onRefreshListener = new PullToRefreshBothEndRecyclerView.OnRefreshListener2() {
            @Override
            public void onRefresh() {
                rankAdapter.notifyDataSetChanged();
            }
        };

        onLoadMoreListener = new PullToRefreshBothEndRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                rankAdapter.notifyDataSetChanged();
            }
        };
        rankAdapter = new KWRankAdapter(2, getActivity());
        rankAdapter.setOnItemClickListener(new PullToRefreshBothEndRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions outside 0 to size minus 1 are ignored.
                if (position < 0 || position >= rankAdapter.items.size()) return;
                // The emoji module is reset on every in-range click, before the null and uid
                // checks.
                Modules.getEmojiModule().reset();
                RankUser user = (RankUser) rankAdapter.items.get(position);
                if (user == null || user.getUid() == 0) return;
                // Rich rows open the user's info page with the uid as text and 0; singer, song and
                // fans rows enter the user's room. Any other kind, such as 6, does nothing.
                if (currentKind == TAB_RICH) {
                    JumpUtils.jumpToAnchorInfo(user.getUid() + "", 0);
                } else if (currentKind == TAB_SONG || currentKind == TAB_SINGER || currentKind == TAB_FANS) {
                    if (currentAnchor == null) {
                        currentAnchor = new LiveRoom();
                    }
                    if (Long.toString(user.getRoomId()) == null || user.getNickname() == null
                            || Integer.toString(user.getUid()) == null) {
                        return;
                    }
                    currentAnchor.setRoomId(Long.valueOf(user.getRoomId()));
                    currentAnchor.setNickname(user.getNickname());
                    currentAnchor.setUserId(String.valueOf(user.getUid()));

                    // A RecommendListAdapter with null data is used to call enterRoom with
                    // currentAnchor and -1.
                    RecommendListAdapter adapter = new RecommendListAdapter(null);
                    // The config value main_tab, read with a default of 0, picks the stat events:
                    // 2 and 3 log different pairs, and any other value logs none. The room is
                    // entered in every case.
                    if (ConfigFacade.getIntValue("", "main_tab", 0) == 2) {
                        StatUtils.logEvent("mobilePage613_click");
                        Modules.getDoubleModule().recordEvent("mobilePage613_enter");
                    } else if (ConfigFacade.getIntValue("", "main_tab", 0) == 3) {
                        StatUtils.logEvent("findPage621_click");
                        Modules.getDoubleModule().recordEvent("findPage621_enter");
                    }

                    adapter.enterRoom(currentAnchor, -1);
                }
            }
        });
        rankRecyclerView.setAdapter(rankAdapter);
        disablePullToRefresh(rankRecyclerView);
    }

    /**
     * Only onPageListLoaded and onRangeChanged act on rank results; the other members do nothing.
     */
    ChatListenerAdapter rankObserver = new ChatListenerAdapter() {

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        };

        @Override
        public void onPageListLoaded(boolean sucess, List<RankUser> items,
                                     int total, int currentCount) {
            // The wait popup is dismissed on both the result path and the error path.
            if (waitPopup != null)
                waitPopup.dismiss();
            // Only the item count picks the view: the success flag is not read, and an empty
            // result shows the empty tip while the adapter keeps its old items.
            if (items.size() == 0) {
                showEmptyList();
            } else {
                // The adapter gets the current kind before its items are replaced, so the new rows
                // bind with that kind.
                rankAdapter.onItemSelected(currentKind);
                rankAdapter.items.clear();
                rankAdapter.items.addAll(items);
                rankAdapter.notifyDataSetChanged();
                showList();
            }
        }

        @Override
        public void onRangeChanged(String mark, int page, int max_page) {
            if (waitPopup != null)
                waitPopup.dismiss();
            // A null mark, or any mark other than the three below, leaves the views as they were.
            if (mark == null) return;

            if (mark.equals("nonet")) {
                showNoNet();
            } else if (mark.equals("onlywifi")) {
                showWifiOnly();
            } else if (mark.equals("error")) {
                showNetError();
            }
        }

        @Override
        public void onMultiListLoaded(boolean sucess, List<RankUser> items, List<RankUser> dyItem, List<RankUser> tagItem, List<RankUser> resultItem, int total, int currentCount) {
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The observer is attached before the view is built, so the request sent in
        // createContentView already has a listener. The rankKind argument is read before
        // super.onCreate, and the field value stays as the default when the key is absent.
        ObserverManager.attach(ObserverType.OBSERVER_RANK, rankObserver);
        imageCache = new ListImageLoader(MainActivity.getInstance());
        themeEnabled = true;
        Bundle args = getArguments();
        if (args != null) {
            rankKind = args.getInt("rankKind", rankKind);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Undoes the attach in onCreate; resetting the static currentKind means other readers see
        // TAB_SINGER once this fragment is gone.
        ObserverManager.detach(ObserverType.OBSERVER_RANK, rankObserver);
        imageCache.destroy();
        currentKind = TAB_SINGER;
        super.onDestroy();
    }

    /**
     * Shows the loading view and sends a rank request for the current kind
     * and period. The returned handle is kept so a later tab change can cancel it.
     */
    public void loadRankList() {
        showLoading();
        // Kind and period are read at call time, so callers set currentKind or selectedPeriod
        // first.
        rankRequest = Modules.getAccountModule().requestRankList(currentKind, selectedPeriod);
    }

    @Override
    public void onClick(View v) {
        // The period tabs reload only when the period changes; tapping the selected tab just
        // reapplies the selection, and they show the loading view without the wait popup. The
        // now-week and before-week tabs set currentKind, show the wait popup and reload on every
        // tap.
        int id = v.getId();
        if (id == R.id.rank_list_tab_day_lay) {
            if (selectedPeriod != 1) {
                selectedPeriod = 1;
                // cancel() is called while the previous request is still in flight, so it is
                // cancelled before the new one starts.
                if (rankRequest != null && !rankRequest.isStopped()) {
                    rankRequest.cancel();
                }
                loadRankList();
            }
            updateTabSelection();
        } else if (id == R.id.rank_list_tab_week_lay) {
            if (selectedPeriod != 2) {
                selectedPeriod = 2;
                if (rankRequest != null && !rankRequest.isStopped()) {
                    rankRequest.cancel();
                }
                loadRankList();
            }
            updateTabSelection();
        } else if (id == R.id.rank_list_tab_month_lay) {
            if (selectedPeriod != 3) {
                selectedPeriod = 3;
                if (rankRequest != null && !rankRequest.isStopped()) {
                    rankRequest.cancel();
                }
                loadRankList();
            }
            updateTabSelection();
        } else if (id == R.id.rank_list_tab_super_lay) {
            if (selectedPeriod != 4) {
                selectedPeriod = 4;
                if (rankRequest != null && !rankRequest.isStopped()) {
                    rankRequest.cancel();
                }
                loadRankList();
            }
            updateTabSelection();
        } else if (id == R.id.rank_kind_select) {
            showKindPopup(v);
        } else if (id == R.id.ranking_back_relative) {
            // Back closes this fragment through FragmentControl.
            FragmentControl.getInstance().closeFragment();
        } else if (id == R.id.rank_list_tab_now_week_lay) {
            if (waitPopup != null) {
                waitPopup.show(rootView);
            }
            // 4 equals TAB_FANS, so the adapter and item clicks treat this tab as the fans kind.
            currentKind = 4;
            if (rankRequest != null && !rankRequest.isStopped()) {
                rankRequest.cancel();
            }
            loadRankList();
            updateTabSelection();
        } else if (id == R.id.rank_list_tab_week_before_lay) {
            // 6 equals TAB_PERSONAL; item clicks and updateTitle have no branch for it.
            if (waitPopup != null) {
                waitPopup.show(rootView);
            }
            // Like the other branches, this one cancels the previous request.
            currentKind = 6;
            if (rankRequest != null && !rankRequest.isStopped()) {
                rankRequest.cancel();
            }
            loadRankList();
            updateTabSelection();
        }
    }

    private View tabTwoLayout;

    /**
     * Two independent selections. The week pair follows currentKind: 4 or 6 change it, other kinds
     * leave it untouched. The four period tabs follow selectedPeriod: values 1 to 4 change them,
     * other values leave them untouched. The selected tab's text is also drawn fake bold.
     */
    public void updateTabSelection() {
        if (currentKind == 4) {
            nowWeekLayout.setSelected(true);
            beforeWeekLayout.setSelected(false);
            nowWeekText.getPaint().setFakeBoldText(true);
            beforeWeekText.getPaint().setFakeBoldText(false);
        } else if (currentKind == 6) {
            beforeWeekLayout.setSelected(true);
            nowWeekLayout.setSelected(false);
            nowWeekText.getPaint().setFakeBoldText(false);
            beforeWeekText.getPaint().setFakeBoldText(true);
        }
        if (selectedPeriod == 1) {
            dayTabLayout.setSelected(true);
            weekTabLayout.setSelected(false);
            monthTabLayout.setSelected(false);
            superTabLayout.setSelected(false);
            dayTab.getPaint().setFakeBoldText(true);
            weekTab.getPaint().setFakeBoldText(false);
            monthTab.getPaint().setFakeBoldText(false);
            superTab.getPaint().setFakeBoldText(false);
        } else if (selectedPeriod == 2) {
            dayTabLayout.setSelected(false);
            weekTabLayout.setSelected(true);
            monthTabLayout.setSelected(false);
            superTabLayout.setSelected(false);
            dayTab.getPaint().setFakeBoldText(false);
            weekTab.getPaint().setFakeBoldText(true);
            monthTab.getPaint().setFakeBoldText(false);
            superTab.getPaint().setFakeBoldText(false);
        } else if (selectedPeriod == 3) {
            dayTabLayout.setSelected(false);
            weekTabLayout.setSelected(false);
            monthTabLayout.setSelected(true);
            superTabLayout.setSelected(false);
            dayTab.getPaint().setFakeBoldText(false);
            weekTab.getPaint().setFakeBoldText(false);
            monthTab.getPaint().setFakeBoldText(true);
            superTab.getPaint().setFakeBoldText(false);
        } else if (selectedPeriod == 4) {
            dayTabLayout.setSelected(false);
            weekTabLayout.setSelected(false);
            monthTabLayout.setSelected(false);
            superTabLayout.setSelected(true);
            dayTab.getPaint().setFakeBoldText(false);
            weekTab.getPaint().setFakeBoldText(false);
            monthTab.getPaint().setFakeBoldText(false);
            superTab.getPaint().setFakeBoldText(true);
        }
    }


    /**
     * Only kinds 1 to 4 change anything; for 6 or other values the title and tab container keep
     * their previous state.
     */
    private void updateTitle() {
        switch (currentKind) {
            case TAB_SINGER:
                titleText.setText("歌手榜");
                typeTabContainer.setVisibility(View.VISIBLE);
                break;
            case TAB_RICH:
                titleText.setText("富豪榜");
                typeTabContainer.setVisibility(View.VISIBLE);
                break;
            case TAB_SONG:
                titleText.setText("点歌榜");
                typeTabContainer.setVisibility(View.VISIBLE);
                break;
            case TAB_FANS:
                titleText.setText("粉丝榜");
                typeTabContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The view argument is not used.
     */
    private void showKindPopup(View v) {
        kindPopup.show();
    }

    /**
     * The tip view's top button reloads with the current kind and period.
     */
    @Override
    public void onTopButtonClick(View view) {
        loadRankList();
    }

    /**
     * 监听排行 组件种类
     */
    private class KindSelectListener implements BankDialog.OnBankSelectListener {

        /**
         * Choosing the kind already shown does nothing. Otherwise the title updates and a new
         * request replaces any running one; updateTabSelection is not called, so the week pair
         * highlights stay as they were.
         */
        @Override
        public void onSelect(int kind) {
            if (currentKind == kind) {
                return;
            }
            if (waitPopup != null) {
                waitPopup.show(rootView);
            }
            currentKind = kind;
            updateTitle();
            if (rankRequest != null && !rankRequest.isStopped()) {
                rankRequest.cancel();
            }
            loadRankList();
        }

    }

    /**
     * Looks up the loading and tip views and registers this fragment for tip button clicks. The
     * progress bar's drawable is replaced only when loadingView exists, and the method returns
     * null on every path.
     */
    public View initLoadingView(View theMainView) {
        loadingView = theMainView.findViewById(R.id.quku_loading);
        tipView = (KwTipView) theMainView.findViewById(R.id.kw_tip_view);
        tipView.setOnButtonClickListener(this);
        if (loadingView != null) {
            ProgressBar loading = (ProgressBar) theMainView.findViewById(R.id.player_loading);
            Drawable drawable = getResources().getDrawable(R.drawable.kwjx_loading);
            loading.setIndeterminateDrawable(drawable);
            loading.setIndeterminate(true);
        }
        return null;
    }

    /**
     * Bottom tip button clicks are ignored.
     */
    @Override
    public void onBottomButtonClick(View v) {

    }

    /**
     * Every show* method sets the tip, loading and list views together, so exactly one of them is
     * meant to be visible. rankRecyclerView must already be set up by initRecyclerView.
     */
    public void showLoading() {
        if (tipView != null) {
            tipView.hideTip();
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        rankRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Error tip with a retry text; the loading view and list are hidden.
     */
    public void showNetError() {
        if (tipView != null) {
            tipView.showTip(R.drawable.net_unavailable, R.string.net_error, -1,
                    R.string.retry_text, -1);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        rankRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Hides the tip, loading view and list together, leaving none of the three visible.
     */
    public void hideTips() {
        if (tipView != null) {
            tipView.hideTip();
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        rankRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Unlike the error and no-network states, this one sets the image and text on the tip view
     * directly, not through showTip.
     */
    public void showEmptyList() {
        if (tipView != null) {
            tipView.setTipImage(R.drawable.kwjx_list_empty);
            tipView.setTopTextTip(R.string.kwjx_list_empty);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        rankRecyclerView.setVisibility(View.GONE);
    }

    public void showNoNet() {
        if (tipView != null) {
            tipView.showTip(R.drawable.net_unavailable, R.string.net_unavailable,
                    -1, R.string.set_net_connection, R.string.jump_to_local);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        rankRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Also sets the top button text, without going through showTip.
     */
    public void showWifiOnly() {
        if (tipView != null) {
            tipView.setTipImage(R.drawable.net_unavailable);
            tipView.setTopTextTip(R.string.list_onlywifi);
            tipView.setTopButtonText(R.string.set_net_connection);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        rankRecyclerView.setVisibility(View.GONE);
    }

    /**
     * The only state that makes the list visible; onPageListLoaded calls it after the adapter
     * holds new items.
     */
    public void showList() {
        if (tipView != null) {
            tipView.hideTip();
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        rankRecyclerView.setVisibility(View.VISIBLE);
    }

}
