/*
 * Holds the base address and relative endpoint paths for HTTP requests; all five path constants
 * share one value, so the names tell callers apart but every request targets the same path.
 */
package com.belvaro.base_lib.lib.bxklib.http.retrofit;

public class ApiConstants {

    public static final String BASE_URL = "http://bxapi.dataoke.com/";
    public static final String GET_SEARCH_DATA = "api/wap/component/pool";
    public static final String GET_FLOAT_DATA = "api/wap/component/pool";
    public static final String GET_DIALOG_DATA = "api/wap/component/pool";
    public static final String GET_INFO_FLOW_DATA = "api/wap/component/pool";
    public static final String GET_OPEN_SCREEN_DATA = "api/wap/component/pool";
}
