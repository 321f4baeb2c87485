/*
 * Lists recharge records held as ItemTexts, one row each with four text fields. Rows bind through
 * a view holder kept in the row's tag, and each field is filled from its own ItemTexts getter with
 * a fixed prefix or suffix added. A null list gives zero rows.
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
import cn.zenrevik.show.base.model.ItemTexts;

import java.util.ArrayList;

public class MoneyListAdapter extends BaseAdapter {
	ArrayList<ItemTexts> items = null;
	Context context = null;
	private LayoutInflater inflater;

	public MoneyListAdapter(ArrayList<ItemTexts> items, Context context) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(ArrayList<ItemTexts> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		if (items != null) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (items == null || position >= items.size())
			return null;
		ItemTexts vo = items.get(position);
		return vo;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MoneyViewHolder vh;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.money_list_item, null);
			vh = new MoneyViewHolder();
			vh.userName = (TextView) convertView.findViewById(R.id.tv_consume_touser);
		vh.giftName = (TextView) convertView.findViewById(R.id.tv_consume_giftname);
			vh.sendTime = (TextView) convertView.findViewById(R.id.tv_consume_sendtime);
			vh.coinCount = (TextView) convertView.findViewById(R.id.tv_consume_xbcoin);
			convertView.setTag(vh);
		} else
		{
			vh = (MoneyViewHolder) convertView.getTag();
		}
		vh.position = position;
		// Assumes a non-null list and a position below its size, which getCount guarantees as long
		// as the list does not change between count and bind.
		ItemTexts vo = items.get(position);
		
		String codeText = vo.getCodeText();
		String nameText = vo.getNameText();
		String iconText = vo.getIconText();
		String dateText = vo.getDateText();
		String tag = vo.getTagText();
		// Each field is formatted only when non-empty; an empty value clears the recycled view's
		// previous text.
		if (!TextUtils.isEmpty(codeText)) {
			// Example: code "A1" with tag "x" shows as "A1(x)"; the tag is not checked, so a null
			// tag prints as "null".
			vh.userName.setText(codeText + "(" + tag + ")");
		} else {
			vh.userName.setText("");
		}
		if (!TextUtils.isEmpty(nameText)) {
			vh.giftName.setText("充值" + nameText + "元");
		} else {
			vh.giftName.setText("");
		}
		if (!TextUtils.isEmpty(iconText)) {
			vh.sendTime.setText(iconText);
		} else {
			vh.sendTime.setText("");
		}
		if (!TextUtils.isEmpty(dateText)) {
			vh.coinCount.setText(dateText + "星币");
		} else {
			vh.coinCount.setText("");
		}
		return convertView;
	}
	/**
	 * Clears the list in place; unlike getCount it has no null check, so it throws when no list is
	 * set.
	 */
	public void clearItems() {
		items.clear();
	}

	static class MoneyViewHolder
	{
		TextView userName;
		TextView giftName;
		TextView sendTime;
		TextView coinCount;
		/**
		 * Stays -1 until the first bind, then holds the position the row was last bound at.
		 */
		int position = -1;
	}
}
