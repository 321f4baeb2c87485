/*
 * Holds the app Context for the library. Init must run first: it sets up KwDirs and stores ctx.
 * After that getApp returns the Context, and before it getApp throws.
 */
package cn.zenrevik.jx.base;

import android.content.Context;

import cn.zenrevik.jx.base.utils.KwDirs;

public class BaseInit {

    private static Context context=null;

    public static void Init(Context ctx,String homePathPostfix){
        if(ctx==null)
        {
            throw new IllegalArgumentException("初始化参数有误,app不能为空");
        }
        KwDirs.init(ctx);
        KwDirs.setHomePathPostfix(homePathPostfix);
        context=ctx;
    }
    public static Context getApp() {
        if(context==null) {
            throw new IllegalArgumentException("初始化参数有误,app不能为空");
        }
        return context;
    }

}
