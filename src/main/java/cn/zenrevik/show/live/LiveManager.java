/*
 * Keeps one lazily created LiveManager and a process-wide flag that says whether the live module
 * is enabled. init turns on error reporting and registers the network listener, then
 * asynchronously asks every app observer to initialise. shutdown clears the flag, passes false to
 * ObserverManager.setRunning and unregisters the same network listener that init registered.
 */
package cn.zenrevik.show.live;

import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.callback.AppObserver;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

/**
 * 直播SDK管理类
 * 
 */
public class LiveManager {
    private static LiveManager instance;

    // 直播是否可用
    private static volatile boolean enabled;

    /**
     * The method is synchronized on the class, so two threads calling it at the same moment cannot
     * both create an instance; nothing in this class clears the instance afterwards.
     */
    public synchronized static LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    /**
     * 是否可用
     * 
     * @return true表示可用，false表示不可用
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置直播功能是否可用
     * 
     * @param enabled true表示可用，false表示不可用
     */
    public static void setEnabled(boolean enabled) {
        // The field is static and volatile, so a value written from any thread is seen by the next
        // isEnabled call without a lock.
        LiveManager.enabled = enabled;
    }

    public void init() {
        /**
         * 初始化错误报告
         */
        ErrorReporter.init();
        /**
         * 注册网络监听器
         */
        NetworkStateUtil.register(KuwoLiveSdk.getContext());

        /**
         * 通知应用观察者初始化
         */
        ObserverManager.asyncNotify(ObserverType.OBSERVER_APP, new ObserverManager.ObserverCallback<AppObserver>() {
            @Override
            public void call() {
                // A Throwable from an observer's onInit is passed to ErrorReporter.report with
                // false and then swallowed, so it never leaves the asynchronous callback.
                try {
                    observer.onInit();
                } catch (Throwable t) {
                    ErrorReporter.report(false, t);
                }
            }
        });
    }

    /**
     * 退出直播模块
     */
    public void shutdown() {
        setEnabled(false);
        ObserverManager.setRunning(false);
        NetworkStateUtil.unregister(KuwoLiveSdk.getContext());
    }
}
