/*
 * Follows the same request-and-display flow as RoomGiftDetailsFragment. It requests the room's
 * rank list through the chat module, collects the MediaInfo results in onlineListObserver and
 * switches views with setContentState. Requests come from the first resume of each view, from
 * pull-to-refresh and from the error retry button. Only the list observer is registered, attached
 * in onViewCreated and detached in onDestroyView. Its layout also sets the list's refresh mode and
 * a white header text color, adds an error text view, and makes the rank_item_rl view visible.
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
import cn.zenrevik.show.base.model.MediaInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.SearchCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.online.parse.HallConstants;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.ui.room.adapter.GiftDetailAdapter;

import java.util.ArrayList;

public class RoomGiftDetailsFullFragment extends Fragment {
	private final String TAG = "RoomGiftDetailsFragment";
	private View rootView = null;
	private PullToRefreshListView listView = null;
	private View errorContentView = null;
	private LinearLayout nonContentLayout;
	private TextView loadContentView;
	private TextView errorTextView;
	private GiftDetailAdapter adapter = null;
	/**
	 * Last state applied by setContentState; refreshList moves a LOADING screen to SUCCESS.
	 */
	private FullViewState state = FullViewState.LOADING;
	/**
	 * Set between onResume and onPause; refreshList calls notifyDataSetChanged only while it is
	 * set.
	 */
	private boolean resumed = false;

	/**
	 * Cleared and refilled in place on each successful result; the adapter receives this same
	 * reference.
	 */
	private ArrayList<MediaInfo> gifts = new ArrayList<MediaInfo>();

	/**
	 * Guard that keeps loadGifts to one first request per view; it is set only after a request is
	 * sent and cleared in onDestroyView.
	 */
	boolean dataRequested = false;

	/** Loading, Error state.  */
	enum FullViewState {
		LOADING,   /** 加载状态.  */
		ERROR,	   /** 加载失败的时候显示界面 .  */
		DATA_ERROR,   /** 没有数据显示.  */
		SUCCESS;  /** 加载成功 .  */ 
	}

	SearchCallbackAdapter onlineListObserver = new SearchCallbackAdapter() {

		@Override
		public void onRankLoaded(HallConstants.ResultCode errorCode, ArrayList<MediaInfo> list, String errorMsg) {
			// Every result, successful or not, ends the pull-to-refresh indicator before a state
			// is chosen.
			listView.onRefreshComplete();
			// Only a SUCCESS code with at least one item shows the list; a SUCCESS with a null or
			// empty list, or any other code, shows DATA_ERROR.
			if (errorCode == HallConstants.ResultCode.SUCCESS) {
				if (gifts != null) {
					gifts.clear();
				}
				if (list != null) {
					gifts.addAll(list);
				}
				if (gifts != null && gifts.size() > 0) {
					refreshList();
					setContentState(FullViewState.SUCCESS);
				} else {
					setContentState(FullViewState.DATA_ERROR);
				}
			} else {
				setContentState(FullViewState.DATA_ERROR);
			}
		}

	};

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		loadGifts();
	}

	/**
	 * Shows LOADING and sends the first request for this view. With no current room nothing is
	 * sent and dataRequested stays false, so the next resume retries.
	 */
	void loadGifts() {
		if (dataRequested) {
			return;
		}
		setContentState(FullViewState.LOADING);
		RoomState room = RoomManager.getInstance().getRoom();
		if (room == null) {
			return;
		}
		Modules.getChatModule().requestRankList(room.getAnchorId());
		dataRequested = true;
	}

	@Override
	public void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ObserverManager.detach(ObserverType.OBSERVER_ONLINELIST, onlineListObserver);
		adapter = null;
		// Resetting these gives a recreated view a fresh adapter on its new list and its own first
		// request.
		dataRequested = false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ObserverManager.attach(ObserverType.OBSERVER_ONLINELIST, onlineListObserver);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		rootView = inflater.inflate(R.layout.liveroom_fans_full_tab, container, false);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.content_list);
		listView.initRefreshMode();
		listView.setEmptyView(rootView.findViewById(R.id.load_content));
		listView.getHeaderLayout().setTextColor(getActivity().getResources().getColor(android.R.color.white));
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(int refreshType) {
				RoomState room = RoomManager.getInstance().getRoom();
				if (room == null) {
					return;
				}
				Modules.getChatModule().requestRankList(room.getAnchorId());
			}
		});

		errorContentView = rootView.findViewById(R.id.online_error_content);
		nonContentLayout = (LinearLayout) rootView.findViewById(R.id.non_content);
		errorTextView = (TextView) rootView.findViewById(R.id.error_content);
		loadContentView = (TextView) rootView.findViewById(R.id.load_content);

		rootView.findViewById(R.id.online_error_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Offline, the retry shows a toast and leaves the state as it was; otherwise
				// LOADING is shown before the request, and it remains if there is no room.
				if (!NetworkStateUtil.isConnected()) {
					ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(R.string.network_no_available));
					return;
				}
				setContentState(FullViewState.LOADING);
				RoomState room = RoomManager.getInstance().getRoom();
				if (room == null) {
					return;
				}
				Modules.getChatModule().requestRankList(room.getAnchorId());
			}
		});

		rootView.findViewById(R.id.rank_item_rl).setVisibility(View.VISIBLE);

		return rootView;
    }

	/**
	 * Builds the adapter on the first non-empty result and binds it to the list, then passes the
	 * current items; the redraw call is skipped while paused.
	 */
	void refreshList() {
		if (adapter == null) {
			ListImageLoader imageLoader = new ListImageLoader(getActivity());
			adapter = new GiftDetailAdapter(gifts, getActivity(), imageLoader);
			listView.setAdapter(adapter);
		}
		if (state == FullViewState.LOADING) {
			setContentState(FullViewState.SUCCESS);
		}
		adapter.setItems(gifts);
		if (resumed) {
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * Resets the error view and the list to visible and the error text to hidden, then each case
	 * adjusts its own views. DATA_ERROR hides the list and shows the error text and the no-content
	 * layout. nonContentLayout is changed only by the DATA_ERROR and SUCCESS cases.
	 */
	void setContentState(FullViewState state) {
		this.state = state;
		errorContentView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		errorTextView.setVisibility(View.GONE);

		switch(state) {
			case LOADING:
				errorContentView.setVisibility(View.GONE);
				break;
			case ERROR:
				listView.setVisibility(View.GONE);
				break;
			case DATA_ERROR:
				errorContentView.setVisibility(View.GONE);
				loadContentView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				errorTextView.setVisibility(View.VISIBLE);
				nonContentLayout.setVisibility(View.VISIBLE);
				break;
			case SUCCESS:
				errorContentView.setVisibility(View.GONE);
				loadContentView.setVisibility(View.GONE);
				errorTextView.setVisibility(View.GONE);
				nonContentLayout.setVisibility(View.GONE);
				break;
			default:
				//do nothing
				break;
		}

	}
}
