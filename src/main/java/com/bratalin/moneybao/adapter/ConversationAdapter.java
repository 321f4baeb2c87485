/*
 * RecyclerView adapter for a list of chat conversations. For each conversation that has a latest
 * message, it binds the peer's avatar, nickname, unread badge and a one-line preview. A tap first
 * asks JMessageClient for the user's info and opens SingleChatRoomActivity when a user comes back.
 * A long press asks for confirmation, then deletes the conversation both through JMessageClient
 * and from the list. Static helpers turn a timestamp in seconds into a "yyyy-MM-dd HH:mm:ss"
 * string and back, and the private getShortTime uses them for a relative-time label.
 */
package com.bratalin.moneybao.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.entity.UserBean;
import com.bratalin.moneybao.activity.SingleChatRoomActivity;
import com.belvaro.base_lib.util.GlideLoader;
import com.bratalin.moneybao.util.ToastUtil;
import com.google.gson.Gson;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ConversationAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {
    private static final String TAG = "ConversationAdapter";
    /**
     * This Context is used for image loading, the dialog builder and starting activities, so it
     * must be able to host an AlertDialog and start an activity.
     */
    private Context mContext;

    public ConversationAdapter(List<Conversation> adapterList, Context context) {
        // Every row is inflated from msg_ry_conversation_item, which must contain the ids bound in
        // convert.
        super(R.layout.msg_ry_conversation_item, adapterList);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Conversation item) {

        MessageContent messageContent = null;
        // Conversations with no latest message skip the whole block, so none of that row's views
        // or listeners are set here.
        if (item.getLatestMessage() != null) {
            // The target info is cast to UserInfo, so every conversation given to this adapter
            // must be a single-user conversation; a group target would throw ClassCastException.
            UserInfo info = (UserInfo) item.getTargetInfo();
            //使用签名存用户头像路径
            String signature = info.getSignature();
            if (signature != null && !signature.isEmpty()) {
                Log.i(TAG, "convert:signature==================== " + signature);
                // Only the avatar field of the parsed UserBean is used, and the image is loaded
                // only when parsing yields a non-null bean.
                UserBean userBean = new Gson().fromJson(signature, UserBean.class);
                if (userBean!=null){
                    GlideLoader.loadImage(mContext, userBean.getAvatar(), helper.getView(R.id.iv_avatar));
                }
            }
            ContentType type = item.getLatestMessage().getContentType();//信息内容

            // The listener captures this row's info, so a tap uses the user of the conversation
            // that was bound most recently to this holder.
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // User info is fetched again on every tap; the chat screen opens only from
                    // inside this async callback, and only if a user is returned.
                    JMessageClient.getUserInfo(info.getUserName(), new GetUserInfoCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                            Log.i(TAG, "gotResult: " + userInfo);
                            Log.i(TAG, "gotResult: " + responseMessage);
                            Log.i(TAG, "gotResult: " + responseCode);
                            if (userInfo != null) {
                                Intent intent = new Intent(mContext, SingleChatRoomActivity.class);
                                intent.putExtra("username", info.getUserName());
                                // the chat's title: the nickname, under the name the chat reads it
                                intent.putExtra(SingleChatRoomActivity.KEY_NICKNAME, userInfo.getNickname());
                                // The "userId" extra is the raw signature string, the same text
                                // parsed as UserBean above, not a field taken from it.
                                intent.putExtra("userId", info.getSignature());
                                mContext.startActivity(intent);
                            } else {
                                // A null userInfo, for example from a failed lookup with a
                                // non-zero responseCode, shows an error toast and opens nothing.
                                ToastUtil.showToastError("此用户信息异常！");
                            }
                        }
                    });

                }
            });

            // Returning true marks the long press as consumed, so it does not also fire the click
            // listener.
            helper.getView(R.id.ll_item).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("确认删除当前会话！");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The conversation is first deleted in JMessageClient by username,
                            // then its row is dropped from the adapter at the holder's current
                            // position.
                            JMessageClient.deleteSingleConversation(info.getUserName());
                            remove(helper.getAdapterPosition());
                            notifyItemRemoved(helper.getAdapterPosition());
                            notifyDataSetChanged();
                        }
                    });
                    builder.show();
                    return true;
                }
            });


            // The unread count is printed with %d, and the badge view is visible only when the
            // count is above zero; for example, 3 shows "3" and 0 hides it.
            helper.setText(R.id.tv_nickname, info.getNickname())
                    .setText(R.id.tv_unread_dot, String.format("%d", item.getUnReadMsgCnt()))
                    .setVisible(R.id.tv_unread_dot, item.getUnReadMsgCnt() > 0);

            // Only text, image and custom types set tv_msg; for any other type the preview text is
            // left as it was.
            switch (type) {

                case text:
                    messageContent = item.getLatestMessage().getContent();
                    // For text, the content is cast to TextContent and its full text is shown;
                    // image and custom types show fixed placeholder labels.
                    TextContent textContent = (TextContent) messageContent;
                    helper.setText(R.id.tv_msg, textContent.getText());
                    break;
                case image:
                    helper.setText(R.id.tv_msg, "[图片]");
                    break;
                case custom:
                    helper.setText(R.id.tv_msg, "[表情包]");
                    break;


            }
        }
    }


    /**
     * 计算聊天时间
     *
     * @param time
     * @return String
     */
    private String getShortTime(long time) {
        // time is in seconds. It is formatted to a string and parsed back, which drops anything
        // finer than one second; a null parse result returns null.
        Date parseTime = getDateByString(timestampToStr(time));
        if (parseTime == null) {
            return null;
        }

        Calendar currentTime = Calendar.getInstance();

        long currentAt = currentTime.getTimeInMillis();
        long interval = 0;
        // interval is the age in whole seconds. Each branch below needs a strictly greater value,
        // so exactly 3600 falls into the minutes branch and gives "60分前".
        interval = (currentAt - parseTime.getTime()) / 1000;

        String came = "刚刚";
        // A year is counted as 365 days. For example, interval 90000 is more than 86400 but less
        // than a year, so it gives 90000 / 86400 = 1, that is "1天前".
        if (interval > 365 * 24 * 3600) {
            came = (int) (interval / (365 * 24 * 3600)) + "年前";
        } else if (interval > 24 * 3600) {
            came = (int) (interval / (24 * 3600)) + "天前";
        } else if (interval > 3600) {
            came = (int) (interval / 3600) + "小时前";
        } else if (interval > 60) {
            came = (int) (interval / 60) + "分前";
        } else if (interval > 1) {
            came = interval + "刚刚";
        }
        // An interval of 0 or 1 second, or a negative one, keeps the default "刚刚".
        return came;
    }


    /**
     * A null input returns null. A string that does not match the pattern prints the
     * ParseException and returns null instead of throwing.
     */
    public static Date getDateByString(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        Date date = null;
        // The pattern is the same one timestampToStr writes, and both use the default time zone,
        // so strings from it parse back to the same second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The input is in seconds, so it is multiplied by 1000 for Timestamp; for example, 60 becomes
     * 60000 ms, one minute after the epoch, shown in local time.
     */
    public static String timestampToStr(long time) {
        // 时间戳转换时间
        Timestamp ts = new Timestamp(time * 1000L);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(ts);
    }
}
