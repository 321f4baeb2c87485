// Stand-in for the UMeng share SDK (com.umeng.socialize, not served). There is no share service here: share() reports start, then an error.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private BaseMediaObject mMedia;
    private String mText;
    private String mFollow;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withSubject(String subject) {
        if (mMedia != null) {
            mMedia.setTitle(subject);
        }
        return this;
    }

    /**
     * 分享后引导关注的文字，只有支持的平台使用
     */
    public ShareAction withFollow(String follow) {
        mFollow = follow;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        // Unlike the SDK, which shares with or without a callback, this stub does nothing when no
        // callback is set, and with one every share ends in onError, never onResult or onCancel.
        if (mListener == null) {
            return;
        }
        mListener.onStart(mPlatform);
        String reason = mPlatform != null && !UMShareAPI.get(mActivity).isInstall(mActivity, mPlatform)
                ? "没有安装应用" : "分享服务不可用";
        mListener.onError(mPlatform, new IllegalStateException(reason));
    }
}
