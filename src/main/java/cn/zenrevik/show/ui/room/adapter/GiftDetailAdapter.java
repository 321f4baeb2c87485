/*
 * Lists gift records, one row per MediaInfo, showing a time text from getFileUrl, a sender from
 * getAlbum or a fixed fallback name, a count built from getDuration and a gift icon. The icon URL
 * comes from passing getTitle, parsed as an integer, to GiftInfo.formatCount. The fullLayout flag,
 * fixed at construction, picks one of two row layouts at inflation time. Rows are recycled through
 * a GiftItemHolder stored in the view tag. setItems does not redraw, so callers must notify the
 * adapter.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.DisplayOptions;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.MediaInfo;
import cn.zenrevik.show.base.utils.FontManager;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class GiftDetailAdapter extends BaseAdapter {
    ArrayList<MediaInfo> items;
    Context context;
    private LayoutInflater inflater;
    private final DisplayOptions defaultIcon;
    /**
     * Only read when a row is inflated; since it never changes after construction, every recycled
     * row has the matching layout.
     */
    private boolean fullLayout;
    ListImageLoader imageLoader;

    static class GiftItemHolder {
        RelativeLayout container;
        TextView sendTimeText;
        TextView senderNameText;
        TextView giftNumText;
        SimpleDraweeView giftIcon;

        GiftItemHolder() {
        }
    }

    public GiftDetailAdapter(ArrayList<MediaInfo> items, Context context, ListImageLoader imageLoader) {
        this.items = null;
        this.context = null;
        this.fullLayout = false;
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(context);
        this.defaultIcon = DisplayOptions.centerCrop(R.drawable.menu_user_default_icon);
    }

    /**
     * Same as the three-argument constructor, except that fullLayout selects the alternate row
     * layout.
     */
    public GiftDetailAdapter(ArrayList<MediaInfo> items, Context context, ListImageLoader imageLoader, boolean fullLayout) {
        this.items = null;
        this.context = null;
        this.fullLayout = false;
        this.items = items;
        this.context = context;
        this.fullLayout = fullLayout;
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(context);
        this.defaultIcon = DisplayOptions.centerCrop(R.drawable.menu_user_default_icon);
    }

    /**
     * Replaces the list without notifying, so the list shows the old rows until
     * notifyDataSetChanged is called.
     */
    public void setItems(ArrayList<MediaInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null only when items is null, and like getCount and getView it covers
        // the whole list.
        if (this.items == null) {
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
        GiftItemHolder holder;
        if (view == null) {
            holder = new GiftItemHolder();
            if (this.fullLayout) {
                view = this.inflater.inflate(R.layout.liveroom_gift_det_list_full_item, null);
            } else {
                view = this.inflater.inflate(R.layout.liveroom_gift_det_list_item, null);
            }
            holder.container = (RelativeLayout) view.findViewById(R.id.rank_item_rl);
            holder.sendTimeText = (TextView) view.findViewById(R.id.send_time_tv);
            holder.senderNameText = (TextView) view.findViewById(R.id.send_name_tv);
            holder.giftNumText = (TextView) view.findViewById(R.id.gift_num_tv);
            holder.giftIcon = (SimpleDraweeView) view.findViewById(R.id.gift_icon);
            // The count text gets the FontManager typeface once, when the row is inflated.
            holder.giftNumText.setTypeface(FontManager.getInstance().getTypeface());
            ViewGroup.LayoutParams params = holder.container.getLayoutParams();
            if (params == null) {
                // Rows without layout params get a full-width row 44 dp tall.
                params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtility.dpToPx(44.0f));
            }
            holder.container.setLayoutParams(params);
            view.setTag(holder);
        } else {
            holder = (GiftItemHolder) view.getTag();
        }
        // A null entry skips binding, so a recycled row keeps the text and icon it last showed.
        MediaInfo item = this.items.get(position);
        if (item != null) {
            holder.sendTimeText.setText(item.getFileUrl());
            // Only a format of exactly "1" shows getAlbum as the sender; any other value, null
            // included, shows a fixed fallback name.
            if ("1".equals(item.getFormat())) {
                holder.senderNameText.setText(item.getAlbum());
            } else {
                holder.senderNameText.setText("神秘人");
            }
            // A getDuration of "5" displays as "x5".
            holder.giftNumText.setText("x".concat(item.getDuration()));
            String pic = item.getTitle();
            if (StringUtils.isNotEmpty(pic)) {
                // A non-empty title must be a decimal integer, because Integer.parseInt throws
                // otherwise; for example "12" is passed as 12 to GiftInfo.formatCount, and its
                // result is used as the image URL.
                String picUrl = GiftInfo.formatCount(Integer.parseInt(pic));
                if (StringUtils.isNotEmpty(picUrl)) {
                    ImageLoader2.showImage(holder.giftIcon, picUrl, R.drawable.user_img_default);
                } else {
                    // An empty formatCount result falls back to the default user image.
                    ImageLoader2.showResource(holder.giftIcon, R.drawable.user_img_default);
                }
            } else {
                ImageLoader2.showResource(holder.giftIcon, R.drawable.user_img_default);
            }
        }
        return view;
    }
}
