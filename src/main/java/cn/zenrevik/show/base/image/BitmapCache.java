/*
 * Decodes image files into bitmaps, optionally at reduced resolution, writes or Base64-encodes
 * bitmaps as JPEG, and holds a process-wide LRU of bitmaps weighed in bytes behind a lazily
 * created singleton. decodeFromPath is the decoding entry point: it checks that the file exists,
 * and decodeFileOrThrow asks buildDecodeOptions for options. In thumbnail mode those options come
 * from a bounds-only pass whose size feeds calculateSampleSize and computeSampleSize. Any decode
 * failure ends as a null bitmap rather than an exception. The static cacheSize is read only when
 * the singleton is constructed, so setCacheSize must run before the first getInstance to affect
 * the LRU.
 */
package cn.zenrevik.show.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.collection.LruCache;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCache {
    /**
     * Limit in bytes, because sizeOf measures bitmaps in bytes: 4 * 1024 * 1024 = 4194304, exactly
     * one 1024x1024 ARGB_8888 bitmap at 4 bytes per pixel.
     */
    private static int cacheSize = 1024 * 1024 * 4; // 缓存大小
    private BitmapLruCache<String> cache = new BitmapLruCache<String>(cacheSize);
    private static BitmapCache instance;

    public static void setCacheSize(int size) {
        // The limit only ever grows; a smaller size is ignored. The instance is created after the
        // size is updated, which is what lets the larger size reach a new LRU.
        if (size > cacheSize) {
            cacheSize = size;
        }
        if (instance == null) {
            instance = new BitmapCache();
        }
        LogMgr.i("图片缓存", "size：" + cacheSize);
    }

    private BitmapCache() {
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public void clearCache() {
        // After this the field is null, so the instance no longer holds an LRU, and the guard
        // makes a second call a no-op.
        if (cache != null) {
            cache.evictAll();
            cache = null;
        }
    }

    /**
     * Weighs each entry by its bitmap's byte count, so the maxSize passed in is a byte budget
     * rather than an entry count.
     */
    private class BitmapLruCache<K> extends LruCache<K, Bitmap> {
        public BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        private static final long BYTES_PER_PIXEL = 4;

        @Override
        protected int sizeOf(K key, Bitmap value) {
            return getBitmapSize(key, value);
        }

        /**
         * Measures the size of the specified bitmap in bytes.
         *
         * @param key   - The key to identify the bitmap
         * @param value - The bitmap to measure
         * @return The size of the bitmap
         */
        protected int getBitmapSize(K key, Bitmap value) {
            // getByteCount exists from API 12. Older releases compute the same figure as bytes per
            // row times rows, e.g. 400 px wide ARGB_8888 gives 1600 row bytes, times 300 rows =
            // 480000.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                return value.getByteCount();
            }
            return value.getRowBytes() * value.getHeight();
        }
    }

    /**
     * 根据图片的路径解析图片，可以处理图片过大的情况
     *
     * @param thumbnail true:缩略图模式 false:普通模式
     */
    public static Bitmap decodeFromPath(String path, boolean thumbnail) {
        Bitmap bmp = null;
        // Every throwable is swallowed, including the IOException decodeFileOrThrow raises when
        // decoding yields nothing, so callers see only a bitmap or null. A missing file also gives
        // null.
        try {
            File srcFile = new File(path);
            if (srcFile.exists()) {
                try {
                    bmp = decodeFileOrThrow(srcFile, thumbnail);
                } catch (OutOfMemoryError e) {
                    // A second attempt after an out-of-memory error, using the same options.
                    bmp = decodeFileOrThrow(srcFile, thumbnail);
                }
            }
        } catch (Throwable e) {
        }
        return bmp;
    }

    /**
     * Returns the decoded bitmap. Throws IOException when BitmapFactory returns null without
     * running out of memory, and returns null when it does run out of memory.
     */
    private static Bitmap decodeFileOrThrow(File src, boolean thumbnail) throws IOException {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = null;
        //out of memory错误处理一下
        try {
            String path = src.getAbsolutePath();
            opts = buildDecodeOptions(path, thumbnail);
            bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap != null) {
                return bitmap;
            }
            throw new IOException("Image could not be decoded");
        } catch (OutOfMemoryError er) {
            //out of memory错误处理一下
            bitmap = null;
        }
        return bitmap;
    }

    private static BitmapFactory.Options buildDecodeOptions(String path, boolean useThumb) {
        // Non-thumbnail mode leaves inSampleSize at its default and decodes at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (useThumb) {
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, and
            // computeSampleSize needs those values. The flag must be reset afterwards, or the real
            // decode would return no bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            //缩略图模式，根据采样率，判断是否使用默认采样率，为2
            options.inSampleSize = calculateSampleSize(options, -1, 1024 * 16);
            if (options.inSampleSize > 2) {
                options.inSampleSize = 2;
            }
            options.inJustDecodeBounds = false;
        }
        options.inInputShareable = true;
        options.inPurgeable = true;
        return options;
    }

    // 计算采样率
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int initialSize = computeSampleSize(options, reqWidth, reqHeight);

        int roundedSize;
        // Rounds the raw estimate up to a power of two while it is at most 8 (3 -> 4, 5 -> 8), and
        // above that up to a multiple of 8 (9 -> 16, 17 -> 24).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * When reqHeight is not -1 it is a maximum pixel count giving the lower bound
     * ceil(sqrt(w*h/reqHeight)). When reqWidth is not -1 it caps the sample at the smaller of
     * w/reqWidth and h/reqWidth. A lower bound above the cap wins, and with both at -1 the result
     * is 1.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int w = options.outWidth;
        int h = options.outHeight;

        int lowerBound, higherBound;
        if (reqHeight == -1) {
            lowerBound = 1;
        } else {
            lowerBound = (int) Math.ceil(Math.sqrt((double) w * h / reqHeight));
        }
        if (reqWidth == -1) {
            higherBound = 128;
        } else {
            higherBound = (int) Math.min(Math.floor((double) w / reqWidth), Math.floor((double) h / reqWidth));
        }

        if (higherBound < lowerBound) {
            return lowerBound;
        }

        if ((reqHeight == -1) && (reqWidth == -1)) {
            return 1;
        } else if (reqWidth == -1) {
            return lowerBound;
        } else {
            return higherBound;
        }
    }

    public static String saveBitmapToFile(Bitmap bitmap) {
        // The file name is the current millisecond time, so two saves in the same millisecond
        // target the same file. The method returns the absolute path, or null when opening or
        // writing the stream throws IOException.
        String fname = String.valueOf(System.currentTimeMillis()) + ".jpg";
        File f = new File(KwDirs.getDir(KwDirs.TEMP), fname);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e1) {
            e1.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return f.getAbsolutePath();
    }

    /**
     * The bitmap as JPEG (quality 100, as saveBitmapToFile writes it), Base64-encoded for an
     * upload body; null for a null bitmap.
     */
    public static String encodeToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return cn.zenrevik.show.base.utils.crypto.Base64Codec.encode(out.toByteArray());
    }
}
