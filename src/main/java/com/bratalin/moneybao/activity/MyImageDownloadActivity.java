/*
 * Shows the images returned by FileManager's getDownloadImage as a four-column grid of rounded
 * thumbnails; tapping one opens it in LocalPicturePreviewActivity. The items are file paths, which
 * are turned into file URIs for loading.
 */
package com.bratalin.moneybao.activity;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.loader.LocalPicturePreviewActivity;
import com.belvaro.base_lib.loader.PictureViewInfo;
import com.belvaro.base_lib.util.FileManager;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.weight.SquareLayout;
import com.belvaro.moneybao.databinding.ActivityMyImageDownloadBinding;
import com.bratalin.moneybao.R;
import com.previewlibrary.GPreviewBuilder;

import java.io.File;
import java.util.List;

public class MyImageDownloadActivity extends BaseActivity<ActivityMyImageDownloadBinding> {
    @Override
    public ActivityMyImageDownloadBinding initViewBinding() {
        return ActivityMyImageDownloadBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityMyImageDownloadBinding view) {
        setStatus();
        initSetBack().setTitle("我的下载图片");
        view.ryImage.setLayoutManager(new GridLayoutManager(this,4));
        List<String> downloadImage = FileManager.getInstance(this).getDownloadImage();
        // TAG is inherited from BaseActivity, as this class declares none.
        Log.i(TAG, "initView: "+downloadImage);
        view.ryImage.setAdapter(new ImageAdapter(downloadImage));
    }

    @Override
    public void initData() {

    }
    /**
     * Inner rather than static because the click handler needs MyImageDownloadActivity.this to
     * start the preview.
     */
    private class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ImageAdapter(@Nullable List<String> data) {
            super(R.layout.ry_video_download_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String imagePath) {
            TextView tv_duration = holder.getView(R.id.tv_duration);
            // The item layout is the video download item, so its duration label is hidden for
            // images.
            tv_duration.setVisibility(View.GONE);
            // Each path is wrapped with Uri.fromFile so the image loads from local storage.
            GlideLoader.loadCenterRoundImage(Uri.fromFile(new File(imagePath)), holder.<ImageView>getView(R.id.iv_thumb), 10);
            holder.<SquareLayout>getView(R.id.rl_item).setOnClickListener(v -> {
                // Only the tapped picture is passed to the preview, not the whole list.
                PictureViewInfo pictureViewInfo = new PictureViewInfo(imagePath);
                LocalPicturePreviewActivity.start(MyImageDownloadActivity.this, pictureViewInfo, GPreviewBuilder.IndicatorType.Dot);
            });
        }
    }

}
