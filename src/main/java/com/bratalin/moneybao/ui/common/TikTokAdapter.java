/*
 * Binds a list of videos to full-page items, and a nested adapter binds a list of comments. Each
 * VideoHolder stores itself as its itemView's tag, so code that has only a page view can reach
 * that page's player container, ad area and last bound position. The adapter fills in only the
 * cover, title and nickname. It keeps the caller's list by reference, so changes to the list
 * appear after the usual notify calls.
 */
package com.bratalin.moneybao.ui.common;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.belvaro.base_lib.util.Base64Utils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.weight.tictok.TikTokView;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.gson.PostCommentGson;
import com.bratalin.moneybao.gson.VideoGson;

import java.util.List;

/**
 * 竖屏整页视频列表（版本 B）：每页一个视频，页面的 VideoHolder 挂在 itemView 的 tag 上，
 * 播放器和广告由页面自己放进 mPlayerContainer / rlAdview
 */
public class TikTokAdapter extends RecyclerView.Adapter<TikTokAdapter.VideoHolder> {

    /**
     * Shared with the caller, not copied. getItemCount treats null as empty, but onBindViewHolder
     * expects a non-null list.
     */
    private final List<VideoGson> mVideos;
    private final Activity mActivity;

    public TikTokAdapter(List<VideoGson> videos, Activity activity) {
        mVideos = videos;
        mActivity = activity;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tiktok_adapter_item, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        VideoGson item = mVideos.get(position);
        // Lets code that finds the holder through the view tag know which list index the page
        // shows. It is overwritten each time the holder is reused for another position.
        holder.mPosition = position;
        GlideLoader.loadImage(mActivity, item.getVideo_cover_img(), holder.ivCover);
        holder.tvTitle.setText(item.getVideo_title());
        // 昵称以 Base64 保存
        holder.tvNickname.setText(item.getUser_nickname() == null ? "" : "@" + Base64Utils.decode(item.getUser_nickname()));
    }

    @Override
    public int getItemCount() {
        return mVideos == null ? 0 : mVideos.size();
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        /**
         * Fields are public so that code holding the holder, taken from the view tag, can use them
         * directly.
         */
        public int mPosition;
        public TikTokView mTikTokView;
        public FrameLayout mPlayerContainer;
        public RelativeLayout rlAdview;
        public ImageView ivCover;
        public TextView tvTitle;
        public TextView tvNickname;

        VideoHolder(View itemView) {
            super(itemView);
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mPlayerContainer = itemView.findViewById(R.id.container);
            rlAdview = itemView.findViewById(R.id.rl_adview);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            // Any code with the item view can get this holder back by casting getTag().
            itemView.setTag(this);
        }
    }

    /**
     * 视频评论列表（可加载更多）：头像、昵称、内容（Base64 保存）和时间
     */
    public static class CommentAdapter extends BaseQuickAdapter<PostCommentGson, BaseViewHolder> implements LoadMoreModule {
        private final Context mContext;

        public CommentAdapter(List<PostCommentGson> data, Context context) {
            super(R.layout.tiktok_adapter_comment_item, data);
            mContext = context;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, PostCommentGson item) {
            // A null nickname or null content shows as an empty string instead of being passed to
            // Base64Utils.decode. The time is shown exactly as received.
            holder.setText(R.id.tv_nickname, item.getUser_nickname() == null ? "" : Base64Utils.decode(item.getUser_nickname()))
                    .setText(R.id.tv_content, item.getComment_content() == null ? "" : Base64Utils.decode(item.getComment_content()))
                    .setText(R.id.tv_time, item.getCreate_at());
            // Loads with the context given at construction, not the item view's context.
            GlideLoader.loadImage(mContext, item.getUser_avatar(), holder.<ImageView>getView(R.id.iv_avatar));
        }
    }
}
