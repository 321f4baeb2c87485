/*
 * Two int constants, 1 and 2; the default 0 matches neither.
 */
package com.zego.zegoliveroom.constants;

public final class ModeOptions {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
}
