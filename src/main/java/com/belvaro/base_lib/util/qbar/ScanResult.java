package com.belvaro.base_lib.util.qbar;

/**
 * 一次扫码识别出的内容和码制
 */
public class ScanResult {
    private final String content;
    private final CodeType codeType;

    public ScanResult(String content, CodeType codeType) {
        this.content = content;
        this.codeType = codeType;
    }

    public String getContent() {
        return content;
    }

    public CodeType getCodeType() {
        return codeType;
    }
}
