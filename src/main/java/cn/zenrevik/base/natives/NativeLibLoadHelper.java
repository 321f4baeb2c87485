/*
 * Loads native libraries by name with two strategies. simpleLoad tries System.loadLibrary on the
 * plain name, then on armeabi-v7a devices on the name with a V7 suffix, and reports nothing. load
 * prefers the V7 variant on armeabi-v7a, then the plain name. Each attempt goes through innerLoad,
 * which tries in turn: the system library path, a fixed directory, and copies of an asset into the
 * files and cache directories. Error text from every failed step collects in one buffer, sent to
 * ErrorReporter only when all attempts fail. Both entry points are synchronized on the class.
 */
package cn.zenrevik.base.natives;

import android.os.Build;

import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwFileUtils;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.utils.ErrorReporter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public final class NativeLibLoadHelper {
    /**
     * Names already loaded through innerLoad; repeat calls return true without touching the file
     * system. simpleLoad never adds to it.
     */
    private static Set<String> libs = new HashSet<String>();

    public static synchronized boolean load(String name) {
        boolean success = false;
        StringBuilder nameBuilder = new StringBuilder();
        // On armeabi-v7a, load("foo") first tries "fooV7"; if that fails, or on any other ABI, it
        // tries "foo". Both attempts append to the same buffer.
        if (Build.CPU_ABI.equals("armeabi-v7a")) {
            success = innerLoad(name + "V7",
                    nameBuilder);
        }
        if (!success) {
            success = innerLoad(name, nameBuilder);
        }
        if (!success) {
            // Reached only after every variant failed, so one report carries the whole failure
            // trail.
            ErrorReporter.report(false, nameBuilder.toString());
        }
        return success;
    }
    
    
    public static synchronized boolean simpleLoad(String name) {
        boolean success = false;
        
        try {
            success = classicLoad(name);
            // Order is the reverse of load: the plain name first, V7 only as a fallback.
            if (!success && Build.CPU_ABI.equals("armeabi-v7a")) {
                success = classicLoad(name + "V7");
            }
        } catch (Throwable e) {
            // simpleLoad reports failure by returning false, never by throwing.
            success = false;
        }
        return success;
    }

    public static boolean innerLoad(String name,
            StringBuilder errbuf) {
        if (libs.contains(name))
            return true;
        // The short-circuit || stops at the first strategy that succeeds; each one that fails
        // first appends its reason to errbuf.
        boolean success = classicLoad(name, errbuf)
                || loadFromPath(name, errbuf)
                || loadFromFiles(name, errbuf) || loadFromSDCard(name, errbuf);
        if (success) {
            // Only the exact name tried is recorded, so "fooV7" and "foo" are tracked separately.
            libs.add(name);
        }
        return success;
    }

    private static boolean classicLoad(String name) {
        boolean success = false;
        // Throwable is caught because a missing or incompatible library surfaces as
        // UnsatisfiedLinkError, an Error rather than an Exception.
        try {
            System.loadLibrary(name);
            success = true;
        } catch (Throwable e) {
            success = false;
        }
        return success;
    }

    private static boolean classicLoad(String name,
            StringBuilder errbuf) {
        boolean success = false;
        try {
            System.loadLibrary(name);
            success = true;
        } catch (Throwable e) {
            errbuf.append("\n").append(name).append("classicLoad failed:\n")
                    .append(ErrorReporter.stackTraceOf(e));
            success = false;
        }
        return success;
    }

    private static boolean loadFromPath(String name,
            StringBuilder errbuf) {
        boolean success = false;
        // The concatenation adds no separator, so the path from KwDirs.getDir(3) must end with one
        // for lib<name>.so to land inside that directory.
        String fullpath = KwDirs.getDir(3) + "lib" + name
                + ".so";
        if (!KwFileUtils.isExist(fullpath)) {
            errbuf.append("\nloadFullPath failed,fullpath not exist:")
                    .append(fullpath);
            success = false;
        } else {
            try {
                System.load(fullpath);
                success = true;
            } catch (Throwable e) {
                errbuf.append("\nloadFullPath failed:\n")
                        .append(ErrorReporter.stackTraceOf(e))
                        .append("\nfullpath:").append(fullpath).append(" size:")
                        .append(KwFileUtils.getFileSize(fullpath)).append("\n");
                success = false;
            }
        }
        return success;
    }

    private static boolean loadFromFiles(String name,
            StringBuilder errbuf) {
        boolean success = false;
        String lib = "lib" + name + ".so";
        try {
            String putpath = KuwoLiveSdk.getContext().getFilesDir()
                    .getAbsolutePath()
                    + File.separator + lib;
            // Copies in 4 KB chunks, writing only the len bytes each read returned, so a short
            // final chunk is not padded.
            final int maxsize = 4 * 1024;
            byte[] data = new byte[maxsize];
            int len = 0;
            // The asset is named libs/lib<name> without the .so extension, while the copy gets
            // lib<name>.so.
            String assetfilepath = "libs" + File.separator + "lib" + name;
            InputStream assetini = KuwoLiveSdk.getContext().getAssets()
                    .open(assetfilepath);
            if (assetini == null)
                return false;
            BufferedInputStream bis = new BufferedInputStream(assetini);
            FileOutputStream fos = new FileOutputStream(putpath);
            try {
                while ((len = bis.read(data)) != -1) {
                    fos.write(data, 0, len);
                }
            } finally {
                // Both streams are closed before System.load, so the copied file is completely
                // written when it is loaded.
                bis.close();
                fos.close();
            }
            errbuf.append("\nassert read success");
            System.load(putpath);
            success = true;
        } catch (Throwable e) {
            // Only e's toString is appended here, not a stack trace as in classicLoad and
            // loadFromPath.
            errbuf.append("\nload from assert failed:\n").append(e);
            success = false;
        }
        return success;
    }

    /**
     * Same copy-then-load sequence as loadFromFiles, but the target is the app cache directory;
     * FileOutputStream overwrites any existing file there.
     */
    private static boolean loadFromSDCard(String name,
            StringBuilder errbuf) {
        boolean success;
        String realname = "lib" + name + ".so";
        final String assetfilepath = "libs" + File.separator + "lib" + name;
        try {
            String putpath = KuwoLiveSdk.getContext().getCacheDir()
                    .getAbsolutePath()
                    + File.separator + realname;
            final int maxsize = 4 * 1024;
            byte[] data = new byte[maxsize];
            int len = 0;
            InputStream assetini = KuwoLiveSdk.getContext().getAssets()
                    .open(assetfilepath);
            if (assetini == null)
                return false;
            BufferedInputStream bis = new BufferedInputStream(assetini);
            FileOutputStream fos = new FileOutputStream(putpath);
            try {
                while ((len = bis.read(data)) != -1) {
                    fos.write(data, 0, len);
                }
            } finally {
                bis.close();
                fos.close();
            }
            errbuf.append("\nsdcard read success");
            System.load(putpath);
            success = true;
        } catch (Throwable e) {
            errbuf.append("\nload from sdcard failed:\n").append(e);
            success = false;
        }
        return success;
    }

}
