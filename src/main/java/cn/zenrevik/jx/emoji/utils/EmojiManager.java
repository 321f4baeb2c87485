/*
 * Keeps shared maps from emoji send codes to image URLs and builds emoji groups from a JSON reply.
 * getUrlEmojiGroupEntity fills both maps while parsing, so getEmojiUrlByKey and isIncludeBigEmoji
 * find codes only after it has run. Local emoticons come separately from EmoticonParser's parallel
 * ID and text arrays.
 */
package cn.zenrevik.jx.emoji.utils;

import cn.zenrevik.jx.base.utils.EmoticonParser;
import cn.zenrevik.jx.emoji.entity.CommonEmoji;
import cn.zenrevik.jx.emoji.entity.Emoji;
import cn.zenrevik.jx.emoji.entity.EmojiconGroupEntity;
import cn.zenrevik.jx.emoji.entity.UrlEmoji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmojiManager {

	private static volatile EmojiManager instance = null;

	private HashMap<String, String> emojiMap;
	private HashMap<String, String> bigEmojiMap;

	public EmojiManager() {
		emojiMap = new HashMap<>();
		bigEmojiMap = new HashMap<>();
	}

	/**
	 * Double-checked locking on a volatile field creates one shared instance lazily; the public
	 * constructor still allows other, separate instances.
	 */
	public static EmojiManager getInstance() {
		if (instance == null) {
			synchronized (EmojiManager.class) {
				if (instance == null) {
					instance = new EmojiManager();
				}
			}
		}
		return instance;
	}

	public Emoji[] getCommonEmojiManager(){
		int lenght = EmoticonParser.getInstance().getEmoticonTexts().length;
		CommonEmoji[] emojies = new CommonEmoji[lenght];
		for(int i=0; i<lenght; i++){
			// Pairs the i-th ID with the i-th text, so the ID array must be at least as long as
			// the text array.
			emojies[i] = new CommonEmoji(EmoticonParser.getInstance().getEmoticonIDs()[i],EmoticonParser.getInstance().getEmoticonTexts()[i]);
		}
		return emojies;
	}

	public String getEmojiUrlByKey(String key){
		String url = "";
		// Unknown keys yield an empty string, never null.
		if(emojiMap.size() == 0 || emojiMap.get(key) == null){
			return url;
		}else{
			url = emojiMap.get(key);
		}
		return url;
	}

	public List<EmojiconGroupEntity> getUrlEmojiGroupEntity(String result,boolean scan) {
		// Only emojiMap is reset; bigEmojiMap keeps entries from earlier calls.
		emojiMap.clear();
		List<EmojiconGroupEntity> entityList = new ArrayList<>();
		try {
			JSONObject json = new JSONObject(result);
			JSONArray list = json.getJSONArray("data");
			boolean isBigEmoji = false;
			for (int i = 0; i < list.length(); i++) {
				EmojiconGroupEntity entity = new EmojiconGroupEntity();
				JSONObject item = list.getJSONObject(i);
				int h5ShowType = item.getInt("h5ShowType");
				// A group is big when h5ShowType is 1; every emoji in it inherits the flag.
				isBigEmoji = h5ShowType == 1;
				int id = item.getInt("id");
				JSONArray emojiList = item.getJSONArray("emotionList");
				if (emojiList != null) {
					List<Emoji> listItem = new ArrayList<>();
					for (int j = 0; j < emojiList.length(); ++j) {
						JSONObject emoji = emojiList.getJSONObject(j);
						UrlEmoji urlEmoji = new UrlEmoji("http://imagehost.example/live" + emoji.optString("static_pic"), emoji.optString("sendCmd"));
						urlEmoji.setBigEmoji(isBigEmoji);
						listItem.add(urlEmoji);
						emojiMap.put(emoji.optString("sendCmd"), "http://imagehost.example/live" + emoji.optString("static_pic"));
						// group 9 holds the big emojis
						if(id == 9){
							bigEmojiMap.put(emoji.optString("sendCmd"), "http://imagehost.example/live" + emoji.optString("static_pic"));
						}
					}
					entity.setIconUrl("http://imagehost.example/live" + item.getString("coverPic"));
					entity.setBigEmoji(isBigEmoji);
					entity.setDefaultGifEmojiList(listItem);
				}
				// Group 9 is returned only when scan is true, though its codes are registered in
				// the maps either way.
				if(id != 9 || scan) {
					entityList.add(entity);
				}
			}
		} catch (Exception e) {
			// A parse error ends the loop, so groups read before it are still returned.
			e.printStackTrace();
		}
		return entityList;
	}

	public boolean isIncludeBigEmoji(String msg){
		boolean isBigEmoji = false;
		// Matches tokens like "[/12abc]": "[/", an optional minus and digits, then non-space text
		// up to the first "]"; the whole token is the lookup key.
		Matcher m = Pattern.compile("\\[/(-?[0-9]\\d*)(\\S+?)\\]").matcher(msg);
		while (m.find()) {
			if(bigEmojiMap.containsKey(m.group())){
				isBigEmoji = true;
				break;
			}
		}
		return isBigEmoji;
	}
}
