/*
 * Shows the latest videos as a full-screen vertical feed, one video per page, with one VideoView
 * moved into whichever page is selected. initView builds the player and list, reads the start
 * index and page from the Intent, and calls addData. addData loads that page with queryLatestVideo
 * and places it at the front of mVideoList. The layout manager's listener plays mIndex on first
 * layout, and on each forward page change it plays the new position, increments mPage and appends
 * the next page through addNext. The lifecycle callbacks pause, resume and release the same
 * player.
 */
package com.bratalin.moneybao.ui.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.ui.common.TikTokAdapter;
import com.bratalin.moneybao.base.BaseActivity;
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
import com.bratalin.moneybao.util.ToastUtil;
import com.bratalin.moneybao.util.Utils;
import com.bratalin.moneybao.wiget.LoadingView;
import com.bratalin.moneybao.wiget.TikTokTextureRenderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//普通视频播放
public class CommonVideoPlayerActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {


    /**
     * start writes these Intent extra keys and initView reads them, so both must use the same
     * strings.
     */
    private static final String KEY_INDEX = "index";
    private static final String PAGE_INDEX = "page";
    private static final String TAG = "CommonPostPlayerActivit";
    private RecyclerView ry;
    private SmartRefreshLayout smlHome;
    private LoadingView loadingHeader;
    private LoadingView loadingFooter;
    private LoadingView loading;

    private VideoView mVideoView;
    private TikTokController mController;
    /**
     * Position currently holding the player. Because it starts at 0, a selection of position 0 is
     * ignored until another position plays.
     */
    private int mCurPos;
    /**
     * List index to open at, from the Intent (default 0), and the position onInitComplete plays
     * first.
     */
    private int mIndex;
    /**
     * Page number sent to queryLatestVideo, incremented before each addNext.
     */
    private int mPage;
    private TikTokAdapter mTikTokAdapter;
    /**
     * Given to TikTokAdapter at construction; each change is followed by notifyDataSetChanged.
     */
    private List<VideoGson> mVideoList = new ArrayList<>();

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_common_video_player;
    }

    @Override
    public void initView() {
        // One player instance, created in code, is moved between pages by startPlay.
        mVideoView = new VideoView<>(this);
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        mVideoView.setRenderViewFactory(new RenderViewFactory() {
                    @Override
                    public IRenderView createRenderView(Context context) {
                        return new TikTokTextureRenderView(context);
                    }
                }
        );
        // Looping repeats the current video until the user swipes.
        mVideoView.setLooping(true);

        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
        // Must run before ry and smlHome are used below, because it binds them.
        initRecyclerView();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        Intent intent = getIntent();

        mIndex = intent.getIntExtra(KEY_INDEX, 0);
        // Defaults to 0 when the extra is missing.
        mPage = intent.getIntExtra(PAGE_INDEX, 0);
        // Both gestures stay disabled until addData's first response re-enables them in every
        // branch.
        smlHome.setEnableLoadMore(false);
        smlHome.setEnableRefresh(false);
        addData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.release();
    }

    @Override
    public void onBackPressed() {
        // The Activity closes only if the player did not handle the back press.
        if (!mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Opens the feed at list position index of server page page.
     */
    public static void start(Context context, int index, int page) {
        Log.i(TAG, "start: "+index);
        Intent i = new Intent(context, CommonVideoPlayerActivity.class);
        i.putExtra(KEY_INDEX, index);
        i.putExtra(PAGE_INDEX, page);
        context.startActivity(i);
    }

    private void initRecyclerView() {
        smlHome=findViewById(R.id.sml_home);
        loadingHeader=findViewById(R.id.loading_header);
        loading=findViewById(R.id.loading);
        ry=findViewById(R.id.ry);
        loading=findViewById(R.id.loading);
        loadingFooter=findViewById(R.id.loading_footer);
        // The spinner runs until the first response; both addData callbacks hide it.
        loading.start();
        mTikTokAdapter = new TikTokAdapter(mVideoList,this);
        // Vertical paging shows one item per screen and reports selection and release through the
        // listener below.
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(
                this, OrientationHelper.VERTICAL);
        ry.setLayoutManager(layoutManager);
        ry.setAdapter(mTikTokAdapter);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Starts playback at the opening index once the first layout completes.
                startPlay(mIndex);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases only when the leaving page is the one playing.
                if (mCurPos == position) {
                    mVideoView.release();
                }

            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                // Selecting the page already playing does nothing.
                if (mCurPos == position) return;
                startPlay(position);
                // Only forward moves fetch more. For example, opened with page 0, two forward
                // swipes request pages 1 and 2.
                if (isNext) {
                    mPage=mPage+1;
                    addNext();
                }
            }
        });
    }

    /**
     * Uses child 0 of ry, the visible page under this layout manager, as the target. It releases
     * the old stream, clears and removes the ad container, detaches the player from its previous
     * parent, sets the resolved URL, adds the page's control view, inserts the player at index 0,
     * starts it and stores position.
     */
    private void startPlay(int position) {
        TikTokAdapter.VideoHolder holder = (TikTokAdapter.VideoHolder) ry.getChildAt(0).getTag();
        mVideoView.release();
        holder.rlAdview.removeAllViews();
        // A view with a parent cannot be added elsewhere, so the player is detached first.
        Utils.removeSelfFromParent(mVideoView);
        holder.mPlayerContainer.removeView(holder.rlAdview);
        VideoGson data = mVideoList.get(position);
        // getPlayUrl supplies the URL actually given to the player for this item's download URL.
        String proxyUrl = PreloadManager.getInstance(this).getPlayUrl(data.getVideo_download_url());
        mVideoView.setUrl(proxyUrl);
        mController.addControlComponent(holder.mTikTokView, true);
        holder.mPlayerContainer.addView(mVideoView, 0);
        mVideoView.start();
        mCurPos = position;
    }

    /**
     * Makes the first request for the opening page. If the response has code 0 and items, they go
     * to the front of mVideoList, and the list scrolls to mIndex.
     */
    public void addData() {

        RetrofitUtils.getInstance().create()
                .queryLatestVideo(String.valueOf(mPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<VideoGson>>() {
                    @Override
                    public void onError(String message) {
                        // Logs the failure, then restores the list view and the gestures so
                        // loading does not hang.
                        Log.i(TAG, "onError:================ "+message);
                        loading.setVisibility(View.GONE);
                        ry.setVisibility(View.VISIBLE);
                        smlHome.setEnableLoadMore(true);
                        smlHome.setEnableRefresh(true);
                        smlHome.finishLoadMore();
                        smlHome.finishRefresh();

                    }

                    @Override
                    public void onNext(BaseListGson<VideoGson> videoGsonBaseListGson) {
                        // Logs the number of items received.
                        Log.i(TAG, "onError:================ "+videoGsonBaseListGson.getData().size());
                        // Only code 0 is taken as success; other codes just re-enable the
                        // gestures.
                        if (videoGsonBaseListGson.getCode() == 0) {
                            if (videoGsonBaseListGson.getData().size() > 0) {
                                loading.setVisibility(View.GONE);
                                ry.setVisibility(View.VISIBLE);
                                mVideoList.addAll(0, videoGsonBaseListGson.getData());
                                mTikTokAdapter.notifyDataSetChanged();
                                // Scrolled once the list holds mIndex, so the first page laid out
                                // is the one onInitComplete starts at mIndex.
                                ry.scrollToPosition(mIndex);
                                smlHome.setEnableLoadMore(true);
                                smlHome.setEnableRefresh(true);
                            } else {
                                // An empty page shows a toast and adds nothing.
                                ToastUtil.showToastError("没有更多哦！");
                                smlHome.setEnableLoadMore(true);
                                smlHome.setEnableRefresh(true);
                            }
                        } else {
                            smlHome.setEnableLoadMore(true);
                            smlHome.setEnableRefresh(true);
                        }
                        // Stops any running refresh or load-more indicator, whichever branch ran.
                        smlHome.finishLoadMore();
                        smlHome.finishRefresh();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Requests the already incremented mPage and appends the results, so the indices of playing
     * and earlier pages do not shift.
     */
    public void addNext() {

        RetrofitUtils.getInstance().create()
                .queryLatestVideo(String.valueOf(mPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<VideoGson>>() {
                    @Override
                    public void onError(String message) {
                        loading.setVisibility(View.GONE);
                        ry.setVisibility(View.VISIBLE);
                        smlHome.setEnableLoadMore(true);
                        smlHome.setEnableRefresh(true);
                        smlHome.finishLoadMore();
                        smlHome.finishRefresh();

                    }

                    @Override
                    public void onNext(BaseListGson<VideoGson> videoGsonBaseListGson) {
                        if (videoGsonBaseListGson.getCode() == 0) {
                            if (videoGsonBaseListGson.getData().size() > 0) {
                                loading.setVisibility(View.GONE);
                                ry.setVisibility(View.VISIBLE);
                                // Adding at size() places the new items after all existing ones.
                                mVideoList.addAll(mVideoList.size(), videoGsonBaseListGson.getData());
                                mTikTokAdapter.notifyDataSetChanged();
                                smlHome.setEnableLoadMore(true);
                                smlHome.setEnableRefresh(true);
                            } else {
                                ToastUtil.showToastError("没有更多哦！");
                                smlHome.setEnableLoadMore(true);
                                smlHome.setEnableRefresh(true);
                            }
                        } else {
                            smlHome.setEnableLoadMore(true);
                            smlHome.setEnableRefresh(true);
                        }
                        smlHome.finishLoadMore();
                        smlHome.finishRefresh();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }






}
