/*
 * Shows a vertically scrolling feed of videos mixed with ad rows, using one shared VideoView that
 * moves into whichever row is playing. A refresh or load-more first asks one of two ad sources,
 * chosen by BelvaRo's pickRandomChannel. Only when an ad arrives (onADLoaded) or an express ad
 * renders (onRenderSuccess) is the matching page of videos queried and appended, with the ad
 * inserted at a random spot among the new rows. When scrolling stops, startPlay plays the first
 * row whose player area is fully visible, and the lifecycle callbacks release, resume or reattach
 * the player using mCurPos and mLastPos. initView must run before loadData, which uses the views,
 * adapter and player that initView creates; a floating coin widget tracks accumulated watch time
 * through SPUtils.
 */
package com.bratalin.moneybao.fragment.home;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.transition.Transition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.adtogeter.config.AdMobChannel;
import com.belvaro.adtogeter.config.BelvaRo;
import com.belvaro.adtogeter.util.TTAdManagerHolder;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseLazyFragment;
import com.belvaro.base_lib.entity.VideoChooseEntity;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.util.UMengEventUtil;
import com.belvaro.base_lib.util.Utils;
import com.belvaro.base_lib.weight.CircleProgress;
import com.belvaro.base_lib.weight.FloatDragView;
import com.belvaro.base_lib.weight.slike.BitmapProviderFactory;
import com.belvaro.base_lib.weight.slike.SuperLikeLayout;
import com.belvaro.base_lib.weight.video.CommonVideoController;
import com.belvaro.base_lib.weight.video.VideoCompleteView;
import com.belvaro.base_lib.weight.video.VideoPlayTimerCallback;
import com.belvaro.base_lib.weight.video.VideoVodControlView;
import com.belvaro.moneybao.databinding.FragmentHomeVideoBinding;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.MainActivity;
import com.bratalin.moneybao.adapter.VideoAdapter;
import com.bratalin.moneybao.entity.VideoEntity;
import com.bratalin.moneybao.fragment.HomeFragment;
import com.bratalin.moneybao.util.NetWorkUtil;
import com.bratalin.moneybao.util.VideoUtil;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also serves as the native unified ad manager's listener, so onADLoaded and onNoAD below are its
 * callbacks.
 */
public class HomeVideoFragment extends BaseLazyFragment<FragmentHomeVideoBinding> implements NativeADUnifiedListener {
    protected LinearLayoutManager mLinearLayoutManager;
    protected RecyclerView ryPost;
    /**
     * Adapter position of the row last auto-played from the vertical scroll listener; -1 means
     * none. It is static, so every instance shares it.
     */
    public static int currentRyPosition = -1;
    protected VideoAdapter mVideoAdapter;
    protected CommonVideoController mController;
    public VideoView mVideoView;
    protected List<VideoEntity> mVideos = new ArrayList<>();
    protected SmartRefreshLayout smlContainer;
    /**
     * True while the current load is a pull-to-refresh, so the first batch to arrive clears the
     * list; the load-more paths set it false so batches are appended.
     */
    private boolean isRefresh = true;
    protected NativeUnifiedAD mAdManager;
    /**
     * Page number sent to queryVideo; reset to 1 on refresh and advanced by the load-more paths.
     */
    protected int page = 1;
    /**
     * Set when initData runs; being static, it is shared across instances.
     */
    public static boolean hasLoad;
    /**
     * Last instance whose initView ran, returned by getInstance.
     */
    public static HomeVideoFragment instance;
    protected ErrorView mErrorView;
    protected VideoCompleteView mCompleteView;
    private VideoVodControlView videoVodControlView;
    private CircleProgress cbCoin;
    private long progressNum;
    private TextView tvCoin;
    private FrameLayout frameLayout;
    private SuperLikeLayout superLikeLayout;
    private TTNativeExpressAd mTTAd;
    private RelativeLayout rlContainer;
    private TTAdNative adNative;
    /**
     * Window in milliseconds that showClickAnimation compares repeated taps on one position
     * against.
     */
    private long duration = 1000;
    /**
     * Time of the last like tap for each adapter position, read and updated by showClickAnimation.
     */
    private HashMap<Integer, Long> lastClickTimeMap = new LinkedHashMap<>();
    private static final String TAG = "HomeVideoFragment";
    /**
     * Position whose row currently holds the player, or -1 once it is released or has gone idle.
     */
    protected int mCurPos = -1;
    /**
     * Position that was playing when the player last went idle; resume restarts that row.
     */
    protected int mLastPos = -1;
    /**
     * Id of the video loaded by startPlay, used as an SPUtils key that marks the video as fully
     * watched.
     */
    private String currentVideoId = "";
    private List<String> videoThumbsList = new ArrayList<>();
    /**
     * Ad last clicked in the adapter, kept so the pause, resume and destroy callbacks can stop,
     * resume or free its video.
     */
    protected NativeUnifiedADData nativeUnifiedADData1;
    protected ImageView ivLoading;

    public static HomeVideoFragment getInstance() {
        return instance;
    }

    /**
     * Express ad code ids; showFeedList picks one at random for each request.
     */
    private String[] adIdArray = {"YOUR_CSJ_CODE_ID_1", "YOUR_CSJ_CODE_ID_2"};


    /**
     * Stops the clicked ad's video and releases the shared player, so nothing plays while the
     * fragment is hidden; onResume later restarts the last row.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (nativeUnifiedADData1 != null) {
            nativeUnifiedADData1.stopVideo();
        }
        pause();
        Log.i(TAG, "onPause: ");
    }

    /**
     * Overridable hook; here it releases the player entirely rather than only pausing it.
     */
    protected void pause() {
        releaseVideoView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ====================");
        // Shared-element transitions exist only from Lollipop on. Below that, or when the window
        // has no exit transition, the player is reattached at once; otherwise
        // addTransitionListener reattaches it once the transition ends.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !addTransitionListener()) {
            restoreVideoView();
        }
        Log.i(TAG, "onStart: ");
    }

    /**
     * Sets up the first load and all list behaviour. The first native ad request starts here, and
     * its onADLoaded callback fetches page 1 of videos, so the feed fills only after an ad
     * arrives.
     */
    @Override
    protected void loadData() {
        // Each loadData(1) call asks for a single ad, matching the one ad row that is added to
        // each page.
        mAdManager = new NativeUnifiedAD(getContext(), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this);
        mAdManager.setVideoPlayPolicy(1);
        mAdManager.setVideoADContainerRender(1);
        mAdManager.loadData(1);
        // The loading image's background must be an AnimationDrawable; it keeps spinning until a
        // video page or an error hides ivLoading.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        ryPost.setAdapter(mVideoAdapter);
        ryPost.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            // When a row holding the player is detached, the player is released so it does not
            // keep playing in a recycled row. A full-screen player is left alone because it is no
            // longer inside the row.
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                FrameLayout frameLayout = view.findViewById(R.id.player_container);
                if (frameLayout != null) {
                    View v = frameLayout.getChildAt(0);
                    if (v != null && v == mVideoView && !mVideoView.isFullScreen()) {
                        releaseVideoView();
                    }
                }
            }
        });
        // Tracks horizontal movement: isSlidingToLast is true only after a scroll with dx above 0.
        // If the list then settles with its last item fully visible, another ad, and through it
        // another page, is requested. Unlike the vertical listener in initVideoView, this path
        // changes neither page nor isRefresh.
        ryPost.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false; //记录是否滑到最后一条数据

            @Override
            public void onScrollStateChanged(@org.jetbrains.annotations.NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i(TAG, "onScrollStateChanged: ");
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1 && isSlidingToLast) {
                        requestAd();
                    }
                }
            }

            @Override
            public void onScrolled(@org.jetbrains.annotations.NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx > 0) {
                    //大于0表示正在向右滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向左滚动
                    isSlidingToLast = false;
                }
            }
        });
        // Lets the content move with the load-more footer and scroll once loading ends; overscroll
        // bounce is off.
        smlContainer.setEnableOverScrollBounce(false);
        smlContainer.setEnableScrollContentWhenLoaded(true);
        smlContainer.setEnableFooterTranslationContent(true);
        smlContainer.setEnableFooterFollowWhenLoadFinished(false);
        // Load-more advances page and then asks one ad source; the video page is queried only from
        // that ad's callback. Clearing isRefresh makes the incoming batch append rather than
        // replace the list.
        smlContainer.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@org.jetbrains.annotations.NotNull RefreshLayout refreshLayout) {
                page++;
                BelvaRo belvaRo = new BelvaRo(getContext());
                if (belvaRo.pickRandomChannel() == AdMobChannel.CSJ) {
                    Log.i(TAG, "onLoadMore: ---------------------");
                    showFeedList(String.valueOf(SPUtils.get("videoType", 1)));
                } else {
                    Log.i(TAG, "onLoadMore: ==================");
                    mAdManager.loadData(1);
                }
                isRefresh = false;

            }
        });
        // Refresh goes back to page 1 and sets isRefresh, so the first batch clears the adapter
        // before new rows are added. The player is paused before the ad request.
        smlContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@org.jetbrains.annotations.NotNull RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                mVideoView.pause();
                BelvaRo belvaRo = new BelvaRo(getContext());
                if (belvaRo.pickRandomChannel() == AdMobChannel.CSJ) {
                    showFeedList(String.valueOf(SPUtils.get("videoType", 1)));
                } else {
                    mAdManager.loadData(1);
                }

            }
        });
        // Remembers the last clicked ad so the lifecycle callbacks can control its video.
        mVideoAdapter.setADClickListener(new VideoAdapter.ADClickListener() {
            @Override
            public void onAdClick(NativeUnifiedADData nativeUnifiedADData) {
                nativeUnifiedADData1 = nativeUnifiedADData;
            }
        });
        // Registers the player with the shared VideoViewManager under the "seamless" tag;
        // restoreVideoView later looks it up by this tag.
        getVideoViewManager().add(mVideoView, "seamless");
        //设置每一项视频的点击监听
        mVideoAdapter.setItemClickListener(new VideoAdapter.ItemClickListener() {
            // A tap on a thumbnail launches the like animation at the tapped view.
            @Override
            public void onThumbItemClickListener(int position, VideoGson videoGson, View v) {
                showClickAnimation(position, v);
            }
        });
        mVideoView.setPlayerBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Restarts the clicked ad's video, and restarts the last playing row only when HomeFragment
     * reports tab index 1. It then shows the coin widget if the "login" flag is set; otherwise it
     * hides the progress frame and labels the text "未登录". Both views stay null until FloatDragView
     * hands them over through onTextGet.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (nativeUnifiedADData1 != null) {
            nativeUnifiedADData1.resume();
        }
        if (HomeFragment.currentFragmentIndex == 1) {
            Log.i(TAG, "onResume: ");
            resume();
        }
        boolean isLoggedIn = (boolean) SPUtils.get("login", false);
        if (frameLayout != null && tvCoin != null) {
            if (isLoggedIn) {
                frameLayout.setVisibility(View.VISIBLE);
                tvCoin.setVisibility(View.VISIBLE);
                tvCoin.setText("");
            } else {
                frameLayout.setVisibility(View.GONE);
                tvCoin.setVisibility(View.VISIBLE);
                tvCoin.setText("未登录");
            }
        }
    }

    /**
     * Restarts the row in mLastPos, which the idle-state listener in initVideoView fills from
     * mCurPos before clearing it. Nothing happens if no row has played yet (-1) or if
     * MainActivity's current fragment is not FRAGMENT_HOME.
     */
    protected void resume() {
        //从后台返回只恢复当前页面的视频，其他页面的不恢复
        if (mLastPos == -1)
            return;
        if (MainActivity.mFragmentId != MainActivity.FRAGMENT_HOME)
            return;
        startPlay(mLastPos);
        Log.i(TAG, "resume: ===================");
    }

    /**
     * Unregisters from EventBus, stops and destroys the clicked ad's video, and releases the
     * player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (nativeUnifiedADData1 != null) {
            nativeUnifiedADData1.stopVideo();
            nativeUnifiedADData1.destroy();
        }
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    /**
     * Only records that data loading has begun.
     */
    @Override
    public void initData() {
        hasLoad = true;

    }

    /**
     * Loads express ads for one video page. The random index truncates Math.random() times the
     * array length, so with two ids it is 0 or 1. Up to three ads are requested but only the first
     * is rendered. Once it renders, the page is queried and the ad view is inserted among the new
     * rows as item type 4.
     */
    private void showFeedList(String videoType) {
        int ran = (int) (Math.random() * adIdArray.length);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adIdArray[ran])
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(640, 300)
                .setImageAcceptedSize(640, 320)
                .build();
        // On a load error the spinners stop and nothing more is asked for until the next pull. On
        // a render failure another ad is requested right away through requestAd.
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "onError: " + message);
                smlContainer.finishLoadMore();
                smlContainer.finishRefresh();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result returns without stopping the refresh and load-more spinners.
                if (list == null || list.size() == 0) {
                    return;
                }
                mTTAd = list.get(0);
                mTTAd.render();
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onAdDismiss() {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.i(TAG, "onRenderFail: " + msg);
                        requestAd();
                        smlContainer.finishLoadMore();
                        smlContainer.finishRefresh();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // On refresh the list is cleared here, before the query, so the old rows
                        // disappear while the new page loads.
                        if (isRefresh) {
                            mVideoAdapter.getData().clear();
                            mVideoAdapter.notifyDataSetChanged();
                        }
                        smlContainer.finishLoadMore();
                        // Queries the current page for the user id saved under "id" and the chosen
                        // video type; results are delivered on the main thread.
                        RetrofitUtils.getInstance().create().queryVideo(String.valueOf(page), String.valueOf(SPUtils.get("id", "")), videoType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseGson<VideoGson>>() {
                            @Override
                            public void onError(String msg) {
                                ToastUtil.showToast(getContext(), msg);
                                ivLoading.setVisibility(View.GONE);
                                smlContainer.finishLoadMore();
                                smlContainer.finishRefresh();
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(BaseGson<VideoGson> baseGson) {
                                ivLoading.setVisibility(View.GONE);
                                List<VideoGson> videoGsonList = baseGson.getData();
                                VideoEntity videoEntity = new VideoEntity();
                                // Item type 4 carries the rendered express ad view; onADLoaded
                                // uses type 3 for the other ad source.
                                videoEntity.setItemType(4);
                                videoEntity.setView(view);
                                for (int i = 0; i < videoGsonList.size(); i++) {
                                    VideoEntity video = new VideoEntity();
                                    double video_height = videoGsonList.get(i).getVideo_height();
                                    // Width over height picks the row layout: below 1.75 the video
                                    // gets type 2, otherwise type 1. For example, 1280x720 gives
                                    // about 1.78 and type 1, while 720x1280 gives 0.56 and type 2.
                                    // Covers are also preloaded into Glide at each video's own
                                    // size.
                                    double regular = videoGsonList.get(i).getVideo_width() / video_height;
                                    if (regular < 1.75) {
                                        video.setItemType(2);
                                    } else {
                                        video.setItemType(1);
                                    }
                                    videoThumbsList.add(videoGsonList.get(i).getVideo_cover_img());
                                    Glide.with(HomeVideoFragment.this).load(videoGsonList.get(i).getVideo_cover_img()).preload(videoGsonList.get(i).getVideo_width(), videoGsonList.get(i).getVideo_height());
                                    video.setVideoGson(videoGsonList.get(i));
                                    mVideoAdapter.addData(mVideoAdapter.getData().size(), video);
                                }
                                // The ad's index is drawn from the rows just added. With 10 old
                                // rows and 5 new ones, size is 15, min is 10 and ran falls between
                                // 10 and 14, so the ad lands among the new rows and never after
                                // the last one. On an empty page ran equals the size and the ad is
                                // appended.
                                int min = mVideoAdapter.getData().size() - videoGsonList.size();
                                int max = videoGsonList.size();
                                int ran = (int) (min + (Math.random() * max));
                                mVideoAdapter.addData(ran, videoEntity);
                                smlContainer.finishLoadMore();
                                smlContainer.finishRefresh();
                            }
                        });
                    }
                });
                mTTAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    //点赞动画
    private void showClickAnimation(int position, View pointView) {
        // Plays the like burst from the centre of the tapped view and stores the tap time for its
        // position. x is the view's screen x plus half its width; y is shifted into
        // superLikeLayout's coordinates. For example, an 80x40 view at screen (100, 900), with the
        // layout's top at 200, gives x 140 and y 720.
        Long lastTime = lastClickTimeMap.get(position);
        long time = System.currentTimeMillis();
        if (lastTime != null) {
            if (time - lastTime < duration) {
            }
        }
        lastClickTimeMap.put(position, System.currentTimeMillis());
        int[] loc1 = new int[2];
        int[] loc2 = new int[2];
        pointView.getLocationOnScreen(loc1);
        superLikeLayout.getLocationOnScreen(loc2);
        int x = loc1[0] + pointView.getWidth() / 2;
        int y = loc1[1] - loc2[1] + pointView.getHeight() / 2;
        superLikeLayout.launch(x, y);
    }

    /**
     * Builds the single shared player and its controller with error, completion, VOD control and
     * gesture components, and orientation switching turned off. It also adds the vertical scroll
     * listener that auto-plays rows and loads more pages.
     */
    private void initVideoView(FragmentHomeVideoBinding view) {
        mVideoView = new VideoView<>(getContext());
        mVideoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
                if (playerState == 3) {
                    MainActivity.isVideoPlaying = true;
                } else if (playerState == 4) {
                    MainActivity.isVideoPlaying = false;
                }
            }

            @Override
            public void onPlayStateChanged(int playState) {

            }
        });
        // Uses the same "seamless" tag that loadData, startPlay and restoreVideoView use.
        getVideoViewManager().add(mVideoView, "seamless");
        mController = new CommonVideoController(requireActivity());
        mErrorView = new ErrorView(getActivity());
        mController.addControlComponent(mErrorView);
        mCompleteView = new VideoCompleteView(requireActivity());
        mController.addControlComponent(mCompleteView);
        videoVodControlView = new VideoVodControlView(requireActivity());
        mController.addControlComponent(videoVodControlView);
        GestureView gestureView = new GestureView(requireActivity());
        mController.addControlComponent(gestureView);
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);
        // This listener replaces the one set above, so the isVideoPlaying updates there no longer
        // run once this line executes.
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                if (playState == VideoView.STATE_IDLE) {
                    // When playback goes idle, the player is removed from its row and the playing
                    // position moves from mCurPos to mLastPos, which resume later uses.
                    Utils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                    Log.i(TAG, "onPlayStateChanged: " + mLastPos);
                }
            }
        });
        // Vertical counterpart of the listener in loadData: only a dy above 0 marks downward
        // scrolling.
        view.ryVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false; //记录是否滑到最后一条数据

            @Override
            public void onScrolled(@org.jetbrains.annotations.NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    //大于0表示正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) view.getLayoutManager();
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // On idle, auto-play runs when "wifi_auto" is on (the default) and
                    // getNetWorkType returns 4, or when "mobile_auto" is on (off by default) and
                    // it returns 3. The two checks are independent.
                    boolean wifiAutoPlay = (boolean) SPUtils.get("wifi_auto", true);
                    boolean mobileAutoPlay = (boolean) SPUtils.get("mobile_auto", false);
                    int netWorkMode = NetWorkUtil.getNetWorkType(getContext());
                    if (wifiAutoPlay && netWorkMode == 4) {
                        autoPlayVideo(view);
                    }
                    if (mobileAutoPlay && netWorkMode == 3) {
                        autoPlayVideo(view);
                    }
                    // Reaching the last fully visible item while scrolling down counts as
                    // load-more. page is advanced before the ad request because the video query
                    // inside the ad callback reads it.
                    if (mLayoutManager.findLastCompletelyVisibleItemPosition() == mLayoutManager.getItemCount() - 1 && isSlidingToLast) {
                        // 加载更多
                        page++;
                        requestAd();
                        isRefresh = false;
                    }
                }
            }

            // Scans the attached rows in layout order and plays the first whose player_container
            // is entirely visible, meaning its local visible rect runs from 0 to the container's
            // full height. Partly clipped rows and rows without a BaseViewHolder tag are skipped.
            private void autoPlayVideo(RecyclerView view) {
                if (view == null) {
                    return;
                }
                for (int i = 0; i < view.getChildCount(); ++i) {
                    View child = view.getChildAt(i);
                    if (child == null) {
                        continue;
                    }

                    BaseViewHolder holder = (BaseViewHolder) child.getTag();
                    Rect bounds = new Rect();
                    if (holder == null) {
                        continue;
                    }
                    holder.getView(R.id.player_container).getLocalVisibleRect(bounds);
                    int height = holder.getView(R.id.player_container).getHeight();
                    //当Item里整个播放器区域完全可见时，开始播放
                    if (bounds.top == 0 && bounds.bottom == height) {
                        startPlay(holder.getPosition());
                        currentRyPosition = holder.getPosition();
                        return;
                    }
                }
            }

        });
    }

    /**
     * Runs on the main thread when a new video type is chosen. It clears the feed and both play
     * positions, pauses the player and saves the type. autoRefresh then triggers the refresh
     * listener, which reads "videoType" back from SPUtils, so the put must come first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoTypeChoose(VideoChooseEntity videoChooseEntity) {
        int videoType = videoChooseEntity.getType();
        // Resets the static row position kept by HomeVideoSeamLessFragment, not this class's own.
        HomeVideoSeamLessFragment.currentRyPosition = -1;
        mVideoAdapter.getData().clear();
        mCurPos = -1;
        mLastPos = -1;
        mVideoAdapter.notifyDataSetChanged();
        mVideos.clear();
        mVideoView.pause();
        SPUtils.put("videoType", videoType);
        smlContainer.autoRefresh();
        Log.i(TAG, "onGetStickyEvent: " + videoType);

    }


    /**
     * Returns the process-wide VideoViewManager, so the "seamless" tag is shared with other
     * screens that use it.
     */
    @Override
    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }

    /**
     * Creates the views, player, adapter and widgets. The EventBus check stops a second initView
     * call from registering twice. initVideoView must come first because the timer callback below
     * is set on videoVodControlView, which initVideoView creates.
     */
    @Override
    public void initView(FragmentHomeVideoBinding view) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        Log.i(TAG, "initView: video");
        // Express ad loader used by showFeedList.
        adNative = TTAdManagerHolder.get().createAdNative(getContext());
        superLikeLayout = view.superLikeLayout;
        instance = this;
        initVideoView(view);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        ryPost = view.ryVideo;
        ryPost.setLayoutManager(mLinearLayoutManager);
        // The adapter wraps mVideos, the same list that startPlay reads by position.
        mVideoAdapter = new VideoAdapter(mVideos, 1);
        superLikeLayout.setProvider(BitmapProviderFactory.getHDProvider(getContext()));
        ivLoading = view.ivLoading;
        smlContainer = view.smlContainer;
        rlContainer = view.rlContainer;
        // Adds the floating coin widget. A tap opens "/coin/home" when logged in and "/home/login"
        // otherwise. The widget hands back its text, frame and progress views through these
        // callbacks.
        FloatDragView.addFloatDragView(getActivity(), rlContainer, new FloatDragView.OnProgressChangeListener() {
            @Override
            public void clickListener() {
                boolean isLoggedIn = (boolean) SPUtils.get("login", false);
                if (isLoggedIn) {
                    ARouter.getInstance().build("/coin/home").navigation();
                } else {
                    ARouter.getInstance().build("/home/login").navigation();
                    Log.i(TAG, "onClick: ===============");
                }
            }

            @Override
            public void onTextGet(TextView tv, FrameLayout layout) {
                tvCoin = tv;
                frameLayout = layout;
            }

            @Override
            public void onProgressGet(CircleProgress circleProgress) {
                cbCoin = circleProgress;
                // While a video is playing, the ring shows the saved total watch time modulo
                // VIDEO_TIME, against a maximum of VIDEO_TIME.
                if (MainActivity.isVideoPlaying) {
                    long duration = (long) SPUtils.get("videoDuration", (long) 0);
                    Log.i(TAG, "onProgressGet: " + duration);
                    circleProgress.setProgress(duration % FloatDragView.VIDEO_TIME, true);
                    circleProgress.setMaxProgress(FloatDragView.VIDEO_TIME);
                }
            }

        });
        // Drives the coin ring from playback time. onPlay adds the reported duration to the total
        // saved under "videoDuration" and shows the sum modulo VIDEO_TIME; if VIDEO_TIME were 60,
        // a saved 40 plus 25 would show as 5. A video already marked complete under its id adds
        // nothing.
        videoVodControlView.setVideoPlayTimerCallback(new VideoPlayTimerCallback() {

            @Override
            public void onPlay(long duration) {
                if (tvCoin != null && cbCoin != null) {
                    boolean isVideoCompleted = (boolean) SPUtils.get(currentVideoId, false);
                    Log.i(TAG, "onStar:sum=====" + isVideoCompleted);
                    if (!isVideoCompleted) {
                        progressNum = duration;
                        long num = (long) SPUtils.get("videoDuration", (long) 0);
                        progressNum += num;
                        cbCoin.setProgress(progressNum % FloatDragView.VIDEO_TIME, true);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Marking the id complete stops later plays of that video from counting, and the
                // running total becomes the new saved base.
                SPUtils.put(currentVideoId, true);
                SPUtils.put("videoDuration", progressNum);
            }

            @Override
            public void onPause() {

            }
        });
        view.ryVideo.setHasFixedSize(true);
    }

    /**
     * Releases playback, leaves full screen, and resets any non-portrait requested orientation to
     * unspecified. Setting mCurPos to -1 makes the next startPlay fully set up the player, even
     * for the same position.
     */
    private void releaseVideoView() {
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        mCurPos = -1;
    }

    /**
     * Plays the row at position. If that row already holds the player, playback just starts.
     * Otherwise the player is released, given the row's URL, moved to index 0 of the row's
     * player_container, and the row's prepare_view is added to the controller. It starts only when
     * HomeFragment's tab index is 1 and is paused otherwise.
     */
    public void startPlay(int position) {
        if (mCurPos == position) {
            Log.i(TAG, "startPlay:-===============" + mVideoView.getTag());
            mVideoView.start();
            return;
        }
        releaseVideoView();
        VideoGson videoGson = mVideos.get(position).getVideoGson();
        if (videoGson != null) {
            mVideoView.setUrl(videoGson.getVideo_play_url());
            mCompleteView.setVideoData(videoGson);
            View itemView = mLinearLayoutManager.findViewByPosition(position);
            // A row that is not laid out ends the setup here, after the URL is set but with
            // mCurPos still -1.
            if (itemView == null)
                return;
            BaseViewHolder holder = (BaseViewHolder) itemView.getTag();
            if (holder == null)
                return;
            mController.addControlComponent((IControlComponent) holder.getView(R.id.prepare_view), true);
            Utils.removeViewFormParent(mVideoView);
            ViewGroup viewGroup = (ViewGroup) holder.getView(R.id.player_container);
            viewGroup.addView(mVideoView, 0);
            // Registers this player again under "seamless" so restoreVideoView can find it. The
            // video id then goes to the user's history and is also used as the completion key.
            getVideoViewManager().add(mVideoView, "seamless");
            VideoUtil.saveUserHistory(videoGson.getId());
            mCurPos = position;
            mVideoView.setVideoController(mController);
            int currentFragmentIndex = HomeFragment.currentFragmentIndex;
            mVideoView.findViewById(R.id.fullscreen).setVisibility(View.VISIBLE);
            currentVideoId = videoGson.getId();
            UMengEventUtil.userPostViewCountEvent(mVideoView.getContext(), videoGson.getId(), videoGson.getUser().getId());
            Log.i(TAG, "startPlay: --------------");
            if (currentFragmentIndex == 1) {
                Log.i(TAG, "startPlay: ==============");
                mVideoView.start();
            } else {
                mVideoView.pause();
            }
        }
    }

    /**
     * Returns true when the window has a shared-element exit transition and a one-shot listener
     * was attached. The listener removes itself on end or cancel, and only the end reattaches the
     * player.
     */
    private boolean addTransitionListener() {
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

    /**
     * Puts the shared player back into the row at mCurPos after returning from another screen. It
     * takes the player registered under "seamless", moves it to index 0 of that row's container,
     * re-adds the row's prepare_view and copies the player's current states into the controller.
     * Nothing happens if that row is off screen or has no holder.
     */
    private void restoreVideoView() {
        View itemView = mLinearLayoutManager.findViewByPosition(mCurPos);
        if (itemView == null)
            return;
        BaseViewHolder holder = (BaseViewHolder) itemView.getTag();
        if (holder == null)
            return;
        mVideoView = getVideoViewManager().get("seamless");
        if (mVideoView != null) {
            Log.i(TAG, "restoreVideoView: " + mVideoView);
            Utils.removeViewFormParent(mVideoView);
            ViewGroup viewGroup = (ViewGroup) holder.getView(R.id.player_container);
            viewGroup.addView(mVideoView, 0);
            mController.addControlComponent((IControlComponent) holder.getView(R.id.prepare_view), true);
            mController.setPlayState(mVideoView.getCurrentPlayState());
            mController.setPlayerState(mVideoView.getCurrentPlayerState());
            // The controller is attached 100 ms later through the list's message queue, after the
            // view has been re-added.
            ryPost.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mVideoView != null) {
                        mVideoView.setVideoController(mController);
                    }
                }
            }, 100);
        }
    }


    /**
     * Inflates the layout without a parent view.
     */
    @Override
    public FragmentHomeVideoBinding initViewBinding() {
        return FragmentHomeVideoBinding.inflate(LayoutInflater.from(getContext()));
    }

    /**
     * Native ad callback for both the first load and later ones. On refresh the list is cleared.
     * The first ad is kept, the page of videos is queried, and the ad is stored in an item of type
     * 3 and placed at a random spot among the new rows, as in showFeedList.
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (isRefresh) {
            mVideoAdapter.getData().clear();
            mVideoAdapter.notifyDataSetChanged();
        }
        // Reads the first entry without a size check, so the callback is expected to deliver at
        // least one ad.
        NativeUnifiedADData nativeUnifiedADData = list.get(0);
        smlContainer.finishLoadMore();
        // The video page is fetched only after an ad arrives, so every page of videos carries
        // exactly one ad item. If no ad comes, onNoAD stops the spinners and loads no videos.
        RetrofitUtils.getInstance().create().queryVideo(String.valueOf(page), String.valueOf(SPUtils.get("id", "")), String.valueOf(SPUtils.get("videoType", 1))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseGson<VideoGson>>() {
            @Override
            public void onError(String msg) {
                ToastUtil.showToast(getContext(), msg);
                ivLoading.setVisibility(View.GONE);
                smlContainer.finishLoadMore();
                smlContainer.finishRefresh();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseGson<VideoGson> baseGson) {
                ivLoading.setVisibility(View.GONE);
                List<VideoGson> videoGsonList = baseGson.getData();
                VideoEntity videoEntity = new VideoEntity();
                videoEntity.setItemType(3);
                videoEntity.setNativeUnifiedADData(nativeUnifiedADData);
                for (int i = 0; i < videoGsonList.size(); i++) {
                    VideoEntity video = new VideoEntity();
                    double video_height = videoGsonList.get(i).getVideo_height();
                    double regular = videoGsonList.get(i).getVideo_width() / video_height;
                    if (regular < 1.75) {
                        video.setItemType(2);
                    } else {
                        video.setItemType(1);
                    }
                    videoThumbsList.add(videoGsonList.get(i).getVideo_cover_img());
                    video.setVideoGson(videoGsonList.get(i));
                    mVideoAdapter.addData(mVideoAdapter.getData().size(), video);
                    Glide.with(HomeVideoFragment.this).load(videoGsonList.get(i).getVideo_cover_img()).preload(videoGsonList.get(i).getVideo_width(), videoGsonList.get(i).getVideo_height());
                }
                int min = mVideoAdapter.getData().size() - videoGsonList.size();
                int max = videoGsonList.size();
                int ran = (int) (min + (Math.random() * max));
                mVideoAdapter.addData(ran, videoEntity);
                smlContainer.finishLoadMore();
                smlContainer.finishRefresh();
                Log.i(TAG, "onNext:========================" + videoThumbsList.size());
            }
        });
    }

    /**
     * Without an ad no video query runs for this page; only the spinners are stopped.
     */
    @Override
    public void onNoAD(AdError adError) {
        smlContainer.finishLoadMore();
        smlContainer.finishRefresh();
    }

    /**
     * Chooses the ad source for the next page: the CSJ channel goes to showFeedList with the saved
     * video type, and any other channel goes to the native ad manager. Callers advance page
     * themselves where a new page is wanted.
     */
    private void requestAd() {
        BelvaRo belvaRo = new BelvaRo(getContext());
        if (belvaRo.pickRandomChannel() == AdMobChannel.CSJ) {
            showFeedList(String.valueOf(SPUtils.get("videoType", 1)));
        } else {
            mAdManager.loadData(1);
        }
    }
}
