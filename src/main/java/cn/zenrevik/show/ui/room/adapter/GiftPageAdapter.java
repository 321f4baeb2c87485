/*
 * Grid adapter for one page of gifts that shows each gift's icon, name, price and a coin count,
 * and highlights the gift the user tapped. The adapter keeps its own copy of the gift list, and
 * setGifts swaps its contents. Names and prices come from the gift module's catalog entry for each
 * item's id, not from the item itself. Tapping an item records it in selectedGift, announces it
 * through RoomNotifier and redraws so the highlight moves.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.mod.response.RoomNotifier;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class GiftPageAdapter extends BaseAdapter implements OnItemClickListener {

    private Context context;
    ArrayList<GiftInfo> gifts;
    /**
     * Matched against rows by gift id, so a selected gift stays highlighted even when the list
     * holds a different object with the same id.
     */
    public GiftInfo selectedGift = null;

    public GiftPageAdapter(Context context, ArrayList<GiftInfo> gifts) {
        this.context = context;
        // Copies into a new list so later changes to the caller's list do not reach the adapter.
        this.gifts = new ArrayList<GiftInfo>();
        this.gifts.addAll(gifts);
    }

    /**
     * Replaces the contents in place; notifyDataSetChanged must follow for the grid to redraw.
     */
    public void setGifts(ArrayList<GiftInfo> gifts) {
        if (this.gifts != null) {
            this.gifts.clear();
            this.gifts.addAll(gifts);
        }
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftPageHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gift_page_item, null);
            holder = new GiftPageHolder();
            holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.gift_page_item_rl);
            holder.price = (TextView) convertView.findViewById(R.id.gift_item_cion);
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.mob_gift_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.gift_item_name);
            holder.storeCount = (TextView) convertView.findViewById(R.id.gift_page_store_count);
            holder.selectIcon=(ImageView) convertView.findViewById(R.id.gift_item_icon_select);
            convertView.setTag(holder);
        } else {
            holder = (GiftPageHolder) convertView.getTag();
        }

        // Forced visible on every bind because recycled views may carry other state.
        holder.icon.setVisibility(View.VISIBLE);
        holder.storeCount.setVisibility(View.VISIBLE);

        GiftInfo giftInfo = (GiftInfo) getItem(position);
        if (selectedGift != null && selectedGift.getGiftId() == giftInfo.getGiftId()) {
            holder.itemLayout.setBackgroundResource(R.drawable.gift_item_select_bg);
        } else {
            holder.itemLayout.setBackgroundResource(R.color.kw_common_cl_black_alpha_0);
        }

        holder.name.setTextColor(context.getResources().getColor(R.color.kw_common_cl_white));
        holder.price.setTextColor(context.getResources().getColor(R.color.rgbbfbfbf));

        final int coin = giftInfo.getCoin();

        // The count shows as "x" followed by the coin number, with the "x" at 8 dip and the digits
        // at 9 dip; for coin 25 the text is "x25", and the spans cover [0,1) and [1,3).
        SpannableString ss = new SpannableString("x" + coin);
        ss.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(9, true), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.storeCount.setText(ss);

        // Both fall back to the text for "unknown" when the catalog has no gift with this id.
        String name = "未知";
        String price = "未知";
        GiftInfo gift = Modules.getGiftModule().getGiftById(giftInfo.getGiftId());
        if (gift != null) {
            // A price of zero or less shows the text for "free"; otherwise a price of 100 becomes
            // "价值100星币".
            if (gift.getPrice() <= 0) {
                price = "免费";
            } else {
                price = "价值" + gift.getPrice() + "星币";
            }
            name = gift.getName();
        }
        holder.price.setText(price);
        holder.name.setText(name);

        // Items with a non-empty VIP level load the icon by their own id; otherwise the icon is
        // set only when the catalog lookup succeeded.
        if(StringUtils.isNotEmpty(giftInfo.getVipLevel())){
            ImageLoader2.display(holder.icon, GiftInfo.formatCount(giftInfo.getGiftId()));
        } else if (gift != null) {
            ImageLoader2.display(holder.icon, GiftInfo.formatCount(gift.getGiftId()));
        }

        return convertView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The notifyDataSetChanged at the end redraws all rows, so the old highlight is cleared
        // and the new one drawn.
        selectedGift = (GiftInfo)getItem(position);
        RoomNotifier.notifyRoomGiftPopupShown(true,selectedGift,null);
        LogMgr.d("show", "select " + selectedGift.getGiftId() + " name=" + selectedGift.getName());
        notifyDataSetChanged();
    }

    class GiftPageHolder {
        TextView name;
        TextView price;
        SimpleDraweeView icon;
        TextView storeCount;
        RelativeLayout itemLayout;
        ImageView selectIcon;
    }

}
