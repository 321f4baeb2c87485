// Stand-in for the Curtain guide library (com.qw.curtain.lib), which is not served: one guide
// page, a dim layer over the activity with holes around the highlighted views and a top view
// inflated over it.
package com.qw.curtain.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.qw.curtain.lib.shape.Shape;

import java.util.ArrayList;
import java.util.List;

public class Curtain {
    final Activity activity;
    final List<View> views = new ArrayList<>();
    final List<Shape> shapes = new ArrayList<>();
    final List<Integer> paddings = new ArrayList<>();
    int topViewId;
    Dialog dialog;
    View contentView;

    public Curtain(Activity activity) {
        this.activity = activity;
    }

    public Curtain withShape(View view, Shape shape) {
        int index = views.indexOf(view);
        if (index < 0) {
            views.add(view);
            shapes.add(shape);
            paddings.add(0);
        } else {
            shapes.set(index, shape);
        }
        return this;
    }

    public Curtain withPadding(View view, int padding) {
        int index = views.indexOf(view);
        if (index >= 0) {
            paddings.set(index, padding);
        }
        return this;
    }

    public Curtain setTopView(int layoutId) {
        this.topViewId = layoutId;
        return this;
    }

    void show(final Runnable onDismiss) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(new HoleView(activity), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (topViewId != 0) {
            LayoutInflater.from(activity).inflate(topViewId, root, true);
        }
        contentView = root;
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setOnDismissListener(d -> {
            if (onDismiss != null) {
                onDismiss.run();
            }
        });
        dialog.show();
    }

    void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private class HoleView extends View {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        HoleView(Context context) {
            super(context);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xAA000000);
            int[] self = new int[2];
            getLocationOnScreen(self);
            for (int i = 0; i < views.size(); i++) {
                View view = views.get(i);
                if (view == null) {
                    continue;
                }
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int padding = paddings.get(i);
                RectF bounds = new RectF(location[0] - self[0] - padding, location[1] - self[1] - padding,
                        location[0] - self[0] + view.getWidth() + padding, location[1] - self[1] + view.getHeight() + padding);
                shapes.get(i).drawShape(canvas, clearPaint, bounds);
            }
        }
    }
}
