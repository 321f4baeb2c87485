/*
 * Listens to the telephony call state and passes it to OBSERVER_PHONESTATE observers as lifecycle
 * events: an idle line posts onStart, and a ringing or active call posts onStop. One instance is
 * created lazily through getInstance, and its constructor registers it with TelephonyManager, so
 * the first getInstance or init call starts the listening. If registration fails, the failure is
 * logged and reported, but the instance is still kept, so later calls do not retry.
 */
package cn.zenrevik.show.mod.phone;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.callback.LifecycleCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

public class PhoneStateMonitor extends PhoneStateListener {
    
    private static final String TAG = "KwPhoneState";
    // 单例
    private static PhoneStateMonitor instance;

    /** Creates the monitor, which starts listening to the phone state. */
    public static void init() {
        getInstance();
    }

    public static PhoneStateMonitor getInstance() {
        if (instance == null) {
            instance = new PhoneStateMonitor();
        }
        return instance;
    }

    /**
     * 监听电话通话和挂断状态
     *
     */
    public PhoneStateMonitor() {
        try {
            TelephonyManager manager = (TelephonyManager) KuwoLiveSdk.getContext().getSystemService(
                    Context.TELEPHONY_SERVICE);
            // LISTEN_CALL_STATE limits the callbacks this listener gets to onCallStateChanged.
            manager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            LogMgr.d(TAG, "监听电话状态异常...");
            ErrorReporter.report(false);
        }
    }

    // 来电话，挂断电话有这个个回调
    public void onCallStateChanged(int state, String incomingNumber) {
        // 状态
        // CALL_STATE_IDLE 无任何状态
        // CALL_STATE_OFFHOOK 接起电话
        // CALL_STATE_RINGING 来电未接
        super.onCallStateChanged(state, incomingNumber);
        // Observers only see two states. IDLE maps to onStart, and both RINGING and OFFHOOK
        // map to onStop.
        switch (state) {
            // No earlier state is tracked, so each IDLE report posts onStart, including repeats
            // and ones with no onStop before them.
            case TelephonyManager.CALL_STATE_IDLE:
                LogMgr.d(TAG, "挂断...");
                ObserverManager.post(ObserverType.OBSERVER_PHONESTATE, new ObserverManager.ObserverCallback<LifecycleCallback>() {
                    @Override
                    public void call() {
                        observer.onStart();
                    }
                });


                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
            // An incoming call that is answered reports RINGING and then OFFHOOK, so observers get
            // onStop twice before the onStart that comes at hang-up.
            case TelephonyManager.CALL_STATE_RINGING:
                LogMgr.d(TAG, "有电话行为...");
                ObserverManager.post(ObserverType.OBSERVER_PHONESTATE, new ObserverManager.ObserverCallback<LifecycleCallback>() {
                    @Override
                    public void call() {
                        observer.onStop();
                    }
                });
                break;
            default:
                break;
        }
    }
}
