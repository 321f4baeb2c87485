/*
 * Backs a selection list in which each Item supplies the title for its row's TextView and an int
 * id that also serves as the adapter's item id. When highlightSelected is set, the row whose id
 * equals selectedId is drawn in the accent colour and every other row in white. setSelectedId
 * refreshes the list so the change becomes visible.
 */
package cn.zenrevik.show.ui.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 通用 ListView 适配器，用于弹窗选择列表。
 * 带有选中项高亮功能。
 */
public class SelectAdapter extends BaseAdapter {

	public static class Item {
		public String title;
		public int id;

		public Item(String _title, int _id) {
			this.title = _title;
			this.id = _id;
		}
	}

	/**
	 * Must be non-null before the list asks for rows, because getCount reads its size without a
	 * check.
	 */
	private List<Item> items;
	private int layoutResId;
	private int textViewId;
	private boolean highlightSelected;
	private Activity activity;
	/**
	 * -1 means nothing is selected, as long as no item uses id -1; the int item ids are compared
	 * against this long.
	 */
	private long selectedId = -1;

	public SelectAdapter(Activity activity, List<Item> items, int layoutResId, int textViewId,
			boolean highlightSelected) {
		this.activity = activity;
		this.items = items;
		this.layoutResId = layoutResId;
		this.textViewId = textViewId;
		this.highlightSelected = highlightSelected;
	}

	public long getSelectedId() {
		return selectedId;
	}

	public void setSelectedId(long id) {
		this.selectedId = id;
		// The list is refreshed only when highlighting is on; otherwise the id is stored but no
		// row redraws.
		if (this.highlightSelected && items != null) {
			notifyDataSetChanged();
		}
	}

	public void setItems(List<Item> items) {
		this.items = items;
		notifyDataSetChanged();// 内容变化 刷新
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// The TextView is looked up once for each newly inflated row and then reused from the tag
		// on recycled views.
		if (convertView == null) {
			// Inflated without a parent, so the root layout params of the row layout are not
			// applied.
			convertView = LayoutInflater.from(activity).inflate(layoutResId, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.textView = (TextView) convertView.findViewById(textViewId);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textView.setText(items.get(position).title);

		// Colours are set only when highlighting is on, so with it off the text keeps the colour
		// defined in the layout.
		if (highlightSelected) {
			if (items.get(position).id == selectedId) {
				holder.textView.setTextColor(Color.parseColor("#46b4e6"));
			} else {
				holder.textView.setTextColor(Color.parseColor("#ffffff"));
			}
		}

		return convertView;
	}

	class ViewHolder {
		TextView textView;
	}
}
