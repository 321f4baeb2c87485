package com.belvaro.base_lib.weight.shinebutton;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 点赞按钮：点击时先交给外部监听（此时还是点击前的状态），再切换选中状态并弹跳一下；
 * 选中状态通过 View 的 selected 反映到图片的 selector 上
 */
public class ShineButton extends AppCompatImageView {
    private boolean isChecked;
    private OnClickListener mUserListener;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserListener != null) {
                    mUserListener.onClick(v);
                }
                setChecked(!isChecked, true);
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mUserListener = l;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean anim) {
        isChecked = checked;
        setSelected(checked);
        if (anim && checked) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.3f, 1f),
                    ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.3f, 1f));
            set.setDuration(300);
            set.start();
        }
    }
}
