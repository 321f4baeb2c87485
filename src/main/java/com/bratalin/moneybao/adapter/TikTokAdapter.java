/*
 * Drives a full-screen video feed of TitokVideoEntity pages. Type 1 pages bind a video's cover,
 * author, counters, like button and share and comment actions, and type 4 pages host a ready-made
 * View taken from the entity. Binding a video page queues its play URL in PreloadManager, and
 * detaching that page removes the task by the same URL. Comment taps either open a
 * BaseFullBottomSheetFragment that is kept in a field so that notifyCommentData can later push a
 * submitted comment into it, or go straight to the TiktokCommentImpl given through
 * setTiktokComment.
 */
package com.bratalin.moneybao.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.util.NumberUtil;
import com.belvaro.base_lib.util.ScreenUtil;
import com.belvaro.base_lib.util.Utils;
import com.belvaro.base_lib.util.cache.PreloadManager;
import com.belvaro.base_lib.weight.shinebutton.ShineButton;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.VideoUserCenterActivity;
import com.bratalin.moneybao.entity.TitokVideoEntity;
import com.bratalin.moneybao.util.CommentUtil;
import com.bratalin.moneybao.util.comment.BaseFullBottomSheetFragment;
import com.bratalin.moneybao.util.comment.TiktokCommentImpl;

import java.util.List;

public class TikTokAdapter extends BaseMultiItemQuickAdapter<TitokVideoEntity, BaseViewHolder> {

    private static final String TAG = "TikTokAdapter";


    /**
     * Holds the sheet from the most recent comment-icon tap and stays null until the first such
     * tap; notifyCommentData reaches only this one.
     */
    private BaseFullBottomSheetFragment mBaseFullBottomSheetFragment;
    /**
     * Host activity; its support FragmentManager is used to show the comment sheet.
     */
    private FragmentActivity mActivity;

    public TikTokAdapter(List<TitokVideoEntity> data, FragmentActivity mActivity) {
        super(data);
        // Types 1 and 4 are the only ones with a layout and a bind branch.
        addItemType(1, R.layout.item_cook_menu_tik_tok);
        addItemType(4, R.layout.item_cook_menu_cook);
        this.mActivity = mActivity;
    }



    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // getAdapterPosition can be NO_POSITION (-1) once the item has been removed, so such rows
        // are skipped.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The task is removed by play URL, the same key convert uses in addPreloadTask, so a page
        // that leaves the window no longer has a queued preload.
        TitokVideoEntity titokVideoEntity = getData().get(position);
        if (titokVideoEntity.getItemType() == 1) {
            VideoGson itemData = titokVideoEntity.getVideoGson();
            PreloadManager.getInstance(holder.itemView.getContext())
                    .removePreloadTask(itemData.getVideo_play_url());
        } else if (titokVideoEntity.getItemType() == 4) {
            final View view = titokVideoEntity.getView();
        }
    }

    /**
     * Supplied by the host and null-checked at each use, so the comment row and the sheet callback
     * do nothing until setTiktokComment has been called.
     */
    private TiktokCommentImpl mTiktokComment;

    public void setTiktokComment(TiktokCommentImpl tiktokComment) {
        mTiktokComment = tiktokComment;
    }

    @Override
    public int getItemCount() {
        // Counts only the data items and replaces the base class's own count.
        return getData().size();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TitokVideoEntity item) {
        switch (item.getItemType()) {
            case 1:
                final VideoGson itemData = item.getVideoGson();
                ImageView ivThumb = helper.getView(R.id.iv_thumb);
                ImageView iv_avatar = helper.getView(R.id.iv_avatar);
                Log.i(TAG, "convert:============" + itemData.getVideo_cover_img());
                // The listener resizes ivThumb once the bitmap is decoded and returns false, which
                // lets Glide still put the image into the view itself.
                Glide.with(ivThumb.getContext())
                        .asBitmap()
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e,
                                                        Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model,
                                                           Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                //测量一下缩放比
                                int width = resource.getWidth();
                                // A zero width is skipped so the scale never divides by zero.
                                if (width != 0) {
                                    // Scale factor from bitmap width to screen width.
                                    float scale = (float) ScreenUtil.getScreenWidth(getContext()) / width;
                                    // On a 1080-pixel-wide screen, a 540x960 bitmap gives scale
                                    // 2.0 and scaledHeight 1920.
                                    int scaledHeight = (int) (resource.getHeight() * scale);
                                    ViewGroup.LayoutParams layoutParams = ivThumb.getLayoutParams();
                                    int screenHeight = ScreenUtil.getScreenHeight(iv_avatar.getContext());
                                    layoutParams.width = ScreenUtil.getScreenWidth(iv_avatar.getContext());
                                    // scaledHeight is kept only when it is under half the screen
                                    // height, and otherwise the full screen height is used. On a
                                    // 1920-high screen, 1920 is not under 960, so the height
                                    // becomes 1920. A 1080x600 bitmap gives 600, which is kept.
                                    layoutParams.height = scaledHeight< (screenHeight/2)?scaledHeight:screenHeight;
                                    ivThumb.setLayoutParams(layoutParams);
                                }
                                return false;
                            }
                        })
                        .load(itemData.getVideo_cover_img())
                        .placeholder(android.R.color.black)
                        .into(ivThumb);

                Glide.with(ivThumb.getContext())
                        .load(itemData.getUser().getUser_avatar())
                        .placeholder(android.R.color.white)
                        .into(iv_avatar);

                iv_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the author's page using the video's user id.
                        VideoUserCenterActivity.start(v.getContext(), itemData.getUser().getId());
                    }
                });

                helper.setText(R.id.tv_title, itemData.getVideo_title())
                        .setText(R.id.tv_username, itemData.getUser().getNickname());

                FrameLayout container = helper.getView(R.id.rl_ad_container);
                // The task is keyed by play URL and carries this page's adapter position;
                // onViewDetachedFromWindow removes it by the same URL.
                PreloadManager.getInstance(iv_avatar.getContext()).addPreloadTask(itemData.getVideo_play_url(), helper.getAdapterPosition());

                helper.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoAdapter.showShareDialog(item.getVideoGson(), v.getContext(), new VideoAdapter.ReportListener() {
                            @Override
                            public void onSuccess() {

                            }
                        });
                    }
                });


                    helper.getView(R.id.iv_video_comment).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap stores the sheet from getInstance in
                            // mBaseFullBottomSheetFragment so that notifyCommentData can reach it,
                            // gives it the video and shows it. It then installs a callback that
                            // passes the sheet's request for a comment dialog on to mTiktokComment
                            // when that is set.
                            mBaseFullBottomSheetFragment = BaseFullBottomSheetFragment.getInstance();
                            mBaseFullBottomSheetFragment.setVideoGson(itemData);
                            mBaseFullBottomSheetFragment.show(mActivity.getSupportFragmentManager(), "BaseFullBottomSheetFragment");
                            mBaseFullBottomSheetFragment.setTiktokComment(new TiktokCommentImpl() {
                                @Override
                                public void showBottomCommentSheetDialog(VideoGson videoGson) {
                                    if (mTiktokComment != null)
                                        mTiktokComment.showBottomCommentSheetDialog(videoGson);
                                }
                            });
                        }
                    });

                // The tag lets code that holds only the container view find this page's view
                // holder.
                container.setTag(helper);


                // Opens VideoAdapter.showShareDialog for this page's video.
                helper.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoAdapter.showShareDialog(itemData, v.getContext(), new VideoAdapter.ReportListener() {
                            @Override
                            public void onSuccess() {
                            }
                        });
                    }
                });
                helper.getView(R.id.rl_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This row goes straight to the host listener and does not open the sheet.
                        if(mTiktokComment!=null) mTiktokComment.showBottomCommentSheetDialog(itemData);
                    }
                });

                // Each counter is turned into a string and passed through NumberUtil.formatBigNum
                // before display.
                helper.setText(R.id.tv_like_count, NumberUtil.formatBigNum(String.valueOf(itemData.getLike_count())))
                        .setText(R.id.tv_comment_count, NumberUtil.formatBigNum(String.valueOf(itemData.getComment_count())))
                        .setText(R.id.tv_share_count, NumberUtil.formatBigNum(String.valueOf(itemData.getShare_count())));

                final ShineButton shineButton = helper.getView(R.id.po_image1);
                // A recycled page shows this video's own like, which a confirmed tap keeps.
                shineButton.setChecked(itemData.isLike());
                shineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request carries the negation of isChecked as read at tap time. On
                        // success, the video's like flag takes the returned value and the count
                        // text is rewritten from getLike_count: plus one while the button is
                        // checked, so 41 shows 42, and otherwise 41.
                        CommentUtil.thumbsUpByVideoId(getContext(),
                                itemData.getId(),
                                itemData.getUser_id(),
                                !shineButton.isChecked(), new CommentUtil.OnThumbsUpListener() {
                                    @Override
                                    public void submitSuccess(boolean flag) {
                                        itemData.setLike(flag);
                                        if (shineButton.isChecked()) {
                                            helper.setText(R.id.tv_like_count, String.valueOf(itemData.getLike_count() + 1));
                                        } else {
                                            helper.setText(R.id.tv_like_count, String.valueOf(itemData.getLike_count()));
                                        }
                                    }

                                    @Override
                                    public void error(String message) {
                                    }
                                });
                    }
                });

                break;
            case 4:
                RelativeLayout adLayout = helper.getView(R.id.rl_ad_container);
                final View ad = item.getView();
                Log.i(TAG, "onViewDetachedFromWindow: "+ad.getParent());
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise. So the container is cleared of what a recycled page held, and the
                // entity's View is detached from any earlier parent before it is added.
                adLayout.removeAllViews();
                Utils.removeRelativeLayoutViewFormParent(ad);
                adLayout.addView(ad);
                adLayout.setTag(helper);
                break;
        }
    }


    /**
     * 评论提交后数据返回之后传值到子列表
     */
    public void notifyCommentData(String commentsStr) {
        // Does nothing until a comment icon has been tapped, and afterwards reaches only the most
        // recently opened sheet.
        if(mBaseFullBottomSheetFragment!=null) mBaseFullBottomSheetFragment.addComment(commentsStr);
    }
}
