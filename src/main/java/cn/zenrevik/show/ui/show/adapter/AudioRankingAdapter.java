/*
 * Feeds a list of ranked users into a list view, drawing the first entry with a larger head layout
 * and every later one as a numbered row with a follow button. getView picks the layout from
 * getItemViewType, reuses a recycled view's holder from its tag and hands off to bindHeadView or
 * bindItemView. These fill texts, level icon, avatar and live indicator, and store the user and
 * position in the holder for the click listeners, which follow or unfollow a user or open a live
 * room or profile. setData must run before the list draws, since getView indexes the list
 * directly.
 */
package cn.zenrevik.show.ui.show.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.rank.RankUser;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.show.ranking.AudioRankingFragment;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

public class AudioRankingAdapter extends BaseAdapter {
	/**
	 * Ranked users in display order; index 0 is the champion shown by the head layout. While it is
	 * null, getCount reports zero rows.
	 */
	private ArrayList<RankUser> items;
	private Context context;

	/**
	 * Followed user ids as keys, reloaded from the live module on every row bind; the follow click
	 * decides follow or unfollow from whatever map the last bind loaded, and does nothing when it
	 * is null.
	 */
	private HashMap<String, String> followedUsers  = null; 
	/**
	 * Passed through unchanged to followUser when following from a row.
	 */
	private int listType;
	// 等级类型，0表示用财富等级，1表示用歌手等级
	private int levelType;
	/**
	 * For a live user, chooses between notifying the recommended-singer change and jumping to the
	 * live room by URL.
	 */
	private boolean useAudioPlayer = false;
	
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public AudioRankingAdapter(Context context) {
		this.context = context;
	}
	  
	public void setUseAudioPlayer(boolean isAudio){
		this.useAudioPlayer = isAudio;
	}

	public AudioRankingAdapter(ArrayList<RankUser> list, Context context) {
		this(context);
		this.items = list;
	}

	/**
	 * Returns the backing list itself, or null when none is set.
	 */
	public ArrayList<RankUser> getItems() {
		if (items != null) {
			return items;
		}
		return null;
	}
	 
	/**
	 * Replaces list, list type and level type together; it does not notify observers, so the view
	 * refreshes only once the caller calls notifyDataSetChanged.
	 */
	public void setData(int listType,ArrayList<RankUser> list, int mLevelType) {
		this.items = list;
		this.listType = listType;
		this.levelType = mLevelType;
	}

	@Override
	public int getCount() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	/**
	 * Returns null for a missing list or a null slot; the position must still be within the list's
	 * size.
	 */
	public RankUser getItemAt(int position) {
		if (items != null && items.get(position) != null) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position 0 is the head layout, type 1, and every other position is the row layout, type 2;
	 * type 0 is never returned.
	 */
	public int getItemViewType(int position) {
		if (position == 0) {
			// 冠军
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * A list view requires each view type to be below this count, so 3 keeps types 1 and 2 valid.
	 */
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		int type = getItemViewType(position);
		// Only a fresh view is inflated; a recycled one already carries the matching holder,
		// because the list view hands back only views of the same type.
		if (convertView == null) {
			switch (type) {
			case 1:
				RankHeadHolder headHolder = new RankHeadHolder();
				view = View.inflate(context, R.layout.kwjx_audio_ranking_head,
						null);
				headHolder.nameView = (TextView) view
						.findViewById(R.id.audio_rank_tv_nickname);
				headHolder.levelIconView = (ImageView) view
						.findViewById(R.id.audio_rank_result_iv_richlvl);
				headHolder.avatarView = (SimpleDraweeView) view
						.findViewById(R.id.audio_raking_one_icon);
				headHolder.coinView = (TextView) view
						.findViewById(R.id.tv_audio_ranking_coin);
				headHolder.playIconView = (ImageView) 
						view.findViewById(R.id.btn_rigth_play);
				headHolder.itemView = view.findViewById(R.id.itme_view);
				view.setTag(headHolder);
				break;
			case 2:
				RankItemHolder itemHolder = new RankItemHolder();
				view = View.inflate(context, R.layout.kwjx_audio_ranking_itme,
						null);
				itemHolder.rankBadgeView = (ImageView) view
						.findViewById(R.id.iv_icon_bg);
				itemHolder.sequenceView = (TextView) view
						.findViewById(R.id.tv_audio_rank_sequence);
				itemHolder.nameView = (TextView) view
						.findViewById(R.id.audio_rank_tv_nickname);
				itemHolder.levelIconView = (ImageView) view
						.findViewById(R.id.audio_rank_result_iv_richlvl);
				itemHolder.avatarView = (SimpleDraweeView) view
						.findViewById(R.id.audio_raking_one_icon);
				itemHolder.coinView = (TextView) view
						.findViewById(R.id.tv_audio_ranking_coin);
				itemHolder.playIconView = (ImageView) 
						view.findViewById(R.id.btn_rigth_play);
				itemHolder.followButton = (ImageView) view.findViewById(R.id.myfans_result_follow);
			    itemHolder.itemView = view.findViewById(R.id.itme_view);
				view.setTag(itemHolder);
				// The follow button carries the row holder too, since the shared click listener
				// reads the holder from the clicked view's tag.
				itemHolder.followButton.setTag(itemHolder);
				break;
			}
		} else {
			view = convertView;
		}
		// Example: position 0 binds the head; position 4 binds a row showing sequence 5.
		if (type == 1) {
			bindHeadView((RankHeadHolder) view.getTag(), items.get(position),
					view, position);
		} else if(type == 2) {
			bindItemView((RankItemHolder) view.getTag(), items.get(position),
					position, view);
		}
		return view;
	}

	/**
	 * Fills one ranking row and records item and position in the holder for the click listener; it
	 * does nothing more when item is null or the view's tag is not a row holder.
	 */
	public void bindItemView(RankItemHolder handler, RankUser item,
			int position, View view) {
		handler.item = item;
		handler.position = position;
		if (item != null) {
			if (view.getTag() instanceof RankItemHolder) {
				String name = item.getNickname();
				if (!TextUtils.isEmpty(name)) {
					handler.nameView.setText(name);
				}

				int iconResId = 0;
				// levelType 1 picks the singer level and any other value the rich level; a level
				// of 0 or less leaves iconResId at 0 and the icon cleared.
				if(levelType == 1){
					if(item.getSingerLevel() > 0){
						iconResId = KwLevelUtils.getInstance().getSingerLevelImageResId(String.valueOf(item.getSingerLevel()), R.drawable.class);
					}
				} else {
					if(item.getRichLevel() > 0){
						iconResId = KwLevelUtils.getInstance().getRichLevelImageResId(String.valueOf(item.getRichLevel()), R.drawable.class);
					}
				}
				
				if (iconResId > 0) {
					Drawable drawable = context.getResources().getDrawable(
							iconResId);
					handler.levelIconView.setImageDrawable(drawable);
				} else {
					handler.levelIconView.setImageDrawable(null);
				}
				handler.coinView.setText(String.valueOf(item.getValue()));

				String url = item.getPic();
				if (!TextUtils.isEmpty(url)) {
					ImageLoader2.loadImage(handler.avatarView, url);
				}
				// Live status "2", compared ignoring case, marks a user as live: the play icon
				// shows and animates, and a row click later opens the live room instead of the
				// profile.
				if (StringUtils.equalsIgnoreCase("2", item.getLiveStatus())) {
					handler.playIconView.setVisibility(View.VISIBLE);
					startPlayAnimation(handler.playIconView);

				} else {
					handler.playIconView.setVisibility(View.GONE);
				}
				// The button appears only when the followed map is loaded; its icon offers
				// unfollow for an id already in the map and follow otherwise.
				followedUsers = Modules.getLiveModule().getFollowedUsers();
				if(followedUsers != null){
	                handler.followButton.setVisibility(View.VISIBLE);
					if(followedUsers.containsKey(String.valueOf(item.getUid()))){
						handler.followButton.setImageResource(R.drawable.kwjx_audio_ranking_cancel);
					}else{
						handler.followButton.setImageResource(R.drawable.kwjx_audio_ranking_add);
					}
				}
				// Positions 1 and 2 are second and third place and get badge images; later rows
				// hide the badge with INVISIBLE, so its space stays in the layout.
				if (handler.rankBadgeView != null) {
					if (position == 1) {
						handler.rankBadgeView.setVisibility(View.VISIBLE);
						handler.rankBadgeView
								.setImageResource(R.drawable.kwjx_audio_ranking_two_icon);
					} else if (position == 2) {
						handler.rankBadgeView.setVisibility(View.VISIBLE);
						handler.rankBadgeView
								.setImageResource(R.drawable.kwjx_audio_ranking_two_three);
					} else{
						handler.rankBadgeView.setVisibility(View.INVISIBLE);
					}
				}
				if (handler.sequenceView != null) {
					// The rank number is one-based, so position 1 shows 2.
					handler.sequenceView.setText(String.valueOf(position + 1));
				}
				// The row and the follow button share one listener, which tells them apart by view
				// id.
				handler.itemView.setOnClickListener(itemClickListener);
				handler.followButton.setOnClickListener(itemClickListener);
			}
		}
	}

	/**
	 * Fills the champion view at position 0 the same way as bindItemView, with the same level
	 * choice, but without follow button, badge or sequence number, and with the head listener on
	 * the row.
	 */
	public void bindHeadView(RankHeadHolder handler, RankUser item,
			View view, int position) {
		handler.item = item;
		handler.position = position;
		if (item != null) {
			if (view.getTag() instanceof RankHeadHolder) {
				String name = item.getNickname();
				if (!TextUtils.isEmpty(name)) {
					handler.nameView.setText(name);
				}

				int iconResId = 0;
				if(levelType == 1){
					if(item.getSingerLevel() > 0){
						iconResId = KwLevelUtils.getInstance().getSingerLevelImageResId(String.valueOf(item.getSingerLevel()), R.drawable.class);
					}
				} else {
					if(item.getRichLevel() > 0){
						iconResId = KwLevelUtils.getInstance().getRichLevelImageResId(String.valueOf(item.getRichLevel()), R.drawable.class);
					}
				}
				
				if (iconResId > 0) {
					Drawable drawable = context.getResources().getDrawable(
							iconResId);
					handler.levelIconView.setImageDrawable(drawable);
				} else {
					handler.levelIconView.setImageDrawable(null);
				}
				handler.coinView.setText(String.valueOf(item.getValue()));

				String url = item.getPic();
				if (!TextUtils.isEmpty(url)) {
					ImageLoader2.loadImage(handler.avatarView, url);
				}
				if (StringUtils.equalsIgnoreCase("2", item.getLiveStatus())) {
					handler.playIconView.setVisibility(View.VISIBLE);
					startPlayAnimation(handler.playIconView);

				} else {
					handler.playIconView.setVisibility(View.GONE);
				}
				
				handler.itemView.setOnClickListener(headClickListener);
			
			}
		}
	}
	/**
	 * The resource must inflate to an AnimationDrawable for the cast to succeed; start then runs
	 * its frames.
	 */
	public void startPlayAnimation(ImageView imageView) {
		imageView.setImageResource(R.drawable.kwjx_audio_rank_play_animation);
		AnimationDrawable drawable = (AnimationDrawable) imageView
				.getDrawable();
		drawable.start();
	}

	/**
	 * Handles row and follow clicks for non-champion rows using the user stored in the holder; it
	 * returns at once when the holder or user is missing.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			RankItemHolder handler = (RankItemHolder) v.getTag();
			RankUser item = new RankUser();
			if(handler != null){
			    item = handler.item;
			}
			if(item == null || handler == null)
			{
				return;
			}
		    int id = v.getId(); 
		    // For a logged-out user the follow click only shows the room alert; otherwise it
		    // passes 2 for an id already in followedUsers and 1 for one not yet followed.
		    if(id == R.id.myfans_result_follow) {
		    	if(!Modules.getLiveModule().isLogin()){
					AlertDialogs.closeRoomAlert();
					return;
		    	}
				if(item == null || followedUsers ==  null){
					return;
				}
				if(followedUsers.containsKey(String.valueOf(item.getUid()))){
					Modules.getRoomModule().followUser(String.valueOf(item.getUid()), handler.position,listType,2);
				}else{
					Modules.getRoomModule().followUser(String.valueOf(item.getUid()), handler.position,listType,1);
				}
		    }else if (id == R.id.itme_view) {
		    	if(item == null){
		    		return;
		    	}
		    	LiveRoom room = new LiveRoom();
		    	// Only users with a positive room id act. A live user is opened only when the
		    	// ranking fragment is found, and that fragment is then closed; a user who is not
		    	// live opens the profile for logged-in viewers.
		    	if(item.getRoomId() > 0){
		    		room.setRid(String.valueOf(item.getRoomId()));
		    		room.setId(item.getRoomId());
			    	if(StringUtils.equalsIgnoreCase("2", item.getLiveStatus())){
			    		if (FragmentControl.getInstance().findFragment(AudioRankingFragment.class.getSimpleName()) != null) {
			    			if(useAudioPlayer){
			    				RoomNotifier.notifyRecommendSingerChanged(room);
			    			}else{
			    				 JumpUtils.jumpToLiveByUrl(String.valueOf(item.getRoomId()),true);
			    			}
							FragmentControl.getInstance().closeFragmentUp(
									AudioRankingFragment.class.getSimpleName());
						}
			    	}else{
			    	    if(!Modules.getLiveModule().isLogin()){
							AlertDialogs.closeRoomAlert();
			    		}else{
			    			 JumpUtils.jumpToAnchorInfo(String.valueOf(item.getUid()),0);
			    		}
			    	}
		    	} 
			   
		    }
		
		}
	};
	/**
	 * Same room and profile handling as itemClickListener, for the champion view, with no follow
	 * branch.
	 */
	View.OnClickListener headClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			RankHeadHolder handler = (RankHeadHolder) v.getTag();
			RankUser item = new RankUser();
			if(handler != null){
			    item = handler.item;
			}
		    int id = v.getId(); 
		    if (id == R.id.itme_view) {
		    	if(item == null){
		    		return;
		    	}
		    	LiveRoom room = new LiveRoom();
		    	if(item.getRoomId() > 0){
		    		room.setRid(String.valueOf(item.getRoomId()));
		    		room.setId(item.getRoomId());
			    	if(StringUtils.equalsIgnoreCase("2", item.getLiveStatus())){
			    		if (FragmentControl.getInstance().findFragment(AudioRankingFragment.class.getSimpleName()) != null) {
			    			if(useAudioPlayer){
			    				RoomNotifier.notifyRecommendSingerChanged(room);
			    			}else{
			    				 JumpUtils.jumpToLiveByUrl(String.valueOf(item.getRoomId()),true);
			    			}
							FragmentControl.getInstance().closeFragmentUp(
									AudioRankingFragment.class.getSimpleName());
						}
			    	}else{
			    	    if(!Modules.getLiveModule().isLogin()){
							AlertDialogs.closeRoomAlert();
			    		}else{
			    			 JumpUtils.jumpToAnchorInfo(String.valueOf(item.getUid()),0);
			    		}
			    	}
		    	} 
			   
		    }
		
		}
	};
	/**
	 * Holder for the champion layout, kept in the view's tag; item and position are rewritten on
	 * each bind.
	 */
	protected class RankHeadHolder {
		public TextView coinView;
		public ImageView levelIconView;
		public TextView nameView;
		public SimpleDraweeView avatarView;
		public ImageView playIconView = null;
        public View itemView;
		public RankUser item;
		public int position;
	}

	/**
	 * Holder for ordinary rows; rankBadgeView and sequenceView are null-checked before binding
	 * uses them.
	 */
	protected class RankItemHolder {
        public TextView coinView;
		public TextView nameView;
		public TextView sequenceView;
		public ImageView levelIconView;
		public SimpleDraweeView avatarView;
		public ImageView playIconView = null;
		public ImageView rankBadgeView = null;
		public ImageView followButton;
		public RankUser item;
        public View itemView;
		public int position;
	}
}
