/*
 * Holds a user's profile text (avatar, nickname, level, signature, city and birthday), each as a
 * string read and written through plain getters and setters. Every field starts null, and nothing
 * here parses or checks a value, so anything, null included, is stored and returned exactly as
 * given.
 */
package cn.zenrevik.show.base.model;

public class ProfileInfo {

	/** 头像 */
	private String avatar;

	/** 昵称 */
	private String nickname;

	/** 等级 */
	private String level = null;

	/** 签名 */
	private String signature;

	/** 城市 */
	private String city;

	/** 生日 */
	private String birthday;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * @return the level
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * @param level
	 *            the level to set
	 */
	public void setLevel(String level) {
		this.level = level;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
