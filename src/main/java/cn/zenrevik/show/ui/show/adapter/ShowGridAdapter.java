/*
 * Fills one row of a two-column room grid. Each instance reports two cells and maps cell position
 * p to room index rowIndex * 2 + p in the shared BaseListModel. A cell's width is the screen's
 * short side minus three 12 dp gaps, halved, and its cover is three quarters of that width tall.
 * Each bind picks a cover URL and loads it through the ListImageLoader. It then fills the name and
 * live badge, and the online count and current song depending on the data source's concrete type.
 * Last, it stores the room in the holder for click handlers.
 */
package cn.zenrevik.show.ui.show.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.DisplayOptions;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.image.RecyclingImageView;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.loader.room.RoomListLoader;
import cn.zenrevik.show.mod.userlist.UserListFetcher;
import cn.zenrevik.show.mod.task.BaseListModel;

import java.util.ArrayList;

public class ShowGridAdapter extends BaseAdapter {

	BaseListModel dataSource;
	int rowIndex;
	private ListImageLoader imageLoader;
	private int itemWidth;
	private int itemHeight;
	private DisplayOptions defaultOptions;

	public ShowGridAdapter(ListImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		// Example: a short side of 1080 px at a density where 12 dp is 36 px gives (1080 - 108) /
		// 2 = 486 px per cell and a cover height of 364 px.
		itemWidth = (DeviceInfo.screenShortSide - ScreenUtility.dpToPx(12.0F) * 3)/2;
		itemHeight = itemWidth;
		defaultOptions = DisplayOptions.centerCrop(R.drawable.show_lib_default);
		defaultOptions.fallbackResId = itemWidth;
		defaultOptions.errorResId = itemHeight;
		defaultOptions.animate = true;
		defaultOptions.loadedScaleType = ImageView.ScaleType.CENTER_CROP;
	}

	/**
	 * Must be set before binding; RecommendListAdapter updates it when it reuses this grid for
	 * another row.
	 */
	public void setRowIndex(int index) {
		this.rowIndex = index;
	}

	public void setDataSource(BaseListModel dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShowGridViewHolder holder;
		if (convertView == null) 
		{
			// Inflates through the MainActivity instance rather than the parent, so that activity
			// must be alive during binding.
			convertView = MainActivity.getInstance().getLayoutInflater().inflate(R.layout.show_grid_list_item, null);
			holder = new ShowGridViewHolder();
			holder.cover = (RecyclingImageView) convertView
					.findViewById(R.id.rec_grid_pic);
			holder.extendIcon = (ImageView) convertView.findViewById(R.id.rec_grid_extend);
			
			// Cover height is 0.75 of the cell width, cut down to an int.
			RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(itemWidth, (int) (itemWidth * 0.75));
			convertView.findViewById(R.id.rec_grid_pic).setLayoutParams(imgLp);
			
			holder.nameText = (TextView) convertView.findViewById(R.id.rec_grid_name);
			holder.countText = (TextView) convertView.findViewById(R.id.rec_grid_count);
			holder.extendIconSecond = (ImageView) convertView.findViewById(R.id.rec_grid_extend);
			holder.songText = (TextView) convertView.findViewById(R.id.rec_grid_song);
			convertView.setTag(holder);
			// Fixes each cell at the computed width so both columns match.
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else 
		{
			holder = (ShowGridViewHolder)convertView.getTag();
		}
		ArrayList<LiveRoom> datas = dataSource.getRoomList();
		int dataIndex = rowIndex * 2 + position;
		// The last row may hold only one room; the spare cell keeps its space but is made
		// invisible.
		if (datas == null || datas.size() <= dataIndex) {
			convertView.setVisibility(View.INVISIBLE);
			return convertView;
		}
		convertView.setVisibility(View.VISIBLE);
		LiveRoom vo = datas.get(dataIndex);
		String url = vo.getArtPic();
		// The URL falls back from art picture to logo to pic to an empty string. An art picture
		// URL has every ".jpg" replaced by "xxl.jpg", so "a/b.jpg" becomes "a/bxxl.jpg"; logo and
		// pic are used unchanged.
		if (TextUtils.isEmpty(url))
		{
			url = vo.getLogo();
			if (TextUtils.isEmpty(url)) {
				url = vo.getPic();
				if (TextUtils.isEmpty(url)) {
					url = "";
				}
			}
		} else {
			url = url.replace(".jpg", "xxl.jpg");
		}
		imageLoader.display(url, holder.cover, defaultOptions);
		// Room list loaders show the online count and song, with fixed text when no song is set.
		// User list fetchers hide both views, and other source types leave them as the recycled
		// view had them.
		if(dataSource instanceof RoomListLoader) {
			holder.countText.setText(vo.getOnlineCnt());			
			if (TextUtils.isEmpty(vo.getCurSong())) {
				holder.songText.setVisibility(View.VISIBLE);
				holder.songText.setText("我正在聊天呢...");
			} else {
				holder.songText.setVisibility(View.VISIBLE);
				holder.songText.setText(vo.getCurSong());
			}
		} else if (dataSource instanceof UserListFetcher) {
			holder.songText.setVisibility(View.GONE);			
			holder.countText.setVisibility(View.GONE);
		}
		
		// INVISIBLE rather than GONE keeps the cell's layout the same whether or not the room is
		// live.
		if (vo.isLive())
		{
			holder.extendIcon.setVisibility(View.VISIBLE);
		} else
		{
			holder.extendIcon.setVisibility(View.INVISIBLE);
		}
		holder.nameText.setText(vo.getNickname());
		// RecommendListAdapter's click listener reads this back through the cell's tag.
		holder.item = vo;
		return convertView;
	}

	@Override
	public int getCount() {
		// Every row has two cells; a missing second room is handled in getView by hiding that
		// cell.
		return 2;
	}
	
	public class ShowGridViewHolder 
	{
		RecyclingImageView cover;
		ImageView extendIcon;
		TextView nameText;
		ImageView extendIconSecond;
		TextView countText;
		ImageView badgeIcon;
		TextView songText;
		LiveRoom item;
	}

}
