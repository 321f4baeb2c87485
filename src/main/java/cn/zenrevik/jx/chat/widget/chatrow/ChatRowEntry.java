/*
 * Renders the car entry row, "欢迎 [badges]name:  驾驶/驾驭 car 进入房间", together with an animated car
 * image. The layout is chosen by room type. bindContent passes the enter message and the row's
 * position to the binder. The binder writes the text, then hands the car id, message, image view
 * and position to CarAnimation.start.
 */
package cn.zenrevik.jx.chat.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.jx.R;
import cn.zenrevik.jx.chat.entity.ChatInitInfo;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.msg.EnterRoomMsg;
import cn.zenrevik.jx.chat.widget.animation.CarAnimation;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 进场
 *
 */
public class ChatRowEntry extends ChatRow {

    private TextView enterText;
    private SimpleDraweeView carImage;

    public ChatRowEntry(Context context, MyMessage message, int roomType, BaseAdapter adapter) {
        super(context, message, roomType, adapter);
    }

    @Override
    protected void inflateLayout() {
        int layoutId = 0;
        if (roomType == ChatInitInfo.ROOM_TYPE_AUDIO) {
            layoutId = R.layout.chat_list_item_audio_entry;
        } else if (roomType == ChatInitInfo.ROOM_TYPE_PHONE) {
            layoutId = R.layout.chat_list_item_phone_entry;
        } else {
            layoutId = R.layout.chat_list_item_entry;
        }
        inflater.inflate(layoutId, this);
    }

    @Override
    protected void findViews() {
        enterText = (TextView) findViewById(R.id.enter_text);
        carImage = (SimpleDraweeView) findViewById(R.id.car_img);
        // A size of 0 or less keeps the layout's text size.
        if (textSize > 0) {
            enterText.setTextSize(textUnit, textSize);
        }
    }


    @Override
    public void bindContent() {
        Object msg = message.getMessageBody();
        // position comes from the base row and is passed through to CarAnimation.
        bindEnterRoomMsg((EnterRoomMsg) msg, position);

    }

    /**
     * 进入房间消息显示
     *
     * @param msg
     */
    private void bindEnterRoomMsg(EnterRoomMsg msg, int position) {
        if (msg == null || msg.nickname == null) return;
        // Returns before clearing when there is no message or nickname.
        contentBuilder.clear();
        //用户昵称
        String nickName = msg.nickname;
        //用户id
        String senderuuid = msg.userid;
        //用户昵称颜色
        senderNameSpan.setTextColor(Color.parseColor("#fcff24"));
        senderNameSpan.set(senderuuid, nickName, msg.onlinestatus);
        contentBuilder.append("欢迎").append(" ");
        // Uses roomBadgeTypes, whereas the chat rows use allBadgeTypes.
        SpannableString sp = createBadgeSpans(msg.userExtInfo, enterText, roomBadgeTypes);
        if (sp != null)
            contentBuilder.append(sp);
        contentBuilder.append(senderNameSpan.toCharSequence());
        //拼接座驾名字
        String carName = msg.carname;
        // For car ids "6701" and "6702", the message's carname is replaced by a fixed name and the
        // verb is " 驾驭". Every other car keeps carname with " 驾驶".
        if ("6701".equals(msg.car)) {
            carName = "飞龙神兽";
        } else if ("6702".equals(msg.car)) {
            carName = "独角神兽";
        }
        String desc = " 驾驭";
        if ("6701".equals(msg.car) || "6702".equals(msg.car)) {
            desc = " 驾驭";
        } else {
            desc = " 驾驶";
        }
        // desc already starts with a space, so the text has two spaces between the colon and the
        // verb.
        contentBuilder.append(": ").append(desc).append(" ").append(carName).append(" ").append("进入房间").append(" ");
        enterText.setText(contentBuilder);
        // The car animation is started on every bind, after the text has been set.
        CarAnimation.start(context, msg.car, msg, carImage, position);
    }
}
