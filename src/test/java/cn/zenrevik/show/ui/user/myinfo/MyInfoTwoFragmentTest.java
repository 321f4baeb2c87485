package cn.zenrevik.show.ui.user.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.util.SPUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import cn.zenrevik.lib.R;
import cn.zenrevik.sdk.PageLauncher;
import cn.zenrevik.show.LiveRoomSession;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.media.model.VideoRecord;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.crypto.AesCipher;
import cn.zenrevik.show.base.utils.crypto.Base64Codec;
import cn.zenrevik.show.base.utils.crypto.DataCipher;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerBaseAdapter;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.view.CropImageActivity;
import cn.zenrevik.show.ui.view.CropImageView;

/**
 * Live user centre: the app's user is signed in to the live module (the app's loginKW,
 * the partner login of app type 801, here answered by a local server that the JVM's HTTP proxy
 * setting points the module's hosts at), the host app opens the user centre, which reloads the
 * signed-in user (getmyinfo); the page shows the signed-in layout with its nickname and star coins.
 * A photo picked for the avatar goes on to the crop screen, which shows it in its crop view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class MyInfoTwoFragmentTest {

    private ActivityController<MainActivity> host;
    private HttpServer server;

    /** the host goes, and with it the pages that listen to the live module */
    @After
    public void closeHost() {
        if (host != null) {
            host.destroy();
        }
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // the saved partner account outlives the test in the module's settings
        Modules.getLiveModule().clearAccountInfo();
    }

    @Test
    public void userCentreShowsTheUserAndCropsAPickedAvatar() throws Exception {
        byte[] reply = ("{\"status\":1,\"systm\":\"1700000000\",\"user\":{\"nickname\":\"Mia\",\"coin\":\"300\","
                + "\"signin\":{\"days\":\"2\"}}}").getBytes(StandardCharsets.UTF_8);
        byte[] login = AesCipher.encrypt(("{\"result\":\"succ\",\"uid\":\"42\",\"sid\":\"sid\",\"head\":\"\","
                + "\"userInfo\":{\"name\":\"waka_7\",\"password\":\"pw\",\"nickName\":\"Mia\"}}").getBytes(StandardCharsets.UTF_8))
                .getBytes(StandardCharsets.UTF_8);
        final StringBuilder partner = new StringBuilder();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String url = exchange.getRequestURI().toString();
            byte[] body = null;
            if (url.startsWith("http://show.i.live.example/US_NEW/live/login_by_waka?")) {
                String q = URLDecoder.decode(url.substring(url.indexOf("&q=") + 3), "UTF-8").replace(' ', '+');
                partner.append(new String(DataCipher.encrypt(Base64Codec.decode(q), DataCipher.DEFAULT_KEY), StandardCharsets.UTF_8));
                body = login;
            } else if (url.contains("/proxy.p?") && url.contains("cmd=getmyinfo&uid=42&sid=sid")) {
                body = reply;
            }
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body != null ? body : new byte[0]);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        assertTrue(UserScreensApp.awaitLiveRequestThreads()); // requests of the tests before may hold them
        LiveUrls.setServerProfile(FeatureFlags.getAppType()); // the module's own hosts (tests before may point elsewhere)
        SPUtils.put(SPUtils.id, "7");
        Modules.getLiveModule().setCurrentUser(null);
        // a getmyinfo of a test before may still count as running (its answer, posted to the main looper, was not run
        // before that test ended): the module would drop this user's getmyinfo, the login's and the page's
        LiveRoomSession.setField(Modules.getLiveModule(), "signInRequest", null);
        com.bratalin.moneybao.activity.MainActivity.loginKW();
        // signed in, and the login's getmyinfo answered (the user's coins) before the page sends its own
        assertTrue(UserScreensApp.idleUntil(() -> Modules.getLiveModule().getCurrentUser() != null
                && "42".equals(Modules.getLiveModule().getCurrentUser().getDisplayName())
                && "300".equals(Modules.getLiveModule().getCurrentUser().getCoin())));
        assertTrue(partner.toString(), partner.toString().contains("&unionId=7&"));
        assertEquals(UserInfo2.LoginType.THIRD_WAKA, Modules.getLiveModule().getCurrentUser().getLoginType());
        FragmentControl.getInstance().popAllFragment();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        PageLauncher.openUserCentre(caller);
        host = Robolectric.buildActivity(MainActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        View page = ((MyInfoTwoFragment) FragmentControl.getInstance().getTopFragment()).getView();
        TextView coins = page.findViewById(R.id.tv_my_coin);
        assertTrue(UserScreensApp.idleUntil(() -> "星币:300".equals(coins.getText().toString())));
        assertEquals("300", Modules.getLiveModule().getCurrentUser().getCoin());
        assertEquals("Mia", ((TextView) page.findViewById(R.id.userinfo_user_nickname)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_myif_login).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // the name, the ID and the coins are on screen, and so are the parental mode and the pages
        for (int id : new int[]{R.id.userinfo_user_nickname, R.id.userinfo_user_id_two, R.id.tv_my_coin,
                R.id.rl_myinfo_user_parental, R.id.iv_user_page, R.id.my_drill_btn}) {
            View shown = page.findViewById(id);
            assertTrue(shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
        }

        // the anchor page opens on its info tab; its tabs switch the page below them
        page.findViewById(R.id.iv_user_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        KwjxAnchorInfoFragment anchor = (KwjxAnchorInfoFragment) FragmentControl.getInstance().getTopFragment();
        assertTrue(anchor.getChildFragmentManager().getFragments().get(0) instanceof KwjxPageUserInfoFragment);
        RadioGroup tabs = findTabs(anchor.getView());
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(anchor.getChildFragmentManager().getFragments().get(0) instanceof KwjxPageCommunityFragment);
        FragmentControl.getInstance().closeFragment();

        File photo = new File(caller.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.get().onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        assertTrue(cropScreen.findViewById(R.id.cropimg_imageview) instanceof CropImageView);
    }

    /** My MV works: a deletion's success takes the chosen work off the list, and a success after it no other work. */
    @Test
    public void aDeletedWorkGoesAndASecondSuccessTakesNoOther() throws Exception {
        LiveRoomSession.signInWithoutServer();
        AppInfo.isActive = true; // the live pages are in front
        FragmentControl.getInstance().popAllFragment();
        host = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("PageType", "UserCentre")).setup();
        JumpUtils.jumpToMyMVWorks();
        shadowOf(Looper.getMainLooper()).idle();
        MyMVWorksFragment page = (MyMVWorksFragment) FragmentControl.getInstance().getTopFragment();
        ArrayList<VideoRecord> works = new ArrayList<>();
        for (String id : new String[]{"1", "2", "3"}) {
            VideoRecord work = new VideoRecord();
            work.setId(id);
            work.setFromName("mv" + id);
            works.add(work);
        }
        page.mvObserver.onRecordsRemoved(true, works); // the list, as the MV request answers it
        page.getView().findViewById(R.id.right_panel).performClick(); // edit
        KWRecyclerBaseAdapter<?> list = LiveRoomSession.field(page, "adapter");
        LiveRoomSession.<PullToRefreshBothEndRecyclerView.OnItemClickListener>field(list, "onItemClickListener").onItemClick(1);
        page.mvObserver.onCheckResult(true, null, null);
        page.mvObserver.onCheckResult(true, null, null);
        assertEquals(2, list.items.size());
        assertEquals("3", ((VideoRecord) list.items.get(1)).getId());
    }

    /** The host rebuilt by the system (a configuration change) while the signed-in user is on an anchor's 相册. */
    @Test
    public void anAnchorsPhotoPageRebuiltByTheSystemOpens() throws Exception {
        LiveRoomSession.signInWithoutServer();
        FragmentControl.getInstance().popAllFragment();
        host = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("PageType", "UserCentre")).setup();
        JumpUtils.jumpToAnchorInfo("7", KwjxAnchorInfoFragment.TAB_PHOTO);
        shadowOf(Looper.getMainLooper()).idle();
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // the system rebuilt the anchor page and its 相册 page, which knows no anchor now
        KwjxAnchorInfoFragment anchor = (KwjxAnchorInfoFragment) host.get().getSupportFragmentManager()
                .findFragmentByTag("KwjxAnchorInfoFragmentoutroom");
        assertTrue(anchor.getChildFragmentManager().getFragments().get(0).getView() != null);
    }

    private static RadioGroup findTabs(View view) {
        if (view instanceof RadioGroup) {
            return (RadioGroup) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioGroup found = findTabs(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
