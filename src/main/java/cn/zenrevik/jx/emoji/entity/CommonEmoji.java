/*
 * Wraps one drawable resource id and its text as an Emoji: the same id serves as res, resource id
 * and default id. The fixed type 0 and the false big flag mark it as a bundled, small emoji.
 */
package cn.zenrevik.jx.emoji.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Emoji drawn from a bundled drawable (the chat's own emoticons); getResType 0 means getResId is read.
 */
public class CommonEmoji implements Emoji {

	private int resId;
	private String emojiText;

	public CommonEmoji(int resId, String emojiText) {
		this.resId = resId;
		this.emojiText = emojiText;
	}

	@Override
	public CharSequence getEmojiText() {
		return emojiText;
	}

	@Override
	public String getRes() {
		// Decimal text of the id, not a path or URL.
		return String.valueOf(resId);
	}

	@Override
	public Drawable getDrawable(Context context) {
		return ContextCompat.getDrawable(context, resId);
	}

	@Override
	public int getResType() {
		return 0;
	}

	@Override
	public int getResId() {
		return resId;
	}

	@Override
	public int getDefaultResId() {
		return resId;
	}

	@Override
	public boolean isBigEmoji() {
		return false;
	}
}
