/*
 * Stand-in for the game hall's download module (ads.download), which is not in the tree: the
 * record of one sound download that ads.hall.SoundManager keeps per source.
 */
package ads.download;

public class DownloadTask {
    private final boolean loop;
    private String url;
    private String path;
    private int soundId;
    private int status;
    private int downloadId;

    public DownloadTask(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSoundId() {
        return soundId;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }
}
