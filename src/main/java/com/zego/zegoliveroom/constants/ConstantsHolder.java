/*
 * Groups fixed int and String constants into static nested holder classes, read as
 * ConstantsHolder.Group.NAME without creating any object. No methods are declared. Every member is
 * public static final with a literal value, so each is a compile-time constant that Java inlines
 * into the classes reading it; a changed value only reaches those callers once they are
 * recompiled. Inside a group the names give order only, and the same numbers, such as 0 and 1,
 * recur across groups, so the group name is what tells one use from another.
 */
package com.zego.zegoliveroom.constants;

public final class ConstantsHolder {

    /**
     * The values are not contiguous (101 to 106, then 141, then 3001 to 3003), so a range test
     * from FIRST to TENTH would also accept unlisted numbers such as 107 or 500.
     */
    public static final class ResultCodes {
        public static final int FIRST = 101;

        public static final int SECOND = 102;

        public static final int THIRD = 103;

        public static final int FOURTH = 104;

        public static final int FIFTH = 105;

        public static final int SIXTH = 106;

        public static final int SEVENTH = 141;

        public static final int EIGHTH = 3001;

        public static final int NINTH = 3002;

        public static final int TENTH = 3003;
    }

    /**
     * All three values are negative and -2 is skipped, while ResultCodes are all positive, so the
     * sign alone separates the two groups.
     */
    public static final class ErrorCodes {
        public static final int FIRST = -1;

        public static final int SECOND = -3;

        public static final int THIRD = -4;
    }

    /**
     * 1 and 3 are left out, so a switch over this group has no case for them.
     */
    public static final class NetworkFlags {
        public static final int FIRST = 0;
        public static final int SECOND = 2;
        public static final int THIRD = 4;
    }


    public static final class QualityFlags {
        public static final int FIRST = 0;

        public static final int SECOND = 1;
    }

    /**
     * SwitchState, SwitchOptions, SwitchControl and LoginMode all hold the same 0 and 1 pair, and
     * plain ints carry no group type, so the compiler cannot catch a value from one group passed
     * where another is expected.
     */
    public static final class SwitchState {
        public static final int FIRST = 0;
        public static final int SECOND = 1;
    }

    /**
     * Starts at 1 rather than 0, like ValueLevels, so an int field left at its default 0 matches
     * none of these constants.
     */
    public static final class RoleTypes {
        public static final int FIRST = 1;

        public static final int SECOND = 2;
    }

    public static final class CaptureMode {
        public static final int FIRST = 0;

        public static final int SECOND = 1;

        public static final int THIRD = 2;

        public static final int FOURTH = 3;
    }

    /**
     * Runs from -1 to 1; apart from ErrorCodes, this is the only group here with a negative value.
     */
    public static final class StreamFlags {
        public static final int FIRST = -1;

        public static final int SECOND = 0;

        public static final int THIRD = 1;
    }

    public static final class PlayState {
        public static final int FIRST = 0;
        public static final int SECOND = 1;
    }

    public static final class PublishFlags {
        public static final int FIRST = 0;
        public static final int SECOND = 1;

        public static final int THIRD = 2;

    }

    public static final class EventCodes {
        public static final int FIRST = 2001;

        public static final int SECOND = 2002;
    }

    /**
     * 4096, 65536 and 1048576 are 2^12, 2^16 and 2^20, each sixteen times the one before.
     */
    public static final class BufferFlags {
        public static final int FIRST = 4096;

        public static final int SECOND = 65536;

        public static final int THIRD = 1048576;
    }

    /**
     * One key is camelCase and the other snake_case, so each must be copied exactly wherever it is
     * used as a lookup string.
     */
    public static final class PublishTargetKeys {
        public static final String PUBLISH_CUSTOM_TARGET = "publishCustomTarget";

        public static final String PUBLISH_CDN_TARGET = "publish_cdn_target";
    }

    /**
     * Apart from FIRST (0), the values are distinct powers of two, so SECOND, THIRD and FOURTH can
     * be ORed without overlapping bits, e.g. 1 | 4 == 5.
     */
    public static final class ChannelFlags {

        public static final int FIRST = 0;

        public static final int SECOND = 1;

        public static final int THIRD = 2;

        public static final int FOURTH = 4;
    }

    public static final class ModeFlags {

        public static final int FIRST = 0;

        public static final int SECOND = 1;
    }

    /**
     * Holds two runs: FIRST to FOURTH are 0, 1, 2, 4, and FIFTH to SEVENTH restart at 0, 1, 2. So
     * FIFTH equals FIRST, SIXTH equals SECOND and SEVENTH equals THIRD, and a stored value cannot
     * show which name produced it; two equal constants also cannot both be case labels in one
     * switch.
     */
    public static final class ExtraFlags {
        public static final int FIRST = 0;

        public static final int SECOND = 1;

        public static final int THIRD = 2;

        public static final int FOURTH = 4;

        public static final int FIFTH = 0;

        public static final int SIXTH = 1;

        public static final int SEVENTH = 2;
    }

    public static final class VideoMode {
        public static final int FIRST = 0;

        public static final int SECOND = 1;

        public static final int THIRD = 2;

        public static final int FOURTH = 3;
    }

    public static final class PermissionNames {
        public static final String CAMERA = "camera";

        public static final String MICROPHONE = "microphone";
    }


    public static final class PreferenceKeys {
        public static final String PREFER_PLAY_ULTRA_SOURCE = "prefer_play_ultra_source";

        public static final String CAMERA_CHECK_POSITION = "camera_check_position";

        public static final String VIDEO_ACCELERATOR_WHITELIST = "video_accelerator_whitelist";

        public static final String PLAY_NODATA_ABORT = "play_nodata_abort";
    }

    public static final class MaxCount {
        public static final int FIRST = 12;
    }

    /**
     * Contiguous from 0 to 5, so a value can index a six-element array directly.
     */
    public static final class ProtocolCodes {
        public static final int FIRST = 0;

        public static final int SECOND = 1;

        public static final int THIRD = 2;

        public static final int FOURTH = 3;

        public static final int FIFTH = 4;

        public static final int SIXTH = 5;
    }

    public static final class DeviceState {
        public static final int FIRST = 0;

        public static final int SECOND = 1;

        public static final int THIRD = 2;
    }

    public static final class RetryCodes {
        public static final int FIRST = 0;

        public static final int SECOND = 1;

        public static final int THIRD = 2;
    }

    /**
     * Four contiguous levels from 1 to 4; 0 is not one of them.
     */
    public static final class ValueLevels {
        public static final int FIRST = 1;

        public static final int SECOND = 2;

        public static final int THIRD = 3;

        public static final int FOURTH = 4;
    }

    public static final class LoginMode {
        public static final int FIRST = 0;

        public static final int SECOND = 1;
    }

    public static final class SwitchOptions {
        public static final int FIRST = 0;

        public static final int SECOND = 1;
    }

    public static final class StreamExtraKeys {
        public static final String STREAM_ID = "streamID";

        public static final String MIX_STREAM_ID = "mixStreamID";

        public static final String ACCELERATE_BYPASS = "";

        public static final String SEI = "";

        public static final String VIDEO_WATERMARK = "";

        public static final String LEADER = "nonExists";

        public static final String MIX_STREAM_WIDTH = "mixStreamWidth";

        public static final String MIX_STREAM_HEIGHT = "mixStreamHeight";

        public static final String MIX_CONFIG_SEQ = "mixConfigSeq";
    }

    public static final class SwitchControl {
        public static final int FIRST = 0;

        public static final int SECOND = 1;
    }

}
