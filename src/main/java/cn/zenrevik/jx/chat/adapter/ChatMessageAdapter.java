/*
 * Feeds chat messages to a ListView: each message's Type picks a RowFactory that builds the row
 * once and binds it on every getView, with the factory kept in the row's tag for reuse. The
 * message list is the one passed to the constructor, so the add and clear methods change the
 * caller's list and then ask the list to redraw. Scrolling goes through a Handler so requests can
 * be delayed and merged.
 */
package cn.zenrevik.jx.chat.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.zenrevik.jx.chat.entity.ChatInitInfo;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.entity.MyMessage.Type;
import cn.zenrevik.jx.chat.widget.ChatListView;
import cn.zenrevik.jx.chat.widget.rowfactory.ButtonRowFactory;
import cn.zenrevik.jx.chat.widget.rowfactory.CommonRowFactory;
import cn.zenrevik.jx.chat.widget.rowfactory.CustomRowFactory;
import cn.zenrevik.jx.chat.widget.rowfactory.EntryRowFactory;
import cn.zenrevik.jx.chat.widget.rowfactory.EntryVipRowFactory;
import cn.zenrevik.jx.chat.widget.rowfactory.RowFactory;
import cn.zenrevik.jx.chat.widget.rowfactory.SystemRowFactory;

import java.util.List;

import org.json.JSONObject;

public class ChatMessageAdapter extends BaseAdapter {

	/**
	 * Same reference as the constructor argument; when null, the count is zero and the add and
	 * clear methods do nothing.
	 */
	private List<MyMessage> messages = null;

	private Context context = null;

	private ChatInitInfo chatInitInfo;
	private ChatListView.MessageListItemClickListener itemClickListener;
	private ListView listView;

	public ChatMessageAdapter(Context context, List<MyMessage> transformMsgs,
			ListView listView) {
		this.context = context;
		this.listView = listView;
		messages = transformMsgs;

	}

	public ChatInitInfo getChatInitInfo() {
		return chatInitInfo;
	}

	public MyMessage getMessage(int position) {
		// Positions at or past the end give null instead of throwing.
		if (messages != null && position < messages.size()) {
			return messages.get(position);
		}

		return null;
	}

	/**
	 * Each of the six Type values gets its own factory; the position plays no part in the choice.
	 */
	protected RowFactory createViewHolder(MyMessage message, int position) {
		RowFactory rowFactory = null;
		switch (message.getType()) {
		case COMMON:
			rowFactory = new CommonRowFactory();
			break;
		case SYSTEM:
			rowFactory = new SystemRowFactory();
			break;
		case ENTRY:
			rowFactory = new EntryRowFactory();
			break;

		case ENTRYVIP:
			rowFactory = new EntryVipRowFactory();
			break;

		case BUTTON:
			rowFactory = new ButtonRowFactory();
			break;

		case GUIDE:
			rowFactory = new CustomRowFactory();
			break;
		default:
			break;
		}

		return rowFactory;
	}

	public void setChatInitInfo(ChatInitInfo info) {
		this.chatInitInfo = info;
	}

	public void addMessage(MyMessage msg) {
		if (messages != null) {
			messages.add(msg);
			this.notifyDataSetChanged();
		}
	}

	public void setItemClickListener(ChatListView.MessageListItemClickListener l) {
		itemClickListener = l;
	}

	public void addMessages(List<MyMessage> msgs) {
		if (messages != null) {
			messages.addAll(msgs);
			this.notifyDataSetChanged();
		}
	}

	public void scrollToBottom() {
		// Removing the pending scroll first means a burst of calls ends in one scroll, 50 ms after
		// the last call.
		scrollHandler.removeMessages(0);
		scrollHandler.sendEmptyMessageDelayed(0, 50);
	}

	public void clearMessages() {
		if (null != messages) {
			messages.clear();
			this.notifyDataSetChanged();
		}
	}

	public List<MyMessage> getMessages() {
		return messages;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The numbers follow the Type declaration order and stay below getViewTypeCount, which
		// counts the Type constants; a missing message gives -1.
		MyMessage message = getMessage(position);
		if (message == null) {
			return -1;
		}

		if (message.getType() == Type.COMMON) {
			return 0;
		} else if (message.getType() == Type.SYSTEM) {
			return 1;
		} else if (message.getType() == Type.ENTRY) {
			return 2;
		} else if (message.getType() == Type.ENTRYVIP) {
			return 3;
		} else if (message.getType() == Type.BUTTON) {
			return 4;
		} else if (message.getType() == Type.GUIDE) {
			return 5;
		}
		return -1;
	}

	@Override
	public int getViewTypeCount() {
		return Type.values().length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyMessage msg = getMessage(position);

		// A position with no message still gets a row: the empty JSON has no cmd, so setJsonObject
		// marks it COMMON.
		if (msg == null) {
			msg = new MyMessage();
			msg.setJsonObject(new JSONObject());
		}

		RowFactory holder = null;
		View view = null;
		if (convertView == null) {
			holder = createViewHolder(msg, position);
			view = holder.obtainRow(context, msg, position,
					ChatMessageAdapter.this);
			view.setTag(holder);
		} else {
			// A recycled view keeps the factory that built it, and ListView hands back only views
			// of the same view type, so the factory matches this message's type.
			holder = (RowFactory) convertView.getTag();
			view = convertView;
		}

		holder.bindView(msg, position, itemClickListener);

		return view;

	}

	/**
	 * Built with no Looper argument, this handler runs on the Looper of the thread that creates
	 * the adapter. What 0 selects the last row; what 1 selects the row given in arg1.
	 */
	Handler scrollHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:// 定位到底部
			{
				if (messages != null && messages.size() > 0) {
					listView.setSelection(messages.size() - 1);
				}
			}
				break;

			case 1:// 定位到指定索引
			{
				int position = msg.arg1;
				listView.setSelection(position);
			}
				break;

			default:
				break;
			}
		}
	};

}
