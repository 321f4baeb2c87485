/*
 * Shows one shared cooking post passed in the launching Intent: the author header, post text, a
 * picture grid, like and collect toggles, and a comment list filled from the first server page.
 * initView reads the post first, and every later handler depends on it. Collapsing the app bar
 * cross-fades the toolbar title against a compact avatar header. Posting a comment goes through
 * the input dialog, which gathers text and media, then binds and starts UploadService. Once
 * connected, the service's upload callback sends the comment through CommentUtil and puts a
 * locally built copy at the top of the list; dialogInputContent and mLocalMediaList carry the
 * typed text and chosen media from the dialog to that callback.
 */
package com.bratalin.moneybao.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.belvaro.base_lib.loader.PictureViewInfo;
import com.belvaro.base_lib.util.Base64Utils;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ScreenUtil;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.util.UMengEventUtil;
import com.belvaro.base_lib.weight.InputTextMsgDialog;
import com.belvaro.moneybao.databinding.ActivityCooksharePostDetailBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.CookPostAdapter;
import com.bratalin.moneybao.adapter.VideoAdapter;
import com.bratalin.moneybao.adapter.VideoCommentAdapter;
import com.bratalin.moneybao.entity.CommentEntity;
import com.bratalin.moneybao.service.UploadService;
import com.bratalin.moneybao.util.CommentUtil;
import com.bratalin.moneybao.util.UpFilePathUtils;
import com.bratalin.moneybao.util.UserLoginUtil;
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
 * The activity is its own ServiceConnection, so binding UploadService lands in onServiceConnected
 * below, where the comment is actually submitted.
 */
public class CookSharePostDetailActivity extends BaseActivity<ActivityCooksharePostDetailBinding> implements ServiceConnection {
    /**
     * Rows are CommentEntity objects. Server pages are appended at the end, and a freshly posted
     * comment is inserted at index 0.
     */
    private VideoCommentAdapter commentAdapter;
    /**
     * The post being shown. It is read from the "cook" extra in initView and dereferenced by
     * nearly every handler, so that extra must be present.
     */
    private VideoGson mVideoGson;
    private TextView tvThumbCount, tvComment, tvTitle;
    /**
     * A new dialog is built on each open, and the field is set to null again by
     * dismissInputDialog.
     */
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Written in onTextSend and read later in the upload callback, so it holds the text of the
     * most recent send when the upload finishes.
     */
    private String dialogInputContent = "";
    /**
     * Holds bindService's result so that onDestroy only unbinds when a binding was actually made.
     */
    private boolean serviceBound;
    /**
     * Media picked in the dialog. It is cleared when a new dialog is built and after a comment
     * posts successfully.
     */
    private List<LocalMedia> mLocalMediaList = new ArrayList<>();

    /**
     * Left empty; all setup happens in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public ActivityCooksharePostDetailBinding initViewBinding() {
        return ActivityCooksharePostDetailBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityCooksharePostDetailBinding viewBinding) {
        setStatus().initSetBack();
        viewBinding.tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu opens the share dialog; the lambda shows a report-success toast when
                // the dialog invokes it.
                VideoAdapter.showShareDialog(mVideoGson, CookSharePostDetailActivity.this, () -> {
                    ToastUtil.showToast(CookSharePostDetailActivity.this, "举报成功");
                });
            }
        });
        commentAdapter = new VideoCommentAdapter(null);
        tvThumbCount = viewBinding.tvThumbCount;
        tvComment = viewBinding.tvCommentCount;
        // Load-more finishes straight away without a request, so only the comments fetched by
        // requestVideoComment(1) appear.
        viewBinding.smlContainer.setOnLoadMoreListener(refreshLayout -> {
            viewBinding.smlContainer.finishLoadMore();
        });
        // The post arrives as a Serializable extra; everything below reads from it.
        mVideoGson = (VideoGson) getIntent().getSerializableExtra("cook");
        // With overlap off, the enter transition waits for the calling activity's exit transition
        // to complete.
        getWindow().setAllowEnterTransitionOverlap(false);
        // Some views come from findViewById and others from the binding, but both refer to the
        // same inflated layout; tvTitle and viewBinding.tvTitlePost are the same tv_title_post
        // view.
        ImageView avatar = findViewById(R.id.iv_avatar);
        tvTitle = findViewById(R.id.tv_title_post);
        tvThumbCount.setText(String.valueOf(mVideoGson.getLike_count()));
        tvComment.setText(String.valueOf(mVideoGson.getComment_count()));
        viewBinding.tvTitle.setText(mVideoGson.getUser().getUsername());
        viewBinding.tvHeaderTitle.setText(mVideoGson.getUser().getUsername());
        // The avatar is loaded twice: once into the post header and once into the small toolbar
        // avatar that fades in as the bar collapses.
        GlideLoader.loadImage(this, mVideoGson.getUser().getUser_avatar(), avatar);
        GlideLoader.loadImage(this, mVideoGson.getUser().getUser_avatar(), viewBinding.ivHeadAvatar);
        // Tapping the avatar requires a login; when checkLoginStatus returns false, the handler
        // stops. Otherwise it logs an event and opens VideoUserCenterActivity for the author with
        // selfUser false. The cast to Activity holds because the avatar's context is this
        // activity.
        avatar.setOnClickListener(v -> {
            if (!UserLoginUtil.checkLoginStatus(CookSharePostDetailActivity.this)) {
                return;
            }
            UMengEventUtil.setUseCenterEvent(CookSharePostDetailActivity.this, mVideoGson.getUser().getId(), mVideoGson.getUser().getUser_avatar(), mVideoGson.getUser().getNickname());
            Intent intents = new Intent(
                    avatar.getContext(),
                    VideoUserCenterActivity.class);
            intents.putExtra("userId", mVideoGson.getUser().getId());
            intents.putExtra("selfUser", false);
            avatar.getContext().startActivity(intents,
                    ActivityOptions.makeSceneTransitionAnimation((Activity) avatar.getContext()).toBundle());
        });
        UserGson user = mVideoGson.getUser();
        String my_job = mVideoGson.getUser().getMy_job();
        String user_medal = mVideoGson.getUser().getUser_medal();
        // The medal and job labels show their text only when it is non-null and non-empty; both
        // the null branch and the empty branch hide the view.
        if (user_medal != null) {
            if (user_medal.isEmpty()) {
                findViewById(R.id.tv_user_medal).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.tv_user_medal)).setText(user_medal);
            }
        } else {
            findViewById(R.id.tv_user_medal).setVisibility(View.GONE);
        }
        if (my_job != null) {
            if (my_job.isEmpty()) {
                findViewById(R.id.tv_medal).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.tv_medal)).setText(my_job);
            }
        } else {
            findViewById(R.id.tv_medal).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_username)).setText(user.getNickname());
        // The star badge is visible only when getIs_star is true.
        findViewById(R.id.iv_vip).setVisibility(user.getIs_star() ? View.VISIBLE : View.GONE);
        viewBinding.tvTitlePost.setText(mVideoGson.getPost_content());
        // TextUtils.isEmpty covers both null and "", so the text view is hidden in either case.
        tvTitle.setVisibility(TextUtils.isEmpty(mVideoGson.getPost_content()) ? View.GONE : View.VISIBLE);
        // getPicture must return a non-null list; each URL is wrapped in a PictureViewInfo for the
        // adapter.
        List<String> strings = mVideoGson.getPicture();
        List<PictureViewInfo> pictureViewInfoList = new ArrayList<>();
        for (String string : strings) {
            pictureViewInfoList.add(new PictureViewInfo(string));
        }
        CookPostAdapter.PictureAdapter adapter = new CookPostAdapter.PictureAdapter(pictureViewInfoList, strings.size());
        RecyclerView ryPicture = findViewById(R.id.ry_picture);
        ViewGroup.LayoutParams layoutParams = ryPicture.getLayoutParams();
        // Columns and width depend on the picture count. With 1 picture: one column, width =
        // screen minus two-thirds of it (1080 px gives 1080 - 720 = 360). With 2 to 4: width =
        // screen - 15, and 3 columns only when the count divides by 3 (3 pictures give 3 columns;
        // 2 or 4 give 2). With more than 4: 3 columns. With 0: the default 3-column grid, and the
        // layout params are left unchanged.
        ryPicture.setLayoutManager(new GridLayoutManager(this, 3));
        if (strings.size() == 1) {
            ryPicture.setLayoutManager(new GridLayoutManager(this, 1));
            layoutParams.width = ScreenUtil.getScreenWidth(tvTitle.getContext()) - (ScreenUtil.getScreenWidth(tvTitle.getContext()) * 2 / 3);
        } else if (strings.size() <= 4 && strings.size() > 1) {
            layoutParams.width = ScreenUtil.getScreenWidth(ryPicture.getContext()) - 15;
            ryPicture.setLayoutManager(new GridLayoutManager(this, strings.size() % 3 != 0 ? 2 : 3));
        } else if (strings.size() > 4) {
            layoutParams.width = ScreenUtil.getScreenWidth(tvTitle.getContext()) - 15;
            ryPicture.setLayoutManager(new GridLayoutManager(this, 3));
        }
        // The width changed above only takes effect once the params are set back on the view.
        ryPicture.setLayoutParams(layoutParams);
        ryPicture.setAdapter(adapter);
        findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the input dialog with no reply target.
                initInputTextMsgDialog(null, false, null, -1);
            }
        });
        viewBinding.ryComment.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.ryComment.setAdapter(commentAdapter);

        viewBinding.appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is expanded and negative while it collapses, so
                // its absolute value is the distance scrolled. Below the rlHeader height, scale =
                // (range/2 - offset) / (range/2), where range/2 is integer division. For a range
                // of 400 and an offset of 100: (200 - 100) / 200 = 0.5, so the title and the
                // compact header are each half visible. At offset 0, scale is 1 and the compact
                // header is hidden. An offset exactly equal to the header height matches neither
                // branch and leaves the alphas as they were.
                int offset = Math.abs(verticalOffset);
                Log.e("Offset", offset + "");
                if (offset < (viewBinding.rlHeader.getHeight())) {
                    float scale = (appBarLayout.getTotalScrollRange() / 2 - offset * 1f) / (appBarLayout.getTotalScrollRange() / 2);
                    viewBinding.tvTitle.setAlpha(0 + scale);
                    viewBinding.tvHeaderTitle.setAlpha(1 - scale);
                    viewBinding.ivHeadAvatar.setAlpha(1 - scale);
                } else if (offset > (viewBinding.rlHeader.getHeight())) {
                    viewBinding.tvTitle.setAlpha(0);
                    viewBinding.ivHeadAvatar.setAlpha(1);
                    viewBinding.tvHeaderTitle.setAlpha(1);
                }
            }
        });
        // Only the first comment page is requested, once, during setup.
        requestVideoComment(1);
        viewBinding.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoAdapter.showShareDialog(mVideoGson, CookSharePostDetailActivity.this, null);
            }
        });
        viewBinding.cbCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already flipped the checkbox before this runs. The request sends
                // the stored user id and the post id, and onNext reads the flipped state to set
                // the label. When status is false, the checkbox and label are left untouched. The
                // server message is shown as a toast either way.
                RetrofitUtils.getInstance()
                        .create()
                        .userCollectedPostByUserId(String.valueOf(SPUtils.get("id", "")), mVideoGson.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                            @Override
                            public void onError(String message) {
                                ToastUtil.showToast(CookSharePostDetailActivity.this, message);
                            }

                            @Override
                            public void onNext(BaseGson<EmptyGson> baseGson) {
                                if (baseGson.isStatus()) {
                                    if (viewBinding.cbCollect.isChecked()) {
                                        viewBinding.cbCollect.setChecked(true);
                                        viewBinding.tvCollection.setText("已收藏");
                                    } else {
                                        viewBinding.tvCollection.setText("收藏");
                                        viewBinding.cbCollect.setChecked(false);
                                    }
                                }
                                ToastUtil.showToast(CookSharePostDetailActivity.this, baseGson.getMsg());
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
            }
        });
        Log.i(TAG, "initView: " + mVideoGson.toString());
        // The initial toggle states come from the post's own flags, before the click listeners are
        // attached.
        viewBinding.cbCollect.setChecked(mVideoGson.isCollect());
        viewBinding.cbThumbs.setChecked(mVideoGson.isLike());
        // The click has already flipped the checkbox. Checked sends thumbsUpByVideoId with false
        // as the fourth argument; unchecked sends it with true. setLike runs before the request.
        // The displayed count changes by one only on success. On failure, a toast appears and the
        // checkbox and like flag keep their new values.
        viewBinding.cbThumbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserLoginUtil.checkLoginStatus(v.getContext())) {
                    return;
                }
                if (viewBinding.cbThumbs.isChecked()) {
                    mVideoGson.setLike(true);
                    CommentUtil.thumbsUpByVideoId(v.getContext(), mVideoGson.getId(), mVideoGson.getUser().getId(), false, new CommentUtil.OnThumbsUpListener() {
                        @Override
                        public void submitSuccess(boolean success) {
                            // The count is parsed back from the label text. That text was set from
                            // getLike_count and changes only by these increments, so it stays
                            // numeric.
                            int count = Integer.parseInt(viewBinding.tvThumbCount.getText().toString()) + 1;
                            UMengEventUtil.userThumbsCountEvent(v.getContext(), mVideoGson.getId(), mVideoGson.getUser().getId());
                            viewBinding.tvThumbCount.setText(String.valueOf(count));
                        }

                        @Override
                        public void error(String message) {
                            ToastUtil.showToast(v.getContext(), "点赞失败");
                        }
                    });
                } else {
                    mVideoGson.setLike(false);
                    CommentUtil.thumbsUpByVideoId(v.getContext(), mVideoGson.getId(), mVideoGson.getUser().getId(), true, new CommentUtil.OnThumbsUpListener() {
                        @Override
                        public void submitSuccess(boolean success) {
                            // The animation is cleared before the count is decremented on a
                            // successful unlike.
                            viewBinding.cbThumbs.clearAnimation();
                            int count = Integer.parseInt(viewBinding.tvThumbCount.getText().toString()) - 1;
                            viewBinding.tvThumbCount.setText(String.valueOf(count));
                        }

                        @Override
                        public void error(String message) {
                            ToastUtil.showToast(v.getContext(), "取消点赞失败");
                        }
                    });
                }
            }
        });
        // This view shows whenever the adapter holds no rows, including before the first page
        // arrives.
        commentAdapter.setEmptyView(EmptyUtil.setEmptyTitle(this, "还没有评论哦！"));
    }

    /**
     * Fetches one page of comments for the stored user and this post, returned on the main thread.
     * Each CommentGson is wrapped in a CommentEntity whose type is the comment's comment_type,
     * which selects its row layout. Errors are ignored, leaving the list as it was.
     */
    private void requestVideoComment(int page) {
        RetrofitUtils.getInstance()
                .create()
                .queryVideoCommentByPostId(SPUtils.getUserId(), mVideoGson.getId(), String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<CommentGson>>() {
                    @Override
                    public void onNext(BaseGson<CommentGson> commentGsonBaseGson) {
                        for (int i = 0; i < commentGsonBaseGson.getData().size(); i++) {
                            CommentEntity commentEntity = new CommentEntity();
                            commentEntity.setType(commentGsonBaseGson.getData().get(i).getComment_type());
                            commentEntity.setCommentGson(commentGsonBaseGson.getData().get(i));
                            // Inserting at the current size appends in server order.
                            commentAdapter.addData(commentAdapter.getData().size(), commentEntity);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }

    /**
     * Dismisses the dialog if it is showing, then cancels it and drops the reference, so the next
     * open builds a fresh one.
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

    /**
     * Because dismissInputDialog always leaves the field null, every call builds a new dialog and
     * clears previously chosen media.
     */
    private void initInputTextMsgDialog(View view, boolean rep, String name, int position) {
        dismissInputDialog();
        if (inputTextMsgDialog == null) {
            mLocalMediaList.clear();
            inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog_center);
            inputTextMsgDialog.setOnCommentIconClick(new InputTextMsgDialog.OnCommentIconClick() {
                @Override
                public void onVideoChoose(LocalMedia localMedia) {
                    // Choosing a video replaces any prior selection with that single item;
                    // choosing images adds to what is already there.
                    mLocalMediaList.clear();
                    mLocalMediaList.add(localMedia);
                }

                @Override
                public void onImageChoose(List<LocalMedia> localMedia) {
                    mLocalMediaList.addAll(localMedia);
                }
            });
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {

                @Override
                public void dismiss() {

                }

                @Override
                public void onTextSend(String msg) {
                    // The text is stored first because the comment is sent later from the service
                    // callback, not here.
                    dialogInputContent = msg;
                    ArrayList<String> list = new ArrayList<>();
                    // Each chosen media item becomes a file path. With nothing chosen, an empty
                    // list is still passed under "url".
                    if (mLocalMediaList.size() > 0) {
                        for (LocalMedia localMedia : mLocalMediaList) {
                            String path = UpFilePathUtils.getPath(localMedia);
                            list.add(path);
                        }
                    }
                    // Upload the chosen media; the comment is posted once the service reports the uploaded urls
                    Intent intent = new Intent(CookSharePostDetailActivity.this, UploadService.class);
                    intent.putStringArrayListExtra("url", list);
                    // Binding gives onServiceConnected a handle for registering the upload
                    // listener, and starting the service lets it run independently of that
                    // binding. Each send binds again and overwrites serviceBound.
                    serviceBound = bindService(intent, CookSharePostDetailActivity.this, Context.BIND_AUTO_CREATE);
                    startService(intent);
                }
            });
        }
        showInputTextMsgDialog();
    }

    /**
     * Assumes the dialog exists; it is only called right after initInputTextMsgDialog has built
     * one.
     */
    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the binding is let go; the started service finishes an upload already under way.
        if (serviceBound) {
            unbindService(this);
        }
        // From Lollipop onward, finishAfterTransition plays the shared-element return transition;
        // older versions simply finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; the finish call afterwards lets the return transition
        // play on Lollipop and later.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to UploadService.Binder to reach the service. A fresh listener is
        // registered on each connection.
        UploadService uploadService = ((UploadService.Binder) service).getService();
        uploadService.setUploadVideoListener(new UploadService.UploadVideoListener() {
            @Override
            public void onUpload(List<String> path, int type) {
                // The service reports the uploaded paths and an integer type. The type is passed
                // to CommentUtil as a string, and the same value becomes the new row's comment and
                // view type.
                CommentUtil.commentByUserId(CookSharePostDetailActivity.this, mVideoGson, dialogInputContent, String.valueOf(type), path, new CommentUtil.OnSubmitListener() {
                    @Override
                    public void error(String message) {
                        ToastUtil.showToast(CookSharePostDetailActivity.this, message);
                    }

                    @Override
                    public void success(String msg, List<String> videoCommentUrl) {
                        // On success, a comment is built locally so it shows without reloading.
                        // The time uses the device's default time zone in yyyy-MM-dd HH:mm:ss
                        // format, the id is a random UUID generated on the client, and the reply
                        // count starts at 0.
                        CommentGson commentGson = new CommentGson();
                        commentGson.setComment(msg);
                        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                        commentGson.setCreate_time(time);
                        commentGson.setUpdate_time(time);
                        commentGson.setComment_type(type);
                        commentGson.setVideo_comment(videoCommentUrl);
                        commentGson.setApply_count(0);
                        String id = UUID.randomUUID().toString();
                        commentGson.setId(id);
                        commentGson.setVideo_id(mVideoGson.getId());
                        UserGson userGson = new UserGson();
                        Log.i(TAG, "success:============== " + SPUtils.get("nickname", "5aau5aau55Sf5rS76aaG"));
                        // The nickname is read from SPUtils, with a stored default when absent,
                        // and passed through Base64Utils.encode before being set; the id and
                        // avatar also come from SPUtils, each with its own default.
                        userGson.setNickname(Base64Utils.encode(String.valueOf(SPUtils.get("nickname", "5aau5aau55Sf5rS76aaG"))));
                        userGson.setId(String.valueOf(SPUtils.get("id", "")));
                        userGson.setUser_avatar(String.valueOf(SPUtils.get("user_avatar", "https://media.example/user-avatar/a2e.webp")));
                        commentGson.setUser(userGson);
                        CommentEntity commentEntity = new CommentEntity();
                        commentEntity.setType(type);
                        commentEntity.setCommentGson(commentGson);
                        // The new row goes to the top and the list scrolls there. Clearing the
                        // media keeps the next send from reusing these files.
                        commentAdapter.addData(0, commentEntity);
                        ToastUtil.showToast(CookSharePostDetailActivity.this, "评论成功");
                        mBinding.ryComment.scrollToPosition(0);
                        mLocalMediaList.clear();
                    }
                });
            }
        });
    }

    /**
     * Left empty: serviceBound is not reset here, so onDestroy still calls unbindService after a
     * disconnect.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
