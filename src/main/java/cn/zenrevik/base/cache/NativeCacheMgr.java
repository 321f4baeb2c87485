/*
 * Wraps a native cache library through JNI. The static block loads the library when the class
 * first initializes, and the constructor gets a handle rooted at a directory. Each instance method
 * then passes that handle, the relative path and the key hash codes to a static native method.
 * Arguments are checked here: an empty path or key, or a null or empty key array, returns a fixed
 * result without reaching native code. The cleanup methods pass their arguments through unchecked.
 */
package cn.zenrevik.base.cache;

import android.text.TextUtils;

import cn.zenrevik.base.natives.NativeLibLoadHelper;
import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.utils.KwDate;

public class NativeCacheMgr {
	private static final String LOG_TAG = "NativeCacheMgr";
	static {
		String libName = "kwcache";
		boolean isLoad = true;
		LogMgr.d(LOG_TAG, "begin load " + libName);

		try {
			System.loadLibrary(libName);
		} catch (Throwable t) {
			LogMgr.d(LOG_TAG, "first load kwconfig failed");
			isLoad = NativeLibLoadHelper.load(libName);
		}

		LogMgr.d(LOG_TAG, String.format("is load " + libName + ": %b", isLoad));
	}

	public NativeCacheMgr(String path) {
		// The handle from nativeInitCache is kept in cacheHandle and reused by every later call.
		// path is passed on unchanged.
		cacheHandle = nativeInitCache(path);
	}

	public int cacheBytes(String relativePath, int categoryCode, int lifeDays,
			String offlineKey, byte[] data) {
		// TextUtils.isEmpty treats both null and "" as empty, so either case returns -1 with no
		// native call. Only offlineKey.hashCode() crosses over, so keys with equal hash codes,
		// such as "Aa" and "BB" (both 2112), address the same entry.
		if (TextUtils.isEmpty(relativePath) || TextUtils.isEmpty(offlineKey)) {
			return -1;
		}
		return nativeCache(cacheHandle, relativePath, offlineKey.hashCode(),
				data, categoryCode, lifeDays);
	}

	public int cacheBytesByKeys(String relativePath, int categoryCode,
			int lifeDays, String[] offlineKeys, byte[] data) {
		if (TextUtils.isEmpty(relativePath) || offlineKeys == null
				|| offlineKeys.length == 0) {
			return -1;
		}

		// A null element in offlineKeys is not caught by the check above and throws
		// NullPointerException inside toHashCodes.
		int[] offlineKeyInts = toHashCodes(offlineKeys);
		return nativeCacheByMultiKey(cacheHandle, relativePath, offlineKeyInts,
				data, categoryCode, lifeDays);
	}

	public int cacheFile(String relativePath, int categoryCode, int lifeDays,
			String offlineKey, String data) {
		if (TextUtils.isEmpty(relativePath) || TextUtils.isEmpty(offlineKey)) {
			return -1;
		}
		// The String data is handed to the native parameter named path, not stored as bytes.
		return nativeCacheFile(cacheHandle, relativePath, offlineKey.hashCode(),
				data, categoryCode, lifeDays);
	}

	public byte[] readBytes(String relativePath, String offlineKey) {
		if (TextUtils.isEmpty(relativePath) || TextUtils.isEmpty(offlineKey)) {
			return null;
		}

		return nativeReadBytes(cacheHandle, relativePath, offlineKey.hashCode());
	}

	public String getFile(String relativePath, String offlineKey) {
		if (TextUtils.isEmpty(relativePath) || TextUtils.isEmpty(offlineKey)) {
			return null;
		}

		return nativeGetFile(cacheHandle, relativePath, offlineKey.hashCode());
	}

	public String getFileByKeys(String relativePath, String[] offlineKeys) {
		if (TextUtils.isEmpty(relativePath) || offlineKeys == null || offlineKeys.length == 0) {
			return null;
		}

		int[] offlineKeyInts = toHashCodes(offlineKeys);
		return nativeGetFileByMultiKey(cacheHandle, relativePath, offlineKeyInts);
	}

	public String[] getAllFilesByKeys(String relativePath, String[] offlineKeys) {
		if (TextUtils.isEmpty(relativePath) || offlineKeys == null || offlineKeys.length == 0) {
			return null;
		}

		int[] offlineKeyInts = toHashCodes(offlineKeys);
		return nativeGetAllFileByMultiKey(cacheHandle, relativePath, offlineKeyInts);
	}

	public boolean isOutOfTime(String relativePath, String offlineKey) {
		// Invalid input is reported as out of time (true).
		if (TextUtils.isEmpty(relativePath) || TextUtils.isEmpty(offlineKey)) {
			return true;
		}
		return nativeIsOutOfTime(cacheHandle, relativePath, offlineKey.hashCode());
	}

	public boolean isOutOfTimeByKeys(String relativePath, String[] offlineKeys) {
		// For invalid input this multi-key form returns false, whereas isOutOfTime returns true
		// for its invalid input.
		if (TextUtils.isEmpty(relativePath) || offlineKeys == null || offlineKeys.length == 0) {
			return false;
		}

		int[] offlineKeyInts = toHashCodes(offlineKeys);
		return nativeIsOutOfTimeByMultiKey(cacheHandle, relativePath,
				offlineKeyInts);
	}

	public KwDate getExpireDate(String relativePath, String offlineKey) {
		if (TextUtils.isEmpty(relativePath) || TextUtils.isEmpty(offlineKey)) {
			// Invalid input yields KwDate(0L).
			return new KwDate(0L);
		}
		long expireDate = nativeGetExpireDate(cacheHandle, relativePath,
				offlineKey.hashCode());
		// The native value is multiplied by 1000 before wrapping, so 1500 becomes 1,500,000.
		return new KwDate(expireDate * 1000L);
	}

	public boolean isExist(String relativePath, String offlineKey) {
		if (TextUtils.isEmpty(relativePath) || TextUtils.isEmpty(offlineKey)) {
			return false;
		}
		return nativeIsExist(cacheHandle, relativePath, offlineKey.hashCode());
	}

	public void delete(String relativePath, String offlineKey) {
		if (TextUtils.isEmpty(relativePath) || TextUtils.isEmpty(offlineKey)) {
			return;
		}
		nativeDelete(cacheHandle, relativePath, offlineKey.hashCode());
	}

	public void deleteByKeys(String relativePath, String[] offlineKeys) {
		if (TextUtils.isEmpty(relativePath) || offlineKeys == null || offlineKeys.length == 0) {
			return;
		}

		int[] offlineKeyInts = toHashCodes(offlineKeys);
		nativeDeleteByMultiKey(cacheHandle, relativePath, offlineKeyInts);
	}

	public void cleanOutOfDate() {
		nativeCleanOutOfDate(cacheHandle);
	}

	/**
	 * No validation here: the handle and relativePath go straight to native code, even when
	 * relativePath is null or empty.
	 */
	public void cleanOutOfDateInCategory(String relativePath) {
		nativeCleanOutOfDateInCategory(cacheHandle, relativePath);
	}

	public void cleanCategory(String relativePath) {
		nativeCleanCategory(cacheHandle, relativePath);
	}

	public void cleanDelayDeleteFiles() {
		nativeCleanDelayDeletFiles(cacheHandle);
	}

	public void updateOldCache() {
		nativeUpdateOldCache(cacheHandle);
	}

	// Native side identifies entries by the keys' hash codes
	private static int[] toHashCodes(String[] strings) {
		// Keeps array order and duplicates, giving one int per element at the same index. Each
		// element's hashCode is called directly, so a null element throws NullPointerException.
		int[] ints = new int[strings.length];
		for (int i = 0; i < strings.length; i++) {
			ints[i] = strings[i].hashCode();
		}
		return ints;
	}

	private static final int ERROR_CODE = -1;
	private static final String LIBRARY_NAME = "kwcache";
	/**
	 * Opaque value from nativeInitCache, set once in the constructor and passed as the first
	 * argument of every native call.
	 */
	private long cacheHandle;

	private static native void nativeCleanCategory(long handle,
			String relativePath);

	/**
	 * JNI binds native methods by exact class and method name, so this spelling must match the
	 * symbol the library exports, like every other native name here.
	 */
	private static native void nativeCleanDelayDeletFiles(long handle);

	private static native void nativeCleanOutOfDate(long handle);

	private static native void nativeCleanOutOfDateInCategory(long handle,
			String relativePath);

	private static native int nativeCache(long handle, String relativePath,
			int hashCode, byte[] values, int categoryCode, int lifeDays);

	private static native int nativeCacheByMultiKey(long handle,
			String relativePath, int[] offlineKeyInts, byte[] values,
			int categoryCode, int lifeDays);

	private static native int nativeCacheFile(long handle, String relativePath,
			int hashCode, String path, int categoryCode, int lifeDays);

	private static native void nativeDelete(long handle, String relativePath,
			int hashCode);

	private static native void nativeDeleteByMultiKey(long handle,
			String relativePath, int[] offlineKeyInts);

	private static native String[] nativeGetAllFileByMultiKey(long handle,
			String relativePath, int[] offlineKeyInts);

	private static native long nativeGetExpireDate(long handle,
			String relativePath, int hashCode);

	private static native String nativeGetFile(long handle,
			String relativePath, int hashCode);

	private static native String nativeGetFileByMultiKey(long handle,
			String relativePath, int[] offlineKeyInts);

	private static native long nativeInitCache(String relativePath);

	private static native boolean nativeIsExist(long handle,
			String relativePath, int hashCode);

	private static native boolean nativeIsOutOfTime(long handle,
			String relativePath, int hashCode);

	private static native boolean nativeIsOutOfTimeByMultiKey(long handle,
			String relativePath, int[] offlineKeyInts);

	private static native byte[] nativeReadBytes(long handle,
			String relativePath, int hashCode);

	private static native void nativeUpdateOldCache(long handle);
}
