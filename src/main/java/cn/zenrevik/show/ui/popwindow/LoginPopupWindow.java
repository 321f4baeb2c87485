/*
 * Builds a full-screen login prompt over the main activity, with a message and a button that
 * closes the prompt and opens the mobile login page. getInstance keeps one shared window. It
 * rebuilds that window only when the cached window's content view belongs to a context other than
 * the current MainActivity instance. A recreated activity therefore gets a fresh window instead of
 * one tied to the old activity. show calls showAtLocation only while the window is not already
 * showing, so callers may call it repeatedly without stacking windows.
 */
package cn.zenrevik.show.ui.popwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.utils.JumpUtils;

/**
 * 未登录时盖在直播主界面上的登录提示，"去登录"打开手机号登录页。整个直播界面共用一个。
 */
public class LoginPopupWindow extends PopupWindow {

    /**
     * Cached window, replaced by getInstance whenever its content context no longer matches
     * MainActivity.getInstance().
     */
    private static LoginPopupWindow instance;

    public static LoginPopupWindow getInstance() {
        // The context comparison is by reference, so any new MainActivity instance, such as one
        // created after a configuration change, forces a rebuild.
        if (instance == null || instance.getContentView().getContext() != MainActivity.getInstance()) {
            instance = new LoginPopupWindow();
        }
        return instance;
    }

    private LoginPopupWindow() {
        super(MainActivity.getInstance());
        LinearLayout content = new LinearLayout(MainActivity.getInstance());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(0x99000000);
        // 16 dp converted to pixels for every text view's padding: on a density-3 screen, 16 * 3 =
        // 48 px.
        int padding = (int) (16 * content.getResources().getDisplayMetrics().density);

        TextView message = new TextView(content.getContext());
        message.setText("登录后才能进入直播间");
        message.setTextColor(Color.WHITE);
        message.setPadding(padding, padding, padding, padding);
        content.addView(message);

        TextView loginButton = new TextView(content.getContext());
        loginButton.setText("去登录");
        loginButton.setTextColor(0xffffd200);
        loginButton.setPadding(padding, padding, padding, padding);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is dismissed before the jump, so it is already closed when the login
                // page opens.
                dismiss();
                JumpUtils.jumpToKwjxTsMobileLogin();
            }
        });
        content.addView(loginButton);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the prompt takes input focus, including the back key, while it covers the
        // screen.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Repeated calls while the prompt is visible do nothing.
     */
    public void show(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }
}
