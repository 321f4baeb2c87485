/*
 * Runs under the manifest's application, which the cast below shows is MyApp, so onCreate has
 * already run when the test starts; the test then reads what each module left behind. It checks
 * the ad weights and app id in preferences, and the game hall's application, CDN address, app id
 * and games directory. It also looks for a registered receiver for the reader's chapter action.
 * Last come the Bxk keys, which onCreate sets last, so finding them shows onCreate did not stop
 * early.
 */
package com.belvaro.base_lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belvaro.adtogeter.config.BelvaRo;
import com.belvaro.base_lib.lib.bxklib.util.Bxk;
import com.dalraria.gamelibrary.GameBoxImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import ads.hall.DefaultStrings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start-up path, the SDK modules' part: MyApp.onCreate runs to its end and leaves each
 * module it starts set up as the novel and game screens and the splash ad need it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void onCreateSetsUpTheAdGameReaderAndComponentModules() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // getInstance must return the very object Robolectric created, so the static instance is
        // set by the time the test runs.
        assertSame(app, MyApp.getInstance());

        // BelvaRo: the ad weights and the GDT app id that the splash reads
        SharedPreferences weights = app.getSharedPreferences("config", Context.MODE_PRIVATE);
        assertEquals(5, weights.getInt("gdt", 0));
        assertEquals(95, weights.getInt("csj", 0));
        // With the weights already stored, a fresh BelvaRo on this app picks a channel instead of
        // throwing as the unweighted one does in SplashViewTest.
        assertNotNull(new BelvaRo(app).pickRandomChannel());
        assertEquals("YOUR_GDT_APP_ID", PreferenceManager.getDefaultSharedPreferences(app).getString("gdt_appId", null));

        // the game hall: application, CDN, ad ids and where its games are unpacked
        assertSame(app, GameBoxImpl.getApplication());
        assertTrue(app.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE).getString("cdn", "").startsWith("https://"));
        assertEquals("YOUR_GDT_APP_ID", GameBoxImpl.mConfig.getAppId());
        // Games must be unpacked under the app's private files directory.
        assertTrue(DefaultStrings.gamesDir.startsWith(app.getFilesDir().getPath()));

        // the reader listens for its chapter progress
        boolean readerListens = false;
        // Scans every receiver registered at runtime for one whose filter names the reader's
        // action; the |= keeps a single match true.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            readerListens |= wrapper.getIntentFilter().hasAction("android.intent.action.read.chapterschedule.received");
        }
        assertTrue(readerListens);

        // the last step of onCreate
        assertEquals("YOUR_BXK_APP_ID", Bxk.appKey);
        assertEquals("YOUR_BXK_APP_KEY", Bxk.appSecret);
    }
}
