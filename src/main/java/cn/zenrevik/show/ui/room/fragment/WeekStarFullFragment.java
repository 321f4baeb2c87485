/*
 * Loads and shows a room's weekly star list in a pull-to-refresh list, switching among loading,
 * error, empty and filled views. onResume sends one request per view with the LOADING state shown,
 * and pull-to-refresh and the retry button request again, the retry only when connected.
 * requestData asks the chat module for the list by the current room's id. onlineListObserver stays
 * attached for the life of the view, refills dataList and drives refreshAdapter and showState.
 * There are no unhide or guard-result reloads and no flag check on updates.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.ItemInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.SearchCallbackAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.online.parse.HallConstants;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.room.adapter.WeekStarAdapter;

import java.util.ArrayList;

public class WeekStarFullFragment extends Fragment {


	private final String tag = WeekStarFragment.class.getSimpleName();
	private View rootView = null;
	private cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView listView = null;
	private View errorContentView = null;
	private WeekStarAdapter adapter = null;
	private TextView loadText;
	private LinearLayout nonContentLayout;
	private TextView errorText;
	private LoadState state = LoadState.LOADING;
	private boolean resumed = false;
	/**
	 * Shared with the adapter and refilled in place, so the adapter's list object never changes.
	 */
	private ArrayList<ItemInfo> dataList = new ArrayList<ItemInfo>();



	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		loadIfNeeded();
	}

	/**
	 * Allows one initial load per view; onDestroyView clears it so a new view reloads on its next
	 * resume.
	 */
	boolean loaded;

	void loadIfNeeded() {
		if(loaded)
			return;
		requestData(false);
		loaded = true;

	}
	
	/**
	 * needFlush true (pull-to-refresh) keeps the current state; false (first load, retry) shows
	 * LOADING first.
	 */
	private void requestData(boolean needFlush) {
		if(!needFlush)
		{
			showState(LoadState.LOADING);
		}
		RoomManager roomManager = RoomManager.getInstance();
		RoomState room = roomManager.getRoom();
		if (room == null){
			
			// No room means no request; only the pull indicator is stopped.
			listView.onRefreshComplete();
			return;
		}
			
		LiveUserInfo currentRoom = room.getConfig();
		
		if(currentRoom == null)
		{
			listView.onRefreshComplete();
			return;
		}
		// A non-numeric id makes parseLong throw NumberFormatException.
		long rid = Long.parseLong(currentRoom.getId());
		Modules.getChatModule().requestWeekStarList(rid);
	}

	@Override
	public void onPause() {
		resumed = false;
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the attach in onViewCreated so updates stop reaching the destroyed views.
		ObserverManager.detach(ObserverType.OBSERVER_ONLINELIST, onlineListObserver);
		// Cleared so that refreshAdapter creates a fresh adapter for the next view's list.
		adapter = null;
		loaded = false;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ObserverManager.attach(ObserverType.OBSERVER_ONLINELIST, onlineListObserver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.liveroom_fans_full_tab, container, false);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.content_list);
		listView.getHeaderLayout().setTextColor(getActivity().getResources().getColor(android.R.color.white));
		listView.setEmptyView(rootView.findViewById(R.id.load_content));
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onRefresh(int direction) {
				requestData(true);
			}
		});
		errorContentView = rootView.findViewById(R.id.online_error_content);
		nonContentLayout = (LinearLayout)rootView.findViewById(R.id.non_content);
		errorText = (TextView)rootView.findViewById(R.id.error_content);
		loadText = (TextView)rootView.findViewById(R.id.load_content);
		rootView.findViewById(R.id.online_error_refresh).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Offline retries only show a toast and send nothing.
				if (!NetworkStateUtil.isConnected()) {
					ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(R.string.network_no_available));
					return;
				}
				requestData(false);
			}
		});

		return rootView;
	}

	/**
	 * Creates the adapter on the first non-empty result, bound to dataList, with the extra true
	 * argument. A LOADING state becomes SUCCESS here. Data is always handed over, but the list is
	 * only notified while resumed.
	 */
	void refreshAdapter() {
		if (adapter == null) {
			ListImageLoader imageLoader = new ListImageLoader(getActivity());
			adapter = new WeekStarAdapter(dataList, getActivity(), imageLoader,true);
			listView.setAdapter(adapter);
		}
		if(state == LoadState.LOADING)
		{
			showState(LoadState.SUCCESS);
		}
		adapter.setStars(dataList);
		if(resumed)
			adapter.notifyDataSetChanged();
	}
	
	void showState(LoadState state) {
		this.state = state;
		errorContentView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		// errorText is hidden at the start of every call and shown only in the DATA_ERROR branch.
		errorText.setVisibility(View.GONE);
		switch (state) {
			case LOADING:
				errorContentView.setVisibility(View.GONE);
				break;
			case ERROR:
				listView.setVisibility(View.GONE);
				break;
			case DATA_ERROR:
				errorContentView.setVisibility(View.GONE);
				loadText.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				errorText.setVisibility(View.VISIBLE);
				nonContentLayout.setVisibility(View.VISIBLE);
				break;
			case SUCCESS:
				errorContentView.setVisibility(View.GONE);
				loadText.setVisibility(View.GONE);
				errorText.setVisibility(View.GONE);
				nonContentLayout.setVisibility(View.GONE);
				break;
		}
	}

	SearchCallbackAdapter onlineListObserver = new SearchCallbackAdapter() {

		@Override
		public void onItemsUpdated(HallConstants.ResultCode result, ArrayList<ItemInfo> message,
								String version) {
			// Called before any check, so the pull indicator stops on every result.
			listView.onRefreshComplete();
			// Both a failure and a SUCCESS carrying no items end in DATA_ERROR; only a non-empty
			// list reaches refreshAdapter.
			if (result == HallConstants.ResultCode.SUCCESS) {
				if (dataList != null)
					dataList.clear();

				if (message != null)
					dataList.addAll(message);

				if (dataList != null && dataList.size() > 0) {
					refreshAdapter();
					showState(LoadState.SUCCESS);
				}else{
					showState(LoadState.DATA_ERROR);
				}
			} else {
				showState(LoadState.DATA_ERROR);
			}

		}

	};
	enum LoadState {
		LOADING,
		ERROR,
		DATA_ERROR,
		SUCCESS
	}
}
