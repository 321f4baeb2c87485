/*
 * Runs the panel's animation on the main looper's virtual clock. With no stop request it keeps
 * turning for three seconds. After tryToStop it gets thirty more seconds to wind down, and it must
 * then end on slot 5 with one finish call. The static distance is checked as a clockwise count
 * round eight slots.
 */
package com.belvaro.base_lib.weight.luckypanel;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LuckyMonkeyPanelViewTest {

    /**
     * The wheel keeps turning until asked to stop, then stops on the asked slot and reports the
     * end once.
     */
    @Test
    public void stopsOnTheAskedSlotAndFinishesOnce() {
        LuckyMonkeyPanelView panel = new LuckyMonkeyPanelView(RuntimeEnvironment.getApplication());
        int[] finished = {0};
        panel.setOnGameFinishListener(() -> finished[0]++);
        panel.startGame();
        assertTrue(panel.isGameRunning());
        // Three seconds pass with no stop asked, and the game must still be running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(panel.isGameRunning());
        panel.tryToStop(5);
        // Thirty virtual seconds bound the slowdown; only the end state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(panel.isGameRunning());
        assertEquals(5, panel.getCurrentIndex());
        assertEquals(1, finished[0]);
    }

    @Test
    public void distanceGoesClockwiseRoundTheEightSlots() {
        assertEquals(3, LuckyMonkeyPanelView.distance(2, 5));
        // From 7 clockwise to 5 wraps round: 8 - 7 + 5 = 6.
        assertEquals(6, LuckyMonkeyPanelView.distance(7, 5));
        // The same slot gives 0, not a full turn of 8.
        assertEquals(0, LuckyMonkeyPanelView.distance(4, 4));
    }
}
