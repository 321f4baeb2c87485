/*
 * An ImageView that serves as the controller's display target: frames arrive through
 * setImageDrawable, onDraw is skipped while drawing is disallowed, and the running flag the
 * controller reports is kept for callers.
 */
package cn.zenrevik.jx.chat.widget.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FrameAnimationImageView extends ImageView implements FrameAnimationController.FrameAnimation {
    private boolean isRunning;
    private boolean isAllowDraw = true;

    public FrameAnimationImageView(Context context) {
        super(context);
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setFrame(BitmapDrawable frame) {
        setImageDrawable(frame);
    }

    @Override
    public void setLastFrameVisibility(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public void updateRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    @Override
    public void allowDraw(boolean allow) {
        isAllowDraw = allow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing from a clear that recycles the current frame until the next run's first
        // frame re-enables drawing.
        if (!isAllowDraw) {
            return;
        }
        super.onDraw(canvas);
    }

    public boolean isRunning() {
        return isRunning;
    }
}
