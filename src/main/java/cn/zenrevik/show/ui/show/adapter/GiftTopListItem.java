/*
 * Renders one row of a gift-contribution ranking for the single LiveUserInfo this item holds,
 * supplying its view type and view through ListItemAdapter. The position passed to getView picks
 * the layout: positions 0 to 2 use the top-rank views with a background and border colour for each
 * rank, and later positions use the plain rank views. Both layouts turn the rich level into an
 * icon. Users whose online status is not "1" get a placeholder name, the default avatar and a
 * hidden level icon. The consumed amount is shown as a contribution line.
 */
package cn.zenrevik.show.ui.show.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;
import de.hdodenhof.circleimageview.CircleImageView;

public class GiftTopListItem implements ListItemAdapter {
	
	private static final String TAG = "GiftTopListAdapterItem";
	
	private Context context;
	private LiveUserInfo roomInfo;
	private LayoutInflater inflater;
	/**
	 * Loader supplied by the caller; it fetches avatars by URL into the icon views.
	 */
	ListImageLoader imageLoader;
	
	public GiftTopListItem(LiveUserInfo roomInfo, Context context, ListImageLoader imageLoader) {
		this.roomInfo = roomInfo;
		this.context = context;
		this.imageLoader = imageLoader;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The position argument is ignored: the item wraps exactly one user, so every position returns
	 * the same object.
	 */
	public LiveUserInfo getRoomInfo(int position) {
		return roomInfo;
	}

	@Override
	public Object getItem(int position) {
		return getRoomInfo(position);
	}

	@Override
	public int getViewType(int position) {
		return ListItemType.GIFT_TOP_LIST.getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftTopViewHolder holder;
		// One layout holds both the top-rank and the plain rank views; all of them are looked up
		// once and cached in the holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.liveroom_fans_list_item, null);
			holder = new GiftTopViewHolder();
			holder.rankItemLayout = (RelativeLayout)convertView.findViewById(R.id.rank_item_rl);
			holder.topRankItemLayout = (RelativeLayout)convertView.findViewById(R.id.top_rank_item_rl);
			holder.topFansIconLayout = (RelativeLayout)convertView.findViewById(R.id.top_fans_icon_ll);
			holder.topFansIcon = (CircleImageView)convertView.findViewById(R.id.top_fans_icon);
			holder.fansIcon = (CircleImageView)convertView.findViewById(R.id.fans_icon);
			holder.topFansLevel = (ImageView)convertView.findViewById(R.id.top_fans_userlevel);
			holder.fansLevel = (ImageView)convertView.findViewById(R.id.fans_userlevel);
			holder.topFansName = (TextView)convertView.findViewById(R.id.top_fans_username);
			holder.fansName = (TextView)convertView.findViewById(R.id.fans_username);
			holder.fansNum = (TextView) convertView.findViewById(R.id.fans_num_tv);
			holder.topFansCoin = (TextView)convertView.findViewById(R.id.top_fans_xuibi);
			holder.fansCoin = (TextView)convertView.findViewById(R.id.fans_xuibi);
			convertView.setTag(holder);
		} else {
			holder = (GiftTopViewHolder)convertView.getTag();
		}		
		// Both layouts are hidden first, so a recycled view shows only the one chosen below.
		holder.rankItemLayout.setVisibility(View.GONE);
		holder.topRankItemLayout.setVisibility(View.GONE);
		LiveUserInfo item = roomInfo;
		// Example: position 0 shows rank "1" with the first background and border colour, while
		// position 3 takes the else branch and shows rank "4" in the plain layout.
		if (position <= 2) {
			holder.topRankItemLayout.setVisibility(View.VISIBLE);
			holder.fansNum.setText(String.valueOf(position + 1));
			if (position == 0) {
				holder.topFansIconLayout.setBackgroundResource(R.drawable.live_fans_bg_1);
				holder.topFansIcon.setBorderColor(context.getResources().getColor(R.color.live_fans_rank_one_color));
			} else if (position == 1) {
				holder.topFansIconLayout.setBackgroundResource(R.drawable.live_fans_bg_2);
				holder.topFansIcon.setBorderColor(context.getResources().getColor(R.color.live_fans_rank_two_color));
			} else if (position == 2) {
				holder.topFansIconLayout.setBackgroundResource(R.drawable.live_fans_bg_3);
				holder.topFansIcon.setBorderColor(context.getResources().getColor(R.color.live_fans_rank_three_color));
			}
			// The rich level is turned into a drawable resource id by name lookup in R.drawable;
			// an id of 0 or less means no match, and the icon on a recycled view is then cleared.
			int id = KwLevelUtils.getInstance().getRichLevelImageResId(String.valueOf(item.getRichLevel()), R.drawable.class);
			if (id > 0) {
				Drawable d = context.getResources().getDrawable(id);
				holder.topFansLevel.setImageDrawable(d);
			} else {
				holder.topFansLevel.setImageDrawable(null);
			}
			// Only the exact string "1" counts as online; null or any other value takes the
			// anonymous branch, which also hides the level icon set just above.
			if (!"1".equals(item.getOnlineStatus())) {
				holder.topFansName.setText("神秘人");
				holder.topFansIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.user_img_default));
				holder.topFansLevel.setVisibility(View.INVISIBLE);
			} else {
				holder.topFansLevel.setVisibility(View.VISIBLE);
				holder.topFansName.setText(item.getNickname());
				// The URL is loaded only when it is non-null and non-empty; otherwise the default
				// avatar replaces whatever a recycled view showed.
				if (!"".equals(item.getPic()) && item.getPic() != null) {
					imageLoader.display(item.getPic(), holder.topFansIcon);
				} else {
					holder.topFansIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.user_img_default));					
				}
			}
			// getConsume must not return null, because String.concat throws on a null argument.
			holder.topFansCoin.setText("贡献".concat(item.getConsume()).concat("星币"));
		} else {
			holder.rankItemLayout.setVisibility(View.VISIBLE);
			holder.fansNum.setVisibility(View.VISIBLE);
			holder.fansNum.setText(String.valueOf(position + 1));
			// Same level lookup as in the top branch, applied to the plain layout's icon.
			int id = KwLevelUtils.getInstance().getRichLevelImageResId(String.valueOf(item.getRichLevel()), R.drawable.class);
			if (id > 0) {
				Drawable d = context.getResources().getDrawable(id);
				holder.fansLevel.setImageDrawable(d);
			} else {
				holder.fansLevel.setImageDrawable(null);
			}
			// Mirrors the top branch's online check, this time for the plain layout's name, level
			// and avatar views.
			if (!"1".equals(item.getOnlineStatus())) {
				holder.fansName.setText("神秘人");
				holder.fansLevel.setVisibility(View.INVISIBLE);
				holder.fansIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.user_img_default));
			} else {
				holder.fansLevel.setVisibility(View.VISIBLE);
				holder.fansName.setText(item.getNickname());
				if (!"".equals(item.getPic()) && item.getPic() != null) {
					imageLoader.display(item.getPic(), holder.fansIcon);
				} else {
					holder.fansIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.user_img_default));					
				}
			}
			holder.fansCoin.setText("贡献".concat(item.getConsume()).concat("星币"));
		}
		
		return convertView;
	}
	
	/**
	 * Caches the child views of both layouts; stored as the row view's tag.
	 */
	static class GiftTopViewHolder {
		RelativeLayout rankItemLayout;
		RelativeLayout topRankItemLayout;
		RelativeLayout topFansIconLayout;
		CircleImageView topFansIcon;
		CircleImageView fansIcon;
		ImageView topFansLevel;
		ImageView fansLevel;
		TextView fansNum;
		TextView topFansName;
		TextView fansName;
		TextView topFansCoin;
		TextView fansCoin;
	}
}
