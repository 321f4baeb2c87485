/*
 * Holds app-wide switches, payment texts, links and levels as public static fields that other code
 * reads directly, starting from the defaults declared here. init runs once and queues a background
 * job that fetches the phone config URL from LiveUrls, parses the JSON body and overwrites the
 * fields in place. Because the fetch is asynchronous, readers see the declared defaults until the
 * job finishes, and keep them if the request fails, returns an empty body or cannot be parsed.
 */
package cn.zenrevik.show.base.config;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.LiveUrls;

import org.json.JSONObject;

public final class AppConfig2 {

    public static boolean filterEnabled = true;
    public static boolean boxEnabled = false;
    public static boolean jdPayEnabled = false;

    public static String jdPayRed = "";
    public static String jdPayDesc = "";
    public static String wxDesc = "";
    public static String zfbDesc = "";
    public static int payType = 1;
    public static String h5Gift="";
    public static String pendentPageUrl="";
    public static int anchorLevel;
    public static String giftSp = "";
    public static boolean pkShow = false;
    public static boolean miyyzbFlag = true;
    public static boolean jdPayTabShown = false;
    public static boolean huaweiPayEnabled = true;

    public static int voiceShowLevel = 0;
    public static int trueVoiceTabShown = 0;
    public static int hwPb = 0;
    public static boolean firstPayBigGiftShown = false;
    public static String firstPayBigGiftLink;
    public static String rePayRebateLink;

    public static String reportUrl = "";
    public static String actUrl = "";
    public static String rechargeUrl = "";

    public static boolean bwFlag = false;
    public static int wifiTipsFlag = 1;

    /**
     * Guarded by the class lock so two callers cannot both start a fetch; a second call is
     * reported through ErrorReporter.check and fetches nothing. initialized turns true as soon as
     * the job is queued, not when the fields are filled.
     */
    public static synchronized void init() {
        ErrorReporter.check();
        if (initialized) {
            ErrorReporter.check(false, "AppConfMgr重复初始化");
        }
        if (!initialized) {
            loadRemoteConfig();
            initialized = true;
        }
    }

    /**
     * An exception from queuing the job is printed and dropped, leaving every field at its current
     * value.
     */
    private static void loadRemoteConfig(){
        try {
            KwThreadPool.runThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        String myUrl = LiveUrls.getAppPhoneConfigUrl();
                        HttpSession httpSession = new HttpSession();
                        HttpResponse response = httpSession.request(myUrl);
                        // A null response or a non-success status skips parsing, so no field
                        // changes.
                        if (null != response && response.isSuccess() ) {
                            String config = response.getString();
                            if (!StringUtils.isNotEmpty(config)) {
                                return;
                            }
                            JSONObject dataJo = new JSONObject(config);
                            // String switches are compared to "1" further down, so these defaults
                            // decide a missing key: filter and box default to on. For example a
                            // body of {"paytype":2} leaves filterEnabled true and sets payType to
                            // 2.
                            String filter = dataJo.optString("filter","1");
                            String box = dataJo.optString("box","1");//标识宝箱功能开关
                            String jdpay = dataJo.optString("jdpay","1");
                            String jdpayred = dataJo.optString("jdpayred","");
                            String jdpaydes = dataJo.optString("jdpaydes","");
                            String wxdesc = dataJo.optString("wxdesc","");
                            String zfbdesc = dataJo.optString("zfbdesc","");
                            int paytype = dataJo.optInt("paytype",1);
                            String pkShow = dataJo.optString("ispkshow","");

                            String giftsp = dataJo.optString("giftsp","0");
                            String miyyzb = dataJo.optString("miyylzb","0");
                            String isShowJingDongPayTab = dataJo.optString("isShowJingDongPayTab","0");//标识是否显示京东充值标签
                            String huaweipay = dataJo.optString("huaweipay","1");//标识华为支付功能开关
                            AppConfig2.anchorLevel = dataJo.optInt("Alevel",1);
                            AppConfig2.h5Gift = dataJo.optString("h5gift","");
                            AppConfig2.pendentPageUrl = dataJo.optString("pendentpageurl","");

                            AppConfig2.voiceShowLevel = dataJo.optInt("voiceshowlvl",0);
                            AppConfig2.trueVoiceTabShown = dataJo.optInt("isShowTrueVoiceTab",0);
                            AppConfig2.hwPb = dataJo.optInt("hwpb",0);
                            AppConfig2.filterEnabled = "1".equals(filter);
                            // boxEnabled is written only while FeatureFlags.giftEnabled is true,
                            // so FeatureFlags.applyAppFlags must have enabled gifts before this
                            // job runs for the box switch to follow the server; otherwise it keeps
                            // its false default.
                            if (FeatureFlags.giftEnabled) {
                                AppConfig2.boxEnabled = "1".equals(box);//如果礼物功能开关是关闭状态，就不会执行到这里了
                            }
                            AppConfig2.jdPayEnabled = "1".equals(jdpay);
                            AppConfig2.jdPayRed = jdpayred;
                            AppConfig2.jdPayDesc = jdpaydes;
                            AppConfig2.wxDesc = wxdesc;
                            AppConfig2.zfbDesc = zfbdesc;
                            AppConfig2.payType = paytype;
                            AppConfig2.pkShow = "1".equals(pkShow);
                            AppConfig2.jdPayTabShown = "1".equals(isShowJingDongPayTab);
                            AppConfig2.huaweiPayEnabled = "1".equals(huaweipay);

                            AppConfig2.giftSp = giftsp;
                            // Only "0" changes miyyzbFlag, setting it false; since the default
                            // read above is also "0", a missing key clears it too, and any other
                            // value leaves the flag as it was.
                            if ("0".equals(miyyzb)){
                                AppConfig2.miyyzbFlag  = false;
                            }

                            // optString without a default gives an empty string for a missing key,
                            // so the switch becomes false and the link fields become empty rather
                            // than null.
                            firstPayBigGiftShown = dataJo.optString("isShowFirstPayGiveBigGiftLink").equals("1");
                            firstPayBigGiftLink = dataJo.optString("firstPayGiveBigGiftLink");
                            rePayRebateLink = dataJo.optString("rePayRebateLink");
                            reportUrl = dataJo.optString("reporturl2");

                            actUrl = dataJo.optString("acturl_android", "");

                            // bwFlag is on only for exactly 1; wifiTipsFlag keeps the raw number,
                            // defaulting to 1.
                            bwFlag = dataJo.optInt("bwflag", 0) == 1;
                            wifiTipsFlag = dataJo.optInt("wifitipsflag", 1);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private static boolean initialized = false;
}
