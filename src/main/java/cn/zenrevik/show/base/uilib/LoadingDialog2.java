/*
 * Both constructors set the spinner style, so a horizontal bar needs an explicit setProgressStyle
 * call. The theme constructor passes its theme id on unchanged.
 */
package cn.zenrevik.show.base.uilib;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框：转圈（或横条进度）加一行提示文字
 */
public class LoadingDialog2 extends ProgressDialog {

    public LoadingDialog2(Context context) {
        super(context);
        setProgressStyle(STYLE_SPINNER);
    }

    public LoadingDialog2(Context context, int theme) {
        super(context, theme);
        setProgressStyle(STYLE_SPINNER);
    }
}
