package cn.zenrevik.show.mod.truevoice;

import cn.zenrevik.show.base.room.SongItem;
import cn.zenrevik.show.base.room.TopicInfo;
import cn.zenrevik.show.callback.SubjectListCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that send true-voice song list events to all OBSERVER_TRUE_VOICE observers. Each
 * method maps to one callback, and the arguments are captured by reference, not copied.
 */
public class TrueVoiceNotifier {
    /**
     * Calls onListUpdatedAll.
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
     * Calls onSingleLoaded.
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
     * A removal is reported through onSingleUpdated, not a dedicated removal callback.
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
     * Calls onListLoadedFull.
     */
    public static void notifyVoiceListAdded(final boolean b, final ArrayList<SongItem> cacheData) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListLoadedFull(b, cacheData);
                    }
                });
    }

    /**
     * Calls onListLoadedAll.
     */
    public static void notifyVoiceListUpdated(final boolean b, final ArrayList<SongItem> list) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListLoadedAll(b, list);
                    }
                });
    }

    /**
     * Calls onListUpdatedFull.
     */
    public static void notifyVoiceListChanged(final boolean b, final ArrayList<SongItem> cache) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListUpdatedFull(b, cache);
                    }
                });
    }

    /**
     * Sends entries grouped by key through onGroupedLoaded.
     */
    public static void notifyVoiceMap(final boolean b, final Map<String, List<TopicInfo>> map) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onGroupedLoaded(b, map);
                    }
                });
    }

    /**
     * Calls onListAppended.
     */
    public static void notifyVoiceFirst(final boolean b, final ArrayList<SongItem> first) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListAppended(b, first);
                    }
                });
    }

    /**
     * Calls onListPrepended.
     */
    public static void notifyVoiceSecond(final boolean b, final ArrayList<SongItem> second) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListPrepended(b, second);
                    }
                });
    }

    /**
     * Calls onListReplaced.
     */
    public static void notifyVoiceThird(final boolean b, final ArrayList<SongItem> third) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListReplaced(b, third);
                    }
                });
    }

    /**
     * Calls onListInserted.
     */
    public static void notifyVoiceFourth(final boolean b, final ArrayList<SongItem> fourth) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListInserted(b, fourth);
                    }
                });
    }

    /**
     * Calls onLoadFinished.
     */
    public static void notifyVoiceFlag(final boolean b) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onLoadFinished(b);
                    }
                });
    }

    /**
     * A reset is reported as onLoadStarted.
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
     * Calls onListAppendedAll.
     */
    public static void notifyVoiceListSync(final boolean b, final List<SongItem> cache) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_TRUE_VOICE,
                new ObserverManager.ObserverCallback<SubjectListCallback>() {
                    @Override
                    public void call() {
                        observer.onListAppendedAll(b, cache);
                    }
                });
    }
}
