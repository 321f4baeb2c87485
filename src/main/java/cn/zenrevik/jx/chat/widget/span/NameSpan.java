/*
 * Clickable span carrying a user id, nickname and online status, rendered as a user's name in chat
 * text. The set overloads update these fields in place. The toCharSequence variants build a
 * SpannableString with this same object attached as the span, so one instance can back many pieces
 * of text and a later set changes what all of them report on click. Status "0" replaces the name
 * with a fixed label and blocks clicks. Colour comes from setTextColor, or a default orange-brown
 * when none is set.
 */
package cn.zenrevik.jx.chat.widget.span;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.zenrevik.jx.base.utils.StringUtils;

public class NameSpan extends ClickableSpan {

	public long userId;
	public String nickName;
	public String onlinestatus;
	public String chatid;
	OnSpanClick clickListener;
	private int mTextColor;
	/**
	 * Used only when mTextColor is still 0.
	 */
	int textColor =  Color.parseColor("#ce7400");

	/**
	 * Leaves onlinestatus null, which counts as not "0": the name is shown and clicks pass
	 * through.
	 */
	public NameSpan(){

	}

	public NameSpan(long userId, String nickName, OnSpanClick listener) {
		this.clickListener = listener;
		this.nickName = nickName;
		this.userId = userId;
		onlinestatus = "1";
	}

	public NameSpan(long userId, String nickName) {
		this.nickName = nickName;
		this.userId = userId;
		onlinestatus = "1";
	}

	public String getChatId() {
		return chatid;
	}
	public void setChatId(String chatid) {
		this.chatid = chatid;
	}
	public String getName() {
		return nickName;
	}

	public long getUserId() {
		return userId;
	}

	@Override
	public void onClick(View widget) {
		// Clicks on a user whose status is "0" are swallowed.
		if (clickListener != null && !"0".equals(onlinestatus)) {
			clickListener.onClick(this);
		}
	}

	public void set(long userId, String nickName, String onlinestatus) {
		this.userId = userId;
		this.nickName = nickName;
		this.onlinestatus = onlinestatus;
	}

	public void set(String userId, String nickName, String onlinestatus) {
		// A null or empty id becomes 0; a non-numeric id makes Long.parseLong throw
		// NumberFormatException.
		this.userId = StringUtils.isNotEmpty(userId) ? Long.parseLong(userId) : 0;
		this.nickName = nickName;
		this.onlinestatus = onlinestatus;
	}

	public void setSpanClick(OnSpanClick listener) {
		this.clickListener = listener;
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}
	/**
	 * Fallbacks apply in order: nickname, then the id when nickname is empty and the id is
	 * non-zero, then the fixed label when status is "0", then a single space. For a null nickname,
	 * id 0 and status "1" the result is " ", so the string is never empty and the span is always
	 * attached.
	 */
	public SpannableString toCharSequence() {
		String target = this.nickName;
		if (!StringUtils.isNotEmpty(target) && this.userId != 0) {
			target = String.valueOf(this.userId);
		}
		if ("0".equals(this.onlinestatus)) {
			target = "神秘人";
		}
		if (!StringUtils.isNotEmpty(target)) {
			target = " ";
		}
		SpannableString userNameSpannable = new SpannableString(target);
		int end = userNameSpannable.length();
		if (end > 0) {
			// The span attached is this object itself, not a copy, so its current fields decide
			// the click target and colour of every string built from it.
			userNameSpannable.setSpan(this, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return userNameSpannable;
	}

	/**
	 * Unlike toCharSequence, only a null nickname falls back; an empty nickname stays empty.
	 * Status "0" discards both the name and the prefix.
	 */
	public SpannableString toCharSequenceApend(String apend) {
		String target = this.nickName;
		if (target == null) {
			target = this.userId != 0 ? String.valueOf(this.userId) : "";
		}
		if (StringUtils.isNotEmpty(apend)) {
			// A null nickname falls back to the id, or to nothing, before the prefix is added.
			target =  apend.concat(target);
		}
		if ("0".equals(this.onlinestatus)) {
			target = "神秘人";
		}
		SpannableString userNameSpannable = new SpannableString(target);
		int end = userNameSpannable.length();
		if (end > 0) {
			userNameSpannable.setSpan(this, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return userNameSpannable;
	}

	/**
	 * No fallback is applied, so the nickname must be non-null unless the status is "0". An empty
	 * nickname yields an empty string with no span attached.
	 */
	public SpannableString toTrimCharSequence() {
		String target = this.nickName;
		if ("0".equals(this.onlinestatus)) {
			target = "神秘人";
		}
		SpannableString userNameSpannable = new SpannableString(target);
		int end = userNameSpannable.length();
		if (end > 0) {
			userNameSpannable.setSpan(this, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return userNameSpannable;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		if (mTextColor != 0) {
			ds.setColor(mTextColor);
		} else {
			ds.setColor(textColor);
			ds.setUnderlineText(false);
		}
	}

	/**
	 * 自定义点击事件
	 * 
	 */
	public interface OnSpanClick {
		/**
		 * 点击事件
		 */
		void onClick(NameSpan userSpan);
	}
}
