/*
 * Lets the user add a caption, topic, mentioned users, location and visibility to a local video
 * file and publish it. The file path comes in through the intent, a frame of it becomes the cover,
 * and tapping the cover plays the file in a full-screen popup. Pickers started for a result fill
 * the location, topic and mention state that onActivityResult stores, and publishing requires a
 * topic and a caption. The file is then uploaded on a background thread, and on success
 * uploadVideoData sends the returned URL with the metadata in one post request. When the server
 * answers with code 0, it closes this screen and two earlier screens.
 */
package com.bratalin.moneybao.ui.post;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.api.OSSVideoUpload;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.bean.RObject;
import com.bratalin.moneybao.gson.BaseGson;
import com.bratalin.moneybao.gson.CityChooseGson;
import com.bratalin.moneybao.gson.TopicGson;
import com.bratalin.moneybao.gson.UserGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.util.Base64Utils;
import com.bratalin.moneybao.util.DestroyActivityUtil;
import com.bratalin.moneybao.util.OssUtil;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.util.ToastUtil;
import com.bratalin.moneybao.wiget.REditText;
import com.bratalin.moneybao.wiget.ZzHorizontalProgressBar;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoPublishActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private FrameLayout rlCover;
    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView iv_at_topic;
    private TextView ivAtUser;
    private TextView tvPublish;
    private REditText etContent;
    private ImageView ivCover;
    private TextView tvLocation;
    private TextView tvVisible;
    private TextView tvClickVisible;
    private ZzHorizontalProgressBar proPercent;
    OssUtil ossUtil = new OssUtil();
    /**
     * Local file path from the "videoPath" extra. It feeds the cover frame, the popup player, the
     * upload and the width and height read in uploadVideoData.
     */
    private String path = "";
    private PopupWindow popupwindow;
    /**
     * Null until a location is picked, and then the location field sent with the post is empty.
     */
    private CityChooseGson mCityChooseGson;
    /**
     * Null until a topic is picked. The publish click refuses to upload while it is null, so
     * uploadVideoData can read its id without checking.
     */
    private TopicGson mTopicGson;

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_video_publish;
    }

    @Override
    public void initView() {
        rlCover = (FrameLayout) findViewById(R.id.rl_cover);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        iv_at_topic = (TextView) findViewById(R.id.iv_at_topic);
        ivAtUser = (TextView) findViewById(R.id.iv_at_user);
        tvPublish = (TextView) findViewById(R.id.tv_publish);
        etContent = (REditText) findViewById(R.id.et_content);
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvVisible = (TextView) findViewById(R.id.tv_visible);
        tvClickVisible = (TextView) findViewById(R.id.tv_click_visible);
        ivAtUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(VideoPublishActivity.this, AtUserListActivity.class), 100);
            }
        });
        proPercent = (ZzHorizontalProgressBar) findViewById(R.id.pro_percent);
        path = getIntent().getStringExtra("videoPath");

        // Glide's frame time is in microseconds, so 2000 asks for the frame closest to 2 ms into
        // the video.
        loadVideoScreenshot(this, path, ivCover, 2000);

        tvVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogChoice();
            }
        });
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(VideoPublishActivity.this, CityChooseActivity.class), 10);
            }
        });
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no topic, the topic picker opens straight away (request 20), so the user
                // can pick one and then tap publish again.
                if (mTopicGson == null) {
                    startActivityForResult(new Intent(VideoPublishActivity.this, TopicChooseActivity.class), 20);
                    ToastUtil.showToastError("还没有选择话题哦！");
                    return;
                }
                // The caption is checked only after the topic, so a user missing both sees the
                // topic prompt first.
                if (etContent.getText().toString().isEmpty()) {
                    ToastUtil.showToastError("写一点东西记录一下呗！");
                    return;
                }
                // Publish stays off while this upload and its post run; a failure turns it back on.
                tvPublish.setEnabled(false);
                // This call and the upload on the thread below both receive the same local path.
                OSSVideoUpload.uploadVideoByPath(path,etContent.getText().toString());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The upload callback runs off the main thread, so uploadVideoData is
                        // started from there and builds its request there.
                        ossUtil.initUtil(VideoPublishActivity.this)
                                .uploadVideo(OssUtil.BucketName.VIDEOOSS, OssUtil.BucketName.VIN_VIDEO_URL, path, "tokio/", new OssUtil.OnUploadCallBack() {
                                    @Override
                                    public void uploadSuccess(String path) {
                                        uploadVideoData(path);
                                    }

                                    @Override
                                    public void uploadFailed(String error) {
                                        // Off the main thread a toast can't be made: it and
                                        // the button wait for the main thread.
                                        runOnUiThread(() -> {
                                            ToastUtil.showToastError("上传出错：" + error);
                                            tvPublish.setEnabled(true);
                                        });
                                    }

                                    @Override
                                    public void uploadProgress(int playProgress) {
                                        // Progress values go straight to the bar with no scaling,
                                        // so the callback's range must match the bar's maximum.
                                        proPercent.setProgress(playProgress);
                                    }
                                });
                    }
                }).start();
            }
        });
        iv_at_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(VideoPublishActivity.this, TopicChooseActivity.class), 20);
            }
        });
    }

    /**
     * The parameter path is the uploaded video's URL and shadows the field. Width and height are
     * therefore read from the local file through VideoPublishActivity.this.path, while the URL
     * goes into the request.
     */
    private void uploadVideoData(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(VideoPublishActivity.this.path);
        // extractMetadata returns these as strings, and they are passed on unchanged, as height
        // then width.
        String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        // Each mention inserted through request 100 adds one entry here, and only its id is kept.
        List<RObject> objects = etContent.getObjects();
        List<Object> userList = new ArrayList<>();
        if (objects.size() > 0) {
            for (int i = 0; i < objects.size(); i++) {
                userList.add(objects.get(i).getId());
            }
        }
        Gson gson = new Gson();
        // Gson turns the id list into a JSON array, giving "[]" when nobody is mentioned.
        String userIds = gson.toJson(userList);
        Log.i(TAG, "uploadVideoData: " + userIds);
        // Any "公开" label makes visibility "1" and anything else "0". The location is
        // "city·district" or empty. The cover is the uploaded URL with a storage-side snapshot
        // query added, asking for a PNG frame 550 wide. The music fields come from stored
        // preferences with fallback defaults.
        RetrofitUtils.getInstance()
                .create()
                .uploadUserVideoPost(String.valueOf(SPUtils.get("id", "")),
                        path, tvClickVisible.getText().toString().contains("公开") ? "1" : "0",
                        mCityChooseGson == null ? "" : mCityChooseGson.getCity_name() + "·" + mCityChooseGson.getAd_name(),
                        path + "?x-oss-process=video/snapshot,t_500,f_png,m_fast,w_550", height, width,
                        etContent.getText().toString().isEmpty() ? "" : etContent.getText().toString(),
                        String.valueOf(SPUtils.get("musicId", 2)),
                        String.valueOf(SPUtils.get("musicCover", "")),
                        String.valueOf(SPUtils.get("musicName", "")),
                        userIds,
                        String.valueOf(mTopicGson.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<String>>() {
                    @Override
                    public void onError(String msg) {
                        // A network or parse failure leaves the screen open and enables publish
                        // again so the user can retry.
                        Log.i(TAG, "onError: =============" + msg);
                        ToastUtil.showToastError("上传失败：" + msg);
                        tvPublish.setEnabled(true);
                    }

                    @Override
                    public void onNext(BaseGson<String> reslut) {
                        // Only code 0 counts as success. That closes the choose and record screens
                        // by name before finishing this one, so going back does not return to
                        // them.
                        if (reslut.getCode() == 0) {
                            ToastUtil.showToastError("上传成功");
                            DestroyActivityUtil.destoryActivity("VideoChooseActivity");
                            DestroyActivityUtil.destoryActivity("RecordVideoActivity");
                            finish();
                        } else {
                            ToastUtil.showToastError("上传失败");
                            tvPublish.setEnabled(true);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker closed without returning data delivers null here, and nothing changes.
        // resultCode is not checked, so any returned data is used.
        if (data != null) {
            if (requestCode == 10) {
                // Request 10 is the city picker. Only the district name is shown, but the whole
                // object is kept for the city·district string sent later.
                mCityChooseGson = (CityChooseGson) data.getSerializableExtra("location");
                tvLocation.setText(mCityChooseGson.getAd_name());
            } else if (requestCode == 100) {
                // Request 100 is the user picker. The nickname arrives Base64-encoded and is
                // decoded for display, and "@ " is the prefix rule the edit text uses to render
                // the mention.
                UserGson user = (UserGson) data.getSerializableExtra("user");
                Log.i(TAG, "onActivityResult: " + user.toString());
                RObject rObject = new RObject();
                rObject.setId(user.getId());
                rObject.setObjectText(Base64Utils.decode(user.getNickname()));
                Log.i(TAG, "onActivityResult: " + user.toString());
                rObject.setObjectRule("@ ");
                etContent.setObject(rObject);
            } else if (requestCode == 20) {
                //话题
                mTopicGson = (TopicGson) data.getSerializableExtra("topic");
                iv_at_topic.setTextColor(this.getResources().getColor(R.color.theme_yellow));
                iv_at_topic.setText(String.format("# %s", mTopicGson.getTopic_name()));
            }
        }
    }

    private void loadVideoScreenshot(final Context context, String uri, ImageView imageView, long frameTimeMicros) {
        // OPTION_CLOSEST makes the retriever take the frame nearest the requested time rather than
        // only a sync frame.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        // The transformation returns the bitmap unchanged. Its cache key is the package name plus
        // fixed text, so every cover loaded this way shares that part of the disk cache key.
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);

        // The cover listener is set here, so the popup only works once a screenshot load has been
        // started. A new popup window is built on every tap.
        rlCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View contentView = getLayoutInflater().inflate(R.layout.pop_video_palyer_dialog, null, true);
                //配置弹出窗体参数
                popupwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                //设置contentView
                popupwindow.setContentView(contentView);
                //显示样式
                popupwindow.setAnimationStyle(R.style.popwin_anim_style);
                // 设置好参数之后再show
                popupwindow.showAtLocation(VideoPublishActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                VideoView videoView = (VideoView) contentView.findViewById(R.id.vd_common);
                videoView.setVideoPath(path);
                videoView.start();
                // Reloading the path and starting again on completion makes the preview loop.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        videoView.setVideoPath(path);
                        videoView.start();
                    }
                });
                videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap dismisses the popup only while the video is playing.
                        if (videoView.isPlaying()) {
                            popupwindow.dismiss();
                        }
                    }
                });
            }
        });
    }

    private void dialogChoice() {
        // The chosen label is written to tvClickVisible, and uploadVideoData reads visibility back
        // from that text.
        String[] items = new String[]{"公开", "私密"};

        AlertDialog.Builder dialog = new AlertDialog.Builder(VideoPublishActivity.this, 0);
        //设置提示问题
        dialog.setTitle("谁可以看");
        //设置单选按钮...参数1：字符串数组。。。。参数2：默认选择项
        dialog.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i(TAG, "onClick:============ " + which);
                tvClickVisible.setText(items[which]);
            }
        });

        //设置确认按钮..
        dialog.setPositiveButton("确定", (d, s) -> d.dismiss());
        //显示一个提示窗口...
        dialog.create().show();
    }
}
