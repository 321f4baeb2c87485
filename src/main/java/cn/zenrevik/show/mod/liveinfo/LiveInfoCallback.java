/*
 * Receives the outcome of a live-info request: the parsed response on success, or a message on
 * failure.
 */
package cn.zenrevik.show.mod.liveinfo;

public interface LiveInfoCallback {
    public void onSuccess(LiveInfoResponse response);

    public void onFailure(String message);
}
