/*
 * Supplies autocomplete suggestions that complete the domain of a partly typed email address from
 * a fixed list of suffixes. The adapter keeps its own items list instead of ArrayAdapter's
 * storage: SuffixFilter builds a new list from the typed text, and publishResults swaps it in and
 * refreshes. getCount, getItem and getView therefore all read whatever the last filter pass
 * produced.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.zenrevik.lib.R;

import java.util.ArrayList;
import java.util.List;

public class EmailSuffixAdapter extends ArrayAdapter<Object> implements Filterable {

	private LayoutInflater inflater;

	/**
	 * Null until the first filter pass publishes, which is why getCount reports 0 and getItem
	 * returns null until then.
	 */
	private List<String> items;

	public static final String[] EMAIL_SUFFIXES = { "@qq.com", "@163.com", "@126.com", "@sina.com", "@sohu.com",
			"@gmail.com","@139.com" };

	private Context context;


	public EmailSuffixAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The layout id given to the constructor is passed to super but not used here; rows
			// always come from this fixed layout.
			convertView = inflater.inflate(R.layout.local_login_down_list, null);
			holder.textView = (TextView) convertView.findViewById(R.id.down_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(items.get(position));
		return convertView;
	}

	class ViewHolder {
		public TextView textView;
	}

	private SuffixFilter filter;

	@Override
	public Filter getFilter() {
		// Created lazily and then reused, so every filter request goes through the same
		// SuffixFilter instance.
		if (filter == null) {
			filter = new SuffixFilter();
		}
		return filter;
	}

	private class SuffixFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			if (constraint != null && constraint.length() != 0) {
				List<String> values = new ArrayList<String>();
				String input = constraint.toString();
				int indexAt = input.indexOf("@");
				if (indexAt != -1) {
					String suffix = input.substring(indexAt).toLowerCase();
					for (String emailSuffix : EMAIL_SUFFIXES) {
						if (emailSuffix.startsWith(suffix)) {
							values.add(input.substring(0, indexAt) + emailSuffix);
						}
					}
				}
				filterResults.values = values;
				filterResults.count = values.size();
			} else {
				List<String> values = new ArrayList<String>();
				filterResults.values = values;
				filterResults.count = values.size();
			}
			return filterResults;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			items = (List<String>) results.values;
			// An empty result invalidates the data set rather than reporting a change.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

}
