/*
 * Shows the videos a user has liked as a scrolling list, loaded page by page from the server, with
 * one shared VideoView that is moved into whichever row is playing. initView sets up the list and
 * its layout manager. loadData then builds the adapter, requests page 1, wires row clicks to
 * VideoDetailActivity and calls initVideoView, which builds the player and the scroll auto-play.
 * startPlay puts the player into a row and registers it with the video view manager under "list",
 * and restoreVideoView takes it back from there after returning from the detail screen. mCurPos,
 * mLastPos and mSkipToDetail carry playback state between the lifecycle callbacks, the listeners
 * and these methods.
 */
package com.bratalin.moneybao.fragment.user.post;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import com.belvaro.base_lib.gson.ThumbUpGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.Utils;
import com.belvaro.base_lib.weight.video.CommonVideoController;
import com.belvaro.base_lib.weight.video.VideoCompleteView;
import com.belvaro.base_lib.weight.video.VideoVodControlView;
import com.belvaro.moneybao.databinding.FragmentUserThumbsBinding;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserThumbsUpFragment extends BaseLazyFragment<FragmentUserThumbsBinding> {


    /**
     * Found in initView and given the "no likes" text when the server reports failure or the first
     * page is empty.
     */
    private TextView tvEmpty;
    /**
     * Empty when the intent carries no "userId"; sent to the server only when isSelfUser is false.
     */
    private String userId = "";
    private UserCenterCommentAdapter mUserCenterCommentAdapter;
    private static final String TAG = "UserPostFragment";
    private VideoAdapter mVideoAdapter;
    private RecyclerView ryPost;
    private LinearLayoutManager linearLayoutManager;
    /**
     * When true, the request uses the id stored in SPUtils instead of userId.
     */
    private boolean isSelfUser = false;
    protected int page = 1;

    protected CommonVideoController mController;

    public VideoView mVideoView;

    protected ErrorView mErrorView;
    protected TitleView mTitleView;
    protected VideoCompleteView mCompleteView;

    /**
     * Adapter position of the row that currently holds the playing player, or -1 when none.
     */
    protected int mCurPos = -1;
    /**
     * Position to play again on the next plain resume; filled from mCurPos when the player goes
     * idle or a row is clicked.
     */
    protected int mLastPos = -1;

    /**
     * Set by a row click that opens the detail screen, so onPause keeps the player and resume
     * restores it instead of restarting it; resume clears it again.
     */
    private boolean mSkipToDetail;

    @Override
    public void pauseVideo() {
        super.pauseVideo();
        Log.i(TAG, "pauseVideo: =================");
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放视频资源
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
     * After the detail screen, the player is moved back into the row at mCurPos. Otherwise the row
     * at mLastPos is started again, because onPause released the player.
     */
    protected void resume() {
        if (mSkipToDetail) {
            mSkipToDetail = false;
            restoreVideoView();
            Log.i(TAG, "resume: ============================");
        } else {
            Log.i(TAG, "resume: ----------------------------");
            // -1 means nothing has played yet, so there is nothing to resume.
            if (mLastPos == -1)
                return;
            startPlay(mLastPos);
        }
    }

    /**
     * Builds the one player and controller that every row shares, and makes scrolling start
     * playback once the list comes to rest.
     */
    private void initVideoView(FragmentUserThumbsBinding binding) {
        binding.ryThumbs.setHasFixedSize(true);

        mVideoView = new VideoView(getContext());
        mVideoView.release();

        mController = new CommonVideoController(requireActivity());
        mErrorView = new ErrorView(getActivity());
        mController.addControlComponent(mErrorView);
        mTitleView = new TitleView(requireActivity());
        mController.addControlComponent(mTitleView);
        mCompleteView = new VideoCompleteView(requireActivity());
        mController.addControlComponent(mCompleteView);
        VideoVodControlView vodControlView = new VideoVodControlView(requireActivity());
        mController.addControlComponent(vodControlView);

        GestureView gestureView = new GestureView(requireActivity());
        mController.addControlComponent(gestureView);

        // The controller does not rotate the screen with the device.
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);

        //视频状态监听
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // On idle the player leaves its row and its position moves to mLastPos with
                // mCurPos cleared, so the next startPlay for that row loads it anew instead of
                // just resuming.
                if (playState == VideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                    Log.i(TAG, "onPlayStateChanged: " + mLastPos);
                }
            }
        });

        binding.ryThumbs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //屏幕停止滑动的时候执行
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滑动时执行自动播放
                    autoPlayVideo(recyclerView);
                }
            }

            // Walks the attached rows in layout order and plays only the first whose
            // player_container is fully on screen. For a container 600 px tall, a visible rect of
            // top 0 and bottom 600 starts it, while a rect of top 50 (partly scrolled off) skips
            // that row.
            private void autoPlayVideo(RecyclerView view) {
                if (view == null) {
                    return;
                }
                //可见的条目数量
                int childCount = view.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = view.getChildAt(i);
                    if (childAt == null) {
                        continue;
                    }
                    // Rows whose view tag holds no BaseViewHolder are passed over.
                    BaseViewHolder helper = ((BaseViewHolder) childAt.getTag());
                    //接着从内存回收器中获取该布局对应的ViewHolder
                    Rect rect = new Rect();

                    if (helper != null) {
                        //使用一个矩形rect获取视频frameLayout的位置信息
                        helper.getView(R.id.player_container).getLocalVisibleRect(rect);

                        int videoHeight = helper.getView(R.id.player_container).getHeight();
                        //如果该frameLayout全部显示的时候，自动播放
                        if (rect.top == 0 && rect.bottom == videoHeight) {
                            //开始自动播放
                            startPlay(helper.getPosition());
                            return;
                        }
                    }
                }
            }
        });

    }

    /**
     * Returns true when the activity has a shared-element exit transition and a listener is
     * attached to it. Restoring then waits until the transition ends. The listener removes itself
     * on end or cancel, so repeated onStart calls do not pile up listeners, and a cancelled
     * transition restores nothing.
     */
    private boolean addTransitionListener() {
        Log.i(TAG, "addTransitionListener: ");
        final Transition transition = getActivity().getWindow().getSharedElementExitTransition();
        if (transition != null) {
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    restoreVideoView();
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionResume(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionStart(Transition transition) {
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
        // Below Lollipop the transition API is never called, because the check short-circuits.
        // With no transition, the player is restored at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !addTransitionListener()) {
            restoreVideoView();
        }
        Log.i(TAG, "onStart: ");
    }

    /**
     * Puts the player back into the container of the row at mCurPos. It returns silently if that
     * row is not laid out or the manager holds no player under the key, leaving the list without a
     * player and mVideoView as it was.
     */
    private void restoreVideoView() {
        // Returns with nothing done when mCurPos is -1 or that row is not laid out.
        View view = linearLayoutManager.findViewByPosition(mCurPos);
        if (view == null) {
            return;
        }
        BaseViewHolder viewHolder = (BaseViewHolder) view.getTag();
        if (viewHolder == null) {
            return;
        }
        // startPlay registered the player under "list", which lets another screen use the same
        // instance meanwhile.
        VideoView videoView = getVideoViewManager().get("list");

        if (videoView == null) {
            return;
        }
        // The managed instance replaces the field, so later calls act on the player that came
        // back.
        mVideoView = videoView;
        Log.i(TAG, "restoreVideoView: " + mVideoView);
        Utils.removeViewFormParent(mVideoView);
        ((ViewGroup) viewHolder.getView(R.id.player_container)).addView(mVideoView, 0);

        mController.addControlComponent((IControlComponent) viewHolder.getView(R.id.prepare_view), true);
        // Syncs the controller's display with the player's present states, since the player was
        // detached while those changed.
        mController.setPlayState(mVideoView.getCurrentPlayState());
        mController.setPlayerState(mVideoView.getCurrentPlayerState());

        // Hands the controller back to the player on ryPost's message queue 100 ms later, rather
        // than at once.
        ryPost.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoView.setVideoController(mController);
            }
        }, 100);
    }


    /**
     * The same position only resumes, without reloading. Otherwise the old playback is released,
     * which clears mCurPos, and the new item's URL, title and completion data are loaded. If the
     * row is not laid out, the method stops there with nothing attached and mCurPos still -1.
     */
    protected void startPlay(int position) {
        if (mCurPos == position) {
            mVideoView.resume();
            return;
        }

        Log.i(TAG, "startPlay:=================== " + mCurPos);

        releaseVideoView();
        // position indexes the adapter's data list directly, so it must be a data index.
        VideoGson videoGson = mVideoAdapter.getData().get(position).getVideoGson();
        mVideoView.setUrl(videoGson.getVideo_play_url());
        mTitleView.setTitle(videoGson.getVideo_title());
        mCompleteView.setVideoData(videoGson);

        View view = linearLayoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        BaseViewHolder viewHolder = (BaseViewHolder) view.getTag();
        if (viewHolder == null) {
            return;
        }
        //显示封面图

        mController.addControlComponent((IControlComponent) viewHolder.getView(R.id.prepare_view), true);
        // The player always goes in at index 0 of the container, which the detach listener relies
        // on.
        Utils.removeViewFormParent(mVideoView);
        ((ViewGroup) viewHolder.getView(R.id.player_container)).addView(mVideoView, 0);


        //播放之前将VideoView添加到VideoViewManager以便在别的页面也能操作它
        getVideoViewManager().add(mVideoView, "list");


        // Records the video in the user's history each time a new row starts.
        VideoUtil.saveUserHistory(videoGson.getId());
        //开始播放
        mCurPos = position;
        // mCurPos is set only once the player sits in the row.
        mVideoView.setVideoController(mController);
        mVideoView.start();
    }

    @Override
    public void initData() {
        // Reads the extras of the hosting activity's intent, turning a missing userId into "".
        String userId = getActivity().getIntent().getStringExtra("userId");
        this.userId = userId == null ? "" : userId;
        isSelfUser = getActivity().getIntent().getBooleanExtra("selfUser", false);
    }

    /**
     * Stops playback and leaves full screen, but does not detach the player; the idle-state
     * listener in initVideoView does that.
     */
    private void releaseVideoView() {
        if (mVideoView == null)
            return;
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        // Any orientation other than portrait, for example landscape left over from full screen,
        // is reset to unspecified.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        mCurPos = -1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint: ");
    }

    private void setEmptyLayout(RecyclerView mRecyclerView, String shoHint, BaseQuickAdapter mAdapter) {
        View view = getLayoutInflater().inflate(R.layout.empty_img_container, mRecyclerView, false);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText(shoHint);
        mAdapter.setEmptyView(view);
    }


    @Override
    protected void loadData() {

        //视频
        mVideoAdapter = new VideoAdapter(null, 2);
        ryPost.setAdapter(mVideoAdapter);
        requestUserThumbsPost(1);

        mVideoAdapter.setItemViewClick(new VideoAdapter.OnItemViewClick() {
            @Override
            public void onItemClick(View itemView, VideoGson videoGson, ViewAttr viewAttr, int position) {
                // Keeps the player through onPause and records the position to come back to.
                mSkipToDetail = true;
                mLastPos = mCurPos;
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);

                Bundle bundle = new Bundle();

                //普通item启动
                VideoGson gson = mVideoAdapter.getData().get(position).getVideoGson();
                intent.putExtra("video", gson);

                VideoUtil.saveUserHistory(videoGson.getId());
                //判断正在播放的是否是当前的视频
                if (mCurPos == position) {
                    bundle.putBoolean("seamless_play", true);
                    bundle.putString("title", gson.getVideo_title());
                } else {
                    //把list中的视频关掉
                    mVideoView.release();
                    mController.setPlayState(VideoView.STATE_IDLE);


                    bundle.putBoolean("seamless_play", false);
                    bundle.putString("url", gson.getVideo_play_url());
                    bundle.putString("title", gson.getVideo_title());
                    // restoreVideoView uses this position to put the player back into the clicked
                    // row on return.
                    mCurPos = position;
                }

                // Width over height below 1.75 counts as vertical. 1080x1920 gives 0.56
                // (vertical), 1920x1080 gives 1.78 (not vertical), and a height of 0 gives
                // Infinity or NaN, which both compare false.
                boolean verticalVideo = videoGson.getVideo_width() / (double) videoGson.getVideo_height() < 1.75;
                intent.putExtra("is_vertical", verticalVideo);

                intent.putExtras(bundle);

                // The clicked row's container is the shared element, named "sharedView" for the
                // transition.
                View animView = linearLayoutManager.findViewByPosition(position).findViewById(R.id.player_container);
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), animView, "sharedView");

                ActivityCompat.startActivity(getActivity(), intent, compat.toBundle());
            }


        });
        ryPost.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // When the row holding the player is detached, playback is released, except in
                // full screen.
                FrameLayout frameLayout = view.findViewById(R.id.player_container);
                if (frameLayout != null) {
                    View v = frameLayout.getChildAt(0);
                    if (v != null && v == mVideoView && !mVideoView.isFullScreen()) {
                        releaseVideoView();
                    }
                }
            }
        });

        initVideoView(mBinding);
    }

    /**
     * Results arrive on the main thread, and each page's videos are appended after those already
     * shown.
     */
    private  void  requestUserThumbsPost(int page){
        RetrofitUtils.getInstance().create().queryUserThumbsUpPostByUserId(isSelfUser ? String.valueOf(SPUtils.getUserId()) : userId, String.valueOf(page))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<ThumbUpGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onNext(BaseGson<ThumbUpGson> thumbUpGsonBaseGson) {
                        Log.i(TAG, "onNext:================="+thumbUpGsonBaseGson.toString());
                        boolean status = thumbUpGsonBaseGson.isStatus();
                        // A failed status shows the empty panel, the same as having no likes.
                        if (!status){
                            mBinding.llNoData.setVisibility(View.VISIBLE);
                            mBinding.ryThumbs.setVisibility(View.GONE);
                            tvEmpty.setText("您还没有点赞哦~");
                        }else {
                            if (thumbUpGsonBaseGson.getData()==null || thumbUpGsonBaseGson.getData().size()==0){
                                // page here is the method's parameter, so an empty later page
                                // leaves the rows already shown alone.
                                if (page==1){
                                    mBinding.llNoData.setVisibility(View.VISIBLE);
                                    mBinding.ryThumbs.setVisibility(View.GONE);
                                    tvEmpty.setText("您还没有点赞哦~");
                                }
                            }else {
                                mBinding.ryThumbs.setVisibility(View.VISIBLE);
                                mBinding.llNoData.setVisibility(View.GONE);
                            }
                            // Each liked video becomes an entity of type 2 (vertical) or 1
                            // (horizontal) by the same 1.75 rule used on click, appended at the
                            // end of the list.
                            for (int i=0;thumbUpGsonBaseGson.getData()!=null && i<thumbUpGsonBaseGson.getData().size();i++){
                                VideoEntity videoEntity=new VideoEntity();
                                VideoGson videoGson = thumbUpGsonBaseGson.getData().get(i).getVideo();
                                boolean verticalVideo = videoGson.getVideo_width() / (double) videoGson.getVideo_height() < 1.75;
                                if (verticalVideo){
                                    videoEntity.setItemType(2);
                                }else {
                                    videoEntity.setItemType(1);
                                }
                                videoEntity.setVideoGson(videoGson);
                                mVideoAdapter.addData(mVideoAdapter.getData().size(), videoEntity);
                                Log.i(TAG, "onNext:================= "+thumbUpGsonBaseGson.getData().size());
                            }

                        }

                    }
                });
    }



    @Override
    public void initView(FragmentUserThumbsBinding binding) {
        // ryPost is the binding's list. The layout manager is kept so rows can be found with
        // findViewByPosition.
        ryPost = binding.ryThumbs;
        linearLayoutManager = new LinearLayoutManager(getContext());
        ryPost.setLayoutManager(linearLayoutManager);
        tvEmpty = findViewById(R.id.tv_empty);
    }


    @Override
    public void onPause() {
        super.onPause();
        //释放视频
        //释放视频资源
        if (!mSkipToDetail) {
            releaseVideoView();
        }
    }

    @Override
    public FragmentUserThumbsBinding initViewBinding() {
        // Inflated without a parent view.
        return FragmentUserThumbsBinding.inflate(LayoutInflater.from(getContext()));
    }
}
