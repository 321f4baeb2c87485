/*
 * Seeds the invite code and login flags in SPUtils, builds the invite screen, and reads the shown
 * code and the QR image. The image is decoded with ZXing and matched against the link pattern,
 * with the user's code and a word-character id. The face-to-face screen is checked the same way,
 * with its own lower-case parameter name. The invite activity then receives the link as a new VIEW
 * intent while the stored own code is a different one, and the inviter code kept afterwards must
 * be the one from the link. Last, the menu button must start the hand-input screen.
 */
package com.belvaro.base_lib.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.base_lib.R;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.activity.FaceToFaceInviteActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invite friends: the invite screen shows the user's own invite code and a QR code of the
 * invite link with the id MobLink issued for the invite scene, "手动邀请" opens the screen to type a
 * friend's code; the face-to-face screen shows its QR code too. The link, opened on the invite
 * screen, restores the inviter's scene (MyApp's SceneListener), whose inviter code is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UserInviteActivityTest {

    @Test
    public void showsOwnCodeAndQrLinkThatRestoresTheInviter() throws Exception {
        // Stored before setup, because the code field is already filled when setup returns.
        SPUtils.put("invite_code", "AB12");
        SPUtils.put("login", true);
        SPUtils.put("isHasCurtain", true);
        ActivityController<UserInviteActivity> controller = Robolectric.buildActivity(UserInviteActivity.class).setup();
        UserInviteActivity activity = controller.get();
        assertEquals("AB12", ((TextView) activity.findViewById(R.id.tv_invite_code)).getText().toString());
        // Idled before the QR image is read, so work posted during setup has run.
        shadowOf(Looper.getMainLooper()).idle();
        String link = qrText(activity.findViewById(R.id.iv_qrcode));
        // The link is passed as the failure message, so a mismatch shows the text that was
        // actually decoded; the \w+ part accepts any id, because the test does not fix its value.
        assertTrue(link, link.matches("http://203\\.0\\.113\\.10/index\\.html\\?userId=AB12&mobid=\\w+"));

        FaceToFaceInviteActivity faceToFace = Robolectric.buildActivity(FaceToFaceInviteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String faceLink = qrText(faceToFace.findViewById(R.id.moblink_demo_mine_qrcodeIv));
        // This screen's link names the parameter userid in lower case, unlike the invite screen's
        // userId.
        assertTrue(faceLink, faceLink.matches("http://203\\.0\\.113\\.10/index\\.html\\?userid=AB12&mobid=\\w+"));

        // an invitee (another code) opens the link: the scene kept for its id names the inviter
        SPUtils.put("invite_code", "CD34");
        // newIntent delivers the link to the running activity. Since CD34 is now the own code, an
        // AB12 read back can only come from the link's scene.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // The inviter is kept under inviteCode, a key separate from the own invite_code.
        assertEquals("AB12", SPUtils.get("inviteCode", ""));

        // The started activity is read from the invite activity's shadow, because the menu starts
        // it from that activity.
        activity.findViewById(R.id.tv_menu).performClick();
        assertEquals(HandInputInviteCodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** the picture is the code as drawn (no photo): read it as such; the photo detector can take a finder-like data patch for a corner */
    private static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // getPixels fills row by row with a stride equal to the width, which is the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The PURE_BARCODE hint makes the reader treat the image as a bare code and skip the
        // finder-pattern search.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
