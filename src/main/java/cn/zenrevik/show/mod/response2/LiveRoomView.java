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

	public void requestMessageList(int page);

	public boolean isFollowed();

	public boolean isPlaying();

	public void setPlayer(cn.zenrevik.sdk.UserInfo2 user);

	public void setRoomInfo(UserInfo2 roomInfo);

	public void setListener(ImageSet listener);

	public void setRoomId(long systm);

	public HashMap<String, String> getExtras();

	public void setFollowed(boolean checked);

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

	public void setVisible(boolean show);

	/**
	 * Returns the value stored by setAuthToken. setRoomId takes the server time, not a room id.
	 */
	public String getRoomId();

	public boolean isLiveRunning();

	public void uploadAvatar(Bitmap bitmap, String path);

	public boolean isMuted();

	public void startPlayback();

	public void stopPlayback();

	public boolean isMicOn();

	public void pauseLive();

	public void resumeLive();

	public void register(String name, String password);

	public void showGiftPanel();

	public void setAuthToken(String authToken);

	public void setTitle(String unionId);

	public void setStatus(int status);

	public void setMessageHint(String sex);


	public void sendFreeGift(String targetId, String giftId, String extra);

	public void showMessageAt(int setValue, String isOpenPwd);

	public void showDialog(String name, String password);

	public void addMessage(SystemMessage msg);

	public void removeMessage(SystemMessage msg);

	public void attach();

	public void clearScreen();

	public void showTip(String oldpwd, String newpwd, String accountid);

	public void sendGift(String targetId, String giftId, String count, String privateFlag, String source, boolean fromBag);

	public void requestRankList(String uid, String sid, String year, String month, String day, int page);

	public String getUid();
	
	public void requestRecordList(String uid, String sid, String type);

	public boolean isInRange(int type, int duration);

	public void registerByMobile(String mobile, String code, String password, String nick, String tm);

	public void requestUserPage(String userId);

	public void setPrompt(String state);

	/** The rooms the user manages, as ShowInfo (ManagerListHandler; onShowsLoaded). */
	public void requestManagerList();

	public void login(String userName, String password, UserInfo2.LoginType loginType, String userId);

	public void setInvisible(boolean invisible);

	public String getUserId();

	public String getSid();

	public void setPassword(String mvid);

	public void setAdmin(boolean checked);

	public void setHeader(String userId);


	public boolean isAdmin();

	/**
	 * Both updateRoomInfo and replaceRoomInfo take a full UserInfo2; the interface does not say
	 * how their effects differ.
	 */
	public void thirdLoginByWeb(UserInfo2 updatedInfo);

	public void thirdLogin(UserInfo2 updatedInfo);

	public void setCount(String uname, int seconds);

	public void setFollowMarked(boolean marked);

	public void updateField(String field, String value);

	public void hideTip(String authorizationCode);

	public void toggleFlag(String userId, String type);

	public void requestRankUpdateList(String uid, String sid, String year, String month, String day, int page);

	public void hideKeyboard();

	public void requestMediaCardList(String uid, String sid, String year, String month, String day);

	public void setProgress(String mobile, int type);

	public void checkGiftPack(String uid, String sid);

	public void showToast(String action, String params);

	public void updateFlag(String value, int type, String extra);

	public void modifyName(String name);

	public void follow(String uid, String sid, MediaCard card);

	public boolean isLogin();

	public void setReady(boolean ready);

	public void detach();

	public void autoLogin();

	public void showLoading(String code);

	public void resetPasswordByMobile(String mobile, String code, String password, String tm);

	public void loadConfigList(String key);

	public void markRefreshing();

	public void oneKeyLogin();

	public void setLevelSetting(String level);

	public void requestUserAttributes();

	public void setRecording(boolean on);

	public void setMirrored(boolean flip);

	public void updateMessageList(int page);

	public void updateInfo(String value, int type);

	public void requestTaskList();

	public void showRecharge();

	public void requestContentCounts(String key);

	public void setLevel(String userId, int level);

	public void requestConfigList(String key, SizeType sizeType);

	public void setName(String admin, String uid);

	public void requestFlag();

	public void clearFlag();
	
	public void setViewSize(int videoType, int duration);

	public void removeFlag(String value, int type);


	public boolean isRefreshing();

	public void requestRecordItemList(String uid, String sid, String year, String month, String day);

	public void requestFlagWithCode();

	public void requestConsumeRecords();

	public void requestFirstPay(String uid, String sid, String type);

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

	default void receiveFirstPayGift(String uid, String sid, String type) {
		requestFirstPay(uid, sid, type);
	}

	default void requestMediaCards(String uid, String sid, String year, String month, String day) {
		requestMediaCardList(uid, sid, year, month, day);
	}

	default void requestRecordItems(String uid, String sid, String year, String month, String day) {
		requestRecordItemList(uid, sid, year, month, day);
	}

	default void setParentalControl(int setValue, String isOpenPwd) {
		showMessageAt(setValue, isOpenPwd);
	}

	// Module lifecycle: the user manager listens to the user channel while it lives

	default void start() {
		attach();
	}

	default void release() {
		detach();
	}

	// A host's release (all = false) leaves the module listening: Modules.releaseAll releases it with the others
	default void release(boolean all) {
		if (all) {
			release();
		}
	}

	// State the screens keep here (implemented by UserInfoMgrImpl)

	public void setUserName(String userName);

	public boolean isRoomOpen();

	// Other names the callers use for the same calls

	default boolean isShowing() {
		return isLogin();
	}

	default boolean getRankModule() {
		return isLogin();
	}

	default UserInfo2 getAnchorInfo() {
		return getRoomInfo();
	}

	default String getEmojiModule() {
		return getUid();
	}

	default boolean isUserInfoLoaded() {
		return getRoomInfo() != null;
	}

	default boolean isUserStateLoaded() {
		return getRoomInfo() != null;
	}

	default void exit() {
		stopPlayback();
	}

	default void requestLogin() {
		autoLogin();
	}

	/** The host app's user (its user id) signs in through the partner login of its app type; no id: autoLogin. */
	default void loginOrRegist(String isNeedLogin) {
		if (android.text.TextUtils.isEmpty(isNeedLogin)) {
			autoLogin();
		} else {
			loginByUnionId(isNeedLogin);
		}
	}

	/** Reloads the current user's info from the server (resumeLive: getmyinfo, answered by SignInHandle). */
	default void refreshUserInfo() {
		resumeLive();
	}

	default void refreshUserData() {
		resumeLive();
	}

	default void fetchUserInfo() {
		resumeLive();
	}

	default void requestUserInfo() {
		resumeLive();
	}

	/** The diamonds page's check whether an exchange password is set, with the diamonds (PasswordStatusCallback). */
	default void getNoticeModule() {
		requestFlagWithCode();
	}

	default void getMessageModule() {
		pauseLive();
	}

	default void getRedPacketModule() {
		pauseLive();
	}

	default void getVoiceModule() {
		requestConsumeRecords();
	}

	default void fetchUserStatus() {
		requestFlag();
	}

	/** The count of the user's managed rooms (CountListHandler with the "cnt" kind; onDetailLoaded). */
	default void fetchCount(String key) {
		setPrompt(key);
	}

	default void loadUserInfo(String userId) {
		requestUserPage(userId);
	}

	default void requestUserInfo(String userId) {
		requestUserPage(userId);
	}

	default void requestUserInfo(String userId, String sid) {
		requestUserPage(userId);
	}

	default void requestPhotoList(String key) {
		loadConfigList(key);
	}

	default void requestBackList(int status) {
		setStatus(status);
	}

	default void removeBackListItem(String userId, int position) {
		setLevel(userId, position);
	}

	default void addToBlacklist(String userId, String type) {
		toggleFlag(userId, type);
	}

	default void blockUser(String userId, String type) {
		toggleFlag(userId, type);
	}

	default void deleteMediaCard(String uid, String sid, MediaCard card) {
		follow(uid, sid, card);
	}

	default void deleteMessage(SystemMessage message) {
		removeMessage(message);
	}

	default void manageRoomUser(String userId, int type) {
		setCount(userId, type);
	}

	default void setRoomAdmin(String userId, String state) {
		setName(userId, state);
	}

	default void setRoomControl(String userId, String state) {
		showToast(userId, state);
	}

	default void exchangeDiamond(String password, int amount) {
		removeFlag(password, amount);
	}

	default void exchangeCoin(String password, int amount) {
		removeFlag(password, amount);
	}

	default void setExchangePassword(String password, int type, String extra) {
		updateFlag(password, type, extra);
	}

	default void sendGiftRequest(String targetId, String giftId, String count, String effect, String resource, boolean gesture) {
		sendGift(targetId, giftId, count, effect, resource, gesture);
	}

	default void sendChatMessage(String targetId, String giftId, String count, String effect, String resource, boolean gesture) {
		sendGift(targetId, giftId, count, effect, resource, gesture);
	}

	default void sendFeather(String targetId, String giftId, String extra) {
		sendFreeGift(targetId, giftId, extra);
	}

	default void updateAvatar(Bitmap bitmap, String path) {
		uploadAvatar(bitmap, path);
	}

	default void updateProfileField(String value, int type) {
		updateInfo(value, type);
	}

	default HashMap<String, String> getFollowMap() {
		return getExtras();
	}

	default PaySwitchConfig getVideoPlayInfo() {
		return getLiveInfoSettings();
	}

	default boolean isParentalControlOn() {
		return isLiveRunning();
	}

	default boolean isParentalModeOn() {
		return isLiveRunning();
	}

	default void setFollowAfterLogin(boolean follow) {
		setFollowMarked(follow);
	}

	default void setFirstPayClicked(boolean clicked) {
		setVisible(clicked);
	}

	default void setLoginRequested(boolean requested) {
		setLoginPending(requested);
	}

	default void setLoggedIn(boolean requested) {
		setLoginPending(requested);
	}

	default boolean needShowGuide() {
		return isMicOn();
	}

	default void setNeedShowGuide(boolean show) {
		setFollowed(show);
	}

	default void setLiveFlag(boolean open) {
		setRecording(open);
	}

	default boolean needsUserRefresh() {
		return isRefreshing();
	}

	default void markLiveWatched() {
		markRefreshing();
	}

	default String getSessionKey() {
		return getSid();
	}

	default String getToken() {
		return getSid();
	}

	default String getUserToken() {
		return getSid();
	}

	default String getHttpId() {
		return getRoomId();
	}

	default String getRoomKey() {
		return getRoomId();
	}

	default HashMap<String, String> getFollowedUsers() {
		return getExtras();
	}

	/** Whether the prompt popup may be shown (the notice switch, then the member level). */
	default boolean isPopupEnabled() {
		return isAdmin();
	}

	/** The exchange-password state of the user (PasswordStatusCallback answers). */
	default void checkPwdState(String uid, String sid) {
		requestFlagWithCode();
	}

	/** The user's mount (car) tickets, reloaded after a car was bought. */
	default void refreshCars() {
		requestTaskList();
	}

	default void requestSystemNews(int page) {
		requestMessageList(page);
	}

	default void requestPromptNews(int page) {
		updateMessageList(page);
	}

	/** The pay-jump info: hint = pay url, value = the WeChat referer. */
	default LabeledValue getPayReferer() {
		return getLiveInfo();
	}

	/** The photo wall of a user (the photo list). */
	default void requestUserPhotos(String userId) {
		loadConfigList(userId);
	}

	/** Deletes a system notice (the DeleteCallback request of addMessage). */
	default void deleteSystemMessage(SystemMessage message) {
		addMessage(message);
	}

	/** The text shared for the current room: its title. */
	default String getShareContent() {
		cn.zenrevik.show.base.model.RoomState room = cn.zenrevik.show.manager.Modules.getRoomModule().getAnchorInfo();
		return room == null ? null : room.getTitle();
	}

	/** The picture shared for the current room: its cover. */
	default String getShareImage() {
		cn.zenrevik.show.base.model.RoomState room = cn.zenrevik.show.manager.Modules.getRoomModule().getAnchorInfo();
		return room == null ? null : room.getCover();
	}

	/** Big emoji are for paying users (pay level "1"). */
	default boolean isBigEmojiEnabled() {
		return isMuted();
	}

	/** Once per room, when playback started (LivePlayFragment calls it markLiveWatched). */
	default void resetLiveState() {
		markRefreshing();
	}

	/** The pay switch: whether the stream goes on in the float window (the room must not restart it). */
	default PaySwitchConfig getStateFlag() {
		return getLiveInfoSettings();
	}

	/** Deletes one of the user's photos; the result (with the photo index) comes as onStatusChanged. */
	public void deletePhoto(String photoId);

	/** A pick in the profile picker dialog (constellation by position, height/weight by label): saved as that profile field. */
	default void onDialogItemClick(String value, int field) {
		updateInfo(value, field);
	}

	/** Leaves the mic queue (the mic module's own cancel). */
	default void stopWheat() {
		cn.zenrevik.show.manager.Modules.getGiftRecordModule().cancelJoin();
	}
}
