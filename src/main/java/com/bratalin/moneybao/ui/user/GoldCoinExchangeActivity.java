/*
 * Runs the wallet screen, which pages the user's coin exchange history into a list and offers a
 * rewarded video ad that credits coins once it is watched. initView binds the views, creates the
 * ad loader, starts the first history request and preloads one reward ad. initData then wires the
 * watch and earn-more buttons, and the watch button depends on the ad loaded earlier. The history
 * page number is kept in the shared page field: it goes up on load-more and is rolled back on
 * failure. Ad rewards depend on two fields, mttRewardVideoAd holding the single ad ready to show
 * and mRewardVerified recording whether the current viewing earned a reward.
 */
package com.bratalin.moneybao.ui.user;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseActivity;
import com.belvaro.adtogeter.util.TTAdManagerHolder;
import com.bratalin.moneybao.db.SQLiteHelper;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.CoinExchangeGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.util.ToastUtil;
import com.bratalin.moneybao.util.UserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.galnevel.xiaosdk.xxUtils.TToast;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoldCoinExchangeActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout toolbar;
    private TextView tvCoinTitle;
    private TextView tvCashCount;
    private TextView tvVideoTitle;
    private TextView tvVideoWatch;
    private TextView tvCoinStore;
    private RecyclerView ryCoin;
    private CashExchangeHistoryAdapter mCashExchageHistoryAdapter;
    private SmartRefreshLayout smlCoin;
    /**
     * A 1-based page index sent to the history query. After a failed request it is stepped back,
     * so the next load-more asks for the same page again.
     */
    private int page = 1;
    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set by the ad's verify callback and read when the ad closes. It is reset both when a new ad
     * loads and after a reward is granted, so one verified viewing pays out at most once.
     */
    private boolean mRewardVerified;
    private ImageView ivCoin;

    @Override
    public int intiLayout() {
        return R.layout.activity_gold_coin_exchange;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    private RelativeLayout rlNotice;
    private RelativeLayout rlVideo;

    @Override
    public void initView() {
        initToolbar().setTitle("我的钱包");
        ryCoin = findViewById(R.id.ry_cash);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvCoinTitle = findViewById(R.id.tv_coin_title);
        tvCashCount = findViewById(R.id.tv_cash_count);
        rlNotice = findViewById(R.id.rl_notice);
        rlVideo = findViewById(R.id.rl_video);

        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        ivCoin = findViewById(R.id.iv_coin);
        tvVideoTitle = findViewById(R.id.tv_video_title);
        tvVideoWatch = findViewById(R.id.tv_video_watch);
        tvCoinStore = findViewById(R.id.tv_coin_store);

        // The adapter starts with no data, and rows only ever arrive through
        // requestExchangeHistory.
        mCashExchageHistoryAdapter = new CashExchangeHistoryAdapter(null);
        ryCoin.setLayoutManager(new LinearLayoutManager(this));
        ryCoin.setNestedScrollingEnabled(false);
        ryCoin.setAdapter(mCashExchageHistoryAdapter);
        // The first page is requested before smlCoin is assigned below. This works because the
        // result is delivered by posting to the main thread, which runs only after initView has
        // returned.
        requestExchangeHistory();
        smlCoin = findViewById(R.id.sml_coin);
        smlCoin.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: page starts at 1, and the first scroll to the end moves it to 2 and
                // requests that page. If the request fails, onError sets it back to 1, so the next
                // scroll retries page 2.
                page++;
                requestExchangeHistory();
            }
        });

        // Withdrawal is disabled. The button only shows a toast saying that cash-out is not
        // allowed during internal testing.
        findViewById(R.id.tv_cash_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToastError("内测期间不允许提现操作！");
            }
        });
        // This is the only call that loads a reward ad, and it runs once each time the screen is
        // created.
        requestADCoins();

    }

    @Override
    public void initData() {

        tvVideoWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each loaded ad is shown at most once, because the field is cleared right after
                // showing it. Later taps get the load-first prompt unless the load callback has
                // stored a new ad.
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(GoldCoinExchangeActivity.this,
                            TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                } else {
                    TToast.show(GoldCoinExchangeActivity.this, "请先加载视频");
                }
            }
        });


        findViewById(R.id.tv_earn_more_coin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(GoldCoinExchangeActivity.this, BaseWebViewActivity.class);
                webIntent.putExtra("url", "http://203.0.113.20/vin/agreement/earn_more_money_way.html");
                startActivity(webIntent);
            }
        });
    }


    private void requestADCoins() {
        // Requests a vertical ad for the current user id, read from SPUtils with an empty-string
        // default, with the reward name set to coins and the amount set to 100. The score credited
        // in onAdClose is a separate fixed 100.
        adSlot = new AdSlot.Builder()
                .setCodeId("945045155")
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                //rewardName 奖励的名称
                .setRewardName("金币")
                //rewardAmount 各奖励的数量
                .setRewardAmount(100)
                .setUserID(String.valueOf(SPUtils.get("id", "")))//用户id,必传参数
                .setOrientation(TTAdConstant.VERTICAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();


        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // A load failure only shows the SDK's message and is not retried, so the watch
                // button keeps showing the load-first prompt.
                Toast.makeText(GoldCoinExchangeActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Storing the ad here is what lets the watch button show it. The verify flag is
                // cleared so that a reward from an earlier ad cannot carry over.
                mttRewardVideoAd = ad;
                mRewardVerified = false;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Closing the ad without a verified reward grants nothing. The flag is
                        // cleared before the score update is sent, so a second close event cannot
                        // trigger a duplicate grant.
                        if (!mRewardVerified) {
                            return;
                        }
                        mRewardVerified = false;
                        UserUtil.updateUserScore(String.valueOf(100), "观看视频金币奖励", "观看视频奖励发放成功！", new UserUtil.SignListener() {
                            @Override
                            public void Success() {
                                ToastUtil.showToastError("积分领取成功");
                            }

                            @Override
                            public void Error() {
                                ToastUtil.showToastError("奖励发放失败");
                            }
                        });
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i(TAG, "onVideoComplete: ");
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Only records the SDK's verdict here. The actual credit waits until
                        // onAdClose, after the ad has been dismissed.
                        mRewardVerified = rewardVerify;
                        Log.i(TAG, "onRewardVerify: ");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i(TAG, "onSkippedVideo: ");
                    }
                });
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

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
                        /**********************存储已经安装app的sql *********************/
                        SQLiteHelper sqliteHelper = new SQLiteHelper(GoldCoinExchangeActivity.this);
                        // The row is inserted before the query, so the count includes it. The
                        // 300-point reward is sent only when the query returns exactly one row,
                        // and any larger count grants nothing.
                        sqliteHelper.insert("APP名称", appName);
                        Cursor mCursor = sqliteHelper.query(new String[]{appName});
                        int countNum = mCursor.getCount();
                        if (countNum == 1) {// 首次安装奖励
                            UserUtil.updateUserScore("300", "安装APP任务", "安装APP奖励发放成功！", new UserUtil.SignListener() {
                                @Override
                                public void Success() {
                                    ToastUtil.showToastError("安装APP奖励发放成功");
                                }

                                @Override
                                public void Error() {
                                    ToastUtil.showToastError("奖励发放失败");
                                }
                            });
                        }
                        Log.i(TAG, "onInstalled: " + countNum);
                    }
                });


            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * 获取我的金币数据
     */
    private void requestExchangeHistory() {
        // Requests one page of history for the stored user id on an IO thread and handles the
        // result on the main thread.
        RetrofitUtils.getInstance()
                .create()
                .queryCoinExchangeHistoryByUserId(String.valueOf(SPUtils.get("id", "")), String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<CoinExchangeGson>>() {
                    @Override
                    public void onNext(BaseListGson<CoinExchangeGson> gson) {
                        // The load-more spinner is stopped on both success and failure, so the
                        // list does not stay in its loading state.
                        smlCoin.finishLoadMore();
                        Log.i(TAG, "onNext:================== " + gson.getData().size());
                        // New items are appended after the existing ones, so each page extends the
                        // list instead of replacing it. An empty page adds nothing.
                        mCashExchageHistoryAdapter.addData(mCashExchageHistoryAdapter.getData().size(), gson.getData());
                    }

                    @Override
                    public void onError(String msg) {
                        smlCoin.finishLoadMore();
                        page--;
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private class CashExchangeHistoryAdapter extends BaseQuickAdapter<CoinExchangeGson, BaseViewHolder> {

        public CashExchangeHistoryAdapter(List<CoinExchangeGson> data) {
            super(R.layout.ry_reward_history_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoinExchangeGson item) {
            // Binds one history row. Incoming entries (out_in true) get a plus sign and one
            // colour, and outgoing ones get a minus sign and another; for example, out_in true
            // with money_count 5 shows "+5元". The mission line adds the number of coins used after
            // the exchange name.
            helper
                    .setText(R.id.tv_time, item.getCreate_at())
                    .setText(R.id.tv_coin,
                            new StringBuilder()
                                    .append(item.getOut_in() ? "+" : "-")
                                    .append(item.getMoney_count())
                                    .append("元").toString())
                    .setTextColor(R.id.tv_coin, item.getOut_in() ?
                            Color.parseColor("#2FC877") : Color.parseColor("#ED4A4A"))
                    .setText(R.id.tv_mission_name, String.format(item.getCoin_exchange_name() + "（使用 %s金币）", item.getCoin_count()));
        }
    }
}
