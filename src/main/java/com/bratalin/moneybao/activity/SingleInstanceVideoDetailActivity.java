/*
 * Shows one video post with its player, a blurred cover, the post's comments and buttons to like,
 * collect, share and comment. initView reads the VideoGson passed by start, sizes the collapsing
 * header from the video's dimensions, builds the player through initVideoView and requests the
 * comments. An AppBarLayout offset listener then resizes the video area as the header collapses. A
 * comment with attached media goes through UploadService: the activity binds to it, and on
 * connection it sets a listener whose upload result posts the comment through commentByUserId. On
 * success commentByUserId also inserts a locally built comment at the top of the list, while the
 * lifecycle callbacks pause, resume, restart and release the player and unbind the service.
 */
package com.bratalin.moneybao.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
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
import com.belvaro.base_lib.weight.video.CommonVideoController;
import com.belvaro.base_lib.weight.video.VideoCompleteView;
import com.belvaro.base_lib.weight.video.VideoVodControlView;
import com.belvaro.moneybao.databinding.ActivityVideoDetailBinding;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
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

/**
 * Implements ServiceConnection itself, so bindService in the send handler and unbindService in
 * onDestroy both use the activity as the connection object.
 */
public class SingleInstanceVideoDetailActivity extends BaseActivity<ActivityVideoDetailBinding> implements ServiceConnection {

    /**
     * Transition name given to the horizontal player container, so a shared-element transition can
     * match that container by this string.
     */
    public static final String VIEW_NAME_PLAYER_CONTAINER = "sharedView";

    private VideoView mVideoView;
    protected CommonVideoController mController;
    protected VideoCompleteView mCompleteView;
    protected ErrorView mErrorView;

    private FrameLayout frameLayout;
    private LinearLayout llContainer;
    private FrameLayout mHorizontalPlayerContainer;
    private RelativeLayout rlComment;
    private RelativeLayout rlCommentContainer;
    private RecyclerView ryPostComment;
    private VideoCommentAdapter commentAdapter;
    private AVLoadingIndicatorView loadview;
    private TextView tvThumbCount;
    private TextView tvComment;
    private boolean canMove = false;
    private float mExitScalingRef;
    private float DEFAULT_EXIT_SCALE = 0.86f;
    /**
     * Layout params of the video area, captured at the first global layout; it stays null until
     * then, which is why the offset listener checks it before resizing. A local of the same name
     * in initView shadows it and refers to the collapsing layout instead.
     */
    private ViewGroup.LayoutParams layoutParams;
    private int viewHeight;
    private float startY;
    private float startX;
    private VideoVodControlView videoVodControlView;
    private RelativeLayout parent;
    private InputTextMsgDialog inputTextMsgDialog;
    private VideoGson mVideoGson;
    /**
     * Text of the last sent comment, kept in a field because with media attached the comment is
     * posted later from the upload listener.
     */
    private String dialogInputContent = "";
    /**
     * Result of the last bindService call; onDestroy unbinds only when it is true.
     */
    private boolean serviceBound;
    /**
     * Media chosen in the input dialog; each choice replaces the list, and opening the dialog or a
     * successful comment clears it. A non-empty list is what makes onTextSend upload first.
     */
    private List<LocalMedia> mLocalMediaList = new ArrayList<>();
    /**
     * Height of the video area with the header expanded, measured once; the offset listener
     * interpolates from this value.
     */
    private int imageHeight = 0;
    /**
     * Set after the first global layout, so the measurement and the initial collapse run only
     * once.
     */
    private boolean hasMesure = false;
    /**
     * Minimum height of the collapsing layout, which is the height the video area shrinks to at
     * full collapse.
     */
    private int collHeight = 0;


    /**
     * Sends the whole VideoGson for the detail fields, plus the play URL and title as separate
     * extras; seamless_play is false, so initVideoView sets the URL and starts playback itself.
     */
    public static void start(Context context, VideoGson videoGson) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, SingleInstanceVideoDetailActivity.class);
        intent.putExtra("video", videoGson);
        bundle.putBoolean("seamless_play", false);
        bundle.putString("url", videoGson.getVideo_play_url());
        bundle.putString("title", videoGson.getVideo_title());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mVideoView stays null when no video extra arrived, because initVideoView runs only in
        // that branch; onBackPressed can also set it to null.
        if (mVideoView != null)
            mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: " + mVideoView);
        if (mVideoView != null) {
            // Leaves full screen and puts the orientation back to portrait before the player is
            // released.
            if (mVideoView.isFullScreen())
                mVideoView.stopFullScreen();
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoView.release();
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
     * Any previous dialog is discarded first, so the null check below holds on every call and a
     * new dialog with new listeners is built each time.
     */
    private void initInputTextMsgDialog(final View view, boolean isLongCtrolBar, String hint, int itemPosition) {
        dismissInputDialog();
        if (inputTextMsgDialog == null) {
            ryPostComment.scrollTo(0, 10);
            inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog_center);
            inputTextMsgDialog.setOnCommentIconClick(new InputTextMsgDialog.OnCommentIconClick() {
                @Override
                public void onVideoChoose(LocalMedia media) {
                    // A chosen video replaces any earlier selection, so an upload then carries
                    // just that one video.
                    mLocalMediaList.clear();
                    mLocalMediaList.add(media);
                }

                @Override
                public void onImageChoose(List<LocalMedia> medias) {
                    // Chosen images likewise replace the whole earlier selection.
                    mLocalMediaList.clear();
                    mLocalMediaList.addAll(medias);
                }
            });
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {

                @Override
                public void onTextSend(final String msg) {
                    // Kept in a field because the upload path reads it only when the service
                    // reports back, not here.
                    dialogInputContent = msg;
                    List<String> paths = new ArrayList<>();
                    if (mLocalMediaList.size() > 0) {
                        // Media attached: upload first, the comment is posted once the service reports back
                        for (LocalMedia m : mLocalMediaList) {
                            // UpFilePathUtils turns each LocalMedia into the file path handed to
                            // the upload service.
                            String path = UpFilePathUtils.getPath(m);
                            paths.add(path);
                        }
                        Intent serviceIntent = new Intent(SingleInstanceVideoDetailActivity.this, UploadService.class);
                        // The cast holds because paths was created as an ArrayList.
                        serviceIntent.putStringArrayListExtra("url", (ArrayList<String>) paths);
                        // Binding with BIND_AUTO_CREATE creates the service if needed and leads to
                        // onServiceConnected, where the result listener is set; startService keeps
                        // the service running apart from the binding.
                        serviceBound = bindService(serviceIntent, SingleInstanceVideoDetailActivity.this, BIND_AUTO_CREATE);
                        startService(serviceIntent);
                    } else {
                        // Without media the comment is posted at once, with type 1 and an empty
                        // URL list.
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

    /**
     * Submits through CommentUtil with the type as a string. On success it builds a CommentGson on
     * the device instead of reloading the list. That object gets the current time, a random UUID
     * as id, this video's id and a user read from SPUtils. It is inserted at position 0, so the
     * new comment shows first. On error only a toast appears and the selected media stays in
     * mVideoGson's pending list.
     */
    private void commentByUserId(final int type, List<String> urls, String content) {
        CommentUtil.commentByUserId(this, mVideoGson, content, String.valueOf(type),
                urls, new CommentUtil.OnSubmitListener() {
                    @Override
                    public void error(String msg) {
                        ToastUtil.showToast(SingleInstanceVideoDetailActivity.this, msg);
                    }

                    @Override
                    public void success(String content, List<String> urls) {
                        final CommentGson commentGson = new CommentGson();
                        commentGson.setComment(content);
                        // The pattern gives year-month-day with hours, minutes and seconds on a
                        // 24-hour clock, and both create and update time get the same string.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        final String currentTime = format.format(new Date(System.currentTimeMillis()));
                        commentGson.setCreate_time(currentTime);
                        commentGson.setUpdate_time(currentTime);
                        commentGson.setComment_type(type);
                        commentGson.setVideo_comment(urls);
                        commentGson.setApply_count(0);
                        // The id is made on the device with a random UUID.
                        commentGson.setId(UUID.randomUUID().toString());
                        commentGson.setVideo_id(SingleInstanceVideoDetailActivity.this.mVideoGson.getId());
                        UserGson userGson = new UserGson();
                        // The stored nickname, or the given default, goes through
                        // Base64Utils.encode before it is set on the user.
                        userGson.setNickname(Base64Utils.encode(String.valueOf(SPUtils.get("nickname", "5aau5aau55Sf5rS76aaG"))));
                        // The id falls back to an empty string when none is stored.
                        userGson.setId(String.valueOf(SPUtils.get("id", "")));
                        userGson.setUser_avatar(String.valueOf(SPUtils.get("user_avatar", "https://media-upload.example/user-avatar/a2e.webp")));
                        commentGson.setUser(userGson);

                        CommentEntity commentEntity = new CommentEntity();
                        commentEntity.setType(type);
                        commentEntity.setCommentGson(commentGson);
                        // Index 0 of the data list; the title header is kept apart from the data,
                        // so the new comment appears right under it.
                        commentAdapter.addData(0, commentEntity);
                        ToastUtil.showToast(SingleInstanceVideoDetailActivity.this, "评论成功");
                        // The selection is cleared only here, after a successful post.
                        mLocalMediaList.clear();
                    }
                });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        // getService hands back the running service instance, so the listener can be set on it
        // directly.
        UploadService service = ((UploadService.Binder) iBinder).getService();
        // The listener is set on each connection, and it reads dialogInputContent when the upload
        // finishes, not when the text was sent.
        service.setUploadVideoListener(new UploadService.UploadVideoListener() {
            @Override
            public void onUpload(List<String> urls, int type) {
                // The comment type comes from the service along with the uploaded URLs.
                commentByUserId(type, urls, dialogInputContent);
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }


    /**
     * Dismisses the dialog if it is showing, cancels it and drops the reference, so the next call
     * to initInputTextMsgDialog builds a new one.
     */
    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    private void showInputTextMsgDialog() {
        // Needs inputTextMsgDialog to be non-null, and it is called only right after the dialog is
        // built.
        inputTextMsgDialog.show();
    }

    /**
     * With no video extra only the empty view is shown, and no player, comment list or listeners
     * are set up.
     */
    @Override
    public void initView(ActivityVideoDetailBinding binding) {
        setStatus();
        rlCommentContainer = binding.rlCommentContainer;
        llContainer = binding.llContainer;
        rlComment = binding.rlComment;
        loadview = binding.loadview;
        tvThumbCount = binding.tvThumbCount;
        tvComment = binding.tvCommentCount;
        mVideoGson = (VideoGson) getIntent().getSerializableExtra("video");
        if (mVideoGson != null) {
            // Reports the click to UMengEventUtil with the post's id and its author's id.
            UMengEventUtil.userPostClickEvent(this, mVideoGson.getId(), mVideoGson.getUser().getId());
            binding.tvNickname.setText(mVideoGson.getUser().getNickname());
            binding.tvCreateTime.setText(TimeUtils.getTimeFormatText(mVideoGson.getUpdate_time()));
            binding.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoUserCenterActivity.start(SingleInstanceVideoDetailActivity.this, mVideoGson.getUser().getId());
                }
            });
            parent = findViewById(R.id.parent);
            frameLayout = binding.playerContainerH;

            tvThumbCount.setText(String.valueOf(mVideoGson.getLike_count()));
            // The box and the count start from the post's own like state and like_count.
            binding.cbThumbs.setChecked(mVideoGson.isLike());
            binding.cbThumbs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read after the click toggled the box: checked likes the video, unchecked
                    // takes the like back; the count moves by one once the server agrees.
                    boolean like = binding.cbThumbs.isChecked();
                    // Passes !like, the state before the click, to CommentUtil along with the post
                    // and author ids.
                    CommentUtil.thumbsUpByVideoId(v.getContext(), mVideoGson.getId(), mVideoGson.getUser().getId(), !like, new CommentUtil.OnThumbsUpListener() {
                        @Override
                        public void submitSuccess(boolean success) {
                            mVideoGson.setLike(like);
                            // Parses the count now shown and moves it by one; for example, "12"
                            // becomes "13" after a like or "11" after an unlike.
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
                public void onClick(View v) {
                    // Clears any old selection, so the new dialog starts without attached media.
                    mLocalMediaList.clear();
                    initInputTextMsgDialog(null, false, null, -1);
                }
            });

            ryPostComment = findViewById(R.id.ry_post_comment);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            ryPostComment.setLayoutManager(manager);
            // The adapter starts with no data, and setHeaderWithEmptyEnable keeps the title header
            // visible while the empty view shows.
            commentAdapter = new VideoCommentAdapter(null);
            commentAdapter.setHeaderWithEmptyEnable(true);
            // The request starts before the adapter is attached; results are appended through
            // addData when they arrive on the main thread, and 1 is passed as the page parameter.
            requestVideoComment(1);
            @SuppressLint("InflateParams") View inflate = LayoutInflater.from(this).inflate(R.layout.video_detail_header, ryPostComment, false);
            TextView tvTitle = inflate.findViewById(R.id.tv_title);
            String title = mVideoGson.getVideo_title();
            tvTitle.setText(title);
            // The title text is always set, but the header is added only for a non-empty title.
            if (!title.isEmpty()) {
                commentAdapter.addHeaderView(inflate);
            }
            ryPostComment.setAdapter(commentAdapter);

            // R.layout.empty_comment is shown while the adapter holds no comments.
            commentAdapter.setEmptyView(R.layout.empty_comment);

            mHorizontalPlayerContainer = findViewById(R.id.player_container_h);
            binding.cbCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same request is sent whether the click checked or unchecked the box. The
                    // label follows the box only when the response status is true, and the
                    // server's message is toasted in every case.
                    RetrofitUtils.getInstance().create()
                            .userCollectedPostByUserId(String.valueOf(SPUtils.get("id", "")), mVideoGson.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                @Override
                                public void onError(String message) {
                                    ToastUtil.showToast(SingleInstanceVideoDetailActivity.this, message);
                                }

                                @Override
                                public void onNext(BaseGson<EmptyGson> gson) {
                                    if (gson.isStatus()) {
                                        // Setting the same checked value again changes nothing;
                                        // only the label text differs between the two branches.
                                        if (binding.cbCollect.isChecked()) {
                                            binding.cbCollect.setChecked(true);
                                            binding.tvCollection.setText("已收藏");
                                        } else {
                                            binding.tvCollection.setText("收藏");
                                            binding.cbCollect.setChecked(false);
                                        }
                                    }
                                    ToastUtil.showToast(SingleInstanceVideoDetailActivity.this, gson.getMsg());
                                }

                                @Override
                                public void onCompleted() {

                                }
                            });
                }
            });

            binding.llComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLocalMediaList.clear();
                    initInputTextMsgDialog(null, false, null, -1);
                }
            });

            binding.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoAdapter.showShareDialog(mVideoGson, SingleInstanceVideoDetailActivity.this, null);
                }
            });

            // Adds the offset listener that resizes the video area while the header scrolls.
            setListener(binding);

            // The listener stays registered and fires on every layout pass, but the guard makes
            // its body run only once.
            binding.rlVideoParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!hasMesure) {
                        // This first-layout height is the expanded height, taken before the
                        // collapse below.
                        imageHeight = binding.rlVideoParent.getHeight();
                        layoutParams = binding.rlVideoParent.getLayoutParams();
                        collHeight = binding.collaps.getMinimumHeight();
                        // Collapses the header with animation right after measuring, so the page
                        // settles collapsed.
                        binding.appbarlayout.setExpanded(false, true);
                    }
                    hasMesure = true;
                }
            });

            // For example, a 1080 by 1920 video gives a ratio of 0.5625, below 1.77, so it counts
            // as tall, while 1920 by 1080 gives about 1.778 and gets the fixed 220 dp. A zero
            // height yields Infinity or NaN, and both fail the comparison, so that case also gets
            // 220 dp.
            double videoHeight = mVideoGson.getVideo_height();
            double videoWidth = mVideoGson.getVideo_width();
            // Narrower than about 16:9: size the header to the video's aspect ratio at full screen width
            boolean isTall = videoWidth / videoHeight < 1.77;
            ViewCompat.setTransitionName(mHorizontalPlayerContainer, VIEW_NAME_PLAYER_CONTAINER);
            GlideLoader.loadImage(this, mVideoGson.getUser().getUser_avatar(), binding.ivAvatar);
            ViewGroup.LayoutParams layoutParams = binding.collaps.getLayoutParams();
            // Must come after mHorizontalPlayerContainer is assigned, because initVideoView adds
            // the player to that container.
            initVideoView();
            float realHeight;
            if (isTall) {
                // For example, a 720 by 1280 video on a 1080 px wide screen gives 1280 / (720 /
                // 1080) = 1920 px of header height.
                realHeight = (float) (videoHeight / (videoWidth / ScreenUtil.getScreenWidth(this)));
                layoutParams.height = (int) realHeight;
            } else {
                // 220 dp is converted to pixels for the current screen density.
                layoutParams.height = ScreenUtil.dip2px(this, 220);
            }
            binding.collaps.setLayoutParams(layoutParams);
        } else {
            binding.rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sorts the offset into three ranges. At 0 it restores the measured height, at the full scroll
     * range it leaves the height as it is, and in between it scales the height linearly.
     */
    private void setListener(ActivityVideoDetailBinding binding) {
        binding.appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // At full expansion the video area goes back to its measured height.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                    }
                    if (layoutParams != null) {
                        layoutParams.height = imageHeight;
                        binding.rlVideoParent.setLayoutParams(layoutParams);
                    }

                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // At full collapse the height stays as the last intermediate offset set it.
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                    }

                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }

                    // Shrink the video area between its measured height and the collapsed height
                    float fraction = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                    if (layoutParams != null) {
                        // For example, with imageHeight 600, collHeight 150 and an offset of -300
                        // out of a 600 range, the fraction is 0.5, so 450 × 0.5 = 225 and the
                        // height becomes 375.
                        int scaleDiffHeight = (int) ((imageHeight - collHeight) * (1 - fraction));
                        int height = collHeight + scaleDiffHeight;
                        Log.i(TAG, "onOffsetChanged: " + height);
                        layoutParams.height = height;
                        binding.rlVideoParent.setLayoutParams(layoutParams);
                    }

                }

            }
        });
    }

    /**
     * Current header state; it is null until the first offset callback and is written only by that
     * listener.
     */
    private CollapsingToolbarLayoutState state;

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }


    /**
     * Sends the user id, the post id and pageSize as a string. Each returned CommentGson is
     * wrapped in a CommentEntity typed by its comment_type and appended at the end. The loading
     * indicator is hidden on both success and error.
     */
    private void requestVideoComment(int pageSize) {
        RetrofitUtils.getInstance().create()
                .queryVideoCommentByPostId(SPUtils.getUserId(), mVideoGson.getId(), String.valueOf(pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<CommentGson>>() {

                    @Override
                    public void onError(String message) {
                        loadview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BaseGson<CommentGson> baseGson) {
                        loadview.setVisibility(View.GONE);
                        for (int i = 0; i < baseGson.getData().size(); i++) {
                            CommentEntity entity = new CommentEntity();
                            entity.setType(baseGson.getData().get(i).getComment_type());
                            entity.setCommentGson(baseGson.getData().get(i));
                            // Appending at the current size keeps the server's order after any
                            // comments already inserted on the device.
                            commentAdapter.addData(commentAdapter.getData().size(), entity);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Returns the library's shared VideoViewManager instance.
     */
    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }

    private void initVideoView() {
        mVideoView = new VideoView(this);
        mVideoView.setPlayerBackgroundColor(Color.TRANSPARENT);
        // Makes sure the view has no parent before addView below, which would otherwise throw
        // IllegalStateException.
        Utils.removeViewFormParent(mVideoView);

        mController = new CommonVideoController(this);
        mErrorView = new ErrorView(this);
        // The controller gets its error, completion, control-bar and gesture components in this
        // order.
        mController.addControlComponent(mErrorView);
        mCompleteView = new VideoCompleteView(this);
        mController.addControlComponent(mCompleteView);
        videoVodControlView = new VideoVodControlView(this);
        mController.addControlComponent(videoVodControlView);
        mController.addControlComponent(new GestureView(this));
        // The controller does not rotate the screen with the device's orientation.
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);
        mHorizontalPlayerContainer.addView(mVideoView);
        // Registers the player with the shared manager under the tag "single".
        getVideoViewManager().add(mVideoView, "single");


        // The cover is blurred with radius 45 and then fitted to the view.
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new BlurTransformation(45), new FitCenter());

        Glide.with(this)
                .load(mVideoGson.getVideo_cover_img())
                .apply(requestOptions)
                .into((ImageView) findViewById(R.id.thumb));


        Intent intent = getIntent();
        // start always passes false, so the URL from the extras is set and playback begins; with
        // true no URL would be set here.
        boolean isLive = intent.getBooleanExtra("seamless_play", false);
        if (!isLive) {
            String url = intent.getStringExtra("url");
            mVideoView.setUrl(url);
            mVideoView.start();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused here and resumed in onResume, so playback stops while the activity is in the
        // background.
        if (mVideoView != null)
            mVideoView.pause();
        Log.i(TAG, "onPause: ");
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts the player after a restart; onResume, which follows, then calls resume as well.
        if (mVideoView != null)
            mVideoView.start();
    }

    @Override
    public void onBackPressed() {
        // When the activity is already finishing, the player reference is dropped, so the
        // lifecycle null checks skip it.
        if (isFinishing())
            mVideoView = null;
        super.onBackPressed();
        // Finishes the activity and switches off the exit transition.
        backAnimation();
    }

    private void backAnimation() {
        finish();
        // Passing 0 for both resources shows no animation when the activity closes.
        overridePendingTransition(0, 0);
    }
}
