package cn.zenrevik.show.base.stat;

import android.text.TextUtils;

import cn.zenrevik.show.base.utils.ErrorReporter;

/**
 * 事件对象。封装一个事件。
 */
public class Event extends EventBuilder {
	
	/**
	 * 构造一个事件。
	 * @param act 事件(actid)
	 */
	public Event(String act) {
		// DEFAULT_CAPACITY is 100 characters, only an initial size; the buffer grows as needed.
		this(act, DEFAULT_CAPACITY);
	}
	
	/**
	 * 构造一个事件。
	 * @param act 事件(actid)
	 * @param capacity 初始的容量(字符数)
	 */
	public Event(String act, int capacity) {
		super(capacity);
		
		// act is always the first field; an empty act is still appended as "act=" before the check
		// reports it.
		appendString("act", act);
		if(TextUtils.isEmpty(act)) {
			ErrorReporter.check(false);
		}
	}
}
