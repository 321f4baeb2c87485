/*
 * Reports login-related and guide-popup events to a statistics endpoint. Each send method builds a
 * URL from one of the event-name constants through a LiveUrls helper, then hands a UrlRequestTask
 * for it to KwThreadPool.runThread. The methods differ only in the URL builder they use and the
 * extra fields they pass, such as tsid, user id or name, keyword and type, or a mixOrient flag.
 * The static currentSource holds one of the TYPE_ values as shared state. The OAuth fail, cancel,
 * login-success and login-fail reports put it back to TYPE_OTHER, while the begin, success and
 * account-fail reports leave it as it is.
 */
package cn.zenrevik.show.base.utils;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.mod.response.UrlRequestTask;

public class LoginStats {

    /**
     * This is static and mutable, so all callers share it. TYPE_OTHER is a compile-time constant,
     * so this initializer gets "other" even though it appears above that declaration.
     */
    public static String currentSource = LoginStats.TYPE_OTHER;
    public final static String TYPE_OTHER = "other";
    public final static String TYPE_GET_GIFT = "getgift";
    public final static String TYPE_SINGER_INVITE = "singerinvite";
    public final static String TYPE_MSG_LOGIN_GUIDE = "msgloginguide";

    /**
     * @desc 开始授权
     */
    public static final String MI_BEGIN_OAUTH = "mi_beginoauth";

    /**
     * @desc 授权成功
     */
    public static final String MI_OAUTH_SUCCESS = "mi_oauthsuccess";

    /**
     * @desc 授权失败
     */
    public static final String MI_OAUTH_FAIL = "mi_oauthfail";

    /**
     * @desc 取消授权
     */
    public static final String MI_OAUTH_CANCEL = "mi_oauthcancel";

    /**
     * @desc 授权登录成功
     */
    public static final String MI_OAUTH_LOGIN_SUCCESS = "mi_oauthloginsuccess";

    /**
     * @desc 授权登录失败
     */
    public static final String MI_OAUTH_LOGIN_FAIL = "mi_oauthloginfail";

    /**
     * @desc 账号授权失败
     */
    public static final String MI_MIACOUNT_OAUTH_FAIL = "mi_miacount_oauthfail";
    /**
     * @desc 登录引导显示
     */
    public static final String MI_LOGIN_GUIDE_SHOW = "mi_login_guide_show";

    /**
     * @desc 登录引导点击
     */
    public static final String MI_LOGIN_GUIDE_CLICK = "mi_login_guide_click";

    /**
     * Event names for the oneyuan tease show, click and pay reports; the pay event is sent through
     * a different URL builder than the other two.
     */
    public static final String MI_ONEYUAN_TEASE_SHOW = "mi_oneyuan_tease_show";

    public static final String MI_ONEYUAN_TEASE_CLICK = "mi_oneyuan_tease_click";

    public static final String MI_ONEYUAN_TEASE_PAY = "mi_oneyuan_tease_pay";

    /***
     * @desc 发言弹窗引导显示
     */
    public static final String MI_SENDMSG_GUIDE_SHOW = "mi_sendmsg_guide_show";

    /**
     * @desc 发言弹窗登录引导点击
     */
    public static final String MI_SENDMSG_GUIDE_CLICK = "mi_sendmsg_guide_click";

    /**
     * @desc 站外礼物发送
     */
    public static final String MI_OUTSIDE_GIFT_SEND = "mi_outside_gift_send";
    
    /**
     * @desc 关注弹窗引导显示
     */
    public static final String MI_FOCUS_GUIDE_SHOW = "mi_focus_guide_show";
    
    /**
     * @desc 关注弹窗引导点击
     */
    public static final String MI_FOCUS_GUIDE_CLICK = "mi_focus_guide_click";
    
    /**
     * @desc 消息弹窗引导显示
     */
    public static final String MI_MSGLOGIN_GUIDE_SHOW = "mi_msglogin_guide_show";
    
    /**
     * @desc 消息弹窗引导点击
     */
    public static final String MI_MSGLOGIN_GUIDE_CLICK = "mi_msglogin_guide_click";
    
    /**
     * @desc 消息礼物弹窗引导显示
     */
    public static final String MI_MSGSENDGIFT_GUIDE_SHOW = "mi_msgsendgift_guide_show";
    
    /**
     * @desc 消息礼物弹窗引导点击
     */
    public static final String MI_MSGSENDGIFT_GUIDE_CLICK = "mi_msgsendgift_guide_click";
    
    /**
     * Called at the end of each OAuth outcome report (fail, cancel, login success, login fail), so
     * the next flow starts from TYPE_OTHER.
     */
    public static void resetSource() {
    	currentSource = TYPE_OTHER;
    }
    
    public static void sendBeginOauth() {
    	String url = LiveUrls.getStatisticsUrl(MI_BEGIN_OAUTH);
    	KwThreadPool.runThread(new UrlRequestTask(url, null));
    }
    
    public static void sendOauthSuccess() {
    	String url = LiveUrls.getStatisticsUrl(MI_OAUTH_SUCCESS);
    	KwThreadPool.runThread(new UrlRequestTask(url, null));
    }
    
    public static void sendOauthFail() {
    	String url = LiveUrls.getStatisticsUrl(MI_OAUTH_FAIL);
    	KwThreadPool.runThread(new UrlRequestTask(url, null));
    	
    	resetSource();
    }

    public static void sendOauthCancel() {
    	String url = LiveUrls.getStatisticsUrl(MI_OAUTH_CANCEL);
    	KwThreadPool.runThread(new UrlRequestTask(url, null));
    	
    	resetSource();
    }

    public static void sendOauthLoginSuccess() {
    	String url = LiveUrls.getStatisticsUrl(MI_OAUTH_LOGIN_SUCCESS);
    	KwThreadPool.runThread(new UrlRequestTask(url, null));
    	
    	resetSource();
    }
    
    public static void sendOauthLoginFail() {
    	String url = LiveUrls.getStatisticsUrl(MI_OAUTH_LOGIN_FAIL);
    	KwThreadPool.runThread(new UrlRequestTask(url, null));
    	
    	resetSource();
    }
    
    /**
     * Unlike the other OAuth failures, this report leaves currentSource unchanged.
     */
    public static void sendMiacountOauthFail() {
    	String url = LiveUrls.getStatisticsUrl(MI_MIACOUNT_OAUTH_FAIL);
    	KwThreadPool.runThread(new UrlRequestTask(url, null));
    }
    
    /**
     * Guide reports carry tsid, keyword and a numeric type through getStatisticsGuideUrl; the show
     * and click reports differ only in the event name.
     */
    public static void sendLoginGuideShow(String tsid, String keyword, int type) {
    	String url = LiveUrls.getStatisticsGuideUrl(MI_LOGIN_GUIDE_SHOW, tsid, keyword, type);
    	KwThreadPool.runThread(new UrlRequestTask(url, null));
    }

    public static void sendLoginGuideClick(String tsid, String keyword, int type) {
    	String url = LiveUrls.getStatisticsGuideUrl(MI_LOGIN_GUIDE_CLICK, tsid, keyword, type);
    	KwThreadPool.runThread(new UrlRequestTask(url, null));
    }

    /**
     * userId is passed to getStatisticsUserUrl; the click variant below is also reached through
     * logBannerLogin and reportLoginAction.
     */
    public static void sendOneyuanTeaseShow(String tsid, String userId) {
    	String url = LiveUrls.getStatisticsUserUrl(MI_ONEYUAN_TEASE_SHOW, tsid, userId);
    	KwThreadPool.runThread(new UrlRequestTask(url, null));
    }

    public static void sendOneyuanTeaseClick(String tsid, String userId) {
    	String url = LiveUrls.getStatisticsUserUrl(MI_ONEYUAN_TEASE_CLICK, tsid, userId);
    	KwThreadPool.runThread(new UrlRequestTask(url, null));
    }

    public static void sendOneyuanTeasePay(String tsid, String userId) {
    	// The pay report uses getStatisticsUserNoWifiUrl rather than getStatisticsUserUrl, so its
    	// URL comes from a separate helper than the show and click reports.
    	String url = LiveUrls.getStatisticsUserNoWifiUrl(MI_ONEYUAN_TEASE_PAY, tsid, userId);
    	KwThreadPool.runThread(new UrlRequestTask(url, null));
    }
    
    /**
     * mixOrient is passed straight to getStatisticsLoginUrl along with tsid and userId.
     */
    public static void sendMsgGuideShow(String tsid, String userId, boolean mixOrient) {
    	String url = LiveUrls.getStatisticsLoginUrl(MI_SENDMSG_GUIDE_SHOW, tsid, userId, mixOrient);
    	KwThreadPool.runThread(new UrlRequestTask(url, null));
    }
    
    public static void sendMsgGuideClick(String tsid, String userId, boolean mixOrient) {
    	String url = LiveUrls.getStatisticsLoginUrl(MI_SENDMSG_GUIDE_CLICK, tsid, userId, mixOrient);
    	KwThreadPool.runThread(new UrlRequestTask(url, null));
    }
    
    /**
     * Generic path for any event name: it uses only the base statistics URL and adds no extra
     * fields.
     */
    public static void sendEvent(String event) {
    	String url = LiveUrls.getStatisticsBaseUrl(event);
    	KwThreadPool.runThread(new UrlRequestTask(url, null));
    }
    
    /**
     * Sends the user name rather than an id, through getStatisticsUserNameUrl.
     */
    public static void sendOutsideGiftSend(String tsid, String userName) {
    	String url = LiveUrls.getStatisticsUserNameUrl(MI_OUTSIDE_GIFT_SEND, tsid, userName);
    	KwThreadPool.runThread(new UrlRequestTask(url, null));
    }

    // The one-yuan banner of the rooms: logging in from it (then the pay page opens), and the
    // verification that ends its task.
    public static void logBannerLogin(String tsid, String userName) {
        sendOneyuanTeaseClick(tsid, userName);
    }

    /**
     * Sends the same event as logBannerLogin, so the two names produce an identical click report.
     * userName is passed where sendOneyuanTeaseClick expects a userId.
     */
    public static void reportLoginAction(String tsid, String userName) {
        sendOneyuanTeaseClick(tsid, userName);
    }

    /**
     * logTaskDone and reportVerifyAction both send the pay event, so their URL comes from
     * getStatisticsUserNoWifiUrl.
     */
    public static void logTaskDone(String tsid, String userName) {
        sendOneyuanTeasePay(tsid, userName);
    }

    public static void reportVerifyAction(String tsid, String userName) {
        sendOneyuanTeasePay(tsid, userName);
    }
}
