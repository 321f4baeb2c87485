package com.belvaro.base_lib.util.qbar;

import android.app.Activity;
import android.content.Intent;

/**
 * 扫码入口：按 Builder 的设置打开扫码页，结果通过 OnScanListener 回调
 */
public class QBarHelper {
    static final String EXTRA_TITLE = "qbar_title";
    static final String EXTRA_CODE_TYPE = "qbar_code_type";

    /**
     * 正在等待结果的回调，同一时间只有一个扫码页
     */
    private static OnScanListener sPendingListener;

    private final CodeType codeType;
    private final String title;

    private QBarHelper(Builder builder) {
        this.codeType = builder.codeType;
        this.title = builder.title;
    }

    public void start(Activity activity, OnScanListener listener) {
        if (activity == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        sPendingListener = listener;
        Intent intent = new Intent(activity, QBarScanActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CODE_TYPE, codeType.name());
        activity.startActivity(intent);
    }

    /**
     * 扫码页交回结果：content 为 null 表示失败或取消。回调只交付一次
     */
    static void deliver(String content, CodeType codeType) {
        OnScanListener listener = sPendingListener;
        sPendingListener = null;
        if (listener == null) {
            return;
        }
        if (content == null) {
            listener.onFail();
        } else {
            listener.onSuccess(new ScanResult(content, codeType));
        }
    }

    public static class Builder {
        private CodeType codeType = CodeType.QR_CODE;
        private String title;

        public Builder setCodeType(CodeType codeType) {
            this.codeType = codeType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public QBarHelper build() {
            return new QBarHelper(this);
        }
    }
}
