/*
 * Shows incoming red-packet messages one at a time as grab popups, and queues them while a grab
 * popup or the send dialog is open or while paused. Each packet gets a deadline 180 seconds after
 * it is offered, and a countdown timer dismisses the popup when that deadline is reached. Every
 * dismissal pulls the next queued packet, skipping expired ones. An off switch, set from either
 * popup, is read from LiveRoomPrefs at construction and written back on release.
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.ui.room.widget.RobPacketPopup;
import cn.zenrevik.show.ui.room.widget.SendPacketPopup;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketPopupManager {

    private final Context context;
    private final View rootView;
    private RobPacketPopup popup;

    private boolean dialogShowing;
    private boolean popupShowing;
    private boolean paused;


    private View optionBg;
    private CountDownTimer2 timer;
    private LiveRoomPrefs storage;

    /**
     * Holds packets waiting to be shown. release sets it to null, and every later use checks for
     * that.
     */
    private LinkedList<JSONObject> pendingPackets = new LinkedList<>();
    private boolean offPacket;
    private String offPacketKey = "isOffPacket";

    public RedPacketPopupManager(Context context, View rootView) {
        ErrorReporter.check(rootView != null, "抢红包view参数有错误");
        this.context = context;
        this.rootView = rootView;
        if (rootView != null) {
            optionBg = rootView.findViewById(R.id.chat_option_bg);
        }
        timer = new CountDownTimer2(timerListener);
        storage = new LiveRoomPrefs(context);
        offPacket = storage.getBoolean(offPacketKey, false);
    }

    public void pause() {
        paused = true;
    }

    /**
     * Waits one second after resuming before draining the queue.
     */
    public void resume() {
        paused = false;
        ObserverManager.postDelayed(1000, new ObserverManager.Callback2() {

            @Override
            public void call() {
                showNextPacket();
            }
        });
    }

    public void release() {
        if (storage != null) {
            storage.putBoolean(offPacketKey, offPacket);
        }
        storage = null;
        if (timer != null && timer.isRunning()) {
            timer.cancel();
        }
        timer = null;
        if (pendingPackets != null) {
            pendingPackets.clear();
            pendingPackets = null;
        }
    }

    /**
     * Rejected packets are dropped rather than queued: null packets, viewers not allowed to see
     * packets, or packets switched off.
     */
    public void offerPacket(JSONObject packet) {
        if (packet == null)
            return;
        if (!canShowPacket()) {
            return;
        }

        if (isOffPacket()) {
            return;
        }
        // The deadline is set when the packet is offered, so time spent waiting in the queue
        // counts against it.
        long endTime = System.currentTimeMillis() + 180 * 1000;
        try {
            packet.putOpt("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!popupShowing && !dialogShowing && !paused) {
            showPopup(packet);
        } else {
            if (pendingPackets != null) {
                pendingPackets.add(packet);
            }
        }
    }

    /**
     * Logged-out viewers are always allowed. Logged-in viewers need a numeric rich level of 3 or
     * more, and a missing user or a non-numeric level denies.
     */
    private boolean canShowPacket() {
        if (!Modules.getLiveModule().isLoggedIn()) {
            return true;
        }
        UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
        if (userInfo == null) {
            return false;
        }
        try {
            int level = Integer.parseInt(userInfo.getRichLevel());
            if (level >= 3) {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * An expired packet is skipped by moving on to the next one. The popup receives the pending
     * queue itself along with the current off switch.
     */
    private void showPopup(JSONObject object) {
        boolean expired = checkExpired(object);
        if (expired) {
            showNextPacket();
            return;
        }

        popupShowing = true;

        popup = new RobPacketPopup(
                context, optionBg, object, pendingPackets, offPacket);

        // Any dismissal, by the user or by the timer, cancels the timer and chains to the next
        // packet, which keeps the queue draining.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (timer != null && timer.isRunning()) {
                    timer.cancel();
                }
                popupShowing = false;
                showNextPacket();
            }
        });
        popup.setListener(offPacketListener);
        popup.showAt(rootView);
    }

    /**
     * When the packet is not expired, this also starts the timer for the remaining time, so it
     * must run just before a popup is shown. A missing endTime counts as a full 180 seconds.
     */
    private boolean checkExpired(JSONObject object) {
        long curTime = System.currentTimeMillis();
        long endTime = object.optLong("endTime", curTime + 180 * 1000);
        if (endTime <= curTime) {
            return true;
        } else {
            // remaining time, rounded down to 100 ms
            int ds = (int) ((endTime - curTime) / 100);
            // For example, 12345 ms left gives ds = 123 and a 12300 ms countdown.
            if (timer != null) {
                timer.start(ds * 100, 1);
            }
            return false;
        }
    }

    /**
     * Re-checks the off switch and the permission first, because either can change while packets
     * wait. It then shows at most one packet, and only when nothing is open and the manager is not
     * paused.
     */
    private void showNextPacket() {
        if (isOffPacket() && pendingPackets != null) {
            pendingPackets.clear();
        }
        if (!canShowPacket() && pendingPackets != null) {
            pendingPackets.clear();
        }
        if (pendingPackets != null && !pendingPackets.isEmpty()) {
            if (!popupShowing && !dialogShowing && !paused) {
                JSONObject poll = pendingPackets.poll();
                showPopup(poll);
            }
        }
    }

    public void showDialog() {
        // While the send dialog is open, new packets are queued and shown after it closes.
        dialogShowing = true;
        SendPacketPopup dialog = new SendPacketPopup(context, optionBg, offPacket);

        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dialogShowing = false;
                showNextPacket();
            }
        });
        dialog.setListener(offPacketListener);
        dialog.showAt(rootView);
    }

    public boolean isShowing() {
        return dialogShowing || popupShowing;
    }

    /**
     * Runs when the countdown ends and closes the grab popup if it is still up. Its dismiss
     * listener then shows the next packet.
     */
    private CountDownTimer2.TimerCallback timerListener = new CountDownTimer2.TimerCallback() {
        @Override
        public void onTimer(CountDownTimer2 timer) {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }
    };

    private boolean isOffPacket() {
        return offPacket;
    }

    /**
     * Both popups report the user's switch here. The new value is saved only by release.
     */
    private OffPacketListener offPacketListener = new OffPacketListener() {

        @Override
        public void onOffPacketChanged(boolean off) {
            offPacket = off;
        }
    };

    public interface OffPacketListener {
        void onOffPacketChanged(boolean off);
    }

}
