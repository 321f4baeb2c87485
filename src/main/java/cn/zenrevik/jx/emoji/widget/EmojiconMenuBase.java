/*
 * Base LinearLayout for emoji menus, storing one listener that subclasses can call when an emoji
 * is clicked.
 */
package cn.zenrevik.jx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.zenrevik.jx.emoji.entity.Emoji;

public class EmojiconMenuBase extends LinearLayout {

	/**
	 * Null until setEmojiconMenuListener is called; a later call replaces the previous listener.
	 */
	protected EmojiconMenuListener listener;

	public EmojiconMenuBase(Context context) {
		super(context);
	}

	public EmojiconMenuBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiconMenuBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setEmojiconMenuListener(EmojiconMenuListener listener) {
		this.listener = listener;
	}

	/**
	 * emojicon menu listener
	 *
	 */
	public interface EmojiconMenuListener {

		/**
		 * on emojicon clicked in menu
		 */
		void onExpressionClicked(Emoji emojicon);
	}
}
