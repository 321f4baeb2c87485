/*
 * A single cell of the lucky panel that shows its overlay when unfocused and hides it when
 * focused.
 */
package com.belvaro.base_lib.weight.luckypanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belvaro.base_lib.databinding.ViewPanelItemBinding;

/**
 * 转盘上的一格：选中时去掉遮罩
 */
public class PanelItemView extends FrameLayout {
    private final ViewPanelItemBinding binding;
    private boolean focus;

    public PanelItemView(Context context) {
        this(context, null);
    }

    public PanelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewPanelItemBinding.inflate(LayoutInflater.from(context), this, true);
        // The cell starts unfocused, so the overlay is visible as soon as the view is built.
        setFocus(false);
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
        // INVISIBLE instead of GONE keeps the overlay's space in the layout.
        binding.overlay.setVisibility(focus ? View.INVISIBLE : View.VISIBLE);
    }

    public boolean isFocus() {
        return focus;
    }
}
