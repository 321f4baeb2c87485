// Stand-in for the WheelPicker library (cn.addapp.pickers), which is not served.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
