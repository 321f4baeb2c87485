/*
 * Pairs a primary and a backup URL string; either may be null.
 */
package com.zego.zegoliveroom.model;

public class UrlPair {
    /**
     * 主URL
     */
    public String primaryUrl;
    /**
     * 备URL
     */
    public String backupUrl;
}
