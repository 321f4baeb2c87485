/*
 * Stand-in for the AMap search SDK (com.amap.api:search), whose service can't be had here: it answers
 * nearby places from the places of the app-server replacement's seed data (classpath resource
 * /server/seed.json, its "places"), searched by the point, radius, keyword, category and city asked.
 */
package com.amap.api.services.core;

import android.content.Context;

/** The privacy consent the service requires before any search is built. */
public class ServiceSettings {
    private static boolean privacyContained;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** Throws unless the privacy terms were shown, contained and agreed: the service's rule before a search is built. */
    public static synchronized void checkPrivacy() throws AMapException {
        if (!privacyContained || !privacyShown || !privacyAgreed) {
            throw new AMapException("隐私合规校验未通过：请先调用 updatePrivacyShow 与 updatePrivacyAgree",
                    AMapException.CODE_AMAP_CLIENT_PRIVACY_ERROR);
        }
    }
}
