/*
 * Shows one user's posted videos as a full-screen feed that pages vertically, one video per page,
 * with a single VideoView moved into whichever page is selected. initView builds the player and
 * the list, reads the start index, user id, type and page number from the launching Intent, and
 * calls addData. addData fetches that page with queryUserVideoByOffset, puts the result at the
 * front of mVideoList and scrolls to the start index. The layout manager's listener then drives
 * playback: onInitComplete plays mIndex, and each forward page change plays the new position,
 * increments page and appends the following page through addNext. The lifecycle callbacks pause,
 * resume and release that same player.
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
public class CommonUserPostPlayerActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {


    /**
     * start writes these Intent extra keys and initView reads them back, so both sides must use
     * the same key strings.
     */
    private static final String KEY_INDEX = "index";
    private static final String TYPE_INDEX = "type";
    private static final String USER_INDEX = "user";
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
     * Position whose page holds the player. It starts at 0, so a selection of position 0 is
     * ignored until another position has played.
     */
    private int mCurPos;
    /**
     * Index in mVideoList to open at, from the Intent (default 0). It is used for the initial
     * scrolls and by onInitComplete.
     */
    private int mIndex;
    /**
     * Passed as a string, as the third argument of every queryUserVideoByOffset call.
     */
    private int mType;
    private String userId;
    private TikTokAdapter mTikTokAdapter;
    /**
     * Handed to TikTokAdapter at construction; after each insert, the adapter is told with
     * notifyDataSetChanged.
     */
    private List<VideoGson> mVideoList = new ArrayList<>();
    /**
     * Server page number requested next. It is replaced by the Intent extra (default 1) and
     * incremented before each addNext call.
     */
    private int page=1;

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_common_post_player;
    }

    @Override
    public void initView() {
        // The player is created in code rather than taken from the layout, because startPlay moves
        // this one instance into each page's container.
        mVideoView = new VideoView<>(this);
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        mVideoView.setRenderViewFactory(new RenderViewFactory() {
                    @Override
                    public IRenderView createRenderView(Context context) {
                        return new TikTokTextureRenderView(context);
                    }
                }
        );
        // Looping keeps the current page's video replaying until the user swipes away.
        mVideoView.setLooping(true);

        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
        // Runs before the Intent is read because it binds ry and smlHome, which are used just
        // below.
        initRecyclerView();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        Intent intent = getIntent();

        mIndex = intent.getIntExtra(KEY_INDEX, 0);
        mType = intent.getIntExtra(TYPE_INDEX, 0);
        userId = intent.getStringExtra(USER_INDEX);
        page=intent.getIntExtra(PAGE_INDEX,1);
        Log.i(TAG, "initView: mType======================="+mType);
        // At this point mVideoList is still empty, because addData's response arrives later;
        // addData's onNext scrolls to mIndex again once items exist.
        ry.scrollToPosition(mIndex);
        // Refresh and load-more stay off while the first request runs; every callback branch in
        // addData turns them back on.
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
        // The Activity closes only when the player reports that it did not handle the back press
        // itself.
        if (!mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Opens the player at list position index of server page page for the given user and type. If
     * user is null, getStringExtra later returns null for userId.
     */
    public static void start(Context context, int index, int type,String user,int page) {
        Log.i(TAG, "start: "+index);
        Intent i = new Intent(context, CommonUserPostPlayerActivity.class);
        i.putExtra(KEY_INDEX, index);
        i.putExtra(TYPE_INDEX, type);
        i.putExtra(USER_INDEX, user);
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
        // The spinner runs until the first response, and both addData callbacks hide it.
        loading.start();
        mTikTokAdapter = new TikTokAdapter(mVideoList,this);
        // Vertical ViewPagerLayoutManager shows one item per screen and reports page changes to
        // the listener set below.
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(
                this, OrientationHelper.VERTICAL);
        ry.setLayoutManager(layoutManager);
        ry.setAdapter(mTikTokAdapter);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Plays the start position once the layout manager reports its first layout.
                startPlay(mIndex);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases the player only when the page being released is the one it is playing
                // in.
                if (mCurPos == position) {
                    mVideoView.release();
                }

            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                // A repeated selection of the playing page changes nothing.
                if (mCurPos == position) return;
                startPlay(position);
                // Only forward swipes load more, each one asking for the next page. For example,
                // opened with page 2, three forward swipes request pages 3, 4 and 5.
                if (isNext) {
                    page=page+1;
                    addNext();
                }
            }
        });
    }

    /**
     * Takes the holder from child 0 of ry, which under the paging layout manager is the visible
     * page. It then tears down the old playback, clears and removes the holder's ad container, and
     * points the player at the item's URL. Finally it attaches the page's TikTokView as a control
     * component, puts the player at index 0 of the container, starts it and records position in
     * mCurPos.
     */
    private void startPlay(int position) {
        TikTokAdapter.VideoHolder holder = (TikTokAdapter.VideoHolder) ry.getChildAt(0).getTag();
        // Stops and frees the previous stream before the URL changes.
        mVideoView.release();
        holder.rlAdview.removeAllViews();
        // An Android view can have only one parent, so the player is detached from its previous
        // page before addView.
        Utils.removeSelfFromParent(mVideoView);
        holder.mPlayerContainer.removeView(holder.rlAdview);
        VideoGson data = mVideoList.get(position);
        // PreloadManager turns the item's download URL into the URL that is actually played.
        String proxyUrl = PreloadManager.getInstance(this).getPlayUrl(data.getVideo_download_url());
        mVideoView.setUrl(proxyUrl);
        mController.addControlComponent(holder.mTikTokView, true);
        // Index 0 makes the player the container's first child, so the other children come after
        // it in drawing order.
        holder.mPlayerContainer.addView(mVideoView, 0);
        mVideoView.start();
        mCurPos = position;
    }

    /**
     * Performs the first fetch for the opening page. On success with items, it inserts them at
     * index 0 and scrolls to mIndex. For example, 10 items into an empty list with mIndex 3 fill
     * positions 0 to 9, and the list lands on position 3.
     */
    public void addData() {
        Log.i(TAG, "addData:=========================== "+mType );
        RetrofitUtils.getInstance().create()
                .queryUserVideoByOffset(userId,String.valueOf(page),String.valueOf(mType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<VideoGson>>() {
                    // On failure, it hides the spinner, shows the list and re-enables both
                    // gestures, so the screen does not stay in the loading state.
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
                        // Code 0 is treated as success. Any other code only re-enables refresh and
                        // load-more.
                        if (videoGsonBaseListGson.getCode() == 0) {
                            if (videoGsonBaseListGson.getData().size() > 0) {
                                loading.setVisibility(View.GONE);
                                ry.setVisibility(View.VISIBLE);
                                mVideoList.addAll(0, videoGsonBaseListGson.getData());
                                mTikTokAdapter.notifyDataSetChanged();
                                ry.scrollToPosition(mIndex);
                                smlHome.setEnableLoadMore(true);
                                smlHome.setEnableRefresh(true);
                            } else {
                                // An empty page shows a toast and leaves the list unchanged.
                                ToastUtil.showToastError("没有更多哦！");
                                smlHome.setEnableLoadMore(true);
                                smlHome.setEnableRefresh(true);
                            }
                        } else {
                            smlHome.setEnableLoadMore(true);
                            smlHome.setEnableRefresh(true);
                        }
                        // Called in every branch so that any refresh or load-more indicator stops.
                        smlHome.finishLoadMore();
                        smlHome.finishRefresh();

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }



    /**
     * Sends the same query as addData with the already incremented page, but appends the results.
     * Existing positions, including mCurPos, keep their indices.
     */
    public void addNext() {
        RetrofitUtils.getInstance().create()
                .queryUserVideoByOffset(userId,String.valueOf(page),String.valueOf(mType))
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
                                // Inserting at size() appends at the end, so no existing item
                                // moves.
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
