/*
 * Adapts a list of AdapterItem rows to a list widget. Each row is inflated from the given layout,
 * and the inflated views are cached in a ViewHolder tag so recycled rows skip the lookups. Each
 * row shows the item's text, plus its image name in a KwImageView. The useBkImage flag, fixed at
 * construction, decides whether that name becomes a state image or a single drawable.
 */
package cn.zenrevik.show.base.uilib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.show.live.activities.MainActivity;

import java.util.List;

public class ImageTextAdapter extends BaseAdapter {

	private Activity activity;
	private List<AdapterItem> items;
	private int layoutId;
	private int imageViewId;
	private int textViewId;
	private boolean notifyOnSelect;
	private boolean useBkImage;
	private long selectedId = -1;

	public long getSelectedId() {
		return selectedId;
	}

	/**
	 * Rows are only redrawn when notifyOnSelect was set and a list exists, so a null list never
	 * reaches getCount.
	 */
	public void setSelectedId(long position) {
		selectedId = position;
		if (notifyOnSelect && items != null) {
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Stores the caller's list reference without copying and refreshes every row; later changes to
	 * that same list also need a notify.
	 */
	public void setItems(List<AdapterItem> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public ImageTextAdapter(Activity act, List<AdapterItem> items, int layoutId,
			int imageViewId, int textViewId, boolean notifyOnSelect, boolean useBkImage) {
		super();
		this.activity = act;
		this.items = items;
		this.layoutId = layoutId;
		this.imageViewId = imageViewId;
		this.textViewId = textViewId;
		this.notifyOnSelect = notifyOnSelect;
		this.useBkImage = useBkImage;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Returns the item's own itemId rather than its position, so the id stays tied to the item if
	 * the list is reordered.
	 */
	public long getItemId(int position) {
		return items.get(position).itemId;
	}

	class ViewHolder {
		TextView titleView;
		KwImageView imageView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(layoutId, null);
			ViewHolder holder = new ViewHolder();
			convertView.setTag(holder);
			holder.imageView = (KwImageView) convertView
					.findViewById(imageViewId);
			holder.titleView = (TextView) convertView.findViewById(textViewId);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();

		holder.titleView.setText(items.get(position).text);
		// Made visible again first, because a recycled row may have been hidden by the no-image
		// branch for an earlier item.
		holder.imageView.setVisibility(View.VISIBLE);
		// With an image name and useBkImage off, the name is expanded into pressed and selected
		// state drawables by setStatusImage; with useBkImage on, one named drawable is loaded;
		// with no name, the image view is hidden.
		if (items.get(position).statusImage != null && !useBkImage) {
			holder.imageView.setStatusImage(items.get(position).statusImage, MainActivity.getInstance());
			
		} else if (items.get(position).statusImage != null && useBkImage) {
			holder.imageView.setBkImage(items.get(position).statusImage);
		} else {
			holder.imageView.setVisibility(View.GONE);
		}
		return convertView;
	}

	public static class AdapterItem {

		public String statusImage;

		public long itemId;

		public String text;

		public AdapterItem(String statusImage, String text, long itemId) {
			super();
			this.statusImage = statusImage;
			this.text = text;
			this.itemId = itemId;
		}
	}
}
