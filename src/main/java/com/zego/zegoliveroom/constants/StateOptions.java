/*
 * Three contiguous int constants from 0 to 2, no methods.
 */
package com.zego.zegoliveroom.constants;

public final class StateOptions {
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
}
