/*
 * Lets the user crop an image given by URI and returns the saved crop to the caller. onCreate
 * reads the screen size and binds the views. parseIntent then reads the input URI and output
 * extras, and loadImage puts a downsampled, EXIF-rotated bitmap into CropImageView. The zoom and
 * rotate buttons forward to that view. OK runs saveInBackground, which writes the view's crop
 * bytes to a file on a pool thread and then, in an ObserverManager callback, sets RESULT_OK with a
 * file-provider URI or RESULT_CANCELED with a toast, and finishes.
 */
package cn.zenrevik.show.ui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.image.BitmapUtils;
import cn.zenrevik.show.base.uilib.kwactivity.KwActivity;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.FileProviderUtils;
import cn.zenrevik.show.base.utils.PathUtils;
import cn.zenrevik.show.observer.ObserverManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截图Activity
 */
public class CropImageActivity extends KwActivity implements View.OnClickListener {
	Uri inputUri;
	Uri outputUri;
	/**
	 * Target crop size; unless the intent supplies one it defaults to 80% of the device's short
	 * and long sides, e.g. 1080 x 1920 gives 864 x 1536.
	 */
	int outputWidth;
	int outputHeight;
	boolean rotateEnabled;
	/**
	 * Read in onCreate before parseIntent, because loadImage bounds the first decode by these
	 * values.
	 */
	int screenWidth;
	int screenHeight;
	CropImageView cropImageView;
	RelativeLayout progressLayout;
	View okButton, cancelButton;
	LinearLayout rotateLayout;
	ImageButton zoomOutButton, zoomInButton, rotateLeftButton, rotateRightButton;
	/**
	 * 返回裁剪图片的路径.
	 */
	public static final String OUTPUT_DIR = "outputDir";
	/**
	 * 裁剪后图片的宽.
	 */
	public static final String OUTPUT_X = "outputX";
	/**
	 * 裁剪后图片的高.
	 */
	public static final String OUTPUT_Y = "outputY";
	/**
	 * 是否支持旋转.
	 */
	public static final String ROTATE_ENABLE = "rotateEnable";
	/**
	 * Used verbatim as the full output file path, not joined with a file name; when empty, a
	 * timestamped file in the temp dir is used instead.
	 */
	private String outputDirPath;
	private static final String TAG="CropImageActivity";
	/**
	 * A null intent leaves every field as it was and loads nothing.
	 */
	private void parseIntent(Intent intent) {
		if(intent != null){
			inputUri = intent.getData();
			outputWidth = intent.getIntExtra(OUTPUT_X, (int)(DeviceInfo.screenShortSide *0.8f));
			outputHeight = intent.getIntExtra(OUTPUT_Y, (int)(DeviceInfo.screenLongSide *0.8f));
			rotateEnabled = intent.getBooleanExtra(ROTATE_ENABLE, false);
			outputDirPath = intent.getStringExtra(OUTPUT_DIR);
			LogMgr.d(TAG,"outWidth=" + outputWidth + " , outHeight=" + outputHeight);
			loadImage(inputUri);
		}
	}

	/**
	 * A null URI does nothing; if both decode attempts fail, OK is disabled and the view shows an
	 * error hint instead of an image.
	 */
	private void loadImage(Uri imageUri) {
		if(imageUri != null){
			Bitmap bitmap = null;
			int pictureDegree = 0;

			// Decode bound is 110% of the screen, e.g. a 1080 x 1920 screen allows 1188 x 2112.
			int maxWidthDecode = (int)(screenWidth * 1.1);
			int maxHeightDecode = (int)(screenHeight * 1.1);
			String path = PathUtils.getPathFromUri(this,imageUri);
			LogMgr.i(TAG,"path: "+path);
			if(!TextUtils.isEmpty(path)){
				pictureDegree = BitmapUtils.readExifRotation(path);
				LogMgr.i(TAG,"pictureDegree: "+pictureDegree);
				bitmap = decodeSampledBitmap(path, maxWidthDecode, maxHeightDecode);
			}

			// Retries against the smaller output size, which lets a larger sample size succeed
			// when the first decode failed; an empty path makes this return null too.
			if(bitmap == null){
				bitmap = decodeSampledBitmap(path, outputWidth, outputHeight);
			}

			if(bitmap != null){
				Bitmap showBitmap = BitmapUtils.rotateBitmap(bitmap, pictureDegree);
				// The rotated bitmap's own dimensions are passed, so the crop box matches what is
				// actually displayed.
				cropImageView.setCropAndBmpSize(outputWidth, outputHeight, showBitmap.getWidth(), showBitmap.getHeight());
				cropImageView.setImageBitmap(showBitmap);
			} else {
				okButton.setEnabled(false);
				cropImageView.setErrorHint(this.getResources().getString(R.string.skin_error_hint));
			}
		}
	}

	/**
	 * Returns null when the view yields no bytes or no file exists after writing; otherwise it
	 * returns a file-provider URI built with the SDK context.
	 */
	private Uri saveCroppedImage() {
		Uri uri = null;
		byte[] tmpResult = cropImageView.getCropImage();
		if(tmpResult != null) {
			String outputPath = null;
			if(TextUtils.isEmpty(outputDirPath)){
				outputPath = KwDirs.getDir(KwDirs.TEMP) + "skin_" + String.valueOf(System.currentTimeMillis()) + ".png";
			} else {
				outputPath = outputDirPath;
			}
			File file = saveBytesToFile(tmpResult, outputPath);
			if(file != null){
				// saveBytesToFile returns a File even when the write failed, so existence is the
				// only failure check here.
				if (!file.exists()) {
					return null;
				}
				LogMgr.d(TAG, "saveCropBitmap-->" + outputPath);
				uri = FileProviderUtils.getUriForFile(KuwoLiveSdk.getContext(), file);
			}
			return uri;
		} else {
			return null;
		}

	}

	/**
	 * Write errors are only printed, never thrown; closing the buffered stream also closes the
	 * underlying FileOutputStream.
	 */
	public File saveBytesToFile(byte[] bytes, String filePath){
		File file = null;
		BufferedOutputStream bos = null;
		try
		{
			file = new File(filePath);
			FileOutputStream fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(bytes);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (bos != null)
			{
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	/**
	 * Two passes: a bounds-only decode fills outWidth and outHeight, then the real decode uses the
	 * computed sample size; any Throwable, such as running out of memory, is reported and yields
	 * null.
	 */
	public Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight) {
		if (!TextUtils.isEmpty(imagePath)) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagePath, options);

				options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
				// For landscape images the required width and height are swapped, so a
				// portrait-shaped bound is compared against the image turned sideways. Example: a
				// 4000 x 3000 image with a 1188 x 2112 bound uses reqHeight 1188, giving
				// round(3000/1188) = 3.
				if(options.outWidth > options.outHeight){
					options.inSampleSize = calculateInSampleSize(options, reqHeight, reqWidth);
				}

				options.inJustDecodeBounds = false;
				return BitmapFactory.decodeFile(imagePath, options);
			}catch(Throwable tr){
				ErrorReporter.check(false, "decodeSampledBitmapFromResource["+reqWidth+","+reqHeight+"]bitmap error:" + tr.getMessage());
			}
		}
		return null;
	}

	/**
	 * Divides the image's shorter side by its matching required dimension and rounds to the
	 * nearest integer, so the result can land slightly below the exact ratio. Example: 3000 x 4000
	 * with a 1188 x 2112 bound gives round(3000/1188) = 3. It returns 1 when both sides already
	 * fit. It can return 0 when only the longer side exceeds its bound; BitmapFactory treats
	 * values below 1 as 1 and rounds others down to a power of two.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		LogMgr.d(TAG,width+","+height+"--->"+reqWidth+","+reqHeight+" calculateInSampleSize-->"+inSampleSize);
		return inSampleSize;
	}

	private void initViews() {
		cropImageView = (CropImageView) findViewById(R.id.cropimg_imageview);
		progressLayout = (RelativeLayout) findViewById(R.id.cropimg_progresslayout);
		rotateLayout = (LinearLayout) findViewById(R.id.croping_rotatelayout);
		okButton = findViewById(R.id.cropimg_okbtn);
		cancelButton = findViewById(R.id.cropimg_cancelbtn);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		zoomOutButton = (ImageButton) findViewById(R.id.cropimg_zoomout);
		zoomInButton = (ImageButton) findViewById(R.id.cropimg_zoomin);
		rotateLeftButton = (ImageButton) findViewById(R.id.cropimg_rotateleft);
		rotateRightButton = (ImageButton) findViewById(R.id.cropimg_rotateright);
		zoomOutButton.setOnClickListener(this);
		zoomInButton.setOnClickListener(this);
		rotateLeftButton.setOnClickListener(this);
		rotateRightButton.setOnClickListener(this);
		// A failed drawable lookup is only printed, leaving the views as the layout defines them.
		try{
			okButton.setBackgroundResource(R.drawable.xml_btn_cropimg_save);
			cancelButton.setBackgroundResource(R.drawable.xml_btn_cropimg_cancel);
			zoomOutButton.setImageResource(R.drawable.btn_crop_zoomout);
			zoomInButton.setImageResource(R.drawable.btn_crop_zoomin);
			rotateLeftButton.setImageResource(R.drawable.btn_crop_rotate_left);
			rotateRightButton.setImageResource(R.drawable.btn_crop_rotate_right);
		} catch (Throwable tr){
			tr.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Below Honeycomb, fullscreen comes from a window flag; newer versions use the system UI
		// flag set on the view further down.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kwjx_activity_cropimage);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Views must be bound first, because parseIntent calls loadImage, which uses cropImageView
		// and okButton.
		initViews();
		parseIntent(getIntent());
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			cropImageView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
		if(rotateEnabled){
			rotateLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so a disabled OK button and a visible progress overlay are reset
		// even after a failed load disabled OK.
		okButton.setEnabled(true);
		progressLayout.setVisibility(View.GONE);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Reloads with the new intent's data and extras into the same view.
		parseIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		// Releases the displayed bitmap from the view before the activity goes away.
		cropImageView.setImageBitmap(null);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			cropImageView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.cropimg_okbtn) {
			// Disabled so a second tap cannot start another save while one is running.
			okButton.setEnabled(false);
			saveInBackground();
		} else if (viewId == R.id.cropimg_cancelbtn) {
			setResult(RESULT_CANCELED);
			this.finish();
		} else if (viewId == R.id.cropimg_zoomout) {
			zoomImage(true);
		} else if (viewId == R.id.cropimg_zoomin) {
			zoomImage(false);
		} else if (viewId == R.id.cropimg_rotateleft) {
			rotateImage(true);
		} else if (viewId == R.id.cropimg_rotateright) {
			rotateImage(false);
		}
	}

	private void rotateImage(boolean rotateLeft){
		cropImageView.setImageRotate(rotateLeft);
	}

	private void zoomImage(boolean zoomOut){
		cropImageView.setImageZoom(zoomOut);
	}

	/**
	 * outputUri is written on the pool thread and read in the callback. The callback finishes the
	 * activity whether or not the save succeeded, and the progress overlay stays visible until
	 * then.
	 */
	private void saveInBackground(){
		progressLayout.setVisibility(View.VISIBLE);
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                outputUri = saveCroppedImage();
                ObserverManager.execute(new ObserverManager.Callback2() {
                    @Override
                    public void onComplete() {
                        if (outputUri != null) {
                            Intent intent = new Intent();
                            intent.setData(outputUri);
                            setResult(RESULT_OK, intent);
                        } else {
                            Toast.makeText(CropImageActivity.this, "背景图片保存时出错！", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        });
	}

}
