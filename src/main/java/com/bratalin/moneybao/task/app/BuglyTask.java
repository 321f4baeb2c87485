/*
 * Startup task that sets up PrisatraGameSdk. It builds a GameAdInfo with credentials and a host,
 * and attaches a one-entry AdInfo list holding the app name and the slot IDs for each ad type. It
 * then passes everything to jzInitGame with the application instance, so the SDK gets a context
 * that lasts as long as the process.
 */
package com.bratalin.moneybao.task.app;

import com.prisatra.sdk.gamesdk.AdInfo;
import com.prisatra.sdk.gamesdk.PrisatraGameSdk;
import com.prisatra.sdk.gamesdk.GameAdInfo;
import com.prisatra.sdk.gamesdk.IJzInitGameSdkCallback;
import com.prisatra.sdk.gamesdk.JzMessage;
import com.belvaro.base_lib.MyApp;
import com.bratalin.moneybao.util.launchstarter.task.Task;

import java.util.ArrayList;
import java.util.List;

public class BuglyTask extends Task {



    @Override
    public void run() {
        GameAdInfo gameAdInfo = new GameAdInfo();
        // The same app ID is set again on the AdInfo below; if it changes, both places must change
        // together.
        gameAdInfo.setAppId("YOUR_PRISATRA_APP_ID");
        gameAdInfo.setClientId("YOUR_PRISATRA_CLIENT_ID");
        gameAdInfo.setClientSecret("YOUR_PRISATRA_CLIENT_SECRET");
        gameAdInfo.setHost("https://game.prisatra.net");
        // The SDK takes a list of advertiser entries, but only one entry is built and added here.
        List<AdInfo> adInfoList = new ArrayList<>();
        AdInfo adInfo = new AdInfo();
        adInfo.setAppName("就酱");
        adInfo.setAppId("YOUR_PRISATRA_APP_ID");
        adInfo.setInterId("945049241");
        adInfo.setAdvertiserId(1);
        adInfo.setRewardVideoVerticalId("945049208");
        adInfo.setRewardVideoHorizontalId("945049210");
        adInfo.setNativebannerId("945049228");
        adInfoList.add(adInfo);
        // The list is attached only after the entry is filled in, so the GameAdInfo is complete
        // before jzInitGame receives it.
        gameAdInfo.setAdInfoList(adInfoList);
        PrisatraGameSdk.getInstance().jzInitGame(MyApp.getInstance(), gameAdInfo, new IJzInitGameSdkCallback() {
            @Override
            public void jzInitGameSdkCallback(JzMessage jzMessage) {

            }
        },false);

    }
}
