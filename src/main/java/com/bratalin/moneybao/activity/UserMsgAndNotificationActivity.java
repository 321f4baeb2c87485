/*
 * Runs a message hub: four entries open MsgModuleActivity for comments, likes, follows or notices,
 * and a list shows the user's chat conversations from the IM client. initData registers this
 * activity for IM events and builds the list adapter. onResume and each incoming MessageEvent
 * reload the list, and onDestroy unregisters the receiver. Each row shows the nickname, the latest
 * text, an unread badge and the avatar. Tapping a row opens the single chat. A long press vibrates
 * and shows a popup whose delete action asks for confirmation before the conversation is removed
 * from the IM client and the list.
 */
package com.bratalin.moneybao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ScreenUtil;
import com.belvaro.base_lib.weight.MyDialog;
import com.belvaro.moneybao.databinding.ActivityUserMsgAndNotificationBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.fragment.msg.MsgModuleActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserMsgAndNotificationActivity extends BaseActivity<ActivityUserMsgAndNotificationBinding> {

    @Override
    public ActivityUserMsgAndNotificationBinding initViewBinding() {
        return ActivityUserMsgAndNotificationBinding.inflate(LayoutInflater.from(this));
    }

    private RecyclerView ryMsg;
    /**
     * Created in initData. getConversationList dereferences it, so initData must have run before
     * the first onResume or message event.
     */
    private ConversationAdapter mConversationAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventReceiver in initData, so no more events reach this activity
        // after it is destroyed.
        JMessageClient.unRegisterEventReceiver(this);
    }

    @Override
    public void initView(ActivityUserMsgAndNotificationBinding binding) {
        // Kept for initData, which attaches the layout manager, empty view and adapter to it.
        ryMsg = binding.ryMsg;
        setStatus().initSetBack().setTitle("消息");

        /**
         * 评论
         */
        binding.llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four entry handlers differ only in title and index (3 here, 2 for likes, 1
                // for follows, 4 for notices). Each passes the stored user id as a string.
                Intent intent = new Intent(UserMsgAndNotificationActivity.this, MsgModuleActivity.class);
                intent.putExtra("title", "评论");
                intent.putExtra("userId", String.valueOf(SPUtils.get("id", "")));
                intent.putExtra("index",3);
                startActivity(intent);
            }
        });

        /**
         * 点赞
         */
        binding.llThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserMsgAndNotificationActivity.this, MsgModuleActivity.class);
                intent.putExtra("title", "点赞");
                intent.putExtra("userId", String.valueOf(SPUtils.get("id", "")));
                intent.putExtra("index",2);
                startActivity(intent);
            }
        });

        /**
         * 关注
         */
        binding.llObserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserMsgAndNotificationActivity.this, MsgModuleActivity.class);
                intent.putExtra("title", "关注");
                intent.putExtra("userId", String.valueOf(SPUtils.get("id", "")));
                intent.putExtra("index",1);
                startActivity(intent);
            }
        });

        /**
         * 通知
         */
        binding.llNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserMsgAndNotificationActivity.this, MsgModuleActivity.class);
                intent.putExtra("title", "提醒");
                intent.putExtra("userId", String.valueOf(SPUtils.get("id", "")));
                intent.putExtra("index",4);
                startActivity(intent);
            }
        });
    }

    private void getConversationList(){
        // A null result leaves the current rows untouched; otherwise replaceData swaps in the
        // whole list.
        List<Conversation> conversationList = JMessageClient.getConversationList();
        if (conversationList != null){
            mConversationAdapter.replaceData(conversationList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getConversationList();
    }

    /**
     * The IM client calls this by name on the main thread for each MessageEvent once
     * registerEventReceiver has run. Any incoming message reloads the full conversation list.
     */
    public void onEventMainThread(MessageEvent event) {
        getConversationList();
        Log.i(TAG, "onEventMainThread: ");
    }

    @Override
    public void initData() {
        // Registers for events before the first load, so messages that arrive during setup still
        // trigger a reload.
        JMessageClient.registerEventReceiver(this);
        // Starts with no data; the empty view is shown until getConversationList supplies
        // conversations.
        mConversationAdapter = new ConversationAdapter(null);
        ryMsg.setLayoutManager(new LinearLayoutManager(this));
        View view = EmptyUtil.setEmptyImageTitle(UserMsgAndNotificationActivity.this,
                "你还没有会话消息哦！",
                R.drawable.icon_empty_topic_list,
                ryMsg);
        mConversationAdapter.setEmptyView(view);
        ryMsg.setAdapter(mConversationAdapter);
        getConversationList();
    }

    /**
     * Binds conversations to ry_conversation_layout rows and owns the long-press delete flow for
     * each row.
     */
    private class ConversationAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

        /**
         * Replaced on every long press, so the delete confirmation always uses the dialog built
         * for the latest press.
         */
        private MyDialog myDialog1;

        public ConversationAdapter(List<Conversation> list) {
            super(R.layout.ry_conversation_layout, list);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Conversation item) {
            // Every conversation is assumed to be a single chat. A group chat would fail this
            // cast. A latest message that is not text, or no message at all, shows an empty line.
            final UserInfo userInfo = (UserInfo) item.getTargetInfo();
            String msgText = item.getLatestMessage() != null
                    && item.getLatestMessage().getContent() instanceof TextContent
                    ? ((TextContent) item.getLatestMessage().getContent()).getText() : "";
            // The badge caps at 99: 150 unread shows "99", 5 shows "5", and 0 hides the badge.
            helper.setText(R.id.tv_nickname, userInfo.getNickname())
                    .setText(R.id.tv_msg, msgText)
                    .setText(R.id.tv_unread_count, item.getUnReadMsgCnt() > 99? "99":
                            String.format("%s",item.getUnReadMsgCnt()))
                    .setVisible(R.id.tv_unread_count, item.getUnReadMsgCnt() > 0);
            View view = helper.getView(R.id.ll_item);
            CircleImageView circleTextImage = (CircleImageView) helper.getView(R.id.iv_avatar);
            ((UserInfo) item.getTargetInfo()).getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage, Bitmap bitmap) {
                    if (responseCode == 0){
                        circleTextImage.setImageBitmap(bitmap);
                    } else {
                        GlideLoader.loadImage(UserMsgAndNotificationActivity.this,
                                R.drawable.common_avatar,
                                circleTextImage);
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the chat by the target's user name, with the nickname passed for
                    // display.
                    SingleChatRoomActivity.start(
                            UserMsgAndNotificationActivity.this,
                            userInfo.getUserName(),
                            userInfo.getNickname());
                }
            });


            /**
             * 长按弹窗是否删除会话
             */
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Vibrator vibrator = (Vibrator) UserMsgAndNotificationActivity.this
                            .getSystemService(Context.VIBRATOR_SERVICE);
                    // Pattern {100, 400} with repeat -1 waits 100 ms, vibrates for 400 ms, and
                    // plays once.
                    vibrator.vibrate(new long[]{100,400},-1);
                    // The row's adapter position at the moment of the press is what the delete
                    // confirmation later removes.
                    showEditDialog(v, helper.getPosition(), UserMsgAndNotificationActivity.this, item);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });

        }

        /**
         * Builds a confirmation dialog that handles two button ids, then shows a focusable popup
         * above the pressed row, with its left edge at the horizontal middle of the screen.
         */
        private void showEditDialog(View anchorView, final int markid, Context context, final Conversation item) {
            myDialog1 = new MyDialog(UserMsgAndNotificationActivity.this, new int[]{R.id.dialog_btn_close, R.id.dialog_btn_cancel});
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent, so its size comes from its own content when it is
            // measured below.
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_conversation_bg_dialog, null, true);
            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(false);
            /**
             * 测量view
             */
            view.measure(0,0);
            /**
             * 获取Y轴长度
             */
            int contentViewMeasuredHeight = view.getMeasuredHeight();
            /**
             * 条目在屏幕上的位置
             */
            int[] location = new int[2];
            // The row's top on screen places the popup. For a row at y 800 and a popup 120 px
            // tall, y is 680, so the popup's bottom meets the row's top; on a 1080 px wide screen,
            // x is 540.
            anchorView.getLocationOnScreen(location);
            popupWindow.showAtLocation(anchorView,Gravity.NO_GRAVITY, ScreenUtil.getScreenWidth(context)/2,
                    location[1] - contentViewMeasuredHeight);
            /**
             * 删除会话
             */
            view.findViewById(R.id.ll_replace).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes first, so only the confirmation dialog stays on screen.
                    popupWindow.dismiss();
                    if (myDialog1 != null) {
                        myDialog1.setContent("确认删除当前会话！");
                        myDialog1.setTitle("温馨提示");
                        myDialog1.setOnCenterItemClickListener(new MyDialog.OnCenterItemClickListener() {
                            @Override
                            public void onCenterItemClick(MyDialog dialog, View v) {
                                int id = v.getId();
                                // dialog_btn_close only closes the dialog; dialog_btn_cancel is
                                // the button that performs the deletion.
                                if (id == R.id.dialog_btn_close) {
                                    dialog.dismiss();
                                } else if (id == R.id.dialog_btn_cancel) {
                                    // Deletion goes by the target's user name. Only when the IM
                                    // client reports success is the row at markid removed and the
                                    // dialog closed; on failure both stay as they are.
                                    boolean isSuccess = JMessageClient.deleteSingleConversation(((UserInfo) item.getTargetInfo()).getUserName());
                                    if (isSuccess){
                                        remove(markid);
                                        dialog.dismiss();
                                        // Refreshes every row after the removal, so the positions
                                        // bound to the remaining rows' handlers match the
                                        // shortened list.
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        });

                        myDialog1.show();
                    }
                }
            });


            // Applies the popup's settings to the window that is already showing.
            popupWindow.update();

        }
    }
}
