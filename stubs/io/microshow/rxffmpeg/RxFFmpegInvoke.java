// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served; native ffmpeg). There is no ffmpeg engine here: a command
// writes its output file (the last argument) as a copy of its first input (-i), with no filter applied (no watermark),
// on an io thread, reporting progress by the bytes copied and then finish on the main thread; exit() cancels it.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static volatile RxFFmpegInvoke instance;
    private boolean debug;
    private volatile boolean cancelled;

    public static RxFFmpegInvoke getInstance() {
        if (instance == null) {
            synchronized (RxFFmpegInvoke.class) {
                if (instance == null) {
                    instance = new RxFFmpegInvoke();
                }
            }
        }
        return instance;
    }

    public RxFFmpegInvoke setDebug(boolean debug) {
        // In this stub the debug flag is only stored and nothing reads it, so no log output
        // follows; in RxFFmpeg, setDebug(true) turns on the native ffmpeg logging.
        this.debug = debug;
        return this;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            cancelled = false;
            int input = Arrays.asList(command).indexOf("-i");
            if (input < 0 || input + 1 >= command.length - 1) {
                emitter.onError(new IllegalArgumentException("no input or output file in the command"));
                return;
            }
            File in = new File(command[input + 1]);
            File out = new File(command[command.length - 1]);
            long start = System.nanoTime();
            long size = Math.max(1, in.length());
            long copied = 0;
            int reported = -1;
            try (InputStream from = new FileInputStream(in); OutputStream to = new FileOutputStream(out)) {
                byte[] buffer = new byte[64 * 1024];
                for (int read; (read = from.read(buffer)) != -1; ) {
                    if (cancelled) {
                        break;
                    }
                    to.write(buffer, 0, read);
                    copied += read;
                    int progress = (int) (copied * 100 / size);
                    if (progress != reported) {
                        reported = progress;
                        emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS, progress, (System.nanoTime() - start) / 1000));
                    }
                }
            } catch (IOException e) {
                emitter.onError(e);
                return;
            }
            if (cancelled) {
                out.delete();
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, reported, (System.nanoTime() - start) / 1000));
            } else {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, (System.nanoTime() - start) / 1000));
            }
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void exit() {
        cancelled = true;
    }
}
