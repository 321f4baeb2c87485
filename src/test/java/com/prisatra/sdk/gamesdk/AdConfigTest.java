/*
 * Checks that AdConfig stores an AdInfo and returns it by advertiser id, keeping the slots that
 * were never set as null.
 */
package com.prisatra.sdk.gamesdk;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdConfigTest {

    @Test
    public void storedAdConfigKeepsUnsetSlotsUnset() {
        Application app = RuntimeEnvironment.getApplication();
        AdInfo info = new AdInfo();
        info.setAdvertiserId(1);
        info.setAppName("就酱");
        info.setAppId("tt-app");
        info.setRewardVideoVerticalId("945049208");
        info.setNativebannerId("945049228");
        AdConfig.saveAdInfo(app, info);

        // The config was saved with advertiser id 1, so the key "1" finds it while "3" finds
        // nothing and gives null.
        AdInfo stored = AdConfig.getAdInfo(app, "1");
        assertEquals("945049208", stored.getRewardVideoVerticalId());
        assertEquals("945049228", stored.getNativebannerId());
        // no full-screen or interstitial slot was configured, so the game page must not request one
        assertNull(stored.getFullVideoVerticalId());
        assertNull(stored.getInterId());
        assertNull(AdConfig.getAdInfo(app, "3"));
    }
}
