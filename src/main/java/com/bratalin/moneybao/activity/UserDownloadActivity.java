/*
 * Shows the user's downloaded videos grouped by folder. initView lists the entries directly under
 * a fixed folder on external storage and skips any path containing "image". For each remaining
 * folder it asks FileManager for the videos and wraps them in a DownloadVideo. VideoHeaderAdapter
 * draws one row per folder with its name and a nested four-column grid drawn by VideoAdapter,
 * whose items open PlayVideoActivity with the file path. A separate row opens
 * MyImageDownloadActivity.
 */
package com.bratalin.moneybao.activity;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.gson.FolderVideo;
import com.belvaro.base_lib.util.FileManager;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.weight.SquareLayout;
import com.belvaro.moneybao.databinding.ActivityUserDownloadBinding;
import com.bratalin.moneybao.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserDownloadActivity extends BaseActivity<ActivityUserDownloadBinding> {

    /**
     * Holds one entry per scanned folder. It is filled once in initView and then handed to the
     * adapter in a single addData call.
     */
    private List<DownloadVideo> mDownloadVideoList = new ArrayList<>();
    private VideoHeaderAdapter mVideoAdapter;
    @Override
    public ActivityUserDownloadBinding initViewBinding() {
        return ActivityUserDownloadBinding.inflate(LayoutInflater.from(this));
    }
/**
 * 获取目录下一级的所有文件路径
 * @param dirPath 目录的绝对路径
 * @return 目录下所有文件的绝对路径，目录为空或不可读时返回 null
 */
    private List<String> getFilesAllName(String dirPath ) {
        File file = new File(dirPath);
        // listFiles gives null when the path is not a directory or cannot be read. An empty
        // directory gives an empty array instead, and an empty list is returned for it.
        File[] files = file.listFiles();
        if (files == null){
            Log.e("error","空目录");
            return null;}
        List<String> s = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
             // Files and subdirectories are both collected, one level deep, with no filtering
             // here.
             s.add(files[i].getAbsolutePath());

            }
        return s;

    }

    @Override
    public void initView(final ActivityUserDownloadBinding view) {
        setStatus();
        initSetBack().setTitle("我的下载视频");
        view.rlMyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyImageDownloadActivity.class);
            }
        });
        // The fixed download folder under the external storage root.
        String path = Environment.getExternalStorageDirectory()+"/哇咔搞笑";
        // Created with no data; rows arrive later through addData.
        mVideoAdapter=new VideoHeaderAdapter(null);
        view.ryVideo.setLayoutManager(new LinearLayoutManager(this));
        // The same inflated view with the empty-state text serves as the empty view when the
        // folder can be listed, and as a header when it cannot.
        View headerView = getLayoutInflater().inflate(R.layout.empty_img_container, view.ryVideo, false);
        ((TextView)headerView.findViewById(R.id.tv_empty)).setText("你还没有下载任何视频哦！");
        try {

         List<String> s = getFilesAllName(path);
            if (s!=null){
                for (int i = 0; i < s.size(); i++) {
                    String dirFile = s.get(i);
                    // This is a substring test on the whole absolute path, so any entry whose path
                    // contains image anywhere is left out.
                    if (!dirFile.contains("image")){
                        List<FolderVideo> videos = FileManager.getInstance(this).getVideoListByDir(dirFile);
                        Log.i(TAG, "initView: "+videos.size());
                        Log.e("MyDownlod",videos.toString());
                        DownloadVideo downloadVideo = new DownloadVideo();
                        downloadVideo.setTitle(s.get(i));
                        downloadVideo.setVideos(videos);
                        mDownloadVideoList.add(downloadVideo);
                    }
                }
                // If the listing succeeds but yields no usable folders, the adapter has no rows
                // and shows the empty view set below.
                mVideoAdapter.addData(mDownloadVideoList);
                view.ryVideo.setAdapter(mVideoAdapter);
                // If the directory listing returns null, the empty-state view is set as a header
                // instead, and the adapter is still attached to the RecyclerView.
                mVideoAdapter.setEmptyView(headerView);
            }else {
                mVideoAdapter.setHeaderView(headerView);
                view.ryVideo.setAdapter(mVideoAdapter);
            }

        } catch (IOException e) {
            // An IOException from the video listing skips setAdapter, so the RecyclerView is left
            // without an adapter.
            e.printStackTrace();
        }

    }



    @Override
    public void initData() {

    }
    /**
     * Pairs a folder's absolute path with the videos found in it. The path also serves as the row
     * title.
     */
    private class DownloadVideo{
        private String title;
        private List<FolderVideo> videos;

        public List<FolderVideo> getVideos() {
            return videos;
        }

        public void setVideos(List<FolderVideo> videos) {
            this.videos = videos;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    private class VideoHeaderAdapter extends BaseQuickAdapter<DownloadVideo,BaseViewHolder>{

        public VideoHeaderAdapter(List<DownloadVideo> data) {
            super(R.layout.ry_video_download_header_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DownloadVideo item) {
            RecyclerView ryVideo = helper.getView(R.id.ry_video);
            // Only the last path segment is shown. For /x/y/clips, lastIndexOf gives /clips, and
            // replace drops the slash to leave clips.
            String subTitle = item.getTitle().substring(item.getTitle().lastIndexOf("/"));
            helper.setText(R.id.tv_time,subTitle.replace("/",""));
            // Each bind sets a new four-column GridLayoutManager and a new VideoAdapter on the
            // nested list, so a recycled row shows only the current folder's videos.
            ryVideo.setLayoutManager(new GridLayoutManager(UserDownloadActivity.this,4));
            ryVideo.setAdapter(new VideoAdapter(item.getVideos()));
        }
    }
    private class VideoAdapter extends BaseQuickAdapter<FolderVideo,BaseViewHolder>{

        public VideoAdapter(List<FolderVideo> data) {
            super(R.layout.ry_video_download_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FolderVideo item) {
            // The duration text comes from VideoChooseActivity.secondToTime, and the thumbnail is
            // loaded from the video file itself with a corner radius of 10.
            helper.setText(R.id.tv_duration,VideoChooseActivity.secondToTime(item.getDuration()));
            GlideLoader.loadCenterRoundImage(Uri.fromFile(new File(item.getRealPath())),(ImageView) helper.getView(R.id.iv_thumb),10);
            SquareLayout squareLayout=(SquareLayout) helper.getView(R.id.rl_item);
            squareLayout.setOnClickListener(v -> PlayVideoActivity.show(UserDownloadActivity.this, item.getRealPath()));
        }
    }
    public String getDateToString(long time) {
        // The time is taken in seconds and multiplied by 1000 for Date's milliseconds, so 60
        // becomes 60000. The pattern prints year, month and day, each followed by its Chinese unit
        // character.
        Date d = new Date(time*1000);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        return sf.format(d);
    }


    /**
     * A path that is missing or not a decodable image leaves outWidth at -1, so the result is
     * false.
     */
    public static boolean isImageFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 由于设置了inJustDecodeBounds，只解码尺寸，返回的是null
        BitmapFactory.decodeFile(path, options);
        // 如果 outWidth 不为 -1，说明能解码出图片尺寸，即为图片文件
        return options.outWidth != -1;
    }

}
