/*
 * A BaseVideoController subclass that adds nothing beyond constructors and its layout id.
 */
package com.belvaro.base_lib.weight.tictok;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * 竖屏翻页播放的控制器：没有自己的布局，界面由加入的 TikTokView 等组件负责
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(@NonNull Context context) {
        super(context);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 instead of a layout resource id.
        return 0;
    }
}
