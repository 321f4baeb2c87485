/*
 * Shows one goods item passed in as a serialized GoodsGson under the "goods" extra: its title,
 * price, main picture and a vertical list of detail pictures, plus an exchange button that opens
 * SubmitOrderActivity with the item id. The detail picture URLs come from one "|"-separated
 * string. Each picture is resized after loading to the screen width, with its height scaled to
 * keep the aspect ratio.
 */
package com.bratalin.moneybao.activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.gson.GoodsGson;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.ScreenUtil;
import com.belvaro.moneybao.databinding.ActivityMemberGoodsDetailBinding;
import com.bratalin.moneybao.R;

import java.util.ArrayList;
import java.util.List;

public class MemberGoodsDetailActivity extends BaseActivity<ActivityMemberGoodsDetailBinding> {
    private static final String TAG = "MemberGoodsDetailActivi";
    private List<String> thumbnailUrlList = new ArrayList<>();
    private GoodsGson mGoodsGson;
    private PicturePreViewAdapter mPicturePreViewAdapter;

    /**
     * Static, so it keeps no reference to the activity; every context it needs comes from the
     * ImageView being bound.
     */
    private static class PicturePreViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PicturePreViewAdapter(List<String> data) {
            super(R.layout.ry_member_pursegoods_picture, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String thumbnailUrl) {
            ImageView imageView = holder.getView(R.id.iv_picture);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(ScreenUtil.getScreenWidth(imageView.getContext()),Target.SIZE_ORIGINAL)
                    .fitCenter()
                    .load(thumbnailUrl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide carry on with its normal failure
                            // handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            int height = resource.getHeight();
                            int width = resource.getWidth();
                            // scale the height by the ratio of screen width to image width
                            float rateImageView = (float) ScreenUtil.getScreenWidth(imageView.getContext()) / width;
                            layoutParams.height = (int) (rateImageView * height);
                            layoutParams.width = ScreenUtil.getScreenWidth(imageView.getContext());
                            imageView.setLayoutParams(layoutParams);
                            // Returning false lets Glide still put the bitmap into the ImageView
                            // after the size change.
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    @Override
    public ActivityMemberGoodsDetailBinding initViewBinding() {

        return ActivityMemberGoodsDetailBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(ActivityMemberGoodsDetailBinding view) {
        setStatus();
        initSetBack();
        // Without the extra the method returns here, so the page keeps its layout defaults and the
        // exchange button gets no listener.
        mGoodsGson = (GoodsGson) getIntent().getSerializableExtra("goods");
        if (mGoodsGson == null) return;
        view.tvTitle.setText(mGoodsGson.getTitle());
        view.tvGoodsScore.setText(String.valueOf(mGoodsGson.getMain_sku_price()));
        view.tvGoodsName.setText(mGoodsGson.getTitle());
        view.tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitOrderActivity.start(MemberGoodsDetailActivity.this, String.valueOf(mGoodsGson.getId()));
            }
        });
        // The banner takes its transition name from the "transition" extra, so a shared-element
        // transition started under that name can target it.
        view.mzBanner.setTransitionName(getIntent().getStringExtra("transition"));
        GlideLoader.loadImage(this, mGoodsGson.getMain_sku_pic(), view.mzBanner);
        // split takes a regular expression, so the pipe must be escaped. "a|b|" gives two URLs
        // because trailing empty strings are dropped.
        String[] thumbnailUrls = mGoodsGson.getThumbnail().split("\\|");
        for (int i = 0; i < thumbnailUrls.length; i++) {
            thumbnailUrlList.add(thumbnailUrls[i]);
        }
        // The list is filled before the adapter is created, so the adapter starts with every
        // picture.
        mPicturePreViewAdapter = new PicturePreViewAdapter(thumbnailUrlList);
        view.ryPicture.setNestedScrollingEnabled(false);
        view.ryPicture.setLayoutManager(new LinearLayoutManager(this));
        view.ryPicture.setAdapter(mPicturePreViewAdapter);
    }
}
