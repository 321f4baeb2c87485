/*
 * getUrl joins the current host and the path on every call instead of caching the result, so a
 * host read at startup is never fixed into the URL.
 */
package cn.zenrevik.show.base.config.server;

import cn.zenrevik.show.base.utils.LiveUrls;

/**
 * 服务地址：取 LiveUrls 当前的站点（随 setServerProfile 变化）拼上各服务的路径
 */
public enum ServerUrl {
    /** 取设备 uid：后接数据长度和 "&" 与编码后的设备参数 */
    UID_FETCH_URL("LiveServer/uid?len=");

    private final String path;

    ServerUrl(String path) {
        this.path = path;
    }

    public String getUrl() {
        return LiveUrls.webHost + path;
    }
}
