/*
 * Receives a new TrueVoiceConfig array, a selected config, and a selected position and type.
 */
package cn.zenrevik.show.ui.user.myinfo.anchor;

public interface TrueVoiceListener {

	void onConfigsChanged(TrueVoiceConfig[] configs);
	void onConfigSelected(TrueVoiceConfig config);
	void setSelectedPosition(int position);
	void setSelectedType(int param_rd);

}
