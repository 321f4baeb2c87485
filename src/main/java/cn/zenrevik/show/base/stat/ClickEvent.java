/*
 * Builds a click event whose eventid field holds the given id.
 */
package cn.zenrevik.show.base.stat;

/**
 * 点击事件。act=click
 */
public class ClickEvent extends Event {
	
	public ClickEvent(String eventId) {
		super("click");
		appendString("eventid", eventId);
	}
}
