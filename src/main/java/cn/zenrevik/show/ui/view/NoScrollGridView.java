/*
 * GridView meant to sit inside a ScrollView: it measures tall enough to show all rows and discards
 * move events, so the grid itself never scrolls, while down and up events still arrive for taps.
 * An optional listener is told when a touch lifts over a spot with no item.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.zenrevik.show.ui.adapter2.ClearableAdapter;

/**
 * 用于在ScrollView中的嵌套的GridView.
 */
public class NoScrollGridView extends GridView {
    private float lastTouchX;
    private float lastTouchY;

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same expanding measure as MyGridView: Integer.MAX_VALUE >> 2 fits the size bits of a
        // MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Returning true for ACTION_MOVE marks the event handled without passing it to the
                // grid, so no scroll or drag starts.
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnTouchBlankPositionListener {
        /**
         * @param view 被触摸空白处的GridView
         */
        void onTouchBlank(View view);
    }

    /**
     * Null by default; with no listener, onTouchEvent goes straight to GridView.
     */
    private OnTouchBlankPositionListener onTouchBlankPositionListener;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (null != onTouchBlankPositionListener) {
            if (!isEnabled()) {
                // A disabled view that is clickable still consumes the touch
                // events, it just doesn't respond to them.
                return isClickable() || isLongClickable();
            }
            final int actionMasked = ev.getActionMasked();

            // pointToPosition returns -1 when the point lies on no item, such as spacing or the
            // empty tail of the last row; the callback fires only on ACTION_UP, and super still
            // handles the event afterwards.
            if (pointToPosition((int) ev.getX(), (int) ev.getY()) == -1 && actionMasked == MotionEvent.ACTION_UP) {
                onTouchBlankPositionListener.onTouchBlank(NoScrollGridView.this);
            }
        }

        return super.onTouchEvent(ev);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        onTouchBlankPositionListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A ClearableAdapter being replaced is cleared, as in the other list views here; the
        // adapter being attached keeps the rows it already holds.
        ListAdapter previous = getAdapter();
        if (previous instanceof ClearableAdapter && previous != adapter) {
            ((ClearableAdapter) previous).clearItems();
        }
        super.setAdapter(adapter);
    }
}
