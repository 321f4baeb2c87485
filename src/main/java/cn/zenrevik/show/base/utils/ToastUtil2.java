/*
 * Shows a centered toast with a custom layout by posting the work through ObserverManager. Each
 * request inflates a fresh view and can skip showing while the app is not active. On API 25 only,
 * the toast's internal handler is wrapped, so exceptions thrown while its messages are handled are
 * printed instead of propagating.
 */
package cn.zenrevik.show.base.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.observer.ObserverManager;

import java.lang.reflect.Field;

public final class ToastUtil2 {

	private static View toastView;

	private static TextView toastTextView;

	/**
	 * The background check applies: nothing shows unless AppInfo.isActive is true when the posted
	 * work runs.
	 */
	public static void showToast(final String strTips) {
		ObserverManager.post(new ObserverManager.Callback2() {
			@Override
			public void run() {
				ToastUtil2.showToastInternal(strTips, true);
			}
		});
	}

	/**
	 * The resource string is resolved when the posted work runs, not at call time.
	 */
	public static void showToast(final int resId) {
		ObserverManager.post(new ObserverManager.Callback2() {
			@Override
			public void run() {
				ToastUtil2.showToastInternal(KuwoLiveSdk.getContext().getString(resId), true);
			}
		});
	}

	public static void showToastIgnoreBackground(final String strTips) {
		ObserverManager.post(new ObserverManager.Callback2() {
			@Override
			public void run() {
				ToastUtil2.showToastInternal(strTips, false);
			}
		});
	}

	public static void showToastIgnoreBackground(final int resId) {
		ObserverManager.post(new ObserverManager.Callback2() {
			@Override
			public void run() {
				ToastUtil2.showToastInternal(KuwoLiveSdk.getContext().getString(resId), false);
			}
		});
	}

	private static void showToastInternal(String strTips,
			boolean checkBackground) {
		if (!StringUtils.isNotEmpty(strTips)) {
			return;
		}

		// Shows when the check is off, or when it is on and the app is active. The static view
		// fields are replaced on every call.
		if ((checkBackground && AppInfo.isActive) || !checkBackground) {
			toastView = View.inflate(KuwoLiveSdk.getContext()
					.getApplicationContext(),
					R.layout.kwtoast_simple_content, null);
			toastTextView = (TextView) toastView
					.findViewById(R.id.kwtoast_tips);
			toastTextView.setGravity(Gravity.CENTER);
			toastTextView.setText(strTips);
			Toast toast = new Toast(KuwoLiveSdk.getContext()
					.getApplicationContext());
			toast.setView(toastView);
			toast.setGravity(Gravity.CENTER, 0, 0);
			hookToastHandler(toast);
			toast.show();
		} else {
			LogMgr.i("showToast", "back ground");
		}
	}

	/**
	 * Reflects into Toast's private mTN field and its mHandler, and replaces that handler with a
	 * wrapper around it. A missing field or denied access is printed, and the toast is left as it
	 * was.
	 */
	private static void hookToastHandler(final Toast toast) {
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
			return;
		}
		try {
			Field sField_TN = Toast.class.getDeclaredField("mTN");
			sField_TN.setAccessible(true);
			Field sField_TN_Handler;
			sField_TN_Handler = sField_TN.get(toast).getClass()
					.getDeclaredField("mHandler");
			sField_TN_Handler.setAccessible(true);
			Handler mHandler = (Handler) sField_TN_Handler.get(sField_TN
					.get(toast));
			sField_TN_Handler.set(sField_TN.get(toast), new SafeToastHandler(
					mHandler));
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created on the thread that shows the toast, so that thread needs a Looper. dispatchMessage
	 * goes through the base dispatch, which for plain messages calls handleMessage and forwards to
	 * the original handler. Any Exception on the way is caught and printed.
	 */
	static class SafeToastHandler extends Handler {
		private Handler wrappedHandler;

		public SafeToastHandler(Handler handler) {
			this.wrappedHandler = handler;
		}

		@Override
		public void dispatchMessage(final Message msg) {
			try {
				super.dispatchMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void handleMessage(final Message msg) {
			this.wrappedHandler.handleMessage(msg);
		}
	}

	/**
	 * Aliases of showToast, so the background check applies.
	 */
	public static void show(String strTips) {
		showToast(strTips);
	}

	public static void show(int resId) {
		showToast(resId);
	}
}
