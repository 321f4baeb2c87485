/*
 * Fresco SimpleDraweeView whose height is fixed from its measured width times an aspect ratio; the
 * ratio starts at 1.0, giving a square.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class PropertionSimpleDraweeView extends SimpleDraweeView {

    private float aspectRatio=1.0f;

    /**
     * Takes height divided by width; 0 passes the parent's height spec through unchanged.
     */
    public void setAspect_ratio(float aspect_ratio){
        this.aspectRatio = aspect_ratio;
        invalidate();
    }

    public PropertionSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public PropertionSimpleDraweeView(Context context) {
        super(context);
    }

    public PropertionSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PropertionSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int newHeightMeasureSpec = heightMeasureSpec;
            if(aspectRatio != 0){
                // The height is forced EXACTLY: a 300 px width with ratio 1.5 gives 450 px, and
                // the int cast drops fractions, so ratio 0.333 gives 99.
                newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width * aspectRatio), View.MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
