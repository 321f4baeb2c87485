/*
 * Groups Android runtime permission names by feature so callers can request them together. The
 * static arrays are shared objects. Each getter builds a new array per call, so a caller may
 * change what a getter returns without affecting anyone else.
 */
package cn.zenrevik.show.base.constants;

import android.Manifest;

/**
 * 各功能需要的运行时权限
 */
public final class PermissionConfig {

    /** 存储 */
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Same array object as STORAGE, not a copy; an element changed through one shows through the
     * other.
     */
    public static final String[] STORAGE_PERMISSIONS = STORAGE;

    private PermissionConfig() {
    }

    /** 语音（麦克风） */
    public static String[] getPermissions() {
        return new String[]{Manifest.permission.RECORD_AUDIO};
    }

    /** 录音并保存 */
    public static String[] getRecordPermissions() {
        return new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    /** 选图、拍照 */
    public static String[] getPhotoPermissions() {
        return getCameraStoragePermissions();
    }

    /** 相机与存储 */
    public static String[] getCameraStoragePermissions() {
        return new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }
}
