/*
 * Two-layer configuration addressed by section and key. Server values live in an IniConfig backed
 * by a server.dat file in the config directory; local settings live in a PreferencesConfig over
 * the "appconf" shared preferences. Reads prefer the server layer whenever it holds the key, while
 * writes go only to the preference layer, so a locally set value stays hidden behind any server
 * value for the same key. updateServerConfig fetches a new server file at most once per day and
 * per APK name, parses the reply on a pool thread, and reports the outcome to OBSERVER_CONF
 * observers through onToggle.
 */
package cn.zenrevik.show.base.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwFileUtils;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.config2.IniConfig;
import cn.zenrevik.show.base.config2.PreferencesConfig;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.http.RequestCallback;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.KwDate;
import cn.zenrevik.show.base.utils.crypto.Base64Codec;
import cn.zenrevik.show.callback.SwitchCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

/*
 * init all config
 * update server config
 */
public final class ConfigManagerImpl implements RequestCallback {

    /**
     * The only type; analysisUpdateResult loads data into the server layer only for this value.
     */
    public enum ConfigType {
        ServerCof
    }

    /**
     * Must run before any getter or setter, since both layers stay null until here; the logged
     * elapsed time is the difference of two KwDate readings taken around the setup.
     */
    public void init() {
        KwDate date = new KwDate();
        LogMgr.d(TAG, "config init begin");
        {// Init with file.
            final String BASIC_FILE = getServerFilePath();
            localConf = new IniConfig(BASIC_FILE);
        }

        {// Init with default.
            SharedPreferences pref = getAppConfPrefs(KuwoLiveSdk.getContext());
            defaultConf = new PreferencesConfig(pref);
        }
        long elapsed = new KwDate().getTime() - date.getTime();
        LogMgr.d(TAG, String.format("config init finish, elapsed: %d", elapsed));
    }

    public void cancelUpdate() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    public synchronized boolean getBoolean(String section, String key, boolean defaultValue) {
        // The server layer answers whenever it contains the key, whatever its value; the
        // preference layer is consulted only when the server file lacks the key, and defaultValue
        // is passed to whichever layer answers.
        if (localConf.contains(section, key)) {
            return localConf.getBoolean(section, key, defaultValue);
        }
        return defaultConf.getBoolean(section, key, defaultValue);
    }

    public synchronized boolean setBoolean(String section, String key, boolean value,
                                           boolean broadcast) {
        // Writes touch only the preference layer; observers hear of the change through
        // onPairChanged only when the write succeeds and broadcast is true, and every setter below
        // follows the same rule.
        boolean ret = defaultConf.setBoolean(section, key, value);

        if (ret && broadcast) {
            notifyConfigChanged(section, key);
        }

        return ret;
    }

    public synchronized String getString(String section, String key, String defaultValue) {
        if (localConf.contains(section, key)) {
            return localConf.getString(section, key, defaultValue);
        }
        return defaultConf.getString(section, key, defaultValue);
    }

    public synchronized boolean setString(String section, String key, String value,
                                          boolean broadcast) {
        boolean ret = defaultConf.putString2(section, key, value);

        if (ret && broadcast) {
            notifyConfigChanged(section, key);
        }

        return ret;
    }

    public synchronized int getInt(String section, String key, int defaultValue) {
        if (localConf.contains(section, key)) {
            return localConf.getInt(section, key, defaultValue);
        }
        return defaultConf.getInt(section, key, defaultValue);
    }

    public synchronized boolean setInt(String section, String key, int value, boolean broadcast) {
        boolean ret = defaultConf.setInt(section, key, value);

        if (ret && broadcast) {
            notifyConfigChanged(section, key);
        }

        return ret;
    }

    public synchronized long getLong(String section, String key, long defaultValue) {
        if (localConf.contains(section, key)) {
            return localConf.getLong(section, key, defaultValue);
        }
        return defaultConf.getLong(section, key, defaultValue);
    }

    public synchronized boolean setLong(String section, String key, long value, boolean broadcast) {
        boolean ret = defaultConf.setLong(section, key, value);

        if (ret && broadcast) {
            notifyConfigChanged(section, key);
        }

        return ret;
    }

    public synchronized float getFloat(String section, String key, float defaultValue) {
        if (localConf.contains(section, key)) {
            return localConf.getFloat(section, key, defaultValue);
        }
        return defaultConf.getFloat(section, key, defaultValue);
    }

    public synchronized boolean setFloat(String section, String key, float value,
                                         boolean broadcast) {
        boolean ret = defaultConf.setFloat(section, key, value);

        if (ret && broadcast) {
            notifyConfigChanged(section, key);
        }

        return ret;
    }

    private String getServerFilePath() {
        return KwDirs.getDir(KwDirs.CONFIG) + SERVER_CONF_FILE;
    }

    /**
     * Each OBSERVER_CONF observer receives the section and key through onPairChanged, delivered
     * via ObserverManager.asyncNotify.
     */
    private void notifyConfigChanged(final String section, final String key) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_CONF,
                new ObserverManager.ObserverCallback<SwitchCallback>() {

                    @Override
                    public void onCallback() {
                        observer.onPairChanged(section, key);
                    }
                });
    }

    /**
     * Left empty: the reply body is handled in onStart and the failure path in onFinish.
     */
    @Override
    public void onResponse(HttpSession session, int code, HttpResponse response) {
    }

    @Override
    public void onStart(final HttpSession session, final HttpResponse response) {
        // Replies for any session other than the one in flight, including one dropped by
        // cancelUpdate, are ignored.
        if (session != pendingRequest)
            return;


        // Decoding and parsing run on a pool thread so the HTTP callback returns at once;
        // pendingRequest is cleared only after notifyObservers is called, which keeps needsUpdate
        // from starting a second request meanwhile.
        KwThreadPool.runThread(new Runnable() {

            @Override
            public void run() {
                boolean success = false;

                if (response.isSuccess() && (response.data != null)) {
                    String strData = response.getString();
                    boolean ret = analysisUpdateResult(strData, ConfigType.ServerCof);
                    // The stamp is saved only when the body decodes and loads, so a failed parse
                    // leaves needsUpdate true and the next call retries.
                    if (ret) {
                        saveUpdateStamp();
                        success = true;
                    }
                } else {
                    LogMgr.d(TAG, String.format("[IHttpNotifyFinish] update finish but failed:  %s",
                            response.url));
                }

                notifyObservers(success);
                pendingRequest = null;

            }

        });

    }

    @Override
    public void onFinish(HttpSession session, HttpResponse response) {
        if (session != pendingRequest)
            return;

        // Observers get onToggle(false) and the session slot is freed so a later update can start.
        LogMgr.d(TAG, String.format("[IHttpNotifyFailed] update failed:  %s", response.url));
        notifyObservers(false);
        pendingRequest = null;
    }

    @Override
    public void onProgress(HttpSession session, int cursize, int totalSize, byte[] data,
                           int datalen) {

    }

    private void clearConfig(ConfigType type) {
        LogMgr.d(TAG, "clearConf");
        if (type.equals(ConfigType.ServerCof)) {
            localConf.clear();
        }
    }

    private SharedPreferences getAppConfPrefs(Context context) {
        return context.getSharedPreferences("appconf", Context.MODE_PRIVATE);
    }

    /**
     * When no update is due observers still get onToggle(true). A request already in flight also
     * makes needsUpdate false, so this call reports true at once while the pending request reports
     * its own result later.
     */
    public synchronized void updateServerConfig() {
        if (!needsUpdate()) {
            LogMgr.d(TAG, "[updateServerConfig] not need update server config");
            notifyObservers(true);
            return;
        }

        String url = ConfigUrlUtil.buildDefaultUrl();
        LogMgr.d(TAG, String.format("[updateServerConfig] request url: %s", url));
        pendingRequest = new HttpSession();
        // 异步请求服务端配置，结果在回调中解析
        if (!pendingRequest.asyncGet(url, ConfigManagerImpl.this)) {
            LogMgr.d(TAG, "[updateServerConfig] call asyncGet failed");
            pendingRequest = null;
            notifyObservers(false);
        }
    }

    /**
     * Expects a Base64 body that decodes to GBK text the IniConfig can load; an empty body, an
     * empty decoded string, a decode error or a load returning false all give false. Exceptions
     * are logged, and any other Throwable is swallowed by the outer block, also giving false.
     */
    private synchronized boolean analysisUpdateResult(String info, ConfigType type) {
        boolean ret = false;

        if (TextUtils.isEmpty(info)) {
            LogMgr.d(TAG, "emtpy data");
            return ret;
        }

        try {
            try {
                // 解码服务端返回的数据
                byte[] buff = Base64Codec.decode(info);
                String strInfo = new String(buff, "gbk");
                LogMgr.d(TAG, strInfo);
                if (TextUtils.isEmpty(strInfo)) {
                    LogMgr.d(TAG, "[analysisUpdateResult] emtpy string after decode");
                    return ret;
                }
                if (type == ConfigType.ServerCof && localConf.loadFromString(strInfo)) {
                    ret = true;
                }

            } catch (Exception e) {
                LogMgr.e(TAG, e);
            }
        } catch (Throwable e) {
        }

        return ret;
    }

    /**
     * Checks run in order and the first that fires decides: a pending request blocks, then a stamp
     * older than today's start, then a different APK name, then a missing or empty server file. A
     * stamp saved yesterday holds yesterday's start of day, smaller than today's, so an update
     * runs; a stamp from today is equal, so the APK name and file decide. A first run has stamp 0
     * and always updates.
     */
    protected boolean needsUpdate() {
        if (pendingRequest != null) {
            return false;
        }

        SharedPreferences pref = getConfigMgrPrefs(KuwoLiveSdk.getContext());
        long lastUpdateDate = pref.getLong(KEY_UPDATE_DATE, 0L);
        if (KwDate.startOfToday() > lastUpdateDate) {
            return true;
        }

        String lastUpdateVer = pref.getString(KEY_UPDATE_VER, "");
        String curApkName = AppInfo.getApkName();
        if (!curApkName.equals(lastUpdateVer)) {
            return true;
        }

        String fileName = getServerFilePath();
        if (!KwFileUtils.isExist(fileName)) {
            return true;
        }
        return KwFileUtils.getFileSize(fileName) <= 0;
    }

    /**
     * Kept apart from "appconf", so update stamps never mix with the settings the getters read.
     */
    private SharedPreferences getConfigMgrPrefs(Context context) {
        return context.getSharedPreferences("ConfigMgr", Context.MODE_PRIVATE);
    }

    /**
     * Records today's start of day and the current APK name, the two values needsUpdate compares
     * against.
     */
    private void saveUpdateStamp() {
        SharedPreferences pref = getConfigMgrPrefs(KuwoLiveSdk.getContext());
        pref.edit().putLong(KEY_UPDATE_DATE, KwDate.startOfToday()).putString(KEY_UPDATE_VER, AppInfo.getApkName()).apply();
    }

    /**
     * Each OBSERVER_CONF observer gets the outcome through onToggle.
     */
    private void notifyObservers(final boolean success) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_CONF,
                new ObserverManager.ObserverCallback<SwitchCallback>() {

                    @Override
                    public void onCallback() {
                        observer.onToggle(success);
                    }
                });
    }

    /**
     * Server layer; null until init.
     */
    private IniConfig localConf;
    /**
     * Local preference layer and the only target of writes.
     */
    private PreferencesConfig defaultConf;

    /**
     * The request in flight or null; replies are matched against it by identity, and it doubles as
     * the busy flag for needsUpdate.
     */
    private HttpSession pendingRequest;

    private static final String KEY_UPDATE_VER = "update_ver";
    private static final String KEY_UPDATE_DATE = "update_date";
    private static final String SERVER_CONF_FILE = "server.dat";
    private static final String TAG = "ConfigMgrImpl";
}
