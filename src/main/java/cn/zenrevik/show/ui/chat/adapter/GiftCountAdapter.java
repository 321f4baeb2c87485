/*
 * RecyclerView adapter for a list of gift-count choices. Each ChatItemState row shows an icon and
 * its count, or the text "自定义" with no icon when the state is selected. Rows are only appended
 * through addItems, and the framework callbacks pass straight through to createHolder and
 * bindHolder.
 */
package cn.zenrevik.show.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.CollectionUtils;
import cn.zenrevik.show.ui.chat.adapter.a.ChatItemState;

import java.util.ArrayList;
import java.util.List;

public class GiftCountAdapter extends RecyclerView.Adapter<GiftCountAdapter.CountViewHolder> {

    /**
     * Backing list; it only grows, through addItems, and nothing here clears it.
     */
    List<ChatItemState> items = new ArrayList<>();

    /**
     * Null or empty lists are ignored. No notify method is called here, so RecyclerView shows new
     * rows only after the adapter is told to refresh.
     */
    public void addItems(List<ChatItemState> chatItemStates) {
        if (CollectionUtils.isNotEmpty(chatItemStates)){
            items.addAll(chatItemStates);
        }
    }

    /**
     * Returns null instead of throwing for an out-of-range index; bindHolder then leaves the row
     * unbound.
     */
    public ChatItemState getItem(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    public CountViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_gift_select_count_item, parent, false);
        return new CountViewHolder(view);
    }

    /**
     * Both branches set the icon's visibility because a recycled holder may still carry the other
     * branch's state.
     */
    public void bindHolder(CountViewHolder vh, int position) {
        ChatItemState item = getItem(position);
        if (item == null) {
            return;
        }
        if (item.isSelected()) {
            vh.icon.setVisibility(View.GONE);
            vh.countText.setText("自定义");
        } else {
            vh.icon.setVisibility(View.VISIBLE);
            // The state's index is passed directly as a drawable resource id.
            vh.icon.setImageResource(item.getIndex());
            vh.countText.setText(String.valueOf(item.getCount()));
        }
    }

    @Override
    public CountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CountViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the icon and count views once per inflated row, so binding avoids repeated
     * findViewById calls.
     */
    static class CountViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView countText;

        public CountViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_gift_count);
            countText = itemView.findViewById(R.id.tv_gift_count);
        }
    }
}
