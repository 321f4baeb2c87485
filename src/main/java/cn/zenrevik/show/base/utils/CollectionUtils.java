/*
 * Null-safe emptiness checks for any Collection: null and a size below 1 both count as empty.
 */
package cn.zenrevik.show.base.utils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection collection) {
		if (collection == null) {
			return true;
		}
		return 1 > collection.size();
	}

    public static boolean isNotEmpty(Collection collection) {
		return !isEmpty(collection);
	}


}
