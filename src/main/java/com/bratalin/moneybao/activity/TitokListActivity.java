/*
 * Shows a vertical, page-by-page feed of videos handed in by the caller, with one rendered ad
 * inserted at a random position after the starting item, and reports back how far the user got.
 * The caller passes the list and start index through start. initView loads a draw-feed ad and,
 * only once that ad renders, fills the adapter, installs the page listener and scrolls to the
 * start index. A single VideoView is moved into whichever video page startPlay is given, and
 * startPlay also tracks the current position and counts ad pages reached. On back, the activity
 * returns adCount and scrollPosition as its result.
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
import androidx.recyclerview.widget.RecyclerView;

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
import com.belvaro.moneybao.databinding.ActivityTitokListBinding;
import com.dueeeke.videoplayer.player.VideoView;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.TikTokAdapter;
import com.bratalin.moneybao.entity.TitokVideoEntity;
import com.bratalin.moneybao.util.comment.TiktokCommentImpl;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TitokListActivity extends BaseActivity<ActivityTitokListBinding> {

    /**
     * Intent extra keys shared by start and initView; the list and index must travel under these
     * exact keys.
     */
    public static String KeyVideoList = "VIDEO_LIST";
    public static String KeyCurrentIndex = "CURRENT_INDEX";

    private TikTokController mController;
    private VideoView mVideoView;
    /**
     * Index of the page now playing. It is seeded from the intent, decides where the ad may be
     * inserted, and is updated by startPlay.
     */
    private int mCurPos = 0;
    private ViewPagerLayoutManager layoutManager;
    private RecyclerView mRecyclerView;
    private TikTokAdapter mTikTokAdapter;
    private List<VideoGson> mVideoList = new ArrayList<>();
    private SmartRefreshLayout smlVideo;
    /**
     * Page number for loadData, read from the LIST_PAGE extra and defaulting to 1.
     */
    private int page;
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Mirrors mCurPos and is returned to the caller as scrollPosition when the activity closes.
     */
    private int scrollPosition = 0;
    private List<LocalMedia> mLocalMediaList = new ArrayList<>();
    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    /**
     * Static, so the count survives across instances of this activity and is never reset here; it
     * grows each time an ad page is started.
     */
    public static int adCount;

    /**
     * Launches for a result with request code 10. The list is sent as a Serializable extra and
     * initView casts it back to ArrayList, so callers must pass an ArrayList.
     */
    public static void start(Activity act, List<VideoGson> videoList, int currentIndex) {
        Intent intent = new Intent(act, TitokListActivity.class);
        intent.putExtra(KeyCurrentIndex, currentIndex);
        intent.putExtra(KeyVideoList, (Serializable) videoList);
        act.startActivityForResult(intent,10);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes initView has already created mVideoView; otherwise this throws.
        mVideoView.release();
    }

    /**
     * Only one VideoView exists, so playing a page means detaching it from the old page and
     * attaching it to the new one. If the page's view is not laid out yet, nothing changes,
     * including mCurPos.
     */
    private void startPlay(int position) {
        View itemView = layoutManager.findViewByPosition(position);
        if (null == itemView) {
            return;
        }
        // Item type 1 is a video page and type 4 is the ad page, as set in onRenderSuccess.
        if (mTikTokAdapter.getData().get(position).getItemType() == 1) {
            FrameLayout container = itemView.findViewById(R.id.container);
            // Releases the previous stream before re-parenting, so only one video plays at a time.
            mVideoView.release();
            Utils.removeViewFormParent(mVideoView);
            TikTokView tikTokView = container.findViewById(R.id.tiktok_View);
            // Binds this page's overlay to the shared controller so its controls follow the new
            // playback.
            mController.addControlComponent(tikTokView, true);
            // Index 0 places the player beneath the page's existing children, such as the overlay
            // added above.
            container.addView(mVideoView, 0);
            VideoGson topicItem = mTikTokAdapter.getData().get(position).getVideoGson();
            // Plays through the preload cache's URL, which may already hold data for this item.
            String proxyUrl = PreloadManager.getInstance(this).getPlayUrl(topicItem.getVideo_play_url());
            mVideoView.setUrl(proxyUrl);

            mVideoView.start();
        } else if (mTikTokAdapter.getData().get(position).getItemType() == 4) {
            // Ad pages do not play here; they only add to the count that is reported back.
            adCount++;
        }
        mCurPos = position;
        scrollPosition = position;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Sets the same result as the back button in initView, so both ways out report adCount and
        // scrollPosition.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Intent intent = new Intent();
            intent.putExtra("adCount",adCount);
            intent.putExtra("scrollPosition",scrollPosition);
            setResult(RESULT_OK,intent);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    public void loadData(ActivityTitokListBinding viewBind) {
        // Requests a page of up to 160 items on an IO thread and handles the reply on the main
        // thread.
        RetrofitUtils.getInstance().create()
                .queryUserVideoByTopicId(SPUtils.getUserId(), String.valueOf(page), String.valueOf(160), String.valueOf(AppConfig.BEST_POST))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<VideoGson>>() {

                    @Override
                    public void onNext(BaseGson<VideoGson> baseListGson) {

                    }

                    @Override
                    public void onError(String responseThrowable) {
                        // Both the failure and completion paths stop the refresh and load-more
                        // indicators, so the spinner ends whichever way the request finishes.
                        smlVideo.finishRefresh();
                        smlVideo.finishLoadMore();
                    }

                    @Override
                    public void onCompleted() {
                        smlVideo.finishRefresh();
                        smlVideo.finishLoadMore();
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public ActivityTitokListBinding initViewBinding() {
        return ActivityTitokListBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityTitokListBinding viewBind) {
        setStatus();
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        smlVideo = viewBind.smlTitok;
        // LIST_PAGE is read directly rather than through a key constant, and start does not set
        // it, so the default of 1 applies when launched through start.
        page = getIntent().getIntExtra("LIST_PAGE", 1);
        mCurPos = getIntent().getIntExtra(KeyCurrentIndex, 0);
        // Requests up to two ads sized to the full screen, but onNativeExpressAdLoad uses only the
        // first.
        adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this))
                .setImageAcceptedSize(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this))
                .setAdCount(2)
                .build();
        viewBind.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("adCount",adCount);
                intent.putExtra("scrollPosition",scrollPosition);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mVideoView = new VideoView<>(this);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mVideoView.setLooping(false);
        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
        // This later call wins, so playback loops.
        mVideoView.setLooping(true);
        mRecyclerView = findViewById(R.id.ry_titok);
        mController.addControlComponent(new VideoCompleteView(this));
        // Throws if the extra is missing, because addAll rejects a null collection.
        mVideoList.addAll((ArrayList<VideoGson>) getIntent().getSerializableExtra(KeyVideoList));
        // The adapter starts empty; its items are added only in onRenderSuccess.
        mTikTokAdapter = new TikTokAdapter(null, this);
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mTikTokAdapter);

        // The feed depends on the ad. If loading, ad video, or rendering fails, the videos are
        // never added and the error text is shown.
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                viewBind.tictokprogressBar.setVisibility(View.GONE);
                viewBind.tvErrorMsg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Assumes the SDK delivers at least one ad.
                TTNativeExpressAd mttDrawFeedAd = ads.get(0);
                mttDrawFeedAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {

                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        viewBind.tictokprogressBar.setVisibility(View.GONE);
                        viewBind.tvErrorMsg.setVisibility(View.VISIBLE);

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
                mttDrawFeedAd.setCanInterruptVideoPlay(false);
                mttDrawFeedAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.i(TAG, "onRenderSuccess: ");
                        viewBind.tictokprogressBar.setVisibility(View.GONE);
                        viewBind.tvErrorMsg.setVisibility(View.GONE);
                        // Wraps each incoming video as a type-1 item. Each wrapper also holds the
                        // ad's rendered view.
                        for (int i = 0; i < mVideoList.size(); i++) {
                            TitokVideoEntity tikTokEntity = new TitokVideoEntity();
                            tikTokEntity.setVideoGson(mVideoList.get(i));
                            tikTokEntity.setView(view);
                            tikTokEntity.setItemType(1);
                            mTikTokAdapter.addData(tikTokEntity);
                        }
                        TitokVideoEntity tikTokEntity = new TitokVideoEntity();
                        tikTokEntity.setVideoGson(null);
                        tikTokEntity.setView(view);
                        tikTokEntity.setItemType(4);
                        // Inserted only after all videos are added, so the random position is
                        // chosen from the full list. For example, with 5 videos and mCurPos 2, the
                        // ad lands at 3, 4 or 5.
                        int position =randDomNum(mCurPos);
                        Log.i(TAG, "onRenderSuccess: " + position);
                        // Because the position is always after mCurPos (or at the end), the item
                        // at mCurPos is still the video the caller chose.
                        mTikTokAdapter.addData(position,tikTokEntity);
                        // Installed after the data is in place, so onInitComplete starts playback
                        // at an index that exists.
                        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
                            @Override
                            public void onInitComplete() {
                                startPlay(mCurPos);
                            }

                            @Override
                            public void onPageRelease(boolean isNext, int position) {
                                // Releases only when the page leaving the screen is the one
                                // playing, so releasing a neighbouring page does not stop
                                // playback.
                                if (mCurPos == position) {
                                    mVideoView.release();
                                }
                            }

                            @Override
                            public void onPageSelected(int position, boolean isBottom) {
                                // Skips the page already playing, so a repeated selection does not
                                // restart the video.
                                if (mCurPos == position) return;
                                startPlay(position);
                            }
                        });
                        // Jumps straight to the starting item; onInitComplete then plays it.
                        mRecyclerView.scrollToPosition(mCurPos);
                    }

                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        viewBind.tictokprogressBar.setVisibility(View.GONE);
                        viewBind.tvErrorMsg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdDismiss() {

                    }

                });
                mttDrawFeedAd.render();
            }
        });
        // Must run before the comment callback below can fire, since showInputTextMsgDialog
        // assumes the dialog exists.
        initInputTextMsgDialog(this);
        mTikTokAdapter.setEmptyView(EmptyUtil.setEmptyImageTitle(this, "菜谱飘走了哦！", R.drawable.empty_bg, viewBind.ryTitok));
        mTikTokAdapter.setTiktokComment(new TiktokCommentImpl() {
            @Override
            public void showBottomCommentSheetDialog(VideoGson topicItem) {
                showInputTextMsgDialog();
            }
        });
    }

    private void initInputTextMsgDialog(Context context) {
        // dismissInputDialog always sets the field to null, so the check that follows always
        // passes and a fresh dialog is built on every call.
        dismissInputDialog();
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(context, R.style.dialog_center, false);
            inputTextMsgDialog.setOnCommentIconClick(new InputTextMsgDialog.OnCommentIconClick() {
                @Override
                public void onVideoChoose(LocalMedia localMedia) {
                    // Each pick replaces earlier picks, so the list holds only the latest video or
                    // image set.
                    mLocalMediaList.clear();
                    mLocalMediaList.add(localMedia);
                }

                @Override
                public void onImageChoose(List<LocalMedia> localMediaList) {
                    mLocalMediaList.clear();
                    mLocalMediaList.addAll(localMediaList);
                }
            });
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // Sent text is handed to the adapter, which owns the displayed comments.
                    mTikTokAdapter.notifyCommentData(msg);
                }

                @Override
                public void dismiss() {

                }

            });
        }
    }

    private void showInputTextMsgDialog() {
        // Showing again while already visible is avoided; the dialog must already have been
        // created by initInputTextMsgDialog.
        if (!inputTextMsgDialog.isShowing()) {
            inputTextMsgDialog.show();
        }
    }

    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            // Dismisses first if visible, then cancels, then drops the reference so a later init
            // starts clean.
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    // Random insert position in [startNum, itemCount], moved past startNum when it lands on it
    private int randDomNum(int startNum) {
        int mItemCount = mTikTokAdapter.getItemCount();
        Random rand = new Random();
        // nextInt needs a positive bound, so startNum must not exceed the item count. With
        // itemCount 5 and startNum 2, nextInt(4)+2 yields 2 to 5.
        int randNum = rand.nextInt(mItemCount - startNum + 1) + startNum;
        if (randNum < mItemCount) {
            // Continuing that example, 2 becomes 3, while 3 and 4 are kept, so 3 comes out twice
            // as often as 4. If startNum equals the item count, the draw is always itemCount.
            if (startNum == randNum) {
                return randNum + 1;
            }
            return randNum;
        }
        // Reached when the draw equals the item count, which appends the ad at the end.
        return mItemCount;

    }
}
