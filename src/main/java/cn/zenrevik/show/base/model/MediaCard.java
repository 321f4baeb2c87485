/*
 * Plain holder for the image, text and link strings of one media card, all null until set; getId
 * exposes the thumb value under a second name.
 */
package cn.zenrevik.show.base.model;

public class MediaCard {
    String thumb;

    String cover;

    String tag;
    String title;
    String subtitle;

    String link;

    public String getThumb() {
        return thumb;
    }

    /**
     * Also changes what getId returns, since getId reads this same field.
     */
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    // The record's id ("id" of a gift record) is kept as the thumb.
    public String getId() {
        return thumb;
    }
}
