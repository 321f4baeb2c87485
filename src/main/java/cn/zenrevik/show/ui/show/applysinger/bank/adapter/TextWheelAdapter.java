/*
 * Holds an item array for WheelView, turning each entry into text with toString, and carries a
 * text color and a size in sp.
 */
package cn.zenrevik.show.ui.show.applysinger.bank.adapter;

import android.content.Context;
import android.graphics.Color;

/**
 * WheelView 的文字数据：每项显示 toString()，以及文字颜色和字号（sp）。
 */
public class TextWheelAdapter<T> {
    private final Context context;
    private final T[] items;
    private int textColor = Color.BLACK;
    private int textSize = 18;

    public TextWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public String getItemText(int index) {
        // A null array, a null entry or an out-of-range index all give an empty string instead of
        // an exception.
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return "";
        }
        return items[index].toString();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** 字号换算成像素 */
    public float getTextSizePx() {
        // Example: the default 18 sp at scaledDensity 3 gives 54 px.
        return textSize * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
