/*
 * Base of the paged room lists. It owns the list of LiveRoom that both getRoomList and getRooms
 * return directly, sends requests through the inherited requestWithRetry, and offers decoding
 * helpers for server fields. cancel sets the inherited aborted flag and clears the listener.
 */
package cn.zenrevik.show.mod.task;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged room list loaded from the server: subclasses fetch a page, parse it into rooms and report
 * through the listener; the list adapters read the rooms collected so far.
 */
public class BaseListModel extends DataRequest {

	/**
	 * Both getters hand out this same list rather than a copy, so holders see later additions and
	 * must not treat it as a snapshot.
	 */
	protected ArrayList<LiveRoom> rooms = new ArrayList<LiveRoom>();

	public ArrayList<LiveRoom> getRoomList() {
		return rooms;
	}

	public List<LiveRoom> getRooms() {
		return rooms;
	}

	/**
	 * Stops the retries of a request in flight and drops the listener, so a late result is not
	 * reported.
	 */
	public void cancel() {
		aborted = true;
		// With listener cleared, a result that arrives after cancel has no one to report to.
		listener = null;
	}

	protected HttpResponse request(String url, int retryCount) {
		return requestWithRetry(url, retryCount);
	}

	/** URL-decodes a server field; a value that can't be decoded is kept as it is. */
	protected String decode(String text) {
		return StringUtils.decodeUrlTry(text);
	}

	/**
	 * Makes a server field safe for URLDecoder: null becomes "", and a '%' that does not start a
	 * two-digit hex escape is escaped itself, so decoding does not throw on it.
	 */
	public static String sanitize(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// A '%' is kept only when two hex digits follow it. For example, "%41" is kept as an
			// escape, while "50%" and "%4g" have their '%' rewritten, giving "50%25" and "%254g".
			if (c == '%' && !(i + 2 < text.length() && isHex(text.charAt(i + 1)) && isHex(text.charAt(i + 2)))) {
				sb.append("%25");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static boolean isHex(char c) {
		return Character.digit(c, 16) >= 0;
	}
}
