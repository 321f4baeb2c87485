/*
 * A plain mutable bean for one timed piece of a word-by-word lyric line, holding its index, text,
 * start time, duration and pitch, each behind a getter and setter with no checks.
 */
package cn.zenrevik.show.mod.lyric;

/**
 * 逐字歌词里的一个字（或一段），时间单位毫秒
 */
public class LyricWord {
    private int index;
    private String text;
    private Long startTime;
    private int duration;
    private int pitch;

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

    /**
     * Unboxes the stored start time and gives 0 when it was never set or was set to null, so
     * callers can do arithmetic on it without a null check.
     */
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

    public int getPitch() {
        return pitch;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }
}
