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
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import cn.zenrevik.lib.R;
import cn.zenrevik.sdk.PageLauncher;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.view.CropImageActivity;
import cn.zenrevik.show.ui.view.CropImageView;

/**
 * Job 46 (live user centre): the host app opens the user centre; when the signed-in user's
 * details arrive the page shows the signed-in layout with the nickname and star coins. A photo
 * picked for the avatar goes on to the crop screen, which shows it in its crop view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class MyInfoTwoFragmentTest {

    private ActivityController<MainActivity> host;

    /** the host goes, and with it the pages that listen to the live module */
    @After
    public void closeHost() {
        if (host != null) {
            host.destroy();
        }
    }

    @Test
    public void userCentreShowsTheUserAndCropsAPickedAvatar() throws Exception {
        LiveUrls.liveBase = LiveUrls.proxyCmdBase = "http://localhost:1/";
        UserInfo2 user = UserInfo2.updateFromJson(new JSONObject("{\"nickname\":\"Mia\",\"coin\":\"120\"}"),
                new UserInfo2(UserInfo2.LoginType.ACCOUNT));
        user.setDisplayName("42");
        user.setDisplayPic("sid");
        Modules.getLiveModule().setCurrentUser(user);
        FragmentControl.getInstance().popAllFragment();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        PageLauncher.openUserCentre(caller);
        host = Robolectric.buildActivity(MainActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        UserInfoNotifier.notifyUserInfoWithTag(true, user, "");
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((MyInfoTwoFragment) FragmentControl.getInstance().getTopFragment()).getView();
        assertEquals("Mia", ((TextView) page.findViewById(R.id.userinfo_user_nickname)).getText().toString());
        assertEquals("星币:120", ((TextView) page.findViewById(R.id.tv_my_coin)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_myif_login).getVisibility());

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
}
