package com.belvaro.base_lib.entity;

import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;

/**
 * Pairs two responses that carry no data, so both results can be passed on together as a single
 * object.
 */
public class SharePostEntity {
    private BaseGson<EmptyGson> emptyGson1;
    private BaseGson<EmptyGson> emptyGson2;

    public SharePostEntity(BaseGson<EmptyGson> emptyGson1, BaseGson<EmptyGson> emptyGson2) {
        this.emptyGson1 = emptyGson1;
        this.emptyGson2 = emptyGson2;
    }

    public BaseGson<EmptyGson> getEmptyGson1() {
        return emptyGson1;
    }

    public void setEmptyGson1(BaseGson<EmptyGson> emptyGson1) {
        this.emptyGson1 = emptyGson1;
    }

    public BaseGson<EmptyGson> getEmptyGson2() {
        return emptyGson2;
    }

    public void setEmptyGson2(BaseGson<EmptyGson> emptyGson2) {
        this.emptyGson2 = emptyGson2;
    }
}
