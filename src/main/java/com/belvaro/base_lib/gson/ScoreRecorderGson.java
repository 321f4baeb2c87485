/*
 * Records one points or coin entry: an id, a description, the amount as a double and the creation
 * time as text.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 积分/金币流水
 */
public class ScoreRecorderGson implements Serializable {
    private String id;
    private String record_name;
    /**
     * A double, so fractional amounts keep their decimals; it reads 0.0 when never set.
     */
    private double score_count;
    /**
     * Time kept as a String; no format is parsed here.
     */
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecord_name() {
        return record_name;
    }

    public void setRecord_name(String record_name) {
        this.record_name = record_name;
    }

    public double getScore_count() {
        return score_count;
    }

    public void setScore_count(double score_count) {
        this.score_count = score_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
