/*
 * Lets the user change their nickname through an edit field with clear, error and notice views,
 * and a title-bar save action that sends the trimmed name to
 * Modules.getLiveModule().modifyNickname. The TextWatcher, onInputChanged and the focus listener
 * keep those helper views in step with the field. validateName gates both losing focus and saving.
 * The result arrives later in updateObserver, which is attached in onCreate and detached in
 * onDestroy. It dismisses the progress dialog opened on save, then either closes the fragment or
 * shows a toast chosen by the result code.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.view.AutoCompleteEmailEdit;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewNameFragment extends BaseFragment implements View.OnFocusChangeListener, KwTitleBar.OnRightPanelClickListener, AutoCompleteEmailEdit.OnInputChangeListener {

    /**
     * Kept so the keyboard can be hidden against the inflated layout on save.
     */
    private View rootView = null;

    private AutoCompleteEmailEdit nameEdit;//用户输入名

    private TextView noticeView = null;//用户名提示
    private View errorView = null;//格式错误启示用户
    private View clearView = null;//清除用户名

    /**
     * Created lazily by showProgress on the first save and reused after that; cancelled when
     * onNamePair delivers a result.
     */
    private ProgressDialog progressDialog;

    public static NewNameFragment newInstance() {
        NewNameFragment newnameFragment = new NewNameFragment();
        return newnameFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        themeEnabled = true;
        // Attached here and detached in onDestroy, so updateObserver receives nickname results for
        // the whole life of the fragment, not only while its view exists.
        ObserverManager.attach(ObserverType.OBSERVER_USERINFO, updateObserver);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // This page needs no data or list, so both are passed as null and createContentView
        // ignores them.
        View contentView = createContentView(getLayoutInflater(), null, null);
        setContentView(contentView);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List list) {
        rootView = inflater.inflate(R.layout.namefragment, null);
        rootView.setClickable(true);
        rootView.findViewById(R.id.relay_tv_clear_account).setOnClickListener(clickListener);
        clearView = rootView.findViewById(R.id.relay_tv_clear_account);
        errorView = rootView.findViewById(R.id.tv_account_err_view);
        noticeView = ((TextView) rootView.findViewById(R.id.tv_local_name_account_notice));

        // The field is watched three ways. Focus loss triggers validation, while the TextWatcher
        // and the AutoCompleteEmailEdit input callback both toggle the clear, error and notice
        // views, so those two callbacks have to stay consistent.
        nameEdit = (AutoCompleteEmailEdit) rootView.findViewById(R.id.auto_edit_name);
        nameEdit.setOnFocusChangeListener(this);
        nameEdit.addTextChangedListener(textWatcher);
        nameEdit.addInputChangeListener(this);
        contentView = rootView;
        return rootView;
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        View view = StateViews.createTitleBarView(inflater, container, "修改昵称");
        KwTitleBar ktb_header = (KwTitleBar) view.findViewById(R.id.ktb_header);
        // The right-panel text acts as the save button; its clicks reach onRightPanelClick.
        ktb_header.setCompleteText("保存");
        ktb_header.setRightPanelClickListener(this);
        ktb_header.setBackClickListener(new KwTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // The back arrow goes through onBackPressed, so the top-fragment check and
                // keyboard hiding apply here too.
                onBackPressed();
            }
        });
        return view;
    }

    /**
     * Only emptiness is checked. An empty name shows the notice and error views, hides the clear
     * button and returns false; any non-empty name does the reverse. Callers pass a trimmed
     * string, so "   " fails. Other rejections come back as result codes in updateObserver.
     */
    private boolean validateName(String name) {
        /**
         * 帐号验证
         */
        if (TextUtils.isEmpty(name)) {
            noticeView.setText("请输入昵称");
            clearView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            noticeView.setVisibility(View.VISIBLE);
            return false;
        } else {
            errorView.setVisibility(View.GONE);
            clearView.setVisibility(View.VISIBLE);
            noticeView.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Whole-string match of 2 to 16 characters taken from the CJK range U+4E00 to U+9FA5, ASCII
     * letters, digits and underscore. For example "ab_1" matches, while "a" (too short) and "a b"
     * (space) do not. The pattern is recompiled on every call.
     */
    public boolean isValidName(String userName) {
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5_a-zA-Z0-9_]{2,16}");
        Matcher matcher = pattern.matcher(userName);
        return matcher.matches();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.relay_tv_clear_account) {
                // Setting empty text fires the TextWatcher, whose afterTextChanged then hides the
                // clear button.
                nameEdit.setText("");
                noticeView.setVisibility(View.GONE);

            } else if (id == R.id.lay_header) {
                UiUtils.hideKeyboard(rootView);
                FragmentControl.getInstance().closeFragment();
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        // Any edit hides the notice at once; the error view is hidden only when afterTextChanged
        // sees non-empty text.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            noticeView.setVisibility(View.GONE);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            noticeView.setVisibility(View.GONE);
        }

        public void afterTextChanged(Editable editable) {
            String tempStr = editable.toString();
            if (!TextUtils.isEmpty(tempStr)) {
                clearView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                noticeView.setVisibility(View.GONE);
            } else {
                // Empty text leaves the error view as it was, so a shown error stays until
                // something is typed.
                clearView.setVisibility(View.GONE);
            }
        }

    };

    @Override
    public void onInputChanged(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            clearView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            noticeView.setVisibility(View.GONE);
        } else {
            clearView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        ObserverManager.detach(ObserverType.OBSERVER_USERINFO, updateObserver);
        // The listeners are removed only if the view was ever built.
        if (nameEdit != null) {
            nameEdit.removeInputChangeListener(this);
            nameEdit.removeTextChangedListener(textWatcher);
        }
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.auto_edit_name) {
            // Validation runs only when focus leaves the field, so no error appears while typing.
            if (!hasFocus) {
                String name = nameEdit.getText().toString().trim();
                validateName(name);//判断对错
            }
        }
    }

    protected final void dismissProgress() {
        // Does nothing if no dialog was ever created.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    protected final void showProgress(String msg) {
        if (progressDialog == null) {
            // If the dialog cannot be built, the exception is printed and no dialog is shown;
            // onRightPanelClick still goes on to send the request.
            try {
                progressDialog = new ProgressDialog(getActivity());
            } catch (Exception e) {
                progressDialog = null;
                e.printStackTrace();
            }
        }
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
            // Touches outside the dialog don't dismiss it, so it stays up until onNamePair cancels
            // it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    @Override
    public void onRightPanelClick() {
        // The network check comes before validation, so an offline user gets the network toast
        // even for an empty name.
        if (!NetworkStateUtil.isConnected()) {
            ToastUtil2.showToast(getResources().getString(R.string.network_no_available));
            return;
        }
        String name = nameEdit.getText().toString().trim();
        //判断非空验证
        if (!validateName(name)) {
            return;
        }
        // The keyboard is hidden and the dialog shown before the request is sent, so the dialog is
        // already up when the result arrives.
        UiUtils.hideKeyboard(rootView);
        showProgress("修改中...");
        Modules.getLiveModule().modifyNickname(name);
    }

    ActivityListenerAdapter updateObserver = new ActivityListenerAdapter() {
        @Override
        public void onNamePair(boolean succ, String code, String msg) {
            // Runs first for every outcome, success or failure.
            dismissProgress();
            if (succ) {
                ToastUtil2.showToast("修改成功~^_^");
                Modules.getLiveModule().getMessageModule();
                StatUtils.onTrack("personal_nickname_success");
                FragmentControl.getInstance().closeFragment();
            } else if ("9".equals(code)) {
                ToastUtil2.showToast("该账户已存在~^_^");
            } else if ("26".equals(code)) {
                ToastUtil2.showToast("昵称中存有敏感词汇~^_^");
            } else if ("27".equals(code)) {
                ToastUtil2.showToast("昵称不能超过八个汉字~^_^");
            } else if ("40".equals(code)) {
                ToastUtil2.showToast("不能以数字开头~^_^");
            }else if (StringUtils.isNotEmpty(msg)) {
                ToastUtil2.showToast(msg);
            }else{
                ToastUtil2.showToast("未知错误，请您重试~^_^");
            }
        }
    };



    @Override
    public void onBackPressed() {
        // Closes only when this fragment is on top, so a late back event can't close another page;
        // the keyboard is hidden either way.
        if(FragmentControl.getInstance().getTopFragment()==this) {
            FragmentControl.getInstance().closeFragment();
        }
        UiUtils.hideEditTextKeyboard(getActivity(),nameEdit);
    }
}
