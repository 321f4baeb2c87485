/*
 * Shows the current user's manager list in a pull-to-refresh list, using the fans layout and
 * FansAdapter. retryLoad and every pull, in either direction, call requestManagerList. The answer
 * arrives in fansObserver.onShowsLoaded, which sets the page state and replaces the adapter
 * contents. The observer is attached before super.onCreate runs and detached before
 * super.onDestroy.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.ShowInfo;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.fragment.OnlineFragment;
import cn.zenrevik.show.ui.show.adapter.FansAdapter;
import cn.zenrevik.show.ui.state.OnlineExtra;
import cn.zenrevik.show.ui.state.PageState;
import cn.zenrevik.show.ui.state.StateViews;

import java.util.ArrayList;
import java.util.List;

public class MyManageFragment extends OnlineFragment<ShowInfo> {

	private View rootView = null;
	PullToRefreshListView listView = null;
	FansAdapter fansAdapter = null;

	public static MyManageFragment newInstance() {
		MyManageFragment fragment = new MyManageFragment();
		return fragment;
	}

	/**
	 * Handles every onShowsLoaded on the user-info channel. The pull spinner is stopped first,
	 * whether the load succeeded or not.
	 */
	ActivityListenerAdapter fansObserver = new ActivityListenerAdapter() {
		@Override
		public void onShowsLoaded(boolean success, ArrayList<ShowInfo> list, String msg) {
			if (listView != null) {
				listView.onRefreshComplete();
			}
			if (success) {
				if (list.size() > 0) {
					showStateWithData(PageState.SUCCESS, null, list, null);
					// Before the content view exists the adapter is null, so only the page state
					// is set.
					if (fansAdapter == null) {
						return;
					}
					// Clearing before appendFans makes each result replace the list rather than
					// extend it.
					if (fansAdapter.getCount() > 0) {
						fansAdapter.clear();
					}
					appendFans(list);
				} else {
					showStateWithData(PageState.EMPTY, null, null, MainActivity.getInstance().getResources().getString(R.string.myfans_list_manage_none_tip));
				}
			} else {
				showStateWithData(PageState.EMPTY, null, null, MainActivity.getInstance().getResources().getString(R.string.myfans_list_manage_none_tip));
			}
		}

	};

	/**
	 * Without a network it only shows a toast and keeps the current state; otherwise it shows the
	 * loading state and requests again.
	 */
	@Override
	public void retryLoad() {
		if (!NetworkStateUtil.isConnected()) {
			ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(R.string.network_no_available));
			return;
		}
		showState(PageState.LOADING);
		Modules.getLiveModule().requestManagerList();
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ShowInfo showInfo, List<ShowInfo> items) {
		rootView = inflater.inflate(R.layout.my_fans_fragment, null, false);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.content_list);
		// Both pull directions go to the same listener, which always reloads the full list.
		listView.setMode(PullToRefreshBase.MODE_BOTH);
		fansAdapter = new FansAdapter(MainActivity.getInstance(), true);
		listView.setAdapter(fansAdapter);
		initRefresh();
		contentView = rootView;
		// Fills the new adapter with any items passed in; appendFans ignores null or empty input.
		appendFans(items);
		return contentView;
	}

	@Override
	protected OnlineExtra getOnlineExtra() {
		return null;
	}

	@Override
	public void onDestroy() {
		ObserverManager.detach(ObserverType.OBSERVER_USERINFO, fansObserver);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ObserverManager.attach(ObserverType.OBSERVER_USERINFO, fansObserver);
		themeEnabled = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
		View navigationView = StateViews.createTitleBarView(inflater, container,
				"");
		return navigationView;
	}

	public void initRefresh() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onRefresh(int mode) {
				Modules.getLiveModule().requestManagerList();
			}
		});
	}

	/**
	 * Copies items into a fresh list, so later changes to the caller's list do not reach the
	 * adapter. It ends by passing that copy to setItems and redrawing.
	 */
	public void appendFans(List<ShowInfo> items) {
		if (fansAdapter == null || items == null || items.size() < 1) {
			return;
		}
		ArrayList<ShowInfo> dataList = new ArrayList<ShowInfo>();
		dataList.addAll(items);

		if (fansAdapter.getItems() == null) {
			fansAdapter.setItems(dataList);
		} else {
			fansAdapter.getItems().addAll(dataList);
		}
		fansAdapter.setItems(dataList);
		fansAdapter.notifyDataSetChanged();
	}
}
