/*
 * Static helpers that broadcast true-voice list events to every observer registered under
 * OBSERVER_TRUE_VOICE. Each method wraps one SubjectListCallback call in an
 * ObserverManager.ObserverCallback, whose observer field the callback body uses, and hands it to
 * notifyObservers. The arguments are captured as final parameters and passed on as the same
 * objects, without copying. Method names and callback names don't line up, so the comments below
 * give which callback each one reaches.
 */
package cn.zenrevik.show.mod.truevoice;

import cn.zenrevik.show.base.room.SongItem;
import cn.zenrevik.show.base.room.TopicInfo;
import cn.zenrevik.show.callback.SubjectListCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrueVoiceNotifier {
    /**
     * Delivers any List through onListUpdatedAll along with the state flag.
     */
    public static void notifyVoiceList(final boolean state, final List<SongItem> list) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListUpdatedAll(state, list);
                    }
                });
    }

    /**
     * Delivers a single item through onSingleLoaded.
     */
    public static void notifyVoiceItem(final boolean state, final SongItem item) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onSingleLoaded(state, item);
                    }
                });
    }

    /**
     * Despite the method name, the item reaches observers through onSingleUpdated.
     */
    public static void notifyVoiceItemRemoved(final boolean state, final SongItem item) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onSingleUpdated(state, item);
                    }
                });
    }

    /**
     * Passes the cached list to onListLoadedFull with the success flag.
     */
    public static void notifyVoiceListAdded(final boolean success, final ArrayList<SongItem> cacheData) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListLoadedFull(success, cacheData);
                    }
                });
    }

    /**
     * Delivers the list through onListLoadedAll.
     */
    public static void notifyVoiceListUpdated(final boolean success, final ArrayList<SongItem> list) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListLoadedAll(success, list);
                    }
                });
    }

    /**
     * Delivers the list through onListUpdatedFull.
     */
    public static void notifyVoiceListChanged(final boolean success, final ArrayList<SongItem> cache) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListUpdatedFull(success, cache);
                    }
                });
    }

    /**
     * Passes a map from String keys to TopicInfo lists to onGroupedLoaded.
     */
    public static void notifyVoiceMap(final boolean success, final Map<String, List<TopicInfo>> map) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onGroupedLoaded(success, map);
                    }
                });
    }

    /**
     * Reaches observers as onListAppended.
     */
    public static void notifyVoiceFirst(final boolean success, final ArrayList<SongItem> first) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListAppended(success, first);
                    }
                });
    }

    /**
     * Reaches observers as onListPrepended.
     */
    public static void notifyVoiceSecond(final boolean success, final ArrayList<SongItem> second) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListPrepended(success, second);
                    }
                });
    }

    /**
     * Reaches observers as onListReplaced.
     */
    public static void notifyVoiceThird(final boolean success, final ArrayList<SongItem> third) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListReplaced(success, third);
                    }
                });
    }

    /**
     * Reaches observers as onListInserted.
     */
    public static void notifyVoiceFourth(final boolean success, final ArrayList<SongItem> fourth) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListInserted(success, fourth);
                    }
                });
    }

    /**
     * Carries only the playable flag, through onLoadFinished.
     */
    public static void notifyVoiceFlag(final boolean playable) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onLoadFinished(playable);
                    }
                });
    }

    /**
     * Takes no arguments and calls onLoadStarted on each observer.
     */
    public static void notifyStateChanged() {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onLoadStarted();
                    }
                });
    }

    /**
     * Accepts any List rather than only an ArrayList and delivers it through onListAppendedAll.
     */
    public static void notifyVoiceListSync(final boolean success, final List<SongItem> cache) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListAppendedAll(success, cache);
                    }
                });
    }
}
