/*
 * Builds image URLs for chat items (badges, gifts, cars, emoji, fan-group backgrounds) by
 * appending ids to an image host, mostly PICURL.
 */
package cn.zenrevik.jx.base.utils;

import java.net.URLEncoder;

public class ChatUrlUtils {
    public static final String PICURL = "http://img.example/live";

    public static String getBadgeUrl(int iBadgeLvl, String szBadgeId) {
        // A positive level picks the lit task-badge folder.
        return (iBadgeLvl > 0 ? PICURL + "/badge/task/light/" : PICURL + "/badge/").concat(szBadgeId);
    }

    public static String getGiftSrc(int gift_id) {
        return PICURL + "/gift/" + gift_id + "_50.png";
    }

    public static String getCarSrc(String carId) {
        return PICURL + "/gift/car/" + carId + ".png";
    }
    public static String getEmojiUrl(String w) {
        // "[/A&B]" becomes "A&B", then "A%26B", then "a26b" once "%" is removed and the text
        // lowercased.
        String encode = w.replace("[/", "").replace("]", "");
        String url = URLEncoder.encode(encode).replace("%", "").toLowerCase();
        return PICURL + "/face/bigman/" + url + ".png";
    }
    public static String getTrueLoveLvlBg(int iLvlId){
        return "https://img.example/live/alonefansgroup/"+iLvlId+".png";
    }
}
