/*
 * Renders one chat message as a left-side row with view type 1. getView inflates the left layout
 * only when no recycled view is given, looks up its three children on every call, and binds the
 * optional time header, the sender's avatar and the message text with emoticon spans. formatTime
 * turns the message's millisecond timestamp string into a time of day for today or a date for any
 * other day.
 */
package cn.zenrevik.show.ui.adapter.Item.chat;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.EmoticonParser;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.chat.ChatMessage;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.KwDate;
import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.TimeZone;

/**
 * desc : (左侧显示)
 */
public class ChatLeftAdapter implements ListItemAdapter {

    private ChatMessage message;
    private LiveUserInfo sender;
    private Context context;

    public ChatLeftAdapter(Context context, ChatMessage message, LiveUserInfo sender) {
        this.context = context;
        this.message = message;
        this.sender = sender;
    }

    @Override
    public int getViewType(int position) {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public ChatMessage getMessage(int position) {
        return message;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is kept, so the three findViewById calls below run on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.kwjx_pri_chat_content_left, null);
        }
        TextView time = (TextView) convertView.findViewById(R.id.pri_chat_content_left_time);
        SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.pri_chat_content_left_image);
        TextView content = (TextView) convertView.findViewById(R.id.pri_chat_left_content);

        if (message != null) {
            // The header shows only when timeType is 1 and formatting yields text; every other
            // case sets GONE so a recycled row never keeps an old header.
            if (message.getTimeType() == 1) {
                String timeStr = formatTime(message.getTime());
                if (TextUtils.isEmpty(timeStr)) {
                    time.setVisibility(View.GONE);
                } else {
                    time.setVisibility(View.VISIBLE);
                    time.setText(timeStr);
                }
            } else {
                time.setVisibility(View.GONE);
            }

            // A null sender still goes through the loader with an empty URL, so the default
            // placeholder replaces any recycled avatar.
            if (sender == null) {
                ImageLoader2.loadUrlWithDefault(image, "", R.drawable.show_lib_default);
            } else {
                String picUrl = sender.getPic();
                ImageLoader2.loadUrlWithDefault(image, picUrl, R.drawable.show_lib_default);
            }
            String contentStr = message.getContent();
            if (TextUtils.isEmpty(contentStr)) {
                content.setText("");
            } else {
                // The bounds height of the whole text is passed as the emoticon size so smileys
                // are scaled to the rendered text, and a space is appended before parsing.
                Rect mTextChatSmileySize = new Rect();
                content.getPaint().getTextBounds(contentStr, 0, contentStr.length(), mTextChatSmileySize);
                int size = mTextChatSmileySize.height();
                contentStr = contentStr + " ";
                CharSequence span = EmoticonParser.getInstance().addChatSmileySpans(contentStr, content.getContext(), size, content);
                content.setText(span);
            }
        }
        return convertView;
    }

    /**
     * Returns null for an empty time. Otherwise the string is parsed as epoch milliseconds and
     * compared with now in the default time zone: the same day gives the hour-minute form and any
     * other day gives the day form. A non-numeric string makes Long.parseLong throw
     * NumberFormatException, and nothing on the path through getView catches it.
     */
    private String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        long now = System.currentTimeMillis();
        boolean isSameDay = KwDate.isSameDay(Long.parseLong(time), now, TimeZone.getDefault());
        if (isSameDay) {
            return KwDate.formatHourMinuteCn(Long.parseLong(time));
        } else {
            return KwDate.formatDay(Long.parseLong(time));
        }
    }
}
