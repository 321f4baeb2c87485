/*
 * Supplies dropdown rows showing each string of a fixed array. Type 0 appends 元 to the text, and
 * types 1 to 3 show the text as it is.
 */
package cn.zenrevik.show.ui.show.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.lib.R;

public class DropdownTextAdapter extends BaseAdapter {

	private String[] units;
	private Context context;
	private int unitType;

	/**
	 * type picks the text format in getView; a value outside 0 to 3 leaves a new row's text unset
	 * and a recycled row's old text in place.
	 */
	public DropdownTextAdapter(String[] unitArray,Context context,int type){
		this.units = unitArray;
		this.context = context;
		this.unitType = type;
	}
	
	@Override
	public int getCount() {
		if(units != null){
			return units.length;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always 0, so a selection can only be resolved
		// from its position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DropdownHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.simple_dropdown_item, null);
			holder = new DropdownHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.item_content);
			convertView.setTag(holder);
		} else {
			holder = (DropdownHolder) convertView.getTag();
		}
		switch(unitType){
		    case 0:
		    	// Example: "50" with type 0 shows "50元".
		    	holder.textView.setText(units[position]+"元");
		    	break;
		    case 1:
		    	holder.textView.setText(units[position]);
		    	break;
		    case 2:
		    	holder.textView.setText(units[position]);
		    	break;
		    case 3:
		    	holder.textView.setText(units[position]);
		    	break;
		    	default:
		    		break;
		}
		return convertView;
	}
	class DropdownHolder {
		public TextView textView;
	}
}
