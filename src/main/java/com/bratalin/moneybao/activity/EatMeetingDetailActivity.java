/*
 * Shows one meal-meeting post passed in the launching Intent: its pictures, location and
 * meeting-type tags, author details, like and collect counts, and the first page of comments.
 * start() puts the post under the "cook" extra and opens this screen with a shared-element
 * transition on the picture grid; initView reads it back and wires every view and click handler.
 * Posting a comment goes through the input dialog, which records chosen media, then binds and
 * starts UploadService; once connected, the service's upload callback submits the comment through
 * CommentUtil and prepends a locally built entry to the list. The entered text, the media list and
 * the bound flag are fields shared by the dialog callbacks, the service callback and onDestroy.
 */
package com.bratalin.moneybao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.CommentGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.UserMeetingGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.loader.PictureViewInfo;
import com.belvaro.base_lib.util.Base64Utils;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ShareUtil;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.util.UMengEventUtil;
import com.belvaro.base_lib.weight.InputTextMsgDialog;
import com.belvaro.moneybao.databinding.ActivityEatMeetingDetailBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.CookPostAdapter;
import com.bratalin.moneybao.adapter.VideoCommentAdapter;
import com.bratalin.moneybao.entity.CommentEntity;
import com.bratalin.moneybao.service.UploadService;
import com.bratalin.moneybao.util.CommentUtil;
import com.bratalin.moneybao.util.UpFilePathUtils;
import com.bratalin.moneybao.util.UserLoginUtil;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***********************
 * 吃饭面对面
 ***********************/
public class EatMeetingDetailActivity extends BaseActivity<ActivityEatMeetingDetailBinding> implements ServiceConnection {

    /**
     * Renders the two tag chips, each view type with its own layout, but convert writes the same
     * R.id.tv_location text for both, so both layouts need a view with that id.
     */
    private static class LocationTagAdapter extends BaseMultiItemQuickAdapter<LocationTagEntity, BaseViewHolder> {

        public LocationTagAdapter(List<LocationTagEntity> data) {
            super(data);
            addItemType(LocationTagEntity.LOCATION_ITEM, R.layout.ry_location_tag_item);
            addItemType(LocationTagEntity.EAT_TYPE_ITEM, R.layout.ry_eat_type_tag_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocationTagEntity item) {
            helper.setText(R.id.tv_location, item.getContent());
        }
    }

    /**
     * One tag chip: its display text plus the view type that getItemType hands to
     * LocationTagAdapter to pick a layout.
     */
    private static class LocationTagEntity implements MultiItemEntity {
        /**
         * These values are the keys registered with addItemType; a type with no registered layout
         * has no view to show.
         */
        public static int LOCATION_ITEM = 1;
        public static int EAT_TYPE_ITEM = 3;
        private String content;
        private int type;


        public LocationTagEntity(int type, String content) {
            this.type = type;
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
    private LocationTagAdapter mLocationTagAdapter;
    /**
     * Same views as binding.tvThumbCount and binding.tvCommentCount; their text must stay a plain
     * integer because the thumbs handlers parse it back into a number.
     */
    private TextView tvThumbCount;
    private TextView tvComment;
    private VideoCommentAdapter commentAdapter;
    /**
     * The context is cast to Activity for the transition, so it must be one; "ryPicture" is the
     * shared-element name that the picture grid in this screen's layout has to carry for the
     * animation to match.
     */
    public static void start(Context context, RecyclerView ryPicture, UserMeetingGson userMeetingGson) {
        Intent intent = new Intent(context, EatMeetingDetailActivity.class);
        intent.putExtra("cook", userMeetingGson);
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, ryPicture, "ryPicture");
        context.startActivity(intent, optionsCompat.toBundle());
    }

    /**
     * Post shown on this screen, set from the "cook" extra in initView; every handler reads its id
     * and user from here.
     */
    UserMeetingGson userMeetingGson;

    @Override
    public ActivityEatMeetingDetailBinding initViewBinding() {
        return ActivityEatMeetingDetailBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void onBackPressed() {
        // Finishing through the transition lets the picture grid animate back into the screen it
        // came from.
        supportFinishAfterTransition();
    }

    @Override
    public void initView(ActivityEatMeetingDetailBinding binding) {
        setStatus().initSetBack();
        // Read without a null check, so the screen must be opened with a UserMeetingGson under
        // "cook", as start() does.
        userMeetingGson = (UserMeetingGson) getIntent().getSerializableExtra("cook");
        binding.ryPicture.setLayoutManager(new GridLayoutManager(this, 3));
        tvThumbCount = binding.tvThumbCount;
        tvComment = binding.tvCommentCount;
        List<String> url = userMeetingGson.getPicture();
        List<PictureViewInfo> pictureViewInfos = new ArrayList<>();
        // Each URL becomes one PictureViewInfo in list order, so grid positions line up with the
        // URL list; PictureAdapter also gets the same url.size() as its count.
        for (int i = 0, size = url.size(); i < size; i++) {
            PictureViewInfo pictureInfo = new PictureViewInfo(url.get(i));
            pictureViewInfos.add(pictureInfo);
        }
        tvThumbCount.setText(String.valueOf(userMeetingGson.getThumbs_up_count()));
        tvComment.setText(String.valueOf(userMeetingGson.getComment_count()));
        CookPostAdapter.PictureAdapter pictureAdapter = new CookPostAdapter.PictureAdapter(pictureViewInfos, url.size());
        binding.ryPicture.setAdapter(pictureAdapter);

        // Starts with null data and receives exactly two tags, location first and meeting type
        // second.
        mLocationTagAdapter = new LocationTagAdapter(null);
        mLocationTagAdapter.addData(new LocationTagEntity(LocationTagEntity.LOCATION_ITEM, userMeetingGson.getLocation()));
        mLocationTagAdapter.addData(new LocationTagEntity(LocationTagEntity.EAT_TYPE_ITEM, userMeetingGson.getMeet_type()));
        // Chips wrap into rows; vertical scrolling is turned off so this list sizes to its content
        // inside the page instead of scrolling by itself.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.ryLocation.setLayoutManager(flexboxLayoutManager);
        binding.ryLocation.setAdapter(mLocationTagAdapter);
        // Title and pay type joined with three spaces and a hash, e.g. title "火锅" and pay type
        // "AA" give "火锅   #AA".
        binding.tvContentTitle.setText(String.format("%s   #%s", userMeetingGson.getTitle(), userMeetingGson.getPay_type()));
        GlideLoader.loadImage(this, userMeetingGson.getUser().getUser_avatar(), binding.ivAvatar);
        binding.tvUsername.setText(userMeetingGson.getUser().getNickname());
        commentAdapter = new VideoCommentAdapter(null);
        binding.ryComment.setLayoutManager(new LinearLayoutManager(this));
        binding.ryComment.setAdapter(commentAdapter);
        // Only page 1 is requested; its results are appended after whatever the adapter already
        // holds.
        requestVideoComment(1);
        commentAdapter.setEmptyView(EmptyUtil.setEmptyTitle(this, "还没有评论哦！"));
        // TextUtils.isEmpty covers both null and "", so either hides the job label; the medal
        // label below follows the same rule.
        if (TextUtils.isEmpty(userMeetingGson.getUser().getMy_job())) {
            binding.tvMedal.setVisibility(View.GONE);
        } else {
            binding.tvMedal.setText(userMeetingGson.getUser().getMy_job());
        }
        if (TextUtils.isEmpty(userMeetingGson.getUser().getUser_medal())) {
            binding.tvUserMedal.setVisibility(View.GONE);
        } else
            binding.tvUserMedal.setText(userMeetingGson.getUser().getUser_medal());
        //点击申请
        binding.tvEatmeetingapply.setOnClickListener(v -> {
            // Opens the apply screen with the whole post object.
            EatMeetingApplyActivity.show(this, userMeetingGson);
        });
        // The share sheet is rebuilt on each click with its bottom row and Weibo entry hidden;
        // each of the four remaining targets dismisses the sheet before passing its SHARE_MEDIA to
        // ShareUtil.shareAppointment.
        binding.llShare.setOnClickListener(v -> {
            BottomSheetDialog shareDialog = new BottomSheetDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_share_video_layout, null, false);
            shareDialog.setContentView(view);
            LinearLayout ll_bottom = view.findViewById(R.id.ll_bottom);
            ll_bottom.setVisibility(View.GONE);
            TextView tv_wechat = view.findViewById(R.id.tv_wechat);
            TextView tv_pyq = view.findViewById(R.id.tv_pyq);
            TextView tv_qq = view.findViewById(R.id.tv_qq);
            TextView tv_qzone = view.findViewById(R.id.tv_qzone);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            TextView tv_wb = view.findViewById(R.id.tv_wb);
            tv_wb.setVisibility(View.GONE);
            tv_wechat.setOnClickListener(v1 -> {
                shareDialog.dismiss();
                ShareUtil.shareAppointment(this, userMeetingGson, SHARE_MEDIA.WEIXIN);
            });
            tv_cancel.setOnClickListener(v1 -> {
                shareDialog.dismiss();
            });
            tv_pyq.setOnClickListener(v1 -> {
                shareDialog.dismiss();
                ShareUtil.shareAppointment(this, userMeetingGson, SHARE_MEDIA.WEIXIN_CIRCLE);
            });
            tv_qq.setOnClickListener(v1 -> {
                shareDialog.dismiss();
                ShareUtil.shareAppointment(this, userMeetingGson, SHARE_MEDIA.QQ);
            });
            tv_qzone.setOnClickListener(v1 -> {
                shareDialog.dismiss();
                ShareUtil.shareAppointment(this, userMeetingGson, SHARE_MEDIA.QZONE);
            });
            shareDialog.show();
        });
        //点赞
        binding.cbThumbs.setChecked(userMeetingGson.isIs_invite());
        // setChecked does not invoke click listeners, so restoring the initial state here sends no
        // request.
        binding.cbCollect.setChecked(userMeetingGson.isIslike());
        //收藏
        binding.cbCollect.setOnClickListener(v -> RetrofitUtils.getInstance().create().userCollectedPostByUserId(SPUtils.getUserId(), userMeetingGson.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {
                        // A failed request only shows the message; the box keeps the state the
                        // click gave it.
                        ToastUtil.showToast(EatMeetingDetailActivity.this, msg);
                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> value) {
                        // As the video's 收藏: the click has toggled the box, and on success the
                        // label follows its new state.
                        if (value.isStatus()) {
                            binding.tvCollection.setText(binding.cbCollect.isChecked() ? "已收藏" : "收藏");
                        }
                        // The server message is shown whether or not the status was a success.
                        ToastUtil.showToast(EatMeetingDetailActivity.this, value.getMsg());
                    }
                }));
        // Acts only when checkLoginStatus passes. The click has already toggled the box, so
        // checked means the user just liked and thumbsUpByVideoId gets false; unchecked sends true
        // to cancel.
        binding.cbThumbs.setOnClickListener(v -> {
            if (UserLoginUtil.checkLoginStatus(v.getContext())) {
                if (binding.cbThumbs.isChecked()) {
                    userMeetingGson.setIslike(false);
                    //点赞
                    CommentUtil.thumbsUpByVideoId(v.getContext(), userMeetingGson.getId(), userMeetingGson.getUser().getId(), false, new CommentUtil.OnThumbsUpListener() {

                        @Override
                        public void submitSuccess(boolean isCommentUp) {
                            // The new count is derived from the label, not from the post: "12"
                            // becomes 13.
                            int commentUp = Integer.parseInt(binding.tvThumbCount.getText().toString()) + 1;
                            //发送点赞事件
                            UMengEventUtil.userThumbsCountEvent(v.getContext(), userMeetingGson.getId(), userMeetingGson.getUser().getId());
                            binding.tvThumbCount.setText(String.valueOf(commentUp));

                        }

                        @Override
                        public void error(String msg) {
                            // Failure only shows a toast; neither the box nor the count is changed
                            // back.
                            ToastUtil.showToast(v.getContext(), "点赞失败");
                        }
                    });
                } else {
                    userMeetingGson.setIslike(true);
                    //取消点赞
                    CommentUtil.thumbsUpByVideoId(v.getContext(), userMeetingGson.getId(), userMeetingGson.getUser().getId(), true, new CommentUtil.OnThumbsUpListener() {

                        @Override
                        public void submitSuccess(boolean isCommentUp) {
                            binding.cbThumbs.clearAnimation();
                            // Mirrors the like path downward: "13" becomes 12.
                            int cleanUp = Integer.parseInt(binding.tvThumbCount.getText().toString()) - 1;
                            binding.tvThumbCount.setText(String.valueOf(cleanUp));
                        }

                        @Override
                        public void error(String msg) {
                            ToastUtil.showToast(v.getContext(), "取消点赞失败");
                        }
                    });
                }
            }
        });

        findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fresh dialog for a new top-level comment: no anchor view, not a reply,
                // no reply user, position -1.
                initInputTextMsgDialog(null, false, null, -1);
            }
        });
    }

    private void initInputTextMsgDialog(View view, boolean isReplyVC, String replyUserId, int position) {
        // Any earlier dialog is closed and nulled first, so the null check below always passes and
        // each call builds a new dialog with new listeners.
        dismissInputDialog();
        if (inputTextMsgDialog == null) {
            // Attachments from an earlier dialog are dropped so they are not sent with this
            // comment.
            mLocalMediaList.clear();
            inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog_center);
            inputTextMsgDialog.setOnCommentIconClick(new InputTextMsgDialog.OnCommentIconClick() {
                @Override
                public void onVideoChoose(LocalMedia media) {
                    // A video replaces everything picked so far, so at most one video is kept;
                    // images instead accumulate across picks.
                    mLocalMediaList.clear();
                    mLocalMediaList.add(media);
                }

                @Override
                public void onImageChoose(List<LocalMedia> list) {
                    mLocalMediaList.addAll(list);
                }
            });
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // The text is stored for the service callback, which runs only after the
                    // upload finishes; each picked media item becomes a file path, and an empty
                    // list is passed when nothing was picked.
                    dialogInputContent = msg;
                    ArrayList<String> urls = new ArrayList<>();
                    if (mLocalMediaList.size() > 0) {
                        for (LocalMedia localMedia : mLocalMediaList) {
                            urls.add(UpFilePathUtils.getPath(localMedia));
                        }
                    }
                    Intent intent = new Intent(EatMeetingDetailActivity.this, UploadService.class);
                    intent.putStringArrayListExtra("url", urls);
                    // Binding delivers onServiceConnected, where the upload listener is set;
                    // starting the service as well keeps it running after unbinding. serviceBound
                    // records bindService's result so onDestroy unbinds only when binding
                    // succeeded.
                    serviceBound = bindService(intent, EatMeetingDetailActivity.this, Context.BIND_AUTO_CREATE);
                    EatMeetingDetailActivity.this.startService(intent);
                }

                @Override
                public void dismiss() {

                }
            });

        }
        showInputTextMsgDialog();
    }

    /**
     * 显示评论窗口
     */
    private void showInputTextMsgDialog() {
        // Only called from initInputTextMsgDialog right after the dialog is built, so the field is
        // not null here.
        inputTextMsgDialog.show();
    }

    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Text of the latest send, read in onServiceConnected when the upload reports back.
     */
    private String dialogInputContent = "";
    private boolean serviceBound;
    /**
     * Media picked in the current dialog; cleared when a dialog is built, when a video is picked,
     * and after a comment is posted.
     */
    private List<LocalMedia> mLocalMediaList = new ArrayList<>();

    /**
     * 取消评论窗口
     */
    private void dismissInputDialog() {
        // Dismisses if showing, cancels, then nulls the field so the next open builds a new
        // dialog.
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the binding is let go; the started service finishes an upload already under way.
        if (serviceBound) {
            unbindService(this);
        }
    }

    /**
     * Queries the post's comments for one page, sent as a string; each item is wrapped in a
     * CommentEntity whose type is the comment's comment_type, which the adapter uses to choose a
     * layout. onError does nothing, so a failed load leaves the empty view in place.
     */
    private void requestVideoComment(int page) {
        RetrofitUtils.getInstance().create().queryVideoCommentByPostId(SPUtils.getUserId(), userMeetingGson.getId(), String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<CommentGson>>() {
                    @Override
                    public void onNext(BaseGson<CommentGson> baseGson) {
                        for (int i = 0; i < baseGson.getData().size(); i++) {
                            CommentEntity multiItemEntity = new CommentEntity();
                            multiItemEntity.setType(baseGson.getData().get(i).getComment_type());
                            multiItemEntity.setCommentGson(baseGson.getData().get(i));
                            // Inserting at the current size appends, keeping server order after
                            // the existing items.
                            commentAdapter.addData(commentAdapter.getData().size(), multiItemEntity);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires UploadService's onBind to return its Binder.
        UploadService.Binder binder = (UploadService.Binder) service;
        UploadService uploadService = binder.getService();
        // A new listener is set on each connection; the service calls it with the uploaded URLs
        // and a type.
        uploadService.setUploadVideoListener(new UploadService.UploadVideoListener() {
            @Override
            public void onUpload(List<String> urls, int type) {
                // CommentUtil.commentByUserId takes a VideoGson, so one is filled with the post's
                // owner id, post id and thumbnail URL to stand in for the commented item.
                VideoGson videoGson = new VideoGson();
                videoGson.setUser_id(userMeetingGson.getUser_id());
                videoGson.setId(userMeetingGson.getId());
                videoGson.setVideo_cover_img(userMeetingGson.getThumbs_url());
                // The type is sent as text and the uploaded URLs go along as the comment's media.
                CommentUtil.commentByUserId(EatMeetingDetailActivity.this,
                        videoGson,
                        dialogInputContent,
                        String.valueOf(type),
                        urls,
                        new CommentUtil.OnSubmitListener() {

                            @Override
                            public void error(String msg) {
                                ToastUtil.showToast(EatMeetingDetailActivity.this, msg);
                            }

                            @Override
                            public void success(String content, List<String> scence) {
                                // The success callback returns only the content and the media
                                // list, so the new entry is built locally rather than reloaded:
                                // current time as both create and update time, apply count 0, and
                                // the post id.
                                CommentGson commentGson = new CommentGson();
                                commentGson.setComment(content);
                                @SuppressLint("SimpleDateFormat") String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                                commentGson.setCreate_time(createTime);
                                commentGson.setUpdate_time(createTime);
                                commentGson.setComment_type(type);
                                commentGson.setVideo_comment(scence);
                                commentGson.setApply_count(0);
                                // A random UUID serves as the local entry's id.
                                String commentId = UUID.randomUUID().toString();
                                commentGson.setId(commentId);
                                commentGson.setVideo_id(userMeetingGson.getId());
                                UserGson userGson = new UserGson();
                                Log.i(TAG, "success:============== " + SPUtils.get("nickname","5aau5aau55Sf5rS76aaG"));
                                // The nickname from SPUtils, or its fixed fallback, is passed
                                // through Base64Utils.encode before going onto the UserGson; id
                                // and avatar come from SPUtils as well.
                                userGson.setNickname(Base64Utils.encode(String.valueOf(SPUtils.get("nickname","5aau5aau55Sf5rS76aaG"))));
                                userGson.setId(String.valueOf(SPUtils.get("id","")));
                                userGson.setUser_avatar(String.valueOf(SPUtils.get("user_avatar","https://media.example/user-avatar/a2e.webp")));
                                commentGson.setUser(userGson);
                                CommentEntity commentEntity = new CommentEntity();
                                commentEntity.setType(type);
                                commentEntity.setCommentGson(commentGson);
                                // Inserting at 0 and scrolling to 0 shows the new comment at the
                                // top; clearing the media list lets the next comment start with no
                                // attachments.
                                commentAdapter.addData(0, commentEntity);
                                ToastUtil.showToast(EatMeetingDetailActivity.this, "评论成功");
                                mBinding.ryComment.scrollToPosition(0);
                                mLocalMediaList.clear();
                            }
                        });
            }
        });
    }


    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
