/*
 * Stand-in for FloatWindow (com.yhao.floatwindow), which is not served: a view floated over other
 * apps through the WindowManager, shown only when the overlay permission is granted.
 */
package com.yhao.floatwindow;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {
    private static final String DEFAULT_TAG = "default_float_window_tag";
    private static final Map<String, IFloatWindow> WINDOWS = new HashMap<>();

    private FloatWindow() {
    }

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** The window built under tag, or null when there is none. */
    public static IFloatWindow get(String tag) {
        return WINDOWS.get(tag);
    }

    public static void destroy(String tag) {
        IFloatWindow window = WINDOWS.remove(tag);
        if (window != null) {
            window.dismiss();
        }
    }

    public static class Builder {
        final Context context;
        View view;
        int width = -2;
        int height = -2;
        int x;
        int y;
        /**
         * desktopShow and the filter are only stored, and IFloatWindow never reads them, so the
         * window never shows or hides by itself as activities change or the app goes to the
         * desktop, as the library's does.
         */
        boolean desktopShow;
        boolean filterShow = true;
        Class<?>[] filterActivities = new Class<?>[0];
        ViewStateListener viewStateListener;
        PermissionListener permissionListener;
        String tag = DEFAULT_TAG;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setDesktopShow(boolean show) {
            this.desktopShow = show;
            return this;
        }

        /** show: whether the window shows (true) or hides (false) on the given activities. */
        public Builder setFilter(boolean show, Class<?>... activities) {
            this.filterShow = show;
            this.filterActivities = activities;
            return this;
        }

        public Builder setViewStateListener(ViewStateListener listener) {
            this.viewStateListener = listener;
            return this;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.permissionListener = listener;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Builds the window under its tag; a second build under the same tag is refused. */
        public void build() {
            if (view == null) {
                throw new IllegalArgumentException("View has not been set!");
            }
            if (WINDOWS.containsKey(tag)) {
                throw new IllegalArgumentException("FloatWindow of this tag has been added, Please set a new tag for the new FloatWindow");
            }
            WINDOWS.put(tag, new IFloatWindow(this));
        }
    }
}
