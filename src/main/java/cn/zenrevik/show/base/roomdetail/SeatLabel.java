/*
 * Pairs a seat index with its display text, behind plain getters and setters.
 */
package cn.zenrevik.show.base.roomdetail;

public class SeatLabel {
    private int index;
    private String text;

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
}
