/*
 * Shows a topic's videos in a two-column staggered grid, fetched a page at a time, with rendered
 * express ads inserted at random places. initView sets up the views, ad slot, adapter, refresh and
 * load-more handlers and the EventBus subscription. loadData appends each page and then calls
 * initInsertAds; when an ad renders, it is placed at a random index no earlier than mCurPos. page
 * and mCurPos are shared across the handlers, the network callbacks and refreshList. refreshList
 * handles only events whose typesof is "2", either appending videos with their page number or
 * scrolling to a given video.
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
 * 最新页面列表
 */
public class TopicDetailListUptodateFragment extends BaseLazyFragment<FragmentTopicDetailListBinding> {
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
     * Only the no-argument getInstance fills this; that instance has no arguments, so type is
     * never set on it.
     */
    private static TopicDetailListUptodateFragment topicDetailListFragment;
    private RelativeLayout rlProgressbar;
    /**
     * topicid
     */
    private String type;
    /**
     * Gains each video entity made in onNext and is never cleared, not even on refresh.
     */
    private List<TitokVideoEntity> toTopPicTiokList = new ArrayList<>();
    /*广告部分*/
    private TTAdNative mTTAdNative;
    /**
     * Created in initView; every ad request reuses it.
     */
    private AdSlot adSlot;
    /**
     * 上次插入广告后的列表长度，下次插入位置从这里开始随机
     */
    private int mCurPos = 0;

    /**
     * The topic id is stored on the new instance and in its arguments, so it survives
     * recreation.
     */
    public static TopicDetailListUptodateFragment getInstance(String type) {
        TopicDetailListUptodateFragment fragment = new TopicDetailListUptodateFragment();
        Bundle args = new Bundle();
        args.putString("TYPE", type);
        fragment.setArguments(args);
        fragment.type = type;
        return fragment;
    }

    /**
     * Returns a random index from pos up to the list size inclusive, with size - pos + 1 possible
     * values. If the draw equals pos and pos is below the size, pos + 1 is returned instead.
     * Example: pos 10, size 30, draw 10 gives 11; draw 30 appends at the end.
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
     * Ad loading is asynchronous: the entity enters the list only after the ad view renders. Load
     * and render failures do nothing.
     */
    private void initInsertAds() {
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The first ad in the returned list is the only one used.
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
                // Marks the ad's video as not interruptible.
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
                        // The ad becomes an item of type 4 carrying its view and no video data.
                        // After insertion, mCurPos is set to the list size, so later ads are
                        // placed after everything now shown. Example: with 25 items and mCurPos 0,
                        // an ad at 9 leaves 26 items and mCurPos 26.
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
     * Returns a single shared instance created on first call with no arguments;
     * getInstance(String) instead creates a new one each time.
     */
    public static TopicDetailListUptodateFragment getInstance() {
        if (topicDetailListFragment == null) {
            topicDetailListFragment = new TopicDetailListUptodateFragment();
        }
        return topicDetailListFragment;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void loadData() {
        // Requests page `page` of 160 videos for the topic. Work is done on the IO scheduler and
        // results are delivered on the main thread, where the adapter and views are updated.
        RetrofitUtils.getInstance().create()
                .queryUserVideoByTopicId(SPUtils.getUserId(), String.valueOf(page), String.valueOf(160), String.valueOf(type))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<VideoGson>>() {
                    @Override
                    public void onError(String msg) {
                        rlProgressbar.setVisibility(View.GONE);
                        // Rolls back the increment from load more so the failed page is retried
                        // next time; page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        // The observer cannot tell whether a refresh or a load more started it, so
                        // it finishes both.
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

                        // Adds the page at the end of the list, after any ads, then requests a
                        // single ad for it.
                        mCookKillListAdapter.addData(mCookKillListAdapter.getData().size(), detailEntityList);
                        initInsertAds();
                    }
                });
    }

    @Override
    public void initView(FragmentTopicDetailListBinding binding) {
        // The arguments bundle is the source that survives recreation, so type is re-read from it
        // here.
        if (getArguments() != null) {
            type = getArguments().getString("TYPE");
        }
        smlVideo = binding.smlVideo;
        recyclerView = binding.ryVideo;
        rlProgressbar = binding.rlProgressbar;
        //初始化表达动态广告的adsdk
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        // Sized to the full screen; the slot asks for two ads per request.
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

        mCookKillListAdapter.setOnClick(new CookKillListAdapterTest.OnClick() {
            @Override
            public void Click(int pos) {
                // Passes the full adapter list, ads included, with the tapped index, page and
                // topic id to the detail activity.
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
            // Empties the adapter's backing list in place and redraws, so the loading empty view
            // returns until data arrives.
            mCookKillListAdapter.getData().clear();
            mCookKillListAdapter.notifyDataSetChanged();
            page = 1;
            // mCurPos must drop with the list; left above the new size, randDomNum would pass a
            // zero or negative bound to nextInt.
            mCurPos = 0;
            loadData();
        });

        /**
         * 绑定上滑加载事件
         * setOnLoadMoreListener
         * */
        binding.smlVideo.setOnLoadMoreListener((m) -> {
            // The page is incremented before loading, and it is rolled back on failure.
            page++;
            loadData();
        });

        /**
         * EventBus 初始化
         * */
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            // Guarded because registering an already registered subscriber makes EventBus throw.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public FragmentTopicDetailListBinding initViewBinding() {
        // Inflated with no parent view.
        return FragmentTopicDetailListBinding.inflate(LayoutInflater.from(getContext()));
    }

    /**
     * 单回调订阅方法,用于刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(TitoListToList tito) {
        // A null topic id is treated as not empty.
        if ("".equals(type)) {
            Log.e(TAG, "refreshList:");
        }
        // Events tagged "2" are the only ones handled here; a null typesof would throw on equals.
        if (tito.getTypesof().equals("2")) {
            switch (tito.getType()) {
                case 1:
                    // Continues paging from the page the sender reached, appends its videos at the
                    // end and requests one ad.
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
                    // Checks every item and does not stop at a match, so a duplicated id scrolls
                    // to its last copy. The type-1 test runs first, so ads with null video data
                    // are skipped.
                    for (int i = 0; i < mCookKillListAdapter.getData().size(); i++) {
                        if (mCookKillListAdapter.getData().get(i).getItemType() == 1
                                && mCookKillListAdapter.getData().get(i).getVideoGson().getId()
                                .equals(tito.getVideoID())) {
                            recyclerView.scrollToPosition(i);
                        }
                    }
                // Reached by fall-through from case 2; it only breaks.
                default:
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView; it lasts until the fragment itself is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
