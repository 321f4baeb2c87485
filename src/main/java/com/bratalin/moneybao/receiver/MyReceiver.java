/*
 * Receives push callbacks from JPushMessageReceiver. Both overrides only delegate to the base
 * class, so notification opens and multi-action clicks keep the library's default handling.
 */
package com.bratalin.moneybao.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 自定义接收器
 */
public class MyReceiver extends JPushMessageReceiver {

	private static final String TAG = "JIGUANG-Example";
	
	@Override
	public void onNotifyMessageOpened(Context context, NotificationMessage message) {
		// Calling super keeps the library's default open handling; dropping the call would drop
		// that behavior.
		super.onNotifyMessageOpened(context, message);
	}

	@Override
	public void onMultiActionClicked(Context context, Intent intent) {
		super.onMultiActionClicked(context, intent);
	}

	private void processCustomMessage(Context context, Bundle bundle) {
	}


	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		 return sb.toString();
	}


}
