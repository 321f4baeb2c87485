/*
 * Static helpers for the image loader: API-level checks, the memory-cache key and target size for
 * a view, a standalone asynchronous load with a callback, and a crop of a bitmap. buildCacheKey
 * uses the same target-size methods as ImageLoadTask, so a key encodes the width and height the
 * task computes for its decode. loadDrawableAsync follows ImageLoadTask's cache-then-download
 * path, but without a view, cancellation, network check or retry.
 */
package cn.zenrevik.show.base.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.base.utils.DeviceInfo;

import java.io.File;

public class ImageUtils {

    /**
     * Crop modes for cropBitmap. CROP_TOP places the window a third of the way down; any other
     * value centers it.
     */
    public static final int CROP_TOP = 1;
    public static final int CROP_CENTER = 2;

    public static boolean supportsFroyo() {
        // Can use static final constants like FROYO, declared in later versions
        // of the OS since they are inlined at compile time. This is guaranteed behavior.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean supportsGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Decides whether loaders wrap bitmaps in a plain BitmapDrawable or in
     * RecyclingBitmapDrawable.
     */
    public static boolean supportsHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean supportsHoneycombMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean supportsIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean supportsJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean supportsKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    // 构建缓存key
    public static String buildCacheKey(String url, ImageViewAware imageAware, DisplayOptions options) {
        String key = "";
        // An empty URL or a null view gives the key "". Otherwise the key is the URL plus the
        // target size, e.g. "a.jpg:324:324".
        if (!TextUtils.isEmpty(url) && imageAware != null) {
            StringBuilder sb = new StringBuilder(url);
            int targetWidth = getTargetWidth(imageAware, options);
            int targetHeight = getTargetHeight(imageAware, options);
            key = sb.append(":").append(targetWidth).append(":").append(targetHeight).toString();
        }
        return key;
    }

    public static int getTargetWidth(ImageViewAware imageAware, DisplayOptions options) {
        int width = imageAware.getMaxWidth();
        // Only when the max width resolved to the default 333: 30% of the screen short side,
        // e.g. 1080 -> 324.
        if (width == ImageViewAware.DEFAULT_WIDTH) {
            // When the screen short side is reported as 0, the 333 default stands.
            if (DeviceInfo.getScreenShortSide() != 0) {
                width = (int) ((DeviceInfo.getScreenShortSide()) * 0.3);
            }
        }
        return width;
    }

    public static int getTargetHeight(ImageViewAware imageAware, DisplayOptions options) {
        int height = imageAware.getMaxHeight();
        if (height == ImageViewAware.DEFAULT_HEIGHT) {
            // Same rule as width.
            if (DeviceInfo.getScreenShortSide() != 0) {
                height = (int) ((DeviceInfo.getScreenShortSide()) * 0.3);
            }
        }
        return height;
    }

    // 异步加载图片
    public static void loadDrawableAsync(final String url, final int reqWidth, final int reqHeight,
                                         final LoadCallback callback) {
        // Everything runs on a KwThreadPool thread, and the callback is invoked on that same
        // thread.
        KwThreadPool.runThread( new Runnable() {
            @Override
            public void run() {
                final Resources resources = KuwoLiveSdk.getContext().getResources();
                // Missing resources are reported as a failure before any cache or network work.
                if (null == resources) {
                    callback.onLoadFailed();
                    return;
                }
                Bitmap localBitmap = null;
                // 读取缓存中的图片
                String localPath = CacheUtil.getString("SMALLPIC_CACHE", url);
                if (!TextUtils.isEmpty(localPath)) {
                    File file = new File(localPath);
                    if (file.exists()) {
                        localBitmap = BitmapUtils.decodeSampledFile(localPath, reqWidth, reqHeight);
                    }
                }

                if (!TextUtils.isEmpty(url) && localBitmap == null) {
                    // 联网下载图片
                    final HttpSession hs = new HttpSession();
                    hs.setTimeout(1000 * 8);
                    // A single request with an 8-second timeout. Its body is cached under the same
                    // category the lookup reads, then decoded from the cached file.
                    HttpResponse response = hs.request(url);
                    if (response != null && response.isSuccess()) {
                        CacheUtil.putBytes("SMALLPIC_CACHE", 3600,
                                72, url, response.data);

                        String cachePath = CacheUtil.getString("SMALLPIC_CACHE", url);
                        try {
                            localBitmap = BitmapUtils.decodeSampledFile(cachePath, reqWidth, reqHeight);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                }
                BitmapDrawable bitmapDrawable = null;
                if (localBitmap != null) {
                    if (ImageUtils.supportsHoneycomb()) {
                        bitmapDrawable = new BitmapDrawable(resources, localBitmap);
                    } else {
                        bitmapDrawable = new RecyclingBitmapDrawable(resources, localBitmap);
                    }
                }
                if (bitmapDrawable == null) {
                    callback.onLoadFailed();
                } else {
                    callback.onLoadSucceeded(bitmapDrawable);
                }
            }
        });

    }


    
    /**
     * Cuts a window with the crop's aspect ratio. Its width is cropWidth, centered horizontally,
     * when the bitmap is wider, and otherwise the full width; the height follows the ratio. E.g. a
     * 400x300 bitmap with a 200x100 crop gives x = 100 and a 200x100 window, with y = 100 centered
     * or 66 for CROP_TOP.
     */
    public static Bitmap cropBitmap(Bitmap bitmap,int cropWidth,int cropHeight,int cropMode) {
        LogMgr.d("LibraryBaseTabFragment", "widthb: "+bitmap.getWidth()+" heightb: "+bitmap.getHeight());
        int x=0,y,changeH,changeW;
        if(bitmap.getWidth()>cropWidth){
        	x=(bitmap.getWidth()-cropWidth)/2;
        	changeW=cropWidth;
        }else{
            changeW=bitmap.getWidth();
        }
        
        changeH=(int) ((float) (changeW*cropHeight)/cropWidth);
        if(cropMode==CROP_TOP){
            y=(bitmap.getHeight()-changeH)/3;
        }else{
            y=(bitmap.getHeight()-changeH)/2;
        }
        
        // A window taller than the bitmap makes y negative. It is clamped to 0 here, and the
        // height is limited to the bitmap's height below.
        y=y<0?0:y;
        
        Bitmap newBitmap=null;
        try{
            // Any failure of createBitmap yields null rather than an exception.
            newBitmap = Bitmap.createBitmap(bitmap, x>=0?x:0, y,
                    bitmap.getWidth()<changeW?bitmap.getWidth():changeW,
                            bitmap.getHeight()<changeH?bitmap.getHeight():changeH);
        }catch(Throwable  e){
            
        }
        
        return newBitmap;
    }
    
    
}
