/*
 * Holds four on/off switches stored in LiveRoomPrefs as the strings "1" (off) and "2" (on): the
 * float-window switch (suspensionPay), the background switch, random play and person recommend.
 * The constructor and every write reload each flag from prefs, so the getters reflect the stored
 * value. When no value is stored, the float-window switch falls back to FeatureFlags.seatEnabled
 * and the other three fall back to true.
 */
package cn.zenrevik.show.base.settings;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;

public class PaySwitchConfig {
	
	// 浮窗付费  1:关闭       2:开启
	private boolean suspensionPay = true;
	
	// 后台付费  1:关闭       2:开启
	private boolean backstagePay = true; // 默认开启
	
	// 是否开启随机播放 1:关闭       2:开启
	private boolean randomPlay = true; // 默认开启
	
	// 是否推荐 1:关闭       2:开启
	private boolean personRecommend = true; // 默认开启
	private LiveRoomPrefs payPrefs = null;

	
	public PaySwitchConfig(){
		// This seeds the field before prefs are read; a stored value other than "1" or "2" leaves
		// this seed in place.
		suspensionPay = FeatureFlags.seatEnabled;
		// payPrefs must exist before the load calls below, which all read from it.
		payPrefs = new LiveRoomPrefs(KuwoLiveSdk.getContext());
		loadSuspensionPay();
		loadBackstagePay();
		loadRandomPlay();
		loadPersonRecommend();
	}
	
	public boolean getSuspensionPay(){
		return suspensionPay;
	}
	
	public boolean getBackstagePay(){
		return backstagePay;
	}
	
	public boolean getRandomPlay(){
		return randomPlay;
	}
	
	public boolean getPersonRecommend(){
		return personRecommend;
	}

	/**
	 * type selects the switch: 1 float window, 2 background, 3 random play, 4 person recommend;
	 * other values do nothing. Each branch writes first and then reloads, so savePayOption(false,
	 * 3) stores "1" under HoomRandomPaly and randomPlay becomes false at once.
	 */
	public void savePayOption(boolean isOn, int type){
			if (type == 1)
			{
				if (isOn) {
					payPrefs.putString("VideoSuspensionPay", "2");
				} else {
					payPrefs.putString("VideoSuspensionPay", "1");
				}
				loadSuspensionPay();
			}
			else if(type == 2){
				if (isOn) {
					payPrefs.putString("VideoBackstagePay", "2");
				} else {
					payPrefs.putString("VideoBackstagePay", "1");
				}
				loadBackstagePay();
			}
			else if(type == 3){
				if (isOn) {
					payPrefs.putString("HoomRandomPaly", "2");
				} else {
					payPrefs.putString("HoomRandomPaly", "1");
				}
				loadRandomPlay();
			}
			else if(type == 4){
				if (isOn) {
					payPrefs.putString("PersonRecommend", "2");
				} else {
					payPrefs.putString("PersonRecommend", "1");
				}
				loadPersonRecommend();
			}

	}

	private void loadSuspensionPay()
	{
		// An empty result, which includes a missing key because of the "" default, restores the
		// seatEnabled default. A non-empty value other than "1" or "2" leaves suspensionPay
		// unchanged.
		String tmpStr = payPrefs.getString("VideoSuspensionPay", "");
		if (StringUtils.isNotEmpty(tmpStr)) {
			if (StringUtils.equalsIgnoreCase("1", tmpStr)) {
				suspensionPay = false;
			} else if (StringUtils.equalsIgnoreCase("2", tmpStr)) {
				suspensionPay = true;
			}
		} else {
			suspensionPay = FeatureFlags.seatEnabled;
		}
	}
	private void loadBackstagePay()
	{
		// Same rule as loadSuspensionPay, except that an empty value means true.
		String tmpStr = payPrefs.getString("VideoBackstagePay", "");
		if (StringUtils.isNotEmpty(tmpStr)) {
			if (StringUtils.equalsIgnoreCase("1", tmpStr)) {
				backstagePay = false;
			} else if (StringUtils.equalsIgnoreCase("2", tmpStr)) {
				backstagePay = true;
			}
		} else {
			backstagePay = true;
		}
	}
	private void loadRandomPlay()
	{
		String tmpStr = payPrefs.getString("HoomRandomPaly", "");
		if (StringUtils.isNotEmpty(tmpStr)) {
			if (StringUtils.equalsIgnoreCase("1", tmpStr)) {
				randomPlay = false;
			} else if (StringUtils.equalsIgnoreCase("2", tmpStr)) {
				randomPlay = true;
			}
		} else {
			randomPlay = true;
		}
	}
	private void loadPersonRecommend()
	{
		String tmpStr = payPrefs.getString("PersonRecommend", "");
		if (StringUtils.isNotEmpty(tmpStr)) {
			if (StringUtils.equalsIgnoreCase("1", tmpStr)) {
				personRecommend = false;
			} else if (StringUtils.equalsIgnoreCase("2", tmpStr)) {
				personRecommend = true;
			}
		} else {
			personRecommend = true;
		}
	}

	// The rooms ask the float-window switch under these names: whether the stream goes on in the
	// float window after leaving the room, and so whether a room must not restart it itself.
	public boolean isEnabled() {
		// isEnabled, isOpen, isBlocking, isSuspended and isActive each return suspensionPay
		// unchanged, so they always agree.
		return suspensionPay;
	}

	public boolean isOpen() {
		return suspensionPay;
	}

	public boolean isBlocking() {
		return suspensionPay;
	}

	public boolean isSuspended() {
		return suspensionPay;
	}

	public boolean isActive() {
		return suspensionPay;
	}
}
