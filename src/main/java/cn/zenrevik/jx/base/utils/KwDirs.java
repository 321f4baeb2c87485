/*
 * Resolves integer directory ids to absolute paths that end in a separator, creating each folder
 * when it is resolved and caching ids below 100 in dirs. Paths grow from three roots: the primary
 * external storage root, HOME_PATH under it, and USER_DATA_HOME_PATH under the folder chosen by
 * init. The _FOR_HIDE roots append a dot so their subfolders are hidden, unless a show.zhp file
 * exists at the storage root. init must run before getDir for any id built on the user-data roots,
 * because until then those fields are null and concatenation puts the text null into the path.
 * getStoragePaths and getAllExterSdcardPath list removable volumes for EXT_ROOT.
 */
package cn.zenrevik.jx.base.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import cn.zenrevik.jx.base.BaseInit;
import cn.zenrevik.jx.base.log.LogMgr;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 目录工具
 */
public final class KwDirs {
    public static final String EXT_READONLY_FLAG = "readonly|";
    /**
     * Cache indexed by directory id and sized by MAX_ID; only ids below 100 are stored.
     */
    private static String[] dirs = new String[KwDirs.MAX_ID];
    /**
     * Already ends with a separator, so the roots below just append folder names.
     */
    private static final String SD_ROOTPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    /**
     * Default built at class load; setHomePathPostfix rebuilds it and the other home roots.
     */
    private static String HOME_PATH = SD_ROOTPATH
            + "ShowLive" + File.separator;
    //隐藏后的文件路径
    private static String HOME_PATH_FOR_HIDE = HOME_PATH + (new File(
            SD_ROOTPATH + File.separator + "show.zhp").exists() ? "" : ".");

    /**
     * Null until init sets it to the app's files or cache folder plus a separator.
     */
    private static String USER_DATA_ROOTPATH;
    private static String USER_DATA_HOME_PATH;
    private static String USER_DATA_HOME_PATH_FOR_HIDE;

    /**
     * Rebuilds all four home roots with the postfix after "ShowLive", so "_b" gives
     * ".../ShowLive_b/". Null returns false and changes nothing. Ids already cached in dirs keep
     * their old paths, so call this before getDir.
     */
    public static boolean setHomePathPostfix(String postfix) {
        if (postfix == null) {
            return false;
        }

        USER_DATA_HOME_PATH = USER_DATA_ROOTPATH + "ShowLive" + postfix + File.separator;
        // The dot follows the separator, so every subfolder name starts with it: with no marker,
        // CRASH resolves to ".../ShowLive/.crash/", and with the marker, to ".../ShowLive/crash/".
        USER_DATA_HOME_PATH_FOR_HIDE = USER_DATA_HOME_PATH + (new File(
                SD_ROOTPATH + File.separator + "show.zhp").exists() ? "" : ".");

        HOME_PATH = SD_ROOTPATH
                + "ShowLive" + postfix + File.separator;
        //隐藏后的文件路径
        HOME_PATH_FOR_HIDE = HOME_PATH + (new File(
                SD_ROOTPATH + File.separator + "show.zhp").exists() ? "" : ".");
        return true;
    }

    public static void init(Context context) {

        String cachePath;

        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // cache folder serves as the fallback.
        File dir = context.getExternalFilesDir(null);
        if (dir != null) {
            cachePath = dir.getAbsolutePath();
        } else {
            cachePath = context.getCacheDir().getAbsolutePath();
        }

        USER_DATA_ROOTPATH = cachePath + File.separator;

        // An empty postfix yields the plain ShowLive roots under the chosen folder.
        setHomePathPostfix("");
    }

    /**
     * 获取所有的外部设备
     *
     * @return List<String>
     */
    public static List<String> getAllExterSdcardPath() {
        List<String> paths = new ArrayList<String>();
        // Appended at the end if the scan did not find it, so the result always holds at least
        // this path.
        String firstExterPath = getFirstExterPath();
        LogMgr.d("SDCARD", "First externalSdcard:" + firstExterPath);
        try {
            Runtime runtime = Runtime.getRuntime();
            // Reads the output of the mount command line by line; any exception ends the scan and
            // keeps the paths found so far.
            Process proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            String line;
            BufferedReader br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                // Every line is logged before filtering. In the test below, && binds tighter than
                // ||, so a /mnt/media_rw/ line is skipped only if it also names /dev/block/.
                LogMgr.d("SDCARD", line);
                //内置卡及系统挂载不考虑
                if (line.contains("secure") || line.contains("asec") || line.startsWith("/data/media") || line.contains("/mnt/media_rw/") && line.contains("/dev/block/")
                        || line.contains("system") || line.contains("cache")
                        || line.contains("sys") || line.contains("data") || line.contains("tmpfs")
                        || line.contains("shell") || line.contains("root")
                        || line.contains("acct") || line.contains("proc") || line.contains("misc") || line.contains("obb"))
                    continue;
                // Surviving lines must name fat, fuse or ntfs or contain /extSdCard. Their second
                // space-separated field is kept if it contains "sd" in any case and is not already
                // listed, so "/dev/fuse /storage/sdcard1 fuse rw 0 0" adds "/storage/sdcard1".
                if (line.contains("fat") || line.contains("fuse") || line.contains("ntfs")
                        || line.contains("/extSdCard")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        String exterPath = columns[1];
                        if (exterPath != null && !paths.contains(exterPath) && exterPath.toLowerCase().contains("sd")) {
                            paths.add(columns[1]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!paths.contains(firstExterPath)) {
            paths.add(firstExterPath);
        }
        return paths;
    }

    /**
     * 获取对应类型的目录
     *
     * @return String
     */
    public static String getDir(int type) {
        // The context from BaseInit.getApp() is needed only by ids that read app folders or
        // storage volumes.
        Context context = BaseInit.getApp();
        // Ids of 100 and above read the same slot as id minus 100 but never store it: getDir(110)
        // returns a cached LOG path if there is one, otherwise builds it without caching. Valid
        // types are 0 to 38 and 100 to 138; any other type indexes outside dirs and throws
        // ArrayIndexOutOfBoundsException.
        int index = (type < 100 ? type : type - 100);
        String content = dirs[index];
        // Plain TEMP (9) skips the cache and is rebuilt on every call, which also re-creates its
        // folder if it was deleted.
        if (content != null && type != TEMP) {
            return content;
        }
        // Ids with no case below, such as 6 or KUWO_SHARE_PIC, keep this empty string, which is
        // cached and returned as is on later calls.
        content = "";
        switch (index) {
            case SD_ROOT:
                content = SD_ROOTPATH;
                break;
            case EXT_ROOT:
                List<String> sdCardPathList = getStoragePaths(context);
                // With fewer than two volumes there is no second card, and EXT_ROOT resolves to
                // the empty string.
                if (sdCardPathList != null && sdCardPathList.size() >= 2) {
                    for (String sdCardPath : sdCardPathList) {
                        if (sdCardPath != null && !sdCardPath.equals(getFirstExterPath()))  //非内置卡
                        {
                            File file = new File(sdCardPath);
                            try {
                                // A volume other than the primary one is accepted only if its
                                // canonical path equals the listed path, which rules out symbolic
                                // links; the first match wins.
                                String can = file.getCanonicalPath();
                                if (can.equals(sdCardPath)) {
                                    content = sdCardPath;
                                    break;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case CRASH:
                content = USER_DATA_HOME_PATH_FOR_HIDE + "crash";
                break;
            case TEMP:
                content = USER_DATA_HOME_PATH_FOR_HIDE + "temp";
                break;
            case HOME:
                content = HOME_PATH;
                break;
            case CACHE:
                content = USER_DATA_HOME_PATH_FOR_HIDE + "data";
                break;
            case LYRICS:
                content = USER_DATA_HOME_PATH + "lyrics";
                break;
            // Prefers the internal files folder, then the app's private lib folder, then the
            // user-data root; the first two go through KwFileUtils.getFilePath before lib is
            // appended.
            case LIBS:
                File sdDir = context.getFilesDir();
                if (sdDir != null) {
                    content = KwFileUtils.getFilePath(sdDir.getAbsolutePath()) + File.separator
                            + "lib";
                } else {
                    sdDir = context.getDir("lib", 0);
                    if (sdDir != null) {
                        content = KwFileUtils.getFilePath(sdDir.getAbsolutePath()) + File.separator
                                + "lib";
                    } else {
                        content = USER_DATA_HOME_PATH_FOR_HIDE + "lib";
                    }
                }
                break;
            case PLAYCACHE:
                content = USER_DATA_HOME_PATH_FOR_HIDE + "playcache";
                break;
            case UPDATE:
                content = USER_DATA_HOME_PATH + "Download";
                break;
            case PICTURE:
                content = HOME_PATH + "picture";
                break;
            case BACKUP:
                //属于重要的数据使用
                content = USER_DATA_HOME_PATH_FOR_HIDE + "important";
                break;
            case LOG:
                content = USER_DATA_HOME_PATH + "log";
                break;
            case P2P_CACHE:
                content = USER_DATA_HOME_PATH + "p2pcache";
                break;
            case Theme:
                content = USER_DATA_HOME_PATH_FOR_HIDE + "theme";
                break;
            case SRC_MUSI:
                content = USER_DATA_HOME_PATH + "/music/src";
                break;
            case ACCOMPANY_MUSIC:
                content = USER_DATA_HOME_PATH + "/music/accompany";
                break;
            case DOWN_MUSIC:
                content = USER_DATA_HOME_PATH + "music";
                break;
            case SHORT_VIDEO:
                content = USER_DATA_HOME_PATH + "shortVideo";
                break;
            case CONFIG:
                content = USER_DATA_HOME_PATH_FOR_HIDE + "config";
                break;
            case STICKER:
                content = USER_DATA_HOME_PATH + "sticker";
                break;
            case AST_MUSIC:
                content = USER_DATA_HOME_PATH + "sound";
                break;
            // This id and SCREEN_INAL_IMGS live in internal storage, unlike their external
            // counterparts AST_MUSIC and SCREEN_IMGS.
            case AST_INAL_MUSIC:
                content = context.getFilesDir().getAbsolutePath() + File.separator
                        + "sound";
                break;
            case CRASHBAK:
                content = USER_DATA_HOME_PATH + "crashbak";
                break;
            case SETTING:
                content = USER_DATA_HOME_PATH_FOR_HIDE + "setting";
                break;
            case SCREEN_IMGS:
                content = HOME_PATH + "screenImgs";
                break;
            case SCREEN_INAL_IMGS:
                content = context.getFilesDir().getAbsolutePath() + File.separator
                        + "screenImgs";
                break;
            case GIFT:
                content = USER_DATA_HOME_PATH_FOR_HIDE + "gift";
                break;
            case LOG_DETAIL:
                content = USER_DATA_HOME_PATH + "log" + "/detail";
                break;
            case CAR:
                content = USER_DATA_HOME_PATH_FOR_HIDE + "car";
                break;
            case AUDIO_CATEGORY:
                content = USER_DATA_HOME_PATH + "audiocategory";
                break;
            case AUDIO_IFLY:
                content = USER_DATA_HOME_PATH + "speechRecord";
                break;
            case ZEGO_LOG:
                content = USER_DATA_HOME_PATH + "log/zegoavlog";
                break;
            case APP_CACHEDIR:
                content = context.getCacheDir().getAbsolutePath();
                break;
            case SHARE_RECORD:
                content = HOME_PATH + "shareRecord";
                break;
            case TS_AUDIO_CATEGORY:
                content = USER_DATA_HOME_PATH + "tsaudiocategory";
                break;
            // Returns the user-data home root itself, postfix included.
            case USER_DATA_HOME_PATH_KEY:
                content = USER_DATA_HOME_PATH;
                break;
        }
        // Empty results stay empty. Others get a trailing separator, so ".../log" becomes
        // ".../log/" and callers can append file names directly.
        if (!TextUtils.isEmpty(content) && !content.endsWith(File.separator)) {
            content += File.separator;
        }
        if (type < 100) {
            dirs[index] = content;
        }
        // Creates any missing folder on each call that gets here. The mkdirs result is not
        // checked, so the path is returned even if creation failed.
        File f = new File(content);
        if (!f.exists()) {
            try {
                f.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return content;
    }

    /**
     * 获取第一个外部根目录
     *
     * @return String
     */
    public static String getFirstExterPath() {
        // Has no trailing separator, unlike SD_ROOTPATH; the volume lists are compared against
        // this exact string.
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 取得所有有效的存储器路径
     */
    public static List<String> getStoragePaths(Context context) {
        // Asks StorageManager for volume paths through its hidden getVolumePaths method by
        // reflection. A null context, any failure or an empty result falls back to the mount scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (context == null)
                return getAllExterSdcardPath();
            List<String> pathList = new ArrayList<String>();
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            if (storageManager != null) {
                try {
                    Method getVolumePath = StorageManager.class.getDeclaredMethod("getVolumePaths");
                    if (getVolumePath != null) {
                        getVolumePath.setAccessible(true);
                        Object result = getVolumePath.invoke(storageManager);
                        if (result != null && result instanceof String[]) {
                            String[] paths = (String[]) result;
                            for (String item : paths) {
                                if (!TextUtils.isEmpty(item) && new File(item).exists()) {
                                    final StatFs sf = new StatFs(item);
                                    // Both factors are widened to long before multiplying so large
                                    // volumes cannot overflow int: 4,194,304 blocks of 4,096 bytes
                                    // is 17,179,869,184 bytes. Volumes reporting zero size are
                                    // dropped.
                                    long total = (long) sf.getBlockCount() * (long) sf.getBlockSize();
                                    if (total != 0) {
                                        pathList.add(item);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
            if (pathList.size() != 0) {
                return pathList;
            }
        }
        // 针对getVolumePaths不生效的情况，使用遍历法
        return getAllExterSdcardPath();
    }

    /**
     * Directory ids, each an index into dirs. A new id must stay below MAX_ID and needs a case in
     * getDir, or it resolves to an empty string.
     */
    public static final int SD_ROOT = 0;
    public static final int EXT_ROOT = 1;
    public static final int HOME = 2;
    public static final int LIBS = 3;
    public static final int CACHE = 4;
    public static final int LYRICS = 5;
    public static final int PLAYCACHE = 7;
    public static final int CRASH = 8;
    public static final int TEMP = 9;
    public static final int LOG = 10;
    public static final int BACKUP = 11;
    public static final int PICTURE = 12;
    public static final int UPDATE = 13;
    public static final int CRASHBAK = 14;
    public static final int CONFIG = 15;
    // 设置类信息
    public static final int SETTING = 16;
    // 礼物
    public static final int GIFT = 17;
    public static final int AST_MUSIC = 18;
    public static final int AST_INAL_MUSIC = 19;
    /**
     * 截屏保存文件夹
     */
    public static final int SCREEN_IMGS = 20;
    public static final int SCREEN_INAL_IMGS = 21;
    /**
     * 直播间分享图片
     */
    public static final int KUWO_SHARE_PIC = 22;
    /**
     * 小视频保存路径
     */
    public static final int SHORT_VIDEO = 23;
    /**
     * 下载的音乐目录
     */
    public static final int DOWN_MUSIC = 24;
    public static final int STICKER = 25;
    public static final int ACCOMPANY_MUSIC = 26;
    public static final int SRC_MUSI = 27;
    //皮肤文件夹
    public static final int Theme = 28;
    public static final int P2P_CACHE = 29;
    public static final int CAR = 30;
    //日志文件夹
    public static final int LOG_DETAIL = 31;
    //分享录音列表
    public static final int AUDIO_CATEGORY = 32;
    public static final int AUDIO_IFLY = 33;
    //zego第三方日志
    public static final int ZEGO_LOG = 34;
    public static final int APP_CACHEDIR = 35;
    public static final int SHARE_RECORD = 36;
    // ts录音列表
    public static final int TS_AUDIO_CATEGORY = 37;

    public static final int USER_DATA_HOME_PATH_KEY = 38;
    /**
     * Size of dirs; raise it when adding an id at or above it, and keep ids below 100 so the +100
     * uncached form still maps onto them.
     */
    public static final int MAX_ID = 39;

    private KwDirs() {
    }
}
