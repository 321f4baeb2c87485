/*
 * Shows a vertically paged, full-screen feed of the current user's observed videos, played one at
 * a time through a single shared VideoView, with an express ad view shown on some pages. initView
 * builds the player, the ad request and the pager, then asks the server for the first page. Each
 * server response triggers an ad request, and the videos are appended to mVideoListTemp only when
 * that ad request answers. The pager listener then calls startPlay, which moves the one VideoView
 * or the ad view into the current page's holder and records the page in mCurPos.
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

public class ObserveFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> {

    private static final String TAG = "HomeFragment";
    private static final String KEY_INDEX = "index";

    private SmartRefreshLayout smlHome;
    private RecyclerView mRecyclerView;
    /**
     * Backing list for the adapter and for startPlay's position lookup; it only grows, by
     * appending each loaded page.
     */
    private List<VideoGson> mVideoListTemp = new ArrayList<>();
    private TikTokController mController;
    /**
     * Index of the page last passed to startPlay. It starts at 0, which matters for the pager's
     * first selection.
     */
    private int mCurPos;
    /**
     * One player instance is reused for every page and is re-parented into whichever holder is
     * current. It stays null until initView runs.
     */
    public VideoView mVideoView;
    private TikTokAdapter mTikTokAdapter;
    /**
     * Latest express ad view, replaced on each successful ad load; while null, startPlay plays a
     * video at every position.
     */
    private View adView;
    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    private LoadingView loading;

    /**
     * Next page number to request; the first request passes 1 directly and later swipes or
     * load-more calls increment this before requesting.
     */
    private int page = 1;


    @Override
    public EmptyPresenter initPresenter() {
        // No presenter is created; the fragment makes its own network requests in
        // requestPurseVideo.
        return null;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_observe;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses the shared player while the fragment is hidden and restarts it when shown again.
        if (hidden) {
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
    public void initView(View view) {
        smlHome = view.findViewById(R.id.sml_home);
        loading = view.findViewById(R.id.loading);
        loading.start();

        mVideoView = new VideoView(getActivity());
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        mVideoView.setLooping(true);

        // Every render surface the player creates is a TikTokTextureRenderView.
        mVideoView.setRenderViewFactory(new RenderViewFactory() {
            @Override
            public IRenderView createRenderView(Context context) {
                return new TikTokTextureRenderView(context);
            }
        });
        mController = new TikTokController(getActivity());
        mVideoView.setVideoController(mController);

        //示例广告
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        adSlot = new AdSlot.Builder()
                .setCodeId("945033356")  //广告代码位id
                .setSupportDeepLink(true)
                .setAdCount(1)  //请求广告数量
                .setExpressViewAcceptedSize(600, 720)    //期望模版广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();


        mRecyclerView = (RecyclerView) view.findViewById(R.id.ry_container);
        // The request is asynchronous and its result is delivered on the main thread after
        // initView returns, so mTikTokAdapter is already set when the callbacks use it.
        requestPurseVideo(1);
        mTikTokAdapter = new TikTokAdapter(mVideoListTemp, getActivity());
        ViewPagerLayoutManager manager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mTikTokAdapter);

        manager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Called directly because mCurPos already equals 0, so onPageSelected would return
                // early for the first page.
                startPlay(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the page that owns the shared player releases it, so releasing a
                // neighbouring page does not stop playback.
                if (mCurPos == position) mVideoView.release();
            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                // Skips re-selection of the page that is already playing.
                if (mCurPos == position)
                    return;
                // Every forward swipe requests the next server page, so the list keeps growing
                // ahead of the user.
                if (isNext) {
                    page++;
                    requestPurseVideo(page);
                }
                Log.i(TAG, "onPageSelected:============= " + position);
                startPlay(position);
            }
        });
        smlHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Requests page 1 without resetting page or clearing mVideoListTemp, so its
                // results are appended after the items already shown.
                requestPurseVideo(1);
            }
        });
        smlHome.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Shares the page counter with forward swipes in onPageSelected.
                page++;
                requestPurseVideo(page);
            }
        });

    }

    @Override
    public void initData() {
    }

    /**
     * Once an ad has loaded, positions 0, 8, 16 and so on show the ad view in the current page's ad
     * container; every other position plays a video. The current page is taken as RecyclerView
     * child 0, which assumes the pager keeps one visible child at a time.
     */
    private void startPlay(int position) {
        Log.i(TAG, "startPlay: position===============" + position);
        //每8个位置展示广告view，其余位置播放视频
        if (position % 8 == 0 && adView != null) {
            TikTokAdapter.VideoHolder tag = (TikTokAdapter.VideoHolder) mRecyclerView.getChildAt(0).getTag();
            Utils.removeSelfFromParent(mVideoView);
            tag.rlAdview.removeAllViews();
            // A view can have only one parent, so the ad view is detached from any earlier page
            // before it is added here.
            Utils.removeSelfFromParent(adView);
            tag.rlAdview.removeView(adView);
            tag.rlAdview.addView(adView, 0);

        } else {
            TikTokAdapter.VideoHolder tag = (TikTokAdapter.VideoHolder) mRecyclerView.getChildAt(0).getTag();
            // Stops the previous video before the same player is given a new url.
            mVideoView.release();
            tag.rlAdview.removeAllViews();
            Utils.removeSelfFromParent(adView);
            Utils.removeSelfFromParent(mVideoView);
            VideoGson tiktokBean = mVideoListTemp.get(position);
            //使用缓存的播放url
            String playUrl = PreloadManager.getInstance(getActivity()).getPlayUrl(tiktokBean.getVideo_download_url());
            // The url comes from the preload cache lookup for the item's download url.
            mVideoView.setUrl(playUrl);
            mController.addControlComponent(tag.mTikTokView, true);
            tag.mPlayerContainer.addView(mVideoView, 0);
            mVideoView.start();
        }
        // Recorded for both ad and video pages, so onPageSelected and onPageRelease compare
        // against whatever is now shown.
        mCurPos = position;
    }


    private void requestPurseVideo(int pageNum) {
        // Fetches one page of observed videos for the user id stored under "id" (empty string if
        // absent). The work runs on the io scheduler and results come back on the main thread,
        // because the callbacks touch views.
        RetrofitUtils.getInstance().create()
                .queryUserObserveVideoByUserId(String.valueOf(SPUtils.get("id", "")),String.valueOf(pageNum))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<VideoGson>>() {

                    @Override
                    public void onError(String msg) {
                        // A failed request ends both spinners and re-enables refresh and load-more
                        // so the user can retry.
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
                        smlHome.finishRefresh();
                        smlHome.finishLoadMore();
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BaseListGson<VideoGson> homeIndexVideoGsonBaseGson) {
                        loading.setVisibility(View.GONE);
                        // Code 0 counts as success; any other code only re-enables the pull
                        // gestures and leaves the list unchanged.
                        if (homeIndexVideoGsonBaseGson.getCode() == 0) {
                            // Videos are appended once the ad request answers, whether an ad
                            // loaded or the request failed.
                            mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                                @Override
                                public void onError(int code, String message) {
                                    Log.i(TAG, "onError: ===============" + message);
                                    // When the ad fails, the page's videos are still appended, and
                                    // adView keeps any ad from an earlier load.
                                    mVideoListTemp.addAll(mVideoListTemp.size(), homeIndexVideoGsonBaseGson.getData());
                                    mTikTokAdapter.notifyDataSetChanged();
                                    smlHome.finishRefresh();
                                    smlHome.finishLoadMore();
                                }

                                @Override
                                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                                    // Reads the first ad only; the slot requests a count of 1.
                                    ads.get(0).render();
                                    TTNativeExpressAd mTTAd = ads.get(0);
                                    mTTAd.setCanInterruptVideoPlay(true);
                                    adView = mTTAd.getExpressAdView(); //广告view
                                    mVideoListTemp.addAll(mVideoListTemp.size(), homeIndexVideoGsonBaseGson.getData());
                                    mTikTokAdapter.notifyDataSetChanged();
                                    // After an ad loads, pull-to-refresh and pull-to-load are
                                    // turned off, so further pages come only from forward swipes
                                    // in onPageSelected.
                                    smlHome.setEnableLoadMore(false);
                                    smlHome.setEnableRefresh(false);
                                    smlHome.finishRefresh();
                                    smlHome.finishLoadMore();

                                }
                            });
                            // Runs as soon as the ad request is issued, before the videos are
                            // appended by its callbacks.
                            Log.i(TAG, "initView:======================================="+homeIndexVideoGsonBaseGson.getData().size());
                        }else {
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
        // May be called before initView creates mVideoView, hence the null checks before pausing
        // or starting.
        if (!isVisibleToUser) {
            if (mVideoView != null) {
                mVideoView.pause();
            }
        } else {
            if (mVideoView != null) {
                mVideoView.start();
            }
        }
    }
}
