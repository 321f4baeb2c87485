/*
 * Plain holder pairing a text with an integer time, defaulting to empty and 0. PlayBackResponse
 * keeps a list of these.
 */
package cn.zenrevik.show.mod.playback;

public class PlayBackItem {
    private String text;
    private int time;

    public PlayBackItem() {
        super();
        this.text = "";
        this.time = 0;
    }

    public int getTime() {
        return this.time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
