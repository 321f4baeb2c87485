package cn.zenrevik.show.base.http;

public interface RequestCallback {

    /**
     * 开始下载请求前调用
     *
     * @param session
     * @param response
     */
    public abstract void onStart(HttpSession session, HttpResponse response);

    /**
     * 下载过程中，下载数据时调用进度响应
     *
     * @param session
     * @param statusCode
     * @param size
     * @param bytes
     * @param len
     */
    public abstract void onProgress(HttpSession session, int statusCode, int size, byte[] bytes, int len);

    /**
     * 返回数据,不一定成功
     *
     * @param session
     * @param statusCode
     * @param response
     */
    public abstract void onResponse(HttpSession session, int statusCode, HttpResponse response);

    /**
     * 下载结束时调用
     *
     * @param session
     * @param response
     */
    public abstract void onFinish(HttpSession session, HttpResponse response);
}
