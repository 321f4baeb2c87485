/*
 * Renders the welcome row for special entries: a badge-and-name title plus a slide-in that plays
 * once. findViews applies the base text size to the title, and in audio rooms a smaller size to a
 * secondary label. On the first bind of a message, the binder slides the whole row in and then
 * sweeps the icon across. A flag stored on the message stops later binds from replaying the
 * animation.
 */
package cn.zenrevik.jx.chat.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.R;
import cn.zenrevik.jx.chat.entity.ChatInitInfo;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.msg.EnterRoomMsg;

/**
 * 新用户/真爱进场
 *
 */
public class ChatRowEntryVip extends ChatRow {

    private TextView welcomeTitle;

    private ImageView welcomeIcon;

    private View welcomeRow;

    public ChatRowEntryVip(Context context, MyMessage message, int roomType, BaseAdapter adapter) {
        super(context, message, roomType, adapter);
    }

    @Override
    protected void inflateLayout() {
        int layoutId = 0;
        if (roomType == ChatInitInfo.ROOM_TYPE_AUDIO) {
            layoutId = R.layout.chat_list_item_audio_entryvip;
        } else {
            layoutId = R.layout.chat_list_item_entryvip;
        }
        inflater.inflate(layoutId, this);
    }

    @Override
    protected void findViews() {
        welcomeRow = findViewById(R.id.ll_row);
        welcomeIcon = (ImageView) findViewById(R.id.welcome_icon);
        welcomeTitle = (TextView) findViewById(R.id.welcome_title);
        // findViewById returns null when the chosen layout has no welcome_ic, hence the null
        // check. In audio rooms that label is 8 units smaller than the title, e.g. 16 gives 8.
        TextView welcome_ic = (TextView) findViewById(R.id.welcome_ic);
        if (textSize > 0) {
            welcomeTitle.setTextSize(textUnit, textSize);
            if(roomType == ChatInitInfo.ROOM_TYPE_AUDIO && welcome_ic != null) {
                welcome_ic.setTextSize(textUnit, textSize-8);
            }
        }
    }

    @Override
    public void bindContent() {
        Object msg = message.getMessageBody();
        bindEnterRoomMsg((EnterRoomMsg) msg);
    }

    /**
     * 新用户/真爱进场消息显示
     *
     * @param msg
     */
    private void bindEnterRoomMsg(EnterRoomMsg msg) {
        // Returns before clearing when there is no message or nickname.
        if (msg == null || msg.nickname == null) return;
        contentBuilder.clear();
        //用户昵称
        String nickName = msg.nickname;
        //用户id
        String senderuuid = msg.userid;
        //靓号
        String lianghao = msg.lianghao;

        // Unlike the common row, no guest or hidden-user renaming is applied, so the nickname is
        // shown as given in fixed yellow.
        senderNameSpan.set(senderuuid, nickName, msg.onlinestatus);
        senderNameSpan.setTextColor(Color.parseColor("#fcff24"));
        SpannableString sp = createBadgeSpans(msg.userExtInfo, welcomeTitle, roomBadgeTypes);
        if (sp != null)
            contentBuilder.append(sp);
        contentBuilder.append(senderNameSpan.toCharSequence());
        contentBuilder.append(" ");
        welcomeTitle.setText(contentBuilder);

        //进场动画，只播放一次
        if (!msg.isShow()) {
            msg.setShow(true);
            // The row slides in over 500 ms from one of its own widths to the left.
            TranslateAnimation ta1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            ta1.setDuration(500);
            welcomeRow.clearAnimation();
            welcomeRow.setAnimation(ta1);
            welcomeRow.startAnimation(ta1);

            // The icon travels 700 ms from one parent width to the left. The 500 ms offset makes
            // it start as the row slide ends. The listener shows the icon at start and hides it at
            // the end.
            TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            ta.setDuration(700);
            ta.setStartOffset(500);// 动画在0.5秒之后开始
            Animation.AnimationListener listener = new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    welcomeIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    welcomeIcon.setVisibility(View.GONE);
                }
            };
            ta.setAnimationListener(listener);
            welcomeIcon.clearAnimation();
            welcomeIcon.setAnimation(ta);
            welcomeIcon.startAnimation(ta);

        } else {
            // On a later bind, an icon that is still visible after its animation has ended is
            // hidden, so a finished sweep does not leave it on screen.
            Animation animation = welcomeIcon.getAnimation();
            if (welcomeIcon.isShown()) {
                if (animation != null && animation.hasEnded()) {
                    welcomeIcon.setVisibility(View.GONE);
                }
            }
        }
    }

}
