/*
 * Builds and shows a popup of five share-target buttons for a live room. The constructor inflates
 * the layout, optionally recolors it, points every button at one click listener, configures a
 * PopupWindow as wide as the screen's short side, and copies the title, description, image URL and
 * live URL out of the LiveInfoResponse through setShareInfo. On a tap the listener closes the
 * popup and hands those copied fields plus the web URL to ShareManager.shareDetailed with a
 * platform code tied to the button. Volume keys pressed while the popup has focus go to
 * UiUtils.handleVolumeKey.
 */
package cn.zenrevik.show.ui.livebase;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.liveinfo.LiveInfoResponse;
import cn.zenrevik.show.mod.share.ShareManager;
import cn.zenrevik.show.ui.utils.UiUtils;

public class SharePopup {
    public static final int THEME_ALT = 1;
    public static final int THEME_DEFAULT = 0;
    /**
     * The share fields are read at tap time, so a later setShareInfo call changes what the next
     * share sends.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Because the constructor calls setShareInfo, this flag is already true once
            // construction finishes; the toast shows only when it is false, and the id checks
            // below run either way.
            if (!SharePopup.this.hasShareInfo) {
                ToastUtil2.showToast(R.string.share_failed);
            }
            int viewId = v.getId();
            if (viewId == R.id.btn_weibo) {
                popupWindow.dismiss();
                ShareManager.shareDetailed(5, shareTitle, shareDesc, shareImageUrl, shareLink, shareUrl);
            } else if (viewId == R.id.btn_timeline) {
                popupWindow.dismiss();
                if (ShareManager.checkAuth(true)) {
                    ShareManager.shareDetailed(1, shareTitle, shareDesc, shareImageUrl, shareLink, shareUrl);
                }
            } else if (viewId == R.id.btn_wechat) {
                popupWindow.dismiss();
                if (ShareManager.checkAuth(true)) {
                    ShareManager.shareDetailed(0, shareTitle, shareDesc, shareImageUrl, shareLink, shareUrl);
                }
            } else if (viewId == R.id.btn_qq) {
                popupWindow.dismiss();
                ShareManager.shareDetailed(3, shareTitle, shareDesc, shareImageUrl, shareLink, shareUrl);
            } else if (viewId == R.id.btn_qzone) {
                popupWindow.dismiss();
                ShareManager.shareDetailed(4, shareTitle, shareDesc, shareImageUrl, shareLink, shareUrl);
            }
        }
    };
    private TextView defaultShareText;
    private boolean hasShareInfo = false;
    private TextView qqButton;
    private TextView qzoneButton;
    private PopupWindow popupWindow;
    private String shareDesc;
    private String shareImageUrl;
    private TextView timelineButton;
    private String shareTitle;
    private View shareLayout;
    private String shareLink;
    private String shareUrl;
    private TextView weiboButton;
    private TextView wechatButton;

    public SharePopup(LayoutInflater inflater, LiveInfoResponse shareInfo, String webUrl, int themeMode, Context context) {
        View root = inflater.inflate(R.layout.live_share_popup, null);
        weiboButton = (TextView) root.findViewById(R.id.btn_weibo);
        timelineButton = (TextView) root.findViewById(R.id.btn_timeline);
        wechatButton = (TextView) root.findViewById(R.id.btn_wechat);
        qqButton = (TextView) root.findViewById(R.id.btn_qq);
        qzoneButton = (TextView) root.findViewById(R.id.btn_qzone);
        shareLayout = root.findViewById(R.id.share_ll);
        defaultShareText = (TextView) root.findViewById(R.id.share_def_tv);
        // Only THEME_DEFAULT (0) triggers applyTheme; THEME_ALT or any other value keeps the
        // colors from the layout.
        if (themeMode == THEME_DEFAULT) {
            applyTheme(context);
        }
        weiboButton.setOnClickListener(clickListener);
        timelineButton.setOnClickListener(clickListener);
        wechatButton.setOnClickListener(clickListener);
        qqButton.setOnClickListener(clickListener);
        qzoneButton.setOnClickListener(clickListener);
        MainActivity.getInstance().getResources().getDimension(R.dimen.share_popup_window_height);
        // Using the short side keeps the popup the same width in portrait and landscape; -2 is
        // WRAP_CONTENT for the height.
        this.popupWindow = new PopupWindow(root, DeviceInfo.getScreenShortSide(), -2);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setAnimationStyle(R.style.GLPopAnimation);
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // shareUrl is set from webUrl only here; setShareInfo never touches it.
        shareUrl = webUrl;
        setShareInfo(shareInfo);
        // The root is made focusable in touch mode so its OnKeyListener can receive key events;
        // keys that handleVolumeKey does not take return false and go on to normal handling.
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (UiUtils.handleVolumeKey(keyCode, event)) {
                    return true;
                }
                return false;
            }
        });
    }

    public View getContentView() {
        if (this.popupWindow != null) {
            return this.popupWindow.getContentView();
        }
        return null;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.popupWindow.setOnDismissListener(listener);
    }

    /**
     * Marks share info as present on every call. shareInfo must be non-null, or this throws.
     */
    public void setShareInfo(LiveInfoResponse shareInfo) {
        this.hasShareInfo = true;
        // The getters' values are stored as returned, with no check for null or empty.
        this.shareTitle = shareInfo.getTitle();
        this.shareImageUrl = shareInfo.getBigPic();
        this.shareDesc = shareInfo.getDepict();
        this.shareLink = shareInfo.getLiveUrl();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        this.popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismissPopup() {
        // isShowing keeps dismiss from being called on a popup that is not on screen;
        // showAtLocation and setOnDismissListener skip the null check, as the constructor always
        // sets popupWindow.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public void applyTheme(Context context) {
        Resources res = context.getResources();
        // Sets the backgrounds of the share layout and the default share text, and turns that text
        // and all five buttons to the kw_common_cl_white color.
        this.shareLayout.setBackgroundColor(res.getColor(R.color.rgbf0393740));
        this.defaultShareText.setBackgroundColor(res.getColor(R.color.rgbf029282e));
        this.defaultShareText.setTextColor(res.getColor(R.color.kw_common_cl_white));
        this.weiboButton.setTextColor(res.getColor(R.color.kw_common_cl_white));
        this.wechatButton.setTextColor(res.getColor(R.color.kw_common_cl_white));
        this.qqButton.setTextColor(res.getColor(R.color.kw_common_cl_white));
        this.timelineButton.setTextColor(res.getColor(R.color.kw_common_cl_white));
        this.qzoneButton.setTextColor(res.getColor(R.color.kw_common_cl_white));
    }
}
