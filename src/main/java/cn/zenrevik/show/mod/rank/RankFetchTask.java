/*
 * Runs one rank download: execute() creates an HttpSession and registers a cancel callback on the
 * request's RankHandle, so that RankHandle.cancel() aborts that session. It then fetches the URL
 * and passes the response, which may be null, to RankResultHandler.onResponse. The session field
 * is the only state that execute() shares with the callback, and execute() clears it once the
 * response has been handed on.
 */
package cn.zenrevik.show.mod.rank;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.observer.ObserverManager;

public class RankFetchTask extends ObserverManager.Runner {

    private String url = "";
    private HttpSession session = null;
    private RankResultHandler handler;

    public RankFetchTask(HttpSession session, String url, RankResultHandler handler) {
        this.url = url;
        this.session = session;
        this.handler = handler;
    }

    @Override
    public void execute() {

        if (TextUtils.isEmpty(url) || handler == null)
            return;

        // A non-null session makes execute only log and fetch nothing; RankManagerImpl never
        // assigns its session field, so it always passes null here.
        if (session == null) {
            session = new HttpSession();
            session.setTimeout(8000L);

            RankHandle handle = handler.getHandle();
            if (handle != null) {
                // The callback cancels whatever session the field holds at that moment; after the
                // field is cleared, a cancel only logs.
                handle.setCallback(new RankHandle.Callback2() {

                    @Override
                    public void onCancelled() {
                        synchronized (this) {
                            if (session != null) {
                                session.cancel();
                                LogMgr.d("qukuthresd", "ys:|session is not null, cancel");
                            }

                            else {
                                LogMgr.d("qukuthresd", "ys:|session is null");
                            }
                        }

                    }

                });
            }

            HttpResponse response = session.request(url);
            // Clearing the field before onResponse means a cancel that arrives while a failed
            // response is being handled finds no session to cancel.
            if (response == null)
                session = null;
            else if (!response.isSuccess())
                session = null;

            handler.onResponse(response);

            session = null;
        }

        else {
            LogMgr.d("rankthresd", "ys:|session is not null");
        }

    }

}
