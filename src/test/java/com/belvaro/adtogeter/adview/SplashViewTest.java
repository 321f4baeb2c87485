/*
 * Sets up BelvaRo's ad settings with two channels and their weights. It then loads a SplashView
 * into an empty container, with a running CountDownView and a listener that fails the test on skip
 * or error. The main looper's virtual time is moved forward: after one second the container holds
 * one child and no time-over has come, and after five more the time-over has fired and the
 * countdown has stopped. The second test calls pickRandomChannel on a fresh BelvaRo with no
 * weights set and expects a RuntimeException.
 */
package com.belvaro.adtogeter.adview;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.belvaro.adtogeter.config.AdMobChannel;
import com.belvaro.adtogeter.config.BelvaRo;
import com.belvaro.adtogeter.config.MarketChannelEnum;
import com.belvaro.adtogeter.listener.AdMobLisener;
import com.belvaro.adtogeter.view.CountDownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashViewTest {

    @Test
    public void splashShowsTheAdUntilItsTimeIsOver() {
        Application app = RuntimeEnvironment.getApplication();
        // The settings must be in place before the splash loads; setWeight supplies the weights
        // that pickRandomChannel needs, as the second test shows.
        new BelvaRo().initOceanAdMobSetting(app, "csj-app", "Vin")
                .initTencentSetting("gdt-app", MarketChannelEnum.MI, true)
                .setWeight(5, 95);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Started before loading, so the splash gets a countdown that is already running; the last
        // assertion shows it is stopped once time runs out.
        CountDownView countDown = new CountDownView(activity);
        countDown.start();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // A one-element array lets the anonymous listener count calls, since captured locals must
        // be effectively final.
        final int[] timeOver = new int[1];
        new SplashView(activity, "gdt-app", "splash-pos", 3).loadSplashView(activity, countDown,
                container, new AdMobLisener() {
                    @Override
                    public void onTimeOver(AdMobChannel admobTarget) {
                        timeOver[0]++;
                    }

                    @Override
                    public void onSkipListener(AdMobChannel admobTarget) {
                        throw new AssertionError("nobody skipped");
                    }

                    @Override
                    public void onErrorListener(String e) {
                        throw new AssertionError("the ad came: " + e);
                    }
                });
        // idleFor advances the looper's virtual clock and runs the delayed messages that fall due
        // within that span, so no real waiting happens.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, container.getChildCount());
        assertEquals(0, timeOver[0]);
        // Six seconds have passed in total by now; time-over must have fired at least once and the
        // countdown must be stopped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertTrue(timeOver[0] > 0);
        assertFalse(countDown.isRunning());
    }

    @Test(expected = RuntimeException.class)
    public void weightsMustBeSetBeforeAChannelIsPicked() {
        // No weights were set on this instance, so picking a channel has to throw.
        new BelvaRo(RuntimeEnvironment.getApplication()).pickRandomChannel();
    }
}
