/*
 * Holds fixed endpoint addresses, share-source tags and a version string as public static
 * constants so request code elsewhere can refer to them by name; nothing here is computed or
 * changed at run time.
 */
package cn.zenrevik.show.mod.response2;

public class ApiUrls {
	/**
	 * The login, logout, sign-up, SMS-sending and password-recovery endpoints all share one host
	 * and path prefix. A change to that prefix must be made on each of these lines.
	 */
	public static final String AUTO_LOGIN_URL = "http://i.app.example/US/2014/api/auto_login.jsp";
	public static final String LOGIN_KW_URL = "http://i.app.example/US/2014/api/login_kw_2014.jsp";
	public static final String LOGIN_BY_QQ_URL = "http://i.app.example/US/2014/api/login_by_qq.jsp";
	public static final String LOGIN_BY_WEIBO_URL = "http://i.app.example/US/2014/api/login_by_weibo.jsp";
	public static final String LOGOUT_URL = "http://i.app.example/US/2014/api/logout.jsp";
	public static final String SIGN_MOBILE_URL = "http://i.app.example/US/2014/api/sign_mobile.jsp";
	public static final String SIGN_UNAME_URL = "http://i.app.example/US/2014/api/sign_uname.jsp";
	public static final String SIGN_EMAIL_URL = "http://i.app.example/US/2014/api/sign_email.jsp";
	public static final String SEND_SMS_URL = "http://i.app.example/US/2014/api/send_sms.jsp";
	public static final String SIGN_MOBILE_SMS_URL = "http://i.app.example/US/2014/api/sign_mobile_sms.jsp";
	public static final String FIND_PWD_EMAIL_URL = "http://i.app.example/US/2014/api/find_pwd_email.jsp";
	public static final String FIND_PWD_SMS_URL = "http://i.app.example/US/2014/api/find_pwd_sms.jsp";
	public static final String FIND_PWD_MOBILE_URL = "http://i.app.example/US/2014/api/find_pwd_mobile.jsp";
	
	/**
	 * Avatar upload uses a different host from the account endpoints above.
	 */
	public static final String UPDATE_HEAD_URL = "http://zone.app.example/mlog/mobile/android/updatehead";
	
	public static final String SHARE_ACTION_DEFAULT = "share_action_from_default";
	public static final String SHARE_ACTION_HSY = "share_action_from_hsy";
	
	public static final String API_VERSION = "2.a";
	
	private static final String TAG = "UserInfoConstants";
}
