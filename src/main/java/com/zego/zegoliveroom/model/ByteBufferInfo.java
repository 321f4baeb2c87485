/*
 * Mutable byte-array holder; offset and length are public and not checked against the array.
 */
package com.zego.zegoliveroom.model;

public class ByteBufferInfo {
    public byte[] buffer;
    public int offset;
    public int length;
}
