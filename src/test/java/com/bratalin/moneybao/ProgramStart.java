/*
 * Runs the whole app in one Robolectric test. start brings up the local server, points the app's
 * config fields and the JVM proxy at it, and prepares the device: permissions, wifi, storage,
 * media player, services, gallery and calendar. It then launches the first activity. A loop
 * advances the main looper one second at a time; after each second, hostSteps acts for the system
 * by launching started activities, returning results from finished ones and running started
 * services. From the third second on, each loop second performs the next click, key press or typed
 * text. The back stack lives in the shown deque with current as its top, and launch and
 * backFromFinished keep the two in step. The click helpers search dialogs, then popups, then the
 * screen, and the run ends by drawing all three into a PNG.
 */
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
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 * started first, on a free local port, and the app pointed at it (and the fixed addresses its pages are at); the
 * Application is created after that.
 * It does the phone's part as well: services bound and started, results handed back to the screen below (paused
 * while covered), finished screens off the stack, mounted storage, a gallery (DeviceGallery), a calendar
 * (DeviceCalendar), frames as the clock moves, and each toast's text printed; "link:" opens the app with the last link MobLink issued.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ProgramStart.StartedServices.class, ProgramStart.EmptyFlipper.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProgramStart {

    // The minimum number of looper seconds the main loop runs. The loop goes on past it until
    // every start.click entry is used.
    private static final int SECONDS = Integer.getInteger("start.seconds", 12);
    // About one display frame at 60 per second. run advances the clock in steps of this size.
    private static final long FRAME_MS = 16;
    // The hosts that proxyAppAddresses routes to the local server instead of the network.
    private static final List<String> APP_ADDRESSES = java.util.Arrays.asList("203.0.113.10", "203.0.113.20");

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
        // The statement is returned unchanged, so the rule's only effect is to start the servers
        // once, before the class's tests run. A failure is wrapped so the lambda can rethrow it.
        return statement;
    };

    // The activity on show. After a launch or a return it is the activity of the top entry in
    // shown. When the app closes it keeps the last activity, so writePng still has a window to
    // measure.
    private Activity current;
    // The local server's base URL, kept for the link: intent in click.
    private String address;
    /** the activities on the back stack, the one on show first, with the request each was started for */
    private final java.util.Deque<Shown> shown = new java.util.ArrayDeque<>();
    /** the manifest's services, each created once, by class name */
    private static final Map<String, android.app.Service> services = new HashMap<>();
    // The start id handed to onStartCommand. It is increased before each call, so the first start
    // gets 1.
    private int startId;
    // How many of Robolectric's recorded toasts have been printed. That list only grows, so this
    // index always points at the next unseen toast.
    private int toastsSeen;

    // One back-stack entry. The controller drives the activity's lifecycle, the intent is handed
    // back with any result, and a requestCode of -1 means no result is owed.
    private static final class Shown {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Shown(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    @Test
    public void start() throws Exception {
        // The server comes first because its URL feeds every config field set below.
        String server = AppServer.start();
        AppConfig.BASE_URL = server;
        com.mivoto.sdk.core.MivoToSdk.BASE_URL = server + "reader/"; // the novel reader's server
        com.prisatra.sdk.gamesdk.ApiConfig.baseUrl = server + "game"; // the H5 game centre's server (its paths start with /)
        AppConfig.OSS_ENDPOINT = server;
        AppConfig.OSS_BUCKET_URL = server + "%s/";
        System.out.println("Server: " + server);
        address = server;
        proxyAppAddresses(server);
        // Under LazyApplication, this is the first call that creates the Application, so every
        // field assigned above is already set when it is created.
        Application app = RuntimeEnvironment.getApplication();
        // the game hall's CDN (GameBoxImpl.init in the Application writes its own)
        app.getSharedPreferences("HappyGame_Hall", 0).edit().putString("cdn", server + "hall/").apply();
        // Fresco's native memory chunks need its Android library (libimagepipeline), which the host JVM cannot load:
        // its first local/network image then ends the run through the crash handlers; the app's config on heap buffers
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app, com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(app)
                .setDownsampleEnabled(true).setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY).build());
        // Every permission the manifest requests is granted up front, so no runtime permission
        // check fails during the run.
        grantRequestedPermissions(app);
        // the phone is on wifi (Robolectric's own network is a 2G one, on which the rooms play nothing)
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // The broadcast tells receivers that are already registered about the change, after the
        // shadow has been set to report wifi.
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // its storage is mounted (the downloads go to the external storage, where 我的下载 lists them)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the phone's player plays what it is handed (Robolectric's own knows no source): an hour, prepared at once
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Services, gallery and calendar are ready before the first activity is launched, so they
        // are in place when its lifecycle uses them.
        bindDeclaredServices(app);
        DeviceGallery.install(server);
        DeviceCalendar.install();
        // frames come as the run's clock moves, so an endless animation (a room's loading page) lets the looper idle
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Intent intent = firstIntent(app);
        launch(intent, -1);
        // The -1 limit keeps trailing empty strings: "a,b,," gives four entries. Each of the two
        // empty ones uses up a loop second without a click.
        String[] clicks = property("start.click", "").split(",", -1); // trailing commas: seconds to wait
        Map<String, String> typed = new HashMap<>();
        // Entries have the form id=text. An entry with no '=' or beginning with '=' is skipped,
        // and the text may itself contain '=' because only the first one splits.
        for (String entry : property("start.type", "").split(",")) {
            int eq = entry.indexOf('=');
            if (eq > 0) {
                typed.put(entry.substring(0, eq), entry.substring(eq + 1));
            }
        }
        int click = 0;
        // Runs at least SECONDS times, and longer while clicks remain. With 12 seconds and 15
        // clicks starting at second 2, the last click falls at second 16, and the loop stops after
        // that second.
        for (int second = 0; second < SECONDS || click < clicks.length; second++) {
            Thread.sleep(300); // the server's replies arrive on io threads, in real time
            // One second of main-looper time, run in frame steps. The host then catches up on
            // whatever that second started or finished.
            run(Duration.ofSeconds(1));
            hostSteps(app);
            // Clicks wait until two seconds have run, so the first screen has time to load. An
            // empty entry still advances click, which is how a pause is written.
            if (click < clicks.length && second >= 2) {
                if (!clicks[click].isEmpty()) {
                    click(clicks[click], typed.get(clicks[click]));
                    // After a click, the looper gets a tenth of a second and the host another
                    // turn, so a screen the click opened is launched before the next second.
                    settle();
                    hostSteps(app);
                }
                click++;
            }
        }
        File png = new File(property("start.png", "target/start.png"));
        writePng(png);
        // current is read only when the stack is not empty, because after the app closes it still
        // holds the last activity.
        System.out.println("On show: " + (shown.isEmpty() ? "nothing, the app has closed" : current.getClass().getName()) + " (" + png.getAbsolutePath() + ")");
    }

    /**
     * The fixed addresses that the app's code names for its web pages (agreements, rules, the licence picture at
     * 203.0.113.10, its port 4001, and 203.0.113.20) point at the server replacement: the JVM's proxy selector sends
     * their requests to it (nothing leaves for them), the others as before (*.live.example to the live servers).
     */
    private static void proxyAppAddresses(String server) {
        // The previous selector is kept, so every other host, including the live servers' proxy
        // routing, still goes through it.
        java.net.ProxySelector before = java.net.ProxySelector.getDefault();
        // An HTTP proxy on loopback at the local server's port. The server therefore receives each
        // request as an HTTP proxy does, with the full URL in it.
        java.net.Proxy local = new java.net.Proxy(java.net.Proxy.Type.HTTP,
                new java.net.InetSocketAddress("127.0.0.1", java.net.URI.create(server).getPort()));
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            @Override
            public List<java.net.Proxy> select(java.net.URI uri) {
                return APP_ADDRESSES.contains(uri.getHost()) ? java.util.Collections.singletonList(local) : before.select(uri);
            }

            @Override
            public void connectFailed(java.net.URI uri, java.net.SocketAddress at, java.io.IOException e) {
                // Connection failures are passed to the previous selector unchanged.
                before.connectFailed(uri, at, e);
            }
        });
    }

    private static String property(String name, String otherwise) {
        String value = System.getProperty(name);
        // An unset or empty value, or an unexpanded ${...} placeholder, counts as absent:
        // -Dstart.png=${start.png} passed with nothing defined gets the default.
        return value == null || value.isEmpty() || value.startsWith("${") ? otherwise : value;
    }

    private static void grantRequestedPermissions(Application app) throws Exception {
        // GET_PERMISSIONS fills requestedPermissions from the manifest. The field is null when the
        // manifest requests none, hence the check.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
    }

    /**
     * Robolectric binds no service by itself: each service of the manifest is created once and its binder handed to
     * whoever binds that service (by its intent), as the system would.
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
                // Each class is loaded by the name the manifest gives. A failure to load, create
                // or bind one service is printed, and the remaining services are still set up.
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(service.name);
                // create runs onCreate once. The instance is kept in services, so a later
                // startService reaches this same object.
                android.app.Service created = Robolectric.buildService(type).create().get();
                services.put(service.name, created);
                Intent intent = new Intent().setComponent(name);
                android.os.IBinder binder = created.onBind(intent);
                if (binder != null) {
                    // Only a non-null binder is registered. A service whose onBind returns null is
                    // still created and can still be started.
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder);
                }
            } catch (Throwable e) {
                System.out.println("Not bound: " + service.name + " (" + e + ")");
            }
        }
    }

    private static Intent firstIntent(Application app) {
        String name = property("start.activity", null);
        // Without start.activity the launcher intent is used. In both cases the start.extras are
        // added.
        return withExtras(name == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setComponent(new ComponentName(app, name)));
    }

    private static Intent withExtras(Intent intent) {
        // extras: name=value, or name:int=1, name:long=1, name:boolean=true, separated by commas (\\, is a comma in a value)
        for (String extra : property("start.extras", "").split("(?<!\\\\),")) {
            // Splitting happens only at commas not preceded by a backslash, and each piece then
            // turns \, back into a comma: name=x\,y,age:int=3 puts "x,y" under name and the int 3
            // under age.
            extra = extra.replace("\\,", ",");
            int eq = extra.indexOf('=');
            // A piece without '=' adds nothing, such as the single empty string that an unset
            // property gives.
            if (eq < 0) {
                continue;
            }
            String key = extra.substring(0, eq);
            String value = extra.substring(eq + 1);
            if (key.endsWith(":int")) {
                // The type suffix is cut off the key. A value that does not parse throws, which
                // ends the run.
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
    private void launch(Intent intent, int requestCode) throws ClassNotFoundException {
        // The component class must be on the classpath. It may be an activity or a Fragment
        // subclass.
        Class<?> named = Class.forName(intent.getComponent().getClassName());
        // a fragment that no activity holds (version B's tabs) is shown in a plain activity, its extras as arguments
        boolean fragment = androidx.fragment.app.Fragment.class.isAssignableFrom(named);
        Class<? extends Activity> type = fragment ? androidx.appcompat.app.AppCompatActivity.class : (Class<? extends Activity>) named;
        // Only a singleTask activity of the same class as the one on show is reused. Any other
        // start, even of the same class, pushes a new instance.
        if (current != null && current.getClass() == type && singleTask(intent)) {
            // a singleTask activity on show gets the intent (onNewIntent) instead of a second instance, as the system does
            System.out.println("New intent to " + type.getName());
            shown.peek().controller.newIntent(intent);
            return;
        }
        System.out.println("Starting " + type.getName());
        if (!shown.isEmpty()) {
            // The covered screen is paused before the new one is built, keeping a real start's
            // order: the old screen pauses, then the new one is created and resumed.
            shown.peek().controller.pause(); // covered by the new screen
        }
        // The running task is updated before the new activity is created, so code in its lifecycle
        // that asks for the top activity already sees it.
        onTop(intent.getComponent());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // setup runs create, start, postCreate, resume and visible, so current is a resumed
        // activity from here on.
        current = controller.setup().get();
        // commitNow adds the fragment synchronously, so its views exist before settle draws the
        // first frame.
        if (fragment) {
            ((androidx.appcompat.app.AppCompatActivity) current).getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    androidx.fragment.app.Fragment.instantiate(current, named.getName(), intent.getExtras())).commitNow();
        }
        settle(); // its first frame attaches the window
        // Focus is given only once the window has a ViewRootImpl. Before the window is attached,
        // there is nothing to focus.
        if (current.getWindow().getDecorView().getViewRootImpl() != null) {
            controller.windowFocusChanged(true); // the window on show has the focus, as on a phone
        }
        // The entry is pushed only after setup, so while the activity is being created
        // shown.peek() is still the screen below it.
        shown.push(new Shown(controller, intent, requestCode));
    }

    /** The running task's top activity (ActivityManager.getRunningTasks) is the one on show. */
    private static void onTop(ComponentName activity) {
        // One task is recorded each time, replacing the earlier list, so only the newest top
        // activity is ever reported.
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = activity;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager.class))
                .setTasks(java.util.Collections.singletonList(task));
    }

    private boolean singleTask(Intent intent) {
        try {
            // The launch mode comes from the manifest entry. An activity the package manager
            // doesn't know counts as not singleTask.
            return current.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                    == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The main looper run a tenth of a second on: the frames of that time are drawn (the Choreographer is paused, so a
     * view that asks for a layout holds the looper's other messages back until the next frame), then what they let go.
     */
    private static void settle() {
        run(Duration.ofMillis(100));
    }

    /**
     * The main looper run that long, the clock moved a frame (16 ms) at a time as a phone's display ticks: each frame of
     * the time is drawn, so a short animation (a number rolling, its steps held back by the layouts they ask for) ends
     * within its time, while an endless one draws one frame a step and the run goes on.
     */
    private static void run(Duration time) {
        // The time is cut into 16 ms steps, with a shorter last step: 100 ms runs as six steps of
        // 16 ms and one of 4 ms.
        for (long left = time.toMillis(); left > 0; left -= FRAME_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(FRAME_MS, left)));
        }
    }

    /** What the phone does between the app's steps: activities, services, toasts, and back from finished screens. */
    private void hostSteps(Application app) throws ClassNotFoundException {
        // At most ten rounds. Each round may start activities, finish screens or start services
        // that lead to more of the same. The loop stops at the first round in which nothing moved,
        // and the cap keeps a cycle of starts from holding the run.
        for (int round = 0; round < 10; round++) {
            // The non-short-circuit | makes all three steps run in every round, even when an
            // earlier one has already reported a move.
            boolean moved = followStartedActivities(app) | backFromFinished() | runStartedServices(app);
            printToasts(app);
            if (!moved) {
                return;
            }
            // A tenth of a second lets what this round started draw and post its own follow-ups
            // before the next round looks.
            settle();
        }
    }

    /**
     * Back to the screen below when the one on show has finished (a tap on its close or back, a choice made): the
     * finished screen is paused and destroyed, the screen below gets its result (when it asked for one) and is resumed.
     * A finished screen below leaves the stack at once (destroyed), as the system's does; when the last one finishes,
     * the app has closed.
     */
    private boolean backFromFinished() {
        boolean moved = false;
        // First pass: screens below the top that have finished are removed from the middle of the
        // stack and destroyed. Their results are not delivered.
        for (java.util.Iterator<Shown> below = shown.iterator(); below.hasNext(); ) {
            Shown screen = below.next();
            // The top entry is skipped here. Its finish is handled below, together with delivering
            // its result.
            if (screen != shown.peek() && screen.controller.get().isFinishing()) {
                below.remove();
                screen.controller.stop().destroy();
                moved = true;
            }
        }
        // When the last remaining screen finishes, the app closes and shown becomes empty. click
        // and writePng check for this.
        if (current.isFinishing() && shown.size() == 1) {
            shown.pop().controller.pause().stop().destroy();
            System.out.println("The app has closed");
            return true;
        }
        // A loop rather than an if, because the uncovered screen may finish in turn, for instance
        // while it handles the result it was just given. Several screens can unwind in one call.
        while (current.isFinishing() && shown.size() > 1) {
            Shown finished = shown.pop();
            Shown below = shown.peek();
            current = below.controller.get();
            onTop(below.intent.getComponent());
            System.out.println("Back to " + current.getClass().getName());
            // The order follows a real return: the finished screen pauses, the screen below
            // receives the result and resumes, and only then is the finished screen stopped and
            // destroyed.
            finished.controller.pause();
            // -1 marks a plain start. For a request code of 0 or more, the result code and data
            // that the finished activity set are handed to the screen below, together with the
            // intent of the original start.
            if (finished.requestCode >= 0) {
                org.robolectric.shadows.ShadowActivity done = shadowOf(finished.controller.get());
                shadowOf(current).receiveResult(finished.intent, done.getResultCode(), done.getResultIntent());
            }
            below.controller.resume();
            finished.controller.stop().destroy();
            moved = true;
        }
        return moved;
    }

    private boolean followStartedActivities(Application app) throws ClassNotFoundException {
        boolean moved = false;
        // At most ten starts are taken per call, and each is launched in order. Any further starts
        // are picked up in the next round of hostSteps.
        for (int hop = 0; hop < 10; hop++) {
            // Takes the next recorded start together with its request code, which is -1 for a
            // plain startActivity.
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            if (next == null) {
                return moved;
            }
            shadowOf(current).getNextStartedActivity(); // the same start, in Robolectric's other record
            // An intent without a component cannot be launched here. It is printed and skipped,
            // and it still counts toward the ten hops.
            if (next.intent.getComponent() == null) {
                System.out.println("Not started (no activity class): " + next.intent);
                continue;
            }
            launch(next.intent, next.requestCode);
            // Gives the new screen a tenth of a second before the next recorded start is read.
            settle();
            moved = true;
        }
        return moved;
    }

    /**
     * The services that the app starts (Robolectric records a bind among its started services too, so the starts are
     * taken where they are made).
     */
    @org.robolectric.annotation.Implements(className = org.robolectric.shadows.ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class StartedServices extends org.robolectric.shadows.ShadowContextImpl {
        /**
         * Static, because Robolectric creates the shadow instances. It is a concurrent queue
         * because starts can come from any thread, while runStartedServices drains it.
         */
        static final java.util.Queue<Intent> STARTED = new java.util.concurrent.ConcurrentLinkedQueue<>();

        @Override
        @org.robolectric.annotation.Implementation
        protected ComponentName startService(Intent service) {
            // The intent is queued before the default handling runs, so it is recorded whatever
            // Robolectric then does with it.
            STARTED.add(service);
            return super.startService(service);
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected ComponentName startForegroundService(Intent service) {
            STARTED.add(service);
            return super.startForegroundService(service);
        }
    }

    /** A flipper with no views flips nothing, as on a phone (Robolectric's own showNext divides by the view count). */
    @org.robolectric.annotation.Implements(android.widget.ViewAnimator.class)
    public static class EmptyFlipper extends org.robolectric.shadows.ShadowViewAnimator {
        @org.robolectric.annotation.RealObject
        private android.widget.ViewAnimator flipper;

        @Override
        @org.robolectric.annotation.Implementation
        protected void showNext() {
            // With no children the call is dropped. With one or more, the normal flip runs.
            if (flipper.getChildCount() > 0) {
                super.showNext();
            }
        }
    }

    /** Each service that the app starts runs its start command with the intent, in the service created for it. */
    private boolean runStartedServices(Application app) {
        boolean moved = false;
        Intent next;
        while ((next = StartedServices.STARTED.poll()) != null) {
            // The started service is looked up by its component class among the services that
            // bindDeclaredServices created. An intent without a component, or one naming a service
            // that was never created, is only printed.
            android.app.Service service = next.getComponent() == null ? null : services.get(next.getComponent().getClassName());
            if (service == null) {
                System.out.println("Not started (no service): " + next);
                continue;
            }
            System.out.println("Service started: " + next.getComponent().getClassName());
            // Flags are 0 and the start id is new each time, so two starts of the same service get
            // ids such as 1 and 2. The return value of onStartCommand is ignored.
            service.onStartCommand(next, 0, ++startId);
            moved = true;
        }
        return moved;
    }

    /** The text of each toast shown since the last look: its text, or the texts of its own view. */
    private void printToasts(Application app) {
        java.util.List<android.widget.Toast> toasts = shadowOf(app).getShownToasts();
        // Starts from toastsSeen, so each toast is printed exactly once across all rounds.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            android.widget.Toast toast = toasts.get(toastsSeen);
            StringBuilder text = new StringBuilder();
            // The visible texts of a custom view come first. When it has none, the plain text that
            // the shadow holds is read by reflection from its text field.
            if (toast.getView() != null) {
                texts(toast.getView(), text);
            }
            if (text.length() == 0) {
                Object shadow = org.robolectric.shadow.api.Shadow.extract(toast);
                String plain = org.robolectric.util.ReflectionHelpers.getField(shadow, "text");
                text.append(plain != null ? plain : "(a view with no text)");
            }
            System.out.println("Toast: " + text);
        }
    }

    private static void texts(View view, StringBuilder out) {
        // Only visible TextViews count, and their text is taken without searching further. Empty
        // texts are skipped, and the rest are joined with single spaces.
        if (view instanceof android.widget.TextView && view.getVisibility() == View.VISIBLE) {
            CharSequence text = ((android.widget.TextView) view).getText();
            if (text.length() > 0) {
                out.append(out.length() == 0 ? "" : " ").append(text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Taps the view on show with that id (id#n: the n-th view on show with it; text:WORD: the view on show that reads
     * WORD, on its first line), or types the text into it when one is given.
     */
    private void click(String idName, String text) throws ClassNotFoundException {
        // link: needs no screen on show, so it is checked before the closed-app test. It
        // relaunches the launcher activity with a data URI built from the local server's address.
        if (idName.equals("link:")) { // the app opened with the link of the last scene MobLink issued (an invite)
            Intent open = current.getPackageManager().getLaunchIntentForPackage(current.getPackageName())
                    .setData(android.net.Uri.parse(address + "index.html?mobid=" + com.mob.moblink.MobLink.lastMobId()));
            System.out.println("Open the app with " + open.getData());
            launch(open, -1);
            return;
        }
        if (shown.isEmpty()) {
            System.out.println("Not on show (the app has closed): " + idName);
            return;
        }
        if (idName.startsWith("start:")) { // the screen on show starts that activity with start.extras, as its callers do
            System.out.println("Start " + idName.substring(6));
            // The start is only recorded here. The next hostSteps launches it.
            current.startActivity(withExtras(new Intent().setComponent(new ComponentName(current, idName.substring(6)))));
            return;
        }
        if (idName.startsWith("key:")) { // a key of the phone or its keyboard (key:back, key:enter)
            // The name is upper-cased and prefixed, so key:back becomes KEYCODE_BACK.
            int code = android.view.KeyEvent.keyCodeFromString("KEYCODE_" + idName.substring(4).toUpperCase(java.util.Locale.ROOT));
            System.out.println("Key " + idName.substring(4));
            // the window on top that takes keys gets it: the newest dialog on show, else a focusable popup, else the screen
            Dialog dialog = topDialog();
            View window = dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
            // A dialog on show keeps the keys. Otherwise the last focusable popup in the list,
            // which is the topmost, takes them ahead of the screen.
            for (View popup : popups()) { // the topmost last
                if (dialog == null && (((WindowManager.LayoutParams) popup.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                    window = popup;
                }
            }
            View focus = window.findFocus();
            // Enter in a single-line field that has an IME action runs that action instead of
            // sending a key event.
            if (code == android.view.KeyEvent.KEYCODE_ENTER && focus instanceof EditText && imeAction((EditText) focus) != 0) {
                ((EditText) focus).onEditorAction(imeAction((EditText) focus)); // the soft keyboard's action key
                return;
            }
            // A full press is sent: a down event, then an up event.
            window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
            window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
            return;
        }
        float[] point = null; // touch:ID@X:Y, a press and release at X:Y of the view (its pixels)
        if (idName.startsWith("touch:") && idName.indexOf('@') > 0) {
            // touch:amount@10:20 presses at 10, 20 pixels from the view's left and top, and leaves
            // "amount" as the id to look up.
            String[] at = idName.substring(idName.indexOf('@') + 1).split(":");
            point = new float[]{Float.parseFloat(at[0]), Float.parseFloat(at[1])};
            idName = idName.substring(6, idName.indexOf('@'));
        }
        // Only a trailing # followed by digits is an index: row#3 finds the third shown row. Any
        // other id counts as #1.
        int hash = idName.matches(".*#\\d+") ? idName.lastIndexOf('#') : -1; // id#N; a '#' inside a word is the word's
        int nth = hash < 0 ? 1 : Integer.parseInt(idName.substring(hash + 1));
        String word = idName.startsWith("text:") ? idName.substring(5) : null;
        // For text: lookups the id is 0 and the match goes by text instead. An id name that
        // doesn't exist also gives 0, and then nothing matches.
        int id = word != null ? 0 : current.getResources().getIdentifier(hash < 0 ? idName : idName.substring(0, hash), "id", current.getPackageName());
        View view = null;
        // The search order follows what covers what: the newest dialog, then the popups from the
        // topmost down, then the screen. The counter restarts at n in each window, so #n counts
        // within one window only.
        Dialog dialog = topDialog();
        if (dialog != null) {
            view = findShown(dialog.getWindow().getDecorView(), id, word, new int[]{nth});
        }
        List<View> popups = popups();
        for (int i = popups.size() - 1; i >= 0 && view == null; i--) {
            view = findShown(popups.get(i), id, word, new int[]{nth});
        }
        if (view == null) {
            view = findShown(current.getWindow().getDecorView(), id, word, new int[]{nth});
        }
        // When text is given, a container is narrowed to the first EditText inside it.
        if (text != null) {
            view = input(view);
        }
        // sms:NUMBER asks the local server for the code it issued to that number.
        if (text != null && text.startsWith("sms:")) {
            // the code that the server printed for that phone number, read as the user reads it
            text = AppServer.smsCode(text.substring(4));
        }
        System.out.println((text != null ? "Type " + text + " into " : point != null ? "Touch " + point[0] + ":" + point[1] + " of " : "Click ")
                + idName + (view == null ? ": not on show" : ""));
        // Typing focuses the field, replaces its text and puts the cursor at the end. Text aimed
        // at a view that is not an EditText falls through to a tap.
        if (view instanceof EditText && text != null) {
            view.requestFocus();
            ((EditText) view).setText(text);
            ((EditText) view).setSelection(text.length());
        } else if (view != null && point != null) {
            touch(view, point[0], point[1]);
        } else if (view != null) {
            tap(view);
        }
    }

    /**
     * A finger's press and release at x, y of the view (its pixels): its window takes the two touches at that point, as
     * the screen hands them on, so a view that acts on touches alone (a calendar's day cell) gets them.
     */
    private static void touch(View view, float x, float y) {
        int[] in = new int[2];
        // The view's offset in its window is added, because the events go to the root view, which
        // works in window coordinates.
        view.getLocationInWindow(in);
        long time = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Both events share the same down time, and the up event is stamped 100 ms later.
            android.view.MotionEvent event = android.view.MotionEvent.obtain(time, time + (action == android.view.MotionEvent.ACTION_UP ? 100 : 0),
                    action, in[0] + x, in[1] + y, 0);
            event.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
            view.getRootView().dispatchTouchEvent(event);
            // Each event is recycled after dispatch, which returns it to MotionEvent's pool.
            event.recycle();
        }
    }

    /**
     * The action that the soft keyboard's enter key sends to that field: the one its imeOptions name, 0 when it names
     * none or the field takes new lines (enter is then the ENTER key).
     */
    private static int imeAction(EditText field) {
        int action = field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
        boolean newLines = (field.getInputType() & android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0
                || (field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0;
        // actionSearch on a single-line field gives IME_ACTION_SEARCH. An unspecified action (0),
        // actionNone, or a field that takes new lines gives 0.
        return action > android.view.inputmethod.EditorInfo.IME_ACTION_NONE && !newLines ? action : 0;
    }

    /** The dialogs on show, the newest last: showing, and of the screen on show (a screen below or closed hides its own). */
    private List<Dialog> dialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialogs.remove(dialog); // shown again: the newest
            // Dismissed dialogs, and dialogs of a screen not on show, are left out. Once the app
            // has closed, every dialog is left out.
            if (dialog.isShowing() && onShow(dialog.getContext())) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    /** The newest dialog still on show, or null. */
    private Dialog topDialog() {
        List<Dialog> dialogs = dialogs();
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
    }

    /** Whether a window made with that context is on show: the app is open and it belongs to no activity or the one on show. */
    private boolean onShow(android.content.Context context) {
        // Wrappers such as a dialog's themed context are unwrapped until an Activity, or a context
        // that wraps nothing further, is reached.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        // A context that leads to no activity, such as the Application, counts as on show while
        // any screen is open.
        return !shown.isEmpty() && (!(context instanceof Activity) || context == current);
    }

    /** The popup windows on show (sub-windows of the screen, as a PopupWindow is), the topmost last. */
    private List<View> popups() {
        List<View> popups = new ArrayList<>();
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view.getLayoutParams() instanceof WindowManager.LayoutParams && view.isShown() && onShow(view.getContext())) {
                int type = ((WindowManager.LayoutParams) view.getLayoutParams()).type;
                // Only sub-window types are kept, which leaves out the activity's own window and
                // dialog windows.
                if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                    popups.add(view);
                }
            }
        }
        return popups;
    }

    /** The view, or the EditText inside a view that holds its own input (a password grid), which takes the typing. */
    private static View input(View view) {
        // Depth first: the first EditText among the descendants, in child order, is returned. When
        // there is none, the view itself is returned.
        if (view instanceof EditText || !(view instanceof ViewGroup)) {
            return view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View in = input(((ViewGroup) view).getChildAt(i));
            if (in instanceof EditText) {
                return in;
            }
        }
        return view;
    }

    /**
     * A tap as a finger makes it: the view or its first clickable parent takes it (a disabled one does nothing); a row of
     * a list view is its item click; a chain with no clickable view does nothing.
     */
    private static void tap(View view) {
        // Climbs from the view through its parents until one is clickable or the parent is no
        // longer a View.
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable()) {
                if (at.isEnabled()) {
                    at.performClick();
                } else {
                    System.out.println("(turned off: the tap does nothing)");
                }
                return;
            }
            // A direct child of an AdapterView that is not clickable is treated as a row. Reaching
            // it performs the list's item click with that row's position and id.
            if (at.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        System.out.println("(nothing there takes a tap)");
    }

    /**
     * The n-th view with that id (or text) that is on show (isShown) and on the screen (onScreen), not a hidden copy such
     * as another guide page's, nor a row of a pager's page beside the one on show.
     */
    private static View findShown(View view, int id, String word, int[] nth) {
        view.computeScroll(); // a scroll under way (a pager's page change) as far as the phone's frames have taken it
        // When matching by text, only the first line of a TextView counts, so text:Save matches
        // "Save\nnow".
        boolean match = word == null ? view.getId() == id
                : view instanceof android.widget.TextView && word.equals(((android.widget.TextView) view).getText().toString().split("\n")[0]);
        // The counter is shared across the whole recursion through the array. Because &&
        // short-circuits, it is decremented only for a view that matches and is both shown and on
        // screen, and the view that brings it to 0 is returned; with nth 2, the first such match
        // is skipped.
        if (match && view.isShown() && onScreen(view) && --nth[0] == 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id, word, nth);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Whether some of the view is on the screen (inside its window), once the scrolling page that holds it (a ScrollView)
     * has scrolled to it, as a user scrolls to what she taps; a pager's neighbouring page doesn't scroll so, it stays off.
     */
    private static boolean onScreen(View view) {
        android.graphics.Rect on = new android.graphics.Rect();
        // getGlobalVisibleRect is false when no part of the view is visible. The view then asks
        // its scrolling parents to bring its own rectangle into view at once, and the check is
        // repeated.
        if (!view.getGlobalVisibleRect(on)) {
            view.requestRectangleOnScreen(new android.graphics.Rect(view.getScrollX(), view.getScrollY(), // in its content: a centred text scrolls
                    view.getScrollX() + view.getWidth(), view.getScrollY() + view.getHeight()), true);
        }
        return view.getGlobalVisibleRect(on);
    }

    private void writePng(File png) throws Exception {
        View root = current.getWindow().getDecorView();
        // Before the window has been laid out its size is 0, so the display size from @Config is
        // used instead: 360 by 640 dp at xhdpi gives 720 by 1280 pixels.
        int width = root.getWidth() > 0 ? root.getWidth() : current.getResources().getDisplayMetrics().widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : current.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (!shown.isEmpty()) { // a closed app leaves the screen blank
            root.jumpDrawablesToCurrentState(); // a state change's transition (a radio's check) drawn at its end
            root.draw(new Canvas(bitmap));
        }
        for (View popup : popups()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getLayoutParams();
            android.graphics.Rect at = new android.graphics.Rect();
            // Gravity.apply places each popup within the screen rectangle from its gravity and x,
            // y offsets, and the canvas is moved to the resulting corner.
            Gravity.apply(params.gravity, popup.getWidth(), popup.getHeight(), new android.graphics.Rect(0, 0, width, height),
                    params.x, params.y, at);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(at.left, at.top);
            popup.draw(canvas);
        }
        for (Dialog dialog : dialogs()) { // each dialog on show, the newest on top
            View dialogRoot = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            // Dialogs are centred: a 600x400 dialog on a 720x1280 screen is drawn at 60, 440.
            canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        // The parent folder is created first, so a default such as target/start.png also works
        // when the target folder does not exist yet.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
