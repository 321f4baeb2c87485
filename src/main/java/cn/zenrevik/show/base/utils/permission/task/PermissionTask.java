/*
 * All subclasses share one single-thread executor, so tasks run one at a time in the order execute
 * was called, and a slow task delays the rest. The result goes through a Handler on the main
 * looper, so deliverResult always runs on the main thread after doInBackground returns. If
 * doInBackground throws, deliverResult is not called.
 */
package cn.zenrevik.show.base.utils.permission.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台执行 doInBackground，结果在主线程交给 deliverResult
 */
public abstract class PermissionTask<Params, Progress, Result> {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground(Params... params);

    protected abstract void deliverResult(Result result);

    @SafeVarargs
    public final void execute(final Params... params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliverResult(result);
                    }
                });
            }
        });
    }
}
