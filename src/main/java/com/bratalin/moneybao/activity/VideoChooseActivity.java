/*
 * Lets the user pick one local video and passes it to the upload screen. The grid starts with
 * every video from FileManager in reversed order. A drop-down popup lists folders, and tapping one
 * swaps in that folder's videos. Tapping a grid cell stores it as the only entry in
 * mFolderVideosSelect. The choose button starts UploadVideoActivity with that entry and closes
 * this screen.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.gson.FolderVideo;
import com.bratalin.moneybao.bean.ImgFolderBean;
import com.belvaro.base_lib.listener.HidingScrollListener;
import com.belvaro.base_lib.util.FileManager;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.MyDialog;
import com.belvaro.moneybao.databinding.ActivityVideoChooseBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.post.UploadVideoActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class VideoChooseActivity extends BaseActivity<ActivityVideoChooseBinding> {
    private RelativeLayout toolbar;
    private ImageView ivBack;
    private View divide;
    private TextView tvTitle;
    private RecyclerView ryVideo;
    private VideoPreViewAdapter videoPreViewAdapter;
    /**
     * Filled in initView from the first video after the list is reversed, copying each field from
     * that entry; it stays empty when no videos are found.
     */
    private FolderVideo video = new FolderVideo();
    private VideoFolderAdapter videoFolderAdapter;
    /**
     * Holds at most one video: each grid click clears it before adding. A folder switch empties
     * it, so the choose button never sends a video from the previous folder.
     */
    private List<FolderVideo> mFolderVideosSelect = new ArrayList<>();
    private TextView tvChoose;
    private ImageView ivArrow;
    /**
     * Created in initmPopupWindowView, which must run before any listener below touches it.
     */
    private PopupWindow popupwindow;

    @Override
    public ActivityVideoChooseBinding initViewBinding() {
        return ActivityVideoChooseBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dialog's dismiss callback does nothing, so cancelling keeps the user on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String title = "确认退出";
            String msg = "别走嘛！分享好玩的视频可以拿零食哦！";
            showMsgDialog(title, msg, new OnItemClickListener() {
                @Override
                public void onConfirm(MyDialog dialog) {
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onDismiss(MyDialog dialog) {

                }
            });
            // The back key is consumed once the dialog is shown, so it closes this screen only
            // through the dialog's confirm button.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView(ActivityVideoChooseBinding view) {
        setStatus();
        setTitle("选择视频").initSetBack();
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        divide = findViewById(R.id.divide);
        tvTitle = findViewById(R.id.tv_title);
        ivArrow = findViewById(R.id.iv_arrow);
        ryVideo = findViewById(R.id.ry_video);
        tvChoose = view.tvChoose;

        // Reversing flips whatever order getVideos returns, so index 0 becomes its last entry.
        List<FolderVideo> videos = FileManager.getInstance(this).getVideos("");
        //逆序
        Collections.reverse(videos);
        // Guards the copy below, since an empty list has no first entry.
        if (videos.size() > 0) {
            video.setName(videos.get(0).getName());
            video.setSize(videos.get(0).getSize());
            video.setDuration(videos.get(0).getDuration());
            video.setPath(videos.get(0).getRealPath());
            video.setDate(videos.get(0).getDate());
            video.setHeight(videos.get(0).getHeight());
            video.setId(videos.get(0).getId());
            video.setResolution(videos.get(0).getResolution());
            video.setWidth(videos.get(0).getWidth());
            video.setDuration(videos.get(0).getDuration());
        }
        videoPreViewAdapter = new VideoPreViewAdapter(videos);
        ryVideo.setLayoutManager(new GridLayoutManager(this, 3));
        ryVideo.setAdapter(videoPreViewAdapter);
        // Must come before the title and dismiss listeners below, because both use popupwindow,
        // which is null until this call.
        initmPopupWindowView();
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title acts as a toggle; the arrow turns to 180 degrees on open and is turned
                // back by the dismiss listener, whichever way the popup closes.
                if (popupwindow.isShowing()) {
                    popupwindow.dismiss();
                } else {
                    popupwindow.showAsDropDown(divide, 0, 0, Gravity.BOTTOM);
                    ivArrow.animate().setDuration(200).rotation(180).start();
                }
            }
        });

        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArrow.animate().setDuration(200).rotation(0).start();
            }
        });
        view.ryVideo.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int screenHeight = dm.heightPixels;
                // Moves the button down by screen height minus its own height, out of view. For
                // example, on a 2000px screen with a 150px button it shifts 1850px.
                tvChoose.animate().translationY(screenHeight - view.tvChoose.getHeight()).setInterpolator(new AccelerateInterpolator(2)).setDuration(800).start();
            }

            @Override
            public void onShow() {
                tvChoose.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).setDuration(800).start();
            }
        });

        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts when exactly one video is picked; the list cannot hold more, so this
                // means something has been chosen since the last folder switch.
                if (mFolderVideosSelect.size() == 1) {
                    Intent intent = new Intent(VideoChooseActivity.this, UploadVideoActivity.class);
                    intent.putExtra("video", (Serializable) mFolderVideosSelect.get(0));
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast(VideoChooseActivity.this, "" + "");
                }
            }
        });

    }

    public void initmPopupWindowView() {
        View view = getLayoutInflater().inflate(R.layout.pop_video_menu_list, null, true);
        // The last argument makes the popup focusable, so it takes key and touch focus while
        // shown; width fills the screen and height wraps the folder list.
        popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupwindow.setContentView(view);
        RecyclerView ryVideo = view.findViewById(R.id.ry_video);
        ryVideo.setLayoutManager(new LinearLayoutManager(this));
        // The folder menu is built from image folders; each folder's videos are loaded only when
        // it is tapped.
        List<ImgFolderBean> imageFolders = FileManager.getInstance(this).getImageFolders();
        videoFolderAdapter = new VideoFolderAdapter(imageFolders);
        popupwindow.setAnimationStyle(R.style.popwin_anim_style);
        ryVideo.setAdapter(videoFolderAdapter);
    }

    @Override
    public void initData() {

    }

    /**
     * Grid adapter with single selection: currentPosition marks the checked cell and every bind
     * compares against it.
     */
    class VideoPreViewAdapter extends BaseQuickAdapter<FolderVideo, BaseViewHolder> {
        private List<FolderVideo> data;
        /**
         * -1 means no cell is checked; a folder switch resets it to this value.
         */
        private int currentPosition = -1;

        public VideoPreViewAdapter(List<FolderVideo> data) {
            super(R.layout.ry_video_choose_item, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, FolderVideo item) {
            helper.setText(R.id.tv_duration, secondToTime(item.getDuration()));
            RadioButton rbVideo = helper.getView(R.id.rb_video);
            rbVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, not bind time, so it matches the row's
                    // current place in the list.
                    currentPosition = helper.getAdapterPosition();
                    tvChoose.setBackgroundResource(R.drawable.btn_video_choose);
                    tvChoose.setTextColor(Color.BLACK);
                    tvChoose.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).setDuration(800).start();
                    mFolderVideosSelect.clear();
                    mFolderVideosSelect.add(item);
                    // Rebinds every row so the old cell's radio button is unchecked and only this
                    // one shows as checked.
                    notifyDataSetChanged();

                }
            });


            // Tapping anywhere on the cell does the same as tapping its radio button, so both
            // paths keep the same selection state.
            helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPosition = helper.getAdapterPosition();
                    tvChoose.setBackgroundResource(R.drawable.btn_video_choose);
                    tvChoose.setTextColor(Color.BLACK);
                    tvChoose.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).setDuration(800).start();
                    mFolderVideosSelect.clear();
                    mFolderVideosSelect.add(item);
                    notifyDataSetChanged();
                }
            });


            // Set on every bind in both branches, so a recycled view never keeps a stale checked
            // state.
            if (currentPosition == helper.getAdapterPosition()) {
                rbVideo.setChecked(true);
            } else {
                rbVideo.setChecked(false);
            }

            Log.i(VideoChooseActivity.this.TAG, "convert: getRealPath=====================" + item.getRealPath());
            // imageEngine is a static set elsewhere; while it is null, cells show no thumbnail.
            if (PictureSelectionConfig.imageEngine != null) {
                PictureSelectionConfig.imageEngine.loadImage(VideoChooseActivity.this, item.getRealPath(), (ImageView) helper.getView(R.id.iv_thumb));
            }
        }
    }

    /**
     * Folder list in the popup; a tap loads that folder's videos into the grid and closes the
     * menu.
     */
    class VideoFolderAdapter extends BaseQuickAdapter<ImgFolderBean, BaseViewHolder> {
        public VideoFolderAdapter(List<ImgFolderBean> list) {
            super(R.layout.ry_video_folder_choose_item, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImgFolderBean item) {
            helper.setText(R.id.tv_title, item.getDir()).setText(R.id.tv_count, "共" + item.getCount() + "个文件");
            // Thumbnail comes from the folder's first image file, drawn with rounded corners of
            // radius 10.
            GlideLoader.loadCenterRoundImage(Uri.fromFile(new File(item.getFistImgPath())), (ImageView) helper.getView(R.id.iv_thumb), 10);
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The title shows the folder name before loading starts, so it changes even if
                    // loading throws.
                    tvTitle.setText(item.getDir());
                    try {
                        // Videos are looked up by the folder's parent path; an IOException is only
                        // logged and leaves the grid as it was.
                        List<FolderVideo> videoListByDir = FileManager.getInstance(VideoChooseActivity.this).getVideoListByDir(item.getParentPath());
                        Log.i(VideoChooseActivity.this.TAG, "onClick: " + videoListByDir.size());
                        videoPreViewAdapter.getData().clear();
                        // The selection is reset before the new data goes in, so no index from the
                        // old list checks a cell in the new one.
                        videoPreViewAdapter.currentPosition = -1;
                        mFolderVideosSelect.clear();
                        videoPreViewAdapter.replaceData(videoListByDir);
                        videoPreViewAdapter.notifyDataSetChanged();
                        // Closes the popup only when it is open; the arrow reset here runs over
                        // 500 ms, alongside the 200 ms reset in the dismiss listener.
                        if (popupwindow != null && popupwindow.isShowing()) {
                            popupwindow.dismiss();
                            ivArrow.animate().setDuration(500).rotation(0).start();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
            });

        }
    }

    /**
     * Formats a duration as minutes and seconds.
     */
    public static String secondToTime(long second) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // DateFormat treats the long as milliseconds since the epoch, and the GMT+0 zone keeps
        // local offsets out. So 65000 gives 01:05. The hour is dropped, so 3665000 also gives
        // 01:05.
        return formatter.format(second);
    }


}
