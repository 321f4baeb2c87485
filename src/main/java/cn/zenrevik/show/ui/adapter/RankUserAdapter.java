/*
 * Draws one ranked-user row from a RoomDetail: the name text, a level badge, an avatar image and a
 * rank marker. getView inflates the layout or reuses a recycled one through a tagged holder, then
 * binds the fields. MainListAdapter creates this row for rank items whose stream url is empty.
 */
package cn.zenrevik.show.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.RoomDetail;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.ui.state.OnlineExtra;
import cn.zenrevik.show.ui.utils.UiUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class RankUserAdapter extends SingleViewAdapter<RoomDetail> {
	public RankUserAdapter(Context context, RoomDetail msg, String hintName, OnlineExtra host, ClickThrottle clickThrottle, MainListAdapter mainListAdapter) {
		super(context, msg, hintName, host, clickThrottle, mainListAdapter);
	}

	@Override
	public void onAttach() {
	}

	@Override
	public void onDetach() {
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Caches the row's child views in the view tag so a recycled row is bound without new
	 * findViewById calls.
	 */
	static class RankViewHolder2 {
		RelativeLayout linearLayout;
		ImageView mIvRankingIcon;
		TextView  mTvRankingName;
		SimpleDraweeView mRivIcon;
		TextView mTvName;
		TextView mTvLevel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder2 holder;
		if (convertView == null) {
			holder = new RankViewHolder2();
			convertView = getInflater().inflate(R.layout.list_view_rank_list_item, null);
			holder.linearLayout = (RelativeLayout) convertView.findViewById(R.id.rank_list_item_ll);
			holder.mIvRankingIcon = (ImageView) convertView.findViewById(R.id.user_ranking_img);
			holder.mTvRankingName = (TextView) convertView.findViewById(R.id.user_ranking_tv);
			holder.mRivIcon = (SimpleDraweeView) convertView.findViewById(R.id.user_icon_img);
			holder.mTvName = (TextView) convertView.findViewById(R.id.user_name_tv);
			holder.mTvLevel = (TextView) convertView.findViewById(R.id.user_level_img);
			convertView.setTag(holder);
		} else {
			holder = (RankViewHolder2) convertView.getTag();
		}

		// The position is ignored by getItem, so 0 always gives this row's RoomDetail.
		RoomDetail msg = getItem(0);
		if (msg != null) {
			// The name text is taken from getOwnerAvatar, as the code reads it.
			holder.mTvName.setText(msg.getOwnerAvatar());

			// Status 3 shows a user-level badge from getLevel. Any other status shows a live-level
			// badge from getViewerCount.
			if(msg.getStatus() == 3){
				UiUtils.setUserLevelBadge(holder.mTvLevel, msg.getLevel());
			}else{
				UiUtils.setLiveLevelBadge(holder.mTvLevel, msg.getViewerCount());
			}
			
			final String imgUrl = msg.getLocation();
			// The avatar is loaded from the location field, and a default user icon drawable is
			// passed along with it.
			ImageLoader2.loadImage(holder.mRivIcon, imgUrl,R.drawable.kwjx_def_user_icon);
			// Both rank views are reset on every bind, because a recycled row may still carry the
			// opposite visibility from the row it showed before.
			holder.mIvRankingIcon.setVisibility(View.VISIBLE);
			holder.mTvRankingName.setVisibility(View.INVISIBLE);

			// The rank comes from getFansCount. A value of 2 shows the second-place icon. A value
			// of 7 hides the icon and shows the text "7" instead.
			if(1==msg.getFansCount()){
				
				holder.mIvRankingIcon.setImageResource(R.drawable.ranking1_icon);
			}else if(2==msg.getFansCount()){
				
				holder.mIvRankingIcon.setImageResource(R.drawable.ranking2_icon);
			}else if(3==msg.getFansCount()){
				
				holder.mIvRankingIcon.setImageResource(R.drawable.ranking3_icon);
			}else{
				holder.mIvRankingIcon.setVisibility(View.INVISIBLE);
				holder.mTvRankingName.setVisibility(View.VISIBLE);
				
				// Adding an empty string turns the number into a String, so setText shows it as
				// text.
				holder.mTvRankingName.setText(msg.getFansCount()+"");
			}
			
			
			holder.linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

		}

		return convertView;
	}

}
