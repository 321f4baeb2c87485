/*
 * Per-tier policy that PerformanceManager queries: whether a DeviceFeature is enabled, and how to
 * adjust three computed sample sizes.
 */
package cn.zenrevik.show.base.perf;

public interface DeviceStrategy {
    public boolean supportsFeature(DeviceFeature feature);
    public int adjustSampleSize(int sampleSize);
    public int adjustBufferSize(int bufferSize);
    public int adjustPoolSize(int poolSize);
}
