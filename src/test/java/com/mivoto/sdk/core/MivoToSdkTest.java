/*
 * Checks the reading SDK's entry points under Robolectric. MivoToSdk.read starts the reader with
 * the book and chapter as extras and passes chapter-progress broadcasts on to the caller's
 * listener. The tests also cover the chapter cache dropping its link fields on the way back, the
 * unsigned request path RequestSigner builds, the file-size text from DeviceUtils, and the
 * StorageDirs folder on mounted storage. Each test works on the shared test Application and reads
 * its results back from intents, the cache or the returned strings.
 */
package com.mivoto.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.mivoto.sdk.core.activity.MivoToActivity;
import com.mivoto.sdk.core.bean.BookChapter;
import com.mivoto.sdk.core.listener.XsyListener;
import com.mivoto.sdk.core.util.DeviceUtils;
import com.mivoto.sdk.core.util.RequestSigner;
import com.mivoto.sdk.core.util.StorageDirs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MivoToSdkTest {

    @Test
    public void readOpensTheReaderAndReportsChapterProgress() {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is set up on the same Application the progress broadcast is later sent on,
        // before read is called, as the app does.
        MivoToSdk.init(app);
        // Two slots the listener fills: the book id at index 0 and the chapter id at index 1. They
        // stay null if no broadcast gets through, which makes the last two asserts fail.
        final String[] progress = new String[2];
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty chapter id is passed; the assert below shows that read sends chapter "0" in its
        // place.
        MivoToSdk.read(host, "1024", "", new XsyListener() {
            @Override
            public void OnSchedule(String bookid, String chapterid) {
                progress[0] = bookid;
                progress[1] = chapterid;
            }
        });
        // read starts the reader from the host activity, so the started intent is taken from the
        // host's shadow, not the Application's.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MivoToActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1024", started.getStringExtra("bookid"));
        // no chapter given: the reader starts at chapter "0"
        assertEquals("0", started.getStringExtra("chapterid"));

        // The action must be the one the SDK's receiver listens for, and setting the package
        // limits delivery to this app.
        Intent schedule = new Intent("android.intent.action.read.chapterschedule.received");
        schedule.setPackage(app.getPackageName());
        schedule.putExtra("bookid", "1024");
        schedule.putExtra("chapterid", "7");
        app.sendBroadcast(schedule);
        // The broadcast is delivered on the main looper, so the looper is idled before the
        // listener's slots are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1024", progress[0]);
        assertEquals("7", progress[1]);
    }

    @Test
    public void cachedChapterComesBackWithoutItsChangduLink() {
        Application app = RuntimeEnvironment.getApplication();
        BookChapter chapter = new BookChapter();
        chapter.setChapterID("7");
        chapter.setChapterTitle("第七章");
        // The changdu seconds and URL are set to non-default values, so the asserts below show
        // that the cache does not keep them.
        chapter.setChangduSeconds(30);
        chapter.setChangduURL("http://changdu.example/7");
        BookChapter.CacheBookChapterInfo(app, "1024", "7", chapter);

        // Read back under the same book and chapter keys: the title survives, but the changdu
        // seconds come back as 0 and the URL as null.
        BookChapter cached = BookChapter.GetChapterInfoFromCache(app, "1024", "7");
        assertEquals("第七章", cached.getChapterTitle());
        assertEquals(0, cached.getChangduSeconds());
        assertNull(cached.getChangduURL());
        // chapter "0" means none: never looked up
        assertNull(BookChapter.GetChapterInfoFromCache(app, "1024", "0"));
    }

    @Test
    public void unsignedRequestPathEncodesParamsTwice() {
        Application app = RuntimeEnvironment.getApplication();
        // The params string is URL-encoded twice. The '=' becomes %3D and then %253D, and the '&'
        // becomes %26 and then %2526, which gives the suffix checked below.
        String path = RequestSigner.buildRequestUrl(app, false, "getbookchapterinfo", "bookid=1&chapterid=2");
        // The path is passed as the assert message, so a failure prints the whole path that was
        // built.
        assertTrue(path, path.endsWith("/YOUR_XSY_MEDIACODE/getbookchapterinfo/bookid%253D1%2526chapterid%253D2"));
        // With null params, the segment "blank" takes the place of the encoded params.
        String blank = RequestSigner.buildRequestUrl(app, false, "getadinfo", null);
        assertTrue(blank, blank.endsWith("/getadinfo/blank"));
    }

    @Test
    public void fileSizeIsShownInTheLargestUnitItReaches() {
        // 512 is below 1024, so it stays in bytes. 1536 * 1024 = 1,572,864 bytes reaches MB:
        // 1,572,864 / 1,048,576 = 1.5.
        assertEquals("512 B", DeviceUtils.formatFileSize(512));
        assertEquals("1.5 MB", DeviceUtils.formatFileSize(1536L * 1024));
    }

    @Test
    public void storageDirOnMountedStorageBeforeAndroid10Exists() {
        Application app = RuntimeEnvironment.getApplication();
        // External storage is reported as mounted, so getStorageDir takes its external-storage
        // branch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Build.VERSION.SDK_INT is a static field shared by every test in the run. Its real value
        // is kept here so the finally block can put it back.
        int sdk = Build.VERSION.SDK_INT;
        // Android 9: the package-named dir on external storage
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            // The isDirectory check shows that the folder exists once getStorageDir has returned,
            // not only that the path ends in the package name.
            File dir = new File(StorageDirs.getStorageDir(app));
            assertEquals(app.getPackageName(), dir.getName());
            assertTrue(dir.isDirectory());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
