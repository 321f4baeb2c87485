/*
 * Lists requestable songs with song and singer names, an optional select button and an optional
 * playing icon on the first row. fillView reuses a SongRequestHolder from the row's tag and writes
 * the current position into it. Tapping the select button checks login and finds the holder
 * through the button's parent. It then looks the song up again with getItem, closes the current
 * fragment and opens a SongSendDialog for that song.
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
import cn.zenrevik.show.base.model.SongRequest;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.room.widget.SongSendDialog;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.ArrayList;

public class SongRequestAdapter extends BaseAdapter {

	/**
	 * Held by reference: clearSongs empties the caller's list in place and setSongs swaps it, and
	 * neither refreshes the view.
	 */
	ArrayList<SongRequest> songs = null;
	Context context = null;
	private LayoutInflater inflater;
	private boolean showSelectButton = true;
	private boolean showPlayingIcon = false;

	public SongRequestAdapter(ArrayList<SongRequest> songs, Context context,boolean showSelectButton, boolean showPlayingIcon) {
		super();
		this.songs = songs;
		this.context = context;
		this.showSelectButton = showSelectButton;
		this.showPlayingIcon = showPlayingIcon;
		this.inflater = LayoutInflater.from(context);
	}

	public void setSongs(ArrayList<SongRequest> songs) {
		this.songs = songs;
	}

	public void clearSongs() {
		if (songs != null && songs.size() > 0) {
			this.songs.clear();
		}
	}

	public int getCount() {
		if (songs != null) {
			return songs.size();
		}
		return 0;
	}

	public Object getItem(int position) {
		// Positions past the end give null, which the select handler treats as nothing to send.
		if (songs != null && position < songs.size()) {
			return songs.get(position);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public int getViewTypeCount() {
		return 2;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return fillView(position, convertView, parent);
	}

	private View fillView(int position, View convertView, ViewGroup parent) {
		SongRequestHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.kwjx_song_request_item,null);
			holder = new SongRequestHolder();
			holder.singerName = (TextView) convertView.findViewById(R.id.singger_name);
			holder.songName = (TextView) convertView.findViewById(R.id.song_name);
			holder.selectButton = (TextView) convertView.findViewById(R.id.select_song_btn_item);
			holder.playingIcon = (ImageView) convertView.findViewById(R.id.iv_sheet_song_singing);
			
			convertView.setTag(holder);
		} else {
			holder = (SongRequestHolder) convertView.getTag();
		}
		// Rewritten on each bind because a recycled row shows another song; the select handler
		// reads it.
		holder.position = position;
		// Only when enabled does the first row show the icon and the others hide it; with the flag
		// off the icon keeps its visibility from inflation.
		if(showPlayingIcon){
			if (position == 0) {
				holder.playingIcon.setVisibility(View.VISIBLE);
			} else {
				holder.playingIcon.setVisibility(View.GONE);
			}
		}

		if(showSelectButton){
			holder.selectButton.setVisibility(View.VISIBLE);
		}else{
			holder.selectButton.setVisibility(View.GONE);
		}

        SongRequest songRequest = songs.get(position);
        // Empty names fall back to a fixed placeholder; others are trimmed.
        if (StringUtils.isNotEmpty(songRequest.songName))
            holder.songName.setText(songRequest.songName.trim());
        else
            holder.songName.setText("未知");
        if (StringUtils.isNotEmpty(songRequest.singer))
            holder.singerName.setText(songRequest.singer.trim());
        else
            holder.singerName.setText("未知");
        // The button's own tag also holds the holder, but the click handler reads its parent's
        // tag.
        holder.selectButton.setTag(holder);
		holder.selectButton.setOnClickListener(selectClickListener);
		return convertView;
	}

	public void showLoginDialog() {
		JumpUtils.jumpToLive(false);
	}

	/**
	 * Returns false after handing off to showLoginDialog when the live module reports no login.
	 */
	private boolean checkLogin() {
		if (!Modules.getLiveModule().isLogin()) {
			showLoginDialog();
			return false;
		} 
		return true;
	}

	View.OnClickListener selectClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(!checkLogin()){
				return;
			}
			// Expects the button's parent to be the row view that fillView tagged with the holder.
			ViewGroup parentView = (ViewGroup) v.getParent();
			SongRequestHolder holder = (SongRequestHolder) parentView.getTag();
			if (holder == null)
				return;
			SongRequest song = (SongRequest) SongRequestAdapter.this.getItem(holder.position);
			if (song == null)
				return;
			// The current fragment is closed before the dialog opens.
			FragmentControl.getInstance().closeFragment();
			new SongSendDialog(context, song).show();
		}
	};

	static class SongRequestHolder {
		int position;
		TextView songName;
		TextView singerName;
		TextView selectButton;
		ImageView playingIcon;
	}

}
