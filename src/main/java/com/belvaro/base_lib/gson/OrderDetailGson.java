/*
 * Holds one order's detail as decoded data: one goods entry, the order record, a purse list of
 * further goods and a list of track entries. Getters return the stored references, so lists read
 * out are the live objects, and each is null until set.
 */
package com.belvaro.base_lib.gson;

import java.util.List;

public class OrderDetailGson {

    private GoodsGson goods;
    private UserOrderGson order;
    private List<GoodsGson> purse;

    private List<TrackGson> track_data;

    public GoodsGson getGoods() {
        return goods;
    }

    public void setGoods(GoodsGson goods) {
        this.goods = goods;
    }

    public List<GoodsGson> getPurse() {
        return purse;
    }

    public void setPurse(List<GoodsGson> purse) {
        this.purse = purse;
    }

    public UserOrderGson getOrder() {
        return order;
    }

    public List<TrackGson> getTrack_data() {
        return track_data;
    }

    public void setTrack_data(List<TrackGson> track_data) {
        this.track_data = track_data;
    }

    public void setOrder(UserOrderGson order) {
        this.order = order;
    }

    /**
     * Each track entry is a pair of strings; time stays as text, so sorting or parsing it is left
     * to callers.
     */
    public static class TrackGson {

        private String context;
        private String time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
