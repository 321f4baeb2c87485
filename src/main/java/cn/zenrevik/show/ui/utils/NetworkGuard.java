/*
 * Gates actions that need the network on connectivity and on the audition_use_only_wifi_enable
 * setting, and calls NetworkCallback.onAllowed when the action may go ahead. runIfNetworkAllowed
 * and runWhenConnected show a confirm dialog on a non-Wi-Fi connection, where result 0 leads to
 * onAllowed and 2 to onCancel. runIfNetworkAvailable never asks and only shows toasts. All three
 * stop without calling the callback when there is no connection.
 */
package cn.zenrevik.show.ui.utils;

import android.content.Context;
import android.widget.Toast;

import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.live.activities.MainActivity;

/**
 * 网络守卫：在需要联网的操作前统一检查网络状况。
 */
public class NetworkGuard {

    /**
     * 网络允许后的回调。onCancel 为可选 —— 空实现表示"取消时无操作"。
     */
    public static abstract class NetworkCallback {
        /**
         * Runs at most once per check, either at once or later from the dialog's result callback.
         */
        public abstract void onAllowed();

        public void onCancel() {
        }
    }

    /**
     * 完整检查：无网 → Toast；仅 Wi-Fi 设置 → 警告对话框（允许/取消）。
     * 确认回调：0=始终允许 2=取消
     */
    public static void runIfNetworkAllowed(final NetworkCallback callback) {
        if (!NetworkStateUtil.isConnected()) {
            if (MainActivity.getInstance() != null) {
                Toast.makeText(MainActivity.getInstance(), "没有联网，暂时不能使用哦", Toast.LENGTH_LONG).show();
            }
            return;
        }

        // The dialog appears only when the Wi-Fi-only setting is on and the connection is not
        // Wi-Fi; otherwise onAllowed runs directly.
        if (ConfigFacade.getBoolean("", "audition_use_only_wifi_enable", false)
                && !NetworkStateUtil.isWifi()) {
            UiUtils.showCellularWarningDialog(
                    MainActivity.getInstance(), new UiUtils.ConfirmCallback() {
                        @Override
                        public void onResult(int result) {
                            switch (result) {
                            case 0:
                                if (callback != null) {
                                    callback.onAllowed();
                                    // Choosing 0 also turns the Wi-Fi-only setting off, so later
                                    // checks skip the dialog, but this only happens when a
                                    // callback was given.
                                    ConfigFacade.setBoolean("", "audition_use_only_wifi_enable",
                                            false, true);
                                }
                                break;
                            case 2:
                                if (callback != null) {
                                    callback.onCancel();
                                }
                                break;
                            // Any other result, e.g. 1, runs neither callback.
                            default:
                                break;
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.onAllowed();
            }
        }
    }

    /**
     * 移动网络警告对话框检查：无网 → Toast；蜂窝网 → 警告对话框；Wi-Fi → 执行业务逻辑。
     */
    public static void runWhenConnected(final NetworkCallback callback) {
        // Unlike runIfNetworkAllowed, this ignores the Wi-Fi-only setting: every connected
        // non-Wi-Fi network gets the warning, and answering 0 changes no setting.
        if (!NetworkStateUtil.isWifi()) {
            if (!NetworkStateUtil.isConnected()) {
                if (MainActivity.getInstance() != null) {
                    Toast.makeText(MainActivity.getInstance(), "没有联网，暂时不能使用哦",
                                   Toast.LENGTH_LONG).show();
                }
                return;
            }
            UiUtils.showPlaybackDataWarningDialog(MainActivity.getInstance(), new UiUtils.ConfirmCallback() {
                @Override
                public void onResult(int code) {
                    switch (code) {
                    case 0:
                        if (callback != null) {
                            callback.onAllowed();
                        }
                        break;
                    case 2:
                        if (callback != null) {
                            callback.onCancel();
                        }
                        break;
                    default:
                        break;
                    }
                }
            });
        } else if (callback != null) {
            callback.onAllowed();
        }
    }

    /**
     * Toast 式检查：无网 → Toast；仅 Wi-Fi 设置 → Toast；允许 → 执行业务逻辑。
     */
    public static void runIfNetworkAvailable(Context ctx, final NetworkCallback callback) {
        // ctx only decides whether the toast is shown; the toast itself uses the SDK's application
        // context.
        if (!NetworkStateUtil.isConnected()) {
            if (ctx != null) {
                Toast.makeText(KuwoLiveSdk.getContext(), "没有联网，暂时不能使用哦", Toast.LENGTH_LONG).show();
            }
            return;
        }
        // Instead of asking, this refuses outright with a toast while Wi-Fi-only is on and the
        // connection is not Wi-Fi.
        if (ConfigFacade.getBoolean("", "audition_use_only_wifi_enable", false) && !NetworkStateUtil.isWifi()) {
            Toast.makeText(KuwoLiveSdk.getContext(), "已打开仅wifi联网,保护流量", Toast.LENGTH_LONG).show();
            return;
        }
        if (callback != null) {
            callback.onAllowed();
        }
    }
}
