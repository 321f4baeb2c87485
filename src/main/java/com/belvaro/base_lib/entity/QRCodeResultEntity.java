/*
 * Holds what a scanned QR code yielded: an int type code and the raw text, buildable empty and
 * filled through setters or created at once with both values.
 */
package com.belvaro.base_lib.entity;

/**
 * 二维码解析结果：type 见 QRCodeUtil 中的常量，content 为码里的内容
 */
public class QRCodeResultEntity {
    private int type;
    private String content;

    public QRCodeResultEntity() {
    }

    public QRCodeResultEntity(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
