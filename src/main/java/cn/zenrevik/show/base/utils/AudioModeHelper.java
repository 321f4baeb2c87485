/*
 * Holds one pending action code in a static field shared by the whole process. setMode replaces
 * any code already held, and clearMode resets it to NONE.
 */
package cn.zenrevik.show.base.utils;

/**
 * 登录后待执行的动作：未登录时点了需要登录的按钮，先记下动作码再去登录，登录成功后由记下的界面取出执行并清掉。
 * Codes in use: 0 follow the anchor (room header), 1/6 the audio/viewer chat panels, 2 the
 * audio chat input, 5 reopen the room popup, 7 sign in and open recharge. One code is held at a
 * time; NONE means nothing is pending.
 */
public class AudioModeHelper {

    public static final int NONE = -1;

    private static int mode = NONE;

    public static int getMode() {
        return mode;
    }

    public static void setMode(int action) {
        mode = action;
    }

    public static void clearMode() {
        mode = NONE;
    }
}
