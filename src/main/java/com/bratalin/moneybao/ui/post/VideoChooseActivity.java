/*
 * Shows the device's videos as a four-column grid of thumbnails with durations, and lets the user
 * switch the grid to one folder through a drop-down list under the title. initView loads the
 * videos from FileManager with an empty filter, reverses them, and copies the first entry into the
 * video field. initmPopupWindowView then builds the folder popup, and tapping a folder row
 * replaces the grid's data with that folder's videos. Tapping a grid item checks that the file
 * still exists and opens VideoCropActivity with its path.
 */
package com.bratalin.moneybao.ui.post;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.bean.ImgFolderBean;
import com.belvaro.base_lib.gson.FolderVideo;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.bratalin.moneybao.util.DestroyActivityUtil;
import com.belvaro.base_lib.util.FileManager;
import com.bratalin.moneybao.util.TimeUtils;
import com.bratalin.moneybao.util.ToastUtil;
import com.bratalin.moneybao.util.video.FileUtils;
import com.tiktokdemo.lky.tiktokdemo.record.VideoCropActivity;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class VideoChooseActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
	public static VideoChooseActivity instance;
	private RelativeLayout toolbar;
	private ImageView ivBack;
	private View divide;
	private TextView tvTitle;
	private ImageView ivArrow;
	private RecyclerView ryVideo;
	private PopupWindow popupwindow;
	private VideoFolderAdapter videoFolderAdapter;
	private VideoPreViewAdapter videoPreViewAdapter;
	private FolderVideo video = new FolderVideo();

	public static VideoChooseActivity getInstance() {
		return instance==null?new VideoChooseActivity():instance;
	}

	@Override
	public EmptyPresenter getPresenter() {
		return null;
	}


	@Override
	public void initView() {
		initToolbar().setTitle("选择视频");
		DestroyActivityUtil.addDestoryActivityToMap(this, "VideoChooseActivity");
		toolbar = findViewById(R.id.toolbar);
		ivBack = findViewById(R.id.iv_back);
		divide = findViewById(R.id.divide);
		tvTitle = findViewById(R.id.tv_title);
		ivArrow = findViewById(R.id.iv_arrow);
		ryVideo = findViewById(R.id.ry_video);
		List<FolderVideo> videoList = FileManager.getInstance(this).getVideos("");
		// The list is reversed in place. If getVideos returns A, B, C, the grid shows C, B, A and
		// video copies C.
		Collections.reverse(videoList);
		// With no videos, video keeps its default-constructed fields.
		if (videoList.size() > 0) {
			video.setName(videoList.get(0).getName());
			video.setSize(videoList.get(0).getSize());
			video.setDuration(videoList.get(0).getDuration());
			// The path stored is the entry's real path, the same one used for thumbnails and for
			// the crop screen.
			video.setPath(videoList.get(0).getRealPath());
			video.setDate(videoList.get(0).getDate());
			video.setHeight(videoList.get(0).getHeight());
			video.setId(videoList.get(0).getId());
			video.setResolution(videoList.get(0).getResolution());
			video.setWidth(videoList.get(0).getWidth());
		}
		// The adapter is given this same list instance, which the folder click later clears and
		// refills.
		videoPreViewAdapter = new VideoPreViewAdapter(videoList);
		ryVideo.setLayoutManager(new GridLayoutManager(this, 4));
		ryVideo.setAdapter(videoPreViewAdapter);
		// The popup must exist before the title can be tapped, because the click handler calls
		// popupwindow.isShowing() without a null check.
		initmPopupWindowView();

		tvTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					// The popup is anchored under the divide view with no offset.
					popupwindow.showAsDropDown(divide, 0, 0, Gravity.BOTTOM);
				}
				// The arrow always rotates from 180 to 0, whether the popup opens or closes.
				// setFillAfter keeps the final angle after the animation ends.
				Animation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setFillAfter(true);
				animation.setDuration(200);
				animation.setInterpolator(new AccelerateInterpolator());
				ivArrow.startAnimation(animation);
			}
		});
	}


	public void initmPopupWindowView() {
		// With a null root, attachToRoot has no effect and the inflated view is returned
		// unattached, ready to become the popup content.
		View customView = getLayoutInflater().inflate(R.layout.pop_video_menu_list, null,
				true);


		// 创建PopupWindow实例，宽度MATCH_PARENT，高度WRAP_CONTENT
		popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupwindow.setContentView(customView);

		RecyclerView ryPopupVideo = (RecyclerView) customView.findViewById(R.id.ry_video);
		ryPopupVideo.setLayoutManager(new LinearLayoutManager(this));
		// The folder list comes from getImageFolders. Each row shows the folder's dir name, its
		// count and the first image as a thumbnail.
		List<ImgFolderBean> folders = FileManager.getInstance(this).getImageFolders();
		videoFolderAdapter = new VideoFolderAdapter(folders);
		popupwindow.setAnimationStyle(R.style.popwin_anim_style);

		ryPopupVideo.setAdapter(videoFolderAdapter);
	}

	@Override
	public void initData() {
	}

	@Override
	public int intiLayout() {
		return R.layout.activity_video_choose;
	}

	class VideoFolderAdapter extends BaseQuickAdapter<ImgFolderBean, BaseViewHolder> {

		public VideoFolderAdapter(@Nullable List<ImgFolderBean> data) {
			super(R.layout.ry_video_folder_choose_item, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, final ImgFolderBean item) {
			// For example, a folder named Camera with 12 entries shows as "Camera（12）", using
			// full-width brackets.
			helper.setText(R.id.tv_title, item.getDir() + "（" + item.getCount() + "）");

			Glide.with(VideoChooseActivity.this).load(item.getFistImgPath()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((ImageView) helper.getView(R.id.iv_thumb));
			helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The title is changed before the folder is read, so it shows the new folder
					// even if the read below throws.
					tvTitle.setText(item.getDir());
					List<FolderVideo> videoList = null;
					try {
						// If this read throws IOException, the exception is only printed, and the
						// grid and popup stay as they were.
						videoList = FileManager.getInstance(VideoChooseActivity.this).getVideoListByDir(item.getParentPath());
						Log.i(TAG, "onClick: " + videoList.size());

						// The grid's list is emptied in place, then filled with the chosen
						// folder's videos.
						videoPreViewAdapter.getData().clear();
						videoPreViewAdapter.replaceData(videoList);
						videoPreViewAdapter.notifyDataSetChanged();
						if (popupwindow != null && popupwindow.isShowing()) {
							popupwindow.dismiss();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	class VideoPreViewAdapter extends BaseQuickAdapter<FolderVideo, BaseViewHolder> {
		private int currentPosition = 0;
		private List<FolderVideo> data = null;

		public VideoPreViewAdapter(@Nullable List<FolderVideo> data) {
			super(R.layout.ry_video_choose_item, data);
			// Keeps its own reference to the list passed in.
			this.data = data;
		}

		@Override
		protected void convert(BaseViewHolder helper, final FolderVideo item) {
			helper.setText(R.id.tv_duration, TimeUtils.secondToTime(item.getDuration()));
			helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Existence is checked at tap time because the file may have been removed
					// after the list was built; a missing file shows a toast and opens nothing.
					boolean fileExits = FileUtils.checkFileExits(item.getRealPath());
					if (!fileExits){
						ToastUtil.showToastError("文件不存在！");
						return;
					}
					Intent intent = new Intent(VideoChooseActivity.this, VideoCropActivity.class);
					// VideoCropActivity reads the path from the "mCurrentVideoPath" extra. It is
					// started without a result request, so this screen stays underneath it.
					intent.putExtra("mCurrentVideoPath", item.getRealPath());
					startActivity(intent);
				}
			});
			Log.i(TAG, "convert: getPath=====================" + item.getRealPath());
			// Glide decodes a frame from the local video path for the thumbnail; RESOURCE caches
			// only the decoded image, not the source file.
			Glide.with(VideoChooseActivity.this).load(item.getRealPath()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((ImageView) helper.getView(R.id.iv_thumb));
		}
	}
}
