/*
 * Wraps a native media-file handle from the kwbase library. open stores the handle returned by
 * nativeOpen in mNativeContext. The getters and setters read and change tags through that handle,
 * save writes the changes, and close releases it and zeroes the field. Every method forwards the
 * current handle as is, so calls belong between a successful open and close.
 */
package cn.zenrevik.base.natives;

import cn.zenrevik.jx.base.log.LogMgr;

public class MediaFormat {
    private static final String logtag = "MediaFormat";
    private static final String libname = "kwbase";

    /**
     * Zero means no handle is open; open replaces the value unconditionally.
     */
    private long mNativeContext;

    private static boolean isLoad;

	static {
        LogMgr.d("MediaFormat", "begin load MediaFormat");
        isLoad = NativeLibLoadHelper.simpleLoad(libname);
        LogMgr.d("MediaFormat", String.format("is load MediaFormat: %b", isLoad));
    }

    /**
     * Lets callers check the static load result before creating instances, since the native
     * methods are unusable when kwbase failed to load.
     */
    public static boolean isLoad() {
        return isLoad;
    }

    public boolean open(String uri) {
        mNativeContext = nativeOpen(uri);
        // A zero handle from nativeOpen is reported as false.
        return mNativeContext != 0L;
    }

    public boolean save() {
        return nativeSave(mNativeContext);
    }

    public void close() {
        // Zeroing the field after release makes a second close a no-op rather than a second
        // nativeClose on the same handle.
        long ctx = mNativeContext;
        if (ctx != 0L) {
            nativeClose(ctx);
            mNativeContext = 0L;
        }
    }

    public String title() {
        return nativeTitle(mNativeContext);
    }

    public String artist() {
        return nativeArtist(mNativeContext);
    }

    public String album() {
        return nativeAlbum(mNativeContext);
    }

    public int length() {
        return nativeLength(mNativeContext);
    }

    public int bitrate() {
        return nativeBitrate(mNativeContext);
    }

    public void setTitle(String title) {
        nativeSetTitle(mNativeContext, title);
    }

    public void setArtist(String artist) {
        nativeSetArtist(mNativeContext, artist);
    }

    public void setAlbum(String album) {
        nativeSetAlbum(mNativeContext, album);
    }

    private static native void nativeClose(long mediaFormatCtx);

    private static native boolean nativeSave(long mediaFormatCtx);

    private static native String nativeTitle(long mediaFormatCtx);

    private static native String nativeArtist(long mediaFormatCtx);

    private static native String nativeAlbum(long mediaFormatCtx);

    private static native int nativeLength(long mediaFormatCtx);

    private static native int nativeBitrate(long mediaFormatCtx);

    private static native long nativeOpen(String filepath);

    private static native void nativeSetTitle(long mediaFormatCtx, String title);

    private static native void nativeSetArtist(long mediaFormatCtx,
            String artist);

    private static native void nativeSetAlbum(long mediaFormatCtx, String album);
}
