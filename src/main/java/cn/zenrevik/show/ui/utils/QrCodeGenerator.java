package cn.zenrevik.show.ui.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片生成（截图水印、分享图用）。样式由 Builder 设定，createQrBitmap 把文本编码成该尺寸和颜色的位图。
 */
public class QrCodeGenerator {

    private final int backgroundColor;
    private final int foregroundColor;
    private final int margin;
    private final int width;
    private final int height;

    private QrCodeGenerator(Builder builder) {
        backgroundColor = builder.backgroundColor;
        foregroundColor = builder.foregroundColor;
        margin = builder.margin;
        width = builder.width;
        height = builder.height;
    }

    /**
     * 编码失败或内容为空时返回 null
     */
    public Bitmap createQrBitmap(String content) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public static class Builder {
        private int backgroundColor = Color.WHITE;
        private int foregroundColor = Color.BLACK;
        private int margin = 1;
        private int width;
        private int height;

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder foregroundColor(int color) {
            foregroundColor = color;
            return this;
        }

        public Builder margin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public QrCodeGenerator build() {
            return new QrCodeGenerator(this);
        }
    }
}
