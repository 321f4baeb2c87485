/*
 * Shows the fans ranking of the room as a pull-to-refresh list. It requests the FANS user rank
 * from the room module on the first resume of each view, whenever the page is unhidden, on a pull,
 * and on the retry button. dataObserver's onSeatGiftsUpdated callback handles only FANS results:
 * it refills the fans list and calls setState to switch between the list, the error view and the
 * empty message. Observer registration follows the view's lifetime, and destroying the view also
 * drops the adapter and the load guard, so a rebuilt view loads from scratch. Tapping a row closes
 * the panel and opens that user's personal page.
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
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.room.adapter.FansListAdapter;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.ArrayList;

public class FamilyFansRankFragment extends Fragment {
    private final String tag = "FamilyFansRankFragment";
    private View rootView = null;
    private PullToRefreshListView listView = null;
    private View errorContentView = null;
	private LinearLayout nonContentLayout;
    private TextView errorContentTv, loadContentTv;
    private FansListAdapter adapter = null;
    private ViewState state = ViewState.LOADING;
    /**
     * Single list instance handed to the adapter. It is cleared and refilled in place on each FANS
     * result and never reassigned.
     */
    private ArrayList<LiveUserInfo> fans = new ArrayList<LiveUserInfo>();
    /**
     * Set from setUserVisibleHint. reportVisibility only notifies while this is true.
     */
    private boolean visibleToUser;
	/**
	 * In the code shown this is only ever cleared, so reportVisibility passes null.
	 */
	private LiveUserInfo currentFan;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// show() from the parent's tab switch triggers this and re-requests. The first display
		// comes from add(), which does not call this method, so the first request comes from
		// onResume.
		if (!hidden) {
			Modules.getRoomModule().requestUserRank(RoomEnums.UserRole.FANS);
		}
	}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        visibleToUser = isVisibleToUser;
        // Reports at once, so a page becoming visible sends a notification.
        reportVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Guards the first load so onResume fires the request only once per created view.
     */
    boolean dataRequested = false;


    /**
     * dataRequested is reset in onDestroyView, so a recreated view runs this request once more.
     */
    void loadData() {
        if (dataRequested) {
            return;
        }
        // LOADING hides the error container; the list's empty view, the load text, stays in view
        // until rows arrive.
        setState(ViewState.LOADING);
		Modules.getRoomModule().requestUserRank(RoomEnums.UserRole.FANS);

        dataRequested = true;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ObserverManager.unregister(ObserverType.OBSERVER_ROOM, dataObserver);
        // The old adapter was bound to the destroyed list view, so clearing it makes showFans
        // build and attach a new one to the next view.
        adapter = null;
        dataRequested = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once onCreateView has bound the views that the callback uses.
        ObserverManager.register(ObserverType.OBSERVER_ROOM, dataObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.kwjx_family_liveroom_fans_tab, container, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.content_list);
        listView.initRefreshMode();
        // The load_content text stands in for the list while it has no rows.
        listView.setEmptyView(rootView.findViewById(R.id.load_content));
        listView.getHeaderLayout().setTextColor(getActivity().getResources().getColor(android.R.color.white));
        ((ListView) listView.getRefreshableView()).setOnItemClickListener(itemClickListener);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(int headerOrFooter) {
				// Only re-requests. The observer ends the refresh animation when the result comes
				// back.
				Modules.getRoomModule().requestUserRank(RoomEnums.UserRole.FANS);
            }
        });

        errorContentView = rootView.findViewById(R.id.online_error_content);
		nonContentLayout = (LinearLayout) rootView.findViewById(R.id.non_content);
		errorContentTv = (TextView) rootView.findViewById(R.id.error_content);
        loadContentTv = (TextView) rootView.findViewById(R.id.load_content);

        // 实现错误重新加载逻辑
        rootView.findViewById(R.id.online_error_refresh).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // When offline, only a toast is shown and the state stays. When online,
                        // the loading state is shown and the FANS rank is requested again.
                        if (!NetworkStateUtil.isConnected()) {
                            ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(R.string.network_no_available));
                        } else {
                            setState(ViewState.LOADING);
							Modules.getRoomModule().requestUserRank(RoomEnums.UserRole.FANS);
                        }
                    }
                });
        return rootView;
    }


    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LiveUserInfo info = (LiveUserInfo) parent.getAdapter().getItem(position);
            // A row whose id is "-1" ignores the tap.
            if ("-1".equals(info.getId())) {
                return;
            }
            // The panel is closed before moving to the personal page.
            FragmentControl.getInstance().closeFragment();
            JumpUtils.jumpToPersonalPage(info);
        }
    };

    ImageListenerAdapter dataObserver = new ImageListenerAdapter() {


        @Override
        public void onSeatGiftsUpdated(RoomEnums.ResultCode result, RoomEnums.UserRole role, ArrayList<LiveUserInfo> userList) {
            // The same callback carries ranks for other roles. Those are ignored completely,
            // including the refresh animation.
            if (role == RoomEnums.UserRole.FANS) {


                // Ends the pull animation for any FANS result, success or not.
                listView.onRefreshComplete();
                if (result == RoomEnums.ResultCode.SUCCESS) {
                    if (fans != null) {
                        fans.clear();
                    }
                    if (userList != null && userList.size() > 0) {
                        fans.addAll(userList);
                    }


                    // An empty success is treated like a failure. For example, SUCCESS with a
                    // zero-size userList leaves fans empty and shows the empty message. ERROR is
                    // never set here.
                    if (fans == null || fans.size() <= 0) {
                        setState(ViewState.DATA_ERROR);
                    } else {
                        // The rows are filled first, then setState(SUCCESS) hides the loading,
                        // error and empty views.
                        showFans();
                        setState(ViewState.SUCCESS);
                    }


                } else {
                    setState(ViewState.DATA_ERROR);
                }
            }
        }
    };


    void showFans() {

        // Created on the first non-empty result after each view creation, around the shared fans
        // list.
        if (adapter == null) {
            ListImageLoader imageLoader = new ListImageLoader(getActivity());
            adapter = new FansListAdapter(fans, getActivity(), imageLoader);
            listView.setAdapter(adapter);
        }

        UserInfo2 ui = Modules.getLiveModule().getCurrentUser();
        if (ui != null) {
            for (LiveUserInfo info : fans) {
                if (ui.getDisplayName().equals(info.getId())) {
                    break;
                }
            }
        }

        // Runs before the state update, so a visible page notifies once per result.
        reportVisibility();

        // The callback applies SUCCESS right after anyway; this covers a call made while still
        // loading.
        if (state == ViewState.LOADING) {
            setState(ViewState.SUCCESS);
        }
        adapter.setItems(fans);
    }

    /**
     * Every call first resets a base layout: error container and list visible, error text hidden.
     * Each case then adjusts from there. LOADING does not touch nonContentLayout or loadContentTv,
     * so it keeps what an earlier DATA_ERROR or SUCCESS left in those two views.
     */
    void setState(ViewState target) {
        state = target;

        errorContentView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        errorContentTv.setVisibility(View.GONE);
        switch (state) {
            case LOADING:
                errorContentView.setVisibility(View.GONE);
                break;
            // Keeps the error container with its retry button and hides the list.
            case ERROR:
				currentFan = null;
				reportVisibility();
                listView.setVisibility(View.GONE);
                break;
            // Hides the list and the load text, and shows the empty block with its error text.
            case DATA_ERROR:
				currentFan = null;
				reportVisibility();
                errorContentView.setVisibility(View.GONE);
                loadContentTv.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                errorContentTv.setVisibility(View.VISIBLE);
				nonContentLayout.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                errorContentView.setVisibility(View.GONE);
                loadContentTv.setVisibility(View.GONE);
                errorContentTv.setVisibility(View.GONE);
				nonContentLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

	/**
	 * Notifies with currentFan and this class's simple name, but only while the page is marked
	 * visible to the user.
	 */
	private void reportVisibility() {
		if(visibleToUser){
			RoomNotifier.notifyFansContributionRankLoaded(currentFan, getClass().getSimpleName());
		}
	}

	enum ViewState {
        LOADING, ERROR, DATA_ERROR, SUCCESS,
    }
}
