/*
 * Renders a ranking list that mixes two row kinds: entries whose id is "-1" become section header
 * rows showing the nickname, and all others become ranked rows. getItemViewType and
 * getViewTypeCount keep the two kinds in separate recycling pools, so convertView always matches
 * the holder type expected. The fullScreen flag only picks different layouts for both kinds.
 * Ranked rows show a medal image for ranks up to 3 and the number for the rest, plus level icon,
 * avatar, name and the noble level text.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.DisplayOptions;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class RoomActiveAdapter extends BaseAdapter {

	ArrayList<LiveUserInfo> items = null;
	Context context = null;
	private boolean fullScreen = false;
	/**
	 * The two type values must stay within 0 to getViewTypeCount() - 1, as the list requires.
	 */
	private int tabViewType = 0;// 获取粉丝榜HeaderView
	private int activeViewType = 1; // 获取榜单数据

	ListImageLoader imageLoader;

	private final DisplayOptions defaultIcon;
	private LayoutInflater inflater;

	public RoomActiveAdapter(ArrayList<LiveUserInfo> items, Context context,
			ListImageLoader imageLoader) {

		// May be null, in which case getCount returns 0 and no rows are bound.
		this.items = items;
		this.context = context;
		this.imageLoader = imageLoader;
		this.inflater = LayoutInflater.from(context);
		defaultIcon = DisplayOptions.centerCrop(R.drawable.menu_user_default_icon);
	}

	/**
	 * Same as the three-argument constructor except that it sets fullScreen, which switches both
	 * row kinds to the full-screen layouts.
	 */
	public RoomActiveAdapter(ArrayList<LiveUserInfo> items, Context context,
			ListImageLoader imageLoader, boolean fullScreen) {

		this.items = items;
		this.context = context;
		this.fullScreen = fullScreen;
		this.imageLoader = imageLoader;
		this.inflater = LayoutInflater.from(context);
		defaultIcon = DisplayOptions.centerCrop(R.drawable.menu_user_default_icon);
	}

	public void setItems(ArrayList<LiveUserInfo> items) {
		this.items = items;
	}

	public int getCount() {

		if (this.items != null) {
			return this.items.size();
		} else {
			return 0;
		}
	}

	public Object getItem(int position) {

		if (this.items != null) {
			// Unlike getCount, it does not check the position against the list size.
			return this.items.get(position);
		} else {
			return null;
		}
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// A LiveUserInfo with id "-1" marks a header row rather than a real user.
		if (this.items != null
				&& "-1".equals(this.items.get(position).getId())) {
			return tabViewType;
		}
		return activeViewType;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		// Header rows only need a title and a divider, so they use a smaller holder than ranked
		// rows.
		if (type == tabViewType) {
			// TAB
			TabViewHolder tabViewHolder;
			if (convertView == null) {
				tabViewHolder = new TabViewHolder();
				if (fullScreen) {
					convertView = inflater.inflate(
							R.layout.liveroom_tab_list_full_item, null);
				} else {

					convertView = inflater.inflate(
							R.layout.liveroom_tab_list_item, null);
				}
				tabViewHolder.divider = convertView
						.findViewById(R.id.tab_def_view);
				tabViewHolder.nameView = (TextView) convertView
						.findViewById(R.id.tab_name_tv);

				convertView.setTag(tabViewHolder);
			} else {
				tabViewHolder = (TabViewHolder) convertView.getTag();
			}
			// The first row hides its divider so the list does not start with a line.
			if (position == 0) {
				tabViewHolder.divider.setVisibility(View.GONE);
			} else {
				tabViewHolder.divider.setVisibility(View.VISIBLE);
			}
			LiveUserInfo user = items.get(position);
			// This check repeats the type test, and the view is hidden if the entry is null or not
			// a header.
			if (user != null && "-1".equals(user.getId())) {
				convertView.setVisibility(View.VISIBLE);
				tabViewHolder.nameView.setText(user.getNickname());
			} else {
				convertView.setVisibility(View.GONE);
			}
		} else {
			// 活跃榜
			ActiveViewHolder activeViewHolder;
			if (convertView == null) {
				activeViewHolder = new ActiveViewHolder();
				if (fullScreen) {
					convertView = inflater.inflate(
							R.layout.liveroom_active_list_full_item, null);
				} else {

					convertView = inflater.inflate(
							R.layout.liveroom_active_list_item, null);
				}
				activeViewHolder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.rank_item_rl);
				activeViewHolder.avatar = (SimpleDraweeView) convertView
						.findViewById(R.id.fans_icon);
				activeViewHolder.levelImage = (ImageView) convertView
						.findViewById(R.id.fans_userlevel);
				activeViewHolder.nameView = (TextView) convertView
						.findViewById(R.id.fans_username);
				activeViewHolder.rankNumber = (TextView) convertView
						.findViewById(R.id.fans_num_tv);
				activeViewHolder.rankImage = (ImageView) convertView
						.findViewById(R.id.fans_num_img);
				activeViewHolder.activeNum = (TextView) convertView
						.findViewById(R.id.active_num_tv);

				ViewGroup.LayoutParams params = activeViewHolder.itemLayout
						.getLayoutParams();
				// Rows inflated with no parent may lack LayoutParams, so a MATCH_PARENT by 56dp
				// height is supplied.
				if (params == null) {
					params = new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ScreenUtility.dpToPx(56f));
				}
				activeViewHolder.itemLayout.setLayoutParams(params);
				convertView.setTag(activeViewHolder);
			} else {
				activeViewHolder = (ActiveViewHolder) convertView.getTag();
			}

			LiveUserInfo user = items.get(position);
			if (user != null) {
				int rank = user.getFansLevel();
				// Ranks 1 to 3 use medal images and hide the number. Higher ranks, for example 7,
				// show the text "7" and remove the image.
				if (rank <= 3) {
					activeViewHolder.rankNumber.setVisibility(View.INVISIBLE);
					activeViewHolder.rankImage.setVisibility(View.VISIBLE);
					if (rank == 1) {
						activeViewHolder.rankImage
								.setImageResource(R.drawable.live_fans_rank_1);
					} else if (rank == 2) {
						activeViewHolder.rankImage
								.setImageResource(R.drawable.live_fans_rank_2);
					} else if (rank == 3) {
						activeViewHolder.rankImage
								.setImageResource(R.drawable.live_fans_rank_3);
					}

				} else {
					activeViewHolder.rankNumber.setVisibility(View.VISIBLE);
					activeViewHolder.rankImage.setVisibility(View.GONE);
					activeViewHolder.rankNumber.setText(String.valueOf(rank));

				}
				String level = user.getRichLevel();
				int resId = KwLevelUtils.getInstance().getRichLevelImageResId(
						level, R.drawable.class);
				// When no level icon resolves, the recycled row's icon is cleared.
				if (resId > 0) {

					// The drawable is loaded from the adapter's context, which must still be valid
					// while rows are bound.
					Drawable d = context.getResources().getDrawable(resId);
					activeViewHolder.levelImage.setImageDrawable(d);
				} else {
					activeViewHolder.levelImage.setImageDrawable(null);
				}
				// 用户等级
				activeViewHolder.levelImage.setVisibility(View.VISIBLE);
				activeViewHolder.nameView.setText(user.getNickname());

				// Empty or null picture strings both fall back to the default avatar.
				if (!"".equals(user.getPic()) && user.getPic() != null) {
					ImageLoader2.loadImage(activeViewHolder.avatar, user.getPic(),
							R.drawable.user_img_default);
				} else {
					ImageLoader2.loadResource(activeViewHolder.avatar,
							R.drawable.user_img_default);
				}
				// The count column shows the user's noble level string as given.
				activeViewHolder.activeNum.setText(user.getNobleLevel());
			}
		}

		return convertView;
	}

	static class TabViewHolder {
		TextView nameView;
		View divider;
	}

	static class ActiveViewHolder {
		RelativeLayout itemLayout;
		SimpleDraweeView avatar;
		ImageView levelImage;
		TextView nameView;
		TextView rankNumber;
		ImageView rankImage;
		TextView activeNum;
	}

}
