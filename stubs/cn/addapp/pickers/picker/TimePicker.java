// Stand-in for the WheelPicker library (cn.addapp.pickers), which is not served: hour and minute
// wheels within a range, given back without zero padding. Every mode shows 24 hours.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimePicker extends WheelPicker {

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private int startHour = 0, startMinute = 0;
    private int endHour = 23, endMinute = 59;
    private int selectedHour = -1, selectedMinute = -1;
    private OnTimePickListener onTimePickListener;
    private NumberPicker hourWheel, minuteWheel;

    public TimePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setRangeStart(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    public void setRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.onTimePickListener = listener;
    }

    int firstMinute(int hour) {
        return hour == startHour ? startMinute : 0;
    }

    int lastMinute(int hour) {
        return hour == endHour ? endMinute : 59;
    }

    private static String[] range(int from, int to) {
        List<String> values = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            values.add(String.valueOf(i));
        }
        return values.toArray(new String[0]);
    }

    @Override
    protected List<NumberPicker> makeWheels() {
        if (selectedHour < startHour || selectedHour > endHour) {
            selectedHour = startHour;
        }
        selectedMinute = Math.max(firstMinute(selectedHour), Math.min(lastMinute(selectedHour), selectedMinute));
        hourWheel = makeWheel(range(startHour, endHour), selectedHour - startHour);
        minuteWheel = makeWheel(range(firstMinute(selectedHour), lastMinute(selectedHour)), selectedMinute - firstMinute(selectedHour));
        hourWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedHour = startHour + newVal;
                selectedMinute = Math.max(firstMinute(selectedHour), Math.min(lastMinute(selectedHour), selectedMinute));
                setValues(minuteWheel, range(firstMinute(selectedHour), lastMinute(selectedHour)), selectedMinute - firstMinute(selectedHour));
            }
        });
        minuteWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMinute = firstMinute(selectedHour) + newVal;
            }
        });
        return Arrays.asList(hourWheel, minuteWheel);
    }

    @Override
    protected void onSubmit() {
        if (onTimePickListener != null) {
            onTimePickListener.onTimePicked(String.valueOf(selectedHour), String.valueOf(selectedMinute));
        }
    }
}
