/*
 * Draws a progress button. The background fixes the measured size, the foreground drawable is
 * painted only across the left percent of the width, and the text is centred on top. setPercent,
 * setText and setForegroundEx request a redraw; setTextColor and setTextSize only take effect on
 * the next draw.
 */
package cn.zenrevik.show.base.uilib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.zenrevik.jx.base.utils.DensityUtil;

public class ProcessButton extends View {

	private String text = "";
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double percent;
	private Drawable foreground;
	private int textColor;
	private int textSize = 14;
	private Context context;

	public ProcessButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ProcessButton(Context context) {
		super(context);
		this.context = context;
	}

	public ProcessButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public double getPercent() {
		return percent;
	}

	public void setPercent(double percent) {
		this.percent = percent;
		invalidate();
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public Drawable getForegroundEx() {
		return foreground;
	}

	public void setForegroundEx(Drawable drawable) {
		this.foreground = drawable;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs are ignored and the view is exactly its background's intrinsic size, so a
		// background must be set before measuring.
		int mWidth = getBackground().getIntrinsicWidth();
		int mHeight = getBackground().getIntrinsicHeight();

		setMeasuredDimension(mWidth, mHeight);
	}

	public void setTextSize(int size) {
		textSize = size;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();

		canvas.save();
		// percent is on a 0 to 100 scale: a value of 40 on a 200 px wide view clips the fill to 80
		// px.
		canvas.clipRect(0, 0, (int) (percent * width / 100), height);
		if (foreground != null) {
			foreground.setBounds(0, 0, width, height);
			foreground.draw(canvas);
		}
		canvas.restore();

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(textColor);

		// textSize is in sp and is converted to pixels on every draw.
		float textSize1 = DensityUtil.sp2px(context, textSize);
		paint.setTextSize(textSize1);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = (fm.bottom - fm.top);
		// Centres the font box vertically and turns it into a baseline. With height 100, top -30
		// and bottom 8, the box is 38 tall, the gap above and below is 31, and the baseline is 100
		// - 31 - 8 = 61.
		float y = height - (height - fontHeight)/2 - fm.bottom;
		canvas.drawText(text, width / 2, y, paint);
	}
}
