/*
 * Renders a system-message row in the chat list, picking a layout by room type and filling a
 * single text view. bindContent dispatches on the message command string to one of four
 * formatters: lucky-gift broadcast, role change, kick or mute, and a general system message. Each
 * formatter clears the inherited contentBuilder and rebuilds it from the message body. It splices
 * in the inherited senderNameSpan and targetNameSpan, then sets the result on contentView with a
 * trailing space. The builder and the name spans are inherited and reused on every bind, so each
 * formatter must clear and re-set them rather than rely on earlier contents. findViews must run
 * before any formatter, since contentView is only assigned there.
 */
package cn.zenrevik.jx.chat.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.jx.R;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.entity.ChatInitInfo;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.msg.GiftSendMsg;
import cn.zenrevik.jx.chat.msg.KickMsg;
import cn.zenrevik.jx.chat.msg.LuckyGiftMsg;
import cn.zenrevik.jx.chat.msg.RoleMsg;
import cn.zenrevik.jx.chat.msg.SystemMsg;

public class ChatRowSystem extends ChatRow {
	private TextView contentView;

	public ChatRowSystem(Context context, MyMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void inflateLayout() {
		// The system layout is the default; audio and phone rooms swap in their own common
		// layouts, and any other roomType keeps the default.
		int layoutId = R.layout.chat_list_item_system;
		if (this.roomType == ChatInitInfo.ROOM_TYPE_AUDIO) {
			layoutId = R.layout.chat_list_item_audio_common;
		} else if (this.roomType == ChatInitInfo.ROOM_TYPE_PHONE) {
			layoutId = R.layout.chat_list_item_phone_common;
		}
		inflater.inflate(layoutId, this);
	}

	@Override
	protected void findViews() {
		contentView = (TextView) findViewById(R.id.tv_content);
		// This colour applies to the whole text; name spans appended later paint over it with
		// their own colour.
		contentView.setTextColor(getResources().getColor(R.color.rgbfcff24));
		// A textSize of zero or less keeps the size defined in the layout.
		if (this.textSize > 0) {
			contentView.setTextSize(this.textUnit, this.textSize);
		}
	}

	/**
	 * 设置内容
	 */
	@Override
	public void bindContent() {
		// The cast on each branch assumes the body type matches the command; any unrecognised
		// command falls through to the SystemMsg branch.
		if (message.getCmd().equals("notifyluckygift")) { // 系统推送的抽奖礼物广播
			LuckyGiftMsg luckyGiftMsg = (LuckyGiftMsg) message.getMessageBody();
			showLuckyGiftMessage(luckyGiftMsg);
		} else if (message.getCmd().equals("notifyrole")) { // 用户身份改变(新增房间管理或取消)
			RoleMsg roleMsg = (RoleMsg) message.getMessageBody();
			showRoleMessage(roleMsg);
		} else if (message.getCmd().equals("notifykick")) { // 踢出房间
			KickMsg kMsg = (KickMsg) message.getMessageBody();
			showKickMessage(kMsg);
		} else { // 系统消息
			SystemMsg systemMsg = (SystemMsg) message.getMessageBody();
			showSystemMessage(systemMsg);
		}
	}

	/**
	 * 显示系统广播消息
     */
	public void showSystemMessage(SystemMsg systemMsg) {
		// Returning here skips setText, so a reused row keeps whatever text it showed before.
		if (systemMsg == null) {
			return;
		}
		this.contentBuilder.clear();
		this.contentBuilder.append(systemMsg.content);
		// A sender name is spliced in only when both id and nickname are present; it replaces the
		// first '|' in content. For content "欢迎|来了", index is 2 and characters 2..3 become the
		// name span. The builder was just cleared and filled with content, so indexes in content
		// match indexes in the builder.
		if (StringUtils.isNotEmpty(systemMsg.userid) && StringUtils.isNotEmpty(systemMsg.nickname)) {
			// The colour is stored on the shared span, so later rows that reuse senderNameSpan
			// without resetting it keep this colour.
			this.senderNameSpan.setTextColor(Color.parseColor("#fcff24"));
			this.senderNameSpan.set(systemMsg.userid, systemMsg.nickname, systemMsg.onlinestatus);
			int index = systemMsg.content.indexOf("|");
			// index > 0 skips the replacement when there is no '|' (-1) and also when '|' is the
			// very first character.
			if(index>0) {
				this.contentBuilder.replace(index, index+1, this.senderNameSpan.toCharSequence());
			}
		}
		this.contentView.setText(this.contentBuilder.append(" "));
	}

	/**
	 * 显示身份更改的消息
     */
	private void showRoleMessage(RoleMsg roleMsg) {
		if (roleMsg == null) {
			return;
		}
		String nickname = roleMsg.nickname;
		this.contentBuilder.clear();
		this.contentBuilder.append("系统消息: ");
		// Role 12 appoints a room manager and 13 a room controller. Role 21 cancels, and oldrole
		// tells which appointment is cancelled. Any other role, or a role 21 with another oldrole,
		// shows only the "系统消息: " prefix.
		if (roleMsg.role == 12) { // 房间管理
			// Status "1" is passed so the name is shown as given.
			this.senderNameSpan.set(roleMsg.receiverid, nickname, "1");
			this.contentBuilder.append(this.senderNameSpan.toCharSequence()).append(" ");
			this.contentBuilder.append("被任命为房间管理");
		} else if (roleMsg.role == 13) { // 房间场控
			this.senderNameSpan.set(roleMsg.receiverid, nickname, "1");
			this.contentBuilder.append(this.senderNameSpan.toCharSequence()).append(" ");
			this.contentBuilder.append("被任命为房间场控");
		} else if (roleMsg.role == 21) { // 取消任命
			if (roleMsg.oldrole == 12) {
				this.senderNameSpan.set(roleMsg.receiverid, nickname, "1");
				this.contentBuilder.append(this.senderNameSpan.toCharSequence()).append(" ");
				this.contentBuilder.append("被取消房间管理员任命");
			} else if (roleMsg.oldrole == 13) {
				this.senderNameSpan.set(roleMsg.receiverid, nickname, "1");
				this.contentBuilder.append(this.senderNameSpan.toCharSequence()).append(" ");
				this.contentBuilder.append("被取消房间场控任命");
			}
		}
		this.contentView.setText(this.contentBuilder.append(" "));
	}

	/**
	 * 显示抽奖礼物消息
     */
	private void showLuckyGiftMessage(LuckyGiftMsg luckyGiftMsg) {
		// Both names are required; without them the method returns before touching the view.
		if (luckyGiftMsg == null || TextUtils.isEmpty(luckyGiftMsg.fName) || TextUtils.isEmpty(luckyGiftMsg.tName)) {
			return;
		}
		this.contentBuilder.clear();
		this.contentBuilder.append("系统消息: ");
		// With a null or empty gift list the prefix is built but setText is never called, so the
		// view keeps its previous text.
		if (luckyGiftMsg.giftLists != null && luckyGiftMsg.giftLists.size() > 0) {
			this.senderNameSpan.setTextColor(Color.parseColor("#fcff24"));
			this.senderNameSpan.set(luckyGiftMsg.fUid, luckyGiftMsg.fName, luckyGiftMsg.fOnlinestatus);
			this.targetNameSpan.set(luckyGiftMsg.tUid, luckyGiftMsg.tName, luckyGiftMsg.tOnlinestatus);
			// Concatenating with a String turns the target name into plain text, so only the
			// sender name below keeps its span styling and click handling.
			this.contentBuilder.append(this.targetNameSpan.toCharSequence() + " 从 ");
			this.contentBuilder.append(this.senderNameSpan.toCharSequence());
			this.contentBuilder.append(" 送给的" + luckyGiftMsg.gName + "中得到");
			// Null entries are skipped, but the comma test uses the full list size. With [gift,
			// null] the text ends "1个A<icon>," with a trailing comma.
			for (int i = 0; i < luckyGiftMsg.giftLists.size(); i++) {
				GiftSendMsg sendMsg = luckyGiftMsg.giftLists.get(i);
				if (sendMsg == null) {
					continue;
				}
				this.contentBuilder.append(sendMsg.num + "个" + sendMsg.giftname);
				this.contentBuilder.append(createGiftSpan(sendMsg.giftid, this.contentView));
				if (i < luckyGiftMsg.giftLists.size() - 1) {
					this.contentBuilder.append(",");
				}
			}
			this.contentView.setText(this.contentBuilder.append(" "));
		}
	}

	/**
	 * 显示踢人系统消息
     */
	private void showKickMessage(KickMsg kMsg) {
		if (kMsg == null || kMsg.receivername == null) {
			return;
		}
		this.contentBuilder.clear();
		this.contentBuilder.append("系统消息: ");
		// Types 1 and 2 show the receiver as plain text; types 4, 5 and 6 wrap the receiver in
		// targetNameSpan. Any other type leaves only the prefix.
		if (kMsg.type == 1) { // 踢出房间
			this.contentBuilder.append(kMsg.receivername).append(" ");
			this.contentBuilder.append("被").append(" ");
			this.senderNameSpan.set(kMsg.senderid, kMsg.sendername, "1");
			this.contentBuilder.append(this.senderNameSpan.toCharSequence()).append(" ");
			this.contentBuilder.append("踢出房间");
		} else if (kMsg.type == 2) {// 禁言5分钟
			this.contentBuilder.append(kMsg.receivername).append(" ");
			this.contentBuilder.append("被").append(" ");
			this.senderNameSpan.set(kMsg.senderid, kMsg.sendername, "1");
			this.contentBuilder.append(this.senderNameSpan.toCharSequence()).append(" ");
			this.contentBuilder.append("禁言5分钟");
		} else if (kMsg.type == 4) {// 解除禁言
			this.targetNameSpan.set(kMsg.receiverid, kMsg.receivername, "1");
			this.contentBuilder.append(this.targetNameSpan.toCharSequence()).append(" ");
			this.contentBuilder.append("被").append(" ");
			this.senderNameSpan.set(kMsg.senderid, kMsg.sendername, "1");
			this.contentBuilder.append(this.senderNameSpan.toCharSequence()).append(" ");
			this.contentBuilder.append("解除禁言");
		} else if(kMsg.type == 6) {// 会员无法被禁言
			this.targetNameSpan.set(kMsg.receiverid, kMsg.receivername, "1");
			this.contentBuilder.append(this.targetNameSpan.toCharSequence()).append(" ");
			this.contentBuilder.append("享有会员特权，无法被").append(" ");
			this.senderNameSpan.set(kMsg.senderid, kMsg.sendername, "1");
			this.contentBuilder.append(this.senderNameSpan.toCharSequence()).append(" ");
			this.contentBuilder.append("禁言");
		} else if(kMsg.type == 5) {// 会员无法被踢出房间
			this.targetNameSpan.set(kMsg.receiverid, kMsg.receivername, "1");
			this.contentBuilder.append(this.targetNameSpan.toCharSequence()).append(" ");
			this.contentBuilder.append("享有会员特权，无法被").append(" ");
			this.senderNameSpan.set(kMsg.senderid, kMsg.sendername, "1");
			this.contentBuilder.append(this.senderNameSpan.toCharSequence()).append(" ");
			this.contentBuilder.append("踢出房间");
		}
		this.contentView.setText(this.contentBuilder.append(" "));
	}

}
