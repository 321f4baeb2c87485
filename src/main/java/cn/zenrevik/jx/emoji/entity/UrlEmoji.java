/*
 * Emoji whose image lives at a URL, holding that URL and its text code while drawing only a fixed
 * local placeholder.
 */
package cn.zenrevik.jx.emoji.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cn.zenrevik.jx.R;

public class UrlEmoji implements Emoji {

	private String emojiconUrl;
	private String emojiText;
	/**
	 * Defaults to false and changes only through setBigEmoji.
	 */
	private boolean isBigEmoji;

	public UrlEmoji(String emojiconUrl, String emojiText) {
		this.emojiconUrl = emojiconUrl;
		this.emojiText = emojiText;
	}

	@Override
	public int getResId() {
		// No local resource backs a URL emoji, so zero is returned.
		return 0;
	}

	@Override
	public int getDefaultResId() {
		return R.drawable.kwjx_emoji_smile_default;
	}

	@Override
	public Drawable getDrawable(Context context) {
		// Always the default smile drawable; the URL from getRes is not loaded here.
		return ContextCompat.getDrawable(context, getDefaultResId());
	}

	@Override
	public CharSequence getEmojiText() {
		return emojiText;
	}

	@Override
	public String getRes() {
		return emojiconUrl;
	}

	@Override
	public int getResType() {
		return 1;
	}

	@Override
	public boolean isBigEmoji() {
		return isBigEmoji;
	}

	public void setBigEmoji(boolean bigEmoji) {
		isBigEmoji = bigEmoji;
	}
}
