/*
 * Shows one video post, read from the launching intent's "video" extra, on a screen with the
 * author header, a collapsing player area that hosts the shared "seamless" VideoView, page 1 of
 * the post's comments, and collect, share and comment actions. initView reads the post, wires the
 * views and requests comments. It starts the player at once, or waits until the shared-element
 * enter transition ends. The app bar's scroll offset sets the player container's height, between
 * the full height and the collapsing layout's minimum height, using values captured on the first
 * layout pass. Comments with picked media go through UploadService, whose bound listener posts the
 * comment after the upload; plain text comments are posted at once.
 */
package com.bratalin.moneybao.activity;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.transition.Transition;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.belvaro.moneybao.databinding.ActivityVideoDetailTestBinding;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 动态详情界面 shared
 */
public class VideoDetailTestActivity extends BaseActivity<ActivityVideoDetailTestBinding> implements GestureDetector.OnGestureListener, ServiceConnection {
    /**
     * Receives every touch event that reaches the activity's own onTouchEvent; this activity is
     * its listener.
     */
    private GestureDetector mGestureDetector;
    /**
     * Layout params of the player container, captured on the first global layout; the offset
     * listener changes their height and reapplies them, and does no resizing while they are still
     * null.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Root layout that onMove translates and scales during a drag and that onTouchEvent animates
     * back to zero translation.
     */
    private RelativeLayout parent;
    private RelativeLayout rlCommentContainer;
    private LinearLayout llContainer;
    private RelativeLayout rlComment;
    /**
     * Created with no data in initView; comments from the server are appended at the end, while
     * locally posted ones are inserted at index 0.
     */
    private VideoCommentAdapter commentAdapter;
    private FrameLayout frameLayout;
    /**
     * Holds the same player_container_h view as frameLayout; the shared-element transition name is
     * set on it and the VideoView is added into it.
     */
    private FrameLayout mHorizontalPlayerContainer;
    /**
     * The post being shown; the comment, collect and analytics calls all use its id, and the
     * locally built comment is tied to it.
     */
    private VideoGson mVideoGson;
    private AVLoadingIndicatorView loadview;
    private TextView tvThumbCount;
    private RecyclerView ryPostComment;
    private TextView tvComment;

    @Override
    protected void onResume() {
        // The player stays null until initVideoView runs, which may wait for the enter transition,
        // so resuming is skipped until then.
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mVideoView) {
            // The VideoView comes from the shared VideoViewManager, so it is detached from this
            // container; initVideoView likewise detaches it from any earlier parent before adding
            // it.
            mHorizontalPlayerContainer.removeView(mVideoView);
        }
        // Only the binding is let go; the started service finishes an upload already under way.
        if (serviceBound) {
            unbindService(this);
        }
    }


    @Override
    public ActivityVideoDetailTestBinding initViewBinding() {
        return ActivityVideoDetailTestBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * 初始化提交评论弹出框
     */
    private void initInputTextMsgDialog(View view, final boolean full, String content, final int hintRes) {
        // dismissInputDialog always leaves the field null, so the branch below runs on every call
        // and builds a fresh dialog with fresh listeners each time.
        dismissInputDialog();
        if (inputTextMsgDialog == null) {
            ryPostComment.scrollTo(0, 10);
            inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog_center);
            inputTextMsgDialog.setOnCommentIconClick(new InputTextMsgDialog.OnCommentIconClick() {
                @Override
                public void onVideoChoose(LocalMedia localMedia) {
                    // Picking a video replaces any earlier selection with that single item, and
                    // picking images replaces it with the whole list, so only one kind of media is
                    // ever attached.
                    mLocalMediaList.clear();
                    mLocalMediaList.add(localMedia);
                }

                @Override
                public void onImageChoose(List<LocalMedia> localMedia) {
                    mLocalMediaList.clear();
                    mLocalMediaList.addAll(localMedia);
                }
            });
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // Kept in a field because, when media is attached, the comment is posted later
                    // from the upload listener set in onServiceConnected.
                    dialogInputContent = msg;
                    ArrayList<String> uris = new ArrayList<>();
                    // With media, each picked item is turned into a file path and the list goes to
                    // UploadService under "url"; the service is bound, to reach its upload
                    // listener, and also started. Without media, a type 1 comment with no
                    // attachments is posted directly.
                    if (mLocalMediaList.size() > 0) {
                        for (LocalMedia localMedia : mLocalMediaList) {
                            String path = UpFilePathUtils.getPath(localMedia);
                            uris.add(path);
                        }
                        Intent intent = new Intent(VideoDetailTestActivity.this, UploadService.class);
                        intent.putStringArrayListExtra("url", uris);
                        serviceBound = bindService(intent, VideoDetailTestActivity.this, BIND_AUTO_CREATE);
                        startService(intent);
                    } else {
                        commentByUserId(1, new ArrayList<>(), dialogInputContent);
                    }
                }

                @Override
                public void dismiss() {
                }
            });
        }
        showInputTextMsgDialog();
    }

    private void commentByUserId(int type, List<String> videoComment, String content) {
        // The type goes to CommentUtil as a string. On success a CommentGson is built locally
        // rather than reloading the list, so the new comment shows without a second request.
        CommentUtil.commentByUserId(this, mVideoGson, content, String.valueOf(type), videoComment, new CommentUtil.OnSubmitListener() {
            @Override
            public void error(String msg) {
                ToastUtil.showToast(VideoDetailTestActivity.this, msg);
            }

            @Override
            public void success(String content, List<String> videoComment) {
                CommentGson commentGson = new CommentGson();
                commentGson.setComment(content);
                // Create and update times are both the device's current local time in the same
                // pattern.
                String dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                commentGson.setCreate_time(dateFormat);
                commentGson.setUpdate_time(dateFormat);
                commentGson.setComment_type(type);
                commentGson.setVideo_comment(videoComment);
                commentGson.setApply_count(0);
                // The id is a random UUID, and the user fields come from values stored in SPUtils;
                // the stored nickname is passed through Base64Utils.encode before it is set.
                commentGson.setId(UUID.randomUUID().toString());
                commentGson.setVideo_id(mVideoGson.getId());
                UserGson userGson = new UserGson();
                String fileName = String.valueOf(SPUtils.get("nickname", "5aau5aau55Sf5rS76aaG"));
                userGson.setNickname(Base64Utils.encode(fileName));
                userGson.setId(String.valueOf(SPUtils.get("id", "")));
                userGson.setUser_avatar(String.valueOf(SPUtils.get("user_avatar", "https://media.example/user-avatar/a2e.webp")));
                commentGson.setUser(userGson);
                CommentEntity commentEntity = new CommentEntity();
                commentEntity.setType(type);
                commentEntity.setCommentGson(commentGson);
                // Inserting at data index 0 puts the newest comment first. The media selection is
                // cleared only after a successful post, so a failed post keeps it.
                commentAdapter.addData(0, commentEntity);
                ToastUtil.showToast(VideoDetailTestActivity.this, "评论成功");
                mLocalMediaList.clear();

            }
        });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The listener set on the service posts the comment with the attachment list and type that
        // the upload reports, and with the text saved in dialogInputContent.
        UploadService.Binder binder = (UploadService.Binder) service;
        binder.getService().setUploadVideoListener(new UploadService.UploadVideoListener() {
            @Override
            public void onUpload(List<String> videoComment, int type) {
                commentByUserId(type, videoComment, dialogInputContent);
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }


    /**
     * dialog消失
     */
    private void dismissInputDialog() {
        // Dismisses only when showing, then cancels and drops the reference, so the next
        // initInputTextMsgDialog builds a new dialog.
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;

        }
    }

    /**
     * dialog出现
     */
    private void showInputTextMsgDialog() {

        // Needs a non-null inputTextMsgDialog, which initInputTextMsgDialog sets up just before
        // calling this.
        inputTextMsgDialog.show();
    }

    private void hideContent() {
        // Hidden together while the page is dragged or snapping back, and shown again when a move
        // is too short or the snap-back animation reaches its last frame.
        llContainer.setVisibility(View.GONE);
        rlCommentContainer.setVisibility(View.GONE);
        rlComment.setVisibility(View.GONE);
    }

    private void showContent() {
        llContainer.setVisibility(View.VISIBLE);
        rlCommentContainer.setVisibility(View.VISIBLE);
        rlComment.setVisibility(View.VISIBLE);
    }

    /**
     * Full player container height, measured once on the first layout pass and restored when the
     * app bar is fully expanded.
     */
    private int imageHeight = 0;
    private boolean hasMesure = false;
    /**
     * Minimum height of the collapsing layout, read on the first layout pass; it is the height the
     * player shrinks towards.
     */
    private int collHeight = 0;


    /**
     * 设置监听
     */
    private void setListener(ActivityVideoDetailTestBinding activityVideoDetailBinding) {
        // A zero offset restores the full height. An offset at or past the total scroll range only
        // records COLLAPSED and leaves the height unchanged. Any offset in between scales the
        // height.
        activityVideoDetailBinding.appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    Log.i(TAG, "onOffsetChanged:==================1");
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                    }
                    if (layoutParams != null) {
                        layoutParams.height = imageHeight;
                        activityVideoDetailBinding.playerContainerH.setLayoutParams(layoutParams);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    Log.i(TAG, "onOffsetChanged:==================2");

                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }


                    // alpha is the collapse fraction from 0 to 1. Example: imageHeight 1920,
                    // collHeight 200 and offset -430 of a range of 860 give alpha 0.5, so offset =
                    // 1720 × 0.5 = 860 and the height is 1060.
                    float alpha = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();

                    if (layoutParams != null) {
                        int offset = (int) ((imageHeight - collHeight) * (1 - alpha));
                        layoutParams.height = offset + collHeight;
                        activityVideoDetailBinding.playerContainerH.setLayoutParams(layoutParams);
                    }
                }
            }
        });

    }


    /**
     * Last app bar position seen by the offset listener; it is written only when the position kind
     * changes.
     */
    private CollapsingToolbarLayoutState state;

    /**
     * Interpolates each ARGB channel linearly and truncates to int. Example: fraction 0.5 from
     * 0x00FFFFFF to 0xFFFFFFFF gives alpha 0 + 255 × 0.5 = 127.5, truncated to 127, while RGB
     * stays at 255.
     */
    TypeEvaluator<Integer> mColorEvaluator = new TypeEvaluator<Integer>() {
        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            int startAlpha = Color.alpha(startValue);
            int startRed = Color.red(startValue);
            int startGreen = Color.green(startValue);
            int startBlue = Color.blue(startValue);

            int endAlpha = Color.alpha(endValue);
            int endRed = Color.red(endValue);
            int endGreen = Color.green(endValue);
            int endBlue = Color.blue(endValue);

            int currentAlpha = (int) (startAlpha + (endAlpha - startAlpha) * fraction);
            int currentRed = (int) (startRed + (endRed - startRed) * fraction);
            int currentGreen = (int) (startGreen + (endGreen - startGreen) * fraction);
            int currentBlue = (int) (startBlue + (endBlue - startBlue) * fraction);

            return Color.argb(currentAlpha, currentRed, currentGreen, currentBlue);
        }
    };

    public void scrollToTop(ActivityVideoDetailTestBinding binding) {
        // Only logs each layout pass of the player container; nothing is scrolled.
        binding.playerContainerH.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                Log.i(TAG, "onLayoutChange: =====");
            }
        });
    }

    private InputTextMsgDialog inputTextMsgDialog;

    private boolean canMove = false;

    /**
     * Drag scale set by onMove as 1 minus the vertical drag over the parent height; onTouchEvent
     * compares it with DEFAULT_EXIT_SCALE on release.
     */
    private float mExitScalingRef;
    private float DEFAULT_EXIT_SCALE = 0.86f;
    /**
     * Drag origin; a 0 in either coordinate counts as unset, so the next onMove records the origin
     * and returns.
     */
    private float startX;
    private float startY;
    /**
     * Parent height, read on the first onMove, once layout has given it a size.
     */
    private int viewHeight;
    private String dialogInputContent = "";
    private boolean serviceBound;
    /**
     * Media picked in the input dialog; it is cleared before each new dialog opens and after a
     * successful post.
     */
    private List<LocalMedia> mLocalMediaList = new ArrayList<>();

    @Override
    public void initView(ActivityVideoDetailTestBinding activityVideoDetailBinding) {

        // From M on, the status bar gets dark icons and a white color; setStatusBarTransparent,
        // called later in this method, then makes the color transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }
        this.rlCommentContainer = activityVideoDetailBinding.rlCommentContainer;
        this.llContainer = activityVideoDetailBinding.llContainer;
        this.rlComment = activityVideoDetailBinding.rlComment;
        this.loadview = activityVideoDetailBinding.loadview;
        this.tvThumbCount = activityVideoDetailBinding.tvThumbCount;
        this.tvComment = activityVideoDetailBinding.tvCommentCount;
        Intent intent = getIntent();
        // The intent must carry the post, because its user, title, times, counts and video size
        // are all read right away.
        mVideoGson = (VideoGson) intent.getSerializableExtra("video");
        UMengEventUtil.userPostClickEvent(this, mVideoGson.getId(), mVideoGson.getUser().getId());
        activityVideoDetailBinding.tvNickname.setText(mVideoGson.getUser().getNickname());
        activityVideoDetailBinding.tvCreateTime.setText(TimeUtils.getTimeFormatText(mVideoGson.getUpdate_time()));
        activityVideoDetailBinding.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VideoUserCenterActivity.class);
            }
        });
        parent = (RelativeLayout) findViewById(R.id.parent);
        frameLayout = activityVideoDetailBinding.playerContainerH;

        tvThumbCount.setText(String.valueOf(mVideoGson.getLike_count()));
        tvComment.setText(String.valueOf(mVideoGson.getComment_count()));
        // Opening the dialog from here, or from llComment, first clears any earlier media
        // selection.
        findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocalMediaList.clear();
                initInputTextMsgDialog(null, false, null, -1);
            }
        });
        ryPostComment = (RecyclerView) findViewById(R.id.ry_post_comment);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ryPostComment.setLayoutManager(linearLayoutManager);
        commentAdapter = new VideoCommentAdapter(null);
        // Lets the title header show together with the empty_comment view when no comments load;
        // the header is added only when the title is non-empty.
        commentAdapter.setHeaderWithEmptyEnable(true);
        requestVideoComment(1);
        View header = LayoutInflater.from(this).inflate(R.layout.video_detail_header, ryPostComment, false);
        TextView tvTitle = header.findViewById(R.id.tv_title);
        String postTitle = mVideoGson.getVideo_title();
        tvTitle.setText(postTitle);
        if (!postTitle.isEmpty()) {
            commentAdapter.addHeaderView(header);
        }
        ryPostComment.setAdapter(commentAdapter);
        commentAdapter.setEmptyView(R.layout.empty_comment);
        mHorizontalPlayerContainer = (FrameLayout) findViewById(R.id.player_container_h);


        setStatusBarTransparent();
        mGestureDetector = new GestureDetector(VideoDetailTestActivity.this, VideoDetailTestActivity.this);
        activityVideoDetailBinding.cbCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = String.valueOf(SPUtils.get("id", ""));

                // Runs on the io scheduler and delivers on the main thread. On a true status the
                // label follows the checkbox's checked state at response time, which the click has
                // already toggled; the server message is shown in every onNext.
                RetrofitUtils.getInstance().create()
                        .userCollectedPostByUserId(userId, mVideoGson.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                            @Override
                            public void onError(String message) {
                                ToastUtil.showToast(VideoDetailTestActivity.this, message);
                            }

                            @Override
                            public void onNext(BaseGson<EmptyGson> emptyGsonBaseGson) {
                                Log.i(TAG, "onNext:==================" + activityVideoDetailBinding.cbCollect.isChecked());
                                if (emptyGsonBaseGson.isStatus()) {
                                    if (activityVideoDetailBinding.cbCollect.isChecked()) {
                                        activityVideoDetailBinding.cbCollect.setChecked(true);
                                        activityVideoDetailBinding.tvCollection.setText("已收藏");
                                    } else {
                                        activityVideoDetailBinding.tvCollection.setText("收藏");
                                        activityVideoDetailBinding.cbCollect.setChecked(false);
                                    }

                                }

                                ToastUtil.showToast(VideoDetailTestActivity.this, emptyGsonBaseGson.getMsg());
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });


            }
        });
        activityVideoDetailBinding.llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocalMediaList.clear();
                initInputTextMsgDialog(null, false, null, -1);
            }
        });
        activityVideoDetailBinding.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoAdapter.showShareDialog(mVideoGson, VideoDetailTestActivity.this, null);
            }
        });
        setListener(activityVideoDetailBinding);
        activityVideoDetailBinding.playerContainerH.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The first pass records heights and params, then 250 ms later collapses the app
                // bar with animation, which drives the offset listener to shrink the player.
                // Setting hasMesure afterwards makes every later pass do nothing.
                if (!hasMesure) {
                    imageHeight = activityVideoDetailBinding.playerContainerH.getHeight();
                    layoutParams = activityVideoDetailBinding.playerContainerH.getLayoutParams();
                    collHeight = activityVideoDetailBinding.collaps.getMinimumHeight();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activityVideoDetailBinding.appbarlayout.setExpanded(false, true);
                        }
                    }, 250);
                }
                hasMesure = true;
            }
        });
        double height = mVideoGson.getVideo_height();
        double width = mVideoGson.getVideo_width();
        // A width-to-height ratio under 1.75 counts as tall: 1080 × 1920 gives 0.5625, tall, while
        // 1920 × 1080 gives about 1.78, so the header is a fixed 220 dp.
        boolean isTall = width / height < 1.75 ? true : false;
        // Uses VIEW_NAME_PLAYER_CONTAINER so that a shared-element transition can target this
        // container.
        ViewCompat.setTransitionName(mHorizontalPlayerContainer, VIEW_NAME_PLAYER_CONTAINER);
        GlideLoader.loadImage(this, mVideoGson.getUser().getUser_avatar(), activityVideoDetailBinding.ivAvatar);
        ViewGroup.LayoutParams params = activityVideoDetailBinding.collaps.getLayoutParams();
        // Without a shared-element enter transition the player is set up right away; otherwise
        // onTransitionEnd sets it up.
        if (!addTransitionListener()) {
            initVideoView();
        }
        if (isTall) {
            // collHeight is still 0 here, because the layout listener has not run yet. The header
            // height in px is therefore screenWidth / width * height. For example, 1080 / 1080 *
            // 1920 gives 1920 px.
            params.height = (int) (collHeight + ((ScreenUtil.getScreenWidth(this) / width) * height));
            scrollToTop(activityVideoDetailBinding);
        } else {
            params.height = ScreenUtil.dip2px(this, 220);
        }
        activityVideoDetailBinding.collaps.setLayoutParams(params);

    }

    @Override
    public void initData() {

    }

    private void requestVideoComment(int page) {
        // Each returned comment is appended at the end, with its type taken from comment_type. The
        // loading indicator is hidden on both success and error, and initView only ever asks for
        // page 1.
        String id = SPUtils.getUserId();
        RetrofitUtils.getInstance()
                .create()
                .queryVideoCommentByPostId(id, mVideoGson.getId(), String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<CommentGson>>() {
                    @Override
                    public void onError(String message) {
                        loadview.setVisibility(View.GONE);

                    }

                    @Override
                    public void onNext(BaseGson<CommentGson> commentGsonBaseGson) {
                        loadview.setVisibility(View.GONE);
                        for (int i = 0; i < commentGsonBaseGson.getData().size(); i++) {
                            CommentEntity commentEntity = new CommentEntity();
                            commentEntity.setType(commentGsonBaseGson.getData().get(i).getComment_type());
                            commentEntity.setCommentGson(commentGsonBaseGson.getData().get(i));
                            commentAdapter.addData(commentAdapter.getData().size(), commentEntity);
                        }

                    }

                    @Override
                    public void onCompleted() {
                    }
                });

    }


    protected void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // The top system-window inset is replaced with 0 while left, right and bottom are
            // kept, so content draws under the status bar, which is made transparent. This needs
            // Lollipop or later.
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),
                        0,
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom());
            });
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this,
                    android.R.color.transparent));
        }
    }

    public static final String VIEW_NAME_PLAYER_CONTAINER =
            "sharedView";
    /**
     * 视频播放器
     */
    private VideoView mVideoView;


    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }

    private void initVideoView() {

        // Takes the player stored under "seamless", clears its background, moves it into the
        // container, hides the fullscreen control and shows the cover blurred with radius 45. It
        // sets the "url" extra and starts only when "seamless_play" is false or absent, and
        // otherwise leaves the player's current source as it is.
        mVideoView = getVideoViewManager().get("seamless");
        mVideoView.setPlayerBackgroundColor(0);
        Utils.removeViewFormParent(mVideoView);
        mHorizontalPlayerContainer.addView(mVideoView);
        View controller = mHorizontalPlayerContainer.findViewById(R.id.fullscreen); // controller为控制器View
        GlideLoader.loadBlurImage(mVideoGson.getVideo_cover_img(), ((ImageView) findViewById(R.id.thumb)), 45);
        controller.setVisibility(View.GONE);
        Log.i(TAG, "initVideoView: " + controller);
        Intent MainIntent = getIntent();
        if (!MainIntent.getBooleanExtra("seamless_play", false)) {
            String videoUrl = MainIntent.getStringExtra("url");
            mVideoView.setUrl(videoUrl);
            mVideoView.start();
        }
    }

    /**
     * Returns true, and leaves initVideoView to the transition's end, when a shared-element enter
     * transition exists. A cancelled transition removes the listener without setting up the
     * player.
     */
    private boolean addTransitionListener() {
        final Transition transition = getWindow().getSharedElementEnterTransition();

        if (transition != null) {
            // There is an entering shared element transition so add a listener to it
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    // As the transition has ended, we can now play the video

                    initVideoView();
                    // Make sure we remove ourselves as a listener
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionStart(Transition transition) {
                    // No-op
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    // Make sure we remove ourselves as a listener
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionPause(Transition transition) {
                    // No-op
                }

                @Override
                public void onTransitionResume(Transition transition) {
                    // No-op
                }
            });
            return true;
        }

        // If we reach here then we have not added a listener
        return false;
    }

    private enum CollapsingToolbarLayoutState {
        EXPANDED,//展开状态
        COLLAPSED,//折叠收缩
        INTERNEDIATE//中间状态
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        // Pauses only once initVideoView has run and onBackPressed has not dropped the player.
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }


    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown lets the detector keep reporting the rest of the gesture; the
        // other callbacks consume nothing, and onFling only logs.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.i(TAG, "onScroll:e1 " + e1);
        Log.i(TAG, "onScroll:e2 " + e2);
        return false;
    }

    @Override
    public void onBackPressed() {
        // When the activity is already finishing, dropping the player makes onPause skip pausing
        // it and onDestroy skip detaching it.
        if (isFinishing()) {
            mVideoView = null;
        }

        super.onBackPressed();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mExitScalingRef > 0) {
            Log.i(TAG, "onTouchEvent: ================");

            // A release below the 0.86 scale threshold (about 14% of the parent height dragged
            // down) exits the screen. Any other release animates the parent back to its rest
            // position over 500 ms. mExitScalingRef starts at 0.0 and keeps its last value, so
            // before any drag has set it, a release is ignored here.
            if (mExitScalingRef < DEFAULT_EXIT_SCALE) {
                onBackPressed();
            } else {
                // The snap-back moves the translation linearly from the drag values to 0 and sets
                // scale 1 on each frame. Content stays hidden until the frame where the value is
                // exactly 1, while both backgrounds fade from transparent white to opaque white.
                final float moveX = parent.getTranslationX();
                final float moveY = parent.getTranslationY();
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float currentValue = (float) animation.getAnimatedValue();
                        parent.setTranslationX(moveX + (0 - moveX) * currentValue);
                        parent.setTranslationY(moveY + (0 - moveY) * currentValue);
                        parent.setScaleX(1);
                        Log.i(TAG, "onAnimationUpdate:==========" + currentValue);

                        parent.setScaleY(1);
                        if (currentValue == 1) {
                            showContent();
                        } else {
                            hideContent();
                        }
                        frameLayout.setBackgroundColor(mColorEvaluator.evaluate(currentValue, 0x00FFFFFF, 0xFFFFFFFF));
                        rlComment.setBackgroundColor(mColorEvaluator.evaluate(currentValue, 0x00FFFFFF, 0xFFFFFFFF));
                    }
                });
                valueAnimator.start();


            }
        }

        // Whichever branch ran, the result is the gesture detector's answer.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Example: with viewHeight 2000, a 300 px downward drag gives 1 - 0.15 = 0.85, below the 0.86
     * exit threshold, so release exits. A 200 px upward drag gives 1.1, which enlarges the page.
     */
    private void onMove(MotionEvent event) {
        if (viewHeight == 0)
            viewHeight = parent.getHeight();
        if (startX == 0 || startY == 0) {
            startX = event.getX();
            startY = event.getY();
            return;
        }
        float moveX = event.getX() - startX;
        float moveY = event.getY() - startY;
        int dip2px = ScreenUtil.px2dip(this, moveX);
        int dip2py = ScreenUtil.px2dip(this, moveY);
        Log.i(TAG, "onMove: " + Math.abs(dip2py));
        Log.i(TAG, "onMove: " + Math.abs(dip2px));
        // Moves of at most 18 on both axes, after px2dip conversion, count as no drag: content is
        // shown and the current translation and scale are left untouched.
        if (Math.abs(dip2px) <= 18 && Math.abs(dip2py) <= 18) { // 移动距离过小不处理
            showContent();
            return;
        }
        mExitScalingRef = 1;
        mExitScalingRef -= moveY / viewHeight;
        parent.setTranslationX(moveX);
        parent.setTranslationY(moveY);
        parent.setScaleX(mExitScalingRef);
        parent.setScaleY(mExitScalingRef);
        // Above 1 the fraction is 2 - scale, so 1.1 gives 0.9 and alpha 120 + 135 × 0.9 = 241.5,
        // truncated to 241. At or below 1 the fraction is the scale itself, fading from opaque:
        // 0.85 gives 255 - 135 × 0.85 = 140.25, so alpha 140.
        if (mExitScalingRef > 1) {
            frameLayout.setBackgroundColor(mColorEvaluator.evaluate(2 - mExitScalingRef, 0x78FFFFFF, 0xFFFFFFFF));
        } else {
            frameLayout.setBackgroundColor(mColorEvaluator.evaluate(mExitScalingRef, 0xFFFFFFFF, 0x78FFFFFF));
        }
        hideContent();
    }
}
