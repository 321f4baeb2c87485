/*
 * Contract for adapters that each render one kind of list row, identified by the integer view
 * type.
 */
package cn.zenrevik.show.ui.adapter.Item;

import android.view.View;
import android.view.ViewGroup;

public interface ListItemAdapter<T> {
    
    T getItem(int position);
    
    View getView(int position, View convertView, ViewGroup parent);
    
    /**
     * 适配不同的itemView
     * @param position
     * @return
     */
    int getViewType(int position);
}
