/*
 * Shows one LiveRoom as a square-cover list row for an audio recommendation list. getView inflates
 * the row once, keeps its child views in a ViewHolder stored as the view's tag, and sizes the row
 * and the cover from width. On every call it binds the cover chosen by getCoverUrl, the three text
 * fields and the play-state icon. The room is fixed at construction, and the position argument is
 * ignored throughout.
 */
package cn.zenrevik.show.ui.adapter.Item;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.utils.ImageLoader2;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 音频推荐列表项
 * 
 */
public class AudioRecommendItem implements ListItemAdapter {

	private LayoutInflater inflater;
	private LiveRoom item;
	/**
	 * Used as the row width and as both sides of the square cover.
	 */
	private int width;

	public AudioRecommendItem(LayoutInflater inflater, LiveRoom item, int width) {
		super();
		this.inflater = inflater;
		this.item = item;
		this.width = width;
	}

	/**
	 * Each instance holds a single room, so any position returns the same object.
	 */
	public LiveRoom getRecommendItem(int position) {
		return item;
	}
	
	@Override
	public Object getItem(int position){
		return getRecommendItem(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view must have come from this method, since its tag is cast back to
		// ViewHolder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.kwjx_audio_recommend_item, null);
			holder = new ViewHolder();
			holder.cover = (SimpleDraweeView) convertView.findViewById(R.id.img_head_pic);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_play_gif);
			// Keeps the layout's initial animated drawable before any setImageResource replaces
			// it, so state 2 can restore it after a recycled row showed state 1.
			holder.playGif = holder.playIcon.getDrawable();
			holder.audienceCount = (TextView) convertView.findViewById(R.id.tv_audience_num);
			holder.singerName = (TextView) convertView.findViewById(R.id.tv_singer_name);
			holder.topic = (TextView) convertView.findViewById(R.id.tv_topic);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(lp);

			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width, width);
			holder.cover.setLayoutParams(flp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LiveRoom item = getRecommendItem(position);
		// 图片加载
		String coverUrl = getCoverUrl(item);
		ImageLoader2.loadImage(holder.cover, coverUrl);
		holder.audienceCount.setText(item.getAudienceCount());
		holder.topic.setText(item.getTopic());
		holder.singerName.setText(item.getSingerName());
		//正在播放状态gif 1:暂停 2：播放
		if(null != item.getPlayState()){
			// A non-numeric state throws NumberFormatException. Values other than 1 and 2 leave
			// whatever icon the recycled row last showed.
			int state = Integer.parseInt(item.getPlayState());
			if(state == 2){
				holder.playIcon.setImageDrawable(holder.playGif);
				// The cast holds only if the layout's original drawable is an AnimationDrawable.
				AnimationDrawable gif = (AnimationDrawable) holder.playIcon.getDrawable();
				gif.start();
			}else if(state == 1){
				holder.playIcon.setImageResource(R.drawable.kwjx_audio_play_1);
			}
		}
		
		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView cover;
		TextView audienceCount;
		TextView topic;
		TextView singerName;
		ImageView playIcon;
		Drawable playGif;
	}
	
	@Override
	public int getViewType(int position) {
		// Returns a fixed view type for every position.
		return 18;
	}
	
	/**
	 * Falls back from cover to head picture to logo, then to an empty string. Only the cover
	 * picture is rewritten: "a/b.jpg" becomes "a/bxxl.jpg", and replace changes every ".jpg"
	 * occurrence.
	 */
	private String getCoverUrl(LiveRoom item) {
		String coverUrl = item.getCoverPic();
		if (TextUtils.isEmpty(coverUrl)) {
			coverUrl = item.getHeadPic();
			if (TextUtils.isEmpty(coverUrl)) {
				coverUrl = item.getLogo();
				if (TextUtils.isEmpty(coverUrl)) {
					coverUrl = "";
				}
			}

		} else {
			coverUrl = coverUrl.replace(".jpg", "xxl.jpg");
		}
		return coverUrl;
	}

}
