/*
 * Asks for Android runtime permissions through a builder chain. with wraps the activity, request
 * captures the permissions, and onAllGranted and onAnyDenied store callbacks. ask then either
 * calls the grant callback at once or starts the system request. The activity must keep the
 * returned object and forward its own onRequestPermissionsResult to it, because only that object
 * knows the request code and callbacks.
 */
package com.bratalin.moneybao.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：with(activity).request(权限...).onAllGranted(..).onAnyDenied(..).ask(requestCode)，
 * 系统回调的结果要交给返回对象的 onRequestPermissionsResult
 */
public class PermissionUtil {

    public static PermissionObject with(Activity activity) {
        return new PermissionObject(activity);
    }

    public static class PermissionObject {
        private final Activity mActivity;

        PermissionObject(Activity activity) {
            mActivity = activity;
        }

        public PermissionRequestObject request(String... permissions) {
            return new PermissionRequestObject(mActivity, permissions);
        }
    }

    /**
     * Holds one request's state; callbacks must be set before ask, because ask may call the grant
     * callback immediately.
     */
    public static class PermissionRequestObject {
        private final Activity mActivity;
        private final String[] mPermissions;
        /**
         * Set by ask and used to ignore results that belong to other requests.
         */
        private int mRequestCode;
        private Func mGrantFunc;
        private Func mDenyFunc;

        PermissionRequestObject(Activity activity, String[] permissions) {
            mActivity = activity;
            mPermissions = permissions;
        }

        public PermissionRequestObject onAllGranted(Func grantFunc) {
            mGrantFunc = grantFunc;
            return this;
        }

        public PermissionRequestObject onAnyDenied(Func denyFunc) {
            mDenyFunc = denyFunc;
            return this;
        }

        /**
         * 全部已授权时直接回调 onAllGranted，否则向系统申请还没授权的那些
         */
        public PermissionRequestObject ask(int requestCode) {
            mRequestCode = requestCode;
            // Only permissions not yet granted are requested, so the system dialog never asks
            // again for ones already held.
            List<String> needed = new ArrayList<>();
            for (String permission : mPermissions) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    needed.add(permission);
                }
            }
            // With nothing missing, an empty permission list included, no system call is made and
            // the grant callback runs synchronously inside ask.
            if (needed.isEmpty()) {
                if (mGrantFunc != null) {
                    mGrantFunc.call();
                }
            } else {
                // The result arrives later through the activity's callback, not as a return value
                // here.
                ActivityCompat.requestPermissions(mActivity, needed.toArray(new String[0]), requestCode);
            }
            return this;
        }

        /**
         * 只处理本次 ask 的 requestCode：全部通过回调 onAllGranted，有任何一个拒绝回调 onAnyDenied
         */
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != mRequestCode) {
                return;
            }
            // A null or empty result array counts as not granted.
            boolean allGranted = grantResults != null && grantResults.length > 0;
            if (grantResults != null) {
                // One denial is enough: with [GRANTED, DENIED] the loop stops at the second entry
                // and the deny callback runs.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
            }
            if (allGranted) {
                if (mGrantFunc != null) {
                    mGrantFunc.call();
                }
            } else if (mDenyFunc != null) {
                mDenyFunc.call();
            }
        }
    }
}
