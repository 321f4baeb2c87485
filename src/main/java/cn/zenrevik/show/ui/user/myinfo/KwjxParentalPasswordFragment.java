/*
 * Collects a four-digit parental-control password and sends it to the live module to turn parental
 * control on or off. createTitleView reads the current state to pick the title and actionType.
 * Turning on asks for the password twice and sends it only when both entries match; turning off
 * sends after the first entry. The outcome arrives through onIndexError on the user-info observer.
 * Success shows a toast and closes the page, and failure shows the message that came with it.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.view.passwordview.GridPasswordView;

import java.util.List;

public class KwjxParentalPasswordFragment extends BaseFragment {

    private View rootView;
    /**
     * Read once when the content is built; the result callback uses its pay level to choose the
     * toast text.
     */
    private UserInfo2 userInfo;
    private GridPasswordView firstPasswordView;
    private GridPasswordView secondPasswordView;
    private View firstPasswordContainer;
    private View passwordContainer;
    private String firstPassword;
    private String secondPassword;
    /**
     * 0 turns parental control off and 1 turns it on; set in createTitleView from the current
     * state.
     */
    private int actionType = 0;

    public static KwjxParentalPasswordFragment newInstance() {
        KwjxParentalPasswordFragment fragment = new KwjxParentalPasswordFragment();
        return fragment;
    }

    /**
     * The toast verb comes from the callback's own actionType parameter, which hides the field. A
     * pay level of "2" gets the longer text asking the user to remember the password.
     */
    ActivityListenerAdapter passwordObserver = new ActivityListenerAdapter(){
        @Override
        public void onIndexError(boolean isOk, int actionType, String msg) {
            if(!isOk){
                ToastUtil2.showToast(msg);
                return;
            }

            String result = actionType == 0 ? "取消":"开启";
            if(userInfo != null && StringUtils.isNotEmpty(userInfo.getPayLevel()) && StringUtils.equalsIgnoreCase("2", userInfo.getPayLevel())){
                ToastUtil2.showToast(result + "设置成功，请牢记密码!");
            }else{
                ToastUtil2.showToast(result + "成功");
            }
            onBackPressed();
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        ObserverManager.attach(ObserverType.OBSERVER_USERINFO, passwordObserver);
        themeEnabled = true;
        super.onCreate(bundle);
    }

    @Override
    protected void onInitContent(Bundle bundle) {
        LayoutInflater inflater = getLayoutInflater();
        View contentView = createContentView(inflater, null, null);
        setContentView(contentView);
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, Object o, List list) {
        rootView = layoutInflater.inflate(R.layout.kwjx_parental_password_fagment, null, false);
        firstPasswordView = (GridPasswordView) rootView.findViewById(R.id.pv_one);
        secondPasswordView = (GridPasswordView) rootView.findViewById(R.id.pv_two);
        firstPasswordView.setFocusable(true);
        // Opens the keyboard on the first entry so typing can start at once.
        UiUtils.showKeyboard(firstPasswordView);
        firstPasswordContainer = rootView.findViewById(R.id.ll_parental_password_one);
        passwordContainer = rootView.findViewById(R.id.ll_parental_password);
        userInfo = Modules.getLiveModule().getUserInfo();

        setupPasswordListeners();

        contentView = rootView;

        return rootView;
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {

        // The decision is taken when the title is built, from whether parental control is
        // currently on.
        String title;
        if (Modules.getLiveModule().isParentalControlOn()) {
            title = MainActivity.getInstance().getResources()
                    .getString(R.string.my_parnetal_control_cancel);
            actionType = 0;
        } else {
            title = MainActivity.getInstance().getResources()
                    .getString(R.string.my_parnetal_control_commit);
            actionType = 1;
        }

        View contentView = StateViews.createTitleBarView(inflater, container,
                title);

        KwTitleBar ktb_header = (KwTitleBar) contentView
                .findViewById(R.id.ktb_header);

        ktb_header.setBackClickListener(new KwTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        return contentView;
    }

    @Override
    public void onDestroy() {
        ObserverManager.detach(ObserverType.OBSERVER_USERINFO, passwordObserver);
        super.onDestroy();
    }

    /**
     * Both listeners act only when the entry is exactly 4 characters long; shorter or longer
     * values are ignored.
     */
    public void setupPasswordListeners() {

        firstPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onPasswordChanged(String password) {

                if(password.length() != 4){
                    return;
                }

                firstPassword = password;

                // Turning on swaps to the second container and focuses it for confirmation.
                // Turning off sends the first entry directly.
                if (KwjxParentalPasswordFragment.this.actionType == 1) {
                    passwordContainer.setVisibility(View.VISIBLE);
                    firstPasswordContainer.setVisibility(View.GONE);
                    secondPasswordView.setmInputViewFocusable();
                } else {
                    Modules.getLiveModule().setParentalControl(
                            KwjxParentalPasswordFragment.this.actionType, firstPassword);
                }
            }

            @Override
            public void onPasswordComplete(String password) {

            }
        });

        secondPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onPasswordChanged(String password) {
                if(password.length() != 4){
                    return;
                }

                secondPassword = password;

                // Entries are compared ignoring case. On a mismatch only a toast is shown, and
                // neither entry is cleared.
                if (StringUtils.equalsIgnoreCase(secondPassword, firstPassword)) {
                    Modules.getLiveModule().setParentalControl(
                            KwjxParentalPasswordFragment.this.actionType,
                            secondPassword);
                } else {
                    ToastUtil2.showToast("两次密码输入不一致，请重新输入");
                }
            }

            @Override
            public void onPasswordComplete(String password) {
            }
        });
    }

    /**
     * Called from the title bar's back button and after a successful result. It closes the page
     * only when this fragment is on top, then hides the keyboard if it is still showing.
     */
    @Override
    public void onBackPressed() {
        if(FragmentControl.getInstance().getTopFragment() == this){
            FragmentControl.getInstance().closeFragment();

            if(firstPasswordView != null && UiUtils.isInputMethodActive(firstPasswordView.getContext())){
                UiUtils.hideKeyboard(firstPasswordView);
            }

        }
    }
}
