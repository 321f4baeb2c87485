/*
 * Binds room viewers into list rows, showing full details only for viewers whose online status is
 * "1" or whose id matches the owner of the room captured at construction. Other rows are masked
 * with a placeholder name and default avatar. getView reuses row views through AudienceViewHolder
 * and stores each row's LiveUserInfo as the tag of its item layout. The click listener reads that
 * tag back and checks the same rule again, so masked rows never open a page. isHighLevelUser picks
 * an animated level badge over a static one.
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

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.base.image.DisplayOptions;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.ui.room.fragment.ContributionTabFullFragment;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 房间用户列表Adapter
 * 
 */
public class AudienceListAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list, and neither the constructor nor setItems replaces it with null, so
	 * getCount and getItem never see a null list in practice.
	 */
	private List<LiveUserInfo> items = new ArrayList<LiveUserInfo>();
	private Context context = null;

	private ListImageLoader imageLoader;
	private DisplayOptions defaultIcon;
	private LayoutInflater inflater;
	/**
	 * Read once from the room module in the constructor. isCurrentUser compares viewer ids against
	 * this room's owner id, so an adapter kept across rooms would still match the first room's
	 * owner.
	 */
	private LiveRoom currentUser = null;
	/**
	 * Optional. When set, it is dismissed just before jumping to a personal page, so the hosting
	 * panel closes first.
	 */
	private ContributionTabFullFragment.Dismissible listener;

	public AudienceListAdapter(List<LiveUserInfo> items, Context context,
			ListImageLoader imageLoader) {

		if (items != null) {
			this.items = items;
		}
		this.context = context;
		this.imageLoader = imageLoader;
		defaultIcon = DisplayOptions.centerCrop(R.drawable.user_img_default);
		inflater = LayoutInflater.from(context);
		// The room is taken here rather than in getView, so every row compares against the same
		// room.
		currentUser = Modules.getRoomModule().getLiveRoom();
	}

    public void setListener(ContributionTabFullFragment.Dismissible listener) {
        this.listener = listener;
    }

	/**
	 * A null argument is ignored and the previous list kept. Callers still need
	 * notifyDataSetChanged to redraw.
	 */
	public void setItems(List<LiveUserInfo> items) {
		if (items != null) {
			this.items = items;
		}
	}

	public List<LiveUserInfo> getItems() {
		return items;
	}

	@Override
	public int getCount() {

		if (this.items != null) {
			return this.items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {

		// Returns null for out-of-range positions such as 5 on a 3-item list. Negative positions
		// are not checked here.
		if (this.items != null && position < this.items.size()) {
			return this.items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AudienceViewHolder audienceViewHolder;

		if (convertView == null) {
			audienceViewHolder = new AudienceViewHolder();

			convertView = inflater.inflate(
					R.layout.liveroom_audience_list_item, null);
			audienceViewHolder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.audience_item);
			audienceViewHolder.avatar = (SimpleDraweeView) convertView
					.findViewById(R.id.audience_user_icon);
			audienceViewHolder.levelImage = (SimpleDraweeView) convertView
					.findViewById(R.id.audience_level_img);
			audienceViewHolder.vipIcon = (ImageView) convertView
					.findViewById(R.id.audience_vip_icon);
			audienceViewHolder.roleIcon = (ImageView) convertView
					.findViewById(R.id.audience_role_img);
			audienceViewHolder.officialIcon = (ImageView) convertView
					.findViewById(R.id.audience_official_img);
			audienceViewHolder.levelOfficialIcon = (ImageView) convertView
					.findViewById(R.id.audience_level_official);
			audienceViewHolder.nameView = (TextView) convertView
					.findViewById(R.id.audience_name_tv);
			audienceViewHolder.divider = convertView.findViewById(R.id.line_view);

			ViewGroup.LayoutParams params = audienceViewHolder.itemLayout
					.getLayoutParams();
			if (params == null) {
				params = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ScreenUtility.dpToPx(56f));
			}
			audienceViewHolder.itemLayout.setLayoutParams(params);
			convertView.setTag(audienceViewHolder);
		} else {
			audienceViewHolder = (AudienceViewHolder) convertView.getTag();
		}

		final LiveUserInfo user = this.items.get(position);
		// A null entry leaves the row as the recycled view last showed it, and no click listener
		// is rebound.
		if (null == user) {
			return convertView;
		}

		// Online viewers and the room owner get the full row. For example, status "0" with an id
		// different from the owner's falls to the masked branch.
		if ("1".equals(user.getOnlineStatus()) || isCurrentUser(user.getId())) {

			audienceViewHolder.nameView.setText(user.getNickname());

			String pic = user.getPic();
			if (StringUtils.isNotEmpty(pic)) {
				ImageLoader2.loadImage(audienceViewHolder.avatar, pic,
						R.drawable.user_img_default);
			} else {
				ImageLoader2.loadResource(audienceViewHolder.avatar,
						R.drawable.user_img_default);
			}

			String level = user.getRichLevel();
			String identity = user.getIdentity();
			// Set visible here because the masked branch hides it and the row view may be
			// recycled.
			audienceViewHolder.levelImage.setVisibility(View.VISIBLE);

			// A result above zero is a real drawable. Otherwise the row falls back to the f0
			// drawable.
			int resId = KwLevelUtils.getInstance().getRichLevelImageResId(level,
					R.drawable.class);
			if (resId > 0) {
				if (isHighLevelUser(level, identity)) {
					ImageLoader2.loadAnimatedResource(audienceViewHolder.levelImage, resId);
				} else {
					ImageLoader2.loadResource(audienceViewHolder.levelImage, resId);
				}
			} else {
				ImageLoader2.loadResource(audienceViewHolder.levelImage,
						R.drawable.f0);
			}

			// Roles "11", "12" and "13" each get their own icon. Any other value, null included,
			// hides the icon.
			if ("11".equals(user.getRole())) {
				audienceViewHolder.roleIcon.setVisibility(View.VISIBLE);
				audienceViewHolder.roleIcon
						.setImageResource(R.drawable.kwjx_singer_maike);
			} else if ("12".equals(user.getRole())) {
				audienceViewHolder.roleIcon.setVisibility(View.VISIBLE);
				audienceViewHolder.roleIcon
						.setImageResource(R.drawable.kwjx_personal_role);
			} else if ("13".equals(user.getRole())) {
				audienceViewHolder.roleIcon.setVisibility(View.VISIBLE);
				audienceViewHolder.roleIcon
						.setImageResource(R.drawable.kwjx_personal_control);
			} else {
				audienceViewHolder.roleIcon.setVisibility(View.GONE);
			}
			// Stays 0 when identity is null or not a number, which then selects no official bit
			// and whatever VIP image KwLevelUtils gives for 0.
			int identityValue = 0;
			try {
				identityValue = Integer.parseInt(user.getIdentity());
			} catch (Throwable e) {
			}

			audienceViewHolder.vipIcon.setVisibility(View.VISIBLE);

			int resLevel = KwLevelUtils.getInstance().getVIPLevelImageResId(
					"samllvip", identityValue, R.drawable.class);

			// No resolvable VIP image hides the icon, even though it was just made visible.
			if (resLevel > 0) {
				audienceViewHolder.vipIcon.setImageResource(resLevel);
			} else {
				audienceViewHolder.vipIcon.setVisibility(View.GONE);
			}

			// identity bit 1 marks an official account
			if ((identityValue & 1) == 1) {
				audienceViewHolder.levelOfficialIcon.setVisibility(View.VISIBLE);
			} else {
				audienceViewHolder.levelOfficialIcon.setVisibility(View.GONE);
			}
		} else {
			ImageLoader2.loadResource(audienceViewHolder.avatar,
					R.drawable.user_img_default);
			audienceViewHolder.nameView.setText("神秘人");
			audienceViewHolder.roleIcon.setVisibility(View.GONE);
			audienceViewHolder.vipIcon.setVisibility(View.GONE);
			// The masked branch hides levelImage, which the visible branch shows again, and
			// levelOfficialIcon is left as it was. The latter behaves this way on recycled
			// rows.
			audienceViewHolder.levelImage.setVisibility(View.GONE);
		}
		// The viewer is stored on the view itself, so the listener reads the row's current user
		// rather than capturing one that may change when the view is recycled.
		audienceViewHolder.itemLayout.setTag(user);
		 audienceViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 StatUtils.onTrack("audience_userhead_click");
				 LiveUserInfo user = (LiveUserInfo) v.getTag();
				 if (user != null) {
					 // Repeats the visibility rule from getView, so tapping a masked row does
					 // nothing beyond the tracking call.
					 if (!"1".equals(user.getOnlineStatus()) && !isCurrentUser(user.getId())) {
						 return;
					 }
                     if (listener != null){
                         listener.dismiss();
                     }
					 JumpUtils.jumpToPersonalPage(user);
				 }
			 }
		 });
		return convertView;
	}

	public boolean isCurrentUser(String itemId) {
		// Null-safe through the currentUser check. The owner id is turned into a string and
		// compared case-insensitively with the viewer's id.
		return currentUser != null
				&& StringUtils.equalsIgnoreCase(itemId,
						String.valueOf(currentUser.getOwnerId()));
	}

	public boolean isHighLevelUser(String level, String identity) {
		// Both values must be non-empty and all digits, since "[0-9]*" with matches() rejects
		// signs and letters. Anything else returns false.
		if (StringUtils.isNotEmpty(level) && StringUtils.isNotEmpty(identity)) {
			Pattern p = Pattern.compile("[0-9]*");
			Matcher m1 = p.matcher(level);
			Matcher m2 = p.matcher(identity);
			if (m1.matches() && m2.matches()) {
				int levelValue = Integer.parseInt(level);
				int identityValue = Integer.parseInt(identity);
				// True only for level above 10 with neither the 0x1000 bit nor bit 1 set. For
				// example, level "12" with identity "0" gives true, and level "12" with identity
				// "4097" (0x1001) gives false.
				return levelValue > 10
						&& ((identityValue & 0x1000) != 0x1000)
						&& ((identityValue & 1) != 1);
			}
		}
		return false;
	}

	static class AudienceViewHolder {
		RelativeLayout itemLayout;
		SimpleDraweeView avatar;
		SimpleDraweeView levelImage;
		TextView nameView;
		ImageView vipIcon;
		ImageView roleIcon;
		ImageView officialIcon;
		ImageView levelOfficialIcon;
		View divider;
	}

}
