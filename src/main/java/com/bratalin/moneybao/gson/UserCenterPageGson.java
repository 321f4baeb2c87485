/*
 * Bundles the profile screen's payload from queryUserdataByUserId: one user object and a list of
 * BannerGson entries, either of which is null when the JSON omits it.
 */
package com.bratalin.moneybao.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 我的页面：用户信息和轮播图
 */
public class UserCenterPageGson implements Serializable {

    private UserGson user;
    private List<BannerGson> banner;

    public UserGson getUser() {
        return user;
    }

    public void setUser(UserGson user) {
        this.user = user;
    }

    public List<BannerGson> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerGson> banner) {
        this.banner = banner;
    }

}
