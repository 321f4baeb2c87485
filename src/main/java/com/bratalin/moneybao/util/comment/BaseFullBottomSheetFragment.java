/*
 * Shows a video's comments in a bottom sheet dialog that opens expanded at two thirds of the
 * screen height. The video is set through setVideoGson before showing, or restored from saved
 * state as JSON. Creating the view loads the first page of comments from the server into the list
 * adapter. Tapping the input bar hands the video to a host callback, which can later pass the
 * typed text to addComment. Once the server accepts it, a locally built comment is inserted at the
 * top of the list.
 */
package com.bratalin.moneybao.util.comment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.databinding.BottomTiktokCommentDialogBinding;
import com.belvaro.base_lib.entity.TikTokCommentEntity;
import com.belvaro.base_lib.gson.CommentGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.Base64Utils;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.TikTokCommentAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseFullBottomSheetFragment extends BottomSheetDialogFragment {

    private Context mContext;
    private View view;
    /**
     * Returned by getInstance when non-null; while it is null, each getInstance call builds a new
     * fragment without storing it here.
     */
    public static BaseFullBottomSheetFragment mBaseFullBottomSheetFragment;
    private List<LocalMedia> mLocalMediaList = new ArrayList<>();
    //阻尼拉动控制类
    private BottomSheetBehavior<FrameLayout> behavior;

    /**
     * Created in onCreateView and null until then, which is why addComment checks it before
     * sending anything.
     */
    private TikTokCommentAdapter tikTokCommentAdapter;
    /**
     * The video whose comments are listed; requestVideoComment and addComment read its id, so it
     * must be set or restored before the view is created.
     */
    private VideoGson videoGson;

    /**
     * Host that opens the comment input when the bottom bar is tapped; taps do nothing while it is
     * null.
     */
    private TiktokCommentImpl mTiktokComment;

    private static final String TAG = "BaseFullBottomSheetFrag";

    public static BaseFullBottomSheetFragment getInstance() {
        if (mBaseFullBottomSheetFragment == null)
            return new BaseFullBottomSheetFragment();
        else
            return mBaseFullBottomSheetFragment;
    }

    public void setVideoGson(VideoGson videoGson) {
        this.videoGson = videoGson;
    }

    /**
     * Bundle key for the JSON copy of videoGson, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String KEY_VIDEO_GSON = "video_gson";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates the fragment, setVideoGson is not called again, so the video
        // is rebuilt from the saved JSON; a video already set through the setter takes precedence.
        if (videoGson == null && savedInstanceState != null) {
            String json = savedInstanceState.getString(KEY_VIDEO_GSON);
            if (json != null) {
                videoGson = new Gson().fromJson(json, VideoGson.class);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoGson != null) {
            outState.putString(KEY_VIDEO_GSON, new Gson().toJson(videoGson));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Material bottom sheet dialog; its size and state are adjusted in onStart, after
        // super.onStart has shown it and its sheet container exists.
        return new BottomSheetDialog(getContext());
    }

    @Override
    public void onStart() {
        Log.e("TAG", "onStart: ");
        super.onStart();

        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Clears the sheet container's default background so only the inflated layout's own
        // background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The container height and the peek height get the same value, so the expanded and
            // collapsed sheet have the same size.
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            //初始为展开状态
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * 默认高度 根据实际情况去设定
     *
     * @return 弹窗高度
     */
    protected int getPeekHeight() {
        // Leaves the top third free: a 1920-pixel-tall display gives 1920 - 640 = 1280, and
        // because integer division rounds the removed third down, 2000 gives 2000 - 666 = 1334.
        int peekHeight = getResources().getDisplayMetrics().heightPixels;
        //设置弹窗高度为屏幕高度的2/3
        return peekHeight - peekHeight / 3;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        // Inflated without the container; the dialog's sheet hosts the returned root.
        BottomTiktokCommentDialogBinding binding = BottomTiktokCommentDialogBinding.inflate(LayoutInflater.from(mContext));

        initViews(binding);

        return binding.getRoot();
    }

    private void initViews(BottomTiktokCommentDialogBinding binding) {
        // Starts with no data; requestVideoComment appends rows and addComment prepends them.
        tikTokCommentAdapter = new TikTokCommentAdapter(null);
        binding.ryComment.setLayoutManager(new LinearLayoutManager(getContext()));
        // Placeholder shown while the adapter has no rows, including when loading fails.
        tikTokCommentAdapter.setEmptyView(EmptyUtil.setEmptyTitle(getContext(), "抢个沙发吧！O(∩_∩)O"));
        binding.ryComment.setAdapter(tikTokCommentAdapter);
        binding.tvBottomComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTiktokComment != null) {
                    // Passes the current video so the host knows which video the new comment
                    // belongs to.
                    mTiktokComment.showBottomCommentSheetDialog(videoGson);
                }
            }
        });

        // Relies on behavior having been assigned in onStart, which runs before the sheet is
        // visible and can be tapped.
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        // Loads page 1 as soon as the views are wired, so videoGson must already be available
        // here.
        requestVideoComment(1);
    }


    /**
     * Fetches one page of comments for videoGson with the current user id and the page number as a
     * string, running the call on the IO scheduler and delivering results on the main thread,
     * where the adapter may be changed.
     */
    private void requestVideoComment(int pageNo) {
        RetrofitUtils.getInstance().create()
                .queryVideoCommentByPostId(SPUtils.getUserId(), videoGson.getId(), String.valueOf(pageNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<CommentGson>>() {
                    @Override
                    public void onNext(BaseGson<CommentGson> videoGsonListBaseGson) {
                        List<CommentGson> mData = videoGsonListBaseGson.getData();
                        int size = mData.size();
                        for (int i = 0; i < size; i++) {
                            TikTokCommentEntity commentEntity = new TikTokCommentEntity(TikTokCommentEntity.COMMENT_ITEM, mData.get(i));
                            // Inserting at the current size appends each comment, keeping the
                            // server's order below any rows already present.
                            tikTokCommentAdapter.addData(tikTokCommentAdapter.getData().size(), commentEntity);
                        }
                    }

                    // Failures leave the list unchanged, with no message shown.
                    @Override
                    public void onError(String errorMessage) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Can be called before or after the view exists, because the host is only read when the bottom
     * bar is clicked.
     */
    public void setTiktokComment(TiktokCommentImpl tikTokVideoActivity) {
        mTiktokComment = tikTokVideoActivity;
    }

    /**
     * Sends a text comment for videoGson and, once the server reports success, shows it at the top
     * of the list without reloading. Does nothing before onCreateView has created the adapter.
     */
    public void addComment(String content) {
        if (tikTokCommentAdapter != null) {
            // Arguments are the current user, the video id, the text, the text comment type, the
            // video poster's id, an empty media list that Gson serializes as [], and two empty
            // strings.
            RetrofitUtils.getInstance().create()
                    .submitUserCommentByUserId(SPUtils.getUserId(), videoGson.getId(), content,
                            String.valueOf(TikTokCommentEntity.TEXT_COMMENT_TYPE), videoGson.getPost_user_id(),
                            new Gson().toJson(new ArrayList<>()), "", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                        @Override
                        public void onError(String errorMessage) {
                            ToastUtil.showToast(getContext(), "评论失败");
                        }

                        @Override
                        public void onNext(BaseGson<EmptyGson> emptyGsonBaseGson) {
                            // A reply whose status is false gets the same failure toast as a
                            // network error.
                            if (emptyGsonBaseGson.isStatus()) {
                                CommentGson commentGson = new CommentGson();
                                commentGson.setApply_count(0);
                                // The row is built from what the client already has: zero replies,
                                // the current local time as both creation and update time, and the
                                // signed-in user's stored id, nickname and avatar.
                                String newCreateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                                commentGson.setCreate_time(newCreateTime);
                                commentGson.setUpdate_time(newCreateTime);
                                UserGson commentUserGson = new UserGson();
                                commentUserGson.setId(SPUtils.getUserId());
                                commentUserGson.setNickname(Base64Utils.encode(String.valueOf(SPUtils.get("nickname", ""))));
                                commentUserGson.setUser_avatar(String.valueOf(SPUtils.get("user_avatar", "")));
                                commentGson.setUser(commentUserGson);
                                commentGson.setComment(content);
                                TikTokCommentEntity commentEntity = new TikTokCommentEntity(TikTokCommentEntity.COMMENT_ITEM, commentGson);
                                // Index 0 puts the new comment above all loaded ones.
                                tikTokCommentAdapter.addData(0, commentEntity);
                            } else {
                                ToastUtil.showToast(getContext(), "评论失败");
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                    });

        }
    }
}
