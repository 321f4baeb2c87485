/*
 * Hides or toggles the soft keyboard through InputMethodManager. Each method catches and prints
 * any exception, so callers never see one.
 */
package cn.zenrevik.show.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	/**
	 * 隐藏软件盘
	 * @param activity
	 */
	public static void hideSoftInput(Activity activity) {
		// With no focused view, getCurrentFocus returns null; the call then throws, is caught, and
		// nothing is hidden.
		try {
			InputMethodManager manage = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (manage != null && manage.isActive()) {
				manage.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏或者显示软键盘
	 * 
	 * */
	public static void toggleSoftInput(Activity activity) {
		try {
			InputMethodManager manage = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (manage != null && manage.isActive()) {
				// SHOW_IMPLICIT is passed as the show flag and HIDE_NOT_ALWAYS as the hide flag.
				manage.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 隐藏软键盘
	 * 
	 * */
	public static void hideSoftInputFromView(Context context, View view) {
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			IBinder windowToken = view.getWindowToken();
		    // Hides once with the current token. If that token was null or the hide returned
		    // false, the token is read again, and one retry is made only when it is non-null.
		    if (windowToken != null ? !(imm.hideSoftInputFromWindow(windowToken, 0)) : true) {
		        IBinder retryToken = view.getWindowToken();
		        if(retryToken != null){
		        	imm.hideSoftInputFromWindow(retryToken, 0);
		        }
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
