/*
 * Builds the room's fan contribution list from up to two asynchronous answers: the current-period
 * contribution, delivered to onMicGiftsUpdated, and, unless isLocal is set, the week and month
 * contribution, delivered to onRoomGiftsChanged. loadData resets pendingCount and sends the
 * requests; each answer adds its rows to dataItems and increments pendingCount, and only once the
 * count reaches requiredCount does refreshDisplay copy the rows into displayItems for the adapter.
 * Rows with id "-1" act as section headings and cannot be opened. The room observer is attached in
 * createContentView and detached in onDestroyView.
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
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.response.FlagHolder;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.room.adapter.FansListAdapter;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.ArrayList;

/**
 * 房间中的粉丝贡献榜
 */

public class FansTabFragment extends Fragment {
	private View rootView;
	private PullToRefreshListView listView;
	private View errorContentView;
	private View nonContentView;
	private View loadContentView;

	private FansListAdapter adapter;

	/**
	 * Set after the first load in loadIfNeeded and cleared with the view, so each new view loads
	 * once on its first resume.
	 */
	boolean loaded = false;
	ListImageLoader imageHelper;
	/**
	 * Read once per view from RoomState.isLoading(); when true only the current-period request is
	 * sent, one answer completes a round and no heading row is added to it.
	 */
	private boolean isLocal;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Reloads on each unhide as a refresh, so the LOADING state is not shown.
			loadData(true);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ObserverManager.detach(ObserverType.OBSERVER_ROOM, this.dataListener);
		loaded = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createContentView(inflater, container);
	}

	private View createContentView(LayoutInflater inflater,
			ViewGroup container) {
		rootView = inflater.inflate(R.layout.liveroom_fans_tab, container,
				false);
		listView = ((PullToRefreshListView) rootView
				.findViewById(R.id.content_list));
		((PullToRefreshListView) listView)
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh(int refreshType) {
						// Clears rows unconditionally before a refresh; loadData only clears them
						// when the adapter exists and the list is not empty.
						dataItems.clear();
						loadData(true);
					}
				});

		loadContentView = rootView.findViewById(R.id.load_content);
		listView.setEmptyView(loadContentView);
		ListView refreshableView = (ListView) listView.getRefreshableView();
		refreshableView.setOnItemClickListener(itemClickListener);

		imageHelper = new ListImageLoader(getActivity());
		adapter = new FansListAdapter(null, getActivity(), imageHelper);
		listView.setAdapter(adapter);
		errorContentView = rootView.findViewById(R.id.online_error_content);
		rootView.findViewById(R.id.online_error_refresh).setOnClickListener(
				retryClickListener);
		nonContentView = rootView.findViewById(R.id.non_content);
		ObserverManager.attach(ObserverType.OBSERVER_ROOM, this.dataListener);
		RoomState roomState = Modules.getRoomModule().getRoomState();
		if (roomState != null) {
			isLocal = roomState.isLoading();
		}
		if (isLocal) {
			requiredCount = 1;
		}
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

	/**
	 * Without network a toast and ERROR are shown and no request is sent, leaving pendingCount as
	 * it was. Otherwise the rows are cleared and pendingCount is set to 0 before the requests go
	 * out, so the answers of this round are counted from zero.
	 */
	private void loadData(boolean isRefresh) {
		if (!NetworkStateUtil.isConnected()) {
			String nonetwork_hint_text = MainActivity.getInstance().getResources()
					.getString(R.string.network_no_available);
			ToastUtil2.showToast(nonetwork_hint_text);
			showState(ViewState.ERROR);
			return;
		}
		if (!isRefresh)
			showState(ViewState.LOADING);
		if (adapter != null && dataItems.size() != 0)
			dataItems.clear();
		pendingCount = 0;
		Modules.getRoomModule().requestContribution(RoomEnums.RankPeriod.CURRENT);
		if (!isLocal) {
			Modules.getRoomModule().requestWeekMonthContribution("4", "5");
		}

	}

	/**
	 * Only rows whose online status is "1" and whose id is not "-1" open the personal page;
	 * heading rows never qualify.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i,
				long l) {
			LiveUserInfo item = (LiveUserInfo) adapterView.getAdapter()
					.getItem(i);
			// 只能是-1作为ID
			if ("1".equals(item.getOnlineStatus())
					&& !"-1".equals(item.getId())) {
				JumpUtils.jumpToPersonalPage(item);
			}

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		loadIfNeeded();
	}

	void loadIfNeeded() {
		if (loaded) {
			return;
		}
		loadData(false);
		loaded = true;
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
	 * Each call shows all four views first and then hides per state: LOADING keeps the list and
	 * its empty load text, ERROR leaves only the retry panel, SUCCESS only the list, and NON only
	 * the empty panel.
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
			errorContentView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			loadContentView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Rows gathered during the current round; displayItems is a separate copy handed to the
	 * adapter, so clearing and refilling dataItems does not change the shown rows until a round
	 * completes.
	 */
	private ArrayList<LiveUserInfo> dataItems = new ArrayList<LiveUserInfo>();
	private ArrayList<LiveUserInfo> displayItems = new ArrayList<LiveUserInfo>();
	/**
	 * Answers received since the last reset, compared with requiredCount, which is 2 normally and
	 * 1 when isLocal is set.
	 */
	private int pendingCount = 0;
	private int requiredCount = 2;

	ImageListenerAdapter dataListener = new ImageListenerAdapter() {
		@Override
		public void onMicGiftsUpdated(RoomEnums.ResultCode resultCode,
				RoomEnums.RankPeriod period, ArrayList<LiveUserInfo> items) {
			// While FlagHolder's flag is set the answer is dropped and not counted.
			if (FlagHolder.getFlag())
				return;
			// Counted before the result code is checked, so a failed answer also advances the
			// round.
			pendingCount++;
			if (pendingCount >= requiredCount) {
				listView.onRefreshComplete();
			}
			if (resultCode == RoomEnums.ResultCode.SUCCESS) {
				if (items == null || items.size() == 0) {
					// NON is shown only when the round is complete and neither answer has added
					// rows. For example, with requiredCount 2, an empty current answer first
					// leaves pendingCount at 1 and changes nothing; an empty week/month answer
					// then brings it to 2 with dataItems empty, giving NON.
					if (pendingCount >= requiredCount) {
						if (dataItems.size() <= 0) {
							showState(ViewState.NON);
						}
					}
				} else {
					// Outside isLocal a heading row with id "-1" is put in front of the current
					// rows, inside the list the caller passed in.
					if (!isLocal) {
						LiveUserInfo item = new LiveUserInfo();
						item.setId("-1");
						item.setNickname("本场");
						items.add(0, item);
					}
					// Inserted at index 0 so the current rows stay ahead of the week and month
					// rows whichever answer arrives first.
					dataItems.addAll(0, items);
				}
			} else {
				// A failure shows ERROR at once; refreshDisplay below can still switch to SUCCESS
				// if the round is complete and rows were collected.
				showState(ViewState.ERROR);
			}

			refreshDisplay();
		}

		@Override
		public void onRoomGiftsChanged(
				RoomEnums.ResultCode resultCode,
				String roomId,
				ArrayList<LiveUserInfo> weekContributions,
				ArrayList<LiveUserInfo> monthContributions) {
			if (FlagHolder.getFlag())
				return;
			pendingCount++;
			if (pendingCount >= requiredCount) {
				listView.onRefreshComplete();
			}
			if (resultCode == RoomEnums.ResultCode.SUCCESS) {
				if ((weekContributions == null || weekContributions.size() == 0)
						&& (monthContributions == null || monthContributions
								.size() == 0)) {
					if (pendingCount >= requiredCount) {
						if (dataItems.size() <= 0) {
							showState(ViewState.NON);
						}
					}
				} else {
					// Week rows, then month rows, are appended after any current rows, each list
					// getting its own heading row.
					if (weekContributions != null && weekContributions.size() > 0) {
						LiveUserInfo item = new LiveUserInfo();
						item.setId("-1");
						item.setNickname("7天榜");
						weekContributions.add(0, item);
						dataItems.addAll(weekContributions);
					}

					if (monthContributions!=null&&monthContributions.size() > 0) {
						LiveUserInfo item = new LiveUserInfo();
						item.setId("-1");
						item.setNickname("30天榜");
						monthContributions.add(0, item);
						dataItems.addAll(monthContributions);
					}

				}
			} else {
				showState(ViewState.ERROR);
			}

			refreshDisplay();
		}

		@Override
		public void onGuardResult(boolean isLive,
				LivePlayResult livePlayResult) {
			// When the guard result reports live and the fragment is not hidden, the list reloads
			// as a refresh.
			if (isLive) {
				if (!isHidden())
					loadData(true);
			}

		}

	};

	private void refreshDisplay() {
		// For example, with requiredCount 2: a current answer of 3 rows gives 4 in dataItems with
		// its heading and count 1, so nothing is shown; a week answer of 2 rows then adds 3, the
		// count reaches 2, and all 7 rows are displayed. A round that completes with no rows keeps
		// its count here.
		if (pendingCount >= requiredCount && dataItems.size() > 0) {
			// The counter is reset here, after a display with rows, and again when a new load
			// round sends its requests.
			pendingCount=0;
			showState(ViewState.SUCCESS);
			displayItems.clear();
			displayItems.addAll(dataItems);
			adapter.setItems(displayItems);
		}
	}
}
