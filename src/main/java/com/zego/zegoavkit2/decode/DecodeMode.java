/*
 * Enumerates four decode modes, each carrying a fixed integer code that getValue returns.
 */
package com.zego.zegoavkit2.decode;

/**
 * 解码模式
 */
public enum DecodeMode {

    DECODE_RGB_SERIES(0),
    DECODE(1),
    NOT_DECODE(2),
    DECODE_RENDER(3);

    private int value;

    DecodeMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
