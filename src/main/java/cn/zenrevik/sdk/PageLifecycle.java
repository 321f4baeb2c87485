/*
 * Show and hide notifications for a page, held by LiveSdk.
 */
package cn.zenrevik.sdk;

public interface PageLifecycle {
    void onPageShow();
    void onPageHide();
}
