/*
 * Draws a rank section header row for one RoomDetail. MainListAdapter creates it for items whose
 * stream url is non-empty. getView inflates the layout or reuses a recycled one, fills a cached
 * holder, writes the stream url field as the title text and shows or hides a divider line based on
 * status.
 */
package cn.zenrevik.show.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.RoomDetail;
import cn.zenrevik.show.ui.state.OnlineExtra;

/***
 * 榜单分类标题Adapter
 *
 */
public class RankTitleAdapter extends SingleViewAdapter<RoomDetail> {
	public RankTitleAdapter(Context context, RoomDetail msg, String hintName, OnlineExtra host, ClickThrottle clickThrottle, MainListAdapter mainListAdapter) {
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
	 * Holds the child views found once at inflation. It is stored in the row's tag so recycled
	 * rows skip the lookups.
	 */
	static class TitleViewHolder {
		RelativeLayout linearLayout;
		TextView mTvTitle;
		View line;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleViewHolder holder;
		// A recycled view comes from a row with the same view type, so its tag is expected to be a
		// TitleViewHolder; a mismatch in types would make the cast fail.
		if (convertView == null) {
			holder = new TitleViewHolder();
			// Inflating with a null parent means the parent's layout parameters are not applied to
			// the root of the layout.
			convertView = getInflater().inflate(R.layout.list_view_rank_title_item, null);
			holder.linearLayout = (RelativeLayout) convertView.findViewById(R.id.rank_title_rl);
			holder.mTvTitle = (TextView) convertView.findViewById(R.id.rank_title_tv);
			holder.line = convertView.findViewById(R.id.rank_line_view);
			convertView.setTag(holder);
		} else {
			holder = (TitleViewHolder) convertView.getTag();
		}

		// getItem ignores its position, so 0 gives back this row's single RoomDetail.
		RoomDetail msg = getItem(0);
		if (msg != null) {
			holder.mTvTitle.setText(msg.getStreamUrl());
			// Status 1 hides the line, and 2 or 3 show it. Status 0 and any other value leave the
			// visibility as it was, so a recycled view keeps what its previous row set.
			switch (msg.getStatus()) {
			case 0:
				
				break;
			case 1:
				holder.line.setVisibility(View.GONE);
				break;
			case 2:
				holder.line.setVisibility(View.VISIBLE);
				break;
			case 3:
				holder.line.setVisibility(View.VISIBLE);
				break;
				
			default:
				break;
			}
			
			
			holder.linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RoomDetail item = getItem(0);
				}
			});

		}

		return convertView;
	}

}
