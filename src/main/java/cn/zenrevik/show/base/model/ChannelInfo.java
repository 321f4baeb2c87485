package cn.zenrevik.show.base.model;

/**
 * Channel entry. STATE_ON and STATE_OFF are string flags "1" and "0", not booleans.
 */
public class ChannelInfo {
	public static final String STATE_ON = "1";
	public static final String STATE_OFF = "0";

	private String channelId;
	private String channelName;
	private String channelUrl;
	private String channelIcon;

	/**
	 * @return the channelId
	 */
	public String getChannelId() {
		return channelId;
	}

	/**
	 * @param channelName
	 *            the channelName to set
	 */
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	/**
	 * @return the channelName
	 */
	public String getChannelName() {
		return channelName;
	}

	/**
	 * @param channelId
	 *            the channelId to set
	 */
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * @return the channelUrl
	 */
	public String getChannelUrl() {
		return channelUrl;
	}

	/**
	 * @param channelUrl
	 *            the channelUrl to set
	 */
	public void setChannelUrl(String channelUrl) {
		this.channelUrl = channelUrl;
	}

	/**
	 * @return the channelIcon
	 */
	public String getChannelIcon() {
		return channelIcon;
	}

	/**
	 * @param channelIcon
	 *            the channelIcon to set
	 */
	public void setChannelIcon(String channelIcon) {
		this.channelIcon = channelIcon;
	}

}
