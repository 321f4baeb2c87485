/*
 * Binds each ThumbUpGson into the same row layout that comment messages use. The comment slot gets
 * a sentence built from the liker's nickname, and the cover slot gets the liked video's cover
 * image.
 */
package com.bratalin.moneybao.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.gson.ThumbUpGson;
import com.belvaro.base_lib.util.GlideLoader;
import com.bratalin.moneybao.R;

import java.util.List;

public class MsgThumbsUpAdapter extends BaseQuickAdapter<ThumbUpGson, BaseViewHolder> {
    public MsgThumbsUpAdapter(List<ThumbUpGson> data) {
        super(R.layout.ry_msg_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThumbUpGson item) {
        // The time is cut the same way as in the comment list, so "yyyy-MM-dd HH:mm:ss" becomes
        // "MM-dd HH:mm". The nickname fills both its own field and the %s of the generated
        // sentence.
        helper.setText(R.id.tv_nickname, item.getThumbs_user().getNickname())
                .setText(R.id.tv_create_time, item.getCreate_time().substring(5, 16))
                .setText(R.id.tv_comment, String.format("%s 赞了你的帖子", item.getThumbs_user().getNickname()));
        // The cover is read through getVideo(), so a like record without a video object throws
        // here.
        GlideLoader.loadCenterRoundImage(item.getVideo().getVideo_cover_img(), helper.<ImageView>getView(R.id.iv_video_cover), 8);
        GlideLoader.loadImage(
                helper.<ImageView>getView(R.id.iv_avatar).getContext(),
                item.getThumbs_user().getUser_avatar(),
                helper.<ImageView>getView(R.id.iv_avatar));
    }
}
