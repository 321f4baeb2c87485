/*
 * Stand-in for the AMap search SDK (com.amap.api:search), whose service can't be had here: it answers
 * nearby places from the places of the app-server replacement's seed data (classpath resource
 * /server/seed.json, its "places"), searched by the point, radius, keyword, category and city asked.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/** One page of the places found, nearest first. */
public class PoiResult {
    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
