/*
 * Shows a two-item dialog that lets the user take a photo with the camera or pick an existing
 * image, and launches either one through MainActivity for a result. Both paths use REQUEST_CODE,
 * so the result comes back under the same code. The camera path first points its output at a
 * timestamped file in the KwDirs TEMP directory.
 */
package cn.zenrevik.show.ui.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.utils.FileProviderUtils;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.common.KwDialog;

import java.io.File;

public class PhotoPicker {

	public static final int REQUEST_CODE = 1110;

	public static final int TIMEOUT_SECONDS = 2 * 60;

	KwDialog dialog;

	View.OnClickListener takePhotoListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// A millisecond timestamp name keeps each capture from overwriting the previous one.
			String name = System.currentTimeMillis() + ".jpg";

			Uri imageUri = FileProviderUtils.getUriForFile(KuwoLiveSdk.getContext(),
			        new File(KwDirs.getDir(KwDirs.TEMP), name));

			// The bare name is stored so the result handler can rebuild the file in the same
			// KwDirs TEMP directory.
			ConfigFacade.setString("", "pic_temp_mine_menu", name, false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

			// Without a camera app, the user sees a toast and nothing is launched.
			if (!IntentUtils.hasCameraApp(intent))
				return;

			// If no MainActivity instance exists, the intent is dropped without notice.
			if (MainActivity.getInstance() != null)
				MainActivity.getInstance().startActivityForResult(intent, PhotoPicker.REQUEST_CODE);

		}
	};

	View.OnClickListener albumListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openAlbum();
		}
	};

	/**
	 * Requires MainActivity.getInstance() to be non-null, since the dialog and its item strings
	 * are built from it.
	 */
	public PhotoPicker() {
		dialog = new KwDialog(MainActivity.getInstance());

		dialog.setTitleBarVisibility(View.GONE);

		final String[] items = new String[] { MainActivity.getInstance().getString(R.string.alert_take_photo),
		                MainActivity.getInstance().getString(R.string.alert_photo_album) };
		final View.OnClickListener[] listeners = new View.OnClickListener[] { takePhotoListener, albumListener };

		dialog.setCanceledOnTouchOutside(true);

		// Items and listeners pair by index: the first item runs takePhotoListener and the second
		// runs albumListener.
		dialog.setItems(items, listeners);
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

	public static void openAlbum() {
		final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

		if (!IntentUtils.hasAlbumApp(intent))
			return;

		if (MainActivity.getInstance() != null)
			MainActivity.getInstance().startActivityForResult(intent, PhotoPicker.REQUEST_CODE);
	}
}
