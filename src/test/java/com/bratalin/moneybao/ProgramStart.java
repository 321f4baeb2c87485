package com.bratalin.moneybao;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric (see README): the Application from the manifest, then the
 * launcher activity (or -Dstart.activity with -Dstart.extras), the main looper run through the
 * app's delays, each activity that the app starts started in turn, the views named in
 * -Dstart.click clicked as a user would, and at the end a PNG of the screen on show
 * (-Dstart.png) and the name of the activity on show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    private static final int SECONDS = Integer.getInteger("start.seconds", 12);

    /**
     * The live module's servers (stubs/server/live) start in this JVM before the Application is created (a class
     * rule runs before Robolectric sets the application up); the JVM's HTTP proxy (http.proxyHost/http.proxyPort)
     * points the module's *.live.example requests at them, while localhost and 127.* stay direct.
     */
    @ClassRule
    public static final TestRule LIVE_SERVER = (statement, description) -> {
        try {
            server.live.LiveServer.startAsProxy();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return statement;
    };

    private Activity current;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantRequestedPermissions(app);
        bindDeclaredServices(app);
        Intent intent = firstIntent(app);
        launch(intent);
        String[] clicks = property("start.click", "").split(",");
        int click = 0;
        for (int second = 0; second < SECONDS || click < clicks.length; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            followStartedActivities(app);
            if (click < clicks.length && second >= 2) {
                if (!clicks[click].isEmpty()) {
                    click(clicks[click]);
                }
                click++;
            }
            if (second > SECONDS + 60) {
                break;
            }
        }
        File png = new File(property("start.png", "target/start.png"));
        writePng(png);
        System.out.println("On show: " + current.getClass().getName() + " (" + png.getAbsolutePath() + ")");
    }

    private static String property(String name, String otherwise) {
        String value = System.getProperty(name);
        return value == null || value.isEmpty() || value.startsWith("${") ? otherwise : value;
    }

    private static void grantRequestedPermissions(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
    }

    /**
     * Robolectric binds no service by itself: each service of the manifest is created once and its binder handed to
     * whoever binds it, as the system would.
     */
    @SuppressWarnings("unchecked")
    private static void bindDeclaredServices(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) {
            return;
        }
        for (android.content.pm.ServiceInfo service : info.services) {
            ComponentName name = new ComponentName(app, service.name);
            try {
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(service.name);
                android.os.IBinder binder = Robolectric.buildService(type).create().get().onBind(new Intent().setComponent(name));
                if (binder != null) {
                    shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
                }
            } catch (Throwable e) {
                System.out.println("Not bound: " + service.name + " (" + e + ")");
            }
        }
    }

    private static Intent firstIntent(Application app) {
        String name = property("start.activity", null);
        Intent intent;
        if (name == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(app, name));
        }
        // extras: name=value, or name:int=1, name:long=1, name:boolean=true, separated by commas
        for (String extra : property("start.extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = extra.substring(0, eq);
            String value = extra.substring(eq + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":boolean")) {
                intent.putExtra(key.substring(0, key.length() - 8), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Starting " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        current = controller.setup().get();
    }

    private void followStartedActivities(Application app) throws ClassNotFoundException {
        for (int hop = 0; hop < 10; hop++) {
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null) {
                return;
            }
            if (next.getComponent() == null) {
                System.out.println("Not started (no activity class): " + next);
                continue;
            }
            launch(next);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void click(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View view = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            view = dialog.findViewById(id);
        }
        if (view == null) {
            view = current.getWindow().getDecorView().findViewById(id);
        }
        System.out.println("Click " + idName + (view == null ? ": not on show" : ""));
        if (view != null) {
            view.performClick();
        }
    }

    private void writePng(File png) throws Exception {
        View root = current.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : current.getResources().getDisplayMetrics().widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : current.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
