/*
 * Binds a grid of six slots, each filled from the LoginTicket at the same index or shown as a
 * placeholder when that index has no ticket or the ticket has no user. getView inflates a cell
 * only when no recycled view is given, caches its child views in a CarItemHolder stored as the
 * view's tag, and rebinds every field on each call. The click listener reads the slot index from
 * the holder, so getView must store the position before the view is shown. Tapping a slot that has
 * a ticket opens a RobSeatDialog for that ticket. setItems swaps the list without refreshing, so
 * callers call notifyDataSetChanged themselves.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.DisplayOptions;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.LoginTicket;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.mod.response.FlagHolder;
import cn.zenrevik.show.ui.room.widget.RobSeatDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CarGridAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater;
    /**
     * May be null or shorter than six; each read checks the size before indexing.
     */
    private List<LoginTicket> items;
    private ListImageLoader imageLoader;
    private final DisplayOptions defaultIcon;

    static class CarItemHolder {
        LinearLayout container;
        SimpleDraweeView userIcon;
        ImageView defaultIcon;
        TextView nameText;
        ImageView levelIcon;
        /**
         * Slot index this view was last bound to. getView writes it on every call and the click
         * listener reads it at tap time.
         */
        int position;

        CarItemHolder() {
        }
    }

    public CarGridAdapter(List<LoginTicket> items, Context context, ListImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.defaultIcon = DisplayOptions.centerCrop(R.drawable.menu_user_default_icon);
    }

    /**
     * A null argument is ignored and the previous list kept; nothing is redrawn until the caller
     * notifies the adapter.
     */
    public void setItems(List<LoginTicket> items) {
        if (items != null) {
            this.items = items;
        }
    }

    // Always six slots; empty ones show a placeholder
    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end of the list yield null; with three tickets, positions 3, 4 and 5
        // return null.
        if (this.items == null || this.items.size() <= position) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        CarItemHolder holder;
        if (view == null) {
            holder = new CarItemHolder();
            view = this.inflater.inflate(R.layout.liveroom_audience_car_grid_item, null);
            holder.container = (LinearLayout) view.findViewById(R.id.rank_item_rl);
            holder.userIcon = (SimpleDraweeView) view.findViewById(R.id.car_user_icon);
            holder.defaultIcon = (ImageView) view.findViewById(R.id.car_def_icon);
            holder.nameText = (TextView) view.findViewById(R.id.car_name_tv);
            holder.levelIcon = (ImageView) view.findViewById(R.id.car_level_img);
            // When the container has no layout params, it gets fixed AbsListView params of 62 by
            // 93 dp; otherwise its existing params are set back unchanged.
            ViewGroup.LayoutParams params = holder.container.getLayoutParams();
            if (params == null) {
                params = new AbsListView.LayoutParams(ScreenUtility.dpToPx(62.0f), ScreenUtility.dpToPx(93.0f));
            }
            holder.container.setLayoutParams(params);
            // This listener is set once per new view and reads the position the view currently
            // shows from its holder, so a recycled view opens the dialog for its current slot.
            final CarItemHolder clickHolder = holder;
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = clickHolder.position;
                    // The bounds check runs at tap time against the current list, because the list
                    // may have been replaced since the cell was bound; tapping an empty slot does
                    // nothing.
                    if (CarGridAdapter.this.items != null && CarGridAdapter.this.items.size() > pos) {
                        RobSeatDialog robSeatDialog = new RobSeatDialog(CarGridAdapter.this.context, null, null, CarGridAdapter.this.items.get(pos), 1);
                        robSeatDialog.show();
                    }
                }
            });
            holder.userIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setTag(holder);
        } else {
            holder = (CarItemHolder) view.getTag();
        }
        // Stored before binding so the listener created for the original slot reports the slot
        // this recycled view now shows.
        holder.position = position;
        {

            // Each bind first resets the cell to the placeholder state, so a recycled view that
            // showed a user does not carry its icon, name or level into an empty slot.
            holder.userIcon.setVisibility(View.GONE);
            holder.defaultIcon.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText("车位");
            // The text colour depends on the global FlagHolder flag, read again on every bind.
            if (FlagHolder.getFlag()) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.kw_common_cl_white));
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.live_fans_rank_tv_color));
            }

            holder.levelIcon.setVisibility(View.GONE);
            // The cell is filled only when the index is inside the list and the ticket there is
            // non-null; a ticket without a user also keeps the placeholder.
            if (!(this.items == null || this.items.size() <= position || this.items.get(position) == null)) {
                LiveUserInfo user = this.items.get(position).getUser();
                if (user != null) {
                    holder.defaultIcon.setVisibility(View.GONE);
                    holder.userIcon.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.levelIcon.setVisibility(View.VISIBLE);
                    // The car icon URL is built from the user's car value; an empty value shows
                    // the default user drawable instead.
                    if (StringUtils.isNotEmpty(user.getCar())) {
                        ImageLoader2.showImage(holder.userIcon, "http://images.example/live/gift/car/" + user.getCar() + ".png", R.drawable.menu_user_default_icon);
                    } else {
                        ImageLoader2.showResource(holder.userIcon, R.drawable.menu_user_default_icon);
                    }
                    holder.nameText.setText(user.getNickname());
                    // When the level lookup returns 0 or less, the level icon stays visible with
                    // whatever image it last held.
                    int levelResId = KwLevelUtils.getInstance().getRichLevelImageResId(user.getRichLevel(), R.drawable.class);
                    if (levelResId > 0) {
                        holder.levelIcon.setImageResource(levelResId);
                    }
                }
            }
        }
        return view;
    }
}
