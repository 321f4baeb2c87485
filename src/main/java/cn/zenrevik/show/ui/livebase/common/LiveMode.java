/*
 * Four modes passed with a room to LiveWidget.bindRoom and returned by getLiveMode.
 */
package cn.zenrevik.show.ui.livebase.common;

public enum LiveMode {
    LIVE_RECORD,
    LIVE_PLAY,
    LIVE_PLAY_BACK,
    OTHER
}
