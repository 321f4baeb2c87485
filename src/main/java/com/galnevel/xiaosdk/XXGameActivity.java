/*
 * Runs a web game in a full-screen web view and layers a reward countdown and three kinds of ads
 * over it. A server task fetched by add() sets how many one-second ticks the handler counts. Once
 * the count reaches its maximum, tapping the floating window opens a reward dialog. Its buttons
 * either claim the base amount or play a rewarded video to double it, and then add() fetches the
 * next task. Ad results reach the game's script through js(), and the analytics maps gathered
 * along the way are sent as one batch in onDestroy.
 */
package com.galnevel.xiaosdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.PermissionListener;
import com.yhao.floatwindow.ViewStateListener;
import com.galnevel.xiaosdk.xxBean.XXBean;
import com.galnevel.xiaosdk.xxBean.XXUserAdbean;
import com.galnevel.xiaosdk.xxHttp.XXAsync;
import com.galnevel.xiaosdk.xxHttp.XXTask;
import com.galnevel.xiaosdk.xxUtils.MD5;
import com.galnevel.xiaosdk.xxUtils.MainfestParams;
import com.galnevel.xiaosdk.xxUtils.ToastHelper;
import com.galnevel.xiaosdk.xxUtils.XXDateUtils;
import com.galnevel.xiaosdk.xxUtils.XXGetRootUtils;
import com.galnevel.xiaosdk.xxView.XCRoundProgressBar;
import com.galnevel.xiaosdk.xxView.XWebView;
import com.galnevel.xiaosdk.xxWidget.DislikeDialog;
import com.galnevel.xiaosdk.xxWidget.HintDialog;
import com.galnevel.xiaosdk.xxWidget.RewardDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on its own buttons and also on the buttons inside RewardDialog and
 * HintDialog, which receive this activity as their listener, so onClick dispatches on view ids
 * from several layouts.
 */
public class XXGameActivity extends XiaoXiangBaseActivity implements View.OnClickListener {
    /**
     * Game page address from the intent; the refresh button reloads it as is.
     */
    public String url;
    /**
     * Seconds counted in the current task. Each handler tick raises it by one, and it is reset to
     * 0 when a new task starts or a reward is acknowledged.
     */
    public int num = 0;
    /**
     * Number of ticks the current task needs, taken from the server's finish number. It is 0 until
     * the first task arrives, and the countdown stops once num equals it.
     */
    public int max = 0;
    public int delay = 0;
    /**
     * Number of doubled rewards granted in this session. It is raised only after a successful
     * status update for a doubling video and is reported with the doubled-reward and award events.
     */
    public int award_ratio = 0;
    public Object sd = "sdsd";
    /**
     * True while the server has an active task. onResume restarts the ticker and shows the
     * floating window only when this is set.
     */
    public boolean hasTask = false;
    /**
     * Batch of analytics maps, filled and sent once from onDestroy.
     */
    public ArrayList<Map> listMaps;
    /**
     * Drives the countdown with message 1. Each tick queues the next one 1000 ms later until num
     * reaches max. With max 3, three ticks take num from 0 to 3, and a fourth finds num equal to
     * max and ends the chain. Removing the messages in onPause breaks the chain, and onResume
     * starts a new one.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.i("AAAA", "handleMessage: " + num);
                // Not finished yet: count one more second, queue the next tick, and move the ring,
                // whose scale was set to max in initProgress.
                if (num != max) {
                    num++;
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                    progress.setProgress(num + 1);
                } else if (num == max) {
                    award_time++;
                    // Glide must not start a load for a destroyed activity, so the coin animation
                    // is only loaded while the activity is alive.
                    if (!isDestroyed()) {
                        Glide.with(XXGameActivity.this).load(R.drawable.money).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(final Drawable resource,
                                                           final Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                // Plays the coin gif a single time instead of looping. Returning
                                // false lets Glide put the drawable into im_gif itself.
                                if (resource instanceof GifDrawable) {
                                    ((GifDrawable) resource).setLoopCount(1);
                                }
                                return false;
                            }
                        }).into(im_gif);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Ad loader created in onCreate; banner(), insert() and video() all load through it.
     */
    public TTAdNative mTTAdNative;
    /**
     * Current banner ad. It and the interstitial below are destroyed in onDestroy.
     */
    public TTNativeExpressAd mTTAd;
    private TTNativeExpressAd mTTInsertAd;
    /**
     * isVideo, isBanner and isInsert become true once the matching ad is cached or rendered, and
     * the buttons and showAdvert check them before showing. Nothing in this class sets them back
     * to false.
     */
    public boolean isVideo = false;
    public boolean isBanner = false;
    public boolean isInsert = false;
    public boolean isUpdate = false;
    /**
     * Coins earned in this session, summed from base and doubled rewards. onDestroy adds it to the
     * stored user total and reports it.
     */
    public BigDecimal totalAmount = new BigDecimal("0.00");
    public int award_time = 0;
    public long startTime = 0;
    /**
     * Shared by the download listeners of all three ads, so the first active download of any of
     * them sets it. Only the video listener clears it again, in onIdle.
     */
    public boolean mHasShowDownloadActive = false;
    /**
     * Rewarded video delivered by the latest video() load. It is replaced each time a video closes
     * and the next load completes.
     */
    public TTRewardVideoAd mttRewardVideoAd;
    public WebView xx_web_game;
    /**
     * Popup page view; WebDiaJs.closePopup destroys it and sets this field to null.
     */
    public XWebView web_dia;
    /**
     * Container the banner view is placed into. It is emptied when the user dislikes the ad.
     */
    public LinearLayout ll_ads;
    public Button btn_banner;
    public Button btn_insert;
    public Button btn_video;
    public XCRoundProgressBar progress;
    public ImageView im_gif;
    public ImageView im_back;
    public ImageView im_refresh;
    /**
     * Rendered banner view. It is kept from onRenderSuccess until a button or the page asks to
     * show it.
     */
    public View bannerView;
    /**
     * Ad slot codes from the intent. An empty code hides the matching button and skips loading
     * that ad.
     */
    public String insertAd;
    public String bannerAd;
    public String videoAd;
    /**
     * Dialog offering the base reward or doubling. It is non-null while open, which keeps onResume
     * from restarting the countdown.
     */
    public Dialog rewardDialog;
    /**
     * Dialog showing the doubled amount. While it is non-null, onResume likewise keeps the
     * countdown stopped.
     */
    public Dialog doubledRewardDialog;
    /**
     * Reward verification result from the video callback. It is sent with the close status and
     * reset to false after each close.
     */
    public boolean verify;
    /**
     * Dialog requested by the page through showDialog. Its buttons answer the page through
     * dialogCallBack.
     */
    public Dialog thirdDialog;
    public XXGameActivity.JavaScriptinterface javaScriptinterface;
    /**
     * 0 when the video is shown from the button or the page, 1 when it is shown to double a
     * reward. It selects which analytics events are logged and whether closing the video leads to
     * rewardDouble.
     */
    public int cp;
    /**
     * Ids from the intent, sent with every task and reporting request.
     */
    public long mchId;
    public long appId;
    public WebSettings settings;
    /**
     * Identify the current reward task. add() sets them, and they are passed to the claim and
     * doubling requests.
     */
    public long rewardId;
    public long taskId;
    /**
     * Category and title stay null unless the intent carries non-empty values; both go into the
     * game_view event.
     */
    public String classfiy;
    /**
     * 1 selects landscape; any other value selects portrait.
     */
    public int gameDisplay;
    public String gameTitle;
    public long advertId;
    /**
     * Time the activity was created, reported as enter_time when it is destroyed.
     */
    public long getInfoTime;
    /**
     * Ids from the server's reply to getShow, one pair per ad type. They hold 0, or the previous
     * reply's values, until that reply arrives, so a click or doubling request sent before then
     * carries those older values.
     */
    public long videoAdvertId;
    public long insertAdvertId;
    public long bannerAdvertId;
    public long advertUserId;
    public long videoAdvertUserId;
    public long insertAdvertUserId;
    public long bannerAdvertUserId;
    /**
     * Last analytics map of each kind. Every callback replaces its map, so onDestroy sends only
     * the latest one per kind.
     */
    public Map<String, Object> videoShowEvent;
    public HashMap<String, Object> awardVideoShowEvent;
    public Map<String, Object> videoClickEvent;
    public HashMap<String, Object> awardVideoClickEvent;
    public Map<String, Object> awardEvent;
    public Map<String, Object> insertShowEvent;
    public Map<String, Object> gameEvent;
    public Map<String, Object> bannerShowEvent;
    public Map<String, Object> banerClickEvent;
    public Map<String, Object> insertAdClick;
    /**
     * Base reward amount of the current task. It is shown in the reward dialog and added to
     * totalAmount on a plain claim.
     */
    public BigDecimal decimal;
    /**
     * Shared serializer. HTML escaping is off, so strings passed to the page keep characters such
     * as <, > and = unescaped.
     */
    public static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public XXGameActivity.WebProgressJs webProgress;
    /**
     * Doubling factor of the current task, shown in the reward dialog.
     */
    public BigDecimal multiple;

    /**
     * Fetches the next reward task and restarts the countdown from 0 for it. A null bean means
     * there is no task, so the floating window is hidden. A failed request changes nothing and
     * leaves the previous state in place.
     */
    private void add() {
        XXTask.getAdd(new XXAsync<XXBean>(mContext), appId + "", mchId + "", new XXAsync.ResultCallback<XXBean>() {
            @Override
            public void onSuccess(XXBean bean) throws ParseException {
                if (bean != null) {
                    hasTask = true;
                    Log.i("FloatWindow", "lll");
                    // The countdown only starts if the floating window exists. Otherwise hasTask
                    // is still set to true, but no ticks run.
                    if (FloatWindow.get("FloatWindow") != null) {
                        FloatWindow.get("FloatWindow").show();
                        num = 0;
                        rewardId = bean.getRewardId();
                        taskId = bean.getTaskId();
                        max = bean.getFinishNum();
                        decimal = bean.getDecimal();
                        multiple = bean.getMultiple();
                        // initProgress must run after max is read so the ring's scale matches the
                        // new task.
                        initProgress();
                        // Removing pending ticks first keeps a single chain. Otherwise a tick left
                        // over from the old task would run alongside the new one, and num would
                        // rise twice per second.
                        handler.removeMessages(1);
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                        if (webProgress != null) {
                            webProgress.js("restart", "");
                        }
                        // Reports to the server that this game started a task; its reply is not
                        // used.
                        gameAdd();
                    } else {
                        Log.i("FloatWindow", "wwww");
                    }
                } else {
                    hasTask = false;
                    FloatWindow.get("FloatWindow").hide();
                    Log.i("FloatWindow", "qqq");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.i("FloatWindow", "eee");
            }
        });
    }

    private void initProgress() {
        progress.setMax(max);
    }

    /**
     * Reports an ad status for a user-ad id; clicks and download starts send status 3. Both the
     * success and failure replies are ignored.
     */
    private void updateType(int type, long id) {
        XXTask.getUpdateStatus(new XXAsync<String>(mContext), id + "", type,
                new XXAsync.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) throws ParseException {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
    }

    /**
     * Sends the video close status together with the verification flag. Only when the video was
     * shown to double a reward (cp 1) and the type is 1 does a successful reply go on to request
     * the doubled amount.
     */
    private void updateTypeVideo(int type, long id, boolean isVerify) {
        XXTask.getUpdateStatus(new XXAsync<String>(mContext), id + "", type, isVerify,
                new XXAsync.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) throws ParseException {
                        if (cp == 1) {
                            if (type == 1) {
                                award_ratio++;
                                rewardDouble();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
    }

    /**
     * Requests banner ads sized 1080 by 70 and logs an ad_request event first. Only the first
     * returned ad is kept. Rendering is asynchronous, and the banner becomes showable in the
     * render callback set up by bindAdListener.
     */
    private void banner() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerAd)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(1080, 70)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.HORIZONTAL)
                .build();

        Map<String, Object> params = new HashMap<>();
        params.put("game_id", appId + "");
        params.put("ad_id", bannerAd);
        params.put("media", MainfestParams.getXXAppId(mContext));
        params.put("ad_type", "banner");
        MobclickAgent.onEventObject(mContext, "ad_request", params);
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves isBanner false, so the banner button keeps showing the
                // wait toast.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // The banner rotates its creative every 30 seconds.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    /**
     * Requests one interstitial ad the same way. Showing it is left to the button or to the page
     * through showAdvert.
     */
    private void insert() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(insertAd)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(600, 0)
                .setImageAcceptedSize(640, 320)
                .build();

        Map<String, Object> params = new HashMap<>();
        params.put("game_id", appId + "");
        params.put("ad_id", insertAd);
        params.put("media", MainfestParams.getXXAppId(mContext));
        params.put("ad_type", "插页");
        MobclickAgent.onEventObject(mContext, "ad_request", params);
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTInsertAd = ads.get(0);
                bindInsertAdListener(mTTInsertAd);
                mTTInsertAd.render();
            }
        });

    }

    /**
     * Wires banner events to analytics, server reports and the page. A click tells the page the
     * banner closed and reports status 3 for the banner's user-ad id. A show asks getShow for the
     * ids of this impression with ad type 4.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                banerClickEvent = new HashMap<>();
                banerClickEvent.put("game_id", appId + "");
                banerClickEvent.put("event", "ad_click");
                banerClickEvent.put("ad_id", bannerAd);
                banerClickEvent.put("media", MainfestParams.getXXAppId(mContext));
                banerClickEvent.put("ad_type", "banner");
                MobclickAgent.onEventObject(mContext, "ad_click", banerClickEvent);
                javaScriptinterface.watchClose(2);
                updateType(3, bannerAdvertUserId);
            }

            @Override
            public void onAdShow(View view, int type) {
                bannerShowEvent = new HashMap<>();
                bannerShowEvent.put("game_id", appId + "");
                bannerShowEvent.put("ad_id", bannerAd);
                bannerShowEvent.put("event", "ad_view");
                bannerShowEvent.put("media", MainfestParams.getXXAppId(mContext));
                bannerShowEvent.put("ad_type", "banner");
                MobclickAgent.onEventObject(mContext, "ad_view", bannerShowEvent);
                getShow(1, 4);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            // The view is stored and isBanner set only after rendering succeeds, and then the page
            // is told through loadAdvertCallBack that the banner is ready.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                javaScriptinterface.load("banner");
                isBanner = true;
                bannerView = view;
            }
        });
        bindDislike(ad, false);
        // The download listener is attached only to ads whose interaction is an app download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * Same wiring for the interstitial, using ad type 2 for getShow. Dismissing it sends
     * interstitialClose to the page.
     */
    private void bindInsertAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                insertAdClick = new HashMap<>();
                insertAdClick.put("game_id", appId + "");
                insertAdClick.put("ad_id", insertAd + "");
                insertAdClick.put("media", MainfestParams.getXXAppId(mContext));
                insertAdClick.put("ad_type", "插页");
                insertAdClick.put("event", "ad_click");
                MobclickAgent.onEventObject(mContext, "ad_click", insertAdClick);
                updateType(3, insertAdvertUserId);
            }

            @Override
            public void onAdShow(View view, int type) {
                insertShowEvent = new HashMap<>();
                insertShowEvent.put("event", "ad_view");
                insertShowEvent.put("game_id", appId + "");
                insertShowEvent.put("ad_id", insertAd + "");
                insertShowEvent.put("media", MainfestParams.getXXAppId(mContext));
                insertShowEvent.put("ad_type", "插页");
                MobclickAgent.onEventObject(mContext, "ad_view", insertShowEvent);
                getShow(1, 2);
            }

            @Override
            public void onAdDismiss() {
                javaScriptinterface.watchClose(3);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            // Marks the interstitial ready and tells the page through
            // loadAdvertCallBack("interstitial").
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                javaScriptinterface.load("interstitial");
                isInsert = true;
            }
        });
        bindDislike(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * Attaches a dislike handler. With customStyle, the app's own dialog lists the ad's filter
     * words, and an ad without filter words gets no dialog at all. Otherwise the SDK's dialog is
     * used. Either path empties ll_ads and sends bannerClose to the page when a reason is picked.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    javaScriptinterface.watchClose(2);
                    ll_ads.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        ad.setDislikeCallback(XXGameActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                javaScriptinterface.watchClose(2);
                ll_ads.removeAllViews();
            }
            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Tells the server a task started for this game; success and failure are both ignored.
     */
    private void gameAdd() {
        XXTask.getGameAdd(new XXAsync<String>(mContext), appId, mchId, new XXAsync.ResultCallback<String>() {
            @Override
            public void onSuccess(String s) throws ParseException {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * Passes the score string from the page's setIntegral call to the server unchanged; no reply
     * is used.
     */
    private void gameIntegral(String integral) {
        XXTask.getGameIntegral(new XXAsync<String>(mContext), appId, integral,
                new XXAsync.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) throws ParseException {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
    }

    /**
     * Requests a vertical rewarded video and logs ad_request first. isVideo becomes true only when
     * the video is cached, not when the ad object arrives, so showing waits for the cache.
     * onAdClose calls this again so the next video is loaded.
     */
    private void video() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(videoAd)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 100)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("")
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediaExtra("media_extra")
                .build();

        Map<String, Object> params = new HashMap<>();
        params.put("game_id", appId + "");
        params.put("ad_id", videoAd);
        params.put("media", MainfestParams.getXXAppId(mContext));
        params.put("ad_type", "激励视频");
        MobclickAgent.onEventObject(mContext, "ad_request", params);
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                // A fresh listener is attached to each new ad object as it arrives.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // With cp 0 an ordinary view is logged and ids are requested with type 1.
                        // A doubling view (cp 1) requests them with type 0 and logs nothing here;
                        // its view event is logged in rewardDouble once the doubled amount is
                        // granted.
                        if (cp == 0) {
                            videoShowEvent = new HashMap<>();
                            videoShowEvent.put("event", "ad_view");
                            videoShowEvent.put("game_id", appId + "");
                            videoShowEvent.put("ad_id", videoAd);
                            videoShowEvent.put("media", MainfestParams.getXXAppId(mContext));
                            videoShowEvent.put("ad_type", "激励视频");
                            MobclickAgent.onEventObject(mContext, "ad_view", videoShowEvent);
                            getShow(1, 1);
                        } else {
                            getShow(0, 1);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Clicks are logged as ad_click for ordinary videos and as awardad_click
                        // for doubling videos.
                        if (cp == 0) {
                            videoClickEvent = new HashMap<>();
                            videoClickEvent.put("event", "ad_click");
                            videoClickEvent.put("game_id", appId + "");
                            videoClickEvent.put("ad_id", videoAd);
                            videoClickEvent.put("media", MainfestParams.getXXAppId(mContext));
                            videoClickEvent.put("ad_type", "激励视频");
                            MobclickAgent.onEventObject(mContext, "ad_click", videoClickEvent);
                        } else {
                            awardVideoClickEvent = new HashMap<>();
                            awardVideoClickEvent.put("event", "awardad_click");
                            awardVideoClickEvent.put("game_id", appId + "");
                            awardVideoClickEvent.put("ad_id", videoAd);
                            awardVideoClickEvent.put("media", MainfestParams.getXXAppId(mContext));
                            awardVideoClickEvent.put("ad_type", "激励视频");
                            MobclickAgent.onEventObject(mContext, "awardad_click", awardVideoClickEvent);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // Loads the next video first, tells the page the video closed, then
                        // reports the close with verify. With cp 1, a successful reply leads on to
                        // rewardDouble. verify is passed by value, so resetting it afterwards does
                        // not change the request already sent.
                        video();
                        javaScriptinterface.watchClose(1);
                        if (cp == 1) {
                            updateTypeVideo(1, videoAdvertUserId, verify);
                        } else {
                            updateTypeVideo(1, videoAdvertUserId, verify);
                        }
                        verify = false;
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Only this callback sets verify, so a video closed without it reports
                        // false.
                        verify = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Reports status 3 once per download. onIdle clears the flag so a later
                        // download can report again.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            updateType(3, videoAdvertUserId);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }

                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                // A cached video is playable, so from here on the video button and showAdvert
                // accept it.
                isVideo = true;
                Log.i("rewardedVideo", "弹出");
            }
        });
    }

    /**
     * Reloads the game page and fetches a fresh task. When a task comes back, refresh also
     * restarts the countdown from 0.
     */
    private void loadUrl() {
        xx_web_game.loadUrl(url);
        add();
    }

    /**
     * Asks the server for the doubled amount using the current task and the video impression id.
     * The reply is a decimal string: with "40", totalAmount grows by 40 and the dialog shows 40.
     * Cancelling the dialog resets num and fetches the next task, the same as its tv_know button.
     */
    private void rewardDouble() {
        XXTask.getDoubleReward(new XXAsync<String>(mContext), rewardId, taskId, appId, videoAdvertId,
                new XXAsync.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String amount) throws ParseException {
                        FloatWindow.get("FloatWindow").hide();
                        totalAmount = totalAmount.add(new BigDecimal(amount));
                        awardVideoShowEvent = new HashMap<>();
                        awardVideoShowEvent.put("event", "awardad_view");
                        awardVideoShowEvent.put("game_id", appId + "");
                        awardVideoShowEvent.put("ad_id", videoAd);
                        awardVideoShowEvent.put("media", MainfestParams.getXXAppId(mContext));
                        awardVideoShowEvent.put("ad_type", "激励视频");
                        awardVideoShowEvent.put("award_ratio", "" + award_ratio);
                        awardVideoShowEvent.put("amount", amount);
                        MobclickAgent.onEventObject(mContext, "awardad_view", awardVideoShowEvent);

                        doubledRewardDialog = new RewardDialog().setView(mContext, "翻倍成功！共可获取",
                                new BigDecimal(amount).intValue(), 0, XXGameActivity.this);
                        doubledRewardDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                num = 0;
                                doubledRewardDialog = null;
                                add();

                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
    }

    /**
     * Claims the base reward. On success, the task's decimal is added to totalAmount and add()
     * fetches the next task, which resets num.
     */
    private void rewardOne() {
        XXTask.getRewardOneMoney(new XXAsync<String>(mContext), rewardId, taskId,
                new XXAsync.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) throws ParseException {
                        ToastHelper.showCenter(mContext, "领取成功");
                        totalAmount = totalAmount.add(decimal);
                        add();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reads the launch extras, sets up both web views and the floating countdown, then loads the
     * game and the ads. The ads are requested last, after javaScriptinterface exists, because
     * their render callbacks call it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_xxgame);
        // A missing long or int extra reads as 0, and a missing string reads as null.
        Bundle extras = getIntent().getExtras();
        appId = extras.getLong("appId");
        mchId = extras.getLong("mchId");
        if (!TextUtils.isEmpty(extras.getString("classify"))) {
            classfiy = extras.getString("classify");
        }
        if (!TextUtils.isEmpty(extras.getString("gameTitle"))) {
            gameTitle = extras.getString("gameTitle");
        }
        insertAd = extras.getString("insertAd");
        bannerAd = extras.getString("bannerAd");
        videoAd = extras.getString("videoAd");
        gameDisplay = extras.getInt("gameDisplay");
        url = extras.getString("url");
        getInfoTime = System.currentTimeMillis();
        if (gameDisplay == 1) {
            XXGameActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        } else {
            XXGameActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        }
        listMaps = new ArrayList<>();
        xx_web_game = (WebView) findViewById(R.id.xx_web_game);
        web_dia = (XWebView) findViewById(R.id.web_dia);
        ll_ads = (LinearLayout) findViewById(R.id.ll_ads);
        btn_banner = (Button) findViewById(R.id.btn_banner);
        btn_insert = (Button) findViewById(R.id.btn_insert);
        btn_video = (Button) findViewById(R.id.btn_video);
        im_back = (ImageView) findViewById(R.id.im_back);
        im_refresh = (ImageView) findViewById(R.id.im_refresh);
        im_back.setOnClickListener(this);
        im_refresh.setOnClickListener(this);
        btn_banner.setOnClickListener(this);
        btn_insert.setOnClickListener(this);
        btn_video.setOnClickListener(this);

        // JavaScript must be enabled for the xxwSDK bridge and for the js() calls into the page.
        settings = xx_web_game.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        PowerManager powerManager =
                (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager.isScreenOn()) {
            Log.i("androidtype", "亮了");
        } else {
            Log.i("androidtype", "暗了");
        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NORMAL);
        xx_web_game.requestFocus(View.FOCUS_DOWN);
        // The mixed content setting exists from API 21, hence the version check. ALWAYS_ALLOW lets
        // an https page load http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The floating view holds the gif and the progress ring. It is built once here and later
        // looked up by its tag through FloatWindow.get.
        View view = View.inflate(mContext, R.layout.layout_menu_logo, null);
        im_gif = (ImageView) view.findViewById(R.id.im_gif);
        // The filter limits the window to this activity. The tag FloatWindow is the key used by
        // every show, hide and destroy call.
        FloatWindow
                .with(getApplicationContext())
                .setView(view)
                .setWidth(250)
                .setHeight(250)
                .setX(10)
                .setY(50)
                .setDesktopShow(true)
                .setFilter(true, XXGameActivity.class)
                .setViewStateListener(mViewStateListener)
                .setPermissionListener(mPermissionListener)
                .setTag("FloatWindow")
                .build();
        progress = (XCRoundProgressBar) view.findViewById(R.id.progress);
        progress.setRoundWidth(40);
        progress.setStyle(XCRoundProgressBar.STROKE);
        // loadUrl starts the asynchronous task request, so the ring configured just above is ready
        // by the time its reply arrives.
        loadUrl();
        initView();
        javaScriptinterface = new JavaScriptinterface(this);
        xx_web_game.addJavascriptInterface(javaScriptinterface, "xxwSDK");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reward dialog opens only once the count has reached max, and the window
                // stays hidden while the dialog is up. Cancelling the dialog brings the window
                // back. Before that point, a toast says the reward time has not come yet.
                if (num == max) {
                    rewardDialog = new RewardDialog().setView(mContext, "恭喜您获得", decimal.intValue(), multiple.intValue(), XXGameActivity.this);
                    FloatWindow.get("FloatWindow").hide();
                    rewardDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            rewardDialog = null;
                            FloatWindow.get("FloatWindow").show();
                        }
                    });
                } else {
                    ToastHelper.showCenter(mContext, "抱歉,还未到奖励时间");
                }
                Log.i("rewardId1", "" + rewardId);
            }
        });

        // The popup address carries the app, device, channel and user ids, plus a sign that is the
        // MD5 of buildSignQuery's string.
        String url1 = "https://ch.sdkhost.example/" + "sdk/index.html" + "#/" + "gamePopup" + "?" +
                "appId=" + appId + "&" + "deviceNo=" + XXGetRootUtils.getIMEI(this)
                + "&distId=" + MainfestParams.getXXAppId(mContext) + "&channelCode=" + MainfestParams.getXXChannel(mContext)
                + "&distUserId=" + XXUserSession.getXxUserId() + "&" + "sign=" + MD5.md5(buildSignQuery());
        web_dia.loadUrl(url1);
        web_dia.setWebViewClient(new XWebView.XWebViewClient(web_dia) {
            @Override
            public void onPageFinished(android.webkit.WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
            }
        });
        // The popup page closes itself by calling closePopup through the android bridge.
        WebDiaJs webDiaJs = new WebDiaJs();
        web_dia.addJavascriptInterface(webDiaJs, "android");
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(getApplicationContext());
        // An empty ad code hides that ad's button instead of loading the ad.
        if (!TextUtils.isEmpty(bannerAd)) {
            banner();
        } else {
            btn_banner.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(insertAd)) {
            insert();
        } else {
            btn_insert.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(videoAd)) {
            video();
        } else {
            btn_video.setVisibility(View.GONE);
        }
    }

    /**
     * Permission and view-state callbacks for the floating window; none of them act.
     */
    public PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFail() {

        }
    };
    public ViewStateListener mViewStateListener = new ViewStateListener() {

        @Override
        public void onPositionUpdate(int x, int y) {
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onHide() {
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onMoveAnimStart() {
        }

        @Override
        public void onMoveAnimEnd() {
        }

        @Override
        public void onBackToDesktop() {
        }
    };

    /**
     * Ends the session: releases the ads, records the award and game_view events and adds this
     * session's coins to the stored total. It then sends all collected maps as one JSON array
     * before tearing down the web view, the ticks and the floating window.
     */
    @Override
    public void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (mTTInsertAd != null) {
            mTTInsertAd.destroy();
        }
        awardEvent = new HashMap<>();
        awardEvent.put("event", "award");
        awardEvent.put("game_id", appId);
        awardEvent.put("media", MainfestParams.getXXAppId(mContext));
        awardEvent.put("award_time", award_time + "");
        awardEvent.put("award_ratio", award_ratio + "");
        awardEvent.put("amount", totalAmount + "金币");
        MobclickAgent.onEventObject(mContext, "award", awardEvent);
        gameEvent = new HashMap<>();
        gameEvent.put("event", "game_view");
        gameEvent.put("game_id", appId);
        gameEvent.put("game_name", gameTitle);
        gameEvent.put("game_category", classfiy);
        gameEvent.put("media", MainfestParams.getXXAppId(mContext));
        gameEvent.put("user_id", XXUserSession.getXxUserId());
        gameEvent.put("enter_time", XXDateUtils.formatString(getInfoTime));
        gameEvent.put("quit_time", XXDateUtils.formatString(System.currentTimeMillis()));
        gameEvent.put("amount", totalAmount + "金币");
        // The stored total is a decimal string. A stored "12.50" plus 3 earned now becomes
        // "15.50", and an empty store starts from this session's amount.
        if (!TextUtils.isEmpty(XXUserSession.getXxTotalAmount())) {
            XXUserSession.setXxTotalAmount(new BigDecimal(XXUserSession.getXxTotalAmount()).add(totalAmount).toString());
        } else {
            XXUserSession.setXxTotalAmount(totalAmount.toString());
        }
        MobclickAgent.onEventObject(mContext, "game_view", gameEvent);
        // gameEvent and awardEvent were built just above, so they are always included. Each ad map
        // appears only if its event happened.
        if (gameEvent != null) {
            listMaps.add(gameEvent);
        }
        if (awardEvent != null) {
            listMaps.add(awardEvent);
        }
        if (bannerShowEvent != null) {
            listMaps.add(bannerShowEvent);
        }
        if (banerClickEvent != null) {
            listMaps.add(banerClickEvent);
        }
        if (insertShowEvent != null) {
            listMaps.add(insertShowEvent);
        }
        if (insertAdClick != null) {
            listMaps.add(insertAdClick);
        }
        if (videoClickEvent != null) {
            listMaps.add(videoClickEvent);
        }
        if (videoShowEvent != null) {
            listMaps.add(videoShowEvent);
        }
        if (awardVideoClickEvent != null) {
            listMaps.add(awardVideoClickEvent);
        }
        if (awardVideoShowEvent != null) {
            listMaps.add(awardVideoShowEvent);
        }
        // point() sends the JSON array of every collected map in a single request.
        point(gson.toJson(listMaps));
        if (xx_web_game != null) {
            xx_web_game.destroy();
        }
        if (handler != null) {
            // Clearing the messages stops the countdown chain, so no tick runs after the activity
            // is gone.
            handler.removeCallbacksAndMessages(null);
        }
        FloatWindow.destroy("FloatWindow");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing removes every pending tick, which freezes num at its current value; onResume
        // continues from there.
        super.onPause();
        xx_web_game.onPause();
        handler.removeCallbacksAndMessages(null);
        xx_web_game.getSettings().setLightTouchEnabled(false);
        FloatWindow.get("FloatWindow").hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        xx_web_game.onResume();
        xx_web_game.getSettings().setJavaScriptEnabled(true);
        // The countdown resumes only when no reward dialog is open and a task is active; otherwise
        // the floating window is hidden.
        if (rewardDialog == null && doubledRewardDialog == null) {
            if (hasTask) {
                if (webProgress != null) {
                    webProgress.js("continTimimg", "");
                }
                Message msg = handler.obtainMessage(1);
                handler.sendMessageDelayed(msg, 1000);
                FloatWindow.get("FloatWindow").show();
            } else {
                FloatWindow.get("FloatWindow").hide();
            }
        } else {
            FloatWindow.get("FloatWindow").hide();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initView() {
    }

    /**
     * Builds the string the popup sign is computed from: distId, deviceNo and key, joined with &.
     * The key enters only the hash and is not placed in the popup address.
     */
    private String buildSignQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("distId=").append(MainfestParams.getXXAppId(mContext));
        sb.append("&");
        sb.append("deviceNo=").append(XXGetRootUtils.getIMEI(this));
        sb.append("&");
        sb.append("key=").append(MainfestParams.getXiao(this));
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_banner) {
            // Replaces any banner already in the container with the stored rendered view.
            if (isBanner) {
                ll_ads.removeAllViews();
                ll_ads.addView(bannerView);
            } else {
                ToastHelper.showCenter(mContext, "尚未加载完成,请稍等");
            }
        } else if (viewId == R.id.btn_insert) {
            if (isInsert) {
                mTTInsertAd.showInteractionExpressAd(XXGameActivity.this);
            } else {
                ToastHelper.showCenter(mContext, "尚未加载完成,请稍等");
            }
        } else if (viewId == R.id.btn_video) {
            // cp 0 marks this as an ordinary video, so closing it does not request a doubled
            // reward.
            if (isVideo) {
                cp = 0;
                mttRewardVideoAd.showRewardVideoAd(XXGameActivity.this);
            } else {
                ToastHelper.showCenter(mContext, "尚未加载完成,请稍等");
            }
        } else if (viewId == R.id.tv_double) {
            // Doubling path: the dialog closes, and the video is shown with cp 1 so its close
            // callback requests the doubled amount. Without a video code there is nothing to play.
            // Without a cached video, the window comes back and the user must try again.
            rewardDialog.dismiss();
            rewardDialog = null;
            if (TextUtils.isEmpty(videoAd)) {
                ToastHelper.showCenter(mContext, "未知错误");
                return;
            }
            if (isVideo) {
                cp = 1;
                FloatWindow.get("FloatWindow").hide();
                mttRewardVideoAd.showRewardVideoAd(XXGameActivity.this);
            } else {
                FloatWindow.get("FloatWindow").show();
                ToastHelper.showCenter(mContext, "尚未加载完成,请稍等");
            }
        } else if (viewId == R.id.tv_receive) {
            // Plain claim: the window is restored and the base reward claimed, which then fetches
            // the next task.
            rewardDialog.dismiss();
            rewardDialog = null;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FloatWindow.get("FloatWindow").show();
                    rewardOne();
                }
            });
        } else if (viewId == R.id.tv_know) {
            // Acknowledging the doubled reward resets the count, restores the window and fetches
            // the next task.
            doubledRewardDialog.dismiss();
            doubledRewardDialog = null;
            num = 0;
            FloatWindow.get("FloatWindow").show();
            add();
        } else if (viewId == R.id.im_back) {
            finish();
        } else if (viewId == R.id.im_refresh) {
            loadUrl();
        } else if (viewId == R.id.tv_sure) {
            // The HintDialog buttons answer the page with dialogSure or dialogCancel before the
            // dialog is released.
            javaScriptinterface.js("dialogCallBack", gson.toJson("dialogSure"));
            thirdDialog.dismiss();
            thirdDialog = null;
        } else if (viewId == R.id.tv_cancel) {
            javaScriptinterface.js("dialogCallBack", gson.toJson("dialogCancel"));
            thirdDialog.dismiss();
            thirdDialog = null;
        }
    }

    private class JavaScriptinterface {
        public final int version = Build.VERSION.SDK_INT;

        public JavaScriptinterface(XXGameActivity activity) {

        }

        /**
         * Calls a page function by name with a JSON argument; for example, watchClose(1) runs
         * closeAdCallback("rewardedVideoClose"). The call is posted to the web view. Below API 18
         * it runs through loadUrl; otherwise it runs through evaluateJavascript, and the result is
         * ignored.
         */
        private void js(final String translate, final String data) {
            xx_web_game.post(new Runnable() {
                @Override
                public void run() {
                    if (version < 18) {
                        xx_web_game.loadUrl("javascript:" + translate + "(" + data + ")");
                    } else {
                        xx_web_game.evaluateJavascript("javascript:" + translate + "(" + data + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                    }
                }
            });
        }

        /**
         * Tells the page an ad has rendered and is ready, passing banner or interstitial.
         */
        private void load(final String advert) {
            xx_web_game.post(new Runnable() {
                @Override
                public void run() {
                    js("loadAdvertCallBack", gson.toJson(advert));
                }
            });
        }

        private void load1(final String advert) {
            xx_web_game.post(new Runnable() {
                @Override
                public void run() {
                    js("rewardedVideoCallback", gson.toJson(advert));
                }
            });
        }

        /**
         * 1 means the rewarded video, 2 the banner and 3 the interstitial; any other value sends
         * nothing.
         */
        private void watchClose(int type) {
            if (type == 1) {
                js("closeAdCallback", gson.toJson("rewardedVideoClose"));
            } else if (type == 2) {
                js("closeAdCallback", gson.toJson("bannerClose"));
            } else if (type == 3) {
                js("closeAdCallback", gson.toJson("interstitialClose"));
            }
        }

        /**
         * Sends the fixed string "111" to the page; the data argument is not used.
         */
        public void showCountdown(String data) {
            js("showCountdown", gson.toJson("111"));
        }


        /**
         * Opens a HintDialog with the page's texts on the UI thread. Cancelling it also answers
         * dialogCancel and releases the dialog.
         */
        @android.webkit.JavascriptInterface
        public void showDialog(String text1, String text2, String determine, String cancel) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    thirdDialog = new HintDialog().setView(mContext, text1, text2, cancel, determine, XXGameActivity.this);
                    thirdDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            javaScriptinterface.js("dialogCallBack", gson.toJson("dialogCancel"));
                            thirdDialog = null;
                        }
                    });
                }
            });
        }

        /**
         * Shows a ready ad when the page asks and replies through showAdvertCallBack. Readiness is
         * checked here, while view and ad calls are posted to the web view. The failure replies
         * are bannerErro, interstitialFail and rewardedVideoFail, and the page must match these
         * exact strings. A rewarded video sends no success reply here; its outcome arrives through
         * closeAdCallback. Unknown ids do nothing.
         */
        @android.webkit.JavascriptInterface
        public void showAdvert(String id) {
            if (id.equals("banner")) {
                if (isBanner) {
                    xx_web_game.post(new Runnable() {
                        @Override
                        public void run() {
                            js("showAdvertCallBack", gson.toJson("bannerSuc"));
                            ll_ads.removeAllViews();
                            ll_ads.addView(bannerView);
                        }
                    });

                } else {
                    js("showAdvertCallBack", gson.toJson("bannerErro"));

                }
            } else if (id.equals("interstitial")) {
                if (isInsert) {
                    xx_web_game.post(new Runnable() {
                        @Override
                        public void run() {

                            js("showAdvertCallBack", gson.toJson("interstitialSuc"));
                            mTTInsertAd.showInteractionExpressAd(XXGameActivity.this);
                        }
                    });

                } else {
                    js("showAdvertCallBack", gson.toJson("interstitialFail"));

                }
            } else if (id.equals("rewardedVideo")) {
                if (isVideo) {
                    cp = 0;
                    xx_web_game.post(new Runnable() {
                        @Override
                        public void run() {
                            mttRewardVideoAd.showRewardVideoAd(XXGameActivity.this);
                        }
                    });

                } else {
                    js("showAdvertCallBack", gson.toJson("rewardedVideoFail"));
                }
            }
        }

        @android.webkit.JavascriptInterface
        public void setIntegral(String data) {
            // The page's score string goes to the server as is.
            gameIntegral(data);
        }

        @android.webkit.JavascriptInterface
        public void destroyBackBack(String data) {
            // Shows the page's data in a long toast on the UI thread and writes it to the log.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "zheshima1" + data, Toast.LENGTH_LONG).show();
                }
            });
            Log.i("zheshima1", data);
        }
    }

    /**
     * Uploads the serialized event batch; the reply is ignored.
     */
    private void point(String data) {
        XXTask.getEventAdd(new XXAsync<String>(mContext), data,
                new XXAsync.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) throws ParseException {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
    }

    /**
     * Records an impression with the server and stores the returned ids by ad type: 1 for video, 2
     * for interstitial, 4 for banner; other types are ignored. type is 1 for ordinary views and 0
     * for a doubling video. These ids feed the later status and doubling requests.
     */
    private void getShow(int type, int adType) {
        XXTask.getByType(new XXAsync<XXUserAdbean>(mContext), appId, mchId, type,
                adType, getPackageName()
                , new XXAsync.ResultCallback<XXUserAdbean>() {
                    @Override
                    public void onSuccess(XXUserAdbean map) throws ParseException {
                        if (adType == 1) {
                            videoAdvertUserId = map.getUserAdvertId();
                            videoAdvertId = map.getId();
                        } else if (adType == 2) {
                            insertAdvertUserId = map.getUserAdvertId();
                            insertAdvertId = map.getId();
                        } else if (adType == 4) {
                            bannerAdvertUserId = map.getUserAdvertId();
                            bannerAdvertId = map.getId();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
    }

    private class WebDiaJs {
        @JavascriptInterface
        public void closePopup(String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null check makes any later closePopup call do nothing once the view is
                    // gone.
                    if (web_dia != null) {
                        web_dia.setVisibility(View.GONE);
                        web_dia.destroy();
                        web_dia = null;
                    }
                }
            });
        }
    }

    private class WebProgressJs {
        public final int version = Build.VERSION.SDK_INT;

        public WebProgressJs() {
        }

        @JavascriptInterface
        public void getReward() {

        }

        @JavascriptInterface
        public void showCountdown(String data) {
            js("showCountdownBack", gson.toJson(max));
        }

        @JavascriptInterface
        public void showToast() {
        }

        private void js(final String translate, final String data) {
        }
    }

    /**
     * Claims a task through the game-update request. With a non-empty type, the returned amount is
     * shown in a reward dialog and the window is hidden. With an empty type, the ticker restarts
     * from 0 and a claim toast is shown.
     */
    private void gameUpdate(long rewardId,long taskId,String type) {
        XXTask.getGameUpdate(new XXAsync<String>(mContext),
                rewardId, taskId,type, new XXAsync.ResultCallback<String>() {
                    @Override
                    public void onSuccess(final String amount) throws ParseException {
                        if (!TextUtils.isEmpty(type)) {
                            rewardDialog = new RewardDialog().setView(mContext, "翻倍成功！共可获取", new BigDecimal(amount).intValue(), 0, XXGameActivity.this);
                            FloatWindow.get("FloatWindow").hide();
                        } else {
                            // Both the queued tick and the reset of num run on the main thread, so
                            // the tick sees num already at 0.
                            Message message = handler.obtainMessage(1);
                            handler.sendMessageDelayed(message, 1000);
                            num = 0;
                            ToastHelper.showCenter(mContext, "领取成功,请注意查收");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
    }
}
