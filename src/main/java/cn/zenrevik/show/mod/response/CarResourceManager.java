/*
 * Downloads, unpacks and tracks versioned car resource packs on disk. A pack's version is the
 * position of the matching GiftInfo; download queues a DownloadTask that fetches a zip, and
 * install unpacks it into a directory named carId_version and records the version in the shared
 * versions map. cleanOldVersions rebuilds that map from disk and deletes stale or broken
 * directories, and every public entry point triggers it first, refusing to act until it has been
 * started. The downloading list and versions map are static and are touched from pool threads and
 * callers alike.
 */
package cn.zenrevik.show.mod.response;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwFileUtils;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.http.RequestCallback;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.manager.Modules;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CarResourceManager {

    private static CarResourceManager INSTANCE = new CarResourceManager();
    private static String TAG = "car-data";

    /**
     * Ids with a download in flight. An id is added before its task is queued and removed when
     * install ends or the session reports onFinish, which stops duplicate downloads of the same
     * car.
     */
    private static final ArrayList<String> downloading = new ArrayList<String>();
    // 保存的文件的版本号
    private static final HashMap<String, Integer> versions = new HashMap<String, Integer>();
    /**
     * Set as soon as the disk scan is scheduled, not when it completes, and cleared again if the
     * scan throws so that a later call rescans.
     */
    private static boolean initialized = false;


    public static CarResourceManager getInstance() {
        return INSTANCE;
    }


    /**
     * The first call before initialization only starts the disk scan and downloads nothing, so
     * callers must call again. Non-numeric ids, ids already downloading and versions of zero or
     * less are ignored.
     */
    public void download(String carId, boolean force) {
        if (!initialized) {
            cleanOldVersions();
            return;
        }
        if (!StringUtils.isNumeric(carId)) {
            return;
        }
        if (downloading.contains(carId)) {
            return;
        }
        int version = getLatestVersion(carId);
        if (version <= 0) {
            return;
        }
        // 不需要检查 本地是否存在
        downloading.add(carId);
        KwThreadPool.runThread(new DownloadTask(carId, version, force));
    }

    /**
     * Same flow as download, but the version comes from getLegacyVersion, which only consults the
     * gift controller.
     */
    public void downloadLegacy(String car, boolean force) {
        if (!initialized) {
            cleanOldVersions();
            return;
        }
        if (!StringUtils.isNumeric(car)) {
            return;
        }
        if (downloading.contains(car)) {
            return;
        }
        int version = getLegacyVersion(car);
        if (version <= 0) {
            return;
        }
        // 不需要检查 本地是否存在
        downloading.add(car);
        KwThreadPool.runThread(new DownloadTask(car, version, force));
    }


    /**
     * carId and version are fixed at construction and reused by install to name the target
     * directory.
     */
    private static class DownloadTask implements Runnable {
        private final String carId;
        private String url;
        private int version = 1;

        public DownloadTask(String carId, int version, boolean force) {
            this.carId = carId;
            this.version = version;

            // force selects the car path instead of the zip path; the version goes into the query
            // string, so each version yields a distinct URL.
            if (force) {
                url = "http://images.example/live/gift/car/" + carId + ".zip?" + String.valueOf(version);
            } else {
                url = "http://images.example/live/gift/zip/" + carId + ".zip?" + String.valueOf(version);
            }
            
        }

        @Override
        public void run() {
            // 参数检查
            ErrorReporter.check(!TextUtils.isEmpty(url));
            // Example: id 123 is saved as car_123 in the getDir(9) directory, and every download
            // of that id writes to the same path.
            final String savePath = KwDirs.getDir(9) + "car_" + carId;

            // 下载zip
            new HttpSession().asyncDownload(url, savePath, new RequestCallback() {
                @Override
                public void onProgress(HttpSession session, int received, int total, byte[] data, int addedLength) {
                }

                @Override
                public void onStart(HttpSession session, HttpResponse response) {
                    LogMgr.w(TAG, "下载座驾资源成功：" + carId);
                    install(savePath, version);
                }

                @Override
                public void onResponse(HttpSession session, int code, HttpResponse response) {

                }

                @Override
                public void onFinish(HttpSession session, HttpResponse response) {
                    LogMgr.w(TAG, "下载座驾资源失败：" + carId);
                	downloading.remove(carId);
                }
            });
        }

        /**
         * The version is recorded only after unzip completes. On IOException the id is freed for a
         * retry and versions keeps its previous value.
         */
        private void install(String savePath, int version) {
            // 解压资源
            String dirPath = buildDir(carId, version);
            try {
                unzip(savePath, dirPath);
                downloading.remove(carId);
                versions.put(carId,version);
            } catch (IOException e) {
                LogMgr.e(TAG, e);
                downloading.remove(carId);
                return;
            }
        }
    }


    /**
     * Returns 0 when the id is empty or no installed version is recorded.
     */
    public static int getVersion(String car) {
        if (StringUtils.isNotEmpty(car) && versions.containsKey(car)) {
            Integer verion = versions.get(car);
            if (verion != null) {
                return verion;
            }
        }

        return 0;
    }

    /**
     * The room module is consulted before the gift controller; 0 means the id is not numeric or no
     * gift was found.
     */
    public static int getLatestVersion(String car) {
        if (!StringUtils.isNumeric(car)) {
            return 0;
        }
        int ret = 0;
        GiftInfo gift = Modules.getRoomModule().getGift(Integer.parseInt(car));
        if (gift != null) {
            ret = gift.getPosition();
        } else {
            gift = Modules.getGiftController().getGift(Integer.parseInt(car));
			if (gift != null) {
			    ret = gift.getPosition();
			}
        }
        return ret;
    }

    /**
     * 已废弃。
     */
    @Deprecated
    public static int getLegacyVersion(String car) {
        if (!StringUtils.isNumeric(car)) {
            return 0;
        }
        int ret = 0;
        GiftInfo gift = Modules.getGiftController().getGift(Integer.parseInt(car));
        if (gift != null) {
            ret = gift.getPosition();
        }

        return ret;
    }

    public static boolean isSpecialCar(String car) {
        return "6701".equals(car) || "6702".equals(car);
    }


    /**
     * Example: installed 3 and gift position 3 gives true; a gift position of 0 always gives
     * false.
     */
    public static boolean isLatest(String car) {
        return isVersion(car, getLatestVersion(car));
    }


    public static boolean isLegacyLatest(String car) {
        return isVersion(car, getLegacyVersion(car));
    }

    
    /**
     * Returns false before initialization, after starting the scan, for non-positive versions and
     * for cars with nothing recorded. The map's Integer is unboxed for the comparison, so equal
     * values match regardless of object identity.
     */
    public static boolean isVersion(String car, int version) {
        // 等待完全初始化   
        if (!initialized) {
            cleanOldVersions();
            return false;
        }

        if (version <= 0) {
            return false;
        }

        Integer localVersion = versions.get(car);
        return localVersion != null && localVersion == version;
    }

    /**
     * Built from the current gift position, so it can name a version that is not installed yet;
     * check isLatest when the files must exist.
     */
    public static String getCarDir(String car) {
        return buildDir(car, getLatestVersion(car));
    }

    public static String getLegacyCarDir(String car) {
        return buildDir(car, getLegacyVersion(car));
    }

    /**
     * Example: car "123" and version 4 give getDir(30) + "123_4/"; cleanOldVersions parses the
     * same carId_version shape back out of directory names.
     */
    public static String buildDir(String car, int version) {
        return KwDirs.getDir(30).concat(car).concat("_").concat(String.valueOf(version)).concat("/");
    }

    /**
     * Extracts every file entry into one flat output directory, creating it when absent. A file
     * that cannot be opened for writing is skipped, while read errors and OutOfMemoryError close
     * the zip and surface as IOException.
     */
    private static void unzip(String zipFileString, String outPathString) throws IOException {
        if (!outPathString.endsWith(File.separator)) {
            outPathString = outPathString + File.separator;
        }
        File outDir = new File(outPathString);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        ZipInputStream inZip = null;
        try {
            inZip = new ZipInputStream(new FileInputStream(new File(zipFileString)));
        } catch (FileNotFoundException e) {
            throw new IOException("ZipUtils.unCompress file not found:" + zipFileString);
        }
        ZipEntry zipEntry;
        String szName = "";

        while ((zipEntry = inZip.getNextEntry()) != null) {
            // 目录项跳过
            if (zipEntry.isDirectory()) {
                continue;
            }
            szName = zipEntry.getName();
            // Example: entry "anim/frames/123_0.png" is written as "123_0.png" directly under the
            // output directory, so entries sharing a base name overwrite each other.
            if (szName.contains("/")) {
                szName = szName.substring(szName.lastIndexOf("/") + 1);
            }
            // 文件是相对压缩包根目录路径，这里文件写入将该部分目录过滤掉
            File file = new File(outPathString + szName);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }


            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            try {
                byte[] byteBuffer = new byte[1024];
                int i = 0;
                // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                // copies exactly one entry.
                while ((i = inZip.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    out.write(byteBuffer, 0, i);
                }
            } catch (IOException e) {
                inZip.close();
                throw e;
            } catch (OutOfMemoryError e) {
                inZip.close();
                throw new IOException("ZipUtils.unCompress out fo Memory");
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
        inZip.close();
    }


    /**
     * Scheduled at most once until it fails. On a pool thread it walks the getDir(30) directory
     * and deletes plain files and any directory whose name is not two numeric parts joined by one
     * underscore.
     */
    public static void cleanOldVersions() {
        if (initialized) {
            return;
        }
        initialized = true;

        KwThreadPool.runThread(new Runnable() {

            @Override
            public void run() {
                try {
                    String parent = KwDirs.getDir(30);
                    File parentFile = new File(parent);
                    if (!parentFile.exists()) {
                        return;
                    }
                    File[] children = parentFile.listFiles();
                    if (children != null && children.length > 0) {
                        // 删除旧文件
                        String carId;
                        String version;
                        String dirPath;
                        for (File file : children) {
                            if (!file.isDirectory()) {
                                KwFileUtils.deleteFile(file.getAbsolutePath());
                                continue;
                            }

                            String name = file.getName();
                            // Example: "123_4" splits into "123" and "4"; "123_4_x" and "abc_4"
                            // are deleted.
                            if (StringUtils.isNotEmpty(name) && name.contains("_")) {
                                String[] ray = name.split("_");
                                if (ray.length != 2) {
                                    KwFileUtils.deleteFile(file.getAbsolutePath());
                                    continue;
                                }
                                carId = ray[0];
                                version = ray[1];
                                if (StringUtils.isNumeric(carId) && StringUtils.isNumeric(version)) {
                                    int localVersion = Integer.parseInt(version);
                                    dirPath = buildDir(carId, localVersion);
                                    // A directory counts as complete only when it holds
                                    // carId_0.png, e.g. "123_4/123_0.png"; any other is deleted as
                                    // broken.
                                    if (KwFileUtils.isExist(String.format("%s" + carId + "_%d.png", dirPath, 0))) {
                                        // 移除老版档
                                        Integer integer = versions.get(carId);
                                        // Of two complete versions the higher stays recorded and
                                        // the other is deleted. Example: recorded 3 and scanned 5
                                        // records 5, and put returns 3, so 123_3 is removed;
                                        // recorded 5 and scanned 3 removes the scanned 123_3.
                                        if (integer == null) {
                                            versions.put(carId, localVersion);
                                        } else {
                                            if (integer < localVersion) {
                                                localVersion = versions.put(carId, localVersion);
                                            }
                                            // 这儿可能和其他线程有同步问题
                                            String oldVersionDirPath = buildDir(carId, localVersion);
                                            boolean isSucces = KwFileUtils.deleteFile(oldVersionDirPath);
                                            LogMgr.i(TAG, "删除旧版本 " + oldVersionDirPath + " " + isSucces);
                                        }
                                    } else {
                                        // 删除错误文件
                                        String error_Dir = buildDir(carId, localVersion);
                                        boolean success = KwFileUtils.deleteFile(error_Dir);
                                        LogMgr.i(TAG, "删除错误文件  " + error_Dir + " " + success);
                                    }
                                } else {
                                	KwFileUtils.deleteFile(file.getAbsolutePath());
                                }
                            } else {
                                KwFileUtils.deleteFile(file.getAbsolutePath());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Lets any later entry point schedule the scan again.
                    initialized = false;
                    return;
                }
            }
        });
    }

}
