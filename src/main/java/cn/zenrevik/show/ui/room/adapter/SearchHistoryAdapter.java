/*
 * Shows a list of search history strings and reports a tapped entry's text to a
 * HistoryClickListener. Each row keeps its holder in the view's tag, and only the first row shows
 * the recommend marker.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.lib.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {

	ArrayList<String> items = null;
	Context context = null;
	private LayoutInflater inflater;

	private HistoryClickListener listener;

	/**
	 * With no items the list shows no rows until setItems supplies them.
	 */
	public SearchHistoryAdapter(Context context,HistoryClickListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
	}

	public SearchHistoryAdapter(ArrayList<String> items, Context context,HistoryClickListener listener) {
		super();
		this.items = items;
		this.context = context;
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the reference only; the caller refreshes the list afterwards.
	 */
	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	public int getCount() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	public Object getItem(int position) {
		if (items != null) {
			return items.get(position);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryHolder holder = null;
		View view = null;
		if (convertView == null) {
			holder = new SearchHistoryHolder();
			view = inflater.inflate(R.layout.kwjx_song_search_history_item,null);
			holder.nameView = (TextView) view.findViewById(R.id.tv_string_name);
			holder.recommendView = (TextView) view.findViewById(R.id.tv_recommend);
			view.setTag(holder);
		} else {
			holder = (SearchHistoryHolder) convertView.getTag();
			view = convertView;
		}
		// Set on both branches so a recycled row that used to be first loses the marker.
		if (position == 0) {
			holder.recommendView.setVisibility(View.VISIBLE);
		} else {
			holder.recommendView.setVisibility(View.GONE);
		}
		if(items != null){
			holder.nameView.setText(items.get(position));
		}
		// The trimmed text is captured at bind time and a new listener replaces the row's old one
		// on each bind; the listener is called directly, so a non-null one is expected.
		final String history = holder.nameView.getText().toString().trim();
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onHistoryClick(history);
			}
		});
		return view;
	}


	static class SearchHistoryHolder {
		TextView nameView;
		TextView recommendView;
	}

	/**
	 * Receives the trimmed text of the tapped row.
	 */
	public interface HistoryClickListener{
		void onHistoryClick(String keyword);
	}
}
