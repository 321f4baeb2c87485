/*
 * A one-to-one chat screen built on the JMessage IM client: start() opens it with the peer's user
 * name and nickname as extras, and initView registers for IM events and asks the server for the
 * peer's profile. Only when that lookup succeeds does it create the conversation, wire the list
 * and send button, and load stored history, so the list fields stay null until then. Incoming
 * messages from that peer arrive through onEventMainThread and are appended to the same adapter. A
 * static reference points at the showing screen, and onDestroy clears it and stops event delivery.
 */
package com.bratalin.moneybao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.ActivitySingleChatRoomBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.ChatRoomMsgAdapter;
import com.bratalin.moneybao.entity.ChatMsgEntity;
import com.bratalin.moneybao.util.SoftKeyboardUtil;

import java.util.List;

public class SingleChatRoomActivity extends BaseActivity<ActivitySingleChatRoomBinding> {

    /**
     * Intent extra keys written by start() and read back in initView.
     */
    public static String KEY_USERNAME="username";
    public static String KEY_NICKNAME="nickname";
    /**
     * The peer's user name from the intent; it names the conversation and filters which incoming
     * messages are shown.
     */
    private String username;

    private TextView send;

    /**
     * Set in initView and cleared in onDestroy only while it still points at that same screen.
     */
    private static SingleChatRoomActivity instance;

    /**
     * The chat screen on show (UserConversationDetailActivity closes it after blocking the peer),
     * or null.
     */
    public static SingleChatRoomActivity getInstance() {
        return instance;
    }

    public static void start(Context context,String username,String nickname){
        Intent intent = new Intent(context, SingleChatRoomActivity.class);
        intent.putExtra(KEY_USERNAME,username);
        intent.putExtra(KEY_NICKNAME,nickname);
        context.startActivity(intent);
    }


    /**
     * Left empty because all setup waits on the asynchronous profile lookup in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public ActivitySingleChatRoomBinding initViewBinding() {
        return ActivitySingleChatRoomBinding.inflate(LayoutInflater.from(this));
    }

    private EditText inputText;

    /**
     * These three fields, plus inputText and send, are assigned only in the successful profile
     * callback, which is why the event handler checks the adapter for null.
     */
    private RecyclerView msgRecyclerView;
    private ChatRoomMsgAdapter chatRoomMsgAdapter;
    private Conversation singleConversation;

    /**
     * Only logs; login state changes do not alter this screen.
     */
    public void onEventMainThread(LoginStateChangeEvent event) {
        Log.i(TAG, "onEvent: LoginStateChangeEvent");
    }

    /**
     * Delivered to this activity because initView registers it with
     * JMessageClient.registerEventReceiver, and it stops after onDestroy unregisters it. Every
     * incoming one-to-one message from the current peer is appended as a received entry once the
     * list is set up.
     */
    public void onEventMainThread(MessageEvent event) {
        Log.i(TAG, "onEvent:MessageEvent ");
        if (event!=null){
            Message msg = event.getMessage();
            // Messages that arrive before the list exists, or that come from any other sender, are
            // dropped rather than queued.
            if (msg!=null && chatRoomMsgAdapter!=null
                    && msg.getFromUser()!=null && username.equals(msg.getFromUser().getUserName())){
                ChatMsgEntity chatMsgEntity = new ChatMsgEntity(msg, ChatMsgEntity.RECEIVE_USER);
                // Inserting at index size() appends, so with 5 entries the new one lands at
                // position 5.
                chatRoomMsgAdapter.addData(chatRoomMsgAdapter.getData().size(), chatMsgEntity);
                chatRoomMsgAdapter.notifyDataSetChanged();
                // Scrolls to the last index, size()-1, so the new message is visible.
                msgRecyclerView.scrollToPosition(chatRoomMsgAdapter.getData().size()-1);
            }
        }
    }

    @Override
    public void initView(ActivitySingleChatRoomBinding binding) {

        instance = this;
        //注册JMessageClient事件消息接收
        JMessageClient.registerEventReceiver(this);

        setStatus().setTitle(getIntent().getStringExtra(KEY_NICKNAME)).initSetBack();

        username=getIntent().getStringExtra(KEY_USERNAME);
        Log.i(TAG, "initView:========"+username);

        // With no user name the screen stays open with a toast, but nothing below is set up.
        if (TextUtils.isEmpty(username)){
            ToastUtil.showToast(SingleChatRoomActivity.this,"获取用户信息失败！");
            return;
        }
        // A response code of 0 means success; any other code, or a null profile, closes the screen
        // with a toast.
        JMessageClient.getUserInfo(username, new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                if (responseCode==0){
                    if (userInfo!=null){
                        singleConversation = Conversation.createSingleConversation(username);
                        chatRoomMsgAdapter = new ChatRoomMsgAdapter(null);
                        inputText=findViewById(R.id.input_text);
                        send=findViewById(R.id.send);
                        msgRecyclerView=findViewById(R.id.msg_recycler_view);

                        controlKeyboardLayout(binding.rlContainer,binding.rlChat);

                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SingleChatRoomActivity.this);
                        // Stacking from the end keeps a short conversation pinned to the bottom,
                        // next to the input box.
                        linearLayoutManager.setStackFromEnd(true);
                        msgRecyclerView.setLayoutManager(linearLayoutManager);
                        msgRecyclerView.setAdapter(chatRoomMsgAdapter);

                        send.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                String content = inputText.getText().toString();
                                // Empty input sends nothing.
                                if (TextUtils.isEmpty(content)) {
                                    return;
                                }
                                if (singleConversation == null) {
                                    ToastUtil.showToast(SingleChatRoomActivity.this,"会话未创建！");
                                } else {
                                    // The sent message is shown only after the server confirms it;
                                    // on failure the text stays in the input so it can be sent
                                    // again.
                                    final Message textMsg = singleConversation.createSendMessage(new TextContent(content));
                                    JMessageClient.sendMessage(textMsg);
                                    textMsg.setOnSendCompleteCallback(new BasicCallback() {
                                        @Override
                                        public void gotResult(int responseCode, String responseMessage) {
                                            if (responseCode==0){
                                                ChatMsgEntity chatMsgEntity = new ChatMsgEntity(textMsg, ChatMsgEntity.SEND_USER);
                                                chatRoomMsgAdapter.addData(chatRoomMsgAdapter.getData().size(), chatMsgEntity);
                                                chatRoomMsgAdapter.notifyDataSetChanged();
                                                msgRecyclerView.scrollToPosition(chatRoomMsgAdapter.getData().size() - 1);
                                                // Clearing the input happens only on success, after
                                                // the entry is added.
                                                inputText.setText("");
                                            }else{
                                                ToastUtil.showToast(SingleChatRoomActivity.this,"发送消息失败："+responseMessage);
                                            }

                                        }
                                    });


                                }


                            }
                        });
                        if (singleConversation == null) {
                            return;
                        }
                        // Loads the stored history and marks it read before showing it.
                        final List<Message> singleMessages = singleConversation.getAllMessage();
                        singleConversation.resetUnreadCount();

                        for (Message msg : singleMessages) {
                            // A message is shown as sent when its sender is the signed-in user.
                            // Every other message is shown as received.
                            ChatMsgEntity chatMsgEntity = new ChatMsgEntity(msg,
                                    (msg.getFromUser().getUserName().equals(JMessageClient.getMyInfo().getUserName())) ? ChatMsgEntity.SEND_USER : ChatMsgEntity.RECEIVE_USER);
                            chatRoomMsgAdapter.addData(chatRoomMsgAdapter.getData().size(), chatMsgEntity);
                        }


                        // Any change in scroll state hides the soft keyboard.
                        binding.msgRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
                            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                SoftKeyboardUtil.hideSoftKeyboard(SingleChatRoomActivity.this);
                            }
                        });

                        binding.ivMenu.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SingleChatRoomActivity.this, ConversationDetailActivity.class);
                                // The detail screen gets the peer under the literal key
                                // "username", and request code 200 is what onActivityResult checks
                                // for.
                                intent.putExtra("username",username);
                                startActivityForResult(intent, 200);
                            }
                        });



                    }else{
                        finish();
                        ToastUtil.showToast(SingleChatRoomActivity.this,"获取用户信息失败！请重试");
                    }
                }else{
                    finish();
                    ToastUtil.showToast(SingleChatRoomActivity.this,"获取用户信息失败！");
                }



            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chat closes only when the detail screen returns result code 200 for request 200; any
        // other result leaves it open.
        if (resultCode == 200) {
            if (requestCode==200){
                finish();
            }
        }

    }

    /**
     * Keeps the chat area above the soft keyboard by scrolling scrollToView by the gap between the
     * window's full height and the bottom of its visible frame, recomputed on every layout pass of
     * root.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // One Rect is reused across layout passes instead of allocating a new one each
                    // time.
                    private Rect r = new Rect();

                    @Override
                    public void onGlobalLayout() {
                        //获取当前界面可视部分
                        SingleChatRoomActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        //获取屏幕的高度
                        int screenHeight = SingleChatRoomActivity.this.getWindow().getDecorView().getRootView().getHeight();
                        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                        int heightDifference = screenHeight - r.bottom;

                        // For example, with a height of 2000 and a visible bottom of 1200 the
                        // content scrolls up 800 pixels; once the keyboard closes the bottom
                        // returns to 2000 and the offset goes back to 0.
                        scrollToView.scrollTo(0,heightDifference);

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the active conversation and unregisters so this destroyed screen stops receiving
        // IM events.
        JMessageClient.exitConversation();
        JMessageClient.unRegisterEventReceiver(this);
        // The check stops a screen that is being destroyed late from clearing the reference to a
        // newer chat screen.
        if (instance == this) {
            instance = null;
        }
    }
}
