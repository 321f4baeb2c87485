/*
 * Builds a four-cell numeric PIN entry by stacking two layers in a FrameLayout. The bottom layer
 * is a transparent, cursorless EditText that holds the digits. The top layer is a row of boxed
 * TextViews that only show a dot for each digit typed. Tapping the row calls
 * setmInputViewFocusable, which focuses the hidden EditText and asks for the soft keyboard. The
 * EditText's text watcher then redraws the cells after every edit and reports to the listener. The
 * length filter stops input at PASSWORD_LENGTH, which is also the length that triggers the
 * completion callback.
 */
package cn.zenrevik.show.ui.view.passwordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字密码输入：一排方格，每输入一位显示一个圆点。内容每变一次回调 onPasswordChanged，
 * 填满时再回调 onPasswordComplete。
 */
public class GridPasswordView extends FrameLayout {

    public interface OnPasswordChangedListener {
        void onPasswordChanged(String password);

        void onPasswordComplete(String password);
    }

    /**
     * This one value sets the number of cells, the input length filter and the completion
     * threshold, so changing it changes all three.
     */
    private static final int PASSWORD_LENGTH = 4;
    private static final String DOT = "●";

    /**
     * The cells never hold the digits, so the password reaches callers only through the listener
     * callbacks.
     */
    private final EditText inputView;
    private final TextView[] cells = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputView = new EditText(context);
        // Requests a numeric keyboard, with the password variation marking the input as hidden.
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        inputView.setCursorVisible(false);
        inputView.setBackground(null);
        // Transparent text, no cursor and no background keep the EditText invisible, so its
        // content appears only as the cell dots.
        inputView.setTextColor(Color.TRANSPARENT);
        // The EditText is added first, so the grid added after it is drawn on top in the
        // FrameLayout.
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.HORIZONTAL);
        int gap = DimenUtils.dip2px(context, 8);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            GradientDrawable box = new GradientDrawable();
            box.setStroke(DimenUtils.dip2px(context, 1), Color.LTGRAY);
            box.setColor(Color.WHITE);
            cell.setBackground(box);
            // Zero width with weight 1 splits the row evenly. The left margin on every cell after
            // the first puts an 8dp gap between the boxes.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            grid.addView(cell, lp);
            cells[i] = cell;
        }
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The grid covers the EditText, so taps land on the grid and are passed on by focusing the
        // input explicitly.
        grid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setmInputViewFocusable();
            }
        });

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                // Cells before the text length get a dot and the rest are cleared. For example,
                // the text "12" shows dots in cells 0 and 1 only.
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    cells[i].setText(i < password.length() ? DOT : "");
                }
                // Without a listener the cells still update, but nothing is reported.
                if (listener != null) {
                    listener.onPasswordChanged(password);
                    // Fires after every edit that leaves exactly four digits, so deleting and
                    // retyping the last digit triggers it again.
                    if (password.length() == PASSWORD_LENGTH) {
                        listener.onPasswordComplete(password);
                    }
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 让输入框获得焦点并弹出键盘。
     */
    public void setmInputViewFocusable() {
        // Both focusable flags are set before requestFocus, which only succeeds on a focusable
        // view.
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        // SHOW_IMPLICIT is a soft request that the input method may decline. The null check covers
        // a missing service.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
