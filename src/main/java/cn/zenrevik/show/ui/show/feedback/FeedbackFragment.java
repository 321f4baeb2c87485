/*
 * Shows a form that takes feedback text and a contact entry, requires both to be non-empty, then
 * posts them from a worker thread and reports the outcome back to this screen. A click on the send
 * button validates the input. submitFeedback then hides the keyboard, checks connectivity and
 * shows a loading popup, and reportFeedback packs the input and device details into one
 * pipe-separated message. sendFeedbackInBackground posts that message on KwThreadPool and passes
 * the result to OBSERVER_LOGSENDER observers through onEnabled. While the view exists,
 * OBSERVER_GLGIFT observers are toggled off, and onDestroyView toggles them back on.
 */
package cn.zenrevik.show.ui.show.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.KeyboardUtils;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.ShareCallback;
import cn.zenrevik.show.callback.ToggleCallback2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.popwindow.LoadingPopup;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.List;

/**
 * Feedback form screen. It also registers itself as a ShareCallback on OBSERVER_LOGSENDER so that
 * the background send can report its result back through onEnabled.
 */
public class FeedbackFragment extends BaseFragment implements ShareCallback {

    private static final String logTag = FeedbackFragment.class.getName();

    private EditText contentEdit = null;

    private EditText contactEdit = null;

    private View rootView;

    /**
     * Created in createContentView, shown just before the send starts and dismissed when a result
     * reaches onEnabled.
     */
    private LoadingPopup progressDialog;

    /**
     * The content text is read on every click, but validation and sending run only when the
     * clicked view has the send button's id.
     */
    private View.OnClickListener sendClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            String content = contentEdit.getText().toString().trim();
            if (v.getId() == R.id.iv_feedbak_send_btn) {
                String contact = contactEdit.getText().toString().trim();
                if (validateInput(content, contact)) {
                    submitFeedback(content, contact);
                }
            }
        }

    };
    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeEnabled = true;
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        setContentView(createContentView(this.getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object object, List list) {
        // This attach is paired with the detach in onDestroyView. If it were skipped, onEnabled
        // would never be called and the loading popup would stay on screen.
        ObserverManager.attachObserver(ObserverType.OBSERVER_LOGSENDER, this);
        // Switches every OBSERVER_GLGIFT observer off while this screen is built. The matching
        // onToggled(true) is sent from onDestroyView.
        ObserverManager.asyncNotify(ObserverType.OBSERVER_GLGIFT, new ObserverManager.ObserverCallback<ToggleCallback2>() {
            @Override
            public void call() {
                observer.onToggled(false);
            }

        });
        // Inflated without a parent view; the caller receives it through the return value and
        // installs it with setContentView.
        rootView = inflater.inflate(R.layout.kwjx_feedback, null, false);
        LinearLayout view = (LinearLayout) rootView.findViewById(R.id.ll_feedback);
        contentEdit = (EditText) rootView.findViewById(R.id.et_recommend_content);
        contactEdit = (EditText) rootView.findViewById(R.id.et_recommend_contact);

        // The send button is looked up inside the ll_feedback container rather than in rootView.
        TextView submitTv = (TextView) view.findViewById(R.id.iv_feedbak_send_btn);

        submitTv.setOnClickListener(sendClickListener);

        // Built with the hosting activity. onEnabled dismisses it without a null check, so it has
        // to exist before any send can finish.
        progressDialog = new LoadingPopup(getActivity());
        return rootView;
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        View titleView = StateViews.createTitleBarView(inflater, container, getString(R.string.feed_back));
        // Only a logged-in user gets the right-panel label and its handler; otherwise the plain
        // title bar is returned.
        if (Modules.getLiveModule().isLogin()) {
            KwTitleBar ktb_header = (KwTitleBar) titleView.findViewById(R.id.ktb_header);
            ktb_header.setCompleteText("注销");
            ktb_header.setRightPanelClickListener(new KwTitleBar.OnRightPanelClickListener() {
                @Override
                public void onRightPanelClick() {
                    JumpUtils.jumpToWebMall(LiveUrls.getCancelAccountUrl(), "账号注销", "", false);
                }
            });
        }

        return titleView;
    }


    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in createContentView, so a send that finishes after this point is
        // no longer routed to this fragment.
        ObserverManager.detachObserver(ObserverType.OBSERVER_LOGSENDER, this);
        ObserverManager.asyncNotify(ObserverType.OBSERVER_GLGIFT, new ObserverManager.ObserverCallback<ToggleCallback2>() {
            @Override
            public void call() {
                observer.onToggled(true);
            }
        });
    }

    private void submitFeedback(String content, String contact) {
        // The keyboard is hidden before the network check, so it closes even when the send is
        // refused.
        KeyboardUtils.hideSoftInput(getActivity());
        if (!NetworkStateUtil.isConnected()) {
            ToastUtil2.showToast(getString(R.string.network_no_available));
            return;
        }

        if (progressDialog != null) {
            progressDialog.show(rootView);
        }

        reportFeedback(contact, content);
    }

    /**
     * Example: contact "abc" and content "hi" produce "|phone=abc|content=hi|(" followed by the
     * device model, OS release, AppInfo.apkName and total memory in MB. The internal version is
     * fixed at 0 and CIP is left empty.
     */
    public void reportFeedback(String contact, String content) {
        String module = android.os.Build.MODEL;
        String systemversion = android.os.Build.VERSION.RELEASE;
        String pkg = AppInfo.apkName;
        String memory = DeviceInfo.getTotalMemoryMb() + "";
        String message = "|phone=" + contact + "|content="
                + content + "|(手机型号:" + module + ",系统版本:" + systemversion + ",安装源:"
                + pkg + ",内部版本号:0,CIP:,MEM:" + memory + ")";
        sendFeedbackInBackground(contact, message);

    }

    /**
     * The request runs on a pool thread. The outcome is copied into a final local so the inner
     * callback can read it.
     */
    public void sendFeedbackInBackground(final String contact,final String msgdata) {
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                final boolean success = sendFeedbackRequest(contact, msgdata);
                // syncNotify is called on the pool thread and hands the same success flag to every
                // OBSERVER_LOGSENDER observer.
                ObserverManager.syncNotify(ObserverType.OBSERVER_LOGSENDER,
                        new ObserverManager.ObserverCallback<ShareCallback>() {
                            @Override
                            public void call() {
                                observer.onEnabled(success);
                            }
                        });
            }
        });
    }

    /**
     * Returns false without any request when the message is empty. Otherwise it posts the UTF-8
     * bytes of the message to LiveUrls.getSaveUserOpinionUrl and logs the result. An encoding or
     * network exception is printed and swallowed.
     */
    private static boolean sendFeedbackRequest(String contact, String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        TextUtils.isEmpty(contact);
        String host = LiveUrls.getSaveUserOpinionUrl();
        HttpResponse response = null;
        try {
            HttpSession session = new HttpSession();
            response = session.post(host, content.toString().getBytes("utf-8"));
            if (!response.isSuccess()) {
                LogMgr.d(logTag, "[synSendFeedBack] send feedback failed! desc = " + response.errorMsg);
            } else {
                LogMgr.d(logTag, "[synSendFeedBack] send feedback success! data = " + response.getString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If post throws before it returns, response stays null and the method reports failure.
        return response != null && response.isSuccess();
    }

    /**
     * The caller has already trimmed both strings, so input made only of spaces also fails here
     * and triggers the toast.
     */
    private boolean validateInput(String content, String contact) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(contact)) {
            ToastUtil2.showToast(R.string.tv_phone_num_content_empty_msg);
            return false;
        }

        return true;
    }

    @Override
    public void onEnabled(boolean success) {
        if (success) {
            progressDialog.dismiss();
            ToastUtil2.showToast(getString(R.string.recommend_send_success));
            FragmentControl.getInstance().closeFragment();
        } else {
            ToastUtil2.showToast(getString(R.string.recommend_send_failed));
            resetSendState();
        }
    }


    private void resetSendState() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Clears focus from whichever view inside the form currently holds it.
        View view = rootView.findFocus();
        if (view != null) {
            view.clearFocus();
        }
    }

    /**
     * onCancelled and onShared are required by ShareCallback and do nothing here; only onEnabled
     * carries the send result.
     */
    @Override
    public void onCancelled(boolean success) {

    }

    @Override
    public void onShared(boolean success, String desc) {

    }

}
