/*
 * Performs one song search synchronously on the calling thread. run builds the search URL from the
 * URL-encoded keyword, the page number and PAGE_SIZE, fetches it through HttpSession and parses
 * the body with parse. It then queues the result, or null, to the search observers on the main
 * thread. parse turns each entry of the music list into a MusicInfo and counts it. Observers are
 * notified once per run, whether the request succeeded or not.
 */
package cn.zenrevik.show.mod.search;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.callback.ClipCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One online song search: asks the song search service for a page of songs matching the keyword
 * and hands the result to the OBSERVER_SEARCHSONG observers through onDataReceived; a failed
 * request or an unreadable reply gives null.
 */
public class SearchTask implements Runnable {

    private static final String TAG = "SearchTask";
    /** Songs per page. */
    static final int PAGE_SIZE = 20;

    private final String keyword;
    /** The resource type asked for; the song search answers songs only. */
    private final int resType;
    private final int pageNo;

    public SearchTask(String keyword, int resType, int pageNo) {
        this.keyword = keyword;
        this.resType = resType;
        this.pageNo = pageNo;
    }

    @Override
    public void run() {
        SearchResult result = null;
        try {
            // A null keyword is sent as an empty string; pageNo is passed through unchanged to
            // LiveUrls.
            String url = LiveUrls.getBdSearchUrl(URLEncoder.encode(keyword == null ? "" : keyword, "utf-8"), pageNo, PAGE_SIZE);
            HttpResponse response = new HttpSession().request(url);
            // A failed reply, or one with no body text, leaves result null, and observers receive
            // that null as the failure signal.
            if (response != null && response.isSuccess() && response.getString() != null) {
                result = parse(response.getString());
            }
        } catch (UnsupportedEncodingException e) {
            LogMgr.e(TAG, e);
        }
        // resType appears only in this log line and does not change the request.
        LogMgr.i(TAG, "search " + keyword + " type " + resType + " page " + pageNo + ": " + (result == null ? "failed" : result.count));
        // Copied into a final local so that the anonymous callback can capture it.
        final SearchResult searchResult = result;
        ObserverManager.asyncNotify(ObserverType.OBSERVER_SEARCHSONG, new ObserverManager.ObserverCallback<ClipCallback>() {
            @Override
            public void call() {
                // ObserverManager fills in observer with each attached search observer before
                // running call.
                observer.onDataReceived(searchResult);
            }
        });
    }

    /** The songs sit under data.musicList; a reply without "data" is unreadable (null). */
    static SearchResult parse(String json) {
        try {
            // getJSONObject throws when data is missing or is not an object, which leads to the
            // catch and a null result; a missing musicList instead gives an empty result.
            JSONObject data = new JSONObject(json).getJSONObject("data");
            SearchResult result = new SearchResult();
            JSONArray array = data.optJSONArray("musicList");
            for (int i = 0; array != null && i < array.length(); i++) {
                MusicInfo song = new MusicInfo();
                // A list entry that is not an object throws here and fails the whole parse,
                // discarding any songs already read.
                song.parseRecommendJson(array.getJSONObject(i));
                result.songs.add(song);
                // count rises by one with each song added, so it ends equal to songs.size() for
                // this page.
                result.count += 1;
            }
            return result;
        } catch (JSONException e) {
            LogMgr.e(TAG, e);
            return null;
        }
    }
}
