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
import android.view.ViewGroup;
import android.widget.EditText;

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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import com.belvaro.base_lib.config.AppConfig;
import server.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric (see README): the Application from the manifest, then the
 * launcher activity (or -Dstart.activity with -Dstart.extras), the main looper run through the
 * app's delays, each activity that the app starts started in turn, the views named in
 * -Dstart.click clicked as a user would (those named in -Dstart.type=id=text,... typed into instead), and at the end a PNG of the screen on show
 * (-Dstart.png) and the name of the activity on show. The app's server replacement (stubs/server) is
 * started first, on a free local port, and the app pointed at it; the Application is created after that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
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
    private final java.util.Deque<Activity> shown = new java.util.ArrayDeque<>();

    @Test
    public void start() throws Exception {
        String server = AppServer.start();
        AppConfig.BASE_URL = server;
        com.mivoto.sdk.core.MivoToSdk.BASE_URL = server + "reader/"; // the novel reader's server
        AppConfig.OSS_ENDPOINT = server;
        AppConfig.OSS_BUCKET_URL = server + "%s/";
        System.out.println("Server: " + server);
        Application app = RuntimeEnvironment.getApplication();
        // the game hall's CDN (GameBoxImpl.init in the Application writes its own)
        app.getSharedPreferences("HappyGame_Hall", 0).edit().putString("cdn", server + "hall/").apply();
        grantRequestedPermissions(app);
        bindDeclaredServices(app);
        // frames come as the run's clock moves, so an endless animation (a room's loading page) lets the looper idle
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Intent intent = firstIntent(app);
        launch(intent);
        String[] clicks = property("start.click", "").split(",", -1); // trailing commas: seconds to wait
        Map<String, String> typed = new HashMap<>();
        for (String entry : property("start.type", "").split(",")) {
            int eq = entry.indexOf('=');
            if (eq > 0) {
                typed.put(entry.substring(0, eq), entry.substring(eq + 1));
            }
        }
        int click = 0;
        for (int second = 0; second < SECONDS || click < clicks.length; second++) {
            Thread.sleep(300); // the server's replies arrive on io threads, in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            followStartedActivities(app);
            if (click < clicks.length && second >= 2) {
                if (!clicks[click].isEmpty()) {
                    click(clicks[click], typed.get(clicks[click]));
                    shadowOf(Looper.getMainLooper()).idle();
                    backFromFinished();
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
        shown.push(current);
    }

    /** Back to the screen below when the one on show has finished (a tap on its close or back). */
    private void backFromFinished() {
        while (current.isFinishing() && shown.size() > 1) {
            shown.pop();
            current = shown.peek();
            System.out.println("Back to " + current.getClass().getName());
        }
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

    /** Taps the view on show with that id, or types the text into it when one is given. */
    private void click(String idName, String text) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View view = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            view = findShown(dialog.getWindow().getDecorView(), id);
        }
        if (view == null) {
            view = findShown(current.getWindow().getDecorView(), id);
        }
        if (text != null && text.startsWith("sms:")) {
            // the code that the server printed for that phone number, read as the user reads it
            text = AppServer.smsCode(text.substring(4));
        }
        System.out.println((text == null ? "Click " : "Type " + text + " into ") + idName + (view == null ? ": not on show" : ""));
        if (view instanceof EditText && text != null) {
            view.requestFocus();
            ((EditText) view).setText(text);
            ((EditText) view).setSelection(text.length());
        } else if (view != null) {
            view.performClick();
        }
    }

    /** The view with that id that is on show (isShown), not a hidden copy such as another guide page's. */
    private static View findShown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
