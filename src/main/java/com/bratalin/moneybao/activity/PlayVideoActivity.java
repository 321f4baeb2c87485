/*
 * Plays one video whose path arrives in the launching intent. show() stores the path under
 * "VIDEO_PATH", and initView reads it back, wires the back button and hands the path to the custom
 * video view. The completion listener calls start again, so playback repeats until the user
 * leaves.
 */
package com.bratalin.moneybao.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.moneybao.databinding.ActivityPlayvideoBinding;
import com.bratalin.moneybao.widget.CustomerVideoView;

public class PlayVideoActivity extends BaseActivity<ActivityPlayvideoBinding> {
    private String videoPath;
    private CustomerVideoView mVideoView;

    @Override
    public ActivityPlayvideoBinding initViewBinding() {
        return ActivityPlayvideoBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * 开启当前界面的方法
     *
     * @param context   上下文
     * @param videoPath 视频路径
     */
    public static void show(Context context, String videoPath) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        // The key must match the one read in initView, or the path arrives as null.
        intent.putExtra("VIDEO_PATH", videoPath);
        context.startActivity(intent);
    }

    @Override
    public void initView(ActivityPlayvideoBinding view) {
        // Null when the activity is started without show() or without this extra.
        videoPath = getIntent().getStringExtra("VIDEO_PATH");
        setStatus();
        mVideoView = view.videoView;

        view.ivBack.setOnClickListener(view1 -> finish());
        // Must run after mVideoView is assigned, because initVideoView uses it at once.
        initVideoView();
    }

    /**
     * Playback is started before the listeners are attached. The completion listener is the only
     * one that acts: it restarts the video each time it ends.
     */
    private void initVideoView() {
        // 设置视频路径
        mVideoView.setVideoPath(videoPath);
        // 开始播放
        mVideoView.start();
        // 监听播放时的各种状态
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
            }
        });
        // 播放完成
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // 开始播放
                mVideoView.start();
            }
        });
        // 播放异常监听
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning false reports the error as unhandled here, leaving it to the view's
                // own handling.
                return false;
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning false marks the info event as not consumed.
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }
}
