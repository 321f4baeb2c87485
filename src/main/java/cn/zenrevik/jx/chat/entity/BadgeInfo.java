/*
 * Holds one badge entry read from JSON: its id, image URL, task id, width and height.
 */
package cn.zenrevik.jx.chat.entity;

import org.json.JSONObject;

/**
 * userinfo中userbadge对应的badgelist信息
 */
public class BadgeInfo {
    private String id;
    /**
     * UserTagHelper.getBadgeTags turns a badge into a tag only when this is non-empty.
     */
    private String imgurl;
    private int taskId;
    private int width;
    private int height;

    /**
     * Returns null for a null object; a missing key gives "" for the strings and 0 for the
     * numbers.
     */
    public static BadgeInfo fromJS(JSONObject jsonObject){
        if(jsonObject != null){
            BadgeInfo userBadge = new BadgeInfo();
            userBadge.setId(jsonObject.optString("id", ""));
            userBadge.setImgurl(jsonObject.optString("imgurl", ""));
            userBadge.setTaskId(jsonObject.optInt("taskId", 0));
            userBadge.setWidth(jsonObject.optInt("width", 0));
            userBadge.setHeight(jsonObject.optInt("height", 0));
            return userBadge;
        }

        return null;
    }

    public int getHeight()
    {
        return this.height;
    }

    public String getId()
    {
        return this.id;
    }

    public String getImgurl()
    {
        return this.imgurl;
    }

    public int getTaskId()
    {
        return this.taskId;
    }

    public int getWidth()
    {
        return this.width;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setImgurl(String imgurl)
    {
        this.imgurl = imgurl;
    }

    public void setTaskId(int taskId)
    {
        this.taskId = taskId;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }
}
