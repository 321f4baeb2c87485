/*
 * Stand-in for the AMap search SDK (com.amap.api:search), whose service can't be had here: it answers
 * nearby places from the places of the app-server replacement's seed data (classpath resource
 * /server/seed.json, its "places"), searched by the point, radius, keyword, category and city asked.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static final String PLACES = "/server/seed.json";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /** As the service requires, the privacy consent must have been set before a search is built. */
    public PoiSearch(Context context, Query query) throws AMapException {
        ServiceSettings.checkPrivacy();
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Searches off the main thread and answers on it, as the service does. */
    public void searchPOIAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    result = new PoiResult(search());
                } catch (Exception e) {
                    code = AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR;
                }
                final PoiResult answer = result;
                final int answerCode = code;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(answer, answerCode);
                        }
                    }
                });
            }
        }, "PoiSearch").start();
    }

    /** The page asked of the places that match, nearest to the bound's centre first. */
    private ArrayList<PoiItem> search() throws Exception {
        JSONArray places = new JSONObject(read()).getJSONArray("places");
        final List<PoiItem> found = new ArrayList<>();
        final List<Double> distances = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            String name = place.optString("name");
            String address = place.optString("address");
            String city = place.optString("city");
            if (!query.keyword.isEmpty() && !name.contains(query.keyword) && !address.contains(query.keyword)) {
                continue;
            }
            // The category must equal the place's "type" exactly. The real service also takes
            // several types joined by | and matches type codes, which this stub does not.
            if (!query.category.isEmpty() && !query.category.equals(place.optString("type"))) {
                continue;
            }
            if (!query.city.isEmpty() && !city.contains(query.city) && !query.city.contains(city)) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(place.getDouble("lat"), place.getDouble("lng"));
            double distance = bound == null ? 0 : metres(bound.center, point);
            if (bound != null && distance > bound.radiusInMeters) {
                continue;
            }
            // The id is made from the place's index in the seed list, not a service POI id. It
            // changes if the seed list is reordered.
            PoiItem item = new PoiItem("seed-" + i, point, name, address);
            item.setCityName(city);
            found.add(item);
            distances.add(distance);
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Double.compare(distances.get(a), distances.get(b));
            }
        });
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (Math.max(query.pageNum, 1) - 1) * query.pageSize;
        for (int i = from; i < order.size() && i < from + query.pageSize; i++) {
            page.add(found.get(order.get(i)));
        }
        return page;
    }

    private static String read() throws Exception {
        InputStream in = PoiSearch.class.getResourceAsStream(PLACES);
        if (in == null) {
            throw new IllegalStateException(PLACES + " is not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** Great-circle distance between two points, in metres. */
    private static double metres(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        /**
         * Nothing in this stub ever calls this. The real PoiSearch answers it from
         * searchPOIIdAsyn, a search by place id, which this stub does not have.
         */
        void onPoiItemSearched(PoiItem item, int code);
    }

    /** What to search: a keyword, a category and a city (each empty for any), a page of a size. */
    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** A circle around a point. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }
}
