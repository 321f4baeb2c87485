/*
 * Base for loaders that show a URI in an ImageView. It tries ImageCache's LRU tier, then its soft
 * tier, and only then asks a subclass to load. displayWithListener does all of this while holding
 * the shared lock, shows a placeholder decoded from a resource, and uses the view tag to mark
 * state. The tag is empty when a drawable was set directly, and holds the URI while a load started
 * through loadImage is pending. Placeholder bitmaps sit in a static map shared by every loader,
 * and LoaderParams gives subclass tasks the same lock and cache.
 */
package cn.zenrevik.show.base.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import cn.zenrevik.jx.base.log.LogMgr;

import java.lang.ref.WeakReference;

public abstract class ImageLoader2 {

	protected static final String TAG = "ImageLoader";

	/**
	 * Placeholder bitmaps keyed by resource id plus view size. The map is shared by all loader
	 * instances and entries are never removed.
	 */
	private static SparseArray<Bitmap> bitmapCache = new SparseArray<Bitmap>();

	private ImageCache cacheManager;
	private final DisplayOptions options;
	/**
	 * application context
	 */
	private Context appContext;
	protected final Object lock = new Object();

	protected final LoaderParams params;

	public ImageLoader2(Context context) {
		cacheManager = ImageCache.getInstance();
		// createDefaultOptions runs before appContext is assigned, so an implementation must not
		// call getResources.
		this.options = createDefaultOptions();
		this.appContext = context.getApplicationContext();
		// Built after appContext is set, so getResources() already works here. This loader and its
		// tasks share the same lock object.
		this.params = new LoaderParams(getResources(), lock, cacheManager);
	}

	public abstract void prepare();

	protected abstract void loadImage(String uri, ImageViewAware imageAware,
			DisplayOptions options, ImageLoadListener listener);

	protected abstract DisplayOptions createDefaultOptions();

	/**
	 * 默认可加载<br>
	 * 列表中需要判断item是否已加载过：
	 * {@link ListImageLoader#isLoadable(String, ImageView)}
	 * 
	 * @param uri
	 * @param imageView
	 * @return
	 */
	protected boolean isLoadable(String uri, ImageView imageView) {
		return true;
	}

	/**
	 * 设置加载过程中显示的图片<br>
	 * 
	 * @param resId
	 */
	public final void setLoadingResId(int resId) {
		// The loading resource id is stored in the default options' width field, which
		// getLoadingBitmap passes to decodeResource as the id.
		this.options.width = resId;
	}

	/**
	 * 加载资源图片
	 * 
	 * @param resId
	 * @param imageView
	 */
	public final void displayResource(int resId, ImageView imageView) {
		ImageViewAware imageAware = new ImageViewAware(imageView);
		int imageWidth = imageAware.getMaxWidth();
		int imageHeight = imageAware.getMaxHeight();
		Bitmap bitmap = null;
		try {
			// The empty tag marks the view as showing a direct drawable rather than waiting for a
			// URI load.
			imageView.setTag("");
			bitmap = decodeResource(resId, imageWidth, imageHeight);
			BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
			imageAware.setDrawable(drawable);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载图片(使用默认显示参数)
	 * 
	 * @param uri
	 * @param imageView
	 */
	public final void display(String uri, ImageView imageView) {
		display(uri, imageView, this.options);
	}

	/**
	 * 加载图片
	 * 
	 * @param uri
	 * @param imageView
	 * @param options
	 */
	public final void display(String uri, ImageView imageView,
			DisplayOptions options) {
		displayWithListener(uri, imageView, options, null);
	}

	/**
	 * 加载图片(使用默认显示参数)
	 * 
	 * @param uri
	 * @param imageView
	 * @param listener
	 */
	public final void display(String uri, ImageView imageView,
			ImageLoadListener listener) {
		displayWithListener(uri, imageView, options, listener);
	}

	/**
	 * 使用ImageLoaderListener显示图片
	 * 
	 * @param uri
	 * @param imageView
	 * @param options
	 * @param listener
	 */
	public final void displayWithListener(String uri, ImageView imageView,
			DisplayOptions options, ImageLoadListener listener) {
		ImageViewAware imageAware = new ImageViewAware(imageView);
		Bitmap failBitmap = null;
		BitmapDrawable drawable = null;
		synchronized (lock) {
			if (listener != null) {
				// Every call that has a listener sends onLoadCancelled first, before the lookup
				// and even on a cache hit.
				listener.onLoadCancelled(uri, imageAware.getImageView());
			}
			// The placeholder is decoded or fetched even on a cache hit, where it goes unused.
			failBitmap = getLoadingBitmap(imageAware, options);
			drawable = new BitmapDrawable(getResources(), failBitmap);
			// A null or empty URI only shows the placeholder, with the loading scale type if one
			// is set.
			if (TextUtils.isEmpty(uri)) {
				if (options.loadingScaleType != null) {
					imageAware.setScaleType(options.loadingScaleType);
				}
				imageAware.setTag("");
				imageAware.setDrawable(drawable);
			} else {
				String key = ImageUtils
						.buildCacheKey(uri, imageAware, options);
				BitmapDrawable bd = cacheManager.get(key);
				// 内存缓存中没有时再从软引用中获取
				if (bd == null) {
					bd = cacheManager.getSoftReference(key);
				}
				if (bd != null) {
					if (options.loadedScaleType != null) {
						imageAware.setScaleType(options.loadedScaleType);
					}
					// bitmap in memory
					imageAware.setTag("");
					imageAware.setDrawable(bd);

					// On a hit both callbacks fire synchronously, with onLoadComplete first.
					if (listener != null) {
						listener.onLoadComplete(uri, imageAware.getImageView());
						listener.onLoadBitmap(uri, imageAware.getImageView(),
								bd.getBitmap());
					}
				} else {
					// When the subclass reports the URI as not loadable, the view is left as it is
					// and nothing else is called.
					if (isLoadable(uri, imageAware.getImageView())) {
						if (options.loadingScaleType != null) {
							imageAware.setScaleType(options.loadingScaleType);
						}
						imageAware.setTag(uri);
						// A ListImageLoader keeps whatever the view currently shows instead of
						// switching to the placeholder.
						if (!(this instanceof ListImageLoader)) {
							imageAware.setDrawable(drawable);
						}
						loadImage(uri, imageAware, options, listener);
					}
				}
			}
		}
	}

	protected final ImageCache getMemoryCache() {
		return cacheManager;
	}

	protected final Resources getResources() {
		return appContext.getResources();
	}

	/**
	 * 获取加载过程中显示的Bitmap
	 * 
	 * @param imageAware
	 * @param options
	 * @return
	 */
	protected final Bitmap getLoadingBitmap(ImageViewAware imageAware,
			DisplayOptions options) {
		int width = imageAware.getMaxWidth();
		int height = imageAware.getMaxHeight();
		// The key is the sum of the resource id and the view size: options.width 100 with a
		// 200x300 view gives key 600. Only successful decodes are stored, so a failed decode is
		// tried again on the next call.
		int key = options.width + width + height;
		Bitmap bmp = bitmapCache.get(key);
		if (bmp == null) {
			LogMgr.v(TAG,
					TAG + " [getLoadingBitmap] from resource");
			try {
				bmp = decodeResource(options.width, width, height);
				if (bmp != null) {
					bitmapCache.put(key, bmp);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

		}
		return bmp;
	}

	private Bitmap decodeResource(int resId, int width, int height) {
		return BitmapUtils.decodeSampledResource(getResources(), resId, width,
				height);
	}

	public final void clearMemoryCache() {
		cacheManager.clear();
	}

	protected final ImageLoadTask getImageTask(ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		// Returns the task only when the view shows a TaskDrawable whose task has not been
		// collected; otherwise returns null.
		if (drawable != null && drawable instanceof TaskDrawable) {
			return ((TaskDrawable) drawable).getTask();
		} else {
			return null;
		}
	}

	/**
	 * 图片加载所需的参数
	 */
	protected static final class LoaderParams {

		/**
		 * volatile, and also read and written while holding lock in its accessors.
		 */
		private volatile boolean loading;

		private ImageCache memoryCache;
		private Resources resources;
		private Object lock;

		public LoaderParams(Resources resources, Object lock,
				ImageCache memoryCache) {
			super();
			this.resources = resources;
			this.memoryCache = memoryCache;
			this.lock = lock;
		}

		public boolean isLoading() {
			synchronized (lock) {
				return this.loading;
			}
		}

		public void setLoading(boolean loading) {
			synchronized (lock) {
				this.loading = loading;
			}
		}

		public Object getLock() {
			return lock;
		}

		public ImageCache getMemoryCache() {
			return memoryCache;
		}

		public Resources getResources() {
			return resources;
		}
	}

	/**
	 * 持有加载任务弱引用的<code>BitmapDrawable</code>
	 */
	protected static final class TaskDrawable extends BitmapDrawable {
		/**
		 * Weak, so the drawable does not keep the task reachable; getTask returns null once the
		 * task is collected.
		 */
		private final WeakReference<ImageLoadTask> taskRef;

		public TaskDrawable(Resources res, Bitmap bitmap, ImageLoadTask task) {
			super(res, bitmap);
			taskRef = new WeakReference<ImageLoadTask>(task);
		}

		public ImageLoadTask getTask() {
			return taskRef.get();
		}
	}

}
