/*
 * Uses NumberPicker as an index wheel. setViewAdapter maps adapter items to the values 0 to
 * count-1 and shows their texts, and the current item is simply the picker value. onMeasure cuts
 * the height when fewer than three rows should be visible.
 */
package cn.zenrevik.show.ui.show.applysinger.bank;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import cn.zenrevik.show.ui.show.applysinger.bank.adapter.TextWheelAdapter;

/**
 * 上下滚动选择一项的滚轮（选银行、选项等），数据来自 TextWheelAdapter。
 * setVisibleItems 决定同时看得到几项（只看当前项时为 1）。
 */
public class WheelView extends NumberPicker {
    private static final int PICKER_ROWS = 3;

    private int visibleItems = PICKER_ROWS;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibleItems(int count) {
        // Clamped to the range 1 to 3; for example, 0 becomes 1 and 5 becomes 3.
        visibleItems = Math.max(1, Math.min(PICKER_ROWS, count));
        requestLayout();
    }

    public void setViewAdapter(TextWheelAdapter<?> adapter) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // 换数据前先清掉旧的显示值，避免范围与数组长度不一致
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] texts = new String[count];
            for (int i = 0; i < count; i++) {
                texts[i] = adapter.getItemText(i);
            }
            setDisplayedValues(texts);
            setTextColor(adapter.getTextColor());
            setTextSize(adapter.getTextSizePx());
        }
        // Applied after the range is set; with wrapping off, the wheel stops at the first and last
        // items.
        setWrapSelectorWheel(false);
    }

    public void setCurrentItem(int index) {
        // Out-of-range indexes are clamped: with 5 items, 9 selects 4 and -1 selects 0.
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), index)));
    }

    public int getCurrentItem() {
        return getValue();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (visibleItems < PICKER_ROWS) {
            // Assumes the picker draws three rows; with a measured height of 300 and one visible
            // item, the view becomes 100 high.
            int rowHeight = getMeasuredHeight() / PICKER_ROWS;
            setMeasuredDimension(getMeasuredWidth(), rowHeight * visibleItems);
        }
    }
}
