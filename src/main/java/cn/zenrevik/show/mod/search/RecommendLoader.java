/*
 * Fetches one page of recommended songs, preferring a cached copy of the server reply over a
 * network request. The raw JSON, whether cached or fetched, is parsed into a SearchResult. A
 * non-null result is handed to the callback and then announced to OBSERVER_SEARCHSONG observers
 * through onUnload, on the thread running run. Only a freshly fetched, non-empty reply is written
 * back to the cache.
 */
package cn.zenrevik.show.mod.search;

import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.callback.ClipCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendLoader implements Runnable {

    private static String TAG = "LoadRecommend";

    private static String CACHE_NAME = "recommendmusic";
    private static String CACHE_KEY = "recommendkey";
    RecommendCallback callback;

    public RecommendLoader(RecommendCallback callback) {
        this.callback = callback;
    }


    @Override
    public void run() {
        // Asks for page 1 with 20 songs; pm is sent as the ps parameter.
        String pn = "1";
        String pm = "20";

        StringBuilder result = new StringBuilder();
        result.append("http://recserver.example").append("/nks/mobile").append("/GetRecMusic?pn=").append(pn)
                .append("&ps=").append(pm);
        result.append("&").append("plat").append("=").append("ar");
        result.append("&").append("src").append("=").append(AppInfo.getApkName());
        result.append("&").append("ver").append("=").append(AppInfo.getVersionTag());
        result.append("&").append("dev").append("=").append(DeviceInfo.getDeviceId2());
        // The uid parameter is always sent empty.
        result.append("&").append("uid").append("=").append("");
        String url = result.toString();
        // A cached reply wins over the network. When the cache and HttpSession.get both give null,
        // run returns without notifying anyone.
        String data = CacheUtil.getCacheFile(CACHE_NAME, CACHE_KEY);
        boolean fromCache = data != null;
        if (data == null) data = HttpSession.get(url);
        if (data != null) {
            SearchResult searchResult = parseRecommend(data);
            if (searchResult != null) {
                // syncNotify runs on this worker thread. The callback stores the result first, so
                // observers reading the service's list in onUnload (recommend loaded) already see the
                // new songs.
                ObserverManager.syncNotify(ObserverType.OBSERVER_SEARCHSONG, new ObserverManager.ObserverCallback<ClipCallback>() {
                    @Override
                    public void call() {
                        if (callback != null)
                            callback.onRecommendLoaded(searchResult);
                        observer.onUnload();
                    }
                });
                // Empty results are not cached, so the next run asks the server again. 24 * 60 *
                // 60 = 86400 seconds, one day. A cache hit is not written back, so its lifetime
                // is not restarted.
                if (!fromCache && searchResult.songs != null && searchResult.songs.size() > 0) {
                    CacheUtil.putString(CACHE_NAME, 24 * 60 * 60, 1, CACHE_KEY, data);
                }
            }
        }
    }

    /**
     * Returns null for an empty string or on any JSONException. A status other than 200 returns an
     * empty, non-null result, so the callback and onUnload still fire with no songs.
     */
    private SearchResult parseRecommend(String data) {
        if (data.isEmpty()) return null;
        SearchResult result = new SearchResult();
        try {
            JSONObject root = new JSONObject(data);
            // getInt and the getString calls below throw on a missing key, so one incomplete entry
            // discards the whole page.
            int status = root.getInt("status");
            if (status == 200) {
                JSONArray list = root.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    if (o != null) {
                        MusicInfo song = new MusicInfo();
                        song.setSongName(o.getString("name"));
                        song.setSingerName(o.getString("artist"));
                        song.setAlbum(o.getString("album"));
                        String rid = o.getString("rid");
                        // Keeps the text after the first underscore: "abc_123" gives "123". With
                        // no underscore, indexOf returns -1 and the whole rid is kept.
                        song.setSongId(rid.substring(rid.indexOf('_') + 1));
                        result.songs.add(song);
                        result.count += 1;
                    }
                }

            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorReporter.report(false);
        }
        return null;

    }

    public interface RecommendCallback {
        void onRecommendLoaded(SearchResult result);
    }
}
