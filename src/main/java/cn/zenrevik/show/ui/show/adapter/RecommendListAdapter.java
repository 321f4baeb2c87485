/*
 * Shows live rooms as rows of two, each row a two-column grid with its own ShowGridAdapter, and
 * both adapters read the same BaseListModel. The row count is the room count halved and rounded
 * up. Each grid adapter is told its row index, so row r shows rooms 2r and 2r+1. Tapping a cell
 * reads the room from the cell's holder and calls enterRoom. enterRoom checks the network, asks
 * for confirmation on a mobile connection, and then jumps to the live room.
 */
package cn.zenrevik.show.ui.show.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.task.BaseListModel;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.view.NoScrollGridView;

import java.util.ArrayList;

public class RecommendListAdapter extends BaseAdapter {

	private String category;
	BaseListModel dataSource;
	ListImageLoader imageLoader;

	public RecommendListAdapter(ListImageLoader imageLoader) {

		this.imageLoader = imageLoader;
	}
	
	public void setDataSource(BaseListModel dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Example: 5 rooms give 5 / 2 = 2 with remainder 1, so 3 rows, and the last row's second cell
	 * has no room.
	 */
	@Override
	public int getCount() {
		if (dataSource == null)
			return 0;
		ArrayList<LiveRoom> rooms = dataSource.getRoomList();
		if (rooms == null || rooms.size() == 0)
			return 0;
		int remainder = rooms.size() % 2;
		int count = rooms.size() / 2;
		if (remainder != 0) {
			count++;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder vo;
		// A new row builds its grid and grid adapter once and caches both in the holder, so later
		// binds only change the row index.
		if (convertView == null) {
			convertView = View
					.inflate(parent.getContext(), R.layout.show_lib_list_item_grid, null);
			NoScrollGridView gridView  = (NoScrollGridView) convertView
					.findViewById(R.id.recommend_list_gridview);

			gridView.setNumColumns(2);
			gridView.setHorizontalSpacing(16);

			ShowGridAdapter gridAdapter = new ShowGridAdapter(imageLoader);
			// The grid adapter takes the data source set at creation time; rows recycled after a
			// later setDataSource keep the earlier source.
			gridAdapter.setDataSource(dataSource);
			gridView.setOnItemClickListener(itemClickListener);
			gridAdapter.setRowIndex(position);
			gridView.setAdapter(gridAdapter);

			vo = new RecommendViewHolder();
			vo.gridView = gridView;
			vo.adapter  = gridAdapter;
			convertView.setTag(vo);
		} else {
			vo = (RecommendViewHolder) convertView.getTag();
			// Resetting the row index and notifying makes the reused grid rebind to the two rooms
			// of the new row.
			vo.adapter.setRowIndex(position);
			vo.adapter.notifyDataSetChanged();
		}
		return convertView;
	}

	private void refreshEmptyState() {
	}

	private void updateEmptyState(int r_string_id) {

	}

	/**
	 * Shared by every row's grid. It relies on ShowGridAdapter storing its holder as the cell tag
	 * with the bound room in item, and it always enters with pubCat 1.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (view == null) {
				return;
			}
			ShowGridAdapter.ShowGridViewHolder vo = (ShowGridAdapter.ShowGridViewHolder) view.getTag();
			if (vo != null) {
				enterRoom(vo.item, 1);
			}
		}

	};

	/**
	 * Does nothing when offline or when vo is null. On a mobile connection a dialog warns about
	 * data charges and continues only from its OK button; touches outside the dialog do not
	 * dismiss it. Otherwise it continues straight away.
	 */
	public void enterRoom(final LiveRoom vo, final int pubCat) {
		// 网络检测
		if (!NetworkStateUtil.isConnected()) {
			updateEmptyState(R.string.alert_no_network);
			return;
		}
		if (vo != null) {
			String alertMsg = null;
			if (NetworkStateUtil.isMobile()) {
				alertMsg = "请注意，您正在使用非wifi网络，可能会产生流量费用，建议您在wifi下观看。";
			}
			if (alertMsg != null) {
				// The dialog is built on the MainActivity instance, so that activity must exist
				// when a room is tapped.
				KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1);
				dialog.setMessage(alertMsg);
				dialog.setOkButton(R.string.alert_continue,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								enterRoomConfirmed(vo, pubCat);
							}
						});
				dialog.setCancelButton(R.string.kwjx_alert_cancel, null);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			} else {
				enterRoomConfirmed(vo, pubCat);
			}
		}
	}

	/**
	 * 所有条件确定
	 */
	protected void enterRoomConfirmed(LiveRoom vo, int pubCat) {
		// Jumps to the live room first. The channel lookup and the category choice come after it;
		// pubCat 1, 3 or 5 picks a category and any other value leaves it unchanged.
		JumpUtils.jumpToLive(vo, true);
		String tempChannel = ConfigFacade.getString("", "show_channel",
				AppInfo.getDeviceId());
		refreshEmptyState();
		switch (pubCat) {
		case 1:
			category = "ALL_CLASSIFY";
			break;
		case 3:
			category = "MY_FOCUS";
			break;
		case 5:
			category = "PERSONL_CENTER";
			break;

		}

	}


	/**
	 * A row's grid and that grid's adapter, reused when the row is recycled.
	 */
	static class RecommendViewHolder {
		NoScrollGridView gridView;
		ShowGridAdapter adapter;
	}
}
