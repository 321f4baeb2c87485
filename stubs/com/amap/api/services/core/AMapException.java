/*
 * Stand-in for the AMap search SDK (com.amap.api:search), whose service can't be had here: it answers
 * nearby places from the places of the app-server replacement's seed data (classpath resource
 * /server/seed.json, its "places"), searched by the point, radius, keyword, category and city asked.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The places could not be read. */
    public static final int CODE_AMAP_CLIENT_UNKNOWN_ERROR = 1900;
    /** The app has not shown and had agreed the privacy terms before using the service. */
    public static final int CODE_AMAP_CLIENT_PRIVACY_ERROR = 555570;

    private final String errorMessage;
    /**
     * Kept but with no getter here, unlike AMap's AMapException, which offers getErrorCode().
     */
    private final int errorCode;

    public AMapException(String errorMessage, int errorCode) {
        super(errorMessage);
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
