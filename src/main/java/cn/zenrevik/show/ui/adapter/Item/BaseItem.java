/*
 * Base for list items that hold one data object, with an inflater built from the given context;
 * getItem returns that object for every position.
 */
package cn.zenrevik.show.ui.adapter.Item;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class BaseItem<T> implements ListItemAdapter<T> {

	protected LayoutInflater inflater;
	protected Context context;
	private T data;

	protected BaseItem(Context context, T data) {
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public T getItem(int position) {
		return data;
	}

}
