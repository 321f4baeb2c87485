/*
 * Lets the user pick one video, add a caption and a topic, and hand the file to
 * UserVideoUploadService, which returns an uploaded url that is then posted with the video's size,
 * caption, topic id and duration. Draft state lives in SPUtils under "upload", "videoPath",
 * "width", "height", "content" and "mTopicGson". initView restores that draft when the "upload"
 * flag is set and no video came in the intent. Submit starts and binds the service, and
 * onServiceConnected registers the listener whose onUpload sends the post. The back key and the
 * close icon share one exit rule: ask to save a draft, or clear it.
 */
package com.bratalin.moneybao.activity.post;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.base_lib.api.Api;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.TopicGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.FileUtils;
import com.belvaro.base_lib.util.GlideEngine;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.MyDialog;
import com.belvaro.moneybao.databinding.ActivityUploadVideoBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.TopicChooseActivity;
import com.bratalin.moneybao.notification.NotificationFactory;
import com.bratalin.moneybao.notification.NotificationToast;
import com.bratalin.moneybao.service.UserVideoUploadService;
import com.bratalin.moneybao.util.UpFilePathUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上传视频
 */
public class UploadVideoActivity extends BaseActivity<ActivityUploadVideoBinding> implements ServiceConnection {

    /**
     * Picture loader handed to PictureSelector in chooseVideo; created in initView, so chooseVideo
     * must not run before initView.
     */
    private GlideEngine glideEngine;
    private TextView tvTopicTitle;
    private ImageView ivVideoCover;
    /**
     * Topic picked in TopicChooseActivity or restored from the draft; while null, the post is sent
     * with an empty topic id.
     */
    private TopicGson mTopicGson = null;
    private EditText etContent;
    /**
     * Currently selected video: the intent extra "video", a LocalMedia rebuilt from the draft, or
     * the chooser's result; set to null by the close icon on the cover.
     */
    private LocalMedia mFolderVideo;
    /**
     * Snapshot of the "upload" preference taken once in initView, meaning a draft existed at
     * launch. chooseVideo writes the preference but not this field, so the exit behaviour follows
     * the state at launch.
     */
    private boolean upload;
    /**
     * Result of bindService, checked in onDestroy so unbindService runs only after a bind that
     * succeeded.
     */
    private boolean serviceBound;

    @Override
    public ActivityUploadVideoBinding initViewBinding() {
        return ActivityUploadVideoBinding.inflate(LayoutInflater.from(this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true below consumes the back key, so the activity only closes through the
        // explicit finish() calls in this branch.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            if (!upload) {
                if (mFolderVideo != null) {
                    // No draft at launch but a video is picked: the user is asked whether to save
                    // it as a draft before leaving.
                    showMsgDialog("别走嘛！", "是否要保存草稿呢？！", new OnItemClickListener() {
                        @Override
                        public void onConfirm(MyDialog myDialog) {
                            //保存草稿
                            SPUtils.put("content", etContent.getText().toString());
                            // Prefers the sandbox copy path from the picker and falls back to the
                            // original path, the same choice the submit button makes.
                            SPUtils.put("videoPath", mFolderVideo.getAndroidQToPath() == null ? mFolderVideo.getPath() : mFolderVideo.getAndroidQToPath());
                            // Setting this flag is what makes the next launch rebuild the draft in
                            // initView.
                            SPUtils.put("upload", true);
                            SPUtils.put("width", mFolderVideo.getWidth());
                            SPUtils.put("height", mFolderVideo.getHeight());
                            if (mTopicGson != null) {
                                SPUtils.putObjectToJson("mTopicGson", mTopicGson);
                            }
                            myDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onDismiss(MyDialog myDialog) {

                        }
                    });
                    myDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            } else {
                // A draft existed at launch, so leaving without submitting discards the draft keys
                // without asking.
                cleanConfig();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void initView(ActivityUploadVideoBinding view) {
        setStatus();
        tvTopicTitle = view.tvTopicTitle;
        ivVideoCover = view.ivVideoCover;
        view.tvTopicTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UploadVideoActivity.this, TopicChooseActivity.class);
                // Request code 10001; onActivityResult accepts the topic only when both the
                // request code and the result code are 10001.
                startActivityForResult(intent, 10001);
            }
        });
        glideEngine = GlideEngine.createGlideEngine();
        etContent = view.etContent;
        // A video passed in the intent wins over a saved draft, since the draft is only rebuilt
        // when this is null.
        mFolderVideo = getIntent().getParcelableExtra("video");
        upload = (boolean) SPUtils.get("upload", false);
        // Rebuilds the draft video from preferences. Width and height go through String.valueOf
        // then parseInt, so a stored Integer 1280 becomes "1280" and then 1280; 1 is used when the
        // key is missing.
        if (upload && mFolderVideo == null) {
            mFolderVideo = new LocalMedia();
            mFolderVideo.setPath(String.valueOf(SPUtils.get("videoPath", "")));
            mFolderVideo.setWidth(Integer.parseInt(String.valueOf(SPUtils.get("width", 1))));
            mFolderVideo.setHeight(Integer.parseInt(String.valueOf(SPUtils.get("height", 1))));
            view.etContent.setText(String.valueOf(SPUtils.get("content", "")));
            mTopicGson = (TopicGson) SPUtils.getJsonToObject("mTopicGson", TopicGson.class);
            if (mTopicGson != null) {
                view.tvTopicTitle.setText(mTopicGson.getTopic_name());
            }
            view.ivVideoIcon.setVisibility(View.VISIBLE);
            // The cover is loaded straight from the stored file path as a file Uri, with corner
            // radius 9.
            Uri uri = Uri.fromFile(new File(String.valueOf(SPUtils.get("videoPath", ""))));
            GlideLoader.loadCenterRoundImage(uri, view.ivVideoCover, 9);

            view.ivVideoClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFolderVideo = null;
                    view.ivVideoClose.setVisibility(View.GONE);
                    view.rlVideoContainer.setVisibility(View.GONE);
                }
            });
        }
        // Runs for both an intent video and a restored draft: it shows the play icon and loads the
        // cover from UpFilePathUtils.getPath.
        if (mFolderVideo != null) {

            view.ivVideoClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dropping the video only clears the field and the view; the draft keys stay
                    // in SPUtils until cleanConfig runs.
                    mFolderVideo = null;
                    view.ivVideoClose.setVisibility(View.GONE);
                    view.ivVideoIcon.setVisibility(View.GONE);
                    // Puts the add-video placeholder back into the cover slot so the user can pick
                    // again.
                    GlideLoader.loadCenterRoundImage(R.drawable.picture_add_icon, ivVideoCover, 14);
                }
            });

            view.ivVideoIcon.setVisibility(View.VISIBLE);
            GlideLoader.loadCenterRoundImage(UpFilePathUtils.getPath(mFolderVideo), view.ivVideoCover, 14);
        }

        // The cover and the choose icon both open the same single-video picker.
        view.ivVideoCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseVideo();
            }
        });
        view.ivChooseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseVideo();
            }
        });
        view.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit rule as the back key, except the draft path saved here is getRealPath
                // instead of the sandbox-copy-or-path choice.
                if (!upload) {
                    if (mFolderVideo != null) {
                        //保存草稿
                        showMsgDialog("别走嘛！", "是否要保存草稿呢？！", new OnItemClickListener() {
                            @Override
                            public void onConfirm(MyDialog myDialog) {
                                //保存草稿
                                SPUtils.put("content", view.etContent.getText().toString());
                                SPUtils.put("width", mFolderVideo.getWidth());
                                SPUtils.put("height", mFolderVideo.getHeight());
                                SPUtils.put("videoPath", mFolderVideo.getRealPath());
                                // Marks the draft so initView restores it on the next launch.
                                SPUtils.put("upload", true);
                                if (mTopicGson != null) {
                                    SPUtils.putObjectToJson("mTopicGson", mTopicGson);
                                }
                                myDialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onDismiss(MyDialog myDialog) {

                            }
                        });
                        myDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                    } else {
                        finish();
                    }
                } else {
                    // A draft existed at launch, so closing clears the stored keys and leaves.
                    cleanConfig();
                    finish();
                }


            }
        });
        view.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload path is the sandbox copy when the picker produced one, otherwise the
                // media's own path.
                String path = null;
                if (mFolderVideo != null) {
                    if (mFolderVideo.getAndroidQToPath() == null) {
                        path = mFolderVideo.getPath();
                    } else {
                        path = mFolderVideo.getAndroidQToPath();
                    }
                }
                // Submitting needs both a selected video and a non-empty path.
                if (mFolderVideo == null || TextUtils.isEmpty(path)) {
                    ToastUtil.showToast(UploadVideoActivity.this, "你还没有选择视频哦！");
                } else {
                    File file = new File(path);
                    // A zero size from FileUtils.getFileSize, for example for a missing file, is
                    // rejected with a toast instead of starting the upload.
                    if (FileUtils.getFileSize(file) > 0) {
                        //上传
                        Intent mServiceIntent = new Intent(UploadVideoActivity.this, UserVideoUploadService.class);
                        if (mFolderVideo == null) {
                            String videoPath = String.valueOf(SPUtils.get("videoPath", ""));
                            if (TextUtils.isEmpty(videoPath)) {
                                ToastUtil.showToast(UploadVideoActivity.this, "视频没有选择哦！");
                            } else {
                                mServiceIntent.putExtra("url", videoPath);
                                startService(mServiceIntent);
                                finish();
                            }
                        } else {
                            mServiceIntent.putExtra("url", path);
                            startService(mServiceIntent);
                            finish();
                        }
                        // finish() only schedules destruction, so this bind still runs; the
                        // connection is how onServiceConnected gets to register the upload
                        // listener.
                        serviceBound = bindService(mServiceIntent, UploadVideoActivity.this, Context.BIND_AUTO_CREATE);
                    } else {
                        // Shown when the file size is zero, so no service is started.
                        ToastUtil.showToast(UploadVideoActivity.this, "上传视频不符合大小了哦！");
                    }
                }

            }
        });
    }

    private void chooseVideo() {
        // Opens the gallery limited to videos with at most one selection; isAndroidQTransform
        // makes the result carry the sandbox copy path.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)// 最大图片选择数量
                .isAndroidQTransform(true)// Android Q 起返回拷贝到沙盒的文件路径（提交时按文件上传）
                .loadImageEngine(glideEngine)// 外部传入图片加载引擎
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Acts only on exactly one selected item; a cancel or an empty result
                        // leaves the current video unchanged.
                        if (result.size() == 1) {
                            LocalMedia localMedia = result.get(0);
                            mFolderVideo = localMedia;
                            // The pick is written to preferences at once, including the "upload"
                            // flag, so it already counts as a draft on the next launch even if the
                            // user never confirms saving.
                            SPUtils.put("width", mFolderVideo.getWidth());
                            SPUtils.put("height", mFolderVideo.getHeight());
                            // UpFilePathUtils.getPath chooses the path used both for the stored
                            // draft and for the cover preview.
                            String path = UpFilePathUtils.getPath(localMedia);
                            SPUtils.put("videoPath", path);
                            SPUtils.put("upload", true);
                            GlideLoader.loadCenterRoundImage(path,
                                    ivVideoCover, 14);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            //是选中话题
            if (resultCode == 10001) {
                // The topic comes back as a Serializable extra "topic"; a null extra leaves the
                // previous topic and title as they were.
                TopicGson serializableExtra = (TopicGson) data.getSerializableExtra("topic");
                if (serializableExtra != null) {
                    mTopicGson = serializableExtra;
                    tvTopicTitle.setText(serializableExtra.getTopic_name());
                }
            }
        }
    }


    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // Runs the base class teardown before releasing the service binding.
        super.onDestroy();
        // Only the binding is let go; the started service keeps the listener set in
        // onServiceConnected, so the upload is still posted.
        if (serviceBound) {
            unbindService(this);
        }
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Reached once the bind from submit connects; the toast tells the user the upload
        // continues in the service.
        ToastUtil.showToast(this, "正在上传视频，请勿退出APP！");
        // The IBinder is cast to UserVideoUploadService.Binder to reach the service instance,
        // which only works when the binder comes from that service.
        UserVideoUploadService.Binder binder = (UserVideoUploadService.Binder) service;
        UserVideoUploadService userVideoUploadService = binder.getService();
        // The listener captures this activity's fields (mFolderVideo, etContent, mTopicGson), so
        // the post uses the values they hold when onUpload fires.
        userVideoUploadService.setUploadVideoListener(new UserVideoUploadService.UploadVideoListener() {
            @Override
            public void onUpload(String url) {
                // The picked media's height and width take priority, and the values stored in
                // SPUtils are used only when the media reports 0. Example: a draft saved with
                // height 1280 sends "1280" if mFolderVideo reports 0.
                RetrofitUtils.getInstance().create()
                        .uploadVideoPost(SPUtils.getUserId(),
                                url,
                                String.valueOf(mFolderVideo.getHeight() != 0 ? mFolderVideo.getHeight() : ((Integer) SPUtils.get("height", 0))),
                                String.valueOf(mFolderVideo.getWidth() != 0 ? mFolderVideo.getWidth() : ((Integer) SPUtils.get("width", 0))),
                                etContent.getText().toString(),
                                "",
                                mTopicGson == null ? "" : String.valueOf(mTopicGson.getId()),
                                String.valueOf(mFolderVideo.getDuration()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                            @Override
                            public void onError(String msg) {
                                ToastUtil.showToast(UploadVideoActivity.this, msg);
                                // A transport error clears the draft keys as well, so a failed
                                // upload is not offered as a draft again.
                                cleanConfig();
                            }

                            @Override
                            public void onNext(BaseGson<EmptyGson> baseGson) {
                                // isStatus() separates server-side success from rejection; only
                                // success clears the draft keys and shows the notification.
                                if (baseGson.isStatus()) {
                                    cleanConfig();
                                    ToastUtil.showToast(UploadVideoActivity.this, "发布成功");
                                    NotificationManager mNotifyManager =
                                            (NotificationManager) UploadVideoActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                                    NotificationFactory notificationFactory =
                                            new NotificationFactory(UploadVideoActivity.this.getApplicationContext(), mNotifyManager);
                                    // Builds the success notification through NotificationFactory
                                    // on channel id "id1" using the application context.
                                    Notification notification10 = notificationFactory.
                                            createNotification("id1", "来自哇咔搞笑APP", "亲，你的视频发布成功了！");

                                    notificationFactory.clear();
                                    // Id 4097 is posted to the system and reused for
                                    // NotificationToast, so both refer to the same notification.
                                    mNotifyManager.notify(4097, notification10);
                                    NotificationToast.show(4097, getLayoutInflater().inflate(R.layout.view_notification_toast, null));

                                } else {
                                    // A rejected post leaves the draft keys in place, unlike
                                    // onError above.
                                    ToastUtil.showToast(UploadVideoActivity.this, "发布失败");
                                }
                            }

                            @Override
                            public void onCompleted() {
                            }
                        });
            }

            @Override
            public void onError(String error) {
                // This callback arrives on the service's upload thread, so the toast is posted to
                // the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(UploadVideoActivity.this, error);
                    }
                });
            }
        });
    }

    /**
     * Removes the draft keys. "width" and "height" are not removed; later uploads use them only
     * when the picked media's size is 0.
     */
    private void cleanConfig() {
        // Clearing "upload" is what stops initView from rebuilding a draft on the next launch.
        SPUtils.remove("upload");
        SPUtils.remove("videoPath");
        SPUtils.remove("video");
        SPUtils.remove("content");
        SPUtils.remove("mTopicGson");
    }

    /**
     * Nothing is reset here; serviceBound stays true, so onDestroy still calls unbindService.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
