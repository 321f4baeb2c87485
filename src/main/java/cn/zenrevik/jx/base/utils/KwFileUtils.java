/*
 * Static file helpers over java.io.File: existence checks, directory creation, recursive deletion,
 * path splitting, regex listing, and whole-file UTF-8 read and write. A null path gives false,
 * null or -1 instead of throwing. Streams are always closed through closeQuietly, which swallows
 * errors on close.
 */
package cn.zenrevik.jx.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 文件工具
 */
public final class KwFileUtils {
    private KwFileUtils() {
    }

    public static boolean isExist(String path) {
        // An empty path counts as missing, so it is never resolved against the working directory.
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean mkdir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // A directory that already exists counts as success; mkdirs also creates any missing
        // parents.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Deletes a file, or a directory with everything under it.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        // A missing path returns false, so a second delete of the same path reports false.
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are deleted depth first so the directory is empty when its own
                    // delete runs; their results are ignored, and only the top-level delete
                    // decides the return value.
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Size in bytes, or -1 when the file does not exist.
     */
    public static long getFileSize(String path) {
        if (!isExist(path)) {
            return -1;
        }
        return new File(path).length();
    }

    /**
     * The directory part of a path, without a trailing separator.
     */
    public static String getFilePath(String path) {
        if (path == null) {
            return null;
        }
        int pos = path.lastIndexOf(File.separatorChar);
        // Example: "/sdcard/a/b.txt" gives "/sdcard/a"; "b.txt" has no separator and gives "", and
        // "/b.txt" also gives "" because position 0 is not above 0.
        return pos > 0 ? path.substring(0, pos) : "";
    }

    /**
     * The file name part of a path, with its extension.
     */
    public static String getFileNameByPath(String path) {
        if (path == null) {
            return null;
        }
        int pos = path.lastIndexOf(File.separatorChar);
        // With no separator the whole path is the name, so "b.txt" gives "b.txt"; a path ending in
        // a separator gives "".
        return pos >= 0 ? path.substring(pos + 1) : path;
    }

    public static File[] getFiles(String dir) {
        if (dir == null) {
            return null;
        }
        // null when dir is not a directory or cannot be listed.
        return new File(dir).listFiles();
    }

    /**
     * Files of dir whose names match regex and, when exclude is given, don't match exclude.
     */
    public static File[] getFilesByRegex(String dir, String regex, String exclude) {
        File[] files = getFiles(dir);
        // A missing or unlistable dir returns null, while a readable dir with no matches returns
        // an empty array.
        if (files == null) {
            return null;
        }
        Pattern match = Pattern.compile(regex);
        Pattern skip = exclude == null ? null : Pattern.compile(exclude);
        ArrayList<File> found = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            // matches() tests the whole name, so names ending in .txt need a regex like ".*\.txt"
            // rather than "\.txt".
            if (match.matcher(name).matches() && (skip == null || !skip.matcher(name).matches())) {
                found.add(file);
            }
        }
        return found.toArray(new File[0]);
    }

    /**
     * Writes text (UTF-8) to path, replacing the file; makes the parent directory when missing.
     */
    public static boolean fileWrite(String path, String text) {
        if (path == null || text == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if it fails, opening the stream throws
            // FileNotFoundException and the method returns false.
            parent.mkdirs();
        }
        OutputStream os = null;
        try {
            // FileOutputStream truncates an existing file, so its old content is replaced and not
            // appended to.
            os = new FileOutputStream(file);
            os.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(os);
        }
    }

    /**
     * The whole file as UTF-8 text, or null when it can't be read.
     */
    public static String fileRead(String path) {
        if (!isExist(path)) {
            return null;
        }
        InputStream is = null;
        try {
            File file = new File(path);
            is = new FileInputStream(file);
            // The buffer is sized from the length at open time. The loop keeps reading because
            // read may return fewer bytes than asked, and it stops at end of stream, so a file
            // that shrank yields only what was read.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = is.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded.
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
