/*
 * Shows whether parental control is on and offers a button that leads to the password page. The
 * state is applied once from the live module when the content is built, and again whenever a
 * successful onCodePair arrives on the user-info observer. The observer is attached in onCreate,
 * before super.onCreate, and detached in onDestroy. A click passes a network check and a login
 * check before jumping to the password page.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.KeyboardUtils;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.List;

public class KwjxParentalControlFragment extends BaseFragment implements View.OnClickListener{

    private View rootView;
    private Button switchButton;
    private TextView titleView;
    private ImageView iconView;

    public static KwjxParentalControlFragment newInstance() {
        KwjxParentalControlFragment fragment = new KwjxParentalControlFragment();
        return fragment;
    }

    /**
     * Only onStatus is read: "1", ignoring case, means on, and any other value means off.
     */
    ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter(){
        @Override
        public void onCodePair(boolean isOk, String onStatus, String offStatus) {
            if (!isOk) {
                return;
            }

            applyParentalState(StringUtils.equalsIgnoreCase("1", onStatus));
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        // The theme flag and the observer are both set up before the base class's onCreate runs.
        themeEnabled = true;

        ObserverManager.attach(ObserverType.OBSERVER_USERINFO, userInfoObserver);
        super.onCreate(bundle);
    }

    private void bindClickListener(){
        switchButton.setOnClickListener(this);
    }

    /**
     * Needs the views found in createContentView. On shows the cancel text with the gray button;
     * off shows the commit text. Every call also hides the soft keyboard.
     */
    private void applyParentalState(boolean parentalControl) {
        if(parentalControl){
            switchButton.setText(rootView.getResources().getString(R.string.my_parnetal_control_cancel));
            switchButton.setBackgroundResource(R.drawable.kwjx_parental_commit_button_gray);
            titleView.setText(rootView.getResources().getString(R.string.my_parnetal_control_title_on));
            iconView.setImageResource(R.drawable.kwjx_parental_bg_on);
        }else {
            switchButton.setText(rootView.getResources().getString(R.string.my_parnetal_control_commit));
            switchButton.setBackgroundResource(R.drawable.kwjx_parental_commit_button);
            titleView.setText(rootView.getResources().getString(R.string.my_parnetal_control_title_off));
            iconView.setImageResource(R.drawable.kwjx_parental_bg_off);
        }

        KeyboardUtils.hideSoftInput(getActivity());

    }

    @Override
    protected View createTitleView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return StateViews.createTitleBarView(layoutInflater, viewGroup, "青少年模式");
    }

    @Override
    protected void onInitContent(Bundle bundle) {
        LayoutInflater inflater = getLayoutInflater();
        View contentView = createContentView(inflater, null, null);
        setContentView(contentView);
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, Object o, List list) {
        rootView = layoutInflater.inflate(R.layout.kwjx_parental_control_fagment, null, false);
        // A clickable root consumes touches inside it instead of passing them to views underneath.
        rootView.setClickable(true);
        switchButton = (Button) rootView.findViewById(R.id.bt_change);
        titleView = (TextView) rootView.findViewById(R.id.tv_parental_title);
        iconView = (ImageView) rootView.findViewById(R.id.iv_parental_type_icon);
        bindClickListener();
        // The initial state comes from the live module; later changes come through
        // userInfoObserver.
        applyParentalState(Modules.getLiveModule().isParentalControlOn());

        // The base class's contentView is set to the same root that is returned.
        contentView = rootView;
        return rootView;
    }

    @Override
    public void onDestroy() {
        ObserverManager.detach(ObserverType.OBSERVER_USERINFO, userInfoObserver);
        super.onDestroy();
    }

    /**
     * Checks run in order: the button id, then the network, then login, and only then the jump.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() != R.id.bt_change){
            return;
        }

        if(!NetworkStateUtil.isConnected()){
            ToastUtil2.showToast("没有联网，暂时不能使用哦");
            return;
        }

        if(!checkLoginAndPrompt()){
            return;
        }

        JumpUtils.jumpToParentalPassword();
    }

    @Override
    public void onPageStart() {
        super.onPageStart();


    }

    /**
     * When not logged in, shows the alert and returns false so the click stops there.
     */
    private boolean checkLoginAndPrompt() {
        if (!Modules.getLiveModule().isLoggedIn()) {
            AlertDialogs.closeRoomAlert();
            return false;
        }

        return true;
    }
}
