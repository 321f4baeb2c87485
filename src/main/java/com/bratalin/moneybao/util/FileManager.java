package com.bratalin.moneybao.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.bratalin.moneybao.bean.ImgFolderBean;
import com.bratalin.moneybao.bean.Video;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从媒体库读取本地视频和视频所在的文件夹
 */
public class FileManager {

    private static FileManager mInstance;
    private final ContentResolver mContentResolver;

    private static final String[] VIDEO_COLUMNS = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.RESOLUTION,
    };

    private FileManager(Context context) {
        mContentResolver = context.getApplicationContext().getContentResolver();
    }

    public static synchronized FileManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FileManager(context);
        }
        return mInstance;
    }

    /**
     * 路径中含 keyword 的视频（空串为全部），新的在前
     */
    public List<Video> getVideos(String keyword) {
        String selection = null;
        String[] args = null;
        if (keyword != null && !keyword.isEmpty()) {
            selection = MediaStore.Video.Media.DATA + " like ?";
            args = new String[]{"%" + keyword + "%"};
        }
        return queryVideos(selection, args);
    }

    /**
     * 某个文件夹下的视频
     */
    public List<Video> getImgListByDir(String dir) throws IOException {
        File folder = new File(dir);
        if (!folder.isDirectory()) {
            throw new IOException("not a directory: " + dir);
        }
        List<Video> result = new ArrayList<>();
        for (Video video : queryVideos(MediaStore.Video.Media.DATA + " like ?", new String[]{dir + File.separator + "%"})) {
            // 只要这一层的文件，不要子文件夹里的
            if (dir.equals(new File(video.getPath()).getParent())) {
                result.add(video);
            }
        }
        return result;
    }

    /**
     * 含有视频的文件夹，每个带数量和第一个视频
     */
    public List<ImgFolderBean> getImageFolders() {
        Map<String, ImgFolderBean> folders = new LinkedHashMap<>();
        for (Video video : queryVideos(null, null)) {
            File parent = new File(video.getPath()).getParentFile();
            if (parent == null) {
                continue;
            }
            String parentPath = parent.getAbsolutePath();
            ImgFolderBean folder = folders.get(parentPath);
            if (folder == null) {
                folder = new ImgFolderBean();
                folder.setDir(parent.getName());
                folder.setParentPath(parentPath);
                folder.setFistImgPath(video.getPath());
                folders.put(parentPath, folder);
            }
            folder.setCount(folder.getCount() + 1);
        }
        return new ArrayList<>(folders.values());
    }

    private List<Video> queryVideos(String selection, String[] args) {
        List<Video> videos = new ArrayList<>();
        Cursor cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_COLUMNS,
                selection, args, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                Video video = new Video();
                video.setId(cursor.getInt(0));
                video.setPath(cursor.getString(1));
                video.setName(cursor.getString(2));
                video.setSize(cursor.getLong(3));
                video.setDuration(cursor.getLong(4));
                video.setDate(cursor.getLong(5));
                video.setWidth(cursor.getInt(6));
                video.setHeight(cursor.getInt(7));
                video.setResolution(cursor.getString(8));
                videos.add(video);
            }
        } finally {
            cursor.close();
        }
        return videos;
    }
}
