/*
 * A ListView that owns a ChatMessageAdapter and routes every message change through it: init
 * builds a fresh adapter for a message list, addChatItem appends one or many messages, trims old
 * history and scrolls down, and clearList empties it. Each method skips its adapter calls while no
 * adapter exists, so calls made before init do nothing. A stored item click listener is handed to
 * whichever adapter is current, and two optional touch listeners get a look at intercepted
 * touches.
 */
package cn.zenrevik.jx.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import cn.zenrevik.jx.chat.adapter.ChatMessageAdapter;
import cn.zenrevik.jx.chat.entity.ChatInitInfo;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.msg.MessageBody;
import cn.zenrevik.jx.chat.widget.span.NameSpan;
import cn.zenrevik.jx.chat.widget.span.ShareSpan;

import java.util.List;

public class ChatListView extends ListView {
	protected ChatMessageAdapter messageAdapter;
	private MessageListItemClickListener messageListItemClickListener;
	private OnInterceptTouchEventListener interceptTouchEventListener;
	private TouchEventListener touchListener;
	private Context context;

	public ChatListView(Context context) {
		super(context);
		this.context = context;
	}

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ChatListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void addChatItem(MyMessage footEntity) {
		if (null != messageAdapter) {
			messageAdapter.addMessage(footEntity);
			List<MyMessage> messages = messageAdapter.getMessages();
			// Caps history: once the adapter holds more than 500 messages, the oldest 200 are
			// removed from its list in place (501 becomes 301), and the list is redrawn.
			if (messages.size() > 500) {
				messages.subList(0, 200).clear();
				notifyDataSetChanged();
			}

			// Scrolls to the newest item only when the new message was sent by the current user;
			// messages from others leave the scroll position alone.
			if (messageAdapter.getChatInitInfo() != null && footEntity.getMessageBody() != null &&
					messageAdapter.getChatInitInfo().getCurrentUserId() != null &&
					messageAdapter.getChatInitInfo().getCurrentUserId().equals(((MessageBody) footEntity.getMessageBody()).senderid)) {
				refreshSelectLast();
			}
		}
	}

	public void addChatItem(List<MyMessage> messageList) {
		if (null != messageAdapter) {
			messageAdapter.addMessages(messageList);
			List<MyMessage> messages = messageAdapter.getMessages();
			if (messages.size() > 500) {
				messages.subList(0, 200).clear();
				notifyDataSetChanged();
			}
			// A batch always scrolls to the end, unlike a single message.
			refreshSelectLast();
		}
	}

	public void clearList() {
		if (null != messageAdapter) {
			messageAdapter.clearMessages();
		}
	}

	public void init(ChatInitInfo chatInitInfo, List<MyMessage> messages) {
		if (null != messageAdapter) {
			messageAdapter.clearMessages();
			messageAdapter = null;
		}
		messageAdapter = new ChatMessageAdapter(context, messages, this);
		setAdapter(messageAdapter);
		messageAdapter.setChatInitInfo(chatInitInfo);
		refreshSelectLast();
		// The listener set earlier through setItemClickListener is reapplied, because the new
		// adapter starts without one.
		if (null != messageListItemClickListener) {
			messageAdapter.setItemClickListener(messageListItemClickListener);
		}
	}

	public void notifyDataSetChanged() {
		if (null != messageAdapter) {
			messageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The intercept listener sees every event but cannot change the result.
		if (null != interceptTouchEventListener) {
			interceptTouchEventListener.onInterceptTouch(ev);
		}
		// On a down event the touch listener may claim the gesture: returning true intercepts it,
		// so the child rows never receive it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (null != touchListener) {
				if (touchListener.onTouch()) {
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void refreshChatInitInfo(ChatInitInfo chatInitInfo) {
		if (null != messageAdapter) {
			messageAdapter.setChatInitInfo(chatInitInfo);
		}
	}

	public void refreshSelectLast() {
		if (null != messageAdapter) {
			messageAdapter.scrollToBottom();
		}
	}

	public void setItemClickListener(MessageListItemClickListener messageListItemClickListener) {
		// Kept so init can pass it on to adapters created later.
		this.messageListItemClickListener = messageListItemClickListener;
		if (null != messageAdapter) {
			messageAdapter.setItemClickListener(messageListItemClickListener);
		}
	}

	public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener interceptTouchEventListener) {
		this.interceptTouchEventListener = interceptTouchEventListener;
	}

	public void setTouchInterceptListener(TouchEventListener touchListener) {
		this.touchListener = touchListener;
	}

	public interface MessageListItemClickListener {
		/**
		 * 业务相关的
		 *
		 * @param footItem
		 */
		boolean onItemClick(MyMessage footItem);

		/**
		 * 点击用户名
		 *
		 * @param span
		 */
		void onUserNameClick(NameSpan span);

		/**
		 * 点击头像
		 *
		 * @param footItem
		 */
		void onUserAvatarClick(MyMessage footItem);

		/**
		 * 点击分享
		 *
		 * @param shareSpan
		 */
		void onShareClick(ShareSpan shareSpan);
	}

	public interface OnInterceptTouchEventListener {
		void onInterceptTouch(MotionEvent ev);
	}

	public interface TouchEventListener {
		boolean onTouch();
	}

}
