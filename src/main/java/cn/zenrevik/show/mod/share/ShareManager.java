/*
 * Wraps the social share SDK. share posts a local image file and shareDetailed posts a web link
 * card; both launch from MainActivity.getInstance() and report through Listener to the
 * OBSERVER_SHARE observers. Each share first records its platform code and source in the public
 * static fields, then checks its input. A missing activity, an unknown code or a missing payload
 * is reported as failure at once, without calling the SDK. toMedia maps the integer codes to SDK
 * platforms, and isInstalled and checkAuth use it to test whether a platform app is present. Every
 * observer notification is queued to the main thread through ObserverManager.
 */
package cn.zenrevik.show.mod.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.SelectionCallback;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares room content to the social platforms through the share SDK and reports the outcome to
 * the OBSERVER_SHARE observers: onSelect(platform) when shared, onDeselect(platform) when it
 * failed, onReset() when the user cancelled.
 * Platform codes: 0 WeChat, 1 WeChat Moments, 3 QQ, 4 Qzone, 5 Weibo.
 */
public class ShareManager {
    private static final String TAG = "ShareManager";

    public static final int PLATFORM_WEIXIN = 0;
    public static final int PLATFORM_WEIXIN_CIRCLE = 1;
    public static final int PLATFORM_QQ = 3;
    public static final int PLATFORM_QZONE = 4;
    public static final int PLATFORM_SINA = 5;

    /** Platform and source of the last share; the share logs read them in the callbacks. */
    public static int platform = -1;
    /**
     * Before any share, the two platform fields hold -1 and the three source fields hold "";
     * setLast overwrites all five together at the start of every share call, even one that then
     * fails.
     */
    public static String shareSource = "";
    /** The same values under the names the other screens read. */
    public static int shareType = -1;
    public static String source = "";
    public static String shareText = "";

    /**
     * Keeps the two platform fields and the three source fields in step; a null source is stored
     * as "", so readers never see null, and shareText also receives the source string.
     */
    private static void setLast(int target, String from) {
        platform = target;
        shareType = target;
        String s = from == null ? "" : from;
        shareSource = s;
        source = s;
        shareText = s;
    }

    /** The share SDK platform of a code, null for an unknown code. */
    public static SHARE_MEDIA toMedia(int target) {
        // Code 2, and any code below 0 or above 5, maps to null, which every caller treats as
        // failure or as not installed.
        switch (target) {
            case PLATFORM_WEIXIN:
                return SHARE_MEDIA.WEIXIN;
            case PLATFORM_WEIXIN_CIRCLE:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case PLATFORM_QQ:
                return SHARE_MEDIA.QQ;
            case PLATFORM_QZONE:
                return SHARE_MEDIA.QZONE;
            case PLATFORM_SINA:
                return SHARE_MEDIA.SINA;
            default:
                return null;
        }
    }

    /**
     * Falls back to the main activity when the context is not an Activity, for example an
     * application context; callers treat a null result as no activity available.
     */
    private static Activity activityOf(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return MainActivity.getInstance();
    }

    /** Whether the app of the platform is installed on this device. */
    public static boolean isInstalled(Context context, int target) {
        SHARE_MEDIA media = toMedia(target);
        Activity activity = activityOf(context);
        if (media == null || activity == null) {
            return false;
        }
        return UMShareAPI.get(activity).isInstall(activity, media);
    }

    /**
     * The WeChat targets need the WeChat app; with showToast the user is told when it is
     * missing.
     */
    public static boolean checkAuth(boolean showToast) {
        // Always checks for WeChat, whatever platform the caller means to use, and asks through
        // the main activity rather than a context passed in.
        boolean installed = isInstalled(MainActivity.getInstance(), PLATFORM_WEIXIN);
        if (!installed && showToast) {
            ToastUtil2.showToast("请先安装微信客户端");
        }
        return installed;
    }

    /** Shares a saved image file (the room card) to a platform. */
    public static void share(int target, String imgFile, String from) {
        // Uses the main activity rather than a caller's context, so the share fails when
        // MainActivity.getInstance() gives null.
        Activity activity = MainActivity.getInstance();
        SHARE_MEDIA media = toMedia(target);
        // Recorded before the checks, so readers of the static fields see the attempted platform
        // even when the share fails immediately.
        setLast(target, from);
        if (activity == null || media == null || TextUtils.isEmpty(imgFile)) {
            notifyFailed(target);
            return;
        }
        // A missing or unreadable file decodes to null and is reported as failure.
        Bitmap bitmap = BitmapFactory.decodeFile(imgFile);
        if (bitmap == null) {
            notifyFailed(target);
            return;
        }
        UMImage image = new UMImage(activity, bitmap);
        // The same bitmap serves as both the full image and its thumbnail.
        image.setThumb(new UMImage(activity, bitmap));
        new ShareAction(activity).setPlatform(media).withMedia(image).setCallback(new Listener(target)).share();
    }

    /** Shares a web page: title, text, image url and the link it opens. */
    public static void shareDetailed(int target, String title, String desc, String imageUrl, String link, String from) {
        Activity activity = MainActivity.getInstance();
        SHARE_MEDIA media = toMedia(target);
        setLast(target, from);
        // Only the link is required; title, description and image URL may be empty.
        if (activity == null || media == null || TextUtils.isEmpty(link)) {
            notifyFailed(target);
            return;
        }
        UMWeb web = new UMWeb(link);
        web.setTitle(title);
        web.setDescription(desc);
        // Without an image URL the card is shared with no thumbnail.
        if (!TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        // desc is also sent as the plain text of the share, in addition to being the card
        // description.
        new ShareAction(activity).setPlatform(media).withMedia(web).withText(desc).setCallback(new Listener(target)).share();
    }

    /**
     * Failure is delivered as onDeselect with the platform code, queued through notifyObservers so
     * observers get it on the main thread even when the SDK calls back on another thread.
     */
    private static void notifyFailed(final int target) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_SHARE, new ObserverManager.ObserverCallback<SelectionCallback>() {
            @Override
            public void call() {
                observer.onDeselect(target);
            }
        });
    }

    /**
     * One listener per share, remembering the platform code so that the observer callbacks can
     * name it; the SDK's media argument is only logged.
     */
    private static class Listener implements UMShareListener {
        private final int target;

        Listener(int target) {
            this.target = target;
        }

        @Override
        public void onStart(SHARE_MEDIA media) {
            LogMgr.i(TAG, "share start " + media);
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            // Success is delivered as onSelect with the code recorded when the share started.
            ObserverManager.notifyObservers(ObserverType.OBSERVER_SHARE, new ObserverManager.ObserverCallback<SelectionCallback>() {
                @Override
                public void call() {
                    observer.onSelect(target);
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable t) {
            LogMgr.e(TAG, "share failed " + media + ": " + t);
            notifyFailed(target);
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            // Cancellation is delivered as onReset, which carries no platform code.
            ObserverManager.notifyObservers(ObserverType.OBSERVER_SHARE, new ObserverManager.ObserverCallback<SelectionCallback>() {
                @Override
                public void call() {
                    observer.onReset();
                }
            });
        }
    }
}
