/*
 * Runs the JPush common service with the base class behaviour unchanged.
 */
package com.bratalin.moneybao.service;

import cn.jpush.android.service.JCommonService;

public class JPushService  extends JCommonService {
}
