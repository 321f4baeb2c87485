/*
 * Reads local media: videos from the MediaStore video table and image files from the download
 * folder. Every video query goes through queryVideos, which maps each row to a FolderVideo, newest
 * first. getVideos filters by path, getVideoListByDir keeps one folder's own videos, and
 * getImageFolders groups videos by parent folder. A single instance holds the application's
 * ContentResolver.
 */
package com.belvaro.base_lib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.belvaro.base_lib.gson.FolderVideo;
import com.bratalin.moneybao.bean.ImgFolderBean;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 本地文件：媒体库里的视频、视频所在的文件夹，以及下载目录里的图片
 */
public class FileManager {
    /**
     * 下载的图片所在的文件夹（在 "哇咔搞笑" 下载目录里）
     */
    public static final String DOWNLOAD_IMAGE_DIR = "哇咔搞笑/image";

    private static FileManager mInstance;
    private final ContentResolver mContentResolver;

    /**
     * queryVideos reads these columns by position, so their order must match indexes 0 to 8 used
     * there.
     */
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
        // The application context keeps the singleton from holding on to an Activity.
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
    public List<FolderVideo> getVideos(String keyword) {
        String selection = null;
        String[] args = null;
        if (keyword != null && !keyword.isEmpty()) {
            selection = MediaStore.Video.Media.DATA + " like ?";
            // A % or _ inside keyword is not escaped and acts as a LIKE wildcard.
            args = new String[]{"%" + keyword + "%"};
        }
        return queryVideos(selection, args);
    }

    /**
     * 某个文件夹这一层的视频
     */
    public List<FolderVideo> getVideoListByDir(String dir) throws IOException {
        File folder = new File(dir);
        if (!folder.isDirectory()) {
            throw new IOException("not a directory: " + dir);
        }
        List<FolderVideo> result = new ArrayList<>();
        // The LIKE prefix also matches files in subfolders. For /sdcard/DCIM it returns
        // /sdcard/DCIM/a/b.mp4, whose parent is /sdcard/DCIM/a, so the parent check below drops
        // it.
        for (FolderVideo video : queryVideos(MediaStore.Video.Media.DATA + " like ?", new String[]{folder.getAbsolutePath() + File.separator + "%"})) {
            if (folder.getAbsolutePath().equals(new File(video.getRealPath()).getParent())) {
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
        for (FolderVideo video : queryVideos(null, null)) {
            File parent = new File(video.getRealPath()).getParentFile();
            // A path with no parent, such as a bare file name, is skipped.
            if (parent == null) {
                continue;
            }
            String parentPath = parent.getAbsolutePath();
            // queryVideos returns videos newest first, and the LinkedHashMap keeps first-insertion
            // order. So each folder's first video is its newest, and folders are ordered by their
            // newest video.
            ImgFolderBean folder = folders.get(parentPath);
            if (folder == null) {
                folder = new ImgFolderBean();
                folder.setDir(parent.getName());
                folder.setParentPath(parentPath);
                folder.setFistImgPath(video.getRealPath());
                folders.put(parentPath, folder);
            }
            folder.setCount(folder.getCount() + 1);
        }
        return new ArrayList<>(folders.values());
    }

    /**
     * 下载目录里的图片路径，新的在前；目录不存在时为空
     */
    public List<String> getDownloadImage() {
        return listImages(new File(Environment.getExternalStorageDirectory(), DOWNLOAD_IMAGE_DIR));
    }

    static List<String> listImages(File dir) {
        List<String> images = new ArrayList<>();
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is missing or unreadable, which gives an empty
        // list.
        if (files == null) {
            return images;
        }
        // Sorts by modification time, larger values first.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            // Lowercasing with Locale.ROOT lets .JPG match too, whatever the device language.
            String name = file.getName().toLowerCase(Locale.ROOT);
            // Subfolders are skipped, even when their names end in an image extension.
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp"))) {
                images.add(file.getAbsolutePath());
            }
        }
        return images;
    }

    private List<FolderVideo> queryVideos(String selection, String[] args) {
        List<FolderVideo> videos = new ArrayList<>();
        Cursor cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_COLUMNS,
                selection, args, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        // A null cursor from the resolver gives an empty list.
        if (cursor == null) {
            return videos;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            while (cursor.moveToNext()) {
                FolderVideo video = new FolderVideo();
                video.setId(cursor.getInt(0));
                video.setPath(cursor.getString(1));
                video.setName(cursor.getString(2));
                video.setSize(cursor.getLong(3));
                video.setDuration(cursor.getLong(4));
                // DATE_MODIFIED is in seconds, so it is multiplied by 1000 to get the milliseconds
                // Date expects.
                video.setDate(format.format(new Date(cursor.getLong(5) * 1000)));
                video.setWidth(cursor.getInt(6));
                video.setHeight(cursor.getInt(7));
                video.setResolution(cursor.getString(8));
                videos.add(video);
            }
        } finally {
            // finally closes the cursor even if reading a row throws.
            cursor.close();
        }
        return videos;
    }
}
