/*
 * Registers route groups by hand after ARouter.init. register loads each module's root table by
 * class name, collects their groups into one map and adds each group to ARouter. It then reruns
 * ARouter's post-init step by reflection. Every failure is logged and skipped, so a missing module
 * leaves the rest registered.
 */
package com.belvaro.base_lib.util;

import android.util.Log;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ARouter 在 init 时扫描 dex 找 com.alibaba.android.arouter.routes 下的根表；扫描不到时
 * （没有 dex 的运行环境，或没有 arouter-register 插件）路由表是空的。这里在 init 之后按类名加载
 * 各模块的根表（和 arouter-register 插件登记的一样），逐组交给 ARouter.addRouteGroup；
 * 找不到的根表跳过，重复登记同一组不会出错。ARouter 自己的拦截器服务也在这张表里（arouterapi），
 * init 时没找到它，所以登记之后再让 ARouter 取一次（_ARouter.afterInit）。
 */
public class ARouterRegister {
    private static final String TAG = "ARouterRegister";
    private static final String ROUTE_ROOT_PACKAGE = "com.alibaba.android.arouter.routes";
    private static final String[] MODULES = {"arouterapi", "app", "base_lib"};

    public static void register() {
        Map<String, Class<? extends IRouteGroup>> groups = new LinkedHashMap<>();
        for (String module : MODULES) {
            // For module app this gives com.alibaba.android.arouter.routes.ARouter$$Root$$app.
            String name = ROUTE_ROOT_PACKAGE + ".ARouter$$Root$$" + module;
            try {
                IRouteRoot root = (IRouteRoot) Class.forName(name).getConstructor().newInstance();
                // loadInto puts entries keyed by group name. A later module with the same group
                // name replaces the earlier class, and the LinkedHashMap keeps first-insertion
                // order.
                root.loadInto(groups);
            } catch (Exception e) {
                Log.e(TAG, "register: root " + name, e);
            }
        }
        for (Map.Entry<String, Class<? extends IRouteGroup>> entry : groups.entrySet()) {
            try {
                ARouter.getInstance().addRouteGroup(entry.getValue().getConstructor().newInstance());
            } catch (Exception e) {
                Log.e(TAG, "register: group " + entry.getKey(), e);
            }
        }
        try {
            java.lang.reflect.Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            // The receiver is null because afterInit is invoked as a static method.
            afterInit.invoke(null);
        } catch (Exception e) {
            Log.e(TAG, "register: interceptor service", e);
        }
    }
}
