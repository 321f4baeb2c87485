/*
 * Holds one ad platform's configuration (advertiser code, app name and id, and the slot ids for
 * reward video, full video, native banner, interstitial and loading native ads) and converts it to
 * and from a single pipe-separated line. createStringFromObject writes ten fields in a fixed
 * order, and any unset field comes out as the text "null". createAdInfoFromString reads exactly
 * that layout back and treats "null" or empty as unset. appKey has a getter and setter but is not
 * part of the line, so an object rebuilt from a line always has appKey null.
 */
package com.prisatra.sdk.gamesdk;

import android.text.TextUtils;

import java.util.StringTokenizer;

public class AdInfo {

    /**
     * Matched by PrisatraGameSdk against the AdPlatform codes, and taken from the first token of
     * the serialized line.
     */
    private int advertiserId;

    private String appName;
    private String appId;

    private String rewardVideoHorizontalId;
    private String rewardVideoVerticalId;
    private String fullVideoHorizontalId;
    private String fullVideoVerticalId;
    private String nativebannerId;
    private String interId;
    private String loadingNativeId;

    private String appKey;

    /**
     * Returns null when the line does not split into exactly ten tokens or when the first token is
     * not an integer, because the NumberFormatException is caught below. infoString must be
     * non-null, since the tokenizer is built before the try.
     */
    public static AdInfo createAdInfoFromString(String infoString){
        AdInfo adInfo = null;
        // StringTokenizer skips empty pieces, so "1||x" yields two tokens, not three. For that
        // reason the writer must emit "null" for unset fields to keep the count at ten.
        StringTokenizer st = new StringTokenizer(infoString, "|");
        try {
            // Any other count, for example nine tokens from a line missing one field, leaves
            // adInfo null, and the method returns null without throwing.
            if (st.countTokens() == 10){
                adInfo = new AdInfo();
                adInfo.setAdvertiserId(Integer.parseInt(st.nextToken()));
                String appName = st.nextToken();
                // A field reading "null" or empty keeps its default null. A line written from an
                // object with no appName therefore gives appName null again, not the four-letter
                // text.
                if (!isEmpty(appName))
                    adInfo.setAppName(appName);
                String appId = st.nextToken();
                if (!isEmpty(appId))
                    adInfo.setAppId(appId);
                String rewardVideoHorizontalId = st.nextToken();
                if (!isEmpty(rewardVideoHorizontalId))
                    adInfo.setRewardVideoHorizontalId(rewardVideoHorizontalId);
                String rewardVideoVerticalId = st.nextToken();
                if (!isEmpty(rewardVideoVerticalId))
                    adInfo.setRewardVideoVerticalId(rewardVideoVerticalId);
                String fullVideoHorizontalId = st.nextToken();
                if (!isEmpty(fullVideoHorizontalId))
                    adInfo.setFullVideoHorizontalId(fullVideoHorizontalId);
                String fullVideoVerticalId = st.nextToken();
                if (!isEmpty(fullVideoVerticalId))
                    adInfo.setFullVideoVerticalId(fullVideoVerticalId);
                String nativebannerId = st.nextToken();
                if (!isEmpty(nativebannerId))
                    adInfo.setNativebannerId(nativebannerId);
                String interId = st.nextToken();
                if (!isEmpty(interId))
                    adInfo.setInterId(interId);
                String loadingNativeId = st.nextToken();
                if (!isEmpty(loadingNativeId))
                    adInfo.setLoadingNativeId(loadingNativeId);
            }
        }catch (Exception e) {
            // Drops a partly filled object, so callers see either a complete parse or null.
            adInfo = null;
        }
        return adInfo;
    }

    /**
     * createStringFromObject 把未设置的广告位写成 "null"
     */
    private static boolean isEmpty(String value) {
        // TextUtils.isEmpty covers both null and zero length, and the literal comparison covers
        // the placeholder that concatenation produces for a null field.
        return TextUtils.isEmpty(value) || "null".equals(value);
    }

    /**
     * Joins the ten fields in the order createAdInfoFromString reads them, and Java renders a null
     * field as "null". For example, an AdInfo with only advertiserId 1 and appId "5001" becomes
     * "1|null|5001|null|null|null|null|null|null|null". A value containing "|" would change the
     * token count and make the line unparseable. adInfo must be non-null.
     */
    public static String createStringFromObject(AdInfo adInfo){
        String result = adInfo.getAdvertiserId() + "|" + adInfo.appName + "|" + adInfo.appId + "|" + adInfo.rewardVideoHorizontalId
                + "|" + adInfo.rewardVideoVerticalId + "|" + adInfo.fullVideoHorizontalId + "|" + adInfo.fullVideoVerticalId
                + "|" + adInfo.nativebannerId + "|" + adInfo.interId + "|" + adInfo.loadingNativeId;
        return result;
    }

    public int getAdvertiserId() {
        return advertiserId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getFullVideoHorizontalId() {
        return fullVideoHorizontalId;
    }

    public String getFullVideoVerticalId() {
        return fullVideoVerticalId;
    }

    public String getInterId() {
        return interId;
    }

    public String getLoadingNativeId() {
        return loadingNativeId;
    }

    public String getNativebannerId() {
        return nativebannerId;
    }

    public String getRewardVideoHorizontalId() {
        return rewardVideoHorizontalId;
    }

    public String getRewardVideoVerticalId() {
        return rewardVideoVerticalId;
    }

    public void setAdvertiserId(int advertiserId) {
        this.advertiserId = advertiserId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setFullVideoHorizontalId(String fullVideoHorizontalId) {
        this.fullVideoHorizontalId = fullVideoHorizontalId;
    }

    public void setFullVideoVerticalId(String fullVideoVerticalId) {
        this.fullVideoVerticalId = fullVideoVerticalId;
    }

    public void setInterId(String interId) {
        this.interId = interId;
    }

    public void setLoadingNativeId(String loadingNativeId) {
        this.loadingNativeId = loadingNativeId;
    }

    public void setNativebannerId(String nativebannerId) {
        this.nativebannerId = nativebannerId;
    }

    public void setRewardVideoHorizontalId(String rewardVideoHorizontalId) {
        this.rewardVideoHorizontalId = rewardVideoHorizontalId;
    }

    public void setRewardVideoVerticalId(String rewardVideoVerticalId) {
        this.rewardVideoVerticalId = rewardVideoVerticalId;
    }

    /**
     * Includes appKey, unlike the pipe-separated form.
     */
    @Override
    public String toString() {
        return "AdInfo{" +
                "advertiserId=" + advertiserId +
                ", appName='" + appName + '\'' +
                ", appId='" + appId + '\'' +
                ", rewardVideoHorizontalId='" + rewardVideoHorizontalId + '\'' +
                ", rewardVideoVerticalId='" + rewardVideoVerticalId + '\'' +
                ", fullVideoHorizontalId='" + fullVideoHorizontalId + '\'' +
                ", fullVideoVerticalId='" + fullVideoVerticalId + '\'' +
                ", nativebannerId='" + nativebannerId + '\'' +
                ", interId='" + interId + '\'' +
                ", loadingNativeId='" + loadingNativeId + '\'' +
                ", appKey='" + appKey + '\'' +
                '}';
    }
}
