/*
 * Builds the url of every HTTP request the app sends, by plain string concatenation over a few
 * mutable base fields: liveBase and liveLbBase for LiveServer servlets under webHost, proxyCmdBase
 * for proxy commands, and fixed constants for login, statistics, image and web pages.
 * setServerProfile has to run before any url is built for a non-default app type. It rewrites the
 * hosts and source tags, recomputes the derived bases, and refreshes the alias fields through
 * syncAliases. Most builders finish by adding the app's src tag through appendSrc or
 * appendSrcParam, or a random r value through appendRandomParam. A few sign the request with MD5
 * check values, or encrypt their query through DataCipher and Base64Codec. The short methods near
 * the end give the managers' names to the builders above, mostly by delegating to them.
 */
package cn.zenrevik.show.base.utils;

import android.os.Build;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.config.server.ServerUrl;
import cn.zenrevik.show.base.utils.crypto.Base64Codec;
import cn.zenrevik.show.base.utils.crypto.DataCipher;
import cn.zenrevik.show.base.utils.crypto.Md5Utils;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.room.control.MediaType2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

public class LiveUrls {

    /**
     * Set once by getIndexLogoUrl from DateUtils.todayCompact() and reused while it stays
     * non-null, so all logo urls built in one run share the same r value.
     */
    public static String cachedTimestamp;
    /**
     * The salt pieces wrap the fields hashed by getHeartbeatUrl, getSignInUrl and
     * getSignInMonthUrl; both ends go into the MD5 input, so changing either one changes every
     * token those methods produce.
     */
    public static final String TOKEN_SALT_PREFIX = "YOUR_TOKEN_SALT_PREFIX";
    public static final String TOKEN_SALT_SUFFIX = "YOUR_TOKEN_SALT_SUFFIX";

    /**
     * The active profile's channel tag; setServerProfile overwrites it and syncAliases copies it
     * into liveCategoryTag.
     */
    public static String clientChannel = "kw_juxing";
    /**
     * The active profile's source tag, carried by almost every url as src, source or srctype;
     * because the field is mutable, a url built before setServerProfile keeps the old tag.
     */
    public static String appSrc = "android_jx";

    /**
     * Host of the LiveServer servlets; liveBase, liveLbBase and a few direct urls are derived from
     * it, and setServerProfile replaces it for each app type.
     */
    public static String webHost = "http://jx.live.example/";
    /**
     * Host of the proxy command endpoint and of the log.stat url in getStatLogUrl; despite its
     * constant-style name it is not final and setServerProfile rewrites it.
     */
    public static String PROXY_SERVER_HOST = "http://zhiboserver.live.example";

    public static final String HTTPS_HOST = "https://jx.live.example/";
    /**
     * Fixed https base for the h5 pages; unlike liveBase it does not follow setServerProfile, so
     * these pages always stay on the same host.
     */
    public static final String HTTPS_LIVE_BASE = "https://jx.live.example/LiveServer/";
    public static final String HOST = "http://www.live.example/";
    /**
     * Statistics host; the .jpg endpoints under it carry all their data in the query string, as
     * built by getHardcodedSupUrl, getLiveFluencyUrl, getQualityUrl and getStatUrl.
     */
    public static final String STAT = "http://xcstat.live.example/";
    public static final String IMAGEXC_HOST = "http://imagexc.live.example";
    public static final String URL_SIGN_UNAME = "http://i.live.example/US/2014/api/sign_uname.jsp";

    public  static  final  String  url_upload_head = "http://ar.i.live .example/ar.i.live.example/safe_login_base_urlUS_NEW/live/login/upload/upload_head?f=ar&q=";

    /**
     * Base of the login and registration endpoints; every URL_ constant built from it ends in '?',
     * so the helpers append 'f=show_ar&q=' and the query directly after it.
     */
    public static final String SHOW_API_BASE = "http://show.i.live.example/US_NEW/live/";

    public static final String URL_REGISTER_MOBILE = SHOW_API_BASE + "register_mobile?";
    public static final String URL_FIND_PWD_MOBILE = SHOW_API_BASE + "find_pwd_mobile?";
    public static final String URL_SEND_SMS = SHOW_API_BASE + "send_sms?";
    public static final String URL_VERIFY_SMS_CODE = SHOW_API_BASE + "verify_sms_code?";
    public static final String URL_AUTO_LOGIN = SHOW_API_BASE + "login/auto_login?";
    public static final String URL_LOGIN_KW = SHOW_API_BASE + "login_kw?";
    public static final String URL_LOGIN_WEIXIN = SHOW_API_BASE + "login_by_weixin?";
    public static final String URL_LOGIN_XIAOMI = SHOW_API_BASE + "login_by_xiaomi?";
    public static final String URL_LOGIN_BY_XIAOMI_NEW = SHOW_API_BASE + "login_by_xiaomi_new?";
    public static final String URL_AR_SEND_SMS = "http://ar.i.live.example/US_NEW/live/send_sms?f=ar&q=";
    public static final String URL_LOGIN_BY_DIYI = SHOW_API_BASE + "login_by_diyi?";
    public static final String URL_LOGIN_BY_WAKA = SHOW_API_BASE + "login_by_waka?";
    public static final String URL_LOGIN_ONE_CLICK  =SHOW_API_BASE + "login_oneClickSY?";
    public static final String URL_LOGIN_BY_QQ = SHOW_API_BASE + "login_by_qq?";
    public static final String URL_LOGIN_BY_HUAWEI_TOKEN = SHOW_API_BASE + "login_by_huawei_token?";
    public static final String URL_LOGIN_BY_WEIBO = SHOW_API_BASE + "login_by_weibo?";
    public static final String URL_CANCEL_USER = SHOW_API_BASE + "login/cancelUser?";

    /**
     * Ends in '?', so getRechargeUrl appends its first pair without a separator.
     */
    public static final String URL_RECHARGE_FOR_PHONE = "http://x.live.example/LiveServer/RechargeForPhone?";
    /**
     * Check-login endpoints chosen by getCheckLoginUrl from the app type; each ends in '?' for the
     * same reason as the login constants above.
     */
    public static final String URL_CHECK_LOGIN_XM = "http://show.i.live.example/US_NEW/live/checkLoginXM?";
    public static final String URL_CHECK_LOGIN_DY = "http://show.i.live.example/US_NEW/live/checkLoginDY?";
    public static final String URL_CHECK_LOGIN_WK = "http://show.i.live.example/US_NEW/live/checkLoginWK?";
    public static final String URL_AUDIOBOOK_PROTOCOL_USE = "https://audiobooks.live.example/tingshu/api/data/protocol/use";
    public static final String URL_AUDIOBOOK_DISCLAIMER = "https://audiobooks.live.example/tingshu/api/data/protocol/disclaimer";

    /**
     * Computed once at class load from the default profile; setServerProfile recomputes both after
     * it changes webHost, otherwise they would keep pointing at the old host.
     */
    public static String liveBase = webHost + "LiveServer/";
    public static String liveLbBase = webHost + "LiveServer/lb";

    /**
     * proxyCmdBase ends in '&cmd=', so builders append the command name first and then
     * '&key=value' pairs, e.g. '<proxy host>/proxy.p?src=android_jx&cmd=gethall'.
     */
    public static String proxyUrl = PROXY_SERVER_HOST + "/proxy.p";
    public static String proxyCmdBase = proxyUrl + "?src=" + appSrc + "&cmd=";

    /**
     * Artist picture base ending in '?'; setArtistPicServer swaps in another host and
     * resetArtistPicServer restores this default text.
     */
    public static String artistPicServer = "http://artistpicserver.live.example/pic.web?";

    /**
     * Bases ending in '?' on a fixed host; getConsumeRecordUrl appends its first pair straight
     * after myConsumeUrl.
     */
    public static String myConsumeUrl = "http://x.live.example/LiveServer/GetMyConsume?";
    public static String singerGiftRecUrl = "http://x.live.example/LiveServer/GetSingerGiftRec?";

    // Cached "user=...&prod=..." prefix built by getUserParamsBuilder()
    public static String userParamsCache = null;

    // Switches hosts and source tags for the given app type and rebuilds the derived bases
    public static void setServerProfile(int appType) {
        // Each branch sets all four of appSrc, clientChannel, webHost and PROXY_SERVER_HOST, so
        // nothing carries over from an earlier profile. For example, 301 gives 'android_mi' and
        // the partnermi hosts. 501, 801 and 601 keep the default hosts and change only the two
        // tags, and any unlisted type gets the same values as 1.
        if (1 == appType) {
            appSrc = "android_jx";
            clientChannel = "kw_juxing";
            webHost = "http://jx.live.example/";
            PROXY_SERVER_HOST = "http://zhiboserver.live.example";
        }  else if (301 == appType) {
        	appSrc = "android_mi";
            clientChannel = "kw_mi";
            webHost = "http://zhibopartnermi.live.example/";
            PROXY_SERVER_HOST = "http://zhibopartnermi.live.example";
        }else if (501 == appType){
            appSrc = "android_diyi";
            clientChannel = "kw_diyi";
            webHost = "http://jx.live.example/";
            PROXY_SERVER_HOST = "http://zhiboserver.live.example";
        }else if (801 == appType){
            appSrc = "android_waka";
            clientChannel = "kw_waka";
            webHost = "http://jx.live.example/";
            PROXY_SERVER_HOST = "http://zhiboserver.live.example";
        }else if (601 == appType){
            appSrc = "android_ts";
            clientChannel = "kw_tingshu";
            webHost = "http://jx.live.example/";
            PROXY_SERVER_HOST = "http://zhiboserver.live.example";
        } else {
            appSrc = "android_jx";
            clientChannel = "kw_juxing";
            webHost = "http://jx.live.example/";
            PROXY_SERVER_HOST = "http://zhiboserver.live.example";
        }

        // The derived bases were concatenated once from the old hosts, so they must be rebuilt
        // here. userParamsCache is not touched, so an already built user prefix keeps its old
        // source value.
        liveBase = webHost + "LiveServer/";
        liveLbBase = webHost + "LiveServer/lb";

        proxyUrl = PROXY_SERVER_HOST + "/proxy.p";
        proxyCmdBase = proxyUrl + "?src=" + appSrc + "&cmd=";
        // Without this call BASE_URL, SRC, appSource and liveCategoryTag would keep the values
        // they got at class load.
        syncAliases();
    }

    // parameterCount: true when the url already has a query, so "&" is used instead of "?"
    public static StringBuilder appendRandomParam(StringBuilder url, boolean parameterCount) {
        // Math.random() gives a double in [0,1), so the url ends like '&r=0.7316...' and two calls
        // practically never match. The builder is changed in place and also returned, which is why
        // most callers ignore the return value.
        if (parameterCount)
            url.append("&r=" + Math.random());
        else
            url.append("?r=" + Math.random());

        return url;
    }

    /**
     * Always joins with '&', so the url must already contain '?'; e.g. 'X?uid=5' becomes
     * 'X?uid=5&src=android_jx'.
     */
    public static String appendSrc(String url) {
        return appendSrcParam(url, true);
    }

    /**
     * Pass false for a bare path and true when a query is already present. For example, liveBase +
     * 'GetGiftList' with false becomes '<liveBase>GetGiftList?src=android_jx'.
     */
    public static String appendSrcParam(String url, boolean parameterCount) {
        if (parameterCount)
            url += "&src=" + appSrc;
        else
            url += "?src=" + appSrc;

        return url;
    }
    /**
     * The device id from DeviceInfo.getDeviceId2 and the apk name from AppInfo are read on every
     * call and appended without encoding.
     */
    public static String getHallUrl() {
        return proxyCmdBase + "gethall&type=3&user=" + DeviceInfo.getDeviceId2() + "&source=" + AppInfo.getApkName();
    }

    /**
     * catType goes out unencoded as type; getCategoryUserListUrl builds on this result by
     * appending uid and sid.
     */
    public static String getCatSingerUrl(String catType) {
        return proxyCmdBase + "getcatsinger&type=" + catType;
    }

    /**
     * indexOfPage and pageInterval go out as start and cnt, and AppInfo.getCity supplies the from
     * value.
     */
    public static String getHallMobileUrl(int type, int indexOfPage, int pageInterval) {
        return proxyCmdBase + "gethallmobile&type=" + type + "&start=" + indexOfPage + "&cnt=" + pageInterval + "&from=" + AppInfo.getCity();
    }

    public static String getHallMobilePageUrl(int type, int indexOfPage) {
        StringBuilder url = new StringBuilder();
        url.append(proxyCmdBase);

        // App type 601 asks for the gethallmobile5 command and every other type for
        // gethallmobile3; getHallMobileUrl85 makes the same choice.
        url.append(FeatureFlags.getAppType() == 601 ? "gethallmobile5" : "gethallmobile3");

        url.append("&type=");
        url.append(type);
        url.append("&page=");
        url.append(indexOfPage);

        // appendRandomParam returns the builder it was given, so the reassignment keeps the same
        // object; '&' is used because proxyCmdBase already holds a query.
        url = LiveUrls.appendRandomParam(url, true);
        return url.toString();
    }

    /**
     * Page size is fixed at 30 and click goes out as type; macid comes from AppInfo.getAppUid. The
     * path sits directly under webHost rather than under LiveServer.
     */
    public static String getPersonalityHallListUrl(String uid, int click, int page) {
        StringBuilder url = new StringBuilder();
        url.append(webHost);
        url.append("persionality/hall/list?");
        url.append("uid=");
        url.append(uid);
        url.append("&pageSize=");
        url.append(30);
        url.append("&pageNum=");
        url.append(page);
        url.append("&type=");
        url.append(click);
        url.append("&src=");
        url.append(appSrc);
        url.append("&macid=");
        url.append(AppInfo.getAppUid());

        appendRandomParam(url, true);
        return url.toString();
    }

    /**
     * pcode goes out as pid; the random r is added last with '&'.
     */
    public static String getCitySingerByPidUrl(String pcode) {
        StringBuilder url = new StringBuilder();
        url.append(proxyCmdBase);
        url.append("getcitysingerbypid&pid=");
        url.append(pcode);

        appendRandomParam(url, true);
        return url.toString();
    }

    /**
     * uid and sid are sent as empty values, so only type and idlist describe the request.
     */
    public static String getUsersInfoByIdsUrl(int type, String idList) {
        return proxyCmdBase + "getusersinfobyids&type=" + type + "&uid=&sid=&idlist=" + idList + "&src=" + appSrc;
    }

    /**
     * The message is a list of 'key:value|' pairs in which url and cookie are left empty, e.g.
     * 'src:a|ssid:b|url:|cookie:|type:c|uid:d|appver:e|ifj:<encoded id>|'. The values are
     * concatenated as given, without encoding.
     */
    public static String getStatLogUrl(String src, String ssid, String type, String uid, String appVer) {
        String log = PROXY_SERVER_HOST + "/log.stat?cmd=log&msg=";
        String msg = "src:" + src + "|ssid:" + ssid + "|url:" + "|cookie:" + "|type:" + type + "|uid:" + uid + "|appver:" + appVer + "|ifj:" + DeviceInfo.encodedDeviceId
                + "|";
        return log + msg;
    }

    /**
     * isRoomPage is passed through as text; appendSrc can use '&' because the path already carries
     * '?isRoomPage='.
     */
    public static String getHfServletUrl(String isRoomPage) {
        return appendSrc(liveBase + "HFServlet?isRoomPage=" + isRoomPage);
    }

    /**
     * type=1 is fixed; this is also what getConfigUrl returns.
     */
    public static String getAppPhoneConfigUrl() {
        return appendSrc(liveBase + "GetAppPhoneConfigNew?type=1");
    }

    /**
     * The token is the MD5 hex of TOKEN_SALT_PREFIX, uid, sid, rid, tm, r and TOKEN_SALT_SUFFIX
     * joined in that order. chatId, chatNum and strNum are sent but do not take part in the hash.
     */
    public static String getHeartbeatUrl(String uid, String sid, String chatId, String rid, String tm, String chatNum, String strNum, String from) {
        Random random = new Random(1000000);
        // r is a whole number below 1000000, and the same text goes both into the hash and into
        // the url as r.
        String r = String.valueOf(random.nextInt(1000000));
        String md5 = Md5Utils.md5Hex(TOKEN_SALT_PREFIX + uid + sid + rid + tm + r + TOKEN_SALT_SUFFIX);

        // from is sent twice, as src2 and as from; ifj carries DeviceInfo.encodedDeviceId.
        return proxyCmdBase + "heartbeat&src2=" + from + "&uid=" + uid + "&sid=" + sid + "&chatid=" + chatId + "&rid=" + rid + "&chatnum=" + chatNum + "&strnum=" + strNum + "&r="
                + r + "&tm=" + tm + "&token=" + md5 + "&from=" + from + "&macid=" + AppInfo.getAppUid() + "&appversion=" + AppInfo.getVersionTag() + "&ifj="
                + DeviceInfo.encodedDeviceId;
    }

    public static String getHallSimpleUrl() {
        return proxyCmdBase + "gethall";
    }

    /**
     * Type 2 carries uid and sid, while the type 1 variant below sends only the id list.
     */
    public static String getUsersInfoByIdsType2Url(String idList, String uid, String sid) {
        return proxyCmdBase + "getusersinfobyids&type=2&uid=" + uid + "&sid=" + sid + "&idlist=" + idList;
    }

    public static String getUsersInfoByIdsType1Url(String idList) {
        return proxyCmdBase + "getusersinfobyids&type=1&idlist=" + idList;
    }

    public static String getMyFocusUrl(String userId, String webSid) {
        // userId goes out both as userid and as uid.
        return appendSrc(liveBase + "GetMyFocus?userid=" + userId + "&uid=" + userId + "&websid=" + webSid);
    }

    public static String getMyFocusForIndexUrl(int type, String userId, String webSid) {
        // No random r here; src is written inline as the last pair instead of through appendSrc.
        return liveBase + "GetMyFocusForIndex?type=" + type + "&userid=" + userId + "&websid=" + webSid + "&from=" + AppInfo.getCity() + "&src=" + appSrc;
    }

    /**
     * type=2 is fixed for this command.
     */
    public static String getRoomAdminListUrl(String uid, String sid) {
        return proxyCmdBase + "getroomadminlist&uid=" + uid + "&sid=" + sid + "&type=2";
    }

    public static String getMyWatchedSingerUrl(String uids) {
        return appendSrc(liveBase + "GetMyWatchedSinger?uids=" + uids);
    }

    /**
     * funType=getRank is fixed; getSingerHourGiftByFunUrl builds the same path with the funType
     * chosen by the caller.
     */
    public static String getSingerHourRankUrl(String uid) {
        return appendSrc(liveBase + "activity/GetSingerHourGift?funType=getRank&uid=" + uid);
    }

    /**
     * rid '0' picks getLiveRoomRandomOfMobile and '-10001' picks getRadioLiveRoomRandomOfMobile,
     * both on liveBase and both without a rid pair. Any other rid goes to the proxy enterroom
     * command, e.g. rid '123' gives '...&cmd=enterroom&uid=...&rid=123&...'. Because equals is
     * called on the literals, a null rid takes the proxy branch.
     */
    public static String getEnterRoomRandomUrl(String uid, String sid, String secretName, String rid, String loginType, String from) {
        if (("0").equals(rid)) {
            return liveBase + "getLiveRoomRandomOfMobile?src=" + appSrc + "&cmd=enterroom" + "&uid=" + uid + "&sid=" + sid + "&secrectname=" + secretName + "&from="
                    + from + "&macid=" + AppInfo.getAppUid() + "&appversion=" + AppInfo.versionName + "&logintype=" + loginType;
        } else if ("-10001".equals(rid)) {
            return liveBase + "getRadioLiveRoomRandomOfMobile?src=" + appSrc + "&cmd=enterroom" + "&uid=" + uid + "&sid=" + sid + "&secrectname=" + secretName + "&from="
                    + from + "&macid=" + AppInfo.getAppUid() + "&appversion=" + AppInfo.versionName + "&logintype=" + loginType;
        }

        return proxyCmdBase + "enterroom" + "&uid=" + uid + "&sid=" + sid + "&rid=" + rid + "&secrectname=" + secretName + "&from=" + from + "&macid="
                + AppInfo.getAppUid() + "&appversion=" + AppInfo.versionName + "&logintype=" + loginType;
    }

    /**
     * The password is appended as given, without encoding.
     */
    public static String getPreEnterRoomUrl(String uid, String sid, String rid, String password) {
        return proxyCmdBase + "preenterroom" + "&uid=" + uid + "&sid=" + sid + "&rid=" + rid + "&password=" + password;
    }

    /**
     * These single-room queries take only rid on top of proxyCmdBase and add no random r.
     */
    public static String getRoomUserUrl(String roomID) {
        return proxyCmdBase + "getroomuser&rid=" + roomID;
    }

    public static String getSofaListUrl(String roomID) {
        return proxyCmdBase + "getsofalist&rid=" + roomID;
    }

    /**
     * tm and md5 come from the caller, unlike getSendGiftUrl, which hashes tm and sid itself;
     * payMarked goes out as ticket.
     */
    public static String getOccupySofaUrl(String myUid, String mySid, String rid, String sofaId, String payMarked,
                                          String tm, String md5) {
        return proxyCmdBase + "occupysofa&uid=" + myUid + "&sid=" + mySid + "&rid=" + rid + "&sofaid=" + sofaId
                + "&ticket=" + payMarked + "&tm=" + tm + "&md5=" + md5;
    }

    /**
     * Mirrors getOccupySofaUrl with parkingid in place of sofaid; the check value is again
     * supplied by the caller.
     */
    public static String getOccupyParkingUrl(String myUid, String mySid, String rid, String parkId, String payMarked,
                                             String tm, String md5) {
        return proxyCmdBase + "occupyparking&uid=" + myUid + "&sid=" + mySid + "&rid=" + rid + "&parkingid=" + parkId
                + "&ticket=" + payMarked + "&tm=" + tm + "&md5=" + md5;
    }

    public static String getParkingListUrl(String rid) {
        return proxyCmdBase + "getparkinglist&rid=" + rid;
    }

    public static String getMRoomUserUrl(String roomID) {
        return proxyCmdBase + "getmroomuser&rid=" + roomID;
    }

    public static String getRoomInfoUrl(String roomID) {
        return proxyCmdBase + "getroominfo&rid=" + roomID;
    }

    public static String getFansRankUrl(String roomID) {
        return proxyCmdBase + "getfansrank&rid=" + roomID;
    }

    /**
     * The result carries uid, type and count in that order, with src added last by appendSrc.
     */
    public static String getAloneTopFansListUrl(String uid, String type, String count) {
        return appendSrc(liveBase + "getAloneTopFansList?uid=" + uid + "&type=" + type + "&count=" + count);
    }

    /**
     * resultType goes out as type, ahead of rid.
     */
    public static String getIntimacyRankUrl(String roomId, String resultType) {
        return proxyCmdBase + "getintimacyrank&type=" + resultType + "&rid=" + roomId;
    }

    public static String getSingersRankUrl(String roomId) {
        return proxyCmdBase + "getsingersrank&rid=" + roomId;
    }

    public static String getTopFamilyListUrl(String familyId, String type) {
        return appendSrc(liveBase + "GetTopFamilyList?type=" + type + "&fmid=" + familyId);
    }

    /**
     * The 7-day and 30-day lists differ only in the servlet name; getWeekRankUrl and
     * getThirtyDayRankUrl delegate here.
     */
    public static String getTopFans7DaysUrl(String uid) {
        return appendSrc(liveBase + "GetTopFans7DaysList?uid=" + uid);
    }

    public static String getTopFans30DaysUrl(String uid) {
        return appendSrc(liveBase + "GetTopFans30DaysList?uid=" + uid);
    }

    /**
     * The bare servlet path has no query, hence appendSrcParam with false, giving
     * '<liveBase>GetGiftList?src=<appSrc>'.
     */
    public static String getGiftListUrl() {
        return appendSrcParam(liveBase + "GetGiftList", false);
    }

    public static String getWeekStarUrl() {
        // liveLbBase has no trailing slash, so the path starts with '/'.
        return appendSrcParam(liveLbBase + "/GetWeekStar", false);
    }

    /**
     * The list-style servlets from here on all take a bare path plus '?src=' and nothing else.
     */
    public static String getPhoneGiftListUrl() {
        return appendSrcParam(liveBase + "GetPhoneGiftList", false);
    }

    public static String getEmotionListUrl() {
        return appendSrc(liveBase + "app/EmotionServlet?method=getEmotionList");
    }

    public static String getBigManExpireTmUrl(String uid) {
        return appendSrc(liveBase + "getBigManExpireTm?uid=" + uid);
    }

    /**
     * src is written inline after '?', and the random r then follows with '&'.
     */
    public static String getFmGiftListUrl() {
        StringBuilder url = new StringBuilder();
        url.append(liveBase);
        url.append("GetFMGiftList?");
        url.append("src=" + appSrc);
        appendRandomParam(url, true);
        return url.toString();
    }

    public static String getAloneGiftListUrl() {
        return appendSrcParam(liveBase + "getAloneGiftList", false);
    }

    public static String getPkGiftListUrl() {
        return appendSrcParam(liveBase + "GetPKGiftListServlet", false);
    }

    public static String getAppBadgeListUrl() {
        return appendSrcParam(liveBase + "GetAppBadgeList", false);
    }

    public static String getDatingWordsUrl() {
        return appendSrcParam(liveBase + "getDatingWords", false);
    }

    public static String getTicketListUrl(String uid, String sid) {
        return proxyCmdBase + "getticketlist&uid=" + uid + "&sid=" + sid;
    }

    public static String getKeyImageListUrl() {
        return appendSrcParam(liveBase + "getKeyImageList", false);
    }

    /**
     * Follow and unfollow share the opfav command and differ only in type, 1 to add and 2 to
     * cancel; ifj carries DeviceInfo.encodedDeviceId.
     */
    public static String getAddFavUrl(String uid, String sid, String tid) {
        return proxyCmdBase + "opfav&uid=" + uid + "&sid=" + sid + "&tid=" + tid + "&type=1&ifj=" + DeviceInfo.encodedDeviceId;
    }

    public static String getCancelFavUrl(String uid, String sid, String tid) {
        return proxyCmdBase + "opfav&uid=" + uid + "&sid=" + sid + "&tid=" + tid + "&type=2&ifj=" + DeviceInfo.encodedDeviceId;
    }

    /**
     * act=3 and actid=6 are fixed; round and uid come from the caller as text.
     */
    public static String getStarBattleUrl(String round, String uid) {
        return appendSrc(liveBase + "StarBattleSeason2?act=3&actid=6&round=" + round + "&uid=" + uid);
    }

    public static String getSelectedSongUrl(String rid) {
        return proxyCmdBase + "getselectedsong&rid=" + rid;
    }

    /**
     * uid comes first in the url although pageNo is the first argument; type=phone is fixed.
     */
    public static String getMySongsUrl(String pageNo, String uid, String pageSize) {
        return appendSrc(liveBase + "lb/GetMySongsServlet?uid=" + uid + "&pageNo=" + pageNo + "&pageSize=" + pageSize + "&type=phone");
    }

    /**
     * md5 is the MD5 hex of tm followed by sid, the same check value that getSendGiftUrl,
     * getBuyGuardUrl and getSendRedPacketUrl use. Song, singer and message go through the
     * one-argument URLEncoder.encode, which uses the platform default charset.
     */
    public static String getSelectSongUrl(String uid, String sid, String song, String singer, String msg, String rid, String tm) {
        String md5 = Md5Utils.md5Hex(tm + sid);
        return proxyCmdBase + "selectsong&uid=" + uid + "&sid=" + sid + "&rid=" + rid + "&song=" + URLEncoder.encode(song) + "&singer="
                + URLEncoder.encode(singer) + "&msg=" + URLEncoder.encode(msg) + "&md5=" + md5 + "&tm=" + tm;
    }

    /**
     * Same url as getSelectSongUrl, with songresid appended last.
     */
    public static String getSelectSongWithResIdUrl(String uid, String sid, String song, String singer, String msg, String rid, String tm,
            String songResId) {
        String md5 = Md5Utils.md5Hex(tm + sid);
        return proxyCmdBase + "selectsong&uid=" + uid + "&sid=" + sid + "&rid=" + rid + "&song=" + URLEncoder.encode(song) + "&singer="
                + URLEncoder.encode(singer) + "&msg=" + URLEncoder.encode(msg) + "&md5=" + md5 + "&tm=" + tm + "&songresid="
                + songResId;
    }

    /**
     * Sends city, app uid and version tag with the getanonyuser command; the random r makes
     * repeated requests differ.
     */
    public static String getAnonyUserUrl() {
        StringBuilder url = new StringBuilder();
        url.append(proxyCmdBase);
        url.append("getanonyuser&from=");
        url.append(AppInfo.getCity());
        url.append("&macid=");
        url.append(AppInfo.getAppUid());
        url.append("&appversion=");
        url.append(AppInfo.getVersionTag());
        appendRandomParam(url, true);
        return url.toString();
    }

    /**
     * Name and password are each turned into UTF-8 bytes and encoded by
     * Base64Codec.encodeToString. If the charset lookup throws, both stay null and the url carries
     * the text 'null'. dev_key is the device id from DeviceInfo.getDeviceId2.
     */
    public static String getLoginServerUrl(String userName, String password) {
        String encodedPwd = null;
        String encodedName = null;
        try {
            encodedName = Base64Codec.encodeToString(userName.getBytes("utf8"));
            encodedPwd = Base64Codec.encodeToString(password.getBytes("utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "http://loginserver.live.example/u.s?type=login&uname=" + encodedName + "&pwd=" + encodedPwd + "&dev_key=" + DeviceInfo.getDeviceId2()
                + "&dev_name=jx&req_enc=utf8&res_enc=utf8";
    }

    /**
     * The query is appended as given after 'f=show_ar&q='. Unlike getCheckLoginUrl and
     * getPartnerLoginUrl, these helpers do not encrypt it.
     */
    public static String getSendSmsUrl(String query) {
        return URL_SEND_SMS + "f=show_ar&q=" + query;
    }

    public static String getRegisterMobileUrl(String query) {
        return URL_REGISTER_MOBILE + "f=show_ar&q=" + query;
    }

    public static String getFindPwdMobileUrl(String query) {
        return URL_FIND_PWD_MOBILE + "f=show_ar&q=" + query;
    }

    public static String getLoginKwUrl(String query) {
        return URL_LOGIN_KW + "f=show_ar&q=" + query;
    }

    public static String getAutoLoginUrl(String query) {
        return URL_AUTO_LOGIN + "f=show_ar&q=" + query;
    }

    public static String getLoginByQqUrl(String query) {
        return URL_LOGIN_BY_QQ + "f=show_ar&q=" + query;
    }

    public static String getLoginByHuaweiTokenUrl(String query) {
        return URL_LOGIN_BY_HUAWEI_TOKEN + "f=show_ar&q=" + query;
    }

    public static String getLoginByWeiboUrl(String query) {
        return URL_LOGIN_BY_WEIBO + "f=show_ar&q=" + query;
    }

    /**
     * Only uid and sid go with the logout command, and there is no random r.
     */
    public static String getLogoutUrl(String uid, String sid) {
        return proxyCmdBase + "logout&uid=" + uid + "&sid=" + sid;
    }

    /**
     * Same 'f=show_ar&q=' pattern as the login helpers, on the cancelUser path.
     */
    public static String getCancelUserUrl(String query) {
        return URL_CANCEL_USER + "f=show_ar&q=" + query;
    }

    // The secret name is cut to at most 24 UTF-8 bytes before it is encoded
    public static String getMyInfoUrl(String uid, String sid, String secretName, String loginType) {
        // A null secretName skips trimming and encoding and is concatenated as the text 'null'.
        // When encoding throws, the method returns an empty string instead of a url, so callers
        // must check for it.
        if (secretName != null) {
            try {
                if (secretName.getBytes("UTF-8").length > 24) {
                    byte[] bytes = secretName.getBytes("UTF-8");
                    // For a 30-byte name, the first 24 bytes are decoded back into a String before
                    // the UTF-8 URL encoding below.
                    secretName = new String(bytes, 0, 24, "UTF-8");
                }
                secretName = URLEncoder.encode(secretName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
        return proxyCmdBase + "getmyinfo&uid=" + uid + "&sid=" + sid + "&secrectname=" + secretName + "&logintype=" + loginType + "&from="
                + AppInfo.getCity();
    }

    /**
     * All fields are packed into the single signParams value, joined by '_' instead of '&', e.g.
     * 'uid=7_sid=9_tmt=..._r=42_rid=666_approom=1'. uid, sid, tmt and the fixed rid 666 are each
     * URL-encoded twice, and r is a whole number from 0 to 99. Exceptions during encoding are
     * swallowed, so a url is always returned.
     */
    public static String getH5SignUrl(String uid, String sid, String tmt, int appRoom) {
        String r = "";
        String rid = "666";
        try {
            r = String.valueOf((int) (Math.random() * 100));
            uid = StringUtils.encodeUrl(StringUtils.encodeUrl(uid));
            rid = StringUtils.encodeUrl(StringUtils.encodeUrl(rid));
            sid = StringUtils.encodeUrl(StringUtils.encodeUrl(sid));
            tmt = StringUtils.encodeUrl(StringUtils.encodeUrl(tmt));
        } catch (Exception e) {
        }
        return HTTPS_LIVE_BASE + "jsp/alone/huodong/h5sign2017.jsp?signParams=" +
                "uid=" + uid +
                "_sid=" + sid +
                "_tmt=" + tmt +
                "_r=" + r +
                "_rid=" + rid +
                "_approom=" + appRoom;
    }

    /**
     * Carries two check values. md5 is the MD5 of tm + sid, and token is the MD5 of the salted
     * uid, sid, tm and r, where r is a random whole number from 0 to 99 that is also sent. tm goes
     * out twice, as tmt and as tm, and month and day follow.
     */
    public static String getSignInMonthUrl(String uid, String sid, String tm, String month, String day) {
        String r = String.valueOf((int) (Math.random() * 100));
        String md5 = Md5Utils.md5Hex(tm + sid);
        String token = Md5Utils.md5Hex(TOKEN_SALT_PREFIX + uid + sid + tm + r + TOKEN_SALT_SUFFIX);

        return proxyCmdBase + "signin"
                + "&uid=" + uid
                + "&sid=" + sid
                + "&tmt=" + tm
                + "&token=" + token
                + "&r=" + r
                + "&tm=" + tm
                + "&md5=" + md5
                + "&month=" + month
                + "&day=" + day
                ;
    }

    /**
     * Uses proxyUrl with its own '?cmd=', so unlike the proxyCmdBase urls it carries no src.
     */
    public static String getAwardByVipUrl(String uid, String sid) {
        return proxyUrl + "?cmd=getawardbyvip&uid=" + uid + "&sid=" + sid;
    }

    /**
     * tid repeats uid, as in the other updatemyinfo builders, and src2 is a fixed literal.
     */
    public static String getUpdateOnlineStatusUrl(String uid, String sid, String onlineStatus) {
        return proxyCmdBase + "updatemyinfo&uid=" + uid + "&sid=" + sid + "&tid=" + uid + "&onlinestatus=" + onlineStatus + "&src=other_web&src2=1102001001";
    }

    /**
     * AppInfo supplies city, version tag and channel at call time.
     */
    public static String getUserInfoUrl(String uid, String tid) {
        return proxyCmdBase + "getuserinfo&uid=" + uid + "&tid=" + tid + "&from=" + AppInfo.getCity() + "&appversion=" + AppInfo.getVersionTag() + "&channel="
                + AppInfo.getChannel();
    }

    /**
     * Unlike getMyInfoUrl, this neither trims nor encodes secretName. It also adds macid,
     * appversion, channel, get=3, ifj and a random r.
     */
    public static String getMyInfoFullUrl(String uid, String sid, String secretName, String loginType) {
        StringBuilder url = new StringBuilder();

        url.append(proxyCmdBase);
        url.append("getmyinfo");
        url.append("&uid=");
        url.append(uid);
        url.append("&sid=");
        url.append(sid);
        url.append("&secrectname=");
        url.append(secretName);
        url.append("&logintype=");
        url.append(loginType);
        url.append("&from=");
        url.append(AppInfo.getCity());
        url.append("&macid=");
        url.append(AppInfo.getAppUid());
        url.append("&appversion=");
        url.append(AppInfo.getVersionTag());
        url.append("&channel=");
        url.append(AppInfo.getChannel());
        url.append("&get=3");
        url.append("&ifj=");
        url.append(DeviceInfo.encodedDeviceId);

        LiveUrls.appendRandomParam(url, true);
        return url.toString();
    }

    /**
     * A single gift send with cnt=1, type=0 and batch=0 fixed. md5 is the MD5 hex of tm followed
     * by sid, e.g. tm '123' and sid 'abc' hash the text '123abc'.
     */
    public static String getSendGiftUrl(String uid, String sid, String rid, String tid, String giftId, String tm) {
        String md5 = Md5Utils.md5Hex(tm + sid);

        return proxyCmdBase + "sendgift&uid=" + uid + "&sid=" + sid + "&rid=" + rid + "&tid=" + tid + "&gid=" + giftId + "&cnt=1&type=0&tm="
                + tm + "&md5=" + md5 + "&batch=0";
    }

    public static String getGiftStorehouseListUrl(String uid, String sid) {
        return proxyCmdBase + "getgiftstorehouselist&uid=" + uid + "&sid=" + sid;
    }

    /**
     * Same command as getGiftStorehouseListUrl, with an int type to filter on.
     */
    public static String getGiftStorehouseByTypeUrl(String uid, String sid, int type) {
        return proxyCmdBase + "getgiftstorehouselist&uid=" + uid + "&sid=" + sid + "&type=" + type;
    }

    /**
     * The batch variant passes count and type through, marks batch=1 and adds ifj; its md5 is
     * built the same way as in getSendGiftUrl.
     */
    public static String getSendGiftBatchUrl(String uid, String sid, String rid, String tid, String type, String giftId,
                                             String count, String tm) {
        String md5 = Md5Utils.md5Hex(tm + sid);

        return proxyCmdBase + "sendgift&uid=" + uid + "&sid=" + sid + "&rid=" + rid + "&tid=" + tid + "&gid=" + giftId + "&cnt=" + count
                + "&type=" + type + "&tm=" + tm + "&md5=" + md5 + "&batch=1"+"&ifj="+DeviceInfo.encodedDeviceId;
    }

    /**
     * Same signing as getSignInMonthUrl, without month and day. The single r drawn here goes into
     * both the token and the url, so the two always agree.
     */
    public static String getSignInUrl(String uid, String sid, String tm) {
        String r = String.valueOf((int) (Math.random() * 100));
        String md5 = Md5Utils.md5Hex(tm + sid);

        String token = Md5Utils.md5Hex(TOKEN_SALT_PREFIX + uid + sid + tm + r + TOKEN_SALT_SUFFIX);

        return proxyCmdBase + "signin&uid=" + uid + "&sid=" + sid + "&tmt=" + tm + "&token=" + token + "&r=" + r + "&tm=" + tm + "&md5=" + md5;
    }

    // User name and password are URL-encoded twice; "1" is sent when encoding fails
    public static String getSignUnameUrl(String userName, String password) {
        // encodedName starts as '1' so it still has a value if the first encode throws. On
        // success, username and nick both end up as the same double-encoded name.
        String encodedName = "1";
        String encodedPwd;
        String nick;
        try {
            String doubleEncodedName = StringUtils.encodeUrl(StringUtils.encodeUrl(userName, "utf-8"), "utf-8");
            encodedPwd = StringUtils.encodeUrl(StringUtils.encodeUrl(password, "utf-8"), "utf-8");
            encodedName = StringUtils.encodeUrl(StringUtils.encodeUrl(userName, "utf-8"), "utf-8");
            nick = encodedName;
            encodedName = doubleEncodedName;
        } catch (Exception e) {
            nick = "1";
            encodedPwd = "1";
        }
        // uid and sid are sent empty; the device id, apk name and version tag go out as dev_id,
        // src and dev_name.
        return URL_SIGN_UNAME + "?uid=&sid=&username=" + encodedName + "&password=" + encodedPwd + "&nick="
                + nick + "&format=json&urlencode=1&dev_id=" + DeviceInfo.getDeviceId2() + "&src=" + AppInfo.getApkName() + "&dev_name=" + AppInfo.getVersionTag();
    }

    /**
     * Only the token is URL-encoded, using the one-argument URLEncoder.encode; channelId and ts go
     * out raw.
     */
    public static String getInitPayInfoUrl(String token, int channelId, String ts) {
        return appendSrc(liveBase + "InitPayInfo?channelid=" + channelId + "&token=" + URLEncoder.encode(token) + "&ts=" + ts);
    }

    /**
     * A fixed pay host with fixed payType and service values; every argument is appended without
     * encoding.
     */
    public static String getMobilePayUrl(String userId, String sessionId, String cash, String customerId, String userName) {
        return "https://pay.live.example/pay_TEST/kliveMusic/mobile/pay?src=klmobilemusic&service=klmobilemusic&payType=102&type=android&cash="
                + cash + "&customerid=" + customerId + "&agentId=0&userId=" + userId + "&sessionId=" + sessionId + "&userName=" + userName;
    }

    /**
     * The nickname is appended as given; tid repeats uid.
     */
    public static String updateNicknameUrl(String nickname, String uid, String sid) {
        return proxyCmdBase + "updatemyinfo&uid=" + uid + "&tid=" + uid + "&sid=" + sid + "&nickname=" + nickname;
    }

    // fieldType: 0 constellation, 1 height, 2 weight, 3 bwh
    public static String updateMyInfoFieldUrl(String value, String uid, String sid, int fieldType) {
        // Any other fieldType leaves field empty, so the url ends in '&=' plus the value; e.g.
        // fieldType 7 and value '5' give '...&sid=s&=5'.
        String field;
        switch (fieldType) {
            case 0:
                field = "constellation";
                break;
            case 1:
                field = "height";
                break;
            case 2:
                field = "weight";
                break;
            case 3:
                field = "bwh";
                break;
            default:
                field = "";
                break;
        }
        return proxyCmdBase + "updatemyinfo&uid=" + uid + "&tid=" + uid + "&sid=" + sid + "&" + field + "=" + value;
    }

    /**
     * act=getall and ptype=0 are fixed; getConfigListUrl returns this same url.
     */
    public static String getPhotoListUrl(String uid) {
        return appendSrc(liveBase + "XphotoInfo?act=getall&ptype=0&uid=" + uid);
    }

    public static String getPhotoInfoUrl() {
        return appendSrcParam(liveBase + "XphotoInfo", false);
    }

    /**
     * pid names the photo to delete; src is inline and the random r follows.
     */
    public static String getDeletePhotoUrl(String pid, String userId, String webSid) {
        StringBuilder url = new StringBuilder();
        url.append(liveBase);
        url.append("XphotoInfo?act=delete&pid=");
        url.append(pid);
        url.append("&userid=");
        url.append(userId);
        url.append("&websid=");
        url.append(webSid);
        url.append("&src=");
        url.append(appSrc);
        appendRandomParam(url, true);
        return url.toString();
    }

    /**
     * cat=livemedia and comp=5 are fixed here, while getUploadStreamMediaUrl uses comp=39.
     */
    public static String getUploadStreamUrl(String id) {
        return appendSrc(liveBase + "UploadStream?id=" + id + "&cat=livemedia&comp=5&src=Android");
    }

    /**
     * comp=39, phoneFlag=4 and id=0 are fixed; userId and webSid go out as userid and websid.
     */
    public static String getUploadImageByMineUrl(String userId, String webSid) {
        return appendSrc(liveBase + "UploadImageByMine?userid=" + userId + "&websid=" + webSid + "&cat=livemedia&comp=39&phoneFlag=4&id=0");
    }

    public static String getSingerLivePicUrl() {
        return appendSrcParam(liveBase + "audioSingerLivePic", false);
    }

    /**
     * picUrl is UTF-8 URL-encoded so that its own '?' and '&' stay inside the url value. If
     * encoding throws, the value becomes null and goes out as the text 'null'.
     */
    public static String getAddAuditPictureUrl(String picUrl, String userId, String webSid) {
        String encodedUrl;
        try {
            encodedUrl = URLEncoder.encode(picUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedUrl = null;
        }
        return appendSrc(liveBase + "AuditPiture?funType=add&type=1&userid=" + userId + "&websid=" + webSid + "&url=" + encodedUrl);
    }

    /**
     * src is the first pair here, and funType=get with picType=1 is fixed.
     */
    public static String getAuditPictureUrl(String userId, String webSid) {
        return liveBase + "AuditPiture?src=" + appSrc + "&funType=get&picType=1&userid=" + userId + "&websid=" + webSid;
    }

    public static String getRoomGiftUrl(String rid) {
        return proxyCmdBase + "getroomgift&rid=" + rid;
    }

    public static String getSingerLabelUrl(String uid) {
        return appendSrc(liveBase + "getSingerLabel?uid=" + uid);
    }

    /**
     * uid goes out twice, as uid and userid; page and pageSize go out as pn and ps.
     */
    public static String getMyFansUrl(String uid, String sid, String webSid, int page, int pageSize) {
        return appendSrc(liveBase + "GetMyFans?uid=" + uid + "&userid=" + uid + "&websid=" + webSid + "&pn=" + page + "&ps=" + pageSize);
    }

    public static String getTopGiftWeekListUrl(String uid, String userId, String webSid) {
        return appendSrc(liveBase + "GetTopGiftWeekList?uid=" + uid);
    }

    /**
     * type=5 under the lb path, with src inline and a random r.
     */
    public static String getWeekStarType5Url() {
        StringBuilder url = new StringBuilder();
        url.append(liveBase);
        url.append("lb/GetWeekStar?type=5");
        url.append("&src=");
        url.append(appSrc);
        appendRandomParam(url, true);
        return url.toString();
    }

    public static String getTopListType3Url() {
        StringBuilder url = new StringBuilder();
        url.append(liveBase);
        url.append("lb/GetTopList?type=3");
        url.append("&src=");
        url.append(appSrc);
        appendRandomParam(url, true);
        return url.toString();
    }

    /**
     * Builds exactly the same url as getTopListByTimeUrl below.
     */
    public static String getTopListUrl(int type, int timeType) {
        return appendSrc(liveBase + "lb/GetTopList?type=" + type + "&timetype=" + timeType);
    }

    public static String getSelectSongRankUrl() {
        return appendSrcParam(liveBase + "lb/selectSongRank", false);
    }

    public static String getTopListByTimeUrl(int type, int timeType) {
        return appendSrc(liveBase + "lb/GetTopList?type=" + type + "&timetype=" + timeType);
    }

    public static String getRoomGuardianListUrl(String uid, String sid, String rid) {
        return appendSrc(proxyCmdBase + "getroomguardianlist&rid=" + rid);
    }

    /**
     * The count and rank requests share getFansGroup and differ only in fun.
     */
    public static String getFansGroupCountUrl(String singerId) {
        return appendSrc(liveBase + "getFansGroup?fun=fansCnt&singerId=" + singerId);
    }

    public static String getFansGroupRankUrl(String singerId) {
        return appendSrc(liveBase + "getFansGroup?fun=funsRank&singerId=" + singerId);
    }

    public static String updateDefaultFansBadgeUrl(String uid, String sid, String singerId) {
        return proxyCmdBase + "updatedefaultfansbadge&uid=" + uid + "&sid=" + sid + "&singerId=" + singerId + "&type=1";
    }

    /**
     * tm.toString() returns tm itself and throws on null. md5 is the MD5 hex of tm followed by
     * sid, as in getSendGiftUrl.
     */
    public static String getBuyGuardUrl(String uid, String sid, String gid, String month, String tid, String tm) {
        String tmText = tm.toString();
        String md5 = Md5Utils.md5Hex(tmText + sid);
        return proxyCmdBase + "buyguard&uid=" + uid + "&sid=" + sid + "&gid=" + gid + "&month=" + month + "&tid=" + tid + "&tm=" + tmText
                + "&md5=" + md5;
    }

    /**
     * month=1 is fixed, so each call buys one month.
     */
    public static String getBuyFansBadgeUrl(String uid, String sid, String singerId) {
        return proxyCmdBase + "buyfansbadge&uid=" + uid + "&sid=" + sid + "&singerid=" + singerId + "&month=1";
    }

    public static String getFansPointUrl(String uid, String sid, String singerId) {
        return proxyCmdBase + "getfanspoint&uid=" + uid + "&sid=" + sid + "&singerid=" + singerId;
    }

    /**
     * The initial capacity of 100 only sizes the builder; the random r is appended last.
     */
    public static String getChatSigUrl(String uid, String sid, String rid, String chatId) {
        StringBuilder url = new StringBuilder(100);
        url.append(proxyCmdBase);
        url.append("getchatsig");
        url.append("&uid=");
        url.append(uid);
        url.append("&sid=");
        url.append(sid);
        url.append("&rid=");
        url.append(rid);
        url.append("&chatid=");
        url.append(chatId);
        appendRandomParam(url, true);
        return url.toString();
    }

    /**
     * Logs through LogMgr.e on every call. op is fixed to listen and method comes from the caller,
     * while the publish builders fix method 3 or 4.
     */
    public static String getLiveSigUrl(String uid, String sid, String rid, String method) {
        LogMgr.e("UrlManagerUtils", "getLiveSigUrl");
        return new StringBuilder(100).append(proxyCmdBase).append("getlivesig").append("&uid=").append(uid).append("&sid=")
                .append(sid).append("&rid=").append(rid).append("&op=listen").append("&method=").append(method)
                .append("&appversion=").append(AppInfo.getVersionTag()).toString();
    }

    /**
     * pos is UTF-8 URL-encoded, and if that throws the raw pos is kept. screen, wide and high go
     * out as plain integers.
     */
    public static String getPublishLiveSigUrl(String uid, String sid, String rid, String extra, String wish, String pos, int screen, int wide,
            int high) {
        try {
            pos = StringUtils.encodeUrl(pos, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return new StringBuilder(200).append(proxyCmdBase).append("getlivesig").append("&uid=").append(uid).append("&sid=")
                .append(sid).append("&rid=").append(rid).append("&op=publish").append("&method=3").append("&pos=")
                .append(pos).append("&wish=").append(wish).append("&screen=").append(screen).append("&wide=").append(wide)
                .append("&high=").append(high).append("&appversion=").append(AppInfo.getVersionTag()).toString();
    }

    /**
     * micConn becomes micconn 1 or 0. topic, tag and bgUrl pass through StringUtils.encodeUrlTry,
     * and bg is bgIndex + 1, so index 0 goes out as bg=1.
     */
    public static String getAudioPublishLiveSigUrl(String uid, String sid, String rid, String topic, boolean micConn, int bgIndex,
            String tag, String bgUrl, int type) {
        StringBuilder url = new StringBuilder(200);
        url.append(proxyCmdBase);
        url.append("getlivesig");
        url.append("&uid=");
        url.append(uid);
        url.append("&sid=");
        url.append(sid);
        url.append("&rid=");
        url.append(rid);
        url.append("&op=publish");
        url.append("&method=4");
        if (micConn) {
            url.append("&micconn=1");
        } else {
            url.append("&micconn=0");
        }
        return url.append("&topic=").append(StringUtils.encodeUrlTry(topic)).append("&tag=")
                .append(StringUtils.encodeUrlTry(tag)).append("&bg=").append(bgIndex + 1).append("&bgurl=")
                .append(StringUtils.encodeUrlTry(bgUrl)).append("&type=").append(type).append("&appversion=").append(AppInfo.getVersionTag())
                .toString();
    }

    public static void resetArtistPicServer() {
        artistPicServer = "http://artistpicserver.live.example/pic.web?";
    }

    /**
     * The result is the scheme, the given host and '/pic.web?', so host must carry no scheme or
     * path of its own.
     */
    public static void setArtistPicServer(String host) {
        artistPicServer = "http://" + host + "/pic.web?";
    }

    /**
     * Returns null while DeviceInfo.deviceId is null, so callers must handle a missing url. The
     * plain text starts with '&uid=' only when uid is neither empty nor '0'. After that, mac and
     * hd both carry the device id, vmac is empty, and dev joins manufacturer, model and device
     * with spaces.
     */
    public static String getUidFetchUrl(String uid) {
        if (DeviceInfo.deviceId == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(uid) && !uid.equals("0")) {
            buffer.append("&uid=");
            buffer.append(uid);
        }
        byte[] data = StringUtils.strToByte(buffer.append("&mac=").append(DeviceInfo.deviceId).append("&hd=").append(DeviceInfo.deviceId).append("&vmac=")
                .append("").append("&ver=").append(AppInfo.versionName).append("&src=").append(appSrc).append("&dev=")
                .append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append(" ").append(Build.DEVICE).toString());
        // The bytes are encoded by Base64Codec.encodeWithKey with the fixed key literal. The url
        // is then the UID_FETCH_URL base, the plain byte count, '&' and the encoded text; e.g. 120
        // plain bytes give '<base>120&<encoded>'.
        String encoded = new String(Base64Codec.encodeWithKey(data, data.length, "YOUR_ENCRYPT_KEY"));
        return ServerUrl.UID_FETCH_URL.getUrl() + data.length + "&" + encoded;
    }

    /**
     * Builds 'uid=..&sid=..&username=..' and lets appendDeviceParams add the device fields. The
     * text is then turned into bytes for encryptUrl, so the whole query travels inside the
     * encrypted q value of url_upload_head.
     */
    public static String getUploadHeadUrl(String uid, String sid, String userName) {
        return encryptUrl(url_upload_head,
                StringUtils.strToByte(appendDeviceParams(new StringBuilder().append("uid=" + uid).append("&sid=" + sid)
                .append("&username=" + userName))));
    }

    /**
     * Encrypts with DataCipher.DEFAULT_KEY, encodes the cipher bytes with Base64Codec and appends
     * the text unchanged. baseUrl must therefore already end with the parameter name, as
     * url_upload_head ends with 'q='.
     */
    public static String encryptUrl(String baseUrl, byte[] data) {
        byte[] encrypted = DataCipher.encrypt(data, DataCipher.DEFAULT_KEY);
        return baseUrl + new String(Base64Codec.encode(encrypted, encrypted.length));
    }

    /**
     * Appends to the caller's builder and also returns its text, so afterwards the builder holds
     * the full query. dev_id falls back to '0' when AppInfo.getAppUid is empty, and devType drops
     * every space from Build.MODEL, e.g. 'Model X 2' becomes 'ModelX2'.
     */
    public static String appendDeviceParams(StringBuilder stringBuilder) {
        stringBuilder.append("&src=" + appSrc);
        stringBuilder.append("&version=" + AppInfo.versionName);

        stringBuilder.append("&dev_id=");
        String macId = AppInfo.getAppUid();
        stringBuilder.append(TextUtils.isEmpty(macId) ? "0" : macId);

        stringBuilder.append("&devType=");
        if (Build.MODEL.contains(" ")) {
            stringBuilder.append(Build.MODEL.replaceAll(" ", "").trim());
        } else {
            stringBuilder.append(Build.MODEL);
        }

        stringBuilder.append("&from=android");

        // devResolution is the short side, '*', then the long side, e.g. '1080*2340'.
        stringBuilder.append("&devResolution=");
        stringBuilder.append(DeviceInfo.screenShortSide + "*" + DeviceInfo.screenLongSide);

        // sx carries AppInfo.sessionSeed as it stands at call time.
        stringBuilder.append("&sx=");
        stringBuilder.append(AppInfo.sessionSeed);

        return stringBuilder.toString();
    }

    /**
     * Style 1 adds size=oct. Every style sends the city as from, then src inline and the random r.
     */
    public static String getAloneFocusMapUrl(int style) {
        StringBuilder url = new StringBuilder();
        url.append(liveBase);
        url.append("getAloneFocusMap");
        url.append("?from=");
        url.append(AppInfo.getCity());
        url.append("&type=");
        url.append(style);
        if (style == 1)
            url.append("&size=oct");
        url.append("&src=");
        url.append(appSrc);
        LiveUrls.appendRandomParam(url, true);
        return url.toString();
    }

    /**
     * The simple variant leaves out from and size and keeps type, src and r.
     */
    public static String getAloneFocusMapSimpleUrl(int style) {
        StringBuilder url = new StringBuilder();
        url.append(liveBase);
        url.append("getAloneFocusMap");
        url.append("?type=");
        url.append(style);
        url.append("&src=");
        url.append(appSrc);
        LiveUrls.appendRandomParam(url, true);
        return url.toString();
    }

    public static String getAudioRankListUrl() {
        return liveBase + "getAudioRankList?type=0&timetype=1&src=" + appSrc;
    }

    /**
     * payFrom goes out as page, resUid as userid and resSid as websid.
     */
    public static String getRechargeUrl(int payFrom, String resUid, String resSid) {
        return URL_RECHARGE_FOR_PHONE + "page=" + payFrom + "&userid=" + resUid + "&websid=" + resSid;
    }

    public static String getSaveUserOpinionUrl() {
        return appendSrcParam(liveBase + "SaveUserOpinion", false);
    }

    /**
     * Synchronized, so two first calls cannot fill the cache at the same time. The first call
     * stores user, prod, corp, source and p2p with a trailing '&'. Later calls copy that text into
     * a fresh builder, so callers can append their own pairs without changing the cache.
     */
    public static synchronized StringBuilder getUserParamsBuilder() {
        StringBuilder url = new StringBuilder();

        // The prefix is frozen at first use, so later changes to appSrc or DeviceInfo.deviceId do
        // not reach it.
        if (userParamsCache == null) {

            url.append("user=");
            url.append(DeviceInfo.deviceId);
            url.append("&prod=");
            url.append(AppInfo.versionName);
            url.append("&corp=example");
            url.append("&source=");
            url.append(appSrc);
            url.append("&p2p=1");
            url.append("&");
            userParamsCache = url.toString();
        } else {
            url.append(userParamsCache);
        }

        return url;
    }

    public static String getApplyLiveSingerUrl() {
        return appendSrcParam(liveBase + "ApplyLiveSinger", false);
    }

    public static String getFansGroupH5Url() {
        return appendSrcParam(liveBase + "jsp/alone/huodong/h5fansgroup.jsp", false);
    }

    /**
     * pic and nickname go through StringUtils.encodeUrlTry twice, while uid and rid go out raw.
     */
    public static String getFansGroupPageUrl(String uid, String pic, String nickname, String rid) {
        return HTTPS_LIVE_BASE + "jsp/alone/huodong/h5fansgroup.jsp?" +
                "uid=" + uid +
                "&pic=" + StringUtils.encodeUrlTry(StringUtils.encodeUrlTry(pic)) +
                "&nickname=" + StringUtils.encodeUrlTry(StringUtils.encodeUrlTry(nickname)) +
                "&rid=" + rid;
    }

    public static String getUploadStreamBaseUrl() {
        return appendSrcParam(liveBase + "UploadStream", false);
    }

    public static String getApplySingerInfoUrl() {
        return appendSrcParam(liveBase + "getApplySingerInfo", false);
    }
     
    public static String getClickLikeUrl(String uid, String sid, String rid) {
    	return proxyCmdBase + "clicklike&uid="+uid+"&sid="+sid+"&rid="+rid;
    }

    /**
     * word is appended without encoding; src follows last through appendSrc.
     */
    public static String getFlyWordUrl(String type, String rid, String userId, String webSid, String word) {
        return appendSrc(liveBase + "FlyWord?&type=" + type + "&rid=" + rid + "&userid=" + userId + "&websid=" + webSid + "&word=" + word);
    }
    
    /**
     * The arguments map by position: rid to userid, resId to websid and resUname to page.
     */
    public static String getRechargeForPhoneUrl(String rid, String resId, String resUname) {
        return appendSrc(liveBase + "RechargeForPhone?userid=" + rid + "&websid=" + resId + "&page=" + resUname);
    }
    
    /**
     * userId goes out as both uid and userid; year, month and day are passed as given.
     */
    public static String getMyConsumeUrl(String userId, String webSid, String year, String month, String day) {
        return appendSrc(liveBase + "GetMyConsume?uid=" + userId + "&userid=" + userId + "&websid=" + webSid + "&year=" + year + "&month=" + month + "&day=" + day);
    }
    
    /**
     * Builds its own r inline with Math.random instead of using appendRandomParam; funType=delete
     * is sent together with conid.
     */
    public static String getDeleteConsumeUrl(String uid, String sid, String conid) {
    	return liveBase+"GetMyConsume?uid="+uid+"&userid="+uid+"&websid="+sid+"&funType=delete&conid="+conid+"&src="+appSrc+"&r="+Math.random();
    }
    
    public static String getSingerGiftRecUrl(String userId, String webSid, String year, String month, String day) {
        return appendSrc(liveBase + "GetSingerGiftRec?uid=" + userId + "&userid=" + userId + "&websid=" + webSid + "&year=" + year + "&month=" + month + "&day=" + day);
    }

    /**
     * from=ajax is fixed for both the probrecord and systemchong record lists.
     */
    public static String getProbRecordUrl(String userId, String webSid, String year, String month, String day, int page) {
        return appendSrc(liveBase + "lb/probrecord?uid=" + userId + "&userid=" + userId + "&websid=" + webSid + "&year=" + year + "&month=" + month + "&day=" + day
                + "&from=ajax&page=" + page);
    }

    public static String getSystemChongUrl(String userId, String webSid, String year, String month, String day, int page) {
        return appendSrc(liveBase + "lb/systemchong?uid=" + userId + "&userid=" + userId + "&websid=" + webSid + "&year=" + year + "&month=" + month + "&day=" + day
                + "&from=ajax&page=" + page);
    }

    /**
     * There is no random r and no other field; getStopLiveRoomUrl builds the same text.
     */
    public static String getStopLiveUrl(final String myUid, final String mySid, final String rid) {
        StringBuilder url = new StringBuilder();
        url.append(proxyCmdBase);
        url.append("stoplive");
        url.append("&uid=");
        url.append(myUid);
        url.append("&sid=");
        url.append(mySid);
        url.append("&rid=");
        url.append(rid);

        return url.toString();
    }

    /**
     * model goes out under the key medel.
     */
    public static String getBeautyPhoneModelUrl(String model) {
        return appendSrc(liveBase + "CheckBeautyPhoneModel?medel=" + model);
    }

    /**
     * The GetMyFocusForIndex variants differ only in which of type, singertype, page and count
     * they send.
     */
    public static String getMyFocusForIndexByTypeUrl(String userid, String websid, int type) {
        return liveBase + "GetMyFocusForIndex?userid=" + userid + "&websid=" + websid + "&type=" + type + "&src=" + appSrc;
    }

    /**
     * singerType goes out as singertype, with src inline and a random r.
     */
    public static String getMyFocusForIndexWithSingerTypeUrl(String userId, String userSid, int type, int singerType) {
        StringBuilder optBuilder = new StringBuilder();
        optBuilder.append(liveBase);
        optBuilder.append("GetMyFocusForIndex");
        optBuilder.append("?userid=");
        optBuilder.append(userId);
        optBuilder.append("&websid=");
        optBuilder.append(userSid);
        optBuilder.append("&type=");
        optBuilder.append(type);
        optBuilder.append("&singertype=");
        optBuilder.append(singerType);
        optBuilder.append("&src=");
        optBuilder.append(appSrc);
        LiveUrls.appendRandomParam(optBuilder, true);
        return optBuilder.toString();
    }

    public static String getMyFocusForIndexPagedUrl(String userid, String websid, int type, int page, int count) {
        return liveBase + "GetMyFocusForIndex?userid=" + userid + "&websid=" + websid + "&type=" + type + "&page=" + page + "&count=" + count + "&src=" + appSrc;
    }

    public static String getHotSingersUrl() {
        return liveBase + "GetHottestSingers?src=" + appSrc;
    }

    /**
     * Uses proxyUrl with cmd=uploadlog. value is a pipe list that starts with 'cmd:begintm|' and
     * goes on with src, uid, type, tm, rid and url, none of them encoded.
     */
    public static String getBeginTmLogUrl(String myUid, String type, long tm, String rid, String url) {
        String log = proxyUrl + "?cmd=uploadlog&value=cmd:begintm|";
        String msg = "src:" + appSrc + "|uid:" + myUid + "|type:" + type + "|tm:" + tm + "|rid:" + rid + "|url:" + url;

        return log + msg;
    }
    public static String getMyPropsUrl(String uid, String userid, String websid) {
        return appendSrc(liveBase + "GetMyProps?uid=" + uid + "&userid=" + userid + "&websid=" + websid);
    }
    /**
     * movetype=0 and show=1 are fixed; gid arrives as text.
     */
    public static String getChangeGuardEnterAnimUrl(String uid, String sid, String tid, String gid) {
        return appendSrc(liveBase + "ChangeGuardEnterRoomAnimation?" + "uid=" + uid + "&sid=" + sid + "&movetype=0" + "&tid=" + tid
                + "&gid=" + gid
                + "&show=" + 1);
    }

    /**
     * The notice requests all fix logintype=1; the two list requests also fix ps=10 and take the
     * page as pn.
     */
    public static String getSysNoticeListUrl(String userid, String webSid, int pn) {
        return appendSrc(liveBase + "GetSysNoticeList?&userid=" + userid + "&websid=" + webSid + "&logintype=1&ps=10&pn=" + pn);
    }

    public static String setAllNoticeReadUrl(String userid, String webSid) {
        return appendSrc(liveBase + "SetAllNoticeReaded?userid=" + userid + "&websid=" + webSid + "&logintype=1");
    }

    public static String deleteSysNoticeUrl(String userid, String webSid, String id) {
        return appendSrc(liveBase + "DeleteSysNotice?userid=" + userid + "&websid=" + webSid + "&logintype=1&id=" + id);
    }

    public static String deleteNorNoticeUrl(String userid, String webSid, String id) {
        return appendSrc(liveBase + "DeleteNorNotice?userid=" + userid + "&websid=" + webSid + "&logintype=1&id=" + id);
    }

    public static String getNorNoticeListUrl(String userid, String webSid, int pn) {
        return appendSrc(liveBase + "GetNorNoticeList?&userid=" + userid + "&websid=" + webSid + "&logintype=1&ps=10&pn=" + pn);
    }

    public static String getNoticeCountUrl(String userid, String webSid) {
        return appendSrc(liveBase + "GetNoticeCount?userid=" + userid + "&websid=" + webSid + "&logintype=1");
    }

    /**
     * act and mvid choose the MV action; userid and websid identify the caller.
     */
    public static String getMvPlayInfoUrl(String userid, String webSid, int actType, String mvId) {
        return appendSrc(liveBase + "GetMVPlayInfo?userid=" + userid + "&websid=" + webSid + "&act=" + actType + "&mvid=" + mvId);
    }

    /**
     * The lb path and the plain PersonMV path take the same parameters.
     */
    public static String getLbPersonMvUrl(String userId, String webSid, int act, String videoOwnerId, int page, int pageSize) {
        return appendSrc(liveBase + "lb/PersonMV?userid=" + userId + "&websid=" + webSid + "&act=" + act + "&videoOwnerId=" + videoOwnerId + "&page=" + page + "&pagesize=" + pageSize);
    }

    public static String getPersonMvUrl(String userId, String webSid, int act, String videoOwnerId, int page, int pageSize) {
        return appendSrc(liveBase + "PersonMV?userid=" + userId + "&websid=" + webSid + "&act=" + act + "&videoOwnerId=" + videoOwnerId + "&page=" + page + "&pagesize=" + pageSize);
    }

    public static String getTopMvListUrl(int type, int page, int count) {
        return appendSrc(liveBase + "GetTopMVList?type=" + type + "&page=" + page + "&count=" + count);
    }

    public static String getMvPlayInfoByActUrl(int act, String mvId, int page, int pageSize) {
        return appendSrc(liveBase + "GetMVPlayInfo?act=" + act + "&mvid=" + mvId + "&page=" + page);
    }

    public static String getRoomSongsUrl() {
        return proxyCmdBase + "getroomsongs";
    }

    public static String getCheckShowChangeCodeUrl(String userId, String webSid) {
        return appendSrc(liveBase + "lb/checkShowChangeCode?userid=" + userId + "&websid=" + webSid);
    }

    /**
     * The passwords are appended without encoding, after tip.
     */
    public static String getUpdateChangePwdUrl(String userId, String webSid, String pwd, String copyPwd, int tip) {
        return appendSrc(liveBase + "lb/updateChangePwd?userid=" + userId + "&websid=" + webSid + "&tip=" + tip + "&pwd=" + pwd + "&copyPwd=" + copyPwd);
    }

    /**
     * newPwd is sent twice, as newPwd and as secondPwd.
     */
    public static String getUpdateYesNewPwdUrl(String userId, String webSid, String yesPwd, String newPwd, int tip) {
        return appendSrc(liveBase + "lb/updateChangePwd?userid=" + userId + "&websid=" + webSid + "&tip=" + tip + "&yesPwd=" + yesPwd + "&newPwd=" + newPwd + "&secondPwd=" + newPwd);
    }

    /**
     * The arguments map by position: id to userid, webId to websid, userid to expwd, and resroom
     * to both exshell and excoin.
     */
    public static String getExchangeShellUrl(String id, String webId, String userid, int resroom) {
        return appendSrc(liveBase + "lb/ExchangeShell?userid=" + id + "&websid=" + webId + "&expwd=" + userid + "&exshell=" + resroom + "&excoin=" + resroom);
    }

    public static String getExchangeRecordsUrl(String id, String webId) {
        return appendSrc(liveBase + "lb/GetExchangeRecords?userid=" + id + "&websid=" + webId);
    }


    /**
     * type chooses the blacklist operation for tid.
     */
    public static String getChatBlacklistOpUrl(String uid, String sid,String tid, String type) {
        return proxyCmdBase + "opchatblacklist&uid=" + uid + "&sid=" + sid + "&tid=" + tid + "&type=" + type;
    }

    /**
     * count=10 is fixed for both the fans and the focus lists of another user.
     */
    public static String getOtherFansUrl(String uid, int page) {
        return appendSrc(liveBase + "GetOtherFans?uid=" + uid + "&page=" + page + "&count=10");
    }

    public static String getOtherFocusUrl(String uid, int page) {
        return appendSrc(liveBase + "GetOtherFocus?uid=" + uid + "&page=" + page + "&count=10");
    }

    public static String getMvPlayInfoActorUrl(int act, String mvId, String actorId) {
        return appendSrc(liveBase + "GetMVPlayInfo?act=" + act + "&mvid=" + mvId + "&act=" + act + "&actorid=" + actorId);
    }

    /**
     * A plain path under webHost, with no query and no src.
     */
    public static String getChangePwdUrl() {
        return webHost + "login/user/ChangePwd";
    }

    public static String getMvPlayInfoUserUrl(int act, String mvId, String userId, String webSid, String loginType) {
        return appendSrc(liveBase + "GetMVPlayInfo?act=" + act + "&mvid=" + mvId + "&userid=" + userId + "&websid=" + webSid + "&logintype=" + loginType);
    }

    public static String getMvCommentUrl(int act, String mvId, String comment, String userId, String webSid, String loginType) {
        return appendSrc(liveBase + "GetMVPlayInfo?act=" + act + "&mvid=" + mvId + "&userid=" + userId + "&websid=" + webSid + "&logintype=" + loginType + "&comment=" + comment);
    }
    /**
     * mySid goes out as both websid and sid.
     */
    public static String getPrivateChatBlackListUrl(String myId, String mySid, int page) {
        return liveBase + "GetPrivateChatBlackList?userid=" + myId + "&websid=" + mySid + "&sid=" + mySid + "&page=" + page + "&src=" + appSrc;
    }

    public static String getChatBlackListUrl(String uid, String sid) {
        return proxyCmdBase + "getchatblacklist" + "&uid=" + uid + "&sid=" + sid + "&src=" + appSrc;
    }

    public static String getUserInfoCntUrl(String uid) {
        return appendSrc(liveBase + "GetUserInfoCnt?uid=" + uid);
    }

    public static String getFansRankLbUrl() {
        return appendSrcParam(liveBase + "lb/fansRank", false);
    }

    public static String getTotalRankUrl() {
        return appendSrcParam(liveBase + "GetTotalRank", false);
    }

    /**
     * A statistics hit on STAT carrying id, city, src and uid.
     */
    public static String getGameClickUrl(String id, int ifj, String uid) {
        return STAT + "LiveServer/statistics/game_click.jpg?id=" + id + "&from=" + AppInfo.getCity() + "&src=" + appSrc + "&uid=" + uid;
    }

    /**
     * type selects the game list, followed by src inline and a random r.
     */
    public static String getMobileGameUrl(String userId, String webSid, int type) {
        StringBuilder url = new StringBuilder();
        url.append(liveBase);
        url.append("GetMobileGame?userid=");
        url.append(userId);
        url.append("&websid=");
        url.append(webSid);
        url.append("&type=");
        url.append(type);
        url.append("&src=");
        url.append(appSrc);
        LiveUrls.appendRandomParam(url, true);
        return url.toString();
    }

    public static String getMyFocusUidUrl(String userId, String webSid) {
        return appendSrc(liveBase + "GetMyFocusUid?userid=" + userId + "&websid=" + webSid);
    }

    /**
     * gender is appended as given, with tid repeating uid.
     */
    public static String updateGenderUrl(String gender, String uid, String sid) {
        return proxyCmdBase + "updatemyinfo&uid=" + uid + "&tid=" + uid + "&sid=" + sid + "&gender=" + gender;
    }

    /**
     * name is appended as given and the page size is fixed at 10.
     */
    public static String searchSingerUrl(String name, int pageIndex) {
        return liveBase + "lb/SearchSinger?name=" + name + "&pageno=" + pageIndex + "&pagesize=10&src=" + appSrc;
    }

    public static String getPersonMvByVideoIdUrl(String userId, String webSid, int act, String videoId) {
        return appendSrc(liveBase + "PersonMV?userid=" + userId + "&websid=" + webSid + "&act=" + act + "&videoId=" + videoId);
    }

    /**
     * The order is userid, websid, type, page, count and src, then a random r.
     */
    public static String getMyDiffFocusUrl(int type, String userId, String webSid, int page, int count) {
        StringBuilder url = new StringBuilder();
        url.append(liveBase);
        url.append("GetMyDiffFocus?userid=");
        url.append(userId);
        url.append("&websid=");
        url.append(webSid);
        url.append("&type=");
        url.append(type);
        url.append("&page=");
        url.append(page);
        url.append("&count=");
        url.append(count);
        url.append("&src=");
        url.append(appSrc);

        LiveUrls.appendRandomParam(url, true);
        return url.toString();
    }

    public static String getMyFocusForIndexTypeUrl(int type, String userId, String webSid, int page, int uid20) {
        StringBuilder url = new StringBuilder();
        url.append(liveBase);
        url.append("GetMyFocusForIndex?userid=");
        url.append(userId);
        url.append("&websid=");
        url.append(webSid);
        url.append("&type=");
        url.append(type);
        url.append("&page=");
        url.append(page);

        // singertype=2 is added only for type 4 on app type 601; every other combination leaves it
        // out.
        if (type == 4) {
            if (FeatureFlags.getAppType() == 601)
                url.append("&singertype=2");
        }

        url.append("&src=");
        url.append(appSrc);
        LiveUrls.appendRandomParam(url, true);

        return url.toString();
    }


    /**
     * kaiguanType goes out as type, ahead of tid.
     */
    public static String setShowRemindUrl(int kaiguanType, String tid, String userId, String webSid) {
        return appendSrc(liveBase + "SetShowRemind?type=" + kaiguanType + "&tid=" + tid + "&websid=" + webSid + "&userid=" + userId);
    }

    public static String getPersonShowSongUrl(int type, int indexOfPage) {
        return appendSrc(liveBase + "PersonShowSong?type=" + type + "&page=" + indexOfPage);
    }

    /**
     * The query is concatenated first; only the random r goes through the builder.
     */
    public static String getPersonShowInfoUrl(String userid, String webSid, int actType, String showId) {
        StringBuilder url = new StringBuilder();
        url.append(liveBase + "PersonShowInfo?userid=" + userid + "&websid=" + webSid + "&act=" + actType + "&showId=" + showId + "&src=" + appSrc);
        LiveUrls.appendRandomParam(url, true);
        return url.toString();
    }

    public static String getPersonShowHotUrl(int indexOfPage) {
        return appendSrc(liveBase + "PersonShowHot?page=" + indexOfPage);
    }

    /**
     * page comes first here, then userid and websid.
     */
    public static String getPersonShowFollowUrl(String uid, String sid, int page) {
        return appendSrc(liveBase + "PersonShowFollow?page=" + page + "&userid=" + uid + "&websid=" + sid);
    }

    public static String getPersonShowUrl(String showOwnerId, int pageSize, String showId, String userId, String webSid) {
        return appendSrc(liveBase + "PersonShow?act=3&showOwnerId=" + showOwnerId + "&pageSize=" + pageSize + "&showId=" + showId + "&userid=" + userId + "&websid=" + webSid);
    }

    /**
     * act=2 asks by showId, while getPersonShowUrl uses act=3 with the owner and page size.
     */
    public static String getPersonShowInfoByIdUrl(String id) {
        return appendSrc(liveBase + "PersonShow?act=2&showId=" + id);
    }

    /**
     * format, bitrate and the c literal are fixed; mid is appended raw.
     */
    public static String getSongUrlByMid(String mid) {
        return "http://www.live.example//bd/search/getSongUrlByMid?mid=" + mid
                + "&format=mp3&br=128kmp3&bdfrom=xshow&c=YOUR_CLIENT_KEY";
    }

    public static String getUploadStreamMediaUrl(String id) {
        return appendSrc(liveBase + "UploadStream?id=" + id + "&cat=liveMedia&comp=39");
    }

    /**
     * A separate upload host with no src; uid is the only variable.
     */
    public static String getUploadUserImageUrl(String uid) {
        return "http://changbaus.live.example/kge/st/Man3?act=upload&uploadFolder=userImg&uid=" + uid;
    }

    /**
     * key is appended raw, with pn and rn taken from the caller.
     */
    public static String getBdSearchUrl(String key, int pageNum, int rowCount) {
        return "http://www.live.example/bd/search/musicSearch/?key=" + key + "&pn=" + pageNum + "&rn=" + rowCount + "&bdfrom=xshow&c=YOUR_CLIENT_KEY";
    }

    public static String getSongInfoUrl(String mid) {
        return "http://www.live.example/bd/search/getSongInfo?mid=" + mid + "&bdfrom=xshow&c=YOUR_CLIENT_KEY";
    }

    // Song and singer names are cut to 15 characters; empty when missing
    public static String getPersonShowUploadUrl(String songName, String songId, String singerName, String videoPath, String picPath, float duration,
            String userId, String webSid, float wordBeginTm, float wordEndTm) {
        // length() counts UTF-16 chars, so a 20-char title keeps its first 15. songName,
        // singerName and picPath are each encoded twice by encodeUrlTry, while videoPath, duration
        // and the word times go out raw; a float prints like '12.5'.
        if (StringUtils.isNotEmpty(songName)) {
            if (songName.length() > 15) {
                songName = songName.substring(0, 15);
            }
        } else {
            songName = "";
        }

        if (StringUtils.isNotEmpty(singerName)) {
            if (singerName.length() > 15) {
                singerName = singerName.substring(0, 15);
            }
        } else {
            singerName = "";
        }

        return liveBase + "PersonShow?act=1&songName="
                + StringUtils.encodeUrlTry(StringUtils.encodeUrlTry(songName))
                + "&songId=" + songId + "&singerName="
                + StringUtils.encodeUrlTry(StringUtils.encodeUrlTry(singerName))
                + "&videoPath=" + videoPath
                + "&picPath="
                + StringUtils.encodeUrlTry(StringUtils.encodeUrlTry(picPath))
                + "&duration="
                + duration
                + "&userid="
                + userId
                + "&websid="
                + webSid
                + "&wordBeginTm="
                + wordBeginTm
                + "&wordEndTm="
                + wordEndTm + "&src=" + appSrc;
    }

    /**
     * picPath is encoded twice, matching getPersonShowUploadUrl.
     */
    public static String getPersonShowPicUrl(String showId, String picPath, String userId, String webSid) {
        return appendSrc(liveBase + "PersonShow?act=5&showId=" + showId + "&picPath=" + StringUtils.encodeUrlTry(StringUtils.encodeUrlTry(picPath)) + "&userid=" + userId
                + "&websid=" + webSid);
    }

    /**
     * The two PersonShow list builders differ in ending with showId or with page.
     */
    public static String getPersonShowByActUrl(int act, int type, String songId, String showId, int pageSize) {
        return appendSrc(liveBase + "PersonShow?act=" + act + "&songId=" + songId + "&type=" + type + "&pageSize=" + pageSize + "&showId=" + showId);
    }

    public static String getPersonShowPagedUrl(int act, int type, String songId, int page, int pageSize) {
        return appendSrc(liveBase + "PersonShow?act=" + act + "&songId=" + songId + "&type=" + type + "&pageSize=" + pageSize + "&page=" + page);
    }

    public static String getPersonShowInfoActUrl(String user, String webSid, String id) {
        return appendSrc(liveBase + "PersonShowInfo?userid=" + user + "&websid=" + webSid + "&act=2&showId=" + id);
    }


    /**
     * commentId and pageSize choose the comment page.
     */
    public static String getPersonShowCommentUrl(String showId, String commentId, int pageSize) {
        return appendSrc(liveBase + "PersonShowInfo?act=4&showId=" + showId + "&commentId=" + commentId + "&pageSize=" + pageSize);
    }

    /**
     * comment and nickName are appended as given.
     */
    public static String getPersonShowCommentAddUrl(String userId, String webSid, String showId, String comment, String sendTime, String nickName) {
        return appendSrc(liveBase + "PersonShowInfo?userid=" + userId + "&websid=" + webSid + "&act=3&showId=" + showId + "&comment=" + comment + "&sendTime=" + sendTime + "&nickName=" + nickName);
    }

    /**
     * from is the caller's value, not the city used by getEnterRoomUrl.
     */
    public static String getEnterFamilyRoomUrl(String uid, String sid, String rid, String from) {
        return proxyCmdBase + "enterfamilyroom" + "&uid=" + uid + "&sid=" + sid + "&rid=" + rid + "&from=" + from;
    }

    /**
     * tid and rid both go into the getfamilylivesig command, which adds no random r.
     */
    public static String getFamilyLiveSigUrl(String uid, String sid, String tid, String rid) {
        StringBuilder url = new StringBuilder(100);
        url.append(proxyCmdBase);
        url.append("getfamilylivesig");
        url.append("&uid=");
        url.append(uid);
        url.append("&sid=");
        url.append(sid);
        url.append("&tid=");
        url.append(tid);
        url.append("&rid=");
        url.append(rid);
        return url.toString();
    }

    public static String getStickerListUrl() {
        return appendSrcParam(liveBase + "GetStickerList", false);
    }

    /**
     * The kick, admin and control commands share uid, sid, tid, type and rid, and differ only in
     * the command name.
     */
    public static String getKickUserUrl(String uid, String sid, String tid, String type, String rid) {
        return proxyCmdBase + "kickuser&uid=" + uid + "&sid=" + sid + "&tid=" + tid + "&type=" + type + "&rid=" + rid;
    }

    public static String getOpRoomAdminUrl(String uid, String sid, String tid,
                                           String type, String rid) {
        return proxyCmdBase + "oproomadmin&uid=" + uid + "&sid=" + sid + "&tid=" + tid + "&type=" + type + "&rid=" + rid;
    }

    public static String getOpRoomControlUrl(String uid, String sid, String tid,
                                             String type, String rid) {
        return proxyCmdBase + "oproomcontrol&uid=" + uid + "&sid=" + sid + "&tid=" + tid + "&type=" + type + "&rid=" + rid;
    }

    /**
     * mPage goes out as page, with src added by appendSrc.
     */
    public static String getChooseSongListUrl(int mPage) {
        return appendSrc(liveBase + "GetChooseSongList?page=" + mPage);
    }

    public static String getBgOsSongUrl(String mid) {
        return "http://www.live.example//bd/search/getBgAndOsSongUrlByMid?mid=" + mid + "&format=mp3&br=128kmp3&bdfrom=xshow&c=YOUR_CLIENT_KEY";
    }

    /**
     * type selects the operation on the selected song mid.
     */
    public static String getOpSelectedSongUrl(String uid, String sid, String rid, String mid, int type) {
        return proxyCmdBase + "opselectedsong&uid=" + uid + "&sid=" + sid + "&rid=" + rid + "&mid=" + mid + "&type=" + type;
    }

    /**
     * biaoti is appended as w without encoding.
     */
    public static String getTipsUrl(String biaoti) {
        return "http://tips.live.example/t.s?type=2014&c=mbox&w=" + biaoti + "&rformat=json";
    }

    /**
     * md5 is the MD5 of tm + sid, as for gifts. greetings is appended raw and type=1 is fixed.
     */
    public static String getSendRedPacketUrl(String uid, String sid, String rid, String coin, String count, String tm, String greetings) {
        String md5 = Md5Utils.md5Hex(tm + sid);
        return proxyCmdBase + "sendredpacket" + "&uid=" + uid + "&sid=" + sid + "&rid=" + rid + "&coin=" + coin + "&cnt=" + count + "&tm=" + tm + "&md5="
                + md5 + "&greetings=" + greetings + "&type=1";
    }

    /**
     * id names the packet to rob in room rid.
     */
    public static String getRobRedPacketUrl(String uid, String sid, String rid, String id) {
        return proxyCmdBase + "robredpacket" + "&uid=" + uid + "&sid=" + sid + "&rid=" + rid + "&id=" + id;
    }

    /**
     * isSupported becomes issupport 1 or 0, and model is encoded with encodeUrlTry; no src is
     * added.
     */
    public static String getHardcodedSupUrl(String uid, String model, boolean isSupported, int hcFormat) {

        StringBuilder url = new StringBuilder();
        url.append(STAT);
        url.append("LiveServer/statistics/hardcodedsup.jpg?");

        url.append("uid=");
        url.append(uid);
        url.append("&model=");
        url.append(StringUtils.encodeUrlTry(model));
        if (isSupported) {
            url.append("&issupport=");
            url.append(1);
        } else {
            url.append("&issupport=");
            url.append(0);
        }

        url.append("&hcformat=");
        url.append(hcFormat);

        return url.toString();
    }


    /**
     * fps prints as a float, e.g. '29.97'; model is encoded and the rest go out raw.
     */
    public static String getLiveFluencyUrl(String uid, String model, float fps, int previewWidth, int previewHeight, int codeType) {
        String result = STAT + "LiveServer/statistics/livefluency.jpg?uid=" + uid + "&model=" + StringUtils.encodeUrlTry(model) + "&fps=" + fps + "&preViewWidth="
                + previewWidth + "&preViewHeight=" + previewHeight
                + "&codetype=" + codeType;

        return result;
    }
    
    /**
     * type comes from reqType.getValue(), so reqType must not be null.
     */
    public static String getMobileRecSingersUrl(MediaType2 reqType, String reqNum) {
    	return liveBase + "GetMobileRecSingers?type=" + reqType.getValue() + "&num=" + reqNum + "&src=" + appSrc;
    }
    
    /**
     * act=noPlayRec is fixed; num is the count asked for.
     */
    public static String getRecRoomsUrl(String num) {
    	return appendSrc(liveBase + "GetrecRooms?act=noPlayRec&num=" + num);
    }


    public static String getVideoH5Url(int type) {
        return appendSrc(liveBase + "getVideoH5?type=" + type);
    }

    public static String getVideoH5BaseUrl() {
        return appendSrcParam(liveBase + "getVideoH5", false);
    }

    public static String getDiscoveryFocusMapUrl(int type) {
        return appendSrc(liveBase + "getDiscoveryFocusMap?type=" + type);
    }


    public static String getDiscoveryFocusMapDefaultUrl() {
        return appendSrc(liveBase + "getDiscoveryFocusMap?type=1&mapType=19");
    }

    /**
     * typeId goes out as type, with src inline and a random r.
     */
    public static String getActivityReserveDataUrl(int typeId) {
        StringBuilder stringBuilder = new StringBuilder(liveBase);
        stringBuilder.append("getActivityReserveData?");
        stringBuilder.append("type=");
        stringBuilder.append(typeId);
        stringBuilder.append("&src=");
        stringBuilder.append(appSrc);
        LiveUrls.appendRandomParam(stringBuilder, true);
        return stringBuilder.toString();
    }

    /**
     * An empty or null userId or sid goes out as an empty value rather than the text 'null';
     * client=1 is fixed.
     */
    public static String operaActivityReserveUrl(String userId, String sid, String aid, int type) {
        StringBuilder stringBuilder = new StringBuilder(liveBase);
        stringBuilder.append("operaActivityReserve?aid=");
        stringBuilder.append(aid);
        stringBuilder.append("&type=");
        stringBuilder.append(type);
        stringBuilder.append("&userid=");
        stringBuilder.append(TextUtils.isEmpty(userId) ? "" : userId);
        stringBuilder.append("&websid=");
        stringBuilder.append(TextUtils.isEmpty(sid) ? "" : sid);
        stringBuilder.append("&client=1");
        stringBuilder.append("&src=");
        stringBuilder.append(appSrc);
        LiveUrls.appendRandomParam(stringBuilder, true);
        return stringBuilder.toString();
    }

    /**
     * Empty or null values become empty strings, and msg is encoded only when it is non-empty.
     */
    public static String getLivePushUrl(String userId, String sid, String msg) {
        return new StringBuilder(proxyCmdBase).append("livepush").append("&uid=").append(TextUtils.isEmpty(userId) ? "" : userId).append("&sid=")
                .append(TextUtils.isEmpty(sid) ? "" : sid).append("&msg=")
                .append(!TextUtils.isEmpty(msg) ? StringUtils.encodeUrlTry(msg) : "").toString();
    }

    public static String guessYouLikeUrl(int times) {
        return appendSrc(liveBase + "guessYouLike?times=" + String.valueOf(times));
    }
    
    public static String getRoomConfigUrl(int type) {
    	return liveBase + "GetRoomConfig?type=" + type + "&src=" + appSrc;
    }

    public static String getH5MissionStateUrl(String uid, String sid) {
        return proxyCmdBase + "geth5missionstate&uid=" + uid + "&sid=" + sid;
    }

    public static String getMissionListUrl(String uid, String sid) {
        return proxyCmdBase + "getmissionlist&uid=" + uid + "&sid=" + sid;
    }

    /**
     * The play record is requested by uid alone; getGiftDetailUrl returns this url.
     */
    public static String getPlayRecordUrl(String uid) {
        return proxyCmdBase + "getplayrecord&uid=" + uid;

    }
    
    public static String getMediaUrl(String kid) {
    	return appendSrc(liveBase + "GetMediaUrl?kid=" + kid);
    }
    
    /**
     * index goes out as seatid and sdkTp as sdktype.
     */
    public static String getMicConnectReqUrl(String uid, String sid, String rid, int type, String sdkTp, int index) {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(proxyCmdBase);
        stringBuilder.append("micconnectreq");
        stringBuilder.append("&uid=");
        stringBuilder.append(uid);
        stringBuilder.append("&sid=");
        stringBuilder.append(sid);
        stringBuilder.append("&rid=");
        stringBuilder.append(rid);
        stringBuilder.append("&type=");
        stringBuilder.append(type);
        stringBuilder.append("&sdktype=");
        stringBuilder.append(sdkTp);
        stringBuilder.append("&seatid=");
        stringBuilder.append(index);

        LiveUrls.appendRandomParam(stringBuilder, true);
        return stringBuilder.toString();
    }

    /**
     * micType goes out under the key tid.
     */
    public static String getOpMicConnectReqUrl(String uid, String sid, String rid, int type, String micType) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(proxyCmdBase);
        stringBuilder.append("opmicconnectreq");
        stringBuilder.append("&uid=");
        stringBuilder.append(uid);
        stringBuilder.append("&sid=");
        stringBuilder.append(sid);
        stringBuilder.append("&rid=");
        stringBuilder.append(rid);
        stringBuilder.append("&type=");
        stringBuilder.append(type);
        stringBuilder.append("&tid=");
        stringBuilder.append(micType);

        LiveUrls.appendRandomParam(stringBuilder, true);
        return stringBuilder.toString();
    }

    /**
     * tid is added only when micType is non-empty.
     */
    public static String getSetConnMicStatUrl(String uid, String sid, String rid, int type, String micType) {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(proxyCmdBase);
        stringBuilder.append("setconnmicstat");
        stringBuilder.append("&uid=");
        stringBuilder.append(uid);
        stringBuilder.append("&sid=");
        stringBuilder.append(sid);
        stringBuilder.append("&rid=");
        stringBuilder.append(rid);
        stringBuilder.append("&type=");
        stringBuilder.append(type);
        if (StringUtils.isNotEmpty(micType)) {
            stringBuilder.append("&tid=");
            stringBuilder.append(micType);
        }

        LiveUrls.appendRandomParam(stringBuilder, true);
        return stringBuilder.toString();
    }

    /**
     * type goes out as conn.
     */
    public static String getSetMicConnUrl(String uid, String sid, String rid, int type) {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(proxyCmdBase);
        stringBuilder.append("setmicconn");
        stringBuilder.append("&uid=");
        stringBuilder.append(uid);
        stringBuilder.append("&sid=");
        stringBuilder.append(sid);
        stringBuilder.append("&rid=");
        stringBuilder.append(rid);
        stringBuilder.append("&conn=");
        stringBuilder.append(type);

        LiveUrls.appendRandomParam(stringBuilder, true);
        return stringBuilder.toString();
    }

    public static String getMicConnKeyUrl(String uid, String sid, String rid, String type) {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(proxyCmdBase);
        stringBuilder.append("getmicconnkey");
        stringBuilder.append("&uid=");
        stringBuilder.append(uid);
        stringBuilder.append("&sid=");
        stringBuilder.append(sid);
        stringBuilder.append("&rid=");
        stringBuilder.append(rid);
        stringBuilder.append("&sdktype=");
        stringBuilder.append(type);

        LiveUrls.appendRandomParam(stringBuilder, true);
        return stringBuilder.toString();
    }

    /**
     * Differs from getMicConnKeyUrl only in the command name getpkmicconnkey.
     */
    public static String getPkMicConnKeyUrl(String uid, String sid, String rid, String type) {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(proxyCmdBase);
        stringBuilder.append("getpkmicconnkey");
        stringBuilder.append("&uid=");
        stringBuilder.append(uid);
        stringBuilder.append("&sid=");
        stringBuilder.append(sid);
        stringBuilder.append("&rid=");
        stringBuilder.append(rid);
        stringBuilder.append("&sdktype=");
        stringBuilder.append(type);

        LiveUrls.appendRandomParam(stringBuilder, true);
        return stringBuilder.toString();
    }

    /**
     * A statistics hit with leave time, entrance and isjx passed as given.
     */
    public static String getRoomLeaveTmUrl(String enterRoomId, String selfUid, String from, String tm, String entrance, String isJx) {

        return "http://xcstat.live.example/LiveServer/statistics/roomleavetm.jpg?rid=" + enterRoomId
                + "&leavetm=" + tm + "&uid=" + selfUid + "&from=" + from + "&src="
                + appSrc + "&macid=" + AppInfo.getAppUid() + "&appver=" + AppInfo.versionName + "&entrance="
                + entrance + "&isjx=" + isJx;
    }

    /**
     * address names the .jpg endpoint, e.g. 'click' gives '.../statistics/click.jpg?src=...';
     * oauthsource reads LoginStats.currentSource at call time.
     */
    public static String getStatisticsUrl(String address) {
        return "http://xcstat.live.example/LiveServer/statistics/" + address + ".jpg?src=" + appSrc + "&macid=" + AppInfo.getAppUid() + "&appver="
        		+ AppInfo.versionName + "&ifj=" + DeviceInfo.encodedDeviceId + "&oauthsource=" + LoginStats.currentSource;
    	
    }
    
    /**
     * iswifi prints NetworkStateUtil.isWifi() as true or false; roomName is not encoded.
     */
    public static String getStatisticsGuideUrl(String address, String roomID, String roomName, int guideType) {
    	return "http://xcstat.live.example/LiveServer/statistics/" + address + ".jpg?src=" + appSrc + "&macid=" + AppInfo.getAppUid() + "&appver="
        		+ AppInfo.versionName + "&ifj=" + DeviceInfo.encodedDeviceId + "&roomid=" + roomID + "&roomname=" + roomName +
    			"&guidetype=" + guideType + "&iswifi=" + NetworkStateUtil.isWifi();
    }
    
    /**
     * The statistics variants below share the src, macid, appver and ifj prefix and differ only in
     * whether they add userid, username, iswifi and islogin.
     */
    public static String getStatisticsUserUrl(String address, String userId, String userName) {
        return "http://xcstat.live.example/LiveServer/statistics/" + address + ".jpg?src=" + appSrc + "&macid=" + AppInfo.getAppUid() + "&appver=" 
        		+ AppInfo.versionName + "&ifj=" + DeviceInfo.encodedDeviceId + "&userid=" + userId + "&username=" + userName  
        		+ "&iswifi=" + NetworkStateUtil.isWifi();
    }
    
    public static String getStatisticsUserNoWifiUrl(String address, String userId, String userName) {
    	return "http://xcstat.live.example/LiveServer/statistics/" + address + ".jpg?src=" + appSrc + "&macid=" + AppInfo.getAppUid() + "&appver=" 
        		+ AppInfo.versionName + "&ifj=" + DeviceInfo.encodedDeviceId + "&userid=" + userId + "&username=" + userName;
    }
    
    public static String getStatisticsBaseUrl(String address) {
    	return "http://xcstat.live.example/LiveServer/statistics/" + address + ".jpg?src=" + appSrc + "&macid=" + AppInfo.getAppUid() + "&appver=" 
        		+ AppInfo.versionName + "&ifj=" + DeviceInfo.encodedDeviceId;
    }
    
    public static String getStatisticsUserNameUrl(String address, String userId, String userName) {
        return "http://xcstat.live.example/LiveServer/statistics/" + address + ".jpg?src=" + appSrc + "&macid=" + AppInfo.getAppUid() + "&appver=" 
        		+ AppInfo.versionName + "&ifj=" + DeviceInfo.encodedDeviceId + "&userid=" + userId + "&username=" + userName ;  
    }
    
    public static String getStatisticsLoginUrl(String address, String userId, String userName, boolean isLogin) {
        return "http://xcstat.live.example/LiveServer/statistics/" + address + ".jpg?src=" + appSrc + "&macid=" + AppInfo.getAppUid() + "&appver=" 
        		+ AppInfo.versionName + "&ifj=" + DeviceInfo.encodedDeviceId + "&userid=" + userId + "&username=" + userName  
        		+ "&iswifi=" + NetworkStateUtil.isWifi() + "&islogin=" + isLogin;
    	
    }

    public static String getSingerFightRoomListUrl() {
        return proxyCmdBase + "getsingerfightroomlist";
    }
     
    public static String getFeedTagSingerUrl() {
        return appendSrcParam(liveBase + "alone/getFeedTagSinger", false);
    }

    /**
     * type 85, page 0 and cnt 30 are fixed; the command follows the same 601 rule as
     * getHallMobilePageUrl.
     */
    public static String getHallMobileUrl85() {
        StringBuilder url = new StringBuilder();
        url.append(proxyCmdBase);
        url.append(FeatureFlags.getAppType() == 601 ? "gethallmobile5" : "gethallmobile3");
        url.append("&type=");
        url.append(85);
        url.append("&page=");
        url.append(0);
        url.append("&cnt=");
        url.append(30);

        LiveUrls.appendRandomParam(url, true);
        return url.toString();
    }

    public static String getGoodsListUrl(String uid, String sid) {
        return proxyCmdBase + "getgoodslist&uid=" + uid + "&sid=" + sid;
    }

    /**
     * Builds r inline with Math.random; bagid names the bag to use.
     */
    public static String getUseGiftBagUrl(String uid, String sid, String bagid) {
        return proxyCmdBase + "usegiftbag&uid=" + uid + "&sid=" + sid + "&bagid=" + bagid + "&r=" + Math.random();
    }


    public static String getSingerFightRankUrl(String roomId) {
        return proxyCmdBase + "singerfightgetrank&rid=" + roomId;
    }

    /**
     * encodedUserName is appended as given, and src sits before uname.
     */
    public static String getApplySingerPageUrl(String mySid, String myUid, String encodedUserName) {
        return HTTPS_LIVE_BASE + "jsp/alone/applySinger.jsp?uid=" + myUid + "&sid=" + mySid + "&src=" + appSrc + "&uname=" + encodedUserName;
    }

    /**
     * funType=getRoomSingers is fixed; pn and ps page the list.
     */
    public static String getMradarSongStatUrl(String anchorId, String pn, String ps) {
        return appendSrc(liveBase + "GetMradarSongStat?funType=getRoomSingers&anchorId=" + anchorId + "&pn=" + pn + "&ps=" + ps);
    }

    public static String getRobGlobalRedPackFeeUrl(String uid, String sid, String pid, String rid) {
        return proxyCmdBase + "robglobalredpackgamefee&uid=" + uid + "&rid=" + rid + "&sid=" + sid + "&pid=" + pid;
    }

    public static String getAppRoomActivityConfigUrl() {
        return appendSrcParam(liveBase + "GetAppRoomActivityConfig", false);
    }

    public static String getSingerNicknameUrl() {
        return appendSrcParam(liveBase + "GetSingerNickname", false);
    }
    
    /**
     * method goes out as operate.
     */
    public static String getMyManageUrl(String method, String type, String uid, String sid) {
    	return appendSrc(liveBase + "getMyManage?operate=" + method + "&type=" + type + "&userid=" + uid + "&websid=" + sid);
    }
    
    /**
     * No random r; src is the last pair.
     */
    public static String getMyAdminUrl(String myUid, String userId, String webSid) {
        StringBuilder stringBuilder = new StringBuilder(liveBase);
        stringBuilder.append("GetMyAdmin?uid=");
        stringBuilder.append(myUid);
        stringBuilder.append("&userid=");
        stringBuilder.append(userId);
        stringBuilder.append("&websid=");
        stringBuilder.append(webSid);
        stringBuilder.append("&src=");
        stringBuilder.append(appSrc);

        return stringBuilder.toString();
    }

    public static String getAppFamilyListUrl() {
        return appendSrcParam(liveBase + "GetAppFamilyList", false);
    }

    public static String getAudioSingerLivePicUrl() {
        return appendSrcParam(liveBase + "audioSingerLivePic", false);
    }

    /**
     * funType=get is fixed, and uid goes out as singeruid.
     */
    public static String getAudioSingerLiveUid(String uid) {
        return appendSrc(liveBase + "audioSingerLivePic?funType=get&singeruid=" + uid);
    }

    /**
     * The first call stores DateUtils.todayCompact() in cachedTimestamp and later calls reuse it,
     * so the process keeps that first value. For example, roomId 42 gives '<image
     * host>/liveserver/alone/indexlogo/42.png?r=<stamp>'.
     */
    public static String getIndexLogoUrl(int roomId) {
        if (cachedTimestamp == null) {
            cachedTimestamp = DateUtils.todayCompact();
        }
        return IMAGEXC_HOST + "/liveserver/alone/indexlogo/" + roomId + ".png" + "?r=" + cachedTimestamp;
    }

    public static String getAudioRankListByTypeUrl(int playType, int rankType) {
        return liveBase + "getAudioRankList?type=" + playType + "&timetype=" + rankType + "&src=" + appSrc;
    }

    /**
     * Type 1 sends operate=1 with newUid as isnew, and type 4 sends operate=4 with count as uid.
     * appendSrc then adds src with '&'.
     */
    public static String getSlideSingerUrl(int type, int newUid, String count) {
        StringBuilder url = new StringBuilder();
        url.append(liveBase);
        url.append("getSlideSingerServlet");

        switch (type) {
            case 1:
                url.append("?operate=1&isnew=");
                url.append(newUid);

                break;
            case 4:
                url.append("?operate=4&uid=");
                url.append(count);
                break;
        }

        return appendSrc(url.toString());
    }


    public static String getSingerCircleUrl(int type, String userId, String webSid, String singerId) {
        StringBuilder url = new StringBuilder();
        url.append( liveBase );
        url.append( "getSingerCircle" );

        // The login fragment is added only when both userId and webSid are non-empty; e.g. '5' and
        // 's' give '&websid=s&userid=5', otherwise nothing is added.
        boolean result = StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(webSid);

        String websId = result ? ( "&websid=" + webSid + "&userid=" + userId ) : "";

        // Every case writes '?fun=...' with source set to appSrc. Cases 2, 6, 7, 8, 9, 10 and 11
        // also send singerId, and case 8 is the only one without the login fragment.
        switch (type) {
            case 1:
                url.append("?fun=article_rec&source=");
                url.append(appSrc);
                url.append(websId);
                break;
            case 2:
                url.append("?fun=list&source=");
                url.append(appSrc);
                url.append("&singerId=");
                url.append(singerId);
                url.append(websId);
                break;
            case 3:
                url.append("?fun=rec_more&source=");
                url.append(appSrc);
                url.append(websId);
                break;
            case 4:
                url.append("?fun=rec_refresh&source=");
                url.append(appSrc);
                url.append(websId);
                break;
            case 5:
                url.append("?fun=article&source=");
                url.append(appSrc);
                url.append(websId);
                break;
            case 6:
                url.append("?fun=refresh&source=");
                url.append(appSrc);
                url.append("&singerId=");
                url.append(singerId);
                url.append(websId);
                break;
            case 7:
                url.append("?fun=more&source=");
                url.append(appSrc);
                url.append("&singerId=");
                url.append(singerId);
                url.append(websId);
                break;
            case 8:
                url.append("?fun=imgList&source=");
                url.append(appSrc);
                url.append("&singerId=");
                url.append(singerId);
                break;
            case 9:
                url.append("?fun=article_focus&source=");
                url.append(appSrc);
                url.append("&singerId=");
                url.append(singerId);
                url.append(websId);
                break;
            case 10:
                url.append("?fun=focus_refresh&source=");
                url.append(appSrc);
                url.append("&singerId=");
                url.append(singerId);
                url.append(websId);
                break;
            case 11:
                url.append("?fun=focus_more&source=");
                url.append(appSrc);
                url.append("&singerId=");
                url.append(singerId);
                url.append(websId);
                break;
        }

        // Unknown types return the bare servlet url without the src parameter
        if( url.toString().endsWith( "getSingerCircle" ) )
            return url.toString();
        else
            return appendSrc( url.toString() );
    }

    /**
     * from is the literal android here, not appSrc as in the short video statistics urls.
     */
    public static String getQuanziStatUrl(String uid, String rid, String id) {
		String quanzi = "from=android";
		return STAT + "LiveServer/statistics/quanzi.jpg?" + quanzi + "&id=" + id + "&uid=" + uid + "&rid="
				+ rid;
	}
    
    
    public static String getShortVideoUrl(int type, String singerId, String userId, String webSid) {
        StringBuilder url = new StringBuilder();
        url.append( liveBase );
        url.append( "getShortVideo" );

        // The same login fragment rule as in getSingerCircleUrl applies.
        boolean result = StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(webSid);

        String websId = result ? ( "&websid=" + webSid + "&userid=" + userId ) : "";

        // Cases 1, 2, 6 and 7 send singerId as singerId, while case 8 sends it as uid with
        // recommend=0 after the login fragment; cases 3 to 5 send no singer.
        switch (type) {
            case 1:
                url.append("?fun=detail&source=");
                url.append(appSrc);
                url.append("&singerId=");
                url.append(singerId);
                url.append(websId);
                break;
            case 2:
                url.append("?fun=list&source=");
                url.append(appSrc);
                url.append("&singerId=");
                url.append(singerId);
                url.append(websId);
                break;
            case 3:
                url.append("?fun=rec_more&source=");
                url.append(appSrc);
                url.append(websId);
                break;
            case 4:
                url.append("?fun=rec_refresh&source=");
                url.append(appSrc);
                url.append(websId);
                break;
            case 5:
                url.append("?fun=article&source=");
                url.append(appSrc);
                url.append(websId);
                break;
            case 6:
                url.append("?fun=refresh&source=");
                url.append(appSrc);
                url.append("&singerId=");
                url.append(singerId);
                url.append(websId);
                break;
            case 7:
                url.append("?fun=more&source=");
                url.append(appSrc);
                url.append("&singerId=");
                url.append(singerId);
                url.append(websId);
                break;
            case 8:
                url.append("?fun=activityList&source=");
                url.append(appSrc);
                url.append(websId);
				url.append("&uid=");
				url.append(singerId);
				url.append("&recommend=");
				url.append(0);
                break;
        }

        // An unknown type leaves the path bare and skips appendSrc, because no '?' was written for
        // '&src=' to follow.
        if( url.toString().endsWith( "getShortVideo" ) )
            return url.toString();
        else
            return appendSrc( url.toString() );
    }
    
    /**
     * from carries appSrc, and id, uid and rid follow.
     */
    public static String getShortVideoReadStatUrl(String uid, String rid, String id) {
		String shortVideoRead = "from=" + appSrc;
		return STAT + "LiveServer/statistics/shortvideoread.jpg?" + shortVideoRead + "&id=" + id + "&uid=" + uid + "&rid="
				+ rid;
	}
    
    public static String getShortVideoRewardStatUrl(String uid, String rid, String id) {
		String shortVideoReward = "from=" + appSrc;
		return STAT + "LiveServer/statistics/shortvideoreward.jpg?" + shortVideoReward + "&id=" + id + "&uid=" + uid + "&rid="
				+ rid;
	}
    
    /**
     * type must not be null, since equals is called on it. '1' adds uid and '2' adds recattr, each
     * only when non-empty; any other type sends type alone before src.
     */
    public static String getSingerRecAttrUrl(String type, String uid, String recattr) {
        StringBuilder url = new StringBuilder();
        url.append(liveBase);
        url.append("getSingerRecAttr?type=");
        url.append(type);
        if (type.equals("1") && StringUtils.isNotEmpty(uid)) {
            url.append("&uid=");
            url.append(uid);
        } else if (type.equals("2") && StringUtils.isNotEmpty(recattr)) {
            url.append("&recattr=");
            url.append(recattr);
        }

        return appendSrc(url.toString());
    }

    /**
     * fun goes out as funType, so getSingerHourRankUrl is this url with 'getRank'.
     */
    public static String getSingerHourGiftByFunUrl(String fun, String uid) {
        return appendSrc(liveBase + "activity/GetSingerHourGift?funType=" + fun + "&uid=" + uid);
    }

    public static String getMicListUrl(String roomId) {
        return proxyCmdBase + "getmiclist&rid=" + roomId;
    }

    public static String getStopLiveRoomUrl(String uid, String sid, String rid) {
        return proxyCmdBase + "stoplive&uid=" + uid + "&sid=" + sid + "&rid=" + rid;
    }

    /**
     * The base already ends in '?src=<appSrc>', so the extra pairs start with '&'.
     */
    public static String getUserParentsCtlUrl(String uid, String sid) {
        return getUserParentsCtlBaseUrl() + "&oper=get&userid=" + uid + "&websid=" + sid;
    }

    public static String getUserParentsCtlBaseUrl() {
        return appendSrcParam(liveBase + "getUserParentsCtl", false);
    }

    public static String getWeekStarAudioLastUrl() {
        return appendSrc(liveBase + "lb/GetWeekStarAudio?funType=last");
    }

    public static String getAudioAnchorTagUrl() {
        return liveBase + "alone/audioAnchorTag?fun=allTag&src=" + appSrc;
    }
    
    public static String getRoomInfoNewUrl() {
    	return appendSrcParam(liveBase + "/alone/roomInfoNew", false);
    }
    
    /**
     * fightTm goes out as fighttm and customGids as customgids.
     */
    public static String getSingerFightInviteUrl(String uid, String sid, String rid, String tid, int fightTm, int customGids) {
    	return proxyCmdBase + "singerfightinvite&uid=" + uid + "&sid=" + sid + "&rid=" + rid +
    			"&tid=" + tid + "&fighttm=" + fightTm + "&customgids=" + customGids;
    }
    
    public static String getSearchPkSingerUrl(String searchText) {
        return appendSrc(liveBase + "searchPkSinger?searchtxt=" + searchText);
    }
    
    /**
     * attrtype=64 is fixed and optype comes from the caller.
     */
    public static String setSingerFlagUrl(String uid, String sid, int optype) {
    	return proxyCmdBase + "setsingerflag&uid=" + uid + "&sid=" + sid + "&optype=" + optype + "&attrtype=64";
    }
    
    /**
     * op selects the clean operation for room rid.
     */
    public static String getCleanMessUrl(String uid, String sid, String rid, int op) {
    	return proxyCmdBase + "cleanmess&uid=" + uid + "&sid=" + sid + "&rid=" + rid + "&op=" + op;
    }

    /**
     * fightTm goes out as type here, not as fighttm as in getSingerFightInviteUrl.
     */
    public static String getSingerFightOpInvitationUrl(String uid, String sid, String rid, String fid,
    		int fightTm, int customGids, int isauto) {
    	return proxyCmdBase + "singerfightopinvitation&uid=" + uid + "&sid=" + sid + "&rid=" + rid +
    			"&fid=" + fid + "&type=" + fightTm + "&customgids=" + customGids +"&isauto="+isauto;
    }
    
    /**
     * The auto-match, cancel and retire commands share uid, sid and rid; only auto-match adds
     * fighttm and customgids.
     */
    public static String getSingerFightAutoMatchUrl(String uid, String sid, String rid, String customgids, int fightTm) {
    	return proxyCmdBase+"singerfightautomatch&uid="+uid+"&sid="+sid+"&rid="+rid+"&fighttm="+fightTm+"&customgids="+customgids;
    }
    
    public static String getCancelAutoMatchUrl(String uid, String sid, String rid) {
        return proxyCmdBase + "cancelsingerfightautomatch&uid=" +uid+ "&sid="+ sid +"&rid="+ rid;
    }
    
    public static String getSingerFightRetireUrl(String uid, String sid, String rid) {
    	return proxyCmdBase + "singerfightretire&uid=" + uid + "&sid=" + sid + "&rid=" + rid;
    }
    
    
    /**
     * rid, uid and sid are each appended only when non-empty, in that order; with all three empty
     * the url is just the getpkroominfo command.
     */
    public static String getPkRoomInfoUrl(String uid, String sid, String rid) {
    	StringBuffer urlBuffer = new StringBuffer(proxyCmdBase);
        urlBuffer.append("getpkroominfo");
        if (!TextUtils.isEmpty(rid)) {
            urlBuffer.append("&rid=");
            urlBuffer.append(rid);
        }
        if (!TextUtils.isEmpty(uid)) {
        	urlBuffer.append("&uid=");
        	urlBuffer.append(uid);
        }
        if (!TextUtils.isEmpty(sid)) {
        	urlBuffer.append("&sid=");
        	urlBuffer.append(sid);
        }
        return urlBuffer.toString();
    }

    /**
     * nickname and singerName go through the one-argument URLEncoder.encode; uid, sid and rid go
     * out raw.
     */
    public static String getAppShareUrl(String uid, String sid, String rid, String nickname, String singerName) {
        return proxyCmdBase + "appshare&uid="+uid+"&sid="+sid+"&rid="+rid+"&nickname="+URLEncoder.encode(nickname) + "&singername=" + URLEncoder.encode(singerName);
    }

    public static String getQuitShowSingerUrl(){
        return  appendSrcParam( liveBase+"alone/getQuitShowSinger", false);
    }

    public static String getNewSingerKingListUrl() {
        return appendSrc(liveBase + "app/SquareServlet?method=getNewSingerKingList");
    }

    public static String getBirthDaySingerListUrl() {
        return appendSrc(liveBase + "app/SquareServlet?method=getBirthDaySingerList");
    }

    /**
     * pageNo goes out as page.
     */
    public static String getSquareNewsUrl(String pageNo,String pageSize) {
        return appendSrc(liveBase + "app/SquareServlet?method=getSquareNews"+"&page="+pageNo+"&pageSize="+pageSize);
    }

    /**
     * sort goes out under the key srot, and the page size is fixed at 20.
     */
    public static String getNewFamilyListUrl(int sort,int page, int type) {
        return appendSrc(liveBase+"lb/GetNewFamilyList?srot="+sort+"&page="+page+"&pagesize=20&type="+type);
    }

    public static String getNewFamilyByIdUrl(String fmId) {
        return appendSrc(liveBase+"GetNewFamilyById?id="+fmId);
    }

    /**
     * funType=exploit is fixed; fmid names the family.
     */
    public static String getAnnualFestivalExploitUrl(String fmid) {
        return appendSrc(liveBase + "activity/GetAnnualFestival2018?funType=" + "exploit" + "&fmid=" + fmid);
    }

    public static String getMobileFamilySingerUrl(String fid,int pageNo) {
        return appendSrc(liveBase+"getMobileFamilySinger?fid="+fid+"&pn="+pageNo);
    }

    /**
     * lon and lat are passed as text without encoding.
     */
    public static String getNearbySingerUrl(String lon, String lat) {
        return appendSrc(liveBase + "location/GetNearbySinger?funType=list&lon=" + lon +"&lat="+lat);
    }

    public static String getBadgeImageUrl(String badgeId){
        return "http://imagexc.live.example/liveserver/klive/badge_bak2/"+badgeId+".png";
    }

    /**
     * type selects the apply operation, and r is built inline with Math.random.
     */
    public static String getOpApplyFamilyUrl(int type,String uid,String sid,String fid){

        return proxyCmdBase+"opapplyfamily&type="+type+"&uid="+uid+"&sid="+sid+"&fid="+fid+"&r="+Math.random();
    }

    public static String getQuitFamilyUrl(int type,String uid,String sid,String fid) {
        return proxyCmdBase+"quitfamily&type="+type+"&uid="+uid+"&sid="+sid+"&fid="+fid+"&r="+Math.random();
    }
    /**
     * appSrc is sent twice, as source and as src.
     */
    public static String getFocusSingerTrueMusicUrl(String userid,String websid){
        return appendSrc(liveBase + "getFocusSingerTrueMusic?source="+appSrc+"&userid="+userid+"&websid="+websid);
    }

    public static String getFamilyRankingUrl(){
        return appendSrc(liveBase + "GetFamilyRanking?source="+appSrc+"&pversion=1602");
    }

    public static String getMyFamilyInfoUrl(String uid,String sid){
        return proxyCmdBase+"getmyfamilyinfo&uid="+uid+"&sid="+sid;
    }

    /**
     * year goes out as month and location as IPstr; md5 and tm come from the caller.
     */
    public static String getBuyBadgeUrl(String tm ,String uid,String md5,String sid,String fmid,String year,String location){
        return proxyCmdBase+"buybadge&tm="+tm+"&uid="+uid+"&md5="+md5+"&sid="+sid+"&fid="+fmid+"&month="+year+"&IPstr="+location;
    }

    /**
     * liveLbBase has no trailing slash, hence '/SearchFamily'; key is not encoded.
     */
    public static String searchFamilyUrl(String key){
        return appendSrc(liveLbBase  + "/SearchFamily?key="+key);
    }

    public static String getCoverMatchUrl() {
        return appendSrc(liveBase  + "/CoverMatch?act="+1);
    }

    // ids are joined with commas; type selects the servlet method
    public static String getZhenVoiceUrl(int type,String[] ids,int page, String singerId, String topicId,String musicName){
        StringBuilder url = new StringBuilder();
        url.append(liveBase);
        url.append("app/zhenVoiceServlet");

        String idStr = "";
        // For example, ids {'a','b'} build 'a,b,' and the trailing comma is cut to give 'a,b';
        // null or empty ids leave idStr empty.
        if(ids!=null&&ids.length>0){
            for (int i=0;i<ids.length;i++){
                idStr +=ids[i]+",";
            }
            if(idStr.endsWith(",")){
                idStr = idStr.subSequence(0,idStr.length()-1).toString();
            }
        }
        
        // Cases 1, 3 and 4 read the current user id and sid from Modules.getLiveModule() at call
        // time. cancelCollection sends the list as mediaId and collectionMusic as mediaIds.
        // topicId, singerId and musicName go out raw in cases 7 to 9.
        switch (type) {
            case 0:
                url.append("?method=bigPicTopicRecommondList");
                break;
            case 1:
                url.append("?method=cancelCollection&userid="+Modules.getLiveModule().getCurrentUserId()+"&websid="+Modules.getLiveModule().getCurrentUserSid()+"&type=1&mediaId="+idStr);
                break;
            case 2:
                url.append("?method=casualListen&page="+page);
                break;
            case 3:
                url.append("?method=collectionMusic&userid="+Modules.getLiveModule().getCurrentUserId()+"&websid="+Modules.getLiveModule().getCurrentUserSid()+"&type=1&mediaIds="+idStr);
                break;
            case 4:
                url.append("?method=getUserCollectionList&page=-1&userid="+Modules.getLiveModule().getCurrentUserId()+"&websid="+Modules.getLiveModule().getCurrentUserSid());
                break;
            case 5:
                url.append("?method=musicTopicRecommendList");
                break;
            case 6:
                url.append("?method=singleMusicRecommendList");
                break;
            case 7:
                url.append("?method=getMusicListByTopicId&topicId="+topicId);
                break;
            case 8:
                url.append("?method=getSingerTrueVoiceMusicList&singerId="+singerId);
                break;
            case 9:
                url.append("?method=getOtherSingerInfoAboutThisMusic&musicName="+musicName);
                break;
        }

        return appendSrc(url.toString());
    }
    
    public static String getMediaInfoByKidUrl(String mid) {
        return appendSrc(liveBase + "GetMediaInfoByKid?kid=" + mid);
    }
    
    /**
     * type goes out as op and seatId as seat, and a random r is appended.
     */
    public static String getOpAudioShowGameSeatUrl(String uid, String sid, String rid,
    		int type, String sdkType, int seatId) {
    	StringBuilder urlBuilder = new StringBuilder();
    	urlBuilder.append(proxyCmdBase).append("opaudioshowgameseat").append("&uid=").append(uid)
    	.append("&sid=").append(sid).append("&rid=").append(rid).append("&op=").append(type)
    	.append("&sdktype=").append(sdkType).append("&seat=").append(seatId);
    	appendRandomParam(urlBuilder, true);
    	return urlBuilder.toString();
	}

    public static String getRoomBgListUrl() {
        return appendSrc(liveBase+"app/roomBg?method=getBgList&type="+1);
    }

    /**
     * singerId picks the assigned background; getRoomBgListUrl fixes type=1.
     */
    public static String getSingerAssignedBgUrl(String singerId) {
        return appendSrc(liveBase+"app/roomBg?method=getSingerAssignedBgPic&singerId="+singerId);
    }

    /**
     * method=getPayBackParams is fixed, with src inline and a random r.
     */
    public static String getPayBackParamsUrl(){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(liveBase);
        stringBuilder.append("app/");

        stringBuilder.append("getShortPeriodParams?");
        stringBuilder.append("method=");
        stringBuilder.append("getPayBackParams");
        stringBuilder.append("&src=");
        stringBuilder.append(appSrc);

        LiveUrls.appendRandomParam(stringBuilder, true);

        return stringBuilder.toString();
    }

    /**
     * rule is encoded with encodeUrlTry, while the other fields go out raw.
     */
    public static String setAudioShowRuleUrl(String uid, String sid, String rid, String rule) {

        return proxyCmdBase + "setaudioshowrule" + "&uid=" + uid + "&sid=" + sid + "&rid=" + rid + "&rule=" + StringUtils.encodeUrlTry(rule);
    }

    /**
     * Gift images come in _120 and _50 sizes; the int and String overloads build the same path.
     */
    public static String getGiftImage120Url(int giftId) {
        return "http://imagexc.live.example/liveserver/gift/" + giftId + "_120.png";
    }

    public static String getGiftImage120ByIdUrl(String picId) {
        return "http://imagexc.live.example/liveserver/gift/" + picId + "_120.png";
    }

    public static String getGiftImage50ByIdUrl(String picId) {
        return "http://imagexc.live.example/liveserver/gift/" + picId + "_50.png";
    }

    public static String getGiftImage50Url(int giftId) {
        return "http://imagexc.live.example/liveserver/gift/" + giftId + "_50.png";
    }
    
    /**
     * uid goes out as both uid and userid.
     */
    public static String getCooperationPayChannelUrl(String uid, String sid) {
    	return liveBase + "Cooperation/CooperationPayChannel?uid=" + uid + "&userid=" + uid + "&websid=" + sid + "&src=" + appSrc;
    }
    
    /**
     * The arguments map by position: singerId goes out as coin and amount as nickname. pic and
     * amount are UTF-8 encoded only when non-empty and are sent empty otherwise; srctype carries
     * appSrc.
     */
    public static String buildPayUrl(String base, String singerId, String uid, String sid, String pic, String amount) {
    	
    	String singerBuilder = base + "?userid=" + uid + "&websid=" + sid + "&coin=" + singerId + "&userpic=" + 
    			(StringUtils.isNotEmpty(pic) ? StringUtils.encodeUrlTry(pic, "UTF-8") : "") +
    			"&nickname=" + (StringUtils.isNotEmpty(amount) ? StringUtils.encodeUrlTry(amount, "UTF-8") : "") +
    			"&srctype=" + appSrc;
    	return singerBuilder;
    	
    }
    
    public static String getUserAssignAttrUrl(String id) {
        return appendSrc(liveBase+"/app/GetUserAssignAttrServlet?method=getUserAttr&userId="+id);
    }

    /**
     * rid is passed as given, and src is added by appendSrc.
     */
    public static String getTitleByRidUrl(String rid) {
        return appendSrc(liveBase+"alone/getTitleByRid?rid="+rid);
    }

    /**
     * A validate_ext request on the login host with fixed utf8 encodings and no src.
     */
    public static String getValidateExtUrl(String uid, String sid){
        return "http://loginserver.live.example/u.s?type=validate_ext"+"&uid="+uid+"&sid="+sid+"&req_enc=utf8&res_enc=utf8";
    }
    /**
     * targetName is encoded. base must have no query, since '?tname=' is appended to it directly.
     */
    public static String buildTransferUrl(String base, String targetName, String anchorId, String tuid, String uid, String sid){
        return base + "?tname=" + StringUtils.encodeUrlTry(targetName) + "&roomId=" + anchorId + "&tuid=" + tuid + "&uid=" + uid +
        		"&sid=" + sid + "&src=" + appSrc;
    }

    public static String getUserFirstPay2019Url(){
        return HTTPS_LIVE_BASE + "jsp/alone/huodong/userFirstPay2019h5.jsp";
    }

    // Picks the check-login endpoint for the app type; the parameters are sent encrypted
    public static String getCheckLoginUrl(String params) {
        // App type 301, and any type other than 501 or 801, keeps the XM endpoint; 501 takes DY
        // and 801 takes WK. For example, type 1 lands on XM.
        int appType = FeatureFlags.getAppType();
        String baseUrl = URL_CHECK_LOGIN_XM;
        if (appType != 301) {
            if (FeatureFlags.getAppType() == 501) {
                baseUrl = URL_CHECK_LOGIN_DY;
            } else if (FeatureFlags.getAppType() == 801) {
                baseUrl = URL_CHECK_LOGIN_WK;
            }
        }
        // StringUtils.strToByte turns params into bytes, and DataCipher.encryptToString turns
        // those into the text sent as q.
        return baseUrl + "f=show_ar&q=" + DataCipher.encryptToString(StringUtils.strToByte(params));
    }

    /**
     * The same app type rule as getCheckLoginUrl: 501 picks URL_LOGIN_BY_DIYI and 801
     * URL_LOGIN_BY_WAKA, while 301 and every other type keep the base set on the first line.
     * params are encrypted the same way.
     */
    public static String getPartnerLoginUrl(String params) {
        int appType = FeatureFlags.getAppType();
        String baseUrl = URL_LOGIN_BY_XIAOMI_NEW;
        if (appType != 301) {
            if (FeatureFlags.getAppType() == 501) {
                baseUrl = URL_LOGIN_BY_DIYI;
            } else if (FeatureFlags.getAppType() == 801) {
                baseUrl = URL_LOGIN_BY_WAKA;
            }
        }
        return baseUrl + "f=show_ar&q=" + DataCipher.encryptToString(StringUtils.strToByte(params));
    }

    /**
     * AppConfig2.rechargeUrl must have no query. userPic is not encoded, and money carries the int
     * as given.
     */
    public static String getRechargePageUrl(String userId, String webSid, String userPic, String coin, int money) {
        return new StringBuilder(AppConfig2.rechargeUrl).append("?userid=" + userId).append("&websid=" + webSid)
                .append("&coin=" + coin).append("&srctype=" + appSrc).append("&userpic=" + userPic).append("&money=" + money).toString();
    }

    /**
     * Built on webHost, so it follows setServerProfile.
     */
    public static String getHuaweiPayRatioUrl() {
        return webHost + "live/pay/huawei/ratio?src=" + appSrc;
    }

    /**
     * These page urls are fixed text and do not follow setServerProfile.
     */
    public static String getFansGroupUserDetailUrl() {
        return "https://jx.live.example/LiveServer/jsp/alone/huodong/h5fansgroup_userdetail.jsp";
    }

    public static String getTaskPageUrl() {
        return "https://jx.live.example/LiveServer/jsp/alone/huodong/task.jsp";
    }

    public static String getListenPageUrl() {
        return "https://jx.live.example/LiveServer/jsp/alone/huodong/listen.jsp";
    }

    public static String getWeekStarPageUrl() {
        return "https://jx.live.example/LiveServer/jsp/alone/huodong/weekStar2018.jsp";
    }

    public static String getPrivilegeGuardPageUrl() {
        return "https://jx.live.example/LiveServer/jsp/alone/huodong/h5PrivilegeGuard.jsp";
    }

    public static String getUserServicesDocUrl() {
        return "https://jx.live.example/LiveServer/jsp/alone/docs/UserServicesDoc.html";
    }

    public static String getPrivacyPolicyDocUrl() {
        return "https://jx.live.example/LiveServer/jsp/alone/docs/PrivacyPolicyDoc.html";
    }

    public static String getCancelAccountPageUrl() {
        return "https://jx.live.example/LiveServer/jsp/alone/huodong/cancelAccount.jsp";
    }

    public static String getStoreIndexUrl() {
        return "https://jx.live.example/LiveServer/jsp/alone/store/index.jsp";
    }

    /**
     * Plain http pages on other hosts; like the ones above, they take no parameters.
     */
    public static String getSingerAgreementUrl() {
        return "http://x.live.example/LiveServer/jsp/job/singeragreement.jsp";
    }

    public static String getHelpPageUrl() {
        return "http://mobile.live.example/mpage/shouji/xcHelp/index_help.html";
    }

    // ------------------------------------------------------------------------------------------
    // The names the managers and screens call the urls under. Where a url above is the same
    // request, the name hands on to it; the others are built the same way (proxy command or
    // LiveServer servlet, with the app's src).

    public static String BASE_URL = liveBase;
    /**
     * These aliases are initialized after liveBase, appSrc and clientChannel in textual order, so
     * at class load they hold the default profile. After that they change only through
     * syncAliases.
     */
    public static String SRC = appSrc;
    public static String appSource = appSrc;
    public static String liveCategoryTag = clientChannel;

    // Keeps the aliases above in step after setServerProfile switched hosts and source tags.
    public static void syncAliases() {
        // These are plain reference copies, so a later direct write to appSrc or liveBase is not
        // seen until the next call.
        BASE_URL = liveBase;
        SRC = appSrc;
        appSource = appSrc;
        liveCategoryTag = clientChannel;
    }

    /**
     * The gift, badge and emoji aliases return the list servlets above, each ending in
     * '?src=<appSrc>'.
     */
    public static String getAllGiftUrl() {
        return getGiftListUrl();
    }

    public static String getAllPkGiftUrl() {
        return getPkGiftListUrl();
    }

    public static String getAllBadgeUrl() {
        return getAppBadgeListUrl();
    }

    public static String getAllEmojiUrl() {
        return getEmotionListUrl();
    }

    /**
     * Delegates to getAnonyUserUrl, so each call gets a fresh random r.
     */
    public static String getAnonymousUrl() {
        return getAnonyUserUrl();
    }

    public static String getAudioSingerLivePicByUidUrl(String uid) {
        return getAudioSingerLiveUid(uid);
    }

    /**
     * Delegates to the UploadImageByMine url, with comp=39 and phoneFlag=4 fixed.
     */
    public static String getAvatarUploadUrl(String userId, String webSid) {
        return getUploadImageByMineUrl(userId, webSid);
    }

    public static String getBigManExpireUrl(String uid) {
        return getBigManExpireTmUrl(uid);
    }

    /**
     * The no-argument overload gives the fixed cancelAccount page; the four-argument overload
     * below builds something else.
     */
    public static String getCancelAccountUrl() {
        return getCancelAccountPageUrl();
    }

    // UserInfoMgrImpl's refresh of the current user: uid, sid, the encoded secret name and the
    // login type code, answered by SignInHandle (status, systm, user)
    public static String getCancelAccountUrl(String uid, String sid, String nickname, String code) {
        // nickname goes out as secrectname without further encoding, and the request carries
        // get=3, macid, channel and a random r.
        return getMyInfoFullUrl(uid, sid, nickname, code);
    }

    /**
     * getCatSingerUrl already ends with the type value, so uid and sid follow with '&'.
     */
    public static String getCategoryUserListUrl(String catType, String uid, String sid) {
        return getCatSingerUrl(catType) + "&uid=" + uid + "&sid=" + sid;
    }

    /**
     * Delegates to getMyFocusUrl, so uid is sent as both userid and uid.
     */
    public static String getUserListUrl(String uid, String sid) {
        return getMyFocusUrl(uid, sid);
    }

    public static String getFollowerListUrl(String uid, int page) {
        return getOtherFansUrl(uid, page);
    }

    public static String getFollowingListUrl(String uid, int page) {
        return getOtherFocusUrl(uid, page);
    }

    // The search page's singer search: the url-encoded keyword and page that HallPresenter's
    // loadPayConfigs sends, answered by an id list (IdListParser).
    public static String getPayConfigUrl(String cmd, int page) {
        // Delegates to searchSingerUrl, so the page size is fixed at 10 and cmd goes out as name.
        return searchSingerUrl(cmd, page);
    }

    public static String getHottestSingersUrl() {
        return getHotSingersUrl();
    }

    /**
     * method=getChartList on the zhenVoice servlet, with src added by appendSrc.
     */
    public static String getChartListUrl() {
        return appendSrc(liveBase + "app/zhenVoiceServlet?method=getChartList");
    }

    /**
     * type is passed as given with the getcoinactivity command.
     */
    public static String getCoinUrl(String type) {
        return proxyCmdBase + "getcoinactivity&type=" + type;
    }

    public static String getConfigListUrl(String uid) {
        return getPhotoListUrl(uid);
    }

    public static String getConfigUrl() {
        return getAppPhoneConfigUrl();
    }

    /**
     * myConsumeUrl ends in '?', so uid is the first pair and appendSrc adds src after websid.
     */
    public static String getConsumeRecordUrl(String uid, String sid) {
        return appendSrc(myConsumeUrl + "uid=" + uid + "&userid=" + uid + "&websid=" + sid);
    }

    public static String getContentCountsUrl(String uid) {
        return getUserInfoCntUrl(uid);
    }

    /**
     * Only uid goes with the getcontent command.
     */
    public static String getContentUrl(String uid) {
        return proxyCmdBase + "getcontent&uid=" + uid;
    }

    /**
     * The rank aliases from here delegate to the room and singer rank builders above.
     */
    public static String getCurrentRankUrl(String roomId) {
        return getFansRankUrl(roomId);
    }

    public static String getWeekRankUrl(String uid) {
        return getTopFans7DaysUrl(uid);
    }

    public static String getThirtyDayRankUrl(String uid) {
        return getTopFans30DaysUrl(uid);
    }

    /**
     * timeType goes out as the type of getIntimacyRankUrl.
     */
    public static String getTimeRankUrl(String roomId, String timeType) {
        return getIntimacyRankUrl(roomId, timeType);
    }

    // role "1" asks the room's singers, any other the fans
    public static String getRoleRankUrl(String roomId, String role) {
        // The literal is compared first, so a null role takes the fans branch.
        return "1".equals(role) ? getSingersRankUrl(roomId) : getFansRankUrl(roomId);
    }

    public static String getSelectedRankUrl(String uid, String type, String count) {
        return getAloneTopFansListUrl(uid, type, count);
    }

    /**
     * rid is the only parameter of the getanchorinfo command.
     */
    public static String getAnchorEventUrl(String roomId) {
        return proxyCmdBase + "getanchorinfo&rid=" + roomId;
    }

    public static String getPanelUrl(MediaType2 type, String num) {
        return getMobileRecSingersUrl(type, num);
    }

    /**
     * A bare path with '?src=', like the list servlets above.
     */
    public static String getRefreshUrl() {
        return appendSrcParam(liveBase + "GetRoomRefresh", false);
    }

    /**
     * key is appended raw, with src added by appendSrc.
     */
    public static String getLevelInfoUrl(String key) {
        return appendSrc(liveBase + "GetLevelInfo?key=" + key);
    }

    public static String getKeyboardUrl() {
        return getDatingWordsUrl();
    }

    public static String getReloadUrl(String uid, String sid) {
        return getTicketListUrl(uid, sid);
    }

    public static String getExtraInfoUrl() {
        return appendSrcParam(liveBase + "GetExtraInfo", false);
    }

    // the room api: "&fun=..." is appended by the caller
    public static String getRoomApiUrl() {
        // The returned url ends with '?src=<appSrc>', so the caller's '&fun=' joins cleanly.
        return getRoomInfoNewUrl();
    }

    /**
     * The wish and room state key commands take only gid.
     */
    public static String getWishUrl(String gid) {
        return proxyCmdBase + "getwishing&gid=" + gid;
    }

    public static String getSingerFlagUrl(String uid, String sid, int optype) {
        return setSingerFlagUrl(uid, sid, optype);
    }

    /**
     * gid is turned into its decimal text, and getChangeGuardEnterAnimUrl adds movetype=0 and
     * show=1.
     */
    public static String getGuardEnterUrl(String uid, String sid, String tid, int gid) {
        return getChangeGuardEnterAnimUrl(uid, sid, tid, String.valueOf(gid));
    }

    /**
     * level goes out as an integer, after gid.
     */
    public static String getGiftRecordUrl(String uid, String sid, String rid, String gid, int level) {
        return proxyCmdBase + "getgiftrecord&uid=" + uid + "&sid=" + sid + "&rid=" + rid + "&gid=" + gid + "&level=" + level;
    }

    public static String getRoomStatusUrl(String uid, String sid, String singerId) {
        return getFansPointUrl(uid, sid, singerId);
    }

    public static String getLabelsUrl() {
        return getAudioAnchorTagUrl();
    }

    public static String getFollowUrl(String uid, String sid, String tid) {
        return getAddFavUrl(uid, sid, tid);
    }

    public static String getUnfollowUrl(String uid, String sid, String tid) {
        return getCancelFavUrl(uid, sid, tid);
    }

    /**
     * The feed base already ends with '?src=', so rank is appended with '&'.
     */
    public static String getFeedUrl(int rank) {
        return getFeedTagSingerUrl() + "&rank=" + rank;
    }

    public static String getVipAwardUrl(String uid, String sid) {
        return getAwardByVipUrl(uid, sid);
    }

    public static String getNewUserAwardUrl(String uid, String sid) {
        return getH5MissionStateUrl(uid, sid);
    }

    public static String getRoomStateKeyUrl(String gid) {
        return proxyCmdBase + "getroomstatekey&gid=" + gid;
    }

    public static String getNameAtUrl(String roomId) {
        return getRoomUserUrl(roomId);
    }

    public static String getRoomNameUrl(String roomId) {
        return getRoomInfoUrl(roomId);
    }

    /**
     * Unlike getEnterRoomRandomUrl, this always uses the proxy enterroom command, with the city as
     * from and no macid or version.
     */
    public static String getEnterRoomUrl(String uid, String sid, String rid) {
        return proxyCmdBase + "enterroom&uid=" + uid + "&sid=" + sid + "&rid=" + rid + "&from=" + AppInfo.getCity();
    }

    // the paid send: uid, sid, room, target, gift and timestamp
    public static String getDismissUrl(String uid, String sid, String rid, String tid, String giftId, String tm) {
        // md5 is computed inside getSendGiftUrl from tm and sid, and cnt=1 is fixed.
        return getSendGiftUrl(uid, sid, rid, tid, giftId, tm);
    }

    public static String getRefreshDataUrl(String uid, String sid, String rid) {
        return proxyCmdBase + "refreshdata&uid=" + uid + "&sid=" + sid + "&rid=" + rid;
    }

    /**
     * type, name and msg in these commands are appended as given.
     */
    public static String getConfirmUrl(String uid, String sid, String type) {
        return proxyCmdBase + "confirm&uid=" + uid + "&sid=" + sid + "&type=" + type;
    }

    public static String getDialogUrl(String uid, String sid, String name) {
        return proxyCmdBase + "getdialog&uid=" + uid + "&sid=" + sid + "&name=" + name;
    }

    public static String getRoomDialogUrl(String rid, String msg) {
        return proxyCmdBase + "getroomdialog&rid=" + rid + "&msg=" + msg;
    }

    public static String getGiftDetailUrl(String uid) {
        return getPlayRecordUrl(uid);
    }

    /**
     * pos and nickname are not encoded here.
     */
    public static String getTagListUrl(String uid, String sid, String rid, String pos, String nickname, String type) {
        return proxyCmdBase + "gettaglist&uid=" + uid + "&sid=" + sid + "&rid=" + rid + "&pos=" + pos
                + "&nickname=" + nickname + "&type=" + type;
    }

    /**
     * sid is the first argument but uid is the first pair in the url; src is added inline last.
     */
    public static String getQualityUrl(String sid, String uid, String quality, String netId) {
        return STAT + "LiveServer/statistics/livequality.jpg?uid=" + uid + "&sid=" + sid + "&quality=" + quality
                + "&net=" + netId + "&src=" + appSrc;
    }

    /**
     * Always asks for the first page of the family's singers.
     */
    public static String getSingerInfoUrl(String familyId) {
        return getMobileFamilySingerUrl(familyId, 1);
    }

    public static String getBannerListUrl() {
        return getAppRoomActivityConfigUrl();
    }

    /**
     * type=2 for audio and type=1 for video are appended after the feed base's src.
     */
    public static String getAudioFeedUrl() {
        return getFeedTagSingerUrl() + "&type=2";
    }

    public static String getVideoFeedUrl() {
        return getFeedTagSingerUrl() + "&type=1";
    }

    /**
     * tid is added only when it is non-null; msg is appended as given.
     */
    public static String getUserMessageUrl(String uid, String msg, String tid) {
        return proxyCmdBase + "usermessage&uid=" + uid + "&msg=" + msg + (tid != null ? "&tid=" + tid : "");
    }

    public static String getFlagUrl(String uid, String sid) {
        return proxyCmdBase + "getflag&uid=" + uid + "&sid=" + sid;
    }

    public static String getRegUrl(String reg) {
        return proxyCmdBase + "reg&value=" + reg;
    }

    /**
     * type, rid and uid are passed as given, and src is added by appendSrc.
     */
    public static String getReportUrl(String type, String rid, String uid) {
        return appendSrc(liveBase + "Report?type=" + type + "&rid=" + rid + "&uid=" + uid);
    }

    /**
     * event names the .jpg endpoint, as address does in getStatisticsUrl; alert and content are
     * not encoded.
     */
    public static String getStatUrl(String uid, String event, String rid, String alert, String content) {
        return STAT + "LiveServer/statistics/" + event + ".jpg?uid=" + uid + "&rid=" + rid + "&alert=" + alert
                + "&content=" + content + "&src=" + appSrc;
    }

    public static String getIdentityUrl(String uid) {
        return proxyCmdBase + "getidentity&uid=" + uid;
    }

    public static String getSetBadgeUrl(String uid, String sid, String singerId) {
        return updateDefaultFansBadgeUrl(uid, sid, singerId);
    }

    /**
     * The recommend and banner requests take a bare path or an id, plus src.
     */
    public static String getRecommendListUrl() {
        return appendSrcParam(liveBase + "GetRecommendList", false);
    }

    public static String getBannerDetailUrl(String id) {
        return appendSrc(liveBase + "GetBannerDetail?id=" + id);
    }

    public static String getJumpInfoUrl(String uid) {
        return appendSrc(liveBase + "GetJumpInfo?uid=" + uid);
    }

    /**
     * pic is appended without encoding.
     */
    public static String getSetHeaderUrl(String uid, String sid, String tid, String pic) {
        return proxyCmdBase + "setheader&uid=" + uid + "&sid=" + sid + "&tid=" + tid + "&pic=" + pic;
    }

    /**
     * The pk aliases delegate to the singer fight builders, so the isAuto and fightTm mapping
     * there applies.
     */
    public static String getPkInviteUrl(String uid, String sid, String rid, String tid, int fightTm, int customGids) {
        return getSingerFightInviteUrl(uid, sid, rid, tid, fightTm, customGids);
    }

    public static String getPkGiftUrl(String uid, String sid, String rid, String fid, int fightTm, int customGids, int isAuto) {
        return getSingerFightOpInvitationUrl(uid, sid, rid, fid, fightTm, customGids, isAuto);
    }

    public static String getPkCancelUrl(String uid, String sid, String rid) {
        return getCancelAutoMatchUrl(uid, sid, rid);
    }

    /**
     * Delegates to getStopLiveUrl, which adds no random r.
     */
    public static String getPauseLiveUrl(String uid, String sid, String rid) {
        return getStopLiveUrl(uid, sid, rid);
    }

    /**
     * The rid rules of getEnterRoomRandomUrl apply: '0' and '-10001' pick the random-room
     * servlets.
     */
    public static String getLivePlayUrl(String uid, String sid, String secretName, String rid, String loginType, String from) {
        return getEnterRoomRandomUrl(uid, sid, secretName, rid, loginType, from);
    }

    public static String getFooterUrl(String rid) {
        return proxyCmdBase + "getroomfooter&rid=" + rid;
    }

    /**
     * version goes out as appversion; content is not encoded.
     */
    public static String getNoticeUrl(String uid, String sid, String tid, String rid, String type, String version, String content) {
        return proxyCmdBase + "setnotice&uid=" + uid + "&sid=" + sid + "&tid=" + tid + "&rid=" + rid + "&type=" + type
                + "&appversion=" + version + "&content=" + content;
    }

    public static String getUserNoticeUrl(String uid, String sid, String tid, String userId) {
        return proxyCmdBase + "getusernotice&uid=" + uid + "&sid=" + sid + "&tid=" + tid + "&userid=" + userId;
    }

    // sofa seat grab
    public static String getTagUrl(String uid, String sid, String rid, String sofaId, String payMarked, String tm, String md5) {
        // tm and md5 come from the caller, and payMarked goes out as ticket.
        return getOccupySofaUrl(uid, sid, rid, sofaId, payMarked, tm, md5);
    }

    // parking seat grab
    public static String getHintUrl(String uid, String sid, String rid, String parkId, String payMarked, String tm, String md5) {
        // As for the sofa, the check value is supplied by the caller.
        return getOccupyParkingUrl(uid, sid, rid, parkId, payMarked, tm, md5);
    }

    public static String getLoginUrl(String query) {
        return getLoginKwUrl(query);
    }

    /**
     * Like the other login helpers, query goes out as given after 'f=show_ar&q='.
     */
    public static String getLoginXiaomiUrl(String query) {
        return URL_LOGIN_XIAOMI + "f=show_ar&q=" + query;
    }

    public static String getOneKeyLoginUrl(String query) {
        return URL_LOGIN_ONE_CLICK + "f=show_ar&q=" + query;
    }

    public static String getMobileRegisterUrl(String query) {
        return getRegisterMobileUrl(query);
    }

    public static String getResetPasswordUrl(String query) {
        return getFindPwdMobileUrl(query);
    }

    public static String getSendSmsShowUrl(String query) {
        return getSendSmsUrl(query);
    }

    /**
     * Delegates to getSignUnameUrl, so username and password are URL-encoded twice.
     */
    public static String getRegisterUrl(String userName, String password) {
        return getSignUnameUrl(userName, password);
    }

    public static String getUpdateGenderUrl(String gender, String uid, String sid) {
        return updateGenderUrl(gender, uid, sid);
    }

    public static String getModifyNameUrl(String nickname, String uid, String sid) {
        return updateNicknameUrl(nickname, uid, sid);
    }

    /**
     * fieldType follows updateMyInfoFieldUrl's mapping, including the empty key for unknown
     * values.
     */
    public static String getUpdateInfoUrl(String value, String uid, String sid, int fieldType) {
        return updateMyInfoFieldUrl(value, uid, sid, fieldType);
    }

    /**
     * The third argument goes out as onlinestatus.
     */
    public static String getInvisibleUrl(String uid, String sid, String tid) {
        return getUpdateOnlineStatusUrl(uid, sid, tid);
    }

    /**
     * level goes out as invisiblelevel, with tid repeating uid.
     */
    public static String getLevelSettingUrl(String level, String uid, String sid) {
        return proxyCmdBase + "updatemyinfo&uid=" + uid + "&tid=" + uid + "&sid=" + sid + "&invisiblelevel=" + level;
    }

    /**
     * picUrl is UTF-8 URL-encoded inside getAddAuditPictureUrl.
     */
    public static String getUploadAvatarUrl(String picUrl, String uid, String sid) {
        return getAddAuditPictureUrl(picUrl, uid, sid);
    }

    /**
     * type selects the trade record list under the lb path.
     */
    public static String getRecordListUrl(String uid, String sid, String type) {
        return appendSrc(liveBase + "lb/GetTradeRecords?userid=" + uid + "&websid=" + sid + "&type=" + type);
    }

    /**
     * The record aliases pass the date parts through unchanged.
     */
    public static String getMediaCardListUrl(String userId, String webSid, String year, String month, String day) {
        return getMyConsumeUrl(userId, webSid, year, month, day);
    }

    public static String getRecordItemListUrl(String userId, String webSid, String year, String month, String day) {
        return getSingerGiftRecUrl(userId, webSid, year, month, day);
    }

    public static String getRankListUrl(String userId, String webSid, String year, String month, String day, int page) {
        return getProbRecordUrl(userId, webSid, year, month, day, page);
    }

    public static String getRankUpdateListUrl(String userId, String webSid, String year, String month, String day, int page) {
        return getSystemChongUrl(userId, webSid, year, month, day, page);
    }

    /**
     * The base already ends with appendSrc's '&src=', so websid follows it.
     */
    public static String getUserAttributesUrl(String uid, String sid) {
        return getUserAssignAttrUrl(uid) + "&websid=" + sid;
    }

    /**
     * tid sits between uid and sid here, unlike getMissionListUrl.
     */
    public static String getTaskListUrl(String uid, String tid, String sid) {
        return proxyCmdBase + "getmissionlist&uid=" + uid + "&tid=" + tid + "&sid=" + sid;
    }

    /**
     * field names the key directly; e.g. field 'city' and value 'x' give '...&sid=s&city=x'.
     */
    public static String getUpdateFieldUrl(String uid, String sid, String field, String value) {
        return proxyCmdBase + "updatemyinfo&uid=" + uid + "&tid=" + uid + "&sid=" + sid + "&" + field + "=" + value;
    }

    /**
     * The message aliases delegate to the notice builders, which fix logintype=1.
     */
    public static String getMessageListUrl(String userId, String webSid, int page) {
        return getSysNoticeListUrl(userId, webSid, page);
    }

    public static String getMessageUpdateUrl(String userId, String webSid, int page) {
        return getNorNoticeListUrl(userId, webSid, page);
    }

    public static String getMessageAddUrl(String userId, String webSid, String id) {
        return deleteSysNoticeUrl(userId, webSid, id);
    }

    public static String getMessageRemoveUrl(String userId, String webSid, String id) {
        return deleteNorNoticeUrl(userId, webSid, id);
    }

    public static String getFlagClearUrl(String userId, String webSid) {
        return getNoticeCountUrl(userId, webSid);
    }

    public static String getFlagWithCodeUrl(String userId, String webSid) {
        return getCheckShowChangeCodeUrl(userId, webSid);
    }

    /**
     * value and extra are not encoded, and type comes last.
     */
    public static String getUpdateFlagUrl(String uid, String sid, String value, String extra, int type) {
        return proxyCmdBase + "updateflag&uid=" + uid + "&sid=" + sid + "&value=" + value + "&extra=" + extra + "&type=" + type;
    }

    public static String getUpdateFlagByValueUrl(String uid, String sid, String value, String extra, int type) {
        return getUpdateFlagUrl(uid, sid, value, extra, type);
    }

    /**
     * The arguments reach getExchangeShellUrl in order, so value goes out as expwd and type as
     * both exshell and excoin.
     */
    public static String getRemoveFlagUrl(String userId, String webSid, String value, int type) {
        return getExchangeShellUrl(userId, webSid, value, type);
    }

    public static String getGiftPackUrl(String uid, String sid) {
        return getGoodsListUrl(uid, sid);
    }

    /**
     * type selects the first-pay information, with src added last.
     */
    public static String getFirstPayUrl(String uid, String sid, String type) {
        return appendSrc(liveBase + "GetFirstPay?userid=" + uid + "&websid=" + sid + "&type=" + type);
    }

    /**
     * payFrom 0 goes out as page=0.
     */
    public static String getPayJumpUrl(String uid, String sid) {
        return getRechargeUrl(0, uid, sid);
    }

    /**
     * A free gift send has no tm or md5, unlike getSendGiftUrl.
     */
    public static String getSendFreeGiftUrl(String uid, String sid, String rid, String tid, String giftId, String count) {
        return proxyCmdBase + "sendfreegift&uid=" + uid + "&sid=" + sid + "&rid=" + rid + "&tid=" + tid + "&gid=" + giftId
                + "&cnt=" + count;
    }

    public static String getUserPageUrl(String uid, String tid) {
        return getUserInfoUrl(uid, tid);
    }

    /**
     * Can return null, as getUidFetchUrl does while the device id is unknown.
     */
    public static String getPicSignedUrl(String uid) {
        return getUidFetchUrl(uid);
    }

    /**
     * Delegates to the comp=39 upload stream url; getPhotoUploadUrl uses the comp=5 one.
     */
    public static String getUploadStreamNewUrl(String id) {
        return getUploadStreamMediaUrl(id);
    }

    public static String getPhotoUploadUrl(String id) {
        return getUploadStreamUrl(id);
    }

    public static String getUserPicSaveUrl() {
        return getPhotoInfoUrl();
    }

    public static String getSingerPhotoSaveUrl() {
        return getSingerLivePicUrl();
    }

    /**
     * mid goes out as kid in GetMediaInfoByKid.
     */
    public static String getMusicInfoByIdUrl(String mid) {
        return getMediaInfoByKidUrl(mid);
    }

    public static String getSongDetailUrl(String mid) {
        return getSongInfoUrl(mid);
    }

    /**
     * The arguments are reordered: singerId becomes uid, headPic pic, singerName nickname and
     * roomId rid.
     */
    public static String getTrueLoveUrl(String roomId, String singerId, String singerName, String headPic) {
        return getFansGroupPageUrl(singerId, headPic, singerName, roomId);
    }

    /**
     * The page aliases return the fixed page urls above.
     */
    public static String getGiftHelpUrl() {
        return getHelpPageUrl();
    }

    public static String getWeekStar2018Url() {
        return getWeekStarPageUrl();
    }

    public static String getPrivilegeGuardUrl() {
        return getPrivilegeGuardPageUrl();
    }

    public static String getTaskUrl() {
        return getTaskPageUrl();
    }

    public static String getListenUrl() {
        return getListenPageUrl();
    }

    public static String getStoreUrl() {
        return getStoreIndexUrl();
    }

    /**
     * Returns the same store page as getStoreUrl.
     */
    public static String getWebMallUrl() {
        return getStoreIndexUrl();
    }

    // the room's recent gift records
    public static String getGiftListUrl(String rid) {
        // This overload shares its name with the no-argument gift list but builds the proxy
        // getroomgift command.
        return getRoomGiftUrl(rid);
    }

    // the paid send with the private flag (type) and count
    public static String getSendGiftUrl(String uid, String sid, String rid, String tid, String type, String giftId,
                                        String count, String tm) {
        // md5 is computed inside getSendGiftBatchUrl from tm and sid, and batch=1 is marked there.
        return getSendGiftBatchUrl(uid, sid, rid, tid, type, giftId, count, tm);
    }

    /**
     * The login aliases append the query unencrypted after 'f=show_ar&q='.
     */
    public static String getQqLoginUrl(String query) {
        return getLoginByQqUrl(query);
    }

    public static String getSinaLoginUrl(String query) {
        return getLoginByWeiboUrl(query);
    }

    public static String getHuaweiLoginUrl(String query) {
        return getLoginByHuaweiTokenUrl(query);
    }

    // the web shop's recharge page for the user, with the card type as money
    public static String buildLiveShopUrl(String userId, String webSid, String userPic, String coin, int cardType) {
        // Delegates to getRechargePageUrl, whose base is AppConfig2.rechargeUrl.
        return getRechargePageUrl(userId, webSid, userPic, coin, cardType);
    }

    // the sign-in with the page it was opened from
    public static String getSignInUrl(String uid, String sid, String distance, String from) {
        // distance is passed as tm, so it feeds both the md5 and the token of the three-argument
        // getSignInUrl; from is appended after md5.
        return getSignInUrl(uid, sid, distance) + "&from=" + from;
    }
}
