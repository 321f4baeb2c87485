/*
 * Plain holder for one birthday entry on the square: user id, nickname, picture, singer level, rid
 * and the LiveStream used to open the live room. SquareBirthdayRequest fills it, and toString
 * prints every field, including liveInfo through its own toString.
 */
package cn.zenrevik.show.base.square;

import cn.zenrevik.show.base.model.LiveStream;

public class SquareBirthday {
	private String uid;
    private String nickname;
    private String pic;
    private int singerLevel;
    private String rid;
	/**
	 * Set by SquareBirthdayRequest from the entry's live object, with the stream's room id copied
	 * from uid.
	 */
	private LiveStream liveInfo;

	public LiveStream getLiveInfo() {
		return liveInfo;
	}

	public void setLiveInfo(LiveStream liveInfo) {
		this.liveInfo = liveInfo;
	}

	public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getSingerLevel() {
        return singerLevel;
    }

    public void setSingerLevel(int singerLevel) {
        this.singerLevel = singerLevel;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

	/**
	 * Meant for logging; null fields print as the text null.
	 */
	@Override
	public String toString() {
		return "SquareBirthday{" +
				"uid='" + uid + '\'' +
				", nickname='" + nickname + '\'' +
				", pic='" + pic + '\'' +
				", singerLevel=" + singerLevel +
				", rid='" + rid + '\'' +
				", liveInfo=" + liveInfo +
				'}';
	}
}
