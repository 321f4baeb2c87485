/*
 * Parses "key=value" pairs into a string map, either from a list of such strings or from one
 * string split on CRLF or on a given separator character. Later duplicates overwrite earlier ones,
 * and pieces without an '=' are ignored.
 */
package cn.zenrevik.show.mod.response2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ParamMap {

	public ParamMap(List<String> args) {
		Iterator<String> iterator  = args.iterator();
		while(iterator.hasNext()){
			String param = iterator.next();
			// Splits at the first '=', so "a=b=c" maps a to "b=c"; here an empty key ("=x") is
			// accepted.
			int mark = param.indexOf('=', 0);
			if(-1 != mark){
				String key = param.substring(0, mark);
				String value = param.substring(mark +1);
				params.put(key, value);
			}
		}
	}
	
	public ParamMap(String content) {
		int start = 0, end = 0;
		while(true) {
			// Trace of "a=1\r\nb=2": the first segment ends at 3 giving a=1, start moves to 5; no
			// CRLF remains, so end is 9 giving b=2; start 11 then exceeds end and the loop stops.
			end = content.indexOf("\r\n", start);
			if(-1 == end) {
				end = content.length();
				if(start >= end)
					break;
			}
			
			// The search may find an '=' beyond this segment; the mark < end test then skips the
			// segment, and mark > start rejects empty keys.
			int mark = content.indexOf('=', start);
			if(mark > start && mark < end ) {
				String key = content.substring(start, mark);
				String value = content.substring(mark + 1, end);
				params.put(key, value);
			}
			start  = end + 2;
		}
	}
	
	public ParamMap(String content, char pattern) {
		int start = 0, end = 0;
		while(true) {
			end = content.indexOf(pattern, start);
			if(-1 == end) {
				end = content.length();
				if(start >= end)
					break;
			}
			
			int mark = content.indexOf('=', start);
			if(mark > start && mark < end ) {
				String key = content.substring(start, mark);
				String value = content.substring(mark + 1, end);
				params.put(key, value);
			}
			start  = end + 1;
		}
	}
	
	public String get(String key){
		return params.get(key);
	}
	
	/**
	 * Values are never null, since each is a substring, so this is a key-presence check.
	 */
	boolean contains(String key) {
		return null != params.get(key);
	}
	
	/**
	 * Field initializers run before constructor bodies, so the map exists when the constructors
	 * fill it, despite being declared below them.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	
	void skipRange(String s, int a, int b) {
		
	}
}
