/*
 * Phone-number login done in two steps on the same button. The first tap checks the agreement box
 * and the number format, then generates a four-digit code and sends it through SmsCodeUtil. When
 * sending succeeds, the code and number are remembered, the code input appears and the button
 * label changes to login. A later tap, or a completed code input, compares the entered code with
 * the remembered one and, if they are equal, calls userRegisterByTel. A successful response is
 * stored in SPUtils by saveUser, then the user is signed in to the chat client and the analytics
 * profile, and the page closes.
 */
package com.bratalin.moneybao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.PhoneCode;
import com.belvaro.moneybao.databinding.ActivityLoginBinding;
import com.bratalin.moneybao.callback.CommonCallBack;
import com.bratalin.moneybao.util.SmsCodeUtil;
import com.umeng.analytics.MobclickAgent;

import cn.jpush.im.android.api.JMessageClient;

import java.util.Locale;
import java.util.Random;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 手机号登录：发送 4 位短信验证码，本地核对后用手机号登录/注册，登录信息存进 SPUtils
 * （ARouter 路由 /home/login）
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    /**
     * userRegisterByTel 的 type：手机号登录
     */
    public static final String LOGIN_TYPE_TEL = "1";

    /**
     * 已发出的验证码，为 null 表示还没发送
     */
    private String mSmsCode;
    /**
     * The number the code was sent to; the code counts only for this exact trimmed number.
     */
    private String mSmsTel;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public ActivityLoginBinding initViewBinding() {
        return ActivityLoginBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityLoginBinding binding) {
        setStatus();
        binding.ivClose.setOnClickListener(v -> finish());
        binding.tvPermit.setOnClickListener(v -> BaseWebViewActivity.start(LoginActivity.this,
                "http://203.0.113.10:4001/waka/public/agreement/user-agreement.html"));
        binding.tvPrivate.setOnClickListener(v -> BaseWebViewActivity.start(LoginActivity.this,
                "http://203.0.113.10:4001/waka/public/agreement/privacy-agreement.html"));
        // 验证码发出之前不显示验证码输入框
        binding.etSms.setVisibility(View.GONE);
        binding.tvLogin.setText("获取验证码");
        binding.tvLogin.setOnClickListener(v -> {
            String tel = binding.etTel.getText().toString().trim();
            // The agreement is checked before the number, so an unchecked box blocks even a valid
            // number.
            if (!binding.cbPermit.isChecked()) {
                ToastUtil.showToast(LoginActivity.this, "请先阅读并同意用户协议和隐私政策");
                return;
            }
            if (!isTel(tel)) {
                ToastUtil.showToast(LoginActivity.this, "请输入正确的手机号");
                return;
            }
            // 换了手机号要重新发验证码
            if (mSmsCode == null || !tel.equals(mSmsTel)) {
                sendSmsCode(tel);
            } else {
                // The input may be incomplete here; login rejects it unless it equals the stored
                // code exactly.
                login(tel, binding.etSms.getPhoneCode());
            }
        });
        binding.etSms.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String code) {
                String tel = binding.etTel.getText().toString().trim();
                // Completing the code input logs in only when a code was sent to the number now in
                // the field; otherwise nothing happens.
                if (mSmsCode != null && tel.equals(mSmsTel)) {
                    login(tel, code);
                }
            }

            @Override
            public void onInput() {

            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 11 位、1 开头的手机号
     */
    public static boolean isTel(String tel) {
        // matches must cover the whole string, so 1 followed by ten digits passes, while twelve
        // digits or a leading 2 fails.
        return !TextUtils.isEmpty(tel) && tel.matches("^1\\d{10}$");
    }

    /**
     * 随机 4 位数字验证码（可以以 0 开头）
     */
    public static String createSmsCode(Random random) {
        // nextInt(10000) gives 0 to 9999, padded to four digits; for example, 7 becomes 0007.
        // Passing in the Random allows a seeded instance to produce repeatable codes.
        return String.format(Locale.CHINA, "%04d", random.nextInt(10000));
    }

    private void sendSmsCode(final String tel) {
        final String code = createSmsCode(new Random());
        showProgressDialog();
        SmsCodeUtil.sendSmsCode(tel, code, new CommonCallBack() {
            @Override
            public void success(String data) {
                hideProgressDialog();
                // The stored code is the value handed to success, and mSmsTel ties it to this
                // number, replacing any code sent earlier.
                mSmsCode = data;
                mSmsTel = tel;
                // Clears earlier input so the new code is typed from scratch.
                mBinding.etSms.clear();
                mBinding.etSms.setVisibility(View.VISIBLE);
                mBinding.tvLogin.setText("登录");
                ToastUtil.showToast(LoginActivity.this, "验证码已发送");
            }

            @Override
            public void error(String err) {
                hideProgressDialog();
                ToastUtil.showToast(LoginActivity.this, err);
            }
        });
    }

    private void login(String tel, String inputCode) {
        // TextUtils.equals accepts nulls, so an empty, partial or missing input simply fails here.
        if (!TextUtils.equals(mSmsCode, inputCode)) {
            ToastUtil.showToast(LoginActivity.this, "验证码错误");
            return;
        }
        showProgressDialog();
        RetrofitUtils.getInstance().create().userRegisterByTel(tel, LOGIN_TYPE_TEL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserGson>>() {
                    @Override
                    public void onError(String msg) {
                        hideProgressDialog();
                        ToastUtil.showToast(LoginActivity.this, msg);
                    }

                    @Override
                    public void onNext(BaseGson<UserGson> userGsonBaseGson) {
                        hideProgressDialog();
                        // Success needs both a true status and a user object; otherwise the server
                        // message is shown and the page stays open.
                        if (userGsonBaseGson.isStatus() && userGsonBaseGson.getSingleData() != null) {
                            UserGson userGson = userGsonBaseGson.getSingleData();
                            // The user is stored before the chat and analytics sign-ins and before
                            // the page closes.
                            saveUser(userGson);
                            JMessageClient.login(userGson.getUsername(), "YOUR_JMESSAGE_PASSWORD", null);
                            MobclickAgent.onProfileSignIn(userGson.getId());
                            ToastUtil.showToast(LoginActivity.this, "登录成功");
                            finish();
                        } else {
                            ToastUtil.showToast(LoginActivity.this, userGsonBaseGson.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 登录成功后的用户信息存进 SPUtils，"login" 置为 true；其它页面从这些键读当前用户
     */
    public static void saveUser(UserGson userGson) {
        // Null fields are stored as empty strings so that every key holds a String.
        SPUtils.put(SPUtils.id, nonNull(userGson.getId()));
        SPUtils.put(SPUtils.username, nonNull(userGson.getUsername()));
        SPUtils.put(SPUtils.nickname, nonNull(userGson.getNickname()));
        SPUtils.put(SPUtils.user_avatar, nonNull(userGson.getUser_avatar()));
        SPUtils.put(SPUtils.signature, nonNull(userGson.getSignature()));
        SPUtils.put(SPUtils.user_sex, nonNull(userGson.getUser_sex()));
        SPUtils.put(SPUtils.birthday, nonNull(userGson.getBirthday()));
        SPUtils.put(SPUtils.city, nonNull(userGson.getCity()));
        SPUtils.put(SPUtils.invite_code, nonNull(userGson.getInvite_code()));
        SPUtils.put(SPUtils.location, nonNull(userGson.getLocation()));
        // The stored login type is always the phone type, whatever the response contains.
        SPUtils.put(SPUtils.login_type, LOGIN_TYPE_TEL);
        SPUtils.put(SPUtils.login, true);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
