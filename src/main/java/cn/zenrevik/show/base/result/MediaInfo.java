/*
 * Holds the media URL and kid that MediaInfoResult.onBody reads from the "info" object; both are
 * null until set.
 */
package cn.zenrevik.show.base.result;

public class MediaInfo {
	private String mediaUrl;
	private String kid;

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public void setKid(String kid) {
		this.kid = kid;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public String getKid() {
		return kid;
	}
}
