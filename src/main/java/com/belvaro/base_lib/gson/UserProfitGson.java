/*
 * Summarises a user's creation earnings: today's date and profit, click, like and post counts, and
 * a list of per-day entries. The outer class carries the totals and ProfitListBean carries one
 * date with its profit; both implement Serializable.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;
import java.util.List;

/**
 * 创作收益
 */
public class UserProfitGson implements Serializable {
    private String today_date;
    /**
     * Profit amounts are Strings both here and in ProfitListBean, so adding up the list means
     * parsing each entry.
     */
    private String today_profit;
    /**
     * The three counts are ints and read 0 when never set.
     */
    private int click_count;
    private int like_count;
    private int post_count;
    /**
     * Nothing ties today_date or today_profit to any entry in this list; getProfit_list returns
     * the list itself, not a copy.
     */
    private List<UserProfitGson.ProfitListBean> profit_list;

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

    public int getPost_count() {
        return post_count;
    }

    public void setPost_count(int post_count) {
        this.post_count = post_count;
    }

    public List<UserProfitGson.ProfitListBean> getProfit_list() {
        return profit_list;
    }

    public void setProfit_list(List<UserProfitGson.ProfitListBean> profit_list) {
        this.profit_list = profit_list;
    }

    /**
     * 某一天的收益
     */
    public static class ProfitListBean implements Serializable {
        private String date;
        private String profit;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }
    }
}
