/*
 * Animates floating heart bitmaps on a transparent surface drawn above the window, using a
 * background thread launched by start(). addItem launches each particle from startX at the bottom
 * edge toward the top. About every 25 ms the thread updates all particles, clears and redraws the
 * canvas, and drops a finished head particle, reporting it to the listener through
 * ObserverManager.post. When the queue empties or the surface is destroyed, the thread waits on
 * lock until addItem or surfaceCreated notifies it; stop() interrupts it and empties the queue.
 */
package cn.zenrevik.show.ui.chat.light;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.observer.ObserverManager;

import java.util.Iterator;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LightView extends SurfaceView implements SurfaceHolder.Callback {
	private static final int FRAME_INTERVAL_MS = 25;

	public interface ItemListener {
		public void onItemFinished(LightParticle item);
	}

	/**
	 * Particles are added on the caller's thread and iterated on the render thread; insertion
	 * order decides which particle is checked for removal.
	 */
	private final Queue<LightParticle> items;
	private volatile boolean idle;
	private volatile boolean destroyed;
	private volatile boolean stopped;
	private Thread renderThread;
	private final Object lock;
	/**
	 * Set once by start() and never cleared, so start() launches the render thread only the first
	 * time.
	 */
	private boolean started;
	private ItemListener itemCallback;
	private ItemListener itemListener;
	private int startX;

	public LightView(Context context, AttributeSet attrs) {
		super(context, attrs);

		items = new ConcurrentLinkedQueue<LightParticle>();
		idle = true;
		destroyed = false;
		stopped = true;
		// Runs on the render thread and forwards each finished particle through
		// ObserverManager.post. itemListener is read only when that posted call runs, so a null
		// listener drops the event.
		itemCallback = new ItemListener() {

			@Override
			public void onItemFinished(final LightParticle item) {
				ObserverManager.post(new ObserverManager.Callback2() {

					@Override
					public void call() {
						if (itemListener != null)
							itemListener.onItemFinished(item);
					}
				});
			}
		};
		lock = new Object();

		// The surface sits above the window in a translucent format, so clearing it each frame
		// lets the views beneath show through between hearts.
		setZOrderOnTop(true);
		SurfaceHolder holder = getHolder();
		holder.setFormat(PixelFormat.TRANSLUCENT);
		holder.addCallback(this);

		started = false;
	}

	public void start() {
		if (!started) {
			started = true;
			renderThread = new Thread(new RenderLoop());
			stopped = false;
			renderThread.start();
		}
	}

	/**
	 * The interrupt wakes the thread from sleep or wait, and the resulting InterruptedException
	 * ends the loop. stopped is set first, so the loop also exits on its next check and later
	 * addItem calls are ignored.
	 */
	public void stop() {
		if (renderThread != null) {
			stopped = true;
			synchronized (lock) {
				renderThread.interrupt();
			}
			renderThread = null;
			items.clear();
		}
	}

	public void setStartX(int xStart) {
		this.startX = xStart;
	}

	public void setItemListener(ItemListener lis) {
		itemListener = lis;
	}
	/**
	 * Does nothing until start() has run, since stopped begins true. The particle rises from
	 * getHeight() to 0, with x wandering between 0 and getWidth(). idle is cleared before notify,
	 * so the loop, which rechecks idle under the lock, keeps running.
	 */
	public void addItem(LightParticle item) {
		if (stopped) {
			return;
		}

		ErrorReporter.check();

		item.start(startX, 0, getWidth(), 0, getHeight());
		items.add(item);
		if (idle) {
			idle = false;
			synchronized (lock) {
				lock.notify();
			}
		}
	}
	
	private void drawItems(Canvas canvas) {
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		for (LightParticle item : items) {
			item.draw(canvas);
		}
	}

	/**
	 * Updates every particle before locking the canvas, so each frame shows positions for the
	 * current time. A finished particle queued behind a longer-lived one stays queued until it
	 * reaches the head, and stays invisible meanwhile because its alpha is 0.
	 */
	private void stepFrame() {
		for (LightParticle item : items) {
			item.update();
		}

		SurfaceHolder holder = getHolder();
		if (holder != null) {
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				drawItems(canvas);
				holder.unlockCanvasAndPost(canvas);
			}
		}

		// 每帧只检查队首的一个条目
		Iterator<LightParticle> it = items.iterator();
		if (it.hasNext()) {
			LightParticle item = it.next();
			if (item.isFinished()) {
				it.remove();
				itemCallback.onItemFinished(item);
			}
		}
		if (items.isEmpty()) {
			idle = true;
		}
	}

	private class RenderLoop implements Runnable {

		@Override
		public void run() {
			long sleepTime = FRAME_INTERVAL_MS;
			try {
				while (!stopped) {
					if (idle || destroyed) {
						synchronized (lock) {
							if (renderThread.isInterrupted()) {
								break;
							}
							// 在锁内再读一次：addItem 已清 idle 并 notify 的，不再等待
							if (idle || destroyed) {
								lock.wait();
							}
						}
						sleepTime = FRAME_INTERVAL_MS;
						continue;
					}
					Thread.sleep(sleepTime);
					if (destroyed) {
						continue;
					}

					long time = System.currentTimeMillis();
					stepFrame();
					time = System.currentTimeMillis() - time;
					// Aims for a 25 ms period: a 10 ms frame leads to a 15 ms sleep, while a frame
					// of 25 ms or more still sleeps 12 ms.
					if (time < FRAME_INTERVAL_MS) {
						sleepTime = FRAME_INTERVAL_MS - time;
					} else {
						sleepTime = 12;
					}
				}
			} catch (Exception e) {

			}
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		destroyed = false;
		synchronized (lock) {
			lock.notify();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * Drawing stops because the loop either waits on lock or skips the frame after its sleep;
	 * surfaceCreated clears the flag and wakes the loop.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		destroyed = true;
	}

	/**
	 * @description 进度0.3之前保持起始值，之后线性过渡到结束值
	 * 
	 */
	private static class IntTween {
		int start;
		int end;

		public IntTween(final int start, final int end) {
			this.start = start;
			this.end = end;
		}

		public int interpolate(float progress) {
			if (progress < 0.3f) {
				return start;
			}
			// With start 255 and end 0, progress 0.65 maps to 0.5 and gives 255 + (int)(-127.5) =
			// 128; progress 1 gives exactly 0.
			progress = (progress - 0.3f) / 0.7f;
			return start + (int) (progress * (end - start));
		}
	}

	private static class DecelerateIntTween {
		private int start;
		private int end;

		private Interpolator interpolator;

		public DecelerateIntTween(final int start, final int end) {
			this.interpolator = new DecelerateInterpolator();
			this.start = start;
			this.end = end;
		}

		/**
		 * DecelerateInterpolator with its default factor returns 1 - (1 - t)^2, so going from 1000
		 * to 0 at progress 0.5 yields 250.
		 */
		public float interpolate(float progress) {
			progress = interpolator.getInterpolation(progress);
			return start + progress * (end - start);
		}
	}

	/**
	 * @description 浮点曲线：前半程减速由from到mid，后半程加速由mid到to；holdFrames为负时在mid停留
	 * 
	 */
	private static class FloatCurve {
		
		private float from;
		private float mid;
		private float to;
		private int holdFrames;
		private final int startPhase;

		private Interpolator easeInInterpolator;
		private Interpolator easeOutInterpolator;

		public FloatCurve(final float from, final float mid, final float to) {
			this.startPhase = 0;
			this.easeInInterpolator = new DecelerateInterpolator();
			this.easeOutInterpolator = new AccelerateInterpolator();

			this.from = from;
			this.mid = mid;
			this.to = to;
		}

		public float valueAt(float progress) {
			float start = 0.0f;
			float end = 0.0f;
			// Each half is rescaled to 0..1 before easing. With from 100, mid 300 and to 200,
			// progress 0.25 becomes 0.5, eases to 0.75 and returns 250; progress 0.75 becomes 0.5,
			// accelerates to 0.25 and returns 275.
			if (progress <= 0.5f) {
				progress = progress / 0.5f;
				start = from;
				end = mid;
				progress = easeInInterpolator.getInterpolation(progress);
			} else {
				if (holdFrames < 0) {
					++holdFrames;
					return mid;
				}
				progress = (progress - 0.5f) / 0.5f;
				start = mid;
				end = to;
				progress = easeOutInterpolator.getInterpolation(progress);
			}
			return start + (end - start) * progress;
		}
	}

	private static class AlphaFader {
		private long durationMs;

		public AlphaFader(final long durationMs) {
			this.durationMs = durationMs;
		}

		/**
		 * Ignores the progress argument and returns elapsed time over the duration, capped at 1;
		 * for example, 250 ms of 500 gives 0.5.
		 */
		public float progressFor(float progress, final long elapsedMs) {
			if (elapsedMs >= durationMs) {
				return 1.0f;
			}
			progress = elapsedMs * 1.0f / durationMs;
			return progress;
		}
	}
	
	/**
	 * @description 心形动效
	 *
	 */
	public static class LightParticle {
		private static final long[] DELAYS = {2000, 2500, 3000};
		private static Random random = new Random(System.currentTimeMillis());

		private static final int ALPHA_MAX = 255;
		private boolean sizeSettled = false;
		private float width;
		private float height;
		private float baseWidth;
		private float baseHeight;
		private Paint paint;
		private Bitmap bitmap;
		private long startTime;
		private long lifeMs;
		private boolean finished;

		private float scale;
		private float x;
		private float y;
		private RectF bounds;
		private int alpha;
		private AlphaFader fadeTimer;
		private IntTween alphaTween;
		private DecelerateIntTween yTween;
		private FloatCurve xTween;

		public LightParticle(Bitmap lightBitmap, float lightWidth,
				float lightHeight) {
			this.paint = new Paint(1);
			this.scale = 1.0f;
			this.bounds = new RectF();
			this.alpha = ALPHA_MAX;
			bitmap = lightBitmap;
			baseWidth = lightWidth;
			baseHeight = lightHeight;
		}

		/**
		 * startY is the bottom and endY the top of the travel, and the lifetime is picked at
		 * random from DELAYS. scale restarts at 0, so draw skips the particle until scale becomes
		 * positive.
		 */
		public void start(final int startX, final int mixX, final int maxX,
				final int endY, final int startY) {
			lifeMs = DELAYS[random.nextInt(DELAYS.length)];
			startTime = System.currentTimeMillis();
			scale = 0.0f;
			x = startX;
			y = startY;

			width = 0;
			height = 0;

			fadeTimer = new AlphaFader(500);
			int startXOfMid = (int) randomBetween(baseWidth, mixX, maxX);
			int endXOfMid = (int) randomBetween(baseWidth, mixX, maxX);
			xTween = new FloatCurve(x, startXOfMid, endXOfMid);
			yTween = new DecelerateIntTween(startY, endY);
			alphaTween = new IntTween(ALPHA_MAX, 0);
		}

		private static float randomBetween(final float width, final float min,
				final float max) {
			// Centers the bitmap's left edge in [min, max - width] and shifts it by up to half
			// that span either way. With min 0, max 1000 and width 100, the result lies between 0
			// and 900; it is then clamped to [min, max].
			float value = (max - min - width) / 2.0f + min + (max - min - width)
					* (random.nextFloat() - 0.5f);
			float clamped = value < min ? min : value;
			return clamped > max ? max : clamped;
		}

		public boolean isFinished() {
			return finished;
		}

		public void update() {
			if (finished) {
				return;
			}

			long curTime = System.currentTimeMillis();
			long elapsedTime = curTime - startTime;
			// The update that reaches lifeMs still runs, with progress capped at 1, which leaves
			// alpha at 0; later calls return early.
			if (elapsedTime >= lifeMs) {
				finished = true;
			}

			float progress = elapsedTime * 1.0f / lifeMs;
			if (progress > 1) {
				progress = 1;
			}

			updateScale(progress, elapsedTime);
			updateX(progress);
			updateY(progress);
			updateAlpha(progress);
		}

		public void draw(Canvas canvas) {
			if (scale == 0.0f) {
				return;
			}

			if (alpha == 0) {
				return;
			}

			updateBounds();

			canvas.drawBitmap(bitmap, null, bounds, paint);
		}

		/**
		 * While scale grows, x moves left by half the width gained since the last drawn frame and
		 * y moves up by the height gained; for example, width 40 to 60 shifts x by -10. Once scale
		 * is exactly 1.0, which the fader returns after 500 ms, the base size is used from then
		 * on.
		 */
		private void updateBounds() {
			if (sizeSettled) {
				width = baseWidth;
				height = baseHeight;
			} else {
				float oldWidth = width;
				float oldHeight = height;
				width = baseWidth * scale;
				height = baseHeight * scale;
				x += (oldWidth - width) / 2.0f;
				y += oldHeight - height;

				if (scale == 1.0f) {
					sizeSettled = true;
				}
			}

			bounds.set(x, y, x + width, y + height);
		}

		private void updateScale(final float progress, long elapsedTime) {
			scale = fadeTimer.progressFor(progress, elapsedTime);
		}

		private void updateX(float progress) {
			x = xTween.valueAt(progress);
		}

		private void updateY(float progress) {
			y = yTween.interpolate(progress);
		}

		private void updateAlpha(float progress) {
			alpha = alphaTween.interpolate(progress);
			paint.setAlpha(alpha);
		}
	}

}
