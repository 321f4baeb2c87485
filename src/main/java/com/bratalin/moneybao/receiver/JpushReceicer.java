/*
 * Receives JPush messages using only the base receiver's behaviour.
 */
package com.bratalin.moneybao.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class JpushReceicer extends JPushMessageReceiver {
}
