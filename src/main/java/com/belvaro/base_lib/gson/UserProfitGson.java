package com.belvaro.base_lib.gson;

import java.util.List;

/**
 * 创作中心数据：作品数、播放数、获赞数、今日收益和按天的收益列表
 */
public class UserProfitGson {
    private int post_count;
    private int click_count;
    private int like_count;
    private String today_date;
    private String today_profit;
    private List<ProfitListBean> profit_list;

    public int getPost_count() {
        return post_count;
    }

    public void setPost_count(int post_count) {
        this.post_count = post_count;
    }

    public int getClick_count() {
        return click_count;
    }

    public void setClick_count(int click_count) {
        this.click_count = click_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public String getToday_date() {
        return today_date;
    }

    public void setToday_date(String today_date) {
        this.today_date = today_date;
    }

    public String getToday_profit() {
        return today_profit;
    }

    public void setToday_profit(String today_profit) {
        this.today_profit = today_profit;
    }

    public List<ProfitListBean> getProfit_list() {
        return profit_list;
    }

    public void setProfit_list(List<ProfitListBean> profit_list) {
        this.profit_list = profit_list;
    }

    /**
     * 一天的收益
     */
    public static class ProfitListBean {
        private String date;
        private float profit;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getProfit() {
            return profit;
        }

        public void setProfit(float profit) {
            this.profit = profit;
        }
    }
}
