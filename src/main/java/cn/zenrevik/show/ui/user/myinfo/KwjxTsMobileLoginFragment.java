/*
 * First step of phone login. The user types a number, and sendCode checks it with isPhoneValid,
 * records it in the live module with the login SMS type, and jumps to the code page with source
 * login. The code page later uses that source to close this page too. Two links open the service
 * and privacy documents.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.utils.JumpUtils;

/**
 * 手机号登录第一步：输入手机号，发送验证码后进入验证码页。下方可打开用户协议和隐私政策。
 */
public class KwjxTsMobileLoginFragment extends CodeLayoutFragment {
    /** 验证码用途：登录 */
    public static final String SOURCE_LOGIN = "login";
    /**
     * SMS type passed to setProgress here and again when the code page resends.
     */
    static final int SMS_TYPE_LOGIN = 1;

    private EditText phoneEdit;

    /** 11 位、1 开头的手机号 */
    static boolean isPhoneValid(String phone) {
        // The whole string must match a 1 followed by ten digits: 12345678901 passes, while
        // 1234567890 (ten digits) or +8612345678901 fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    public KwjxTsMobileLoginFragment() {
        super("手机号登录");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List<Object> moreData) {
        LinearLayout root = createRootLayout(inflater);

        phoneEdit = new EditText(inflater.getContext());
        phoneEdit.setHint("请输入手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phoneEdit);

        Button nextButton = new Button(inflater.getContext());
        nextButton.setText("获取验证码");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        root.addView(nextButton);

        TextView serviceLink = new TextView(inflater.getContext());
        serviceLink.setText("《用户服务协议》");
        serviceLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToTsPolicy(KwjxTsPolicyFragment.POLICY_SERVICE);
            }
        });
        root.addView(serviceLink);

        TextView privacyLink = new TextView(inflater.getContext());
        privacyLink.setText("《隐私政策》");
        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToTsPolicy(KwjxTsPolicyFragment.POLICY_PRIVACY);
            }
        });
        root.addView(privacyLink);
        return root;
    }

    private void sendCode() {
        // Trimmed so that spaces around a pasted number do not fail the check.
        String phone = phoneEdit.getText().toString().trim();
        if (!isPhoneValid(phone)) {
            ToastUtil2.showToast("请输入正确的手机号");
            return;
        }
        // Recorded with the login SMS type before leaving; the code page repeats this same call
        // when resending.
        Modules.getLiveModule().setProgress(phone, SMS_TYPE_LOGIN);
        JumpUtils.jumpToTsPhoneValid(phone, SOURCE_LOGIN);
    }
}
