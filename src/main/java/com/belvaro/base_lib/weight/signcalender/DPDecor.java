package com.belvaro.base_lib.weight.signcalender;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 日历格子的装饰：由使用者在今天的格子背景上自行绘制
 */
public abstract class DPDecor {

    /**
     * rect 是今天所在格子的区域
     */
    public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
    }
}
