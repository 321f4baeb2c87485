/*
 * Holds one video setup: capture size, encode size, frame rate and bitrate. The constructor builds
 * it from a preset level 0 to 5. It replaces any out-of-range level with 2, then chooses that
 * level's portrait resolution and uses it for both capture and encode. It sets fps to 15 and takes
 * the bitrate from BITRATE_VALUES at the same index. The setters then overwrite single fields
 * without checks, in any order.
 */
package com.zego.zegoliveroom.constants;

public final class VideoConfig {
    public static final int[] FPS_VALUES = new int[]{5, 10, 15, 20, 25, 30};

    /**
     * Indexed by preset level, so its six entries must stay aligned with LEVEL_0 to LEVEL_5; e.g.
     * level 3 gives 1200000.
     */
    public static final int[] BITRATE_VALUES = new int[]{300000, 400000, 600000, 1200000, 1500000, 3000000};

    private int captureWidth;
    private int captureHeight;
    private int encodeWidth;
    private int encodeHeight;
    private int fps;
    private int bitrate;

    public VideoConfig(int presetLevel) {
        // Any level outside 0..5, e.g. -1 or 6, becomes 2 (360×640, 600000). This also keeps the
        // BITRATE_VALUES lookup below in bounds.
        if (presetLevel < 0 || presetLevel > 5) {
            presetLevel = 2;
        }

        // Each case writes the same size to capture and encode, so the two pairs start equal and
        // differ only after a setter is called.
        switch (presetLevel) {
            case VideoPresetLevel.LEVEL_0:  // (180×320)
                captureWidth = 180;
                captureHeight = 320;
                encodeWidth = 180;
                encodeHeight = 320;
                break;

            case VideoPresetLevel.LEVEL_1: // (270×480)
                captureWidth = 270;
                captureHeight = 480;
                encodeWidth = 270;
                encodeHeight = 480;
                break;

            case VideoPresetLevel.LEVEL_2: // (360×640)
                captureWidth = 360;
                captureHeight = 640;
                encodeWidth = 360;
                encodeHeight = 640;
                break;

            case VideoPresetLevel.LEVEL_3: // (540×960)
                captureWidth = 540;
                captureHeight = 960;
                encodeWidth = 540;
                encodeHeight = 960;
                break;

            case VideoPresetLevel.LEVEL_4: // (720×1280)
                captureWidth = 720;
                captureHeight = 1280;
                encodeWidth = 720;
                encodeHeight = 1280;
                break;

            case VideoPresetLevel.LEVEL_5: // (1080×1920)
                captureWidth = 1080;
                captureHeight = 1920;
                encodeWidth = 1080;
                encodeHeight = 1920;
                break;
        }

        // The frame rate does not depend on the level; every preset starts at 15.
        fps = 15;
        // Must come after the range check. E.g. level 5 reads index 5, which is 3000000.
        bitrate = BITRATE_VALUES[presetLevel];
    }

    /**
     * 设置视频捕捉的帧率
     * <p>
     * 不调用该接口的情况下默认采集帧率为 :15fps
     *
     * @param fps 要设置的帧率
     */
    public void setFps(int fps) {
        // Any int, including 0 or a negative value, is stored as given.
        this.fps = fps;
    }


    /**
     * 设置视频编码码率
     * <p>
     * 不调用该接口的情况下默认码率为预设等级在 BITRATE_VALUES 中对应的值
     *
     * @param bitrate 要设置的码率
     */
    public void setBitrate(int bitrate) {
        // Replaces the per-level default with no range check.
        this.bitrate = bitrate;
    }

    /**
     * 获取视频捕捉的帧率
     *
     * @return 当前视频捕捉的帧率
     */
    public int getFps() {
        return fps;
    }

    /**
     * 获取视频编码码率
     *
     * @return 当前视频码率
     */
    public int getBitrate() {
        return bitrate;
    }

    /**
     * 设置视频捕捉分辨率
     *
     * @param width  分辨率宽
     * @param height 分辨率高
     */
    public void setCaptureResolution(int width, int height) {
        // Only the capture pair changes; the encode size keeps its earlier value, so set both when
        // they must match.
        captureWidth = width;
        captureHeight = height;
    }

    /**
     * 设置视频编码分辨率
     *
     * @param width  分辨率宽
     * @param height 分辨率高
     */
    public void setEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    /**
     * 获取视频捕捉分辨率宽
     *
     * @return captureWidth 返回视频捕捉分辨率 width 值
     */
    public int getCaptureWidth() {
        return captureWidth;
    }

    /**
     * 获取视频捕捉分辨率高
     *
     * @return captureHeight 返回视频捕捉分辨率 height 值
     */
    public int getCaptureHeight() {
        return captureHeight;
    }

    /**
     * 获取视频编码分辨率宽
     *
     * @return encodeWidth 返回视频编码分辨率 width 值
     */
    public int getEncodeWidth() {
        return encodeWidth;
    }

    /**
     * 获取视频编码分辨率高
     *
     * @return encodeHeight 返回视频编码分辨率 height 值
     */
    public int getEncodeHeight() {
        return encodeHeight;
    }

    /**
     * 视频预设编码方案 (分辨率, 帧率, 码率) <br>
     */
    public static final class VideoPresetLevel {
        public static final int LEVEL_0 = 0; // (180×320，15fps，300000bps)
        public static final int LEVEL_1 = 1; // (270×480，15fps，400000bps)
        public static final int LEVEL_2 = 2; // (360×640，15fps，600000bps)
        public static final int LEVEL_3 = 3; // (540×960，15fps，1200000bps)
        public static final int LEVEL_4 = 4; // (720×1280，15fps，1500000bps)
        public static final int LEVEL_5 = 5; // (1080×1920，15fps，3000000bps)
    }
}
