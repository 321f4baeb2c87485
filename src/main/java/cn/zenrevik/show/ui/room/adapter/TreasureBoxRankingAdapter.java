/*
 * List adapter for a treasure box ranking that shows each user's place, portrait, display name and
 * consumed coins. It reads straight from the caller's LinkedList, so the list's order is the
 * ranking order. The top three rows show a medal image in place of the number, and the first row
 * also shows a crown.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.LinkedList;

public class TreasureBoxRankingAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private LinkedList<LiveUserInfo> mListLiveUserInfo;
	private static final String TAG = "TreasureBoxRankingListAdapter";

	public TreasureBoxRankingAdapter(Context context, LinkedList<LiveUserInfo> listRankingUserInfo) {
		this.mInflater = LayoutInflater.from(context);
		// The list reference is kept, not copied; after the caller changes it,
		// notifyDataSetChanged is needed for the rows to redraw.
		this.mListLiveUserInfo = listRankingUserInfo;
	}

	@Override
	public int getCount() {
		return mListLiveUserInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankingHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_box_ranking_list,null);
			holder = new RankingHolder();

			holder.rankText = (TextView) convertView.findViewById(R.id.tv_ranking_num);
			holder.rankIcon = (ImageView) convertView.findViewById(R.id.iv_ranking_num);
			holder.crownIcon = (ImageView) convertView.findViewById(R.id.iv_ranking_head_crown);
			holder.portrait = (SimpleDraweeView) convertView.findViewById(R.id.iv_ranking_head_portrait);
			holder.nickname = (TextView) convertView.findViewById(R.id.tv_ranking_nickname);
			holder.coinText = (TextView) convertView.findViewById(R.id.tv_ranking_coin);

			convertView.setTag(holder);
		} else {
			holder = (RankingHolder) convertView.getTag();
		}

		LiveUserInfo liveUser = getItemAt(position);
		// Places start at 1, so position 4 shows "5".
		holder.rankText.setText(position + 1 + "");
		// The name falls back to the medal when empty, is replaced by the text for "mystery
		// person" when online status is "0", and becomes a single space if still empty, so a null
		// name is never shown.
		String nickname = liveUser.getNickname();
		if (!StringUtils.isNotEmpty(nickname)) {
			nickname = liveUser.getMedal();
		}
		if ("0".equals(liveUser.getOnlineStatus())) {
			nickname = "神秘人";
		}
		if (!StringUtils.isNotEmpty(nickname)) {
			nickname = " ";
		}
		holder.nickname.setText(nickname);

		ImageLoader2.display(holder.portrait, liveUser.getPic());
		// The consumed amount followed by the coin unit, so 300 gives "300星币".
		holder.coinText.setText(liveUser.getConsume() + "星币");

		//第一名前三名，特殊处理
		if (position == 0) {
			holder.rankIcon.setVisibility(View.VISIBLE);
			holder.rankText.setVisibility(View.GONE);
			holder.rankIcon.setImageResource(R.drawable.kwjx_box_one);
		} else if (position == 1) {
			holder.rankIcon.setVisibility(View.VISIBLE);
			holder.rankText.setVisibility(View.GONE);
			holder.rankIcon.setImageResource(R.drawable.kwjx_box_two);
		} else if (position == 2) {
			holder.rankIcon.setVisibility(View.VISIBLE);
			holder.rankText.setVisibility(View.GONE);
			holder.rankIcon.setImageResource(R.drawable.kwjx_box_three);
		}else {
			// Every branch sets both views' visibility, so a recycled top-three row does not keep
			// its medal lower down.
			holder.rankIcon.setVisibility(View.GONE);
			holder.rankText.setVisibility(View.VISIBLE);
		}

		if (position == 0) {
			holder.crownIcon.setVisibility(View.VISIBLE);
		} else {
			holder.crownIcon.setVisibility(View.GONE);
		}

		return convertView;
	}


	/**
	 * Returns null for positions past the end instead of throwing.
	 */
	public LiveUserInfo getItemAt(int position) {
		if (position > mListLiveUserInfo.size() - 1) {
			return null;
		} else {
			return mListLiveUserInfo.get(position);
		}
	}

	public final class RankingHolder {
		private TextView rankText;
		private ImageView rankIcon;
		private ImageView crownIcon;
		private SimpleDraweeView portrait;
		private TextView nickname;
		private TextView coinText;
	}

}
