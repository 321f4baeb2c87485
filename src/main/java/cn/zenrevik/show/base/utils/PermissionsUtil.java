/*
 * Requests and checks Android runtime permissions for an activity or a fragment. Two listed device
 * models go through PermissionRequester, and all other devices go through PermissionChecker and
 * the platform request call. The request methods return false only when permissions are missing
 * and the app's target SDK is below 23, in which case the tip is shown instead of a request. The
 * check methods on listed models either only check or also request, depending on whether
 * requestCode is -1. On other models they only check. Every path first calls isSpecialDevice,
 * which reads the model list filled when the class loads.
 */
package cn.zenrevik.show.base.utils;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.permission.PermissionRequester;
import cn.zenrevik.show.ui.common.KwDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {

    private static final String TAG = "PermissionsUtil";

    /**
     * Model strings that isSpecialDevice matches exactly, case included, against
     * DeviceInfo.getModel().
     */
    private static ArrayList<String> specialModels;

    static {
        specialModels = new ArrayList<>();
        specialModels.add("OPPO R9sk");
        specialModels.add("OS105");
    }

    /**
     * 申请权限
     */
    public static boolean requestPermissions(FragmentActivity activity, final String[] permissions, int requestCode, String permissionTip) {
        // Below API 23 permissions are granted at install time, so nothing is requested and true
        // is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> lackPermissions = new ArrayList<>();
        LogMgr.e(TAG, "requestPermissions: " + DeviceInfo.getModel());
        // On listed models the whole array is handed on without checking which permissions are
        // already granted, and true is returned whatever happens.
        if (isSpecialDevice()) {
            PermissionRequester.requestPermissionsAsync(activity, permissions, requestCode);
            return true;
        } else {
            // Collects only the permissions not yet granted, so the request covers just those; if
            // all are granted, nothing is requested and true is returned.
            for (int i = 0; i < permissions.length; i++) {
                if (PermissionChecker.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    lackPermissions.add(permissions[i]);
                }
            }

            if (CollectionUtils.isNotEmpty(lackPermissions)) {
                // An app targeting below 23 cannot request at runtime, so the user gets a dialog
                // with permissionTip and an OK button with no listener, and false tells the caller
                // that permissions are missing.
                if (AppInfo.targetSdk < 23) {
                    KwDialog dialog = new KwDialog(activity);
                    dialog.setTitle(R.string.kwjx_alert_title);
                    dialog.setMessage((CharSequence) permissionTip);
                    dialog.setOkButton(R.string.kwjx_alert_confirm, (View.OnClickListener) null);
                    dialog.show();
                    return false;
                }
                // True is returned as soon as the request is issued; the user's answer arrives
                // later through the activity's permission result callback for requestCode.
                activity.requestPermissions(lackPermissions.toArray(new String[lackPermissions.size()]), requestCode);
            }
        }

        return true;
    }

    /**
     * 申请权限
     */
    public static boolean requestPermissions(Fragment fragment, final String[] permissions, int requestCode, String permissionTip) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        List<String> lackPermissions = new ArrayList<>();
        LogMgr.e(TAG, "requestPermissionsFromFragment: " + DeviceInfo.getModel());
        // Follows the same flow as the activity overload, but the listed-model path calls
        // requestPermissions with the code before the array, and the low-target case shows a toast
        // instead of a dialog.
        if (isSpecialDevice()) {
            PermissionRequester.requestPermissions(fragment, requestCode, permissions);
            return true;
        } else {
            for (int i = 0; i < permissions.length; i++) {
                if (PermissionChecker.checkSelfPermission(fragment.getContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    lackPermissions.add(permissions[i]);
                }
            }

            if (CollectionUtils.isNotEmpty(lackPermissions)) {
                if (AppInfo.targetSdk < 23) {
                    ToastUtil2.showToast(permissionTip);
                    return false;
                }
                fragment.requestPermissions(lackPermissions.toArray(new String[lackPermissions.size()]), requestCode);
            }

        }

        return true;
    }


    /**
     * 检查权限是否被拥有
     * checkSelfPermission
     *
     * @param requestCode 当“-1”时：仅检查；其它值：检查的同时会申请权限
     */
    public static boolean checkPermissions(FragmentActivity activity, String[] permissions, int requestCode) {
        // On listed models, -1 means check only; any other value makes PermissionRequester also
        // request, and its result is returned.
        if (isSpecialDevice()) {
            if(requestCode == -1){
                return PermissionRequester.checkPermissions(activity, permissions);
            }else{
                return PermissionRequester.requestPermissions(activity, requestCode, permissions);
            }
        } else {
            // Stops at the first permission not granted; for example, for two permissions with
            // only the first granted, it returns false at index 1. An empty array returns true,
            // and requestCode is not used on this path.
            for (int i = 0; i < permissions.length; i++) {
                if (PermissionChecker.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }

    public static boolean checkPermissions(Fragment fragment, String[] permissions, int requestCode) {
        if (isSpecialDevice()) {
            if(requestCode == -1){
                return PermissionRequester.checkPermissions(fragment, permissions);
            }else{
                return PermissionRequester.requestPermissions(fragment, requestCode, permissions);
            }
        } else {
            for (int i = 0; i < permissions.length; i++) {
                // Checks against the host activity, unlike the fragment request overload, which
                // uses getContext().
                if (PermissionChecker.checkSelfPermission(fragment.getActivity(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }

    public static boolean isSpecialDevice() {
        return specialModels.contains(DeviceInfo.getModel());
    }

}
