/*
 * Implements all four RequestCallback hooks with empty bodies. It can stand in wherever a callback
 * is required, or be subclassed to override only the hooks needed.
 */
package cn.zenrevik.show.base.http;

/**
 * 实现接口，不做任何实际操作
 *
 */
public class NoopListener implements RequestCallback {

    @Override
    public void onStart(HttpSession session, HttpResponse response) {
    }

    @Override
    public void onProgress(HttpSession session, int statusCode, int size, byte[] data, int dataLen) {
    }

    @Override
    public void onResponse(HttpSession session, int statusCode, HttpResponse response) {
    }

    @Override
    public void onFinish(HttpSession session, HttpResponse response) {
    }
}
