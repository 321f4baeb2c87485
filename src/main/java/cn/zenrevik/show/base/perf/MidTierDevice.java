/*
 * Middle tier strategy: disables only QUKU_LIST_PIC_FADE and LOCK_SCREEN, raises a sample or pool
 * size of 1 to 2, and leaves buffer sizes unchanged.
 */
package cn.zenrevik.show.base.perf;

public class MidTierDevice implements DeviceStrategy {
	@Override
	public boolean supportsFeature(DeviceFeature feature) {
		switch (feature) {
        case QUKU_LIST_PIC_FADE :
        	return false;
		case LOCK_SCREEN:
			return false;
        default:
            return true;
		}
	}

	@Override
	public int adjustSampleSize(int sampleSize) {
		if (sampleSize == 1) {
			return 2;
		}
		return sampleSize;
	}

	@Override
	public int adjustBufferSize(int bufferSize) {
		// Unlike the low tier, a buffer size of 1 stays 1 here.
		return bufferSize;
	}

	@Override
	public int adjustPoolSize(int poolSize) {
		if (poolSize == 1) {
			return 2;
		}
		return poolSize;
	}
	
	@Override
	public String toString() {
		return "主流中端性能手机设备";
	}
}
