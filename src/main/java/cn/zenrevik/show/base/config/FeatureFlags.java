/*
 * Holds feature switches as public static booleans and picks per-app values from the host package
 * name. getAppType maps the package name to a numeric app code, caching the name on first use, and
 * applyAppFlags flips switches for codes 1 and 601 while every other code only turns sharing off.
 * applyAppFlags only moves flags away from their declared defaults, so a second call changes
 * nothing, and it must run before code that reads a flag once, such as AppConfig2's remote parse
 * checking giftEnabled.
 */
package cn.zenrevik.show.base.config;

import cn.zenrevik.show.KuwoLiveSdk;

public final class FeatureFlags {


    public static boolean chatEnabled = false;
    public static boolean giftEnabled = false;
    public static boolean micEnabled = false;
    public static boolean rankEnabled = false;
    public static boolean seatEnabled = false;
    public static boolean bannerEnabled = false;
    public static boolean followEnabled = false;
    public static boolean audioEnabled = true;
    public static boolean videoEnabled = true;
    public static boolean payEnabled = true;
    public static boolean shareEnabled = true;
    public static boolean msgEnabled = true;
    public static boolean noticeEnabled = true;
    public static boolean walletEnabled = true;
    public static boolean profileEnabled = true;
    public static boolean searchEnabled = true;
    public static boolean tipEnabled = false;

    public static final String VERSION_NAME = "1.4.0.5";
    public static final boolean ENABLED_ALWAYS = true;
    public static final boolean DISABLED_ALWAYS = false;
    public static final boolean DISABLED_DEFAULT = false;
    private static String packageName = "";

    public static void applyAppFlags() {
        if (1 == getAppType()) {
            chatEnabled = true;
            giftEnabled = true;
            micEnabled = true;
            tipEnabled = true;
            seatEnabled = true;
            bannerEnabled = true;
            rankEnabled = true;
            followEnabled = true;
            payEnabled = false;
        } else if ((601 == getAppType())) {
            videoEnabled = false;
            audioEnabled = false;
            msgEnabled = false;
            noticeEnabled = false;
            walletEnabled = false;
            profileEnabled = false;
            searchEnabled = false;
        } else {
            shareEnabled = false;
        }
    }

    /**
     * Code 1 gets an empty name; every other code, including 0, gets "RoomSdk".
     */
    public static String getAppDisplayName() {
        if (1 == getAppType()) {
            return "";
        } else {
            return "RoomSdk";
        }
    }

    /**
     * Needs the KuwoLiveSdk context on the first call; an empty packageName marks "not cached
     * yet". Unknown packages give 0, and two package names share code 801.
     */
    public static int getAppType() {
        if (packageName.length() == 0) {
            packageName = KuwoLiveSdk.getContext().getPackageName();
        }
        if (packageName.equals("cn.zenrevik.juxing")) {
            return 1;
        } else if (packageName.equals("com.miui.player")) {
            return 301;
        } else if (packageName.equals("com.dykj.d1bus.blocbloc")) {
            return 501;
        } else if (packageName.equals("cn.zenrevik.tingshu")) {
            return 601;
        } else if (packageName.equals("com.bratalin.moneybao")) {
            return 801;
        } else if (packageName.equals("com.kuwo.juxingdemo")) {
            return 801;
        } else {
            return 0;
        }
    }


}
