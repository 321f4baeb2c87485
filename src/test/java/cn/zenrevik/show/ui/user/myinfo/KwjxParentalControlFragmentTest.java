/*
 * Drives the parental control, parental password and diamond exchange pages in a MainActivity
 * opened on the user centre. Server answers are fed straight into OpenStatusHandle and lock
 * changes into UserInfoNotifier, with no live server. start has to run before any jump, since it
 * signs in, marks the app active, empties the fragment stack and builds the host. Each step is
 * followed by idle, so work posted to the main looper reaches the pages before they are read.
 * Digits are typed into a GridPasswordView's first child EditText, and the newest toast is read
 * from its kwtoast_tips text.
 */
package cn.zenrevik.show.ui.user.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.LiveRoomSession;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response2.OpenStatusHandle;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.view.passwordview.GridPasswordView;

/**
 * Parental control and diamonds: turning parental control on asks for a four-digit
 * password twice; a second entry that differs is refused, a matching one is sent; the server's
 * refusal keeps the password screen with its message, its success closes it and the control page
 * shows control as on, and a single entry turns it off again; the back key on the password page returns to
 * the control page. The diamond exchange refuses to exchange while the password check has not answered, and
 * once it has, shows the diamonds and has none to exchange.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class KwjxParentalControlFragmentTest {

    /**
     * Replaced by every call to start; closeHost destroys only the last one, so a test that calls
     * start twice destroys the earlier host itself.
     */
    private ActivityController<MainActivity> host;

    /** the host goes, and with it the pages that listen to the live module */
    @After
    public void closeHost() {
        if (host != null) {
            host.destroy();
        }
    }

    @Test
    public void parentalPasswordMustMatchAndTheServerDecides() {
        start();
        JumpUtils.jumpToParentalControl();
        idle();
        // The control page and its button are held from here and checked again after the password
        // page closes, so the same instance must come back on top.
        KwjxParentalControlFragment control = (KwjxParentalControlFragment) FragmentControl.getInstance().getTopFragment();
        Button change = control.getView().findViewById(R.id.bt_change);
        assertEquals("开启家长控制", change.getText().toString());

        change.performClick();
        idle();
        KwjxParentalPasswordFragment password = (KwjxParentalPasswordFragment) FragmentControl.getInstance().getTopFragment();
        View page = password.getView();
        // Four digits on the first grid move the page to its confirm step: the confirm section
        // shows and the one-entry section stays hidden.
        type(page, R.id.pv_one, "1234");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_parental_password).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_parental_password_one).getVisibility());
        // A different second entry is refused with a toast before any server answer is fed.
        type(page, R.id.pv_two, "4321");
        idle();
        assertEquals("两次密码输入不一致，请重新输入", lastToast());

        // A status of 0 is a refusal: its description becomes the toast and the password page
        // stays on top.
        new OpenStatusHandle(1).parseOpenResponse("{\"status\":\"0\",\"statusdesc\":\"%E5%AF%86%E7%A0%81%E9%94%99%E8%AF%AF\"}");
        idle();
        assertEquals("密码错误", lastToast());
        assertSame(password, FragmentControl.getInstance().getTopFragment());

        // Status 1 closes the password page and returns to the same control page; the button text
        // is checked only after notifyParentLock reports the lock as set.
        new OpenStatusHandle(1).parseOpenResponse("{\"status\":\"1\"}");
        idle();
        assertEquals("开启成功", lastToast());
        assertSame(control, FragmentControl.getInstance().getTopFragment());
        UserInfoNotifier.notifyParentLock(true, "1", "");
        idle();
        assertEquals("关闭家长控制", change.getText().toString());

        // with control on, the password page turns it off with one entry, and the server's yes turns it off
        change.performClick();
        idle();
        View off = ((KwjxParentalPasswordFragment) FragmentControl.getInstance().getTopFragment()).getView();
        // With control on, one four-digit entry leaves the one-entry section visible, so no
        // confirm step is asked for.
        type(off, R.id.pv_one, "1234");
        assertEquals(View.VISIBLE, off.findViewById(R.id.ll_parental_password_one).getVisibility());
        // The handle built with 0 answers the turn-off here: status 1 pops back to the control
        // page, and the button returns to its turn-on text.
        new OpenStatusHandle(0).parseOpenResponse("{\"status\":\"1\"}");
        idle();
        assertSame(control, FragmentControl.getInstance().getTopFragment());
        assertEquals("开启家长控制", change.getText().toString());
    }

    /** A live host closed before (a room left) leaves the module hearing the server's answer: control is on. */
    @Test
    public void parentalControlAnswersAfterAHostClosed() {
        start();
        // The first host is destroyed by hand and a second is built; closeHost then destroys only
        // the second.
        host.destroy();
        start();
        JumpUtils.jumpToParentalControl();
        idle();
        Button change = FragmentControl.getInstance().getTopFragment().getView().findViewById(R.id.bt_change);
        // No click comes first: the answer alone flips the button, so the control page must hear
        // the module's answers after the earlier host went away.
        new OpenStatusHandle(1).parseOpenResponse("{\"status\":\"1\"}");
        idle();
        assertEquals("关闭家长控制", change.getText().toString());
        new OpenStatusHandle(0).parseOpenResponse("{\"status\":\"1\"}");
        idle();
        assertEquals("开启家长控制", change.getText().toString());
    }

    @Test
    public void backKeyOnThePasswordPageReturnsToTheControlPage() {
        start();
        JumpUtils.jumpToParentalControl();
        idle();
        KwjxParentalControlFragment control = (KwjxParentalControlFragment) FragmentControl.getInstance().getTopFragment();
        control.getView().findViewById(R.id.bt_change).performClick();
        idle();
        assertTrue(FragmentControl.getInstance().getTopFragment() instanceof KwjxParentalPasswordFragment);

        // A full press is sent, down and then up, so the key is handled whichever of the two
        // events the activity acts on; the idle then lets the fragment pop run.
        host.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertSame(control, FragmentControl.getInstance().getTopFragment());
    }

    @Test
    public void diamondExchangeWaitsForThePasswordCheck() {
        start();
        JumpUtils.jumpToChangeSerena();
        idle();
        View page = FragmentControl.getInstance().getTopFragment().getView();
        // No check answer has been fed, so this click meets a password check still running and
        // must be refused with a toast instead of starting an exchange.
        page.findViewById(R.id.bt_change).performClick();
        idle();
        assertEquals("在检测是否设置过密码,请稍后再试", lastToast());
    }

    /** The diamonds page as the user has it (partner login, the live servers' replacement): the check answers. */
    @Test
    public void diamondsPageShowsTheCheckedDiamondsAndHasNoneToExchange() throws Exception {
        LiveRoomSession.signIn("14");
        AppInfo.isActive = true; // the live pages are in front
        // a check of a test before (at a closed port) may still be waiting for its answer
        LiveRoomSession.setField(Modules.getLiveModule(), "flagWithCodeRequest", null);
        // The page session is closed in finally, so a failing assert does not leave it open for
        // later tests.
        LiveRoomSession page = LiveRoomSession.open("PageType=UserCentre");
        try {
            JumpUtils.jumpToChangeSerena();
            View diamonds = FragmentControl.getInstance().getTopFragment().getView();
            TextView count = diamonds.findViewById(R.id.tv_change_num);
            // until polls because the diamond count comes from an answer that arrives later; this
            // account is expected to hold 0.
            assertTrue(LiveRoomSession.until(() -> "0".equals(count.getText().toString())));
            diamonds.findViewById(R.id.bt_change).performClick();
            // The click is answered asynchronously, so the toast is awaited; with a count of 0 it
            // must be the nothing-to-exchange message and not the pending-check one.
            assertTrue(LiveRoomSession.until(() -> ShadowToast.getLatestToast() != null));
            assertEquals("你没有星钻可兑换", lastToast());
        } finally {
            page.close();
        }
    }

    private void start() {
        // Shared setup for every test here: sign in with no reachable server, mark the live pages
        // active, empty the fragment stack, then build a host on the user centre and idle its
        // posted startup work.
        LiveRoomSession.signInWithoutServer();
        AppInfo.isActive = true; // the live pages are in front
        FragmentControl.getInstance().popAllFragment();
        host = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("PageType", "UserCentre")).setup();
        idle();
    }

    /**
     * The grid keeps its input in its first child EditText; append adds to what is already typed,
     * so two calls on one grid would give eight digits.
     */
    private static void type(View page, int id, String digits) {
        ((EditText) ((GridPasswordView) page.findViewById(id)).getChildAt(0)).append(digits);
    }

    /**
     * Robolectric's latest toast is null when none was shown, so this throws; call it only after a
     * toast is expected.
     */
    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.kwtoast_tips)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
