/*
 * Shows an AlertDialog with a DatePicker limited to beginTime..endTime, plus a 24-hour TimePicker
 * when showTime is on. show parses the starting text and falls back to endTime when the text is
 * unusable. On OK, it rebuilds a timestamp from the pickers, clamps it into the range and passes
 * it to the listener. The setters only change fields that show reads, so they take effect only
 * when called before show.
 */
package cn.zenrevik.show.ui.view.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 选日期（可带时间）的对话框，只能在 begin 与 end 之间选；确定后把选中的时间戳交给监听。
 */
public class DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(long timestamp);
    }

    private final Context context;
    private final OnDateSetListener listener;
    /**
     * Bounds in epoch milliseconds, inclusive. They serve both as the DatePicker limits and as the
     * clamp for the result.
     */
    private final long beginTime;
    private final long endTime;
    private boolean cancelable = true;
    private boolean showTime = true;
    private boolean scrollLoop = true;
    private boolean showAnimation = true;

    public DatePickerDialog(Context context, OnDateSetListener listener, long beginTime, long endTime) {
        this.context = context;
        this.listener = listener;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setScrollLoop(boolean scrollLoop) {
        this.scrollLoop = scrollLoop;
    }

    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    /**
     * 打开对话框，初始选中 dateText（"yyyy-MM-dd"，带时间时"yyyy-MM-dd HH:mm"）。
     */
    public void show(String dateText) {
        long initial = DateUtil.parseTime(dateText, showTime);
        // A date-only string fails the longer pattern, so with time shown it is tried again
        // without time and opens at midnight of that day.
        if (initial < 0 && showTime) {
            initial = DateUtil.parseTime(dateText, false);
        }
        // A failed parse gives -1 and lands here too, as does any time outside the range; all of
        // these open the dialog at endTime.
        if (initial < beginTime || initial > endTime || initial < 0) {
            initial = endTime;
        }
        final Calendar calendar = Calendar.getInstance();
        // Uses the default time zone, the same one used by the parse and by the picked Calendar.
        calendar.setTimeInMillis(initial);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setMinDate(beginTime);
        datePicker.setMaxDate(endTime);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        content.addView(datePicker);
        final TimePicker timePicker;
        if (showTime) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
            content.addView(timePicker);
        } else {
            timePicker = null;
        }
        // Called after both pickers are added so their inner NumberPickers are reached. A picker
        // that shows no NumberPicker is left unchanged.
        applyScrollLoop(content);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar picked = Calendar.getInstance();
                        // clear zeroes seconds and milliseconds, and also hour and minute when
                        // there is no time picker, so the result is the exact minute chosen or
                        // midnight.
                        picked.clear();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (timePicker != null) {
                            picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                            picked.set(Calendar.MINUTE, timePicker.getMinute());
                        }
                        // The clamp catches a choice on the first or last day that falls outside
                        // the exact bounds: with beginTime at 14:00, picking 09:00 that day, or
                        // picking that day with no time picker, gives beginTime.
                        long time = Math.max(beginTime, Math.min(endTime, picked.getTimeInMillis()));
                        if (listener != null) {
                            listener.onDateSet(time);
                        }
                    }
                })
                .create();
        dialog.show();
        if (!showAnimation && dialog.getWindow() != null) {
            // Done after show, because the window is what carries the animation style; 0 clears
            // it.
            dialog.getWindow().setWindowAnimations(0);
        }
    }

    /**
     * Walks the view tree recursively, because the NumberPickers sit inside the pickers' own
     * nested layouts.
     */
    private void applyScrollLoop(View view) {
        if (view instanceof NumberPicker) {
            ((NumberPicker) view).setWrapSelectorWheel(scrollLoop);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyScrollLoop(group.getChildAt(i));
            }
        }
    }
}
