/*
 * A central event bus and main-thread scheduler. Observers are kept in one list per ObserverType,
 * and every list change and notification runs on the main thread; all asynchronous work goes
 * through one Handler on the main looper. A notification walks a type's list under a
 * MessageNestTracker frame, so observers may attach or detach during the walk. Tasks are Callback2
 * objects posted with themselves as the message token, which is what lets cancel remove them. The
 * many alias methods only forward to attachMessage, detachMessage, asyncNotifyDelayed,
 * asyncRunDelayed and cancel.
 */
package cn.zenrevik.show.observer;

import android.os.Handler;
import android.os.Looper;

import cn.zenrevik.jx.base.log.LogMgr;

import java.util.ArrayList;

/**
 * 消息中心：按 ObserverType 保存观察者，在主线程上通知它们，并在主线程上运行任务。
 * <p>
 * 同一件事在调用方那里有好几个名字（asyncNotify / notifyObservers / dispatch / post ...），
 * 都落到下面这几个操作上：attach / detach 观察者，同步或异步通知一类观察者，
 * 立即、异步或延时在主线程运行一个 Callback2，取消一个还没运行的 Callback2。
 */
public final class ObserverManager {
    private static final String TAG = "MessageManager";

    /**
     * Observers per type, indexed by ObserverType.ordinal(). Only touched on the main thread.
     */
    static final ArrayList<ArrayList<Observer2>> observersByType = new ArrayList<>();

    static {
        // One empty list per enum constant is created up front, so get(type.ordinal()) never goes
        // out of range and never needs a null check.
        for (int i = 0; i < ObserverType.values().length; i++) {
            observersByType.add(new ArrayList<Observer2>());
        }
    }

    /**
     * Bound to the main looper at class load, so work posted from any thread runs on the main
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ObserverManager() {
    }

    /**
     * 任务。The action has several names at the call sites; the chain below reaches whichever one
     * a subclass overrides: run → call → execute → invoke → onCallback → onComplete → onNotify →
     * onRefresh → onTick.
     */
    public static abstract class Callback2 implements Runnable {
        @Override
        public void run() {
            // Each link in the chain only calls the next, so the first link a subclass overrides
            // is where the work happens; an override ends the chain there unless it calls super.
            call();
        }

        public void call() {
            execute();
        }

        public void execute() {
            invoke();
        }

        public void invoke() {
            onCallback();
        }

        public void onCallback() {
            onComplete();
        }

        public void onComplete() {
            onNotify();
        }

        public void onNotify() {
            onRefresh();
        }

        public void onRefresh() {
            onTick();
        }

        /**
         * The end of the chain: a Callback2 that overrides nothing runs as a no-op.
         */
        public void onTick() {
        }
    }

    /**
     * These empty subclasses change no behavior; they only give the same kind of task other names
     * at call sites.
     */
    public static abstract class Runner extends Callback2 {
    }

    public static abstract class Task extends Callback2 {
    }

    public static abstract class DelayedRunner extends Callback2 {
    }

    public static abstract class DelayedCallback extends Callback2 {
    }

    /**
     * Notification of one observer: the manager sets {@link #observer} and then runs call() once
     * per attached observer of the type; call() goes on through invoke(), onCallback() and
     * onNotify(), whichever the notification overrides.
     */
    public static abstract class ObserverCallback<T extends Observer2> extends Callback2 {
        public T observer;

        /**
         * Ends the chain early, so a notification that overrides none of the earlier links stops
         * here and never reaches onRefresh or onTick.
         */
        @Override
        public void onNotify() {
        }
    }

    public static abstract class Caller<T extends Observer2> extends ObserverCallback<T> {
    }

    public static abstract class ItemListCallback<T extends Observer2> extends ObserverCallback<T> {
    }

    // ------------------------------------------------------------------ observers

    public static void attachMessage(final ObserverType type, final Observer2 observer) {
        if (type == null || observer == null) {
            return;
        }
        // Off the main thread the attach is re-posted to the main handler and takes effect later,
        // so the caller cannot assume the observer is attached when this returns.
        if (!isMainThread()) {
            post(new Callback2() {
                @Override
                public void call() {
                    attachMessage(type, observer);
                }
            });
            return;
        }
        Class<? extends Observer2> cls = type.getObserverClass();
        // A type mismatch is only logged, and the observer is attached anyway.
        if (cls != null && !cls.isInstance(observer)) {
            LogMgr.e(TAG, "attach: " + observer.getClass().getName() + " is no " + cls.getName());
        }
        ArrayList<Observer2> observers = observersByType.get(type.ordinal());
        // Attaching the same observer twice is a no-op, so it is notified once per pass and a
        // single detach removes it.
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        MessageNestTracker.incrementRefs(type.ordinal());
    }

    public static void detachMessage(final ObserverType type, final Observer2 observer) {
        if (type == null || observer == null) {
            return;
        }
        // Like attach, a detach from another thread happens later on the main thread, so a
        // notification already queued may still reach the observer.
        if (!isMainThread()) {
            post(new Callback2() {
                @Override
                public void call() {
                    detachMessage(type, observer);
                }
            });
            return;
        }
        ArrayList<Observer2> observers = observersByType.get(type.ordinal());
        // indexOf matches by equals; since attach refuses duplicates, at most one entry matches.
        int index = observers.indexOf(observer);
        if (index < 0) {
            return;
        }
        observers.remove(index);
        // The removed index goes to MessageNestTracker, because a notification pass already under
        // way over this list holds a position into it.
        MessageNestTracker.decrementRefs(type.ordinal(), index);
    }

    public static void attach(ObserverType type, Observer2 observer) {
        attachMessage(type, observer);
    }

    public static void register(ObserverType type, Observer2 observer) {
        attachMessage(type, observer);
    }

    public static void attachObserver(ObserverType type, Observer2 observer) {
        attachMessage(type, observer);
    }

    public static void addObserver(ObserverType type, Observer2 observer) {
        attachMessage(type, observer);
    }

    public static void registerObserver(ObserverType type, Observer2 observer) {
        attachMessage(type, observer);
    }

    public static void detach(ObserverType type, Observer2 observer) {
        detachMessage(type, observer);
    }

    public static void unregister(ObserverType type, Observer2 observer) {
        detachMessage(type, observer);
    }

    public static void detachObserver(ObserverType type, Observer2 observer) {
        detachMessage(type, observer);
    }

    public static void removeObserver(ObserverType type, Observer2 observer) {
        detachMessage(type, observer);
    }

    public static void unregisterObserver(ObserverType type, Observer2 observer) {
        detachMessage(type, observer);
    }

    // ------------------------------------------------------------------ notification

    /**
     * Calls cb once for each observer of type, now, on this (main) thread. Observers attached or
     * detached by an observer during the pass are taken into account through MessageNestTracker.
     */
    @SuppressWarnings("unchecked")
    static <T extends Observer2> void notifyNow(ObserverType type, ObserverCallback<T> cb) {
        int ordinal = type.ordinal();
        ArrayList<Observer2> observers = observersByType.get(ordinal);
        // frame.count starts as the list size at push time. The loop reads frame.position and
        // frame.count on every step rather than caching them, so any change the tracker makes
        // while cb.call runs takes effect within this same pass.
        MessageNestTracker.Frame frame = MessageNestTracker.push(ordinal, observers.size());
        try {
            for (; frame.position < frame.count; ++frame.position) {
                // One cb object is reused for every observer, with its observer field swapped in
                // before each call; with three observers, call runs three times in list order. The
                // cast is unchecked.
                cb.observer = (T) observers.get(frame.position);
                cb.call();
            }
        } finally {
            // observer is cleared and the frame popped even when an observer throws, which keeps
            // the tracker stack balanced; the exception still propagates, and the remaining
            // observers are skipped.
            cb.observer = null;
            MessageNestTracker.pop();
        }
    }

    /**
     * Notifies on the main thread: now when called there, else as soon as the main thread is free.
     */
    public static <T extends Observer2> void syncNotify(final ObserverType type, final ObserverCallback<T> cb) {
        if (isMainThread()) {
            // On the main thread this notifies inline, so observers run before syncNotify returns,
            // even if the caller is itself inside another notification.
            notifyNow(type, cb);
        } else {
            asyncNotify(type, cb);
        }
    }

    /**
     * Queues the notification on the main thread.
     */
    public static <T extends Observer2> void asyncNotify(final ObserverType type, final ObserverCallback<T> cb) {
        asyncNotifyDelayed(type, 0, cb);
    }

    public static <T extends Observer2> void asyncNotifyDelayed(final ObserverType type, int delayMs, final ObserverCallback<T> cb) {
        // A null type or callback is dropped silently.
        if (type == null || cb == null) {
            return;
        }
        // The type's list is read when the runnable runs, not when it is posted, so observers
        // attached in between are also notified.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyNow(type, cb);
            }
        }, Math.max(0, delayMs));
    }

    /**
     * notifyObservers, dispatch, dispatchToObservers and post(type, cb) are all asynchronous even
     * on the main thread; only syncNotify can notify immediately.
     */
    public static <T extends Observer2> void notifyObservers(ObserverType type, ObserverCallback<T> cb) {
        asyncNotify(type, cb);
    }

    public static <T extends Observer2> void dispatch(ObserverType type, ObserverCallback<T> cb) {
        asyncNotify(type, cb);
    }

    public static <T extends Observer2> void dispatchToObservers(ObserverType type, ObserverCallback<T> cb) {
        asyncNotify(type, cb);
    }

    /**
     * This overload notifies observers, while post(Callback2) runs a task; an ObserverCallback
     * passed to the single-argument post runs once with observer still null.
     */
    public static <T extends Observer2> void post(ObserverType type, ObserverCallback<T> cb) {
        asyncNotify(type, cb);
    }

    public static <T extends Observer2> void dispatchDelayed(ObserverType type, int delayMs, ObserverCallback<T> cb) {
        asyncNotifyDelayed(type, delayMs, cb);
    }

    public static <T extends Observer2> void dispatchAfter(ObserverType type, int delayMs, ObserverCallback<T> cb) {
        asyncNotifyDelayed(type, delayMs, cb);
    }

    // ------------------------------------------------------------------ tasks

    /**
     * Runs task on the main thread later (after the current message).
     */
    public static void asyncRun(Callback2 task) {
        asyncRunDelayed(0, task);
    }

    public static void asyncRunDelayed(int delayMs, Callback2 task) {
        if (task == null) {
            return;
        }
        // The task doubles as the message token, which is what lets cancel find it; posting the
        // same task twice queues it twice, and one cancel drops both.
        mainHandler.postDelayed(task, task, Math.max(0, delayMs));
    }

    public static void asyncRun(int delayMs, Callback2 task) {
        asyncRunDelayed(delayMs, task);
    }

    /**
     * Runs task now when on the main thread, else queues it there.
     */
    public static void syncRun(Callback2 task) {
        if (task == null) {
            return;
        }
        if (isMainThread()) {
            // On the main thread the task runs inline, before syncRun returns.
            task.run();
        } else {
            asyncRun(task);
        }
    }

    /**
     * Runs task on the given handler's thread.
     */
    public static void post(Handler handler, Callback2 task) {
        if (task == null) {
            return;
        }
        // A null handler falls back to the main handler.
        if (handler == null) {
            asyncRun(task);
            return;
        }
        // cancel clears only the main handler, so a task posted here to another handler cannot be
        // withdrawn through cancel.
        handler.postDelayed(task, task, 0);
    }

    public static void post(Callback2 task) {
        asyncRun(task);
    }

    public static void runOnMainThread(Callback2 task) {
        asyncRun(task);
    }

    public static void runOnMain(Callback2 task) {
        asyncRun(task);
    }

    public static void runOnUiThread(Callback2 task) {
        asyncRun(task);
    }

    public static void runAsync(Callback2 task) {
        asyncRun(task);
    }

    public static void runTask(Callback2 task) {
        asyncRun(task);
    }

    /**
     * Runs the task once and keeps no reference to it, unlike register(ObserverType, Observer2),
     * which attaches an observer.
     */
    public static void register(Callback2 task) {
        asyncRun(task);
    }

    public static void addCallback(Callback2 task) {
        asyncRun(task);
    }

    public static void execute(Callback2 task) {
        asyncRun(task);
    }

    public static void postTask(Callback2 task) {
        asyncRun(task);
    }

    public static void postOnUi(Callback2 task) {
        asyncRun(task);
    }

    public static void notifyCallback(Callback2 task) {
        asyncRun(task);
    }

    public static void dispatchAsync(Callback2 task) {
        asyncRun(task);
    }

    public static void runDelayed(int delayMs, Callback2 task) {
        asyncRunDelayed(delayMs, task);
    }

    public static void postDelayed(int delayMs, Callback2 task) {
        asyncRunDelayed(delayMs, task);
    }

    public static void schedule(int delayMs, Callback2 task) {
        asyncRunDelayed(delayMs, task);
    }

    public static void runOnMainThreadDelayed(int delayMs, Callback2 task) {
        asyncRunDelayed(delayMs, task);
    }

    public static void dispatchDelayed(int delayMs, Callback2 task) {
        asyncRunDelayed(delayMs, task);
    }

    /**
     * Drops a queued task that has not run yet.
     */
    public static void cancel(Callback2 task) {
        if (task == null) {
            return;
        }
        // Removes every still-queued post of this task made through the asyncRun variants; a task
        // that is already running or has finished is unaffected. Notifications are wrapped in a
        // new Runnable without a token, so cancel never drops them.
        mainHandler.removeCallbacksAndMessages(task);
    }

    public static void removeCallback(Callback2 task) {
        cancel(task);
    }

    public static void cancelCallback(Callback2 task) {
        cancel(task);
    }

    /**
     * false drops every notification and task queued so far (the host calls it on start, before it
     * attaches its observers and signs in, so what is posted after it runs).
     */
    public static void setRunning(boolean run) {
        if (!run) {
            // A null token clears everything queued on this handler, including pending
            // notifications, tasks and re-posted attach or detach calls; passing true does
            // nothing.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
