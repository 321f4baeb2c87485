/*
 * Lists diamond records, one time and one shell amount per row. A holder kept on each row's tag
 * lets recycled rows be refilled rather than rebuilt.
 */
package cn.zenrevik.show.ui.show.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.ConsumeRecord;

import java.util.ArrayList;

public class DiamondRecordAdapter   extends BaseAdapter{

	/**
	 * Backing list; a null list yields zero rows, and setDiamondRecords swaps it without notifying
	 * the list view.
	 */
	ArrayList<ConsumeRecord> diamondRecords = null;
	Context context = null;
	
	private LayoutInflater inflater;
	
	public DiamondRecordAdapter(ArrayList<ConsumeRecord> records,Context context){
		this.diamondRecords = records;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	public void setDiamondRecords(ArrayList<ConsumeRecord> records){
		this.diamondRecords = records;
	}
	@Override
	public int getCount() {
		if(diamondRecords != null){
		    return diamondRecords.size();
		}
		return 0;
	}
	@Override
	public Object getItem(int position) {
		// Returns null when there is no list or the position is past its end.
		if(diamondRecords != null && position < diamondRecords.size()){
			return diamondRecords.get(position);
		}
		return null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiamondViewHolder diamondViewHolder = null;
		if(null == convertView){
			convertView = inflater.inflate(R.layout.my_diamond_records, null);
			diamondViewHolder = new DiamondViewHolder();
			diamondViewHolder.timeView  = (TextView)convertView.findViewById(R.id.tv_diamond_time);
			diamondViewHolder.numberView  = (TextView)convertView.findViewById(R.id.tv_diamond_number);
			convertView.setTag(diamondViewHolder);
		}else{
			diamondViewHolder = (DiamondViewHolder)convertView.getTag();
		}
		diamondViewHolder.position = position;
		// Time and shell are set when not empty and cleared otherwise, so a recycled row keeps no
		// earlier values.
		ConsumeRecord consumeRecord = diamondRecords.get(position);
		String time = consumeRecord.getTime();
		String number = consumeRecord.getShell();
		if(!TextUtils.isEmpty(time)){
			diamondViewHolder.timeView.setText(time);
		}else{
			diamondViewHolder.timeView.setText("");
		}
		if(!TextUtils.isEmpty(number)){
			diamondViewHolder.numberView.setText(number);
		}else{
			diamondViewHolder.numberView.setText("");
		}
		return convertView;
	}
	/**
	 * Empties the list in place, so the caller's list is cleared too; a list must be set before
	 * this is called.
	 */
	public void clearRecords(){
		diamondRecords.clear();
	}
	/**
	 * Holder kept in the row's tag; position stays -1 until the first bind.
	 */
	static class DiamondViewHolder{
		int position = -1;
		TextView timeView;
		TextView numberView;
	}
}
