/*
 * Pairs an is_observe flag with the topic's VideoGson list. getTopic_video returns the stored list
 * itself, so edits made through it change this object.
 */
package com.bratalin.moneybao.gson;

import java.util.List;

public class TopicVideoGson {

    private boolean is_observe;
    /**
     * Stays null until set, so callers must check before iterating.
     */
    private List<VideoGson> topic_video;

    public boolean isIs_observe() {
        return is_observe;
    }

    public void setIs_observe(boolean is_observe) {
        this.is_observe = is_observe;
    }

    public List<VideoGson> getTopic_video() {
        return topic_video;
    }

    public void setTopic_video(List<VideoGson> topic_video) {
        this.topic_video = topic_video;
    }
}
