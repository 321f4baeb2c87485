/*
 * Holds three mutable values, an index, a count and a selection flag, set together in the
 * constructor and changed one at a time through setters. No method checks them, so any value is
 * stored as given.
 */
package cn.zenrevik.show.ui.chat.adapter.a;

public class ChatItemState {
    private int index;
    private int count;
    private boolean selected;

    public ChatItemState(int index, int count, boolean selected) {
        this.index = index;
        this.count = count;
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
