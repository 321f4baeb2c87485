/*
 * Serializable holder of descriptive profile strings, each null until set and never checked.
 */
package cn.zenrevik.show.base.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; after a change to
 * fields or methods, previously serialized objects fail to load with InvalidClassException.
 */
public class ProfileExtras implements Serializable {
	private String title;
	private String name;
	private String avatar;
	private String city;
	private String remark;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
