/*
 * Plain public-field holder for one notice, with an optional linked LiveRoom.
 */
package cn.zenrevik.show.base.model;

public class Notice {
	public long id;
	public int type;
	public String title;
	public String content;
	public String time;
	public LiveRoom roomInfo;
}
