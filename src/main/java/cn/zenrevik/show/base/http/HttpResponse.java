/*
 * Holds the outcome and timing of one HTTP request and decodes its body. Body text and speed are
 * derived only from the success flag and data.
 */
package cn.zenrevik.show.base.http;

import cn.zenrevik.jx.base.utils.StringCodec;

import java.io.UnsupportedEncodingException;

/**
 * 网络请求之服务端返回数据
 *
 */
public class HttpResponse {

    public int code = 0;
    public long createTime;
    public long startTime;
    public long costTime = 0;
    public String url = "";
    public String host = "";
    public String method = "";
    public boolean success;
    public String contentType = "";
    public String charset = "";
    public byte[] data;
    public String errorMsg = "";
    public long sendTime;
    public long receiveTime;

    public HttpResponse() {
        // startTime begins at the same millisecond as createTime, and the other timings stay 0
        // until assigned.
        this.createTime = System.currentTimeMillis();
        this.startTime = this.createTime;
    }

    public boolean isSuccess() {
        return this.success;
    }

    /**
     * 获取字符串
     *
     */
    public String getString() {
        return decodeBody("UTF-8");
    }

    /**
     * 解析HTTP RESPONSE的数据内容
     *
     * @param charset
     * @return
     */
    public String decodeBody(String charset) {
        String body = null;
        // Returns null unless the request succeeded and data is present. Any decoding failure also
        // yields null.
        if (isSuccess() && this.data != null) {
            StringCodec coder = new StringCodec();
            try {
                body = coder.decode(this.data, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Throwable ex) {
            }
        }
        return body;
    }

    /**
     * b/s
     */
    public long getSpeed() {
        // Bytes per second, with costTime in milliseconds: 5000 bytes over 250 ms give
        // 1000*5000/250 = 20000. A zero or negative costTime returns the plain byte count, and no
        // data returns 0.
        long speed = 0;
        if (this.data != null) {
            if (this.costTime > 0) {
                speed = 1000L * this.data.length / this.costTime;
            } else {
                speed = this.data.length;
            }
        }
        return speed;
    }
}
