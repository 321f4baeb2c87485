/*
 * Drives the profile edit screen through SPUtils, which the screen reads when it starts and writes
 * when it saves. The tests cover the stored city and birthday shown on open, the region picker's
 * confirm button, saving a nickname from the menu, and the new nickname reaching the IM user info
 * and a partner's message list through ImServer. The last test starts an avatar upload to a local
 * socket that accepts the connection but never answers.
 */
package com.bratalin.moneybao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.api.Api;
import com.belvaro.base_lib.config.AppConfig;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import server.im.ImServer;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Profiles: the edit screen opens with the profile the sign-in stored, and its 保存 (the
 * toolbar menu) keeps a changed nickname, which the chat partner's message hub then shows; 所在地
 * opens the region picker over assets/city.json, and the place confirmed there is shown and kept, and is back
 * after the same number signs in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UserDataEditActivityTest {

    @Test
    public void editScreenShowsTheStoredProfile() {
        // Both values are stored before the screen is built, because it reads them when it starts.
        SPUtils.put(SPUtils.city, "浙江省 · 杭州市 · 西湖区");
        SPUtils.put(SPUtils.birthday, "1997-01-01");
        UserDataEditActivity activity = Robolectric.buildActivity(UserDataEditActivity.class).setup().get();
        assertEquals("浙江省 · 杭州市 · 西湖区", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("1997-01-01", ((TextView) activity.findViewById(R.id.tv_birth)).getText().toString());
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void locationIsPickedFromTheRegionPickerAndBackAfterANewSignIn() {
        Api api = RetrofitUtils.getInstance().create();
        LoginActivity.saveUser(api.userRegisterByTel("13900002020", "1").toBlocking().first().getSingleData());
        UserDataEditActivity activity = Robolectric.buildActivity(UserDataEditActivity.class).setup().get();
        activity.findViewById(R.id.rl_location).performClick();
        ArrayList<View> confirm = new ArrayList<>();
        // The picker dialog's button is found by its text 确定 anywhere in the dialog's view tree,
        // not by an id.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick(); // the preselected 浙江省 · 杭州市, its first county
        assertEquals("浙江省 · 杭州市 · 上城区", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("浙江省 · 杭州市 · 上城区", SPUtils.get(SPUtils.city, ""));
        // The toast comes after the changed place has been sent, and only once it is on the server
        // can the later sign-in bring it back.
        assertTrue(UserScreensApp.idleUntil(() -> ShadowToast.showedToast("修改成功！")));

        SPUtils.clear(); // 退出登录, then the same number signs in again
        // SPUtils was cleared, so the screen built next can show the place only if this second
        // sign-in puts it back.
        LoginActivity.saveUser(api.userRegisterByTel("13900002020", "1").toBlocking().first().getSingleData());
        activity = Robolectric.buildActivity(UserDataEditActivity.class).setup().get();
        assertEquals("浙江省 · 杭州市 · 上城区", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void changedNicknameIsSavedFromTheMenu() {
        SPUtils.put(SPUtils.nickname, "爱笑的小鱼");
        UserDataEditActivity activity = Robolectric.buildActivity(UserDataEditActivity.class).setup().get();
        TextView save = activity.findViewById(R.id.tv_menu);
        assertEquals("保存", save.getText().toString());
        ((EditText) activity.findViewById(R.id.et_nickname)).setText("新名字");
        // The nickname check follows the click without idling, so the screen writes SPUtils during
        // the click itself, before any server reply, and then finishes.
        save.performClick();
        assertEquals("新名字", SPUtils.get(SPUtils.nickname, ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void newNicknameReachesThePartnersMessageHub() {
        SPUtils.put(SPUtils.id, "1001");
        // Signs in to the IM client as the current user so that the nickname save also updates
        // that user's IM info.
        JMessageClient.login("wk1001", "YOUR_JMESSAGE_PASSWORD", null);
        ShadowLooper.idleMainLooper();
        UserDataEditActivity activity = Robolectric.buildActivity(UserDataEditActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_nickname)).setText("新名字");
        activity.findViewById(R.id.tv_menu).performClick();
        // Idles until the IM client's own user info carries the new name.
        assertTrue(UserScreensApp.idleUntil(() -> "新名字".equals(JMessageClient.getMyInfo().getNickname())));

        // A message from 1001 to 1002 puts 1001 into 1002's conversation list, and signing in as
        // 1002 then shows that row with 1001's updated nickname.
        ImServer.send("wk1001", "wk1002", new TextContent("你好"));
        JMessageClient.login("wk1002", "YOUR_JMESSAGE_PASSWORD", null);
        ShadowLooper.idleMainLooper();
        RecyclerView list = Robolectric.buildActivity(UserMsgAndNotificationActivity.class).setup().get().findViewById(R.id.ry_msg);
        // The width is exact and the height at most 1920, so the list sizes itself to its rows and
        // row 0 has a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals("新名字", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void avatarIsNotTakenWhileItsUploadIsUnderWay() throws Exception {
        SPUtils.put(SPUtils.id, "1001");
        JMessageClient.login("wk1001", "YOUR_JMESSAGE_PASSWORD", null);
        ShadowLooper.idleMainLooper();
        // Port 0 lets the system pick a free port, and the endpoint below points at it.
        ServerSocket storage = new ServerSocket(0); // takes the upload's first bytes, then holds it
        String endpoint = AppConfig.OSS_ENDPOINT;
        // Overrides the static storage endpoint so that the upload goes to the local socket; the
        // old value is put back before the assertion.
        AppConfig.OSS_ENDPOINT = "http://127.0.0.1:" + storage.getLocalPort();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        // 16 << 20 is 16,777,216 zero bytes, so the upload is still far from finished after its
        // first byte is read.
        Files.write(picture.toPath(), new byte[16 << 20]);
        UserDataEditActivity activity = Robolectric.buildActivity(UserDataEditActivity.class).setup().get();
        activity.findViewById(R.id.iv_avatar).performClick();
        LocalMedia picked = new LocalMedia();
        picked.setPath(picture.getPath());
        // The picked file goes straight to the picker's result listener, bypassing the picker's
        // own screens.
        PictureSelectionConfig.listener.onResult(List.of(picked));
        ShadowLooper.idleMainLooper(); // the IM avatar, then the upload
        Socket upload = storage.accept();
        // Reading one byte proves that the upload has started; since nothing is ever sent back, it
        // then stays stalled.
        upload.getInputStream().read();
        // Twenty rounds of idling with 50 ms sleeps, about one second in all, give an early
        // success toast time to appear if the screen posted one.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        AppConfig.OSS_ENDPOINT = endpoint;
        upload.close();
        storage.close();
        // No success toast may appear while the storage server has not answered.
        assertFalse(ShadowToast.showedToast("头像更新成功"));
    }
}
