/*
 * Wraps the Umeng social share SDK so screens can send a bitmap, a video, an app link or a post to
 * a chosen SHARE_MEDIA target, with a toast at each stage. Two bottom-sheet builders inflate the
 * same picture-share layout and map each button to one target, then call shareBitmap or
 * shareVideo. Each method that builds a ShareAction casts the passed Context to Activity, so
 * callers must pass an Activity. After the SDK reports success, shareVideo, shareApp and
 * shareAppointment post the share to the backend through RetrofitUtils on an IO thread and toast
 * the server's answer on the main thread.
 */
package com.belvaro.base_lib.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvaro.base_lib.R;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.entity.SharePostEntity;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.ShareAppGson;
import com.belvaro.base_lib.gson.UserMeetingGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no per-call state: every method builds its own dialog, media and listeners, and the
 * anonymous listeners reach the caller's Context and data only through captured parameters.
 */
public class ShareUtil {
    private static final String TAG = "ShareUtil";

    /**
     * 分享图片，并显示操作BottomSheetDialog
     */
    public static void shareBitmapWithDialog(Context mContext, Bitmap bitmap) {
        // The sheet is created fresh on each call and captured by every click listener below, so
        // each button can dismiss the very sheet that invoked it.
        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        // Inflating with a null root and attachToRoot false gives a detached view, which
        // setContentView then places inside the sheet's own container.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_share_picture_layout, null,
                false);
        dialog.setContentView(rootView);
        TextView tvWechat = rootView.findViewById(R.id.tv_wechat);
        TextView tvPyq = rootView.findViewById(R.id.tv_pyq);
        TextView tvQq = rootView.findViewById(R.id.tv_qq);
        TextView tvQzone = rootView.findViewById(R.id.tv_qzone);
        TextView tvWb = rootView.findViewById(R.id.tv_wb);
        // Each sharing button closes the sheet first and then hands the bitmap to shareBitmap with
        // its own SHARE_MEDIA target; unlike sharePicture, no installed-client check is made
        // before sharing.
        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareBitmap(mContext, bitmap, SHARE_MEDIA.WEIXIN);
            }
        });

        tvPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareBitmap(mContext, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        tvQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareBitmap(mContext, bitmap, SHARE_MEDIA.QQ);
            }
        });

        tvQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareBitmap(mContext, bitmap, SHARE_MEDIA.QZONE);
            }
        });

        tvWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button does not share at all: it copies a fixed promotional message with a
                // download link to the clipboard under the label "playerId", confirms with a toast
                // and closes the sheet.
                ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("playerId", "我发现了一个很好玩的App，还有超多免费零食等你拿！下载地址：https://sj.qq.com/myapp/detail.htm?apkName=com.example.app"));
                ToastUtil.showToast(v.getContext(), "复制成功");
                dialog.dismiss();
            }
        });

        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // design_bottom_sheet is the Material library's internal container id, hence the
        // PrivateResource suppression; making it transparent leaves only the inflated layout's own
        // background visible, and the lookup goes through the dialog's delegate after
        // setContentView has created that container.
        @SuppressLint("PrivateResource")
        View parent = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        parent.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        dialog.show();
    }

    /**
     * 分享图片
     */
    public static void shareBitmap(Context mContext, Bitmap bitmap, SHARE_MEDIA shareMedia) {
        // The bitmap is wrapped in a UMImage and shared as it is; the cast on the next line throws
        // ClassCastException if mContext is not an Activity.
        UMImage thumb = new UMImage(mContext, bitmap);
        new ShareAction((Activity) mContext)
                .setPlatform(shareMedia)
                .withMedia(thumb)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        ToastUtil.showToast(mContext, "开始分享");
                    }

                    // onResult is empty here, so a successful bitmap share shows no toast and is
                    // not reported to the server, unlike the video, app and post shares.
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // String concatenation turns a missing throwable message into the text
                        // "null", so the toast then reads the error prefix followed by null.
                        ToastUtil.showToast(mContext, "分享错误:" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.showToast(mContext, "分享取消");
                    }
                }).share();
    }

    /**
     * 分享视频
     */
    public static void shareVideo(Context mContext, VideoGson videoGson, SHARE_MEDIA shareMedia) {
        // The cover image is loaded from a URL string, while one share_content string serves as
        // the video URL, title, description, body text, subject and follow value, so changing that
        // field changes all of them at once.
        UMImage thumb = new UMImage(mContext, videoGson.getVideo_cover_img());
        UMVideo video = new UMVideo(videoGson.getShare_content());
        video.setThumb(thumb);
        video.setDescription(videoGson.getShare_content());
        video.setTitle(videoGson.getShare_content());
        new ShareAction((Activity) mContext)
                .setPlatform(shareMedia)
                .withMedia(video)
                .withText(videoGson.getShare_content())
                .withSubject(videoGson.getShare_content())
                .withFollow(videoGson.getShare_content())
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        ToastUtil.showToast(mContext, "开始分享");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Only after the SDK reports success are two requests built:
                        // shareVideoByUserId with the stored user id and this video's id, and
                        // saveUserScoreRecorder with the user id and the fixed argument "5"; each
                        // subscribes on the IO scheduler so both run off the main thread.
                        Observable<BaseGson<EmptyGson>> shareObservable = RetrofitUtils.getInstance().create().shareVideoByUserId(String.valueOf(SPUtils.getUserId()), videoGson.getId()).subscribeOn(Schedulers.io());
                        Observable<BaseGson<EmptyGson>> recordObservable = RetrofitUtils.getInstance().create().saveUserScoreRecorder(String.valueOf(SPUtils.getUserId()), "5").subscribeOn(Schedulers.io());
                        // zip waits until both requests have emitted, then pairs the two responses
                        // into one SharePostEntity; if either request errors, the combined stream
                        // ends in an error and onNext never runs, while observeOn keeps the toasts
                        // on the main thread.
                        Observable.zip(shareObservable, recordObservable, SharePostEntity::new)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<SharePostEntity>() {
                                    @Override
                                    public void onError(String message) {
                                        ToastUtil.showToast(mContext, "分享失败");
                                    }

                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onNext(SharePostEntity data) {
                                        // The two responses are checked independently, so two
                                        // toasts follow: the first reports the share request, the
                                        // second shows the score record's own message on success
                                        // or a failure text otherwise, e.g. share ok and record
                                        // failed gives "分享成功" then "分享失败".
                                        if (data.getShareResult().isStatus()) ToastUtil.showToast(mContext, "分享成功");
                                        else ToastUtil.showToast(mContext, "分享失败");
                                        if (data.getRecordResult().isStatus())
                                            ToastUtil.showToast(mContext, data.getRecordResult().getMsg());
                                        else ToastUtil.showToast(mContext, "分享失败");
                                    }
                                });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.showToast(mContext, "分享错误:" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.showToast(mContext, "分享取消");
                    }
                }).share();
    }

    /**
     * 分享视频，并显示操作BottomSheetDialog
     */
    public static void sharePicture(Context mContext, VideoGson videoGson) {
        // Uses the same layout and button mapping as shareBitmapWithDialog, but each sharing
        // button shares the video, and only after UMShareAPI confirms that the target client is
        // installed.
        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_share_picture_layout, null,
                false);
        dialog.setContentView(rootView);
        TextView tvWechat = rootView.findViewById(R.id.tv_wechat);
        TextView tvPyq = rootView.findViewById(R.id.tv_pyq);
        TextView tvQq = rootView.findViewById(R.id.tv_qq);
        TextView tvQzone = rootView.findViewById(R.id.tv_qzone);
        TextView tvWb = rootView.findViewById(R.id.tv_wb);
        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When the client is missing, only a toast is shown and no ShareAction is built,
                // so none of the share callbacks or server requests run.
                if (UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN)) {
                    shareVideo(mContext, videoGson, SHARE_MEDIA.WEIXIN);
                }else {
                    ToastUtil.showToast(mContext, "未安装微信客户端");
                }
            }
        });

        tvPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The WEIXIN_CIRCLE button checks for the WEIXIN client, the same check as the
                // button above, and shows the same missing-client toast when it is absent.
                if (UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN)) {
                    shareVideo(mContext, videoGson, SHARE_MEDIA.WEIXIN_CIRCLE);
                }else {
                    ToastUtil.showToast(mContext, "未安装微信客户端");
                }
            }
        });

        tvQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.QQ)) {
                    shareVideo(mContext, videoGson, SHARE_MEDIA.QQ);
                }else {
                    ToastUtil.showToast(mContext, "未安装QQ客户端");
                }
            }
        });

        tvQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.QZONE)) {
                    shareVideo(mContext, videoGson, SHARE_MEDIA.QZONE);
                }else {
                    ToastUtil.showToast(mContext, "未安装QQ空间客户端");
                }
            }
        });

        tvWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same clipboard behaviour as in shareBitmapWithDialog: the fixed text is copied
                // and nothing is shared.
                ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("playerId", "我发现了一个很好玩的App，还有超多免费零食等你拿！下载地址：https://sj.qq.com/myapp/detail.htm?apkName=com.example.app"));
                ToastUtil.showToast(v.getContext(), "复制成功");
                dialog.dismiss();
            }
        });

        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Same transparent-container treatment as in shareBitmapWithDialog, applied after
        // setContentView and before the sheet is shown.
        @SuppressLint("PrivateResource")
        View parent = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        parent.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        dialog.show();
    }

    /**
     * 分享App
     */
    public static void shareApp(Context mContext, ShareAppGson appGson, SHARE_MEDIA shareMedia) {
        // The link is sent as a UMWeb card whose URL, title, thumbnail and description come from
        // appGson; the description text is also passed as the plain text body.
        UMWeb web = new UMWeb(appGson.getUrl());
        UMImage image = new UMImage(mContext, appGson.getImage());
        web.setTitle(appGson.getTitle());
        web.setThumb(image);
        web.setDescription(appGson.getContent());
        new ShareAction((Activity) mContext)
                .setPlatform(shareMedia)
                .withMedia(web)
                .withText(appGson.getContent())
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        ToastUtil.showToast(mContext, "开始分享");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // On SDK success one shareVideoByUserId request is sent with the stored
                        // user id and appGson's app id as the second argument; no score record is
                        // made here, so a single toast follows the server's status flag.
                        RetrofitUtils.getInstance().create()
                                .shareVideoByUserId(String.valueOf(SPUtils.getUserId()), appGson.getAppid())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                    @Override
                                    public void onError(String message) {
                                        ToastUtil.showToast(mContext, "分享失败");
                                    }

                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onNext(BaseGson<EmptyGson> data) {
                                        // A response with status true gives the success toast and
                                        // any other status the failure toast; a failed request
                                        // goes to onError and shows the same failure text.
                                        if (data.isStatus()) ToastUtil.showToast(mContext, "分享成功");
                                        else ToastUtil.showToast(mContext, "分享失败");
                                    }
                                });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.showToast(mContext, "分享错误:" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.showToast(mContext, "分享取消");
                    }
                }).share();
    }

    /**
     * 分享帖子
     */
    public static void shareAppointment(Context mContext, UserMeetingGson userMeetingGson, SHARE_MEDIA shareMedia) {
        // A post with no thumbnail URL, whether null or "", falls back to the bundled app logo, so
        // the card always carries an image; e.g. thumbs_url "" gives R.mipmap.app_logo.
        UMWeb web = new UMWeb(userMeetingGson.getShare_url());
        UMImage image;
        if (TextUtils.isEmpty(userMeetingGson.getThumbs_url())) {
            image = new UMImage(mContext, R.mipmap.app_logo);
        } else {
            image = new UMImage(mContext, userMeetingGson.getThumbs_url());
        }
        // The card title is a fixed text, while the post's own title supplies both the card
        // description and the text body.
        web.setTitle("您的好友给您分享了一篇帖子～～");
        web.setThumb(image);
        web.setDescription(userMeetingGson.getTitle());
        new ShareAction((Activity) mContext)
                .setPlatform(shareMedia)
                .withMedia(web)
                .withText(userMeetingGson.getTitle())
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        ToastUtil.showToast(mContext, "开始分享");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // As in shareApp, success triggers one shareVideoByUserId request, here
                        // with the post's id, followed by a single toast that reflects the
                        // server's status flag.
                        RetrofitUtils.getInstance().create()
                                .shareVideoByUserId(String.valueOf(SPUtils.getUserId()), userMeetingGson.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                    @Override
                                    public void onError(String message) {
                                        ToastUtil.showToast(mContext, "分享失败");
                                    }

                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onNext(BaseGson<EmptyGson> data) {
                                        if (data.isStatus()) ToastUtil.showToast(mContext, "分享成功");
                                        else ToastUtil.showToast(mContext, "分享失败");
                                    }
                                });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.showToast(mContext, "分享错误:" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.showToast(mContext, "分享取消");
                    }
                }).share();
    }
}
