/*
 * Merges incoming premium gift messages into per-gift count trackers and pairs those trackers with
 * idle display views, so that a repeat of the same gift raises an existing counter instead of
 * opening a new one. A message first tries the trackers on screen (activeFrames), then the
 * trackers waiting for a view (freeFrames), and only then creates a tracker. Idle views wait in
 * pendingQueue. Each pairing takes the oldest view and the oldest tracker, marks the tracker
 * active and slides the view in. When the animation ends, the view returns to pendingQueue and the
 * next pairing starts if both queues still hold entries.
 */
package cn.zenrevik.show.ui.chat.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.chat.c.GiftCommand;
import cn.zenrevik.show.ui.chat.view.GiftAnimShowView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ChatFrameQueue {
    /**
     * Trackers built for gifts not yet on screen, taken in FIFO order by pollFreeFrame.
     */
    private LinkedList<GiftCountTracker> freeFrames = new LinkedList<GiftCountTracker>();
    /**
     * Trackers currently bound to a visible view; addFrame asserts there are never more than two.
     */
    private List<GiftCountTracker> activeFrames = new ArrayList<GiftCountTracker>(2);

    /**
     * Idle views ready to show a tracker; a view goes back here after its slide-in animation ends.
     */
    private Queue<GiftAnimShowView> pendingQueue = new LinkedList<GiftAnimShowView>();

    private View container;

    public void setContainer(View container) {
        this.container = container;
    }

    /**
     * Non-premium messages are dropped here, so only premium gifts ever reach a tracker.
     */
    public void addMessage(GiftCommand msg) {
        boolean isNormal = !msg.isPremium();

        if (isNormal) {
            return;
        }
        dispatchMessage(msg);
    }

    /**
     * With enablePriority false every message is dispatched, including non-premium ones.
     */
    public void addMessageIf(GiftCommand msg, boolean enablePriority) {
        if (enablePriority) {
            boolean isNormal = !msg.isPremium();
            if (isNormal) {
                return;
            }
        }

        dispatchMessage(msg);
    }

    public void removeFrame(GiftCountTracker frame) {
        activeFrames.remove(frame);
    }

    public void addFrame(GiftCountTracker frame) {
        activeFrames.add(frame);

        ErrorReporter.assertTrue(activeFrames.size() <= 2);
    }

    public void clear() {
        activeFrames.clear();
        freeFrames.clear();
    }

    /**
     * A false return from add on an active tracker falls through to the later steps, so the
     * quantity then goes to a waiting tracker or a new one.
     */
    private void dispatchMessage(GiftCommand msg) {
        GiftCountTracker frame = findFrame(activeFrames, msg);

        if (null != frame && frame.add(msg.getQuantity())) {
            return;
        }

        // A waiting tracker is expected to always accept more quantity, which the assertion
        // checks.
        frame = findFrame(freeFrames, msg);

        if (null != frame) {
            boolean success = frame.add(msg.getQuantity());
            ErrorReporter.assertTrue(success);
            return;
        }

        // The new tracker takes its starting quantity from the message, so no add call is needed;
        // processPending then shows it if a view is idle.
        GiftCountTracker countTracker = new GiftCountTracker(msg);

        freeFrames.add(countTracker);
        processPending();
    }

    /**
     * Linear scan that returns the first tracker for which isSameGift is true, or null when none
     * matches or the list is empty.
     */
    private GiftCountTracker findFrame(List<GiftCountTracker> frames, GiftCommand msg) {
        for (GiftCountTracker frame : frames) {
            if (frame.isSameGift(msg)) {
                return frame;
            }
        }

        return null;
    }

    private void evictLowest(List<GiftCountTracker> giftCountTracker, GiftCommand msg) {
        GiftCountTracker minFrame = null;
        int val = 0;
        int count = giftCountTracker.size();

        for (int i = 0; i < count; i++) {
            GiftCountTracker f = activeFrames.get(i);

            if (f == null) {
                continue;
            }

            if (i == 0 || f.getGiftValue() < val) {
                minFrame = f;
                val = f.getGiftValue();
            }
        }

        if (null != minFrame) {
            if (msg.getPrice() > minFrame.getGiftValue()) {
                minFrame.close();
                minFrame.reset();
            }
        }
    }

    public boolean isPoolEmpty() {
        return freeFrames.isEmpty();
    }

    public GiftCountTracker pollFreeFrame() {
        return freeFrames.poll();
    }

    public void addPendingFrame(GiftAnimShowView giftAnimShowView) {
        pendingQueue.add(giftAnimShowView);
    }

    /**
     * Returns early on an empty queue because processQueue asserts that the queue is non-empty.
     */
    public void processPending() {
        if (pendingQueue.isEmpty()) {
            return;
        }

        processQueue();
    }

    private void processQueue() {
        ErrorReporter.assertTrue(!pendingQueue.isEmpty());
        // Pairs views with trackers until one side runs out, e.g. three idle views and one waiting
        // tracker start exactly one animation.
        while (!pendingQueue.isEmpty() && !isPoolEmpty()) {
            startNextFrame();
        }
    }

    private void startNextFrame() {
        ErrorReporter.assertTrue(!pendingQueue.isEmpty() && !isPoolEmpty());

        final GiftAnimShowView frame = pendingQueue.poll();
        final GiftCountTracker nextGiftCountTracker = pollFreeFrame();

        // The tracker is registered as active before the animation, so later messages for the same
        // gift merge into it while it is shown.
        addFrame(nextGiftCountTracker);

        frame.setGift(nextGiftCountTracker);
        int leftPadding = MainActivity.getInstance().getResources().getDimensionPixelOffset(R.dimen.chat_frame_left_padding);
        frame.slideIn(leftPadding, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The shared container is made visible on the first slide-in, and the view itself
                // only when its animation starts.
                if (container != null && container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
                frame.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                frame.setVisibility(View.INVISIBLE);
                // Takes out the tracker that the view reports through getQueue, so activeFrames
                // shrinks before the check below tests whether it is empty.
                removeFrame(frame.getQueue());
                frame.reset();

                pendingQueue.add(frame);

                // When nothing is waiting and no other view is showing, the container is hidden;
                // otherwise the next tracker starts at once.
                if (isPoolEmpty() || pendingQueue.isEmpty()) {
                    if ((container!=null) && activeFrames.isEmpty()) {
                        container.setVisibility(View.INVISIBLE);
                    }
                } else {
                    processQueue();
                }
            }
        }).start();
    }
}
