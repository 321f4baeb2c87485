/*
 * Hides the soft keyboard for whichever view in the activity currently holds focus, using that
 * view's window token; nothing is stored between calls.
 */
package com.bratalin.moneybao.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class SoftKeyboardUtil {

    /**
     * 收起当前焦点所在窗口的软键盘；没有焦点时什么也不做
     */
    public static void hideSoftKeyboard(Activity activity) {
        // The window token comes from the focused view, so with nothing focused there is no window
        // to hide the keyboard for and the call is skipped.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
