/*
 * Checks Android runtime permissions through one shared DefaultPermissionChecker and reports
 * denials to a fragment or activity. checkEachPermission builds PermissionEntry objects in request
 * order and stops at the first denied permission. toResult then flattens them into parallel name
 * and state arrays. The request methods run this directly or inside a PermissionTask. When a
 * denial is present and the request code is not REQUEST_CODE_NONE, they pass the arrays to the
 * caller's onRequestPermissionsResult.
 */
package cn.zenrevik.show.base.utils.permission;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.utils.permission.checker.DefaultPermissionChecker;
import cn.zenrevik.show.base.utils.permission.checker.PermissionChecker2;
import cn.zenrevik.show.base.utils.permission.task.PermissionTask;

import java.util.ArrayList;

public class PermissionRequester {

    /**
     * Passing this request code suppresses the onRequestPermissionsResult callback.
     */
    public static final int REQUEST_CODE_NONE = -1;

    private static final String TAG = "PermissionByUse";

    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";

    public static final String PERMISSION_RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    public static final String PERMISSION_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    public static final String PERMISSION_ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

    public static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

    /**
     * Used by every check in this class, both the direct hasPermissions calls and
     * checkEachPermission.
     */
    private static final PermissionChecker2 checker = new DefaultPermissionChecker();

    /**
     * Uses the fragment's context, so the fragment has to be attached when this is called.
     */
    public static boolean checkPermissions(Fragment fragment, String... permissions) {
        return checker.hasPermissions(fragment.getContext(), permissions);
    }

    public static boolean checkPermissions(FragmentActivity activity, String... permissions) {
        return checker.hasPermissions(activity, permissions);
    }

    /**
     * Returns true only when no checked permission was denied. Example: a request for CAMERA then
     * RECORD_AUDIO, with CAMERA denied, gives a one-entry result for CAMERA with state -1. The
     * callback receives those arrays and the method returns false.
     */
    public static boolean requestPermissions(Fragment fragment,
                                             int requestCode,
                                             String ...permissions) {
        PermissionResult result = toResult(checkEachPermission(fragment.getContext(), false, permissions));
        // toResult sets result.granted to true when some state is -1, so this branch runs on a
        // denial.
        if (result.granted && requestCode != REQUEST_CODE_NONE) {
            fragment.onRequestPermissionsResult(requestCode, result.permissions, result.results);
        }
        return !result.granted;
    }

    public static boolean requestPermissions(FragmentActivity activity,
                                             int requestCode,
                                             String ...permissions) {
        PermissionResult result = toResult(checkEachPermission(activity, false, permissions));
        if (result.granted && requestCode != REQUEST_CODE_NONE) {
            activity.onRequestPermissionsResult(requestCode, result.permissions, result.results);
        }
        return !result.granted;
    }

    /**
     * 在任务中检查权限，存在被拒绝的权限时回调 onRequestPermissionsResult
     */
    public static void requestPermissionsAsync(final Fragment fragment,
                                               final String[] permissions,
                                               final int requestCode) {
        // doInBackground performs the check, and its list goes to deliverResult, which applies the
        // same denial rule as the direct version.
        new PermissionTask<Void, Void, ArrayList<PermissionEntry>>() {
            @Override
            protected void deliverResult(ArrayList<PermissionEntry> list) {
                PermissionResult result = toResult(list);
                if (result.granted && requestCode != REQUEST_CODE_NONE) {
                    fragment.onRequestPermissionsResult(requestCode, result.permissions, result.results);
                }
            }

            @Override
            protected ArrayList<PermissionEntry> doInBackground(Void... voids) {
                return checkEachPermission(fragment.getContext(), false, permissions);
            }
        }.execute();
    }

    /**
     * 在任务中检查权限，存在被拒绝的权限时回调 onRequestPermissionsResult
     */
    public static void requestPermissionsAsync(final FragmentActivity activity,
                                               final String[] permissions,
                                               final int requestCode) {
        new PermissionTask<Void, Void, ArrayList<PermissionEntry>>() {
            @Override
            protected void deliverResult(ArrayList<PermissionEntry> list) {
                PermissionResult result = toResult(list);
                if (result.granted && requestCode != REQUEST_CODE_NONE) {
                    activity.onRequestPermissionsResult(requestCode, result.permissions, result.results);
                }
            }

            @Override
            protected ArrayList<PermissionEntry> doInBackground(Void... voids) {
                return checkEachPermission(activity, false, permissions);
            }
        }.execute();
    }

    /**
     * With isCheckAll false, the scan stops after the first denied permission. The list then holds
     * every held permission before it plus that one entry with state -1; with true, every
     * permission is recorded. An empty permissions array yields an empty list.
     */
    private static ArrayList<PermissionEntry> checkEachPermission(
            Context context,
            boolean isCheckAll,
            String... permissions) {
        ArrayList<PermissionEntry> list = new ArrayList<>(permissions.length);
        LogMgr.d(TAG, "checkPermissions: begin");
        boolean hasDenied = false;
        PermissionEntry entry;
        for (String permission : permissions) {
            entry = new PermissionEntry();
            entry.permission = permission;
            boolean result = checker.hasPermission(context, permission);
            if (result){
                entry.state = 0;
                LogMgr.d(TAG, "checkPermissions: permission = " + permission + " result = 0");
            } else {
                entry.state = -1;
                LogMgr.d(TAG, "checkPermissions: permission = " + permission + " result = -1");
                hasDenied = true;
            }
            list.add(entry);
            // The break comes after add, so a denied entry is always included as the last one in
            // the list.
            if (hasDenied && !isCheckAll) break;
        }
        LogMgr.d(TAG, "checkPermissions: end hasDenied = " + hasDenied);
        return list;
    }

    /**
     * hasDenied latches on the first -1 and stays true. An empty list gives empty arrays and
     * hasDenied false, which requestPermissions reports as true.
     */
    private static PermissionResult toResult(ArrayList<PermissionEntry> list) {
        int[] results = new int[list.size()];
        String[] permissions = new String[results.length];
        boolean hasDenied = false;
        for (int i = 0; i < results.length; i++) {
            results[i] = list.get(i).state;
            permissions[i] = list.get(i).permission;
            if (!hasDenied)
                hasDenied = (results[i] == -1);
        }
        return new PermissionResult(hasDenied, permissions, results);
    }

}
