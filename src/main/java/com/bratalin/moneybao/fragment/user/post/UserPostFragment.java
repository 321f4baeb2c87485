/*
 * Shows one of four lists on a user's profile page, picked by the index passed to newInstance:
 * posted videos, liked videos, comments or collected videos. loadData builds the adapter for that
 * tab and fetches page 1 on an IO thread, then on the main thread appends the results to the
 * adapter or shows the empty view. The video tabs keep a single VideoView and controller that move
 * between rows: startPlay inserts the player into a row's container, and scroll-idle autoplay
 * picks the first fully visible row. A row scrolling out, or onPause, releases the player.
 * mCurPos, mLastPos and mSkipToDetail carry playback across a jump to VideoDetailActivity, so
 * onStart and onResume can either put back the player registered under "list" or restart the last
 * row.
 */
package com.bratalin.moneybao.fragment.user.post;

import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseLazyFragment;
import com.belvaro.base_lib.gson.CommentGson;
import com.belvaro.base_lib.gson.ThumbUpGson;
import com.belvaro.base_lib.gson.VideoCollectionGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.util.Utils;
import com.belvaro.base_lib.weight.video.CommonVideoController;
import com.belvaro.base_lib.weight.video.VideoCompleteView;
import com.belvaro.base_lib.weight.video.VideoVodControlView;
import com.belvaro.moneybao.databinding.FragmentUserPostBinding;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.VideoDetailActivity;
import com.bratalin.moneybao.adapter.UserCenterCommentAdapter;
import com.bratalin.moneybao.adapter.VideoAdapter;
import com.bratalin.moneybao.entity.CommentEntity;
import com.bratalin.moneybao.entity.VideoEntity;
import com.bratalin.moneybao.util.VideoUtil;
import com.bratalin.moneybao.util.ViewAttr;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lazy fragment bound to FragmentUserPostBinding. loadData and the request callbacks use ryPost,
 * tvEmpty and linearLayoutManager, so initView must have run before them.
 */
public class UserPostFragment extends BaseLazyFragment<FragmentUserPostBinding> {


    private static final String TAG = "UserPostFragment";
    /**
     * The one player reused by every row. It stays null until initVideoView runs, which only the
     * video tabs do, so the lifecycle callbacks check it for null.
     */
    public VideoView mVideoView;

    private RecyclerView ryPost;
    private VideoAdapter mVideoAdapter;
    protected int page = 1;

    private TextView tvEmpty;
    /**
     * Profile owner's id from the host intent, or empty when the extra is absent. It is ignored
     * when isSelfUser is true, because the id from SPUtils is sent instead.
     */
    private String userId = "";
    private boolean isSelfUser = false;

    /**
     * Adapter position of the row that currently holds mVideoView, or -1 when none does. startPlay
     * compares against it to resume instead of reloading.
     */
    protected int mCurPos = -1;
    /**
     * Row to come back to. It is copied from mCurPos when the player goes idle or a detail page is
     * opened, and resume() replays it when the fragment is not returning from the detail page.
     */
    protected int mLastPos = -1;

    protected VideoCompleteView mCompleteView;
    protected CommonVideoController mController;
    protected ErrorView mErrorView;
    protected TitleView mTitleView;

    private LinearLayoutManager linearLayoutManager;
    private UserCenterCommentAdapter mUserCenterCommentAdapter;
    /**
     * True from a row click until the next resume(). While it is set, onPause keeps the player
     * alive and resume() restores the player into its row instead of restarting it.
     */
    private boolean mSkipToDetail;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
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

    /**
     * Chooses between two recoveries. Example: tapping row 3 while it plays sets mSkipToDetail, so
     * on return the managed player is put back into row 3. Otherwise, if row 2 was the last used,
     * mLastPos is 2 and startPlay(2) either resumes or reloads it; a value of -1 means there is
     * nothing to restore.
     */
    protected void resume() {
        if (mSkipToDetail) {
            // Cleared first so that a later pause releases the player again as usual.
            mSkipToDetail = false;
            restoreVideoView();
            Log.i(TAG, "resume: ============================");
        } else {
            Log.i(TAG, "resume: ----------------------------");
            if (mLastPos == -1)
                return;
            startPlay(mLastPos);
        }
    }

    /**
     * The value stored under "Index" is the tab number that loadData switches on: 0 posts, 1
     * liked, 2 comments, 3 collections.
     */
    public static UserPostFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("Index", index);
        UserPostFragment fragment = new UserPostFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds the shared player and its controller and hooks autoplay to scrolling. loadData calls
     * it once per video tab, after the adapter and the click and detach listeners are set.
     */
    private void initVideoView(FragmentUserPostBinding binding) {

        binding.ryPost.setHasFixedSize(true);

        mVideoView = new VideoView(getContext());
        mVideoView.release();

        // The components stack on one controller: error, title, completion, playback controls and
        // gestures. startPlay fills the title and completion views for each video.
        mController = new CommonVideoController(requireActivity());

        mErrorView = new ErrorView(getActivity());
        mController.addControlComponent(mErrorView);

        mTitleView = new TitleView(requireActivity());
        mController.addControlComponent(mTitleView);
        mCompleteView = new VideoCompleteView(requireActivity());
        mController.addControlComponent(mCompleteView);

        mVideoView.setPlayerBackgroundColor(Color.TRANSPARENT);

        VideoVodControlView contentView = new VideoVodControlView(requireActivity());
        mController.addControlComponent(contentView);

        GestureView mGestureView = new GestureView(requireActivity());
        mController.addControlComponent(mGestureView);
        // Rotation following is off; releaseVideoView resets the requested orientation itself.
        mController.setEnableOrientation(false);

        mVideoView.setVideoController(mController);
        mVideoView.setPlayerBackgroundColor(Color.TRANSPARENT);
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                //监听VideoViewManager释放，重置状态
                if (playState == VideoView.STATE_IDLE) {
                    // Taking the idle player out of its row and moving mCurPos into mLastPos lets
                    // resume() restart that row later. It also makes the next startPlay of the
                    // same row reload instead of just resuming.
                    Utils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                    Log.i(TAG, "onPlayStateChanged: " + mLastPos);
                }
            }
        });

        binding.ryPost.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Autoplay runs only once scrolling has stopped, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo(recyclerView);
                }
            }

            // Walks the attached children in layout order, starts the first row whose player
            // container is entirely visible, then stops. Example: with a container 600 high and
            // 100 px scrolled off the top, the local visible rect has top 100, so that row is
            // skipped and the next one is tried. Rows whose tag holds no view holder are skipped.
            private void autoPlayVideo(RecyclerView recyclerView) {
                if (recyclerView == null)
                    return;

                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View itemView = recyclerView.getChildAt(i);
                    if (itemView == null)
                        continue;
                    BaseViewHolder baseViewHolder = (BaseViewHolder) itemView.getTag();
                    Rect rect = new Rect();
                    if (baseViewHolder != null) {
                        baseViewHolder.getView(R.id.player_container)
                                .getLocalVisibleRect(rect);
                        int height = baseViewHolder.getView(R.id.player_container).getHeight();
                        if (rect.top == 0 && rect.bottom == height) {
                            // May call startPlay for the row that is already playing, which then
                            // only resumes it.
                            startPlay(baseViewHolder.getPosition());
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true when the activity window has a shared-element exit transition, after attaching
     * a one-shot listener that puts the player back once the transition ends. Returning false
     * tells onStart to restore right away.
     */
    private boolean addTransitionListener() {
        Log.i(TAG, "addTransitionListener: ");
        final Transition transition = getActivity().getWindow().getSharedElementExitTransition();
        if (transition != null) {
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    restoreVideoView();
                    // Removed after one run so later transitions do not trigger a second restore.
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    // A cancelled transition only unregisters the listener and leaves the player
                    // where it is.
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
        // Below Lollipop there are no window transitions, and without an exit transition there is
        // no end event to wait for, so the restore happens here directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                || !addTransitionListener()) {
            restoreVideoView();
        }
        Log.i(TAG, "onStart: ");
    }

    /**
     * Moves the shared player back into the row at mCurPos after returning from the detail page.
     * When mCurPos is -1 or that row is not laid out, no view is found and nothing changes.
     */
    private void restoreVideoView() {
        View itemView = linearLayoutManager.findViewByPosition(mCurPos);
        if (itemView == null) {
            return;
        }
        BaseViewHolder holder = (BaseViewHolder) itemView.getTag();
        if (holder == null)
            return;
        // Takes the player registered under "list" in the shared manager, where startPlay puts it.
        // If none is registered, the row is left without a player and mVideoView is kept.
        VideoView videoView = getVideoViewManager().get("list");

        if (videoView != null) {
            mVideoView = videoView;
            Log.i(TAG, "restoreVideoView: " + mVideoView);
            Utils.removeViewFormParent(mVideoView);

            ViewGroup playerContainer = holder.getView(R.id.player_container);
            //把列表中预览的PlayerView添加到目标布局中
            playerContainer.addView(mVideoView, 0);

            // As in startPlay, the row's prepare view joins the controller, and the controller
            // then receives the player's current play and player states so its components match
            // them.
            mController.addControlComponent((IControlComponent) holder.getView(R.id.prepare_view), true);
            mController.setPlayState(mVideoView.getCurrentPlayState());
            mController.setPlayerState(mVideoView.getCurrentPlayerState());

            // The controller is reattached to the player 100 ms later on the list's message queue,
            // after the view has been inserted into the row.
            ryPost.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoView.setVideoController(mController);
                }
            }, 100);
        }
    }


    /**
     * Plays the adapter item at position in that row. If the row matches mCurPos, the player only
     * resumes. Otherwise the old player is released and loaded with the new item's URL and title.
     * It is then moved into the row's container, registered under "list", recorded in history and
     * started, and mCurPos becomes position. If the row is off screen, the method returns after
     * setting the URL and leaves mCurPos at -1.
     */
    protected void startPlay(int position) {
        if (mCurPos == position) {
            mVideoView.resume();
            return;
        }
        Log.i(TAG, "startPlay:=================== " + mCurPos);
        releaseVideoView();

        VideoGson videoGson = mVideoAdapter.getData().get(position).getVideoGson();

        mVideoView.setUrl(videoGson.getVideo_play_url());
        mTitleView.setTitle(videoGson.getVideo_title());
        mCompleteView.setVideoData(videoGson);

        View itemView = linearLayoutManager.findViewByPosition(position);

        if (itemView == null)
            return;
        BaseViewHolder baseViewHolder = (BaseViewHolder) itemView.getTag();

        if (baseViewHolder == null)
            return;

        mController.addControlComponent((IControlComponent) baseViewHolder.getView(R.id.prepare_view), true);
        Utils.removeViewFormParent(mVideoView);
        ((ViewGroup) baseViewHolder.getView(R.id.player_container)).addView(mVideoView, 0);
        //播放之前将VideoView添加到VideoViewManager以便在别的页面也能操作它
        getVideoViewManager().add(mVideoView, "list");

        // Recorded only when a new row starts; repeating the same row returns earlier and is not
        // recorded again.
        VideoUtil.saveUserHistory(videoGson.getId());

        mCurPos = position;
        mVideoView.setVideoController(mController);
        mVideoView.start();
    }

    @Override
    public void initData() {
        String userId = getActivity().getIntent().getStringExtra("userId");
        this.userId = userId == null ? "" : userId;
        isSelfUser = getActivity().getIntent().getBooleanExtra("selfUser", false);
        Log.i(TAG, "initData:==========" + isSelfUser);

    }


    /**
     * Does nothing when no player exists, as on the comment tab. Full screen is exited first. Any
     * requested orientation other than portrait is reset to unspecified. Clearing mCurPos forces
     * the next startPlay of the same row to reload.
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
    protected void loadData() {
        int index = getArguments().getInt("Index");
        Log.i(TAG, "loadData: " + index);
        switch (index) {
            case 0://帖子
                mVideoAdapter = new VideoAdapter(null, 2);
                ryPost.setAdapter(mVideoAdapter);
                requestMyPost(1);
                mVideoAdapter.setItemViewClick(new VideoAdapter.OnItemViewClick() {
                    @Override
                    public void onItemClick(View view, VideoGson videoGson, ViewAttr viewAttr, int position) {
                        // Flags the detail jump first so that the onPause that follows keeps the
                        // player instead of releasing it.
                        mSkipToDetail = true;

                        // Saves the row that was playing before the click; resume() uses it only
                        // when the flag is clear.
                        mLastPos = mCurPos;
                        Intent i = new Intent(getActivity(), VideoDetailActivity.class);
                        Bundle bundle = new Bundle();

                        VideoGson video = mVideoAdapter.getData().get(position).getVideoGson();
                        i.putExtra("video", video);
                        VideoUtil.saveUserHistory(videoGson.getId());
                        // When the tapped row is the one playing, seamless_play is true and only
                        // the title is passed, so the player keeps running in the manager.
                        // Otherwise the player is released, the controller is shown idle, and the
                        // URL is passed for a fresh start. mCurPos becomes the tapped row, so
                        // restoreVideoView later targets that row.
                        if (mCurPos == position) {
                            bundle.putBoolean("seamless_play", true);
                            bundle.putString("title", video.getVideo_title());
                        } else {
                            mVideoView.release();
                            mController.setPlayState(VideoView.STATE_IDLE);
                            bundle.putBoolean("seamless_play", false);
                            bundle.putString("url", video.getVideo_play_url());
                            bundle.putString("title", video.getVideo_title());
                            mCurPos = position;
                        }
                        // Orientation test shared with the list items: a width/height ratio below
                        // 1.75 counts as vertical. Example: 1280x720 gives 1.78, so it is not
                        // vertical; 720x1280 gives 0.56, so it is vertical.
                        double height = videoGson.getVideo_height();
                        boolean isVertical = videoGson.getVideo_width() / height < 1.75;
                        i.putExtra("is_vertical", isVertical);

                        i.putExtras(bundle);

                        View playerContainer = linearLayoutManager.findViewByPosition(position)
                                .findViewById(R.id.player_container);

                        // The tapped row's player container is handed to the activity transition
                        // as the shared element named "sharedView".
                        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                getActivity(), playerContainer, "sharedView");


                        ActivityCompat.startActivity(getActivity(), i, compat.toBundle());
                    }
                });
                ryPost.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(@NonNull View view) {

                    }

                    @Override
                    public void onChildViewDetachedFromWindow(@NonNull View view) {
                        FrameLayout playerContainer = (FrameLayout) view.findViewById(R.id.player_container);
                        if (playerContainer != null) {
                            View vvVideo = playerContainer.getChildAt(0);
                            if (vvVideo != null && vvVideo == mVideoView && !mVideoView.isFullScreen()) {
                                releaseVideoView();
                            }
                        }
                    }
                });
                initVideoView(mBinding);

                break;
            // Liked-posts tab, with the same click and detach handling as tab 0 but filled by
            // requestUserThumbsPost.
            case 1://点赞帖子
                mVideoAdapter = new VideoAdapter(null, 2);
                ryPost.setAdapter(mVideoAdapter);
                requestUserThumbsPost(1);

                mVideoAdapter.setItemViewClick(new VideoAdapter.OnItemViewClick() {
                    @Override
                    public void onItemClick(View view, VideoGson videoGson, ViewAttr viewAttr, int position) {
                        mSkipToDetail = true;
                        mLastPos = mCurPos;
                        Intent i = new Intent(getActivity(), VideoDetailActivity.class);
                        Bundle bundle = new Bundle();

                        VideoGson video = mVideoAdapter.getData().get(position).getVideoGson();
                        i.putExtra("video", video);
                        VideoUtil.saveUserHistory(videoGson.getId());
                        if (mCurPos == position) {
                            bundle.putBoolean("seamless_play", true);
                            bundle.putString("title", video.getVideo_title());
                        } else {
                            mVideoView.release();
                            mController.setPlayState(VideoView.STATE_IDLE);
                            bundle.putBoolean("seamless_play", false);
                            bundle.putString("url", video.getVideo_play_url());
                            bundle.putString("title", video.getVideo_title());
                            mCurPos = position;
                        }
                        double height = videoGson.getVideo_height();
                        boolean isVertical = videoGson.getVideo_width() / height < 1.75;
                        i.putExtra("is_vertical", isVertical);

                        i.putExtras(bundle);

                        View playerContainer = linearLayoutManager.findViewByPosition(position)
                                .findViewById(R.id.player_container);

                        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                getActivity(), playerContainer, "sharedView");


                        ActivityCompat.startActivity(getActivity(), i, compat.toBundle());
                    }
                });
                ryPost.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(@NonNull View view) {

                    }

                    @Override
                    public void onChildViewDetachedFromWindow(@NonNull View view) {
                        FrameLayout playerContainer = (FrameLayout) view.findViewById(R.id.player_container);
                        if (playerContainer != null) {
                            View vvVideo = playerContainer.getChildAt(0);
                            if (vvVideo != null && vvVideo == mVideoView && !mVideoView.isFullScreen()) {
                                releaseVideoView();
                            }
                        }
                    }
                });
                initVideoView(mBinding);

                break;
            // Comment tab, with no player, click handler or detach listener; its rows come from
            // requestMyCommentByUserId.
            case 2://评论
                mUserCenterCommentAdapter = new UserCenterCommentAdapter(null);
                ryPost.setAdapter(mUserCenterCommentAdapter);
                requestMyCommentByUserId(1);

                break;
            // Collection tab, set up like tab 0 but filled from the user's collected posts.
            case 3://收藏
                mVideoAdapter = new VideoAdapter(null, 2);
                ryPost.setAdapter(mVideoAdapter);
                requestMyCollectionByUserId(1);

                mVideoAdapter.setItemViewClick(new VideoAdapter.OnItemViewClick() {
                    @Override
                    public void onItemClick(View view, VideoGson videoGson, ViewAttr viewAttr, int position) {
                        mSkipToDetail = true;

                        mLastPos = mCurPos;
                        Intent i = new Intent(getActivity(), VideoDetailActivity.class);
                        Bundle bundle = new Bundle();

                        VideoGson video = mVideoAdapter.getData().get(position).getVideoGson();
                        i.putExtra("video", video);
                        VideoUtil.saveUserHistory(videoGson.getId());
                        if (mCurPos == position) {
                            bundle.putBoolean("seamless_play", true);
                            bundle.putString("title", video.getVideo_title());
                        } else {
                            mVideoView.release();
                            mController.setPlayState(VideoView.STATE_IDLE);
                            bundle.putBoolean("seamless_play", false);
                            bundle.putString("url", video.getVideo_play_url());
                            bundle.putString("title", video.getVideo_title());
                            mCurPos = position;
                        }
                        double height = videoGson.getVideo_height();
                        boolean isVertical = videoGson.getVideo_width() / height < 1.75;
                        i.putExtra("is_vertical", isVertical);

                        i.putExtras(bundle);

                        View playerContainer = linearLayoutManager.findViewByPosition(position)
                                .findViewById(R.id.player_container);

                        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                getActivity(), playerContainer, "sharedView");

                        ActivityCompat.startActivity(getActivity(), i, compat.toBundle());
                    }
                });
                ryPost.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(@NonNull View view) {

                    }

                    @Override
                    public void onChildViewDetachedFromWindow(@NonNull View view) {
                        FrameLayout playerContainer = (FrameLayout) view.findViewById(R.id.player_container);
                        if (playerContainer != null) {
                            View vvVideo = playerContainer.getChildAt(0);
                            if (vvVideo != null && vvVideo == mVideoView && !mVideoView.isFullScreen()) {
                                releaseVideoView();
                            }
                        }
                    }
                });
                initVideoView(mBinding);

                break;
            default:
                break;
        }
    }


    /**
     * Fetches one page of posts the profile owner liked and appends each liked video to the
     * adapter. The empty view appears only for page 1, when the server reports failure or returns
     * no items; later empty pages leave the list as it is.
     */
    private void requestUserThumbsPost(int page) {
        RetrofitUtils.getInstance().create().queryUserThumbsUpPostByUserId(isSelfUser ?
                String.valueOf(SPUtils.get("id", "")) : userId, String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<ThumbUpGson>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(String msg) {
                        // Request errors show a fixed toast and leave the list unchanged.
                        ToastUtil.showToast(getContext(), "稍等一会，别着急！！");
                    }

                    @Override
                    public void onNext(BaseGson<ThumbUpGson> baseGson) {
                        if (!baseGson.isStatus()) {
                            ToastUtil.showToast(getActivity(), baseGson.getMsg());
                            if (page == 1) {
                                mBinding.llNoData.setVisibility(View.VISIBLE);
                                mBinding.ryPost.setVisibility(View.GONE);
                                tvEmpty.setText("还没有点赞哦");

                            }
                        } else {
                            if (baseGson.getData() == null || baseGson.getData().size() == 0) {
                                if (page == 1) {
                                    mBinding.llNoData.setVisibility(View.VISIBLE);
                                    mBinding.ryPost.setVisibility(View.GONE);
                                    tvEmpty.setText("还没有点赞哦");
                                }
                            } else {
                                mBinding.ryPost.setVisibility(View.VISIBLE);
                                mBinding.llNoData.setVisibility(View.GONE);
                            }

                            // Runs zero times when data is null. Each video gets item type 2 when
                            // width/height is below 1.75 and type 1 otherwise. A height of 0 gives
                            // Infinity or NaN, both of which fail the test and give type 1.
                            for (int i = 0; baseGson.getData() != null && i < baseGson.getData().size(); i++) {
                                VideoEntity videoEntity = new VideoEntity();
                                VideoGson video = baseGson.getData().get(i).getVideo();
                                double height = video.getVideo_height();
                                boolean isVertical = video.getVideo_width() / height < 1.75;
                                if (isVertical) {
                                    videoEntity.setItemType(2);
                                } else {
                                    videoEntity.setItemType(1);
                                }
                                videoEntity.setVideoGson(video);
                                // Appending at the current size keeps the server's order after any
                                // rows already shown.
                                mVideoAdapter.addData(mVideoAdapter.getData().size(), videoEntity);
                                Log.i(TAG, "onNext:================= " + baseGson.getData().size());
                            }

                        }
                    }
                });
    }

    /**
     * Loads one page of the owner's comments. A successful, non-empty reply is appended as
     * CommentEntity rows typed by comment_type. A failed or empty reply shows the empty view only
     * if the adapter holds nothing yet. Request errors are ignored.
     */
    private void requestMyCommentByUserId(int page) {
        RetrofitUtils.getInstance().create()
                .queryUserCommentByUserId(isSelfUser ?
                        String.valueOf(SPUtils.get("id", "")) : userId, String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<CommentGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onNext(BaseGson<CommentGson> gson) {
                        List<CommentGson> commentGsons = gson.getData();
                        if (gson.isStatus() && gson.getData() != null && gson.getData().size() != 0) {
                            mBinding.ryPost.setVisibility(View.VISIBLE);
                            mBinding.llNoData.setVisibility(View.GONE);
                            for (CommentGson commentGson : commentGsons) {
                                CommentEntity commentEntity = new CommentEntity();
                                commentEntity.setType(commentGson.getComment_type());
                                commentEntity.setCommentGson(commentGson);
                                mUserCenterCommentAdapter.addData(mUserCenterCommentAdapter
                                        .getData().size(), commentEntity);
                            }
                        } else {
                            if (mUserCenterCommentAdapter.getData().size() == 0) {
                                mBinding.llNoData.setVisibility(View.VISIBLE);
                                mBinding.ryPost.setVisibility(View.GONE);
                                tvEmpty.setText("下一条神评就是你，快去评论吧！");
                            }
                        }
                    }
                });
    }


    /**
     * Loads one page of collected posts. Each entry's post is classified by the same 1.75
     * width/height test and appended. The empty view appears only while the adapter is still
     * empty, and request errors are ignored.
     */
    private void requestMyCollectionByUserId(int page) {
        RetrofitUtils.getInstance().create().queryUserCollectionPostByUserId(isSelfUser ?
                String.valueOf(SPUtils.get("id", "")) : userId, String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<VideoCollectionGson>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onNext(BaseGson<VideoCollectionGson> baseGson) {
                        if (baseGson.isStatus() && baseGson.getData() != null && baseGson.getData().size() != 0) {
                            mBinding.ryPost.setVisibility(View.VISIBLE);
                            mBinding.llNoData.setVisibility(View.GONE);

                            for (VideoCollectionGson videoCollectionGson : baseGson.getData()) {
                                VideoEntity videoEntity = new VideoEntity();
                                VideoGson post = videoCollectionGson.getPost();
                                double height = post.getVideo_height();
                                boolean isVertical = post.getVideo_width() / height < 1.75;
                                if (isVertical) {
                                    videoEntity.setItemType(2);
                                } else {
                                    videoEntity.setItemType(1);
                                }
                                videoEntity.setVideoGson(post);
                                mVideoAdapter.addData(mVideoAdapter.getData().size(), videoEntity);
                            }
                        } else {
                            if (mVideoAdapter.getData().size() == 0) {
                                mBinding.llNoData.setVisibility(View.VISIBLE);
                                mBinding.ryPost.setVisibility(View.GONE);
                                tvEmpty.setText("你还没有任何收藏哦！");
                            }
                        }
                    }
                });
    }

    /**
     * Loads one page of the owner's published videos, using SPUtils.getUserId() for the current
     * user. Items with video_type 1 become type 1 or 2 by the aspect test, video_type 2 becomes
     * type 5, and any other video_type is dropped. Request errors show the server's message.
     */
    private void requestMyPost(int page) {
        String id = isSelfUser ? SPUtils.getUserId() : userId;
        Log.i(TAG, "requestMyPost:========" + id);
        RetrofitUtils.getInstance().create().queryUserPostVideoByPage(id, String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<VideoGson>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToast(getContext(), msg);
                    }

                    @Override
                    public void onNext(BaseGson<VideoGson> baseGson) {
                        Log.i(TAG, "onNext:========" + (baseGson.getData() == null ? 0 : baseGson.getData().size()));

                        if (baseGson.isStatus() && baseGson.getData() != null && baseGson.getData().size() != 0) {
                            mBinding.ryPost.setVisibility(View.VISIBLE);
                            mBinding.llNoData.setVisibility(View.GONE);
                            for (VideoGson videoGson : baseGson.getData()) {
                                VideoEntity videoEntity = new VideoEntity();
                                if (videoGson.getVideo_type() == 1) {
                                    double height = videoGson.getVideo_height();
                                    boolean isVertical = videoGson.getVideo_width() / height < 1.75;
                                    if (isVertical) {
                                        videoEntity.setItemType(2);
                                    } else {
                                        videoEntity.setItemType(1);
                                    }
                                    videoEntity.setVideoGson(videoGson);
                                    mVideoAdapter.addData(mVideoAdapter.getData().size(), videoEntity);
                                } else if (videoGson.getVideo_type() == 2) {
                                    videoEntity.setItemType(5);
                                    videoEntity.setVideoGson(videoGson);
                                    mVideoAdapter.addData(mVideoAdapter.getData().size(), videoEntity);
                                }
                            }

                        } else {
                            // Only an empty adapter gets the empty view, so a failed later page
                            // keeps the rows already loaded.
                            if (mVideoAdapter.getData().size() == 0) {
                                mBinding.llNoData.setVisibility(View.VISIBLE);
                                mBinding.ryPost.setVisibility(View.GONE);
                                tvEmpty.setText("你还没有发布帖子哦！");
                            }
                        }
                    }
                });
    }

    @Override
    public void initView(FragmentUserPostBinding binding) {
        ryPost = binding.ryPost;
        linearLayoutManager = new LinearLayoutManager(getContext());
        ryPost.setLayoutManager(linearLayoutManager);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases playback, except during a detail jump, where
        // mSkipToDetail lets resume() restore the shared player afterwards.
        if (!mSkipToDetail) {
            releaseVideoView();
        }
    }

    @Override
    public FragmentUserPostBinding initViewBinding() {
        return FragmentUserPostBinding.inflate(LayoutInflater.from(getContext()));
    }


}
