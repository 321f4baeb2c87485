/*
 * Binds a mixed feed of CookEntity rows, choosing one of three registered layouts by item type.
 * Type 21 draws a user post with its picture grid, author badges and VIP icon; tapping the avatar
 * opens the author's center and tapping the row opens the post detail. Type 23 lays out a native
 * ad from the com.qq.e ad SDK, filling an image, a picture grid or a media view, and registers it
 * with the SDK. Type 22 shows a ready-made ad view that the entity carries. Ad clicks reach the
 * host through the listener given to setADClickListener, which is called without a null check, so
 * it has to be set before any ad can be clicked. The nested PictureAdapter fills each post's grid,
 * caps the visible cells and opens a preview that carries the post.
 */
package com.bratalin.moneybao.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.loader.PictureViewInfo;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.ScreenUtil;
import com.belvaro.base_lib.util.UMengEventUtil;
import com.belvaro.base_lib.util.Utils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.CookSharePostDetailActivity;
import com.bratalin.moneybao.activity.VideoUserCenterActivity;
import com.bratalin.moneybao.entity.CookEntity;
import com.bratalin.moneybao.util.PicturePreviewUtil;
import com.bratalin.moneybao.util.UserLoginUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookPostAdapter extends BaseMultiItemQuickAdapter<CookEntity, BaseViewHolder> {

    private static final String TAG = "CookPostAdapter";
    /**
     * Receives the ad data of a type 23 row when the SDK reports a click. It stays null until
     * setADClickListener runs.
     */
    private ADClickListener mADClickListener;

    /**
     * Registers one layout per item type. The switch in convert covers exactly these three types,
     * so a row of any other type reaches the default branch and throws IllegalStateException.
     */
    public CookPostAdapter(List<CookEntity> data) {
        super(data);
        addItemType(21, R.layout.item_cook_post_layout);
        addItemType(23, R.layout.ry_ad_item);
        addItemType(22, R.layout.ry_csj_item);
    }

    //================================广点通广告===============================//
    public void setADClickListener(ADClickListener listener) {
        this.mADClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, CookEntity entity) {
        int itemType = entity.getItemType();
        switch (itemType) {
            case 22:

                // A recycled holder may still hold another row's ad view, so the container is
                // emptied first. The entity's view is then detached from any earlier parent,
                // because Android's addView throws when the child already has a parent.
                RelativeLayout rl_ad = holder.getView(R.id.rl_ad);
                rl_ad.removeAllViews();
                Utils.removeViewFormParent(entity.getView());
                rl_ad.addView(entity.getView());

                break;

            case 23:
                NativeAdContainer nativeAdContainer = holder.getView(R.id.native_ad_container);
                NativeUnifiedADData mNativeUnifiedADData = entity.getNativeUnifiedADData();
                int adPatternType = mNativeUnifiedADData.getAdPatternType();
                ImageView iv_ad = holder.getView(R.id.iv_ad);

                RecyclerView ry_ad_picture = holder.getView(R.id.ry_ad_picture);

                ViewGroup.LayoutParams ivLayoutParams = iv_ad.getLayoutParams();
                ViewGroup.LayoutParams rvLayoutParams = ry_ad_picture.getLayoutParams();

                // Clears the media view, image and grid left over from a previous bind. Only some
                // of them are filled for a given pattern below, so the others would otherwise show
                // stale content.
                MediaView view = holder.getView(R.id.gdt_media_view);
                view.removeAllViews();
                iv_ad.setImageDrawable(null);
                ry_ad_picture.setAdapter(null);

                // These views are handed to bindAdToView as the ad's click views, and the SDK
                // reports clicks on them to the event listener below.
                List<View> mViewList = new ArrayList<View>();
                mViewList.add(holder.getView(R.id.iv_ad));
                mViewList.add(holder.getView(R.id.ll_ad_container));
                mViewList.add(holder.getView(R.id.ry_ad_picture));
                mViewList.add(view);

                // The pattern value decides which view is filled. 1 and 4 load one rounded image,
                // 3 fills a three-column grid from getImgList, and 2 fills nothing here, leaving
                // only the media view bound further down. Any other value also fills nothing.
                switch (adPatternType) {
                    case 4:
                        Log.i(TAG, "convert: 3");
                        // The image height is the reported picture height minus px2dip of 80. For
                        // example, if px2dip returns 40, a picture height of 600 gives 560.
                        ivLayoutParams.height = mNativeUnifiedADData.getPictureHeight() - ScreenUtil.px2dip(iv_ad.getContext(), 80.0F);
                        iv_ad.setLayoutParams(ivLayoutParams);

                        GlideLoader.loadRoundImage(mNativeUnifiedADData.getImgUrl(), holder.getView(R.id.iv_ad), 14);

                        break;
                    case 1:
                        Log.i(TAG, "convert: 1");
                        ivLayoutParams.height = mNativeUnifiedADData.getPictureHeight() - ScreenUtil.px2dip(iv_ad.getContext(), 80.0F);
                        iv_ad.setLayoutParams(ivLayoutParams);

                        GlideLoader.loadRoundImage(mNativeUnifiedADData.getImgUrl(), iv_ad, 14);
                        break;
                    case 2:
                        Log.i(TAG, "convert: 4");

                        break;
                    case 3:
                        Log.i(TAG, "convert: 2");
                        List<String> imgList = mNativeUnifiedADData.getImgList();
                        VideoAdapter.AdPictureAdapter pictureAdapter = new VideoAdapter.AdPictureAdapter(imgList);
                        // The grid takes the full reported picture height, not the reduced height
                        // used for single images.
                        rvLayoutParams.height = mNativeUnifiedADData.getPictureHeight();
                        ry_ad_picture.setLayoutParams(rvLayoutParams);
                        ry_ad_picture.setLayoutManager(new GridLayoutManager(ry_ad_picture.getContext(), 3));
                        ry_ad_picture.setAdapter(pictureAdapter);
                        break;
                }

                // A new listener is set on every bind, so it always refers to the ad bound last. A
                // click forwards that ad's data to mADClickListener.
                mNativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        Log.d(TAG, "广告曝光");
                    }

                    @Override
                    public void onADClicked() {
                        Log.d(TAG, "广告被点击");
                        mADClickListener.onAdClick(mNativeUnifiedADData);
                    }

                    @Override
                    public void onADError(AdError error) {
                        Log.d(TAG, "错误回调 error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                    }

                    @Override
                    public void onADStatusChanged() {
                        Log.d(TAG, "广告状态变化");
                    }

                });

                // Autoplay is muted and shows no progress bar. The policy value 1 is passed to the
                // SDK as is.
                VideoOption option = new VideoOption.Builder()
                        .setAutoPlayMuted(true)
                        .setAutoPlayPolicy(1)
                        .setNeedProgressBar(false)
                        .build();

                // Registers the container and the click views for this ad before the media view is
                // bound.
                mNativeUnifiedADData.bindAdToView(iv_ad.getContext(), nativeAdContainer, null, mViewList);

                // Most media callbacks only log. Start, resume and a click on the video call
                // startVideo, and pause calls pauseVideo.
                mNativeUnifiedADData.bindMediaView(view, option, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        Log.d(TAG, "onVideoInit: ");
                    }
                    @Override
                    public void onVideoLoading() {
                        Log.d(TAG, "onVideoLoading: ");
                    }

                    @Override
                    public void onVideoReady() {
                        Log.d(TAG, "onVideoReady");
                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        Log.d(TAG, "onVideoLoaded: ");
                    }

                    @Override
                    public void onVideoStart() {
                        Log.d(TAG, "onVideoStart");
                        mNativeUnifiedADData.startVideo();

                    }

                    @Override
                    public void onVideoPause() {
                        Log.d(TAG, "onVideoPause: ");
                        mNativeUnifiedADData.pauseVideo();
                    }

                    @Override
                    public void onVideoResume() {
                        Log.d(TAG, "onVideoResume: ");
                        // Resuming calls startVideo so the video continues playing.
                        mNativeUnifiedADData.startVideo();
                    }

                    @Override
                    public void onVideoCompleted() {
                        Log.d(TAG, "onVideoCompleted: ");
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        Log.d(TAG, "onVideoError: ");
                    }

                    @Override
                    public void onVideoStop() {
                        Log.d(TAG, "onVideoStop");
                        // Stopping keeps the ad data, so the same entity can be rebound afterwards.
                    }

                    @Override
                    public void onVideoClicked() {
                        mNativeUnifiedADData.startVideo();
                        Log.d(TAG, "onVideoClicked");
                    }
                });

                // The ad's description fills tv_title, and its title fills tv_username.
                holder.setText(R.id.tv_title, mNativeUnifiedADData.getDesc())
                        .setText(R.id.tv_username, mNativeUnifiedADData.getTitle());

                ImageView iv_avatar = holder.getView(R.id.iv_avatar);
                GlideLoader.loadImage(iv_avatar.getContext(), mNativeUnifiedADData.getIconUrl(), holder.getView(R.id.iv_avatar));
                break;

            case 21:

                VideoGson videoGson = entity.getCookPostGson();
                // Counts are shown as plain decimal strings. The title view is hidden when the
                // post content is null or empty.
                holder.setText(R.id.rb_good, String.valueOf(videoGson.getLike_count()))
                        .setText(R.id.tv_comment_count, String.valueOf(videoGson.getComment_count()))
                        .setText(R.id.tv_share_count, String.valueOf(videoGson.getShare_count()));

                holder.setText(R.id.tv_title, videoGson.getPost_content());

                TextView tv_title = holder.getView(R.id.tv_title);
                tv_title.setVisibility(TextUtils.isEmpty(videoGson.getPost_content()) ? View.GONE : View.VISIBLE);

                List<String> picture = entity.getCookPostGson().getPicture();
                List<PictureViewInfo> pictures = new ArrayList<>();

                // The full list size is passed to PictureAdapter separately, because its
                // getItemCount may show fewer cells than the list holds.
                int pictureCount = picture.size();

                for (String url : picture) {
                    pictures.add(new PictureViewInfo(url));
                }
                PictureAdapter pictureAdapter = new PictureAdapter(pictures, pictureCount);
                RecyclerView ry_picture = holder.getView(R.id.ry_picture);
                ViewGroup.LayoutParams layoutParams = ry_picture.getLayoutParams();

                // Columns and width follow the picture count. One picture uses one column at a
                // third of the screen width: a width of 1080 gives 1080 - 720 = 360. Two to four
                // pictures use 3 columns when the count divides by 3, which only 3 does, and 2
                // columns otherwise, at screen width minus 15. Above four, 3 columns at screen
                // width minus 15. With no pictures, the three-column manager set first stays in
                // place and the width is left unchanged.
                ry_picture.setLayoutManager(new GridLayoutManager(getContext(), 3));
                if (picture.size() == 1) {
                    ry_picture.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    layoutParams.width = ScreenUtil.getScreenWidth(tv_title.getContext()) - (ScreenUtil.getScreenWidth(tv_title.getContext()) * 2 / 3);
                } else if (picture.size() <= 4 && picture.size() > 1) {
                    layoutParams.width = ScreenUtil.getScreenWidth(ry_picture.getContext()) - 15;
                    ry_picture.setLayoutManager(new GridLayoutManager(getContext(), picture.size() % 3 == 0 ? 3 : 2));
                } else if (picture.size() > 4) {
                    layoutParams.width = ScreenUtil.getScreenWidth(tv_title.getContext()) - 15;
                    ry_picture.setLayoutManager(new GridLayoutManager(getContext(), 3));
                }
                ry_picture.setLayoutParams(layoutParams);
                // The post is set before setAdapter, so it is in place by the time the cells bind
                // and copy it into their preview maps.
                pictureAdapter.setVideoGson(videoGson);
                ry_picture.setAdapter(pictureAdapter);

                UserGson user = videoGson.getUser();

                String my_job = user.getMy_job();
                String user_medal = user.getUser_medal();


                // A null or empty medal hides its view. The non-empty branch sets text and makes
                // the view visible again.
                if (user_medal != null) {
                    if (user_medal.isEmpty()) {
                        holder.getView(R.id.tv_user_medal).setVisibility(View.GONE);
                    } else {
                        holder.setText(R.id.tv_user_medal, user_medal);
                        holder.getView(R.id.tv_user_medal).setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.getView(R.id.tv_user_medal).setVisibility(View.GONE);
                }

                // The job text follows the same rule as the medal: it is hidden when null or empty
                // and shown with its text otherwise.
                if (my_job != null) {
                    if (my_job.isEmpty()) {
                        holder.getView(R.id.tv_medal).setVisibility(View.GONE);
                    } else {
                        holder.setText(R.id.tv_medal, my_job);
                        holder.getView(R.id.tv_medal).setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.getView(R.id.tv_medal).setVisibility(View.GONE);
                }

                TextView tvUsername = holder.getView(R.id.tv_username);
                ImageView ivVip = holder.getView(R.id.iv_vip);
                tvUsername.setText(user.getNickname());
                holder.setText(R.id.tv_username, user.getNickname());
                // Visibility is set in both cases, so a recycled row does not keep the previous
                // user's VIP icon.
                ivVip.setVisibility(user.getIs_star() ? View.VISIBLE : View.GONE);

                ImageView ivAvatar = holder.getView(R.id.iv_avatar);
                GlideLoader.loadImage(ivAvatar.getContext(), user.getUser_avatar(), ivAvatar);
                LinearLayout llItem = holder.getView(R.id.ll_item);
                // The avatar opens the user center only when checkLoginStatus passes, and the
                // click is logged as an event first. The transition casts the avatar's context to
                // Activity, so the list has to sit in an Activity context.
                holder.getView(R.id.iv_avatar).setOnClickListener(v -> {
                    if (UserLoginUtil.checkLoginStatus(getContext())) {
                        UMengEventUtil.setUseCenterEvent(getContext(), user.getId(), user.getUser_avatar(), user.getNickname());
                        //进入用户中心
                        Intent intent = new Intent(ivAvatar.getContext(), VideoUserCenterActivity.class);
                        intent.putExtra("userId", user.getId());
                        intent.putExtra("selfUser", false);//不是自己
                        ivAvatar.getContext().startActivity(intent,
                                ActivityOptions.makeSceneTransitionAnimation((Activity) ivAvatar.getContext()).toBundle());
                    }
                });

                // Opens the post detail with a shared-element transition over the title and the
                // picture grid, each paired with its current transition name. The post is passed
                // as the "cook" extra.
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.i(TAG, "onClick:-----------------" + llItem.getTransitionName());
                        Activity context = (Activity) llItem.getContext();

                        String titleTransitionName = tv_title.getTransitionName();
                        Pair<View, String> titlePair = new Pair<>(tv_title, titleTransitionName);
                        String recycleviewTransitionName = ry_picture.getTransitionName();
                        Pair<View, String> rvPair = new Pair<>(ry_picture, recycleviewTransitionName);
                        ActivityOptionsCompat option = ActivityOptionsCompat.makeSceneTransitionAnimation(context, titlePair, rvPair);

                        Intent intent = new Intent(llItem.getContext(), CookSharePostDetailActivity.class);
                        intent.putExtra("cook", entity.getCookPostGson());
                        context.startActivity(intent, option.toBundle());
                    }
                });
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + entity.getItemType());
        }
    }

    /**
     * Implemented by the host to handle clicks on type 23 ad rows. It receives the ad data bound
     * to the clicked row.
     */
    public interface ADClickListener {
        void onAdClick(NativeUnifiedADData nativeUnifiedADData);
    }

    /**
     * Fills one post's picture grid. The stored pictureCount, not the list size, decides how many
     * cells show and whether the overflow badge appears.
     */
    public static class PictureAdapter extends BaseQuickAdapter<PictureViewInfo, BaseViewHolder> {

        private int pictureCount;

        public VideoGson getVideoGson() {
            return mVideoGson;
        }

        public void setVideoGson(VideoGson videoGson) {
            mVideoGson = videoGson;
        }

        /**
         * Set by the outer adapter before the grid is attached. Each cell copies it into its
         * preview map under the key "video".
         */
        private VideoGson mVideoGson;

        public PictureAdapter(List<PictureViewInfo> data, int pictureCount) {
            super(R.layout.ry_eat_meeting_picture_item, data);
            this.pictureCount = pictureCount;
        }

        @Override
        public int getItemCount() {
            // Visible cells: an even count shows up to 4, any other count above 1 shows up to 6,
            // and a single picture shows 1. So 8 gives 4, 9 gives 6 and 5 gives 5. The result can
            // exceed the data size, for example 3 shown but the list is shorter.
            if (pictureCount % 2 == 0) {
                return Math.min(pictureCount, 4);
            } else if (pictureCount > 1) {
                return Math.min(pictureCount, 6);
            }

            return 1;
        }

        @Override
        protected void convert(BaseViewHolder holder, PictureViewInfo entity) {
            ImageView ivPicture = holder.getView(R.id.iv_picture);
            // Requests a resized copy, with height 300, by appending an x-oss-process query to the
            // picture URL. The transition name below uses the unmodified URL.
            GlideLoader.loadCenterRoundImage(String.format("%s?x-oss-process=image/resize,h_300", entity.getUrl()),
                    ivPicture,
                    10);

            String key = entity.getUrl();
            // The raw URL is used as the transition name and as the key in the Pair passed to the
            // preview, so the two match.
            ivPicture.setTransitionName(key);

            View tv_count = holder.getView(R.id.tv_count);
            // The count badge appears only on the last visible cell, when getItemCount shows fewer
            // cells than pictureCount.
            if (pictureCount > getItemCount() && holder.getPosition() == getItemCount() - 1) {
                tv_count.setVisibility(View.VISIBLE);
            } else {
                tv_count.setVisibility(View.GONE);
            }

            // A fresh map is built on each bind. It carries the post into the preview along with
            // the whole picture list and the clicked position.
            Map<String, Object> intentMap = new HashMap<>();
            intentMap.put("video", mVideoGson);

            holder.getView(R.id.rl_picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so the preview opens at the
                    // cell's current index.
                    PicturePreviewUtil.showPictureThumbs(ivPicture.getContext(), intentMap, getData(), holder.getPosition(), new Pair<>(ivPicture, key));
                }
            });

            Log.i(TAG, "convert:--------------------------" + pictureCount);
            // The text is set on every cell, even hidden ones. For example, 9 pictures gives "+
            // 3".
            holder.setText(R.id.tv_count, String.format("+ %s", (pictureCount - getItemCount())));
        }
    }
}
