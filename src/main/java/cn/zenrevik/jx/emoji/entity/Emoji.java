/*
 * Contract for one emoji: its text, image source, resource IDs, drawable and whether it is shown
 * big.
 */
package cn.zenrevik.jx.emoji.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface Emoji {
	CharSequence getEmojiText();
	String getRes();
	Drawable getDrawable(Context context);
	int getResType();
	
	int getResId();
	
	int getDefaultResId();
	
	boolean isBigEmoji();
}
