// Stand-in for the WheelPicker library (cn.addapp.pickers), which is not served: the common part
// of its pickers, a bottom dialog with a title bar (cancel, title, confirm) over one or more
// wheels. The wheels are android.widget.NumberPicker.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;

import java.util.List;

public abstract class WheelPicker {
    protected final Activity activity;
    protected boolean canLoop = true;
    /**
     * lineVisible, lineColor, lineConfig, textSize and unSelectedTextColor are stored but never
     * reach the NumberPicker wheels in this stub, while the library applies them to the dividers
     * and item text of its own wheel view; selectedTextColor here only colours the cancel and
     * confirm buttons.
     */
    protected boolean lineVisible = true;
    protected boolean topLineVisible = true;
    protected boolean weightEnable;
    protected int topLineColor = 0xFFDDDDDD;
    protected int lineColor = 0xFFDDDDDD;
    protected int gravity = Gravity.BOTTOM;
    protected int textSize = 16;
    protected int topPadding;
    protected int selectedTextColor = 0xFF000000;
    protected int unSelectedTextColor = 0xFF888888;
    protected LineConfig lineConfig;
    protected CharSequence titleText = "";
    private TextView titleView;
    private Dialog dialog;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    public void setTopLineVisible(boolean topLineVisible) {
        this.topLineVisible = topLineVisible;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setWeightEnable(boolean weightEnable) {
        this.weightEnable = weightEnable;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setUnSelectedTextColor(int unSelectedTextColor) {
        this.unSelectedTextColor = unSelectedTextColor;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    /**
     * the wheels of this picker, laid out side by side
     */
    protected abstract List<NumberPicker> makeWheels();

    /**
     * the confirm button was pressed
     */
    protected abstract void onSubmit();

    protected NumberPicker makeWheel(String[] values, int selected) {
        NumberPicker wheel = new NumberPicker(activity);
        setValues(wheel, values, selected);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return wheel;
    }

    protected void setValues(NumberPicker wheel, String[] values, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, values.length - 1));
        wheel.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        wheel.setWrapSelectorWheel(canLoop);
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(0, (int) (topPadding * density), 0, 0);
        TextView cancel = makeButton("取消");
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(titleText);
        TextView submit = makeButton("确定");
        top.addView(cancel);
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submit);
        root.addView(top);
        if (topLineVisible) {
            View line = new View(activity);
            line.setBackgroundColor(topLineColor);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        for (NumberPicker wheel : makeWheels()) {
            LinearLayout.LayoutParams params = weightEnable
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            wheels.addView(wheel, params);
        }
        root.addView(wheels);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private TextView makeButton(String text) {
        TextView button = new TextView(activity);
        int padding = (int) (15 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(selectedTextColor);
        return button;
    }
}
