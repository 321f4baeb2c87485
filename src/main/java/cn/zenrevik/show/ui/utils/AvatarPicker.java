/*
 * Shows a two-item dialog that launches either the camera or an image picker, and both are started
 * from the main activity with REQUEST_CODE_PICK. The camera path builds a timestamped JPEG name in
 * the temp directory and passes that file's provider URI to the camera as its output target. It
 * also saves the name in config under pic_temp_mine_menu. Each launch stops quietly when no app
 * can handle the intent or the main activity instance is null, and requestPickImage checks photo
 * permissions first and launches the picker only once they are granted.
 */
package cn.zenrevik.show.ui.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.fragment.app.Fragment;

import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.constants.PermissionConfig;
import cn.zenrevik.show.base.utils.FileProviderUtils;
import cn.zenrevik.show.base.utils.PermissionsUtil;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.common.KwDialog;

import java.io.File;

/**
 * 个人头像选择器：拍照或相册。
 */
public class AvatarPicker {

    /**
     * Shared by the camera and album launches, so a result carrying this code does not show on its
     * own which of the two was used.
     */
    public static final int REQUEST_CODE_PICK = 11110;
    public static final int REQUEST_CODE_PERMISSION = 130;

    /**
     * Built once in the constructor; showDialog and dismissDialog do nothing if it is null.
     */
    KwDialog dialog;

    OnClickListener captureListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            java.io.File fileTemp;
            // The millisecond timestamp gives each capture its own file name, and the same name is
            // written to config below, so the file and the stored key always agree.
            String photoName = String.valueOf(System.currentTimeMillis()) + ".jpg";
            fileTemp = new java.io.File(KwDirs.getDir(KwDirs.TEMP),
                                        photoName);

            Uri u = FileProviderUtils.getUriForFile(KuwoLiveSdk.getContext(), fileTemp);
            // This is saved before the camera-app check, so the name is recorded even when no
            // camera app is found and nothing is launched.
            ConfigFacade.setString("", "pic_temp_mine_menu", photoName, false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            u);

            // Returns without any message to the user when no app can handle the capture intent.
            if (!IntentUtils.hasCameraApp(intent))
                return;
            if (MainActivity.getInstance() != null) {
                MainActivity.getInstance().startActivityForResult(intent,
                        REQUEST_CODE_PICK);
            }
        }
    };

    OnClickListener albumListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            openAlbum();
        }
    };

    public AvatarPicker() {
        // The constructor calls MainActivity.getInstance() with no null check, so it must only run
        // while that activity exists.
        dialog = new KwDialog(MainActivity.getInstance());
        dialog.setTitleBarVisibility(View.GONE);
        String[] items = new String[] { MainActivity.getInstance().getString(R.string.alert_take_photo),
                MainActivity.getInstance().getString(R.string.alert_photo_album) };
        // The listener order matches the item order above, with capture first and album second, so
        // the two arrays must be changed together.
        OnClickListener[] listeners = new OnClickListener[] { captureListener,
                albumListener };
        dialog.setCanceledOnTouchOutside(true);// 对话框外部可被点击
        dialog.setItems(items, listeners);// 设置选项按钮
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Static, so callers can open the picker without building a dialog; the result comes back to
     * the main activity under REQUEST_CODE_PICK.
     */
    public static void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        if (!IntentUtils.hasAlbumApp(intent))
            return;
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().startActivityForResult(intent,
                    AvatarPicker.REQUEST_CODE_PICK);
        }
    }

    public static void requestPickImage(Fragment fragment) {
        // Checks the photo permissions with request code 5. If they are missing, it asks for them
        // through the fragment unless PermissionsUtil reports a special device, and it returns in
        // both cases, so the user has to tap again after granting.
        if (!PermissionsUtil.checkPermissions(MainActivity.getInstance(), PermissionConfig.getPhotoPermissions(),
                5)) {
            if (!PermissionsUtil.isSpecialDevice()) {
                PermissionsUtil.requestPermissions(fragment,
                        PermissionConfig.getPhotoPermissions(),
                        5,
                        "请在权限设置中，开启存储、相机权限后，重新点击头像修改功能");
            }
            return;
        }

        // Same launch steps as openAlbum once the permissions are granted.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        if (!IntentUtils.hasAlbumApp(intent))
            return;
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().startActivityForResult(intent,
                    AvatarPicker.REQUEST_CODE_PICK);
        }
    }
}
