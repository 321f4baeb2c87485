/*
 * Shows SystemMessage entries as rows of title and time, with an icon that asks before deleting
 * the message. Text from each message goes through stripHtml, which URL-decodes it and removes
 * HTML tags. Deleting is handed to the live module after the user confirms in a dialog, and this
 * adapter does not touch its own list then. Rows are recycled through a NewsViewHolder kept in the
 * view's tag.
 */
package cn.zenrevik.show.ui.show.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.SystemMessage;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.common.KwDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class NewsAdapter extends BaseAdapter{
	ArrayList<SystemMessage> items = null;
	Context context = null;
	private LayoutInflater inflater;

	public NewsAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Calls the context constructor first, so context and inflater are set before the list is
	 * stored.
	 */
	public NewsAdapter(ArrayList<SystemMessage> items,Context context){
		this(context);
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	public void setItems(ArrayList<SystemMessage> items) {
		this.items = items;
	}

	public int getCount() {
		if (items != null) {
			return items.size();
		} else {
			return 0;
		}
	}

    @Override
    public Object getItem(int position) {
        if (items != null && (position < items.size())) {
            return items.get(position);
        } else {
            return null;
        }
    }

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		NewsViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.my_news_promp_itme, null);

			holder = new NewsViewHolder();
			holder.titleView = (TextView) view.findViewById(R.id.tv_news_name);
			holder.timeView = (TextView) view
					.findViewById(R.id.tv_news_time);
			holder.iconView = (ImageView) view
					.findViewById(R.id.iv_consume_xbcoin);
			view.setTag(holder);
		} else {
			holder = (NewsViewHolder) view.getTag();
		}

		holder.position = position;

		// Goes through getItem, so an out-of-range position leaves the row's content unchanged
		// instead of throwing.
		final SystemMessage msg = (SystemMessage) getItem(position);

		if (msg != null) {
			holder.titleView.setText(stripHtml(msg.getTitle()));
			holder.timeView.setText(stripHtml(msg.getTime()));
			// A new listener is set on every bind so the icon always acts on the message now shown
			// in the row.
			holder.iconView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDeleteDialog(msg);
				}
			});
		}
		return view;
	}

	public void clear() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}
	
	private void showDeleteDialog(final SystemMessage msg) {
		// The dialog is built on the instance returned by MainActivity.getInstance, not on this
		// adapter's context.
		KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1);
		dialog.setTitleOnly("确认删除消息");
		dialog.setOkButton(R.string.kwjx_alert_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Deletion runs only after the user confirms; cancelling closes the dialog without
            	// action.
            	Modules.getLiveModule().deleteMessage(msg);
            }
        });
        dialog.setCancelButton(R.string.kwjx_alert_cancel, null);
        dialog.show();
	}

	static class NewsViewHolder {
		TextView titleView;
		TextView timeView;
		ImageView iconView;
		int position = -1;
	}

	/**
	 * URLDecoder.decode also turns "+" into a space. Example: <a href="x">hi</a> first becomes <a
	 * >hi</a>, because closing tags start with "/" and are not matched, and then both tags are
	 * removed, leaving "hi".
	 */
	public String stripHtml(String content) {
		content = URLDecoder.decode(content);
		// 去掉标签内的属性
		content = content.replaceAll("(\\<\\w+\\s*)[^\\>]*", "$1");
		// 去掉其它的<>之间的东西
		Pattern p_html = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
		content = p_html.matcher(content).replaceAll("");
		return content;
	}
}
