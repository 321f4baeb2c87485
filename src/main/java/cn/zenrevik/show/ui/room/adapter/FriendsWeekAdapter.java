/*
 * Fills the rows of a weekly friends ranking list, one RankUser per row, with avatar, rank number,
 * level badge, name and a formatted score labelled by rank type. fillView inflates or reuses a
 * row, keeps its views in a FriendsWeekHolder stored as the view's tag, and writes the row's
 * position into that holder. The single itemClickListener, set on every row, reads the holder back
 * from the tag and checks login. It then looks the user up again through getItem and opens that
 * user's page after closing the ranking fragment.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.rank.RankUser;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.room.fragment.KwjxFriendsThisWeekFragment;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FriendsWeekAdapter extends BaseAdapter {

	/**
	 * Held by reference: setRankList swaps it and clearRankList empties the caller's own list in
	 * place, and neither refreshes the view, so callers notify the adapter afterwards.
	 */
	ArrayList<RankUser> rankList = null;
	Context context = null;
	private LayoutInflater inflater;
	private int rankType = 0;

	/**
	 * rankType selects the label and color shown with each row's count.
	 */
	public FriendsWeekAdapter(ArrayList<RankUser> rankList, Context context,
			int rankType) {
		super();
		this.rankList = rankList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.rankType = rankType;
	}

	public void setRankList(ArrayList<RankUser> rankList) {
		this.rankList = rankList;
	}

	public void clearRankList() {
		if (rankList != null && rankList.size() > 0) {
			this.rankList.clear();
		}
	}

	public int getCount() {
		if (rankList != null) {
			return rankList.size();
		}
		return 0;
	}

	public Object getItem(int position) {
		// Positions at or past the end, as after clearRankList, give null, which the click handler
		// treats as nothing to open.
		if (rankList != null && position < rankList.size()) {
			return rankList.get(position);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return fillView(position, convertView, parent);
	}

	private View fillView(int position, View convertView, ViewGroup parent) {
		FriendsWeekHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.kwjx_friends_this_week_item, null);
			holder = new FriendsWeekHolder();
			holder.userIcon = (SimpleDraweeView) convertView.findViewById(R.id.sv_user_icon);
			holder.positionText = (TextView) convertView.findViewById(R.id.tv_position);
			holder.richLevelIcon = (ImageView) convertView.findViewById(R.id.iv_richlvl);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_this_week_name);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_this_week_cnt);
			convertView.setTag(holder);
		} else {
			holder = (FriendsWeekHolder) convertView.getTag();
		}
		// Rewritten on every bind because a recycled row shows another user; the click listener
		// finds its user only through this value.
		holder.position = position;
		
		// Numbering starts at 4, so position 0 shows "4" and position 6 shows "10".
		holder.positionText.setText(String.valueOf(position + 4));
		
		final RankUser rankUser = rankList.get(position);
		final int color;
		final String cntHint;
		// Types 0 and 1 each pick a count color and a label. For any other value the color stays 0
		// and the label is empty, so the check below leaves the text color as it was.
		if (rankType == 0) {
			color = context.getResources().getColor(R.color.kwjx_rgb8073f6);
			cntHint = "贡献值";
		} else if (rankType == 1) {
			color = context.getResources().getColor(R.color.kwjx_rgbfe7dae);
			cntHint = "魅力值";
		} else {
			color =0;
			cntHint="";
		}
		if (color > 0) {
			holder.countText.setTextColor(color);
		}
		if (rankUser != null) {
			String uri = rankUser.getPic();
			ImageLoader2.displayUrl(holder.userIcon,uri);
			int imageId = 0;
			
			// Rich level wins over singer level, so a user with both shows only the rich-level
			// badge; only this branch resets the icon size to wrap content.
			if (rankUser.getRichLevel() > 0)
			{
				// The level number is passed as a string together with R.drawable.class, and a
				// result of 0 counts as no image.
				imageId = KwLevelUtils.getInstance().getRichLevelImageResId(
						String.valueOf(rankUser.getRichLevel()), R.drawable.class);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.richLevelIcon
						.getLayoutParams();
				layoutParams.height = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
				layoutParams.width = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
				holder.richLevelIcon.setLayoutParams(layoutParams);
			}
			else if (rankUser.getSingerLevel() > 0)
				imageId = KwLevelUtils.getInstance().getSingerLevelImageResId(
					String.valueOf(rankUser.getSingerLevel()), R.drawable.class);

			// With no level, the recycled icon is cleared.
			if (imageId > 0) {
				Drawable drawable = context.getResources().getDrawable(imageId);
				if (drawable != null) {
					holder.richLevelIcon.setImageDrawable(drawable);
				}
			} else {
				holder.richLevelIcon.setImageDrawable(null);
			}

			if (StringUtils.isNotEmpty(rankUser.getDisplayName())) {
				holder.nameText.setText(rankUser.getDisplayName());
			}
			if (StringUtils.isNotEmpty(rankUser.getScore())) {
				// The label is appended after formatting, e.g. score "123456" becomes "12.35" with
				// the 万 suffix, followed by the rank label.
				holder.countText.setText(formatCount(rankUser.getScore())+ cntHint);
			}
		}
		// The click handler depends on the tag holding this row's holder.
		convertView.setTag(holder);
		// One shared listener serves all rows and tells them apart only by the holder tag.
		convertView.setOnClickListener(itemClickListener);
		return convertView;
	}

	public void showLoginDialog() {
		JumpUtils.jumpToLive(false);
	}

	/**
	 * When the live module reports no login this hands off to showLoginDialog and returns false,
	 * and callers then drop the action.
	 */
	private boolean checkLogin() {
		if (!Modules.getLiveModule().isLogin()) {
			showLoginDialog();
			return false;
		}
		return true;
	}

	View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Login is checked first, so a logged-out tap never reaches the personal page.
			if (!checkLogin()) {
				return;
			}

			FriendsWeekHolder holder = (FriendsWeekHolder) v.getTag();
			if (holder == null)
				return;

			RankUser rankUser = (RankUser) getItem(holder.position);
			// A uid of 0 or below has no page to open, so the tap is ignored.
			if (rankUser == null || rankUser.getUid() <= 0) {
				return;
			}
			LiveUserInfo userInfo = new LiveUserInfo();
			userInfo.setId(String.valueOf(rankUser.getUid()));
			// The ranking fragment is closed by class name before jumping to the personal page.
			FragmentControl.getInstance().closeFragmentUp(KwjxFriendsThisWeekFragment.class.getName());
			JumpUtils.jumpToPersonalPage(userInfo);
		}
	};

	/**
	 * 格式化显示数字，大于4位，除以10000保留两位，加上万单位
	 */
	public static String formatCount(String count) {
		// Only numeric strings longer than four characters change; "9999" and non-numeric text
		// come back as given. Dividing by 10000 is exact, then rounding is half up to two places:
		// "12345" gives 1.2345, shown as "1.23", and "123456" gives 12.3456, shown as "12.35".
		// Length counts characters, so "00012" becomes "0.00" plus the suffix.
		BigDecimal onewan = null;
		if (StringUtils.isNumeric(count) && count.length() > 4) {
			BigDecimal tenThousand = new BigDecimal("10000");
			BigDecimal counNum = new BigDecimal(count);
			onewan = counNum.divide(tenThousand);
			DecimalFormat df = new DecimalFormat("0.00");
			df.setRoundingMode(RoundingMode.HALF_UP);
			count = df.format(onewan) + "万";
		}
		return count;
	}

	/**
	 * Kept as a row's tag so views are looked up once per inflated row.
	 */
	static class FriendsWeekHolder {
		int position;
		TextView positionText;
		ImageView richLevelIcon;
		TextView nameText;
		TextView countText;
		SimpleDraweeView userIcon;

	}

}
