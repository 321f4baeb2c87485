/*
 * Draws a row of equally spaced circles labeled "+number", joined by lines colored by the state of
 * the step each line leads to. setStepNum copies the caller's items into a list this view owns.
 * startSignAnimation changes those same StepBean objects, then animates the line into the newly
 * signed step.
 */
package com.belvaro.base_lib.weight.step.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belvaro.base_lib.weight.step.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到进度条：每一步一个圆点和奖励数，之间用线连起来。startSignAnimation 把当前待签的那一步
 * 标为已签，并把连到它的线动画画满
 */
public class StepsView extends View {
    private static final int COLOR_DONE = Color.parseColor("#FFB400");
    private static final int COLOR_UNDO = Color.parseColor("#DDDDDD");

    private final List<StepBean> stepBeans = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The value 1 draws completed lines in full; only the line into animStep uses a smaller value
     * while animating.
     */
    private float animProgress = 1F;
    /**
     * Index of the step whose incoming line animates; -1 means none.
     */
    private int animStep = -1;

    public StepsView(Context context) {
        this(context, null);
    }

    public StepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setStepNum(List<StepBean> steps) {
        stepBeans.clear();
        if (steps != null) {
            stepBeans.addAll(steps);
        }
        invalidate();
    }

    public List<StepBean> getStepBeans() {
        return stepBeans;
    }

    /**
     * 把第一个 STEP_CURRENT 的步标为已签，下一步（若未到）变成待签；没有待签的步时不动
     */
    public void startSignAnimation(final int number) {
        int current = -1;
        for (int i = 0; i < stepBeans.size(); i++) {
            if (stepBeans.get(i).getState() == StepBean.STEP_CURRENT) {
                current = i;
                break;
            }
        }
        if (current < 0) {
            return;
        }
        StepBean bean = stepBeans.get(current);
        bean.setState(StepBean.STEP_COMPLETED);
        // The signed step's shown reward is replaced by the value passed in.
        bean.setNumber(number);
        // The next step is promoted only if it has not been reached yet; a step that is already
        // current or completed keeps its state.
        if (current + 1 < stepBeans.size() && stepBeans.get(current + 1).getState() == StepBean.STEP_UNDO) {
            stepBeans.get(current + 1).setState(StepBean.STEP_CURRENT);
        }
        animStep = current;
        // The animation runs from 0 to 1 over 500ms and redraws each frame; animProgress ends at
        // 1.
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> {
            animProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = stepBeans.size();
        if (count == 0) {
            return;
        }
        // The radius fits both a quarter of the height and a quarter of each slot. A 700px width
        // with 7 steps and 100px height gives a 100px slot and a radius of 25px.
        float radius = Math.min(getHeight() / 4F, getWidth() / (count * 4F));
        float cy = getHeight() / 2F;
        float step = getWidth() / (float) count;
        for (int i = 0; i < count; i++) {
            float cx = step * i + step / 2;
            StepBean bean = stepBeans.get(i);
            boolean done = bean.getState() == StepBean.STEP_COMPLETED;
            if (i > 0) {
                // The line runs from the previous circle's right edge to this circle's left edge.
                // With the numbers above, step 1 (cx 150) gets a line from 75 to 125.
                float startX = cx - step + radius;
                float endX = cx - radius;
                paint.setColor(COLOR_UNDO);
                canvas.drawLine(startX, cy, endX, cy, paint);
                if (done) {
                    // The done color is drawn over the gray line, so a partial line shows progress
                    // against gray.
                    float progress = i == animStep ? animProgress : 1F;
                    paint.setColor(COLOR_DONE);
                    canvas.drawLine(startX, cy, startX + (endX - startX) * progress, cy, paint);
                }
            }
            paint.setColor(done ? COLOR_DONE : COLOR_UNDO);
            canvas.drawCircle(cx, cy, radius, paint);
            textPaint.setColor(done ? Color.WHITE : Color.GRAY);
            // Offsetting by half of ascent plus descent centers the label in the circle.
            canvas.drawText("+" + bean.getNumber(), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
