/*
 * Composes a live screenshot from a background and a foreground bitmap and can stamp a QR code of
 * a given URL and a title text into its bottom corner. It writes the result as a JPEG into a
 * screenshot directory and registers it with the media store. ScreenShotConfig loads sizes, title
 * and QR style from resources once and holds the context weakly; build() wraps the config in a
 * helper. saveShot runs ScreenShotTask on KwThreadPool, which calls overlayBitmaps, addWatermark
 * and saveToGallery in that order. addWatermark and saveToGallery recycle the bitmaps they are
 * given, and the task then reports the outcome as an event and a toast.
 */
package cn.zenrevik.show.ui.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.stat.Event;
import cn.zenrevik.show.base.stat.EventDispatcher;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.liveplay.AudioLiveController;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ScreenShotHelper {

    /**
     * These settings are shared by every task this helper starts: the task reads the QR style,
     * sizes, title and the context to save with from here.
     */
    public ScreenShotConfig config;

    public ScreenShotHelper(ScreenShotConfig config) {
        this.config = config;
    }


    /**
     * 直播截图的存图接口
     */
    public void saveShot(Context context,
                         Bitmap bitmap,
                         Bitmap watermarkBitmap,
                         String liveId,
                         String logoUrl) {
        // The config keeps its context only weakly, so when the reference has been cleared the
        // caller's context is put back and saveToGallery still has one to reach the content
        // resolver. Only a cleared reference is replaced, so a live one stays even if a different
        // context is passed.
        if (config.contextRef.get() == null) {
            config.setContext(context);
        }
        // Composing, encoding and writing all happen in the task on KwThreadPool, so this call
        // returns before the image is saved. Success or failure is reported later by reportResult.
        KwThreadPool.runThread(new ScreenShotTask(bitmap, watermarkBitmap, liveId, logoUrl));
    }

    /**
     * Builds the live url for the current user, or null if it can't be built.
     */
    public String buildLiveUrl(String liveId) {
        // With no "liveurl" entry in the "playlive" section, the default empty string makes the
        // method return null. Example: liveurl "L", current uid 42 and liveId "7" give
        // "L?uid=42&liveiid=7".
        String liveUrl = ConfigFacade.getString("playlive", "liveurl", "");
        UserInfo2 userInfo = Modules.getUserInfoMgr().getCurrentUser();
        if (userInfo != null && !TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(liveUrl)) {
            return liveUrl + "?uid=" + userInfo.getUid() + "&liveiid=" + liveId;
        }
        return null;
    }

    /**
     * An inner, non-static class, so each task reads the config of the helper that created it at
     * the time it runs.
     */
    public class ScreenShotTask implements Runnable {

        private Bitmap background;
        private Bitmap foreground;
        private String liveId;
        private String logoUrl;

        public ScreenShotTask(Bitmap background, Bitmap foreground, String liveId, String logoUrl) {
            this.background = background;
            this.foreground = foreground;
            this.logoUrl = logoUrl;
            this.liveId = liveId;
        }

        @Override
        public void run() {
            // The composite takes the foreground's size, and the background is stretched onto it.
            Bitmap resultBitmap = overlayBitmaps(background, foreground);
            boolean success = false;
            // With a logo URL the image is saved only if both the composite and the QR bitmap
            // exist; if either is missing, nothing is written and success stays false. Without a
            // URL the plain composite is saved.
            if (!TextUtils.isEmpty(logoUrl)) {
                //编码logo bitmap
                Bitmap logoTempBitmap = config.watermarkStyle.createQrBitmap(logoUrl);
                Bitmap watermarkedBitmap = null;
                if (resultBitmap != null && logoTempBitmap != null) {
                    // addWatermark recycles resultBitmap and the QR bitmap, and saveToGallery
                    // recycles the bitmap it saves, so none of them may be used after these calls.
                    watermarkedBitmap = addWatermark(resultBitmap, logoTempBitmap);
                }
                if (watermarkedBitmap != null) {
                    success = saveToGallery(watermarkedBitmap, config.contextRef.get());
                }
            } else if (resultBitmap != null) {
                success = saveToGallery(resultBitmap, config.contextRef.get());
            }
            // Runs for every outcome, so a toast is shown and an event is posted even when saving
            // failed.
            reportResult(success);
        }

        public void reportResult(final boolean success) {
            ObserverManager.asyncRun(new ObserverManager.Callback2() {
                @Override
                public void call() {
                    // The event carries the live id, the report time in milliseconds and result 1
                    // or 0, and the toast text matches that result. This work is handed to
                    // ObserverManager.asyncRun instead of running on the pool thread.
                    Event event = new Event("screenshot");
                    event.put("liveid", liveId);
                    event.put("time", String.valueOf(System.currentTimeMillis()));
                    if (success) {
                        event.put("result", 1);
                        ToastUtil2.showToast(R.string.screen_shots_success);
                    } else {
                        event.put("result", 0);
                        ToastUtil2.showToast(R.string.screen_shots_fail);
                    }
                    EventDispatcher.post(event);
                }
            });
        }
    }

    /**
     * Draws the title text in a white strip along the bottom and the QR code
     * bitmap at the bottom left corner.
     */
    public Bitmap addWatermark(Bitmap bitmap, Bitmap logoBitmap) {
        // A null base gives null. A missing logo returns the base bitmap unchanged and not
        // recycled, and so does a logo with zero size. A zero-sized base returns null without
        // recycling anything. Only past these checks is a new ARGB_8888 bitmap the size of the
        // base drawn.
        if (bitmap == null) {
            return null;
        }

        if (logoBitmap == null) {
            return bitmap;
        }

        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        if (bmpWidth == 0 || bmpHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return bitmap;
        }

        // From here on, both inputs are recycled in the finally block whatever happens while
        // drawing, so the caller must not use them again. newb is returned even if drawing threw
        // part way through.
        Bitmap newb = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        try {
            int w = logoBitmap.getWidth();
            int h = logoBitmap.getHeight();

            Canvas canvas = new Canvas(newb);

            canvas.drawBitmap(bitmap, 0, 0, null);

            //draw a copy right symbol background
            Paint mPaint = new Paint();
            mPaint.setColor(Color.WHITE);
            // The white strip starts marginLeft to the left of the logo's right edge and marginTop
            // below the logo's top, and it runs to the bottom right corner. Example: a 720×1280
            // image, a 200×200 logo, marginLeft 20 and marginTop 10 give (180, 1090, 720, 1280).
            Rect borderRect = new Rect(w - config.marginLeft, bmpHeight - h + config.marginTop, bmpWidth, bmpHeight);
            canvas.drawRect(borderRect, mPaint);

            //draw a copy right symbol
            Rect srcRect = new Rect(0, 0, w, h);
            mPaint = new Paint();
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(config.textSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // drawText takes a baseline. Subtracting half of fm.top (which is negative) and half
            // of fm.bottom from the strip's centre puts the text's vertical middle on that centre.
            // With the strip above, centerY is 1185; for top -30 and bottom 8 the baseline is 1185
            // + 15 - 4 = 1196, and centred alignment puts x at 450.
            int offset = (int) (borderRect.centerY() - fm.top / 2 - fm.bottom / 2);

            int textX = borderRect.centerX();
            int textY = offset;
            canvas.drawText(config.title, textX, textY, mPaint);

            //draw qr bitmap background
            Rect qrbackGroundRect = new Rect(0, bmpHeight - w, w, bmpHeight);
            mPaint = new Paint();
            mPaint.setColor(Color.WHITE);
            // The white square behind the QR code uses the logo width for both sides and sits at
            // the bottom left. With a 200-wide logo it is (0, 1080, 200, 1280), so it rises 10 px
            // above the strip in the example.
            canvas.drawRect(qrbackGroundRect, mPaint);

            //draw qr bitmap
            int rectSize = config.rectSize;
            // The QR image is scaled into the square inset by rectSize on each side. A rectSize of
            // 8 gives (8, 1088, 192, 1272).
            Rect qrRect = new Rect(qrbackGroundRect.left + rectSize, qrbackGroundRect.top + rectSize,
                    qrbackGroundRect.right - rectSize, qrbackGroundRect.bottom - rectSize);

            canvas.drawBitmap(logoBitmap, srcRect, qrRect, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            bitmap.recycle();
            logoBitmap.recycle();
        }
        return newb;
    }


    /**
     * pixels holds packed ARGB colours row by row with a stride of width. It must have at least
     * width × height entries from index 0, or setPixels throws.
     */
    public Bitmap createBitmapFromPixels(int[] pixels, int width, int height) {
        Bitmap finalBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        finalBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return finalBitmap;
    }

    /**
     * capture view to bitmap
     */
    public Bitmap captureView(View v) {
        // Dropping the old cache first makes buildDrawingCache render the view as it is now, not
        // return an earlier capture. The returned bitmap is created from that cache with
        // Bitmap.createBitmap.
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        int wspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(wspec, hspec);
        return Bitmap.createBitmap(v.getDrawingCache());
    }

    /**
     * Overlay two bitmap from the same position.
     */
    public Bitmap overlayBitmaps(Bitmap background, Bitmap foreground) {
        // Both bitmaps must be non-null. Both are drawn into the full board rect, so a background
        // of another size is stretched: a 360×640 background under a 720×1280 foreground is scaled
        // by 2. The foreground is drawn second and covers the background wherever it is opaque.
        // Neither input is recycled here.
        int width = foreground.getWidth();
        int height = foreground.getHeight();
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newb);
            Rect boardRect = new Rect(0, 0, width, height);
            Rect backgroundRect = new Rect(0, 0, background.getWidth(), background.getHeight());
            Rect foregroundRect = new Rect(0, 0, foreground.getWidth(), foreground.getHeight());
            canvas.drawBitmap(background, backgroundRect, boardRect, null);
            canvas.drawBitmap(foreground, foregroundRect, boardRect, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.getStackTrace();
        }

        return newb;
    }

    /**
     * save bitmap into gallery and return whether it succeeded.
     */
    public boolean saveToGallery(Bitmap bitmap, Context mContext) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            boolean isSuccess = false;
            File posterFile = null;
            // The name is the current time in milliseconds, so two saves in the same millisecond
            // write to the same file.
            final String postFileName = System.currentTimeMillis() + ".jpg";
            String state = Environment.getExternalStorageState();
            // With external storage mounted the file goes under KwDirs.SCREEN_IMGS, otherwise
            // under KwDirs.SCREEN_INAL_IMGS. Both branches write at JPEG quality 80.
            if (state.equals(Environment.MEDIA_MOUNTED)) {//有SD卡
                posterFile = new File(KwDirs.getDir(KwDirs.SCREEN_IMGS), postFileName);
                fos = new FileOutputStream(posterFile);
                bos = new BufferedOutputStream(fos);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);

            } else {//没有SD卡
                posterFile = new File(KwDirs.getDir(KwDirs.SCREEN_INAL_IMGS), postFileName);
                fos = new FileOutputStream(posterFile);
                bos = new BufferedOutputStream(fos);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            }

            //save into media provider
            ContentResolver resolver = mContext.getContentResolver();
            // The row points the media store at the written file through its DATA path, and the
            // scan broadcast below asks the media scanner to index that same file.
            ContentValues values = new ContentValues(4);
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            values.put(MediaStore.MediaColumns.TITLE, "");
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "");
            values.put(MediaStore.MediaColumns.DATA, posterFile.getAbsolutePath());

            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(posterFile));
            mContext.sendBroadcast(intent);

            // Reached only if writing, the insert and the broadcast all completed without
            // throwing. The finally block still runs before this value is returned, and any
            // exception leads to the false below.
            isSuccess = true;
            return isSuccess;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Streams are flushed and closed and the bitmap is recycled on every path, so the
            // caller's bitmap is unusable after this call whether or not it succeeded. An
            // IOException here is only printed and does not change the result.
            try {
                if (bos != null) {
                    bos.flush();
                }
                if (fos != null) {
                    fos.flush();
                }
                bitmap.recycle();
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * save bitmap as jpeg, insert it into media provider and return its path.
     */
    public String saveToFile(String fileName, Bitmap bitmap, Context mContext) {
        // Same steps as saveToGallery, but the name is the caller's plus ".jpg" and the quality is
        // 100, so an existing file of that name in the chosen directory is overwritten. The path
        // is returned even when writing or registering failed after the file object was made, and
        // the bitmap is recycled in every case.
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File posterFile = null;
        try {
            fileName = fileName + ".jpg";
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {//有SD卡
                posterFile = new File(KwDirs.getDir(KwDirs.SCREEN_IMGS), fileName);
                fos = new FileOutputStream(posterFile);
                bos = new BufferedOutputStream(fos);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            } else {//没有SD卡
                posterFile = new File(KwDirs.getDir(KwDirs.SCREEN_INAL_IMGS), fileName);
                fos = new FileOutputStream(posterFile);
                bos = new BufferedOutputStream(fos);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            }

            //save into media provider
            ContentResolver resolver = mContext.getContentResolver();
            ContentValues values = new ContentValues(4);
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            values.put(MediaStore.MediaColumns.TITLE, "");
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "");
            values.put(MediaStore.MediaColumns.DATA, posterFile.getAbsolutePath());

            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(posterFile));
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.flush();
                }
                if (fos != null) {
                    fos.flush();
                }
                bitmap.recycle();
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return posterFile.getAbsolutePath();
    }


    /**
     * Reads one frame through MediaMetadataRetriever: the closest sync frame to 50 × 1000 µs, that
     * is 0.05 s into the stream. Any failure returns null, and the retriever is released in every
     * case, with errors during cleanup ignored.
     */
    @Deprecated
    public Bitmap getVideoFrame(String videoPath, AudioLiveController controller, SurfaceView surfaceView) {
        Bitmap bitmap;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            videoPath = "http://123.125.86.22/vmind.qqvideo.tc.qq.com/e0200fttyev.p202.1.mp4?vkey=VKEY_PLACEHOLDER&platform=&sdtfrom=&fmt=hd&level=0";
            LogMgr.e("VideoFrame", "---------" + videoPath);
            // On API 14 and later the overload that takes a header map is used, here with an empty
            // map.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            else retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime(50 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ex) {
                // Ignore failures while cleaning up.
            }
        }

        return bitmap;
    }


    /**
     * Loads all drawing settings from resources once, in the constructor, so the context passed
     * there must be non-null and hold these resources. build() then creates a helper that shares
     * this config object.
     */
    public static class ScreenShotConfig {

        /**
         * Held weakly so a stored activity can still be collected; saveShot puts a context back
         * when the reference has been cleared.
         */
        private WeakReference<Context> contextRef;
        private int rectSize;
        /**
         * Generates the square QR watermark, sized by the dimension read in loadResources and with
         * no margin; the task calls createQrBitmap on it.
         */
        public QrCodeGenerator watermarkStyle;
        private String title;
        private int textSize;
        private int marginLeft;
        private int marginTop;

        public ScreenShotConfig(Context context) {
            contextRef = new WeakReference<Context>(context);
            loadResources(context);
        }

        /**
         * Replaces only the context. Sizes, title and QR style keep the values loaded from the
         * constructor's context.
         */
        public void setContext(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        /**
         * getDimension returns pixels for the current display as a float, and the int casts drop
         * the fraction, so 10.5 px becomes 10. The two colours set the QR background and
         * foreground.
         */
        public void loadResources(Context mContext) {
            title = mContext.getResources().getString(R.string.screen_shots_encode_title);
            rectSize = (int) mContext.getResources().getDimension(R.dimen.screen_shot_rect);
            textSize = (int) mContext.getResources().getDimension(R.dimen.screen_shot_encode_text_size);
            marginLeft = (int) mContext.getResources().getDimension(R.dimen.screen_shot_encode_margin_left);
            marginTop = (int) mContext.getResources().getDimension(R.dimen.screen_shot_encode_margin_top);
            int size = (int) mContext.getResources().getDimension(R.dimen.screen_shot_encod);
            int borderColor = mContext.getResources().getColor(R.color.encode_background);
            int foregroundColor = mContext.getResources().getColor(R.color.encode_color);

            //QR code style used for the watermark.
             watermarkStyle = new QrCodeGenerator.Builder()
                    .backgroundColor(borderColor)
                    .foregroundColor(foregroundColor)
                    .margin(0)
                    .width(size)
                    .height(size)
                    .build();


        }

        /**
         * The helper keeps this same config, so later setContext calls affect the tasks it starts.
         */
        public ScreenShotHelper build() {
            return new ScreenShotHelper(this);
        }
    }
}
