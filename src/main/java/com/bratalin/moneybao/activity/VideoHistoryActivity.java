/*
 * Shows the signed-in user's viewing history as a paged list and plays one video inline at a time,
 * handing it on to a detail screen when an item is tapped. requestHistory fetches one page for the
 * user id kept in SPUtils and appends each result to the adapter, and the load-more listener asks
 * for the next page. A single VideoView is moved between item containers: when scrolling stops,
 * autoPlayVideo picks the first fully visible player container and startPlay attaches the view
 * there, and reaching STATE_IDLE detaches it again. mCurPos and mLastPos are shared by the click
 * handler and the lifecycle callbacks. onPause releases playback unless the detail screen is
 * opening, onResume either restarts mLastPos or puts the player back into its item, and onStart
 * waits for the shared-element exit transition before doing that.
 */
package com.bratalin.moneybao.activity;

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

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.Utils;
import com.belvaro.base_lib.weight.video.CommonVideoController;
import com.belvaro.base_lib.weight.video.VideoCompleteView;
import com.belvaro.base_lib.weight.video.VideoVodControlView;
import com.belvaro.moneybao.databinding.ActivityVideoHistoryBinding;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.dueeeke.videoplayer.util.L;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.VideoAdapter;
import com.bratalin.moneybao.entity.VideoEntity;
import com.bratalin.moneybao.util.VideoUtil;
import com.bratalin.moneybao.util.ViewAttr;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoHistoryActivity extends BaseActivity<ActivityVideoHistoryBinding> {

    /**
     * startPlay and onItemClick read this list by adapter position, so it must stay in step with
     * the adapter's items.
     */
    protected List<VideoEntity> mVideos = new ArrayList<>();
    private VideoAdapter mVideoAdapter;
    public VideoView mVideoView;
    protected CommonVideoController mController;
    protected ErrorView mErrorView;
    protected VideoCompleteView mCompleteView;
    protected TitleView mTitleView;
    /**
     * Adapter position whose player_container currently holds mVideoView; -1 means no item holds
     * it.
     */
    protected int mCurPos = -1;
    /**
     * Starts at -1, because mCurPos is already initialised when this runs; onResume restarts this
     * position unless it is -1.
     */
    protected int mLastPos = mCurPos;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set just before the detail screen opens, so onPause keeps the player and onResume restores
     * it into the list instead of restarting it.
     */
    private boolean mSkipToDetail;
    private SmartRefreshLayout smlHistory;
    /**
     * Number of the last history page requested, counted from 1.
     */
    private int page = 1;
    @Override
    public ActivityVideoHistoryBinding initViewBinding() {
        return ActivityVideoHistoryBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }

    }

    @Override
    public void initView(ActivityVideoHistoryBinding binding) {
        setStatus();
        initSetBack().setTitle("浏览历史");
        // The first request goes out before the adapter exists; its response is handled later on
        // the main thread, after initView has assigned mVideoAdapter.
        requestHistory(page);
        mLinearLayoutManager = new LinearLayoutManager(this);
        binding.ryPostHistory.setLayoutManager(mLinearLayoutManager);
        mVideoAdapter = new VideoAdapter(mVideos, 3);
        binding.ryPostHistory.setAdapter(mVideoAdapter);
        smlHistory = binding.smlHistory;
        smlHistory.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the response arrives; a failed page steps it
                // back, so that page is retried.
                page++;
                requestHistory(page);
            }
        });
        initVideoView(binding);
    }


    @Override
    public void initData() {

    }

    /**
     * Process-wide registry of players; this screen stores its player under the tags "history" and
     * "list".
     */
    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }

    /**
     * Builds the one player and controller that every row reuses, and wires the scroll, state and
     * click listeners that move the player between rows.
     */
    private void initVideoView(ActivityVideoHistoryBinding binding) {
        mVideoView = new VideoView(this);
        mController = new CommonVideoController(this);
        mErrorView = new ErrorView(this);
        mController.addControlComponent(mErrorView);
        mTitleView = new TitleView(this);
        mController.addControlComponent(mTitleView);
        mCompleteView = new VideoCompleteView(this);
        mController.addControlComponent(mCompleteView);
        mController.addControlComponent(new VideoVodControlView(this));  //点播控制条
        mController.addControlComponent(new GestureView(this)); //滑动控制视图
        // Turns off the controller's orientation handling.
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener(){
            @Override
            public void onPlayStateChanged(int playState) {
                // After a release the player is removed from its row, and the row it was in is
                // kept in mLastPos so it can be resumed.
                if (playState == VideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                    Log.i(TAG, "onPlayStateChanged: "+mLastPos);
                }
            }
        });
        binding.ryPostHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Auto-play is checked only after the list stops moving.
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    autoPlayVideo(recyclerView);
                }
            }

            // Walks the laid-out children in order and starts the first one whose player container
            // is not clipped. For example, a 600 px container scrolled 150 px off the top gives
            // rect.top 150 and is skipped, while a fully shown one gives top 0 and bottom 600.
            // Children without a view-holder tag are ignored.
            private void autoPlayVideo(RecyclerView recyclerView) {
                if (recyclerView == null) {
                    return;
                }

                int childCount = recyclerView.getChildCount();
                L.d("ChildCount:"+childCount);
                for (int i = 0; i < childCount; i++) {
                    View itemView = recyclerView.getChildAt(i);
                    if (itemView == null) {
                        continue;
                    }
                    final BaseViewHolder viewHolder = (BaseViewHolder) itemView.getTag();
                    Rect rect = new Rect();
                    if (viewHolder != null) {
                        Log.i(TAG, "autoPlayVideo: =============="+viewHolder);
                        viewHolder.getView(R.id.player_container).getLocalVisibleRect(rect);
                        int height = viewHolder.getView(R.id.player_container).getHeight();
                        if (rect.top == 0 && rect.bottom == height) {
                            int playPosition = viewHolder.getPosition();
                            startPlay(playPosition);
                            return;
                        }
                    }
                }

            }
        });
        // Registered as "history" so restoreVideoView can fetch this same player back after the
        // detail screen.
        getVideoViewManager().add(mVideoView, "history");
        mVideoAdapter.setItemViewClick(new VideoAdapter.OnItemViewClick() {
            @Override
            public void onVideoItemClick(View v, VideoGson gson, int position) {

            }

            @Override
            public void onItemClick(View v, VideoGson gson, ViewAttr attr, int position) {
                // If the tapped row is the one playing, seamless_play tells the detail screen to
                // carry on with the running player and only the title is passed. Otherwise
                // playback is stopped, the controller is reset, and the play URL is passed so the
                // detail screen can start it.
                mLastPos = mCurPos;
                mSkipToDetail = true;
                Intent intent = new Intent(VideoHistoryActivity.this, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                VideoGson gsonEntity = mVideos.get(position).getVideoGson();
                intent.putExtra("video",gsonEntity);
                if (mCurPos == position) {
                    bundle.putBoolean("seamless_play", true);
                    bundle.putString("title",gsonEntity.getVideo_title());
                } else {
                    mVideoView.release();
                    mController.setPlayState(VideoView.STATE_IDLE);
                    bundle.putBoolean("seamless_play", false);
                    bundle.putString("url", gsonEntity.getVideo_play_url());//这就是原始的url
                    bundle.putString("title",gsonEntity.getVideo_title());
                    // This is set without a player attached, so a later startPlay(position)
                    // returns early.
                    mCurPos = position;
                }
                double width = gson.getVideo_width();
                double height = gson.getVideo_height();
                // A wide clip such as 1280x720 (ratio 1.78) gives false, while 720x1280 (0.56)
                // gives true. A zero height makes the ratio Infinity or NaN, and both compare
                // false.
                intent.putExtra("is_vertical",width/height<1.75);
                intent.putExtras(bundle);
                //共享元素动画
                View view = mLinearLayoutManager.findViewByPosition(position);
                View playerContainer = view.findViewById(R.id.player_container);
                ActivityOptionsCompat optionsCompat =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                                VideoHistoryActivity.this, playerContainer, "sharedView");
                ActivityCompat.startActivity(VideoHistoryActivity.this, intent, optionsCompat.toBundle());

            }
        });

    }

    /**
     * Does nothing if the position already holds the player, and otherwise releases the current
     * one first. The URL and title are set before the row is looked up, so if the row is not laid
     * out or has no holder, the method returns without attaching or starting the player.
     */
    protected void startPlay(int position) {
        if (mCurPos == position) return;
        if (mCurPos != -1) {
            releaseVideoView();
        }
        VideoGson videoBean = mVideos.get(position).getVideoGson();
        mVideoView.setUrl(videoBean.getVideo_play_url());
        mTitleView.setTitle(videoBean.getVideo_title());
        View itemView = mLinearLayoutManager.findViewByPosition(position);
        if (itemView == null) return;
        BaseViewHolder viewHolder = (BaseViewHolder) itemView.getTag();
        if(viewHolder==null) return;
        // The row's prepare_view is added as a control component with the flag true, so it shows
        // that row's state while the player is attached.
        mController.addControlComponent((IControlComponent) viewHolder.getView(R.id.prepare_view), true);
        Utils.removeViewFormParent(mVideoView);
        ViewGroup viewGroup = viewHolder.getView(R.id.player_container);
        // Inserted at index 0 so the row's other children stay drawn above the video.
        viewGroup.addView(mVideoView, 0);
        getVideoViewManager().add(mVideoView, "list");
        if (!mVideoView.isPlaying()) {
            mVideoView.start();
        }
        // Records the started video through VideoUtil before mCurPos is updated.
        VideoUtil.saveUserHistory(videoBean.getId());
        mCurPos = position;
        Log.i(TAG, "startPlay: ====================="+mCurPos);
        // Setting the controller again attaches it to the player after the row's component was
        // added.
        mVideoView.setVideoController(mController);
    }

    /**
     * Leaves full screen and resets the requested orientation, unless it is portrait, so the list
     * is shown normally again; then marks that no row holds the player.
     */
    private void releaseVideoView() {
        mVideoView.release();
        if(mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getRequestedOrientation() !=  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        mCurPos = -1;
    }

    private void requestHistory(int page) {
        // The user id comes from SPUtils key "id" with "" as default. The request runs on the IO
        // scheduler and results are delivered on the main thread, where the adapter and refresh
        // layout are touched.
        RetrofitUtils.getInstance().create().queryVideoHistoryByPage(String.valueOf(SPUtils.get("id","")),String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<VideoGson>>() {
                    @Override
                    public void onNext(BaseGson<VideoGson> gsonBaseGson) {
                        List<VideoGson> list = gsonBaseGson.getData();
                        for(int i=0;i<gsonBaseGson.getData().size();i++) {
                            VideoEntity entity = new VideoEntity();
                            double width = list.get(i).getVideo_width();
                            double height = list.get(i).getVideo_height();
                            // Ratios under 1.75 get item type 2 and the rest type 1; for example
                            // 1920x1080 (1.78) gives type 1. This is the same threshold as
                            // is_vertical in onItemClick.
                            if(width/height<1.75){
                                entity.setItemType(2);
                            }else{
                                entity.setItemType(1);
                            }
                            entity.setVideoGson(list.get(i));
                            mVideoAdapter.addData(entity);
                        }
                        // Ends the load-more animation whatever the number of items added,
                        // including zero.
                        smlHistory.finishLoadMore();
                    }

                    @Override
                    public void onError(String message) {
                        smlHistory.finishLoadMore();
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page.
                        VideoHistoryActivity.this.page--;
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shared-element transitions exist from API 21; when an exit transition is set, the
        // restore waits until it ends instead of running now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (addTransitionListener()) return;
        }
        restoreVideoView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Back from the detail screen, the running player is put back into the row at mCurPos.
        // Otherwise the row saved by onPause is started again.
        if (mSkipToDetail) {
            mSkipToDetail = false;
            restoreVideoView();
            Log.i(TAG, "resume: ===================");
        } else {
            if (mLastPos == -1) return;
            startPlay(mLastPos);
            Log.i(TAG, "resume: =--------------------");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving for the detail screen keeps the player running; otherwise the current item is
        // released and remembered so onResume restarts it.
        if (!mSkipToDetail) {
            mLastPos = mCurPos;
            releaseVideoView();
        }
    }
    /**
     * 监听共享元素的Transition动画
     * @return true添加监听成功 false添加失败
     */
    private boolean addTransitionListener() {
        Log.i(TAG, "addTransitionListener: ");
        // Returns null when no shared-element exit transition is set; in that case onStart
        // restores at once.
        Transition transition = getWindow().getSharedElementExitTransition();
        if (transition != null) {
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    restoreVideoView();
                    // The listener removes itself, so it restores the player once per transition;
                    // a cancelled transition removes it without restoring.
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



            // True means a restore has been scheduled, not that it has happened yet.
            return true;
        }
        return false;
    }

    /**
     * Puts the player back into the row at mCurPos after another screen has used it, without
     * restarting playback.
     */
    private void restoreVideoView() {
        View itemView = mLinearLayoutManager.findViewByPosition(mCurPos);
        // no item is laid out at the current position (e.g. nothing is playing yet)
        if (itemView == null) return;
        BaseViewHolder viewHolder = (BaseViewHolder) itemView.getTag();
        Log.i(TAG, "restoreVideoView: ============="+viewHolder);
        if (viewHolder != null) {
            // Takes the player registered as "history", which is the instance created in
            // initVideoView.
            mVideoView = getVideoViewManager().get("history");
            //在列表中播放的item
            Utils.removeViewFormParent(mVideoView);
            ViewGroup viewGroup = viewHolder.getView( R.id.player_container);
            if (viewGroup != null) {
                viewGroup.addView(mVideoView, 0);
                mController.addControlComponent((IControlComponent) viewHolder.getView(R.id.prepare_view), true);
                // Copies the player's current play and player states into the controller so its
                // controls match playback that went on while the detail screen was shown.
                mController.setPlayState(mVideoView.getCurrentPlayState());
                mController.setPlayerState(mVideoView.getCurrentPlayerState());
                Log.i(TAG, "restoreVideoView: ");
            }
        }
    }
}
