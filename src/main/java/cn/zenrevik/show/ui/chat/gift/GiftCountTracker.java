/*
 * Counts repeated sends of one GiftCommand: total accumulates the quantity sent, and pending
 * counts sends not yet consumed, starting at one for the initial gift. add grows both and notifies
 * the listener with the new pending value until close is called; consume takes one pending send
 * and returns the running total.
 */
package cn.zenrevik.show.ui.chat.gift;

import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.ui.chat.c.GiftCommand;

public class GiftCountTracker {

    public interface CountListener {
        public void onCountChanged(int count);
    }

    private CountListener listener;

    private GiftCommand gift;

    public void setListener(CountListener l) {
        listener = l;
    }

    private int total;

    private int pending;

    private boolean closed = false;

    public GiftCountTracker(GiftCommand gift) {
        this.gift = gift;
        total = gift.getQuantity();
        pending = 1;
    }

    public GiftCommand getGift() {
        return gift;
    }

    public int consume() {
        pending--;
        ErrorReporter.assertTrue(pending >= 0);
        return total;
    }

    public int getTotal() {
        return total;
    }

    public void close() {
        closed = true;
    }

    public boolean increment() {
        return add(1);
    }

    public boolean add(int change) {
        // After close, further adds are refused and return false. A change of zero or less counts
        // as one: with quantity 5, add(0) gives total 6 and pending 2, and the listener receives
        // 2.
        if (closed)
            return false;
        if (change <= 0)
            change = 1;
        total += change;
        pending++;
        if (listener != null)
            listener.onCountChanged(pending);
        return true;
    }

    public int getPending() {
        return pending;
    }

    public void reset() {
        pending = 0;
    }

    public int getGiftValue() {
        if (gift != null) {
            return gift.getPrice();
        }
        return 0;
    }

    public boolean isSameGift(GiftCommand comd) {
        return gift.equals(comd);
    }

}
