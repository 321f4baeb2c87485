/*
 * Shows one video handed over by the launching intent, plays it on a loop, and lets the user like,
 * collect, comment on, share, report and download it. initView reads the video, builds the player,
 * fills the counters and attaches the click handlers, and the shared onClick sends comment and
 * share taps to showCommentDialog or showShareDialog. Those two methods build a new bottom sheet
 * on each tap, so no sheet state survives between openings. Every server call goes through
 * RetrofitUtils, runs on the io scheduler and reports on the main thread. The lifecycle overrides
 * pause, resume and release the player that initView created.
 */
package com.bratalin.moneybao.ui.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.OnLoaadComment;
import com.bratalin.moneybao.ui.common.TikTokAdapter;
import com.bratalin.moneybao.base.BaseActivity;
import com.belvaro.base_lib.weight.tictok.TikTokController;
import com.bratalin.moneybao.download.DownloadListener;
import com.bratalin.moneybao.download.DownloadUtil;
import com.bratalin.moneybao.gson.BaseGson;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.PostCommentGson;
import com.bratalin.moneybao.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.util.Base64Utils;
import com.belvaro.base_lib.util.GlideEngine;
import com.belvaro.base_lib.util.GlideLoader;
import com.bratalin.moneybao.util.NumbserUtil;
import com.bratalin.moneybao.util.OssUtil;
import com.belvaro.base_lib.util.cache.PreloadManager;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.util.TimeUtils;
import com.bratalin.moneybao.util.ToastUtil;
import com.bratalin.moneybao.util.VideoComposer;
import de.hdodenhof.circleimageview.CircleImageView;
import com.bratalin.moneybao.wiget.CustomLoadMoreView;
import com.bratalin.moneybao.wiget.FloatingEditText;
import com.bratalin.moneybao.wiget.SharePopDialog;
import com.bratalin.moneybao.wiget.TikTokTextureRenderView;
import com.belvaro.base_lib.weight.tictok.TikTokView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Declared with EmptyPresenter as its presenter type, but getPresenter returns null, so the
 * requests and dialogs below are driven from the activity's own methods and listeners.
 */
public class VideoKindDetailActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> implements View.OnClickListener {
    private RadioButton rbThumb;
    private RadioButton rbCollect;
    private RelativeLayout rlVideoContainer;
    private RelativeLayout rlComment;
    private TextView tvThumbCount;
    private TextView tvCommentCount;
    private TextView tvCollectionCount;
    private TextView tvShareCount;
    private ImageView ivBack;
    private CircleImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvTime;
    private ImageView ivMore;
    /**
     * The video on screen, read once in initView; every request, both sheets and the download take
     * the video id, the uploader id, the title and the URLs from this object.
     */
    private VideoGson videoGson;
    /**
     * Player built in code rather than taken from the layout and then added into rlVideoContainer;
     * this activity owns it and frees it in onDestroy.
     */
    private VideoView mVideoViewContainer;
    private TikTokController mController;
    private LinearLayout llThumb;
    private LinearLayout llCollect;
    private LinearLayout llComment;
    private LinearLayout llShare;
    /**
     * Found in the layout and attached to mController as a control component; it is not the player
     * itself, which is mVideoViewContainer.
     */
    private TikTokView mVideoView;
    // Whether 点赞 was checked by the last reply. The RadioButton itself is already checked when
    // its click listener runs, so it can't tell.
    private boolean mThumbChecked;

    @Override
    public int intiLayout() {
        return R.layout.activity_video_kind_detail;
    }

    /**
     * Empty; all setup happens in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The video arrives as a Serializable extra under the key "video". Without it, no view is
        // looked up, no player is built and no listener is attached.
        videoGson = (VideoGson) getIntent().getSerializableExtra("video");
        if (videoGson != null) {
            rbThumb = (RadioButton) findViewById(R.id.rb_thumb);
            rbCollect = (RadioButton) findViewById(R.id.rb_collect);
            rlVideoContainer = (RelativeLayout) findViewById(R.id.rl_video_container);
            rlComment = (RelativeLayout) findViewById(R.id.rl_comment);
            tvThumbCount = (TextView) findViewById(R.id.tv_thumb_count);
            tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
            tvCollectionCount = (TextView) findViewById(R.id.tv_collection_count);
            tvShareCount = (TextView) findViewById(R.id.tv_share_count);

            ivBack = (ImageView) findViewById(R.id.iv_back);
            ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
            tvNickname = (TextView) findViewById(R.id.tv_nickname);
            tvTime = (TextView) findViewById(R.id.tv_time);
            ivMore = (ImageView) findViewById(R.id.iv_more);

            llThumb = (LinearLayout) findViewById(R.id.ll_thumb);
            llComment = (LinearLayout) findViewById(R.id.ll_comment);

            llCollect = (LinearLayout) findViewById(R.id.ll_collect);
            llShare = (LinearLayout) findViewById(R.id.ll_share);

            // setLooping(true) makes playback start again from the beginning when the video ends,
            // instead of stopping.
            mVideoViewContainer = new VideoView<>(VideoKindDetailActivity.this);
            mVideoViewContainer.setScreenScaleType(5);
            mVideoViewContainer.setLooping(true);
            // The factory makes the player draw into a TikTokTextureRenderView instead of its
            // default render view.
            mVideoViewContainer.setRenderViewFactory(new RenderViewFactory() {
                @Override
                public IRenderView createRenderView(Context context) {
                    return new TikTokTextureRenderView(context);
                }
            });
            mVideoView = (TikTokView) findViewById(R.id.tiktok_View);
            mController = new TikTokController(VideoKindDetailActivity.this);
            mVideoViewContainer.setVideoController(mController);
            ImageView thumb = new PrepareView(this).findViewById(R.id.thumb);
            Glide.with(this).load(videoGson.getVideo_cover_img()).into(thumb);
            // The player is given the URL that PreloadManager returns for the video's download
            // URL, not the download URL itself.
            String url = PreloadManager.getInstance(this).getPlayUrl(videoGson.getVideo_download_url());
            mVideoViewContainer.setUrl(url);
            // The overlay is attached to the controller before the player goes into the container
            // and starts, so it is in place when playback begins.
            mController.addControlComponent(mVideoView, true);
            rlVideoContainer.addView(mVideoViewContainer);
            // Playback starts right away, without waiting for a tap.
            mVideoViewContainer.start();

            // The catch covers only ParseException from sdf.parse. If create_at does not begin
            // with a yyyy-MM-dd date, the time text and every listener below are left unset. A
            // value with a time after the date still parses, because parse reads only from the
            // start of the string.
            try {
                // The counts come from the video object as it was passed in and are formatted with
                // the same NumbserUtil helper that the comment sheet title uses.
                tvCollectionCount.setText(NumbserUtil.intChange2Str(videoGson.getCollect_count()));
                tvCommentCount.setText(NumbserUtil.intChange2Str(videoGson.getComment_count()));
                tvThumbCount.setText(NumbserUtil.intChange2Str(videoGson.getLike_count()));
                tvShareCount.setText(NumbserUtil.intChange2Str(videoGson.getShare_count()));
                GlideLoader.loadImage(VideoKindDetailActivity.this, videoGson.getUser_avatar(), ivAvatar);

                // The nickname is stored Base64-encoded and decoded for display. Comment text is
                // encoded the same way before it is sent, in showCommentDialog.
                tvNickname.setText(Base64Utils.decode(videoGson.getUser_nickname()));

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(videoGson.getCreate_at());
                tvTime.setText(TimeUtils.getTimeFormatText(date));

                // These five views share this activity's onClick, which dispatches on the view id.
                rlComment.setOnClickListener(this);
                llThumb.setOnClickListener(this);
                llComment.setOnClickListener(this);
                llShare.setOnClickListener(this);
                ivMore.setOnClickListener(this);

                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

                ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the uploader's profile, passing the user id under the key
                        // "userId".
                        Intent intent = new Intent(VideoKindDetailActivity.this, CommonUserCenterActivity.class);
                        intent.putExtra("userId", videoGson.getUser_id());
                        startActivity(intent);
                    }
                });

                // The like request sends the logged-in user's id from SPUtils key "id" (an empty
                // string if none is stored), the video id and the uploader's id.
                rbThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last argument is "0" when the button was checked before the tap and
                        // "1" otherwise. The button state is then set from the reply rather than from
                        // the click: code 0 unchecks it, code 200 checks it, and any other code
                        // leaves it as it is.
                        RetrofitUtils.getInstance().create().userLikeVideoByUserId(String.valueOf(SPUtils.get("id", "")), videoGson.getId(), videoGson.getUser_id(), mThumbChecked ? "0" : "1").
                                subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new BaseObserver<BaseGson<String>>() {
                                    @Override
                                    public void onError(String message) {
                                        // On error only a log line is written: mThumbChecked is
                                        // unchanged, and the button keeps the checked state the
                                        // tap gave it.
                                        Log.i(TAG, "onError: ====================");
                                    }

                                    @Override
                                    public void onNext(BaseGson<String> gson) {
                                        // Traced: the video starts unliked with mThumbChecked
                                        // false, so the first tap sends "1". A reply of 200 checks
                                        // the button and sets the flag. The next tap then sends
                                        // "0", and a reply of 0 unchecks the button and clears the
                                        // flag again.
                                        if (gson.getCode() == 0) {
                                            rbThumb.setChecked(false);
                                            mThumbChecked = false;
                                        } else if (gson.getCode() == 200) {
                                            rbThumb.setChecked(true);
                                            mThumbChecked = true;
                                        }


                                        Log.i(TAG, "onNext: ======================" + gson.getCode());
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }
                                });
                    }
                });

                // Each tap posts the same userCollectionPost request that the share sheet's
                // collection item sends. onNext shows the success toast whatever code the reply
                // carries, and the collect count text is not changed.
                rbCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RetrofitUtils.getInstance().create().userCollectionPost(String.valueOf(SPUtils.get("id", "")), String.valueOf(videoGson.getId()), String.valueOf(videoGson.getUser_id())).
                                subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new BaseObserver<BaseGson<String>>() {
                                    @Override
                                    public void onError(String message) {
                                        ToastUtil.showToastError("收藏失败");
                                    }

                                    @Override
                                    public void onNext(BaseGson<String> baseGson) {
                                        ToastUtil.showToastError("收藏成功");
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }
                                });
                    }
                });

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The comment row and the comment button both open the comment sheet, and the share button
        // and the more icon both open the share sheet. Any other id falls through to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.rl_comment:
            case R.id.ll_comment:
                //显示评论
                showCommentDialog(videoGson);
                break;
            case R.id.ll_share:
                //显示分享
                showShareDialog(videoGson);
                break;
            case R.id.iv_more:
                showShareDialog(videoGson);
                break;
            default:
                break;
        }
    }


    /**
     * Fetches one page of comments for a video, sending the page number, the video id and the
     * current user id as strings. The list or the failure goes to the callback on the main thread,
     * so the first load, load-more and the refresh after posting can each handle the result in
     * their own way.
     */
    private void requestComment(String pageNum, String videoId, OnLoaadComment onLoaadComment) {
        RetrofitUtils.getInstance().create().queryPostCommentByPostId(String.valueOf(pageNum), String.valueOf(videoId),
                String.valueOf(SPUtils.get("id", ""))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<PostCommentGson>>() {
                    @Override
                    public void onError(String message) {
                        onLoaadComment.error();
                    }

                    @Override
                    public void onNext(BaseListGson<PostCommentGson> gson) {
                        // The list is passed on as it comes; the load-more callback calls size()
                        // on it to detect the last page.
                        onLoaadComment.success(gson.getData());
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Builds a new comment sheet on each call. The page counter, the adapter and the title are
     * local, so each opening starts again from page 1 with the count taken from the video object.
     */
    private void showCommentDialog(VideoGson videoGson) {
        // A one-element array so that the anonymous load-more listener can increment it; a local
        // int captured by that listener could not be changed from inside it.
        int[] page = {1};
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = View.inflate(this, R.layout.dialog_bottom_comment_layout, null);
        dialog.setContentView(view);
        FloatingEditText etComment = (FloatingEditText) view.findViewById(R.id.et_comment);
        TextView tvTitle = view.findViewById(R.id.tv_title);

        // Captured once per sheet. A successful text post sets the title from this value plus one,
        // so with 12 comments the title reads 13 afterwards.
        int comment_count = videoGson.getComment_count();
        tvTitle.setText(NumbserUtil.intChange2Str(comment_count) + " 条评论");
        RecyclerView commentList = view.findViewById(R.id.ry_comment);
        commentList.setLayoutManager(new LinearLayoutManager(VideoKindDetailActivity.this));
        RelativeLayout layout = view.findViewById(R.id.rl_comment);
        TextView etContent = view.findViewById(R.id.et_content);
        ImageView ivPicture = view.findViewById(R.id.iv_picture);

        // The adapter starts with null data, and each page is appended later through addData.
        TikTokAdapter.CommentAdapter commentAdapter = new TikTokAdapter.CommentAdapter(null, VideoKindDetailActivity.this);
        commentList.setAdapter(commentAdapter);
        commentAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());

        // The first page is page 1. On failure the callback does nothing and the list stays empty.
        requestComment(String.valueOf(page[0]), String.valueOf(videoGson.getId()), new OnLoaadComment() {
            @Override
            public void success(List<PostCommentGson> commentGson) {
                commentAdapter.addData(commentGson);
            }

            @Override
            public void error() {

            }

        });

        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter goes up before the request is made, so right after the first load
                // page is 1 and the first scroll to the end asks for page 2.
                page[0]++;

                requestComment(String.valueOf(page[0]), String.valueOf(videoGson.getId()), new OnLoaadComment() {
                    @Override
                    public void success(List<PostCommentGson> commentGson) {
                        // An empty page marks the end, and loadMoreEnd stops further requests. A
                        // non-empty page is appended, and loadMoreComplete lets the next scroll
                        // trigger another request.
                        if (commentGson.size() == 0) {
                            commentAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            commentAdapter.addData(commentGson);
                            commentAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public void error() {
                        // loadMoreFail puts the load-more footer into its failed state.
                        commentAdapter.getLoadMoreModule().loadMoreFail();
                    }

                });

            }
        });
        // With this false, load-more does not fire when the first page is too short to fill the
        // list.
        commentAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Two pickers feed etComment. The video button opens the gallery for videos and the
        // picture button opens it for up to 9 images; each result goes to refreshPictureAdapter
        // with true for videos and false for images.
        etComment.setOnEmojiOnClickListener(new FloatingEditText.OnEmojiListener() {
            @Override
            public void onVideoClickListener(ImageView ivVideo) {
                // The video picker sets no maxSelectNum, so the library default limit applies.
                PictureSelector.create(VideoKindDetailActivity.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                //刷新适配器
                                etComment.refreshPictureAdapter(result, true);
                                Log.i(TAG, "onResult: =============" + result.size());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

            @Override
            public void onPictureClickListener(ImageView ivPicture) {
                PictureSelector.create(VideoKindDetailActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                //刷新适配器
                                etComment.refreshPictureAdapter(result, false);
                                Log.i(TAG, "onResult: =============" + result.size());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });

        // Two paths: with no media attached, the comment is sent at once with an empty URL list;
        // with media, the files are uploaded to OSS first and the comment is sent with the URLs
        // returned.
        etComment.setOnSendListener(new FloatingEditText.OnSendListener() {
            @Override
            public void onSendListener(String content, List<LocalMedia> localMedia) {
                // In this branch localMedia.size() is 0, so the media flag always evaluates to
                // "0", and gson.toJson on the empty list gives "[]".
                if (localMedia.size() == 0) {
                    List<String> urls = new ArrayList<>();
                    Gson gson = new Gson();
                    Log.i(TAG, "onSendListener: " + String.valueOf(SPUtils.get("id", "")) + "========" + String.valueOf(videoGson.getId())
                            + "========" + Base64Utils.encode(content) + "========" + String.valueOf(videoGson.getUser_id())
                            + "========" + (localMedia.size() > 1 ? "1" : "0") + "========" + gson.toJson(urls) + "========" + "0");
                    // Arguments in order: user id, video id, Base64-encoded text, uploader id,
                    // media flag, JSON list of media URLs, and "0".
                    RetrofitUtils.getInstance().create().submitUserPostCommentByUserId(String.valueOf(SPUtils.get("id", "")),
                            String.valueOf(videoGson.getId()), Base64Utils.encode(content),
                            String.valueOf(videoGson.getUser_id()),
                            localMedia.size() > 1 ? "1" : "0", gson.toJson(urls), "0").
                            subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseGson<String>>() {
                                @Override
                                public void onError(String message) {
                                    ToastUtil.showToastError("评论失败");
                                    etComment.hideDialog();
                                }

                                @Override
                                public void onNext(BaseGson<String> gson) {
                                    etComment.hideDialog();
                                    //刷新评论列表
                                    if (gson.getCode() == 0) {
                                        tvTitle.setText(NumbserUtil.intChange2Str(comment_count + 1) + " 条评论");

                                        requestComment(String.valueOf(1), String.valueOf(videoGson.getId()), new OnLoaadComment() {
                                            @Override
                                            public void success(List<PostCommentGson> commentGsons) {
                                                // The old items are cleared and the adapter notified
                                                // before addData, so the list shows only the newly
                                                // fetched page 1, with the new comment among those
                                                // items.
                                                commentAdapter.getData().clear();
                                                commentAdapter.notifyDataSetChanged();
                                                commentAdapter.addData(commentGsons);
                                            }

                                            @Override
                                            public void error() {

                                            }
                                        });
                                    } else {
                                        ToastUtil.showToastError("评论失败");
                                    }
                                    etComment.hideDialog();
                                }

                                @Override
                                public void onCompleted() {

                                }
                            });
                } else {
                    //先上传视频或图片
                    OssUtil ossUtil = new OssUtil();
                    // The OssUtil is initialised with this activity before any upload starts.
                    ossUtil.initUtil(VideoKindDetailActivity.this);
                    // All selected files are uploaded to the VIDEOOSS bucket under the "comment/"
                    // prefix, and uploadSuccess receives the list of resulting URLs.
                    ossUtil.uploadMultiplyPicture(OssUtil.BucketName.VIDEOOSS, OssUtil.BucketName.VIN_VIDEO_URL, localMedia, "comment/", new OssUtil.OnMultiplyUploadCallBack() {
                        @Override
                        public void uploadSuccess(List<String> urls) {
                            Gson gson = new Gson();

                            String json = gson.toJson(urls);
                            Log.i(TAG, "uploadSuccess:commentGson============ " + json);
                            // In this path the media flag is fixed at "1" whatever the number of
                            // files. A success shows only a toast: the title and the list are not
                            // refreshed, unlike the text-only path.
                            RetrofitUtils.getInstance().create().submitUserPostCommentByUserId(String.valueOf(SPUtils.get("id", "")),
                                    String.valueOf(videoGson.getId()), Base64Utils.encode(content),
                                    String.valueOf(videoGson.getUser_id()),
                                    "1", json, "0").
                                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<BaseGson<String>>() {
                                        @Override
                                        public void onError(String message) {
                                            ToastUtil.showToastError("评论失败" + message);
                                            etComment.hideDialog();
                                        }

                                        @Override
                                        public void onNext(BaseGson<String> gson) {
                                            etComment.hideDialog();
                                            if (gson.getCode() == 0) {
                                                ToastUtil.showToastError("评论成功");
                                            } else {
                                                ToastUtil.showToastError("评论失败");

                                            }
                                            etComment.hideDialog();
                                        }

                                        @Override
                                        public void onCompleted() {

                                        }
                                    });
                        }

                        @Override
                        public void uploadProgress(int progress) {

                        }

                        // A failed upload sends no comment request and shows nothing to the user.
                        @Override
                        public void uploadFailed(String message) {

                        }
                    });
                }
            }
        });
        // Tapping the input row opens etComment's edit dialog, where text and media are entered
        // before OnSendListener fires.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etComment.openEditDialog(VideoKindDetailActivity.this);

            }
        });

        //弹框高度为屏幕高度的60%
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The cast truncates: a screen 1917 pixels high gives 1150.2, which becomes 1150.
        params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6);
        view.setLayoutParams(params);
        // design_bottom_sheet is the Material container that holds the sheet's content. It is made
        // transparent so that only the inflated layout's own background is drawn.
        dialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        dialog.show();
    }


    /**
     * Builds a new share sheet on each call and attaches handlers for copy, close, report,
     * download, collect and cancel. Every handler that finishes its work dismisses this same
     * sheet.
     */
    private void showShareDialog(VideoGson videoGson) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(VideoKindDetailActivity.this);
        View view = LayoutInflater.from(VideoKindDetailActivity.this).inflate(R.layout.dialog_bottom_share_layout, null, false);
        bottomSheetDialog.setContentView(view);

        TextView tvWechat = view.findViewById(R.id.tv_wechat);
        TextView tvPyq = view.findViewById(R.id.tv_pyq);
        TextView tvQq = view.findViewById(R.id.tv_qq);
        TextView tvQzone = view.findViewById(R.id.tv_qzone);
        TextView tvWb = view.findViewById(R.id.tv_wb);
        TextView tvDownload = view.findViewById(R.id.tv_download);
        TextView tvLinkCopy = view.findViewById(R.id.tv_link_copy);
        TextView tvDiss = view.findViewById(R.id.tv_diss);
        tvLinkCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将视频标题放在剪切板中
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is plain text holding the video title under the label "Label", and it
                // replaces whatever the clipboard held before.
                ClipData clip = ClipData.newPlainText("Label",videoGson.getVideo_title());
                clipboard.setPrimaryClip(clip);
                ToastUtil.showToastError("复制成功");
                bottomSheetDialog.dismiss();
            }
        });
        tvDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

            }
        });

        TextView tvCollection = view.findViewById(R.id.tv_collection);

        TextView tvPostWarning = view.findViewById(R.id.tv_post_warning);
        tvPostWarning.setOnClickListener(new View.OnClickListener() {
            // Kept on the anonymous listener, but a new builder is made on every tap, so no dialog
            // state carries over between taps.
            private AlertDialog.Builder builder;

            @Override
            public void onClick(View view) {
                //举报原因
                String reports[] = new String[]{"内容涉黄", "违法行为", "整治敏感", "刷水/骗赞", "恶意诋毁", "垃圾广告", "我就是看着不爽！"};
                // Item 0 is preselected. Picking any reason dismisses the share sheet behind the
                // dialog, while OK and cancel dismiss only the report dialog itself.
                builder = new AlertDialog.Builder(VideoKindDetailActivity.this);
                builder.setTitle("举报内容");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setSingleChoiceItems(reports, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bottomSheetDialog.dismiss();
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
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String link = videoGson.getVideo_download_url();

                    // The pattern gives 17 digits (4 for the year, 2 each for month, day, hour,
                    // minute and second, and 3 for milliseconds), so two downloads started in the
                    // same millisecond would get the same name.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String timestamp = dateFormat.format(new Date());

                    // DownloadUtil.download declares MalformedURLException and
                    // UnknownHostException; both are caught below and close the sheet without a
                    // toast.
                    DownloadUtil.download(link, Environment.getExternalStorageDirectory() + "/趣影/" + timestamp + ".mp4", new DownloadListener() {
                        @Override
                        public void onStart() {
                            //启动下载
                            Log.i(TAG, "onStart: 开始");
                            // The sheet closes as soon as the download starts, so progress is
                            // visible only in the log.
                            bottomSheetDialog.dismiss();
                        }

                        @Override
                        public void onProgress(final int progress) {
                            //每个下载中间进度
                            Log.i(TAG, "onProgress: " + progress);
                        }

                        @Override
                        public void onFinish(String path) {
                            //下载完成
                            //给视频添加水印
                            VideoComposer videoComposer = new VideoComposer();
                            // The downloaded file is passed to joinVideo, which writes a second
                            // file to the same folder named after System.currentTimeMillis(). The
                            // path reported by onSuccess is the one shown in the toast.
                            videoComposer.joinVideo(path, Environment.getExternalStorageDirectory() + "/趣影/" + System.currentTimeMillis() + ".mp4", new VideoComposer.VideoWaterListerner() {
                                @Override
                                public void onSuccess(String filePath) {
                                    Log.i(TAG, "onSuccess: " + filePath);
                                    bottomSheetDialog.dismiss();
                                    //弹出分享框
                                    new SharePopDialog(VideoKindDetailActivity.this).show();
                                    ToastUtil.showToastError("视频下载到" + filePath);

                                }

                                @Override
                                public void error(String message) {
                                    // A joinVideo failure shows the message; the downloaded file
                                    // from the first step is left where it is.
                                    ToastUtil.showToastError("视频下载失败，" + message);
                                }
                            });
                        }

                        @Override
                        public void onFail(String errInfo) {
                            //下载失败
                            Log.i(TAG, "onFail: " + errInfo);
                            // onFail may run on the download thread, so the dismiss and the toast
                            // are posted to the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bottomSheetDialog.dismiss();
                                    ToastUtil.showToastError("视频下载失败：" + errInfo);
                                }
                            });
                        }
                    });
                } catch (MalformedURLException e) {
                    // The exception is only printed before the sheet is closed, so the user gets
                    // no message.
                    e.printStackTrace();
                    bottomSheetDialog.dismiss();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    bottomSheetDialog.dismiss();

                }
            }
        });

        tvCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same collection request as the collect button in initView; the toast
                // shows the success text whatever code the reply carries, and both outcomes close
                // the sheet.
                RetrofitUtils.getInstance().create().userCollectionPost(String.valueOf(SPUtils.get("id", "")), String.valueOf(videoGson.getId()), String.valueOf(videoGson.getUser_id())).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new BaseObserver<BaseGson<String>>() {
                            @Override
                            public void onError(String message) {
                                ToastUtil.showToastError("收藏失败");
                                bottomSheetDialog.dismiss();

                            }

                            @Override
                            public void onNext(BaseGson<String> baseGson) {
                                ToastUtil.showToastError("收藏成功");
                                bottomSheetDialog.dismiss();
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

            }
        });
        // The same transparent container treatment as the comment sheet, so only the share
        // layout's own background shows.
        bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        bottomSheetDialog.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows visibility: it pauses whenever the activity leaves the foreground.
        mVideoViewContainer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player when the activity returns to the foreground, pairing with onPause.
        mVideoViewContainer.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; the player must not be used after this call.
        mVideoViewContainer.release();
    }

    @Override
    public void onBackPressed() {
        // The player is asked first and returns true when it has handled the press itself. The
        // activity closes only when it returns false.
        if (!mVideoViewContainer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public EmptyPresenter getPresenter() {
        // No presenter instance is created for this screen; null is returned.
        return null;
    }
}
