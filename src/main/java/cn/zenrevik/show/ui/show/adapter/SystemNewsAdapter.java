/*
 * Shows system messages as list rows with a title, a body, and an icon that asks before deleting
 * that message. getView passes the stored title and content through decodeContent, which
 * URL-decodes them and strips HTML tags. Tapping the icon opens a confirm dialog whose OK button
 * hands the message to the live module. The displayed list is replaced with setMessages or emptied
 * with clearMessages.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemNewsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	ArrayList<SystemMessage> messages = null;
	Context context = null;

	public SystemNewsAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public SystemNewsAdapter(ArrayList<SystemMessage> messages, Context context) {
		this(context);
		this.messages = messages;
		inflater = LayoutInflater.from(context);
	}

	public void setMessages(ArrayList<SystemMessage> msg) {
		messages = msg;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not asked for rows until messages is set.
		if (messages != null) {
			return messages.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null instead of throwing.
		if (messages != null && position < messages.size()) {
			return messages.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SystemNewsViewHolder holder;
		if (null == convertView) {

			convertView = inflater.inflate(R.layout.my_systm_news_itme, null);
			holder = new SystemNewsViewHolder();
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_consume_giftname);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.iv_system_content);
			holder.coinIcon = (ImageView) convertView
					.findViewById(R.id.iv_consume_xbcoin);
			convertView.setTag(holder);

		} else {
			holder = (SystemNewsViewHolder) convertView.getTag();
		}

		holder.position = position;
		// Relies on getCount to keep position within messages and non-null.
		final SystemMessage message = messages.get(position);

		holder.titleText.setText(decodeContent(message.getTitle()));
		holder.contentText.setText(decodeContent(message.getContent()));
		
		// The listener is replaced on every bind, so a recycled row's icon deletes the message it
		// now shows, not the one the row was first built for.
		holder.coinIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    showDeleteConfirm(message);
			}
		});
		
		return convertView;
	}

	static class SystemNewsViewHolder {
		TextView titleText;
		TextView contentText;
		ImageView coinIcon;
		int position = -1;
	}

	public void clearMessages() {
		if (messages != null && messages.size() > 0) {
			// Empties the caller's list in place, because the constructor and setMessages keep the
			// reference they were given.
			messages.clear();
		}
	}
	
   private void showDeleteConfirm(final SystemMessage message){
        
        // The dialog is built on the MainActivity instance rather than on the adapter's context;
        // the cancel button is given no listener.
        KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1);
        dialog.setTitleOnly("确认删除消息");
        dialog.setOkButton(R.string.kwjx_alert_confirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion goes through the user module. This adapter's list is not changed here.
                Modules.getLiveModule().deleteSystemMessage(message);                
            }
        });
        dialog.setCancelButton(R.string.kwjx_alert_cancel, null);
        dialog.show();
    }
    
    public String decodeContent(String str) {

	    // The one-argument decode uses the platform default charset and turns '+' into a space; a
	    // null string throws NullPointerException, and a malformed % escape throws
	    // IllegalArgumentException.
	    str = URLDecoder.decode(str);
        // Keeps each opening tag's name and drops its attributes, so "<a href='x'>hi</a>" becomes
        // "<a >hi</a>"; closing tags do not match because '/' is not a word character.
        str=str.replaceAll("(\\<\\w+\\s*)[^\\>]*", "$1");
        // Then every remaining tag, in any case, is removed, leaving "hi" in that example.
        Pattern p = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

}
