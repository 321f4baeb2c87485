/*
 * Accumulates an event as one text line of key=value pairs joined by '|'. Each value is
 * percent-encoded by Uri.encode, so a '|' or '=' inside a value cannot break the format, while
 * keys are written as given. The typed appends turn numbers into strings first, and appendAll
 * splices in another builder's already encoded text.
 */
package cn.zenrevik.show.base.stat;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 事件内容生成器。
 */
public class EventBuilder {
	
	/**
	 * Initial buffer size in characters; the StringBuilder still grows past it.
	 */
	protected static final int DEFAULT_CAPACITY = 100;
	
	private StringBuilder buffer;

	public EventBuilder() {
		this(DEFAULT_CAPACITY);
	}
	
	public EventBuilder(int capacity) {
		buffer = new StringBuilder(capacity);
	}
	
	/**
	 * 添加一个字符串。
	 */
	public EventBuilder appendString(String key, CharSequence value) {
		// A separator goes only between pairs, so the first pair has no leading '|'.
		if(buffer.length() > 0) {
			buffer.append('|');
		}
		
		String encodedValue;
		// A null or empty value still writes the key, giving "key=".
		if(!TextUtils.isEmpty(value)) {
			encodedValue = Uri.encode(value.toString());
		} else {
			encodedValue = "";
		}
		// Example: appendString("act", "click") then appendString("eventid", "a b") leaves
		// act=click|eventid=a%20b in the buffer.
		buffer.append(key).append('=').append(encodedValue);
		
		return this;
	}
	
	/**
	 * 添加一个int值。
	 */
	public EventBuilder appendInt(String key, int value) {
		String stringValue = String.valueOf(value);
		return appendString(key, stringValue);
	}
	
	/**
	 * 添加一个long值。
	 */
	public EventBuilder appendLong(String key, long value) {
		String stringValue = String.valueOf(value);
		return appendString(key, stringValue);
	}

	/**
	 * 添加一个float值。
	 */
	public EventBuilder appendFloat(String key, float value) {
		String stringValue = String.valueOf(value);
		return appendString(key, stringValue);
	}
	
	/**
	 * 添加一个double值。
	 */
	public EventBuilder appendDouble(String key, double value) {
		String stringValue = String.valueOf(value);
		return appendString(key, stringValue);
	}
	
	/**
	 * 把另一个EventBuilder的内容合并到本EventBuilder中。
	 */
	public EventBuilder appendAll(EventBuilder builder) {
		// Skipping an empty builder avoids a '|' with nothing after it; the other text is appended
		// as is and is not encoded again.
		if(builder.length() <= 0) {
			return this;
		}
		
		if(buffer.length() > 0) {
			buffer.append('|');
		}
		buffer.append(builder.toString());
		
		return this;
	}
	
	/**
	 * 返回事件内容的字符数。
	 */
	public int length() {
		return buffer.length();
	}
	
	public String toString(){
		return buffer.toString();
	}

	public EventBuilder put(String key, String value) {
		return appendString(key, value);
	}

	public EventBuilder put(String key, int value) {
		return appendInt(key, value);
	}
}
