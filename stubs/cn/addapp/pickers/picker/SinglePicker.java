// Stand-in for the WheelPicker library (cn.addapp.pickers), which is not served: one wheel over a
// list of items.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import cn.addapp.pickers.listeners.OnItemPickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SinglePicker<T> extends WheelPicker {
    private final List<T> items = new ArrayList<>();
    private int selectedIndex;
    /**
     * itemWidth and outerLabelEnable are kept but never read by this stub's single NumberPicker,
     * whereas the library uses them when it lays out its wheel.
     */
    private int itemWidth;
    private boolean outerLabelEnable;
    private OnItemPickListener<T> onItemPickListener;
    private NumberPicker wheel;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            this.selectedIndex = selectedIndex;
        }
    }

    public int getSelectedIndex() {
        return wheel == null ? selectedIndex : wheel.getValue();
    }

    public T getSelectedItem() {
        return items.isEmpty() ? null : items.get(getSelectedIndex());
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setOuterLabelEnable(boolean outerLabelEnable) {
        this.outerLabelEnable = outerLabelEnable;
    }

    public void setOnItemPickListener(OnItemPickListener<T> onItemPickListener) {
        this.onItemPickListener = onItemPickListener;
    }

    @Override
    protected List<NumberPicker> makeWheels() {
        String[] values = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            values[i] = String.valueOf(items.get(i));
        }
        wheel = makeWheel(values, selectedIndex);
        return Collections.singletonList(wheel);
    }

    @Override
    protected void onSubmit() {
        if (onItemPickListener != null && !items.isEmpty()) {
            int index = getSelectedIndex();
            onItemPickListener.onItemPicked(index, items.get(index));
        }
    }
}
