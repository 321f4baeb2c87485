/*
 * Player controller built on GestureVideoController that shows a loading indicator while a video
 * prepares or buffers. initView inflates the standard controller layout into this view and hides
 * the indicator. onPlayStateChanged then shows or hides the indicator on every play state, after
 * the base class has handled that state.
 */
package com.belvaro.base_lib.weight.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvaro.base_lib.databinding.PlayerLayoutStandardControllerBinding;
import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * 列表和详情页的通用播放控制器：缓冲时显示加载动画，其余控件由 addControlComponent 加入
 */
public class CommonVideoController extends GestureVideoController {

    private PlayerLayoutStandardControllerBinding mBinding;

    public CommonVideoController(@NonNull Context context) {
        super(context);
    }

    public CommonVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        // The layout is attached to this controller as its parent, and onPlayStateChanged
        // dereferences mBinding, so the inflation has to happen here.
        mBinding = PlayerLayoutStandardControllerBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mBinding.loading.setVisibility(GONE);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // Every state other than preparing and buffering, including buffered, playing and error,
        // hides the indicator.
        switch (playState) {
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
                mBinding.loading.setVisibility(VISIBLE);
                break;
            default:
                mBinding.loading.setVisibility(GONE);
                break;
        }
    }
}
