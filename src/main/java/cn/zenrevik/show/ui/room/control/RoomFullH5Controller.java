/*
 * Opens a full-screen web page as a WebMallFragment over the room and closes it on request.
 * roomListener, subscribed to the host's javascript messages, opens a page on onRecord. It closes
 * the page on onStop, on onEnabled(true) and on onStreamClose with type 1 or 2, and passes image
 * jobs from onTriple to H5ImageHelper. At most one fragment is held in webMallFragment, and
 * opening a new page replaces the current one. Each open and each close is reported to the pendant
 * listener, and destroy and release close the page and release the image helper.
 */
package cn.zenrevik.show.ui.room.control;

import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.callback.LiveCallback;
import cn.zenrevik.show.listener.StreamCallbackAdapter;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.show.web.WebMallFragment;

/**
 * 全屏H5控制器
 */
public class RoomFullH5Controller {

    private static final String TAG = "RoomFullH5Controller";

    private FragmentActivity activity;
    private WebMallFragment webMallFragment;

    private View rootView;
    private RoomH5PendantController.PendantListener visibilityListener;

    /**
     * Holds the type from the last onRecord that had a non-empty URL; starts as TYPE_NORMAL.
     */
    private int h5Type = H5Type.TYPE_NORMAL;
    private MessageHost observer;
    private H5ImageHelper imageHelper;

    /**
     * Type values checked in onStreamClose, where both 1 and 2 close the page.
     */
    public interface H5Type {
        int TYPE_NORMAL = 1;
        int TYPE_SMALL = 2;

    }

    public RoomFullH5Controller(View rootView, FragmentActivity activity, MessageHost host, RoomH5PendantController.PendantListener pendantListener) {
        this.rootView = rootView;
        this.activity = activity;
        this.observer = host;
        imageHelper = new H5ImageHelper(this.activity);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_JAVASCRIPT, roomListener, host);
        this.visibilityListener = pendantListener;
    }

    private LiveCallback roomListener = new StreamCallbackAdapter() {

        @Override
        public void onStop() {
            closeH5();
        }

        @Override
        public void onRecord(final String url, boolean visibility, final String title, final int type) {
            LogMgr.d(TAG, "openBigH5: type = " + type + " url = " + url);
            // Empty URLs are ignored outright.
            if (StringUtils.isNotEmpty(url)) {
                if (suspended) {
                    return;
                }

                openH5(url, title);
                // Set after openH5 returns, so it changes even when openH5 stopped early because
                // the activity was null.
                h5Type = type;
            }
        }

        // Kept inside the listener so it persists across callbacks. While it is true, onRecord
        // opens nothing, and onEnabled closes any open page when it turns on.
        private boolean suspended = false;

        @Override
        public void onEnabled(boolean close) {
            suspended = close;
            if (suspended) {
                closeH5();
            }
        }

        @Override
        public void onStreamClose(int type) {
            LogMgr.d(TAG, "onHuoDongH5Show: H5Type = " + type);
            if (type == H5Type.TYPE_NORMAL || type == H5Type.TYPE_SMALL) {
                closeH5();
            }
        }

        @Override
        public void onTriple(final String path, final String operate, String outPath) {
            LogMgr.d(TAG, "handleImageWithOperateType: data = " + path);
            imageHelper.handleImage(path, operate, outPath);
        }

    };

    private void openH5(String url, String title) {

        if (activity == null) {
            return;
        }

        // A null URL is replaced by an empty string.
        if (url == null) {
            url = "";
        }

        // An open page is replaced rather than stacked under a second fragment.
        if (webMallFragment != null) {
            closeH5();
        }

        RoomNotifier.notifyJavaScriptIntI(3);
        webMallFragment = new WebMallFragment();
        webMallFragment.setHideTitleBar(true);
        webMallFragment.progressEnabled = false;
        webMallFragment.shareMode = false;
        webMallFragment.backListenerDisabled = true;
        webMallFragment.setPageUrl(url);
        webMallFragment.setTransparentBg(true);
        webMallFragment.setFallbackTitle(title);
        webMallFragment.setFullScreen(true);

        final String fragmentName = WebMallFragment.class.getName();
        // The static counter makes each fragment tag unique: the class name followed by 0, then by
        // 1 on the next open.
        final String tag = fragmentName + WebMallFragment.counter++;

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.full_h5_no_title, webMallFragment, tag);
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the cost of the change being lost if that state is restored.
        ft.commitAllowingStateLoss();

        notifyVisibility(true);
    }

    private void closeH5() {

        if (webMallFragment == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        // isDestroyed exists only from API 17. For a destroyed activity the method returns with
        // webMallFragment still set, so isShowing keeps reporting true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment's own destroy runs before its removal is committed.
        webMallFragment.destroy();
        ft.remove(this.webMallFragment);
        ft.commitAllowingStateLoss();

        // Cleared before notifying, so a listener that calls isShowing already sees false.
        this.webMallFragment = null;

        notifyVisibility(false);
    }

    public void destroy() {
        closeH5();
        imageHelper.release();
    }

    public void release() {
        // Same as destroy.
        destroy();
    }

    private void notifyVisibility(boolean visibility) {
        if (visibilityListener != null) {
            visibilityListener.onPendantShownChanged(visibility);
        }
    }

    public boolean isShowing() {
        return webMallFragment != null;
    }
}
