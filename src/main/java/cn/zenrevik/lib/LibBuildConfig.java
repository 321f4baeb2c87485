/*
 * Build constants for the library; NMKuwoLive.getVersionName returns VERSION_NAME from here.
 */
package cn.zenrevik.lib;

public final class LibBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "cn.zenrevik.lib";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1405;
    public static final String VERSION_NAME = "1.4.0.5";
}
