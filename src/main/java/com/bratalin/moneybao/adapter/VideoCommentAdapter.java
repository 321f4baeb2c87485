/*
 * Renders comments under a video as text, picture or video rows that share a header with avatar,
 * nickname, relative time, comment text, reply count and a thumbs-up toggle. Picture rows fill a
 * nested three-column grid through PictureAdapter, whose tap opens a picture preview with share
 * data; video rows show a snapshot of the first attached clip and open that clip in a play dialog.
 * Tapping the reply count pauses the player registered under "seamless" and opens a full-height
 * bottom sheet about the comment; dismissing the sheet starts that player again.
 */
package com.bratalin.moneybao.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.gson.CommentGson;
import com.belvaro.base_lib.loader.PictureViewInfo;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.TimeUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.BottomSheetdialogSecondCommentLayoutBinding;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.entity.CommentEntity;
import com.bratalin.moneybao.entity.CommonShareEntity;
import com.bratalin.moneybao.util.CommentUtil;
import com.bratalin.moneybao.util.PicturePreviewUtil;
import com.bratalin.moneybao.widget.CommonVideoPlayDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCommentAdapter extends BaseMultiItemQuickAdapter<CommentEntity, BaseViewHolder> {


    public VideoCommentAdapter(List<CommentEntity> data) {
        super(data);
        addItemType(1, R.layout.ry_post_text_comment_item);
        addItemType(2, R.layout.ry_post_picture_comment_item);
        addItemType(3, R.layout.ry_post_video_comment_item);
    }

    /**
     * Gives access to the player registry; the key "seamless" is looked up here both to pause the
     * player and to resume it around the reply sheet.
     */
    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {
        int type = item.getType();
        CommentGson commentGson = item.getCommentGson();

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);

        // The pause here pairs with the start in the sheet's dismiss listener; if no player is
        // registered under the key, both steps are skipped.
        helper.getView(R.id.tv_reply_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoView videoView = getVideoViewManager().get("seamless");
                if (null != videoView) {
                    videoView.pause();
                }
                showSecondCommentBottomSheetDialog(commentGson.getId(), commentGson);
            }
        });

        GlideLoader.loadImage(ivAvatar.getContext(), commentGson.getUser().getUser_avatar(), ivAvatar);
        helper.setText(R.id.tv_nickname, commentGson.getUser().getNickname())
                .setText(R.id.tv_update_time, String.format("· %s", TimeUtils.getTimeFormatText(commentGson.getCreate_time())))
                .setText(R.id.tv_title, commentGson.getComment())
                .setText(R.id.tv_reply_count, String.format("%s回复", commentGson.getApply_count() == 0 ? "" : commentGson.getApply_count()));

        CheckBox cb_thumb = helper.getView(R.id.cb_thumb);
        TextView tvDownCount = helper.getView(R.id.tv_down_count);
        // The shown count comes from commentGson and the tap handler never changes it: with a
        // thumb_count of 10, a successful tap that leaves the box checked shows 11 and one that
        // unchecks it shows 10.
        tvDownCount.setText(String.valueOf(commentGson.getThumb_count()));
        cb_thumb.setChecked(commentGson.isIs_thumbs());
        cb_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so isChecked passes the new
                // state; the count label changes only when the callback reports isClick as true.
                CommentUtil.thumbsCommentByUserId(getContext(), commentGson, cb_thumb.isChecked(), new CommentUtil.OnThumbsUpListener() {
                    @Override
                    public void submitSuccess(boolean isClick) {
                        if (isClick) {
                            if (cb_thumb.isChecked()) {
                                tvDownCount.setText(String.valueOf(commentGson.getThumb_count() + 1));
                            } else {
                                tvDownCount.setText(String.valueOf(commentGson.getThumb_count()));
                            }
                        }
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtil.showToast(v.getContext(), msg);
                    }
                });
            }
        });

        switch (type) {
            case 1:

                break;
            case 2:
                // A new grid manager and PictureAdapter are built on every bind of a picture row
                // that has attachments, so the grid shows this comment's list.
                if (commentGson.getVideo_comment().size() > 0) {
                    RecyclerView ryPicture = helper.getView(R.id.ry_picture);
                    ryPicture.setLayoutManager(new GridLayoutManager(ryPicture.getContext(), 3));
                    ryPicture.setNestedScrollingEnabled(false);
                    PictureAdapter pictureAdapter = new PictureAdapter(commentGson.getVideo_comment());
                    // The share text embeds the picture list's string form and a store link;
                    // PictureAdapter ignores tile taps while its share text is empty.
                    pictureAdapter.setShareContent(String.format("好搞笑啊，这条评论，%s,来哇咔搞笑和我一起看吧！%s", commentGson.getVideo_comment(), "https://sj.qq.com/myapp/detail.htm?apkName=com.bratalin.moneybao"));
                    ryPicture.setAdapter(pictureAdapter);
                }
                break;
            case 3:
                ImageView ivPicture = helper.getView(R.id.iv_picture);

                if (commentGson.getVideo_comment().size() > 0) {
                    // The appended processing parameters request a PNG snapshot frame of the first
                    // clip to use as the thumbnail.
                    GlideLoader.loadCenterRoundImage(commentGson.getVideo_comment().get(0) + "?x-oss-process=video/snapshot,t_500,f_png", ivPicture, 9);
                    ivPicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The cast requires the list to be hosted by a FragmentActivity.
                            CommonVideoPlayDialog.showVideoDialog((FragmentActivity) getContext(), commentGson.getVideo_comment().get(0));
                        }
                    });
                }

                break;
            default:
                break;
        }
    }

    /**
     * Fills the sheet from the comment's avatar, nickname and time, stretches the bottom sheet
     * container to the parent's height, clears its background so the layout's own background
     * shows, then opens it expanded.
     */
    private void showSecondCommentBottomSheetDialog(String id, CommentGson commentGson) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        BottomSheetdialogSecondCommentLayoutBinding binding = BottomSheetdialogSecondCommentLayoutBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setContentView(binding.getRoot());
        //设置dialog高度为屏幕高度
        FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        bottomSheet.setLayoutParams(layoutParams);
        //去除dialog背景
        dialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));

        GlideLoader.loadImage(getContext(), commentGson.getUser().getUser_avatar(), binding.ivAvatar);
        binding.tvNickname.setText(commentGson.getUser().getNickname());
        binding.tvUpdateTime.setText(TimeUtils.getTimeFormatText(commentGson.getCreate_time()));

        //设置为展开状态
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.show();
        // The player resumes however the sheet closes, including the back key or a touch outside
        // it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                VideoView videoView = getVideoViewManager().get("seamless");
                if (null != videoView) {
                    videoView.start();
                }
            }
        });
    }

    /**
     * Binds picture URLs into the grid; each tile opens a preview of all pictures starting at its
     * own position, with share data built from shareContent and that tile's URL.
     */
    private static class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Stays empty until setShareContent is called, and while it is empty, tile taps do
         * nothing.
         */
        private String shareContent = "";

        public PictureAdapter(List<String> data) {
            super(R.layout.ry_ad_pictrure_item, data);
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView ivAd = helper.getView(R.id.iv_ad);
            GlideLoader.loadCenterRoundImage(item, ivAd, 9);
            // The URL doubles as the transition name and is passed with the view in the Pair given
            // to the preview.
            ivAd.setTransitionName(item);
            Map<String, CommonShareEntity> map = new HashMap<>();
            CommonShareEntity videoEntity = new CommonShareEntity();
            videoEntity.setShareUrl("https://sj.qq.com/myapp/detail.htm?apkName=com.bratalin.moneybao");
            videoEntity.setShareContent(shareContent);
            videoEntity.setSharePictureUrl(item);
            map.put("video", videoEntity);
            List<PictureViewInfo> postEntityList = new ArrayList<>();
            // The full list is rebuilt on every tile bind, so each tile's preview gets every
            // picture, with the tile's own index as the starting position.
            for (int i = 0; i < getData().size(); i++) {
                PictureViewInfo pictureViewInfo = new PictureViewInfo(getData().get(i));
                postEntityList.add(pictureViewInfo);
            }

            ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(shareContent)) {

                        PicturePreviewUtil.showPictureThumbs(view.getContext(),
                                map, postEntityList, helper.getPosition(), new Pair<View, String>(view, item));
                    }
                }
            });

        }
    }

}
