/*
 * Adds item click and long-click callbacks to a RecyclerView by installing listeners on each child
 * view as it attaches. One instance is kept per RecyclerView in a view tag, so attach returns the
 * existing helper and detach removes it. The child listeners map the clicked view back to its
 * adapter position through the RecyclerView before calling the user's callback.
 */
package cn.zenrevik.show.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.lib.R;

/**
 * 简单实现RecyclerView的item点击事件
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, int position, View view);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, int position, View view);
    }

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private final RecyclerView recyclerView;

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag lets later attach and detach calls find this same helper instead of creating a
        // second one.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    public static ItemClickSupport attach(RecyclerView recyclerView) {
        ItemClickSupport ics = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (ics == null) {
            ics = new ItemClickSupport(recyclerView);
        }
        return ics;
    }

    public static ItemClickSupport detach(RecyclerView recyclerView) {
        ItemClickSupport ics = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        // Returns the removed helper, or null when none was attached; child views keep any
        // listeners already set on them.
        if(ics != null) {
            ics.removeAttachStateListener(recyclerView);
        }
        return ics;
    }

    /**
     * 设置单击事件监听
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        // This takes effect for children that attach afterwards, because child listeners are
        // installed only in onChildViewAttachedToWindow.
        this.itemClickListener = listener;
        return this;
    }

    /**
     * 设置长按事件监听
     */
    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
        return this;
    }

    private void removeAttachStateListener(RecyclerView view) {
        view.removeOnChildAttachStateChangeListener(attachStateListener);
        view.setTag(R.id.item_click_support, null);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while adapter
                // changes are pending layout or after the item was removed, so callbacks may
                // receive -1.
                itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if(itemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                return itemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), v);
            }
            // Without a long-click callback it returns false, so the long press is not consumed.
            return false;
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A listener is set on the child only when the matching callback exists at attach
            // time; recycled views that attach again pick up callbacks added since.
            if (ItemClickSupport.this.itemClickListener != null) {
                view.setOnClickListener(clickListener);
            }
            if (ItemClickSupport.this.itemLongClickListener != null) {
                view.setOnLongClickListener(longClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };
}
