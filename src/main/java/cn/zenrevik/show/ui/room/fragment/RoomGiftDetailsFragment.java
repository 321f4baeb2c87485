/*
 * Shows a pull-to-refresh list of MediaInfo entries for the current room and switches among
 * loading, no-data and list views as results arrive. Requests go out through the chat module's
 * requestRankList with the room's anchor id. They are sent on the first resume of each view, on
 * unhiding, on pull-to-refresh, from the error-view retry button and from a room-observer
 * callback. Results come back to onlineListObserver, which refills the shared gifts list, hands it
 * to the adapter through refreshList and picks a state with setContentState. Both observers are
 * attached in onViewCreated and detached in onDestroyView, so their callbacks arrive while the
 * views they touch exist.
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
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.SearchCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.online.parse.HallConstants;
import cn.zenrevik.show.mod.response.FlagHolder;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.ui.room.adapter.GiftDetailAdapter;

import java.util.ArrayList;

public class RoomGiftDetailsFragment extends Fragment {
	private final String TAG = "RoomGiftDetailsFragment";
	private View rootView = null;
	private PullToRefreshListView listView = null;
	private View errorContentView = null;
	private LinearLayout nonContentLayout;
	private TextView loadContentView;
	private GiftDetailAdapter adapter = null;
	/**
	 * Last state passed to setContentState; refreshList reads it to move a LOADING screen to
	 * SUCCESS.
	 */
	private ViewState state = ViewState.LOADING;
	/**
	 * True between onResume and onPause; refreshList calls notifyDataSetChanged only while it is
	 * set.
	 */
	private boolean resumed = false;

	/**
	 * One list instance reused for every result: it is cleared and refilled in place, and the same
	 * reference is given to the adapter.
	 */
	private ArrayList<MediaInfo> gifts = new ArrayList<MediaInfo>();

	/**
	 * Guards loadGifts so repeated resumes send one first request per view; it is set only once a
	 * request actually went out, and cleared in onDestroyView.
	 */
	boolean dataRequested = false;

	/** Loading, Error state.  */
	enum ViewState {
		LOADING,   /** 加载状态.  */
		ERROR,	   /** 加载失败的时候显示界面 .  */
		DATA_ERROR,   /** 没有数据显示.  */
		SUCCESS;  /** 加载成功 .  */ 
	}

	SearchCallbackAdapter onlineListObserver = new SearchCallbackAdapter() {

		@Override
		public void onRankLoaded(HallConstants.ResultCode errorCode, ArrayList<MediaInfo> list, String errorMsg) {
			// While FlagHolder's flag is set the result is dropped entirely, so the refresh
			// indicator is not completed and the state does not change.
			if (FlagHolder.getFlag()) {
				return;
			}
			listView.onRefreshComplete();
			// Only a SUCCESS code with at least one item shows the list; a SUCCESS with a null or
			// empty list clears gifts and shows DATA_ERROR, as does any other code.
			if (errorCode == HallConstants.ResultCode.SUCCESS) {
				if (gifts != null) {
					gifts.clear();
				}
				if (list != null) {
					gifts.addAll(list);
				}
				if (gifts != null && gifts.size() > 0) {
					refreshList();
					setContentState(ViewState.SUCCESS);
				} else {
					setContentState(ViewState.DATA_ERROR);
				}
			} else {
				setContentState(ViewState.DATA_ERROR);
			}
		}

	};

	ImageListenerAdapter roomObserver = new ImageListenerAdapter() {
		@Override
		public void onGuardResult(boolean login, LivePlayResult result) {
			// Re-requests the list only when the callback reports true and the fragment is not
			// hidden; a missing room skips the request without any state change.
			if (login) {
				if(!isHidden()){
					RoomState room = RoomManager.getInstance().getRoom();
					if (room == null) {
						return;
					}
					Modules.getChatModule().requestRankList(room.getAnchorId());
				}
			}
		}
	};
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Each time the fragment is shown again it asks for fresh data, regardless of
		// dataRequested.
		if(!hidden){
			RoomState room = RoomManager.getInstance().getRoom();
			if (room == null) {
				return;
			}
			Modules.getChatModule().requestRankList(room.getAnchorId());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		loadGifts();
	}

	/**
	 * Shows LOADING and sends the first request for this view. With no current room nothing is
	 * sent and dataRequested stays false, so the screen stays in LOADING and the next onResume
	 * tries again.
	 */
	void loadGifts() {
		if (dataRequested) {
			return;
		}
		setContentState(ViewState.LOADING);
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
		ObserverManager.detach(ObserverType.OBSERVER_ROOM,roomObserver);
		adapter = null;
		// Clearing these lets a recreated view build a new adapter for its new list and send its
		// own first request.
		dataRequested = false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ObserverManager.attach(ObserverType.OBSERVER_ONLINELIST, onlineListObserver);
		ObserverManager.attach(ObserverType.OBSERVER_ROOM,roomObserver);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		rootView = inflater.inflate(R.layout.liveroom_fans_tab, container, false);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.content_list);
		// The load_content text is the list's empty view, shown while the adapter has no items.
		listView.setEmptyView(rootView.findViewById(R.id.load_content));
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
		loadContentView = (TextView) rootView.findViewById(R.id.load_content);

		rootView.findViewById(R.id.online_error_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Offline, the retry only shows a toast and leaves the state unchanged; otherwise
				// it switches to LOADING before requesting, and stays there if there is no room.
				if (!NetworkStateUtil.isConnected()) {
					ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(R.string.network_no_available));
					return;
				}
				setContentState(ViewState.LOADING);
				RoomState room = RoomManager.getInstance().getRoom();
				if (room == null) {
					return;
				}
				Modules.getChatModule().requestRankList(room.getAnchorId());
			}
		});

		return rootView;
    }

	/**
	 * Creates the adapter lazily on the first non-empty result, bound to the gifts list, then
	 * passes the current items. While paused the items are set but no redraw is requested.
	 */
	void refreshList() {
		if (adapter == null) {
			ListImageLoader imageLoader = new ListImageLoader(getActivity());
			adapter = new GiftDetailAdapter(gifts, getActivity(), imageLoader);
			listView.setAdapter(adapter);
		}
		if (state == ViewState.LOADING) {
			setContentState(ViewState.SUCCESS);
		}
		adapter.setItems(gifts);
		if (resumed) {
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * First makes the error view and the list visible and hides the no-content layout, then each
	 * case hides what it does not show. For DATA_ERROR that leaves only the no-content layout
	 * visible among these views. DATA_ERROR and SUCCESS hide loadContentView, and this method does
	 * not make it visible again.
	 */
	void setContentState(ViewState state) {
		this.state = state;
		errorContentView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		nonContentLayout.setVisibility(View.GONE);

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
				nonContentLayout.setVisibility(View.VISIBLE);
				break;
			case SUCCESS:
				errorContentView.setVisibility(View.GONE);
				loadContentView.setVisibility(View.GONE);
				nonContentLayout.setVisibility(View.GONE);
				break;
			default:
				//do nothing
				break;
		}

	}
}
