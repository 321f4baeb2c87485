/*
 * Bridges a WebView page to native app features through a JSON command channel. The page calls
 * jsCallNative with a JSON string, and its "action" field picks one branch in
 * processJsonOnUIThread. That method runs on the UI thread through ObserverManager because many
 * branches open dialogs, fragments or rooms. Replies go back through the inherited
 * nativeCallJavascript, which names a JavaScript function to call. Several actions only store a
 * callback name: login, my-info and system-message filtering. Public methods such as
 * refreshWebLoginMsg, refreshMyInfoMsg and sendSystemMsgToH5 answer those later, when the host
 * reports the event. The constructors register a user-picture observer, and Releace must remove it
 * along the same ObserverManager or MessageHost path.
 */
package cn.zenrevik.show.ui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.uilib.KwJavaScriptInterface;
import cn.zenrevik.show.base.uilib.WebWindow;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.FileProviderUtils;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.base.utils.crypto.Md5Utils;
import cn.zenrevik.show.callback.ImageCallback;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.liveinfo.LiveInfoResponse;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.show.web.WebCallback;
import cn.zenrevik.show.ui.show.web.WebMallFragment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KwJavaScriptInterfaceEx extends KwJavaScriptInterface {

	private static final String TAG = "KwJavaScriptInterfaceEx";
	/**
	 * Decides how picObserver is registered: when null it goes through the global ObserverManager,
	 * otherwise through HostMessageDispatcher, and Releace detaches it from this same host. The
	 * field must therefore not change between construction and release.
	 */
	private MessageHost mHost;
	/**
	 * Passed as the source argument to JumpUtils.jumpToWebMall when control_inapp_url opens a
	 * page.
	 */
	private String psrc;
	/**
	 * The injected script in httpShareInfoJS calls window.KuwoInterface, so this name and the name
	 * used when adding the interface must stay equal.
	 */
	public static final String JSInterface = "KuwoInterface";
	/**
	 * Script to run in a loaded page. It walks the img elements and takes the first one whose
	 * source is non-empty and whose width is positive, using data-src instead when src is an
	 * inline data image. If none qualifies it keeps the fixed default image. It then calls
	 * jsSetShareInfo with the document title, and any script error is swallowed by the try/catch.
	 */
	public static final String httpShareInfoJS = "javascript:try{var getFirstImg = function(){\nvar imgs = document.getElementsByTagName('img');var result = \"http://images.example/live/share_default.png\";for(var i=0; i<imgs.length; i++){var src =  imgs[i].src;if(src.indexOf(\"data:image\") > -1){   src = imgs[i].getAttribute(\"data-src\");}var srcWidth =  imgs[i].width;if(src != \"\" && srcWidth>0){result = src;break;}}return result;};window.KuwoInterface.jsSetShareInfo(document.title,getFirstImg());}catch(e){}";
	/**
	 * Static, so it is shared by every instance. It holds the last ring URL started by
	 * control_playring and is compared against the next request to decide whether it is new.
	 */
	static String ourl = "";
	public WebView hideWebView;
	String shareCallBack;
	/**
	 * Off-screen WebView created by control_loadnewpage; each new request replaces the reference
	 * held here.
	 */
	WebView web;
	private List<Integer> selectedList = new ArrayList<Integer>();

	/**
	 * Registers picObserver so that a picture URL reported by the user-picture observer reaches
	 * the page as feedback_takephoto.
	 */
	public KwJavaScriptInterfaceEx(MessageHost host) {
        this.mHost = host;
		if (mHost == null) {
            ObserverManager.addObserver(ObserverType.OBSERVER_USERPIC, this.picObserver);
		} else {
            HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERPIC, this.picObserver, mHost);
		}
	}

	/**
	 * Same registration as the single-argument constructor, but also hands the WebWindow to the
	 * base class.
	 */
	public KwJavaScriptInterfaceEx(WebWindow webWindow, MessageHost host) {
		super(webWindow);
        this.mHost = host;
		if (mHost == null) {
            ObserverManager.addObserver(ObserverType.OBSERVER_USERPIC, this.picObserver);
		} else {
            HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERPIC, this.picObserver, mHost);
		}
	}

	/**
	 * Receives start_load_dialog and cancel_load_dialog; it may be null, and both branches check
	 * before use.
	 */
	public void setLoadObserver(WebCallback observer) {
		this.loadObserver = observer;
	}

	private WebCallback loadObserver;

	/**
	 * Detaches picObserver by the same path the constructor chose from mHost, then drops the load
	 * observer. After this the loading actions do nothing; the base class release runs last.
	 */
	@Override
	public void Releace() {
		if (mHost == null) {
			ObserverManager.removeObserver(ObserverType.OBSERVER_USERPIC, this.picObserver);
		} else {
			mHost.detachObserver(
			        ObserverType.OBSERVER_USERPIC, this.picObserver);
		}
		if(loadObserver!=null){
			loadObserver=null;
		}
		super.Releace();
	}

	public String getPsrc() {
		return psrc;
	}

	public void setPsrc(String psrc) {
		this.psrc = psrc;
	}

	public List<MusicInfo> getPayDownloadMusics() {
		return payDownloadMusics;
	}

	public void setPayDownloadMusics(List<MusicInfo> payDownloadMusics) {
		this.payDownloadMusics = payDownloadMusics;
	}

	public List<MusicInfo> getPayPlayMusics() {
		return payPlayMusics;
	}

	public void setPayPlayMusics(List<MusicInfo> payPlayMusics) {
		this.payPlayMusics = payPlayMusics;
	}

	private List<MusicInfo> payDownloadMusics;
	private List<MusicInfo> payPlayMusics;

	/**
	 * 获取微信支付回调地址
	 */
	public String getWeixinSignBackUrl() {
		return mWeixinSignBackUrl;
	}

	/**
	 * Only onMessage acts. A non-empty message is treated as the picture URL and sent as
	 * {"code":0,"url":msg} to feedback_takephoto, and an empty message is ignored. onError and
	 * onImage do nothing.
	 */
	private ImageCallback picObserver = new ImageCallback() {

		@Override
		public void onMessage(boolean success, final String msg) {
			if (!TextUtils.isEmpty(msg)) {
				try {
					JSONObject json = new JSONObject();
					json.put("code", 0);
					json.put("url", msg);
					nativeCallJavascript("feedback_takephoto",
							json.toString());
				} catch (Exception e) {
					LogMgr.e(TAG, e);
					// If building or sending the success reply throws, a second reply with only
					// {"code":1} tells the page the picture could not be delivered.
					try {
						JSONObject json = new JSONObject();
						json.put("code", 1);
						nativeCallJavascript("feedback_takephoto",
								json.toString());
					} catch (JSONException e1) {
						LogMgr.e(TAG, e1);
					}
				}
			}
		}

		@Override
		public void onError(String msg) {
		}

		@Override
		public void onImage(boolean success, Bitmap bitmap) {
		}
	};
	/**
	 * Reset to null at the start of both client pay actions; getWeixinSignBackUrl returns whatever
	 * is stored here.
	 */
	private String mWeixinSignBackUrl = null;
	/**
	 * When non-empty, checkWXSignSatae calls the JavaScript function of this name; both pay_start
	 * actions clear it.
	 */
	private String mWeixinSingBackFunction = null;

	/**
	 * Exposed to page JavaScript by the annotation and called on the WebView's bridge thread, so
	 * it only parses and then hands off. Malformed JSON is logged and dropped with no reply to the
	 * page: for example "abc" raises JSONException and nothing is dispatched.
	 */
	@Override
	@JavascriptInterface
	public void jsCallNative(String param) {
		LogMgr.d(TAG, "jsCallNative: " + param);

		JSONObject json = null;
		try {
			json = new JSONObject(param);
		} catch (JSONException e) {
			LogMgr.d(TAG, "jsCallNative Json格式错误 : " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
		}

		if (json != null) {
			processJsonOnUIThread(json);
		}
	}
	/**
	 * Set by control_login_getmyinfo and control_pay_fragment. refreshMyInfoMsg sends
	 * controlGetMyInfo() to this function once and then clears it.
	 */
	private String mConLoginMyinfoCallBack;

	/**
	 * All dispatch happens inside the posted callback on the UI thread. A missing action yields ""
	 * from optString, which matches no branch. Each early return below only ends the callback; it
	 * does not affect later commands.
	 */
	private void processJsonOnUIThread(final JSONObject json) {
		ObserverManager.runOnUiThread(new ObserverManager.Callback2() {
			
			@Override
			public void call() {
				String action = json.optString("action");
				if ("goto_client_comment".equals(action)) {
				} else {
					if ("control_play_song_status".equals(action)) {
						playSong(json);
					} else if ("control_StartMediaPlayer".equals(action)) {
						StartMediaPlayer();
					} else if ("control_UploadFile".equals(action)) {
						// uploadFile runs on a new plain thread so the UI thread is not held while
						// it works.
						new Thread(new Runnable() {
							@Override
							public void run() {
								uploadFile();
							}
						}).start();
					} else if ("control_share_imgurl".equals(action)) {
						preDownloadShareImg(json);
					} else if ("control_stopringplayer".equals(action)) {
						// fromsource is a static of the base class, so the value is shared by
						// every bridge instance.
						KwJavaScriptInterface.fromsource = json.optString("from");
						KwJavaScriptInterface.sendmessage(KwJavaScriptInterface.fromsource);
						ReleacePlayer();
					} else if ("control_playring".equals(action)) {
						String url = json.optString("url");
						KwJavaScriptInterface.RingId = json.optString("ringid");
						ringwebplayerid = KwJavaScriptInterface.RingId;
						// The same URL with resetplay still false resumes the current ring: mIsNew
						// and replay are set false. Any other URL counts as new, is remembered in
						// ourl and clears resetplay. Example: url A on the first call sets ourl=A
						// and mIsNew=true; a second call with A gives mIsNew=false. These flags
						// are inherited from the base class.
						if (ourl.equals(url) && !resetplay) {
							mIsNew = false;
							replay = false;
						} else {
							mIsNew = true;
							ourl = url;
							resetplay = false;
						}
						StartRingplayer(url);
					} else if ("control_get_deviceinfo".equals(action)) {
						// Device info is always answered through the fixed function
						// feedback_ardeviceinfo, not a callback named by the page.
						String deviceInfo = get_dev_info();
						try {
							nativeCallJavascript("feedback_ardeviceinfo",
									deviceInfo);
						} catch (Exception e) {
							LogMgr.e(TAG, e);
						}
					} else if ("control_inapp_url".equals(action)) {
						openNewWebPage(json);
					} else if ("control_playlocalmusic".equals(action)) {
					} else if ("control_takephoto".equals(action)) {
					} else if ("control_getlocation".equals(action)) {
						getLocation();
					} else if ("control_popupview".equals(action)) {
						showPopupView(json);
					} else if ("control_refresh_flowstate".equals(action)
							|| "control_collectsonglist".equals(action)) {
					}
					else if ("pay_fragment".equals(action)) {
						JumpUtils.jumpToPayDetail(1);
					}
					else if ("control_recharge".equals(action)) {
						// money must parse as an int. Non-numeric text leaves amount at 0, and
						// nothing opens. checkLogin is evaluated before the amount test, so a
						// logged-out user sees the login alert even when amount is 0. Example:
						// "50" while logged in opens the pay detail for 50; "abc" opens nothing.
						String money = json.optString("money");
						if (!TextUtils.isEmpty(money)) {
							int amount = 0;
							try {
								amount = Integer.valueOf(money);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							if (checkLogin() && amount != 0) {
								JumpUtils.jumpToPayDetail(amount);
							}
						}
					}
					else if ("control_getgiftbagfinish".equals(action)) {
						UserInfoNotifier.notifyFirstPay(true, "");
					}
					else if ("control_login".equals(action)) {
						// The callback name is stored only when present. refreshWebLoginMsg later
						// passes it the login result and clears it, and a second control_login
						// before then overwrites the earlier name.
						JumpUtils.jumpToLive(false);
						if (json.has("callback")) {
							KwJavaScriptInterfaceEx.this.mLoginCallBack = json
									.optString("callback");
						}
					}
					else if ("goto_login_page".equals(action)) {
						// Stored separately from mLoginCallBack. refreshWebLoginMsg answers it
						// with a JSON of result, uid, uname and pic instead of the raw result.
						JumpUtils.jumpToLive(false);
						if (json.has("callback")) {
							KwJavaScriptInterfaceEx.this.mBangLoginCallBack = json
									.optString("callback");
						}
					}
					else if ("control_login_getmyinfo".equals(action)) {
						// Only records the callback and shows the login alert; the answer is sent
						// later by refreshMyInfoMsg when it receives "1".
						KwJavaScriptInterfaceEx.this.mConLoginMyinfoCallBack = json
								.optString("callback");
						AlertDialogs.closeRoomAlert();
					}
					else if ("control_getmyinfo".equals(action)) {
						// Answered at once; the payload is "" when there is no user or the login
						// type is not one of the mapped ones.
						String callback = json.optString("callback");
						nativeCallJavascript(callback, controlGetMyInfo());
					}
					else if ("control_getmyinfoobj".equals(action)) {
						String callback = json.optString("callback");
						nativeCallJavascript(callback, controlGetMyInfoObj());
					}
					else if ("control_getenterinfo".equals(action)) {
						String callback = json.optString("callback");
						nativeCallJavascript(callback, controlGetEnterInfo());
					}
					else if ("controlGetMyInfo_EnterInfo".equals(action)) {
						// Combines the raw user object and the room enter info; it yields ""
						// unless both are present.
						String callback = json.optString("callback");
						nativeCallJavascript(callback,
								controlGetMyInfo_EnterInfo());
					}
					else if ("control_loadnewpage".equals(action)) {
						// Loads the URL in a new WebView with JavaScript enabled; it is kept in
						// web and not added to any layout here. Empty URLs are ignored.
						String url = json.optString("url");
						if(!TextUtils.isEmpty(url)){
							web = new WebView(MainActivity.getInstance());
							web.getSettings().setJavaScriptEnabled(true);
							web.loadUrl(url);
						}
					}
					else if ("pay_finish".equals(action)
							|| "pay_vip_finish".equals(action)) {
						// Both pay completions refresh the cached user info so the coin and vip
						// state are re-fetched.
						Modules.getLiveModule().refreshUserInfo();
					}
					else if ("pay_car_finish".equals(action)) {
						// A car purchase also refreshes the car list in addition to the user info.
						Modules.getLiveModule().refreshUserInfo();
						Modules.getLiveModule().refreshCars();
					}
					else if ("pay_getuesrinfo".equals(action)) {
						try {
							String callback = json.optString("callback");
							nativeCallJavascript(callback, getUserInfo());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if ("pay_getvipinfo".equals(action)) {
						try {
							String callback = json.optString("callback");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if ("pay_getbuyproducts".equals(action)) {
						try {
							String callback = json.optString("callback");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if ("pay_result".equals(action)) {
						doAcitionForPayResult();
					}
					else if ("pay_finished".equals(action)) {
						setVipPayFinished(true);
					}
					else if ("pay_start_aliclient".equals(action)) {
						// Starting a client payment clears the stored Weixin sign state, so
						// checkWXSignSatae stays silent until it is set again.
						mWeixinSignBackUrl = null;
						mWeixinSingBackFunction = null;
						String invoke = json.optString("pay_aliclient_msginfo");
						String callback = json.optString("callback_url");
						if (TextUtils.isEmpty(invoke)) {
							return;
						}
					} else if ("pay_start_wxclient".equals(action)) {
						mWeixinSignBackUrl = null;
						mWeixinSingBackFunction = null;
						String invoke = json.optString("pay_wxclient_msginfo");
						String callback = json.optString("callback_url");
						// The wx branch keeps callback_url in mWxCallBackUrl before the payload
						// check; the ali branch does not store it.
						mWxCallBackUrl = callback;
						if (TextUtils.isEmpty(invoke)) {
							return;
						}
					} else if ("start_load_dialog".equals(action)) {
						
						// start shows the loading view and cancel reports a page failure to the
						// same observer; a null observer makes both no-ops.
						if (loadObserver != null) {
							loadObserver.showLoadingView();
						}
					} else if ("cancel_load_dialog".equals(action)) {
						if (loadObserver != null) {
							loadObserver.onPageFailed();
						}
					} else if ("is_compatible_client_pay".equals(action)) {
						try {
							String callback = json.optString("callback");
							// Always replies "1" to the named callback.
							nativeCallJavascript(callback, "1");
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("control_ksing_popwindow".equals(action)) {
						showMiddlePopwindow(json);
					} else if ("closercmwindow".equals(action)) {
						// Closes the top fragment through FragmentControl.
						FragmentControl.getInstance().closeFragment();
					} else if ("pay_tag_define".equals(action)) {
						try {
							String callback = json.optString("callback");
							// Replies with the fixed flag object from builderPayTag.
							nativeCallJavascript(callback, builderPayTag());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if ("goto_artist_page".equals(action)) {
						jumpToArtistPage(json);
					} else if ("goto_playlist_page".equals(action)) {
						jumpToPlayListPage(json);
					} else if ("goto_album_page".equals(action)) {
						jumpToAlbumPage(json);
					}else if ("goto_user_main_page".equals(action)) {
						jumpToUserInfo(json);
					} else if ("control_pay_fragment".equals(action)) {
						//登录
						if (checkLogin()) {
							KwJavaScriptInterfaceEx.this.mConLoginMyinfoCallBack = json
									.optString("callback");
							JumpUtils.jumpToPayDetail(1);
						}
					} else if ("control_closefirstpayweb".equals(action)) {
						RoomNotifier.notifyJavaScriptDelayed();
					} else if ("control_refresh_coin".equals(action)) {
						// Updates the locally cached coin only. The value must be non-empty and
						// numeric by StringUtils.isNumeric, and when there is no current user
						// nothing changes.
						UserInfo2 user = Modules.getLiveModule().getCurrentUser();
						if (user == null) {
							return;
						}
						String coin = json.optString("coin");
						if (StringUtils.isNotEmpty(coin) && StringUtils.isNumeric(coin)) {
							user.setCoin(json.optString("coin"));
						}
					} else if ("control_getversion".equals(action)) {
						// Replies with source, version, install source, mac id and local IP. If a
						// put throws JSONException, no reply is sent.
						String callback = json.optString("callback");
						JSONObject object = new JSONObject();
						try {
							object.put("src", LiveUrls.appSource);
							object.put("version", AppInfo.getVersionName());
							object.put("from", AppInfo.getInstallSource());
							object.put("macid", AppInfo.getMacId());
							object.put("ip", DeviceInfo.getLocalIpAddress(MainActivity.getInstance()));
							nativeCallJavascript(callback, object.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if ("control_closesmallpage".equals(action)) {
						// Clearing systemMsgCallBack stops sendSystemMsgToH5 from forwarding
						// anything until control_getnotifyinfo sets it again.
						systemMsgCallBack = null;
						RoomNotifier
								.notifyJavaScriptCalledNoArgs();
					} else if ("control_closebigpage".equals(action)) {
						systemMsgCallBack = null;
						RoomNotifier
								.notifyJavaScriptCleared();
					} else if ("control_getnotifyinfo".equals(action)) {
						// notify is a '|' separated list of cmd values; the pipe is escaped
						// because split takes a regex. Example: "gift|chat" becomes
						// ["gift","chat"]. An empty notify keeps the previous filter while the
						// callback is still replaced.
						systemMsgCallBack = json.optString("callback");
						String notifyInfoStr = json.optString("notify");
						if (StringUtils.isNotEmpty(notifyInfoStr)) {
							systemMsgNotifyFilter = notifyInfoStr.split("\\|");
						}
					} else if ("control_openbigh5".equals(action)) {//大页面
						// The "type" field, default 1, is passed as the last argument and the URL
						// is URL-decoded first; the boolean argument is always false.
						String url = json.optString("url");
						int width = json.optInt("type", 1);
						LogMgr.e("KwJavaScriptInterfaceEx", "objson " + json);
						RoomNotifier.notifyJavaScriptParamsCalled(StringUtils.decodeUrlTry(url), false,null,width);
					}else if("control_pushpage".equals(action)){
						// Opens only when url is non-empty; an empty title is passed as null,
						// otherwise it is URL-decoded.
						String url = json.optString("url");
						String title = json.optString("title","");
						LogMgr.e("KwJavaScriptInterfaceEx", "objson " + json);
						if (StringUtils.isNotEmpty(url)) {
							JumpUtils.jumpToWebMallNoBar(StringUtils.decodeUrlTry(url), StringUtils.isNotEmpty(title)?StringUtils.decodeUrlTry(title):null, true, false);
						}
					}else if ("control_open_room".equals(action)) {
						// The empty check happens here and again inside H5JumpToNativeRoom; a
						// missing type becomes "".
						String roomId = json.optString("roomId");
						String type = json.optString("type");
						if (TextUtils.isEmpty(roomId)) {
							ToastUtil2.showToast("跳转房间号为空，不能跳转");
							return;
						}
						H5JumpToNativeRoom(roomId, StringUtils.isNotEmpty(type) ? type : "");
					}  else if ("control_add_share".equals(action)) {
						// Every field is URL-decoded before the result goes to shareControl;
						// without a shareControl the request is dropped.
						LiveInfoResponse res = new LiveInfoResponse();
						res.setTitle(StringUtils.decodeUrlTry(json.optString("title")));
						res.setUrl(StringUtils.decodeUrlTry(json.optString("url")));
						res.setDesc(StringUtils.decodeUrlTry(json.optString("desc")));
						res.setPic(StringUtils.decodeUrlTry(json
								.optString("pic")));
						if (shareControl != null) {
							shareControl.onShare(res);
						}
					} else if ("control_opendialogh5".equals(action)) {
						// Without an index, this instance's hashCode is used as the key. An open
						// and a close from the same bridge that both omit index therefore refer to
						// the same dialog.
						String url = json.optString("url");
						String index = json.optString("index");
						RoomNotifier.openDialogH5(url,
								TextUtils.isEmpty(index) ? String
										.valueOf(KwJavaScriptInterfaceEx.this.hashCode()) : index);
					} else if ("control_closedialogh5".equals(action)) {
						String index = json.optString("index");
						RoomNotifier.closeDialogH5(TextUtils.isEmpty(index) ? String
								.valueOf(KwJavaScriptInterfaceEx.this.hashCode()) : index);
					} else if ("control_foldpendant".equals(action)) {
						// The integer in "height" is passed as the second argument, alongside this
						// instance's hashCode. A missing or non-numeric value gives 0.
						int animTime = 0;
						try {
							if (json.has("height")) {
								animTime = Integer.parseInt(json
										.optString("height"));
							}

						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						RoomNotifier.foldPendant(
								KwJavaScriptInterfaceEx.this.hashCode(), animTime);
					} else if ("control_unfoldpendant".equals(action)) {
						int animTime = 0;
						try {
							if (json.has("height")) {
								animTime = Integer.parseInt(json
										.optString("height"));
							}

						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						RoomNotifier.unfoldPendant(
								KwJavaScriptInterfaceEx.this.hashCode(), animTime);
					} else if ("control_fly_screen".equals(action)) {
						// A missing status reaches parseInt as "" and throws, so status falls back
						// to 0.
						int status = 0;
						try {
							status = Integer.parseInt(json.optString("status"));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						RoomNotifier.setFlyScreen(status);
					} else if ("control_show_msg".equals(action)) {
						String msg = json.optString("msg");
						if (StringUtils.isNotEmpty(msg)) {
							ToastUtil2.showToast(msg);
						}
					} else if ("control_closeroombanner".equals(action)) {
						RoomNotifier.closeRoomBanner();
					} else if ("control_closeweb".equals(action)) {
						// Closes fragments registered under the WebMallFragment class name through
						// closeFragmentUp.
						FragmentControl.getInstance().closeFragmentUp(WebMallFragment.class.getName());
					} else if ("control_closethis".equals(action)) {
						RoomNotifier.closeThis(
								KwJavaScriptInterfaceEx.this.hashCode());
					} else if ("control_addcache".equals(action)) {
						// Both key and value must be non-empty, or nothing is stored.
						String key = json.optString("key");
						String value = json.optString("value");
						if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
							return;
						}
						Modules.getPayModule().putCache(key, value);
					} else if ("control_getcache".equals(action)) {
						// The reply is {"key":k,"value":v}, with v as "" when nothing is cached.
						// It goes out only when the page named a callback, and an empty key
						// returns with no reply.
						String key = json.optString("key");
						String callback = json.optString("callback");
						if (TextUtils.isEmpty(key)) {
							return;
						}
                        String result = "";
                        final String cachedObj;
						if (StringUtils.isNotEmpty(key)) {
                            cachedObj = Modules.getPayModule().getCache(key);
						} else {
                            cachedObj = null;
                        }
						if (cachedObj != null) {
                            result = cachedObj;
						}
						JSONObject object = new JSONObject();
						try {
							object.put("key", key);
							object.put("value", result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (StringUtils.isNotEmpty(callback)) {
							nativeCallJavascript(callback, object.toString());
						}
					} else if ("control_addcache_app".equals(action)) {
						// Same contract as control_addcache, but stored through the pay module's
						// app-cache methods.
						String key = json.optString("key");
						String value = json.optString("value");
						if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
							return;
						}
						Modules.getPayModule().putAppCache(key, value);
					} else if ("control_getcache_app".equals(action)) {
						// Same reply shape as control_getcache, read from the app cache.
						String key = json.optString("key");
						String callback = json.optString("callback");
						if (TextUtils.isEmpty(key)) {
							return;
						}
                        String result = "";
                        final String cachedObj;

						if (StringUtils.isNotEmpty(key)) {
                            cachedObj = Modules.getPayModule().getAppCache(key);
						} else {
                            cachedObj = null;
                        }
						if (cachedObj != null) {
                            result = cachedObj;
						}
						JSONObject object = new JSONObject();
						try {
							object.put("key", key);
							object.put("value", result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (StringUtils.isNotEmpty(callback)) {
							nativeCallJavascript(callback, object.toString());
						}
					} else if ("control_delcache_app".equals(action)) {
						// Removes one app-cache entry; an empty key is ignored.
						String key = json.optString("key");
						if (TextUtils.isEmpty(key)) {
							return;
						}
						Modules.getPayModule().removeAppCache(key);
					} else if ("control_clearcache_app".equals(action)) {
                        Modules.getPayModule().clearAppCache();
					} else if ("control_getsigntoken".equals(action)) {
						// The token goes to the fixed function getSinginTokenCallback. No reply is
						// sent when getSignHtmlInfo returns null (no user) or "" (missing uid or
						// sid).
						String token = getSignHtmlInfo();
						if (StringUtils.isNotEmpty(token)) {
							nativeCallJavascript("getSinginTokenCallback", token);
						}
					} else if ("control_roombannerbuttonicon".equals(action)) {
						// The whole command object is re-serialized and handed to the inherited
						// web_command.
						web_command(json.toString());
					} else if ("control_applyH5Pendant".equals(action)) {
						// optInt gives 0 for a missing type or dwelltime, and the URL is passed
						// undecoded.
						RoomNotifier.applyH5Pendant(
								json.optInt("type"), json.optString("url"),
								json.optInt("dwelltime"));
					} else if ("control_closeH5Pendant".equals(action)) {
						RoomNotifier.closeH5Pendant(json.optInt("type"));
					} else if ("control_presentH5PageWithUrl".equals(action)) {
						// topMargin and webviewHeight arrive as strings; an empty or non-numeric
						// value becomes 0 before presentH5Page.
						String url = json.optString("url");
						String index = json.optString("index");
						String topmargin = json.optString("topMargin");
						String viewheight = json.optString("webviewHeight");
						int topMargin = 0;
						int viewHeight = 0;
						if (!TextUtils.isEmpty(topmargin)) {
							try {
								topMargin = Integer.valueOf(topmargin);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						if (!TextUtils.isEmpty(viewheight)) {
							try {
								viewHeight = Integer.valueOf(viewheight);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						RoomNotifier.presentH5Page(url,
								index, topMargin, viewHeight);
					} else if ("control_replaceH5Pendant".equals(action)) {
						RoomNotifier.replaceH5Pendant(json.optInt("type"),
								json.optString("url"));
					} else if ("control_changeH5Pendant".equals(action)) {
						RoomNotifier.changeH5Pendant(
								json.optInt("type"), json.optInt("operate"), json.optInt("id"));
					} else if ("control_PK".equals(action)) {
						RoomNotifier.controlPk(json.optInt("type"));
					} else if ("cancelUser".equals(action)){
						RoomNotifier.cancelUser();
					} else if ("control_handleImageWithOperateType".equals(action)) {
						// The image data is logged in full before being passed on with its
						// category and type.
						String data = json.optString("img");
						LogMgr.d(TAG, "control_handleImageWithOperateType: data = "+data);
						RoomNotifier.handleImageWithOperateType(data, json.optString("category"), json.optString("type"));
					} else if ("set_resume_reload".equals(action)) {
						// Only type 1 turns reload on; any other value, including a missing one
						// (optInt gives 0), turns it off.
						int type = json.optInt("type");
						set_resume_reload(type==1);
					}
				}
			}
		});
	}

	/**
	 * Maps a type code to a label: "z1", "8" and "15" each have one, and any other code gives
	 * null.
	 */
	private static String getFrome(String type) {
		return "z1".equals(type) ? "专栏" : "8".equals(type) ? "歌单" : "15".equals(type) ? "单曲" : null;
	}

	/**
	 * Returns {"showPhotoAlbum":"1"}, or "" if JSON building fails.
	 */
	private String buildAlbumTag() {
		try {
			JSONObject json = new JSONObject();
			json.put("showPhotoAlbum", "1");
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	private void playSong(JSONObject json) {
		List<MusicInfo> musics = parseMusicArray(json);
		if (musics != null && !musics.isEmpty()) {
			MusicInfo music = musics.get(0);
		}
	}

	private void jumpToPlayListPage(JSONObject json) {
		try {
			json.optString("pid");
			json.optString("name");
		} catch (Exception e) {
		}
	}

	private void jumpToAlbumPage(JSONObject json) {
		try {
			json.optString("albumid");
			json.optString("name");
		} catch (Exception e) {
		}
	}

	private void jumpToUserInfo(JSONObject json) {
		try {
			json.optString("uid");
			json.optString("uname");
		} catch (Exception e) {
		}
	}

	private void jumpToArtistPage(JSONObject json) {
		try {
			json.optString("artistid");
			json.optString("artistname");
		} catch (Exception e) {
		}
	}

	/**
	 * Calls the stored Weixin sign function with a null argument when one is set; exceptions are
	 * only printed.
	 */
	public void checkWXSignSatae() {
		if (!TextUtils.isEmpty(mWeixinSingBackFunction)) {
			try {
				nativeCallJavascript(mWeixinSingBackFunction, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fixed set of pay feature flags, each "1", sent for pay_tag_define; "" if JSON building
	 * fails.
	 */
	private String builderPayTag() {
		try {
			JSONObject json = new JSONObject();
			json.put("renewal", "1");
			json.put("gotoZqAndBuy", "1");
			json.put("renewalwx", "1");
			json.put("webPagePay", "1");
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Opens a dialog without a title bar. The left button is always set and reports buttonindex 0.
	 * The right button is added only when rightbutton is non-empty and reports 1. Both echo the
	 * page's tag to feedback_popupview and dismiss the dialog, and touching outside does not close
	 * it.
	 */
	private void showMiddlePopwindow(JSONObject json) {
		json.optString("title");
		String message = json.optString("message");
		String leftButton = json.optString("leftbutton");
		final String tag = json.optString("tag");
		String rightButton = json.optString("rightbutton");
		final KwDialog dialog = new KwDialog(MainActivity.getInstance(), 0);
		dialog.hideTitleBar();
		dialog.setMessage((CharSequence) message);
		dialog.setCancelButton(leftButton, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					JSONObject json = new JSONObject();
					json.put("tag", tag);
					json.put("buttonindex", 0);
					nativeCallJavascript("feedback_popupview",
							json.toString());
				} catch (JSONException e) {
					LogMgr.e(TAG, e);
				}
				dialog.dismiss();
			}
		});
		if (!TextUtils.isEmpty(rightButton)) {
			dialog.setOkButton(rightButton, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						JSONObject json = new JSONObject();
						json.put("tag", tag);
						json.put("buttonindex", 1);
						nativeCallJavascript("feedback_popupview",
								json.toString());
					} catch (JSONException e) {
						LogMgr.e(TAG, e);
					}
					dialog.dismiss();
				}
			});
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * A pay result only closes the current fragment.
	 */
	private void doAcitionForPayResult() {
		FragmentControl.getInstance().closeFragment();
	}

	/**
	 * Returns "" when no user is logged in or the JSON cannot be built; platform is always "ar".
	 */
	private String getUserInfo() {
		UserInfo2 user = Modules.getLiveModule().getCurrentUser();
		if (user == null) {
			return "";
		}
		JSONObject json = new JSONObject();
		try {
			json.put("username", user.getName());
			json.put("nikename", user.getNickname());
			json.put("pic", user.getPicUrl());
			json.put("uid", user.getUid());
			json.put("sid", user.getSid());
			json.put("platform", "ar");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return json.toString();
	}
	
	/**
	 * Nothing opens unless NetworkGuard allows network use. pagetype "special" selects the
	 * jumpToWebMall overload with the extra false argument.
	 */
	void openNewWebPage(JSONObject jsonObject) {
		final String url = jsonObject.optString("url");
		final String title = jsonObject.optString("title");
		final String pageType = jsonObject.optString("pagetype");
		NetworkGuard.runIfNetworkAllowed(new NetworkGuard.NetworkCallback() {
			@Override
			public void onAllowed() {
				if(pageType != null && pageType.equals("special")) {
					JumpUtils.jumpToWebMall(url, title,psrc,false);
				} else {
					JumpUtils.jumpToWebMall(url, title, psrc);
				}
			}
		});
	}

	/**
	 * Returns null when musiclist is absent or not an array; otherwise it returns a list that may
	 * be empty. Items are kept only when their class name is exactly JSONObject and parseMusic
	 * accepts them. Example: [{"musicrid":1,"name":"a"},"x",{}] yields one entry.
	 */
	private List<MusicInfo> parseMusicArray(JSONObject json) {
		if (!json.has("musiclist")) {
			return null;
		}
		List<MusicInfo> musics = new ArrayList<MusicInfo>();
		JSONArray arr = json.optJSONArray("musiclist");
		if (arr == null) {
			return null;
		}

		for (int i = 0; i < arr.length(); ++i) {
			Object item = arr.opt(i);
			if (item == null
					|| !item.getClass().getName()
							.equals(JSONObject.class.getName())) {
				continue;
			}
			JSONObject objJson = (JSONObject) arr.opt(i);
			if (objJson == null) {
				continue;
			}
			MusicInfo music = parseMusic(objJson);
			if (music != null) {
				musics.add(music);
			}
		}
		return musics;
	}

	/**
	 * A MusicInfo is created only when json has both musicrid and name; otherwise the result is
	 * null.
	 */
	private MusicInfo parseMusic(JSONObject json) {
		MusicInfo music = null;
		if (json != null && json.has("musicrid") && json.has("name")) {
			music = new MusicInfo();
		}
		return music;
	}

	/**
	 * Same filtering as parseMusicArray, but it also accepts a null json and uses parseMV for each
	 * item.
	 */
	private List<MusicInfo> parseMVArray(JSONObject json) {
		if (json == null || !json.has("musiclist")) {
			return null;
		}
		List<MusicInfo> mvs = new ArrayList<MusicInfo>();
		JSONArray arr = json.optJSONArray("musiclist");
		if (arr == null) {
			return null;
		}

		for (int i = 0; i < arr.length(); ++i) {
			Object item = arr.opt(i);
			if (item == null
					|| !item.getClass().getName()
							.equals(JSONObject.class.getName())) {
				continue;
			}
			JSONObject objJson = (JSONObject) arr.opt(i);
			if (objJson == null) {
				continue;
			}
			MusicInfo music = parseMV(objJson);
			if (music != null) {
				mvs.add(music);
			}
		}
		return mvs;
	}

	/**
	 * Requires mvid, mvname and mvquality; a missing key gives null.
	 */
	private MusicInfo parseMV(JSONObject json) {
		MusicInfo music = null;
		if (json != null && json.has("mvid") && json.has("mvname")
				&& json.has("mvquality")) {
			music = new MusicInfo();
		}
		return music;
	}

	void doShare(JSONObject json) {
		String title = json.optString("title");
		String texturl = json.optString("url");
		String WeiBoMsg = json.optString("weibo");
		String QQSpaceMsg = json.optString("qqspace");
		String wxmsg = json.optString("wxmsg");
		String wxdes = json.optString("wxdes");
		String img = json.optString("imgurl");
		String useSimple = json.optString("useSimple");
	}

	/**
	 * The photo chooser from showPhotoEntrance. dismissDialog closes it and clears the field.
	 */
	private KwDialog dialog;
	/**
	 * Receives share data from control_add_share and jsSetShareInfo; while null, both drop their
	 * data.
	 */
	public ShareCallback shareControl;
	private long rid = -1;

	public interface ShareCallback {
		public void onShare(LiveInfoResponse res);
	}

	/**
	 * The two item texts and the listener array are matched by position: the first item uses
	 * toCamaro and the second uses toLocal. Without a MainActivity instance it only logs.
	 */
	public void showPhotoEntrance() {
		Context activity = MainActivity.getInstance();
		if (activity != null) {
			dialog = new KwDialog(activity);
			dialog.setTitleBarVisibility(View.GONE);
			String[] texts = new String[] {
					activity.getString(R.string.alert_take_photo),
					activity.getString(R.string.alert_photo_album) };
			View.OnClickListener[] listeners = new View.OnClickListener[] { toCamaro, toLocal };
			dialog.setCanceledOnTouchOutside(true);
			dialog.setItems(texts, listeners);
			dialog.show();
		} else {
			LogMgr.d(TAG, "getActivity error!");
		}
	}

	/**
	 * Request code used for both the camera and the gallery intents.
	 */
	public static final int CROP = 30;
	public static final int CROP_PICTURE = 31;

	/**
	 * The photo file is named from the current millis, for example 123456 gives 123456.jpg in the
	 * temp directory, and that name is saved under pic_temp_web_h5 before the camera check. The
	 * name is therefore stored even when no camera app resolves. A missing camera app shows a
	 * toast and closes the chooser.
	 */
	View.OnClickListener toCamaro = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String fileUrl = String.valueOf(System
					.currentTimeMillis()) + ".jpg";
			Uri imageUri = FileProviderUtils.getUriForFile(KuwoLiveSdk.getContext(), new File(KwDirs.getDir(KwDirs.TEMP),
					fileUrl));
			ConfigFacade.setString("", "pic_temp_web_h5", fileUrl, false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			if (KuwoLiveSdk
					.getContext().getApplicationContext().getPackageManager()
			.resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY) == null) {
				ToastUtil2.showToast("请先安装相机");
				dismissDialog();
				return;
			}
			Activity activity = MainActivity.getInstance();
			if (activity != null) {				
				activity.startActivityForResult(intent, CROP);
			}
			dismissDialog();
		}
	};
	/**
	 * Requests any image from the external images store with the same CROP code; if no app
	 * resolves the intent it shows a toast instead.
	 */
	View.OnClickListener toLocal = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
			Uri uriTmp = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			getImage.setDataAndType(uriTmp, "image/*");
			if (KuwoLiveSdk
					.getContext().getApplicationContext().getPackageManager()
			.resolveActivity(getImage,PackageManager.MATCH_DEFAULT_ONLY) == null) {
				ToastUtil2.showToast("请先安装相册");
				dismissDialog();
				return;
			}
			Activity activity = MainActivity.getInstance();
			if (activity != null) {
				
				activity.startActivityForResult(getImage, CROP);
			}
			dismissDialog();
		}
	};

	/**
	 * Setting the field to null makes a second call do nothing.
	 */
	private void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Request code for the location settings screen opened by openGPSSettings.
	 */
	public static final int OPEN_GPS = 29;

	/**
	 * Falls back to the application context when there is no MainActivity. An enabled GPS provider
	 * leads to getGPSLocation, otherwise the prompt dialog opens. Any exception, such as a null
	 * LocationManager, is only logged.
	 */
	private void getLocation() {
		Context context = MainActivity.getInstance();
		if(context == null){
			context = KuwoLiveSdk.getContext().getApplicationContext();
		}
		try {
			LogMgr.d(TAG, "get location");
			LocationManager lm = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				LogMgr.d(TAG, "locationEnabled");
				getGPSLocation();
			} else {
				LogMgr.d(TAG, "locationDisabled");
				createGPSclosedDialog(context);
			}
		} catch (Exception e) {
			LogMgr.d(TAG, "get location error");
		}
	}
	public void getGPSLocation() {
		LogMgr.d(TAG, "getGPSLocation()");
	}

	/**
	 * The OK button opens location settings. The cancel button has an empty listener, and the
	 * close button is hidden.
	 */
	private void createGPSclosedDialog(Context context) {
		KwDialog dialog = new KwDialog(context);
		dialog.setTitle(R.string.alert_warm_prompt);
		dialog.setMessage(R.string.alert_open_gps);
		dialog.setOkButton(R.string.alert_go_open, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openGPSSettings();
			}
		});
		dialog.setCancelButton(R.string.alert_no_thanks,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
		dialog.setCloseButtonVisible(false);
		dialog.show();
	}

	/**
	 * Tries the location settings screen first. If no activity handles it, it retries with general
	 * settings, and a second failure is ignored.
	 */
	private void openGPSSettings() {
		Activity activity = MainActivity.getInstance();
		if (activity == null) {
			return;
		}
		Intent gpsOptionsIntent = new Intent();
		gpsOptionsIntent
				.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		try {
			activity.startActivityForResult(gpsOptionsIntent,
					OPEN_GPS);
		} catch (ActivityNotFoundException exception) {
			gpsOptionsIntent.setAction(android.provider.Settings.ACTION_SETTINGS);
			try {
				activity.startActivityForResult(gpsOptionsIntent,
						OPEN_GPS);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Requires title, message, leftbutton and tag, with rightbutton optional; a missing key means
	 * no dialog and no reply. The left button is placed as the OK button with index 0 and the
	 * right one as the middle button with index 1. Unlike showMiddlePopwindow, these click
	 * handlers do not dismiss the dialog.
	 */
	private void showPopupView(JSONObject json) {
		if (json == null) {
			return;
		}
		if (!json.has("title") || !json.has("message")
				|| !json.has("leftbutton") || !json.has("tag")) {
			return;
		}
		String title = json.optString("title");
		String message = json.optString("message");
		String leftButton = json.optString("leftbutton");
		final String tag = json.optString("tag");
		String rightButton = json.optString("rightbutton");
		FragmentActivity activity = MainActivity.getInstance();
		if (activity == null) {
			return;
		}
		KwDialog dialog = new KwDialog(activity);
		dialog.setTitle(title);
		dialog.setMessage((CharSequence) message);
		dialog.setOkButton(leftButton, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					JSONObject json = new JSONObject();
					json.put("tag", tag);
					json.put("buttonindex", 0);
					nativeCallJavascript("feedback_popupview",
							json.toString());
				} catch (JSONException e) {
					LogMgr.e(TAG, e);
				}
			}
		});
		if (!TextUtils.isEmpty(rightButton)) {
			dialog.setMidButton(rightButton, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						JSONObject json = new JSONObject();
						json.put("tag", tag);
						json.put("buttonindex", 1);
						nativeCallJavascript("feedback_popupview",
								json.toString());
					} catch (JSONException e) {
						LogMgr.e(TAG, e);
					}
				}
			});
		}
		dialog.setCloseButtonVisible(false);
		dialog.show();
	}
	/**
	 * cmd values to forward; null or empty means every message with a cmd is forwarded.
	 */
	private String[] systemMsgNotifyFilter;
	/**
	 * JavaScript function that receives system messages; null after either close-page action.
	 */
	private String systemMsgCallBack;
	
	/**
	 * Skips the download when the URL is blank, already cached under SMALLPIC_CACHE, the network
	 * is wifi-only audition, or there is no connection. The fetch runs on KwThreadPool with an 8
	 * second timeout, and only a successful response is cached.
	 */
	private void preDownloadShareImg(JSONObject json) {
		if (json == null) {
			return;
		}
		final String imgUrl = json.optString("imgurl");
		if (imgUrl == null || TextUtils.isEmpty(imgUrl.trim())) {
			LogMgr.d(TAG, "没有获取到图片链接");
			return;
		}
		String cacheUrl = CacheUtil.getString("SMALLPIC_CACHE",
				imgUrl);
		if (cacheUrl != null && !TextUtils.isEmpty(cacheUrl.trim())) {
			LogMgr.d(TAG, "has exist the pic");
			return;
		}
		if (NetworkStateUtil.isAuditionWifiOnly()
				|| !NetworkStateUtil.isConnected()) {
			return;
		}
		KwThreadPool.runThread(new Runnable() {
			@Override
			public void run() {
				HttpSession session = new HttpSession();
				session.setTimeout(8 * 1000L);
				HttpResponse response = session
						.request(imgUrl);
				if (response != null && response.isSuccess()) {
					CacheUtil.putBytes("SMALLPIC_CACHE",
							3600, 168,
							imgUrl, response.data);
				}
			}
		});
	}
	/**
	 * Set from callback_url by pay_start_wxclient.
	 */
	private String mWxCallBackUrl;

	private String mLoginCallBack;
	private String mBangLoginCallBack;

	/**
	 * Each stored callback fires once and is cleared only after the call succeeds. If sending
	 * fails, for example because there is no current user while building the bind reply, the
	 * exception is swallowed and the callback stays for the next call.
	 */
	public void refreshWebLoginMsg(String result) {
		if (!TextUtils.isEmpty(mLoginCallBack)) {
			try {
				nativeCallJavascript(this.mLoginCallBack, result);
				mLoginCallBack = null;
			} catch (Exception e) {
			}
		}
		if (!TextUtils.isEmpty(mBangLoginCallBack)) {
			try {
				JSONObject json = new JSONObject();
				json.put("result", "success");
				json.put("uid", String.valueOf(Modules.getLiveModule().getCurrentUser().getUid()));
				json.put("uname", Modules.getLiveModule().getCurrentUser().getName());
				json.put("pic", Modules.getLiveModule().getCurrentUser().getPicUrl());
				nativeCallJavascript(this.mBangLoginCallBack, json.toString());
				mBangLoginCallBack = null;
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Only the result "1" sends the stored my-info callback; any other result leaves it in place.
	 */
	public void refreshMyInfoMsg(String result) {
		if("1".equals(result)){
			if (!TextUtils.isEmpty(mConLoginMyinfoCallBack)) {
					nativeCallJavascript(this.mConLoginMyinfoCallBack, controlGetMyInfo());
				mConLoginMyinfoCallBack = null;
			}
		}
	}

	/**
	 * Refuses when the target equals the current room id. A pending enter stat key is moved to the
	 * last key and cleared, and the mainPage639_enter key also logs a click. Level "1" asks for
	 * confirmation first, level "3" logs its own stat, and any other level jumps at once. Example:
	 * roomId "100" while in room "100" shows a toast and returns.
	 */
	private void H5JumpToNativeRoom(final String roomId, final String level) {
		if (TextUtils.isEmpty(roomId)) {
			ToastUtil2.showToast("跳转房间号为空，不能跳转");
			return;
		}
		RoomState rs = Modules.getRoomModule().getCurrentRoom();
		if (rs != null && StringUtils.isNotEmpty(rs.getRoomId()) && rs.getRoomId().equals(roomId)) {
			ToastUtil2.showToast("已经在当前直播间");
			return;
		}
		
		if(StringUtils.isNotEmpty(Modules.getRoomModule().getEnterStatKey())){
			if (StringUtils.equalsIgnoreCase("mainPage639_enter", Modules.getRoomModule().getEnterStatKey())){
				StatUtils.onEvent("mainPage639_click");
			}
			Modules.getRoomModule().setLastEnterStatKey(Modules.getRoomModule().getEnterStatKey());
			Modules.getRoomModule().setEnterStatKey("");
		}
		
		if (StringUtils.isNotEmpty(level)) {
			if (StringUtils.equalsIgnoreCase("1", level)) {
				final KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1);
				dialog.setTitle(R.string.kwjx_alert_title);
				dialog.setMessage(R.string.alert_change_room);
				dialog.setOkButton(R.string.videoview_error_button,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								H5JumpToNativeRoom(roomId);
							}
						});
				dialog.setCancelButton(R.string.login_prompt_cancle, null);
				dialog.setCancelable(false);
				dialog.show();
			} else if (StringUtils.equalsIgnoreCase("3", level)) {
				StatUtils.onEvent("liveroomPage646_click");
				Modules.getRoomModule().setLastEnterStatKey("liveroomPage646_enter");
				H5JumpToNativeRoom(roomId);
			} else {
				H5JumpToNativeRoom(roomId);
			}
		} else {
			H5JumpToNativeRoom(roomId);
		}
	}

	/**
	 * When closeLiveRoomFragment returns true it jumps by the room id. Otherwise it builds a
	 * LiveRoom whose id and room id are both parsed from roomId, and a non-numeric id is reported
	 * without jumping.
	 */
	private void H5JumpToNativeRoom(final String roomId) {
		if (FragmentControl.getInstance().closeLiveRoomFragment()) {
			JumpUtils.jumpToLiveByUrl(roomId, true);
		} else {
			try {
				LiveRoom mlive = new LiveRoom();
				mlive.setName("");
				mlive.setId(Long.valueOf(roomId));
				mlive.setRoomId(Long.valueOf(roomId));
				JumpUtils.jumpToLive(mlive, true);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				ErrorReporter.report(false, e);
			}
		}
	}

	/**
	 * Showing the login alert is a side effect of a false result, so callers should not call this
	 * just to test the state.
	 */
	private boolean checkLogin() {
		if (!Modules.getLiveModule().isLogin()) {
			AlertDialogs.closeRoomAlert();
			return false;
		}
		
		return true;
		
	}

	/**
	 * Maps the login type to a numeric code, for example THIRD_WX gives "7", and any unmapped type
	 * gives "". The nickname is preferred over the name and URL-encoded as UTF-8. roomid is added
	 * only while in a room.
	 */
	public String controlGetMyInfo() {
		UserInfo2 user = Modules.getLiveModule().getCurrentUser();
		RoomState roomState = Modules.getRoomModule().getCurrentRoom();
		if (user != null) {
			String logintype = "";
			String secrectname = "";
			if (UserInfo2.LoginType.ACCOUNT.name().equals(user.getLoginType().name())) {
				logintype = "1";
			} else if (UserInfo2.LoginType.THIRD_QQ.name().equals(user.getLoginType().name())) {
				logintype = "5";
			} else if (UserInfo2.LoginType.THIRD_SINA.name().equals(user.getLoginType().name())) {
				logintype = "6";
			} else if (UserInfo2.LoginType.THIRD_WX.name().equals(user.getLoginType().name())) {
				logintype = "7";
			} else if (UserInfo2.LoginType.THIRD_XIAOMI.name().equals(user.getLoginType().name())) {
				logintype = "14";
			}  else if (UserInfo2.LoginType.THIRD_DIYI.name().equals(user.getLoginType().name())) {
				logintype = "16";
			} else if (UserInfo2.LoginType.THIRD_HUAWEI.name().equals(user.getLoginType().name())) {
				logintype = "17";
			}else if (UserInfo2.LoginType.THIRD_WAKA.name().equals(user.getLoginType().name())) {
				logintype = "18";
			} else {
				return "";
			}
			try {
				if(!TextUtils.isEmpty(user.getNickname())){
					secrectname = StringUtils.encodeUrl(user.getNickname(), "UTF-8");
				}else if(!TextUtils.isEmpty(user.getName())){
					secrectname = StringUtils.encodeUrl(user.getName(), "UTF-8");
				}else{
					secrectname = "";
				}
			} catch (UnsupportedEncodingException e2) {
				
				e2.printStackTrace();
				secrectname="";
			}
			
			JSONObject json = new JSONObject();
			try {
				json.put("secrectname", secrectname);
				json.put("logintype", logintype);
				json.put("uid", user.getUid());
				json.put("sid", user.getSid());
				json.put("coin", user.getCoin());
				if (roomState != null) {
					json.put("roomid", String.valueOf(roomState.getRoomId()));
				}
				return json.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Starts from the user's raw JSON and adds logintype and coin. It also overwrites coin and
	 * shell in a nested "user" object when one exists. An unmapped login type or unparsable raw
	 * JSON gives "".
	 */
	public String controlGetMyInfoObj() {
		UserInfo2 user = Modules.getLiveModule().getCurrentUser();
		if (user != null) {
			String logintype = "";
			if (UserInfo2.LoginType.ACCOUNT.name().equals(user.getLoginType().name())) {
				logintype = "1";
			} else if (UserInfo2.LoginType.THIRD_QQ.name().equals(user.getLoginType().name())) {
				logintype = "5";
			} else if (UserInfo2.LoginType.THIRD_SINA.name().equals(user.getLoginType().name())) {
				logintype = "6";
			} else if (UserInfo2.LoginType.THIRD_WX.name().equals(user.getLoginType().name())) {
				logintype = "7";
			} else if (UserInfo2.LoginType.THIRD_XIAOMI.name().equals(user.getLoginType().name())) {
				logintype = "14";
			}else if (UserInfo2.LoginType.THIRD_DIYI.name().equals(user.getLoginType().name())) {
				logintype = "16";
			}else if (UserInfo2.LoginType.THIRD_HUAWEI.name().equals(user.getLoginType().name())) {
				logintype = "17";
			} else if (UserInfo2.LoginType.THIRD_WAKA.name().equals(user.getLoginType().name())) {
				logintype = "18";
			} else {
				return "";
			}
			try {
				JSONObject jsonObj = new JSONObject(user.getRawJson());
				jsonObj.put("logintype", logintype);
				jsonObj.put("coin", user.getCoin());
				JSONObject userJson = jsonObj.optJSONObject("user");
				if (userJson != null) {
					userJson.put("coin", user.getCoin());
					userJson.put("shell", user.getShell());
				}
				LogMgr.e(TAG,"jsonObj.toString():"+jsonObj.toString());
				return jsonObj.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Returns "" when not in a room; otherwise the enter info object serialized as text.
	 */
	public String controlGetEnterInfo() {
		RoomState roomState = Modules.getRoomModule().getCurrentRoom();
		if (roomState != null) {
			return roomState.getEnterInfo().toString();
		}
		return "";
	}

 

	/**
	 * Drops the message when it is null or no callback is set. A message without a cmd, or any
	 * message while the filter is empty, is forwarded. Otherwise it is forwarded only when cmd
	 * exactly equals one filter entry. Example: filter ["gift"] with cmd "chat" is dropped.
	 */
	public void sendSystemMsgToH5(JSONObject messgaeObj) {
		if (messgaeObj == null) {
			return;
		}
		if (TextUtils.isEmpty(systemMsgCallBack)) {
			return;
		}
		String cmd = messgaeObj.optString("cmd");
		if (TextUtils.isEmpty(cmd)) {
			nativeCallJavascript(systemMsgCallBack,
					messgaeObj.toString());
			return;
		}
		if (systemMsgNotifyFilter == null
				|| systemMsgNotifyFilter.length == 0) {
			nativeCallJavascript(systemMsgCallBack,
					messgaeObj.toString());
		} else {
			for (int i = 0; i < systemMsgNotifyFilter.length; i++) {
				String flag = systemMsgNotifyFilter[i];
				if (cmd.equals(flag)) {
					nativeCallJavascript(systemMsgCallBack,
							messgaeObj.toString());
					break;
				}
			}
		}
	}

	/**
	 * Called by the script in httpShareInfoJS on the bridge thread. The app name becomes the title
	 * and the page title becomes the description. An empty image URL falls back to the same
	 * default image the script uses.
	 */
	@JavascriptInterface
	public void jsSetShareInfo(String title, String imgUrl) {
		LiveInfoResponse res = new LiveInfoResponse();
		res.setTitle(MainActivity.getInstance().getResources().getString(
				R.string.kwjx_app_name));
		res.setDesc(title);
		
		if (TextUtils.isEmpty(imgUrl)) {
			res.setPic("http://images.example/live/share_default.png");		
		} else {
			res.setPic(imgUrl);			
		}
		if (shareControl != null) {
			shareControl.onShare(res);
		}
	}

	/**
	 * Builds "signInfo=uid=U_sid=S_tmt=T_r=R_token=X", where tmt is the user's remaining seconds
	 * and R is a random integer from 0 to 99. X is the MD5 of the three fixed strings interleaved
	 * with uid, sid, tmt and R in that order. It returns null without a user and "" when uid or
	 * sid is empty.
	 */
	public static String getSignHtmlInfo() {
		String info = null;
		final UserInfo2 user = Modules.getLiveModule().getCurrentUser();
		if (user == null) {
			return null;
		}
		final String tmt = "" + Modules.getLiveModule().getCurrentUser().getRemainingSeconds();
		String uid = user.getUid();
		final String sid = user.getSid();
		String R = String.valueOf((int) (Math.random() * 100));
		if (user != null && tmt != null && StringUtils.isNotEmpty(uid)
				&& StringUtils.isNotEmpty(sid)) {
			final StringBuffer sb = new StringBuffer();
			sb.append("uid=");
			sb.append(uid).append("_");
			sb.append("sid=");
			sb.append(sid).append("_");
			sb.append("tmt=");
			sb.append(tmt).append("_");
			sb.append("r=");
			sb.append(R).append("_");
			sb.append("token=");
			String ss = "SIGN_SALT_PREFIX" + uid + sid + "SIGN_SALT_MIDDLE" + tmt + R + "SIGN_SALT_SUFFIX";
			sb.append(Md5Utils.md5(ss));
			info = "signInfo=" + sb.toString();
		}else {
			info = "";
		}
		return info;
	}


	/**
	 * If either part is "" (no user, unmapped login type or no room), new JSONObject throws and
	 * the whole result is "".
	 */
	private String controlGetMyInfo_EnterInfo() {
		JSONObject json = new JSONObject();
		String myInfo = controlGetMyInfoObj();
		String enterInfo = controlGetEnterInfo();
		try {
			json.put("myinfo", new JSONObject(myInfo));
			json.put("enterinfo", new JSONObject(enterInfo));
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}

		return json.toString();
	}
	/**
	 * Fixed JavaScript function name called with no argument by h5GiftClear.
	 */
	private String mH5GiftClearCallback = "androidClearGift";
	public void h5GiftClear() {
		LogMgr.d(TAG, "h5GiftClear:");
		nativeCallJavascript(mH5GiftClearCallback, null);
	}

	private void saveInt(String key, int value) {}
	public void onNotifySuccess() {}

}
