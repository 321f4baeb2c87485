/*
 * Shows the list of posts a user has collected, loaded page by page from the server, and plays
 * their videos in the list with one shared VideoView that is moved into whichever item is playing.
 * initView must run before loadData, because loadData and every later step use the RecyclerView
 * and its layout manager. loadData creates the adapter, asks for page 1, wires item clicks and
 * item detaching, and finally calls initVideoView to build the player and the scroll-driven
 * autoplay. mCurPos and mLastPos record which adapter position holds the player, with -1 meaning
 * none. A tap opens the detail activity with a shared-element transition, and on return
 * restoreVideoView puts a player from the video view manager back into the tapped item.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseLazyFragment;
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
import com.belvaro.moneybao.databinding.FragmentUserCollectionBinding;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.VideoDetailActivity;
import com.bratalin.moneybao.adapter.UserCenterCommentAdapter;
import com.bratalin.moneybao.adapter.VideoAdapter;
import com.bratalin.moneybao.entity.VideoEntity;
import com.bratalin.moneybao.util.VideoUtil;
import com.bratalin.moneybao.util.ViewAttr;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCollectionFragment extends BaseLazyFragment<FragmentUserCollectionBinding> {
    private static final String TAG = "UserPostFragment";
    private RecyclerView ryPost;
    private TextView tvEmpty;
    private LinearLayoutManager linearLayoutManager;
    private UserCenterCommentAdapter mUserCenterCommentAdapter;
    protected int page = 1;
    /**
     * The single player shared by all items; startPlay moves it between item containers, and
     * restoreVideoView may replace it with the instance kept by the video view manager.
     */
    public VideoView mVideoView;
    protected CommonVideoController mController;
    protected VideoCompleteView mCompleteView;
    protected ErrorView mErrorView;
    protected TitleView mTitleView;
    /**
     * Set by an item tap and cleared by resume, so that coming back from the detail screen
     * restores the player instead of starting playback again.
     */
    private boolean mSkipToDetail;
    /**
     * Adapter position whose container currently holds the player, or -1; releaseVideoView, the
     * idle state and a tap on another item all change it.
     */
    protected int mCurPos = -1;
    /**
     * Position that held the player before it last went idle, or the position playing when an item
     * was tapped; resume falls back to it when mCurPos is -1.
     */
    protected int mLastPos = -1;
    private VideoAdapter mVideoAdapter;
    /**
     * When true, requests use the id stored in SPUtils under "id" instead of userId from the
     * intent.
     */
    private boolean isSelfUser=false;
    private String userId="";


    /**
     * Releases the player when the fragment is destroyed, so it no longer holds its media
     * resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    /**
     * Example: if item 3 is still playing, mCurPos is 3, and startPlay(3) only calls resume on the
     * player because the position matches.
     */
    protected void resume() {
        if (mSkipToDetail) {
            mSkipToDetail = false;
            restoreVideoView();
            Log.i(TAG, "resume: ============================");
        } else {
            Log.i(TAG, "resume: ----------------------------");
            // The item still holding the player is preferred. Otherwise mLastPos, which is set
            // when the player goes idle or an item is tapped, is used; -1 there means no video
            // has been played yet.
            int pos = mCurPos != -1 ? mCurPos : mLastPos;
            if (pos == -1)
                return;
            startPlay(pos);
        }
    }

    /**
     * Only pauses the player and keeps the item that holds it, so a later startPlay on the same
     * position can continue from the same point.
     */
    @Override
    public void pauseVideo() {
        super.pauseVideo();
        Log.i(TAG, "pauseVideo: =================");
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    /**
     * Builds one controller with its error, title, completion, on-demand control and gesture
     * components, then attaches it to the new player. It also adds the scroll listener that drives
     * autoplay.
     */
    private void initVideoView(FragmentUserCollectionBinding mBinding) {
        mBinding.ryCollection.setHasFixedSize(true);
        mVideoView = new VideoView(getContext());
        mVideoView.release();
        mController = new CommonVideoController(requireActivity());

        mErrorView = new ErrorView(getActivity());
        mController.addControlComponent(mErrorView);
        mTitleView = new TitleView(requireActivity());
        mController.addControlComponent(mTitleView);
        mCompleteView = new VideoCompleteView(requireActivity());
        mController.addControlComponent(mCompleteView);
        mController.addControlComponent(new VideoVodControlView(requireActivity()));
        mController.addControlComponent(new GestureView(requireActivity()));

        // Orientation-driven switching is turned off, so fullscreen only changes through explicit
        // calls.
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);
        mVideoView.setPlayerBackgroundColor(Color.TRANSPARENT);
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {

                    // Once the player is released it is taken out of its item, and its position
                    // moves to mLastPos so that resume can restart it later.
                    case VideoView.STATE_IDLE:
                        Utils.removeViewFormParent(mVideoView);
                        mLastPos = mCurPos;
                        mCurPos = -1;
                        Log.i(TAG, "onPlayStateChanged: " + mLastPos);
                        break;

                }
            }
        });

        mBinding.ryCollection.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Autoplay runs only after scrolling stops, so a fling does not start each video
                // it passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo(recyclerView);
                }
            }

            // Plays the first item whose player container is fully visible.
            private void autoPlayVideo(RecyclerView recyclerView) {
                if (recyclerView == null) {
                    return;
                }

                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    if (child == null) {
                        continue;
                    }

                    // The view holder is read from the item view's tag, and children without one
                    // are skipped.
                    BaseViewHolder holder = (BaseViewHolder) child.getTag();
                    if (holder == null) {
                        continue;
                    }

                    Rect rect = new Rect();
                    int isVisible = 0;

                    if (holder != null) {
                        holder.getView(R.id.player_container).getLocalVisibleRect(rect);
                        int videoHeight = holder.getView(R.id.player_container).getHeight();
                        if (rect.top == 0 && rect.bottom == videoHeight) {
                            isVisible = 1;
                        }
                    }

                    if (isVisible == 1) {
                        // If this position already holds the player, startPlay just resumes it.
                        startPlay(holder.getPosition());
                        return;
                    }


                }

            }
        });
    }


    /**
     * Returns true when the activity window has a shared-element exit transition. In that case the
     * player is restored only when that transition ends. The listener removes itself on end or
     * cancel so it fires once, and a cancelled transition restores nothing.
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
        // Shared-element transitions need Lollipop, so older devices restore at once. Newer
        // devices also restore at once when no exit transition is set.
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
     * Puts the player back into the item at mCurPos after returning from the detail screen. It
     * returns without changes if that item is not laid out or the manager has no player under
     * "usercollect".
     */
    private void restoreVideoView() {


        // With mCurPos at -1 no view is found, so nothing is restored.
        View itemView = linearLayoutManager.findViewByPosition(mCurPos);
        if (itemView == null) return;
        BaseViewHolder viewById = (BaseViewHolder) itemView.getTag();
        if (viewById == null) return;


        VideoView videoView = (VideoView) getVideoViewManager().get("usercollect");
        if (videoView == null) return;
        mVideoView = videoView;
        Log.i(TAG, "restoreVideoView: " + videoView);
        Utils.removeViewFormParent(videoView);
        FrameLayout videoViewContainer = viewById.getView(R.id.player_container);
        // Adding at index 0 keeps the player beneath the item's other children, such as its
        // prepare view.
        videoViewContainer.addView(videoView, 0);

        CommonVideoController controller = mController;
        // The item's prepare view is added back to the controller, and the controller's states are
        // copied from the player so its UI matches what is already playing.
        controller.addControlComponent((IControlComponent) viewById.getView(R.id.prepare_view), true);
        controller.setPlayState(videoView.getCurrentPlayState());
        controller.setPlayerState(videoView.getCurrentPlayerState());
        // The controller is reattached to the player 100 ms later through the list's message
        // queue, not right away.
        ryPost.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoView.setVideoController(mController);
            }
        }, 100);

    }

    /**
     * Plays the item at position. The same position only resumes. Otherwise the old playback is
     * released, the URL and title come from the adapter data, and the player is moved into the
     * item's container and registered with the manager under "list". The item is added to the
     * history, and then playback starts.
     */
    protected void startPlay(int position) {


        if (mCurPos == position) {
            mVideoView.resume();
            return;
        }

        Log.i(TAG, "startPlay:=================== " + mCurPos);

        releaseVideoView();

        // position must be inside the adapter data, or get throws.
        VideoEntity entity = mVideoAdapter.getData().get(position);
        VideoGson videoGson = entity.getVideoGson();
        mVideoView.setUrl(videoGson.getVideo_play_url());
        mTitleView.setTitle(videoGson.getVideo_title());


        mCompleteView.setVideoData(videoGson);

        View itemView = linearLayoutManager.findViewByPosition(position);
        // If the item is not laid out, the method stops here with the URL already set but mCurPos
        // not updated, so nothing starts.
        if (itemView == null) return;
        BaseViewHolder helper = (BaseViewHolder) itemView.getTag();
        if (helper == null) return;
        mController.addControlComponent((IControlComponent) helper.getView(R.id.prepare_view), true);
        Utils.removeViewFormParent(mVideoView);
        ((ViewGroup) helper.getView(R.id.player_container)).addView(mVideoView, 0);
        getVideoViewManager().add(mVideoView, "list");
        VideoUtil.saveUserHistory(videoGson.getId());
        mCurPos = position;
        mVideoView.setVideoController(mController);
        mVideoView.start();
    }

    /**
     * Reads the viewed user from the intent; a missing userId becomes an empty string and a
     * missing selfUser flag means false.
     */
    @Override
    public void initData() {
        String userIdExtra = getActivity().getIntent().getStringExtra("userId");
        userId = userIdExtra==null?"":userIdExtra;
        isSelfUser = getActivity().getIntent().getBooleanExtra("selfUser", false);
    }

    /**
     * Stops playback, leaves fullscreen, resets a non-portrait requested orientation to
     * unspecified and clears mCurPos. It needs the fragment to be attached, because it calls
     * getActivity().
     */
    private void releaseVideoView() {
        if (mVideoView != null) {
            mVideoView.release();
            if (mVideoView.isFullScreen()) {
                mVideoView.stopFullScreen();
            }
            if (getActivity().getRequestedOrientation() !=
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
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

    /**
     * The empty view is inflated with the list as parent for its layout params but not attached,
     * because the adapter adds it itself.
     */
    private void setEmptyLayout(RecyclerView rvJoinGroupRank, String tips, BaseQuickAdapter adapter) {
        View empty = getLayoutInflater().inflate(R.layout.empty_img_container, rvJoinGroupRank, false);
        TextView tvEmpty = empty.findViewById(R.id.tv_empty);
        tvEmpty.setText(tips);
        adapter.setEmptyView(empty);
    }

    /**
     * The response arrives asynchronously on the main thread, after initVideoView has run, so the
     * adapter and player exist by the time items are added.
     */
    @Override
    protected void loadData() {
        mVideoAdapter = new VideoAdapter(null,2);
        ryPost.setAdapter(mVideoAdapter);


        requestMyCollectionByUserId(1);

        setEmptyLayout(ryPost,"您还没有收藏哦~",mVideoAdapter);

        mVideoAdapter.setItemViewClick(new VideoAdapter.OnItemViewClick() {
            @Override
            public void onItemClick(View view, VideoGson data, ViewAttr childViewLocation, int position) {
                mSkipToDetail = true;
                mLastPos = mCurPos;
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                VideoEntity entity = mVideoAdapter.getData().get(position);
                VideoGson videoGson = entity.getVideoGson();
                intent.putExtra("video", videoGson);
                VideoUtil.saveUserHistory(data.getId());
                if (mCurPos == position) {
                    bundle.putBoolean("seamless_play", true);
                    bundle.putString("title", videoGson.getVideo_title());

                } else {
                    mVideoView.release();
                    mController.setPlayState(VideoView.STATE_IDLE);
                    bundle.putBoolean("seamless_play", false);
                    bundle.putString("url", videoGson.getVideo_play_url());
                    bundle.putString("title", videoGson.getVideo_title());
                    mCurPos = position;
                }
                // Example: 1280/720 gives about 1.78, which is not below 1.75, so the video is not
                // vertical; 720/1280 gives 0.56, so it is vertical. A height of 0 gives infinity
                // or NaN, and both count as not vertical.
                double height = data.getVideo_height();
                boolean isVertical = false;
                double ratio = data.getVideo_width() / height;
                if (ratio < 1.75) {
                    isVertical = true;
                }
                intent.putExtra("is_vertical", isVertical);
                intent.putExtras(bundle);
                View childViewById = linearLayoutManager.findViewByPosition(position).findViewById(R.id.player_container);


                // The tapped item's player container is the shared element, under the transition
                // name "sharedView".
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),childViewById,"sharedView");

                ActivityCompat.startActivity(getActivity(),intent,activityOptionsCompat.toBundle());
            }
        });



        // When the item holding the player scrolls off screen, playback is released so nothing
        // plays out of view. A fullscreen player is left alone.
        ryPost.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                FrameLayout playerContainer = view.findViewById(R.id.player_container);
                if (playerContainer != null) {
                    View v = playerContainer.getChildAt(0);
                    if (v != null && v == mVideoView && !mVideoView.isFullScreen()) {
                        releaseVideoView();
                    }
                }
            }
        });

        initVideoView(mBinding);
    }

    /**
     * Fetches one page of collected posts for either the logged-in user or userId. On page 1, a
     * false status or an empty list shows the no-data layout and hides the list; later pages just
     * stop. Errors are ignored.
     */
    private void requestMyCollectionByUserId(int page) {
        RetrofitUtils.getInstance().create().queryUserCollectionPostByUserId(isSelfUser?String.valueOf(SPUtils.get("id","")):userId, String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<VideoCollectionGson>>() {
                    @Override
                    public void onNext(BaseGson<VideoCollectionGson> videoCollectionGsonBaseGson) {

                        if (!videoCollectionGsonBaseGson.isStatus()) {
                            if (page == 1) {
                                mBinding.llNoData.setVisibility(View.VISIBLE);
                                mBinding.ryCollection.setVisibility(View.GONE);
                                tvEmpty.setText("你还没有任何收藏哦！");
                            }
                            return;
                        }

                        if (videoCollectionGsonBaseGson.getData().size() == 0) {
                            if (page == 1) {
                                mBinding.llNoData.setVisibility(View.VISIBLE);
                                mBinding.ryCollection.setVisibility(View.GONE);
                                tvEmpty.setText("你还没有任何收藏哦！");
                            }
                            return;
                        }

                        mBinding.ryCollection.setVisibility(View.VISIBLE);
                        mBinding.llNoData.setVisibility(View.GONE);



                        List<VideoCollectionGson> data = videoCollectionGsonBaseGson.getData();
                        int size = data.size();
                        Log.i(TAG, "onNext:=================="+size);
                        for (int i = 0; i < size; i++) {

                            VideoEntity entity = new VideoEntity();

                            // Each collection entry wraps a post, and the post's video_type picks
                            // the item layout. For type 1 the type is 2 for vertical (ratio below
                            // 1.75) and 1 for wide; type 2 maps to 5; any other type keeps the
                            // entity's default.
                            VideoGson post = data.get(i).getPost();
                            if (post.getVideo_type() == 1) {

                                double height = post.getVideo_height();
                                double ratio = post.getVideo_width() / height;
                                if (ratio < 1.75) {

                                    entity.setItemType(2);
                                } else {

                                    entity.setItemType(1);
                                }
                            } else if (post.getVideo_type() == 2) {

                                entity.setItemType(5);
                            }

                            entity.setVideoGson(post);
                            // Inserting at the current size appends, so pages stay in server
                            // order.
                            mVideoAdapter.addData(mVideoAdapter.getData().size(), entity);

                        }

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }


    /**
     * Fetches one page of the user's own posted videos and sorts each into item type 2 or 1 by the
     * same 1.75 ratio, without checking video_type. Errors are shown as a toast.
     */
    private void requestMyPost(int page) {
        RetrofitUtils.getInstance().create().queryUserPostVideoByPage(isSelfUser?String.valueOf(SPUtils.get("id","")):userId, String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<VideoGson>>() {
                    @Override
                    public void onError(String error) {
                        ToastUtil.showToast(getContext(),error);
                    }

                    @Override
                    public void onNext(BaseGson<VideoGson> videoGsonBaseGson) {

                        for (int i = 0; i < videoGsonBaseGson.getData().size(); i++) {

                            VideoEntity entity = new VideoEntity();
                            VideoGson post = videoGsonBaseGson.getData().get(i);
                            double height = post.getVideo_height();
                            double ratio = post.getVideo_width() / height;
                            if (ratio < 1.75) {
                                entity.setItemType(2);
                            } else {

                                entity.setItemType(1);
                            }
                            entity.setVideoGson(post);
                            mVideoAdapter.addData(mVideoAdapter.getData().size(), entity);
                            Log.i(TAG, "onNext:================= " + videoGsonBaseGson.getData().size());
                            // The empty view is rebuilt and set again for each post in the loop.
                            View inflate = getLayoutInflater().inflate(R.layout.empty_img_container, ryPost, false);
                            TextView tvEmpty = inflate.findViewById(R.id.tv_empty);
                            tvEmpty.setText("还没有发布任何帖子哦！");
                            mVideoAdapter.setEmptyView(inflate);
                        }


                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    /**
     * Sets up the list and its layout manager, and finds the no-data text view.
     */
    @Override
    public void initView(FragmentUserCollectionBinding mBinding) {
        ryPost = mBinding.ryCollection;
        tvEmpty = findViewById(R.id.tv_empty);
        linearLayoutManager = new LinearLayoutManager(getContext());
        ryPost.setLayoutManager(linearLayoutManager);
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause:=======================");
    }

    /**
     * Inflates the binding without a parent view.
     */
    @Override
    public FragmentUserCollectionBinding initViewBinding() {
        return FragmentUserCollectionBinding.inflate(LayoutInflater.from(getContext()));
    }


}
