/*
 * Binds a user's comment entries into a multi-type list, with three item type codes mapped to
 * text, picture and video row layouts. Each row shows the commenter's nickname and avatar, the
 * comment text, the commented video's title and rounded cover, and the relative time followed by a
 * fixed label. Tapping a row opens the single-instance video detail screen for that comment's
 * video, passing the video object plus its play URL and title.
 */
package com.bratalin.moneybao.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.gson.CommentGson;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.TimeUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.SingleInstanceVideoDetailActivity;
import com.bratalin.moneybao.entity.CommentEntity;

import java.util.List;

public class UserCenterCommentAdapter extends BaseMultiItemQuickAdapter<CommentEntity, BaseViewHolder> {

    public UserCenterCommentAdapter(List<CommentEntity> data) {
        super(data);
        // The base adapter uses each entity's getItemType value to choose which of these three
        // layouts a row inflates.
        addItemType(1, R.layout.ry_user_text_comment_item);
        addItemType(2, R.layout.ry_user_picture_comment_item);
        addItemType(3, R.layout.ry_user_video_comment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {
        CommentGson commentGson = item.getCommentGson();
        UserGson userGson = commentGson.getUser();
        // Binding is the same for every type, so all three layouts must contain these view ids;
        // the medal line is the relative time from TimeUtils, then the comment label.
        helper.setText(R.id.tv_username, userGson.getNickname())
                .setText(R.id.tv_comment_title, commentGson.getComment())
                .setText(R.id.tv_video_title, commentGson.getVideo().getVideo_title())
                .setText(R.id.tv_medal, String.format("%s · 评论", TimeUtils.getTimeFormatText(commentGson.getCreate_time())));
        GlideLoader.loadImage(getContext(), userGson.getUser_avatar(), helper.getView(R.id.iv_avatar));

        GlideLoader.loadCenterRoundImage(commentGson.getVideo().getVideo_cover_img(), helper.getView(R.id.iv_picture), 8);
        // The user medal view is hidden on every row of this list.
        helper.getView(R.id.tv_user_medal).setVisibility(View.GONE);

        RelativeLayout rlItem = helper.getView(R.id.rl_item);
        // A new listener is set on each bind and captures this row's commentGson, so a recycled
        // holder always opens the video it currently shows.
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                VideoGson videoGson = commentGson.getVideo();
                Intent intent = new Intent(
                        rlItem.getContext(),
                        SingleInstanceVideoDetailActivity.class);
                intent.putExtra("video", videoGson);
                // The detail screen receives seamless_play as false, with url and title in the
                // bundle and the whole VideoGson under the key video.
                bundle.putBoolean("seamless_play", false);
                bundle.putString("url", videoGson.getVideo_play_url());
                bundle.putString("title", videoGson.getVideo_title());
                intent.putExtras(bundle);
                rlItem.getContext().startActivity(intent);
            }
        });

        item.getItemType();

    }

}
