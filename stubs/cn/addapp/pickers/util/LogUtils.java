// Stand-in for the WheelPicker library (cn.addapp.pickers), which is not served: stack trace text.
package cn.addapp.pickers.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils {

    public static String toStackTraceString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
