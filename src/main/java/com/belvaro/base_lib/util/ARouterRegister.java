package com.belvaro.base_lib.util;

import android.util.Log;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$base_lib;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ARouter 在 init 时扫描 dex 找 com.alibaba.android.arouter.routes 下的根表；扫描不到时
 * （没有 dex 的运行环境，或没有 arouter-register 插件）路由表是空的。这里在 init 之后把各模块的
 * 根表逐组交给 ARouter.addRouteGroup，重复登记同一组不会出错。
 */
public class ARouterRegister {
    private static final String TAG = "ARouterRegister";

    public static void register() {
        Map<String, Class<? extends IRouteGroup>> groups = new LinkedHashMap<>();
        IRouteRoot[] roots = {new ARouter$$Root$$app(), new ARouter$$Root$$base_lib()};
        for (IRouteRoot root : roots) {
            root.loadInto(groups);
        }
        for (Map.Entry<String, Class<? extends IRouteGroup>> entry : groups.entrySet()) {
            try {
                ARouter.getInstance().addRouteGroup(entry.getValue().getConstructor().newInstance());
            } catch (Exception e) {
                Log.e(TAG, "register: group " + entry.getKey(), e);
            }
        }
    }
}
