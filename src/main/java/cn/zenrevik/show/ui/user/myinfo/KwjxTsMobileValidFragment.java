/*
 * Second step of phone login. phone and source are set through setters before the view is built;
 * the page shows where the code went and logs in with the phone and code. The resend button stays
 * disabled through a 60-second CountDownTimer, started when the view is built and again on each
 * resend. The timer is cancelled when the view is destroyed.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.os.CountDownTimer;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.fragment.FragmentControl;

/**
 * 手机号登录第二步：输入短信验证码登录；60 秒后可以重新发送验证码。
 */
public class KwjxTsMobileValidFragment extends CodeLayoutFragment {
    /**
     * Countdown length in milliseconds; onTick fires every 1000 ms to update the label.
     */
    private static final long RESEND_MILLIS = 60 * 1000;

    private String phone;
    /**
     * Compared with SOURCE_LOGIN in submit to decide whether the phone-entry page is closed as
     * well.
     */
    private String source;
    private EditText codeEdit;
    private Button resendButton;
    private CountDownTimer resendTimer;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public KwjxTsMobileValidFragment() {
        super("输入验证码");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List<Object> moreData) {
        LinearLayout root = createRootLayout(inflater);

        TextView phoneText = new TextView(inflater.getContext());
        phoneText.setText("验证码已发送至 " + (phone == null ? "" : phone));
        root.addView(phoneText);

        codeEdit = new EditText(inflater.getContext());
        codeEdit.setHint("请输入验证码");
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(codeEdit);

        Button loginButton = new Button(inflater.getContext());
        loginButton.setText("登录");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(loginButton);

        resendButton = new Button(inflater.getContext());
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the first page's setProgress call with the same phone and SMS type, then
                // restarts the wait.
                Modules.getLiveModule().setProgress(phone, KwjxTsMobileLoginFragment.SMS_TYPE_LOGIN);
                startResendCountdown();
            }
        });
        root.addView(resendButton);
        startResendCountdown();
        return root;
    }

    private void startResendCountdown() {
        // Cancels any running timer so two timers never write to the button at once.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendButton.setEnabled(false);
        resendTimer = new CountDownTimer(RESEND_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, e.g. 59400 ms left shows 59秒后重新发送.
                resendButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
            }

            @Override
            public void onFinish() {
                resendButton.setEnabled(true);
                resendButton.setText("重新发送");
            }
        };
        resendTimer.start();
    }

    private void submit() {
        String code = codeEdit.getText().toString().trim();
        // Only emptiness is checked here; any other code goes on to the login call.
        if (code.isEmpty()) {
            ToastUtil2.showToast("请输入验证码");
            return;
        }
        // 手机号作账号、验证码作密码登录；结果由登录通知送达
        Modules.getLiveModule().login(phone, code, UserInfo2.LoginType.ACCOUNT, phone);
        // The phone-entry page is closed by its class-name tag first, then closeFragment closes
        // the current page.
        if (KwjxTsMobileLoginFragment.SOURCE_LOGIN.equals(source)) {
            FragmentControl.getInstance().closeFragmentByTag(KwjxTsMobileLoginFragment.class.getName());
        }
        FragmentControl.getInstance().closeFragment();
    }

    @Override
    public void onDestroyView() {
        // Stops ticks that would otherwise write to a button that is no longer shown; clearing the
        // field lets a rebuilt view start fresh.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDestroyView();
    }
}
