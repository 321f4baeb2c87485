/*
 * Thin facade over CpuUsage and MemoryReader that reports CPU rates for the device and the current
 * process, the process's total PSS, and device memory figures.
 */
package com.zego.zegoavkit2.perf;

import android.content.Context;

/**
 * 性能相关信息，目前可获取的信息：
 * 1，cpu占用：整机和进程的；
 * 2，内存状态：整机的，进程的java，native和总。
 */
public final class PerfStats {

    public static double getAppCpuRate() {
        int pid = android.os.Process.myPid();
        return CpuUsage.getProcessCpuRate(pid);
    }

    public static double getSystemCpuRate() {
        return CpuUsage.getSystemCpuRate();
    }

    public static double getProcessPssMb(Context context) {
        int pid = android.os.Process.myPid();
        // Total PSS in kB divided by 1024.0 gives MB with a fraction; for example, 51200 kB gives
        // 50.0.
        return MemoryReader.getProcessPss(context, pid)[2] / 1024.0;
    }

    public static double getSystemMemoryUsed(Context context) {
        long[] sysMem = MemoryReader.readMeminfo();
        // Used memory here is MemTotal minus MemFree in MB, so buffers and cache count as used.
        return sysMem[0] - sysMem[1];
    }

    public static double getSystemMemoryTotal(Context context) {
        long[] sysMem = MemoryReader.readMeminfo();
        return sysMem[0];
    }
}
