/*
 * Shows spending records as gift text, recipient and a negative coin amount, reading each value
 * from a MediaCard field. getView inflates a row once, keeps its text views in a holder on the
 * row's tag and refills them for each position. The scroll callbacks do nothing.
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
import cn.zenrevik.show.base.model.MediaCard;

import java.util.ArrayList;

public class ConsumeRecordAdapter  extends BaseAdapter implements AbsListView.OnScrollListener{

	/**
	 * Backing list, replaced through setConsumeItems and emptied in place by clearItems; a null
	 * list gives a count of zero.
	 */
	ArrayList<MediaCard> consumeItems = null;
	Context context = null;
	
	private LayoutInflater inflater;
	
	public ConsumeRecordAdapter(ArrayList<MediaCard> records,Context context){
		this.consumeItems = records;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	public void setConsumeItems(ArrayList<MediaCard> records){
		this.consumeItems = records;
	}
	@Override
	public int getCount() {
		if(consumeItems != null){
		    return consumeItems.size();
		}
		return 0;
	}
	@Override
	public Object getItem(int position) {
		// A null list or a position past the end gives null.
		if(consumeItems != null && position < consumeItems.size()){
			return consumeItems.get(position);
		}
		return null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConsumeViewHolder consumeViewHolder = null;
		if(null == convertView){
			convertView = inflater.inflate(R.layout.kwjx_consume_list_item, null);
			consumeViewHolder = new ConsumeViewHolder();
			consumeViewHolder.giftNameView  = (TextView)convertView.findViewById(R.id.tv_consume_giftname);
			consumeViewHolder.toUserView  = (TextView)convertView.findViewById(R.id.tv_consume_touser);
			consumeViewHolder.xbCoinView  = (TextView)convertView.findViewById(R.id.tv_consume_xbcoin);
			convertView.setTag(consumeViewHolder);
		}else{
			consumeViewHolder = (ConsumeViewHolder)convertView.getTag();
		}
		consumeViewHolder.position = position;
		// The card fields map as subtitle to gift name, cover to gift count, link to recipient,
		// title to coin amount and tag to the text after the X.
		MediaCard card = consumeItems.get(position);
		String gifName = card.getSubtitle();
		String gifCount = card.getCover();
		String toUserName = card.getLink();
		String xbCount = card.getTitle();
		String xbTag = card.getTag();
	    // The gift text needs both name and count and reads as "赠送 " + name + count + "X" + tag;
	    // an item lacking either shows empty gift text.
	    if(!TextUtils.isEmpty(gifCount) && !TextUtils.isEmpty(gifName)){
	    	consumeViewHolder.giftNameView.setText("赠送 "+gifName+gifCount+"X"+xbTag);
	    }else{
	    	consumeViewHolder.giftNameView.setText("");
	    }
		if(!TextUtils.isEmpty(toUserName)){
			consumeViewHolder.toUserView.setText(toUserName);
		}
		if(!TextUtils.isEmpty(xbCount)){
		    // The amount is shown as spent, so "30" displays as "-30"; recipient and amount views
		    // are left unchanged when their values are empty.
		    consumeViewHolder.xbCoinView.setText("-"+xbCount);
		}
		return convertView;
	}
	
	/**
	 * Clears the list in place, so the list the caller passed in is emptied too; observers are not
	 * notified here.
	 */
	public void clearItems(){
		if(consumeItems != null && consumeItems.size() > 0){
			consumeItems.clear();
		}
	}
	/**
	 * position stays -1 until a bind writes it.
	 */
	static class ConsumeViewHolder{
		int position = -1;
		TextView giftNameView;
		TextView toUserView;
		TextView xbCoinView;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	 
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	    
	}
}
