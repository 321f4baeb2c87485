/*
 * Binds a mixed feed list into RecyclerView rows and offers a static share sheet for a post. The
 * constructor maps each item type to a layout, and convert picks a branch from the item type.
 * Video rows get like and dislike toggles that call CommentUtil and update the shown counts, an
 * avatar link to the user center, and taps that pass the player box's window position to
 * OnItemViewClick. Picture rows get a picture grid sized by picture count, and both ad types are
 * attached or bound to their container. showShareDialog handles share, collect, download and
 * report, and the chosen report reason sits in the static reportContent between the choice list
 * and the confirm button.
 */
package com.bratalin.moneybao.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.listener.DownloadApkListener;
import com.belvaro.base_lib.loader.PictureViewInfo;
import com.belvaro.base_lib.util.DownLoadUtil;
import com.belvaro.base_lib.util.FileUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ScreenUtil;
import com.belvaro.base_lib.util.ShareUtil;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.util.UMengEventUtil;
import com.belvaro.base_lib.util.Utils;
import com.belvaro.base_lib.util.cache.PreloadManager;
import com.belvaro.base_lib.weight.video.VideoPrepareView;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.CookSharePostDetailActivity;
import com.bratalin.moneybao.activity.VideoUserCenterActivity;
import com.bratalin.moneybao.entity.VideoEntity;
import com.bratalin.moneybao.util.CommentUtil;
import com.bratalin.moneybao.util.UserLoginUtil;
import com.bratalin.moneybao.util.VideoUtil;
import com.bratalin.moneybao.util.ViewAttr;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rows are keyed by VideoEntity.getItemType(): 1 and 2 are video posts, 3 is a native ad, 4 is a
 * ready-made ad view and 5 is a picture post.
 */
public class VideoAdapter extends BaseMultiItemQuickAdapter<VideoEntity, BaseViewHolder> {
    private static final String TAG = "VideoAdapter";
    /**
     * Called after a like succeeds; it also has to be non-null before a thumbnail tap does
     * anything.
     */
    private ItemClickListener mItemClickListener;
    /**
     * Gets row taps (onItemClick) and thumbnail taps (onVideoItemClick); the row-tap path calls it
     * without a null check, so it must be set before a logged-in user taps a video row.
     */
    private OnItemViewClick mPrepareViewViewClick;
    /**
     * Called from both native-ad click callbacks without a null check, so it must be set before
     * any type 3 row is tapped.
     */
    private ADClickListener mADClickListener;
    /**
     * Fixed at construction; when it equals 2, avatar taps in video and picture rows open nothing.
     */
    private int TYPE;

    /**
     * Static, so every open share sheet shares one value; showShareDialog clears it, a tap in the
     * report list sets it, and the report confirm button reads it.
     */
    private static String reportContent = "";

    /**
     * Builds and shows a bottom sheet for one post. Each share target dismisses the sheet, then
     * hands the post to ShareUtil. The collect box calls the server. Download saves the file
     * through DownLoadUtil and VideoUtil. Report opens a second dialog. mContext is cast to
     * Activity in the download callbacks, so the sheet should be opened with an Activity context.
     */
    public static void showShareDialog(VideoGson videoGson, Context mContext, ReportListener reportListener) {
        // Report reasons; the index picked in the single-choice list chooses which string is sent
        // to the server.
        String[] title = {"内容涉黄", "违法行为", "整治敏感", "刷水/骗赞", "恶意诋毁", "垃圾广告", "我就是看着不爽！"};
        // Cleared on every call so a reason picked in an earlier sheet is not sent with this
        // post's report.
        reportContent = "";
        // The sheet is a local, so each call creates a new dialog; none is reused.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_share_video_layout, null, false);
        bottomSheetDialog.setContentView(view);
        TextView wechatView = view.findViewById(R.id.tv_wechat);
        TextView pyqView = view.findViewById(R.id.tv_pyq);
        TextView qqView = view.findViewById(R.id.tv_qq);
        TextView qzoneView = view.findViewById(R.id.tv_qzone);
        TextView wbView = view.findViewById(R.id.tv_wb);
        wechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share target closes the sheet first, then starts the share for the matching
                // SHARE_MEDIA value.
                bottomSheetDialog.dismiss();
                ShareUtil.shareVideo(mContext, videoGson, SHARE_MEDIA.WEIXIN);
            }
        });
        pyqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                ShareUtil.shareVideo(mContext, videoGson, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        qqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                ShareUtil.shareVideo(mContext, videoGson, SHARE_MEDIA.QQ);
            }
        });
        qzoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                ShareUtil.shareVideo(mContext, videoGson, SHARE_MEDIA.QZONE);
            }
        });
        wbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        LinearLayout warningLayout = view.findViewById(R.id.ll_warning);
        LinearLayout tvDownload = view.findViewById(R.id.ll_download);
        TextView tvCopy = view.findViewById(R.id.tv_link_copy);
        TextView dissView = view.findViewById(R.id.tv_diss);
        TextView tvCollection = view.findViewById(R.id.tv_collection);
        CheckBox cbCollect = view.findViewById(R.id.cb_collect);
        // Box and label both start from the post's collect flag, so they agree when the sheet
        // opens.
        cbCollect.setChecked(videoGson.isCollect());
        tvCollection.setText(videoGson.isCollect() ? "已收藏" : "收藏");
        cbCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled itself. The request
                // sends the stored user id (the stored value is turned into a string, with "" when
                // none is saved) and the post id. On a true status the label is set to match the
                // box's new state. On a false status neither is changed, so the box keeps its
                // toggle.
                RetrofitUtils.getInstance().create()
                        .userCollectedPostByUserId(String.valueOf(SPUtils.get("id", "")), videoGson.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                            @Override
                            public void onNext(BaseGson<EmptyGson> gson) {
                                if (gson.isStatus()) {
                                    if (cbCollect.isChecked()) {
                                        cbCollect.setChecked(true);
                                        tvCollection.setText("已收藏");
                                    } else {
                                        tvCollection.setText("收藏");
                                        cbCollect.setChecked(false);
                                    }
                                }
                                // The server message is shown whether the status is true or false.
                                ToastUtil.showToast(mContext, gson.getMsg());
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(String errorMsg) {
                                // Transport errors only show the message; the box keeps the state
                                // the click gave it.
                                ToastUtil.showToast(mContext, errorMsg);
                            }
                        });
            }
        });
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the download starts, but the tapped view's context is
                // still used later to build the save path.
                bottomSheetDialog.dismiss();
                // A new DownLoadUtil is made for each tap, so two taps start two separate
                // downloads.
                DownLoadUtil mDownLoadUtil = new DownLoadUtil();
                mDownLoadUtil.downFile(v.getContext(), videoGson, new DownloadApkListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    // The callback body is posted to the UI thread via runOnUiThread before the
                    // Activity-bound VideoUtil call runs.
                    @Override
                    public void onFinish(final String path) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Save path is app root + "/" + fixed folder + "/" + today's date
                                // + "/" + file name with extension taken from the download URL;
                                // for a root R, date D and URL ending in clip.mp4 this gives
                                // R/<folder>/D/clip.mp4.
                                final String fileSavePath = String.format("%s%s%s%s%s/%s", FileUtils.getAppRootOfSdCardRemovable(v.getContext()),
                                        "/",
                                        "哇咔搞笑",
                                        "/",
                                        getDateToString(),
                                        DownLoadUtil.getFileNameWithSuffix(videoGson.getVideo_download_url()));
                                // Gets the downloaded file path and the target path, and writes
                                // the result for this post.
                                VideoUtil.joinVideo(mContext, videoGson, path, fileSavePath);
                            }
                        });
                    }

                    // Download failures are logged and shown as a toast on the UI thread; the
                    // sheet has already closed.
                    @Override
                    public void onError(final String msg) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "run:============" + msg);
                                ToastUtil.showToast(tvDownload.getContext(), msg);
                            }
                        });

                    }
                });
            }
        });
        // Opens a separate AlertDialog with a single-choice list of reasons and confirm and cancel
        // buttons.
        warningLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("举报内容");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // Confirming without a choice only shows a toast; no request is made.
                        if (TextUtils.isEmpty(reportContent)) {
                            ToastUtil.showToast(mContext, "你还没有选择你要举报的类型哦！");
                        } else {
                            Log.i(TAG, "onClick: ===========" + reportContent);
                            // The post's author is read here because their username is sent with
                            // the report, along with the reporter's stored id and username.
                            UserGson user = videoGson.getUser();
                            // Sends reporter id, post id, chosen reason, reporter name and author
                            // name in that order.
                            RetrofitUtils.getInstance().create()
                                    .uploadVideoReportByUserId(SPUtils.getUserId(),
                                            videoGson.getId(),
                                            reportContent, String.valueOf(SPUtils.get("username", "")),
                                            user.getUsername())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                        @Override
                                        public void onNext(BaseGson<EmptyGson> gson) {
                                            if (gson.isStatus()) {
                                                // The report dialog is dismissed on both outcomes;
                                                // only a true status reaches
                                                // ReportListener.onSuccess.
                                                dialog.dismiss();
                                                ToastUtil.showToast(mContext, "举报成功");
                                                if (reportListener != null) {
                                                    reportListener.onSuccess();
                                                }
                                            } else {
                                                dialog.dismiss();
                                                ToastUtil.showToast(mContext, gson.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(String errorMsg) {

                                        }
                                    });
                        }
                    }
                });
                // -1 starts with no reason selected, which matches the cleared reportContent.
                builder.setSingleChoiceItems(title, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking a reason closes the bottom sheet behind the report dialog and
                        // stores the reason text; the report dialog stays open for confirm.
                        bottomSheetDialog.dismiss();
                        reportContent = title[which];
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        // The design library's sheet container gets a transparent background, so only the inflated
        // layout's own background shows.
        View parent = (View) bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        parent.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        bottomSheetDialog.show();
    }


    /**
     * Formats the current time as year, month and day with unit characters, using a new
     * SimpleDateFormat each call with the default locale and time zone; it becomes one folder per
     * day in the download path.
     */
    public static String getDateToString() {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        return sf.format(d);
    }

    /**
     * Registers one layout per item type; convert has a branch for each of these five types, and
     * TYPE is kept for the avatar checks.
     */
    public VideoAdapter(List<VideoEntity> data, int type) {
        super(data);
        TYPE = type;
        addItemType(3, R.layout.ry_ad_item);
        addItemType(4, R.layout.ry_csj_item);
        addItemType(1, R.layout.ry_horizontal_video_item);
        addItemType(2, R.layout.ry_vertical_video_item);
        addItemType(5, R.layout.ry_user_picture_item);
    }

    /**
     * Stored and read only when a like succeeds or a thumbnail is tapped, so it can be set or
     * replaced at any time.
     */
    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Read on each row or thumbnail tap rather than copied into the rows, so a later call affects
     * rows already bound.
     */
    public void setItemViewClick(OnItemViewClick prepareViewViewClick) {
        mPrepareViewViewClick = prepareViewViewClick;
    }

    /**
     * Read from the ad click callbacks at click time.
     */
    public void setADClickListener(ADClickListener listener) {
        mADClickListener = listener;
    }


    /**
     * Gets the holder position, the post and the like box that was tapped, after the server
     * confirms a like.
     */
    public interface ItemClickListener {
        void onThumbItemClickListener(int position, VideoGson videoGson, View view);
    }

    /**
     * Gets the native ad object whose view or video was tapped.
     */
    public interface ADClickListener {
        void onAdClick(NativeUnifiedADData videoGson);
    }

    /**
     * onItemClick also gets the player box's window position and size; onVideoItemClick does
     * nothing unless it is overridden.
     */
    public interface OnItemViewClick {
        void onItemClick(View view, VideoGson videoGson, ViewAttr attr, int position);

        default void onVideoItemClick(View view, VideoGson videoGson, int position){

        }
    }

    /**
     * Called only when the report request returns a true status.
     */
    public interface ReportListener {
        void onSuccess();
    }

    /**
     * Counts only the data entries, so the row count always matches getData().
     */
    @Override
    public int getItemCount() {
        return getData().size();
    }

    /**
     * Each case reads only what its item type carries: video and picture rows use getVideoGson(),
     * type 4 uses getView() and type 3 uses getNativeUnifiedADData().
     */
    @Override
    protected void convert(final BaseViewHolder helper, VideoEntity item) {
        int itemType = item.getItemType();
        switch (itemType) {
            case 1:
            case 2:
                // Both video layouts are bound by the same code, so each view id used below must
                // exist in both layouts.
                final VideoGson videoGson = item.getVideoGson();
                FrameLayout playerContainer = helper.getView(R.id.player_container);
                ImageView ivBgCover = helper.getView(R.id.iv_bg_cover);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playerContainer.getLayoutParams();
                ConstraintLayout.LayoutParams coverLayoutParams = (ConstraintLayout.LayoutParams) ivBgCover.getLayoutParams();
                int videoHeight = videoGson.getVideo_height();
                int videoWidth = videoGson.getVideo_width();
                // Height over width in float. For 1080x1920: 1920/1080 ≈ 1.78 > 1.7, so the row is
                // long and gets a fixed box. For 1280x720 the ratio is 0.5625, so the box keeps
                // the video's own ratio. A width of 0 gives Infinity (long) when height is
                // positive, or NaN (not long) when both are 0; neither throws.
                boolean mIsLong = videoHeight * 1.0f / videoWidth * 1.0f > 1.7;
                // A long video is capped at a 1:1.2 box; otherwise the box uses the
                // "h,width:height" ratio. Player and blurred cover get the same ratio so they line
                // up.
                layoutParams.dimensionRatio = mIsLong ? "h,1:1.2" : String.format("h,%s:%s", videoWidth, videoHeight);
                coverLayoutParams.dimensionRatio = mIsLong ? "h,1:1.2" : String.format("h,%s:%s", videoWidth, videoHeight);
                final CheckBox rbGood = helper.getView(R.id.rb_good);
                final CheckBox rbDown = helper.getView(R.id.rb_down);
                // One Animation instance is shared by both boxes in this row.
                final Animation animation = AnimationUtils.loadAnimation(rbGood.getContext(), R.anim.thumb_anima);
                // Only the like state is restored from the post; the counts are set further down.
                rbGood.setChecked(videoGson.isLike());
                // The CheckBox has already toggled when onClick runs, so isChecked() is the state
                // the user asked for.
                rbGood.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserLoginUtil.checkLoginStatus(rbGood.getContext())) {
                            // Liking clears an active dislike on screen and lowers its shown count
                            // right away, with no request for the dislike.
                            if (rbDown.isChecked()) {
                                rbDown.setChecked(false);
                                // Counts are kept only in the box text and parsed back each time,
                                // e.g. "12" becomes 11; the text must stay a plain integer or
                                // parseInt throws.
                                int count = Integer.parseInt(rbDown.getText().toString()) - 1;
                                rbDown.setText(String.valueOf(count));
                            }
                            if (rbGood.isChecked()) {
                                videoGson.setLike(true);
                                // After a like, the like box stops taking clicks and the dislike
                                // box takes them again.
                                rbGood.setClickable(false);
                                rbDown.setClickable(true);
                                rbGood.startAnimation(animation);
                                // The fourth argument is false for a like; un-like and dislike
                                // both pass true.
                                CommentUtil.thumbsUpByVideoId(
                                        rbGood.getContext(),
                                        videoGson.getId(),
                                        videoGson.getUser().getId(),
                                        false, new CommentUtil.OnThumbsUpListener() {
                                            @Override
                                            public void submitSuccess(boolean thumbsUp) {
                                                // The count rises only after the server confirms,
                                                // starting from the current text, e.g. "7" becomes
                                                // "8".
                                                int count = Integer.parseInt(rbGood.getText().toString()) + 1;
                                                UMengEventUtil.userThumbsCountEvent(rbGood.getContext(), videoGson.getId(), videoGson.getUser().getId());
                                                rbGood.setText(String.valueOf(count));
                                                if (mItemClickListener != null) {
                                                    // The holder position is read when the callback
                                                    // runs, not when the click happened.
                                                    mItemClickListener.onThumbItemClickListener(helper.getPosition(), videoGson, v);
                                                }
                                            }

                                            @Override
                                            public void error(String errorMsg) {
                                                // On failure the animation stops and a toast shows,
                                                // but the box stays checked and the post keeps like
                                                // set to true.
                                                rbGood.clearAnimation();
                                                ToastUtil.showToast(rbGood.getContext(), "点赞失败");
                                            }
                                        });
                            } else {
                                // The local flag is cleared before the request; the shown count
                                // only drops once the server confirms.
                                videoGson.setLike(false);
                                CommentUtil.thumbsUpByVideoId(
                                        rbGood.getContext(),
                                        videoGson.getId(),
                                        videoGson.getUser().getId(),
                                        true, new CommentUtil.OnThumbsUpListener() {
                                            @Override
                                            public void submitSuccess(boolean thumbsUp) {
                                                rbGood.clearAnimation();
                                                // Lowered from the current text after success, e.g.
                                                // "8" becomes "7".
                                                int count = Integer.parseInt(rbGood.getText().toString()) - 1;
                                                rbGood.setText(String.valueOf(count));
                                            }

                                            @Override
                                            public void error(String errorMsg) {

                                            }
                                        });
                            }
                        } else {
                            // Signed out: the box's own toggle is undone, nothing is liked.
                            rbGood.setChecked(!rbGood.isChecked());
                        }
                    }
                });
                rbDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The login check runs before anything changes. If the user is not logged
                        // in, the box's own toggle is undone and no count is touched.
                        if (UserLoginUtil.checkLoginStatus(rbGood.getContext())) {
                            // Disliking clears an active like on screen and lowers the like count
                            // at once, without a request for the like.
                            if (rbGood.isChecked()) {
                                rbGood.setChecked(false);
                                int count = Integer.parseInt(rbGood.getText().toString()) - 1;
                                rbGood.setText(String.valueOf(count));
                            }
                            // A new dislike goes through the same thumbs call with true; the count
                            // and animation change only on success.
                            if (rbDown.isChecked()) {
                                CommentUtil.thumbsUpByVideoId(
                                        rbGood.getContext(),
                                        videoGson.getId(),
                                        videoGson.getUser().getId(),
                                        true,
                                        new CommentUtil.OnThumbsUpListener() {
                                            @Override
                                            public void submitSuccess(boolean thumbsUp) {
                                                // After a dislike succeeds, the dislike box stops
                                                // taking clicks and the like box takes them again.
                                                rbDown.setClickable(false);
                                                rbGood.setClickable(true);
                                                rbDown.startAnimation(animation);
                                                int count = Integer.parseInt(rbDown.getText().toString()) + 1;
                                                rbDown.setText(String.valueOf(count));
                                            }

                                            @Override
                                            public void error(String errorMsg) {
                                                rbGood.clearAnimation();
                                            }
                                        });
                            } else {
                                // Removing a dislike only lowers the shown count; no request is
                                // sent.
                                int count = Integer.parseInt(rbDown.getText().toString()) - 1;
                                rbDown.setText(String.valueOf(count));
                                rbDown.clearAnimation();
                            }
                        } else {
                            rbDown.setChecked(!rbDown.isChecked());
                        }
                    }
                });
                // The thumbnail ImageView used below is looked up inside this view, not in the
                // row.
                final VideoPrepareView prepareView = helper.getView(R.id.prepare_view);
                TextView tvTitle = helper.getView(R.id.tv_title);
                // The title is hidden when it is null, empty or only whitespace. `isTitleBlank`
                // already includes `isTitleEmpty`, so the short-circuit means `trim()` never runs
                // on null.
                boolean isTitleEmpty = TextUtils.isEmpty(videoGson.getVideo_title());
                int titleVisibility = View.VISIBLE;
                boolean isTitleBlank = isTitleEmpty || TextUtils.isEmpty(videoGson.getVideo_title().trim());
                if (isTitleEmpty||isTitleBlank) {
                    titleVisibility = View.GONE;
                }
                tvTitle.setVisibility(titleVisibility);
                // Text is set whenever the title is non-empty, including whitespace-only titles
                // that stay hidden; an empty title leaves the old text in place, but the view is
                // hidden.
                if (!isTitleEmpty) {
                    tvTitle.setText(videoGson.getVideo_title());
                }
                ImageView thumb = prepareView.findViewById(R.id.thumb);
                final ImageView ivAvatars = helper.getView(R.id.iv_avatar);
                ivAvatars.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The login check runs on every avatar tap, even when TYPE is 2 and
                        // nothing opens.
                        boolean isLoggedIn = UserLoginUtil.checkLoginStatus(rbGood.getContext());
                        // With TYPE 2 the avatar opens nothing; otherwise a logged-in tap logs an
                        // event and opens the author's user center.
                        if (TYPE != 2) {
                            if (isLoggedIn) {
                                UMengEventUtil.setUseCenterEvent(rbGood.getContext(), videoGson.getUser().getId(),
                                        videoGson.getUser().getUser_avatar(), videoGson.getUser().getNickname());
                                Intent intent = new Intent(ivAvatars.getContext(), VideoUserCenterActivity.class);
                                intent.putExtra("userId", videoGson.getUser().getId());
                                intent.putExtra("selfUser", false);
                                ivAvatars.getContext()
                                        .startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(((Activity) ivAvatars.getContext())).toBundle());
                            }
                        }
                    }
                });

                UserGson user = videoGson.getUser();
                String medalName = user.getMy_job();
                String medal = user.getUser_medal();
                // The medal badge shows only for a non-null, non-empty value; null and "" both
                // hide it, so a recycled row never keeps an old medal.
                if (medal != null) {
                    if (medal.isEmpty()) {
                        helper.getView(R.id.tv_user_medal).setVisibility(View.GONE);
                    } else {
                        helper.setText(R.id.tv_user_medal, medal);
                        helper.getView(R.id.tv_user_medal).setVisibility(View.VISIBLE);
                    }
                } else {
                    helper.getView(R.id.tv_user_medal).setVisibility(View.GONE);
                }
                // The job label follows the same rule as the medal: null or "" hides it, any other
                // text shows it.
                if (medalName != null) {
                    if (medalName.isEmpty()) {
                        helper.getView(R.id.tv_medal).setVisibility(View.GONE);
                    } else {
                        helper.setText(R.id.tv_medal,medalName);
                        helper.getView(R.id.tv_medal).setVisibility(View.VISIBLE);
                    }
                } else {
                    helper.getView(R.id.tv_medal).setVisibility(View.GONE);
                }
                // %S upper-cases the formatted value, which leaves numbers unchanged; these
                // strings are what the like and dislike handlers parse later.
                helper.setText(R.id.tv_username, user.getNickname())
                        .setVisible(R.id.iv_vip, user.getIs_star())
                        .setText(R.id.rb_good, String.format("%S", videoGson.getLike_count()))
                        .setText(R.id.rb_down, String.format("%S", videoGson.getDislike_count()))
                        .setText(R.id.tv_comment_count, String.format("%s", videoGson.getComment_count()))
                        .setText(R.id.tv_share_count, String.format("%s", videoGson.getShare_count()));
                GlideLoader.loadImage(ivAvatars.getContext(), videoGson.getUser().getUser_avatar(), ivAvatars);
                String video_download_url = videoGson.getVideo_download_url();
                PreloadManager preloadManager = PreloadManager.getInstance(thumb.getContext());
                // Registers the video's download URL with the preload manager under this row's
                // position each time the row is bound.
                preloadManager.addPreloadTask(video_download_url, helper.getPosition());
                GlideLoader.loadImage(thumb.getContext(), videoGson.getVideo_cover_img(), thumb);
                // The same cover is loaded sharp into the thumbnail and blurred (radius 25) into
                // the background behind the player.
                GlideLoader.loadBlurImage(videoGson.getVideo_cover_img(), ivBgCover, 25);
                View itemView = helper.findView(R.id.item);
                helper.getView(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share opens only for logged-in users, with a report listener that does
                        // nothing here.
                        if (UserLoginUtil.checkLoginStatus(rbGood.getContext())) {
                            showShareDialog(videoGson, v.getContext(), new ReportListener() {
                                @Override
                                public void onSuccess() {

                                }
                            });
                        }
                    }
                });
                FrameLayout flPlayContainer = helper.getView(R.id.player_container);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row tap gives nothing unless logged in; it then logs the click, saves
                        // the post id to history, and sends the player box's position and size.
                        if (UserLoginUtil.checkLoginStatus(rbGood.getContext())) {
                            UMengEventUtil.userPostClickEvent(rbGood.getContext(), videoGson.getId(), videoGson.getUser().getId());
                            VideoUtil.saveUserHistory(videoGson.getId());
                            ViewAttr attr = new ViewAttr();
                            int[] mPostParameters = new int[2];
                            // Fills [x, y] in window coordinates; e.g. a box at (0, 300) measured
                            // 1080x608 gives x=0, y=300, width=1080, height=608.
                            flPlayContainer.getLocationInWindow(mPostParameters);
                            attr.setX(mPostParameters[0]);
                            attr.setY(mPostParameters[1]);
                            attr.setWidth(flPlayContainer.getMeasuredWidth());
                            attr.setHeight(flPlayContainer.getMeasuredHeight());
                            // mPrepareViewViewClick is called here without a null check.
                            mPrepareViewViewClick.onItemClick(view, videoGson, attr, helper.getPosition());
                        }
                    }
                });
                thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A thumbnail tap needs a non-null mItemClickListener and a logged-in
                        // user; it then saves history and calls onVideoItemClick on
                        // mPrepareViewViewClick.
                        if (mItemClickListener != null) {
                            if (UserLoginUtil.checkLoginStatus(rbGood.getContext())) {
                                VideoUtil.saveUserHistory(videoGson.getId());
                                mPrepareViewViewClick.onVideoItemClick(v, videoGson, helper.getPosition());
                            }
                        }
                    }
                });
                // The holder is stored as the row view's tag so code holding only the view can
                // reach its holder.
                itemView.setTag(helper);
                break;
            // Picture post: counts, title, picture grid, author badges and avatar, with a tap
            // opening the post detail screen.
            case 5:
                VideoGson videoGsonS = item.getVideoGson();
                helper.setText(R.id.rb_good, String.valueOf(videoGsonS.getLike_count()))
                        .setText(R.id.tv_comment_count, String.valueOf(videoGsonS.getComment_count()))
                        .setText(R.id.tv_share_count, String.valueOf(videoGsonS.getShare_count()));
                TextView  tvTitleS = helper.getView(R.id.tv_title);
                boolean isTitleEmptyS = TextUtils.isEmpty(videoGsonS.getVideo_title());
                boolean isTitleBlankS = isTitleEmptyS || TextUtils.isEmpty(videoGsonS.getVideo_title().trim());
                int titleVisibilityS = View.VISIBLE;
                if (isTitleEmptyS||isTitleBlankS) {
                    titleVisibilityS = View.GONE;
                }
                // Unlike the video branch, the text is always set, even when it is blank and
                // hidden.
                tvTitleS.setText(videoGsonS.getVideo_title());
                tvTitleS.setVisibility(titleVisibilityS);
                List<String> picture = videoGsonS.getPicture();
                Log.e("PICTURE_ITEM",videoGsonS.toString());
                List<PictureViewInfo> info = new ArrayList<>();
                RecyclerView rvPicture = helper.getView(R.id.ry_picture);
                // A null picture list skips all grid setup for this row.
                if (picture != null) {
                    int size = picture.size();
                    for (String s : picture) {
                        info.add(new PictureViewInfo(s));
                    }
                    // The picture count is passed in along with the wrapped URLs.
                    CookPostAdapter.PictureAdapter pictureAdapter = new CookPostAdapter.PictureAdapter(info,size);
                    ViewGroup.LayoutParams params = rvPicture.getLayoutParams();
                    // A 3-column grid that never scrolls vertically is the default; the size
                    // checks below replace it for 1 to 4 pictures.
                    GridLayoutManager gm = new GridLayoutManager(getContext(), 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    rvPicture.setLayoutManager(gm);
                    // One picture: 1 column and width of screen minus two thirds of it, in integer
                    // math, e.g. 1080 - 720 = 360 px.
                    if (size==1){
                        GridLayoutManager gm1 = new GridLayoutManager(getContext(), 1) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        rvPicture.setLayoutManager(gm1);
                        params.width = ScreenUtil.getScreenWidth(tvTitleS.getContext()) - ScreenUtil.getScreenWidth(tvTitleS.getContext()) * 2 / 3;
                    }else if (size >1&& size<=4) {
                        params.width = ScreenUtil.getScreenWidth(rvPicture.getContext())-15;
                        GridLayoutManager gmS = new GridLayoutManager(getContext(), picture.size() % 3 == 0 ? 3 : 2) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        rvPicture.setLayoutManager(gmS);
                    }else if (size >4){
                        params.width = ScreenUtil.getScreenWidth(tvTitleS.getContext())-15;
                        GridLayoutManager gmS = new GridLayoutManager(getContext(), 3) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        rvPicture.setLayoutManager(gmS);
                    }
                    // Params are set back even when no width was changed, so the layout is redrawn
                    // with the current values.
                    rvPicture.setLayoutParams(params);
                    // The post is set on the picture adapter before it is attached to the grid.
                    pictureAdapter.setVideoGson(videoGsonS);
                    rvPicture.setAdapter(pictureAdapter);
                }
                UserGson userS = videoGsonS.getUser();
                String medalNameS = userS.getMy_job();
                String medalS = userS.getUser_medal();
                // Same visibility rule as the video rows: the medal shows only when non-null and
                // non-empty.
                if (medalS!=null) {
                    if (medalS.isEmpty()){
                        helper.getView(R.id.tv_user_medal).setVisibility(View.GONE);
                    }else {
                        helper.setText(R.id.tv_user_medal, medalS);
                        helper.getView(R.id.tv_user_medal).setVisibility(View.VISIBLE);
                    }
                }else {
                    helper.getView(R.id.tv_user_medal).setVisibility(View.GONE);
                }

                // Job label hidden for null or empty and shown with its text otherwise.
                if (medalNameS!=null){
                    if (medalNameS.isEmpty()){
                        helper.getView(R.id.tv_medal).setVisibility(View.GONE);
                    }else {
                        helper.setText(R.id.tv_medal, medalNameS);
                        helper.getView(R.id.tv_medal).setVisibility(View.VISIBLE);
                    }
                }else {
                    helper.getView(R.id.tv_medal).setVisibility(View.GONE);
                }
                final TextView  tvUserName= helper.getView(R.id.tv_username);
                final ImageView  ivVip= helper.getView(R.id.iv_vip);
                tvUserName.setText(userS.getNickname());
                helper.setText(R.id.tv_username,userS.getNickname());

                // The VIP icon is fully GONE (not just invisible) for users who are not stars.
                ivVip.setVisibility(userS.getIs_star() ? View.VISIBLE : View.GONE);
                final ImageView ivAvatar = helper.getView(R.id.iv_avatar);
                GlideLoader.loadImage(ivAvatar.getContext(), userS.getUser_avatar(), ivAvatar);
                final LinearLayout llItem = helper.getView(R.id.ll_item);
                helper.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the video branch, the login check here uses the adapter's
                        // context; TYPE 2 again disables the avatar.
                        boolean isLoggedIn = UserLoginUtil.checkLoginStatus(getContext());
                        if (TYPE != 2) {
                            if (isLoggedIn) {
                                UMengEventUtil.setUseCenterEvent(getContext(), userS.getId(), userS.getUser_avatar(), userS.getNickname());
                                Intent intent = new Intent(ivAvatar.getContext(), VideoUserCenterActivity.class);
                                intent.putExtra("userId", userS.getId());
                                intent.putExtra("selfUser", false);
                                ivAvatar.getContext().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(((Activity) ivAvatar.getContext())).toBundle());
                            }
                        }
                    }
                });
                // The row tap has no login check. It opens the detail screen with the post as the
                // "cook" extra, and shares the title and picture grid by their transition names.
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG, "onClick:-----------------" + llItem.getTransitionName());
                        // The row's context is cast to Activity for the scene transition, so this
                        // list must sit in an Activity.
                        Activity activity = (Activity) llItem.getContext();
                        ActivityOptionsCompat optionsCompat =
                                ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                                        new Pair<View, String>(tvTitleS, tvTitleS.getTransitionName()),
                                        new Pair<View, String>(rvPicture, rvPicture.getTransitionName()));
                        Intent intent = new Intent(llItem.getContext(), CookSharePostDetailActivity.class);
                        intent.putExtra("cook",videoGsonS);
                        activity.startActivity(intent, optionsCompat.toBundle());
                    }
                });
                break;
            // A ready-made ad view is moved into this row: the container is cleared so a recycled
            // row does not keep an old ad, and the view is detached from any earlier parent first,
            // because an Android View can have only one parent.
            case 4:
                RelativeLayout relativeLayout = helper.getView(R.id.rl_ad);
                relativeLayout.removeAllViews();
                Utils.removeViewFormParent(item.getView());
                relativeLayout.addView(item.getView());
                break;
            // Native ad: layout depends on the ad's pattern type, then the SDK binds the
            // container, the clickable views and the media view.
            case 3:
                NativeAdContainer nativeAdContainer = helper.getView(R.id.native_ad_container);
                final NativeUnifiedADData nativeUnifiedADData = item.getNativeUnifiedADData();
                int patternType = nativeUnifiedADData.getAdPatternType();
                ImageView ivAdImage = helper.getView(R.id.iv_ad);
                RecyclerView ryAdPicture = helper.getView(R.id.ry_ad_picture);
                ViewGroup.LayoutParams imageLayoutParams = ivAdImage.getLayoutParams();
                ViewGroup.LayoutParams pictureLayoutParams = ryAdPicture.getLayoutParams();
                MediaView mediaView = helper.getView(R.id.gdt_media_view);
                // The media view is cleared before this ad is bound into it, so a recycled row
                // does not keep the previous ad's video.
                mediaView.removeAllViews();
                // The image, the picture grid and the media view are passed to the SDK as the
                // views that count as ad clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(helper.getView(R.id.iv_ad));
                clickableViews.add(helper.getView(R.id.ry_ad_picture));
                clickableViews.add(mediaView);
                // Pattern types 1 and 4 load one rounded image into a shortened image view, type 3
                // fills a 3-column grid, and type 2 changes no layout here; any other value also
                // skips layout.
                switch (patternType) {
                    case 1:
                        Log.i(TAG, "convert: 1");
                        // Height is the ad's picture height minus ScreenUtil.px2dip of 80, and the
                        // image is loaded with corner radius 14.
                        imageLayoutParams.height = nativeUnifiedADData.getPictureHeight() - ScreenUtil.px2dip(ivAdImage.getContext(), 80f);
                        ivAdImage.setLayoutParams(imageLayoutParams);
                        GlideLoader.loadRoundImage(nativeUnifiedADData.getImgUrl(), ivAdImage, 14);
                        break;
                    case 3:
                        Log.i(TAG, "convert: 2");
                        List<String> imgList = nativeUnifiedADData.getImgList();
                        AdPictureAdapter adapter = new AdPictureAdapter(imgList);
                        // The grid takes the ad's picture height, with one rounded image per URL
                        // from AdPictureAdapter.
                        pictureLayoutParams.height = nativeUnifiedADData.getPictureHeight();
                        ryAdPicture.setLayoutParams(pictureLayoutParams);
                        ryAdPicture.setLayoutManager(new GridLayoutManager(ryAdPicture.getContext(), 3));
                        ryAdPicture.setAdapter(adapter);
                        break;
                    case 2:
                        Log.i(TAG, "convert: 4");
                        break;
                    case 4:
                        Log.i(TAG, "convert: 3");
                        imageLayoutParams.height = nativeUnifiedADData.getPictureHeight() - ScreenUtil.px2dip(ivAdImage.getContext(), 80f);
                        ivAdImage.setLayoutParams(imageLayoutParams);
                        GlideLoader.loadRoundImage(nativeUnifiedADData.getImgUrl(), helper.getView(R.id.iv_ad), 14);
                        break;
                }
                // A new event listener is set on each bind; only the click callback does more than
                // log, forwarding the ad to mADClickListener.
                nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        Log.d(TAG, "广告曝光");
                    }

                    @Override
                    public void onADClicked() {
                        Log.d(TAG, "广告被点击");
                        mADClickListener.onAdClick(nativeUnifiedADData);
                    }

                    @Override
                    public void onADError(AdError error) {
                        Log.d(TAG, "错误回调 error code :" + error.getErrorCode()
                                + "  error msg: " + error.getErrorMsg());
                    }

                    @Override
                    public void onADStatusChanged() {
                        Log.d(TAG, "广告状态变化");
                    }
                });

                  // Ad video options: autoplay muted, autoplay policy value 1, and no progress
                  // bar.
                  VideoOption videoOption = new VideoOption.Builder()
                        .setAutoPlayMuted(true)
                        .setAutoPlayPolicy(1)
                        .setNeedProgressBar(false)
                        .build();

                // The container and clickable views are bound first, then the media view with the
                // options above and a listener that mostly logs.
                nativeUnifiedADData.bindAdToView(ivAdImage.getContext(), nativeAdContainer, null, clickableViews);
                nativeUnifiedADData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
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
                    public void onVideoLoaded(int duration) {
                        Log.d(TAG, "onVideoLoaded: ");
                    }

                    @Override
                    public void onVideoStart() {
                        Log.d(TAG, "onVideoStart");
                        // onVideoStart and onVideoResume both call startVideo, and onVideoPause
                        // calls pauseVideo.
                        nativeUnifiedADData.startVideo();
                    }

                    @Override
                    public void onVideoPause() {
                        Log.d(TAG, "onVideoPause: ");
                        nativeUnifiedADData.pauseVideo();
                    }

                    @Override
                    public void onVideoResume() {
                        Log.d(TAG, "onVideoResume: ");
                        // On resume, the video continues playing.
                        nativeUnifiedADData.startVideo();
                    }

                    @Override
                    public void onVideoCompleted() {
                        Log.d(TAG, "onVideoCompleted: ");

                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        Log.d(TAG, "onVideoError: ");
                    }

                    @Override
                    public void onVideoStop() {
                        Log.d(TAG, "onVideoStop");
                        // Stopping keeps the ad data, so the same row can be bound again.
                    }

                    @Override
                    public void onVideoClicked() {
                        // A video tap starts playback and forwards the ad to mADClickListener, the
                        // same as an ad click.
                        nativeUnifiedADData.startVideo();
                        mADClickListener.onAdClick(nativeUnifiedADData);
                        Log.d(TAG, "onVideoClicked");
                    }
                });
                // The ad's description goes in the title view and the ad's title in the username
                // view, reusing the post layout's ids.
                helper.setText(R.id.tv_title, nativeUnifiedADData.getDesc())
                        .setText(R.id.tv_username, nativeUnifiedADData.getTitle());
                GlideLoader.loadImage(helper.getView(R.id.iv_avatar).getContext(),
                        nativeUnifiedADData.getIconUrl(), helper.getView(R.id.iv_avatar));
                break;
        }
    }


    /**
     * Fills the native ad's picture grid, loading one image per URL with corner radius 10.
     */
    public static class AdPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public AdPictureAdapter(List<String> data) {
            super(R.layout.ry_ad_pictrure_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Each URL is loaded into the item's iv_ad view, so the item layout must contain that
            // id.
            GlideLoader.loadRoundImage(item, helper.getView(R.id.iv_ad), 10);
        }
    }

}
