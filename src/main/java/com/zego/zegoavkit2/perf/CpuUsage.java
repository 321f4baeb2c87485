/*
 * Computes CPU usage percentages from Linux /proc counters, for the whole device and for one
 * process. Each public rate method reads the current cumulative counters and compares them with
 * the values kept in static fields from its previous call. It then stores the new values and
 * returns the change as a percentage truncated to two decimals. The first call of each method only
 * records a baseline and returns 0, so callers must sample repeatedly. The system and process
 * methods keep separate baselines, and an absent or unreadable file yields a zeroed array.
 */
package com.zego.zegoavkit2.perf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;

public class CpuUsage {

    /**
     * lastProcessTime and lastTotalTime hold getProcessCpuRate's previous sample, and the two
     * fields below hold getSystemCpuRate's. Being static, they are shared by every caller, so each
     * call measures the interval since the previous call made from anywhere in the process.
     */
    private static double lastProcessTime = 0;
    private static double lastTotalTime = 0;
    private static double lastSystemIdle = 0;
    private static double lastSystemTotal = 0;

    /**
     * 获取全部CPU使用率
     *
     * @return total cpu usage
     */
    public static double getSystemCpuRate() {

        double totalTime = 0;
        double idleTime = 0;

        // The sum of all counters on the aggregate cpu line gives total jiffies, and index 3 (the
        // fourth counter, idle) gives idle time.
        double[] systemCpuTimes = readSystemCpuTimes();
        if (systemCpuTimes != null) {
            for (int i = 0; i < systemCpuTimes.length; i++) {
                totalTime += systemCpuTimes[i];
            }

            if (systemCpuTimes.length > 3) {
                idleTime = systemCpuTimes[3];
            }
        }

        // Both baselines at zero means there is no earlier sample, so this one is recorded and 0
        // is reported instead of a rate over the whole uptime.
        if (lastSystemTotal == 0 && lastSystemIdle == 0) {
            lastSystemTotal = totalTime;
            lastSystemIdle = idleTime;
            return 0;
        }

        double totalDelta = totalTime - lastSystemTotal;
        double idleDelta = idleTime - lastSystemIdle;

        double systemRate = 0;
        // A rate is computed only when both deltas are positive; otherwise 0 is returned and the
        // baseline still advances. Example: totalDelta 200 and idleDelta 150 give 100 * 50 / 200 =
        // 25.00.
        if (totalDelta > 0 && idleDelta > 0) {
            systemRate = divide(100 * (totalDelta - idleDelta), totalDelta, 2);
            if (systemRate < 0) {
                systemRate = 0.0;
            }
        }

        // Storing the current counters makes the next call cover only the time since this one.
        lastSystemTotal = totalTime;
        lastSystemIdle = idleTime;

        return systemRate;
    }

    /**
     * 获取进程的CPU使用率
     *
     * @return process cpu usage
     */
    public static double getProcessCpuRate(int pid) {

        // Non-positive pids return 0 without touching the stored baseline.
        if (pid <= 0) {
            return 0;
        }

        double processTime = 0;
        double totalTime = 0;

        double[] processCpuTimes = readProcessCpuTimes(pid);
        if (processCpuTimes != null) {
            // Slots 1 and 2 hold the process's user and system jiffies, so their sum is the CPU
            // time the process has used so far.
            processTime = processCpuTimes[1] + processCpuTimes[2];
        }

        double[] systemCpuTimes = readSystemCpuTimes();
        if (systemCpuTimes != null) {
            for (int i = 0; i < systemCpuTimes.length; i++) {
                totalTime += systemCpuTimes[i];
            }
        }

        if (lastTotalTime == 0 && lastProcessTime == 0) {
            lastTotalTime = totalTime;
            lastProcessTime = processTime;
            return 0;
        }

        double processRate = 0;
        // The rate is the process's share of all device jiffies, so it is relative to every CPU
        // together. Example: a process delta of 30 against a total delta of 200 gives 15.00, and
        // negative results are clamped to 0.
        if (totalTime - lastTotalTime > 0) {
            processRate = divide(100 * (processTime - lastProcessTime), totalTime - lastTotalTime, 2);
            if (processRate < 0) {
                processRate = 0.0;
            }
        }

        lastTotalTime = totalTime;
        lastProcessTime = processTime;

        return processRate;
    }

    private static double[] readSystemCpuTimes() {
        // Nine counters are read from the aggregate first line, and missing or unparsable fields
        // stay 0.0.
        final int FIELD_K = 9;
        double[] systemCpuTimes = new double[FIELD_K];

        for (int i = 0; i < systemCpuTimes.length; i++) {
            systemCpuTimes[i] = 0.0;
        }

        File system = new File("/proc/stat");
        if (system.exists() && system.canRead()) {

            BufferedReader bufferedReader = null;
            try {
                FileReader sysInfoReader = new FileReader(system);

                bufferedReader = new BufferedReader(sysInfoReader, 8192);

                String line = bufferedReader.readLine();
                if (line != null) {
                    // In /proc/stat the first line is "cpu" followed by two spaces, so splitting
                    // on a single space leaves an empty token at index 1, and the counters start
                    // at index 2.
                    String[] tokens = line.split(" ");

                    for (int i = 2; i < tokens.length; i++) {
                        // Stops after nine counters, so any extra columns are ignored.
                        if (i - 2 >= FIELD_K) {
                            break;
                        }
                        try {
                            systemCpuTimes[i - 2] = Double.parseDouble(tokens[i]);
                        } catch (NullPointerException | NumberFormatException ignored) {
                        }
                    }
                }

            } catch (IOException ignored) {
            }

            // Closing the BufferedReader also closes the wrapped FileReader. This line is still
            // reached after an IOException because that exception is caught above.
            closeQuietly(bufferedReader);
        }

        return systemCpuTimes;
    }

    private static double[] readProcessCpuTimes(int pid) {
        // The per-process stat line is split on single spaces, and indices 13 and 14 are the utime
        // and stime fields (the 14th and 15th fields), in clock ticks.
        String processInfoFile = "/proc/" + pid + "/stat";
        final int FIELD_K = 3;
        double[] processCpuTimes = new double[FIELD_K];
        for (int i = 0; i < processCpuTimes.length; i++) {
            processCpuTimes[i] = 0.0;
        }

        File processSystem = new File(processInfoFile);
        if (processSystem.exists() && processSystem.canRead()) {

            BufferedReader bufferedReader = null;
            try {
                FileReader processInfoReader = new FileReader(processSystem);

                bufferedReader = new BufferedReader(processInfoReader, 8192);

                String line = bufferedReader.readLine();
                if (line != null) {

                    String[] tokens = line.split(" ");
                    // The length checks keep each index inside the token array, and a slot stays
                    // 0.0 when its token doesn't parse as a number.
                    if (tokens.length > 2) {
                        try {
                            processCpuTimes[0] = Double.parseDouble(tokens[1]);
                        } catch (NullPointerException | NumberFormatException ignored) {
                        }
                    }

                    if (tokens.length > 13) {
                        try {
                            processCpuTimes[1] = Double.parseDouble(tokens[13]);
                        } catch (NullPointerException | NumberFormatException ignored) {
                        }
                    }

                    if (tokens.length > 14) {
                        try {
                            processCpuTimes[2] = Double.parseDouble(tokens[14]);
                        } catch (NullPointerException | NumberFormatException ignored) {
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            closeQuietly(bufferedReader);
        }

        return processCpuTimes;
    }

    /**
     * Builds each BigDecimal from the decimal string of the double, so the quotient uses the
     * printed values, then truncates toward zero to scale digits. Example: divide(200, 3, 2) gives
     * 66.66, not 66.67. Division by zero throws ArithmeticException, which is caught, so the
     * result is 0.
     */
    public static double divide(double dividend, double divisor, int scale) {
        BigDecimal exactDividend = new BigDecimal(Double.toString(dividend));
        BigDecimal exactDivisor = new BigDecimal(Double.toString(divisor));

        double result = 0;

        try {
            result = exactDividend.divide(exactDivisor, scale, BigDecimal.ROUND_DOWN).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Accepts null; a failure to close is printed and not rethrown.
     */
    private static void closeQuietly(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
