/*
 * Draws text with an outline by keeping a hidden second TextView, built from the same attributes,
 * whose paint strokes the glyphs instead of filling them. Layout params, text, measurement and
 * layout bounds are copied to that copy. onDraw paints the copy first, so the normal filled text
 * lands on top of its outline.
 */
package cn.zenrevik.show.ui.room.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.lib.R;

public class StrokeTextView extends TextView {
	private TextView strokeView = null;

	public StrokeTextView(Context context) {
		super(context);
		strokeView = new TextView(context);
		setupStroke();

	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeView = new TextView(context, attrs);
		setupStroke();
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		strokeView = new TextView(context, attrs, defStyle);
		setupStroke();
	}

	public void setupStroke() {
		TextPaint tp = strokeView.getPaint();
		// Stroke width is 4 raw pixels. Gravity is copied only here, so later setGravity calls do
		// not reach the outline.
		tp.setStrokeWidth(4);
		tp.setStyle(Paint.Style.STROKE);
		strokeView.setTextColor(getResources().getColor(R.color.border_text));
		strokeView.setGravity(getGravity());
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		strokeView.setLayoutParams(params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		CharSequence strokeViewText = strokeView.getText();
		// Keeps the stroke copy's text in sync; onDraw also copies it when no new measure happens.
		if (strokeViewText == null || !strokeViewText.equals(this.getText())) {
			strokeView.setText(this.getText());
			this.postInvalidate();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		strokeView.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The copy gets this view's bounds in parent coordinates and is drawn straight onto this
		// view's canvas.
		strokeView.layout(left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CharSequence strokeText = strokeView.getText();
		if (strokeText == null || !strokeText.equals(this.getText())) {
			strokeView.setText(this.getText());
		}
		// Order matters: drawing the outline after the text would cover the fill.
		strokeView.draw(canvas);
		super.onDraw(canvas);
	}

}
