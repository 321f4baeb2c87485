/*
 * Shows the current user's works in a two-column pull-to-refresh grid, filled from two sources in
 * turn: MvRequest.loadMvList pages come first, then ShowRemoteLoader.requestSongList once a
 * first-source page comes back short or empty. Results come back through the two observers
 * attached in onCreate and detached in onDetach: onAnchorRecommended feeds showWorks and
 * onVideoRecords feeds showWorksPage. pageIndex, isRefresh, noMoreData and selectedIndex are
 * shared by the scroll listeners, the callbacks and loadPage, so a refresh must reset them
 * together. An edit mode toggled from the title bar turns item taps into delete confirmations,
 * whose outcomes arrive via onPair or onUserName.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.content.SongInfo;
import cn.zenrevik.show.base.media.model.VideoRecord;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.AnchorCallbackAdapter;
import cn.zenrevik.show.listener.UserCallbackAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.show.mvrequest.MvRequest;
import cn.zenrevik.show.ui.show.mvrequest.ShowRemoteLoader;
import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerBaseAdapter;
import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerCommonAdapter;
import cn.zenrevik.show.ui.show.recyclerview.decoration.SpaceItemDecoration;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MyMVWorksFragment extends BaseFragment implements View.OnClickListener {

	// 列表控件
	private PullToRefreshBothEndRecyclerView recyclerView;

	private LinearLayout noDataLayout;
	// 适配器
	private KWRecyclerBaseAdapter adapter;
	// 监听器
	private PullToRefreshBothEndRecyclerView.OnRefreshListener2 refreshListener;
	// 加载更多
	private PullToRefreshBothEndRecyclerView.LoadMoreListener loadMoreListener;
	// 当前页码
	private int pageIndex = 1;
	// 每页加载多少个
	private int pageSize = 10;
	// 当前用户ID
	private String userId = Modules.getLiveModule().getCurrentUserId();
	// 标记处于编辑模式
	private boolean isEditMode = false;
	// 刷新模式
	private boolean isRefresh;
	// view 普通的布局
	private View rootView;

	private List<VideoRecord> works = new ArrayList<>();
	private UserInfo2 userInfo = null;

	/**
	 * Position of the item whose deletion is pending. It is set by an edit-mode tap and reset to
	 * -1 after a successful delete or a pull-down refresh.
	 */
	private int selectedIndex = -1;
	private List<SongInfo> items;

	// MV作品已全部加载，之后改为请求另一类作品
	private boolean noMoreData = false;

	/**
	 * First-source callbacks. visibility is View.VISIBLE (0) on success and View.GONE (8) on
	 * failure; showWorks uses it to tell a failed request from an empty page.
	 */
	AnchorCallbackAdapter mvObserver = new AnchorCallbackAdapter() {
		@Override
		public void onAnchorRecommended(boolean isSuccess, ArrayList<VideoRecord> list) {
			super.onAnchorRecommended(isSuccess, list);

			if (isSuccess) {
				showWorks(list, 0);
			} else {
				showWorks(null, 8);
			}
		}

		// On a successful delete, removes the row remembered in selectedIndex and resets it, so a
		// later callback cannot remove a second row.
		@Override
		public void onPair(boolean isSuccess, String operator, String tip) {
			super.onPair(isSuccess, operator, tip);
			if (isSuccess) {
				if (selectedIndex != -1) {
					adapter.items.remove(selectedIndex);
					selectedIndex = -1;
				}
				ToastUtil2.showToast("");
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil2.showToast("");
			}
		}
	};

	UserCallbackAdapter coffeeObserver =new UserCallbackAdapter(){
		// Same handling as onPair, but selectedIndex is bounds-checked first, so a stale index
		// left after the list shrank is ignored rather than throwing.
		@Override
		public void onUserName(boolean success, String op, String msg) {
			if (success) {
				if (selectedIndex >= 0 && selectedIndex < adapter.items.size()) {
					adapter.items.remove(selectedIndex);
					selectedIndex = -1;
				}
				ToastUtil2.showToast("");
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil2.showToast("");
			}
		}

		// Second-source results always go to showWorksPage, which also decides whether the no-data
		// layout is shown.
		@Override
		public void onVideoRecords(boolean success, String msg, ArrayList<VideoRecord> list) {
			super.onVideoRecords(success, msg, list);
			if (success) {
				showWorksPage(list, 0);
			} else {
				showWorksPage(null, 8);
			}
		}
	};
	

	@Override
	public void onDetach() {
		super.onDetach();
		ObserverManager.detach(ObserverType.OBSERVER_COFFEE, coffeeObserver);
		ObserverManager.detach(ObserverType.OBSERVER_MV, mvObserver);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ObserverManager.attach(ObserverType.OBSERVER_COFFEE, coffeeObserver);
		ObserverManager.attach(ObserverType.OBSERVER_MV, mvObserver);
		themeEnabled = true;
	}

	@Override
	protected void onInitContent(Bundle savedInstanceState) {
		setContentView(this.createContentView(getLayoutInflater(), null, null));
	}

	@Override
	protected View createContentView(LayoutInflater inflater, Object info, List items) {
		rootView = inflater.inflate(R.layout.layout_my_mv_fragment, null, false);
		isRefresh = true;
		userInfo = Modules.getLiveModule().getCurrentUser();
		initRecyclerView();
		this.bindAddButton();
		return rootView;
	}

	@Override
	protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
		View navigationView = StateViews.createTitleBarView(inflater, container, "");
		final KwTitleBar titleBar = navigationView.findViewById(R.id.ktb_header);
		titleBar.setMainTitle("")
				.setBackClickListener(new KwTitleBar.OnBackClickListener() {
					@Override
					public void onBackClick() {
						FragmentControl.getInstance().closeFragment();
					}
				})
				.setCompleteText("")
				.setRightPanelClickListener(new KwTitleBar.OnRightPanelClickListener() {
					@Override
					public void onRightPanelClick() {
						// Editing needs at least one item; with none, the tap is ignored and the
						// mode stays as it was.
						if (adapter == null || adapter.items.size() == 0)
							return;
						if (isEditMode) {
							titleBar.setCompleteText("");
							isEditMode = false;

							// Leaving edit mode restores pull-to-refresh and load-more, which
							// entering it disabled; a refresh while editing would reload the list
							// and reset selectedIndex.
							if (recyclerView != null && refreshListener != null && loadMoreListener != null)
								enableRefreshAndLoadMore(recyclerView, refreshListener, loadMoreListener);

						} else {
							disablePullToRefresh(recyclerView);
							titleBar.setCompleteText("");
							isEditMode = true;
						}
						// Each record's checked flag mirrors the mode; the cast assumes the
						// adapter holds only VideoRecord items.
						for (Object record : adapter.items)
							((VideoRecord) record).setChecked(isEditMode);
						adapter.notifyDataSetChanged();
					}
				});
		return navigationView;
	}

	/**
	 * On refresh the old items are dropped first; on load-more the page is appended. A page
	 * shorter than 10 (for example 4 items), or a failed or empty page with visibility GONE, means
	 * the first source is exhausted. noMoreData then flips and requestWorks(null) starts the
	 * second source from its beginning. The !noMoreData checks make this switch happen only once
	 * until the next refresh resets the flag.
	 */
	public void showWorks(ArrayList<VideoRecord> list, int visibility) {
		if (isRefresh) {
			adapter.items.clear();
			adapter.notifyDataSetChanged();
		}
		if (list != null && list.size() > 0) {
			adapter.items.addAll(list);
			adapter.notifyDataSetChanged();
			if (list.size() < 10 && !noMoreData) {
				noMoreData = true;
				requestWorks(null);
			}
		}
		if ((list == null || list.size() == 0) && visibility == View.GONE) {
			if (!noMoreData) {
				noMoreData = true;
				requestWorks(null);
			}
		}
	}

	/**
	 * Clears only when refreshing in the second-source phase with the list already empty, so
	 * first-source items loaded during the same refresh are kept.
	 */
	public void showWorksPage(ArrayList<VideoRecord> list, int visibility) {
		if (isRefresh && noMoreData && adapter.items.size() == 0) {
			adapter.items.clear();
			adapter.notifyDataSetChanged();
		}
		if (list != null && list.size() > 0) {
			adapter.items.addAll(list);
			adapter.notifyDataSetChanged();
		}
		// Only a refresh chooses between the grid and the no-data layout. The no-data view appears
		// when the request failed (GONE) and nothing is listed at all; a load-more just redraws.
		if (isRefresh) {
			if (visibility == View.GONE && adapter.items.size() == 0) {
				noDataLayout.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
			} else {
				noDataLayout.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
			}
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化列表
	 */
	private void initRecyclerView() {
		recyclerView = (PullToRefreshBothEndRecyclerView) rootView.findViewById(R.id.recyclerView);
		noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_nodate);

		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
		recyclerView.setHasFixedSize(true);
		recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.mv_recommend_l)));
		recyclerView.setLayoutManager(layoutManager);

		// refresh
		refreshListener = new PullToRefreshBothEndRecyclerView.OnRefreshListener2() {
			@Override
			public void onRefresh() {
				noMoreData = false;
				pageIndex = 1;
				isRefresh = true;
				selectedIndex = -1;
				loadPage(pageIndex, pageSize);
			}
		};

		// loadmore
		loadMoreListener = new PullToRefreshBothEndRecyclerView.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Load-more keeps the current items. While the first source still has data the
				// page advances, e.g. 1 to 2; after the switch it is set to 1 and loadPage pages
				// the second source by the last item's id instead.
				isRefresh = false;
				if (!noMoreData)
					pageIndex++;
				else
					pageIndex = 1;
				loadPage(pageIndex, pageSize);
			}
		};

		// adapter
		adapter = new KWRecyclerCommonAdapter(34, getActivity());
		adapter.setOnItemClickListener(new PullToRefreshBothEndRecyclerView.OnItemClickListener() {
			@Override
			public void onItemClick(int id) {
				if (adapter.items == null || adapter.items.size() <= 0)
					return;
				// In edit mode a tap asks to delete: the index is kept for the result callback and
				// the URL-encoded source name is decoded for the dialog title. If decoding throws,
				// no dialog is shown.
				if (isEditMode) {
					VideoRecord record = (VideoRecord) adapter.items.get(id);
					selectedIndex = id;
					try {
						deleteWork(StringUtils.decodeUrl(record.getFromName()), record.getId(), record.getType());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					VideoRecord record = (VideoRecord) adapter.items.get(id);
					// Records of type 1 are not opened; any other type opens the live screen with
					// the record id stored under the key "VideoRecord".
					if (record.getType() != 1) {
						Bundle bundle = new Bundle();
						bundle.putString(VideoRecord.class.getSimpleName(), record.getId());
						JumpUtils.jumpToLiveFromBundle(getActivity(), bundle);
					}
				}
			}
		});
		
		adapter.items.clear();

		// setAdapter
		recyclerView.setAdapter(adapter);
		enableRefreshAndLoadMore(recyclerView, refreshListener, loadMoreListener);

		// The first request goes out as soon as the view is built, with pageIndex 1 and pageSize
		// 10.
		loadPage(pageIndex, pageSize);
	}

	/**
	 * Sends a second-source request only when a user is loaded and logged in; otherwise nothing is
	 * sent. An empty id asks for the start of the list. A non-empty id is the last listed item's
	 * id, which loadPage passes when paging.
	 */
	public void requestWorks(String id) {
		ShowRemoteLoader showRemoteLoader = new ShowRemoteLoader();
		if (userInfo != null && Modules.getLiveModule().isLogin()) {
			if (StringUtils.isNotEmpty(id))
				showRemoteLoader.requestSongList(userId, pageSize, id, userInfo.getDisplayName(), userInfo.getDisplayPic());
			else
				showRemoteLoader.requestSongList(userId, pageSize, "", userInfo.getDisplayName(), userInfo.getDisplayPic());
		}
	}

	/**
	 * noMoreData selects the source. In the second phase the last listed item drives paging: if it
	 * is type 1 its id goes to requestWorks. Otherwise the list still ends with first-source items
	 * and only a toast is shown. With no items at all in that phase nothing is requested.
	 */
	private void loadPage(int pageIndex, int pageSize) {
		this.pageIndex = pageIndex;
		if (noMoreData) {
			if (adapter.items.size() != 0) {
				VideoRecord videoInfo = (VideoRecord) adapter.items.get(adapter.items.size() - 1);
				if (videoInfo.getType() == 1)
					requestWorks(videoInfo.getId());
				else
					ToastUtil2.showToast("\u6ca1\u6709\u66f4\u591a\u4f5c\u54c1\u4e86!");
			}
		} else {
			MvRequest mvRequest = new MvRequest();
			mvRequest.loadMvList("", "", "", userId, pageIndex, pageSize, 3);
		}
	}

	/**
	 * Type 1 works are deleted through ShowRemoteLoader and all others through MvRequest; the
	 * chosen requester is used only when the dialog's OK button is pressed.
	 */
	private void deleteWork(String name, String id, int type) {
		MvRequest mvRequest = new MvRequest();
		ShowRemoteLoader showRemoteLoader = new ShowRemoteLoader();
		if (type == 1) {
			this.showDeleteDialog(name, id, showRemoteLoader);
		} else {
			this.showDeleteDialog(name, id, mvRequest);
		}
	}

	/**
	 * 添加更多的作品
	 */
	public void addWorks(ArrayList<LiveRoom> moreRooms) {
		// Appends without touching pageIndex, isRefresh or noMoreData.
		adapter.items.addAll(moreRooms);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 绑定添加mv操作
	 */
	private void bindAddButton() {
		rootView.findViewById(R.id.iv_add_mv).setOnClickListener(this);
	}

	/**
	 * The OK handler picks the call from the requester's runtime type. Cancel has no listener, so
	 * selectedIndex keeps the tapped position until a refresh or a later successful delete resets
	 * it.
	 */
	private void showDeleteDialog(String title, final String worksId, final Object requester) {
		FragmentActivity activity = MainActivity.getInstance();
		KwDialog dialog = new KwDialog(activity, -1);
		dialog.setTitle(R.string.kwjx_alert_title);
		dialog.setMessage("\u786e\u8ba4\u5220\u9664\u4f5c\u54c1\u300a" + title + "");
		dialog.setOkButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (requester instanceof MvRequest) {
					((MvRequest) requester).checkSuccess(worksId);
				} else if (requester instanceof ShowRemoteLoader) {
					((ShowRemoteLoader) requester).requestOperation(worksId);
				}
			}
		});
		dialog.setCancelButton(R.string.login_prompt_cancle, null);
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// The add button only acts when the user is not logged in, by showing the alert.
		if (v.getId() == R.id.iv_add_mv) {
			if (!Modules.getLiveModule().isLogin())
				AlertDialogs.closeRoomAlert();
		}
	}
}
