package com.belvaro.base_lib.util.qbar;

/**
 * 扫码结果回调：识别到内容回调 onSuccess，取消或相机不可用回调 onFail
 */
public interface OnScanListener {
    void onSuccess(ScanResult scanResult);

    void onFail();
}
