/*
 * Builds share items from JSON. It URL-decodes the picture, title and URL, and marks an item
 * downloaded when a file named by its id already exists in the sticker directory. getLocalPath
 * builds that path on first use and caches it, so id must be set before the first call. empty()
 * gives a placeholder item with id "-1" and the INVALID state.
 */
package cn.zenrevik.show.base.share;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.StringUtils;

import java.io.File;

import org.json.JSONObject;

public class ShareItem {

    public String id;
    public String title;
    public String pic;
    public String support;
    public String url;
    public String desc;
    public int sort;
    public int state;
    public boolean downloaded;
    private String localPath;

    public String getLocalPath() {
        // The path is built only once, so changing id afterwards does not change it.
        if (TextUtils.isEmpty(localPath)) {
            localPath = KwDirs.getDir(KwDirs.STICKER) + File.separator + id;
        }

        return localPath;
    }

    public static ShareItem fromJson(JSONObject json) {

        // Null input gives null instead of an item.
        if (null == json) {
            return null;
        }

        ShareItem shareItem = new ShareItem();
        shareItem.state = ItemState.NORMAL;

        // optString yields an empty string when id is absent, and the local path then becomes the
        // sticker directory followed by a separator.
        shareItem.id = json.optString("id");
        shareItem.pic = StringUtils.decodeUrlTry(json.optString("pic"));
        shareItem.support = json.optString("support");
        shareItem.title = StringUtils.decodeUrlTry(json.optString("title"));
        shareItem.url = StringUtils.decodeUrlTry(json.optString("url"));
        // id is assigned before this call, so the cached path is built from the parsed id.
        String localPath = shareItem.getLocalPath();
        if (new File(localPath).exists()) {
            shareItem.downloaded = true;
        } else {
            shareItem.downloaded = false;
        }
        return shareItem;
    }

    public static ShareItem empty() {
        ShareItem shareItem = new ShareItem();
        shareItem.id = String.valueOf(-1);
        shareItem.state = ItemState.INVALID;
        return shareItem;
    }

    public interface ItemState {
        int NORMAL = 0;
        int INVALID = -1;
    }
}
