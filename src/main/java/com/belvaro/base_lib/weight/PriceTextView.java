/*
 * Formats a price string so everything before the first dot is enlarged by a RelativeSizeSpan,
 * while the dot and the rest keep the view's text size.
 */
package com.belvaro.base_lib.weight;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 价格显示：整数部分按倍数放大，小数点及小数部分保持原字号
 */
public class PriceTextView extends AppCompatTextView {

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param multiple 整数部分相对小数部分的字号倍数
     * @param price    价格文字，如 "12.50"
     */
    public void setText(float multiple, String price) {
        if (price == null) {
            price = "";
        }
        SpannableString text = new SpannableString(price);
        // For "12.50", end is 2, so "12" is scaled. With no dot, as in "12", the whole string is
        // scaled. With a leading dot, as in ".5", end is 0 and nothing is scaled.
        int end = price.indexOf('.');
        if (end < 0) {
            end = price.length();
        }
        if (end > 0) {
            text.setSpan(new RelativeSizeSpan(multiple), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
