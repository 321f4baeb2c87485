// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served; native ffmpeg). There is no ffmpeg engine here: a command fails with an error at once.
package io.microshow.rxffmpeg;

import io.reactivex.Flowable;

public class RxFFmpegInvoke {
    private static volatile RxFFmpegInvoke instance;
    private boolean debug;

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
        this.debug = debug;
        return this;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.error(new UnsupportedOperationException("ffmpeg is not available"));
    }

    public void exit() {
    }
}
