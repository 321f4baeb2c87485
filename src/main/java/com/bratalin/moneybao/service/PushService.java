/*
 * Empty subclass of JCommonService; it inherits all behavior and gives the app its own service
 * class.
 */
package com.bratalin.moneybao.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
