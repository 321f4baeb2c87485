/*
 * Each entry is one file whose stream holds the write time, the validity in days and the
 * serialized value, in that order. get reads these back in the same order, so put and get must
 * change together. Expired files are deleted when they are read, and any I/O or class error on
 * either side is printed and swallowed.
 */
package com.mivoto.sdk.core.util.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地对象缓存，存于应用缓存目录下的 name 文件夹。每条数据由两级 key 定位，
 * 与写入时间一起序列化保存（数据须可序列化）。validDays 为有效天数，0 表示永久有效。
 */
public class JsonCache<T extends Serializable> {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final File dir;

    public JsonCache(Context context, String name) {
        dir = new File(context.getCacheDir(), "xsy_cache/" + name);
    }

    private File fileOf(String key, String subKey) {
        // The hash prefix separates keys that sanitize to the same text. For example, "a b" and
        // "a.b" both become a_b but usually hash differently.
        return new File(dir, Integer.toHexString((key + "/" + subKey).hashCode()) + "_" + safe(key) + "_" + safe(subKey));
    }

    private static String safe(String s) {
        return String.valueOf(s).replaceAll("[^A-Za-z0-9_-]", "_");
    }

    public void put(String key, String subKey, T value, int validDays) {
        if (value == null) {
            return;
        }
        // The directory is created on every put because the system may have cleared the app cache
        // since the last write.
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key, subKey)))) {
            out.writeLong(System.currentTimeMillis());
            out.writeInt(validDays);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有缓存、已过期或无法读出时返回 null
     */
    @SuppressWarnings("unchecked")
    public T get(String key, String subKey) {
        File file = fileOf(key, subKey);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long time = in.readLong();
            int days = in.readInt();
            // DAY is a long, so days * DAY cannot overflow an int. With days = 2, an entry written
            // 49 hours ago is past 48 hours, so it is deleted and null is returned.
            if (days > 0 && System.currentTimeMillis() - time > days * DAY) {
                file.delete();
                return null;
            }
            return (T) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
