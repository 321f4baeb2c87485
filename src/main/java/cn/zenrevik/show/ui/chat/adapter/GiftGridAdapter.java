/*
 * Supplies the cells of one gift page to a GridView, each cell a GiftSelection wrapping a
 * GiftItem. getView picks the compact or the default layout according to the constructor flag.
 * Both builders reuse convertView with a GridItemHolder stored as its tag and first hide every
 * badge. They then draw the selection background, the trimmed name, the price in 星币, text colours
 * chosen by FlagHolder, and the image through ImageLoader2. pageIndex and findItem let the pager
 * find which page holds a given gift id.
 */
package cn.zenrevik.show.ui.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.mod.response.FlagHolder;
import cn.zenrevik.show.ui.chat.adapter.a.GiftSelection;
import cn.zenrevik.show.ui.chat.gift.GiftItem;

import com.facebook.drawee.view.SimpleDraweeView;

public class GiftGridAdapter extends BaseAdapter {

    /**
     * Stored as passed, so changes to these selection objects made elsewhere show here on the next
     * redraw.
     */
    private GiftSelection[] items;
    private Context context;
    /**
     * Fixed at construction; it decides which layout, and which holder fields, getView uses.
     */
    private final boolean compact;
    /**
     * Position of this page in the pager, handed back through getPageIndex.
     */
    private int pageIndex;

    public GiftGridAdapter(Context context, int pageIndex, GiftSelection[] items, boolean compact) {
        this.context = context;
        this.items = items;
        this.pageIndex = pageIndex;
        this.compact = compact;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Linear scan that returns the first selection whose gift matches the id, or null when none
     * does.
     */
    public GiftSelection findItem(String giftId) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].matchesId(giftId)) {
                return items[i];
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position gives null, which both view builders treat as a cell with
        // nothing to bind.
        return position < 0 || position >= items.length ? null : items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids refer to whatever sits at that index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (compact) {
            return getCompactView(position, convertView, parent);
        }
        return getDefaultView(position, convertView, parent);
    }

    /**
     * Compact cell: besides the shared fields it fills newIcon, haoIcon and hongIcon, but not
     * numText, which stays null in these holders.
     */
    private View getCompactView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        View view = null;

        // A view is inflated only when there is none to recycle; otherwise the holder stored as
        // its tag supplies the child views without another lookup.
        if (convertView == null) {
            holder = new GridItemHolder();
            view = View.inflate(context, R.layout.kwjx_audio_gift_page_item, null);
            holder.itemLayout = view.findViewById(R.id.gift_page_item_rl);
            holder.priceText = (TextView) view.findViewById(R.id.gift_item_cion);
            holder.icon = (SimpleDraweeView) view.findViewById(R.id.mob_gift_item_icon);
            holder.superIcon = (ImageView) view.findViewById(R.id.gift_item_super);
            holder.weekIcon = (ImageView) view.findViewById(R.id.gift_item_week);
            holder.newIcon = (ImageView) view.findViewById(R.id.gift_item_icon_new);
            holder.haoIcon = (ImageView) view.findViewById(R.id.gift_item_icon_hao);
            holder.hongIcon = (ImageView) view.findViewById(R.id.gift_item_icon_hong);
            holder.nameText = (TextView) view.findViewById(R.id.gift_item_name);
            holder.lockIcon = (ImageView) view.findViewById(R.id.gift_item_icon_lock);
            holder.condIcon = (ImageView) view.findViewById(R.id.gift_item_icon_cond);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GridItemHolder) view.getTag();
        }

        GiftSelection selection = (GiftSelection) getItem(position);
        GiftItem gift = selection != null ? selection.getGift() : null;
        // Returns the view unbound, so a recycled view keeps whatever it last showed.
        if (gift == null) {
            return view;
        }

        // Every badge is hidden first because a recycled view may still show the badge of the gift
        // it held before.
        holder.icon.setVisibility(View.VISIBLE);
        holder.superIcon.setVisibility(View.GONE);
        holder.weekIcon.setVisibility(View.GONE);
        holder.newIcon.setVisibility(View.GONE);
        holder.haoIcon.setVisibility(View.GONE);
        holder.hongIcon.setVisibility(View.GONE);

        if (selection.isChecked()) {
            holder.itemLayout.setBackgroundResource(R.drawable.kwjx_audio_gift_item_select_bg);
        } else {
            holder.itemLayout.setBackgroundResource(R.color.kw_common_cl_black_alpha_0);
        }

        // At most one badge shows: the first that applies, in the order hot, cached, checked, new,
        // sendable. For example, a gift that is both hot and sendable shows only newIcon.
        if (gift.isHot()) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else if (gift.isCached()) {
            holder.superIcon.setVisibility(View.VISIBLE);
        } else if (gift.isChecked()) {
            holder.weekIcon.setVisibility(View.VISIBLE);
        } else if (gift.isNewGift()) {
            holder.haoIcon.setVisibility(View.VISIBLE);
        } else if (gift.isSendable()) {
            holder.hongIcon.setVisibility(View.VISIBLE);
        }

        // Trims the name at the first underscore, so "Rose_1" becomes "Rose". A name with no
        // underscore, or one that starts with "_", is kept whole, because only an index above 0
        // trims.
        String name = gift.getGiftName();
        if (!TextUtils.isEmpty(name)) {
            //只截取"_"之前的字符
            int nameIndex = name.indexOf("_");
            if (nameIndex > 0) {
                name = name.substring(0, nameIndex);
            }
        }
        holder.nameText.setText(name);
        // The price is the coin string followed by 星币, so "10" becomes "10星币".
        holder.priceText.setText(gift.getCoin().concat("星币"));
        // The flag picks one of two colour pairs for the name and price text: white with light
        // grey, or dark grey with grey.
        if (FlagHolder.getFlag()) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.kw_common_cl_white));
            holder.priceText.setTextColor(context.getResources().getColor(R.color.rgbbfbfbf));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.rgb404040));
            holder.priceText.setTextColor(context.getResources().getColor(R.color.kw_common_cl_black_99));
        }

        // This adapter always hides the lock and condition icons.
        holder.lockIcon.setVisibility(View.GONE);
        holder.condIcon.setVisibility(View.GONE);

        ImageLoader2.loadImage(holder.icon, gift.getImageUrl());

        return view;
    }

    /**
     * Default cell: it uses numText in place of the three extra badges, so newIcon, haoIcon and
     * hongIcon stay null in these holders.
     */
    private View getDefaultView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        View view = null;

        if (convertView == null) {
            holder = new GridItemHolder();
            view = View.inflate(context, R.layout.gift_page_item, null);
            holder.itemLayout = (RelativeLayout) view.findViewById(R.id.gift_page_item_rl);
            holder.priceText = (TextView) view.findViewById(R.id.gift_item_cion);
            holder.icon = (SimpleDraweeView) view.findViewById(R.id.mob_gift_item_icon);
            holder.superIcon = (ImageView) view.findViewById(R.id.gift_item_super);
            holder.weekIcon = (ImageView) view.findViewById(R.id.gift_item_week);
            holder.numText = (TextView) view.findViewById(R.id.gift_item_num);
            holder.nameText = (TextView) view.findViewById(R.id.gift_item_name);
            holder.lockIcon = (ImageView) view.findViewById(R.id.gift_item_icon_lock);
            holder.condIcon = (ImageView) view.findViewById(R.id.gift_item_icon_cond);
            view.setTag(holder);

            // A view inflated without a parent usually has no layout params, so full-width,
            // wrap-height grid params are set before the GridView lays it out.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();

            if (params == null) {
                params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            view.setLayoutParams(params);
        } else {
            view = convertView;
            holder = (GridItemHolder) view.getTag();
        }

        GiftSelection selection = (GiftSelection) getItem(position);
        GiftItem gift = selection != null ? selection.getGift() : null;
        if (gift == null) {
            return view;
        }

        holder.icon.setVisibility(View.VISIBLE);
        // numText is hidden on every bind and never shown here.
        holder.numText.setVisibility(View.GONE);
        holder.superIcon.setVisibility(View.GONE);
        holder.weekIcon.setVisibility(View.GONE);

        if (selection.isChecked()) {
            holder.itemLayout.setBackgroundResource(R.drawable.gift_item_select_bg);
        } else {
            holder.itemLayout.setBackgroundResource(R.color.kw_common_cl_black_alpha_0);
        }

        String name = gift.getGiftName();
        if (!TextUtils.isEmpty(name)) {
            //只截取"_"之前的字符
            int nameIndex = name.indexOf("_");
            if (nameIndex > 0) {
                name = name.substring(0, nameIndex);
            }
        }
        holder.nameText.setText(name);
        holder.priceText.setText(gift.getCoin().concat("星币"));
        if (FlagHolder.getFlag()) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.kw_common_cl_white));
            holder.priceText.setTextColor(context.getResources().getColor(R.color.rgbbfbfbf));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.rgb404040));
            holder.priceText.setTextColor(context.getResources().getColor(R.color.kw_common_cl_black_99));
        }

        holder.lockIcon.setVisibility(View.GONE);
        holder.condIcon.setVisibility(View.GONE);

        ImageLoader2.loadImage(holder.icon, gift.getImageUrl());

        return view;
    }

    /**
     * Holds the looked-up child views of one cell; which fields are filled depends on the layout
     * that built it.
     */
    static class GridItemHolder {
        View itemLayout;
        SimpleDraweeView icon;
        ImageView superIcon;
        ImageView weekIcon;
        ImageView newIcon;
        ImageView haoIcon;
        ImageView hongIcon;
        TextView numText;
        TextView nameText;
        TextView priceText;
        ImageView lockIcon;
        ImageView condIcon;
    }
}
