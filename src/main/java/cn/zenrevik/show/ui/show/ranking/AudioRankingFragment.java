/*
 * Shows a ranking split into day, week and month tabs, each backed by its own AudioRankingAdapter.
 * Creating the content view builds the three adapters, sets the title from rankType, fills the tab
 * host, selects the day tab and then requests all three periods; if user data must be refreshed
 * first, the requests are sent from onMapLoaded instead. rankObserver routes each returned list to
 * the adapter for its period, while roomObserver and userInfoObserver only refresh adapters and
 * show toasts. setRankType and setShowRankFlag take effect only if called before the view is
 * created, since both are read there. Observers are added in onAttach and removed in onDestroy.
 */
package cn.zenrevik.show.ui.show.ranking;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.rank.RankUser;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.ChatListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.show.adapter.AudioRankingAdapter;
import cn.zenrevik.show.ui.user.myinfo.anchor.StickyNavHost;
import cn.zenrevik.show.ui.user.myinfo.anchor.TrueVoiceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioRankingFragment extends BaseFragment implements StickyNavHost.TabItemClickListener {

    private View rootLayout = null;
    ListView listView = null;
    AudioRankingAdapter dayAdapter = null;
    AudioRankingAdapter weekAdapter = null;
    AudioRankingAdapter monthAdapter = null;

    /**
     * One title array shared by all three tab configs.
     */
    private String[] tabTitles = {"日榜", "周榜", "月榜"};


    private static final int TYPE_NONE = 0;
    /**
     * TYPE_DAY, TYPE_WEEK and TYPE_MONTH serve as navItems keys, as the period argument to
     * requestRankList and as the time value the callbacks compare against.
     */
    private static final int TYPE_DAY = 1;
    private static final int TYPE_WEEK = 2;
    public static final int TYPE_MONTH = 3;
    private static final int TAB_COUNT = 3;
    private static final int MAX_ITEMS = 6;

    private StickyNavHost navHost;
    private SparseArray<TrueVoiceConfig> navItems;
    private TrueVoiceConfig currentItem;

    /**
     * Value 1 gives the 魅力榜 title and 2 gives 守护榜; any other value leaves the title empty. It is
     * also forwarded to requestRankList and to each adapter's setData.
     */
    private int rankType = TYPE_DAY;

    /**
     * Read only when the adapters are created, so changing it afterwards has no effect on existing
     * adapters.
     */
    private boolean showRankFlag = false;


    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setShowRankFlag(boolean flag){
        showRankFlag = flag;
    }

    public static AudioRankingFragment newInstance() {
        AudioRankingFragment fragment = new AudioRankingFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        View contentView = createContentView(getLayoutInflater(), null, null);
        setContentView(contentView);
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable Object param, @Nullable List params) {
        rootLayout = inflater.inflate(R.layout.kwjx_audio_ranking, null, false);


        listView = rootLayout.findViewById(R.id.list_view);

        // The adapters must exist before setupNavHost, because each TrueVoiceConfig captures its
        // adapter at construction.
        dayAdapter = new AudioRankingAdapter(getActivity());
        dayAdapter.setUseAudioPlayer(showRankFlag);
        weekAdapter = new AudioRankingAdapter(getActivity());
        weekAdapter.setUseAudioPlayer(showRankFlag);
        monthAdapter = new AudioRankingAdapter(getActivity());
        monthAdapter.setUseAudioPlayer(showRankFlag);

        // rankType is read here, so setRankType has to be called before the content view is built.
        setupTitleBar();

        setupNavHost();

        loadRankData();

        contentView = rootLayout;
        return rootLayout;
    }


    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    public void setupNavHost() {
        navHost = rootLayout.findViewById(R.id.sticky_nav_layout);
        navHost.setLayoutId(R.layout.kwjx_audio_rank_tabe);
        navHost.setShowTopLine(false);
        navHost.setTabItemClickListener(this);

        // Keyed by the type constants 1 to 3, not by tab position; TAB_COUNT is only the initial
        // capacity.
        navItems = new SparseArray<>(TAB_COUNT);

        navItems.put(TYPE_DAY, new TrueVoiceConfig(TYPE_DAY, dayAdapter, tabTitles));
        navItems.put(TYPE_WEEK, new TrueVoiceConfig(TYPE_WEEK, weekAdapter, tabTitles));
        navItems.put(TYPE_MONTH, new TrueVoiceConfig(TYPE_MONTH, monthAdapter, tabTitles));

        // The array is indexed 0 to 2 while the keys are 1 to 3; this order fixes the tab order as
        // day, week, month.
        TrueVoiceConfig[] config = new TrueVoiceConfig[navItems.size()];
        config[0] = navItems.get(TYPE_DAY);
        config[1] = navItems.get(TYPE_WEEK);
        config[2] = navItems.get(TYPE_MONTH);
        navHost.setNavItems(config);

        // Selecting the day tab here also puts dayAdapter on listView, which is why listView is
        // looked up before this method runs.
        onTabSelected(TYPE_DAY);
    }


    @Override
    public void onDestroy() {
        ObserverManager.removeObserver(ObserverType.OBSERVER_RANK, rankObserver);
        ObserverManager.removeObserver(ObserverType.OBSERVER_ROOM, roomObserver);
        ObserverManager.removeObserver(ObserverType.OBSERVER_USERINFO, userInfoObserver);

        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        themeEnabled = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {


        super.onAttach(context);

        ObserverManager.addObserver(ObserverType.OBSERVER_RANK, rankObserver);
        ObserverManager.addObserver(ObserverType.OBSERVER_ROOM, roomObserver);
        ObserverManager.addObserver(ObserverType.OBSERVER_USERINFO, userInfoObserver);

    }

    private void loadRankData() {

        onTabChanged(0);
        // If user data must be refreshed first, the rank requests are put off until
        // onMapLoaded fires, and that callback then sends all three.
        if (!Modules.getLiveModule().needsUserRefresh()) {

            // The second argument selects the period, and rankObserver.onPageLoaded receives the
            // same value back as time to pick the adapter.
            Modules.getAccountModule().requestRankList(rankType, TYPE_DAY);
            Modules.getAccountModule().requestRankList(rankType, TYPE_WEEK);
            Modules.getAccountModule().requestRankList(rankType, TYPE_MONTH);
        } else {
            // The rank requests are not sent on this path; onMapLoaded sends them once the refresh
            // answers.
            Modules.getLiveModule().refreshUserData();
        }

    }

    /**
     * set up the navigation bar
     */
    private void setupTitleBar() {

        String titlestr = "";
        switch (rankType) {
            case 1:
                titlestr = "魅力榜";
                break;
            case 2:
                titlestr = "守护榜";
                break;
        }

        ((KwTitleBar) rootLayout.findViewById(R.id.lay_header))
            .setMainTitle(titlestr)
            .setBackClickListener(new KwTitleBar.OnBackClickListener() {
                @Override
                public void onBackClick() {
                    FragmentControl.getInstance().closeFragment();
                }
            });

    }

    void onTabChanged(int position) {

    }

    @Override
    public void onTabSelected(int type) {
        // type is a navItems key, one of TYPE_DAY, TYPE_WEEK or TYPE_MONTH, not a tab index.
        this.currentItem = navItems.get(type);
        navHost.setSelectedType(type);

        TrueVoiceConfig.setDefaultMode(this.currentItem.type);
        // Swapping the adapter switches the visible ranking without reloading; each adapter keeps
        // its own data.
        listView.setAdapter(this.currentItem.adapter);
    }


    View.OnClickListener headerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.lay_header) {
                FragmentControl.getInstance().closeFragment();
            }

        }
    };


    /**
     * Each period's result updates only its own adapter, so answers can arrive in any order; a
     * time value other than 1, 2 or 3 changes nothing.
     */
    ChatListenerAdapter rankObserver = new ChatListenerAdapter() {
        @Override
        public void onPageLoaded(boolean suc, ArrayList<RankUser> rankUsers, int time) {
            if (suc) {
                if (rankUsers != null && rankUsers.size() > 0) {

                    if (time == TYPE_DAY) {// 日榜
                        dayAdapter.setData(time, rankUsers, rankType);
                        dayAdapter.notifyDataSetChanged();
                    }
                    if (time == TYPE_WEEK) {// 周榜
                        weekAdapter.setData(time, rankUsers, rankType);
                        weekAdapter.notifyDataSetChanged();
                    }
                    if (time == TYPE_MONTH) {// 月榜
                        monthAdapter.setData(time, rankUsers, rankType);
                        monthAdapter.notifyDataSetChanged();

                    }
                } else {
                    // On an empty result the adapter keeps whatever data it already had.
                    ToastUtil2.showToast("暂无数据");
                }

            } else {
                ToastUtil2.showToast("请求失败");
            }
        }

    };

    ImageListenerAdapter roomObserver = new ImageListenerAdapter() {

        @Override
        public void onRoomStatusChanged(ResultCode resultcode, String msg, int userid, int flag, int time, String ex) {
            if (resultcode == ResultCode.SUCCESS) {
                if (userid == 1) {// 1 表示关注

                    // Only the adapter for the given period is refreshed, and the toast appears
                    // only if time matches one of the three periods.
                    if (time == TYPE_DAY) {// 日榜
                        dayAdapter.notifyDataSetChanged();
                        ToastUtil2.showToast("关注成功!");
                    } else if (time == TYPE_WEEK) {// 周榜
                        weekAdapter.notifyDataSetChanged();
                        ToastUtil2.showToast("关注成功!");
                    } else if (time == TYPE_MONTH) {// 月榜
                        monthAdapter.notifyDataSetChanged();
                        ToastUtil2.showToast("关注成功!");
                    }

                    // The event is passed on even when time matched no adapter.
                    RoomNotifier.notifyRoomTextEvent(ResultCode.SUCCESS, msg, userid, null);
                } else if (userid == 2) {// 2 表示取消关注

                    if (time == TYPE_DAY) {// 日榜
                        dayAdapter.notifyDataSetChanged();
                        ToastUtil2.showToast("取消关注成功!");
                    } else if (time == TYPE_WEEK) {// 周榜
                        weekAdapter.notifyDataSetChanged();
                        ToastUtil2.showToast("取消关注成功!");
                    } else if (time == TYPE_MONTH) {// 月榜
                        monthAdapter.notifyDataSetChanged();
                        ToastUtil2.showToast("取消关注成功!");
                    }

                    RoomNotifier.notifyRoomTextEvent(ResultCode.SUCCESS, msg, userid, null);
                }
            } else {
                ToastUtil2.showToast("关注失败");
            }
        }

        @Override
        public void onRoomTagChanged(ResultCode resultCode, String msg, int type, String ext) {
            // Both branches behave the same: on success with a non-empty msg, all three adapters
            // are refreshed, whatever type and ext hold.
            if (resultCode == ResultCode.SUCCESS) {
                if (ext == null && type == 1) {
                    if (StringUtils.isNotEmpty(msg)) {
                        dayAdapter.notifyDataSetChanged();
                        weekAdapter.notifyDataSetChanged();
                        monthAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (StringUtils.isNotEmpty(msg)) {
                        dayAdapter.notifyDataSetChanged();
                        weekAdapter.notifyDataSetChanged();
                        monthAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };


    ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {

        @Override
        public void onUserLoaded(boolean suc, UserInfo2 info) {
            if (suc) {
                // The observer is registered in onAttach, before createContentView builds the
                // adapters, so an early callback finds them null.
                if (dayAdapter != null && weekAdapter != null && monthAdapter != null) {
                    dayAdapter.notifyDataSetChanged();
                    weekAdapter.notifyDataSetChanged();
                    monthAdapter.notifyDataSetChanged();
                }

            }

        }

        @Override
        public void onMapLoaded(boolean suc, HashMap<String, String> updateData, String lastError) {
            // The requests are sent whether or not suc is true, so a failed refresh still loads
            // the rankings.
            Modules.getAccountModule().requestRankList(rankType, TYPE_DAY);

            Modules.getAccountModule().requestRankList(rankType, TYPE_WEEK);

            Modules.getAccountModule().requestRankList(rankType, TYPE_MONTH);


        }

    };

}
