/*
 * Builds a native pinyin lookup table from an asset file, then answers per-character pinyin
 * queries. initWithAsset memory-maps the asset read-only and creates an empty native data object.
 * It feeds that object the whole mapped buffer and turns it into the handle stored in nativeptr.
 * toHanyuPinyinStringArray and release pass that handle to the kwbase library. initWithAsset has
 * to succeed before the other two methods are used, and release comes last.
 */
package cn.zenrevik.base.natives;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.utils.KwDate;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class NativePinyin {
    private static final String logtag = "nativepinyin";
    private static final String libname = "kwbase";

    /**
     * When false, initWithAsset returns false before any native call.
     */
    private static boolean isLoad;
    static {
        isLoad = NativeLibLoadHelper.simpleLoad(libname);
        if (!isLoad) {
            LogMgr.e(logtag, "kwpinyin load failed");
        }
    }

    private static native long nativeNewPinyinData();

    private static native int nativePinyinDataInitUpdate(long ptr, ByteBuffer bf, int length);

    private static native long nativeInitWithData(long ptr);

    private static native void nativeRelease(long nativeptr);

    private static native String[] nativeToHanyuPinyinStringArray(long nativeptr, char ch,
            int type);

    /**
     * Handle from nativeInitWithData; zero means no initialized table, which initWithAsset reports
     * as failure.
     */
    long nativeptr;

    public boolean initWithAsset(Context ctx, String filepath) {
        if (!isLoad) {
            return false;
        }
        LogMgr.d(logtag, "initWithAsset");

        KwDate startDate = new KwDate();

        FileChannel channel = null;
        FileInputStream fin = null;
        AssetManager asset = ctx.getAssets();
        AssetFileDescriptor descriptor = null;
        try {
            // openFd needs a byte range of the package file, so it works only for assets stored
            // uncompressed. For a compressed asset it throws, and the catch below logs the
            // exception.
            descriptor = asset.openFd(filepath);
            fin = descriptor.createInputStream();
            channel = fin.getChannel();
            // The map starts at getStartOffset within the package file and spans getLength, so the
            // native side sees exactly the asset's bytes.
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY,
                    descriptor.getStartOffset(), descriptor.getLength());

            long nativedata = nativeNewPinyinData();
            // A non-zero return means bytes the native side left over; it is logged but does not
            // stop initialization.
            int remainbytes = nativePinyinDataInitUpdate(nativedata, buffer,
                    (int) descriptor.getLength());
            if (remainbytes != 0) {
                LogMgr.e(logtag, "pinyin data init end remain bytes: " + remainbytes);
            }

            nativeptr = nativeInitWithData(nativedata);
        } catch (Exception e) {
            LogMgr.e(logtag, e);

        } finally {
            // Closing the channel, stream and descriptor does not invalidate the mapping; a mapped
            // buffer stays valid independently of the channel that created it.
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    LogMgr.e(logtag, e);
                }
            }
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    LogMgr.e(logtag, e);
                }
            }
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    LogMgr.e(logtag, e);
                }
            }
        }

        KwDate endDate = new KwDate();
        LogMgr.d(logtag, String.format("end initWithAsset, elapsed: %d",
                endDate.getTime() - startDate.getTime()));
        // An exception anywhere leaves nativeptr unchanged, so a failed first call returns false.
        return (nativeptr != 0);
    }

    public void release() {
        nativeRelease(nativeptr);
    }

    public String[] toHanyuPinyinStringArray(char ch, int caseType) {
        return nativeToHanyuPinyinStringArray(nativeptr, ch, caseType);
    }
}
