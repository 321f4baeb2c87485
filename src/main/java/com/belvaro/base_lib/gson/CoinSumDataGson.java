/*
 * Holds four running totals, one whole count and three doubles, passed through the getters and
 * setters without rounding or checks.
 */
package com.belvaro.base_lib.gson;

public class CoinSumDataGson {

    /**
     * comment_count : 0
     * all_coin_count : 211.52
     * coin_count : 19000
     * score_count : 0
     */
    //累计阅读评论数
    private int comment_count;
    // 可提现金币数
    private double coin_count;
    /*累计分成*/
    private double all_coin_count;
    //累计活跃度提成的金币总数量
    private double score_count;

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    /**
     * This is a double, so a fractional amount such as the sample's 211.52 is not exact in binary
     * and may print with stray digits unless it is formatted.
     */
    public double getAll_coin_count() {
        return all_coin_count;
    }

    public void setAll_coin_count(double all_coin_count) {
        this.all_coin_count = all_coin_count;
    }

    public double getCoin_count() {
        return coin_count;
    }

    public void setCoin_count(double coin_count) {
        this.coin_count = coin_count;
    }

    public double getScore_count() {
        return score_count;
    }

    public void setScore_count(double score_count) {
        this.score_count = score_count;
    }
}
