// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served; native ffmpeg): one progress report of a command.
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    public static final int STATE_FINISH = 1;
    public static final int STATE_CANCEL = 2;
    public static final int STATE_PROGRESS = 0;

    public int state;
    public int progress;
    public long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
