/*
 * Holds one process-wide boolean that is false at class load; because it is volatile, a value set
 * on any thread is seen by other threads without locking.
 */
package cn.zenrevik.show.mod.response;

/**
 * Remembers whether the last room left from the audio live page was reopened as an artist
 * (audio) live play; set by AudioLivePlayFragment when the room switches its live method.
 */
public class AudioModeHolder {
    private static volatile boolean audioMode = false;

    public static void setAudioMode(boolean value) {
        audioMode = value;
    }
}
