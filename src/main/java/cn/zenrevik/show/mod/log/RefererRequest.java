/*
 * Runnable that requests one URL with a Referer header set to LiveUrls.webHost and discards the
 * response, so it suits fire-and-forget logging.
 */
package cn.zenrevik.show.mod.log;

import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.LiveUrls;

/**
 * 简单的发送带referer的请求
 */
public class RefererRequest implements Runnable {

    private String url = null;

    public RefererRequest(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        HttpSession session = new HttpSession();
        session.addHeader("Referer", LiveUrls.webHost);
        session.request(this.url);
    }

}
