/*
 * Attaches item click and long-click callbacks to a RecyclerView without touching its adapter. One
 * instance is stored in the view's tag under item_click_support, so get returns the same helper
 * for a given RecyclerView and uninstall can find it. When a child view is attached to the window,
 * the attach listener gives it the shared click and long-click listeners. These map the tapped
 * view back to its holder's adapter position and forward to whichever callback is currently set.
 */
package cn.zenrevik.show.ui.show.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.lib.R;

public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    /**
     * Reads itemClickListener at click time, so replacing it takes effect on views already wired.
     * The position comes from getAdapterPosition, which RecyclerView reports as NO_POSITION while
     * the holder's data is pending an update.
     */
    private View.OnClickListener childClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private View.OnLongClickListener childLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // The callback's return value becomes the long-click result, so returning true
                // consumes the event; with no callback the event is left unconsumed.
                return itemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), v);
            }
            return false;
        }
    };

    /**
     * A view only gets a listener if the matching callback exists when that view attaches.
     * Callbacks should therefore be set before rows appear, or rows already on screen stay unwired
     * until they are attached again.
     */
    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (itemClickListener != null) {
                view.setOnClickListener(childClickListener);
            }
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(childLongClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Tagging before registering lets later calls to get find this instance instead of
        // creating one that adds a second attach listener.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static ItemClickSupport get(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    /**
     * Unregisters the attach listener and clears the tag, returning the removed helper, or null if
     * none was installed. Listeners already set on child views are left in place.
     */
    public static ItemClickSupport uninstall(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support != null) {
            support.detach(view);
        }
        return support;
    }

    /**
     * 设置点击事件监听器
     *
     * @param listener 点击事件监听器
     * @return 当前对象，方便链式调用
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    /**
     * 设置长按事件监听器
     *
     * @param listener 长按事件监听器
     * @return 当前对象，方便链式调用
     */
    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
        return this;
    }

    private void detach(RecyclerView view) {
        view.removeOnChildAttachStateChangeListener(attachListener);
        view.setTag(R.id.item_click_support, null);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View view);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, int position, View view);
    }
}
