/*
 * Stand-in for the game box core module (gamebox.sdk.core), which is not in the tree: picks a file
 * for a page's file input: reads the chooser's result and reports it to a listener.
 */
package gamebox.sdk.core.chooser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public class ActivityResultHelper {
    public static final int REQUEST_CHOOSE_FILE = 0x4f1;
    public static final int REQUEST_PERMISSION = 0x4f2;

    private Fragment fragment;
    private FileChooserListener listener;

    private ActivityResultHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public static ActivityResultHelper create(Fragment fragment) {
        return new ActivityResultHelper(fragment);
    }

    public void setListener(FileChooserListener listener) {
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_FILE || listener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            listener.onFailure();
            return;
        }
        String path = uri.toString();
        String type = fragment != null && fragment.getContext() != null
                ? fragment.getContext().getContentResolver().getType(uri) : null;
        if (type != null && type.startsWith("image/")) {
            listener.onImage(path);
        } else if (type != null && type.startsWith("video/")) {
            listener.onVideo(path);
        } else {
            listener.onFile(path);
        }
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION || listener == null) {
            return;
        }
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            listener.onFailure();
        }
    }

    public void release() {
        listener = null;
        fragment = null;
    }

    public interface FileChooserListener {
        void onCancel();

        void onFailure();

        void onBitmap(Bitmap bitmap, String path);

        void onImage(String path);

        void onVideo(String path);

        void onFile(String path);
    }
}
