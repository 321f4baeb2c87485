/*
 * Implements SearchService by running online search, recommendation loading and local scanning on
 * KwThreadPool, and by delegating history to SearchHistory. localSongs fills as LocalSongScanner
 * reports songs. Each song is announced to OBSERVER_SEARCHSONG observers with onItemLoaded, and
 * onLoad follows when the scan ends. scanGeneration ties each scan's callbacks to the scan that
 * started them, so a newer scan or a reset by scanMedia makes an older scan's results be ignored.
 * A non-empty localSongs is replayed instead of rescanned.
 */
package cn.zenrevik.show.mod.search;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.ClipCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 搜索歌曲模块服务实现。
 * 搜索、本地扫描和推荐加载在后台线程执行，搜索历史委托给 SearchHistory。
 */
public class SearchServiceImpl implements SearchService {

    private static final String TAG = "SearchSongImpl";
    /**
     * Also read by SearchHistory as the history cap.
     */
    public static final int MAX_HISTORY_SIZE = 10;

    private boolean localScanDone = false;
    /**
     * Copy-on-write list: getLocalSongs callers iterate a snapshot while the scanner thread
     * appends.
     */
    private List<MusicInfo> localSongs = new CopyOnWriteArrayList<>();
    /**
     * Bumped under the instance lock by each new scan and by scanMedia; each scanner listener
     * compares its captured value against it.
     */
    private volatile int scanGeneration = 0;
    private List<MusicInfo> recommendSongs = new ArrayList<>();

    @Override
    public boolean isLocalScanDone() {
        return this.localScanDone;
    }

    public void setLocalScanDone(boolean done) {
        this.localScanDone = done;
    }

    @Override
    public void searchOnline(final String query, final int type, final int page) {

        KwThreadPool.runThread(new SearchTask(query, type, page));
    }

    @Override
    public void loadLocalSongs(Context context) {
        // Replays the stored songs to observers and ends with onLoad, without rescanning and
        // without changing localScanDone.
        if (localSongs.size() != 0) {
            for (final MusicInfo song : localSongs) {
                ObserverManager.asyncNotify(ObserverType.OBSERVER_SEARCHSONG, new ObserverManager.ObserverCallback<ClipCallback>() {
                    @Override
                    public void call() {
                        observer.onItemLoaded(song);
                    }
                });
            }
            ObserverManager.asyncNotify(ObserverType.OBSERVER_SEARCHSONG, new ObserverManager.ObserverCallback<ClipCallback>() {
                @Override
                public void call() {
                    observer.onLoad();
                }
            });
            return;
        }
        this.localScanDone = false;
        final int generation;
        // Captures this scan's generation; any later increment marks this scan stale.
        synchronized (this) {
            generation = ++scanGeneration;
        }
        LocalSongScanner task = new LocalSongScanner(context, new LocalSongScanner.ScanListener() {
            @Override
            public void onSongScanned(final MusicInfo song) {
                if (song != null) {
                    // The check and the add share the lock with scanMedia's clear, so a stale song
                    // cannot be added after the list is cleared. Example: scan 1 is running,
                    // scanMedia raises the counter to 2 and its fresh scan raises it to 3. Scan
                    // 1's later songs then fail the check and are not added.
                    synchronized (SearchServiceImpl.this) {
                        if (generation != scanGeneration) {
                            return;
                        }
                        localSongs.add(song);
                    }
                    ObserverManager.asyncNotify(ObserverType.OBSERVER_SEARCHSONG, new ObserverManager.ObserverCallback<ClipCallback>() {
                        @Override
                        public void call() {
                            observer.onItemLoaded(song);
                        }
                    });
                }
            }

            @Override
            public void onScanFinished(List<MusicInfo> songs) {
                // Only the latest scan marks completion and sends onLoad. The songs argument is
                // not stored because localSongs was already filled song by song.
                if (songs != null && generation == scanGeneration) {
                    localScanDone = true;
                    ObserverManager.asyncNotify(ObserverType.OBSERVER_SEARCHSONG, new ObserverManager.ObserverCallback<ClipCallback>() {
                        @Override
                        public void call() {
                            observer.onLoad();
                        }
                    });
                }
            }

            @Override
            public void onScanBatch(List<MusicInfo> batch) {
            }
        });
        KwThreadPool.runThread(task);
    }

    @Override
    public void scanMedia(Context context) {
        // Below API 19, a MEDIA_MOUNTED broadcast for the storage root requests a rescan. From API
        // 19 on, scanFile scans two paths and shows a toast as each completes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
            intentFilter.addDataScheme("file");
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath())));
        } else {
            MediaScannerConnection.scanFile(context, new String[]{
                            Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/QQfile_recv",
                            Environment.getExternalStorageDirectory().getAbsolutePath()
                    },
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            ToastUtil2.showToast("扫完了" + path);
                        }
                    });
        }
        // Bumping the generation and clearing under the lock makes the loadLocalSongs call below
        // start a fresh scan and drops callbacks from any running one. That scan starts at once
        // and does not wait for scanFile to finish.
        this.localScanDone = false;
        synchronized (this) {
            scanGeneration++;
            localSongs.clear();
        }
        SearchServiceImpl.this.loadLocalSongs(context);
    }


    @Override
    public List<MusicInfo> getLocalSongs() {
        // Returns the live list itself, which the scanner keeps adding to and scanMedia clears.
        return this.localSongs;
    }

    @Override
    public void loadRecommend() {

        RecommendLoader load = new RecommendLoader(new RecommendLoader.RecommendCallback() {
            @Override
            public void onRecommendLoaded(SearchResult result) {
                // An empty result keeps the previous list; a non-empty one replaces the reference
                // from the loader thread.
                if (!result.songs.isEmpty()) {
                    recommendSongs = result.songs;
                }
            }
        });
        KwThreadPool.runThread(load);
    }

    @Override
    public List<MusicInfo> getRecommendSongs() {
        return this.recommendSongs;
    }

    @Override
    public List<String> getHistory() {
        return SearchHistory.getHistory();
    }

    @Override
    public void addHistory(String query) {
        SearchHistory.addHistory(query);
    }

    @Override
    public void removeHistory(int position) {
        SearchHistory.removeHistory(position);
    }

    /**
     * Nothing to start or release; work begins only when a load or search method is called.
     */
    @Override
    public void start() {
    }

    @Override
    public void release() {
    }
}
