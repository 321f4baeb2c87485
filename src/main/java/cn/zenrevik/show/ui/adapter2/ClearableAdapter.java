/*
 * A ListView adapter that delegates each row to a ListItemAdapter held in a list, so one adapter
 * can mix row kinds; subclasses only declare how many view types exist. The list can be edited
 * directly, but in debug builds getView reports a size change made without a following
 * notifyDataSetChanged or markDataSnapshot. When AppConfig2.bwFlag is set, each produced row's
 * images and leaf backgrounds are turned grayscale.
 */
package cn.zenrevik.show.ui.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.GrayscaleUtils;
import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;
import cn.zenrevik.show.ui.fragment.FragmentControl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ClearableAdapter extends BaseAdapter {

    private String itemClassName = getClass().getName();
    private int snapshotCount;

    private List<ListItemAdapter<?>> items;

    public ClearableAdapter() {
        items = new ArrayList<>();
    }

    /**
     * Uses the given list itself, so later edits by the caller change the adapter's contents.
     */
    public ClearableAdapter(List<ListItemAdapter<?>> items) {
        this.items = items;
    }

    public final void addItem(ListItemAdapter<?> item) {
        this.items.add(item);
    }
    public final void clearItems() {
        this.items.clear();
    }
    /**
     * An index at or past the end returns null instead of throwing; a negative index still throws
     * from the list.
     */
    public final ListItemAdapter<?> removeItemAt(int index) {
        if (index >= items.size())
            return null;
        return this.items.remove(index);
    }
    public final void insertItem(int index, ListItemAdapter<?> item) {
        this.items.add(index, item);
    }
    public final void addAllItems(Collection<ListItemAdapter<?>> items) {
        this.items.addAll(items);
    }
    public final ListItemAdapter<?> getItemAt(int index) {
        if (index >= items.size())
            return null;
        return this.items.get(index);
    }
    public List<ListItemAdapter<?>> getItems() {
        return items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // The position is passed through, so each ListItemAdapter answers for its own row.
        return items.get(position).getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Returns -1 for positions past the end, the value ListView treats as a type to ignore;
        // otherwise the row's own type, which must be below getViewTypeCount.
        if (position >= items.size())
            return -1;
        return items.get(position).getViewType(position);
    }

    @Override
    public abstract int getViewTypeCount();

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // snapshotCount is refreshed only by notifyDataSetChanged and markDataSnapshot, so adding
        // or removing items without either makes the counts differ and is reported here.
        if (AppInfo.isDebugMode() && snapshotCount != getCount()) {
            ErrorReporter.check(false, "not call notifyDataSetChanged error! mCurCount = " + snapshotCount + " Adapter size = " + items.size() +
                    " [class:" + getClass() + " fragment:" + FragmentControl.getInstance().getTopTag() + "]");
        }

        if (position >= items.size())
            return null;

        View v = items.get(position).getView(position, convertView, parent);

        if (AppConfig2.bwFlag) {
            recycleViewImages(v);
        }

        return v;
    }

    /**
     * Walks the tree recursively; only non-group children have their backgrounds and ImageView
     * content grayed, so the backgrounds of the root and of nested groups stay as they are.
     */
    public void recycleViewImages(View view) {
        if(view == null)
            return;

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof ViewGroup) {
                    recycleViewImages(((ViewGroup) view).getChildAt(i));
                } else {
                    GrayscaleUtils.toGrayscale(child.getBackground());
                    if(child instanceof ImageView) {
                        GrayscaleUtils.toGrayscaleImage((ImageView)child);
                    }
                }
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        snapshotCount = items.size();
        super.notifyDataSetChanged();
    }

    /**
     * Records the current size as the expected count without triggering a refresh.
     */
    public void markDataSnapshot() {
        snapshotCount = items.size();
    }

}
