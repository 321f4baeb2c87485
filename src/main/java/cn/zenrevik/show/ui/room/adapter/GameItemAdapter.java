/*
 * Backs a grid of exactly eight game cells from a list of ShowItem entries: indexes without an
 * entry show a placeholder icon and fixed text, and entries past the eighth are never shown. Each
 * filled cell gets the shared click listener and carries its ShowItem under the tag_first tag, so
 * the listener finds the tapped item from the clicked view. setItems replaces the list and redraws
 * at once.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.show.model.ShowItem;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.live.activities.MainActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class GameItemAdapter extends BaseAdapter {
    private View.OnClickListener clickListener;
    /**
     * Starts as an empty list so getItem and getView can run before setItems is called.
     */
    private List<ShowItem> items = new ArrayList();

    static class GameItemHolder {
        SimpleDraweeView icon;
        TextView nameText;
        View container;

        GameItemHolder() {
        }
    }

    public GameItemAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItems(List<ShowItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    // Always eight cells; missing entries show a placeholder
    @Override
    public int getCount() {
        return 8;
    }

    @Override
    public Object getItem(int position) {
        // With five items, positions 5, 6 and 7 return null.
        if (position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GameItemHolder holder;
        if (view == null) {
            holder = new GameItemHolder();
            view = View.inflate(MainActivity.getInstance(), R.layout.room_menu_game_item, null);
            holder.container = view.findViewById(R.id.room_menu_game_ll);
            holder.icon = (SimpleDraweeView) view.findViewById(R.id.room_menu_game_img);
            // Forces the icon to a square shape.
            holder.icon.setAspectRatio(1.0f);
            holder.nameText = (TextView) view.findViewById(R.id.room_menu_game_name_tv);
            view.setTag(holder);
        } else {
            holder = (GameItemHolder) view.getTag();
        }
        if (this.items == null || position >= this.items.size() || this.items.get(position) == null) {
            // The placeholder branch clears any click listener and tag from a recycled cell.
            holder.container.setOnClickListener(null);
            holder.container.setTag(R.id.tag_first, null);
            ImageLoader2.showResource(holder.icon, R.drawable.kwjx_game_null_icon);
            holder.nameText.setText("敬请期待");
        } else {
            ShowItem item = this.items.get(position);
            // Items of type "sendpacket" show a local drawable from getPicResId; all others load
            // their picture from the URL in getPic.
            if ("sendpacket".equals(item.getType())) {
                ImageLoader2.showResource(holder.icon, item.getPicResId());
            } else {
                ImageLoader2.showUrl(holder.icon, item.getPic());
            }
            try {
                // The title is URL-decoded as UTF-8, so "a%20b" and "a+b" both show as "a b". If
                // decoding throws, the name view keeps the text a recycled cell last showed.
                holder.nameText.setText(URLDecoder.decode(item.getTitle(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Listener and tag are set together so the listener reads the item from the clicked
            // container.
            holder.container.setOnClickListener(this.clickListener);
            holder.container.setTag(R.id.tag_first, this.items.get(position));
        }
        return view;
    }
}
