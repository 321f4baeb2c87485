/*
 * Burns a watermark into a video by running an ffmpeg command through RxFFmpegInvoke and reporting
 * the outcome to a listener. The watermark GIF must already be in the app's cache directory. The
 * command writes to outputPath, and the listener gets that same path on finish or a message on
 * cancel or error.
 */
package com.bratalin.moneybao.util;

import com.belvaro.base_lib.MyApp;

import java.io.File;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * 给下载的视频加水印：以缓存目录里的 water_mask.gif 叠加到左上角（宽为视频的三分之一），输出新文件
 */
public class VideoComposer {

    public interface VideoWaterListerner {
        void onSuccess(String filePath);

        void error(String message);
    }

    public void joinVideo(String inputPath, final String outputPath, final VideoWaterListerner listerner) {
        String watermark = new File(MyApp.getInstance().getCacheDir(), "water_mask.gif").getAbsolutePath();
        // -y overwrites an existing output, and -ignore_loop 0 makes the GIF loop. The watermark
        // is scaled to a third of the video's width with its height kept in proportion (-1).
        // shortest=1 ends output with the shorter input, which is the video, since the looping GIF
        // has no end.
        String[] commands = {
                "ffmpeg", "-y",
                "-i", inputPath,
                "-ignore_loop", "0",
                "-i", watermark,
                "-filter_complex", "[0:0]scale=iw:ih[a];[1:0]scale=iw/3:-1[wm];[a][wm]overlay=x=0:y=0:shortest=1",
                "-preset", "superfast",
                outputPath};
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                listerner.onSuccess(outputPath);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
            }

            @Override
            public void onCancel() {
                listerner.error("已取消");
            }

            @Override
            public void onError(String message) {
                listerner.error(message);
            }
        });
    }
}
