/*
 * Pairs two results that carry an EmptyGson payload, one for sharing and one for a record, so both
 * travel as one value.
 */
package com.belvaro.base_lib.entity;

import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;

public class SharePostEntity {
    private BaseGson<EmptyGson> shareResult;
    private BaseGson<EmptyGson> recordResult;

    /**
     * Stores both references as given. Either may be null.
     */
    public SharePostEntity(BaseGson<EmptyGson> shareResult, BaseGson<EmptyGson> recordResult) {
        this.shareResult = shareResult;
        this.recordResult = recordResult;
    }

    public BaseGson<EmptyGson> getShareResult() {
        return shareResult;
    }

    public void setShareResult(BaseGson<EmptyGson> shareResult) {
        this.shareResult = shareResult;
    }

    public BaseGson<EmptyGson> getRecordResult() {
        return recordResult;
    }

    public void setRecordResult(BaseGson<EmptyGson> recordResult) {
        this.recordResult = recordResult;
    }
}
