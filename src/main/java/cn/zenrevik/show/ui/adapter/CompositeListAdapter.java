/*
 * Shows an ordered list of one-row delegate adapters as a single list. Row position i goes to the
 * delegate at index i, which supplies the item, the view type and the view. Subclasses fill the
 * list through addDelegate and clearDelegates, then call notifyDataSetChanged, so the row count
 * always equals the number of delegates. The number of view types is fixed at the number of
 * ItemType constants, so every delegate's type id must fall inside that range.
 */
package cn.zenrevik.show.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多样化列表
 */
public class CompositeListAdapter extends BaseAdapter {

	/**
	 * 各列表项
	 */
	public enum ItemType {
		/**
		 * Type ids are the ordinals 0 to 15, so reordering or inserting constants changes the ids
		 * that recycled row views are matched by.
		 */
		HOT, BANNER, NEWEST, MSG_LIST,RECOMMEND,CATEGORY_TITLE,PLAY_BACK,MESSAGE,RANK_TITLE,RANK_LIST,FIND_FRIEND,FIND_MOIL_TITLE,FIND_MOIL_LIST,MY_SHOP,PLAY_BACK_EMPTY,EMPTY_CATEGORY_TITLE;
		public int getId() {
			return ordinal();
		}

	}

	private List<SingleViewAdapter<?>> delegates = new ArrayList<SingleViewAdapter<?>>();

	protected CompositeListAdapter() {
	}

	public final void addDelegate(SingleViewAdapter<?> delegate) {
		delegates.add(delegate);
	}

	protected final void clearDelegates() {
		delegates.clear();
	}

	@Override
	public final int getCount() {
		return delegates.size();
	}

	@Override
	public final Object getItem(int position) {
		// The list position is passed on as is; SingleViewAdapter ignores it and returns its one
		// stored object.
		return delegates.get(position).getItem(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		return delegates.get(position).getItemViewType(position);
	}

	@Override
	public final int getViewTypeCount() {
		// ListView needs every getItemViewType result to lie in 0 up to this count minus one. Here
		// that range is 0 to 15.
		return ItemType.values().length;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return delegates.get(position).getView(position, convertView, parent);
	}
}
