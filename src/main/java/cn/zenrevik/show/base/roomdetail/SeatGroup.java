/*
 * Bean for one group of seats: a count, a title and subtitle, and the users in it.
 */
package cn.zenrevik.show.base.roomdetail;

import java.util.List;

public class SeatGroup {
    private int count;

    private String title;

    private String subtitle;

    /**
     * Holds UserInfo2 entries; the setter keeps the given list itself rather than a copy.
     */
    private List<UserInfo2> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<UserInfo2> getItems() {
        return items;
    }

    public void setItems(List<UserInfo2> items) {
        this.items = items;
    }
}
