/*
 * Shows a topic's videos in a two-column staggered grid, loading them page by page from the server
 * and mixing rendered express ads in among them. initView wires the views, the ad slot, the
 * adapter, pull-to-refresh and load-more, and registers with EventBus; loadData fetches a page of
 * up to 160 videos, appends them, then calls initInsertAds, whose render callback inserts one ad
 * at a random position at or after mCurPos. The fields page and mCurPos are shared by refresh,
 * load more, the network callbacks and bus events. refreshList only handles events whose typesof
 * is "1", either appending videos sent from elsewhere or scrolling to a video by id.
 */
package com.bratalin.moneybao.fragment.topic;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.belvaro.adtogeter.util.TTAdManagerHolder;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseLazyFragment;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ScreenUtil;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.FragmentTopicDetailListBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.TopPicTitokListActivity;
import com.bratalin.moneybao.adapter.CookKillListAdapterTest;
import com.bratalin.moneybao.entity.TitokVideoEntity;
import com.bratalin.moneybao.entity.eventbus.TitoListToList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 热门页面列表
 */
public class TopicDetailListEssenceFragment extends BaseLazyFragment<FragmentTopicDetailListBinding> {
    private static final String TAG = "TopicDetailListFragment";
    public static String KeyCurrentIndex = "CURRENT_INDEX";
    public static String KeyVideoList = "VIDEO_LIST";

    /**
     * 瀑布流适配器
     */
    private CookKillListAdapterTest mCookKillListAdapter;
    private RecyclerView recyclerView;
    /**
     * 当前请求的页码
     */
    public int page = 1;
    private SmartRefreshLayout smlVideo;
    /**
     * Holds the instance made by the no-argument getInstance; that instance gets no arguments
     * bundle, so its type stays null.
     */
    private static TopicDetailListEssenceFragment topicDetailListFragment;
    private RelativeLayout rlProgressbar;
    /**
     * topicid
     */
    private String type;
    /**
     * Accumulates every video entity built in onNext, across pages; the refresh handler does not
     * clear it.
     */
    private List<TitokVideoEntity> toTopPicTiokList = new ArrayList<>();
    /*广告部分*/
    private TTAdNative mTTAdNative;
    /**
     * Built once in initView and reused by every initInsertAds call.
     */
    private AdSlot adSlot;
    /**
     * 上次插入广告后的列表长度，下次插入位置从这里开始随机
     */
    private int mCurPos = 0;

    /**
     * This stores the topic id in the new fragment and its arguments, so the id survives
     * recreation and is not shared with other instances.
     */
    public static TopicDetailListEssenceFragment getInstance(String type) {
        TopicDetailListEssenceFragment fragment = new TopicDetailListEssenceFragment();
        Bundle args = new Bundle();
        args.putString("TYPE", type);
        fragment.setArguments(args);
        fragment.type = type;
        return fragment;
    }

    /**
     * Picks a random insertion index in [pos, size]: nextInt(size - pos + 1) yields 0..size - pos,
     * shifted by pos. A hit on pos itself is moved to pos + 1 unless pos equals size. Example: pos
     * 20, size 40 gives 20..40, and 20 becomes 21; pos 0, size 0 can only give 0.
     */
    private int randDomNum(int pos){
        int maxNum=mCookKillListAdapter.getData().size();
        Random rand = new Random();
        int rannum = rand.nextInt(maxNum-pos+1) + pos;
        if(rannum<maxNum){
            if(pos==rannum){
                return rannum+1;
            }else
                return rannum;
        }else {
            return rannum;
        }
    }

    /**
     * Requests draw-feed express ads for adSlot; nothing is inserted until the ad renders, and the
     * insertion happens in onRenderSuccess. Load errors are ignored, so the list simply stays
     * without an ad.
     */
    private void initInsertAds() {
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first returned ad is rendered, even though the slot asks for two.
                TTNativeExpressAd ttNativeExpressAd=ads.get(0);
                ttNativeExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {

                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {

                    }

                    @Override
                    public void onVideoAdStartPlay() {
                    }

                    @Override
                    public void onVideoAdPaused() {

                    }

                    @Override
                    public void onVideoAdContinuePlay() {

                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {

                    }

                    @Override
                    public void onVideoAdComplete() {

                    }

                    @Override
                    public void onClickRetry() {

                    }
                });
                // Tells the SDK the ad's video playback may not be interrupted.
                ttNativeExpressAd.setCanInterruptVideoPlay(false);
                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Wraps the rendered ad view in a list entity of item type 4 with no video
                        // data. Its index comes from randDomNum(mCurPos). mCurPos is then set to
                        // the new list size, so the next ad lands after all current items.
                        // Example: 40 items and mCurPos 0 may insert at 17; mCurPos becomes 41.
                        TitokVideoEntity detailEntity = new TitokVideoEntity();
                        detailEntity.setVideoGson(null);
                        detailEntity.setView(view);
                        detailEntity.setItemType(4);
                        int pos=randDomNum(mCurPos);
                        Log.i(TAG, "onRenderSuccess: "+pos);
                        mCookKillListAdapter.addData(pos,detailEntity);
                        mCurPos = mCookKillListAdapter.getData().size();
                    }
                });
                ttNativeExpressAd.render();
            }
        });
    }

    /**
     * Lazily creates one shared instance without arguments, unlike getInstance(String), which
     * always creates a new fragment.
     */
    public static TopicDetailListEssenceFragment getInstance() {
        if (topicDetailListFragment == null) {
            topicDetailListFragment = new TopicDetailListEssenceFragment();
        }
        return topicDetailListFragment;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void loadData() {
        // Queries the current user's videos for the topic, sending page, a page size of 160 and
        // type as strings. The request runs on the IO scheduler and its callbacks run on the main
        // thread, so the view and adapter can be touched directly.
        RetrofitUtils.getInstance().create()
                .queryUserVideoByTopicId(SPUtils.getUserId(), String.valueOf(page), String.valueOf(160), String.valueOf(type))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<VideoGson>>() {
                    @Override
                    public void onError(String msg) {
                        rlProgressbar.setVisibility(View.GONE);
                        // Undoes the increment made by load more, so the next attempt requests the
                        // same page; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        // Both finish calls are made because the same callback serves
                        // pull-to-refresh and load more.
                        smlVideo.finishRefresh();
                        smlVideo.finishLoadMore();
                        ToastUtil.showToast(getContext(), "稍等一会，别着急！！");
                    }

                    @Override
                    public void onCompleted() {
                        rlProgressbar.setVisibility(View.GONE);
                        smlVideo.finishRefresh();
                        smlVideo.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseGson<VideoGson> gson) {
                        /**
                         * 将视频列表转化成VideoEntity列表
                         */
                        List<TitokVideoEntity> detailEntityList = new ArrayList<>();
                        for (VideoGson entity : gson.getData()) {
                            //处理列表数据
                            TitokVideoEntity detailEntity = new TitokVideoEntity();
                            detailEntity.setVideoGson(entity);
                            detailEntity.setItemType(1);
                            detailEntityList.add(detailEntity);
                            toTopPicTiokList.add(detailEntity);
                        }

                        // Appends the new page after every existing item, ads included. One ad
                        // request then follows each page, so each page adds at most one ad.
                        mCookKillListAdapter.addData(mCookKillListAdapter.getData().size(), detailEntityList);
                        initInsertAds();
                    }
                });
    }

    @Override
    public void initView(FragmentTopicDetailListBinding binding) {
        // Restores the topic id from the arguments bundle, which survives recreation, unlike the
        // field set in getInstance.
        if (getArguments() != null) {
            type = getArguments().getString("TYPE");
        }
        smlVideo = binding.smlVideo;
        recyclerView = binding.ryVideo;
        rlProgressbar = binding.rlProgressbar;
        //初始化表达动态广告的adsdk
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        // The accepted express view size is the full screen width and height, and two ads are
        // requested per load.
        adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenHeight(getContext()))
                //这个参数设置即可，不影响模板广告的size
                .setImageAcceptedSize(ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenHeight(getContext()))
                //请求广告数量
                .setAdCount(2)
                .build();
        /**
         * 初始化adapter
         */
        mCookKillListAdapter = new CookKillListAdapterTest(null);

        // Opens the detail activity with the adapter's whole list, ads included, plus the tapped
        // position, the current page and the topic id.
        mCookKillListAdapter.setOnClick(new CookKillListAdapterTest.OnClick() {
            @Override
            public void Click(int pos) {
                TopPicTitokListActivity.start(getActivity(), mCookKillListAdapter.getData(), pos, page, type);
            }
        });
        /**
         *
         * 新建列表LayoutManager
         */
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        binding.ryVideo.setLayoutManager(mStaggeredGridLayoutManager);
        /**
         * 绑定adapter
         */
        binding.ryVideo.setAdapter(mCookKillListAdapter);
        /**
         * 设置等待页
         * setEmptyView
         */
        mCookKillListAdapter.setEmptyView(R.layout.loading_fullscreen);
        /**
         * 绑定下拉刷新事件
         * setOnRefreshListener
         * */
        smlVideo.setOnRefreshListener((m) -> {
            // Clears the adapter's list in place and redraws, so the empty view shows until the
            // first page arrives.
            mCookKillListAdapter.getData().clear();
            mCookKillListAdapter.notifyDataSetChanged();
            // Resetting mCurPos matters: a stale value larger than the new list size would make
            // the bound passed to nextInt in randDomNum zero or negative.
            page = 1;
            mCurPos = 0;
            loadData();
        });

        /**
         * 绑定上滑加载事件
         * setOnLoadMoreListener
         * */
        binding.smlVideo.setOnLoadMoreListener((m) -> {
            // The page counter advances before the request. On an error it is stepped back.
            page++;
            loadData();
        });

        /**
         * EventBus 初始化
         * */
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            // EventBus throws if the same subscriber registers twice, and initView may run again,
            // so registration is checked first.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public FragmentTopicDetailListBinding initViewBinding() {
        // Inflated without a parent; the base class decides where the root view goes.
        return FragmentTopicDetailListBinding.inflate(LayoutInflater.from(getContext()));
    }

    /**
     * 单回调订阅方法,用于刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(TitoListToList tito) {
        // Only logs; an empty topic id does not stop the event from being handled.
        if ("".equals(type)) {
            Log.e(TAG, "refreshList:");
        }
        // This list answers only to events tagged "1"; the sibling list uses "2". Calling equals
        // on the event's value means a null typesof would throw.
        if (tito.getTypesof().equals("1")) {
            switch (tito.getType()) {
                case 1:
                    // Adopts the page number reached elsewhere, so the next load more continues
                    // after it, then appends the sent videos and asks for one more ad.
                    page = tito.getPage();
                    mCookKillListAdapter.addData(mCookKillListAdapter.getData().size(), tito.getmVideoList());
                    initInsertAds();
                    Log.e(TAG, "case 1:");
                    break;
                case 2:
                    /**
                     * 滚动到列表中对应的视频
                     */
                    Log.e(TAG, "case 2:");
                    // Scans the whole list without stopping, so if a video id appears twice the
                    // last match is scrolled to. The item-type test runs first, so ad entries,
                    // whose video data is null, are never asked for an id.
                    for (int i = 0; i < mCookKillListAdapter.getData().size(); i++) {
                        if (mCookKillListAdapter.getData().get(i).getItemType() == 1
                                && mCookKillListAdapter.getData().get(i).getVideoGson().getId()
                                .equals(tito.getVideoID())) {
                            recyclerView.scrollToPosition(i);
                        }
                    }
                // Case 2 has no break and falls into this default, which only breaks.
                default:
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here, not when the view is destroyed, so events can still arrive while the
        // fragment exists without a view.
        EventBus.getDefault().unregister(this);
    }
}
