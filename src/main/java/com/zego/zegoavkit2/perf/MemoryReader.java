/*
 * Reads memory figures for the device and for a process, each returned as a long array whose slot
 * order callers index into. Device totals come from /proc/meminfo through
 * android.os.Process.readProcLines, which is looked up and invoked by reflection. Per-process
 * dirty and PSS figures come from ActivityManager.getProcessMemoryInfo, and heap sizes come from
 * Debug and Runtime. Any failure in the reflective read leaves zeros.
 */
package com.zego.zegoavkit2.perf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.lang.reflect.Method;

public class MemoryReader {

    /**
     * Returns MemTotal, MemFree, Buffers and Cached, in that order, in MB. /proc/meminfo reports
     * kB and each value is divided by 1024, so 3,900,000 kB becomes 3808.
     */
    public static long[] readMeminfo() {
        long[] sysMem = new long[4];
        try {
            Class<?> processClass = Class.forName("android.os.Process");
            Method method = processClass.getMethod("readProcLines", new Class[]{String.class, String[].class, long[].class});

            Object[] params = new Object[3];
            String[] memItems = new String[]{"MemTotal:", "MemFree:", "Buffers:", "Cached:"};
            long[] results = new long[]{30, -30, 0, 0};

            // 1.定义方法参数
            String strl_file = "/proc/meminfo";
            params[0] = new String(strl_file);
            params[1] = memItems;
            params[2] = results;

            if (method != null) {
                // readProcLines fills results in place, with slot i matching memItems[i]. On any
                // exception, sysMem keeps its zeros.
                method.invoke(null, params);

                for (int i = 0; i < 4; i++) {
                    sysMem[i] = results[i] / 1024;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sysMem;
    }

    /**
     * Returns native, Dalvik and total private dirty memory for pid, in kB. Only the first
     * MemoryInfo is used because a single pid is requested.
     */
    public static long[] getProcessPrivateDirty(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);

        Debug.MemoryInfo[] memInfos = am.getProcessMemoryInfo(new int[]{pid});
        Debug.MemoryInfo memInfo = memInfos[0];

        long[] nativeDirty = new long[3];
        nativeDirty[0] = memInfo.nativePrivateDirty;
        nativeDirty[1] = memInfo.dalvikPrivateDirty;
        nativeDirty[2] = memInfo.getTotalPrivateDirty();

        return nativeDirty;
    }

    public static long[] getProcessPss(Context context, int pid) {
        long[] appPss = new long[3];

        // Negative pids yield all zeros without querying ActivityManager, while pid 0 is still
        // queried.
        if (pid >= 0) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context
                    .ACTIVITY_SERVICE);

            Debug.MemoryInfo[] memInfos = am.getProcessMemoryInfo(new int[]{pid});
            Debug.MemoryInfo memInfo = memInfos[0];

            appPss[0] = memInfo.nativePss;
            appPss[1] = memInfo.dalvikPss;
            appPss[2] = memInfo.getTotalPss();
        } else {
            appPss[0] = 0;
            appPss[1] = 0;
            appPss[2] = 0;
        }

        return appPss;
    }

    /**
     * 获取内存详细占用
     *
     * @return memory stat
     */
    public static long[] getMemoryStats() {
        // Layout in KB: [0] native heap size, [1] native allocated, [2] Java heap total, [3] Java
        // heap used, and [4] and [5] the sums of size and of used across both heaps.
        long[] allMem = new long[6];
        long[] nativeHeap = getNativeHeapSizes();
        long[] javaHeap = getJavaHeapSizes();
        allMem[0] = nativeHeap[0];
        allMem[1] = nativeHeap[1];
        allMem[2] = javaHeap[0];
        allMem[3] = javaHeap[1];
        allMem[4] = nativeHeap[0] + javaHeap[0];
        allMem[5] = nativeHeap[1] + javaHeap[1];
        return allMem;
    }

    /**
     * 获取Native Heap内存占用
     *
     * @return nativeHeap stat
     */
    public static long[] getNativeHeapSizes() {
        long[] nativeMem = new long[2];
        // Shifting right by 10 divides bytes by 1024, giving KB; for example, 4,194,304 bytes
        // becomes 4096.
        nativeMem[0] = android.os.Debug.getNativeHeapSize() >> 10;
        nativeMem[1] = android.os.Debug.getNativeHeapAllocatedSize() >> 10;
        return nativeMem;
    }

    /**
     * 获取Java Heap内存占用
     *
     * @return javaHeap stat
     */
    public static long[] getJavaHeapSizes() {
        long[] javaMem = new long[2];
        javaMem[0] = Runtime.getRuntime().totalMemory() >> 10;
        // Used Java heap is the heap currently reserved minus its free part, and each Runtime call
        // is a separate read.
        javaMem[1] = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) >> 10;
        return javaMem;
    }
}
