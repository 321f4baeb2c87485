/*
 * A Fresco SimpleDraweeView that serves as the controller's display target, the same as
 * FrameAnimationImageView: frames are set with setImageDrawable, drawing is suppressed while
 * disallowed, and the reported running flag is stored for callers.
 */
package cn.zenrevik.jx.chat.widget.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class FrameAnimationSimpleDraweeView extends SimpleDraweeView implements FrameAnimationController.FrameAnimation {

    private boolean isRunning;
    private boolean isAllowDraw = true;

    public FrameAnimationSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        getHandler();
    }

    public FrameAnimationSimpleDraweeView(Context context) {
        super(context);
    }

    public FrameAnimationSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimationSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Draws nothing from the controller's clear that recycles the current frame until the
        // first frame of the next run re-enables drawing.
        if (!isAllowDraw) {
            return;
        }
        super.onDraw(canvas);
    }

    /**
     * Reflects only what the controller last reported through updateRunning.
     */
    public boolean isRunning() {
        return isRunning;
    }
}
