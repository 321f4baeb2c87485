/*
 * Shows one ranking list inside the live show UI and lets the user switch its kind (singer, rich,
 * request, fan and week variants) and its period tab (day, week, month, super). The kind lives in
 * the static rankKind and the period in tabType, and loadRankList turns the pair into a RankHandle
 * from the account module. Results do not come back through that handle: they arrive through
 * rankObserver, which is registered under OBSERVER_RANK in onCreate and unregistered in onDestroy,
 * and which swaps the list and the loading, tip and list views. Tapping a row switches the live
 * room to that user's room through RoomNotifier and closes the ranking fragment.
 */
package cn.zenrevik.show.ui.show.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.rank.RankUser;
import cn.zenrevik.show.base.uilib.LoadingDialog2;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.listener.ChatListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.rank.RankHandle;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.common.KwTipView;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.popwindow.BankDialog;
import cn.zenrevik.show.ui.popwindow.LoadingPopup;

import java.util.List;

/**
 * One onClick method serves every clickable header view and dispatches on view id. TipViewListener
 * receives the tip view's buttons, so the retry button reloads the list.
 */
public class RankingListLiveShowFragment extends BaseFragment implements View.OnClickListener,
        KwTipView.TipViewListener {
    /** 榜单类型：歌手. */
    public static final int KIND_SINGER = 1;
    /** 榜单类型：富豪. */
    public static final int KIND_RICH = 2;
    /** 榜单类型：点歌. */
    public static final int KIND_REQUEST = 3;

    /** 榜单类型：粉丝. */
    public static final int KIND_FAN = 4;
    /** 榜单类型：上周. */
    public static final int KIND_WEEK_BEFORE = 6;
    public static final int KIND_EXTRA = 7;

    /** 当前榜单类型 */
    public static int rankKind = KIND_SINGER;

    /** 标签类型：日榜. */
    public static final int TAB_DAY = 1;

    /** 标签类型：周榜. */
    public static final int TAB_WEEK = 2;

    /** 标签类型：月榜. */
    public static final int TAB_MONTH = 3;

    /** 标签类型：超级. */
    public static final int TAB_SUPER = 4;

    private TextView titleTextA, titleTextB, titleTextC, titleTextD;
    private TextView dayTabText, weekTabText, monthTabText, superTabText;
    private View dayTabLayout, weekTabLayout, monthTabLayout, superTabLayout;
    private View mainTab2, nowWeekLayout, weekBeforeLayout;
    private TextView beforeWeekText, nowWeekText;
    /**
     * Holds one of the TAB_* values. It stays 0 until createContentView sets TAB_DAY, and
     * updateTabStates leaves every period tab untouched while it is 0.
     */
    private int tabType = 0;
    private TextView rankTitleText;
    private ImageView kindSelectIcon;

    /**
     * The handle from the latest loadRankList. Callers cancel it, unless it has already stopped,
     * before a new one takes its place.
     */
    RankHandle rankDataLoader;
    ListImageLoader imageLoader = null;
    private View rootView;
    private ViewGroup superTabContainer;
    
    /**
     * The kind passed to newInstance. onCreate restores it from the arguments, and
     * createContentView copies it into rankKind.
     */
    private int rankType;

    /**
     * rankType is stored here and in the arguments Bundle, so it is restored if the system
     * recreates the fragment. It takes effect when the content view is built, where it becomes
     * rankKind.
     */
    public static RankingListLiveShowFragment newInstance(int rankType) {
    	RankingListLiveShowFragment rankingListLiveShowFragment = new RankingListLiveShowFragment();
    	rankingListLiveShowFragment.rankType = rankType;
        Bundle args = new Bundle();
        args.putInt("rankType", rankType);
        rankingListLiveShowFragment.setArguments(args);
        return rankingListLiveShowFragment;
    }

    @Override
    protected void onInitContent(Bundle bundle) {
        // createContentView ignores its second and third arguments, so passing nulls here is
        // harmless.
        setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object obj, List searchList) {
        rootView = inflater.inflate(R.layout.rank_list_main, null);
        rankTitleText = (TextView) rootView.findViewById(R.id.ranking_name);

        // The tab layouts, not their text views, receive the click listener, because onClick
        // matches only the *_lay ids.
        dayTabText = (TextView) rootView.findViewById(R.id.rank_list_tab_day);
        dayTabLayout = rootView.findViewById(R.id.rank_list_tab_day_lay);
        dayTabLayout.setOnClickListener(this);
        monthTabText = (TextView) rootView.findViewById(R.id.rank_list_tab_month);
        monthTabLayout = rootView.findViewById(R.id.rank_list_tab_month_lay);
        monthTabLayout.setOnClickListener(this);
        weekTabText = (TextView) rootView.findViewById(R.id.rank_list_tab_week);
        weekTabLayout = rootView.findViewById(R.id.rank_list_tab_week_lay);
        weekTabLayout.setOnClickListener(this);
        superTabText = (TextView) rootView.findViewById(R.id.rank_list_tab_super);
        superTabLayout = rootView.findViewById(R.id.rank_list_tab_super_lay);
        superTabLayout.setOnClickListener(this);
        // updateTitleText makes this container visible for kinds 1 to 4.
        superTabContainer = (ViewGroup) rootView.findViewById(R.id.rank_list_main_tab4);
        mainTab2 = rootView.findViewById(R.id.rank_list_main_tab2);
        nowWeekLayout = rootView.findViewById(R.id.rank_list_tab_now_week_lay);
        weekBeforeLayout = rootView.findViewById(R.id.rank_list_tab_week_before_lay);
        beforeWeekText = (TextView) rootView.findViewById(R.id.rank_list_tab_before_week);
        nowWeekText = (TextView) rootView.findViewById(R.id.rank_list_tab_now_week);
        mainTab2.setOnClickListener(this);
        nowWeekLayout.setOnClickListener(this);
        weekBeforeLayout.setOnClickListener(this);
        rankingGroup = (ViewGroup) rootView.findViewById(R.id.ranking_group);
        kindSelectIcon = (ImageView) rootView.findViewById(R.id.rank_kind_select);
        backLayout = (ViewGroup) rootView.findViewById(R.id.ranking_back_relative);
        kindSelectIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // Finds loadingView and tipView, which every show*State method uses; the null it returns
        // is not used.
        initLoadingView(rootView);
        // The default tab must be set before loadRankList, because the handle is created
        // from tabType and rankKind.
        tabType = TAB_DAY;
        rankKind = KIND_SINGER;
        // The popup covers the view from first build until rankObserver reports either a page or
        // an error, and both callbacks dismiss it.
        loadingPopup = new LoadingPopup(getActivity());
        loadingPopup.show(rootView);
        // The dialog reports the picked kind to RankKindListener.onSelect and is shown only from
        // showKindPopup.
        kindPopup = new BankDialog(MainActivity.getInstance(), new RankKindListener());
        kindPopup.setCanceledOnTouchOutside(true);
        // This runs after the KIND_SINGER default above, so the kind passed to newInstance is the
        // one that is shown. It must also come before loadRankList, which reads rankKind.
        rankKind = rankType;
        // Must run before loadRankList. showLoadingState dereferences recyclerView without a
        // null check.
        initRecyclerView();
        loadRankList();
        updateTitleText();
        updateTabStates();
        // Kept in contentView as well as returned to the caller.
        contentView = rootView;
        return rootView;
    }

    PullToRefreshBothEndRecyclerView recyclerView;
    KWRankAdapter rankAdapter;
    LinearLayoutManager layoutManager;
    PullToRefreshBothEndRecyclerView.OnRefreshListener2 pullDownListener;
    PullToRefreshBothEndRecyclerView.LoadMoreListener pullUpListener;

    private void initRecyclerView() {
        recyclerView = (PullToRefreshBothEndRecyclerView) rootView.findViewById(R.id.week_list_cont);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Neither listener requests new data; each only makes the adapter rebind the rows it
        // already holds.
        pullDownListener = new PullToRefreshBothEndRecyclerView.OnRefreshListener2() {
            @Override
            public void onRefresh() {
                rankAdapter.notifyDataSetChanged();
            }
        };
        pullUpListener = new PullToRefreshBothEndRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                rankAdapter.notifyDataSetChanged();
            }
        };
        rankAdapter = new KWRankAdapter(2, getActivity());
        rankAdapter.setOnItemClickListener(new PullToRefreshBothEndRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Positions are checked against the adapter's current items, since rankObserver
                // replaces that list whenever a page arrives.
                if (position < 0 || position >= rankAdapter.items.size()) return;

                // The emoji module is reset before any other check, so this happens even when the
                // row turns out to have no user.
                Modules.getEmojiModule().reset();
                RankUser user = (RankUser) rankAdapter.items.get(position);
                // A uid of 0 counts as no user: the click returns at once and the fragment stays
                // open.
                if (user == null || user.getUid() == 0) {
                    return;
                }
                // One LiveRoom is created lazily and reused; each click overwrites only its id.
                if(selectedRoom==null){
                	selectedRoom = new LiveRoom();
                }
                // Only the nickname test can be true here, since Long.toString and
                // Integer.toString always return a string. A null nickname therefore ends the
                // click before the id is set or the fragment closes.
                if(Long.toString(user.getRoomId())==null||user.getNickname()==null||Integer.toString(user.getUid())==null){
                	return;
                }
                selectedRoom.setId(user.getRoomId());
                RoomState roomState = Modules.getRoomModule().getCurrentRoomState();
                // Matches the current anchor id as a decimal string. For example, roomId 12345
                // gives "12345"; if the current anchor id is also "12345", the user sees the toast
                // and the room is not switched.
                if(roomState!=null&&StringUtils.isNotEmpty(roomState.getAnchorId())&&roomState.getAnchorId().equals(String.valueOf(selectedRoom.getId()))){
                    ToastUtil2.showToast("已经在当前直播间");
                }else{
                	// Taking a different room records the click stat, logs the enter event and
                	// then notifies the recommend-singer change with selectedRoom.
                	StatUtils.onTrack("liveroomPage647_click");
                	Modules.getRoomModule().logEnter("liveroomPage647_enter");
                	RoomNotifier.notifyRecommendSingerChanged(selectedRoom);
                }
                // Runs on both branches, so the ranking main fragment closes whether or not the
                // room changed.
                FragmentControl.getInstance().closeFragmentUp(RankMainLiveShowFrangment.class.getName());
            }
        });
        recyclerView.setAdapter(rankAdapter);
        // Pull gestures are turned off, so the refresh and load-more listeners above are not wired
        // to this view here.
        disablePullToRefresh(recyclerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before any view exists, so results can arrive for the first load started from
        // createContentView.
        ObserverManager.register(ObserverType.OBSERVER_RANK, rankObserver);
        imageLoader = new ListImageLoader(MainActivity.getInstance());
        themeEnabled = true;
        // Arguments survive recreation, so this restores the kind passed to newInstance; with no
        // key, the current rankType is kept.
        Bundle args = getArguments();
        if (args != null) {
            rankType = args.getInt("rankType", rankType);
        }
        // super.onCreate runs last, after rankType is restored.
        super.onCreate(savedInstanceState);
    }

    protected View loadingView;
    private View unusedView;
    private LoadingDialog2 unusedDialog;
    private LoadingPopup loadingPopup;

    protected ViewGroup rankingGroup;
    protected ViewGroup backLayout;
    private KwTipView tipView;

    private BankDialog kindPopup;

    /**
     * Only onPageListLoaded and onRangeChanged act; multi-list results are ignored.
     */
    ChatListenerAdapter rankObserver = new ChatListenerAdapter() {
        AdapterView.OnItemClickListener emptyItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        };

        @Override
        public void onPageListLoaded(boolean bRefresh, List<RankUser> lst, int nextPos, int total) {
            // The popup is dismissed before the list is checked, so it closes on empty results
            // too.
            if (loadingPopup != null) {
                loadingPopup.dismiss();
            }
            // An empty page leaves the adapter's previous items in place but hides the list behind
            // the empty tip.
            if (lst.size() == 0) {
                showEmptyState();
            } else {
                // The adapter learns the current kind before rebinding. The new page replaces the
                // old rows rather than appending to them, and bRefresh, nextPos and total are not
                // used.
                rankAdapter.onItemSelected(rankKind);
                rankAdapter.items.clear();
                rankAdapter.items.addAll(lst);
                rankAdapter.notifyDataSetChanged();
                showListState();
            }
        }

        @Override
        public void onRangeChanged(String error, int begin, int end) {
            if (loadingPopup != null) {
                loadingPopup.dismiss();
            }
            // A null error, or any string other than the three listed, changes no view, so the
            // loading view stays visible.
            if (error != null) {
                if (error.equals("nonet")) {
                    showNoNetworkState();
                } else if (error.equals("onlywifi")) {
                    showWifiOnlyState();
                } else if (error.equals("error")) {
                    showNetErrorState();
                }
            }
        }

        @Override
        public void onMultiListLoaded(boolean bRefresh, List<RankUser> lstA, List<RankUser> lstB,
                                      List<RankUser> lstC, List<RankUser> lstD, int total, int begin) {

        }
    };

    /**
     * Reads rankKind and tabType at call time, so callers set both before calling. The loading
     * view is shown first, and rankObserver ends it when a page or an error arrives.
     */
    public void loadRankList() {
        showLoadingState();
        rankDataLoader = Modules.getAccountModule().createHandle(rankKind, tabType);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.rank_list_tab_day_lay) {
            // Tapping the tab that is already selected skips the reload but still runs
            // updateTabStates.
            if (tabType != TAB_DAY) {
                tabType = TAB_DAY;
                // A handle that has not yet stopped is cancelled before loadRankList replaces
                // rankDataLoader.
                if (rankDataLoader != null && !rankDataLoader.isStopped()) {
                    rankDataLoader.cancel();
                }
                this.loadRankList();

            }
            updateTabStates();
        } else if (vId == R.id.rank_list_tab_week_lay) {
            if (tabType != TAB_WEEK) {
                tabType = TAB_WEEK;
                if (rankDataLoader != null && !rankDataLoader.isStopped()) {
                    rankDataLoader.cancel();
                }
                this.loadRankList();
            }
            updateTabStates();
        } else if (vId == R.id.rank_list_tab_month_lay) {

            if (tabType != TAB_MONTH) {
                tabType = TAB_MONTH;
                if (rankDataLoader != null && !rankDataLoader.isStopped()) {
                    rankDataLoader.cancel();
                }
                this.loadRankList();
            }
            updateTabStates();
        } else if (vId == R.id.rank_list_tab_super_lay) {

            if (tabType != TAB_SUPER) {
                tabType = TAB_SUPER;
                if (rankDataLoader != null && !rankDataLoader.isStopped()) {
                    rankDataLoader.cancel();
                }
                this.loadRankList();
            }
            updateTabStates();
        } else if (vId == R.id.rank_kind_select) {
            showKindPopup(v);
        } else if (vId == R.id.ranking_back_relative) {
            FragmentControl.getInstance().closeFragment();
        } else if (vId == R.id.rank_list_tab_now_week_lay) {
            // Unlike the period tabs, this branch reloads even if rankKind is already KIND_FAN,
            // and it shows the loading popup again.
            if (loadingPopup != null) {
                loadingPopup.show(rootView);
            }
            rankKind = KIND_FAN;
            if (rankDataLoader != null && !rankDataLoader.isStopped()) {
                rankDataLoader.cancel();
            }
            loadRankList();
            updateTabStates();
        } else if (vId == R.id.rank_list_tab_week_before_lay) {
            if (loadingPopup != null) {
                loadingPopup.show(rootView);
            }
            // The week-before kind is loaded with the current tabType.
            rankKind = KIND_WEEK_BEFORE;
            loadRankList();
            updateTabStates();
        }
    }

    /**
     * The week pair changes only for KIND_FAN and KIND_WEEK_BEFORE; for other kinds it keeps its
     * last look. For a valid tabType exactly one period tab ends up selected and bold.
     */
    public void updateTabStates() {
        if (rankKind == KIND_FAN) {
            nowWeekLayout.setSelected(true);
            weekBeforeLayout.setSelected(false);
            nowWeekText.getPaint().setFakeBoldText(true);
            beforeWeekText.getPaint().setFakeBoldText(false);
        } else if (rankKind == KIND_WEEK_BEFORE) {
            weekBeforeLayout.setSelected(true);
            nowWeekLayout.setSelected(false);
            nowWeekText.getPaint().setFakeBoldText(false);
            beforeWeekText.getPaint().setFakeBoldText(true);
        }

        if (tabType == TAB_DAY) {
            dayTabLayout.setSelected(true);
            weekTabLayout.setSelected(false);
            monthTabLayout.setSelected(false);
            superTabLayout.setSelected(false);
            dayTabText.getPaint().setFakeBoldText(true);
            weekTabText.getPaint().setFakeBoldText(false);
            monthTabText.getPaint().setFakeBoldText(false);
            superTabText.getPaint().setFakeBoldText(false);
        } else if (tabType == TAB_WEEK) {
            dayTabLayout.setSelected(false);
            weekTabLayout.setSelected(true);
            monthTabLayout.setSelected(false);
            superTabLayout.setSelected(false);
            dayTabText.getPaint().setFakeBoldText(false);
            weekTabText.getPaint().setFakeBoldText(true);
            monthTabText.getPaint().setFakeBoldText(false);
            superTabText.getPaint().setFakeBoldText(false);
        } else if (tabType == TAB_MONTH) {
            dayTabLayout.setSelected(false);
            weekTabLayout.setSelected(false);
            monthTabLayout.setSelected(true);
            superTabLayout.setSelected(false);
            dayTabText.getPaint().setFakeBoldText(false);
            weekTabText.getPaint().setFakeBoldText(false);
            monthTabText.getPaint().setFakeBoldText(true);
            superTabText.getPaint().setFakeBoldText(false);
        } else if (tabType == TAB_SUPER) {
            dayTabLayout.setSelected(false);
            weekTabLayout.setSelected(false);
            monthTabLayout.setSelected(false);
            superTabLayout.setSelected(true);
            dayTabText.getPaint().setFakeBoldText(false);
            weekTabText.getPaint().setFakeBoldText(false);
            monthTabText.getPaint().setFakeBoldText(false);
            superTabText.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Sets the title from the static rankKind. KIND_WEEK_BEFORE, KIND_EXTRA or any other value
     * leave both the title and the super tab container as they were.
     */
    private void updateTitleText() {
        switch (RankingListLiveShowFragment.rankKind) {
            case RankingListLiveShowFragment.KIND_SINGER:
                rankTitleText.setText("歌手榜");
                superTabContainer.setVisibility(View.VISIBLE);
                break;
            case RankingListLiveShowFragment.KIND_RICH:
                rankTitleText.setText("富豪榜");
                superTabContainer.setVisibility(View.VISIBLE);
                break;
            case RankingListLiveShowFragment.KIND_REQUEST:
                rankTitleText.setText("点歌榜");
                superTabContainer.setVisibility(View.VISIBLE);
                break;
            case RankingListLiveShowFragment.KIND_FAN:
                rankTitleText.setText("粉丝榜");
                superTabContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The clicked view is not used; the dialog itself is shown.
     */
    private void showKindPopup(View v) {
        kindPopup.show();
    }

    /**
     * Picking the current kind again does nothing. A new kind shows the popup, updates the title,
     * cancels the running handle and reloads with the current tabType.
     */
    private class RankKindListener implements BankDialog.OnBankSelectListener {
        @Override
        public void onSelect(int kind) {
            if (rankKind != kind) {
                if (loadingPopup != null) {
                    loadingPopup.show(rootView);
                }
                rankKind = kind;
                updateTitleText();
                if (rankDataLoader != null && !rankDataLoader.isStopped()) {
                    rankDataLoader.cancel();
                }
                loadRankList();
            }
        }

    }

    /**
     * The observer is unregistered so this fragment stops receiving rank results.
     */
    @Override
    public void onDestroy() {
        ObserverManager.unregister(ObserverType.OBSERVER_RANK, rankObserver);

        // imageLoader was created in onCreate, so it is never null here.
        imageLoader.destroy();

        // rankKind is static and outlives this instance, so it is reset for the next fragment.
        rankKind = KIND_SINGER;
        super.onDestroy();

    }

    /**
     * The tip view's top button, such as retry on a network error, reloads with the current kind
     * and tab. It neither cancels the old handle nor shows the popup.
     */
    @Override
    public void onTopButtonClick(View view) {
        this.loadRankList();
    }

    /**
     * The bottom button does nothing here.
     */
    @Override
    public void onBottomButtonClick(View view) {

    }

    /**
     * Created by the first valid row click and reused on later ones.
     */
    private LiveRoom selectedRoom = null;

    /**
     * loadingView is null-checked, but tipView is dereferenced without a check, so the layout must
     * contain kw_tip_view. The spinner is set to the indeterminate kwjx_loading drawable.
     */
    public View initLoadingView(View rootView) {
        loadingView = rootView.findViewById(R.id.quku_loading);
        tipView = (KwTipView) rootView.findViewById(R.id.kw_tip_view);
        tipView.setOnButtonClickListener(this);
        if (loadingView != null) {
            ProgressBar dayProBar = (ProgressBar) rootView.findViewById(R.id.player_loading);
            dayProBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.kwjx_loading));
            dayProBar.setIndeterminate(true);
        }

        return null;
    }

    /**
     * Every show*State method checks tipView and loadingView for null but not recyclerView, so
     * initRecyclerView must run before any of them.
     */
    public void showLoadingState() {
    	if(tipView!=null){
    		tipView.hide();
    	}
    	if(loadingView!=null){
    		loadingView.setVisibility(View.VISIBLE);
    	}
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Shows the net-error tip with a retry button, whose click reaches onTopButtonClick.
     */
    public void showNetErrorState() {
    	if(tipView!=null){
    		tipView.showTip(R.drawable.net_unavailable, R.string.net_error, -1,
    				R.string.retry_text, -1);
    	}
        if(loadingView!=null){
        	loadingView.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Hides the tip, loading and list views alike.
     */
    public void hideStateViews() {
    	if(tipView!=null){
    		tipView.hide();
    	}
        if(loadingView!=null){
        	loadingView.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Sets the empty image and text one by one instead of calling showTip.
     */
    public void showEmptyState() {
    	if(tipView!=null){
    		tipView.setTipImage(R.drawable.kwjx_list_empty);
    		tipView.setTopTextTip(R.string.kwjx_list_empty);
    	}
        if(loadingView!=null){
        	loadingView.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Shows the no-network tip with buttons to set up the connection and jump to local content.
     */
    public void showNoNetworkState() {
    	if(tipView!=null){
    		tipView.showTip(R.drawable.net_unavailable, R.string.net_unavailable, -1,
    				R.string.set_net_connection, R.string.jump_to_local);
    	}

        if(loadingView!=null){
        	loadingView.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Changes only the image, text and top button of the tip view; the bottom button is not
     * touched.
     */
    public void showWifiOnlyState() {
    	if(tipView!=null){
    		tipView.setTipImage(R.drawable.net_unavailable);
    		tipView.setTopTextTip(R.string.list_onlywifi);
    		tipView.setTopButtonText(R.string.set_net_connection);
    	}

        if(loadingView!=null){
        	loadingView.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * The only state that makes the list visible; every other state hides it.
     */
    public void showListState() {
    	if(tipView!=null){
    		tipView.hide();
    	}

        if(loadingView!=null){
        	loadingView.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

}
