/*
 * Draws its image cropped to a circle. onMeasure forces a square view and stores half its side as
 * the radius. onDraw fills a circle of that radius through a shader that scales the bitmap so its
 * shorter side equals the diameter. Drawables that are not bitmaps are drawn the normal ImageView
 * way.
 */
package com.prisatra.sdk.gamesdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
	// 自定义绘笔
	private Paint paint;
	// 半径
	private int radius;
	// 缩放比例
	private float scale;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onDraw(Canvas canvas) {
		paint = new Paint();

		// 获取图片
		Drawable drawable = getDrawable();
		if (drawable instanceof BitmapDrawable) {
			Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
			// 创建着色器
			BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

			// 缩放比例
			scale = radius * 2.0F / Math.min(bmp.getHeight(), bmp.getWidth());

			// 创建矩阵，用于缩放图片
			Matrix m = new Matrix();
			// 缩放图片
			m.setScale(scale, scale);
			// For a 100 by 100 view (radius 50) and a 200 by 300 bitmap, scale is 100 / 200 = 0.5.
			// The bitmap is drawn at 100 by 150 from its top-left corner, and the circle shows the
			// top 100 by 100 of it.
			shader.setLocalMatrix(m);
			paint.setShader(shader);

			// 画布中心
			canvas.drawCircle(radius, radius, radius, paint);
		} else {
			super.onDraw(canvas);
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The smaller measured side wins: a 120 by 80 measurement becomes 80 by 80 with radius 40.
		// Odd sizes round down, so 81 also gives radius 40.
		int size = Math.min(this.getMeasuredWidth(), this.getMeasuredHeight());
		radius = size / 2;
		setMeasuredDimension(size, size);
	}

}
