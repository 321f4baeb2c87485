/*
 * Shared constant names and defaults for stored settings. KEY_ strings are storage keys, SEC_
 * strings appear to be section names, and VAL_ constants hold the default paired with a key.
 * LogMgr reads LOG_SETTING from its own preference file to pick the log level and the log file
 * name. No logic lives here. Java copies static final constant values into the code that reads
 * them, so changing a value means rebuilding every module that uses it.
 */
package cn.zenrevik.jx.base.config;

public class ConfDef
{
    /**
     * The string value is what ends up in storage. Renaming a constant is harmless, but changing
     * its string makes data saved earlier unreachable under the new key.
     */
    public static final String  KEY_LOGIN_NICKNAME               = "login_nickname";
    public static final String  KEY_WISH_NAME                    = "wish_name";
    public static final String  KEY_WISH_ID                      = "wish_id";
    public static final String  KEY_PIC_TEMP                     = "pic_temp_mine_menu";
    public static final String  KEY_PIC_H5_TEMP                  = "pic_temp_web_h5";
    /**
     * VAL_PIC_TEMP is a value, not a key, even though it sits among the keys.
     */
    public static final String  VAL_PIC_TEMP                     =  "temp";
    public static final String  KEY_USER_ACTION_DATE             = "key_useraction_date";
    /**
     * The stored key text is spelled differently from the constant name. Keep the string as it is
     * so device ids saved earlier are still found.
     */
    public static final String  KEY_DEVICE_ID                    = "devicdid";
    public static final String  KEY_LOGIN_HEADPIC                = "login_headpic";
    public static final String  KEY_EXCHANGE_REDBEAN             = "exchange_red_bean";
    public static final String  KEY_MY_RED_BEAN                  = "get_my_red_bean";
    public static final String  KEY_GAME_RECOM_INFO                  = "game_recom_info";
    public static final String  KEY_GAME_FIRST_RECORD_DATE       = "game_first_record_date";
    public static final String  KEY_GAME_SEARCH_REMIND           = "game_search_remind";
    public static final String  KEY_HARDCODE_LOG_SEND            = "hard_code_log_send";
    public static final String  KEY_ENLARGE_EYE_PRECENT          = "enlarge_eye_precent";
    public static final String  KEY_BRIGHTEN_PRECENT             = "brighten_precent";
    public static final String  KEY_SMOOTH_PRECENT               = "smooth_precent";
    public static final String  KEY_SHRINK_FACE_PRECENT          = "shrink_face_precent";
    
    
    
    public static final String  KEY_PUSH_CLICK_TIME              = "pic_temp_web_h5";
    public static final String  KEY_ONEKEY_LOGIN                 = "onekey_login";
    public static final String  LOGTIN_NUMBER_TAG                = "loginnumbertag";
    /**
     * The _SECRET keys sit beside the plain login_username and login_password keys, so each of
     * those login fields has two distinct storage keys.
     */
    public static final String  KEY_LOGIN_USERNAME_SECRET        = "login_username_secret";
    public static final String  KEY_LOGIN_PASSWORD_SECRET        = "login_password_secret";
    public static final String  KEY_FIRSTPAY_TYPE                = "firstpaytype";
    public static final String  KEY_LASTPAY_TYPE                 = "lastpaytype";
    public static final String  KEY_THIRD_ACCESS_TOKEN           = "third_access_token";
    public static final String  KEY_THIRD_EXPIRES_IN             = "third_expires_in";
    /**
     * openid, unionid and login_unionid are three separate keys, so a value saved under unionid is
     * not visible through login_unionid.
     */
    public static final String  KEY_OPENID                       = "openid";
    public static final String  KEY_UNIONID                      = "unionid";
    public static final String  KEY_LOGIN_UNIONID                = "login_unionid";
    public static final String  KEY_VERIFICATION_CODE            = "verification_code";        // 验证码
    public static final String  KEY_WX_CODE                      = "wx_code";        // 微信
    public static final String  KEY_WX_LOGIN_SECRET              = "wx_secret_string";        // 微信登录成功存储的批钥
    public static final String  KEY_LOGIN_TYPE                   = "login_type";
    public static final String  KEY_LOGIN_PHONENUM               = "login_phonenum";
    public static final String  KEY_LOGIN_TYPE_3RD               = "login_type_3rd";
    public static final String  KEY_LOGIN_UID                    = "login_uid";
    public static final String  KEY_LOGIN_USERNAME               = "login_username";
    public static final String  KEY_LOGIN_PASSWORD               = "login_password";
    public static final String  KEY_LOGIN_SID                    = "login_sid";
    public static final String  KEY_LOGIN_SAVEPASSWORD           = "login_save_password";
    public static final String  KEY_LOGIN_AUTOLOGIN              = "login_auto_login";
    public static final String  KEY_LOGIN_AUTOLOGIN_SELECT       = "login_auto_login_select";
    public static final String  KEY_USERINFO                     = "load_user_info";
    public static final String  KEY_APP_FIRST_LAUNCH             = "app_first_launch";           //最新版本第一次
    public static final String  KEY_APP_FIRST_LOGIN              = "app_first_login";            
    public static final String  KEY_APP_FIRST_PAY_SHOW           = "app_first_pay_show";        
    public static final String  KEY_APP_KWUDPDNS_SERVER          = "kwudpdnsserver";
    /**
     * appuid and appuid_lastget form a pair: one key holds the id and the other is named for when
     * it was last fetched.
     */
    public static final String  KEY_APP_U_ID                     = "appuid";
    public static final String  KEY_APP_U_ID_LAST_GET            = "appuid_lastget";
    public static final String  KEY_APP_ANDROID_ID               = "android_id";
    public static final String  KEY_MAIN_TAB                     = "main_tab";
    public static final String  KEY_POLICYPOP_AGREE              = "policypopagree"; 
    public static final String  KEY_MUSIC_LAYOUTHEIGHT   		 = "layoutheight";
    public static final String   KEY_ADUDIO_TITLE_STR    		 = "audio_title_str";
    public static final String   KEY_ADUDIO_SHOWTYPE_STR         = "audio_showtype_str";
    public static final String   KEY_ADUDIO_TYPE_COUNT           = "audio_type_count";
    public static final String   KEY_AUDIO_TAG_REQUEST_DATE      = "audio_tag_request_date";
    /**
     * The TS_ audio keys mirror the plain audio keys one for one under a ts_ prefix, which keeps
     * the two sets apart in storage.
     */
    public static final String   KEY_TS_ADUDIO_TITLE_STR         = "ts_audio_title_str";
    public static final String   KEY_TS_ADUDIO_SHOWTYPE_STR      = "ts_audio_showtype_str";
    public static final String   KEY_TS_ADUDIO_SHOWTYPE_URL      = "ts_audio_showtype_url";
    public static final String   KEY_TS_ADUDIO_SHOWTYPE_OCLICK_URL = "ts_audio_showtype_oclick_url";
    public static final String   KEY_TS_ADUDIO_TYPE_COUNT        = "ts_audio_type_count";
    public static final String   KEY_TS_AUDIO_TAG_REQUEST_DATE   = "ts_audio_tag_request_date";
    /**
     * Unlike the keys around them, these two values are file-name endings with a .png extension,
     * each starting with an underscore.
     */
    public static final String   KEY_TS_ADUDIO_SHOWTYPE_URL_PARAMETER = "_tagPic.png";
    public static final String   KEY_TS_ADUDIO_SHOWTYPE_OCLICK_URL_PARAMETER = "_tagPicClick.png";
    public static final String   KEY_HAS_CONNECTED_BLUETOOTH     = "has_connected_bluetooth";
    public static final String   KEY_CONNECTED_BLUETOOTH_DEVICE_NAME     = "connected_bluetooth_device_name";
    public static final String   KEY_LIVEPAUSETIME = "livepausetime";
    
    //live播放器
    public static final String   KEY_play_live = "liveurl";
    public static final String   SEC_play_live = "playlive";
    
    //-----------------------------------------------------------------------------------------------------------
    
    public static final boolean VAL_LOGIN_AUTOLOGIN_YES  = true;
    
    /**
     * VAL_LOGIN_AUTOLOGIN_YES names the true value, while VAL_LOGIN_AUTOLOGIN is the default and
     * is false, so auto-login defaults to off.
     */
    public static final boolean VAL_LOGIN_SAVEPASSWORD   = true;
    
    public static final boolean VAL_LOGIN_AUTOLOGIN      = false;

    /**
     * The login string defaults are empty strings, so a read that finds nothing stored still
     * returns a non-null String.
     */
    public static final String  VAL_LOGIN_NICKNAME       = "";

    public static final String  VAL_LOGIN_USERNAME       = "";
    
    public static final String  VAL_LOGIN_PASSWORD       = "";
    
    public static final String  VAL_LOGIN_HEADPIC        = "";

    /**
     * The uid default is the text "0", not a number, so callers must compare it as a string.
     */
    public static final String  VAL_LOGIN_UID            = "0";
    
    public static final String  VAL_LOGIN_SID            = "";
    
    /**
     * There are two default servers for the kwudpdnsserver key. The TCP proxy default below
     * repeats the first one's value.
     */
    public static final String  VAL_APP_KWUDPDNS_SERVER1 = "203.0.113.1";
    
    public static final String  VAL_APP_KWUDPDNS_SERVER2 = "203.0.113.2";

    public static final String  VAL_APP_KWTCPPROXYDNS_SERVER = "203.0.113.1";

    //wifi模式情况下才听
    public static final String  KEY_PREF_WIFI_ONLY                      = "audition_use_only_wifi_enable";
    /**
     * proxy_info has no VAL_ default here, so callers must choose their own.
     */
    public static final String  KEY_PROXY                      = "proxy_info";
    public static final String KEY_PREF_SINGER_WATCH = "singer_watch";
    //除2g/3g外一直可听
    public static final boolean VAL_PREF_WIFI_ONLY             = false;
    
    /**
     * SEC_APP is a section name and is paired with no key in this class.
     */
    public static final String SEC_APP = "appconfig";
    public static final String SEC_PREF = "";
    
    public static final String  KEY_JX_LOGJXLOG                         = "kwjx.kw";
    public static final String  KEY_JX_LOGJXLOG_PASSWORD                = "LOG_PASSWORD_PLACEHOLDER";
    
    /**
     * @Fields LOG_SETTING : 用来设置log调试的等级
     */
    public static final String LOG_SETTING= "log_setting";
    
  //音乐音质设置
    public static final String  KEY_PREF_LISTEN_MUSIC_QUALITY           = "music_quality_when_play";
    // 默认为普通音质
    public static final int     VAL_DEFAULT_LISTEN_MUSIC_QUALITY        = 1;
    //歌词悬浮窗位置
    public static final String  KEY_LYRIC_POSX                          = "posx";
    /**
     * The two lyric coordinates are separate keys with short generic strings, so they could
     * collide with other keys if they are stored in the same section. SEC_LYRIC follows them.
     */
    public static final String  KEY_LYRIC_POSY                          = "posy";
    public static final String SEC_LYRIC = "lyric";
    public static final String SEC_SELECT_MUSIC = "selectmusic";
    //存储上当前sid主播观看的时间和主播id键值
    public static final String  KEY_PREF_SHOW_GUEST_SID                         = "guest_sid";
    /**
     * The guest uid and enter-room time keys form one set with guest_sid above them. Saving only
     * some of the three can leave the set mismatched.
     */
    public static final String  KEY_PREF_SHOW_GUEST_UID                         = "guest_uid";
    public static final String  KEY_PREF_SHOW_GUEST_ENTERROOM_TIME              = "guest_enterroom_time";
  //存储上当前sid主播上次看到哪个频道
    public static final String  KEY_PREF_SHOW_CHANNEL               = "show_channel";
  //是否开启麦位锁
    public static final String  KEY_PREF_LOCK_SCREEN               = "lock_screen";
  //个性化开关
    public static final String  KEY_PREF_INDIVIDUATION_SWITCH               = "individuation_switch";
    /**
     * SEC_SEARCHSONG names a section. The two history keys after it hold the song search history
     * and the sound show search history separately.
     */
    public static final String SEC_SEARCHSONG = "searchsong";
    public static final String KEY_SEARCHSONG_SEARCHHISTORY = "searchmusichistory";
    public static final String KEY_SEARCHSOUNDSHOW_HISTORY = "searchsoundshowhistory";
    
    /**
     * teasedate and teasenumber are a pair of keys, one named for a date and one for a count.
     */
    public static final String KEY_TEASE_DATE = "teasedate";
    public static final String KEY_TEASE_NUMBER = "teasenumber";
}
