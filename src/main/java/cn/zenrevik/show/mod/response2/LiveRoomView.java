package cn.zenrevik.show.mod.response2;

import android.graphics.Bitmap;

import cn.zenrevik.show.base.model.LabeledValue;
import cn.zenrevik.show.base.model.SystemMessage;
import cn.zenrevik.show.base.model.MediaCard;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.roomdata.ImageSet;
import cn.zenrevik.show.base.roomdata.ShareTarget;
import cn.zenrevik.show.base.settings.PaySwitchConfig;
import cn.zenrevik.show.manager.ModuleLifecycle;
import cn.zenrevik.user.UserInfo;

import java.util.HashMap;

/**
 * Room view contract used by room modules; it extends ModuleLifecycle.
 */
public interface LiveRoomView extends ModuleLifecycle {

	public void setLiveMode(int mode);

	public boolean isFollowed();

	public boolean isPlaying();

	public void setPlayer(UserInfo user);

	public void setRoomInfo(UserInfo2 roomInfo);

	public void setListener(ImageSet listener);

	public void setRoomId(long roomId);

	public HashMap<String, String> getExtras();

	public void setFollowed(boolean isFollow);

	public void setCallback(ShareTarget callback);

	/**
	 * All gift parameters are passed as strings; the three-argument sendGift overload below is a
	 * separate method.
	 */
	public void sendGift(String receiver_uid, String receiver_sex, String gift_id, String gift_mode, String gift_from);

	/**
	 * Deprecated. Callers should not add new uses.
	 */
	@Deprecated
	public int getCount();

	public UserInfo2 getRoomInfo();

	public void resetState();

	public long getDuration();

	public boolean isShowing();

	public PaySwitchConfig getLiveInfo();

	public LabeledValue getRoomConfig();

	public void setVisible(boolean b);

	/**
	 * The room id is returned as a String, while setRoomId takes a long; callers convert between
	 * the two.
	 */
	public String getRoomId();

	public boolean isLiveRunning();

	public void setCover(Bitmap bmp, String msg);

	public boolean isMuted();

	public void startPlayback();

	public void stopPlayback();

	public boolean isMicOn();

	public void pauseLive();

	public void resumeLive();

	public void setSubtitle(String subTitle, String iconURL);

	public void showGiftPanel();

	public void setBackground(String bg);

	public void setTitle(String title);

	public void setStatus(int gGetNickname);

	public void setMessageHint(String msg);


	public void sendCommand(String code, String param1, String param2);

	public void showMessageAt(int screen, String info);

	public void showDialog(String title, String message);

	public void addMessage(SystemMessage msg);

	public void removeMessage(SystemMessage msg);

	public void dismissAll();

	public void clearScreen();

	public void showTip(String msg, String code, String fts);

	public void showRoomDialog(String title, String msg, String tips, String ftg, String code, boolean persistent);

	public void showRankDialog(String title, String msg, String fts, String ftg, String code, int listId);

	public String getNickname();
	
	public void showHint(String title, String msg, String fts);

	/**
	 * The parameters are named min and max, and whether the bounds are inclusive is left to the
	 * implementation.
	 */
	public boolean isInRange(int min, int max);

	public void showPayDialog(String msg, String sn, String fn2, String fn, String code);

	public void setCoverUrlImage(String url);

	public void setPrompt(String prompt);

	public void showConfirm(String msg, String urlImg, UserInfo2.LoginType type, String code);

	public void setMirror(boolean isFrontCamera);

	public String getUserId();

	public String getTitle();

	public void setPassword(String fpwd);

	public void setAdmin(boolean b);

	public void setHeader(String lpic);


	public boolean isAdmin();

	/**
	 * Both updateRoomInfo and replaceRoomInfo take a full UserInfo2; the interface does not say
	 * how their effects differ.
	 */
	public void updateRoomInfo(UserInfo2 updatedInfo);

	public void replaceRoomInfo(UserInfo2 updatedInfo);

	public void setCount(String code, int count);

	public void setLocked(boolean b);

	public void setAvatar(String pic, String code);

	public void hideTip(String code);

	public void setTag(String fpicurl, String fts);

	/**
	 * The count is passed as the String num, while the color is an int.
	 */
	public void sendGiftCount(String to, String uid, String gid, String num, String fn, int color);

	public void hideKeyboard();

	public void sendPrivate(String to, String uid, String msg, String color, String ft);

	public void setUnreadCount(String code, int count);

	public void setNickname(String nickname, String code);

	public void showToast(String msg, String code);

	public void showAlert(String title, int type, String msg);

	public void setUserId(String fuid);

	public void showUserCard(String msg, String userId, MediaCard p);

	public boolean isConnected();

	public void setMicOn(boolean micOn);

	public void showNetError();

	public void hideNetError();

	public void showLoading(String msg);

	public void showPrompt(String msg, String title, String code, String code3);

	public void showNotice(String msg);

	public void showEmptyView();

	public void hideEmptyView();

	public void setCoverUrl(String cover);

	public void refreshRoom();

	public void setRecording(boolean on);

	public void setMuted(boolean disabled);

	public void setMicLevel(int val);

	public void setBadgeCount(String rmid, int count);

	/**
	 * This overload is separate from the five-argument sendGift; which one runs depends on the
	 * argument count.
	 */
	public void sendGift(String id, String uid, String name);

	public void closeRoom();

	public void showRecharge();

	public void showError(String msg);

	public void setLevel(String bmpUrl, int level);

	public void setShareInfo(String uid, SizeType use9);

	public void setName(String name, String uid);

	public void showLoadingView();

	public void hideLoadingView();
	
	/**
	 * The width and height are ints, with no unit stated here.
	 */
	public void setSize(int width, int height);

	public void showPop(String jumpurl, int stoptype);

}
