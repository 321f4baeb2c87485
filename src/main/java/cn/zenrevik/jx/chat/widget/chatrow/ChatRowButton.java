/*
 * Chat row that shows one line of prompt text under a function button: a true-love team prompt, a
 * follow reminder, or, for any other command, the command string itself. Its layout depends on
 * whether the room is an audio room.
 */
package cn.zenrevik.jx.chat.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.jx.R;
import cn.zenrevik.jx.chat.entity.ChatInitInfo;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.msg.TrueLoveMsg;

/** 功能按钮 */
public class ChatRowButton extends ChatRow {

    // 详细描述
    private TextView detailTextView;

    public ChatRowButton(Context context, MyMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    /**
     * The wording depends on whether the message reports that the user is already in the true-love
     * team.
     */
    private void showTrueLoveStatus(TrueLoveMsg trueLoveMsg) {
        if (trueLoveMsg.isTrueLove) {
            detailTextView.setText("今天开始真爱团任务");
        } else {
            detailTextView.setText("喜欢主播就加入TA的真爱团");
        }
    }

    private void showFocusTip() {
        detailTextView.setText("关注主播，下次开播不迷路～");
    }

    @Override
    protected void inflateLayout() {
        // roomType is already set here because the base constructor assigns it before calling
        // initViews.
        inflater.inflate(roomType == ChatInitInfo.ROOM_TYPE_AUDIO ? R.layout.chat_list_item_audio_button : R.layout.chat_list_item_button, this);
    }

    @Override
    protected void findViews() {
        // The layout must contain detail_text, because the text size and every prompt are set on
        // it without a null check.
        detailTextView = (TextView) findViewById(R.id.detail_text);
        if (textSize > 0) {
            detailTextView.setTextSize(textUnit, textSize);
        }
    }

    @Override
    public void bindContent() {
        // A "notifytruelovemsg" command requires a TrueLoveMsg body, or the cast throws
        // ClassCastException.
        if (message.getCmd().equals("notifytruelovemsg")) {
            // 真爱团提示
            TrueLoveMsg trueLoveMsg = (TrueLoveMsg) message.getMessageBody();
            showTrueLoveStatus(trueLoveMsg);
        } else if (message.getCmd().equals("notifyfocusmsg")) {
            // 关注提醒
            showFocusTip();
        } else {
            // Any other command falls back to showing the command name as the detail text.
            detailTextView.setText(message.getCmd());
        }
    }
}
