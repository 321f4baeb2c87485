/*
 * Shows the singer-role rank in a pull-to-refresh list. Requests go to the room module's
 * requestRoleRank with the SINGER role, and the answer comes back through dataListener, which is
 * attached to the room observer in onViewCreated and detached in onDestroyView. A request is sent
 * on the first resume after the view is created, when the fragment is unhidden, on pull-to-refresh
 * and from the retry button. The listener refills the shared items list, refreshList binds the
 * adapter lazily, and showState switches among the list, the retry panel and the empty layout.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.room.adapter.FansListAdapter;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.ArrayList;

/**
 * 家族
 */
public class FamilySingerRankFragment extends Fragment {
    private final String TAG = FamilySingerRankFragment.class.getSimpleName();
    /**
     * Last value given to setUserVisibleHint; reportPage notifies RoomNotifier only while it is
     * true.
     */
    private boolean userVisible;
    /**
     * User passed to the rank notifier by reportPage; showState sets it to null before reporting
     * an error or empty result.
     */
    private LiveUserInfo currentUser;
    private View rootView = null;
    private PullToRefreshListView listView = null;
    private View errorContentView = null;
    private TextView errorView;
    private TextView loadContentText;
    private FansListAdapter adapter = null;
    private LinearLayout emptyLayout;
    /**
     * Last state given to showState; refreshList reads it so that it only switches to SUCCESS from
     * LOADING.
     */
    private LoadState state = LoadState.LOADING;
    /**
     * One list instance shared with the adapter: the listener clears and refills it in place, so
     * the adapter built over it in refreshList sees each new answer.
     */
    private ArrayList<LiveUserInfo> items = new ArrayList<LiveUserInfo>();

    /**
     * Set after the first request in loadIfNeeded and cleared in onDestroyView, so each new view
     * sends one request on its first resume.
     */
    boolean loaded = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Requests again each time the fragment is shown, without the LOADING state, so existing
        // rows stay visible until the answer replaces them.
        if (!hidden) {
            Modules.getRoomModule().requestRoleRank(RoomEnums.UserRole.SINGER);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        this.userVisible = visible;
        reportPage();
    }

    private void reportPage() {
        if (userVisible) {
            RoomNotifier.notifyFansContributionRankLoaded(currentUser, getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfNeeded();
    }


    /**
     * Called from onResume; later resumes in the same view lifetime send nothing, leaving reloads
     * to unhiding, pull-to-refresh and retry.
     */
    void loadIfNeeded() {
        if (loaded) {
            return;
        }
        showState(LoadState.LOADING);
        Modules.getRoomModule().requestRoleRank(RoomEnums.UserRole.SINGER);
        loaded = true;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in onViewCreated; the listener touches listView and the state
        // views, which belong to the view being destroyed.
        ObserverManager.detach(ObserverType.OBSERVER_ROOM, this.dataListener);
        // Dropping the adapter makes refreshList build a new one bound to the next view's list.
        adapter = null;
        loaded = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ObserverManager.attach(ObserverType.OBSERVER_ROOM, this.dataListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.kwjx_family_liveroom_fans_tab, container, false);
        listView = ((PullToRefreshListView) rootView.findViewById(R.id.content_list));
        listView.initRefreshMode();
        listView.getHeaderLayout().setTextColor(getActivity().getResources().getColor(android.R.color.white));
        // The load_content text is the list's empty view, shown while the adapter has no rows.
        listView.setEmptyView(rootView.findViewById(R.id.load_content));
        ListView refreshableView = (ListView) listView.getRefreshableView();
        refreshableView.setOnItemClickListener(itemClickListener);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(int refreshType) {
                Modules.getRoomModule().requestRoleRank(RoomEnums.UserRole.SINGER);

            }
        });
        errorContentView = rootView.findViewById(R.id.online_error_content);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.non_content);
        errorView = (TextView) rootView.findViewById(R.id.error_content);
        loadContentText = (TextView) rootView.findViewById(R.id.load_content);
        rootView.findViewById(R.id.online_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without network only a toast is shown and the current state is kept.
                if (!NetworkStateUtil.isConnected()) {
                    String nonetwork_hint_text = MainActivity.getInstance().getResources()
                            .getString(R.string.network_no_available);
                    ToastUtil2.showToast(nonetwork_hint_text);
                    return;
                }
                showState(LoadState.LOADING);
                Modules.getRoomModule().requestRoleRank(RoomEnums.UserRole.SINGER);
            }
        });
        return rootView;

    }

    /**
     * Rows with id "-1" do nothing; any other row closes the current fragment through
     * FragmentControl and then opens that user's personal page.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            LiveUserInfo item = (LiveUserInfo) adapterView.getAdapter().getItem(i);
            // 只能是-1作为ID
            if ("-1".equals(item.getId()))
                return;
            FragmentControl.getInstance().closeFragment();
            JumpUtils.jumpToPersonalPage(item);
        }
    };

    ImageListenerAdapter dataListener = new ImageListenerAdapter() {
        @Override
        public void onSeatGiftsUpdated(RoomEnums.ResultCode result, RoomEnums.UserRole role, ArrayList<LiveUserInfo> s) {
            // Answers for other roles on the shared room observer are ignored; for singer answers
            // the pull header stops whether the request succeeded or not.
            if (RoomEnums.UserRole.SINGER == role) {
                listView.onRefreshComplete();
                if (result == RoomEnums.ResultCode.SUCCESS) {
                    // A successful answer replaces the rows: items is cleared first, so a null or
                    // empty answer leaves it empty and shows DATA_ERROR even if rows were shown
                    // before. For example, 10 shown rows followed by an empty answer end with 0
                    // items and the list hidden.
                    if (items != null)
                        items.clear();
                    if (s != null && s.size() > 0) {
                        items.addAll(s);
                    }
                    if (items == null || items.size() <= 0) {
                        showState(LoadState.DATA_ERROR);
                    } else {
                        // refreshList binds and notifies the adapter before SUCCESS hides the
                        // retry panel and empty layout.
                        refreshList();
                        showState(LoadState.SUCCESS);
                    }

                } else {
                    showState(LoadState.DATA_ERROR);
                }
            }

        }


    };

    /**
     * Builds the adapter once per view over the shared items list, reports the page, leaves
     * LOADING if still there, then hands items to the adapter and redraws it.
     */
    void refreshList() {
        if (adapter == null) {
            ListImageLoader imageHelper = new ListImageLoader(
                    getActivity());
            adapter = new FansListAdapter(items, getActivity(), imageHelper);
            listView.setAdapter(adapter);
        }

        UserInfo2 userInfo2 = Modules.getLiveModule().getCurrentUser();
        if (userInfo2 != null) {
            for (LiveUserInfo item : items) {
                if (userInfo2.getDisplayName().equals(item.getId())) {
                    break;
                }

            }
        }

        reportPage();
        if (state == LoadState.LOADING) {
            showState(LoadState.SUCCESS);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

    }

    enum LoadState {
        /**
         * 加载中
         */
        LOADING,
        /**
         * 加载失败
         */
        ERROR,
        /**
         * 没有数据
         */
        DATA_ERROR,
        /**
         * 加载成功
         */
        SUCCESS
    }

    /**
     * Each call first shows the retry panel and list and hides the error text, then hides views
     * per state. emptyLayout and loadContentText are set only by DATA_ERROR and SUCCESS, so
     * LOADING and ERROR keep what the previous state left for them.
     */
    void showState(LoadState loadState) {
        this.state = loadState;
        errorContentView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        switch (loadState) {
            case LOADING:
                errorContentView.setVisibility(View.GONE);
                break;
            case ERROR:
                // ERROR keeps the retry panel and hides the list, reporting with a null user.
                currentUser = null;
                reportPage();
                listView.setVisibility(View.GONE);
                break;
            case DATA_ERROR:
                // DATA_ERROR hides the list and retry panel and shows the error text and empty
                // layout, reporting with a null user.
                currentUser = null;
                reportPage();
                errorContentView.setVisibility(View.GONE);
                loadContentText.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                errorContentView.setVisibility(View.GONE);
                loadContentText.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                break;
        }
    }


}
