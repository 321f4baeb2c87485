/*
 * Storage and config operations that LiveSdk holds through setCacheBridge. They cover setup and
 * checks against a storage path, cache writes of strings or bytes with a category code and
 * lifeDays, config lookups, and reads by a key1/key2 pair.
 */
package cn.zenrevik.sdk;

import android.content.Context;

import java.util.HashMap;

public interface LiveStorageBridge {

    void init(Context context, String storagePath);

    boolean checkStorage(Context context, String storagePath);

    void clearCache();

    boolean isExist(String key1, String key2);

    String getConfig(String section, String fallback);

    HashMap<String, String> getConfigMap(String filter);

    String[] splitText(char delimiter, int maxCount);

    void cacheString(String data, int categoryCode, int lifeDays, String key1, String key2);

    void cacheBytes(String relativePath, int categoryCode, int lifeDays, String key1, byte[] data);

    void updateString(String section, int line, int charIndex, String newText, String text);

    byte[] getBytes(String key1, String key2);

    String getFilePath(String key1, String key2);

}
