/*
 * Shows the current user's photos in a grid through PhotoAdapter, with a leading add entry unless
 * fromType is 1. Building the content reads the current user, prepares the adapter and requests
 * the photo list by display name. Results come back through photoObserver, which is attached in
 * onCreate and detached in onDetach. The title bar's right button toggles edit mode and marks
 * every listed item checked or unchecked, while delete and upload results arrive through the same
 * observer. setFromType must be called before the title view is built and before the first result
 * arrives, since both read fromType.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response2.SizeType;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.user.photo.PhotoAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPhotoFragment extends BaseFragment {

	private SwipeRefreshLayout refreshLayout;

	// 显示图片
	private GridView photoGrid;
	// 填充图片的
	private PhotoAdapter photoAdapter;
	// 当前页码
	private int pageIndex = 1;

	private View rootView;
	private boolean isEditMode = false;

	private UserInfo2 userInfo = null;
	// 来源类型，为 1 时不可编辑、不显示添加项
	private int fromType = 0;

	public void setFromType(int type) {
		fromType = type;
	}

	/**
	 * Only results with a null last argument are handled; all others on this channel are ignored.
	 * The list is rebuilt from scratch each time. For fromType 0 and 3 loaded photos it holds 4
	 * items, with the checked placeholder first; for fromType 1 it holds just the 3 photos and the
	 * adapter is put in mode 1.
	 */
	ActivityListenerAdapter photoObserver = new ActivityListenerAdapter() {
		@Override
		public void onConfigsLoaded(boolean success, List<ConfigItem> list,
				String msg, SizeType kuBase64) {
			if (kuBase64 == null) {
				List<ConfigItem> photos = new ArrayList<ConfigItem>();
				if (fromType == 1) {
					photoAdapter.setMode(1);
				} else {
					ConfigItem item = new ConfigItem();
					item.setChecked(true);
					photos.add(item);
					photoAdapter.setMode(0);
				}

				// On failure, or on success with no photos, the adapter still receives the
				// placeholder alone (an empty list for fromType 1), which replaces what it showed
				// before.
				if (success) {
					if (list != null && list.size() != 0) {
						photoAdapter.clear();
						photoAdapter.notifyDataSetChanged();
						photos.addAll(list);
					}
				} else {
					ToastUtil2.showToast("\u6ca1\u6709\u66f4\u591a\u56fe\u7247\u4e86");
				}
				photoAdapter.setPhotos(photos);
				photoAdapter.notifyDataSetChanged();

			}
		}

		// Reports an upload result. On failure the server's message is shown, and a fixed text is
		// used when that message is empty.
		@Override
		public void onTagPair(boolean success, String op, String msg) {
			super.onTagPair(success, op, msg);
			if (success) {
				ToastUtil2.showToast("\u4e0a\u4f20\u6210\u529f,48\u5c0f\u65f6\u5185\u5b8c\u6210\u5ba1\u6838\u3002");
			} else {
				if (StringUtils.isNotEmpty(msg))
					ToastUtil2.showToast(msg);
				else
					ToastUtil2.showToast("");
			}

		}

		// 删除图片
		@Override
		public void onStatusChanged(boolean success, int index) {
			// A successful delete removes the listed items whose getIndex equals index and then
			// redraws; a toast is shown in both outcomes.
			if (success) {
				List<ConfigItem> photos = photoAdapter.getPhotos();
				if (photos != null) {
					for (int i = 0; i < photos.size(); i++) {
						ConfigItem item = photos.get(i);
						if (item != null && index == item.getIndex()) {
							photos.remove(item);
						}
					}
					photoAdapter.notifyDataSetChanged();
				}
				ToastUtil2.showToast("");
			} else {
				ToastUtil2.showToast("");
			}
		}
	};

	@Override
	public void onDetach() {
		super.onDetach();
		ObserverManager.detach(ObserverType.OBSERVER_USERINFO, photoObserver);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ObserverManager.attach(ObserverType.OBSERVER_USERINFO, photoObserver);
		themeEnabled = true;
	}

	@Override
	protected void onInitContent(Bundle savedInstanceState) {
		setContentView(this.createContentView(getLayoutInflater(), null, null));
	}

	@Override
	protected View createContentView(LayoutInflater inflater, Object info,
			List items) {
		rootView = inflater.inflate(R.layout.kwjx_layout_my_photo_fragment, null, false);
		userInfo = Modules.getLiveModule().getCurrentUser();
		initViews();
		contentView = rootView;
		return contentView;
	}

	@Override
	public void onPageStart() {
		super.onPageStart();
	}

	@Override
	protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
		View navigationView = StateViews.createTitleBarView(inflater, container,
				"");
		final KwTitleBar titleBar = (KwTitleBar) navigationView.findViewById(R.id.ktb_header);
		// With fromType 1 the title bar gets only a back action, so edit mode cannot be entered.
		if (fromType == 1) {
			titleBar.setMainTitle("").setBackClickListener(
					new KwTitleBar.OnBackClickListener() {
						@Override
						public void onBackClick() {
							FragmentControl.getInstance().closeFragment();
						}
					});
		} else {
			titleBar.setMainTitle("")
					.setBackClickListener(new KwTitleBar.OnBackClickListener() {
						@Override
						public void onBackClick() {
							FragmentControl.getInstance().closeFragment();
						}
					})
					.setCompleteText("")
					.setRightPanelClickListener(
							new KwTitleBar.OnRightPanelClickListener() {
								@Override
								public void onRightPanelClick() {
									// The mode flips even when no adapter exists yet; the items,
									// placeholder included, are synced only once it does.
									if (isEditMode) {
										titleBar.setCompleteText("");
										isEditMode = false;
									} else {
										titleBar.setCompleteText("");
										isEditMode = true;
									}
									if (photoAdapter == null) {
										return;
									}
									List<ConfigItem> list = photoAdapter
											.getPhotos();
									if (list != null) {
										for (ConfigItem item : list) {
											item.setChecked(isEditMode);
										}
										photoAdapter.notifyDataSetChanged();
									}
								}
							});
		}
		return navigationView;
	}

	private void initViews() {
		// The adapter outlives view recreation, so an existing one keeps its photos and is only
		// redrawn.
		if (photoAdapter == null) {
			photoAdapter = new PhotoAdapter(this);
		} else {
			photoAdapter.notifyDataSetChanged();
		}

		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.list_refresh);
		photoGrid = (GridView) rootView.findViewById(R.id.show_grid);

		// Requires a current user from createContentView; the display name is handed to the
		// adapter as its extra text.
		photoAdapter.setExtraText(userInfo.getDisplayName());
		photoGrid.setAdapter(photoAdapter);
		setPageAndRefresh(pageIndex);
		// Swipe-to-refresh is turned off, so the swipe gesture cannot reload the grid; later
		// reloads must call requestPhotos.
		refreshLayout.setEnabled(false);
	}

	public void requestPhotos() {
		// Skipped when there is no user or the display name is empty, because the list is
		// requested by that name.
		if (userInfo != null && StringUtils.isNotEmpty(userInfo.getDisplayName())) {
			Modules.getLiveModule().requestPhotoList(userInfo.getDisplayName());
		}

	}

	/**
	 * 设置页码并请求数据
	 */
	private void setPageAndRefresh(int page) {
		pageIndex = page;
		requestPhotos();
	}

}
