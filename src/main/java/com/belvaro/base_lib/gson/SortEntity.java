/*
 * Pairs a rank key with its display name; the only constructor takes both, and there is no
 * no-argument constructor.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 小说榜单的一种排序：请求用的榜单键和显示的榜单名
 */
public class SortEntity implements Serializable {
    /**
     * Both fields can still be changed afterwards through their setters.
     */
    private String rank;
    private String rankname;

    public SortEntity(String rank, String rankname) {
        this.rank = rank;
        this.rankname = rankname;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRankname() {
        return rankname;
    }

    public void setRankname(String rankname) {
        this.rankname = rankname;
    }
}
