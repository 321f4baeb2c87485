/*
 * Process-wide singleton around one Gson instance; both methods delegate directly, so conversion
 * follows Gson's default field mapping.
 */
package com.mivoto.sdk.core.util;

import com.google.gson.Gson;

/**
 * 服务端 JSON 与 bean 之间的转换
 */
public class JsonBeanParser {

    private static final JsonBeanParser INSTANCE = new JsonBeanParser();
    private final Gson gson = new Gson();

    private JsonBeanParser() {
    }

    public static JsonBeanParser getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the class first and the JSON text second, the reverse of Gson.fromJson's argument
     * order.
     */
    public <T> T fromJson(Class<T> clazz, String json) {
        return gson.fromJson(json, clazz);
    }

    public String toJson(Object bean) {
        return gson.toJson(bean);
    }
}
