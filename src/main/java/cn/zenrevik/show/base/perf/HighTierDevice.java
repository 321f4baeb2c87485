/*
 * Top tier strategy: supports every feature and returns all sizes unchanged; toString gives the
 * label that PerformanceManager.describeLevel prints.
 */
package cn.zenrevik.show.base.perf;

public class HighTierDevice implements DeviceStrategy {
	@Override
	public boolean supportsFeature(DeviceFeature feature) {
		switch (feature) {
        default:
            return true;
		}
	}

	@Override
	public int adjustSampleSize(int sampleSize) {
		return sampleSize;
	}

	@Override
	public int adjustBufferSize(int bufferSize) {
		return bufferSize;
	}

	@Override
	public int adjustPoolSize(int poolSize) {
		return poolSize ;
	}
	
	@Override
	public String toString() {
		return "高性能手机设备";
	}
}
