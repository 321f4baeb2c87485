/*
 * Collects premium gift commands into GiftCounter entries for display. activeGifts holds the
 * counters currently shown, with ErrorReporter flagging more than two, and pendingQueue holds the
 * rest in arrival order. Callers move counters between them with pollQueue, addActiveGift and
 * removeActiveGift. A new command is merged into a matching active counter, else into a matching
 * pending one; otherwise it becomes a new pending counter and the audio chat panel is told to show
 * pending gifts.
 */
package cn.zenrevik.show.ui.chat.gift;

import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.ui.audiolive.audiochat.AudioChatView;
import cn.zenrevik.show.ui.chat.c.GiftCommand;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GiftQueueManager {
    private AudioChatView audioChatPanel;
    private List<GiftCounter> activeGifts = new ArrayList(2);
    private LinkedList<GiftCounter> pendingQueue = new LinkedList();

    public void onGiftMessage(GiftCommand giftCmd) {
        // Non-premium commands are dropped.
        if (giftCmd.isPremium()) {
            dispatchGift(giftCmd);
        }
    }

    public void removeActiveGift(GiftCounter counter) {
        this.activeGifts.remove(counter);
    }

    public void addActiveGift(GiftCounter counter) {
        this.activeGifts.add(counter);
        ErrorReporter.check(this.activeGifts.size() <= 2);
    }

    public void clearGifts() {
        this.pendingQueue.clear();
        this.activeGifts.clear();
    }

    private void dispatchGift(GiftCommand giftCmd) {
        GiftCounter giftCounter = findMatchingGift(this.activeGifts, giftCmd);
        // If the matching active counter refuses the quantity, the command is tried against the
        // pending queue instead.
        if (giftCounter == null || !giftCounter.add(giftCmd.getQuantity())) {
            giftCounter = findMatchingGift(this.pendingQueue, giftCmd);
            if (giftCounter != null) {
                // add runs inside the check's argument, so the quantity is merged whatever the
                // check then does with the result.
                ErrorReporter.check(giftCounter.add(giftCmd.getQuantity()));
                return;
            }
            giftCounter = new GiftCounter(giftCmd);
            this.pendingQueue.add(giftCounter);
            // The panel is notified only for new counters, and only once a panel has been set.
            if (this.audioChatPanel != null) {
                this.audioChatPanel.showPendingGifts();
            }
        }
    }

    private GiftCounter findMatchingGift(List<GiftCounter> queue, GiftCommand giftCmd) {
        for (GiftCounter c : queue) {
            if (c.matches(giftCmd)) {
                return c;
            }
        }
        return null;
    }

    private void replaceLowestGift(List<GiftCounter> queue, GiftCommand giftCmd) {
        GiftCounter minItem = null;
        int min = 0;
        int length = queue.size();
        for (int i = 0; i < length; i++) {
            GiftCounter item = this.activeGifts.get(i);
            if (item != null) {
                if (i == 0 || item.getTargetValue() < min) {
                    min = item.getTargetValue();
                    minItem = item;
                }
            }
        }
        if (minItem != null && giftCmd.getPrice() > minItem.getTargetValue()) {
            minItem.stop();
            minItem.reset();
        }
    }

    public void setAudioChatPanel(AudioChatView panel) {
        this.audioChatPanel = panel;
    }

    public boolean isQueueEmpty() {
        return this.pendingQueue.isEmpty();
    }

    public GiftCounter pollQueue() {
        // Returns the oldest pending counter, or null when the queue is empty.
        return this.pendingQueue.poll();
    }
}
