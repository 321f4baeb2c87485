/*
 * Bundles a BaseGson<UserGson> response and a BaseGson<UserDecGson> response into one Serializable
 * value, stored as given by the constructor and replaceable through setters.
 */
package com.bratalin.moneybao.entity;

import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.UserDecGson;
import com.belvaro.base_lib.gson.UserGson;

import java.io.Serializable;

public class UserFragmentDataEntity implements Serializable {
    private BaseGson<UserGson> mUserGson;
    private BaseGson<UserDecGson> mUserDecGson;

    /**
     * Builds the text by string concatenation, so each response prints through its own toString
     * and a null field prints as null instead of throwing.
     */
    @Override
    public String toString() {
        return "UserFragmentDataEntity{" +
                "mUserGson=" + mUserGson +
                ", mUserDecGson=" + mUserDecGson +
                '}';
    }

    public UserFragmentDataEntity(BaseGson<UserGson> mUserGson, BaseGson<UserDecGson> mUserDecGson) {
        this.mUserGson = mUserGson;
        this.mUserDecGson = mUserDecGson;
    }

    public BaseGson<UserGson> getUserGson() {
        return mUserGson;
    }

    public void setUserGson(BaseGson<UserGson> userGson) {
        mUserGson = userGson;
    }

    public BaseGson<UserDecGson> getUserDecGson() {
        return mUserDecGson;
    }

    public void setUserDecGson(BaseGson<UserDecGson> userDecGson) {
        mUserDecGson = userDecGson;
    }
}
