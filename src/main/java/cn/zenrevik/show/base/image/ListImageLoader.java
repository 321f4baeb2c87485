/*
 * Specializes ImageLoader2 for list views: images load on a small fixed thread pool, and a scroll
 * listener pauses loading while the list moves. Each request becomes an ImageLoadTask wrapped in a
 * TaskDrawable, which the view shows as its placeholder; this lets isLoadable find and cancel the
 * view's outdated task. The pause works through the shared params object, whose loading flag is
 * what the tasks' wait loop tests, and the idle state wakes those tasks. After prepare or destroy
 * the executor is gone, and later loads are dropped.
 */
package cn.zenrevik.show.base.image;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ListImageLoader extends ImageLoader2 {
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            handleScrollState(scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
    private ThreadPoolExecutor executor;

    public ListImageLoader(Context context) {
        super(context);
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
        if (ImageUtils.supportsHoneycomb()) {
            // Two workers from API 11 and one before. The queue is unbounded, so no submission is
            // rejected while the executor is live.
            executor = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS, queue);
        } else {
            executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue);
        }
    }

    public AbsListView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    // 滚动的时候暂停加载
    public void handleScrollState(int scrollState) {
        synchronized (lock) {
            // Idle clears the flag and wakes every task blocked in ImageLoadTask.run. Any other
            // state, such as touch scrolling or a fling, sets the flag, so tasks not yet past that
            // loop will wait.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                params.setLoading(false);
                params.getLock().notifyAll();
            } else {
                params.setLoading(true);
            }
        }
    }

    @Override
    protected DisplayOptions createDefaultOptions() {
        return DisplayOptions.centerCrop(R.drawable.quku_default_200);
    }

    @Override
    protected void loadImage(String url, ImageViewAware imageAware, DisplayOptions options, ImageLoadListener listener) {
        if (executor == null) {
            LogMgr.d("ImageLoader", "ListImageLoader [processBitmap] mExecutor is null");
            return;
        }
        // 该url正在queue中排队等待加载，直接返回
        if (executor.getQueue().contains(url)) {
            LogMgr.i("ImageLoader", "ListImageLoader [processBitmap] url is in queue:" + url);
            return;
        }
        // The placeholder drawable carries the task, so the view itself records which load is
        // pending for it.
        ImageLoadTask loadTask = new ImageLoadTask(url, imageAware, options, listener, params);
        final TaskDrawable taskDrawable = new TaskDrawable(getResources(), getLoadingBitmap(imageAware, options), loadTask);
        if (imageAware != null) {
            imageAware.setDrawable(taskDrawable);
        }
        executor.execute(loadTask);
    }

    @Override
    protected boolean isLoadable(String url, ImageView imageView) {
        ImageLoadTask imageTask = getImageTask(imageView);
        // Returns false only when the view already has a live task for this same URL. A task for a
        // different URL, or a cancelled one, is cancelled and removed from the queue so a fresh
        // load can start.
        if (imageTask != null) {
            if (!url.equals(imageView.getTag()) || imageTask.isCancelled()) {
                imageTask.cancel();
                if (executor != null) {
                    executor.remove(imageTask);
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void prepare() {
        if (executor != null) {
            // shutdownNow tries to interrupt running tasks and discards queued ones. The null then
            // makes loadImage log and return.
            executor.shutdownNow();
            executor = null;
        }
    }

    public final void destroy() {
        clearMemoryCache();
        prepare();
    }

}
