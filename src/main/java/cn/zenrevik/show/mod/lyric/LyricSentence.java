/*
 * Holds one sentence's text, timing, words and pitch data for the lookups in LyricServiceImpl,
 * which find a sentence by startTime and duration and a word by its start.
 */
package cn.zenrevik.show.mod.lyric;

import java.util.List;

/**
 * 一句歌词，时间单位毫秒
 */
public class LyricSentence {
    private int index;
    private String text;
    /**
     * Boxed so the field can hold an unset start; getStartTime reads an unset start as 0.
     */
    private Long startTime;
    /**
     * With startTime, this gives the half-open range that findSentence treats as current; start
     * 5000 with duration 3000 covers 5000 to 7999.
     */
    private int duration;
    /**
     * findWord scans these in order and stops at the first later start, so they must be sorted by
     * start time.
     */
    private List<LyricWord> words;
    private double[] pitches;
    private double[] samples;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getStartTime() {
        return startTime == null ? 0L : startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<LyricWord> getWords() {
        return words;
    }

    public void setWords(List<LyricWord> words) {
        this.words = words;
    }

    public double[] getPitches() {
        return pitches;
    }

    public void setPitches(double[] pitches) {
        this.pitches = pitches;
    }

    /**
     * Pitch samples of this sentence, one per 100 ms.
     */
    public double[] getSamples() {
        return samples;
    }

    public void setSamples(double[] samples) {
        this.samples = samples;
    }
}
