/*
 * A lazily created singleton facade over the live SDK. init records the context and initializes
 * KuwoLiveSdk. Most room and login calls reach Modules only after KuwoLiveSdk reports it is
 * initialized; before that they return early with nothing, false or "". The class also holds the
 * provider, storage bridge, handlers and callbacks through plain getters and setters. It defines
 * the PAGE_ and KEY_ strings that PageLauncher puts into MainActivity intents.
 */
package cn.zenrevik.sdk;

import android.content.Context;

import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.KwLiveCallbackListener;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.fragment.FragmentControl;

public class LiveSdk {
    private static Context appContext;
    private static LiveSdk instance;

    public static final String PAGE_LIVE_ROOM = "LiveRoom";
    public static final String PAGE_USER_CENTRE = "UserCentre";
    public static final String PAGE_WEB = "WebPage";
    public static final String PAGE_TS_AUDIO_RANKING = "TsAudioRanking";
    public static final String PAGE_TS_AUDIO_SEARCH = "TsAudioSearch";
    public static final String PAGE_AUDIO_SINGER_LIST = "AudioSingerList";
    public static final String PAGE_AUDIO_SINGER_LIST_RETURN = "AudioSingerListReturn";
    /**
     * Bundle lookups match keys exactly, so these values must keep their exact text, odd spellings
     * included.
     */
    public static final String KEY_PAGE_TYPE = "PageType";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_ADDITIONAL_PARAMETERS = "AdditionalParameters";
    public static final String KEY_ROOM_ID = "RoomID";
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SHOW_TITLE = "isShowTitle";
    public static final String KEY_BG_TRANSPARENT = "isBgTransparent";
    public static final String KEY_TS_AUDIO_RANKING_TYPE = "TsAudioRankingType";
    public static final String KEY_AUDIO_FRAGMENT_CODE = "audioFragemtCdeoKey";
    public static final String KEY_AUDIO_IS_SHOW_HEAD = "audioIsShowHead";
    public static final String KEY_AUDIO_DISPLAY_HOT_DATA_ONLY = "audioisDispalyOlnyHotData";
    public static final String KEY_AUDIO_FOOTER_MARGIN_BOTTOM = "audioFooterMarginBottom";

    private KwLiveCallbackListener callbackListener;
    private ShowProvider showProvider;
    private LiveStorageBridge cacheBridge;
    private ActivityHandler activityHandler;
    private JsBridge jsBridge;
    private UiCallback uiCallback;
    private FragmentProvider fragmentProvider;
    private PageLifecycle pageLifecycle;

    /**
     * PageLauncher.openDefaultLiveRoom sends ROOM_ID_DEFAULT as the RoomID extra.
     */
    public interface DefaultRoomIds {
        String ROOM_ID_NONE = "0";
        String ROOM_ID_DEFAULT = "-10001";
    }

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized LiveSdk getInstance() {
        if (instance == null) {
            instance = new LiveSdk();
        }
        return instance;
    }

    /**
     * Stores the context before initializing KuwoLiveSdk. It does not set LiveSdkManager.bridge,
     * so LiveBridgeProxy stays inert until LiveSdkManager.init runs.
     */
    public synchronized void init(Context context) {
        LiveSdk.appContext = context;
        KuwoLiveSdk.getInstance().init(context);
    }

    public void enterLive() {
        // Skips silently before KuwoLiveSdk is initialized, as exitLive and resumeLive do.
        if (!KuwoLiveSdk.getInstance().isInitialized()) {
            return;
        }
        Modules.getRoomModule().enter();
    }

    public void resumeLive() {
        if (!KuwoLiveSdk.getInstance().isInitialized()) {
            return;
        }
        Modules.getRoomModule().resume();
    }

    /**
     * LiveSdkManager keeps its own listener under the same OBSERVER_SDK type in a separate field,
     * so each class replaces and removes only the listener it attached. A previous listener held
     * here is detached before the new one is attached.
     */
    public void setListener(KwLiveCallbackListener listener) {
        if (this.callbackListener != null) {
            removeListener();
        }
        this.callbackListener = listener;
        ObserverManager.attach(ObserverType.OBSERVER_SDK, this.callbackListener);
    }

    public void removeListener() {
        // The field is not cleared after detaching.
        if (callbackListener != null) {
            ObserverManager.detach(ObserverType.OBSERVER_SDK, callbackListener);
        }
    }

    public void exitLive() {
        if (!KuwoLiveSdk.getInstance().isInitialized()) {
            return;
        }
        Modules.getLiveModule().exit();
    }

    public boolean isLoggedIn() {
        if (!KuwoLiveSdk.getInstance().isInitialized()) {
            return false;
        }
        // True when the live module reports a login or when config key login_auto_login_select is
        // true. Before initialization the answer is always false.
        return Modules.getLiveModule().isLogin() || ConfigFacade.getBoolean("", "login_auto_login_select", false);
    }

    public void setUserName(String username) {
        Modules.getLiveModule().setUserName(username);
    }

    public String getUserId() {
        if (!KuwoLiveSdk.getInstance().isInitialized()) {
            return "";
        }
        String id = "";
        // Fully qualified because this package has its own UserInfo2. The result is "" before
        // initialization or with no current user, and otherwise the user's getDisplayName().
        cn.zenrevik.show.base.model.UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
        if (userInfo == null) {
            return id;
        }
        return userInfo.getDisplayName();
    }

    public Context getActivityContext() {
        return MainActivity.getInstance();
    }

    public void finishLiveActivity() {
        // Pops every fragment before finishing the activity.
        if (MainActivity.getInstance() != null) {
            FragmentControl.getInstance().popAllFragment();
            MainActivity.getInstance().finish();
        }
    }

    public String getSdkVersion() {
        return "1.4.0.5";
    }

    public ShowProvider getShowProvider() {
        return showProvider;
    }

    public void setShowProvider(ShowProvider showProvider) {
        this.showProvider = showProvider;
    }

    public LiveStorageBridge getCacheBridge() {
        return cacheBridge;
    }

    public void setCacheBridge(LiveStorageBridge cacheBridge) {
        this.cacheBridge = cacheBridge;
    }

    public ActivityHandler getActivityHandler() {
        return activityHandler;
    }

    public void setActivityHandler(ActivityHandler activityHandler) {
        this.activityHandler = activityHandler;
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }

    public void setJsBridge(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    public UiCallback getUiCallback() {
        return uiCallback;
    }

    public void setUiCallback(UiCallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    public FragmentProvider getFragmentProvider() {
        return fragmentProvider;
    }

    public void setFragmentProvider(FragmentProvider fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public PageLifecycle getPageLifecycle() {
        return pageLifecycle;
    }

    public void setPageLifecycle(PageLifecycle pageLifecycle) {
        this.pageLifecycle = pageLifecycle;
    }

    public void setUserInfo(UserInfo2 userInfo) {
        // Hands the sdk-package UserInfo2 to the live module.
        Modules.getLiveModule().setUserInfo(userInfo);
    }

    public void clearUserSession() {
        Modules.getLiveModule().clearSession();
    }

}
