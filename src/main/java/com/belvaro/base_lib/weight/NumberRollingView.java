/*
 * TextView that shows a number at once, or counting up from zero in frameNum ticks of 30 ms. The
 * count runs as one Runnable reposted on a main-looper Handler. A new value, a type change or a
 * detach cancels any running count first. Every shown value passes through parse and format, so
 * bad input shows as zero.
 */
package com.belvaro.base_lib.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 数字滚动显示：startNumAnim 从 0 分 frameNum 帧滚到目标数。textType 为 0 时按两位小数显示，
 * 为 1 时按整数显示
 */
public class NumberRollingView extends AppCompatTextView {
    public static final int TYPE_DECIMAL = 0;
    public static final int TYPE_INTEGER = 1;
    private static final long FRAME_TIME = 30;

    private int frameNum = 30;
    private int textType = TYPE_DECIMAL;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the pending tick, or null when idle; stopAnim cancels through it, so at most one count
     * runs.
     */
    private Runnable rolling;

    public NumberRollingView(Context context) {
        super(context);
    }

    public NumberRollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrameNum(int frameNum) {
        this.frameNum = Math.max(1, frameNum);
    }

    /**
     * Re-parses the text already shown, so a shown 12.50 becomes 12 in integer mode, and switching
     * back gives 12.00. A running count stops at its current frame.
     */
    public void setTextType(int textType) {
        this.textType = textType;
        CharSequence text = getText();
        if (text != null && text.length() > 0) {
            setContent(text.toString(), false);
        }
    }

    /**
     * 直接显示 content；anim 为 true 时改为滚动显示
     */
    public void setContent(String content, boolean anim) {
        if (anim) {
            startNumAnim(content);
            return;
        }
        stopAnim();
        setText(format(parse(content)));
    }

    public void startNumAnim(String content) {
        stopAnim();
        final BigDecimal target = parse(content);
        final int frames = frameNum;
        rolling = new Runnable() {
            int frame = 0;

            @Override
            public void run() {
                frame++;
                // The last tick shows the target itself rather than a frameValue, so truncation
                // never leaves it short. With frames of 1, the first tick already shows the
                // target.
                if (frame >= frames) {
                    setText(format(target));
                    rolling = null;
                    return;
                }
                setText(format(frameValue(target, frame, frames)));
                handler.postDelayed(this, FRAME_TIME);
            }
        };
        setText(format(BigDecimal.ZERO));
        handler.postDelayed(rolling, FRAME_TIME);
    }

    /**
     * 第 frame 帧（共 frames 帧）显示的数：目标数按帧数等分
     */
    public static BigDecimal frameValue(BigDecimal target, int frame, int frames) {
        // Scales by frame/frames and truncates to two places. For example, target 1 at frame 1 of
        // 3 gives 0.33.
        return target.multiply(BigDecimal.valueOf(frame)).divide(BigDecimal.valueOf(frames), 2, BigDecimal.ROUND_DOWN);
    }

    private void stopAnim() {
        if (rolling != null) {
            handler.removeCallbacks(rolling);
            rolling = null;
        }
    }

    private static BigDecimal parse(String content) {
        try {
            // Null or non-numeric text lands in the catch and shows as zero.
            return new BigDecimal(content.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private String format(BigDecimal value) {
        if (textType == TYPE_INTEGER) {
            // Integer mode truncates, so 12.99 shows as 12. Decimal mode rounds to two places, and
            // Locale.CHINA keeps a dot as the separator.
            return value.setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
        }
        return String.format(Locale.CHINA, "%.2f", value);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }
}
