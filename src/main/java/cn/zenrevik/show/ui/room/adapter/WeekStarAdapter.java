/*
 * Fills a list of week-star ranking rows, one per ItemInfo, using either a full-screen or a normal
 * row layout. Both constructors read the week-star config from the module manager: its first entry
 * becomes currentUid, and its second, a comma-separated uid list, becomes highlightIds. getView
 * reuses convertView through the ViewHolder tag, writes the gift name, rank and count texts, and
 * loads the avatar. It then marks the row with the super icon when its uid equals currentUid, or
 * with the week icon when the uid is in highlightIds.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.DisplayOptions;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.ItemInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.manager.Modules;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class WeekStarAdapter extends BaseAdapter {
    
    private ArrayList<ItemInfo> items = null;
    private LayoutInflater inflater;
    private ListImageLoader imageHelper;
    private final DisplayOptions defaultIcon;
    
    /**
     * First config entry; the row whose uid equals it gets the super icon.
     */
    private String currentUid;
    /**
     * Uids split from the second config entry; null when that entry is missing or empty, in which
     * case no row gets the week icon.
     */
    private String[] highlightIds;
    
    private boolean fullLayout = false; //使用全屏布局
    
    public WeekStarAdapter(ArrayList<ItemInfo> items, Context context, ListImageLoader imageHelper) {
        this.items = items;
        this.imageHelper = imageHelper;
        this.inflater = LayoutInflater.from(context);
        this.defaultIcon = DisplayOptions.centerCrop(R.drawable.menu_user_default_icon);
        
        // Example: a config of ["123", "456,789"] gives currentUid "123" and highlightIds ["456",
        // "789"]; a one-entry list leaves highlightIds null, and a null list leaves both null.
        ArrayList<String> ids = Modules.getManager().getWeekStarConfig();
        if (ids != null) {
            if(ids.size() > 0) {
                this.currentUid = ids.get(0);
            }
            if(ids.size() > 1) {
                String localStr = ids.get(1);
                if (StringUtils.isNotEmpty(localStr)) { //以“,”分隔的uid列表
                    this.highlightIds = localStr.split(",");
                }
            }
        }
    }
    
    // 可选择全屏布局
    public WeekStarAdapter(ArrayList<ItemInfo> items, Context context, ListImageLoader imageHelper, boolean fullLayout) {
        this.items = items;
        this.imageHelper = imageHelper;
        this.fullLayout = fullLayout;
        this.inflater = LayoutInflater.from(context);
        this.defaultIcon = DisplayOptions.centerCrop(R.drawable.menu_user_default_icon);
        
        // Same config parsing as the three-argument constructor, so a change to one belongs in
        // both.
        ArrayList<String> ids = Modules.getManager().getWeekStarConfig();
        if (ids != null) {
            if(ids.size() > 0) {
                this.currentUid = ids.get(0);
            }
            if(ids.size() > 1) {
                String localStr = ids.get(1);
                if (StringUtils.isNotEmpty(localStr)) { //以“,”分隔的uid列表
                    this.highlightIds = localStr.split(",");
                }
            }
        }
    }
    
    /**
     * Swaps the list without calling notifyDataSetChanged, so the list only redraws when the
     * caller notifies.
     */
    public void setStars(ArrayList<ItemInfo> items) {
        this.items = items;
    }
    
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; for a non-empty list an out-of-range position
        // still throws from ArrayList.get.
        if(items != null && items.size() > 0) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder = null;
        // A null convertView means a new row: inflate the layout chosen by fullLayout, look up its
        // views once and store them as the tag; a recycled row reuses the tagged holder.
        if (convertView == null) {
            holder = new ViewHolder();
            if (fullLayout == true) {
                convertView = inflater.inflate(R.layout.liveroom_week_star_list_full_item, null);
            } else {
                convertView = inflater.inflate(R.layout.liveroom_week_star_list_item, null);
            }
            
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rank_item_rl);
            holder.nameView = (TextView) convertView.findViewById(R.id.gift_name_tv);
            holder.rankView = (TextView) convertView.findViewById(R.id.star_rank_tv);
            holder.detailView = (TextView) convertView.findViewById(R.id.star_det_tv);
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.gift_icon);
            holder.superIcon = (ImageView) convertView.findViewById(R.id.gift_super_icon);
            holder.weekIcon = (ImageView) convertView.findViewById(R.id.gift_week_icon);
            
            // Keeps the root's own params if inflation gave it any; otherwise it sets match-parent
            // width and a height of 56 dp.
            ViewGroup.LayoutParams layoutParams = holder.rootLayout.getLayoutParams();
            if(null == layoutParams){
                layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtility.dpToPx(56.0F));
            }
            holder.rootLayout.setLayoutParams(layoutParams);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Relies on items being non-null here, since getCount returned a positive count for this
        // position.
        ItemInfo item = items.get(position);
        if (item != null) {
            holder.nameView.setText(item.getTag());
            // linkUrl holds the rank, type the total count and extra the gap. Rank "1", type "500"
            // and extra "20" give 第1名 and 共获得500个，领先第二名20个. Any other rank uses the text for the
            // amount still needed to pass first place.
            holder.rankView.setText("第".concat(item.getLinkUrl()).concat("名"));
            if (item.getLinkUrl().equals("1")) {
                holder.detailView.setText("共获得".concat(item.getType()).concat("个，领先第二名").concat(item.getExtra()).concat("个"));
            } else {
                holder.detailView.setText("共获得".concat(item.getType()).concat("个，超过第一名还需要").concat(item.getExtra()).concat("个"));
            }
            String uid = item.getDesc();
            if(StringUtils.isNotEmpty(uid)) {
                // The uid must be numeric, since Integer.parseInt throws otherwise.
                // GiftInfo.formatCount turns the number into the avatar URL, and an empty result
                // or an empty uid falls back to the default image.
                String headPicUrlFromUid = GiftInfo.formatCount(Integer.parseInt(uid));
                if(StringUtils.isNotEmpty(headPicUrlFromUid)) {
                    ImageLoader2.loadImageWithDefault(holder.icon, headPicUrlFromUid, R.drawable.user_img_default);
                } else {
                    ImageLoader2.loadDefaultImage(holder.icon, R.drawable.user_img_default);
                }
            } else {
                ImageLoader2.loadDefaultImage(holder.icon, R.drawable.user_img_default);
            }
            
            // Both icons are reset first because a recycled row may still show one from its
            // earlier item.
            holder.superIcon.setVisibility(View.GONE);
            holder.weekIcon.setVisibility(View.GONE);
            // currentUid takes priority: a row matching it never shows the week icon, even if its
            // uid is also listed in highlightIds.
            if(StringUtils.isNotEmpty(currentUid) && currentUid.equals(uid)) {
                holder.superIcon.setVisibility(View.VISIBLE);
            } else {
                if(highlightIds != null && StringUtils.isNotEmpty(uid)) {
                    for (int i = 0; i < highlightIds.length; i++) {
                        if (highlightIds[i].equals(uid)) {
                            holder.weekIcon.setVisibility(View.VISIBLE);
                            // Stops at the first match; the final return hands back the same view.
                            return convertView;
                        }
                    }
                }
            }
            
        }
        
        return convertView;
    }
    
    static class ViewHolder {
        RelativeLayout rootLayout;
        TextView nameView;
        TextView rankView;
        TextView detailView;
        SimpleDraweeView icon;
        ImageView superIcon;
        ImageView weekIcon;
    }

}
