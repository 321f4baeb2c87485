/*
 * Shows a list of RecordItem records, one inflated row per record with a gift line, a time line
 * and an amount line. Rows are recycled through a ConsumeViewHolder stored as the view's tag. The
 * mode field, fixed at construction, picks how the gift line is built. setItems only swaps the
 * list reference, so the caller must call notifyDataSetChanged to refresh.
 */
package cn.zenrevik.show.ui.show.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.RecordItem;

import java.util.ArrayList;

public class ConsumeAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
	ArrayList<RecordItem> items = null;
	Context context = null;
	private LayoutInflater inflater;
	/**
	 * 1 unless the three-argument constructor sets another value; 1 selects the "user sent me"
	 * wording, anything else the plain gift wording.
	 */
	private int mode = 1;
	
	public ConsumeAdapter(ArrayList<RecordItem> items,Context context){
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public ConsumeAdapter(ArrayList<RecordItem> items,Context context, int mode){
		this.items = items;
		this.context = context;
		this.mode = mode;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(ArrayList<RecordItem> items){
		this.items = items;
	}
	
	public int getCount() {
		if(items != null){
			return items.size();
		}else{
			return 0;
		}
		
	}

	public Object getItem(int position) {
		// Out-of-range positions give null instead of throwing.
		if(items != null && position < items.size()){
			return items.get(position);
		}else{
			return null;
		}
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the holder kept in the tag of a recycled row, so views are looked up only once per
	 * inflated row.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		ConsumeViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.kwjx_consume_list_item, null);
			holder = new ConsumeViewHolder();
			holder.giftNameView = (TextView) view.findViewById(R.id.tv_consume_giftname);
			holder.toUserView = (TextView) view.findViewById(R.id.tv_consume_touser);
			holder.coinView = (TextView) view.findViewById(R.id.tv_consume_xbcoin);
			view.setTag(holder);
		} else {
			holder = (ConsumeViewHolder) view.getTag();
		}
		
		holder.position = position;

		// Unlike getItem, this reads the list directly and expects a valid position and a non-null
		// list.
		RecordItem record = items.get(position);
        String strUser = record.getType();
        String strGift = record.getTitle();
        String strData = record.getTime();
        String strCoin = record.getAmount();
        String strCount = record.getCount();

        if (mode == 1) {
        	// When the check fails the text is cleared, so a recycled row does not show its
        	// previous text. In mode 1 a null count is printed as "null".
        	if (!TextUtils.isEmpty(strGift) && !TextUtils.isEmpty(strUser)) {
        		// Example: type "A", count "3", title "rose" gives "A送我3个rose".
        		holder.giftNameView.setText(strUser + "送我" + strCount
        				+ "个" + strGift);
        	} else {
        		holder.giftNameView.setText("");
        	}	
        } else {
        	// Outside mode 1 the type is not shown: count "3" with title "rose" gives "3个rose", an
        	// empty count gives just "rose".
        	if (!TextUtils.isEmpty(strGift)) {
        		if (!TextUtils.isEmpty(strCount)) {
        			holder.giftNameView.setText(strCount + "个" + strGift);
        		} else {
        			holder.giftNameView.setText(strGift);
        		}
        	} else {
        		holder.giftNameView.setText("");
        	}
        }

        // When the time or amount is empty the text is not changed, so a recycled row keeps what
        // it showed before.
        if(!TextUtils.isEmpty(strData)){
        	holder.toUserView.setText(strData);
        }
        if(!TextUtils.isEmpty(strCoin)){
        	holder.coinView.setText(strCoin);
        }
		return view;
	}
	
	public void clear(){
		// Clears the list the adapter shares with its caller; no change notification is sent.
		if(items != null && items.size() > 0){
			items.clear();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
	static class ConsumeViewHolder{
		TextView giftNameView;
		TextView toUserView;
		TextView coinView;
		/**
		 * Set in getView but not read in this adapter.
		 */
		int position = -1;
	}
}
