package com.belvaro.base_lib.util.qbar;

import com.google.zxing.BarcodeFormat;

/**
 * 扫码时要识别的码制
 */
public enum CodeType {
    QR_CODE(BarcodeFormat.QR_CODE);

    private final BarcodeFormat format;

    CodeType(BarcodeFormat format) {
        this.format = format;
    }

    public BarcodeFormat getFormat() {
        return format;
    }
}
