/*
 * Holds one process-wide string list; getPending returns that same mutable list, not a copy.
 */
package cn.zenrevik.show.base.stat;

import java.util.ArrayList;
import java.util.List;

public class PendingEvents {
	
	private static final List<String> pending = new ArrayList<String>();
	
	public static List<String> getPending(){
		return pending;
	}
}
