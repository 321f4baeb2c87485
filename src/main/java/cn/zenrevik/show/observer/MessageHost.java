/*
 * This is the contract HostMessageDispatcher relies on: it checks isActive before attaching and
 * registers a HostListener to hear of destruction and single detachments.
 */
package cn.zenrevik.show.observer;

public interface MessageHost {
    public interface HostListener {
        void onHostDestroyed(MessageHost host);

        void onObserverDetached(MessageHost host, ObserverType type, Observer2 obs);
    }

    void addListener(HostListener listener);

    void removeListener(HostListener listener);

    boolean isActive();

    void destroy();

    void detachObserver(ObserverType type, Observer2 observer);
}
