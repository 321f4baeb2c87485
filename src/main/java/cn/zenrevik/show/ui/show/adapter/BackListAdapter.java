/*
 * Shows a list of LiveRoom entries, one row each with an avatar, a nickname and a delete button.
 * Each row's view holder is stored as the row's tag and is also set as the delete button's tag, so
 * one shared click listener can find the row's room and position. A delete click first checks the
 * network, then notifies the OnDeleteClickListener given at construction, then asks the live
 * module to remove the room by id and position. A null list is treated as an empty one.
 */
package cn.zenrevik.show.ui.show.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class BackListAdapter extends BaseAdapter {
	
	private ArrayList<LiveRoom> items;
	private Context context;
	private OnDeleteClickListener listener;
	
	/**
	 * Sets context and listener through the two-argument constructor, then keeps the caller's list
	 * by reference, so later changes to that list appear here once the adapter is notified.
	 */
	public BackListAdapter(ArrayList<LiveRoom> items, Context context, OnDeleteClickListener listener) {
		this(context, listener);
		this.items = items;
	}
	
	public BackListAdapter(Context context, OnDeleteClickListener listener) {
		this.context = context;
		this.listener = listener;		
	}

	public ArrayList<LiveRoom> getItems() {
		return items;
	}

	/**
	 * Empties the current list in place and leaves a null list as it is; the view is not refreshed
	 * here.
	 */
	public void clearItems() {
		if (this.items != null) {
			items.clear();
		}
	}
	public void setItems(ArrayList<LiveRoom> items) {
		this.items = items;
	}

	/**
	 * Returns null only when no list is set; an index out of range still throws from
	 * ArrayList.get.
	 */
	public LiveRoom getItemAt(int index) {
		if (this.items != null) {
			return items.get(index);
		} else {
			return null;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BackListViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_back_list_item, null);
			holder = new BackListViewHolder();
			holder.userAvatar = (SimpleDraweeView) convertView.findViewById(R.id.mv_list_user);
			holder.dayText = (TextView) convertView.findViewById(R.id.mv_day_song);
			holder.deleteButton = convertView.findViewById(R.id.back_list_delete);
			convertView.setTag(holder);
		} else {
			holder = (BackListViewHolder) convertView.getTag();
		}
		LiveRoom room = getItemAt(position);
		holder.position = position;
		holder.item = room;
		// An empty nickname leaves the text view untouched, so a recycled row keeps whatever text
		// it held before.
		if (StringUtils.isNotEmpty(room.getNickname())) {
			holder.dayText.setText(room.getNickname());
		}
		ImageLoader2.loadImage(holder.userAvatar, room.getPic());
		// All rows share one listener, which reads the holder back from the button's tag; the
		// holder's position and item were just updated, so a recycled row reports its current
		// data.
		holder.deleteButton.setOnClickListener(deleteClickListener);
		holder.deleteButton.setTag(holder);
		return convertView;
	}
	
	/**
	 * Without a connection it shows a toast and stops. Otherwise it passes the clicked button to
	 * the listener, then asks the live module to remove the room, passing the room id as a string
	 * and the position the row was last bound at.
	 */
	View.OnClickListener deleteClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (!NetworkStateUtil.isConnected()) {
				ToastUtil2.showToast("没有联网，暂时不能使用哦");
				return;
			}
			BackListViewHolder vo = (BackListViewHolder)v.getTag();
			LiveRoom item = vo.item;  
			if (vo != null && item != null) {
				listener.onDeleteClick(v);
				Modules.getLiveModule().removeBackListItem(String.valueOf(item.getId()), vo.position);
			}
		}
	};
	
	@Override
	public int getCount() {
		if (items != null) {
			return items.size();
		} else {
			return 0;
		}
	}
	
	/**
	 * Per-row cache of child views, plus the bound position and room that the delete handler reads
	 * back.
	 */
	protected class BackListViewHolder {
		private SimpleDraweeView userAvatar;
		private TextView dayText;
		private View deleteButton;
		private int position;
		public LiveRoom item;
	}
	
    public interface OnDeleteClickListener {

		public void onDeleteClick(View self);
	}
	
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	
	/**
	 * Row ids are simply positions, so they shift when rows are removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
}
