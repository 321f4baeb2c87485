/*
 * Holds one saved item: its id plus two VideoGson references, post and video.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 收藏
 */
public class VideoCollectionGson implements Serializable {
    private String id;
    /**
     * post and video are independent; the class requires neither to be set, so either may be null.
     */
    private VideoGson post;
    private VideoGson video;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public VideoGson getPost() {
        return post;
    }

    public void setPost(VideoGson post) {
        this.post = post;
    }

    public VideoGson getVideo() {
        return video;
    }

    public void setVideo(VideoGson video) {
        this.video = video;
    }
}
