/*
 * Plain holder with no checks. EmojiconPagerView reads the big-emoji flag and the emoji list to
 * build the group's grid page, and nothing here requires icon or iconUrl to be set.
 */
package cn.zenrevik.jx.emoji.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One group (one tab) of the emoji menu: its icon, a bundled drawable or, with icon 0, a URL, and its emojis.
 */
public class EmojiconGroupEntity {

	private int icon;
	private String iconUrl;
	private boolean bigEmoji;
	/**
	 * Starts as an empty list, so a group without emojis gives an empty page; the setter replaces
	 * the list itself without copying it.
	 */
	private List<Emoji> defaultGifEmojiList = new ArrayList<>();

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public boolean isBigEmoji() {
		return bigEmoji;
	}

	public void setBigEmoji(boolean bigEmoji) {
		this.bigEmoji = bigEmoji;
	}

	public List<Emoji> getDefaultGifEmojiList() {
		return defaultGifEmojiList;
	}

	public void setDefaultGifEmojiList(List<Emoji> defaultGifEmojiList) {
		this.defaultGifEmojiList = defaultGifEmojiList;
	}
}
