/*
 * Shows one of two child views according to a checked flag and flips that flag on each tap. A
 * click toggles the flag, swaps the children's visibility through showState, and then tells the
 * listener. setChecked called from code swaps the children without notifying anyone.
 */
package com.bratalin.moneybao.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可选中的布局（关注按钮）：两个子视图分别表示未选中和选中，点击切换并通知监听
 */
public class RevealLayout extends FrameLayout implements View.OnClickListener {

    private boolean mChecked;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public RevealLayout(Context context) {
        this(context, null);
    }

    public RevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout listens to its own clicks, so a tap anywhere on it toggles the state.
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML exist only after inflation finishes, so the first state is
        // applied here. Any earlier call to showState sees fewer than two children and changes
        // nothing.
        showState();
    }

    @Override
    public void onClick(View v) {
        setChecked(!mChecked);
        if (mOnCheckedChangeListener != null) {
            // The listener gets the already toggled value; for example, a click on an unchecked
            // layout reports true.
            mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        showState();
    }

    /**
     * 第一个子视图为未选中状态，第二个为选中状态
     */
    private void showState() {
        // With fewer than two children nothing is hidden or shown, and children after the second
        // are never touched.
        if (getChildCount() >= 2) {
            getChildAt(0).setVisibility(mChecked ? GONE : VISIBLE);
            getChildAt(1).setVisibility(mChecked ? VISIBLE : GONE);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RevealLayout view, boolean state);
    }
}
