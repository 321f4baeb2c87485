/*
 * Builds the message tab: four rows that open the fans list or the notification detail screen, a
 * download link, a system-message entry and a list of chat conversations from JMessageClient. The
 * conversation list is filled from JMessageClient.getConversationList in three places: after a
 * successful login in refreshMsgConversation, on each onResume, and on each incoming MessageEvent
 * with a message. initView must run first, because it creates the adapter that all three replace
 * data on and it registers this fragment to receive the events.
 */
package com.bratalin.moneybao.ui.message;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.ConversationAdapter;
import com.bratalin.moneybao.base.BaseFragment;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.wiget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MessageFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> implements View.OnClickListener {

    private static final String TAG = "MessageFragment";


    private RelativeLayout toolbar;
    private TextView tvTitle;
    private SmartRefreshLayout smlMsgLoadingView;
    private LoadingView loadingHeader;
    private LinearLayout llFans;
    private LinearLayout llThumb;
    private LinearLayout llReply;
    private LinearLayout llComment;
    private RelativeLayout rlAppDesc;
    private TextView tvAppName;
    private View appDivide;
    private TextView tvDownload;
    private RecyclerView ryMsg;
    private LoadingView loadingFooter;


    private ConversationAdapter mConversationAdapter;


    /**
     * Type values passed to NotificationDetailActivity. Its switch maps 1, 2 and 3 to the likes,
     * @-mention and comment titles and empty texts.
     */
    public static int THUMB_INDEX = 1;
    public static int AT_USER_INDEX = 2;
    public static int COMMENT_INDEX = 3;


    @Override
    public int initLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView(View view) {
        // Registers this fragment with JMessageClient so that onEventMainThread receives message
        // events.
        JMessageClient.registerEventReceiver(this);

        toolbar = (RelativeLayout) view.findViewById(R.id.toolbar);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        smlMsgLoadingView = (SmartRefreshLayout) view.findViewById(R.id.sml_msgLoadingView);
        loadingHeader = (LoadingView) view.findViewById(R.id.loading_header);
        llFans = (LinearLayout) view.findViewById(R.id.ll_fans);
        llThumb = (LinearLayout) view.findViewById(R.id.ll_thumb);
        llReply = (LinearLayout) view.findViewById(R.id.ll_reply);
        llComment = (LinearLayout) view.findViewById(R.id.ll_comment);
        llFans.setOnClickListener(this);
        llThumb.setOnClickListener(this);
        llReply.setOnClickListener(this);
        llComment.setOnClickListener(this);
        rlAppDesc = (RelativeLayout) view.findViewById(R.id.rl_app_desc);
        tvAppName = (TextView) view.findViewById(R.id.tv_app_name);
        appDivide = (View) view.findViewById(R.id.app_divide);
        tvDownload = (TextView) view.findViewById(R.id.tv_download);
        // Opens BaseWebViewActivity on a fixed download page, passed as the "url" extra.
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                intent.putExtra("url", "https://download.example:20443/t/index?id=2193");
                startActivity(intent);
            }
        });
        ryMsg = (RecyclerView) view.findViewById(R.id.ry_msg);
        loadingFooter = (LoadingView) view.findViewById(R.id.loading_footer);

        // Created with no data. Conversations are supplied later through replaceData.
        mConversationAdapter = new ConversationAdapter(null, getContext());
        ryMsg.setLayoutManager(new LinearLayoutManager(getContext()));

        ryMsg.setAdapter(mConversationAdapter);


        // Logs in and loads the list once when the view is built. Pull-to-refresh repeats the same
        // call.
        refreshMsgConversation();

        smlMsgLoadingView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshMsgConversation();
            }
        });


        // The ll_item row opens SystemMsgPushActivity.
        view.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SystemMsgPushActivity.class));
            }
        });

    }

    /**
     * Called through the registration made in initView. An event without a message is ignored.
     * Otherwise the whole conversation list is read again and replaced, rather than patched with
     * the one new message.
     */
    public void onEventMainThread(MessageEvent event) {
        Log.i(TAG, "onEventMainThread: ");
        if (event.getMessage() != null) {
            List<Conversation> mConversation = JMessageClient.getConversationList();
            mConversationAdapter.replaceData(mConversation);
            mConversationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the conversation list again each time the fragment resumes, without logging in first.
     */
    @Override
    public void onResume() {
        super.onResume();
        List<Conversation> mConversation = JMessageClient.getConversationList();

        Log.i(TAG, "gotResult: " + mConversation.size());
        mConversationAdapter.replaceData(mConversation);
        mConversationAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the username saved under the key "username". finishRefresh is reached on both branches
     * of the callback, so the pull header closes once login answers.
     */
    private void refreshMsgConversation() {

        String username = String.valueOf(SPUtils.get("username", ""));
        // Every refresh logs in again with the stored username. The list is loaded only when the
        // result code is 0; on any other code the error is logged and the refresh is finished.
        JMessageClient.login(username, "YOUR_JMESSAGE_PASSWORD", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    smlMsgLoadingView.finishRefresh();

                    List<Conversation> mConversation = JMessageClient.getConversationList();

                    Log.i(TAG, "gotResult: " + mConversation.size());

                    mConversationAdapter.replaceData(mConversation);
                    mConversationAdapter.notifyDataSetChanged();


                    smlMsgLoadingView.finishRefresh();
                } else {
                    Log.e(TAG, "login failed: " + responseCode + " " + responseMessage);
                    smlMsgLoadingView.finishRefresh();
                }
            }
        });
    }

    @Override
    public void initData() {
    }


    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }

    /**
     * Routes taps on the four rows wired in initView. ll_fans opens FansActivity with type 0. The
     * other three open NotificationDetailActivity with THUMB_INDEX, AT_USER_INDEX or COMMENT_INDEX
     * as "type". Any other view id does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_fans:
                intent = new Intent(getContext(), FansActivity.class);
                // type 0: the user's fans (1 lists the users she follows)
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.ll_thumb:
                intent = new Intent(getContext(), NotificationDetailActivity.class);
                intent.putExtra("type", THUMB_INDEX);
                startActivity(intent);
                break;
            case R.id.ll_reply:
                intent = new Intent(getContext(), NotificationDetailActivity.class);
                intent.putExtra("type", AT_USER_INDEX);
                startActivity(intent);
                break;
            case R.id.ll_comment:
                intent = new Intent(getContext(), NotificationDetailActivity.class);
                intent.putExtra("type", COMMENT_INDEX);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
