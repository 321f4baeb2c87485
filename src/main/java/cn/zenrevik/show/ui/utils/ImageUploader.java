/*
 * Uploads a bitmap to the photo upload URL on a pool thread, reads a JSON reply with stat and pic
 * fields, and reports the outcome either to observers or through RoomNotifier. applySingerPhoto
 * stops after the upload and sends OBSERVER_APPLY_SINGER observers the returned picture together
 * with the caller's id. handlePickedImage decodes the picked file and hands it to saveSingerPhoto
 * when both an id and a web session id are present. saveSingerPhoto uploads the image and then
 * posts a second save request before it notifies. compressToFile re-encodes a bitmap as JPEG until
 * it fits the size limit, writes it to the temp directory and recycles the bitmap.
 */
package cn.zenrevik.show.ui.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.image.BitmapCache;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.callback.ChatCallback;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.response.RoomNotifier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 图片上传：选图处理、歌手申请拍照等。
 */
public class ImageUploader {

    /**
     * Returns at once; the result arrives later from the pool thread as either
     * onApplySingerPhotoUploaded or onApplySingerPhotoFailed.
     */
    public static void applySingerPhoto(final Map<String, String> paramMap,
            final Bitmap bitmap, final int id) {

        String imgStr64 = BitmapCache.encodeToBase64(bitmap);
        Map<String, String> picMap = new HashMap<String, String>();
        picMap.put("src", imgStr64);
        // Read on the calling thread and captured for the worker, where it selects the upload URL.
        final String pid = Modules.getLiveModule().getEmojiModule();
        KwThreadPool.runThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // This call blocks the pool thread. Any exception from the upload, from JSON
                    // parsing or from a missing key falls into the outer catch and becomes a
                    // failure notice.
                    final String info = HttpSession.uploadBitmap(
                                                      LiveUrls.getPhotoUploadUrl(pid), bitmap);
                    LogMgr.e("dhl-data", info);
                    JSONObject imageJsonObj = new JSONObject(info);
                    int stat = imageJsonObj.getInt("stat");
                    // Only stat 200 counts as success; any other value, e.g. 500, triggers the
                    // failure callback without reading pic.
                    if (stat == 200) {
                        final String pic = imageJsonObj.getString("pic");
                        ObserverManager
                                .notifyObservers(ObserverType.OBSERVER_APPLY_SINGER,
                                        new ObserverManager.ObserverCallback<ChatCallback>() {
                                            @Override
                                            public void call() {
                                                observer.onApplySingerPhotoUploaded(pic, id);
                                            }
                                        });
                    } else {
                        ObserverManager
                                .notifyObservers(ObserverType.OBSERVER_APPLY_SINGER,
                                        new ObserverManager.ObserverCallback<ChatCallback>() {
                                            @Override
                                            public void call() {
                                                observer.onApplySingerPhotoFailed();
                                            }
                                        });
                    }
                } catch (Exception e) {
                    ObserverManager.notifyObservers(ObserverType.OBSERVER_APPLY_SINGER,
                            new ObserverManager.ObserverCallback<ChatCallback>() {
                                @Override
                                public void call() {
                                    observer.onApplySingerPhotoFailed();
                                }
                            });
                }
            }
        });
    }

    /**
     * A two-step save: the bitmap is uploaded first, and the returned picture URL is then posted
     * to the singer photo save URL. notifyPhotoSaved(true, pic) is sent only when both steps
     * succeed, and every other path sends false with a null picture.
     */
    public static void saveSingerPhoto(final Bitmap bitmap, final String pid,
                                       final String webSid) {
        final String uid = Modules.getLiveModule().getEmojiModule();

        KwThreadPool.runThread(new Runnable() {

            @Override
            public void run() {
                try {

                    final String info = HttpSession.uploadPhoto(
                                                      LiveUrls.getPhotoUploadUrl(uid), bitmap);

                    LogMgr.e("dhl-data", info);

                    JSONObject imageJsonObj = new JSONObject(info);
                    int stat = imageJsonObj.getInt("stat");

                    if (stat == 200) {
                        String pic = imageJsonObj.getString("pic");

                        HttpSession httpSession = new HttpSession();
                        // The body is a form-style string that begins with '&'. pid fills both
                        // singeruid and userid, e.g. pid 42 and websid abc give
                        // &funType=save&singeruid=42&websid=abc&userid=42&url=<pic>.
                        StringBuffer param = new StringBuffer();
                        param.append("&funType=save");
                        param.append("&singeruid=" + pid);
                        param.append("&websid=" + webSid);
                        param.append("&userid=" + pid);

                        param.append("&url=" + pic);
                        HttpResponse re = httpSession.post(
                                                           LiveUrls.getSingerPhotoSaveUrl(),
                                                           StringUtils
                                                           .strToByte(param
                                                                      .toString()));
                        // A successful transport alone is not enough; the reply body must also
                        // parse as JSON with status 1.
                        if (re.isSuccess()) {
                            try {
                                JSONObject json = new JSONObject(re
                                                                 .getString());
                                // optInt returns 0 when status is missing, and that counts as
                                // failure.
                                int state = json.optInt("status");
                                if (state == 1) {
                                    RoomNotifier.notifyPhotoSaved(true, pic);
                                } else {
                                    RoomNotifier.notifyPhotoSaved(false, null);
                                }

                            } catch (Exception e) {
                                RoomNotifier.notifyPhotoSaved(false, null);
                            }
                        } else {
                            RoomNotifier.notifyPhotoSaved(false, null);
                        }

                    } else {
                        RoomNotifier.notifyPhotoSaved(false, null);
                    }

                } catch (Exception e) {
                    RoomNotifier.notifyPhotoSaved(false, null);
                }
            }
        });
    }

    /**
     * 处理选图的返回。
     */
    public static void handlePickedImage(Intent intent) {
        // A null intent, or one with no data, gives a null URI and therefore a null bitmap.
        Uri uri = (intent == null || intent.getData() == null) ? null
                : intent.getData();
        // The URI path is read as a plain file path, and decodeFile returns null when nothing at
        // that path can be decoded.
        Bitmap bitmap = (uri != null) ? BitmapFactory.decodeFile(uri
                .getPath()) : null;

        HashMap<String, String> paramMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(Modules.getLiveModule().getEmojiModule())) {
            paramMap.put("id", Modules.getLiveModule().getEmojiModule() + "");
        }

        paramMap.put("koowoLive", "kuwolive");

        String imgStr64 = BitmapCache.encodeToBase64(bitmap);
        Map<String, String> picMap = new HashMap<String, String>();
        picMap.put("src", imgStr64);

        String id = Modules.getLiveModule().getEmojiModule();
        String websid = Modules.getLiveModule().getWebSid();

        // A null bitmap is still passed on when both ids are present; when either id is empty,
        // failure is reported at once without any upload.
        if (StringUtils.isNotEmpty(id) && StringUtils.isNotEmpty(websid)) {
            saveSingerPhoto(bitmap, id, websid);
        } else {
            RoomNotifier.notifyPhotoSaved(false, null);
        }
    }

    /**
     * The bitmap must be non-null, and it is recycled before return, so the caller must not draw
     * or reuse it afterwards.
     */
    public static File compressToFile(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100 and drops by 10 on each pass. The loop test divides by 1024 with
        // integer division, so any output up to 513023 bytes stops it, e.g. 1.2 MB at 100 is
        // retried at 90, 80 and so on until it is that small.
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 质量压缩方法，把压缩后的数据存放到baos中(100表示不压缩，0表示压缩到最小)
        while (baos.toByteArray().length / 1024 > 500) { // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            int length = baos.toByteArray().length;
        }
        // The file is named after the current second, so two calls within the same second write to
        // the same file.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        java.util.Date date = new java.util.Date(System.currentTimeMillis());
        String filename = simpleDateFormat.format(date);
        File file = new File(KwDirs.getDir(KwDirs.TEMP), filename + ".png");
        FileOutputStream os = null;
        // Open and write errors are printed and swallowed, and the File is returned either way, so
        // the caller may get a path to an empty or missing file.
        try {
            os = new FileOutputStream(file);
            try {
                os.write(baos.toByteArray());
                os.flush();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        recycleBitmaps(bitmap);
        return file;
    }

    /**
     * Null and already-recycled entries are skipped, so passing the same bitmap twice, or a null
     * array, does nothing harmful.
     */
    public static void recycleBitmaps(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }
}
