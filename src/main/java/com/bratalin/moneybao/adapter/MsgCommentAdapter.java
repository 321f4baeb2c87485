/*
 * Binds each CommentGson to a message row: commenter nickname, a shortened creation time, the
 * comment text, a rounded cover loaded from getP_pre_text and the commenter's avatar, all in one
 * layout.
 */
package com.bratalin.moneybao.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.gson.CommentGson;
import com.belvaro.base_lib.util.GlideLoader;
import com.bratalin.moneybao.R;

import java.util.List;

public class MsgCommentAdapter extends BaseQuickAdapter<CommentGson, BaseViewHolder> {
    public MsgCommentAdapter(List<CommentGson> data) {
        super(R.layout.ry_msg_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentGson item) {
        // substring(5,16) keeps characters 5 to 15, so a "yyyy-MM-dd HH:mm:ss" value shows as
        // "MM-dd HH:mm"; a time string shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_nickname,item.getComment_user().getNickname())
                .setText(R.id.tv_create_time,item.getCreate_time().substring(5,16))
                .setText(R.id.tv_comment, item.getComment());

        GlideLoader.loadCenterRoundImage(item.getP_pre_text(),helper.<ImageView>getView(R.id.iv_video_cover),8);
        GlideLoader.loadImage(
                helper.<ImageView>getView(R.id.iv_avatar).getContext(),
                item.getComment_user().getUser_avatar(),
                helper.<ImageView>getView(R.id.iv_avatar));
    }
}
