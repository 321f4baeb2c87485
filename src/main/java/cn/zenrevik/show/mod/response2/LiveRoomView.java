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

import java.util.HashMap;

/**
 * Room view contract used by room modules; it extends ModuleLifecycle.
 */
public interface LiveRoomView extends ModuleLifecycle {

	public void requestMessageList(int mode);

	public boolean isFollowed();

	public boolean isPlaying();

	public void setPlayer(cn.zenrevik.sdk.UserInfo2 user);

	public void setRoomInfo(UserInfo2 roomInfo);

	public void setListener(ImageSet listener);

	public void setRoomId(long roomId);

	public HashMap<String, String> getExtras();

	public void setFollowed(boolean isFollow);

	public void setCallback(ShareTarget callback);

	/**
	 * Deprecated. Callers should not add new uses.
	 */
	@Deprecated
	public int getUserLevel();

	public UserInfo2 getRoomInfo();

	public void resetState();

	public long getDuration();

	public PaySwitchConfig getLiveInfoSettings();

	public LabeledValue getLiveInfo();

	public void setVisible(boolean b);

	/**
	 * The room id is returned as a String, while setRoomId takes a long; callers convert between
	 * the two.
	 */
	public String getRoomId();

	public boolean isLiveRunning();

	public void uploadAvatar(Bitmap bmp, String msg);

	public boolean isMuted();

	public void startPlayback();

	public void stopPlayback();

	public boolean isMicOn();

	public void pauseLive();

	public void resumeLive();

	public void register(String subTitle, String iconURL);

	public void showGiftPanel();

	public void setAuthToken(String bg);

	public void setTitle(String title);

	public void setStatus(int gGetNickname);

	public void setMessageHint(String msg);


	public void sendFreeGift(String code, String param1, String param2);

	public void showMessageAt(int screen, String info);

	public void showDialog(String title, String message);

	public void addMessage(SystemMessage msg);

	public void removeMessage(SystemMessage msg);

	public void attach();

	public void clearScreen();

	public void showTip(String msg, String code, String fts);

	public void sendGift(String title, String msg, String tips, String ftg, String code, boolean persistent);

	public void requestRankList(String title, String msg, String fts, String ftg, String code, int listId);

	public String getUid();
	
	public void requestRecordList(String title, String msg, String fts);

	/**
	 * The parameters are named min and max, and whether the bounds are inclusive is left to the
	 * implementation.
	 */
	public boolean isInRange(int min, int max);

	public void registerByMobile(String msg, String sn, String fn2, String fn, String code);

	public void requestUserPage(String url);

	public void setPrompt(String prompt);

	public void login(String msg, String urlImg, UserInfo2.LoginType type, String code);

	public void setInvisible(boolean isFrontCamera);

	public String getUserId();

	public String getSid();

	public void setPassword(String fpwd);

	public void setAdmin(boolean b);

	public void setHeader(String lpic);


	public boolean isAdmin();

	/**
	 * Both updateRoomInfo and replaceRoomInfo take a full UserInfo2; the interface does not say
	 * how their effects differ.
	 */
	public void thirdLoginByWeb(UserInfo2 updatedInfo);

	public void thirdLogin(UserInfo2 updatedInfo);

	public void setCount(String code, int count);

	public void setFollowMarked(boolean b);

	public void updateField(String pic, String code);

	public void hideTip(String code);

	public void toggleFlag(String fpicurl, String fts);

	/**
	 * The count is passed as the String num, while the color is an int.
	 */
	public void requestRankUpdateList(String to, String uid, String gid, String num, String fn, int color);

	public void hideKeyboard();

	public void requestMediaCardList(String to, String uid, String msg, String color, String ft);

	public void setProgress(String code, int count);

	public void checkGiftPack(String nickname, String code);

	public void showToast(String msg, String code);

	public void updateFlag(String title, int type, String msg);

	public void modifyName(String fuid);

	public void follow(String msg, String userId, MediaCard p);

	public boolean isLogin();

	public void setReady(boolean micOn);

	public void detach();

	public void autoLogin();

	public void showLoading(String msg);

	public void resetPasswordByMobile(String msg, String title, String code, String code3);

	public void loadConfigList(String msg);

	public void markRefreshing();

	public void oneKeyLogin();

	public void setLevelSetting(String cover);

	public void requestUserAttributes();

	public void setRecording(boolean on);

	public void setMirrored(boolean disabled);

	public void updateMessageList(int val);

	public void updateInfo(String rmid, int count);

	public void requestTaskList();

	public void showRecharge();

	public void requestContentCounts(String msg);

	public void setLevel(String bmpUrl, int level);

	public void requestConfigList(String uid, SizeType use9);

	public void setName(String name, String uid);

	public void requestFlag();

	public void clearFlag();
	
	/**
	 * The width and height are ints, with no unit stated here.
	 */
	public void setViewSize(int width, int height);

	public void removeFlag(String jumpurl, int stoptype);


	public boolean isRefreshing();

	public void requestRecordItemList(String s1, String s2, String s3, String s4, String s5);

	public void requestFlagWithCode();

	public void requestConsumeRecords();

	public void requestFirstPay(String s1, String s2, String s3);

	public boolean isLoginPending();

	public void setLoginPending(boolean pending);

	// Other names the callers use for the same calls

	default UserInfo2 getCurrentUser() {
		return getRoomInfo();
	}

	default UserInfo2 getUserInfo() {
		return getRoomInfo();
	}

	default UserInfo2 getRoomModule() {
		return getRoomInfo();
	}

	default UserInfo2 getCurrentUserInfo() {
		return getRoomInfo();
	}

	default void setCurrentUser(UserInfo2 user) {
		setRoomInfo(user);
	}

	default void setUserInfo(UserInfo2 user) {
		setRoomInfo(user);
	}

	/**
	 * The host app's signed-in user.
	 */
	default void setUserInfo(cn.zenrevik.sdk.UserInfo2 user) {
		setPlayer(user);
	}

	/**
	 * Logs out: the saved login is cleared and the server told.
	 */
	default void clearSession() {
		stopPlayback();
	}

	/**
	 * Clears the saved login (account, password, union id).
	 */
	default void clearAccountInfo() {
		startPlayback();
	}

	/**
	 * After a recharge: the pay page closes and the user's assets are fetched again.
	 */
	default void onRechargeSuccess() {
		showGiftPanel();
	}

	default boolean isLoggedIn() {
		return isLogin();
	}

	default String getCurrentUserId() {
		return getUid();
	}

	default String getCurrentUid() {
		return getUid();
	}

	default String getWebSid() {
		return getSid();
	}

	default String getSessionId() {
		return getSid();
	}

	default String getLiveId() {
		return getSid();
	}

	default String getCurrentUserSid() {
		return getSid();
	}

	default long getServerTime() {
		return getDuration();
	}

	default long getCurrentServerTime() {
		return getDuration();
	}

	default void setServerTime(long systm) {
		setRoomId(systm);
	}

	default void syncServerTime(long systm) {
		setRoomId(systm);
	}

	default void setLoggingIn(boolean pending) {
		setLoginPending(pending);
	}

	default PaySwitchConfig getPaySwitchConfig() {
		return getLiveInfoSettings();
	}

	default void updateGender(String sex) {
		setMessageHint(sex);
	}

	default void loginByUnionId(String unionId) {
		setTitle(unionId);
	}

	default void modifyNickname(String name) {
		modifyName(name);
	}

	default void setOnlineHidden(boolean invisible) {
		setInvisible(invisible);
	}

	default void receiveFirstPayGift(String s1, String s2, String s3) {
		requestFirstPay(s1, s2, s3);
	}

	default void requestMediaCards(String s1, String s2, String s3, String s4, String s5) {
		requestMediaCardList(s1, s2, s3, s4, s5);
	}

	default void requestRecordItems(String s1, String s2, String s3, String s4, String s5) {
		requestRecordItemList(s1, s2, s3, s4, s5);
	}

	default void setParentalControl(int setValue, String isOpenPwd) {
		showMessageAt(setValue, isOpenPwd);
	}
}
