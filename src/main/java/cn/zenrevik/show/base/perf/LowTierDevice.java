/*
 * Weakest tier strategy: turns off seven features and raises any size of 1 to 2 in all three
 * adjust methods, leaving other values as given.
 */
package cn.zenrevik.show.base.perf;

public class LowTierDevice implements DeviceStrategy {

    @Override
    public boolean supportsFeature(DeviceFeature feature) {
        // The listed features return false; QUKU_LIST_PIC_FADE, DESK_IRC and ARTIST_SHOW_IMG fall
        // to default and stay enabled.
        switch (feature) {
            case QUKU_LIST_PIC:
            case DOWNLOAD_WHEN_PLAY:
            case ARTIST_PICTURE:
            case LOCK_SCREEN:
            case MV_WIFI_HIGH_QUALITY:
            case DOWNLOAD_MUSIC_QUALITY_USER_CHOOSE:
            case LISTEN_MUSIC_QUALITY_USER_CHOOSE:
                return false;
            default:
                return true;
        }
    }

    @Override
    public int adjustSampleSize(int sampleSize) {
		// As a BitmapFactory inSampleSize, 1 decodes at full size and 2 halves each side.
		if (sampleSize == 1) {
			return 2;
		}
        return sampleSize;
    }

	@Override
	public int adjustBufferSize(int bufferSize) {
		if (bufferSize == 1) {
			return 2;
		}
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
		return "低性能手机设备";
	}

}
