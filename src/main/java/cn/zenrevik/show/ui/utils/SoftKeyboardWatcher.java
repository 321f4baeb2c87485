/*
 * Detects the soft keyboard appearing and disappearing in one activity at a time. It listens to
 * global layout passes on the activity's decor view and compares the visible window height with
 * the last recorded height. A single instance comes from getInstance through a lazily loaded
 * holder class. attach must run before addListener, because attach creates the listener list and
 * registers the layout listener; detach unregisters it and drops every listener. Listeners receive
 * the change in visible height in pixels, not a directly measured keyboard height.
 */
package cn.zenrevik.show.ui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 软键盘监听器，全局单例
 * <p>
 * - 监听当前的activity，根据回调回传show和hide相关参数.
 */
public class SoftKeyboardWatcher {
    /**
     * Held weakly so the singleton does not keep a finished activity reachable; it is read only
     * inside attach.
     */
    private WeakReference<Activity> activityRef;

    private View rootView;
    private LayoutListener layoutListener;
    /**
     * Despite the name, this holds the last visible-frame height in pixels; 0 means nothing is
     * recorded yet, so the next layout pass takes its height as the baseline.
     */
    private int lastKeyboardHeight;

    private ArrayList<KeyboardListener> listeners;
    /**
     * At most one such listener exists; on every show or hide it is notified after the list.
     */
    private KeyboardListener singleListener;

    /**
     * 静态内部类持有单例，首次调用getInstance时才初始化
     */
    private static class Holder {
        private static final SoftKeyboardWatcher INSTANCE = new SoftKeyboardWatcher();
    }

    private SoftKeyboardWatcher() {
    }

    public static final SoftKeyboardWatcher getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Each call replaces the listener list with a new empty one, so list listeners from an earlier
     * attach are dropped. Registering the layout listener needs rootView, which is set only while
     * the activity is still reachable.
     */
    public void attach(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        listeners = new ArrayList<KeyboardListener>();
        if (activityRef.get() != null) {
            rootView = activityRef.get().getWindow().getDecorView();
        }
        layoutListener = new LayoutListener();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * With isSingle true the listener replaces any previous single listener; otherwise it is
     * appended to the list, duplicates included.
     */
    public void addListener(KeyboardListener listener, boolean isSingle) {
        if (isSingle) {
            singleListener = null;
            singleListener = listener;
        } else {
            listeners.add(listener);
        }
    }

    /**
     * remove the single listener when its life cycle finished
     */
    public void clearSingleListener() {
        singleListener = null;
    }

    /**
     * removeOnGlobalLayoutListener exists only from API 16, so older versions use the deprecated
     * removeGlobalOnLayoutListener.
     */
    public void detach() {
        if (layoutListener != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                if (rootView != null)
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } else {
                if (rootView != null)
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
        // The list, the single listener and the view references are cleared. lastKeyboardHeight
        // stays set until it is replaced.
        if (listeners != null)
            listeners.clear();
        singleListener = null;
        layoutListener = null;
        rootView = null;
    }

    /**
     * 显示or隐藏判断：
     * 1. 每次layout之后获取可显示区域高度
     * 2. 与上次已记录的高度做差，差值超过LAYOUT_DIFF时回调
     */
    private class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Example: the baseline is 1920 and the keyboard opens, shrinking the frame to 1100; 820
         * exceeds 200, so onKeyboardShown(820) fires and the baseline becomes 1100. Closing
         * returns the frame to 1920 and fires onKeyboardHidden(820). A change of 200 or less keeps
         * the old baseline, so small shifts add up until together they pass the threshold.
         */
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            final int newHeight = r.height();
            if (lastKeyboardHeight == 0) {
                lastKeyboardHeight = newHeight;
            }
            // 高度没有变化时，不作处理
            if (lastKeyboardHeight == newHeight) {
                return;
            }

            final int LAYOUT_DIFF = 200;
            // 显示, 新高度比上次小
            if ((lastKeyboardHeight - newHeight) > LAYOUT_DIFF) {

                for (KeyboardListener key : listeners) {
                    if (key == null)
                        continue;
                    key.onKeyboardShown(lastKeyboardHeight - newHeight);
                }
                if (singleListener != null) {
                    singleListener.onKeyboardShown(lastKeyboardHeight - newHeight);
                }
                lastKeyboardHeight = newHeight;
                return;
            }
            // 隐藏, lastKeyboardHeight小于新高度
            if (newHeight - lastKeyboardHeight > LAYOUT_DIFF) {
                for (KeyboardListener key : listeners) {
                    if (key == null)
                        continue;
                    key.onKeyboardHidden(newHeight - lastKeyboardHeight);
                }
                if (singleListener != null) {
                    singleListener.onKeyboardHidden(newHeight - lastKeyboardHeight);
                }
                lastKeyboardHeight = newHeight;
            }
        }
    }

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

}
