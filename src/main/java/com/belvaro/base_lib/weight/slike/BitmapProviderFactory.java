/*
 * Draws one heart bitmap per color and returns a BitmapProvider that hands out a random one of
 * them. The bitmaps are drawn once per getHDProvider call and are shared by every getRandomBitmap
 * result.
 */
package com.belvaro.base_lib.weight.slike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Random;

/**
 * 点赞动画的图片：几种颜色的小爱心，按屏幕密度画好备用
 */
public class BitmapProviderFactory {

    private static final int[] COLORS = {
            Color.parseColor("#ff5b7d"), Color.parseColor("#ffe224"),
            Color.parseColor("#ff8a3d"), Color.parseColor("#b36bff")};

    /**
     * 高清爱心：边长 32dp
     */
    public static BitmapProvider getHDProvider(Context context) {
        // The size is 32dp in pixels, so 64px square at density 2.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        final Bitmap[] hearts = new Bitmap[COLORS.length];
        for (int i = 0; i < COLORS.length; i++) {
            hearts[i] = heart(size, COLORS[i]);
        }
        final Random random = new Random();
        // Every call returns one of the same pre-drawn bitmaps rather than a new one.
        return () -> hearts[random.nextInt(hearts.length)];
    }

    private static Bitmap heart(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        Path path = new Path();
        float w = size, h = size;
        // The path starts at the bottom tip and curves up the left side to a notch at a quarter of
        // the height. It then mirrors down the right side back to the tip. Control points outside
        // the square shape the two lobes.
        path.moveTo(w / 2, h * 0.9f);
        path.cubicTo(-w * 0.2f, h * 0.45f, w * 0.2f, -h * 0.1f, w / 2, h * 0.25f);
        path.cubicTo(w * 0.8f, -h * 0.1f, w * 1.2f, h * 0.45f, w / 2, h * 0.9f);
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
