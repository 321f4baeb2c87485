/*
 * Shows a full-screen, focusable popup in which the current user enters a number of shell to
 * exchange and sends the request through the live module. The constructor captures the current
 * user, then initView inflates the layout, wires the click listener and text watcher, attaches
 * userInfoObserver to the user-info channel, asks the live module to refresh user info and fills
 * the views. The text watcher copies typed text into consumeNumberView, and the exchange click
 * reads its number from that view rather than from the edit field. Results come back through
 * userInfoObserver, which writes the returned money into userInfo's shell and redraws the balance.
 * dismiss detaches that observer.
 */
package cn.zenrevik.show.ui.room.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.view.AutoCompleteEmailEdit;

import com.facebook.drawee.view.SimpleDraweeView;

/*
 * 用户兑换PopupWindow
 */
public class ExchangeCoinPopup extends PopupWindow implements View.OnFocusChangeListener, AutoCompleteEmailEdit.OnInputChangeListener {
    protected static final String TAG = ExchangeCoinPopup.class.getName();
    private Context context;
    private EditText numberEditText = null;
    private View contentView;
    private SimpleDraweeView userAvatarView;
    /**
     * Read once in the constructor. The observer callbacks write new shell values into this
     * object, and every balance shown on screen is read from it.
     */
    private UserInfo2 userInfo;
    private TextView confirmView; // 可兑换个数
    private TextView consumeNumberView; // 将要兑换个数

    public ExchangeCoinPopup(Context context) {
        super(context);
        this.context = context;
        // May be null. refreshView, updateCoinCount and the click handler each skip their work in
        // that case.
        userInfo = Modules.getLiveModule().getCurrentUser();
        initView();
    }

    /**
     * 初始化ui
     *
     */
    public void initView() {
        // Inflated with no parent, so the popup's size comes only from the setWidth and setHeight
        // calls below.
        contentView = LayoutInflater.from(context).inflate(R.layout.kwjx_exchange_coin_popup, null);
        // Focusable so the number field can take keyboard input inside the popup.
        setFocusable(true);
        setOutsideTouchable(true);

        setBackgroundDrawable(new BitmapDrawable());
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);

        contentView.findViewById(R.id.iv_exchange_add).setOnClickListener(clickListener);
        contentView.findViewById(R.id.iv_all_exchange_bt).setOnClickListener(clickListener);
        contentView.findViewById(R.id.iv_close).setOnClickListener(clickListener);
        // Because the popup fills the screen, this blank area serves as the tap-to-close region,
        // handled with the close icon in clickListener.
        contentView.findViewById(R.id.live_game_blank_space).setOnClickListener(clickListener);
        userAvatarView = (SimpleDraweeView) contentView.findViewById(R.id.user_img);
        consumeNumberView = (TextView) contentView.findViewById(R.id.tv_consume_number);
        confirmView = (TextView) contentView.findViewById(R.id.tv_change_sure);
        numberEditText = (EditText) contentView.findViewById(R.id.ev_change_sure_num);
        numberEditText.setOnFocusChangeListener(this);
        numberEditText.addTextChangedListener(textWatcher);
        // Attached before the refresh request is sent. refreshView then fills the views straight
        // away from the user object that is already held.
        ObserverManager.attach(ObserverType.OBSERVER_USERINFO, userInfoObserver);
        Modules.getLiveModule().refreshUserInfo();
        refreshView();

    }

    /**
     * When the context is an Activity that is finishing, nothing is shown. Any other context shows
     * the popup centered with no offset.
     */
    public void show(View view) {
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        } else {
            showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The observer is detached even when super.dismiss is skipped for a finishing Activity, so the
     * listener is released on both paths.
     */
    public void dismiss() {

        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                super.dismiss();
            }
        } else {
            super.dismiss();
        }
        ObserverManager.detach(ObserverType.OBSERVER_USERINFO, userInfoObserver);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            int id = view.getId();

            // The checks run in a fixed order. An empty or "0" shell gives the no-balance toast,
            // and a "0" count gives the no-count toast. An empty count gives the same toast. A
            // status of "2" gives the anchor toast, and anything else is parsed and sent. For
            // example, with shell "120" and "50" typed, the call is exchangeCoin("", 50).
            if (id == R.id.iv_exchange_add) {
                if (userInfo != null) {
                    if (TextUtils.isEmpty(userInfo.getShell()) || StringUtils.equalsIgnoreCase("0", userInfo.getShell())) {
                        ToastUtil2.showToast("你没有可兑换的个数");
                        return;
                    }
                    // The count comes from the mirrored view that the text watcher keeps in step
                    // with the edit field.
                    String ourStr = consumeNumberView.getText().toString().trim();
                    if ("0".equals(ourStr)) {
                        ToastUtil2.showToast("你没有填写要兑换的个数");
                        return;
                    }
                    if (!ourStr.isEmpty()) {
                        // A status of "2" routes the user to the personal-centre toast instead of
                        // sending an exchange.
                        if (!"2".equals(userInfo.getStatus())) {
                            try {
                                // Text that is not an int, such as "1e3" or anything above
                                // 2147483647, goes to the catch below and no request is sent.
                                int ourInt = Integer.parseInt(ourStr);
                                Modules.getLiveModule().exchangeCoin("", ourInt);
                            } catch (NumberFormatException e) {
                            }
                        } else {
                            ToastUtil2.showToast("主播用户请在个人中心进行兑换！");
                        }


                    } else {
                        ToastUtil2.showToast("你没有填写要兑换的个数");
                    }

                }
            } else if (id == R.id.iv_all_exchange_bt) {

                if (userInfo != null) {

                    // Fills both views with the full balance and moves the cursor to the end; a
                    // missing shell value is filled in as zero.
                    String shell = userInfo.getShell() == null ? "0" : userInfo.getShell();
                    consumeNumberView.setText(shell);
                    // Setting the edit field fires textWatcher, which writes the same value into
                    // consumeNumberView again.
                    numberEditText.setText(shell);
                    numberEditText.setSelection(shell.length());
                }
            } else if (id == R.id.iv_close || id == R.id.live_game_blank_space) {
                dismiss();
            }
        }
    };

    /**
     * Does nothing until a user is known. It shows the balance and loads the avatar only when the
     * picture URL is not empty.
     */
    private void refreshView() {
        if (userInfo == null) {
            return;
        }
        updateCoinCount();
        if (StringUtils.isNotEmpty(userInfo.getPicUrl()))
            ImageLoader2.loadImage(userAvatarView, userInfo.getPicUrl());
    }

    /**
     * A null or empty shell is displayed as "0".
     */
    public void updateCoinCount() {

        if (userInfo == null) {
            return;
        }

        String coin = userInfo.getShell();
        if (TextUtils.isEmpty(coin)) {
            coin = "0";
        }
        confirmView.setText(coin);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.ev_change_sure_num) {
        }
    }

    /**
     * Only afterTextChanged acts. It copies the whole field text, including an empty string, into
     * the count view used by the exchange click.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            consumeNumberView.setText(text);
        }
    };

    ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {

        // On success the returned money becomes the new shell and the balance is redrawn. On
        // failure the tips text is shown as it is.
        @Override
        public void onToggleResult(boolean isSucess, boolean isReNew, int money, String tips) {
            if (isSucess) {
                userInfo.setShell(String.valueOf(money));
                updateCoinCount();
            } else {
                ToastUtil2.showToast(tips);
            }
        }

        // Success with isReNew means the exchange went through. For example, (true, true, 80, …)
        // sets shell to "80", shows the success toast and redraws "80". Success without isReNew
        // shows the password toast. On failure, a non-empty tips gives the insufficient-diamonds
        // toast, though tips itself is not shown, and an empty one gives the generic failure
        // toast.
        @Override
        public void onFlagResult(boolean isSucess, boolean isReNew, int money, String tips) {
            if (isSucess) {
                if (isReNew) {
                    userInfo.setShell(String.valueOf(money));
                    ToastUtil2.showToast("兑换成功");
                    updateCoinCount();
                } else {
                    ToastUtil2.showToast("密码错误，请重新输入");
                }
            } else {
                if (StringUtils.isNotEmpty(tips)) {
                    ToastUtil2.showToast("您的星钻不足");
                } else {
                    ToastUtil2.showToast("请求失败！");
                }
            }
        }
    };

    @Override
    public void onInputChanged(String act) {
    }

}
