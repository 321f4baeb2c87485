/*
 * Keeps one process-wide boolean, initially false, behind a static getter and setter.
 */
package cn.zenrevik.show.mod.response;

public class FlagHolder {
    private static boolean flag = false;

    public static boolean getFlag() {
        return flag;
    }

    public static void setFlag(boolean value) {
        flag = value;
    }
}
