/*
 * Keeps the client's user session and sends its account, profile, chat-blacklist, gift, message
 * and payment requests, all on KwThreadPool threads. Most request methods store their worker in a
 * guard field and skip while that field is non-null. The matching callback in userInfoListener
 * sets the field back to null, so each kind of request has at most one call in flight. Login
 * results reach onUserLoaded. It merges the returned user into currentUser, saves credentials for
 * account logins, falls back to anonymous login on failure, and chains the follow-up profile,
 * blacklist, expiry and sign-in requests. Stored login settings live in ConfigFacade under the
 * "login_*" keys, which autoLogin reads and startPlayback wipes.
 */
package cn.zenrevik.show.mod.response2;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.bridge.LiveBridgeProxy;
import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.http.RequestCallback;
import cn.zenrevik.show.base.model.ConsumeRecord;
import cn.zenrevik.show.base.model.UserInfo3;
import cn.zenrevik.show.base.model.ContentCounts;
import cn.zenrevik.show.base.model.ExpiringTicket;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.GiftRequest;
import cn.zenrevik.show.base.model.LabeledValue;
import cn.zenrevik.show.base.model.MediaCard;
import cn.zenrevik.show.base.model.ItemTexts;
import cn.zenrevik.show.base.model.RecordItem;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.SystemMessage;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.keyvalue.KeyValueHolder;
import cn.zenrevik.show.base.model.result.EmptyResult;
import cn.zenrevik.show.base.model.result.ExpireStatusResult;
import cn.zenrevik.show.base.model.result.GoodsIdListResult;
import cn.zenrevik.show.base.model.result.InfoStatResult;
import cn.zenrevik.show.base.model.result.ShareUrlResult;
import cn.zenrevik.show.base.model.result.ShareUrlResult;
import cn.zenrevik.show.base.model.result.StatusResponse;
import cn.zenrevik.show.base.model.result.UserIdsResult;
import cn.zenrevik.show.base.model.result.UserListResult;
import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.base.settings.PaySwitchConfig;
import cn.zenrevik.show.base.roomdata.ImageSet;
import cn.zenrevik.show.base.roomdata.ShareTarget;
import cn.zenrevik.show.base.request.HttpMethod;
import cn.zenrevik.show.base.request.NetRequestRunner;
import cn.zenrevik.show.base.stat.PendingEvents;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.KwDate;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.base.utils.crypto.AesCipher;
import cn.zenrevik.show.base.utils.crypto.Base64Codec;
import cn.zenrevik.show.base.utils.crypto.Md5Utils;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.sdk.ReportTrigger;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.show.mvrequest.AnchorListRequest;
import cn.zenrevik.show.ui.user.payxc.PayDetailFragment;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Only getExtras, getRoomInfo and mergeHistory are synchronized. currentUser, the guard fields and
 * the flags below are read and written from caller threads and from request callbacks without a
 * lock.
 */
public class UserInfoMgrImpl implements LiveRoomView {

    private static final String TAG = "UserinfoMgrSdkImplSdk";

    /**
     * Created on first use by getLiveInfoSettings and never cleared here, so every caller shares
     * the same instance.
     */
    private PaySwitchConfig userExtraInfo;
    private boolean ready;
    /**
     * Set to true by setTitle just before a WeixinLoginThread starts, and cleared through
     * setLoginPending. While it is true, further setTitle calls only report busy.
     */
    private boolean loginPending;
    /**
     * The local clock reading taken when setRoomId stored serverBaseTime; getDuration adds the
     * time elapsed since then to the server time.
     */
    private long localBaseTime;
    private long serverBaseTime;
    /**
     * Set by markRefreshing and cleared only when onUserSaved runs after a logout result.
     */
    private boolean refreshing;
    /**
     * Built lazily by onResult on the first gift result that qualifies, together with userPrefs,
     * and reused for every later record.
     */
    private GiftRequest giftRecord;
    private LiveRoomPrefs userPrefs;
    /**
     * lastCategory, lastRoomType, privateRoom and lastSource hold the count, gift id, private flag
     * and source of the latest send. They are written before the request starts so that onResult
     * can persist them when the result arrives.
     */
    private String lastCategory;
    private String lastRoomType;
    private boolean privateRoom;
    private String lastSource;

    /**
     * Null until the first login result or setRoomInfo. Most request methods return silently while
     * it is null; getDisplayName supplies the uid and getDisplayPic the sid in every URL built
     * from it.
     */
    UserInfo2 currentUser = null;

    /**
     * Filled by onMapLoaded from the user-attributes request and dropped to null by onUserSaved on
     * logout, so getExtras can return null.
     */
    private HashMap<String, String> extraMap = null;

    /**
     * key holds the uid the entry was fetched for, hint holds a pay URL or "no", and value holds
     * the referer. onUserLoaded drops it when the key no longer matches the logged-in uid.
     */
    LabeledValue liveInfo = new LabeledValue();

    /**
     * Written by setAdmin and by onIndexError (true only when identifyCode is 1), and returned by
     * isLiveRunning.
     */
    public boolean anchorFlag = false;
    private boolean followMarked = false;
    private boolean recording = false;
    /**
     * When true, the next successful sign-in result runs checkGiftPack once and then clears it.
     * onUserLoaded, showGiftPanel and setVisible set it.
     */
    private boolean pendingPayRefresh = false;
    private boolean dailyChecked = false;
    /**
     * Recomputed after every successful login as "the policypopagree setting is non-empty";
     * setMirrored can also override it.
     */
    private boolean policyAgreed = false;
    /**
     * Starts empty rather than null, so getRoomId returns "" until setAuthToken is called.
     */
    private String authToken = "";

    /**
     * Guard fields: each one is non-null while its request runs, and the request method refuses to
     * start another. Each is reset to null only inside a userInfoListener callback, which receives
     * events once attach() has registered the listener.
     */
    RequestThread2 loginRequest = null;
    RequestThread2 fetchUserRequest = null;
    RequestThread2 signRequest = null;
    RequestThread2 giftRequest = null;
    RequestThread2 rankRequest = null;
    RequestThread2 anonymousLoginRequest = null;
    /**
     * Counts anonymous-login retries after failures. onUserLoaded allows three and resets the
     * count to 0 on an anonymous success.
     */
    int anonLoginRetries = 0;
    RequestThread2 accountLoginRequest = null;
    RequestThread2 smsCodeRequest = null;
    RequestThread2 bindPhoneRequest = null;
    RequestThread parentalLockRequest = null;
    RequestThread2 profileRequest = null;
    RequestThread2 cardRequest = null;
    RequestThread2 signInRequest = null;
    int requestRetries = 0;
    RequestThread2 userPageRequest = null;
    RequestThread2 registerRequest = null;
    RequestThread2 userInfoUpdateRequest = null;
    RequestThread2 userIdRequest = null;
    RequestThread2 thirdPartyLoginRequest = null;
    /**
     * Holds the latest free-gift worker. sendFreeGift replaces it on every call without first
     * checking it.
     */
    RefererRequestWorker freeGiftRequest = null;
    RequestThread2 thirdPartyInfoRequest = null;
    RequestThread2 statusRequest = null;
    RequestThread2 userInfoRequestList = null;
    RequestThread2 countRequest = null;
    RequestThread2 avatarUploadRequest = null;
    RequestThread2 recordListRequest = null;
    RequestThread2 mediaCardListRequest = null;
    RequestThread2 recordItemListRequest = null;
    RequestThread2 attributesRequest = null;
    RequestThread2 taskRequest = null;
    RequestThread2 fieldUpdateRequest = null;
    RequestThread2 memberListRequest = null;
    RequestThread2 flagRequest = null;
    RequestThread2 memberItemRequest = null;
    RequestThread2 memberRemoveRequest = null;
    RequestThread2 memberListUpdateRequest = null;
    RequestThread2 flagClearRequest = null;
    RequestThread2 flagWithCodeRequest = null;
    RequestThread2 flagUpdateRequest = null;
    RequestThread2 flagWithCodeClearRequest = null;
    RequestThread2 rankListRequest = null;
    RequestThread2 flagToggleRequest = null;
    RequestThread2 badgeRequest = null;
    RequestThread2 followRequest = null;
    RequestThread2 giftRemoveRequest = null;
    RequestThread2 giftUpdateRequest = null;

    @Override
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public String getRoomId() {
        return authToken;
    }

    @Override
    public LabeledValue getLiveInfo() {
        return liveInfo;
    }

    @Override
    public void showRecharge() {
        // Validates the session with the live module's uid and sid. All handling happens in
        // onStart; the other three callbacks are intentionally empty.
        String url = LiveUrls.getValidateExtUrl(
                String.valueOf(Modules.getLiveModule().getUid()),
                String.valueOf(Modules.getLiveModule().getSid()));
        new HttpSession().asyncGet(url, new RequestCallback() {
            @Override
            public void onStart(HttpSession session, HttpResponse response) {
                // A missing, failed or empty response counts as invalid and reports the network
                // error text, leaving the session untouched.
                if (response == null ||
                        !response.isSuccess() ||
                        TextUtils.isEmpty(response.getString())) {
                    UserInfoNotifier.notifyAccountValidated(false, "网络异常");
                    return;
                }
                // The body is split on CRLF and the lines go to ParamMap, from which result and
                // reason are read. A result of "ok" is valid whatever the reason says.
                ParamMap params = new ParamMap(Arrays.asList(response.getString().split("\r\n")));
                boolean bValid = "ok".equals(params.get("result"));
                String reason = params.get("reason");
                if (bValid) {
                    UserInfoNotifier.notifyAccountValidated(true, null);
                } else if ("error_user_not_exist".equals(reason)) {
                    Modules.getLiveModule().startPlayback();
                    UserInfoNotifier.notifyLogout(true, (UserInfo2) null);
                    ObserverManager.post(new ObserverManager.Callback2() {
                        @Override
                        public void call() {
                            Modules.getLoginModule().clearLoginState();
                        }
                    });
                    AlertDialogs.showAccountCancelAlert();
                    UserInfoNotifier.notifyAccountValidated(false, null);
                } else if ("error_user_invalid".equals(reason)) {
                    Modules.getLiveModule().startPlayback();
                    UserInfoNotifier.notifyLogout(true, (UserInfo2) null);
                    ObserverManager.post(new ObserverManager.Callback2() {
                        @Override
                        public void call() {
                            Modules.getLoginModule().clearLoginState();
                        }
                    });
                    UserInfoNotifier.notifyAccountValidated(false, "账号异常，被踢出");
                } else {
                    // Any other reason only reports failure; the stored credentials and
                    // currentUser stay as they are.
                    UserInfoNotifier.notifyAccountValidated(false, "账号异常");
                }
            }

            @Override
            public void onProgress(HttpSession session,
                                   int total,
                                   int progress,
                                   byte[] data,
                                   int length) {
            }

            @Override
            public void onResponse(HttpSession session,
                                   int statusCode,
                                   HttpResponse response) {
            }

            @Override
            public void onFinish(HttpSession session, HttpResponse response) {
            }
        });
    }

    @Override
    public void setStatus(int status) {
        // Fetches the private-chat blacklist using the current uid and sid, passing status through
        // to the URL. It does nothing when no user is set.
        UserInfo2 info = this.currentUser;
        if (info == null) {
            return;
        }
        final String url = LiveUrls.getPrivateChatBlackListUrl(info.getDisplayName(), this.currentUser.getDisplayPic(), status);
        KwThreadPool.runThread(new NetRequestRunner<UserListResult>(url, HttpMethod.GET, UserListResult.class) {
            @Override
            public void onFailure(String msg, Throwable error) {
                UserInfoNotifier.notifyPrivateChatBlackList(false, null);
            }

            @Override
            public void onSuccess(UserListResult result) {
                // A server answer that is not a success, or one without users, still notifies true
                // but with a null list. Listeners can therefore tell a transport failure (false)
                // from an empty result.
                if (result.isSuccess() && result.users != null) {
                    UserInfoNotifier.notifyPrivateChatBlackList(true, result.users);
                } else {
                    UserInfoNotifier.notifyPrivateChatBlackList(true, null);
                }
            }
        });
    }

    @Override
    public void hideKeyboard() {
        UserInfo2 info = this.currentUser;
        if (info == null) {
            return;
        }
        // Fetches the chat blacklist as user ids. After every non-anonymous login,
        // reloadUserAssets calls this method.
        final String url = LiveUrls.getChatBlackListUrl(info.getDisplayName(), this.currentUser.getDisplayPic());
        KwThreadPool.runThread(new NetRequestRunner<UserIdsResult>(url, HttpMethod.GET, UserIdsResult.class) {
            @Override
            public void onFailure(String msg, Throwable error) {
                UserInfoNotifier.notifyChatBlackList(false, null);
            }

            @Override
            public void onSuccess(UserIdsResult result) {
                // Notifies true with null when the request succeeded but the id string was empty
                // or the server flagged failure.
                if (result.isSuccess() && StringUtils.isNotEmpty(result.userIds)) {
                    UserInfoNotifier.notifyChatBlackList(true, result.userIds);
                } else {
                    UserInfoNotifier.notifyChatBlackList(true, null);
                }
            }
        });
    }

    @Override
    public void setLevel(String userId, final int level) {
        UserInfo2 info = this.currentUser;
        if (info == null) {
            return;
        }
        // Sends blacklist operation "2" for userId. On success, listeners receive the level
        // captured by the closure, otherwise -1; only transport failure reports false.
        final String url = LiveUrls.getChatBlacklistOpUrl(info.getDisplayName(), this.currentUser.getDisplayPic(), userId, "2");
        KwThreadPool.runThread(new NetRequestRunner<StatusResponse>(url, HttpMethod.GET, StatusResponse.class) {
            @Override
            public void onFailure(String msg, Throwable error) {
                UserInfoNotifier.notifyChatBlackListOp(false, -1);
            }

            @Override
            public void onSuccess(StatusResponse result) {
                if (result.isSuccess()) {
                    UserInfoNotifier.notifyChatBlackListOp(true, level);
                } else {
                    UserInfoNotifier.notifyChatBlackListOp(true, -1);
                }
            }
        });
    }

    /**
     * Posts a password change for the current uid and sid. Both passwords go as parameters, and
     * accountid is sent under devResolution.
     */
    @Override
    public void showTip(String oldpwd, String newpwd, String accountid) {
        UserInfo2 info = this.currentUser;
        if (info == null) {
            return;
        }
        String userId = info.getDisplayName();
        String sid = this.currentUser.getDisplayPic();
        final String url = LiveUrls.getChangePwdUrl();
        NetRequestRunner<InfoStatResult> request = new NetRequestRunner<InfoStatResult>(url, HttpMethod.POST, InfoStatResult.class, true) {

            @Override
            public void onFailure(String msg, Throwable error) {
                UserInfoNotifier.notifyChangePassword(false, "修改失败");
            }

            @Override
            public void onSuccess(InfoStatResult result) {
                // The server's status description is passed on in both branches, so the UI shows
                // the server text rather than a fixed message, except on transport failure.
                if (result.isSuccess()) {
                    UserInfoNotifier.notifyChangePassword(true, result.getStatusDesc());
                } else {
                    UserInfoNotifier.notifyChangePassword(false, result.getStatusDesc());
                }
            }
        };

        request.addParam("uid", userId);
        request.addParam("sid", sid);
        request.addParam("oldpwd", oldpwd);
        request.addParam("newpwd", newpwd);
        request.addParam("dev_id", AppInfo.getAndroidId());
        request.addParam("dev_name", Build.MODEL);
        request.addParam("devType", Build.MODEL);
        request.addParam("devResolution", accountid);
        request.addParam("version", AppInfo.versionName);
        request.addParam("src", AppInfo.apkName);

        KwThreadPool.runThread(request);
    }

    @Override
    public void attach() {
        // Required before any guarded request: without this registration the guard fields are
        // never cleared and their methods stop sending after the first call.
        ObserverManager.attach(ObserverType.OBSERVER_USERINFO, this.userInfoListener);
    }

    @Override
    public void detach() {
        ObserverManager.detach(ObserverType.OBSERVER_USERINFO, this.userInfoListener);
    }

    @Override
    public void autoLogin() {
        // login_sid is cleared on every call, so a previous session id never survives a restart.
        // Auto-login needs both the saved flag and a non-empty login_type.
        boolean autoLogin = ConfigFacade.getBoolean("", "login_auto_login_select", false);
        String loginType = ConfigFacade.getString("", "login_type", "");
        ConfigFacade.setString("", "login_sid", "", false);
        if (!TextUtils.isEmpty(loginType)) {
            try {
                // reject a stored login type that is no longer valid
                UserInfo2.LoginType.valueOf(loginType);
            } catch (IllegalArgumentException e) {
                // A stored type that no longer names a LoginType is reported and turns auto-login
                // off. The valueOf in the login call below can then no longer throw.
                e.printStackTrace();
                ErrorReporter.report(false, e);
                autoLogin = false;
            }
        } else {
            // No saved type means no saved account, so the user is logged in anonymously.
            autoLogin = false;
        }
        if (autoLogin) {
            // "-1" is the default when the encoded key is absent. On that first run the plain
            // value is read, written back encoded under login_password_secret, and the plain key
            // is blanked; later runs decode the stored secret.
            String lpassword = ConfigFacade.getString("", "login_password_secret", "-1");
            if ("-1".equals(lpassword)) {
                lpassword = ConfigFacade.getString("", "login_password", "");
                ConfigFacade.setString("", "login_password_secret", Base64Codec.encode(lpassword, "UTF-8", "LOCALKEY"), false);
                ConfigFacade.setString("", "login_password", "", false);
            } else {
                lpassword = Base64Codec.decode(lpassword, "UTF-8", "LOCALKEY");
            }
            // The username uses the same one-time move from login_username to its encoded key as
            // the password above.
            String lusername = ConfigFacade.getString("", "login_username_secret", "-1");
            if ("-1".equals(lusername)) {
                lusername = ConfigFacade.getString("", "login_username", "");
                ConfigFacade.setString("", "login_username_secret", Base64Codec.encode(lusername, "UTF-8", "LOCALKEY"), false);
                ConfigFacade.setString("", "login_username", "", false);
            } else {
                lusername = Base64Codec.decode(lusername, "UTF-8", "LOCALKEY");
            }
            String uid = ConfigFacade.getString("", "login_uid", "");
            // Only reached with a loginType that passed the valueOf check above, so this call
            // cannot throw.
            login(lusername, lpassword, UserInfo2.LoginType.valueOf(loginType), uid);
        } else {
            requestAnonymousLogin();
        }
    }

    @Override
    public void login(String userName, String password, UserInfo2.LoginType loginType,
                      String userId) {
        // Guarded by loginRequest, which onUserLoaded clears for ACCOUNT results.
        if (loginRequest == null) {
            // The password travels in levelTag and the uid in displayName. The LoginResultCallback
            // keeps this object, and on success onUserLoaded saves these values back to
            // ConfigFacade.
            UserInfo2 user = new UserInfo2(loginType);
            user.setName(userName);
            user.setLevelTag(password);
            user.setDisplayName(userId);

            // Spaces are removed from the model name ("SM G991" becomes "SMG991"). An empty model
            // does not contain a space, so the second branch sends "arr".
            String mdel = Build.MODEL;
            if (mdel.contains(" ")) {
                mdel = mdel.replaceAll(" ", "");
            } else if (TextUtils.isEmpty(Build.MODEL)) {
                mdel = "arr";
            }

            String uid = user.getDisplayName();
            String sid = user.getDisplayPic();
            String username = user.getName();
            username = StringUtils.encodeUrlTry(username);

            String passwordTmp = user.getLevelTag();
            // The password is first encoded by encodePassword and then URL-encoded, so characters
            // it produces such as "+" or "=" survive the query string.
            passwordTmp = Base64Codec.encodePassword(passwordTmp);
            String password1 = StringUtils.encodeUrlTry(passwordTmp);

            String src = AppInfo.apkName;
            // Built from the screen's short and long sides, for example 1080 and 2340 give
            // "&devResolution=1080*2340".
            String devReslution = "&devResolution=" + DeviceInfo.screenShortSide + "*" + DeviceInfo.screenLongSide;
            String version = AppInfo.versionName;

            // The whole query, device parameters included, is turned into bytes and encrypted with
            // AesCipher. Only that cipher text goes into the login URL as its sign.
            String params = "uid=" + uid + "&sid=" + sid + "&username="
                    + username + "&password=" + password1
                    + "&dev_id=show_mobile&dev_name=jx" + "&src=" + src
                    + "&urlencode=1" + devReslution + "&from=android"
                    + "&devType=" + mdel + "&sx=" + AppInfo.sessionSeed
                    + "&from=android" + "&version=" + version
                    + ShowUtils.buildDeviceParams();

            byte[] bs = StringUtils.strToByte(params);
            String sign = AesCipher.encrypt(bs);
            String url = LiveUrls.getLoginUrl(sign);
            loginRequest = new RequestThread2(new LoginResultCallback(user), url);
            KwThreadPool.runThread(loginRequest);
        }
    }

    @Override
    public synchronized HashMap<String, String> getExtras() {
        return extraMap;
    }

    @Override
    public void setMessageHint(String sex) {
        // Updates gender to sex for the current user. The guard fetchUserRequest is cleared in
        // onDataPair, and currentUser must already be set because it is dereferenced here.
        if (this.fetchUserRequest == null) {
            String url = LiveUrls.getUpdateGenderUrl(sex, this.currentUser.getDisplayName(), this.currentUser.getDisplayPic());
            this.fetchUserRequest = new RequestThread2(new SimpleStatusHandler(sex), url);
            KwThreadPool.runThread(this.fetchUserRequest);
        }
    }

    @Override
    public void setPassword(String mvid) {
        // Sends the fixed operation 2 for the given mvid. signRequest guards it and is cleared by
        // onInfoPair.
        if (this.signRequest == null) {
            String url = LiveUrls.getPersonMvByVideoIdUrl(
                    currentUser.getDisplayName(),
                    currentUser.getDisplayPic(),
                    2,
                    mvid);
            this.signRequest = new RequestThread2(new StatusCallback(), url);
            KwThreadPool.runThread(this.signRequest);
        }
    }

    @Override
    public void setCount(String uname, int seconds) {
        if (this.currentUser == null) {
            return;
        }
        String uid = this.currentUser.getDisplayName();
        String sid = this.currentUser.getDisplayPic();
        RoomState room = RoomManager.getInstance().getRoom();
        if (room == null || room.getPrimary() == null) {
            return;
        }
        String anchorId = room.getAnchorId();
        if (StringUtils.isNotEmpty(uid) && StringUtils.isNotEmpty(sid) && this.giftRequest == null) {
            String url = LiveUrls.getKickUserUrl(uid, sid, uname, String.valueOf(seconds), anchorId);
            this.giftRequest = new RequestThread2(new CodeResultHandler(seconds), url);
            KwThreadPool.runThread(this.giftRequest);
        }
    }

    @Override
    public void setName(String admin, String uid) {
        if (this.currentUser == null) {
            return;
        }
        String uuid = this.currentUser.getDisplayName();
        String sid = this.currentUser.getDisplayPic();
        RoomState room = RoomManager.getInstance().getRoom();
        if (room == null || room.getPrimary() == null) {
            return;
        }
        String anchorId = room.getAnchorId();
        if (!StringUtils.isNotEmpty(anchorId)) {
            return;
        }
        if (StringUtils.isNotEmpty(uuid) && StringUtils.isNotEmpty(sid) && this.rankRequest == null) {
            String url = LiveUrls.getOpRoomAdminUrl(uuid, sid, admin, uid, anchorId);
            this.rankRequest = new RequestThread2(new SimpleResultHandle(), url);
            KwThreadPool.runThread(this.rankRequest);
        }
    }

    @Override
    public long getDuration() {
        // Server time is extrapolated from the local clock. If setRoomId received 1,000,000 when
        // the local clock read 500,000, a later local reading of 503,000 yields 1,003,000.
        long k = System.currentTimeMillis() - this.localBaseTime;
        LogMgr.e("systm", "get systm=" + new KwDate(serverBaseTime + k).formatDateTime());
        return this.serverBaseTime + k;
    }

    @Override
    public void setRoomId(long systm) {
        // The local time must be taken together with systm, since getDuration measures drift from
        // this moment; calling getDuration first returns time since the epoch plus 0.
        this.localBaseTime = System.currentTimeMillis();
        LogMgr.e("systm", "set systm=" + new KwDate(systm).formatDateTime());
        this.serverBaseTime = systm;
    }

    @Override
    public synchronized UserInfo2 getRoomInfo() {
        return currentUser;
    }

    @Override
    public void setRoomInfo(UserInfo2 userInfo) {
        this.currentUser = userInfo;
    }

    public void requestAnonymousLogin() {
        // Guarded by anonymousLoginRequest, which onUserLoaded clears for ANONY results.
        // autoLogin, failed logins and logout all reach here.
        if (this.anonymousLoginRequest == null) {
            this.anonymousLoginRequest = new RequestThread2(
                    new LoginResponseHandler(new UserInfo2(UserInfo2.LoginType.ANONY)),
                    LiveUrls.getAnonymousUrl());
            KwThreadPool.runThread(this.anonymousLoginRequest);
        }
    }

    @Override
    public void showDialog(String name, String password1) {
        // Account login that sends only username, encoded password and device parameters,
        // encrypted into the sign. It shares onUserLoaded's ACCOUNT branch with login, which
        // clears accountLoginRequest.
        if (this.accountLoginRequest == null) {
            UserInfo2 user = new UserInfo2(UserInfo2.LoginType.ACCOUNT);
            user.setName(name);
            user.setLevelTag(password1);
            String username = "username=" + StringUtils.encodeUrlTry(name);
            String password2 = "&password=" + StringUtils.encodeUrlTry(Base64Codec.encodePassword(password1));
            String sign = AesCipher.encrypt(StringUtils.strToByte(username + password2 + ShowUtils.buildDeviceParams()));
            String url = LiveUrls.getLoginKwUrl(sign);
            this.accountLoginRequest = new RequestThread2(new LoginHandle(user), url);
            KwThreadPool.runThread(this.accountLoginRequest);
        }
    }

    @Override
    public void setProgress(String mobile, int type) {
        // Requests an SMS code. smsCodeRequest stays set until onIdLoaded.
        if (this.smsCodeRequest == null) {
            String mobileParam = "mobile=" + mobile;
            String typeParam = "&type=" + type;
            // The same tm value goes into both the tm parameter and the secret hash, so the
            // receiver can recompute the secret from the parameters it gets.
            long tm = System.currentTimeMillis();
            String time = "&tm=" + tm;
            // secret = MD5(MD5(salt) + MD5(mobile + type + time)), all upper case
            String secret = "&secret=" + Md5Utils.md5Hex(Md5Utils.md5Hex("SIGN_SALT").toUpperCase()
                    + Md5Utils.md5Hex(mobile + type + tm).toUpperCase()).toUpperCase();
            String sign = AesCipher.encrypt(StringUtils.strToByte(mobileParam + typeParam + time + secret + ShowUtils.buildDeviceParams()));
            String url = LiveUrls.getSendSmsShowUrl(sign);
            this.smsCodeRequest = new RequestThread2(new BindPhoneHandler(), url);
            KwThreadPool.runThread(this.smsCodeRequest);
        }
    }

    @Override
    public void setPrompt(String state) {
        // state is passed as the list key to getMyManageUrl and to CountListHandler.
        // bindPhoneRequest blocks repeats until onDetailLoaded.
        UserInfo2 info = this.currentUser;
        if (info == null) {
            return;
        }
        String userId = info.getDisplayName();
        String sid = this.currentUser.getDisplayPic();
        if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(sid) && this.bindPhoneRequest == null) {
            String url = LiveUrls.getMyManageUrl(state, "1", String.valueOf(userId), sid);
            this.bindPhoneRequest = new RequestThread2(new CountListHandler(state), url);
            KwThreadPool.runThread(this.bindPhoneRequest);
        }
    }

    @Override
    public void requestManagerList() {
        UserInfo2 info = this.currentUser;
        if (info == null) {
            return;
        }
        String userId = info.getDisplayName();
        String sid = info.getDisplayPic();
        if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(sid)) {
            String url = LiveUrls.getMyManageUrl(CountListHandler.LIST_KEY, "1", userId, sid);
            KwThreadPool.runThread(new RequestThread2(new ManagerListHandler(), url));
        }
    }

    @Override
    public void resetState() {
        UserInfo2 info = this.currentUser;
        if (info == null) {
            return;
        }
        String userId = info.getDisplayName();
        final String url = LiveUrls.getCheckLoginUrl("&uid=" + userId + "&sid=" + currentUser.getDisplayPic() + "&from=show_ar");
        KwThreadPool.runThread(new NetRequestRunner<ShareUrlResult>(url, HttpMethod.GET, ShareUrlResult.class) {
            @Override
            public void onFailure(String msg, Throwable error) {
                UserInfoNotifier.notifyCheckLogin(false, null, msg);
            }

            @Override
            public void onSuccess(ShareUrlResult result) {
                if (result.isSuccess()) {
                    UserInfoNotifier.notifyCheckLogin(result.isSuccess(), result.url, result.getStatusDesc());
                } else {
                    UserInfoNotifier.notifyCheckLogin(result.isSuccess(), null, result.getStatusDesc());
                }
            }
        });
    }

    @Override
    public PaySwitchConfig getLiveInfoSettings() {
        // Lazily created, so callers never get null.
        if (userExtraInfo == null) {
            userExtraInfo = new PaySwitchConfig();
        }
        return userExtraInfo;
    }

    @Override
    public void showMessageAt(int setValue, String isOpenPwd) {
        UserInfo2 info = this.currentUser;
        if (info == null) {
            return;
        }
        String userId = info.getDisplayName();
        String sid = this.currentUser.getDisplayPic();
        if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(sid)) {
            StringBuilder sb = new StringBuilder();
            sb.append("oper=set");
            sb.append("&userid=");
            sb.append(userId);
            sb.append("&websid=");
            sb.append(sid);
            sb.append("&isopen=");
            sb.append(setValue);
            sb.append("&ctlpwd=" + isOpenPwd);
            // The body is built before this guard check, so a call made while a lock request is
            // pending builds it and then drops it.
            if (this.parentalLockRequest == null) {
                String url = LiveUrls.getUserParentsCtlBaseUrl();
                byte[] bs = StringUtils.strToByte(sb.toString());
                this.parentalLockRequest = new RequestThread(new OpenStatusHandle(setValue), url, bs);
                KwThreadPool.runThread(this.parentalLockRequest);
            }
        }
    }

    @Override
    public void clearScreen() {
        UserInfo2 info = this.currentUser;
        if (info == null) {
            return;
        }
        String userId = info.getDisplayName();
        String sid = this.currentUser.getDisplayPic();
        if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(sid) && this.profileRequest == null) {
            String url = LiveUrls.getUserParentsCtlUrl(userId, sid);
            this.profileRequest = new RequestThread2(new UserInfoHandler2(), url);
            KwThreadPool.runThread(this.profileRequest);
        }
    }

    @Override
    public void setHeader(String userId) {
        if (StringUtils.isNotEmpty(userId)) {
            final String url = LiveUrls.getBigManExpireUrl(userId);
            KwThreadPool.runThread(new NetRequestRunner<ExpireStatusResult>(url, HttpMethod.GET, ExpireStatusResult.class) {
                @Override
                public void onFailure(String msg, Throwable error) {
                    UserInfoMgrImpl.this.setFollowed(false);
                }

                @Override
                public void onSuccess(ExpireStatusResult result) {
                    if (result.systemTime2 > 0L && result.expireTime > result.systemTime2) {
                        UserInfoMgrImpl.this.setFollowed(true);
                    } else {
                        UserInfoMgrImpl.this.setFollowed(false);
                    }
                }
            });
        }
    }

    @Override
    public boolean isMicOn() {
        return dailyChecked;
    }

    @Override
    public void setFollowed(boolean checked) {
        this.dailyChecked = checked;
    }

    @Override
    public boolean isMuted() {
        UserInfo2 info = this.currentUser;
        return (info != null) && (StringUtils.equalsIgnoreCase("1", info.getPayLevel()));
    }

    @Override
    public boolean isLiveRunning() {
        return this.anchorFlag;
    }

    @Override
    public void setAdmin(boolean checked) {
        this.anchorFlag = checked;
    }

    @Override
    public void showToast(String action, String params) {
        if (this.currentUser == null) {
            return;
        }
        String uid = this.currentUser.getDisplayName();
        String trace = this.currentUser.getDisplayPic();
        RoomState room = RoomManager.getInstance().getRoom();
        if (room == null || room.getPrimary() == null) {
            return;
        }
        String toast = room.getAnchorId();
        if (!StringUtils.isNotEmpty(toast)) {
            return;
        }
        if (StringUtils.isNotEmpty(uid) && StringUtils.isNotEmpty(trace) && this.cardRequest == null) {
            String url = LiveUrls.getOpRoomControlUrl(uid, trace, action, params, toast);
            this.cardRequest = new RequestThread2(new RoomControlHandle(), url);
            KwThreadPool.runThread(this.cardRequest);
        }
    }

    @Override
    public void showLoading(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="
                + code + "&grant_type=authorization_code";
        KwThreadPool.runThread(new RequestThread2(new WeixinTokenCallback(), url));
    }

    @Override
    public String getUserId() {
        return ConfigFacade.getString("", "login_uid", "");
    }

    @Override
    public void hideTip(String authorizationCode) {
        if (TextUtils.isEmpty(authorizationCode)) {
            ToastUtil2.showToast("加载失败");
        } else {
            KwThreadPool.runThread(new UnionIdCheckThread(authorizationCode));
        }
    }

    @Override
    public void setTitle(String unionId) {
        // busy while a union login runs: WeixinLoginThread clears it through setLoggingIn(false) when it ends
        if (this.loginPending) {
            UserInfoNotifier.notifyUnionLoginBusy();
            return;
        }
        // A union login starts only when auto-login is off and unionId is non-empty. With
        // auto-login on and a non-empty id, nothing happens; an empty id only toasts and logs.
        if (!ConfigFacade.getBoolean("", "login_auto_login_select", false) && StringUtils.isNotEmpty(unionId)) {
            this.loginPending = true;
            UserInfoNotifier.notifyUnionLoginStart();
            KwThreadPool.runThread(new WeixinLoginThread(unionId));
        } else if (TextUtils.isEmpty(unionId)) {
            ToastUtil2.showToast("加载失败");
            LogMgr.e("UserinfoMgrSdkImplSdk", "The unionId used to login is null.....");
        }
    }

    @Override
    public void stopPlayback() {
        startPlayback();
        pauseLive();
    }

    @Override
    public void startPlayback() {
        // The credential keys are written as encoded empty values rather than removed. autoLogin
        // then finds them present and decodes them instead of running its one-time move from the
        // plain keys.
        ConfigFacade.setBoolean("", "login_auto_login_select", false, false);
        ConfigFacade.setString("", "login_uid", "", false);
        ConfigFacade.setString("", "login_sid", "", false);
        ConfigFacade.setString("", "login_username_secret", Base64Codec.encode("", "UTF-8", "LOCALKEY"), false);
        ConfigFacade.setString("", "login_password_secret", Base64Codec.encode("", "UTF-8", "LOCALKEY"), false);
        ConfigFacade.setString("", "login_unionid", "", false);
    }

    @Override
    public void pauseLive() {
        // Refreshes the current user's info through LoginRegisterCallback. The call is unguarded,
        // so each call sends a request.
        if (this.currentUser == null) {
            return;
        }
        KwThreadPool.runThread(new RequestThread2(new LoginRegisterCallback(this.currentUser),
                LiveUrls.getUserInfoUrl(this.currentUser.getDisplayName(),
                        this.currentUser.getDisplayPic())));
        // For app type 1 the bridge is also asked about the user, using the uid.
        if (1 == FeatureFlags.getAppType()) {
            LiveBridgeProxy.getInstance().isFeatureEnabled(this.currentUser.getDisplayName());
        }
    }

    @Override
    public void resumeLive() {
        UserInfo2 info = this.currentUser;
        if (info == null || info.getLoginType() == null || this.signInRequest != null) {
            return;
        }
        // Each login type maps to a numeric code, for example ACCOUNT to "1", THIRD_WX to "7" and
        // THIRD_WAKA to "18". Any other type, ANONY included, returns before a request is made.
        String code;
        if ("ACCOUNT".equals(this.currentUser.getLoginType().name())) {
            code = "1";
        } else if ("THIRD_QQ".equals(this.currentUser.getLoginType().name())) {
            code = "5";
        } else if ("THIRD_SINA".equals(this.currentUser.getLoginType().name())) {
            code = "6";
        } else if (UserInfo2.LoginType.THIRD_WX.name().equals(this.currentUser.getLoginType().name())) {
            code = "7";
        } else if (UserInfo2.LoginType.THIRD_XIAOMI.name().equals(this.currentUser.getLoginType().name())) {
            code = "14";
        } else if (UserInfo2.LoginType.THIRD_DIYI.name().equals(this.currentUser.getLoginType().name())) {
            code = "16";
        } else if (UserInfo2.LoginType.THIRD_HUAWEI.name().equals(this.currentUser.getLoginType().name())) {
            code = "17";
        } else {
            if (!UserInfo2.LoginType.THIRD_WAKA.name().equals(this.currentUser.getLoginType().name())) {
                return;
            }
            code = "18";
        }
        // The nickname is preferred, then the name, and an empty string when both are empty or
        // encoding fails.
        String nickname = "";
        try {
            if (!TextUtils.isEmpty(this.currentUser.getNickname())) {
                nickname = StringUtils.encodeUrl(this.currentUser.getNickname(), "UTF-8");
            } else if (!TextUtils.isEmpty(this.currentUser.getName())) {
                nickname = StringUtils.encodeUrl(this.currentUser.getName(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        KwThreadPool.runThread(this.signInRequest = new RequestThread2(
                new SignInHandle(this.currentUser),
                LiveUrls.getCancelAccountUrl(
                        String.valueOf(this.currentUser.getDisplayName()),
                        this.currentUser.getDisplayPic(),
                        nickname,
                        code)));
    }

    @Override
    public void requestUserPage(String userId) {
        if (checkLoginPrerequisites() && StringUtils.isNotEmpty(userId)) {
            if (userPageRequest != null) {
                return;
            }
            KwThreadPool.runThread(userPageRequest = new RequestThread2(new UserInfoHandler2(),
                    LiveUrls.getUserPageUrl(Modules.getLiveModule().getUid(), userId)));
        }
    }

    @Override
    public void register(String name, String password) {
        if (registerRequest != null) {
            return;
        }
        UserInfo2 user = new UserInfo2(UserInfo2.LoginType.ACCOUNT);
        user.setName(name);
        user.setNickname(name);
        user.setLevelTag(password);
        KwThreadPool.runThread(new RequestThread2(new LoginMapCallback(user), LiveUrls.getRegisterUrl(name, password)));
    }

    @Override
    public void registerByMobile(String mobile, String code, String password, String nick, String tm) {
        if (userInfoUpdateRequest != null) {
            return;
        }
        try {
            UserInfo2 user = new UserInfo2(UserInfo2.LoginType.ACCOUNT);
            user.setName(mobile);
            user.setNickname(nick);
            user.setLevelTag(password);
            String mobileParam = "mobile=" + mobile;
            String codeParam = "&code=" + code;
            // The one-argument URLEncoder.encode uses the platform default charset, unlike the
            // UTF-8 call used for the nickname.
            String passwordParam = "&password=" + URLEncoder.encode(Base64Codec.encodePassword(password));
            String nickParam = "&nick=" + StringUtils.encodeUrl(nick, "utf-8");
            String time = "&tm=" + tm;
            String sign = AesCipher.encrypt(StringUtils.strToByte(mobileParam + codeParam + passwordParam + nickParam + time + ShowUtils.buildDeviceParams()));
            KwThreadPool.runThread(userInfoUpdateRequest = new RequestThread2(new LoginMapCallback(user),
                    LiveUrls.getMobileRegisterUrl(sign)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetPasswordByMobile(String mobile, String code, String password, String tm) {
        if (userIdRequest != null) {
            return;
        }
        UserInfo2 user = new UserInfo2(UserInfo2.LoginType.ACCOUNT);
        user.setName(mobile);
        user.setLevelTag(password);
        String mobileParam = "mobile=" + mobile;
        String codeParam = "&code=" + code;
        String passwordParam = "&password=" + URLEncoder.encode(Base64Codec.encodePassword(password));
        String time = "&tm=" + tm;
        String sign = AesCipher.encrypt(StringUtils.strToByte(mobileParam + codeParam + passwordParam + time + ShowUtils.buildDeviceParams()));
        KwThreadPool.runThread(userIdRequest = new RequestThread2(new PasswordRetrieveHandler(),
                LiveUrls.getResetPasswordUrl(sign)));
    }

    @Override
    public void thirdLoginByWeb(UserInfo2 user) {
        if (user != null && !TextUtils.isEmpty(user.getAccessToken()) && !TextUtils.isEmpty(user.getExpiresIn())) {
            if (thirdPartyLoginRequest != null) {
                return;
            }
            StringBuilder builder;
            if (user.getLoginType() == UserInfo2.LoginType.THIRD_QQ) {
                builder = new StringBuilder("http://account.example/US/2014/api/login_by_qq.jsp");
                builder.append("?");
                builder.append("access_token=");
                builder.append(user.getAccessToken());
                builder.append("&expires_in=");
                builder.append(user.getExpiresIn());
                builder.append("&client=");
                builder.append("android");
                builder.append("&app_id=");
                builder.append("YOUR_QQ_APP_ID");
                builder.append("&urlencode=1&format=json");
                builder.append("&dev_id=");
                builder.append("show_mobile");
                builder.append("&dev_name=");
                builder.append("jx");
                LogMgr.e("UserinfoMgrSdkImplSdk", "LOGIN_QQ_URL requested");
            } else {
                if (user.getLoginType() != UserInfo2.LoginType.THIRD_SINA) {
                    return;
                }
                // If encoding the nickname fails, the exception is swallowed and uname is sent
                // empty.
                String nickname = user.getNickname();
                String uname = "";
                try {
                    uname = StringUtils.encodeUrl(nickname, "utf-8");
                } catch (Exception e) {
                }
                builder = new StringBuilder("http://account.example/US/2014/api/login_by_weibo.jsp");
                builder.append("?");
                builder.append("access_token=");
                builder.append(user.getAccessToken());
                builder.append("&expires_in=");
                builder.append(user.getExpiresIn());
                builder.append("&app_id=");
                builder.append("YOUR_WEIBO_APP_KEY");
                builder.append("&type=weibo&format=json");
                builder.append("&uname=");
                builder.append(uname);
                builder.append("&pic=");
                builder.append(user.getDefaultPic());
                LogMgr.e("UserinfoMgrSdkImplSdk", "LOGIN_SINA_URL requested");
            }
            // thirdPartyLoginRequest is cleared by onUserLoaded for THIRD_QQ, THIRD_SINA and
            // THIRD_HUAWEI results.
            KwThreadPool.runThread(thirdPartyLoginRequest = new RequestThread2(new ThirdPartyLoginCallback(user), builder.toString()));
        }
    }

    @Override
    public void thirdLogin(UserInfo2 user) {
        if (user == null) {
            return;
        }
        // QQ and Sina users pass only with both a token and an expiry; every other type passes
        // this test. THIRD_HUAWEI is then refused without a token. THIRD_WX, for example, passes
        // both checks but returns at the last branch, because only QQ, Sina and Huawei build a
        // URL.
        if (user.getLoginType() != UserInfo2.LoginType.THIRD_QQ && user.getLoginType() != UserInfo2.LoginType.THIRD_SINA
                || !TextUtils.isEmpty(user.getAccessToken()) && !TextUtils.isEmpty(user.getExpiresIn())) {
            if (user.getLoginType() == UserInfo2.LoginType.THIRD_HUAWEI && TextUtils.isEmpty(user.getAccessToken())) {
                return;
            }
            if (thirdPartyLoginRequest != null) {
                return;
            }
            String url;
            if (user.getLoginType() == UserInfo2.LoginType.THIRD_QQ) {
                // Unlike thirdLoginByWeb, the query here is encrypted with AesCipher before it
                // goes into the URL.
                url = LiveUrls.getQqLoginUrl(AesCipher.encrypt(StringUtils.strToByte("access_token="
                        + user.getAccessToken() + "&expires_in=" + user.getExpiresIn() + "&app_id=YOUR_QQ_APP_ID"
                        + ShowUtils.buildDeviceParams())));
                LogMgr.e("UserinfoMgrSdkImplSdk", "LOGIN_QQ_URL requested");
            } else if (user.getLoginType() == UserInfo2.LoginType.THIRD_SINA) {
                String nickname = user.getNickname();
                String uname = "";
                try {
                    uname = StringUtils.encodeUrl(nickname, "utf-8");
                } catch (Exception e) {
                }
                url = LiveUrls.getSinaLoginUrl(AesCipher.encrypt(StringUtils.strToByte("access_token="
                        + user.getAccessToken() + "&expires_in=" + user.getExpiresIn()
                        + "&app_id=YOUR_WEIBO_APP_KEY&type=weibo&uname=" + uname + "&pic="
                        + user.getDefaultPic() + ShowUtils.buildDeviceParams())));
                LogMgr.e("UserinfoMgrSdkImplSdk", "LOGIN_SINA_URL requested");
            } else {
                if (user.getLoginType() != UserInfo2.LoginType.THIRD_HUAWEI) {
                    return;
                }
                // The Huawei query sends the nickname and picture URL unencoded, next to the
                // access token.
                url = LiveUrls.getHuaweiLoginUrl(AesCipher.encrypt(StringUtils.strToByte("accessToken="
                        + user.getAccessToken() + "&nickName=" + user.getNickname() + "&pic=" + user.getPicUrl()
                        + ShowUtils.buildDeviceParams())));
                LogMgr.e("UserinfoMgrSdkImplSdk", "LOGIN_HUAWEI_URL requested");
            }
            KwThreadPool.runThread(thirdPartyLoginRequest = new RequestThread2(new ThirdPartyLoginCallback(user), url));
        }
    }

    private boolean checkLoginPrerequisites() {
        // Connectivity is checked before the user, so an offline client shows the network toast
        // even when currentUser is also null.
        if (!NetworkStateUtil.isConnected()) {
            ToastUtil2.showToast("没有联网，暂时不能使用哦");
            return false;
        }
        if (this.currentUser == null) {
            ToastUtil2.showToast("系统初始化错误,请稍后再试!");
            return false;
        }
        return true;
    }

    @Override
    public boolean isLogin() {
        // Anonymous sessions do not count as logged in; a null user is not logged in either.
        UserInfo2 info = this.currentUser;
        return info != null && info.getLoginType() != UserInfo2.LoginType.ANONY;
    }

    @Override
    public boolean isLoginPending() {
        return loginPending;
    }

    @Override
    public void setLoginPending(boolean pending) {
        loginPending = pending;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void markRefreshing() {
        refreshing = true;
    }

    @Override
    public void sendGift(String targetId, String giftId, String count, String privateFlag, String source, boolean fromBag) {
        // Nothing is sent when AlertDialogs shows its popup. Otherwise the send details are
        // recorded first, so that onResult, reached through GiftSendCallback, can persist them as
        // the last sent gift.
        if (!AlertDialogs.showPopupIfEnabled()) {
            RoomState room = Modules.getRoomModule().getCurrentRoom();
            if (room == null) {
                return;
            }
            lastCategory = count;
            this.lastRoomType = giftId;
            // privateFlag must be non-null; only the exact value "1" marks the send as private.
            privateRoom = privateFlag.equals("1");
            lastSource = source;
            KwThreadPool.runThread(new RefererRequestThread(LiveUrls.getSendGiftUrl(currentUser.getDisplayName(),
                    currentUser.getDisplayPic(), room.getAnchorId(), targetId, privateFlag, giftId, count,
                    String.valueOf(room.getLiveId())), new GiftSendCallback(privateFlag, count, source, fromBag)));
            // The room is marked as having received a gift as soon as the request is queued,
            // before any result arrives.
            room.setGiftSent(true);
        }
    }

    @Override
    public void sendFreeGift(String targetId, String giftId, String extra) {
        RoomState room = Modules.getRoomModule().getCurrentRoom();
        if (room == null) {
            return;
        }
        lastCategory = "1";
        this.lastRoomType = giftId;
        privateRoom = false;
        UserInfo2 user = Modules.getLiveModule().getRoomInfo();
        KwThreadPool.runThread(freeGiftRequest = new RefererRequestWorker(LiveUrls.getSendFreeGiftUrl(user.getDisplayName(),
                user.getDisplayPic(), room.getAnchorId(), targetId, giftId, extra), new FeatherSendCallback()));
    }

    @Override
    public void modifyName(String name) {
        if (thirdPartyInfoRequest == null) {
            KwThreadPool.runThread(thirdPartyInfoRequest = new RequestThread2(new StatusHandler(name),
                    LiveUrls.getModifyNameUrl(URLEncoder.encode(name), currentUser.getDisplayName(), currentUser.getDisplayPic())));
        }
    }

    @Override
    public void updateInfo(String value, int type) {
        if (statusRequest == null) {
            KwThreadPool.runThread(statusRequest = new RequestThread2(new StatusWithTypeHandler(value, type),
                    LiveUrls.getUpdateInfoUrl(URLEncoder.encode(value), currentUser.getDisplayName(), currentUser.getDisplayPic(), type)));
        }
    }

    @Override
    public void setInvisible(boolean invisible) {
        String url = LiveUrls.getInvisibleUrl(String.valueOf(Modules.getLiveModule().getUid()), Modules.getLiveModule().getSid(),
                "" + (invisible ? 1 : 0));
        KwThreadPool.runThread(new RequestThread2(new OnlineStatusHandle(invisible ? 1 : 0), url));
    }

    @Override
    public void requestConfigList(String key, SizeType sizeType) {
        if (userInfoRequestList != null) {
            return;
        }
        KwThreadPool.runThread(userInfoRequestList = new RequestThread2(new PicListHandler(sizeType), LiveUrls.getConfigListUrl(key)));
    }

    @Override
    public void loadConfigList(String key) {
        if (userInfoRequestList != null) {
            return;
        }
        KwThreadPool.runThread(userInfoRequestList = new RequestThread2(new PicListHandler(null), LiveUrls.getConfigListUrl(key)));
    }

    @Override
    public void setLevelSetting(String level) {
        if (countRequest != null) {
            return;
        }
        UserInfo2 info = this.currentUser;
        if (info == null) {
            return;
        }
        String uid = info.getDisplayName();
        String sid = this.currentUser.getDisplayPic();
        if (!StringUtils.isNotEmpty(level)) {
            return;
        }
        KwThreadPool.runThread(countRequest = new RequestThread2(new StateHandler(Integer.parseInt(level)),
                LiveUrls.getLevelSettingUrl(level, uid, sid)));
    }

    @Override
    public void uploadAvatar(Bitmap bitmap, String path) {
        if (avatarUploadRequest == null) {
            KwThreadPool.runThread(avatarUploadRequest = new RequestThread2(new ImageLoadCallback(bitmap, path),
                    LiveUrls.getUploadAvatarUrl(path, String.valueOf(Modules.getLiveModule().getUid()),
                            Modules.getLiveModule().getSid())));
        }
    }

    @Override
    public void requestRecordList(String uid, String sid, String type) {
        if (recordListRequest == null) {
            KwThreadPool.runThread(recordListRequest = new RequestThread2(new TradeRecordHandler(),
                    LiveUrls.getRecordListUrl(Modules.getLiveModule().getUid(), Modules.getLiveModule().getSid(), type)));
        }
    }

    @Override
    public void requestMediaCardList(String uid, String sid, String year, String month, String day) {
        if (mediaCardListRequest == null) {
            KwThreadPool.runThread(mediaCardListRequest = new RequestThread2(new GiftRecordHandler(),
                    LiveUrls.getMediaCardListUrl(Modules.getLiveModule().getUid(), Modules.getLiveModule().getSid(), year, month, day)));
        }
    }

    @Override
    public void requestRecordItemList(String uid, String sid, String year, String month, String day) {
        if (recordItemListRequest == null) {
            KwThreadPool.runThread(recordItemListRequest = new RequestThread2(new GainRecordHandle(),
                    LiveUrls.getRecordItemListUrl(Modules.getLiveModule().getUid(), Modules.getLiveModule().getSid(), year, month, day)));
        }
    }

    @Override
    public void oneKeyLogin() {
        if (currentUser == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        String mdel = Build.MODEL.contains(" ") ? Build.MODEL.replaceAll(" ", "")
                : TextUtils.isEmpty(Build.MODEL) ? "arr" : Build.MODEL;
        // secret is the uppercase MD5 of MD5("SIGN_SALT") followed by MD5(uid + "one"), each
        // uppercased, so the receiver can recompute it from the uid.
        String secret = Md5Utils.md5Hex(Md5Utils.md5Hex("SIGN_SALT").toUpperCase()
                + Md5Utils.md5Hex(currentUser.getDisplayName() + "one").toUpperCase()).toUpperCase();
        String sign = AesCipher.encrypt(StringUtils.strToByte(builder.append("uid=").append(currentUser.getDisplayName())
                .append("&sid=").append(currentUser.getDisplayPic()).append("&dev_id=").append("show_mobile").append("&dev_name=")
                .append("jx").append("&src=").append(AppInfo.apkName)
                .append("&devResolution=" + DeviceInfo.screenShortSide + "*" + DeviceInfo.screenLongSide)
                .append("&from=show_ar").append("&devType=").append(mdel).append("&sx=").append(AppInfo.sessionSeed).append("&flag=one")
                .append("&sx=" + AppInfo.sessionSeed).append("&secret=" + secret).append("&version=" + AppInfo.versionName).toString()));
        KwThreadPool.runThread(new RequestThread2(new PostLoginHandle(currentUser), LiveUrls.getOneKeyLoginUrl(sign)));
    }

    @Override
    public void requestUserAttributes() {
        // onMapLoaded stores the resulting map and clears attributesRequest.
        if (attributesRequest == null) {
            KwThreadPool.runThread(attributesRequest = new RequestThread2(new JsDataHandler(),
                    LiveUrls.getUserAttributesUrl(Modules.getLiveModule().getUid(), Modules.getLiveModule().getSid())));
        }
    }

    private synchronized void mergeHistory(GiftInfo giftInfo) {
        // Merges a gift into RoomManager's history. An entry with the same id and an older or
        // equal time takes the new count and time. If nothing matches, including when the same id
        // is stored with a newer time, the record is appended.
        if (giftInfo == null) {
            return;
        }
        ArrayList<GiftInfo> list = RoomManager.getInstance().getGiftHistory();
        if (list == null) {
            return;
        }
        int found = 0;
        for (GiftInfo item : list) {
            if (giftInfo.getId() == item.getId() && giftInfo.getTime() >= item.getTime()) {
                found = 1;
                item.setCount(giftInfo.getCount());
                item.setTime(giftInfo.getTime());
                break;
            }
        }
        if (found == 0) {
            list.add(giftInfo);
        }
    }

    @Override
    public int getUserLevel() {
        UserInfo2 info = this.currentUser;
        if (info == null) {
            return 0;
        }
        return info.getLevel();
    }

    @Override
    public String getUid() {
        UserInfo2 info = this.currentUser;
        if (info == null) {
            return null;
        }
        return info.getDisplayName();
    }

    @Override
    public String getSid() {
        UserInfo2 info = this.currentUser;
        if (info == null) {
            return null;
        }
        return info.getDisplayPic();
    }

    @Override
    public void requestTaskList() {
        if (taskRequest == null && currentUser != null) {
            KwThreadPool.runThread(taskRequest = new RequestThread2(new GiftListHandler(),
                    LiveUrls.getTaskListUrl(String.valueOf(currentUser.getDisplayName()), String.valueOf(currentUser.getDisplayName()),
                            currentUser.getDisplayPic())));
        }
    }

    @Override
    public void updateField(String field, String value) {
        if (fieldUpdateRequest == null && currentUser != null) {
            KwThreadPool.runThread(fieldUpdateRequest = new RequestThread2(new SwitchStatusHandle(),
                    LiveUrls.getUpdateFieldUrl(String.valueOf(currentUser.getDisplayName()), currentUser.getDisplayPic(), field, value)));
        }
    }

    @Override
    public void requestMessageList(int page) {
        if (memberListRequest == null && currentUser != null) {
            KwThreadPool.runThread(memberListRequest = new RequestThread2(new MessageListHandler(),
                    LiveUrls.getMessageListUrl(String.valueOf(currentUser.getDisplayName()), currentUser.getDisplayPic(), page)));
        }
    }

    @Override
    public void requestFlag() {
        if (flagRequest == null && currentUser != null) {
            KwThreadPool.runThread(flagRequest = new RequestThread2(new ServerStatusCallback(),
                    LiveUrls.getFlagUrl(String.valueOf(currentUser.getDisplayName()), currentUser.getDisplayPic())));
        }
    }

    @Override
    public void addMessage(SystemMessage message) {
        if (message == null) {
            return;
        }
        if (memberItemRequest == null && currentUser != null) {
            KwThreadPool.runThread(memberItemRequest = new RequestThread2(new DeleteCallback(message),
                    LiveUrls.getMessageAddUrl(String.valueOf(currentUser.getDisplayName()), currentUser.getDisplayPic(), message.getId())));
        }
    }

    @Override
    public void removeMessage(SystemMessage message) {
        if (message == null) {
            return;
        }
        if (memberRemoveRequest == null && currentUser != null) {
            KwThreadPool.runThread(memberRemoveRequest = new RequestThread2(new RemoveCallback(message),
                    LiveUrls.getMessageRemoveUrl(String.valueOf(currentUser.getDisplayName()), currentUser.getDisplayPic(), message.getId())));
        }
    }

    @Override
    public void updateMessageList(int page) {
        if (memberListUpdateRequest == null && currentUser != null) {
            KwThreadPool.runThread(memberListUpdateRequest = new RequestThread2(new NoticeListHandler(),
                    LiveUrls.getMessageUpdateUrl(String.valueOf(currentUser.getDisplayName()), currentUser.getDisplayPic(), page)));
        }
    }

    @Override
    public void clearFlag() {
        if (flagClearRequest == null && currentUser != null) {
            KwThreadPool.runThread(flagClearRequest = new RequestThread2(new UnreadCountHandler(),
                    LiveUrls.getFlagClearUrl(currentUser.getDisplayName(), currentUser.getDisplayPic())));
        }
    }

    @Override
    public void requestFlagWithCode() {
        if (flagWithCodeRequest == null && currentUser != null && Modules.getLiveModule().isLogin()) {
            KwThreadPool.runThread(flagWithCodeRequest = new RequestThread2(new PasswordStatusCallback(),
                    LiveUrls.getFlagWithCodeUrl(currentUser.getDisplayName(), currentUser.getDisplayPic())));
        }
    }

    @Override
    public void updateFlag(String value, int type, String extra) {
        if (flagUpdateRequest == null) {
            UserInfo2 info = this.currentUser;
            if (info != null) {
                String url = null;
                if (type == 1) {
                    url = LiveUrls.getUpdateFlagUrl(info.getDisplayName(), this.currentUser.getDisplayPic(), value, value, type);
                } else if (type == 2) {
                    url = LiveUrls.getUpdateFlagByValueUrl(info.getDisplayName(), this.currentUser.getDisplayPic(), value, extra, type);
                }
                if (url != null) {
                    flagUpdateRequest = new RequestThread2(new StatHandler(), url);
                }
                KwThreadPool.runThread(flagUpdateRequest);
            }
        }
    }

    @Override
    public void removeFlag(String value, int type) {
        UserInfo2 info = this.currentUser;
        if (info == null) {
            return;
        }
        if (flagWithCodeClearRequest == null && info != null) {
            KwThreadPool.runThread(flagWithCodeClearRequest = new RequestThread2(new ShellGrantHandler(),
                    LiveUrls.getRemoveFlagUrl(this.currentUser.getDisplayName(), this.currentUser.getDisplayPic(), value, type)));
        }
    }

    @Override
    public void requestConsumeRecords() {
        UserInfo2 info = this.currentUser;
        if (info == null) {
            return;
        }
        if (rankListRequest == null && info != null) {
            KwThreadPool.runThread(rankListRequest = new RequestThread2(new ListCallback(),
                    LiveUrls.getConsumeRecordUrl(this.currentUser.getDisplayName(), this.currentUser.getDisplayPic())));
        }
    }

    @Override
    public void toggleFlag(String userId, String type) {
        if (flagToggleRequest == null && currentUser != null) {
            KwThreadPool.runThread(flagToggleRequest = new RequestThread2(new ActionResultHandle(),
                    LiveUrls.getChatBlacklistOpUrl(currentUser.getDisplayName(), currentUser.getDisplayPic(), userId, type)));
        }
    }

    @Override
    public void requestContentCounts(String key) {
        if (badgeRequest == null) {
            KwThreadPool.runThread(badgeRequest = new RequestThread2(new ItemDetailHandler(), LiveUrls.getContentCountsUrl(key)));
        }
    }

    public void reloadUserAssets() {
        // Reloading assets means refetching the chat blacklist; onUserLoaded calls this after each
        // non-anonymous login.
        hideKeyboard();
    }

    public void loadItemsIfNeeded() {
        // The item list is requested only for users with a privilege, and only when the room
        // module has none cached.
        if (Modules.getLiveModule().getRoomInfo() != null && Modules.getLiveModule().getRoomInfo().hasPrivilege()) {
            List<GiftInfo> list = Modules.getRoomModule().getItemList();
            if (list == null || list.isEmpty()) {
                Modules.getRoomModule().requestItemList();
            }
        }
    }

    public void requestAnchorList() {
        new AnchorListRequest().request(Modules.getLiveModule().getUid(), Modules.getLiveModule().getSid());
    }

    @Override
    public void requestFirstPay(String uid, String sid, String type) {
        String url = LiveUrls.getFirstPayUrl(uid, sid, type);
        KwThreadPool.runThread(new NetRequestRunner<EmptyResult>(url, HttpMethod.GET, EmptyResult.class) {
            @Override
            public void onFailure(String msg, Throwable error) {
                UserInfoNotifier.notifyFirstPay(false, msg);
            }

            @Override
            public void onSuccess(EmptyResult result) {
                if (result.isSuccess()) {
                    UserInfoNotifier.notifyFirstPay(true, "");
                    ConfigFacade.setString("appconfig", "firstpaytype" + Modules.getLiveModule().getUid(), "-2", false);
                }
            }
        });
    }

    @Override
    public void follow(String uid, String sid, MediaCard card) {
        if (card == null) {
            return;
        }
        String cardId = card.getId();
        if (followRequest == null && StringUtils.isNotEmpty(cardId)) {
            KwThreadPool.runThread(followRequest = new RequestThread2(new DeleteResponseHandler(card),
                    LiveUrls.getDeleteConsumeUrl(Modules.getLiveModule().getUid(), Modules.getLiveModule().getSid(), cardId)));
        }
    }

    @Override
    public void requestRankList(String uid, String sid, String year, String month, String day, int page) {
        if (giftRemoveRequest == null) {
            KwThreadPool.runThread(giftRemoveRequest = new RequestThread2(new RecordListHandle(),
                    LiveUrls.getRankListUrl(Modules.getLiveModule().getUid(), Modules.getLiveModule().getSid(), year, month, day, page)));
        }
    }

    @Override
    public void requestRankUpdateList(String uid, String sid, String year, String month, String day, int page) {
        if (giftUpdateRequest == null) {
            KwThreadPool.runThread(giftUpdateRequest = new RequestThread2(new SummaryListHandle(),
                    LiveUrls.getRankUpdateListUrl(Modules.getLiveModule().getUid(), Modules.getLiveModule().getSid(), year, month, day, page)));
        }
    }

    @Override
    public void checkGiftPack(final String uid, String sid) {
        String url = LiveUrls.getGiftPackUrl(uid, sid);
        KwThreadPool.runThread(new NetRequestRunner<GoodsIdListResult>(url, HttpMethod.GET, GoodsIdListResult.class) {
            @Override
            public void onFailure(String msg, Throwable error) {
                LogMgr.e("UserinfoMgrSdkImplSdk", "获取用户礼包数据失败！");
            }

            @Override
            public void onSuccess(GoodsIdListResult result) {
                if (result.isSuccess()) {
                    List ids = result.ids;
                    UserInfo2 info = Modules.getLiveModule().getRoomInfo();
                    if (info == null) {
                        return;
                    }
                    String tag = info.getRechargeTag();
                    boolean hasPack = false;
                    // With a tag set and recharge state 0 the pack is assumed present. Otherwise a
                    // pack exists only when the state is 1 and the ids contain 2601, 2603 or 2602.
                    // The first match in that order is stored, so ids [2602, 2601] store "2601".
                    if (tag == null || info.getRechargeState() != 0) {
                        if (info.getRechargeState() == 1 && ids != null
                                && (ids.contains("2601") || ids.contains("2603") || ids.contains("2602"))) {
                            if (ids.contains("2601")) {
                                ConfigFacade.setString("appconfig", "firstpaytype" + uid, "2601", false);
                            } else if (ids.contains("2603")) {
                                ConfigFacade.setString("appconfig", "firstpaytype" + uid, "2603", false);
                            } else if (ids.contains("2602")) {
                                ConfigFacade.setString("appconfig", "firstpaytype" + uid, "2602", false);
                            }
                            hasPack = true;
                        }
                    } else {
                        hasPack = true;
                    }
                    // Sent after every successful check, so listeners also hear a false hasPack.
                    UserInfoNotifier.notifyFirstPayState(true, hasPack);
                }
            }
        });
    }

    @Override
    public void setFollowMarked(boolean marked) {
        followMarked = marked;
    }

    @Override
    public boolean isFollowed() {
        return followMarked;
    }

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void showGiftPanel() {
        this.pendingPayRefresh = true;
        FragmentControl.getInstance().closeFragmentUp(PayDetailFragment.class.getName());
        Modules.getLiveModule().resumeLive();
        UserInfoNotifier.notifyPayFinished(true, "", "");
    }

    @Override
    public void setVisible(boolean show) {
        this.pendingPayRefresh = show;
    }

    @Override
    public boolean isAdmin() {
        if (!FeatureFlags.noticeEnabled) {
            return false;
        }
        if (Modules.getLiveModule().isLogin()) {
            return recording;
        }
        return hasMemberLevel();
    }

    @Override
    public void setMirrored(boolean flip) {
        this.policyAgreed = flip;
    }

    @Override
    public boolean isPlaying() {
        return policyAgreed;
    }

    @Override
    public void setViewSize(final int videoType, final int duration) {
        UserInfo2 info = this.currentUser;
        if (info == null) {
            return;
        }
        String uuid = info.getDisplayName();
        String url = LiveUrls.getPayJumpUrl(uuid, this.currentUser.getDisplayPic());
        if (this.liveInfo == null) {
            this.liveInfo = new LabeledValue();
        }
        this.liveInfo.setKey(uuid);
        KwThreadPool.runThread(new NetRequestRunner<ShareUrlResult>(url, HttpMethod.GET, ShareUrlResult.class) {
            @Override
            public void onFailure(String msg, Throwable error) {
                // liveInfo may have been dropped by onUserLoaded while the request ran; the result
                // is then discarded without navigation.
                if (UserInfoMgrImpl.this.liveInfo == null) {
                    return;
                }
                UserInfoMgrImpl.this.liveInfo.setHint("no");
                UserInfoMgrImpl.this.showChannelToast(videoType, duration);
            }

            @Override
            public void onSuccess(ShareUrlResult result) {
                if (UserInfoMgrImpl.this.liveInfo == null) {
                    return;
                }
                if (result.isSuccess()) {
                    if (StringUtils.isNotEmpty(result.url)) {
                        UserInfoMgrImpl.this.liveInfo.setHint(result.url);
                    } else {
                        UserInfoMgrImpl.this.liveInfo.setHint("no");
                    }
                    // The referer is kept only when the server sends one; otherwise value keeps
                    // what it held before.
                    if (StringUtils.isNotEmpty(result.wxReferer)) {
                        UserInfoMgrImpl.this.liveInfo.setValue(result.wxReferer);
                    }
                } else {
                    UserInfoMgrImpl.this.liveInfo.setHint("no");
                }
                UserInfoMgrImpl.this.showChannelToast(videoType, duration);
            }
        });
    }

    @Override
    public boolean isInRange(int type, int duration) {
        LabeledValue info = this.liveInfo;
        if (info != null && StringUtils.isNotEmpty(info.getHint())) {
            if (!StringUtils.equalsIgnoreCase("no", this.liveInfo.getHint())) {
                JumpUtils.jumpToPayDetailByString(this.liveInfo.getHint());
                return true;
            }
            return false;
        }
        setViewSize(type, duration);
        return true;
    }

    @Override
    public void setRecording(boolean on) {
        this.recording = on;
    }

    private boolean hasMemberLevel() {
        // True when giftSp contains "1", "2" or "3"; a null giftSp means no member level.
        if (AppConfig2.giftSp != null) {
            return AppConfig2.giftSp.contains("3") ||
                    AppConfig2.giftSp.contains("2") ||
                    AppConfig2.giftSp.contains("1");
        }
        return false;
    }

    public void showChannelToast(int sz, int levels) {
        // Priority: a cached pay URL, then the pay screen for levels when it is positive, else the
        // pay screen for sz. liveInfo must be non-null here.
        if (StringUtils.isNotEmpty(liveInfo.getHint()) && !StringUtils.equalsIgnoreCase("no", liveInfo.getHint())) {
            JumpUtils.jumpToPayDetailByString(liveInfo.getHint());
        } else if (levels > 0) {
            JumpUtils.jumpToPayDetailByType(levels);
        } else {
            JumpUtils.jumpToPayDetail(sz);
        }
    }

    @Override
    public void setPlayer(cn.zenrevik.sdk.UserInfo2 user) {
        if (user == null) {
            return;
        }
        if (TextUtils.isEmpty(user.getUserId()) || TextUtils.isEmpty(user.getAvatarUrl())) {
            LogMgr.e(TAG, "sync userinfo  fail: uid =" + user.getUserId() + " sid = " + user.getAvatarUrl());
            return;
        }
        UserInfo2 loginUser = new UserInfo2();
        if (user.isVerified()) {
            loginUser.setDisplayName(user.getUserId());
            loginUser.setDisplayPic(user.getAvatarUrl());
            loginUser.setName(user.getSignature());
            loginUser.setNickname(user.getNickname());
            if (user.getLoginType() == cn.zenrevik.sdk.UserInfo2.LoginType.ACCOUNT) {
                loginUser.setLoginType(UserInfo2.LoginType.ACCOUNT);
            } else if (user.getLoginType() == cn.zenrevik.sdk.UserInfo2.LoginType.THIRD_QQ) {
                loginUser.setLoginType(UserInfo2.LoginType.THIRD_QQ);
            } else if (user.getLoginType() == cn.zenrevik.sdk.UserInfo2.LoginType.THIRD_WX) {
                loginUser.setLoginType(UserInfo2.LoginType.THIRD_WX);
            } else if (user.getLoginType() == cn.zenrevik.sdk.UserInfo2.LoginType.THIRD_SINA) {
                loginUser.setLoginType(UserInfo2.LoginType.THIRD_SINA);
            } else if (user.getLoginType() == cn.zenrevik.sdk.UserInfo2.LoginType.THIRD_HUAWEI) {
                loginUser.setLoginType(UserInfo2.LoginType.THIRD_HUAWEI);
            } else {
                loginUser.setLoginType(UserInfo2.LoginType.ACCOUNT);
            }
            Log.e(TAG, "phoneLogin success");
            UserInfoNotifier.notifyLoginFinished(true, loginUser);
        } else {
            loginUser.setLoginType(UserInfo2.LoginType.ANONY);
            Log.e(TAG, "phoneLogin fail");
            UserInfoNotifier.notifyLoginFinished(false, loginUser);
        }
    }

    public void clear() {
    }

    @Override
    public void setListener(ImageSet imageSet) {
    }

    @Override
    public void setCallback(ShareTarget shareTarget) {
    }

    /**
     * Receives all user-info events. Most callbacks only release the guard field of the matching
     * request; the login, sign-in, logout, coin and attribute callbacks also update session state.
     */
    ActivityListenerAdapter userInfoListener = new ActivityListenerAdapter() {

        @Override
        public void onUserLoaded(boolean success, UserInfo2 user) {
            // user must be non-null, because its login type is read before success is checked. The
            // type picks which login guard is released.
            UserInfo2.LoginType loginType = user.getLoginType();
            if (loginType == UserInfo2.LoginType.ACCOUNT) {
                accountLoginRequest = null;
                if (loginRequest != null) {
                    loginRequest = null;
                }
                StatUtils.onTrack("login_signin_success");
            } else if (loginType == UserInfo2.LoginType.ANONY) {
                anonymousLoginRequest = null;
            } else if (loginType == UserInfo2.LoginType.THIRD_QQ
                    || loginType == UserInfo2.LoginType.THIRD_SINA
                    || loginType == UserInfo2.LoginType.THIRD_HUAWEI) {
                thirdPartyLoginRequest = null;
                StatUtils.onTrack("login_signin_success");
            }
            // Armed on every login result, so the next successful sign-in result runs
            // checkGiftPack.
            pendingPayRefresh = true;
            int signInFlag = 0;
            if (!success) {
                if (loginType == UserInfo2.LoginType.ANONY) {
                    // A failed anonymous login retries only while online and under three attempts:
                    // counts 0, 1 and 2 retry, and 3 stops. A success resets the count.
                    if (anonLoginRetries < 3 && NetworkStateUtil.isConnected()) {
                        anonLoginRetries++;
                        requestAnonymousLogin();
                    }
                } else {
                    // A failed non-anonymous login turns auto-login off so the next start does not
                    // retry the same credentials, then falls back to anonymous.
                    ConfigFacade.setBoolean("", "login_auto_login_select", false, false);
                    requestAnonymousLogin();
                }
            } else {
                // An existing user object is updated in place so holders of getRoomInfo see the
                // change. An anonymous result only refreshes the anonymous name and picture and
                // keeps the current login type.
                if (currentUser != null) {
                    if (loginType != UserInfo2.LoginType.ANONY) {
                        currentUser.setLoginType(loginType);
                        currentUser.setDisplayName(user.getDisplayName());
                        currentUser.setDisplayPic(user.getDisplayPic());
                        currentUser.setName(user.getName());
                        currentUser.setDefaultPic(user.getDefaultPic());
                        currentUser.setNickname(user.getNickname());
                        currentUser.setExtraUrl(user.getExtraUrl());
                        ConfigFacade.setBoolean("", "app_first_login", false, false);
                    } else {
                        currentUser.setAnonymousPic(user.getAnonymousPic());
                        currentUser.setAnonymousName(user.getAnonymousName());
                    }
                } else {
                    currentUser = user;
                }
                // Only account logins save credentials, encoded, plus the uid, nickname and
                // auto-login flag, for autoLogin to replay on the next start.
                if (loginType == UserInfo2.LoginType.ACCOUNT) {
                    ConfigFacade.setString("", "login_username_secret", Base64Codec.encode(user.getName(), "UTF-8", "LOCALKEY"), false);
                    ConfigFacade.setString("", "login_password_secret", Base64Codec.encode(user.getLevelTag(), "UTF-8", "LOCALKEY"), false);
                    ConfigFacade.setString("", "login_uid", user.getDisplayName(), false);
                    ConfigFacade.setString("", "login_nickname", user.getNickname(), false);
                    ConfigFacade.setBoolean("", "login_auto_login_select", true, false);
                    signInFlag = 1;
                } else if (loginType == UserInfo2.LoginType.THIRD_QQ
                        || loginType == UserInfo2.LoginType.THIRD_SINA
                        || loginType == UserInfo2.LoginType.THIRD_WX
                        || loginType == UserInfo2.LoginType.THIRD_XIAOMI
                        || loginType == UserInfo2.LoginType.THIRD_DIYI
                        || loginType == UserInfo2.LoginType.THIRD_HUAWEI
                        || loginType == UserInfo2.LoginType.THIRD_WAKA) {
                    signInFlag = 1;
                } else if (loginType == UserInfo2.LoginType.ANONY) {
                    anonLoginRetries = 0;
                }
                // user.getDisplayName() must be non-null here for non-anonymous results, because
                // its length is read.
                if (1 == FeatureFlags.getAppType() && loginType != UserInfo2.LoginType.ANONY
                        && user.getDisplayName().length() > 0) {
                    LiveBridgeProxy.getInstance().checkPermission(user.getDisplayName());
                }
                // Non-anonymous logins refresh the parental-control info and blacklist and check
                // the expiry. liveInfo is dropped when it was cached for another uid, so the next
                // isInRange fetches again.
                if (loginType != UserInfo2.LoginType.ANONY) {
                    clearScreen();
                    reloadUserAssets();
                    setHeader(user.getDisplayName());
                    if ((liveInfo != null) && (!StringUtils.equalsIgnoreCase(liveInfo.getKey(), currentUser.getDisplayName()))) {
                        liveInfo = null;
                    }
                }
                // Account and third-party logins continue with the sign-in request; anonymous
                // logins do not.
                if (signInFlag != 0) {
                    resumeLive();
                }
                if (Modules.getLiveModule().isLogin()) {
                    Modules.getLiveModule().requestUserAttributes();
                    Modules.getLoginModule().syncLoginState();
                }
                // Recomputed on every successful login; an empty policypopagree setting means not
                // agreed.
                policyAgreed = !TextUtils.isEmpty(ConfigFacade.getString("", "policypopagree", ""));
            }
        }

        @Override
        public void onIdLoaded(boolean result, String s1, String s2) {
            // Releases the SMS code guard whatever the result.
            smsCodeRequest = null;
        }

        @Override
        public void onUserLoaded(boolean result, UserInfo2 userInfo, String message) {
            // Result of the sign-in from resumeLive. On success the cached bag and pack gifts are
            // cleared, the pending pay check runs once, and items load when needed.
            signInRequest = null;
            if (result) {
                requestRetries = 0;
                RoomManager.getInstance().setBagGifts(null);
                RoomManager.getInstance().setPackGifts(null);
                if (pendingPayRefresh) {
                    pendingPayRefresh = false;
                    Modules.getLiveModule().checkGiftPack(userInfo.getDisplayName(), userInfo.getDisplayPic());
                }
                loadItemsIfNeeded();
                ReportTrigger.a(true, userInfo == null ? "" : userInfo.getPicUrl());
            } else {
                // Outside app type 1, a login verification failure wipes the stored login and
                // refreshes the user info without a toast. message must be non-null for this
                // comparison.
                if (1 != FeatureFlags.getAppType() && message.equals("登录验证失败")) {
                    Modules.getLiveModule().stopPlayback();
                    return;
                }
                ToastUtil2.showToast(message);
                Modules.getLiveModule().pauseLive();
            }
        }

        @Override
        public void onUserSaved(boolean result, UserInfo2 userInfo) {
            refreshing = false;
            if (currentUser == null) {
                requestAnonymousLogin();
            } else {
                if ((TextUtils.isEmpty(currentUser.getAnonymousName())) ||
                        (TextUtils.isEmpty(currentUser.getAnonymousPic()))) {
                    currentUser = null;
                    ConfigFacade.setBoolean("", "login_auto_login_select", false, false);
                    requestAnonymousLogin();
                } else {
                    ConfigFacade.setBoolean("", "login_auto_login_select", false, false);
                    String anonymousName = currentUser.getAnonymousName();
                    String anonymousPic = currentUser.getAnonymousPic();
                    currentUser = new UserInfo2();
                    currentUser.setLoginType(UserInfo2.LoginType.ANONY);
                    currentUser.setAnonymousName(anonymousName);
                    currentUser.setAnonymousPic(anonymousPic);
                }
                // The attribute map belongs to the logged-out user, so it is dropped.
                if (extraMap != null) {
                    extraMap = null;
                }
                ReportTrigger.a(false, "");
            }
            RoomManager.getInstance().setBagGifts(null);
            RoomManager.getInstance().setPackGifts(null);
        }

        @Override
        public void onNamePair(boolean result, String s1, String s2) {
            thirdPartyInfoRequest = null;
        }

        @Override
        public void onConfigsLoaded(boolean result, List<ConfigItem> list, String s1, SizeType sizeType) {
            userInfoRequestList = null;
        }


        @Override
        public void onImageLoaded(boolean result, Bitmap bitmap, String url, String tips) {
            avatarUploadRequest = null;
        }

        @Override
        public void onItemsLoaded(boolean result, List<ItemTexts> list, String s1) {
            recordListRequest = null;
        }

        @Override
        public void onMediaListSaved(boolean result, List<MediaCard> list, String s1) {
            mediaCardListRequest = null;
        }

        @Override
        public void onRecordsLoaded(boolean result, List<RecordItem> list, String s1) {
            recordItemListRequest = null;
        }

        @Override
        public void onResult(boolean result, String coin, int count, String s2, String type) {
            // The coin is taken only when it is numeric, so a bad value never replaces a valid
            // balance.
            if (result && StringUtils.isNotEmpty(coin) && StringUtils.isNumeric(coin) && currentUser != null) {
                currentUser.setCoin(coin);
            }
            // The last gift is saved unless the send was private, the type is "plumes", or the
            // gift id is 144, 145 or 146. lastRoomType must be non-null, so a send must have
            // happened first.
            if (result && !privateRoom && !"plumes".equals(type) && !lastRoomType.equals("144")
                    && !lastRoomType.equals("145") && !lastRoomType.equals("146")) {
                if (giftRecord == null) {
                    giftRecord = new GiftRequest();
                    userPrefs = new LiveRoomPrefs(MainActivity.getInstance());
                    // The uid is written only when the record is first created, and later records
                    // reuse it.
                    giftRecord.uid = Modules.getLiveModule().getUid();
                }
                giftRecord.giftId = lastRoomType;
                giftRecord.number = lastCategory;
                giftRecord.giftType = lastSource;
                String record = giftRecord.toJson();
                userPrefs.putString("lastSendGift", record);
                UserInfoNotifier.notifyUserDataRefresh();
            }
        }

        @Override
        public void setKeyValues(ArrayList<KeyValueHolder> result) {
            LogMgr.e(getClass().getName(), "IUserInfoObserver_Plume");
            // Each value must be integer text, because parseInt throws otherwise.
            if (result.size() != 0 && currentUser != null) {
                for (int i = 0; i < result.size(); i++) {
                    KeyValueHolder flowerCountEntity = result.get(i);
                    String key = flowerCountEntity.getKey();
                    int value = Integer.parseInt(flowerCountEntity.getValue());
                    // shown count is capped at 99
                    String fc = "0";
                    if ((value > 0) && (value <= 99)) {
                        fc = "" + value;
                    } else if (value > 99) {
                        fc = "99";
                    }
                    if ("60".equals(key)) {
                        currentUser.setFlowerCount(fc);
                    } else if ("91".equals(key)) {
                        currentUser.setGoldFlowerCount(fc);
                    }
                }
            }
        }

        @Override
        public void onTitlePair(boolean result, String coin, String message) {
            if (result && StringUtils.isNotEmpty(coin) && StringUtils.isNumeric(coin) && currentUser != null) {
                currentUser.setCoin(coin);
            }
        }

        @Override
        public void onAddressPair(boolean result, String added, String message) {
            // Adds to the balance instead of replacing it: a coin of "120" plus added "30" stores
            // "150". Both strings must be numeric; nothing changes otherwise.
            if (result && StringUtils.isNotEmpty(added) && StringUtils.isNumeric(added) && currentUser != null
                    && StringUtils.isNumeric(currentUser.getCoin())) {
                int coin = Integer.parseInt(currentUser.getCoin()) + Integer.parseInt(added);
                currentUser.setCoin(String.valueOf(coin));
            }
        }

        @Override
        public void onSubtitlePair(boolean result, String coin, String message) {
            // A failed or non-numeric result shows the server message as a toast.
            if (result && StringUtils.isNotEmpty(coin) && StringUtils.isNumeric(coin)) {
                if (currentUser != null) {
                    currentUser.setCoin(coin);
                }
            } else {
                ToastUtil2.showToast(message);
            }
        }

        @Override
        public void onTicketsLoaded(boolean result, List<ExpiringTicket> obj, String str) {
            taskRequest = null;
        }

        @Override
        public void onExtraPair(boolean result, String s1, String s2) {
            fieldUpdateRequest = null;
        }

        @Override
        public void onMessagesAppended(boolean result, List<SystemMessage> obj, String str) {
            memberListRequest = null;
        }

        @Override
        public void onToggleMessage(boolean result, boolean obj, String str) {
            flagRequest = null;
        }

        @Override
        public void onMessageLoaded(boolean result, SystemMessage obj, String str) {
            memberItemRequest = null;
        }

        @Override
        public void onMessageSaved(boolean result, SystemMessage obj, String str) {
            memberRemoveRequest = null;
        }

        @Override
        public void onMessagesLoaded(boolean result, List<SystemMessage> obj, String str) {
            memberListUpdateRequest = null;
        }

        @Override
        public void onUserSavedMsg(boolean result, UserInfo2 info, String str) {
            userInfoUpdateRequest = null;
        }

        @Override
        public void onFlagMessage(boolean result, boolean obj, String str) {
            flagClearRequest = null;
        }

        @Override
        public void onToggleResult(boolean result, boolean obj, int flagCode, String object) {
            flagWithCodeRequest = null;
            if (result && Modules.getLiveModule().getRoomInfo() != null) {
                Modules.getLiveModule().getRoomInfo().setFlagCode(String.valueOf(flagCode));
            }
        }

        @Override
        public void onMessage(boolean result, String value) {
            userIdRequest = null;
        }

        @Override
        public void onCheckMessage(boolean result, boolean obj, String str) {
            flagUpdateRequest = null;
        }

        @Override
        public void onFlagResult(boolean result, boolean obj, int flagCode, String object) {
            flagWithCodeClearRequest = null;
            if (result && Modules.getLiveModule().getRoomInfo() != null) {
                Modules.getLiveModule().getRoomInfo().setFlagCode(String.valueOf(flagCode));
            }
        }

        @Override
        public void onConsumeLoaded(boolean result, List<ConsumeRecord> obj, String str) {
            rankListRequest = null;
        }

        @Override
        public void onDeleteResult(boolean result, boolean obj, String str) {
            flagToggleRequest = null;
        }

        @Override
        public void onCountsLoaded(boolean result, ContentCounts obj, String str) {
            badgeRequest = null;
        }

        @Override
        public void onMapLoaded(boolean result, HashMap<String, String> map, String str) {
            if (result) {
                extraMap = map;
            }
            if (Modules.getLiveModule().isLogin() && map == null) {
                extraMap = new HashMap<>();
            }
            attributesRequest = null;
        }

        @Override
        public void onDataPair(boolean result, String s1, String s2) {
            fetchUserRequest = null;
        }

        @Override
        public void onInfoPair(boolean result, String s1, String s2) {
            signRequest = null;
        }

        @Override
        public void setGiftInfo(GiftInfo giftInfo) {
            mergeHistory(giftInfo);
        }

        @Override
        public void onCheckResult(boolean result, boolean obj, int i, String object) {
            giftRequest = null;
        }

        @Override
        public void onEnableResult(boolean result, boolean obj, String str) {
            rankRequest = null;
        }

        @Override
        public void onDetailLoaded(boolean result, String s1, String s2, String s3) {
            bindPhoneRequest = null;
        }

        @Override
        public void onTextResult(boolean result, String s1, int i, String s2) {
            statusRequest = null;
        }

        @Override
        public void onStatusChanged(boolean result, int level) {
            countRequest = null;
        }

        @Override
        public void onIndexError(boolean result, int identifyCode, String obj) {
            parentalLockRequest = null;
            if (result) {
                anchorFlag = identifyCode == 1;
                UserInfoNotifier.notifyParentLock(true, String.valueOf(identifyCode), "");
            }
        }

        @Override
        public void onUserInfoLoaded(boolean result, UserInfo3 info, String message) {
            // The user page and the parental-control request both answer with the user's info.
            userPageRequest = null;
            profileRequest = null;
            // When the request fails, or info is null, the pay level is set to "0", so isMuted
            // reports false.
            String payLevel = info == null ? null : String.valueOf(info.getUpay());
            if (result && StringUtils.isNotEmpty(payLevel)) {
                if (currentUser != null) {
                    currentUser.setPayLevel(payLevel);
                }
            } else if (currentUser != null) {
                currentUser.setPayLevel("0");
            }
        }

        @Override
        public void onSwitchResult(boolean result, boolean obj, String str) {
            cardRequest = null;
        }

        @Override
        public void onMediaLoaded(boolean result, MediaCard obj, String str) {
            followRequest = null;
        }

        @Override
        public void onRecordsAppended(boolean result, List<RecordItem> obj, String str) {
            giftRemoveRequest = null;
        }

        @Override
        public void onRecordsPaged(boolean result, List<RecordItem> obj, String str) {
            giftUpdateRequest = null;
        }

        @Override
        public void onAddressChanged(boolean result, String backList) {
            LiveRoomPrefs prefs = new LiveRoomPrefs(MainActivity.getInstance());
            LogMgr.e("trace", "isSuccess=" + result);
            if (result) {
                if (StringUtils.isNotEmpty(backList)) {
                    prefs.putString("backList", backList);
                    if (PendingEvents.getPending().size() <= 0 && StringUtils.isNotEmpty(backList)) {
                        String[] anchors = backList.split(",");
                        for (int i = 0; i < anchors.length; i++) {
                            PendingEvents.getPending().add(anchors[i]);
                        }
                    }
                } else {
                    prefs.putString("backList", "-1");
                }
            } else {
                prefs.putString("backList", "");
            }
        }

        @Override
        public void onStatusError(boolean result, int state, String text) {
            if (result) {
                if (state == 0) {
                    ToastUtil2.showToast("您当前是隐身状态");
                } else {
                    ToastUtil2.showToast("您当前是在线状态");
                }
                if (currentUser != null) {
                    currentUser.setOnlineStatus(String.valueOf(state));
                }
            }
        }
    };

    private String userName;

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public boolean isRoomOpen() {
        return recording;
    }

    @Override
    public void deletePhoto(String photoId) {
        UserInfo2 info = this.currentUser;
        if (info == null || !StringUtils.isNumeric(photoId)) {
            return;
        }
        String url = LiveUrls.getDeletePhotoUrl(photoId, info.getDisplayName(), info.getDisplayPic());
        KwThreadPool.runThread(new RequestThread2(new StateHandler(Integer.parseInt(photoId)), url));
    }
}
