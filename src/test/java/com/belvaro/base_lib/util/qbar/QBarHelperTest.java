/*
 * Makes two checks around the QR module. First, a bitmap from QRCodeHelper is turned into a
 * black-and-white luminance array and read back by QBarScanActivity's decoder. Second, the
 * QBarHelper builder starts the scan screen with its title extra, and leaving that screen with
 * back reports a single failure. A frame without a code and an empty text are each shown to give
 * null.
 */
package com.belvaro.base_lib.util.qbar;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QBarHelperTest {

    /**
     * The invite QR code that the invite screens draw reads back as the same link.
     */
    @Test
    public void generatedInviteCodeDecodesToItsLink() {
        String link = "http://203.0.113.10/index.html?userId=AB12&mobid=xyz";
        Bitmap bitmap = QRCodeHelper.generateBitmap(link, 300, 300);
        assertNotNull(bitmap);
        // One byte per pixel in row order, the layout that decodeFrame is given together with
        // width and height 300.
        byte[] luminance = new byte[300 * 300];
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Thresholding the red channel at 128 turns each pixel into full white 255 or
                // black 0.
                luminance[y * 300 + x] = (byte) (Color.red(bitmap.getPixel(x, y)) > 128 ? 255 : 0);
            }
        }
        assertEquals(link, QBarScanActivity.decodeFrame(QBarScanActivity.createReader(CodeType.QR_CODE), luminance, 300, 300));
        // A frame with no code in it decodes to null rather than throwing.
        assertNull(QBarScanActivity.decodeFrame(QBarScanActivity.createReader(CodeType.QR_CODE), new byte[300 * 300], 300, 300));
        assertNull(QRCodeHelper.generateBitmap("", 100, 100));
    }

    /**
     * Scanning opens the scan screen with its title; leaving it without a result reports a
     * failure once.
     */
    @Test
    public void scanScreenReportsFailureOnceWhenLeft() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        new QBarHelper.Builder().setCodeType(CodeType.QR_CODE).setTitle("扫描二维码").build().start(host, new OnScanListener() {
            @Override
            public void onSuccess(ScanResult scanResult) {
                events.add("success " + scanResult.getContent());
            }

            @Override
            public void onFail() {
                events.add("fail");
            }
        });
        // The started intent is taken from the host's shadow and then used to build the scan
        // screen itself, since Robolectric does not launch it.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(QBarScanActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("扫描二维码", started.getStringExtra(QBarHelper.EXTRA_TITLE));

        ActivityController<QBarScanActivity> scan = Robolectric.buildActivity(QBarScanActivity.class, started).setup();
        // Back without a result, then the rest of the lifecycle; a count of one shows that stop
        // and destroy do not repeat the failure.
        scan.get().onBackPressed();
        scan.pause().stop().destroy();
        assertEquals(1, events.size());
        assertEquals("fail", events.get(0));
    }
}
