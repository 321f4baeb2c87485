/*
 * Plays short effects through a lazily built SoundPool and background music through a MediaHelper
 * player driven by a single-thread executor. Sources starting with "http" map to a cached file
 * under DefaultStrings.musicDir and are fetched with FileDownloader when that file is absent;
 * other names resolve against the fragment's game path. The tasks map is the state shared by
 * loadSound, the download callback and the pool's load-complete listener, which plays a sample
 * once its id appears on a task. setFragment must run before local sounds or music are played, and
 * release drops the pool and player so the next call rebuilds them.
 */
package ads.hall;

import android.app.Application;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalraria.gamelibrary.GameBoxImpl;
import com.dalraria.gamelibrary.common.FileUtils;
import com.dalraria.gamelibrary.common.MediaHelper;
import com.dalraria.gamelibrary.fragment.GameFragment;

import ads.download.DownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SoundManager {
    public SoundPool soundPool;
    /**
     * Keyed by the sound string; each loadSound call replaces the entry, so only the newest task
     * per sound is live.
     */
    public Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
    public GameFragment fragment;
    public MediaHelper mediaHelper;
    public ExecutorService executor;
    /**
     * When true, playSound, playMusic and pauseMusic return at once; stopMusic and resumeMusic
     * ignore it.
     */
    public boolean disabled = false;

    /**
     * A loop value of 1 triggers a 50 ms vibration; loop is not forwarded to loadSound.
     */
    public void playSound(String sound, int loop) {
        if(disabled) return;
        if (TextUtils.isEmpty(sound)) return;
        // The pool must exist before loadSound, which calls load and play on it without a null
        // check.
        initSoundPool();
        loadSound(sound);
        // 进行震动实现
        if (loop == 1) {
            Application application = GameBoxImpl.getApplication();
            GameBoxImpl.getApplication();
            Vibrator vib = (Vibrator) application
                    .getSystemService(Context.VIBRATOR_SERVICE);
            if (vib != null) {
                vib.vibrate(50);
            }
        }
    }

    /** 将远程音频文件下载到本地，加载音频文件 */
    public final void loadSound(final String sound) {
        final DownloadTask task = new DownloadTask(false);
        task.setUrl(sound);
        final DownloadTask previous = tasks.put(sound, task);
        if (sound.startsWith("http")) {
            String path = resolveLocalPath(sound);
            File file = new File(path);
            if (file.exists()) {
                // A reused id gets no new load-complete event, so it is played here directly;
                // otherwise the listener plays it after load.
                if (previous != null && previous.getSoundId() > 0) {
                    task.setSoundId(previous.getSoundId());
                    soundPool.play(previous.getSoundId(), 1, 1, 0, task.isLoop() ? 1 : 0, 1);
                    return;
                }
                // Playback starts later in the load-complete listener, once this id is stored on
                // the task.
                task.setSoundId(soundPool.load(path, 1));
                return;
            }
            this.downloadSound(task, new LoadCallback() {
                @Override
                public void onLoaded(String filePath) {
                    // Skips loading if a later call replaced this task or release cleared the map
                    // while the download ran.
                    if (!tasks.containsValue(task)) {
                        return;
                    }
                    int id = soundPool.load(filePath, 1);
                    task.setSoundId(id);
                }
            });
        } else {
            // Local sounds that do not exist are silently skipped, though the new task still stays
            // in the map.
            String assetFile = fragment.getGamePath() + "/" + sound;
            File file = new File(assetFile);
            if (file.exists()) {
               if (previous != null && previous.getSoundId() > 0) {
                   task.setSoundId(previous.getSoundId());
                   soundPool.play(previous.getSoundId(), 1, 1, 0, task.isLoop() ? 1 : 0, 1);
                   return;
               }
               task.setSoundId(soundPool.load(file.getPath(), 1));
            }
        }
    }

    /** 播放音乐 */
    public void playMusic(final String music, int loop) {
        if(disabled) return;
        if (TextUtils.isEmpty(music)) return;
        initMediaHelper();
        // Only looping music marks the fragment as playing, so only looping tracks are restored by
        // resumeMusic.
        final boolean finalLooping = loop == 1;
        initExecutor();
        String source;
        if (!music.startsWith("http")) {
            // 不以http开头的资源，播放游戏目录下的文件
            source = fragment.getGamePath() + "/" + music;
        } else {
            source = resolveLocalPath(music);
        }
        File file = new File(source);
        // 判断是否需要下载
        if (!file.exists()) {
            DownloadTask task = new DownloadTask(false);
            task.setUrl(music);
            downloadSound(task, null);
            source = music;
        }
        final String finalSource = source;
        // Setup runs off the caller's thread; the single worker keeps reset, prepare and start of
        // successive calls from interleaving.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if(finalLooping) fragment.setMusicPlaying(true);
                    mediaHelper.getMediaPlayer().reset();
                    mediaHelper.getMediaPlayer().setLooping(finalLooping);
                    mediaHelper.getMediaPlayer().setDataSource(finalSource);
                    mediaHelper.getMediaPlayer().prepare();
                    mediaHelper.getMediaPlayer().start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void pauseMusic(){
        if(disabled) return;
        // Clearing the flag first stops a later resumeMusic from restarting the track.
        fragment.setMusicPlaying(false);
        if(mediaHelper != null) {
            if (executor != null) {
                // Queued on the same executor so the pause lands after any pending playMusic setup
                // instead of before it.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mediaHelper != null) {
                                mediaHelper.pause();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                mediaHelper.pause();
            }
        }
    }

    /**
     * Pauses on the caller's thread and leaves the playing flag unchanged, so resumeMusic can
     * restart a looping track.
     */
    public void stopMusic(){
        if(mediaHelper != null) {
            mediaHelper.pause();
        }
    }

    public void resumeMusic(){
        // 只有状态为true才需要恢复
        if(fragment.isMusicPlaying()) {
            if(mediaHelper != null) {
                mediaHelper.resume();
            }
        }
    }

    /** 初始化音频处理对象 */
    public final void initSoundPool() {
        if (soundPool == null) {
            // API 21 and later use the builder with game-usage attributes; older versions use the
            // deprecated constructor; both allow 10 concurrent streams.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttrib = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();

                soundPool = new SoundPool.Builder()
                        .setAudioAttributes(audioAttrib)
                        .setMaxStreams(10)
                        .build();
            } else {
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }

            // Called on pool load completion; plays every task whose stored id equals the loaded
            // sample, with one repeat when the task loops.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    Iterator<String> it = tasks.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        DownloadTask item = tasks.get(key);
                        if (item.getSoundId() == sampleId) {
                            pool.play(sampleId, 1, 1, 0, item.isLoop() ? 1 : 0, 1);
                        }
                    }
                }
            });
        }
    }

    /** 下载音频 */
    public final int downloadSound(final DownloadTask task, final LoadCallback callback){
        // Status goes 0 at start, -1 on error, 2 on completion, when the local path is also
        // recorded on the task.
        task.setStatus(0);
        final String path = resolveLocalPath(task.getUrl());
        // The download target is the same cache path that loadSound and playMusic check, so a
        // finished download is found on the next call.
        final int downloadId = FileDownloader.getImpl().create(task.getUrl())
                .setPath(path)
                .setListener(new FileDownloadListener() {

                    @Override
                    public void pending(BaseDownloadTask base, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void progress(BaseDownloadTask base, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void blockComplete(BaseDownloadTask base) {

                    }

                    @Override
                    public void retry(BaseDownloadTask base, Throwable throwable, int retryingTimes, int soFarBytes) {

                    }

                    @Override
                    public void error(BaseDownloadTask base, Throwable throwable) {
                        task.setStatus(-1);
                    }

                    @Override
                    public void paused(BaseDownloadTask base, int soFarBytes, int totalBytes) {

                    }
                    @Override
                    public void connected(BaseDownloadTask base, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }
                    @Override
                    public void completed(BaseDownloadTask base) {
                        task.setStatus(2);
                        task.setPath(path);
                        // A null callback, as playMusic passes, only caches the file without
                        // loading it.
                        if(callback != null) {
                            callback.onLoaded(path);
                        }
                    }

                    @Override
                    public void warn(BaseDownloadTask baseDownloadTask) {

                    }
                }).start();

        task.setDownloadId(downloadId);

        return downloadId;
    }


    public final void initExecutor() {
        if (executor == null) {
            // One thread, so music setups run one after another.
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /** 确保下载目录存在 */
    public final void ensureDirectory() {
        File musicDirectory = new File(DefaultStrings.musicDir);
        if (!musicDirectory.exists()) {
            // mkdirs also creates missing parent directories.
            musicDirectory.mkdirs();
        }
    }

    /** 处理媒体播放 */
    public final void initMediaHelper() {
        if (mediaHelper == null) {
            // The status callback takes no action for any status, including playComplete.
            mediaHelper = new MediaHelper(new MediaHelper.OnStatusListener() {
                @Override
                public void onStatus(MediaHelper.MediaStatus mediaStatus, int absPosition, String curMedia) {
                    switch (mediaStatus) {
                        case playComplete:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Builds the cache path from GameLauncher.toFileName plus the extension after the last dot of
     * the file name; for a URL ending in click.mp3 the result is musicDir, a slash, the converted
     * name and ".mp3". A file name without a dot yields an empty string.
     */
    public final String resolveLocalPath(String assetPath){
        // Run on every resolve so the download target directory exists before FileDownloader
        // writes to it.
        ensureDirectory();
        String name = GameLauncher.toFileName(assetPath);
        String assetName = FileUtils.getFileFullNameByPath(assetPath);
        if (assetName.contains(".")) {
            String[] ext = assetName.split("[.]");
            return DefaultStrings.musicDir + "/" + name + "." + ext[ext.length - 1];
        }

        return "";
    }

    public void release(){
        // Nulling the fields lets initSoundPool and initMediaHelper build fresh instances on the
        // next play call.
        if(soundPool != null){
            soundPool.release();
            soundPool = null;
        }
        // Clearing tasks also makes pending download callbacks skip loading, because their task is
        // no longer in the map.
        tasks.clear();

        if(mediaHelper != null){
            mediaHelper.release();
            mediaHelper = null;
        }
    }

    public void setFragment(GameFragment fragment) {
        this.fragment = fragment;
    }
}
