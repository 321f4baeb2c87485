package cn.zenrevik.jx.base.utils;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.HashMap;

public class KwResourceUtils {
	
	private static KwResourceUtils instance;
	/**
	 * Static cache keyed only by field name, so the same name looked up on different classes
	 * shares one entry.
	 */
	private static HashMap<String, Integer> para = new HashMap<String, Integer>();
	
	public static KwResourceUtils getInstance() {
		if (instance == null) {
			instance = new KwResourceUtils();
		}
		return instance;
	}
	
	// Looks up a resource id by field name on the given R class, caching the result.
	public int getImageResId(String pName, Context context, Class<?> clz) {
		Field field;
		try {
			Integer integer = para.get(pName);
			if (integer == null) {
				field = clz.getDeclaredField(pName);
				// Static R fields ignore the receiver passed to getInt. Failed lookups are not
				// cached and are retried on each call.
				integer = field.getInt(field);
				para.put(pName, integer);
			}
			return integer;
		} catch (Exception e) {
		}
		// Any reflection failure, including a null clz, yields -1.
		return -1;
	}

}
