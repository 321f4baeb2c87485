/*
 * Plays a vertically paged, full-screen list of videos that start hands over through static
 * fields, with a draw-feed ad placed among them. initView builds one shared VideoView, and
 * startPlay moves it into whichever page the ViewPagerLayoutManager selects, so only one video
 * plays at a time. Load-more calls loadData, which fetches the next page, posts it on EventBus and
 * gives the videos to initInsertAds. initInsertAds adds them to the adapter only once the ad has
 * rendered or failed. Leaving by the back button or the back key posts the id of the last played
 * video before finishing.
 */
package com.bratalin.moneybao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.OrientationHelper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.belvaro.adtogeter.util.TTAdManagerHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.config.AppConfig;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ScreenUtil;
import com.belvaro.base_lib.util.Utils;
import com.belvaro.base_lib.util.cache.PreloadManager;
import com.belvaro.base_lib.weight.InputTextMsgDialog;
import com.belvaro.base_lib.weight.tictok.OnViewPagerListener;
import com.belvaro.base_lib.weight.tictok.TikTokController;
import com.belvaro.base_lib.weight.tictok.TikTokRenderViewFactory;
import com.belvaro.base_lib.weight.tictok.TikTokView;
import com.belvaro.base_lib.weight.tictok.ViewPagerLayoutManager;
import com.belvaro.base_lib.weight.video.VideoCompleteView;
import com.belvaro.moneybao.databinding.ActivityTitokListToppicBinding;
import com.dueeeke.videoplayer.player.VideoView;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.TikTokAdapter;
import com.bratalin.moneybao.entity.TitokVideoEntity;
import com.bratalin.moneybao.entity.eventbus.TitoListToList;
import com.bratalin.moneybao.util.comment.TiktokCommentImpl;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * start must run first in this process, because initView builds the adapter from the static
 * datalist and reads mCurPos, page and TYPE from the static fields.
 */
public class TopPicTitokListActivity extends BaseActivity<ActivityTitokListToppicBinding> {
    public static String KeyVideoList = "VIDEO_LIST";
    public static String KeyCurrentIndex = "CURRENT_INDEX";
    private List<VideoGson> mVideoList = new ArrayList<>();
    private List<LocalMedia> mLocalMediaList = new ArrayList<>();
    private ActivityTitokListToppicBinding viewBinding;
    private VideoView mVideoView;
    private TikTokController mController;
    /**
     * Set by start and replaced by each fetched page in loadData. It is static, so it outlives one
     * instance.
     */
    private static List<TitokVideoEntity> datalist;
    /**
     * Adapter index of the page now current. Only start and startPlay write it. It is read to
     * ignore re-selecting the same page and to decide whether a released page must free the
     * player.
     */
    private static int mCurPos;
    private ViewPagerLayoutManager layoutManager;
    private TikTokAdapter mTikTokAdapter;
    private static String TYPE;
    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    /**
     * Last requested server page. It is incremented before each load-more and stepped back when
     * that request fails, so the next attempt asks for the same page.
     */
    private static int page;
    /**
     * Id of the last video handed to the player in startPlay. It stays null until a video plays,
     * and it is what the closing event carries.
     */
    private String VideoID;
    /**
     * Created in initInputTextMsgDialog; it must exist before showInputTextMsgDialog runs.
     */
    private InputTextMsgDialog inputTextMsgDialog;

    /**
     * Stores the list, start index, page and type in static fields rather than in the Intent. It
     * then starts the activity with request code 10, so the caller gets a result when it closes.
     */
    public static void start(
        Activity context,
        List<TitokVideoEntity> datalist,
        int mCurPos,
        int page,
        String currentType
    ) {
        TopPicTitokListActivity.datalist = datalist;
        TopPicTitokListActivity.mCurPos = mCurPos;
        TopPicTitokListActivity.page = page;
        TYPE = currentType;
        context.startActivityForResult(new Intent(context, TopPicTitokListActivity.class), 10);
    }

    @Override
    public void initView(
        ActivityTitokListToppicBinding viewBinding) {
        this.viewBinding = viewBinding;
        setStatus();
        // Each pull asks for the next page; loadData's onError undoes the increment.
        this.viewBinding.smlTitok.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadData();
        });
        this.viewBinding.ivBack.setOnClickListener(v -> {
            // A type 2 event tells subscribers which video was last shown here. onKeyUp posts the
            // same event for the back key.
            EventBus.getDefault().post(new TitoListToList(TYPE, 2, VideoID));
            finish();
        });
        //1、创建AdSlot,设置广告参数
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // The slot asks for ads sized to the whole screen, so an ad fills one page the way a video
        // does. Two ads are requested, but only the first returned one is used.
        float expressViewWidth = ScreenUtil.getScreenWidth(this);
        float expressViewHeight = ScreenUtil.getScreenHeight(this);
        adSlot = new AdSlot.Builder()
            .setCodeId("YOUR_AD_CODE_ID")
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
            .setImageAcceptedSize(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this))
            .setAdCount(2)
            .build();

        //1.创建mVideoView，净身出户，不加入任何控制器
        mVideoView = new VideoView(this);
        //2.创建TikTok Controller
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mVideoView.setLooping(false);
        // One controller serves every page; startPlay attaches each page's TikTokView to it as the
        // player moves.
        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
        mVideoView.setLooping(true);
        mController.addControlComponent(new VideoCompleteView(this));
        mTikTokAdapter = new TikTokAdapter(datalist, this);
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        this.viewBinding.ryTitok.setLayoutManager(layoutManager);
        this.viewBinding.ryTitok.setAdapter(mTikTokAdapter);
        this.viewBinding.progressBars.setVisibility(View.GONE);
        this.viewBinding.tvErrorMsg.setVisibility(View.GONE);
        // Drives playback from paging. onInitComplete plays the start index once layout is done,
        // and selecting a different page moves the player there. A released page frees the player
        // only when it is the page currently recorded in mCurPos.
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                startPlay(mCurPos);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                if (TopPicTitokListActivity.mCurPos == position) {
                    mVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (TopPicTitokListActivity.mCurPos == position) {
                    return;
                } else {
                    startPlay(position);
                }

            }
        });
        // Jumps to the tapped item. Playback starts later from onInitComplete, because startPlay
        // needs the item view to be laid out.
        this.viewBinding.ryTitok.scrollToPosition(mCurPos);
        mTikTokAdapter.setEmptyView(R.layout.loading_fullscreen);
        mTikTokAdapter.setEmptyView(
            EmptyUtil.setEmptyImageTitle(this, "菜谱飘走了哦！", R.drawable.empty_bg, viewBinding.ryTitok));
        // The dialog is built before the adapter can ask for it through
        // showBottomCommentSheetDialog.
        initInputTextMsgDialog(this);
        mTikTokAdapter.setTiktokComment(new TiktokCommentImpl() {
            @Override
            public void showBottomCommentSheetDialog(VideoGson videoGson) {
                showInputTextMsgDialog();
            }
        });
    }

    /**
     * dismissInputDialog drops any existing dialog first, so the null check below always passes
     * and a fresh dialog is built for the given context.
     */
    private void initInputTextMsgDialog(Context context) {
        dismissInputDialog();
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(context, R.style.dialog_center, false);
            inputTextMsgDialog.setOnCommentIconClick(new InputTextMsgDialog.OnCommentIconClick() {
                @Override
                public void onVideoChoose(final LocalMedia media) {
                    // Each pick replaces earlier picks, so the list holds either one chosen video
                    // or the chosen images, never a mix.
                    mLocalMediaList.clear();
                    mLocalMediaList.add(media);
                }

                @Override
                public void onImageChoose(final List<LocalMedia> images) {
                    mLocalMediaList.clear();
                    mLocalMediaList.addAll(images);
                }
            });
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    mTikTokAdapter.notifyCommentData(msg);
                }

                @Override
                public void dismiss() {

                }
            });
        }
    }

    /**
     * Assumes initInputTextMsgDialog has already run. The isShowing check keeps repeated taps from
     * showing the dialog twice.
     */
    private void showInputTextMsgDialog() {
        if (!inputTextMsgDialog.isShowing()) {
            inputTextMsgDialog.show();
        }
    }

    /**
     * Dismisses the dialog if visible, cancels it and clears the field, so the next init builds a
     * new one.
     */
    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    /**
     * 广告接口
     */
    private void initInsertAds(List<VideoGson> mVideoList, boolean isloadmore) {
        // Fetched videos are added to the adapter in onRenderSuccess. If the ad fails to load or
        // render, that page of videos is added without an ad and the error text appears.
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // Ad request failed: the page's videos are still added, just without an ad, so the
            // fetched page is not lost.
            @Override
            public void onError(int code, String message) {
                viewBinding.progressBars.setVisibility(View.GONE);
                viewBinding.tvErrorMsg.setVisibility(View.VISIBLE);
                addVideoItems(mVideoList);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad in the list is wired up, rendered and placed.
                TTNativeExpressAd followList = ads.get(0);


                followList.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {

                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        // Unlike onError and onRenderFail, this path adds no videos; it only
                        // switches the status views.
                        viewBinding.progressBars.setVisibility(View.GONE);
                        viewBinding.tvErrorMsg.setVisibility(View.VISIBLE);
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

                followList.setCanInterruptVideoPlay(false);

                followList.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                        viewBinding.progressBars.setVisibility(View.GONE);
                        viewBinding.tvErrorMsg.setVisibility(View.VISIBLE);
                        addVideoItems(mVideoList);

                    }

                    @Override
                    public void onAdDismiss() {
                    }

                    // The rendered ad view is attached to each new type 1 video item. One extra
                    // type 4 item then holds the ad view with no video and is inserted at a random
                    // index.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        viewBinding.progressBars.setVisibility(View.GONE);
                        viewBinding.tvErrorMsg.setVisibility(View.GONE);
                        for (int i = 0; i < mVideoList.size(); i++) {
                            TitokVideoEntity titokVideoEntity = new TitokVideoEntity();
                            titokVideoEntity.setVideoGson(mVideoList.get(i));
                            titokVideoEntity.setView(view);
                            titokVideoEntity.setItemType(1);
                            mTikTokAdapter.addData(titokVideoEntity);
                        }

                        TitokVideoEntity titokVideoEntity = new TitokVideoEntity();
                        titokVideoEntity.setVideoGson(null);
                        titokVideoEntity.setView(view);
                        titokVideoEntity.setItemType(4);
                        // randDomNum runs after the videos are added, so the index lies after the
                        // playing page and up to the new end. For example, mCurPos 0 with 5 items
                        // gives nextInt(6), so 0 to 5, and 0 is bumped to 1.
                        int positionIndex = randDomNum(mCurPos);
                        Log.i(TAG, "onRenderSuccess: " + positionIndex);
                        mTikTokAdapter.addData(positionIndex, titokVideoEntity);
                        // Installs a listener with the same behaviour as the one in initView,
                        // replacing it.
                        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
                            @Override
                            public void onInitComplete() {
                                startPlay(mCurPos);
                            }

                            @Override
                            public void onPageRelease(boolean isNext, int position) {
                                if (mCurPos == position) {
                                    mVideoView.release();
                                }
                            }

                            @Override
                            public void onPageSelected(int position, boolean isBottom) {
                                if (mCurPos == position) {
                                    return;
                                } else {
                                    startPlay(position);
                                }

                            }
                        });
                        // Only a first load jumps back to the start index. loadData, the only
                        // caller here, passes true, so appending a page keeps the user where they
                        // are.
                        if (!isloadmore) {
                            viewBinding.ryTitok.scrollToPosition(mCurPos);
                        }

                    }
                });
                //render,请务必调用render方法
                followList.render();
            }
        });
    }


    /**
     * Fallback when the ad fails: adds each video as a plain type 1 item with no ad view.
     */
    private void addVideoItems(List<VideoGson> videos) {
        for (VideoGson videoGson : videos) {
            TitokVideoEntity titokVideoEntity = new TitokVideoEntity();
            titokVideoEntity.setVideoGson(videoGson);
            titokVideoEntity.setItemType(1);
            mTikTokAdapter.addData(titokVideoEntity);
        }
    }

    /**
     * 开始播放视频
     */
    private void startPlay(int position) {
        // The item view must already be laid out. If it is not, nothing changes, mCurPos included,
        // so a later selection or onInitComplete can try again.
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        // Only type 1 items carry a video. For other items, such as the type 4 ad, the player is
        // not moved, yet mCurPos still moves to that page.
        if (mTikTokAdapter.getData().get(position).getItemType() == 1) {
            FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.container);
            // The player is released and detached first because a View can have only one parent.
            // The same instance is then re-added to this page's container.
            mVideoView.release();
            Utils.removeViewFormParent(mVideoView);
            TikTokView tiktokView = (TikTokView) frameLayout.findViewById(R.id.tiktok_View);
            mController.addControlComponent(tiktokView, true);
            //3.将播放器加入当前条目的容器
            frameLayout.addView(mVideoView, 0);
            //4.获取当前条目的数据
            VideoGson videoGson = mTikTokAdapter.getData().get(position).getVideoGson();
            // Recorded here so the closing event reports the last video that actually started.
            VideoID = videoGson.getId();
            //5.取出当前条目中的视频地址
            String playUrl = PreloadManager.getInstance(this).getPlayUrl(videoGson.getVideo_play_url());
            //6.设置mVideoView的播放地址
            mVideoView.setUrl(playUrl);
            //7.开始播放
            mVideoView.start();
        }
        mCurPos = position;
    }

    /**
     * Returns an int in [startNum, max]. For example, startNum=3 and max=10 gives nextInt(8)+3,
     * which is 3 to 10, and a 3 is bumped to 4. If startNum equals max, the result is max (the end
     * of the list). If startNum is greater than max+1, nextInt throws.
     */
    private int randDomNum(int startNum) {
        // This count already includes the videos just added in onRenderSuccess, so the range
        // reaches the new end of the list.
        int max = mTikTokAdapter.getItemCount();
        Random r = new Random();
        int positiondata = r.nextInt(max - startNum + 1) + startNum;
        if (positiondata < max) {
            if (startNum == positiondata) {
                positiondata++;
            }
        }
        return positiondata;
    }

    /**
     * Requests the current page from the server. Results come back on the main thread, so the
     * callbacks may touch views.
     */
    public void loadData() {
        RetrofitUtils.getInstance()
            .create()
            .queryUserVideoByTopicId(
                SPUtils.getUserId(),
                String.valueOf(page),
                String.valueOf(160),
                String.valueOf(AppConfig.BEST_POST))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<BaseGson<VideoGson>>() {
                @Override
                public void onCompleted() {
                    viewBinding.smlTitok.finishRefresh();
                    viewBinding.smlTitok.finishLoadMore();
                }

                @Override
                public void onError(String msg) {
                    viewBinding.smlTitok.finishRefresh();
                    viewBinding.smlTitok.finishLoadMore();
                    // Steps back the page that the load-more listener advanced, so the next pull
                    // retries it.
                    page--;
                }

                @Override
                public void onNext(BaseGson<VideoGson> model) {
                    // Replaces the static list with only the new page. The adapter is filled later
                    // by initInsertAds, not from this list.
                    datalist = new ArrayList<>();
                    for (VideoGson videoGson : model.getData()) {
                        TitokVideoEntity titokVideoEntity = new TitokVideoEntity();
                        titokVideoEntity.setVideoGson(videoGson);
                        titokVideoEntity.setItemType(1);
                        datalist.add(titokVideoEntity);
                    }
                    // A type 1 event hands the page number and its entities to EventBus
                    // subscribers.
                    EventBus.getDefault().post(new TitoListToList(TYPE, 1, page, datalist));
                    // Passes true, so the view stays on the current page when the new items
                    // arrive.
                    initInsertAds(model.getData(), true);
                }
            });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles back when the key is released. It posts the same type 2 event as the back
        // button, finishes, and returns true so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                EventBus.getDefault().post(new TitoListToList(TYPE, 2, VideoID));
                finish();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public ActivityTitokListToppicBinding initViewBinding() {
        return ActivityTitokListToppicBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared player follows the activity: it resumes here, pauses in onPause and is
        // released in onDestroy.
        mVideoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.release();
    }
}
