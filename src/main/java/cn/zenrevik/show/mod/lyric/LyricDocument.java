/*
 * Plain holder with no checks: setters store what they get, and sentences stays null until set,
 * which LyricServiceImpl treats as no lyrics.
 */
package cn.zenrevik.show.mod.lyric;

import java.util.List;

/**
 * 一篇歌词。format: 0 = lrc, 1 = krc, 2 = 二进制（带音高）
 */
public class LyricDocument {
    /**
     * The format value also picks the file extension and the parser in LyricServiceImpl.loadLyric:
     * .lrc, .krc or .lrx.
     */
    public static final int FORMAT_LRC = 0;
    public static final int FORMAT_KRC = 1;
    public static final int FORMAT_BINARY = 2;

    private int format;
    private int duration;
    private double maxValue;
    private List<LyricSentence> sentences;

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public List<LyricSentence> getSentences() {
        return sentences;
    }

    /**
     * Keeps the list itself: a parser may fill it after handing it over.
     */
    public void setSentences(List<LyricSentence> sentences) {
        this.sentences = sentences;
    }
}
