/*
 * Renders a guide row made of a prompt, an action button and an image. bindContent handles only
 * the notifyinteractiveguidemsg command and otherwise writes the raw cmd. The guide binder picks
 * the background and button drawables by guide type, and in non-audio rooms also chooses between
 * an avatar and a fixed icon. It then sets the prompt and button text from the message.
 */
package cn.zenrevik.jx.chat.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.jx.R;
import cn.zenrevik.jx.chat.entity.ChatInitInfo;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.msg.InteractiveGuideMsg;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 礼物引导&真爱引导
 *
 */
public class ChatRowCustom extends ChatRow {

    private SimpleDraweeView userImage;

    private TextView contentText;

    private Button actionButton;
    private Context context2;
    private LinearLayout guideBackground;
    private ImageView trueloveImage;

    public ChatRowCustom(Context context, MyMessage message, int roomType, BaseAdapter adapter) {
        super(context, message, roomType, adapter);
        this.context2 = context;
    }

    @Override
    protected void inflateLayout() {
        int layoutId = 0;
        // Audio rooms use a separate guide layout, and the binder never touches its image views.
        if (roomType == ChatInitInfo.ROOM_TYPE_AUDIO) {
            layoutId = R.layout.chat_list_item_audio_guide;
        } else {
            layoutId = R.layout.chat_list_item_guide;
        }
        inflater.inflate(layoutId, this);
    }

    @Override
    protected void findViews() {
        contentText = (TextView) findViewById(R.id.tv_content);
        actionButton = (Button) findViewById(R.id.btn_guide);
        userImage = (SimpleDraweeView) findViewById(R.id.iv_user_img);
        guideBackground = (LinearLayout) findViewById(R.id.ll_guide_bg);
        trueloveImage = (ImageView) findViewById(R.id.iv_truelove_img);
    }

    @Override
    public void bindContent() {
        String cmd = message.getCmd();
        // Any other command shows the raw cmd string in the prompt view.
        if (cmd.equals("notifyinteractiveguidemsg")) {
            Object msg = message.getMessageBody();
            bindInteractiveGuideMsg((InteractiveGuideMsg) msg);
        } else {
            contentText.setText(message.getCmd());
        }
    }

    private void bindInteractiveGuideMsg(InteractiveGuideMsg msg) {
        if (roomType != ChatInitInfo.ROOM_TYPE_AUDIO) {
            // Guide type 4 hides the avatar and shows the fixed icon with its own button and
            // background. Any other type shows the avatar loaded from msg.pic. Both branches set
            // both visibilities, so the result depends only on guidetype.
            if (msg.guidetype == 4) {//真爱引导
                userImage.setVisibility(View.GONE);
                trueloveImage.setVisibility(View.VISIBLE);
                trueloveImage.setImageResource(R.drawable.kwjx_truelove_guide_icon);
                actionButton.setBackgroundResource(R.drawable.kwjx_truelove_guide_btn);
                guideBackground.setBackgroundResource(R.drawable.kwjx_truelove_guide_bg);
            } else {//礼物引导
                userImage.setVisibility(View.VISIBLE);
                trueloveImage.setVisibility(View.GONE);
                userImage.setImageURI(msg.pic, Integer.valueOf(R.drawable.chat_default_pic));
                actionButton.setBackgroundResource(R.drawable.kwjx_guide_btn_bg);
                guideBackground.setBackgroundResource(R.drawable.kwjx_chat_list_guide_item_bg);
            }
        } else {
            // In audio rooms only the drawables change with the type; avatar and icon visibility
            // come from the layout.
            if (msg.guidetype == 4) {//真爱引导
                actionButton.setBackgroundResource(R.drawable.kwjx_truelove_guide_btn);
                guideBackground.setBackgroundResource(R.drawable.kwjx_truelove_guide_bg);
            } else {//礼物引导
                actionButton.setBackgroundResource(R.drawable.kwjx_guide_btn_bg);
                guideBackground.setBackgroundResource(R.drawable.kwjx_chat_list_guide_item_bg);
            }
        }
        // The prompt and button text come from the message for every room and guide type.
        contentText.setText(msg.content);
        actionButton.setText(msg.buttonText);
    }
}
