/*
 * Uploads a user avatar bitmap as multipart to the avatar URL on a pool thread, then registers the
 * returned picture for the user with a second post to the user picture save URL. The outcome goes
 * to UserInfoNotifier.notifyUserUnblocked: true with the picture URL on success, or false with the
 * server message or an empty string otherwise. handlePickedImage turns a picker result into a
 * bitmap and starts the upload when both the id and the web session id are present.
 */
package cn.zenrevik.show.ui.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.image.BitmapCache;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 图片上传：个人头像。
 */
public class PhotoUploader {

    /**
     * userId is used in the save request body and the xps value, while the upload URL uses the id
     * read from Modules when this method is called.
     */
    public static void uploadPhoto(final Bitmap bitmap, final String userId,
                                   final String webSid) {
        final String id = Modules.getLiveModule().getEmojiModule();
        KwThreadPool.runThread(new Runnable() {

            @Override
            public void run() {
                try {
                    final String info = HttpSession.postMultipart(
                                                                  LiveUrls.getAvatarUploadUrl(id, webSid), bitmap);

                    LogMgr.e("dhl-data", info);

                    JSONObject imageJsonObj = new JSONObject(info);
                    int stat = imageJsonObj.getInt("stat");

                    // Any stat other than 200 reports failure without sending the save request.
                    if (stat == 200) {
                        String pic = imageJsonObj.getString("pic");

                        HttpSession httpSession = new HttpSession();

                        // xps joins four fields with '|': the picture, the user id, 2, and a
                        // user_<id>_<millis> tag, e.g. pic a.jpg for user 42 at 1000 ms gives
                        // a.jpg|42|2|user_42_1000.
                        String xps = pic + "|" + userId + "|2|user_"
                                + userId + "_" + System.currentTimeMillis();
                        StringBuffer param = new StringBuffer();
                        param.append("act=add");
                        param.append("&phoneFlag=1");
                        param.append("&userid=" + userId);
                        param.append("&websid=" + webSid);
                        param.append("&xps=" + xps);
                        HttpResponse re = httpSession.post(
                                                           LiveUrls.getUserPicSaveUrl(),
                                                           StringUtils
                                                           .strToByte(param
                                                                      .toString()));
                        if (re.isSuccess()) {
                            try {
                                JSONObject json = new JSONObject(re
                                                                 .getString());
                                // This reply uses the key state rather than status; optInt gives 0
                                // when the key is missing, which counts as failure.
                                int state = json.optInt("state");
                                // The server message is URL-decoded and passed on only for a
                                // rejected save; parse errors and transport failures send an empty
                                // message instead.
                                String message = StringUtils.decodeUrl(json
                                                                       .optString("message"));
                                if (state == 1) {
                                    UserInfoNotifier.notifyUserUnblocked(true, pic,
                                                                         "");
                                } else {
                                    UserInfoNotifier.notifyUserUnblocked(false, null,
                                                                         message);
                                }

                            } catch (Exception e) {
                                UserInfoNotifier.notifyUserUnblocked(false, null, "");
                            }
                        } else {
                            UserInfoNotifier.notifyUserUnblocked(false, null, "");
                        }

                    } else {
                        UserInfoNotifier.notifyUserUnblocked(false, null, "");
                    }

                } catch (Exception e) {
                    UserInfoNotifier.notifyUserUnblocked(false, null, "");
                }
            }
        });
    }

    /**
     * 处理选图的返回。
     */
    public static void handlePickedImage(Intent intent) {
        // A null intent or missing data leads to a null bitmap, which is still uploaded when both
        // ids are present.
        Uri uri = (intent == null || intent.getData() == null) ? null
                : intent.getData();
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

        // Uploads only when both the user id and the web session id are non-empty;
        // otherwise it reports failure at once.
        if (StringUtils.isNotEmpty(id) && StringUtils.isNotEmpty(websid)) {
            uploadPhoto(bitmap, id, websid);
        } else {
            UserInfoNotifier.notifyUserUnblocked(false, null, "");
        }
    }
}
