/*
 * Holds one POST for HttpClient: the URL is baseUrl followed by path, and the body is either
 * passed already encoded or built from a parameter map, while the listener is fixed at
 * construction.
 */
package com.prisatra.sdk.gamesdk.net;

import com.prisatra.sdk.gamesdk.SdkUtils;

import java.util.Map;

/**
 * 一次 POST 请求：地址、路径、表单参数或已编码的请求体
 */
public class HttpRequest {

    private final ResponseListener<GameResult> listener;
    private String baseUrl;
    /**
     * With no default for baseUrl, getUrl on an unset base starts with "null".
     */
    private String path = "";
    private String body = "";

    public HttpRequest(ResponseListener<GameResult> listener) {
        this.listener = listener;
    }

    public HttpRequest setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public HttpRequest setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * setParams and setBody write the same field, so whichever is called last decides the body.
     */
    public HttpRequest setParams(Map<String, String> params) {
        this.body = SdkUtils.encodeParams(params, "utf-8").toString();
        return this;
    }

    public HttpRequest setBody(String body) {
        this.body = body;
        return this;
    }

    public String getUrl() {
        return baseUrl + path;
    }

    public String getBody() {
        return body;
    }

    public ResponseListener<GameResult> getListener() {
        return listener;
    }
}
