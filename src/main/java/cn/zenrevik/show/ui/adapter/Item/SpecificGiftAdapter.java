/*
 * Builds one row of a special-gift list from a single GiftInfo, reporting view type 31 so these
 * rows are recycled apart from other item types. getView inflates the row once, caches its
 * children in a GiftViewHolder, then fills icon, name, price and a score line. The score's sign,
 * colour and heart depend on whether RoomManager reports the gift's showId as an old gift. The row
 * background shows selection, read from the static index kept by SpecificGiftPopup; that
 * comparison is the only use of position.
 */
package cn.zenrevik.show.ui.adapter.Item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.ui.chat.gift.SpecificGiftPopup;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * desc : (特殊礼物列表项)
 */
public class SpecificGiftAdapter implements ListItemAdapter {

    private Context context;
    private GiftInfo gift;

    public SpecificGiftAdapter(Context context, GiftInfo gift) {
        this.context = context;
        this.gift = gift;
    }

    @Override
    public int getViewType(int position) {
        return 31;
    }

    @Override
    public Object getItem(int position) {
        return getGift(position);
    }

    public GiftInfo getGift(int position) {
        return gift;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.kwjx_specific_gift_page_item, null);
            holder = new GiftViewHolder();
            // Rows get full width and a fixed 108dp height. The params are set here because the
            // layout was inflated with a null parent and so carries none of its own.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtility.dpToPx(108));
            convertView.setLayoutParams(layoutParams);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.specific_gift_page_item_rl);
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.specific_gift_item_icon);
            holder.heartImage = (ImageView) convertView.findViewById(R.id.specific_gift_item_heart_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.specific_gift_item_name);
            holder.coinText = (TextView) convertView.findViewById(R.id.specific_gift_item_coin);
            holder.scoresLayout = (LinearLayout) convertView.findViewById(R.id.specific_gift_item_scores_ll);
            holder.scoresText = (TextView) convertView.findViewById(R.id.specific_gift_item_scores);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        // A null gift leaves every child exactly as a recycled row left it.
        if (gift != null) {
            ImageLoader2.loadResource(holder.icon, getGiftIconRes(gift.getGiftId()));
            holder.nameText.setText(gift.getName());
            // Shows the raw price followed by the 星币 suffix.
            holder.coinText.setText(gift.getPrice()+"星币");
            if (RoomManager.getInstance().isOldGift(gift.getShowId())) {
	    		// The score is the price divided by ten with integer division, so a price of 99
	    		// shows "+9" and a price of 5 shows "+0"; the minus branch below uses the same
	    		// arithmetic.
	    		holder.scoresText.setText("+" + gift.getPrice()/10);
                holder.scoresText.setTextColor(context.getResources().getColor(R.color.kwjx_audio_increase_color));
                holder.heartImage.setImageResource(R.drawable.kwjx_audio_sofa_red_heart);
	    	} else {
	    		holder.scoresText.setText("-" + gift.getPrice()/10);
                holder.scoresText.setTextColor(context.getResources().getColor(R.color.kwjx_audio_decrease_color));
                holder.heartImage.setImageResource(R.drawable.kwjx_audio_sofa_blue_heart);
	    	}
            // Selected rows use the increase or decrease frame matching the old-gift test above.
            // Other rows are reset to the transparent colour so a recycled row that was selected
            // earlier loses its highlight.
            if (SpecificGiftPopup.getSelectedIndex() == position) {
                if (RoomManager.getInstance().isOldGift(gift.getShowId())) {
                    holder.root.setBackgroundResource(R.drawable.kwjx_specific_gift_item_score_form_increase_bg);
                } else {
                    holder.root.setBackgroundResource(R.drawable.kwjx_specific_gift_item_score_form_decrease_bg);
                }
            } else {
                holder.root.setBackgroundResource(R.color.kw_common_cl_black_alpha_0);
            }
        }
        return convertView;
    }

    /**
     * Child views of one row, stored as the row's tag so later binds skip findViewById.
     */
    private class GiftViewHolder {
        RelativeLayout root;
        SimpleDraweeView icon;
        ImageView heartImage;
        TextView nameText;
        TextView coinText;
        LinearLayout scoresLayout;
        TextView scoresText;
    }

    /**
     * Maps each gift id from 1973 to 1980 to its own drawable; any other id falls back to the 1973
     * drawable, so every gift still shows an icon.
     */
    private int getGiftIconRes(int id) {
        int resId;
        if (id == 1973) {
            resId = R.drawable.kwjx_specgift_1973;
        } else if (id == 1974) {
            resId = R.drawable.kwjx_specgift_1974;
        } else if (id == 1975) {
            resId = R.drawable.kwjx_specgift_1975;
        } else if (id == 1976) {
            resId = R.drawable.kwjx_specgift_1976;
        } else if (id == 1977) {
            resId = R.drawable.kwjx_specgift_1977;
        } else if (id == 1978) {
            resId = R.drawable.kwjx_specgift_1978;
        } else if (id == 1979) {
            resId = R.drawable.kwjx_specgift_1979;
        } else if (id == 1980) {
            resId = R.drawable.kwjx_specgift_1980;
        } else {
            resId = R.drawable.kwjx_specgift_1973;
        }
        return resId;
    }
}
