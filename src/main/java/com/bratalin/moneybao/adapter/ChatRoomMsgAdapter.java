/*
 * Shows chat room messages, choosing a received or sent layout from each message's item type. Each
 * row displays the message text. For sent messages it also loads the avatar URL saved under the
 * user_avatar key into the avatar view.
 */
package com.bratalin.moneybao.adapter;

import cn.jpush.im.android.api.content.TextContent;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.entity.ChatMsgEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 聊天室消息列表的adapter
 */

public class ChatRoomMsgAdapter extends BaseMultiItemQuickAdapter<ChatMsgEntity, BaseViewHolder> {
    private static final String TAG = "ChatRoomMsgAdapter";

    /**
     * The library picks which of these two layouts to inflate from each entity's item type, so
     * every entity must report RECEIVE_USER or SEND_USER.
     */
    public ChatRoomMsgAdapter(List<ChatMsgEntity> data) {
        super(data);
        addItemType(ChatMsgEntity.RECEIVE_USER, R.layout.ry_item_msg_receive_layout);
        addItemType(ChatMsgEntity.SEND_USER, R.layout.ry_item_msg_send_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatMsgEntity chatMsgEntity) {
        // A message whose content is not text, such as an image or voice message, shows an empty
        // line.
        holder.setText(R.id.tv_msg, chatMsgEntity.getMessage().getContent() instanceof TextContent
                ? ((TextContent) chatMsgEntity.getMessage().getContent()).getText() : "");
        // Only sent rows get an avatar load. The URL comes from the stored preference, with an
        // empty string as the default when none is saved.
        if (chatMsgEntity.getMsgType() == ChatMsgEntity.SEND_USER) {
            CircleImageView view = holder.getView(R.id.iv_avatar);
            GlideLoader.loadImage(view.getContext(),String.valueOf(SPUtils.get("user_avatar", "")),view);
        } else {
            CircleImageView view = holder.getView(R.id.iv_avatar);
        }
    }
}
