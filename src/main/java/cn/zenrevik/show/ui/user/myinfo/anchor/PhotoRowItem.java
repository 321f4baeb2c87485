/*
 * Lays out one list row of up to three square photos for a ListItemAdapter-based list. getView
 * reuses a recycled view only when its tag is a RowHolder, otherwise inflates the three-cell
 * layout and prepares each cell with initPhotoHolder; bindPhoto then loads the item images. Each
 * cell's tag holds its PhotoHolder, which the shared click listener reads to open either an anchor
 * profile or the big-photo viewer over photoList.
 */
package cn.zenrevik.show.ui.user.myinfo.anchor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PhotoRowItem implements ListItemAdapter {
	protected List<ConfigItem> items;
	protected List<ConfigItem> photoList;
	protected LayoutInflater inflater;
	protected View currentView;
	private String jumpUrl;
	private int topPadding;
	private  int horizontalPadding;
	private  int smallPadding;
	private  int mediumPadding;
	private boolean compact = false;
	private boolean paddingEnabled = false;
	
	class RowHolder {
		PhotoHolder left = new PhotoHolder();
		PhotoHolder center = new PhotoHolder();
		PhotoHolder right = new PhotoHolder();
		
	}
	class PhotoHolder {
		SimpleDraweeView image;
		View container;
		ConfigItem item;
	}

	/**
	 * Side length in pixels of each square cell, fixed in the constructor.
	 */
	private int itemWidth;
	
	public PhotoRowItem(List<ConfigItem>  items, 
			             Context context, String jumpUrl, List<ConfigItem> photoList) {

					this.items = items;
					this.jumpUrl = jumpUrl;
				this.photoList = photoList;
		inflater = LayoutInflater.from(context);
		// Three cells share the screen's short side less 4dp; a 1080px short side at density 3
		// gives (1080 - 12) / 3 = 356.
		itemWidth = (DeviceInfo.getScreenShortSide()
				- ScreenUtility.dpToPx(4.0F)) / 3;
	}

	public PhotoRowItem(List<ConfigItem>  items,
						Context context, String jumpUrl, boolean compact, boolean paddingEnabled, List<ConfigItem> photoList) {
		this.items = items;
		this.jumpUrl = jumpUrl;
		this.photoList = photoList;
		this.paddingEnabled = paddingEnabled;
		inflater = LayoutInflater.from(context);
		this.compact = compact;
		horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
		smallPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_3);
		mediumPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
		topPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
		// With padding, the short side loses two of each dimension before dividing; if they
		// resolve to 30, 9 and 15 px, 1080 gives (1080 - 108) / 3 = 324.
		if(paddingEnabled) {
			itemWidth = (DeviceInfo.getScreenShortSide() - horizontalPadding*2 - smallPadding*2 - mediumPadding*2) / 3;
		} else {
			itemWidth = (DeviceInfo.getScreenShortSide()
					- ScreenUtility.dpToPx(4.0F)) / 3;
		}

	}
	
	public void setItems(List<ConfigItem> items) {
		this.items = items;
	}
	
	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
	
	/**
	 * Clears the list stored by the constructor or setItems, which is the caller's own list
	 * object.
	 */
	public void clearItems(){
		items.clear();
	}
	
	public List<ConfigItem> getItems(){
		return items!=null ? items:null;
	}
	
	/**
	 * True only for views this class inflated, since only they carry a RowHolder tag.
	 */
	private boolean isPhotoTag(View view) {
		if(view!=null)
		{
			Object tag = view.getTag();
			if(tag!=null && tag instanceof RowHolder)
			{
				return true;
			}
		}
		return false;
	}
	
	public List<ConfigItem> getItemList(int position) {
		return items;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view with any other tag is dropped and a fresh row is inflated.
		if(!isPhotoTag(convertView))
		{
			convertView = null;
		}
		RowHolder holder;
		if( null == convertView ) {
			convertView = inflater.inflate(R.layout.kwjx_page_photo_three_item, null);
			if(paddingEnabled) {
				LinearLayout item_lin = (LinearLayout) convertView.findViewById(R.id.item_lin);
				item_lin.setPadding(horizontalPadding , topPadding , horizontalPadding , 0);
			}
			holder = new RowHolder();
			View leftView = convertView.findViewById(R.id.left_rl);
			View centerView = convertView.findViewById(R.id.center_rl);
			View rightView = convertView.findViewById(R.id.right_rl);
			initPhotoHolder(holder.left, leftView);
			initPhotoHolder(holder.center, centerView);
			initPhotoHolder(holder.right, rightView);	
			convertView.setTag(holder);
			
		} else {
			holder = (RowHolder) convertView.getTag();
		}
		
			// Unused cells are made INVISIBLE rather than GONE so the filled cells keep their
			// positions; any other size binds nothing.
			if (items.size() == 3) {
				bindPhoto(holder.left, items.get(0));
				bindPhoto(holder.center, items.get(1));
				bindPhoto(holder.right, items.get(2));
			} else if (items.size() == 2) {
				bindPhoto(holder.left, items.get(0));
				bindPhoto(holder.center, items.get(1));
				holder.right.container.setVisibility(View.INVISIBLE);
			} else if (items.size() == 1) {
				bindPhoto(holder.left, items.get(0));
				holder.center.container.setVisibility(View.INVISIBLE);
				holder.right.container.setVisibility(View.INVISIBLE);
			}
		currentView = convertView;
		return currentView;
	}
	
	/**
	 * Making the container visible undoes INVISIBLE left by an earlier, shorter row on a recycled
	 * view. A checked item shows the add-photo drawable instead of a URL; a null item keeps the
	 * cell's previous item.
	 */
	protected void bindPhoto(PhotoHolder photoHolder, ConfigItem item) {
		photoHolder.container.setVisibility(View.VISIBLE);
		if( null!= item) {
			if(item.isChecked()){
				ImageLoader2.loadResource(photoHolder.image, R.drawable.kwjx_my_photo_add);		
			}
			else
			if (StringUtils.isNotEmpty(item.getDescription()))
				ImageLoader2.loadUrl(photoHolder.image, item.getDescription(),
						R.drawable.kwjx_empty,itemWidth,itemWidth);
			photoHolder.item = item;
		}
				
	}
	
	/**
	 * Sizes the image and the cell to itemWidth so cells are square and equal, and tags the cell
	 * with its holder for the click listener.
	 */
	private void initPhotoHolder(PhotoHolder photoHolder, View photoView) {
		photoHolder.image = (SimpleDraweeView) photoView.findViewById(R.id.photo_iv);
		RelativeLayout.LayoutParams layoutLP = new RelativeLayout.LayoutParams(itemWidth,itemWidth);
		photoHolder.image.setLayoutParams(layoutLP);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		photoView.setLayoutParams(lp);
		photoView.setTag(photoHolder);	
		photoView.setOnClickListener(itemClickListener);
		photoHolder.container = photoView;
	}
	
	@Override
	public int getViewType(int position) {
		// Same view type for every position of this row kind.
		return 30;
	}
	
	View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			PhotoHolder holder = (PhotoHolder) view.getTag();
			if( null == holder
					|| null == holder.item) {
				return;
			}
			
			ConfigItem item = holder.item;
			if( null == item){
				return;
			}
			// Enabled items open the anchor profile for the item index; others open the big-photo
			// viewer on photoList at that index, but only when jumpUrl is non-empty.
			if(item.isEnabled()){
				JumpUtils.jumpToAnchorInfo(""+item.getIndex(), 0);
			}else{
				if(StringUtils.isNotEmpty(jumpUrl)){
					JumpUtils.jumpToBigPhoto(photoList,item.getIndex(), true);
				}
			}
		}
	};
	@Override
	public Object getItem(int position) {
		
		// Returns the whole row list whatever the position.
		return getItemList(position);
	}

}
