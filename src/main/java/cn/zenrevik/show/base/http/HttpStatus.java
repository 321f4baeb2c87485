/*
 * Constants for the HTTP status codes 200 and 408.
 */
package cn.zenrevik.show.base.http;

public class HttpStatus {
    /**
     * 请求成功
     */
    public static final int HTTP_OK = 200;

    /**
     * 请求超时，'request timeout'
     */
    public static final int HTTP_TIMEOUT = 408;
}
