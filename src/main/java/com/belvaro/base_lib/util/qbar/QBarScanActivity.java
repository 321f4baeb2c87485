package com.belvaro.base_lib.util.qbar;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫码页：相机预览，逐帧识别 QBarHelper 指定的码制，识别到或退出时把结果交回 QBarHelper
 */
public class QBarScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "QBarScanActivity";

    private CodeType codeType = CodeType.QR_CODE;
    private Camera camera;
    private MultiFormatReader reader;
    private final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
    private volatile boolean decoding;
    private boolean delivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra(QBarHelper.EXTRA_CODE_TYPE);
        if (!TextUtils.isEmpty(type)) {
            codeType = CodeType.valueOf(type);
        }
        reader = createReader(codeType);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvTitle = new TextView(this);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(17);
        tvTitle.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tvTitle.setPadding(padding, padding, padding, padding);
        tvTitle.setText(getIntent().getStringExtra(QBarHelper.EXTRA_TITLE));
        root.addView(tvTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);
        surfaceView.getHolder().addCallback(this);
    }

    static MultiFormatReader createReader(CodeType codeType) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(codeType.getFormat()));
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        return reader;
    }

    /**
     * 识别一帧 NV21 预览数据（只用亮度平面）；没识别到返回 null
     */
    static String decodeFrame(MultiFormatReader reader, byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera == null) {
                finishWith(null);
                return;
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "surfaceCreated: open camera failed", e);
            finishWith(null);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (decoding || delivered || data == null) {
            return;
        }
        final Camera.Size size = camera.getParameters().getPreviewSize();
        decoding = true;
        decodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String text = decodeFrame(reader, data, size.width, size.height);
                decoding = false;
                if (text != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishWith(text);
                        }
                    });
                }
            }
        });
    }

    private void finishWith(String content) {
        if (!delivered) {
            delivered = true;
            QBarHelper.deliver(content, codeType);
        }
        if (!isFinishing()) {
            finish();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onBackPressed() {
        finishWith(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        decodeExecutor.shutdownNow();
        if (!delivered) {
            delivered = true;
            QBarHelper.deliver(null, codeType);
        }
    }
}
