/*
 * Shows one video's detail screen. It reads a VideoGson from the launching intent, fills in the
 * author, like, collect, follow and comment views, and plays the clip in a player taken from the
 * shared VideoViewManager. Comments are loaded from the server into VideoCommentAdapter, and new
 * ones are typed into InputTextMsgDialog. A text-only comment posts at once; a comment with picked
 * media first hands its file paths to UploadService and posts later from the upload callback set
 * in onServiceConnected, with the typed text waiting in dialogInputContent and the media in
 * mLocalMediaList until then. An AppBarLayout offset listener resizes the video area using heights
 * measured once at the first layout.
 */
package com.bratalin.moneybao.activity;

import android.animation.TypeEvaluator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.CommentGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.Base64Utils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ScreenUtil;
import com.belvaro.base_lib.util.TimeUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.util.UMengEventUtil;
import com.belvaro.base_lib.util.Utils;
import com.belvaro.base_lib.weight.InputTextMsgDialog;
import com.belvaro.base_lib.weight.loadingview.AVLoadingIndicatorView;
import com.belvaro.moneybao.databinding.ActivityVideoDetailBinding;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.VideoAdapter;
import com.bratalin.moneybao.adapter.VideoCommentAdapter;
import com.bratalin.moneybao.entity.CommentEntity;
import com.bratalin.moneybao.service.UploadService;
import com.bratalin.moneybao.util.CommentUtil;
import com.bratalin.moneybao.util.UpFilePathUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoDetailActivity extends BaseActivity<ActivityVideoDetailBinding> implements ServiceConnection {
    /**
     * Set as the transition name of the player container, so a shared-element transition can pair
     * it with a view that carries the same name.
     */
    public static final String VIEW_NAME_PLAYER_CONTAINER= "sharedView";
    /**
     * LayoutParams of rlVideoParent, captured at the first global layout and then edited in place
     * by the AppBarLayout listener; it stays null until that layout pass, and the listener checks
     * for that.
     */
    private ViewGroup.LayoutParams layoutParams;
    private TextView tvComment;
    private LinearLayout llContainer;
    private RelativeLayout rlComment;


    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Phase of the app bar as written by the offset listener; each branch assigns only when the
     * phase actually changes.
     */
    private CollapsingToolbarLayoutState state;
    private RelativeLayout rlCommentContainer;
    private VideoGson mVideoGson;
    private RecyclerView ryPostComment;
    private VideoCommentAdapter commentAdapter;
    private FrameLayout frameLayout;
    //动画相关
    private boolean canMove = false;
    private float DEFAULT_EXIT_SCALE = .86f;
    private float mExitScalingRef;
    private float startX;
    private float startY;
    //视频播放相关
    private VideoView mVideoView;
    private FrameLayout mHorizontalPlayerContainer;
    private TextView tvThumbCount;
    /**
     * Loading indicator for the first comment page; it is hidden whether that request succeeds or
     * fails.
     */
    private AVLoadingIndicatorView loadview;
    //输入框
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Text of the comment being sent, kept in a field because with media the post happens later,
     * from the upload callback.
     */
    private String dialogInputContent="";
    /**
     * True only when bindService succeeded, so onDestroy unbinds only a live binding.
     */
    private boolean serviceBound;
    /**
     * Media picked in the dialog; each pick replaces the whole list, and the list is cleared when
     * the dialog opens and after a successful post.
     */
    private List<LocalMedia> mLocalMediaList = new ArrayList<>();
    private RelativeLayout parent;
    /**
     * Full height of the video area at the first layout, the upper end of the collapse
     * interpolation.
     */
    private int imageHeight = 0;
    private int viewHeight;
    /**
     * Guards the global layout listener so heights are measured and the bar collapsed only on the
     * first pass, even though the listener stays registered.
     */
    private boolean hasMesure = false;
    /**
     * Minimum height of the collapsing layout, the lower end of the interpolation.
     */
    private int collHeight = 0;
    // 按比例在两个颜色之间逐通道插值
    TypeEvaluator<Integer> mColorEvaluator = new TypeEvaluator<Integer>() {
        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            // Each channel is start + (end - start) * fraction, truncated to int; for example,
            // alpha going from 0 to 255 at fraction 0.5 gives 127.
            int startColor = startValue;
            int endColor = endValue;
            return Color.argb((int) (Color.alpha(startColor) + (Color.alpha(endColor) - Color.alpha(startColor)) * fraction),
                    (int) (Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * fraction),
                    (int) (Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * fraction),
                    (int) (Color.blue(startColor) + fraction * (Color.blue(endColor) - Color.blue(startColor))));
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // mVideoView is null before initView sets up a video, when no video extra arrived, and
        // after onBackPressed clears it while finishing.
        if (mVideoView!=null)
            mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // The player comes from the VideoViewManager singleton, so here it is only detached
            // from this container, not released.
            mHorizontalPlayerContainer.removeView(mVideoView);
        }
        // Only the binding is let go; the started service finishes an upload already under way.
        if (serviceBound) {
            unbindService(this);
        }
    }

    @Override
    public ActivityVideoDetailBinding initViewBinding() {
        return ActivityVideoDetailBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * Opens a comment dialog whose picked media and typed text reach onTextSend, which either
     * posts at once or hands the files to UploadService.
     */
    private void initInputTextMsgDialog(View view, boolean isReply, String toReplyComment, final int getSelcetType) {
        // dismissInputDialog always sets the field to null, so the check below always passes and
        // every call builds a fresh dialog with fresh listeners.
        dismissInputDialog();
        if (inputTextMsgDialog == null) {
            ryPostComment.scrollTo(0,10);
            inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog_center);
            inputTextMsgDialog.setOnCommentIconClick(new InputTextMsgDialog.OnCommentIconClick() {
                @Override
                public void onVideoChoose(LocalMedia videoLocalMedia) {
                    // A video pick replaces any earlier images, so one comment carries either a
                    // single video or a set of images.
                    mLocalMediaList.clear();
                    mLocalMediaList.add(videoLocalMedia);
                }

                @Override
                public void onImageChoose(List<LocalMedia> imageLocalMedia) {
                    mLocalMediaList.clear();
                    mLocalMediaList.addAll(imageLocalMedia);
                }
            });
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // Saved before the upload branch because onServiceConnected posts with this
                    // field once the files are uploaded.
                    dialogInputContent = msg;
                    ArrayList<String> paths = new ArrayList<>();
                    if (mLocalMediaList.size() > 0) {
                        for (LocalMedia media : mLocalMediaList){
                            // UpFilePathUtils turns each LocalMedia into the file path that is
                            // handed to UploadService under the "url" extra.
                            paths.add(UpFilePathUtils.getPath(media));
                        }
                        Intent intent = new Intent(VideoDetailActivity.this, UploadService.class);
                        intent.putStringArrayListExtra("url",paths);
                        // Binding delivers the Binder that onServiceConnected needs to set the
                        // upload listener; the service is also started so it keeps running after
                        // the activity unbinds.
                        serviceBound = bindService(intent,VideoDetailActivity.this,BIND_AUTO_CREATE);
                        startService(intent);
                    } else {
                        //不必上传图片，执行正常评论
                        commentByUserId(1,new ArrayList<>(),dialogInputContent);
                    }
                }

                @Override
                public void dismiss() {
                    //dialog消失时
                }
            });
        }
        showInputTextMsgDialog();

    }


    /**
     * Posts through CommentUtil with the type sent as a string; on success the new comment is
     * built locally and put at the top of the list instead of reloading from the server.
     */
    private void commentByUserId(final int commentType, List<String> urls, String content) {
        CommentUtil.commentByUserId(this, mVideoGson, content, String.valueOf(commentType),
                urls, new CommentUtil.OnSubmitListener() {
                    @Override
                    public void error(String msg) {
                        ToastUtil.showToast(VideoDetailActivity.this, msg);
                    }

                    @Override
                    public void success(String content, List<String> video_comment) {
                        // This CommentGson is assembled on the device from the posted text, the
                        // returned media list and the stored user fields, so its id is a random
                        // UUID.
                        CommentGson commentGson = new CommentGson();
                        commentGson.setComment(content);
                        Date dt = new Date(System.currentTimeMillis());
                        // The timestamp uses the device's default time zone and the pattern
                        // year-month-day hour:minute:second, and the same value fills both create
                        // and update time.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String nowDate = sdf.format(dt);
                        commentGson.setCreate_time(nowDate);
                        commentGson.setUpdate_time(nowDate);
                        commentGson.setComment_type(commentType);//类型
                        commentGson.setVideo_comment(video_comment);//地址
                        commentGson.setApply_count(0);
                        commentGson.setId(UUID.randomUUID().toString());
                        commentGson.setVideo_id(mVideoGson.getId());
                        UserGson userGson = new UserGson();
                        userGson.setNickname(Base64Utils.encode(String.valueOf(SPUtils.get("nickname", "5aau5aau55Sf5rS76aaG"))));
                        userGson.setId(String.valueOf(SPUtils.get("id", "")));
                        userGson.setUser_avatar(String.valueOf(SPUtils.get("user_avatar", "https://cdn.example/user-avatar/a2e.webp")));
                        commentGson.setUser(userGson);
                        CommentEntity commentEntity = new CommentEntity();
                        commentEntity.setType(commentType);
                        commentEntity.setCommentGson(commentGson);
                        // Index 0 puts the new comment above those loaded from the server, which
                        // requestVideoComment appends at the end.
                        commentAdapter.addData(0, commentEntity);
                        ToastUtil.showToast(VideoDetailActivity.this, "评论成功");
                        // Clearing here means the next send posts text only unless new media is
                        // picked.
                        mLocalMediaList.clear();

                    }
                });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds because UploadService is the only service this activity binds.
        UploadService.Binder binder = (UploadService.Binder) service;
        UploadService uploadService = binder.getService();
        // The listener can be set only when the connection arrives, which happens after
        // bindService returns, so upload results reach the activity only from this point on.
        uploadService.setUploadVideoListener(new UploadService.UploadVideoListener() {
            @Override
            public void onUpload(List<String> url,int type) {
                // The upload reports the uploaded URLs and the comment type to use, and the
                // comment goes out with the text saved in onTextSend.
                commentByUserId(type,url, dialogInputContent);
            }
        });
    }

    /**
     * 关闭输入框
     */
    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            // cancel runs even when the dialog was not showing, and the field is then cleared so
            // initInputTextMsgDialog creates a new dialog.
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    /**
     * 显示输入框
     */
    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    /**
     * Hides the info block and both comment areas together; showContent makes the same three
     * visible again.
     */
    private void hideContent() {
        llContainer.setVisibility(View.GONE);
        rlCommentContainer.setVisibility(View.GONE);
        rlComment.setVisibility(View.GONE);
    }

    private void showContent() {
        llContainer.setVisibility(View.VISIBLE);
        rlCommentContainer.setVisibility(View.VISIBLE);
        rlComment.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(ActivityVideoDetailBinding rootView) {
        setStatus();
        rlCommentContainer = rootView.rlCommentContainer;
        llContainer = rootView.llContainer;
        rlComment = rootView.rlComment;
        loadview = rootView.loadview;
        tvThumbCount = rootView.tvThumbCount;
        tvComment = rootView.tvCommentCount;
        // The whole screen depends on this extra; when it is missing, the else branch shows the
        // empty view and returns before the follow query, which reads the video's user.
        mVideoGson = (VideoGson) getIntent().getSerializableExtra("video");
        if (mVideoGson != null) {
            UMengEventUtil.userPostClickEvent(this, mVideoGson.getId(), mVideoGson.getUser().getId());
            rootView.tvNickname.setText(mVideoGson.getUser().getNickname());
            rootView.tvCreateTime.setText(TimeUtils.getTimeFormatText(mVideoGson.getUpdate_time()));
            rootView.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoUserCenterActivity.start(VideoDetailActivity.this,mVideoGson.getUser().getId());
                }
            });
            parent = findViewById(R.id.parent);
            frameLayout = rootView.playerContainerH;

            tvThumbCount.setText(String.valueOf(mVideoGson.getLike_count()));
            // The checkbox starts from the server's like flag and the counter from like_count.
            rootView.cbThumbs.setChecked(mVideoGson.isLike());
            rootView.cbThumbs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read after the click toggled the box: checked likes the video, unchecked
                    // takes the like back; the count moves by one once the server agrees.
                    boolean like = rootView.cbThumbs.isChecked();
                    CommentUtil.thumbsUpByVideoId(v.getContext(), mVideoGson.getId(), mVideoGson.getUser().getId(), !like, new CommentUtil.OnThumbsUpListener() {
                        @Override
                        public void submitSuccess(boolean success) {
                            mVideoGson.setLike(like);
                            // The counter is parsed back from its own text, so "12" becomes "13"
                            // after a like and "11" after an unlike.
                            tvThumbCount.setText(String.valueOf(Integer.parseInt(tvThumbCount.getText().toString()) + (like ? 1 : -1)));
                        }

                        @Override
                        public void error(String message) {
                            ToastUtil.showToast(v.getContext(), like ? "点赞失败" : "取消点赞失败");
                        }
                    });
                }
            });
            tvComment.setText(String.valueOf(mVideoGson.getComment_count()));
            findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing first means media picked for an earlier, unsent comment is not
                    // attached to the new one.
                    mLocalMediaList.clear();
                    initInputTextMsgDialog(null, false, null, -1);
                }
            });
            ryPostComment = findViewById(R.id.ry_post_comment);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            ryPostComment.setLayoutManager(layoutManager);
            // Created with no data; comments are appended by requestVideoComment, whose reply is
            // delivered on the main thread and so arrives after initView finishes and the adapter
            // is set.
            commentAdapter = new VideoCommentAdapter(null);
            // Lets the title header show alongside the empty view when the video has no comments.
            commentAdapter.setHeaderWithEmptyEnable(true);
            requestVideoComment(1);

            View tilteView = LayoutInflater.from(this).inflate(R.layout.video_detail_header, ryPostComment, false);
            TextView title = tilteView.findViewById(R.id.tv_title);
            String tit = mVideoGson.getVideo_title();
            title.setText(tit);
            if (!tit.isEmpty()) {
                commentAdapter.addHeaderView(tilteView);
            }
            ryPostComment.setAdapter(commentAdapter);
            commentAdapter.setEmptyView(R.layout.empty_comment);
            mHorizontalPlayerContainer = findViewById(R.id.player_container_h);
            rootView.cbCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RetrofitUtils.getInstance().create().userCollectedPostByUserId(String.valueOf(SPUtils.get("id", "")), mVideoGson.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(String msg) {
                                    ToastUtil.showToast(VideoDetailActivity.this, msg);
                                }

                                @Override
                                public void onNext(BaseGson<EmptyGson> value) {
                                    if (value.isStatus()) {
                                        // The checkbox has already toggled on click, so on a
                                        // successful reply the label follows its new state:
                                        // checked reads as collected, unchecked as not collected.
                                        if (rootView.cbCollect.isChecked()) {
                                            rootView.cbCollect.setChecked(true);
                                            rootView.tvCollection.setText("已收藏");
                                        } else {
                                            rootView.tvCollection.setText("收藏");
                                            rootView.cbCollect.setChecked(false);
                                        }
                                    }
                                    ToastUtil.showToast(VideoDetailActivity.this, value.getMsg());
                                }
                            });
                }
            });

            rootView.llComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLocalMediaList.clear();
                    initInputTextMsgDialog(null, false, null, -1);
                }
            });

            rootView.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoAdapter.showShareDialog(mVideoGson, VideoDetailActivity.this, null);
                }
            });

            setListener(rootView);

            rootView.rlVideoParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // On the first layout pass only, this captures rlVideoParent's full height and
                    // LayoutParams and the collapsing layout's minimum height, then collapses the
                    // app bar with animation, which drives the offset listener.
                    if (!hasMesure) {
                        imageHeight = rootView.rlVideoParent.getHeight();
                        layoutParams = rootView.rlVideoParent.getLayoutParams();
                        collHeight = rootView.collaps.getMinimumHeight();
                        rootView.appbarlayout.setExpanded(false, true);
                    }
                    hasMesure = true;
                }
            });
            double video_height = mVideoGson.getVideo_height();
            double video_width = mVideoGson.getVideo_width();
            double screenHeight = ScreenUtil.getScreenHeight(this);
            boolean isLandscape;
            // Example: a 1080x1920 clip gives 1080/1920 = 0.5625, below 1.77, so isLandscape is
            // true and the collapsing area gets height 1920 / (1080 / screenWidth), which is 1920
            // px on a 1080 px wide screen. A 1920x1080 clip gives 1.78, so it gets 220 dp. A 0x0
            // size gives NaN, which fails the comparison and also gets 220 dp.
            if (video_width / video_height < 1.77) {
                isLandscape = true;
            } else {
                isLandscape = false;
            }
            ViewCompat.setTransitionName(mHorizontalPlayerContainer,VIEW_NAME_PLAYER_CONTAINER);
            GlideLoader.loadImage(this,mVideoGson.getUser().getUser_avatar(),rootView.ivAvatar);
            // This local shadows the field of the same name and holds the collapsing layout's
            // params, not rlVideoParent's.
            ViewGroup.LayoutParams layoutParams = rootView.collaps.getLayoutParams();

            // Runs after mHorizontalPlayerContainer is looked up above, because initVideoView adds
            // the player into that container.
            initVideoView();
            if (isLandscape) {
                layoutParams.height = (int) (float) (video_height / (video_width / ScreenUtil.getScreenWidth(this)));
            } else {
                layoutParams.height = ScreenUtil.dip2px(this, 220);
            }
            rootView.collaps.setLayoutParams(layoutParams);
        } else {
            rootView.rlEmpty.setVisibility(View.VISIBLE);
            return;
        }

        RetrofitUtils.getInstance().create().queryUserIsObserveByUserId(SPUtils.getUserId(), mVideoGson.getUser().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onNext(BaseGson<EmptyGson> value) {
                        if (value.isStatus()) {
                            // Only codes 200 and 202 change the follow button; other codes and
                            // errors leave it in its layout's initial state.
                            if (value.getCode() == 200) {
                                rootView.tvObserve.setChecked(true);
                                rootView.tvObserve.setText("已关注");
                            } else if (value.getCode() == 202) {
                                rootView.tvObserve.setChecked(false);
                                rootView.tvObserve.setText("关注");
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });

        rootView.tvObserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply is shown only as a toast of the server's message; the follow button's
                // checked state and text are not set from this result.
                RetrofitUtils.getInstance().create().observeUserByUserId(SPUtils.getUserId(), mVideoGson.getUser().getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                            @Override
                            public void onNext(BaseGson<EmptyGson> value) {
                                ToastUtil.showToast(VideoDetailActivity.this, value.getMsg());
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(String msg) {

                            }
                        });
            }
        });

    }

    /**
     * Maps the app bar offset to a height for rlVideoParent. At offset 0 it restores the measured
     * height, at full scroll it only records the state, and in between it interpolates linearly
     * from imageHeight down to collHeight.
     */
    private void setListener(final ActivityVideoDetailBinding rootView) {
        rootView.appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    //展开图片
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                    }
                    // layoutParams stays null until the first global layout, so offsets reported
                    // before measuring change no height.
                    if (layoutParams != null) {
                        layoutParams.height = imageHeight;
                        rootView.rlVideoParent.setLayoutParams(layoutParams);
                    }
                } else {
                    // A full collapse keeps whatever height the last intermediate step set.
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                            //收缩图片
                            state = CollapsingToolbarLayoutState.COLLAPSED;
                        }
                    } else {
                        if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                            state = CollapsingToolbarLayoutState.INTERNEDIATE;
                        }
                        //中间状态
                        float percent = (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                        if (layoutParams != null) {
                            int offsetTarget = (int) ((imageHeight - collHeight) * (1 - percent));
                            offsetTarget = collHeight + offsetTarget;
                            Log.i(TAG, "onOffsetChanged: "+offsetTarget);
                            layoutParams.height = offsetTarget;
                            rootView.rlVideoParent.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        });
    }


    /**
     * Fetches one page of comments for this video and appends each to the end of the adapter in
     * server order.
     */
    private void requestVideoComment(final int pager) {
        RetrofitUtils.getInstance().create().queryVideoCommentByPostId(SPUtils.getUserId(), mVideoGson.getId(), String.valueOf(pager))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<CommentGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {
                        loadview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BaseGson<CommentGson> value) {
                        loadview.setVisibility(View.GONE);
                        for (int i = 0; i < value.getData().size(); i++) {
                            CommentEntity entity = new CommentEntity();
                            // Each entity takes the comment's comment_type as its type, the same
                            // field that commentByUserId sets for locally added comments.
                            entity.setType(value.getData().get(i).getComment_type());
                            entity.setCommentGson(value.getData().get(i));
                            commentAdapter.addData(commentAdapter.getData().size(), entity);
                        }
                    }
                });
    }


    /**
     * Returns the VideoViewManager singleton; initVideoView takes the player stored under the
     * "seamless" tag from it.
     */
    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }

    private void initVideoView() {
        //使界面支持无缝轮播
        mVideoView = getVideoViewManager().get("seamless");
        // A color int of 0 is fully transparent black.
        mVideoView.setPlayerBackgroundColor(0);
        // A View can have only one parent, so the shared player is removed from any earlier parent
        // before being added here; addView would otherwise throw.
        Utils.removeViewFormParent(mVideoView);
        mHorizontalPlayerContainer.addView(mVideoView);
        // Looked up after addView so that views inside the player are found within the container.
        View fullscreen = mHorizontalPlayerContainer.findViewById(R.id.fullscreen);


        RequestOptions requestOptions = new RequestOptions()
                .transforms(new BlurTransformation(45), new FitCenter());


        Glide.with(this)
                .load(mVideoGson.getVideo_cover_img())
                .apply(requestOptions)
                .into((ImageView) findViewById(R.id.thumb));
        fullscreen.setVisibility(View.GONE);
        Log.i(TAG, "initVideoView: "+fullscreen);
        Intent intent = getIntent();
        //如果播放无缝轮播的视频，则取消
        boolean isListPlay = intent.getBooleanExtra("seamless_play", false);
        if (!isListPlay) {
            String url = intent.getStringExtra("url");
            mVideoView.setUrl(url);
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused here and started again in onRestart; onResume also calls resume.
        if (mVideoView!=null)
        mVideoView.pause();
        Log.i(TAG, "onPause: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mVideoView!=null)
         mVideoView.start();
    }

    @Override
    public void onBackPressed() {
        // While finishing, the player field is cleared so the later onPause and onDestroy skip
        // pausing and detaching it.
        if (isFinishing()) {
            mVideoView = null;
        }
        super.onBackPressed();
        backAnimation();
    }

    @Override
    public void initData() {

    }

    /**
     * finish is called again after super.onBackPressed, and overridePendingTransition(0, 0) turns
     * off the exit animation.
     */
    private void backAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Nothing is done on a lost connection; the listener set in onServiceConnected is left as it
     * was.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
