/*
 * Hosts a hub screen with three ways to earn coins: a novel reader, an XXWanSDK game entry, and a
 * link to CashRewardActivity, plus an embedded CmGameSdk game view. onCreate finds the views,
 * initializes XXWanSDK and the CmGameSdk view, and wires the reader, goods and back taps. The
 * activity registers itself as seven CmGameSdk callbacks and removes them in onDestroy; none of
 * those callbacks takes any action here. The game entry gets its click handler only when
 * xxInitType delivers the XXWanSDK init result.
 */
package com.bratalin.moneybao.ui.find;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.IAppCallback;
import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.IGameExitInfoCallback;
import com.cmcm.cmgame.IGameListReadyCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.cmcm.cmgame.IGameStateCallback;
import com.bratalin.moneybao.R;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.util.ToastUtil;
import com.iBookStar.views.YmConfig;
import com.galnevel.xiaosdk.XXTo;
import com.galnevel.xiaosdk.XXWanSDK;
import com.galnevel.xiaosdk.xxListener.XXListener;

public class CoinRetryActivity extends AppCompatActivity implements IAppCallback, IGamePlayTimeCallback, IGameAdCallback, IGameAccountCallback,
        IGameExitInfoCallback, IGameStateCallback, IGameListReadyCallback, XXListener {

    private static final String TAG = "CoinRetryActivity";
    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout rlNovel;
    private TextView tvNovelTitle;
    private RelativeLayout rlGame;
    private TextView tvGameTitle;
    private RelativeLayout rlGoods;
    private TextView tvGoodsTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_retry);

        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlNovel = (RelativeLayout) findViewById(R.id.rl_novel);
        tvNovelTitle = (TextView) findViewById(R.id.tv_novel_title);
        rlGame = (RelativeLayout) findViewById(R.id.rl_game);
        tvGameTitle = (TextView) findViewById(R.id.tv_game_title);
        rlGoods = (RelativeLayout) findViewById(R.id.rl_goods);
        tvGoodsTitle = (TextView) findViewById(R.id.tv_goods_title);

        // The views are looked up before this init, so rlGame is already set if xxInitType is
        // called back during it.
        XXWanSDK.getInstance().init(CoinRetryActivity.this);
        initGameSDK();

        rlNovel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The observer is registered before openReader, so a task finished in this reader
                // session shows the completion toast.
                YmConfig.setNovelTaskObserver(new YmConfig.MNovelTaskObserver() {
                    @Override
                    public void onTaskComplete() {
                        Toast.makeText(CoinRetryActivity.this, "阅读任务已做完", Toast.LENGTH_SHORT).show();
                    }
                });

                YmConfig.setTitleBarColors(Color.WHITE, Color.BLACK);
                // The stored user id is passed as text. A missing key falls back to the default
                // given to SPUtils.get.
                YmConfig.setOutUserId(String.valueOf(SPUtils.get("id", "")));
                YmConfig.openReader();
            }
        });

        rlGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the tabbed reward screen built by CashRewardActivity.
                startActivity(new Intent(CoinRetryActivity.this, CashRewardActivity.class));
            }
        });

        tvTitle.setText("赢金币，拿大奖");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoinRetryActivity.this.finish();
            }
        });
    }

    private void initGameSDK() {
        GameView cmGame = findViewById(R.id.game);
        // The GameView inflates its content with this activity as host before any SDK callback is
        // set.
        cmGame.inflate(this);

        CmGameSdk.setGameClickCallback(this); // 游戏点击回调
        CmGameSdk.setGamePlayTimeCallback(this);// 游戏时长回调
        CmGameSdk.setGameAdCallback(this); // 游戏广告回调
        CmGameSdk.setGameAccountCallback(this); // 游戏账号回调
        CmGameSdk.setGameExitInfoCallback(this); // 退出游戏信息回调
        CmGameSdk.setGameStateCallback(this); // 游戏页面状态回调
        CmGameSdk.setGameListReadyCallback(this); // 游戏列表加载完成回调
        CmGameSdk.setMoveView(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears each callback set in initGameSDK so the SDK stops calling into this activity once
        // it is destroyed; setMoveView(null) repeats the value set at start-up.
        CmGameSdk.removeGameClickCallback();
        CmGameSdk.setMoveView(null);
        CmGameSdk.removeGamePlayTimeCallback();
        CmGameSdk.removeGameAdCallback();
        CmGameSdk.removeGameAccountCallback();
        CmGameSdk.removeGameStateCallback();
        CmGameSdk.removeGameExitInfoCallback();
        CmGameSdk.removeGameListReadyCallback();
    }

    /**
     * The CmGameSdk callbacks from here through onGameListReady are required by the interfaces but
     * do nothing.
     */
    @Override
    public void gameClickCallback(String gameID, String gameName) {

    }

    @Override
    public void gamePlayTimeCallback(String gameID, int duration) {

    }

    @Override
    public void onGameAdAction(String gameID, int adStatus, int adError) {

    }

    @Override
    public void onGameAccount(String type) {

    }

    @Override
    public void gameExitInfoCallback(String extraInfo) {

    }

    @Override
    public void gameStateCallback(int state) {

    }

    @Override
    public void onGameListReady() {

    }

    /**
     * XXListener callback carrying the XXWanSDK init result. Until it arrives, rlGame has no click
     * listener in this code, so tapping the game entry does nothing.
     */
    @Override
    public void xxInitType(int result) {
        Log.i(TAG, "xxInitType: " + result);
        // A later call replaces the listener with the newer status.
        rlGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 成功，其他失败
                if (result == 0) {
                    Log.i(TAG, "onClick: ======================" + SPUtils.get("id", ""));
                    // Opens the XXWanSDK game page for the stored user; id, nickname and avatar
                    // are each read and turned into text the same way as the reader's user id.
                    XXTo.toXX(CoinRetryActivity.this, String.valueOf(SPUtils.get("id", "")), String.valueOf(SPUtils.get("nickname", "")), String.valueOf(SPUtils.get("avatar", "")));
                } else {
                    // Any non-zero result, e.g. 1, shows an error toast and opens nothing.
                    ToastUtil.showToastError("游戏初始化失败！");
                }
            }
        });
    }
}
