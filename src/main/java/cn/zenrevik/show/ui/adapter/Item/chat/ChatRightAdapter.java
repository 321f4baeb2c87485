/*
 * Renders one chat message as a right-side row with view type 2. It follows the left-side row but
 * uses the right layout and a UserInfo2 sender whose picture comes from getPicUrl. getView reuses
 * the given view or inflates a new one, then binds the time header, avatar and emoticon-parsed
 * text. The single stored message is returned for any position.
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
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.KwDate;
import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.TimeZone;

/**
 * desc : (右侧显示)
 */
public class ChatRightAdapter implements ListItemAdapter {

    private ChatMessage message;
    private UserInfo2 sender;
    private Context context;

    public ChatRightAdapter(Context context, ChatMessage message, UserInfo2 sender) {
        this.context = context;
        this.message = message;
        this.sender = sender;
    }

    @Override
    public int getViewType(int position) {
        return 2;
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
        // Only inflation is skipped on reuse; the children are found again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.kwjx_pri_chat_content_right, null);
        }
        TextView time = (TextView) convertView.findViewById(R.id.pri_chat_content_right_time);
        SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.pri_chat_content_right_image);
        TextView content = (TextView) convertView.findViewById(R.id.pri_chat_right_content);
        if (message != null) {
            // The time header is visible only for timeType 1 with non-empty formatted text. Every
            // other path hides it so recycled rows drop stale times.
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
            // Both branches load with the same default drawable, passing an empty URL when there
            // is no sender, so the avatar is always reset.
            if (sender != null) {
                String picUrl = sender.getPicUrl();
                ImageLoader2.loadUrlWithDefault(image, picUrl, R.drawable.show_lib_default);
            } else {
                ImageLoader2.loadUrlWithDefault(image, "", R.drawable.show_lib_default);
            }

            String contentStr = message.getContent();
            // Empty content sets "" explicitly, clearing text left over from a recycled row.
            if (TextUtils.isEmpty(contentStr)) {
                content.setText("");
            } else {
                // The measured bounds height of the full text sizes the emoticon spans. A trailing
                // space is added to the string before it is parsed.
                Rect mTextChatSmileySize = new Rect();
                content.getPaint().getTextBounds(contentStr, 0, contentStr.length(),
                        mTextChatSmileySize);
                int size = mTextChatSmileySize.height();
                contentStr = contentStr + " ";
                CharSequence span = EmoticonParser.getInstance().addChatSmileySpans(contentStr,
                        content.getContext(), size, content);
                content.setText(span);
            }
        }
        return convertView;
    }

    /**
     * Returns null for an empty time, which hides the header. Otherwise the string is read as
     * epoch milliseconds: if it falls on today in the default zone, the hour-minute form is used,
     * else the day form. Non-numeric input throws from Long.parseLong.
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
