/*
 * Keeps observer registrations tied to the lifetime of a MessageHost. attachMessage rejects a null
 * or inactive host and re-posts itself through ObserverManager.post when called off the main
 * thread. It then adds the observer to ObserverManager's list for the type's ordinal, records the
 * (type, observer) pair under the host in pendingByHost, and raises MessageNestTracker counts. The
 * single hostListener is added to a host when its first pair is recorded. It is removed once that
 * host's pairs run out, or when the host is destroyed, in which case every recorded pair is
 * detached from ObserverManager.
 */
package cn.zenrevik.show.observer;

import android.util.Pair;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HostMessageDispatcher {
    private final static String TAG = "MsgMgrByHost";

    static final HostMessageDispatcher INSTANCE = new HostMessageDispatcher();
    /**
     * A key being present means hostListener is registered on that host; lookups use the host's
     * equals and hashCode.
     */
    static Map<MessageHost, ArrayList<Pair<ObserverType, Observer2>>> pendingByHost = new HashMap<>();
    /**
     * Read once at class initialisation; isMainThread compares the current thread's id against it.
     */
    static final long attachThreadId = KuwoLiveSdk.getMainThreadId();

    /**
     * One listener instance is shared by every host, so adding and removing it relies on this
     * single reference.
     */
    private static MessageHost.HostListener hostListener = new MessageHost.HostListener() {
        @Override
        public void onHostDestroyed(MessageHost host) {
            // The entry is removed before any detaching, so a later destruction report for the
            // same host finds nothing and returns at once.
            ArrayList<Pair<ObserverType, Observer2>> impDataObservers = pendingByHost.remove(host);
            if (impDataObservers == null)
                return;
            for (Pair<ObserverType, Observer2> entry : impDataObservers) {
                ObserverManager.detachObserver(entry.first, entry.second);
            }
            impDataObservers.clear();
            host.removeListener(hostListener);
        }

        @Override
        public void onObserverDetached(MessageHost host, ObserverType type, Observer2 obs) {
            ArrayList<Pair<ObserverType, Observer2>> impDataObservers = pendingByHost.get(host);
            if (impDataObservers == null)
                return;
            for (Pair<ObserverType, Observer2> observer2Pair : impDataObservers) {
                // Both type and observer must match. The break is required because removing from
                // the list inside a for-each would make the next iteration throw
                // ConcurrentModificationException.
                if (observer2Pair.second.equals(obs) && observer2Pair.first.equals(type)) {
                    ObserverManager.detachObserver(observer2Pair.first, observer2Pair.second);
                    impDataObservers.remove(observer2Pair);
                    break;
                }
            }
            // Dropping the empty entry makes a later bindHost for this host register the listener
            // again.
            if (impDataObservers.size() == 0) {
                pendingByHost.remove(host);
                host.removeListener(hostListener);
            }
        }
    };

    /**
     * @param host 不应传入null
     */
    public static void attachMessage(final ObserverType type, final Observer2 observer, final MessageHost host) {
        if (host == null) {
            ErrorReporter.check(false, "attachMessage: host is null, error!");
            if (AppInfo.isDebugMode()) {
                LogMgr.e(TAG, "attachMessage: host is null!" + ErrorReporter.stackTrace());
            }
            return;
        }
        // Dereferences type, so a null type throws NullPointerException here; the observer and the
        // type's declared class go to ErrorReporter.checkType before any thread hop.
        ErrorReporter.checkType(type.getObserverClass(), observer);
        if (host != null && !host.isActive()) {
            if (AppInfo.isDebugMode()) {
                LogMgr.e(TAG, "attachMessage: host is inactive!" + ErrorReporter.stackTrace());
            }
            return;
        }

        // The reposted call runs every check again on the main thread, so the list and map changes
        // below are only made on that thread.
        if (!isMainThread()) {
            ObserverManager.post(
                    new ObserverManager.Callback2() {
                        @Override
                        public void execute() {
                            INSTANCE.attachMessage(type, observer, host);
                        }
                    }
            );
            return;
        }

        ArrayList<Observer2> observers = ObserverManager.observersByType.get(type.ordinal());
        // Duplicates are found with contains, which uses equals. Attaching the same observer a
        // second time for the same type is reported and changes nothing.
        if (!observers.contains(observer)) {
            observers.add(observer);
            if (host != null) {
                bindHost(type, observer, host);
            }
            // Raises the count of any notification pass in progress for this ordinal, so that pass
            // accounts for the newly added observer.
            MessageNestTracker.incrementRefs(type.ordinal());
        } else {
            ErrorReporter.check(false, "已经attach过了");
        }
    }


    private static void bindHost(ObserverType type, Observer2 observer, MessageHost host) {
        if (pendingByHost.get(host) == null) {
            ArrayList<Pair<ObserverType, Observer2>> observers = new ArrayList<>();
            pendingByHost.put(host, observers);
            host.addListener(hostListener);
        }
        pendingByHost.get(host).add(new Pair<>(type, observer));
    }

    private static boolean isMainThread() {
        return Thread.currentThread().getId() == attachThreadId;
    }
}
