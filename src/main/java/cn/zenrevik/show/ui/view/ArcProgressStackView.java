package cn.zenrevik.show.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 同心圆环进度（连击倒计时、羽毛进度等）。每个 Model 一圈，由外向内排列，进度 0~100。
 * animateProgress 让每圈从上一次设置的进度走到当前进度。
 */
public class ArcProgressStackView extends View {

    private static final float MAX_PROGRESS = 100f;

    public static class Model {
        private String title;
        private float progress;
        private float lastProgress;
        private float shownProgress;
        private int bgColor;
        private int color;

        public Model(String title, float progress, int bgColor, int color) {
            this.title = title;
            this.progress = clamp(progress);
            this.lastProgress = this.progress;
            this.shownProgress = this.progress;
            this.bgColor = bgColor;
            this.color = color;
        }

        public String getTitle() {
            return title;
        }

        public float getProgress() {
            return progress;
        }

        /** 设置进度；上一次的值留作下次动画的起点 */
        public void setProgress(float progress) {
            this.lastProgress = this.progress;
            this.progress = clamp(progress);
            this.shownProgress = this.progress;
        }

        private static float clamp(float value) {
            return Math.max(0f, Math.min(MAX_PROGRESS, value));
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private List<Model> models = new ArrayList<Model>();
    private long animationDuration = 350;
    private Animator.AnimatorListener animatorListener;
    private ValueAnimator animator;
    private float strokeWidth;

    public ArcProgressStackView(Context context) {
        this(context, null);
    }

    public ArcProgressStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public List<Model> getModels() {
        return models;
    }

    public void setModels(List<Model> models) {
        this.models = models == null ? new ArrayList<Model>() : models;
        invalidate();
    }

    public void setAnimationDuration(long duration) {
        this.animationDuration = duration;
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        this.animatorListener = listener;
    }

    public void animateProgress() {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                for (Model model : models) {
                    model.shownProgress = model.lastProgress + (model.progress - model.lastProgress) * fraction;
                }
                invalidate();
            }
        });
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            float radius = size / 2f - strokeWidth / 2f - i * strokeWidth * 1.5f;
            if (radius <= 0) {
                break;
            }
            arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            if (model.bgColor != 0) {
                paint.setColor(model.bgColor);
                canvas.drawArc(arcRect, 0, 360, false, paint);
            }
            paint.setColor(model.color);
            canvas.drawArc(arcRect, -90, 360f * model.shownProgress / MAX_PROGRESS, false, paint);
        }
    }
}
