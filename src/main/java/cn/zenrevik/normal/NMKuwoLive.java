/*
 * Gives the host app one singleton entry point to the live SDK. init stores the context and starts
 * KuwoLiveSdk, and most calls depend on it running first. Several methods return early, or return
 * false, until the SDK reports it is initialized; getKwUid, loginOrRegistKw and
 * notifyRechargeResult do not check. Other methods pass through to Modules. The instance holds one
 * SDK callback listener, attached to ObserverManager, and one recharge listener that other code
 * reads back through the getter.
 */
package cn.zenrevik.normal;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.zenrevik.lib.LibBuildConfig;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.KuwoSinger;
import cn.zenrevik.show.KwLiveCallbackListener;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.fragment.FragmentControl;

import java.util.ArrayList;

public class NMKuwoLive {

    private static NMKuwoLive instance;

    /**
     * Static and null until init; notifyRechargeResult uses it for its toasts.
     */
    private static Context appContext;
    private KwLiveCallbackListener kwLiveCallbackListener;
    private OnClickRechargeListener onClickRechargeListener;


    /**
     * 特殊的跳转页面类型
     */
    public static final String LIVEROOM = "LiveRoom";//跳转直播间页面
    public static final String WEBPAGE = "WebPage";//WebView页面
    public static final String USERCENTRE = "UserCentre";//个人中心页

    public interface SpecialRoomIdEnum {
        String audioRandomRoom = "-10001";
        String videoRandomRoom = "0";
    }

    /**
     * These key strings hold the same values as the matching *_KEY constants in KuwoLiveSdk.
     */
    public static final String KEY_PAGETYPE = "PageType";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_ADDITIONAL_PARAMETERS = "AdditionalParameters";
    public static final String KEY_ROOMID = "RoomID";
    public static final String KEY_POSITION_IN_LIST = "positionInList";
    public static final String KEY_HOME_TAB_CATEGORY_TYPE = "homeTabCategoryType";
    public static final String KEY_TRANSFER_SONG = "transferSong";
    public static final String KEY_URL = "url";

    public static final String KEY_TITLE = "title";//H5标题自定义
    public static final String KEY_ISSHOWTITLE = "isShowTitle";
    public static final String KEY_ISBGTRANSPARENT = "isBgTransparent";//背景是否透明

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized NMKuwoLive getInstance() {
        if (instance == null) {
            instance = new NMKuwoLive();
        }
        return instance;
    }

    /**
     * Each call stores the context again and re-runs the SDK's full init.
     */
    public synchronized void init(Context context) {
        appContext = context;
        KuwoLiveSdk.getInstance().init(appContext);
    }

    /**
     * 获取我关注的数据
     */
    public void getMyFocusData() {
        // Does nothing before init; results arrive through the registered callback listener, not
        // as a return value.
        if (!KuwoLiveSdk.getInstance().isInitialized()) {
            return;
        }
        Modules.getRedPacketModule().loadFocusData();
    }

    /**
     * 获取房间任务列表
     */
    public void getRoomTaskData() {
        if (!KuwoLiveSdk.getInstance().isInitialized()) {
            return;
        }
        Modules.getRedPacketModule().loadMissionData();
    }


    /**
     * 获取酷我直播uid
     */
    public String getKwUid() {
        // Has no initialization check, unlike the loaders above.
        return Modules.getLiveModule().getCurrentUid();
    }

    /**
     * 监听App的回调
     */
    public void setCallbackListener(KwLiveCallbackListener kwLiveCallbackListener) {
        //防止重复调用
        if (this.kwLiveCallbackListener != null) {
            // Detaches the old listener first, so only one SDK callback listener is attached
            // through this class at a time.
            removeCallbackListener();
        }

        this.kwLiveCallbackListener = kwLiveCallbackListener;
        ObserverManager.attach(ObserverType.OBSERVER_SDK, this.kwLiveCallbackListener);
    }

    /**
     * 移除监听callback
     */
    public void removeCallbackListener() {
        // Detaches but keeps the field set, so getCallbackListener-style reuse still sees the old
        // reference.
        if (kwLiveCallbackListener != null) {
            ObserverManager.detach(ObserverType.OBSERVER_SDK, kwLiveCallbackListener);
        }
    }

    /**
     * 清空账号信息
     */
    public void clearAccountInfo() {
        if (!KuwoLiveSdk.getInstance().isInitialized()) {
            return;
        }

        Modules.getLiveModule().clearAccountInfo();
    }

    /**
     * 用户是否已登录
     */
    public boolean isLogin() {
        if (!KuwoLiveSdk.getInstance().isInitialized()) {
            return false;
        }
        // True if the live module reports a login or the auto-login config flag is set; false
        // whenever the SDK is not initialized.
        return Modules.getLiveModule().isLogin() || ConfigFacade.getBoolean("", "login_auto_login_select", false);
    }

    /**
     * 登录或注册酷我直播账号
     */
    public void loginOrRegistKw(String isNeedLogin) {
        Modules.getLiveModule().loginOrRegist(isNeedLogin);
    }

    /**
     * 获取MainActivity context
     */
    public Context getKwContext() {
        return MainActivity.getInstance();
    }

    /**
     * 充值结果通知
     */
    public void notifyRechargeResult(boolean isSuc, String msg) {
        // On success the live module is told first and then the toast is shown. Both branches need
        // appContext, so init must have run.
        if (isSuc) {
            Modules.getLiveModule().onRechargeSuccess();
            Toast.makeText(appContext, "支付成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(appContext, "支付失败", Toast.LENGTH_LONG).show();
        }
    }

    public OnClickRechargeListener getOnClickRechargeListener() {
        return onClickRechargeListener;
    }

    /**
     * 设置充值点击的监听器
     */
    public void setOnClickRechargeListener(OnClickRechargeListener onClickRechargeListener) {
        this.onClickRechargeListener = onClickRechargeListener;
    }

    public interface OnClickRechargeListener {
        Intent OnClickRecharge(String reqcode, String currencyGold, int source, int payMethod, int extra);
    }

    /**
     * 把房间列表数据添加到切换直播间的数据中
     *
     * @param pageSize 列表数据的唯一标识
     * @param roomIds  房间列表数据
     */
    public void addDataToSwitchRoomMap(int pageSize, ArrayList<KuwoSinger> roomIds) {
        // Each guard returns without touching the switch map, so an uninitialized SDK, a pageSize
        // of -1, or a null or empty list leaves any existing entry as it was.
        if (!KuwoLiveSdk.getInstance().isInitialized()) {
            return;
        }

        if (pageSize == -1) {
            return;
        }

        if (roomIds == null || roomIds.size() == 0) {
            return;
        }

        // The switch map is keyed by pageSize; an existing list is cleared and refilled in place,
        // so any holder of that list sees the new rooms.
        ArrayList<LiveRoom> viewPagerLiveRooms = Modules.getRoomModule().getSwitchRoomMap().get(pageSize);

        if (viewPagerLiveRooms == null) {
            viewPagerLiveRooms = new ArrayList<>();
            Modules.getRoomModule().getSwitchRoomMap().put(pageSize, viewPagerLiveRooms);
        } else {
            viewPagerLiveRooms.clear();
        }
        // Null entries are skipped, but the display type still uses the source index. For example,
        // [a, null, b] gives display types 0 and 2.
        for (int i = 0; i < roomIds.size(); i++) {
            KuwoSinger room = roomIds.get(i);
            if (room == null) {
                continue;
            }
            LiveRoom item = new LiveRoom();
            item.setId(room.rid);
            item.setPic(room.pic);
            item.pageSize = pageSize;
            item.setDisplayType(i);
            viewPagerLiveRooms.add(item);
        }

    }

    /**
     * 结束MainActivity
     */
    public void finishMainActivity() {
        // Does nothing when there is no MainActivity instance; otherwise it pops every fragment
        // before finishing the activity.
        if (MainActivity.getInstance() != null) {
            FragmentControl.getInstance().popAllFragment();
            MainActivity.getInstance().finish();
        }
    }


    /**
     * 获取SDK的版本
     */
    public String getVersionName() {
        return LibBuildConfig.VERSION_NAME;
    }
}
