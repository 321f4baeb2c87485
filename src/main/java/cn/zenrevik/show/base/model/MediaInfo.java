/*
 * Plain holder for one media track: title, artist, album, cover, lyric and file URLs, format and
 * duration, all as strings. Nothing here parses or checks them, so each stays null until its
 * setter runs.
 */
package cn.zenrevik.show.base.model;

public class MediaInfo {

    String title;
    String artist;
    String album;
    String coverUrl;
    String lyricUrl;
    String fileUrl;
    String format;
    /**
     * Duration is kept as text, so callers must parse it before doing arithmetic and cannot take a
     * unit from this class.
     */
    String duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

}
