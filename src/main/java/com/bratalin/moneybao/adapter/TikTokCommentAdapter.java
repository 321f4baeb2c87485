/*
 * Binds a comment list with two row kinds, ad rows and comment rows, of which only comment rows
 * get data here: avatar, nickname, an author badge, text, thumb count and a formatted time. The
 * thumb button is reset on every bind. A tap sends the button's checked state to
 * CommentUtil.thumbsCommentByUserId, and its success callback rewrites the displayed count.
 */
package com.bratalin.moneybao.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.entity.TikTokCommentEntity;
import com.belvaro.base_lib.gson.CommentGson;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.TimeUtils;
import com.belvaro.base_lib.weight.shinebutton.ShineButton;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.util.CommentUtil;

import java.util.List;

public class TikTokCommentAdapter extends BaseMultiItemQuickAdapter<TikTokCommentEntity, BaseViewHolder> {
    private static final String TAG = "TikTokCommentAdapter";
    public TikTokCommentAdapter(List<TikTokCommentEntity> data) {
        super(data);
        // Ad rows only inflate their layout; convert leaves them untouched.
        addItemType(TikTokCommentEntity.ADVERTISEMENT_ITEM,R.layout.ry_tiktok_comment_ad_item);
        addItemType(TikTokCommentEntity.COMMENT_ITEM,R.layout.ry_tiktok_comment_normal_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, TikTokCommentEntity item) {
        switch (item.getItemType()){
            case TikTokCommentEntity.COMMENT_ITEM:
                final CommentGson commentGson = item.getCommentGson();
                UserGson userGson = commentGson.getUser();
                GlideLoader.loadImage(getContext(),
                        userGson.getUser_avatar(),
                        helper.<ImageView>getView(R.id.iv_avatar));

                // tv_author is visible only when the logged-in user's id equals the comment's
                // getPost_user_id. Because equals is called on the SPUtils.getUserId result, a
                // null id throws here.
                String userID = SPUtils.getUserId();
                helper.setText(R.id.tv_username, userGson.getNickname())
                        .setVisible(R.id.tv_author,userID.equals(commentGson.getPost_user_id()))
                        .setText(R.id.tv_comment_content, commentGson.getComment())
                        .setText(R.id.tv_thumb_count, String.valueOf(commentGson.getThumb_count()))
                        .setText(R.id.tv_time, TimeUtils.getTimeFormatText(commentGson.getCreate_time()));

                final ShineButton shineButton = helper.getView(R.id.po_image1);

                // Every bind starts the button unchecked, so a recycled row does not carry the
                // previous comment's state.
                shineButton.setChecked(false,true);
                Log.i(TAG, "convert: "+commentGson.toString());

                shineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the video like button, isChecked is passed as read at tap time
                        // rather than negated.
                        CommentUtil.thumbsCommentByUserId(getContext(), commentGson,
                                shineButton.isChecked(), new CommentUtil.OnThumbsUpListener() {
                                    @Override
                                    public void submitSuccess(boolean flag) {
                                        // The count changes only when the callback flag is true. A
                                        // checked button shows getThumb_count plus one, so 7
                                        // becomes 8, and an unchecked one shows 7 again.
                                        // commentGson's own count is never updated, so repeated
                                        // taps switch between those two values.
                                        if(flag) {
                                            if (shineButton.isChecked()) {
                                                helper.setText(R.id.tv_thumb_count, String.valueOf(commentGson.getThumb_count() + 1));
                                            } else {
                                                helper.setText(R.id.tv_thumb_count, String.valueOf(commentGson.getThumb_count()));
                                            }
                                        }
                                    }

                                    @Override
                                    public void error(String message) {

                                    }

                                });
                    }
                });

                break;
        }
    }
}
