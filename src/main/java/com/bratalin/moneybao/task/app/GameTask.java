/*
 * Startup task that configures CmGameSdk. It builds a CmGameAppInfo with an app ID and host,
 * attaches a TTInfo holding one slot ID per ad placement, and turns rewards on. Finally it
 * initializes the SDK with the application instance and the Glide-backed CmGameImageLoader, so
 * game images get that loader's placeholder handling.
 */
package com.bratalin.moneybao.task.app;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.belvaro.base_lib.MyApp;
import com.bratalin.moneybao.loader.CmGameImageLoader;
import com.bratalin.moneybao.util.launchstarter.task.Task;

public class GameTask extends Task {

    @Override
    public void run() {
        CmGameAppInfo cmGameAppInfo = new CmGameAppInfo();
        cmGameAppInfo.setAppId("YOUR_CMGAME_APP_ID");
        cmGameAppInfo.setAppHost("https://vy-xyx-big-svc.beike.cn");

        //穿山甲广告位ID

        CmGameAppInfo.TTInfo ttInfo= new CmGameAppInfo.TTInfo();
        ttInfo.setFullVideoId("945034867");//全屏激励视频广告位ID
        ttInfo.setRewardVideoId("945034869");//激励视频广告位ID
        ttInfo.setGameLoad_EXADId("945034870");//游戏加载页面广告位ID

        ttInfo.setExpressInteractionId("945034871");//插屏广告位ID（弹窗）

        // This line and the next use the same slot ID, so the game-end feed and the game-list feed
        // cannot be changed separately here.
        ttInfo.setGameEndExpressFeedAdId("945034865");//游戏结束页面信息流广告位ID
        ttInfo.setGameListExpressFeedId("945034865");//游戏列表信息流广告位ID
        ttInfo.setExpressBannerId("945034878");//游戏大厅banner广告位ID
        // All TTInfo fields are filled in before it is attached, and all app info is set before
        // initCmGameSdk reads it.
        cmGameAppInfo.setTtInfo(ttInfo);
        cmGameAppInfo.setRewarded(true);
        CmGameSdk.initCmGameSdk(MyApp.getInstance(),cmGameAppInfo,new CmGameImageLoader(),false);

    }
}
