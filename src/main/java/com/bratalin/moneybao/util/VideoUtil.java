/*
 * Video helpers: recording watch history on the server, burning a GIF watermark into a video with
 * FFmpeg, and copying assets into the cache. joinVideo builds an FFmpeg argument list and runs it
 * through RxFFmpegInvoke while a progress dialog shows. When the run finishes, it hands the output
 * file to FileUtils.saveVideoInAlbum. copyAssetAndWrite is a copy-once variant of
 * FileUtils.getAssetsCacheFile.
 */
package com.bratalin.moneybao.util;

import android.content.Context;
import android.view.View;

import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.ProgressDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegProgress;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoUtil {
    public static void saveUserHistory(String videoId){

        // The user id comes from SPUtils under "id", falling back to "100000"; the response and
        // any error are ignored.
        RetrofitUtils.getInstance().create().saveUserVideoHistory(String.valueOf(SPUtils.get("id","100000")),videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> booleanGson) {

                    }
                });
    }


    public static void joinVideo(final Context context, VideoGson videoGson,String inputPath,
                                 String mOutputVideoPath) {
        // 以 gif 作为水印叠加到视频左上角
        List<String> commands = new ArrayList<>();
        commands.add("ffmpeg");
        // -y overwrites an existing file at the output path without prompting.
        commands.add("-y");
        commands.add("-i");
        commands.add(inputPath);
        commands.add("-ignore_loop");
        // -ignore_loop 0 makes the GIF input loop instead of stopping after one pass.
        commands.add("0");
        // The watermark GIF must already exist in the disk cache directory as water_mask.gif
        // before the command runs.
        String fileStr = com.belvaro.base_lib.util.FileUtils.getDiskCacheDir(context) + "/water_mask.gif";
        commands.add("-i");
        commands.add(fileStr);
        commands.add("-filter_complex");
        // The video keeps its size. The GIF is scaled to a third of its own width, with height
        // kept in proportion, and overlaid at the top-left corner. shortest=1 ends the output with
        // the shorter stream, which is the video since the GIF loops.
        commands.add("[0:0]scale=iw:ih[a];[1:0]scale=iw/3:-1[wm];[a][wm]overlay=x=0:y=0:shortest=1");

        commands.add("-preset");
        // superfast trades output size for encoding speed.
        commands.add("superfast");
        commands.add(mOutputVideoPath);

        // RxFFmpegInvoke takes a String array, so the list is copied element by element.
        String[] commandStrs = new String[commands.size()];
        for(int i = 0; i < commands.size(); i++){
            String kk=commands.get(i);
            commandStrs[i] = kk;
        }
        final ProgressDialog progressDialog=new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the running FFmpeg command.
                RxFFmpegInvoke.getInstance().exit();
            }
        });
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commandStrs).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onComplete() {
                super.onComplete();
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                progressDialog.dismiss();
            }

            @Override
            public void onNext(RxFFmpegProgress progress) {
                super.onNext(progress);
            }

            @Override
            public void onFinish() {
                // Success path: the toast shows the output path, and the file is registered with
                // the media store so it appears in the gallery.
                progressDialog.dismiss();
                ToastUtil.showToast(context,String.format("导出视频成功，位置：%s",mOutputVideoPath));
                FileUtils.saveVideoInAlbum(context,new File(mOutputVideoPath));
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                progressDialog.setProgress(progress);
                progressDialog.setMsg("导出视频中");
            }

            @Override
            public void onCancel() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(String message) {
                // FFmpeg failures reported here close the dialog and show a retry message, while
                // the Throwable onError above only closes the dialog.
                progressDialog.dismiss();
                ToastUtil.showToast(context,"导出视频失败，请重试");
            }
        });
    }

    /**
     * 拷贝文件
     */
    public static boolean copyAssetAndWrite(String fileName,Context context){
        try {
            File cacheDir = context.getCacheDir();
            // If the directory cannot be made, createNewFile below throws IOException and the
            // method returns false.
            if (!cacheDir.exists()){
                cacheDir.mkdirs();
            }
            File outFile = new File(cacheDir,fileName);
            if (!outFile.exists()){
                boolean res = outFile.createNewFile();
                if (!res){
                    return false;
                }
            }else {
                // An existing file longer than 10 bytes is taken as already copied and left alone,
                // so a changed asset is not recopied; shorter files are rewritten from the start.
                if (outFile.length() > 10){//表示已经写入一次
                    return true;
                }
            }
            InputStream is = context.getAssets().open(fileName);
            FileOutputStream fos = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int byteCount=0;
            while((byteCount=is.read(buffer))!=-1) {//循环从输入流读取 buffer字节
                fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
            }
            fos.flush();//刷新缓冲区
            is.close();
            fos.close();
            // Returns false on any IOException or if createNewFile fails; the read loop ends when
            // read returns -1.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
