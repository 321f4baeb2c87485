/*
 * Draws a horizontally centred row of rounded vertical lines whose lengths pulse between a minimum
 * and a maximum. Each Bar owns a ValueAnimator that starts after its index times the delay. Every
 * animation update recomputes that bar's endpoints and invalidates the view, and onDraw draws all
 * bars with one shared Paint. Timing, count and sizes are read from XML once in the constructor.
 */
package cn.zenrevik.show.ui.view.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.zenrevik.lib.R;

import java.util.ArrayList;
import java.util.List;

public class LoadingView extends View {

	private boolean running;

	private Paint paint;
	private List<Bar> bars = new ArrayList<Bar>();
	private int delay;
	private int duration;
	private int count;
	private int lineStrokeWidth;
	private int maxLineHeight;
	private int minLineHeight;
	private int space;
	private int lineColor;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Attributes are read before initPaint and the bar loop because both use them; the
		// defaults give five 10px lines spaced 20px apart, from 20 to 100px tall.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.LoadingView);
		delay = typedArray.getInt(R.styleable.LoadingView_delay, 200);
		duration = typedArray.getInt(R.styleable.LoadingView_duration, 1000);
		count = typedArray.getInt(R.styleable.LoadingView_count, 5);
		lineStrokeWidth = typedArray.getDimensionPixelOffset(
				R.styleable.LoadingView_lineStrokeWidth, 10);
		maxLineHeight = typedArray.getDimensionPixelOffset(
				R.styleable.LoadingView_maxLineHeight, 100);
		minLineHeight = typedArray.getDimensionPixelOffset(
				R.styleable.LoadingView_minLineHeight, 20);
		space = typedArray.getDimensionPixelOffset(
				R.styleable.LoadingView_space, 20);
		lineColor = typedArray.getColor(R.styleable.LoadingView_lineColor,
				Color.RED);
		typedArray.recycle();

		initPaint();
		for (int i = 0; i < count; i++) {
			bars.add(new Bar(i));
		}
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(lineColor);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(lineStrokeWidth);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		for (Bar b : bars) {
			b.setSize(w, h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Bar b : bars) {
			canvas.drawLine(b.getStartX(), b.getStartY(), b.getStopX(),
					b.getStopY(), paint);
		}
	}

	/**
	 * Only the Paint changes, and lineColor keeps the XML value; the new colour shows at the next
	 * redraw.
	 */
	public void setLineColor(int color) {
		paint.setColor(color);
	}

	public void start() {
		for (Bar b : bars) {
			b.start();
			running = true;
		}
	}

	public void stop() {
		for (Bar b : bars) {
			b.stop();
			running = false;
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	class Bar implements ValueAnimator.AnimatorUpdateListener {

		private int maxHeight;
		private int viewWidth;
		private ValueAnimator animator;
		private int index;
		private float startX;
		private float startY;
		private float stopX;
		private float stopY;

		public Bar(int index) {
			this.index = index;
			setupAnimator();
		}

		private void setupAnimator() {
			// Each cycle runs the value from min to max and back to min, and REVERSE mode plays it
			// backward, so the length rises and falls without end.
			animator = ValueAnimator.ofFloat(minLineHeight, maxLineHeight,
					minLineHeight);
			animator.setInterpolator(new LinearInterpolator());
			animator.setDuration(duration);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.setRepeatMode(ValueAnimator.REVERSE);
			animator.addUpdateListener(this);
			// Bar i starts i × delay ms late (0, 200, 400… with the defaults), so the bars peak
			// one after another.
			animator.setStartDelay(index * delay);
		}

		public void start() {
			animator.start();
		}

		public void stop() {
			// end() jumps the animation to its final value and notifies listeners, rather than
			// leaving the bar mid-height.
			animator.end();
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			float value = (Float) animation.getAnimatedValue();
			updatePosition(value);
			invalidate();
		}

		private void updatePosition(float value) {
			// The left offset is half the width not used by count lines and count−1 gaps. For
			// width 300 with the defaults, (300−50−80)/2 = 85, so bar 2 sits at 30·2+85 = 145.
			startX = (lineStrokeWidth + space)
					* index
					+ (viewWidth - lineStrokeWidth * count - space * (count - 1))
					/ 2;
			// The line is centred vertically: it starts half the unused height down and extends
			// value pixels.
			startY = (maxHeight - value) / 2;
			stopX = startX;
			stopY = startY + value;
		}

		public void setSize(int w, int h) {
			maxHeight = h;
			viewWidth = w;
			// Bars sit at minimum height until the animator delivers a value.
			updatePosition(minLineHeight);
		}

		public float getStartX() {
			return startX;
		}

		public float getStartY() {
			return startY;
		}

		public float getStopX() {
			return stopX;
		}

		public float getStopY() {
			return stopY;
		}
	}
}
