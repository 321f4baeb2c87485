/*
 * Base adapter that keeps the content rows in a public list and reports one fixed view type for
 * every row, so every row is built by the same kind of holder. Binding hands the item at the
 * position to the holder and skips positions past the end of the list.
 */
package cn.zenrevik.show.ui.show.recyclerview;

import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.ui.show.ranking.RankViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class KWRecyclerBaseAdapter<T> extends PullToRefreshBothEndRecyclerView.BothEndRecyclerViewAdapter {


    public List<T> items = new ArrayList<>();

    public int viewType;

    public KWRecyclerBaseAdapter(int viewtype) {
        viewType = viewtype;
    }


    /**
     * Does nothing here; subclasses may override it.
     */
    public void onItemSelected(int position) {

    }

    @Override
    public int getContentItemViewType(int positon) {
        return viewType;
    }

    @Override
    public int getContentItemCount() {
        return items.size();
    }

    @Override
    public void onBindContentViewHolder(PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder holder, int position) {
        // Rank holders get the item and position together with getExtraCount, which is 0 unless a
        // subclass overrides it. Other holders get setItem followed by bindItem.
        if (holder instanceof RankViewHolder) {
            if (position < items.size()) {
                holder.bindItemWithOffset(items.get(position), position, getExtraCount());
            }
        } else {
            if (position < items.size()) {
                holder.setItem(items.get(position));
                holder.bindItem(items.get(position), position);
            }
        }
    }

    public int getExtraCount() {
        return 0;
    }
}
