/*
 * Saves a picture handed over by a room H5 page into the system photo album. handleImage chooses
 * the path from the string. http and https addresses are loaded through ImageLoader2. Anything
 * else is treated as base64 with an optional data-URI prefix and decoded on a pool thread. Both
 * paths end in save, which writes through MediaStore and shows a success or failure toast. release
 * sets a volatile flag that blocks new requests and any save still pending.
 */
package cn.zenrevik.show.ui.room.control;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.utils.BitmapCallback;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.base.utils.crypto.Base64Codec;

/**
 * 房间全屏 H5 页交给客户端处理的图片（control_handleImageWithOperateType）：
 * 图片是 data:image/...;base64 数据或图片地址，取到后存入系统相册。
 */
public class H5ImageHelper {
    private static final String TAG = "H5ImageHelper";

    private final Activity activity;
    /**
     * Volatile because it is set from the caller's thread and read in save on pool threads.
     */
    private volatile boolean released;

    public H5ImageHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param img      the picture: a data URI, a base64 string or an http(s) address
     * @param category the page's kind of picture, used as its title in the album
     * @param type     the page's image type, logged only
     */
    public void handleImage(final String img, final String category, final String type) {
        // A released helper, a null activity or an empty string returns quietly, with no toast.
        if (released || activity == null || TextUtils.isEmpty(img)) {
            return;
        }
        LogMgr.d(TAG, "handleImage: category = " + category + ", type = " + type);
        if (img.startsWith("http://") || img.startsWith("https://")) {
            ImageLoader2.loadBitmap(img, new BitmapCallback() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap) {
                    // The MediaStore write is moved off the loader callback onto a pool thread.
                    KwThreadPool.runThread(new Runnable() {
                        @Override
                        public void run() {
                            save(bitmap, category);
                        }
                    });
                }
            });
            return;
        }
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                String data = img;
                // Everything up to and including "base64," is stripped, so
                // "data:image/png;base64,<data>" becomes "<data>"; a bare base64 string is left as
                // it is.
                int comma = data.indexOf("base64,");
                if (comma >= 0) {
                    data = data.substring(comma + "base64,".length());
                }
                Bitmap bitmap = null;
                try {
                    byte[] bytes = Base64Codec.decode(data);
                    if (bytes != null) {
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                } catch (Exception e) {
                    LogMgr.e(TAG, "decode failed: " + e.getMessage());
                }
                save(bitmap, category);
            }
        });
    }

    private void save(Bitmap bitmap, String category) {
        // Checked again here because release may have been called while the image was loading or
        // decoding.
        if (released) {
            return;
        }
        if (bitmap == null) {
            ToastUtil2.showToast("图片保存失败");
            return;
        }
        // Without a category the title becomes "live_" followed by the current time in
        // milliseconds; the same string is also used as the description.
        String title = TextUtils.isEmpty(category) ? "live_" + System.currentTimeMillis() : category;
        String uri = null;
        try {
            // insertImage returns null when the write fails; both that case and an exception lead
            // to the failure toast.
            uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, title);
        } catch (Exception e) {
            LogMgr.e(TAG, "save failed: " + e.getMessage());
        }
        ToastUtil2.showToast(uri != null ? "图片已保存到相册" : "图片保存失败");
    }

    public void release() {
        released = true;
    }
}
