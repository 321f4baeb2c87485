/*
 * Shows one full-screen contribution list, picked by tabType as current, week or month. loadData
 * sends the one request for the tab and sets loading, which blocks further loads until an answer
 * for this tab arrives through dataListener. The listener, attached in createContentView and
 * detached in onDestroyView, handles current answers only on the TYPE_CURRENT tab and week/month
 * answers only on the other two. A non-empty answer replaces items, and refreshList pushes them to
 * the adapter, looks up the current user's row and reports the page through RoomNotifier while the
 * tab is user visible.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
 * 贡献榜的全屏面板
 */
public class FansTabFullFragment extends Fragment {
	/**
	 * Consecutive tab codes 0, 1 and 2, matched by the switches in loadData and dataListener.
	 */
	public static final int TYPE_CURRENT = 0;
	public static final int TYPE_WEEK = TYPE_CURRENT + 1;
	public static final int TYPE_MONTH = TYPE_WEEK + 1;
	public FansTabFullFragment() {
	}
	/**
	 * The tab type defaults to TYPE_CURRENT when the no-argument constructor is used. It is kept
	 * in the arguments too, so a fragment the system rebuilds with that constructor keeps its tab.
	 */
	public FansTabFullFragment(int tabType) {
		this.tabType=tabType;
		Bundle args = new Bundle();
		args.putInt("tabType", tabType);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the tab from the arguments, falling back to TYPE_CURRENT when the key is
		// missing; without arguments the field keeps its value, which is 0, TYPE_CURRENT, for the
		// no-argument constructor.
		if (getArguments() != null) {
			tabType = getArguments().getInt("tabType", TYPE_CURRENT);
		}
	}

	private int tabType;
	private View rootView;
	private PullToRefreshListView listView;
	private View errorContentView;
	private View nonContentView;
	private View loadContentView;

	private FansListAdapter adapter;

	ListImageLoader imageHelper;
	/**
	 * Row of the current user found by refreshList and passed to the notifier; ERROR and NON set
	 * it to null before reporting.
	 */
	private LiveUserInfo curUserInfo;

	/**
	 * True from sending a request until this tab's answer arrives; while true, loadData only ends
	 * the pull header and returns.
	 */
	private boolean loading = false;
	/**
	 * Rows shown by the adapter; replaced only by a non-empty answer, so an empty answer keeps
	 * earlier rows on screen.
	 */
	private ArrayList<LiveUserInfo> items = new ArrayList<LiveUserInfo>();
	/**
	 * Set after the first load in loadIfNeeded and cleared with the view, so each new view loads
	 * once on its first resume.
	 */
	boolean loadedOnce = false;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	private boolean userVisible;

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		this.userVisible = visible;
		reportPage();
	}

	private void reportPage() {
		if (userVisible) {
			// The page name carries the tab, e.g. tabType 2 reports FansTabFullFragment2.
			RoomNotifier.notifyFansContributionRankLoaded(curUserInfo, FansTabFullFragment.class.getSimpleName()+tabType);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ObserverManager.detach(ObserverType.OBSERVER_ROOM, this.dataListener);
		loadedOnce = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createContentView(inflater, container);
	}

	private View createContentView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.liveroom_fans_full_tab, container,
				false);
		listView = ((PullToRefreshListView) rootView
				.findViewById(R.id.content_list));
		listView.initRefreshMode();
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(int refreshType) {
				// A refresh skips the LOADING state; the pull header is ended by the answer or, if
				// a load is already pending, at once by loadData.
				loadData(true);
			}
		});

		loadContentView = rootView.findViewById(R.id.load_content);

		ListView refreshableView = (ListView) listView.getRefreshableView();
		refreshableView.setOnItemClickListener(itemClickListener);
		listView.getHeaderLayout().setTextColor(
				getActivity().getResources().getColor(android.R.color.white));

		imageHelper = new ListImageLoader(getActivity());
		// Starts with no rows; refreshList supplies them through setItems.
		adapter = new FansListAdapter(null, getActivity(), imageHelper);
		listView.setAdapter(adapter);
		errorContentView = rootView.findViewById(R.id.online_error_content);
		rootView.findViewById(R.id.online_error_refresh).setOnClickListener(
				retryClickListener);
		nonContentView = rootView.findViewById(R.id.non_content);
		ObserverManager.attach(ObserverType.OBSERVER_ROOM, this.dataListener);
		return rootView;

	}

	View.OnClickListener retryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.online_error_refresh:
				loadData(false);
				break;
			}

		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i,
				long l) {
			// Rows with online status "1" and an id other than "-1" close the current fragment
			// through FragmentControl before opening the personal page.
			LiveUserInfo item = (LiveUserInfo) adapterView.getAdapter()
					.getItem(i);
			// 只能是-1作为ID
			if ("1".equals(item.getOnlineStatus())
					&& !"-1".equals(item.getId())) {
				FragmentControl.getInstance().closeFragment();
				JumpUtils.jumpToPersonalPage(item);
			}
		}
	};

	private void loadData(boolean isRefresh) {
		// A second load while one is pending sends nothing; ending the pull header keeps the
		// refresh spinner from staying on.
		if (loading) {
			if (listView != null) {
				listView.onRefreshComplete();
			}
			return;
		}

		loading = true;
		if (!NetworkStateUtil.isConnected()) {
			String nonetwork_hint_text = MainActivity.getInstance().getResources()
					.getString(R.string.network_no_available);
			ToastUtil2.showToast(nonetwork_hint_text);
			showState(ViewState.ERROR);
			// no request was sent, so allow the next attempt
			loading = false;
			return;
		}
		if (!isRefresh)
			showState(ViewState.LOADING);
		switch (tabType) {
			case TYPE_CURRENT:
				Modules.getRoomModule().requestContribution(RoomEnums.RankPeriod.CURRENT);
				break;
			case TYPE_WEEK:
			// Week and month tabs send the same request; each tab later takes its own list from
			// the one answer.
			case TYPE_MONTH:

				Modules.getRoomModule().requestWeekMonthContribution("4", "10");
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadIfNeeded();
	}

	void loadIfNeeded() {
		if (loadedOnce) {
			return;
		}
		loadData(false);
		loadedOnce = true;
	}

	enum ViewState {
		/**
		 * 加载中
		 */
		LOADING,
		/**
		 * 加载失败
		 */
		ERROR,
		/**
		 * 加载成功
		 */
		SUCCESS,
		/**
		 * 加载为空
		 */
		NON
	}

	/**
	 * All four views are shown first and then hidden per state, as in the list's other states.
	 * ERROR and NON also clear curUserInfo and report with it null.
	 */
	void showState(ViewState loadState) {
		errorContentView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		nonContentView.setVisibility(View.VISIBLE);
		loadContentView.setVisibility(View.VISIBLE);
		switch (loadState) {
		case LOADING:
			errorContentView.setVisibility(View.GONE);
			nonContentView.setVisibility(View.GONE);
			break;
		case ERROR:
			curUserInfo = null;
			reportPage();
			listView.setVisibility(View.GONE);
			nonContentView.setVisibility(View.GONE);
			loadContentView.setVisibility(View.GONE);
			break;
		case SUCCESS:
			errorContentView.setVisibility(View.GONE);
			nonContentView.setVisibility(View.GONE);
			loadContentView.setVisibility(View.GONE);
			break;
		case NON:
			curUserInfo = null;
			reportPage();
			errorContentView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			loadContentView.setVisibility(View.GONE);
			break;
		}
	}

	ImageListenerAdapter dataListener = new ImageListenerAdapter() {
		@Override
		public void onMicGiftsUpdated(RoomEnums.ResultCode resultCode,
				RoomEnums.RankPeriod period, ArrayList<LiveUserInfo> list) {
			// Only the current tab consumes this answer; the others return before loading is
			// cleared.
			if(tabType!=TYPE_CURRENT)return;
			loading = false;
			listView.onRefreshComplete();
			if (resultCode == RoomEnums.ResultCode.SUCCESS) {
				// NON only when the answer is empty and nothing was loaded before. For example,
				// with 5 rows already in items, an empty answer keeps those 5 and refreshList
				// shows them again.
				if ((list == null || list.size() == 0) && items.size() <= 0) {
					showState(ViewState.NON);
				} else {
					if (list != null && list.size() > 0) {
						items.clear();
						items.addAll(list);
					}
					refreshList();
				}
			} else {
				showState(ViewState.ERROR);
			}
		}

		@Override
		public void onRoomGiftsChanged(
				RoomEnums.ResultCode resultCode,
				String roomId,
				ArrayList<LiveUserInfo> weekContributions,
				ArrayList<LiveUserInfo> monthContributions) {
			// Week and month tabs consume this answer; the current tab returns without touching
			// loading.
			if(tabType==TYPE_CURRENT)return;
			loading=false;
			listView.onRefreshComplete();
			if (resultCode == RoomEnums.ResultCode.SUCCESS) {
				switch (tabType) {
					case TYPE_WEEK:
						if ((weekContributions == null || weekContributions.size() == 0) && items.size() <= 0) {
							showState(ViewState.NON);
							// The return skips refreshList, leaving the empty panel.
							return;
						} else {
							if (weekContributions != null && weekContributions.size() > 0) {
								items.clear();
								items.addAll(weekContributions);
							}
						}
						break;

					case TYPE_MONTH:
						if ((monthContributions == null || monthContributions.size() == 0) && items.size() <= 0) {
							showState(ViewState.NON);
							return;
						} else {
							if (monthContributions != null && monthContributions.size() > 0) {
								items.clear();
								items.addAll(monthContributions);
							}
						}
						break;
				}
				// Reached with new rows or, after an empty answer, with the rows kept from before.
				refreshList();
			} else {
				// A failed answer shows the retry panel and hides the list.
				showState(ViewState.ERROR);
			}
		}


	};
	private ContributionTabFullFragment.Dismissible listener;

	public void setListener(ContributionTabFullFragment.Dismissible listener) {
		this.listener = listener;
	}

	/**
	 * Shows SUCCESS, hands items to the adapter, then takes the first row whose id equals the
	 * current user's display name as curUserInfo and reports the page. With no match curUserInfo
	 * keeps its earlier value.
	 */
	private void refreshList() {
		if (items == null && items.size() <= 0) {
			showState(ViewState.NON);
		} else {
			showState(ViewState.SUCCESS);
			if (adapter != null) {
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
			}

			UserInfo2 userInfo2 = Modules.getLiveModule().getCurrentUser();
			if (userInfo2 != null) {
				for (LiveUserInfo item : items) {
					if (userInfo2.getDisplayName().equals(item.getId())) {
						curUserInfo = item;
						break;
					}

				}
			}
			reportPage();
		}
	}
}
