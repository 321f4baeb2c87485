/*
 * Decodes images into smaller Bitmaps, and also writes, rotates and measures them. Each decode
 * helper uses the same two passes. A bounds-only decode fills outWidth/outHeight, a sample size is
 * chosen from those values and the requested size, and a second decode with inJustDecodeBounds
 * cleared builds the reduced bitmap. Below Android 3.0 the helpers also choose a lower-memory
 * pixel config. The save helpers compress to JPEG at quality 100, readExifRotation and
 * rotateBitmap let callers turn a camera photo upright, and getBitmapSize gives the byte count
 * ImageCache uses to weigh its entries.
 */
package cn.zenrevik.show.base.image;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwFileUtils;
import cn.zenrevik.show.base.perf.PerformanceManager;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.ServerClock;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片帮助类
 *
 */
public class BitmapUtils {

    /**
     * 从已压缩的图片资源中取得<code>Bitmap</code>,可以大大减少内存开销<br>
     * 不支持9.png(Android系统特有图片格式)
     *
     * @param res
     * @param resId
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // 第一步：获取bitmap的尺寸，inJustDecodeBounds为true
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 告知解码器仅仅返回求得的bitmap的边界、宽高的尺寸，不用在乎它的大小。这可以避免内存分配
        options.inJustDecodeBounds = true;
        // 3.0以下设置解码模式
        if (!ImageUtils.supportsHoneycomb()) {
            // Set before the bounds pass so the same options carry the config into the real
            // decode. This resource path keeps ARGB_8888, while the file decoders fall back to
            // ARGB_4444 or RGB_565.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        // With inJustDecodeBounds true this returns null and only fills
        // options.outWidth/outHeight, so its result is ignored.
        BitmapFactory.decodeResource(res, resId, options);

        // 第二步： 计算inSampleSize大小.
        final int cacheSampleSize = PerformanceManager.computeCacheSampleSize(options, reqWidth, reqHeight);
        // The sample size divides each side: a value of 2 decodes a 2000x1000 resource at about
        // 1000x500, a quarter of the pixels.
        options.inSampleSize = cacheSampleSize;

        // 第三步：解析bitmap到内存.
        options.inJustDecodeBounds = false;
        // inJustDecodeBounds must be cleared first, or this pass would also return null. The
        // result is null when the resource cannot be decoded.
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * 从已压缩的图片文件中取得<code>Bitmap</code>,可以大大减少内存开销
     *
     * @param filePath
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledFile(final String filePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        if (!ImageUtils.supportsHoneycomb()) {
            // 3.0以下减少内存
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        }
        // Both passes run in the delegate. The options built here carry only the pre-3.0 config.
        return decodeSampledFileWithOptions(filePath, reqWidth, reqHeight, options);
    }

    /**
     * 对大图进行缩略图显示
     * 
     * @param filePath
     * @param reqWidth
     * @param reqHeight
     * @param options
     * @return
     */
    public static Bitmap decodeSampledFileWithOptions(final String filePath, int reqWidth, int reqHeight,
            BitmapFactory.Options options) {
        // 第一步：获取bitmap的尺寸，inJustDecodeBounds为true
        options.inJustDecodeBounds = true;
        // Bounds pass: returns null and only fills outWidth/outHeight. The caller's options object
        // is changed in place and ends with inJustDecodeBounds false and inSampleSize set, so a
        // reused instance brings those values into its next use.
        BitmapFactory.decodeFile(filePath, options);

        // 第二步：计算inSampleSize大小
        final int cacheSampleSize = PerformanceManager.computeBufferSampleSize(options, reqWidth, reqHeight);
        options.inSampleSize = cacheSampleSize;

        // 第三步：解析bitmap到内存.
        options.inJustDecodeBounds = false;
        // Returns null when the path is missing or the file is not a decodable image.
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 从已压缩的FileDescriptor文件获取<code>Bitmap</code>,可以大大减少内存开销
     *
     * @param fileDescriptor
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledFileDescriptor(final FileDescriptor fileDescriptor, int reqWidth, int reqHeight) {
        // 第一步：获取bitmap的尺寸，inJustDecodeBounds为true
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (!ImageUtils.supportsHoneycomb()) {
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        }
        // The same descriptor is decoded twice. This works because decodeFileDescriptor leaves the
        // descriptor's position unchanged, so the second pass reads from the same point.
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

        // 第二步：计算inSampleSize大小
        final int cacheSampleSize = PerformanceManager.computeBufferSampleSize(options, reqWidth, reqHeight);
        options.inSampleSize = cacheSampleSize;

        // 第三步：加载bitmap到内存
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }

    /**
     * 加载联系人头像
     *
     * @param photoUri
     * @param resolver
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeContactPhoto(Uri photoUri, ContentResolver resolver, int reqWidth, int reqHeight) {

        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, photoUri);
        if (input == null) {
            return null;
        }

        // 第一步：获取bitmap的尺寸，inJustDecodeBounds为true
        final BitmapFactory.Options options = new BitmapFactory.Options();
        if (!ImageUtils.supportsHoneycomb()) {
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        }
        options.inJustDecodeBounds = true;
        // A contact without a photo has already returned null above, so the stream here is
        // never null.
        BitmapFactory.decodeStream(input, null, options);
        // The first stream is closed right after the bounds pass. A close failure is only printed
        // and decoding continues.
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 第二步： 计算inSampleSize大小
        final int cacheSampleSize = PerformanceManager.computeBufferSampleSize(options, reqWidth, reqHeight);
        options.inSampleSize = cacheSampleSize;

        // 第三步：parse bitmap to memory.
        options.inJustDecodeBounds = false;
        // A fresh stream is opened because the bounds pass has consumed the first one, and an
        // InputStream cannot in general be rewound.
        input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, photoUri);
        // The result is null if the photo data cannot be decoded.
        final Bitmap bmp = BitmapFactory.decodeStream(input, null, options);
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * 获取BitmapDrawable的Bitmap大小(Bytes)
     *
     * @param value
     * @return
     */
    public static int getBitmapSize(BitmapDrawable value) {
        // A drawable without a bitmap counts as 0 bytes, which ImageCache raises to a weight of 1.
        Bitmap bitmap = value.getBitmap();
        if (bitmap == null)
            return 0;
        // 4.4以上版本
        if (ImageUtils.supportsKitKat()) {
            // On 4.4+ this is the size of the whole allocation, which can exceed getByteCount when
            // memory from a larger bitmap was reused.
            return bitmap.getAllocationByteCount();
        }
        // 3.1以上版本
        if (ImageUtils.supportsHoneycombMr1()) {
            return bitmap.getByteCount();
        }
        // On older versions the size is bytes per row times rows; for example a 100x100 ARGB_8888
        // bitmap gives 400 * 100 = 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * 根据文件读取它的<code>Bitmap</code>数据
     *
     * @param file
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledFromFile(File file, int reqWidth, int reqHeight) {
        // Stays null when file is null or missing, or when any Throwable, including
        // OutOfMemoryError, is thrown while decoding.
        Bitmap resBitmap = null;
        if (file != null && file.exists()) {
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                if (!ImageUtils.supportsHoneycomb()) {
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                }
                options.inJustDecodeBounds = true;
                // The bounds pass returns null, and the real decode below replaces this value.
                resBitmap = BitmapFactory.decodeFile(file.getPath(), options);

                // Uses PerformanceManager.computeSampleSize, not the cache or buffer variants used
                // by the other decoders.
                options.inSampleSize = PerformanceManager.computeSampleSize(options, reqWidth, reqHeight);
                options.inJustDecodeBounds = false;
                resBitmap = BitmapFactory.decodeFile(file.getPath(), options);
            } catch (Throwable e) {
                // 可能会发生OOM,在这里捕获异常
                e.printStackTrace();
            }
        }
        return resBitmap;
    }

    /**
     * 保存图片bitmap为jpg格式
     *
     * @param bitmap
     *            要保存的bitmap
     * @param strPath
     *            保存的路径
     * @return 保存的文件路径
     */
    public static String saveJpeg(Bitmap bitmap, String strPath) {
        ErrorReporter.reportIfNull(bitmap);
        if (TextUtils.isEmpty(strPath)) {
            long time = System.currentTimeMillis();
            // An empty path falls back to a time-stamped jpg name inside the KwDirs.TEMP directory.
            strPath = KwDirs.getDir(KwDirs.TEMP) + ServerClock.formatDateTimeOf(time) + ".jpg";
        }
        FileOutputStream dataOutput = null;
        try {
            dataOutput = new FileOutputStream(strPath);
            // Quality 100 is the highest JPEG setting. flush, close and the return happen only
            // when no exception is thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, dataOutput);
            dataOutput.flush();
            dataOutput.close();
            // Returns the path actually written, which is the generated temp name when strPath was
            // empty.
            return strPath;
        } catch (FileNotFoundException e) {
            // 可能没有创建dir导致FileNotFoundException
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null means the file could not be opened or written; the exception is only printed.
        return null;
    }

    /**
     * 保存图片bitmap为jpg格式
     *
     * @param bitmap
     *            要保存的bitmap
     * @param strPath
     *            保存的路径
     * @param degree
     *            旋转的角度
     * @return 保存的文件路径
     */
    public static String saveJpegRotated(Bitmap bitmap, String strPath, int degree) {
        ErrorReporter.reportIfNull(bitmap);
        if (TextUtils.isEmpty(strPath)) {
            long time = System.currentTimeMillis();
            strPath = KwDirs.getDir(KwDirs.TEMP) + ServerClock.formatDateTimeOf(time) + ".jpg";
        }
        FileOutputStream dataOutput = null;
        try {
            // Only positive angles rotate; 0 and negative values save the bitmap unchanged.
            if (degree > 0) {
                Matrix m = new Matrix();
                m.postRotate(degree);
                // The rotation matrix swaps width and height for 90 and 270 degrees, so a 400x300
                // bitmap becomes 300x400. The filter flag smooths the resampling.
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        m, true);

                LogMgr.d("PicFlow", bitmap.getWidth() + "," + bitmap.getHeight()
                        + "saveBmpToJpg.degree:" + degree + "===" + rotated.getWidth()
                        + "," + rotated.getHeight());
                // Only the local reference changes: the caller's bitmap stays as it was, and the
                // rotated copy is what gets compressed.
                bitmap = rotated;
            }
            dataOutput = new FileOutputStream(strPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, dataOutput);
            dataOutput.flush();
            dataOutput.close();
            return strPath;
        } catch (FileNotFoundException e) {
            // 可能没有创建dir导致FileNotFoundException
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 获取指定文件的<code>Bitmap</code>，使其看起来比较清晰且占用空间较少
     *
     * @param imagePath
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap loadScaledBitmap(String imagePath, int reqWidth, int reqHeight) {
        if (!KwFileUtils.isExist(imagePath)) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        if (!ImageUtils.supportsHoneycomb()) {
            // 3.0以下采用RGB565（不透明）减小占用内存
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        options.inJustDecodeBounds = true;
        // Bounds-only pass, so resBitmap is null here. The log below reports the source
        // dimensions.
        Bitmap resBitmap = BitmapFactory.decodeFile(imagePath, options);
        LogMgr.d("PicFlow", "\u6e90\u6587\u4ef6\u5bbd\uff1a" + options.outWidth + ",\u9ad8\uff1a" + options.outHeight);
        int maxReqSize;
        // maxReqSize is the larger requested side and scaledSize is the longer source side, so the
        // comparison does not depend on orientation.
        if (reqWidth > reqHeight) {
            maxReqSize = reqWidth;
        } else {
            maxReqSize = reqHeight;
        }
        int scaledSize = (options.outWidth > options.outHeight) ? options.outWidth
                : options.outHeight;

        if (scaledSize > maxReqSize) {
            // Integer ratio of the long sides: a 4000x3000 file with a 1080x1920 request gives
            // 4000 / 1920 = 2. BitmapFactory rounds sample sizes down to a power of two, so a
            // ratio of 3 acts like 2.
            options.inSampleSize = scaledSize / maxReqSize;
            LogMgr.d("PicFlow", "\u8f93\u51fa\u6587\u4ef6\u5bbd\uff1a" + reqWidth + ",\u9ad8\uff1a" + reqHeight + ",sampleSize\uff1a"
                    + options.inSampleSize);
            options.inJustDecodeBounds = false;
            resBitmap = BitmapFactory.decodeFile(imagePath, options);
        } else {
            // A source whose long side fits within the requested long side is decoded at full
            // size.
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            LogMgr.d("PicFlow", "\u8f93\u51fa\u6587\u4ef6\u5bbd\uff1a" + options.outWidth + ",\u9ad8\uff1a" + options.outHeight + ",sampleSize\uff1a"
                    + options.inSampleSize);
            resBitmap = BitmapFactory.decodeFile(imagePath, options);
        }
        return resBitmap;
    }

    /**
     * 判断图片是否需要scale
     *
     * @param currentPath
     *            图片路径
     * @param reqWidth
     *            目标宽度
     * @param reqHeight
     *            目标高度
     * @return
     */
    public static boolean needsDownscale(String currentPath, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(currentPath, options);

        // After this branch reqWidth holds the larger of the two requested sides.
        if (reqWidth > reqHeight) {
            reqWidth = reqWidth;
        } else {
            reqWidth = reqHeight;
        }
        int scaledSize = (options.outWidth > options.outHeight) ? options.outWidth
                : options.outHeight;

        final int scaledSideMax = scaledSize;
        // True only when the source's long side is more than twice that value: 4000 > 2 * 1920 =
        // 3840 gives true, while 3000 gives false.
        if (scaledSideMax > reqWidth * 2) {
            return true;
        }
        return false;
    }

    /**
     * 读取图片的旋转的角度
     *
     * @param path
     *            图片绝对路径
     * @return 图片的旋转角度
     */
    public static int readExifRotation(final String path) {
        // A null or empty path means no rotation.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        int degree = 0;
        try {
            // An IOException while reading the file also leaves degree at 0.
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped. Normal, undefined and the flipped or
            // transposed orientations all give 0, so mirroring is ignored.
            switch (ori) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                degree = 0;
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片
     *
     * @param src
     *            输入图片
     * @param degree
     *            顺时针旋转的角度
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap src, int degree) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        Matrix m = new Matrix();
        m.postRotate(degree);
        // Returns a filtered, rotated bitmap of the whole source; src itself is not recycled here.
        return Bitmap.createBitmap(src, 0, 0, width, height, m, true);
    }

}
