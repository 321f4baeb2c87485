/*
 * Gives tests a signed-in live module and a live host opened on a page or room. A test calls
 * signIn or signInWithoutServer, then open or enterRoom. It inspects the result with shown, first,
 * field and audienceLists while until turns the main looper. It ends with close, which destroys
 * the host, leaves the room, drops the account, and undoes the Choreographer pause and proxy
 * properties. Many steps reset singleton fields by reflection, because state left by earlier tests
 * in the same JVM would otherwise block or skew the next one.
 */
package cn.zenrevik.show;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belvaro.base_lib.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.room.adapter.AudienceListAdapter;
import cn.zenrevik.show.ui.utils.UiUtils;
import server.live.LiveServer;

/**
 * A live room as the user has it: the live servers' replacement answers the module (through the JVM's proxy
 * setting, as in the start command), the app's user signs in to the live module (the app's loginKW, the partner
 * login), and the live host opens the room of the given id (PageType LiveRoom), with the Choreographer paused as
 * in the start command.
 */
public final class LiveRoomSession {

    /**
     * The Robolectric controller of the host, kept so tests can reach the activity and close can
     * destroy it.
     */
    public final ActivityController<MainActivity> host;

    private LiveRoomSession(ActivityController<MainActivity> host) {
        this.host = host;
    }

    /** Signs the app user (partner id) in to the live module. */
    public static void signIn(String appUserId) throws Exception {
        // Comes before the login so the module's first requests already go to LiveServer.
        LiveServer.startAsProxy();
        // the live module's own hosts (tests before may have pointed them at a closed port)
        LiveUrls.setServerProfile(FeatureFlags.getAppType());
        // Paused here and unpaused only in close, so every test that signs in has to call close.
        ShadowChoreographer.setPaused(true);
        SPUtils.put(SPUtils.id, appUserId);
        // Cleared so the wait below can only succeed on the user that this login produces, not on
        // one left by an earlier test.
        Modules.getLiveModule().setCurrentUser(null);
        com.bratalin.moneybao.activity.MainActivity.loginKW();
        // Both checks are needed: a non-null user alone could be an anonymous one, while the
        // THIRD_WAKA login type shows the partner login finished.
        assertTrue(until(() -> Modules.getLiveModule().getCurrentUser() != null
                && Modules.getLiveModule().getCurrentUser().getLoginType() == UserInfo2.LoginType.THIRD_WAKA));
        // the signed-in user's own info (rich level, type, coins), as the module loads it after its first login; a
        // request of a test before may still be waiting for its answer
        setField(Modules.getLiveModule(), "signInRequest", null);
        // With signInRequest nulled just before, this sends a fresh request instead of waiting on
        // one whose answer may never come.
        Modules.getLiveModule().refreshUserInfo();
        // A filled-in rich level is taken as the sign that the user info reply was applied.
        assertTrue(until(() -> Modules.getLiveModule().getCurrentUser().getRichLevel() != null
                && !Modules.getLiveModule().getCurrentUser().getRichLevel().isEmpty()));
    }

    /** An account user signed in to the live module, whose live servers don't answer. */
    public static UserInfo2 signInWithoutServer() {
        // Both bases point at port 1 on localhost, so the module's requests get no answer.
        LiveUrls.liveBase = LiveUrls.proxyCmdBase = "http://localhost:1/";
        UserInfo2 user = new UserInfo2(UserInfo2.LoginType.ACCOUNT);
        user.setDisplayName("42");
        user.setDisplayPic("sid");
        Modules.getLiveModule().setCurrentUser(user);
        return user;
    }

    /** The live host with the page of that type, as the app starts it (extras "name=value"). */
    public static LiveRoomSession open(String... extras) {
        // Pops fragments left by a previous host so the new one starts from an empty stack.
        FragmentControl.getInstance().popAllFragment();
        Intent intent = new Intent().putExtra("channel", "waka");
        for (String extra : extras) {
            // Splits at the first '=': "RoomID=123456" gives name RoomID and value 123456. A value
            // may itself contain '=', but an extra with no '=' throws, because indexOf gives -1.
            intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        }
        // setup() takes the host through create, start and resume, so it has routed its extras
        // before this returns.
        return new LiveRoomSession(Robolectric.buildActivity(MainActivity.class, intent).setup());
    }

    /** The room of that id, once its chat line has joined. */
    public static LiveRoomSession enterRoom(String roomId) throws Exception {
        // the chat module keeps the join flag of the room entered before
        setField(Modules.getUserModule(), "joinOk", false);
        // and the room manager its offset to the server's clock, which Robolectric starts again for each test
        setField(RoomManager.getInstance(), "serverTimeOffset", 0L);
        // and its audience request of a room closed before its answer came (a new one waits for that one)
        setField(Modules.getRoomModule(), "userInfoTask", null);
        // and the room route's repeated-tap guard the last tap of a test before (Robolectric's clock starts again)
        java.lang.reflect.Field lastTap = UiUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, 0L);
        LiveRoomSession session = open("PageType=LiveRoom", "RoomID=" + roomId);
        // Requires both that the input bar is shown and that the join flag is set, so the room is
        // laid out and its chat line has joined. A reflection failure becomes an AssertionError,
        // which fails the test instead of letting the polling go on.
        assertTrue(until(() -> {
            try {
                return session.shown(cn.zenrevik.lib.R.id.edit_text) != null // the room's 说点什么 bar
                        && LiveRoomSession.<Boolean>field(Modules.getUserModule(), "joinOk");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        // the route's tap is now the guard's last one, on the wall clock: the test's first guarded tap (the 私聊 list's
        // anchor row, 500 ms) comes sooner after it than a user's can, and would be dropped as a repeat
        lastTap.set(null, 0L);
        return session;
    }

    /** Runs the main looper, its clock moving as in the start command, until the condition holds (at most 30 s). */
    public static boolean until(BooleanSupplier condition) {
        // Up to 300 rounds of 200 ms looper time plus 100 ms real sleep: at most 60 s on the
        // looper's clock and about 30 s of wall time. The condition is checked after each idle, so
        // work posted by replies has run before it is judged.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(100); // the servers' replies arrive on io threads, in real time
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return false;
    }

    /** Runs the main looper until the audience page on top lists users of each of those names (at most 30 s). */
    public static boolean audienceLists(String... nicknames) throws Exception {
        // The adapter is read once from the page on top, so that page must stay on top for the
        // whole wait, while the names are listed again every round.
        AudienceListAdapter audience = field(FragmentControl.getInstance().getTopFragment(), "adapter");
        return until(() -> {
            List<String> names = new ArrayList<>();
            for (int i = 0; i < audience.getCount(); i++) {
                names.add(((LiveUserInfo) audience.getItem(i)).getNickname());
            }
            // containsAll lets the list hold other users too, and a single entry satisfies a name
            // given twice.
            return names.containsAll(Arrays.asList(nicknames));
        });
    }

    /** The view of that id on show in the host (or null). */
    public View shown(int id) {
        return find(host.get().getWindow().getDecorView(), id);
    }

    /**
     * Searches depth-first in child order and returns the first match; isShown also requires every
     * ancestor to be visible, so a view with the id inside a hidden container is skipped.
     */
    private static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A field of the page's own objects (the room's chat view, its gift window), as the room holds it. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        // Walks from the runtime class up through its superclasses, so fields declared in a parent
        // are found; the lowest class declaring the name wins over a same-named field above it.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                // The cast is unchecked, so a wrong T shows up as a ClassCastException where the
                // caller assigns it.
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static void setField(Object owner, String name, Object value) throws Exception {
        // Unlike field, only the owner's own class is searched, so a field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /** The first view of that type under the root, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        // The same depth-first walk as find, matching by type instead of id, with the same isShown
        // rule.
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void close() {
        // Tears down in order: destroy the host, leave the room in the chat module, drop the
        // account, then restore the Choreographer and proxy settings that signIn changed.
        host.destroy();
        Modules.getUserModule().onLeaveRoom();
        Modules.getLiveModule().clearAccountInfo();
        ShadowChoreographer.setPaused(false);
        // the tests after this one expect the module's hosts unanswered
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
