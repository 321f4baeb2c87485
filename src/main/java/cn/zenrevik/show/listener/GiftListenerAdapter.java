/*
 * Makes every SelectionCallback method a no-op so a subclass overrides only the selection events
 * it needs.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.callback.SelectionCallback;

public class GiftListenerAdapter implements SelectionCallback {
    @Override
    public void onReset() {
    }

    @Override
    public void onSelect(int index) {
    }

    @Override
    public void onDeselect(int index) {
    }
}
