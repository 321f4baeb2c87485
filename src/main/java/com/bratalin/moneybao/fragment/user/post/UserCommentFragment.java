/*
 * Shows a user's comments in a RecyclerView, fetched by page from the server, and manages one
 * shared VideoView that auto-plays inside the list item whose player container is fully on screen
 * once scrolling stops. initView sets up the layout manager, the empty-state text and the player
 * with its controller, and loadData then creates the adapter and requests page 1. mCurPos holds
 * the adapter position now playing, and mLastPos holds the one that was playing when the player
 * last went idle. Lifecycle callbacks use these to release playback on pause and restart it on
 * resume. restoreVideoView re-attaches a managed VideoView to the current item on start, after any
 * shared-element exit transition has ended.
 */
package com.bratalin.moneybao.fragment.user.post;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseLazyFragment;
import com.belvaro.base_lib.gson.CommentGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.Utils;
import com.belvaro.base_lib.weight.video.CommonVideoController;
import com.belvaro.base_lib.weight.video.VideoCompleteView;
import com.belvaro.base_lib.weight.video.VideoVodControlView;
import com.belvaro.moneybao.databinding.FragmentUserCommentBinding;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videoplayer.player.VideoView;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.UserCenterCommentAdapter;
import com.bratalin.moneybao.adapter.VideoAdapter;
import com.bratalin.moneybao.entity.CommentEntity;
import com.bratalin.moneybao.entity.VideoEntity;
import com.bratalin.moneybao.util.VideoUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCommentFragment extends BaseLazyFragment<FragmentUserCommentBinding> {
    private static final String TAG = "UserPostFragment";
    private UserCenterCommentAdapter mUserCenterCommentAdapter;
    private RecyclerView ryPost;
    private TextView tvEmpty;

    protected int page = 1;
    protected CommonVideoController mController;
    /**
     * Adapter position of the item holding the player, or -1 when none is attached; reset by the
     * idle listener and by releaseVideoView.
     */
    protected int mCurPos = -1;
    /**
     * Position that was playing when the player last went idle; starts at -1 because it copies
     * mCurPos at construction, and resume restarts playback here unless it is -1.
     */
    protected int mLastPos = mCurPos;
    protected TitleView mTitleView;
    protected VideoCompleteView mCompleteView;
    protected ErrorView mErrorView;
    public VideoView mVideoView;
    private LinearLayoutManager linearLayoutManager;
    private VideoAdapter mVideoAdapter;
    /**
     * Both filled in initData from the activity intent; isSelfUser makes requests use the stored
     * own id instead of userId.
     */
    private boolean isSelfUser = false;
    private String userId = "";

    /**
     * Stores the index in the arguments bundle under the "Index" key.
     */
    public static UserCommentFragment newInstance(int index) {
        UserCommentFragment fragment = new UserCommentFragment();
        Bundle args = new Bundle();
        args.putInt("Index", index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the single player reused by every list item: the controller gets error, title,
     * completion, VOD control bar and gesture components, and gravity-driven orientation changes
     * are turned off.
     */
    private void initVideoView(FragmentUserCommentBinding mBinding) {
        mVideoView = new VideoView<>(getContext());
        mVideoView.release();
        //创建控制器
        mController = new CommonVideoController(requireActivity());
        //将ControlComponent一个一个通过addControlComponent()添加进去
        mErrorView = new ErrorView(getActivity());
        mController.addControlComponent(mErrorView);
        mTitleView = new TitleView(requireActivity());
        mController.addControlComponent(mTitleView);
        mCompleteView = new VideoCompleteView(requireActivity());
        mController.addControlComponent(mCompleteView);

        //设置视频播放背景色为透明
        mVideoView.setPlayerBackgroundColor(Color.TRANSPARENT);
        //在控制器上显示点播的控制条
        mController.addControlComponent(new VideoVodControlView(requireActivity()));
        //支持手势，拖动调节音量、亮度
        mController.addControlComponent(new GestureView(requireActivity()));
        //设置是否需要根据重力调节横竖屏播放
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);
        // When the player returns to idle it is detached from its item, and the position it held
        // moves into mLastPos so resume can restart it.
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_IDLE:
                        Utils.removeViewFormParent(mVideoView);
                        mLastPos = mCurPos;
                        mCurPos = -1;
                        Log.i(TAG, "onPlayStateChanged: " + mLastPos);
                        break;
                }
            }
        });
        mBinding.ryComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // A video is chosen only once scrolling settles, so items passing by during a
                    // drag or fling do not start playback.
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        autoPlayVideo(recyclerView);
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            // Walks the attached children in layout order and plays the first whose player
            // container is fully visible: its local visible rect must run from 0 to the full
            // height, so a 300 px container with 100 px scrolled off the top gives top 100 and is
            // skipped. Children without a holder tag are ignored.
            private void autoPlayVideo(RecyclerView recyclerView) {
                if (recyclerView == null) {
                    return;
                }
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View childAt = recyclerView.getChildAt(i);
                    if (childAt != null) {
                        BaseViewHolder viewHolder = (BaseViewHolder) childAt.getTag();
                        Rect rect = new Rect();
                        if (viewHolder != null) {
                            viewHolder.getView(R.id.player_container).getLocalVisibleRect(rect);
                            int playerHeight = viewHolder.getView(R.id.player_container).getHeight();
                            if (rect.top == 0 && rect.bottom == playerHeight) {
                                startPlay(viewHolder.getPosition());
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true when the window has a shared-element exit transition, deferring the player
     * restore until that transition ends; on cancel the listener is removed without restoring.
     * False tells the caller to restore at once.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean addTransitionListener() {
        Log.i(TAG, "addTransitionListener: ");
        Transition transition = getActivity().getWindow().getSharedElementExitTransition();
        if (transition != null) {
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    restoreVideoView();
                    // Removed after firing so later transitions on the same window do not restore
                    // again.
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    transition.removeListener(this);

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ====================");
        // Below Lollipop there are no window transitions to wait for, so the player is restored
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!addTransitionListener()) {
                restoreVideoView();
            }
        } else {
            restoreVideoView();
        }
        Log.i(TAG, "onStart: ");
    }

    /**
     * Re-attaches the VideoView kept under the "thumbs" key to the item at mCurPos, inserting it
     * at index 0 of the player container. It then copies the player's current play and player
     * states into the controller so its components match. Does nothing when that item is not laid
     * out, has no holder, or the manager holds no such view.
     */
    private void restoreVideoView() {
        View itemView = linearLayoutManager.findViewByPosition(mCurPos);
        if (itemView != null) {
            BaseViewHolder viewHolder = (BaseViewHolder) itemView.getTag();
            if (viewHolder != null) {
                mVideoView = getVideoViewManager().get("thumbs");
                if (mVideoView == null) return;
                Log.i(TAG, "restoreVideoView: " + mVideoView);
                Utils.removeViewFormParent(mVideoView);
                ViewGroup viewGroup = viewHolder.getView(R.id.player_container);
                viewGroup.addView(mVideoView, 0);
                mController.addControlComponent(viewHolder.getView(R.id.prepare_view), true);
                mController.setPlayState(mVideoView.getCurrentPlayState());
                mController.setPlayerState(mVideoView.getCurrentPlayerState());
                // Setting the controller is deferred by 100 ms through the list's message queue,
                // so it runs on the main thread after the steps above.
                ryPost.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoView.setVideoController(mController);
                    }
                }, 100);
            }
        }
    }

    /**
     * Resumes if the requested position already holds the player; otherwise it releases the
     * current playback, loads the item's URL, title and completion data, moves the player into
     * that item's container and starts it. Returns before releasing when no video adapter is set,
     * and after releasing but before attaching when the item view or its holder is missing.
     */
    protected void startPlay(int position) {
        if (mCurPos == position) {
            mVideoView.resume();
        } else {
            Log.i(TAG, "startPlay:=================== " + mCurPos);
            if (mVideoAdapter == null) return;
            releaseVideoView();
            // position indexes the video adapter's data, so it must be in range for that list.
            List<VideoEntity> data = mVideoAdapter.getData();
            VideoGson gsonBean = data.get(position).getVideoGson();
            mVideoView.setUrl(gsonBean.getVideo_play_url());
            mTitleView.setTitle(gsonBean.getVideo_title());
            mCompleteView.setVideoData(gsonBean);
            View itemView = linearLayoutManager.findViewByPosition(position);
            if (itemView == null) return;
            BaseViewHolder viewHolder = (BaseViewHolder) itemView.getTag();
            if (viewHolder == null) return;
            mController.addControlComponent(viewHolder.getView(R.id.prepare_view), true);
            // The player must leave its previous parent first, because a view that still has a
            // parent cannot be added to another ViewGroup.
            Utils.removeViewFormParent(mVideoView);
            ViewGroup viewGroup = viewHolder.getView(R.id.player_container);
            viewGroup.addView(mVideoView, 0);
            // Registers the player under the "list" key and records the video id in the viewing
            // history before playback starts.
            getVideoViewManager().add(mVideoView, "list");
            VideoUtil.saveUserHistory(gsonBean.getId());
            // mCurPos changes only after a successful attach, so an early return above leaves it
            // at the -1 set by the release.
            mCurPos = position;
            mVideoView.setVideoController(mController);
            mVideoView.start();
        }
    }

    @Override
    public void initData() {
        String userId = getActivity().getIntent().getStringExtra("userId");
        // A missing userId extra becomes the empty string, so the request is never built with
        // null.
        this.userId = userId == null ? "" : userId;
        isSelfUser = getActivity().getIntent().getBooleanExtra("selfUser", false);
    }

    @Override
    protected void loadData() {
        // The adapter starts with null data and is filled by appending each page's comments.
        mUserCenterCommentAdapter = new UserCenterCommentAdapter(null);
        ryPost.setAdapter(mUserCenterCommentAdapter);
        requestMyCommentByUserId(1);

    }

    /**
     * Requests one page of comments on the IO scheduler and handles the reply on the main thread;
     * the id sent is the locally stored own id for the self user and the intent's userId
     * otherwise.
     */
    private void requestMyCommentByUserId(int page) {
        RetrofitUtils.getInstance().create().queryUserCommentByUserId(isSelfUser ? String.valueOf(SPUtils.get("id", "")) : userId, String.valueOf(page)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseGson<CommentGson>>() {
            @Override
            public void onNext(BaseGson<CommentGson> baseGson) {

                List<CommentGson> data = baseGson.getData();
                // A successful, non-empty page is appended item by item at the end of the adapter,
                // each comment wrapped in a CommentEntity tagged with the comment's own type.
                if (baseGson.isStatus() && baseGson.getData() != null && baseGson.getData().size() != 0) {
                    mBinding.ryComment.setVisibility(View.VISIBLE);
                    mBinding.llNoData.setVisibility(View.GONE);
                    for (CommentGson gson : data) {
                        CommentEntity commentEntity = new CommentEntity();
                        commentEntity.setType(gson.getComment_type());
                        commentEntity.setCommentGson(gson);
                        mUserCenterCommentAdapter.addData(mUserCenterCommentAdapter.getData().size(), commentEntity);
                    }
                } else {
                    // The empty state replaces the list only when nothing has been loaded yet, so
                    // an empty or failed later page keeps what is already shown.
                    if (mUserCenterCommentAdapter.getData().size() == 0) {
                        mBinding.llNoData.setVisibility(View.VISIBLE);
                        mBinding.ryComment.setVisibility(View.GONE);
                        tvEmpty.setText("下一条神评就是你，快去评论吧！");
                    }

                }
            }

            @Override
            public void onCompleted() {

            }

            // Errors leave the current list and empty state unchanged.
            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void initView(FragmentUserCommentBinding mBinding) {
        // loadData, startPlay and restoreVideoView rely on ryPost and linearLayoutManager being
        // set here, and the scroll listener in initVideoView needs the binding's list.
        ryPost = mBinding.ryComment;
        linearLayoutManager = new LinearLayoutManager(getContext());
        ryPost.setLayoutManager(linearLayoutManager);
        tvEmpty = findViewById(R.id.tv_empty);
        initVideoView(mBinding);
    }

    /**
     * Stops playback, leaves full screen and, when the activity is not locked to portrait, hands
     * orientation back to the system. mCurPos becomes -1 so the next startPlay at any position
     * loads the video instead of resuming.
     */
    private void releaseVideoView() {
        if (mVideoView != null) {
            mVideoView.release();
            if (mVideoView.isFullScreen()) {
                mVideoView.stopFullScreen();
            }

            if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            mCurPos = -1;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is fully released on pause; onResume restarts from mLastPos.
        releaseVideoView();
    }

    @Override
    public void pauseVideo() {
        super.pauseVideo();
        Log.i(TAG, "pauseVideo: =================");
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    private boolean mSkipToDetail;

    /**
     * When mSkipToDetail is set it is cleared and the existing player is re-attached; otherwise
     * the item that was playing when the player last went idle is started again, if there was one.
     */
    protected void resume() {
        if (mSkipToDetail) {
            mSkipToDetail = false;
            restoreVideoView();

            Log.i(TAG, "resume: ============================");
        } else {
            Log.i(TAG, "resume: ----------------------------");
            if (mLastPos == -1) return;
            startPlay(mLastPos);
        }
    }

    /**
     * 释放
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    public FragmentUserCommentBinding initViewBinding() {
        return FragmentUserCommentBinding.inflate(LayoutInflater.from(getContext()));
    }
}
