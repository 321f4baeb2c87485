/*
 * Two callbacks for a web page host: a failed page load, and showing a loading view.
 */
package cn.zenrevik.show.ui.show.web;

public interface WebCallback {
    public void onPageFailed();

    void showLoadingView();
}
