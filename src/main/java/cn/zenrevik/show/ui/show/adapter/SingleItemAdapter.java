/*
 * Wraps one item as a one-row adapter whose view type is fixed at construction, leaving subclasses
 * to build the view. It also keeps another adapter for callers to fetch.
 */
package cn.zenrevik.show.ui.show.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 当ListView/GridView中只需要显示一个Item时,利用该Adapter将这一个Item作为一个list中的一项数据装载.
 */
public abstract class SingleItemAdapter<T> extends BaseAdapter {

	protected BaseAdapter adapter;
	protected Context context;
	protected T item;
	protected int viewType;
	
	public SingleItemAdapter(BaseAdapter adapter, int viewType, T item, Context context) {
		this.adapter = adapter;
		this.viewType = viewType;
		this.item = item;
		this.context = context;
	}
	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	@Override
	public T getItem(int position) {
		return item;
	}

	/**
	 * Always one row, even when the item is null.
	 */
	public int getCount() {
		return 1;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 返回该Adapter所创建的View所属类型
	 */
	public int getItemViewType(int position) {
		return viewType;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}
}
