/*
 * Holds two BaseGson<TopicGson> responses side by side so they can be passed on as one value; both
 * fields stay replaceable through setters.
 */
package com.bratalin.moneybao.entity;

import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.TopicGson;

public class TopicZipEntity {
    private BaseGson<TopicGson> topicGsonBaseGson2;
    private BaseGson<TopicGson> topicGsonBaseGson1;

    /**
     * Parameters run second then first: new TopicZipEntity(a, b) stores a as topicGsonBaseGson2
     * and b as topicGsonBaseGson1.
     */
    public TopicZipEntity(BaseGson<TopicGson> topicGsonBaseGson2, BaseGson<TopicGson> topicGsonBaseGson1) {
        this.topicGsonBaseGson2 = topicGsonBaseGson2;
        this.topicGsonBaseGson1 = topicGsonBaseGson1;
    }

    public BaseGson<TopicGson> getTopicGsonBaseGson2() {
        return topicGsonBaseGson2;
    }

    public void setTopicGsonBaseGson2(BaseGson<TopicGson> topicGsonBaseGson2) {
        this.topicGsonBaseGson2 = topicGsonBaseGson2;
    }

    public BaseGson<TopicGson> getTopicGsonBaseGson1() {
        return topicGsonBaseGson1;
    }

    public void setTopicGsonBaseGson1(BaseGson<TopicGson> topicGsonBaseGson1) {
        this.topicGsonBaseGson1 = topicGsonBaseGson1;
    }
}
