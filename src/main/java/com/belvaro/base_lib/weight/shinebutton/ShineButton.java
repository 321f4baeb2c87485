/*
 * A CheckBox that briefly scales up and back whenever it becomes checked, either by a user toggle
 * or by setChecked with anim set. Unchecking never animates.
 */
package com.belvaro.base_lib.weight.shinebutton;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * 点赞按钮：点击切换选中状态，变为选中时放大回弹一下
 */
public class ShineButton extends AppCompatCheckBox {

    public ShineButton(Context context) {
        super(context);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        super.toggle();
        // CompoundButton calls toggle on each click, so only a change into the checked state
        // shines.
        if (isChecked()) {
            shine();
        }
    }

    /**
     * 设置选中状态；anim 为 true 且变为选中时放大回弹
     */
    public void setChecked(boolean checked, boolean anim) {
        // This is read before setChecked, because isChecked() still reports the old state here. A
        // button that is already checked does not animate again.
        boolean shine = anim && checked && !isChecked();
        setChecked(checked);
        if (shine) {
            shine();
        }
    }

    private void shine() {
        AnimatorSet set = new AnimatorSet();
        // Both axes go from 1 to 1.3 and back to 1 together over 300ms.
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.3f, 1f));
        set.setDuration(300);
        set.start();
    }
}
