/*
 * Decodes local image files. When a target size is given, it reads the bounds first so the sample
 * size is chosen before any pixels load.
 */
package cn.zenrevik.jx.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 本地图片文件的尺寸读取与解码
 */
public final class KwImageLoader {

    private KwImageLoader() {
    }

    /**
     * Width and height of the image file, read without decoding it; {0, 0} when it cannot be read.
     */
    public static int[] getBitmapWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A failed bounds read leaves outWidth and outHeight at -1; clamping turns that into 0.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    public static Bitmap decodeBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the file scaled down by a power of two so that it is still at least width x height.
     */
    public static Bitmap decodeBitmapFromFile(String path, int width, int height) {
        int[] wh = getBitmapWH(path);
        int sample = 1;
        // A zero or negative target skips sampling, and so does an unreadable file, whose {0, 0}
        // size never enters the loop.
        if (width > 0 && height > 0) {
            // Example: a 4000x3000 image for a 1000x700 target doubles the sample while both
            // halved sizes still fit: 2000x1500 and 1000x750 pass, 500x375 fails, so sample is 4.
            while (wh[0] / (sample * 2) >= width && wh[1] / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
