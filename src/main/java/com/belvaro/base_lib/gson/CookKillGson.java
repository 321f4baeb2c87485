/*
 * Holds one cooking-skill category: its id and name plus the list of videos that belong to it, as
 * plain get/set pairs with no logic.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;
import java.util.List;

/**
 * 菜谱技能视频分类
 */
public class CookKillGson implements Serializable {
    private String id;
    private String cook_category_name;
    /**
     * Null until set; getVideo_list returns this same list reference, so changes made through it
     * affect this object.
     */
    private List<VideoGson> video_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCook_category_name() {
        return cook_category_name;
    }

    public void setCook_category_name(String cook_category_name) {
        this.cook_category_name = cook_category_name;
    }

    public List<VideoGson> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<VideoGson> video_list) {
        this.video_list = video_list;
    }
}
