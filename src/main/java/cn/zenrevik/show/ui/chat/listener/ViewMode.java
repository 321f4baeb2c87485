/*
 * Three view modes, named for recording, viewing and playback.
 */
package cn.zenrevik.show.ui.chat.listener;

public enum ViewMode {
	RecordView,

	ViewerView,

	PlayBackView,
}
