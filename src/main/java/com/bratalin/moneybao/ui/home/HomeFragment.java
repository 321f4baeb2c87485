/*
 * Drives a full-screen vertical video feed, one item per page, with a single VideoView that moves
 * between pages. initView builds the looping player and its controller, prepares an ad slot,
 * requests the feed and attaches a paging layout manager whose callbacks call startPlay. Each feed
 * response first requests a draw-style express ad. On either ad outcome, the videos are appended
 * to mVideoListTemp and the adapter is notified; a successful ad also keeps its view in adView and
 * disables refresh and load-more. startPlay places either the player or the ad view into the page
 * on screen, and mCurPos records which position currently owns it. The hidden, pause and
 * user-visible-hint callbacks pause or resume the shared player.
 */
package com.bratalin.moneybao.ui.home;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.ui.common.TikTokAdapter;
import com.bratalin.moneybao.base.BaseFragment;
import com.belvaro.adtogeter.util.TTAdManagerHolder;
import com.belvaro.base_lib.weight.tictok.TikTokController;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.weight.tictok.OnViewPagerListener;
import com.belvaro.base_lib.weight.tictok.ViewPagerLayoutManager;
import com.belvaro.base_lib.util.cache.PreloadManager;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.util.ToastUtil;
import com.bratalin.moneybao.util.Utils;
import com.bratalin.moneybao.wiget.LoadingView;
import com.bratalin.moneybao.wiget.TikTokTextureRenderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> {

    private final static String TAG = "HomeFragment";
    private final static String KEY_INDEX = "index";
    private AdSlot adSlot;
    private LoadingView loading;
    private TikTokController mController;
    private SmartRefreshLayout smlHome;
    private RecyclerView mRecyclerView;
    /**
     * This is the list the adapter reads. Responses only ever append to it, so a pull-to-refresh
     * adds items to the end instead of replacing the feed.
     */
    private List<VideoGson> mVideoListTemp = new ArrayList<>();
    /**
     * Public so MainFragment can pause and resume playback when it is hidden or shown.
     */
    public VideoView mVideoView;
    private TikTokAdapter mTikTokAdapter;
    /**
     * Starts at 0, so onPageSelected(0) returns early. The first page is started by onInitComplete
     * instead.
     */
    private int mCurPos;
    private TTAdNative mTTAdNative;
    /**
     * Holds the one ad view, replaced by each successful ad load. While it is null, startPlay
     * treats every position as a video.
     */
    private View adView;
    /**
     * Lets onInitComplete autoplay the first item only the first time it is called.
     */
    private boolean onInitComplete = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //模拟页面切换，当用户切换页面时，立即暂停播放或恢复播放
        if (hidden) {
            // Assumes initView has already created mVideoView; no null check is made here.
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {

        smlHome = view.findViewById(R.id.sml_home);
        loading = view.findViewById(R.id.loading);
        loading.start();
        mVideoView = new VideoView<>(getActivity());
        mVideoView.setScreenScaleType(5);
        // Looping makes the current page replay instead of stopping at the end.
        mVideoView.setLooping(true);
        // Every render view the player asks for is a TikTokTextureRenderView.
        mVideoView.setRenderViewFactory(new RenderViewFactory() {
            @Override
            public IRenderView createRenderView(Context context) {
                return new TikTokTextureRenderView(context);
            }
        });
        mController = new TikTokController(getActivity());
        mVideoView.setVideoController(mController);
        /**
         * 广告
         */
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        // The ad slot is built once and reused by every feed request: one ad per request, with the
        // accepted sizes given below.
        adSlot = new AdSlot.Builder()
                .setCodeId("945033356") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求1条广告
                .setExpressViewAcceptedSize(600,720)//期望模板广告view的size
                .setImageAcceptedSize(640,320)
                .build();
        mRecyclerView = view.findViewById(R.id.ry_container);
        // Results come back through the main-thread scheduler, so they arrive after this method
        // has created mTikTokAdapter further down.
        requestPurseVideo();
        /**
         * 设置适配器
         */
        mTikTokAdapter = new TikTokAdapter(mVideoListTemp, getActivity());

        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(getActivity(),OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(viewPagerLayoutManager);
        mRecyclerView.setAdapter(mTikTokAdapter);
        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //初始化的时候会调用
                //自动播放第一条
                if(onInitComplete) {
                    startPlay(0);
                    onInitComplete = false;
                }
                Log.i(TAG, "onInitComplete: ==================");
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases the player only when the page leaving the screen is the one that owns
                // it.
                if (mCurPos == position) {
                    mVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {

                // Selecting the page that is already playing does nothing.
                if (mCurPos == position) return;
                // On reaching the last page, load-more is turned back on and the next batch is
                // requested before this page starts playing.
                if (isBottom) {
                    //加载更多
                    smlHome.setEnableLoadMore(true);
                    requestPurseVideo();
                }
                /**
                 * 展示广告或播放视频
                 */
                Log.i(TAG, "onPageSelected:============= " + position);
                startPlay(position);
            }
        });

        smlHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestPurseVideo();
            }
        });
        smlHome.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestPurseVideo();
            }
        });
    }

    private void startPlay(int position) {
        Log.i(TAG, "startPlay: position===============" + position);
        TikTokAdapter.VideoHolder mVideoHolder;
        // The holder comes from the tag of the RecyclerView's first attached child, not from the
        // position argument.
        mVideoHolder = (TikTokAdapter.VideoHolder) mRecyclerView.getChildAt(0).getTag();
        // Positions divisible by 8 are ad slots once an ad has loaded: the player is detached, and the shared adView is
        // moved out of its previous parent and into this page. A view can have only one parent, so
        // removeSelfFromParent must run before addView.
        if (position % 8 == 0 && adView != null) {
            Log.i(TAG, "startPlay: -0000000000000000000000000000");
            Utils.removeSelfFromParent(mVideoView);
            // Clears whatever the container showed before the ad view is added at index 0.
            mVideoHolder.rlAdview.removeAllViews();
            Utils.removeSelfFromParent(adView);
            mVideoHolder.rlAdview.removeView(adView);
            mVideoHolder.rlAdview.addView(adView, 0);
        } else {
            Log.i(TAG, "startPlay: -----------------------------------");
            /**
             * 释放视频播放
             */
            mVideoView.release();
            // The ad container is emptied and both shared views are detached, so the player can be
            // added to this page's container without a parent conflict.
            mVideoHolder.rlAdview.removeAllViews();
            Utils.removeSelfFromParent(adView);
            Utils.removeSelfFromParent(mVideoView);
            /**
             * 播放视频
             */
            VideoGson tiktokBean = mVideoListTemp.get(position);
            PreloadManager preloadManager = PreloadManager.getInstance(getActivity());
            //通过代理来取播放地址
            String playUrl = preloadManager.getPlayUrl(tiktokBean.getVideo_download_url());
            mVideoView.setUrl(playUrl);
            mController.addControlComponent(mVideoHolder.mTikTokView, true);

            // Index 0 puts the player beneath the container's other children, so page overlays
            // drawn later stay on top.
            mVideoHolder.mPlayerContainer.addView(mVideoView, 0);
            mVideoView.start();
        }
        // Updated in both branches, so onPageRelease and onPageSelected compare against the page
        // last shown.
        mCurPos = position;
    }

    private void requestPurseVideo() {
        // The user id is read from SPUtils under "id", with an empty string as the default, and
        // passed as a string.
        RetrofitUtils.getInstance().create()
                .queryHotVideo(String.valueOf(SPUtils.get("id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<VideoGson>>() {
                    @Override
                    public void onError(String msg) {
                        // On failure, both spinners are finished, refresh and load-more are
                        // re-enabled, the loading view is hidden and a retry toast is shown.
                        // Nothing is added to the list.
                        smlHome.finishRefresh();
                        smlHome.finishLoadMore();
                        smlHome.setEnableLoadMore(true);
                        smlHome.setEnableRefresh(true);
                        smlHome.finishLoadMore();
                        smlHome.finishRefresh();
                        loading.setVisibility(View.GONE);
                        ToastUtil.showToastError("别着急，重新再来一次！");
                    }

                    @Override
                    public void onCompleted() {
                        // onCompleted runs after onNext returns, which can be before the ad
                        // callback has added the new items.
                        smlHome.finishRefresh();
                        smlHome.finishLoadMore();
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BaseListGson<VideoGson> gson) {
                        loading.setVisibility(View.GONE);
                        // Code 0 counts as success. Any other code only re-enables the refresh
                        // controls and adds no items.
                        if (gson.getCode() == 0) {
                            /**
                             * 广告条件加载开始
                             */
                            mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                                @Override
                                public void onError(int code, String message) {
                                    Log.i(TAG, "onError: ===============" + message);
                                    // Appends at the end of the list, so existing positions and
                                    // mCurPos stay valid.
                                    mVideoListTemp.addAll(mVideoListTemp.size(), gson.getData());
                                    mTikTokAdapter.notifyDataSetChanged();
                                    smlHome.finishRefresh();
                                    smlHome.finishLoadMore();
                                }

                                @Override
                                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                                    // Only the first ad is used, matching the count of 1 set in
                                    // adSlot.
                                    ads.get(0).render();
                                    // Playback is paused when an ad arrives. A later startPlay
                                    // resumes it for video pages.
                                    mVideoView.pause();
                                    TTNativeExpressAd mTTAd = ads.get(0);
                                    /**
                                     * 允许播放中断视频
                                     */
                                    mTTAd.setCanInterruptVideoPlay(true);
                                    adView = mTTAd.getExpressAdView();
                                    mVideoListTemp.addAll(mVideoListTemp.size(), gson.getData());
                                    mTikTokAdapter.notifyDataSetChanged();
                                    // After an ad loads, refresh and load-more stay off until the
                                    // user reaches the bottom page, where onPageSelected turns
                                    // load-more back on.
                                    smlHome.setEnableLoadMore(false);
                                    smlHome.setEnableRefresh(false);
                                    smlHome.finishRefresh();
                                    smlHome.finishLoadMore();
                                }
                            });
                            Log.i(TAG, "initView:======================================="
                            + gson.getData().size());
                        } else {
                            smlHome.setEnableLoadMore(true);
                            smlHome.setEnableRefresh(true);
                            loading.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint: ");
        if (!isVisibleToUser) {
            if (mVideoView != null) {
                mVideoView.pause();
            }
        }else {
            if(mVideoView != null) {
                mVideoView.start();
            }
        }
    }

}
