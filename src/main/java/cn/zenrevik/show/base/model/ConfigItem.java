/*
 * Plain holder for a configured entry with a title, URL, tag, picture, time, description and extra
 * text, set and read through accessors with no parsing or checks.
 */
package cn.zenrevik.show.base.model;

public class ConfigItem {
	private String title;
	private String url;
	private String tag;
	private String pic;
	private String time;
	private String desc;
	private String extra;
	
	/**
	 * These are static but not final, so an assignment anywhere changes the value for every
	 * reader.
	 */
	public static int TYPE_0 = 0;
	public static int TYPE_1	= 1;
	public static int TYPE_2	= 2;

	/**
	 * extra has no initialiser, so getExtra returns null until this setter is called.
	 */
	public void setExtra(String extra){
		this.extra = extra;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getExtra() {
		return this.extra;
	}
}
