/*
 * Caps the scroll view's measured height at a value read from the maxHeight attribute, with a 180
 * px fallback, by replacing the parent's height spec with an AT_MOST spec of that size; a negative
 * value set through setScrollViewMaxHeight restores plain measuring.
 */
package cn.zenrevik.show.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.zenrevik.lib.R;

public class KwAutoHScrollView extends ScrollView {

    private int scrollViewMaxHeight; // 最大高度

    public KwAutoHScrollView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is dropped, so this constructor behaves the same as the two-argument one.
        this(context, attrs);
    }

    public KwAutoHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KwAutoHView);
        // getDimension converts the attribute to pixels, while the 180 fallback is used as raw
        // pixels, not dp.
        this.scrollViewMaxHeight = (int) ta.getDimension(R.styleable.KwAutoHView_maxHeight, 180);
        ta.recycle();
    }

    /**
     * This constructor passes no attributes, so the cap takes the same 180 px fallback as a
     * layout without the attribute until setScrollViewMaxHeight changes it.
     */
    public KwAutoHScrollView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.scrollViewMaxHeight > -1) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.scrollViewMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getScrollViewMaxHeight() {
        return scrollViewMaxHeight;
    }

    public void setScrollViewMaxHeight(int scrollViewMaxHeight) {
        this.scrollViewMaxHeight = scrollViewMaxHeight;
    }
}
