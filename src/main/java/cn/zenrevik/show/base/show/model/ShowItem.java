/*
 * Models one show entry and turns a JSON array into a list of them through the static
 * fromJsonArray, which reads each element's keys into a new item. Most values stay strings; the
 * screen key becomes the vertical flag and picResId becomes an int. The banner list, items, is not
 * filled by the parser and is set only through setItems.
 */
package cn.zenrevik.show.base.show.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 存储楼播对象
 */
public class ShowItem implements Serializable {
    /**
     * Fixed so that serialized items stay readable across builds that change the class.
     */
    private static final long serialVersionUID = -7806994688372213041L;
    private String id;
    private String pic;
    /**
     * Set from the picResId key; it is -1 when that key is absent or not numeric.
     */
    private int picResId;
    private String title;
    private String type;
    private String url;

    private String clickCnt;
    private String gameId;
    private String saveDate;
    private String showCoin;
    private String showPlayer;
    private String status;
    private boolean vertical;

    private List<ShowBanner> items;
    private String showDescribe;
    private String richlvl;

    public String getRichlvl() {
        return richlvl;
    }

    public void setRichlvl(String richlvl) {
        this.richlvl = richlvl;
    }

    public int getPicResId() {
        return picResId;
    }

    public void setPicResId(int picResId) {
        this.picResId = picResId;
    }

    public String getShowDescribe() {
        return showDescribe;
    }

    public void setShowDescribe(String showDescribe) {
        this.showDescribe = showDescribe;
    }

    public List<ShowBanner> getItems() {
        return items;
    }

    public void setItems(List<ShowBanner> items) {
        this.items = items;
    }

    public String getClickCnt() {
        return clickCnt;
    }

    public void setClickCnt(String clickCnt) {
        this.clickCnt = clickCnt;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getSaveDate() {
        return saveDate;
    }

    public void setSaveDate(String saveDate) {
        this.saveDate = saveDate;
    }

    public String getShowCoin() {
        return showCoin;
    }

    public void setShowCoin(String showCoin) {
        this.showCoin = showCoin;
    }

    public String getShowPlayer() {
        return showPlayer;
    }

    public void setShowPlayer(String showPlayer) {
        this.showPlayer = showPlayer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static List<ShowItem> fromJsonArray(JSONArray array) {
        // A null array yields null rather than an empty list, so callers must check for both null
        // and empty; an empty array gives an empty list.
        if (array == null) {
            return null;
        }

        List<ShowItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Every element is expected to be a JSON object. optJSONObject returns null for
            // anything else, and the optString call below would then throw out of the method, as
            // there is no try block.
            JSONObject object = array.optJSONObject(i);
            ShowItem item = new ShowItem();
            item.setClickCnt(object.optString("clickCnt"));
            item.setGameId(object.optString("gameid"));
            item.setId(object.optString("id"));
            item.setPic(object.optString("pic", ""));
            item.setSaveDate(object.optString("saveDate"));
            // Only screen equal to 1 marks the item as not vertical. A value of 0, any other
            // number, or a missing key (read as -1) all set vertical to true.
            if (object.optInt("screen", -1) == 1) {
                item.setVertical(false);
            } else {
                item.setVertical(true);
            }
            item.setShowCoin(object.optString("showCoin"));
            item.setShowDescribe(object.optString("showDescribe"));
            item.setShowPlayer(object.optString("showPlayer"));
            item.setStatus(object.optString("status"));

            item.setTitle(object.optString("title", ""));
            item.setType(object.optString("type", ""));
            item.setUrl(object.optString("url", ""));
            // -1 means the JSON gave no usable resource id.
            item.setPicResId(object.optInt("picResId", -1));
            item.setRichlvl(object.optString("richlvl", ""));
            // Items are added in array order, so the list keeps the JSON order and holds one item
            // per element.
            list.add(item);
        }
        return list;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
