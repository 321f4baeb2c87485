/*
 * Plain holder for one rookie entry on the square, filled by SquareRookieRequest from one element
 * of the data array. It keeps the user id as a long and roomId as a string, along with picture,
 * nickname, singer level, current song, online count, a follow flag and two more image strings,
 * artpic and logo. toString prints every field for logging.
 */
package cn.zenrevik.show.base.square;

public class SquareRookie {
	private long uid;
	private String pic;
    private String nickname;
    private String roomId;
    private int singerLevel;
    /**
     * Set only when the entry has a cursong object, so otherwise it stays null; the stored value
     * is URL-decoded.
     */
    private String song;
    /**
     * Copied from onlinecnt with optInt, which gives 0 when the key is absent.
     */
    private int onlinecnt;
    /**
     * SquareRookieRequest never sets this flag, so items it builds keep false.
     */
    private boolean isFollow;
    private String artpic;
    private String logo;
	
    public String getArtpic() {
		return artpic;
	}
	public void setArtpic(String artpic) {
		this.artpic = artpic;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	/**
	 * The setter is named setFollow, so bean-style tools see a property called follow, not
	 * isFollow.
	 */
	public boolean isFollow() {
		return isFollow;
	}
	public void setFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getSingerLevel() {
        return singerLevel;
    }

    public void setSingerLevel(int singerLevel) {
        this.singerLevel = singerLevel;
    }
    
    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public int getOnlinecnt() {
        return onlinecnt;
    }

    public void setOnlinecnt(int onlinecnt) {
        this.onlinecnt = onlinecnt;
    }

	@Override
	public String toString() {
		return "SquareRookie{" +
				"uid=" + uid +
				", pic='" + pic + '\'' +
				", nickname='" + nickname + '\'' +
				", roomId='" + roomId + '\'' +
				", singerLevel=" + singerLevel +
				", song='" + song + '\'' +
				", onlinecnt=" + onlinecnt +
				", isFollow=" + isFollow +
				", artpic='" + artpic + '\'' +
				", logo='" + logo + '\'' +
				'}';
	}
}
