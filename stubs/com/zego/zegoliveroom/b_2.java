// Stand-in for the Zego RTC SDK's room engine (obfuscated name b_2; the SDK and its native engine
// are not available here). It keeps the engine's state (SDK context, user, token, AV config, room,
// published and played streams, volumes, mic/speaker/camera switches, paused modules) and runs the
// rooms inside this process: a stream published in a room is seen by every engine logged into the
// same room id, and played only while it is there. Preview drives the external capturer set with
// ZegoExternalVideoCapture. No audio or video is captured, sent or received.
// Callbacks are delivered on the main thread, as the SDK does.
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoliveroom.a.a_2;
import com.zego.zegoliveroom.a.l;
import com.zego.zegoliveroom.a.n;
import com.zego.zegoliveroom.a.q;
import com.zego.zegoliveroom.a.u;
import com.zego.zegoliveroom.c.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class b_2 {

    /** Room event type: streams added. */
    public static final int STREAM_ADDED = 2001;
    /** Room event type: streams removed. */
    public static final int STREAM_DELETED = 2002;
    /** Error code of a request made before initSDK/loginRoom, or for a stream not in the room. */
    public static final int ERROR_NOT_READY = -1;

    /** SDK context: log folder d(), application e(), log size a(), b() and c() library paths. */
    public interface b {
        String d();

        Application e();

        long a();

        String b();

        String c();
    }

    private static b sdkContext;
    private static String userId;
    private static String userName;
    private static int testEnvFlag;
    private static int logLevel;
    private static boolean audioPrepFlag;
    private static boolean verbose;

    /** roomId -> engines logged in there. */
    private static final Map<String, List<b_2>> rooms = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());

    private n publisherCallback;
    private l playerCallback;
    private u roomCallback;
    private a_2 engineCallback;

    private boolean initialized;
    private long appId;
    private String token;
    private com.zego.zegoliveroom.b.a avConfig;
    private String roomId;
    private int role;
    private boolean engineRunning;
    private boolean previewing;
    /** Own stream while publishing, else null. */
    private m published;
    private final Set<String> playing = new LinkedHashSet<>();
    private final Map<String, Integer> streamVolumes = new LinkedHashMap<>();
    private int playVolume = 100;
    private int captureVolume = 100;
    private boolean speakerOn = true;
    private boolean micOn = true;
    private boolean cameraOn = true;
    private boolean aecOn;
    private boolean rateControl;
    private int pausedModules;

    public static void a(b context) {
        sdkContext = context;
    }

    public static boolean a(String id, String name) {
        if (id == null || id.length() == 0) {
            return false;
        }
        userId = id;
        userName = name;
        return true;
    }

    public static void p(int flag) {
        testEnvFlag = flag;
    }

    public static void t(int level) {
        logLevel = level;
    }

    public static void n(boolean flag) {
        audioPrepFlag = flag;
    }

    public static void o(boolean flag) {
        verbose = flag;
    }

    public void a(n callback) {
        publisherCallback = callback;
    }

    public void a(l callback) {
        playerCallback = callback;
    }

    public void a(u callback) {
        roomCallback = callback;
    }

    public void a(a_2 callback) {
        engineCallback = callback;
    }

    /** initSDK: needs the SDK context and a 32-byte app sign. */
    public boolean a(long appId, byte[] sign) {
        if (sdkContext == null || sign == null || sign.length != 32) {
            return false;
        }
        this.appId = appId;
        initialized = true;
        return true;
    }

    /** unInitSDK. */
    public boolean a() {
        b();
        initialized = false;
        return true;
    }

    /** Custom token for the next login. */
    public boolean a(String token) {
        this.token = token;
        return true;
    }

    public boolean a(com.zego.zegoliveroom.b.a config) {
        avConfig = config;
        return config != null;
    }

    public void v(boolean enable) {
        rateControl = enable;
    }

    public boolean d(int volume) {
        captureVolume = volume;
        return true;
    }

    /** loginRoom: answers with the streams already published in the room. */
    public boolean a(final String room, int role, final q callback) {
        if (!initialized || userId == null || room == null || roomId != null) {
            return false;
        }
        roomId = room;
        this.role = role;
        List<b_2> members = rooms.get(room);
        if (members == null) {
            members = new ArrayList<>();
            rooms.put(room, members);
        }
        final List<m> streams = new ArrayList<>();
        for (b_2 other : members) {
            if (other.published != null) {
                streams.add(other.published);
            }
        }
        members.add(this);
        startEngine();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a(0, streams.toArray(new m[0]));
                }
            }
        });
        return true;
    }

    /** logoutRoom. */
    public boolean b() {
        if (roomId == null) {
            return false;
        }
        f();
        playing.clear();
        List<b_2> members = rooms.get(roomId);
        if (members != null) {
            members.remove(this);
            if (members.isEmpty()) {
                rooms.remove(roomId);
            }
        }
        roomId = null;
        stopEngine();
        return true;
    }

    /** startPreview. */
    public boolean d() {
        if (!initialized) {
            return false;
        }
        previewing = true;
        ZegoExternalVideoCapture.startCapture(0);
        return true;
    }

    /** stopPreview. */
    public boolean e() {
        boolean was = previewing;
        previewing = false;
        ZegoExternalVideoCapture.stopCapture(0);
        return was;
    }

    public boolean j(boolean enable) {
        cameraOn = enable;
        return true;
    }

    public boolean u(boolean enable) {
        aecOn = enable;
        return true;
    }

    /** Speaker on/off. */
    public boolean h(boolean on) {
        speakerOn = on;
        return true;
    }

    /** Microphone on/off. */
    public boolean z(boolean on) {
        micOn = on;
        return true;
    }

    /** Volume of every played stream, 0..100. */
    public boolean l(int volume) {
        playVolume = Math.max(0, Math.min(100, volume));
        streamVolumes.clear();
        return true;
    }

    /** Volume of one played stream, 0..100. */
    public boolean a(int volume, String streamId) {
        if (streamId == null) {
            return false;
        }
        streamVolumes.put(streamId, Math.max(0, Math.min(100, volume)));
        return true;
    }

    public void u(int modules) {
        pausedModules |= modules;
    }

    public void v(int modules) {
        pausedModules &= ~modules;
    }

    /** startPublishing: the stream joins the room and every other engine there is told. */
    public boolean a(final String streamId, String title, int flag) {
        if (roomId == null || published != null || streamId == null || streamId.length() == 0) {
            return false;
        }
        m stream = new m();
        stream.b = userName;
        stream.c = streamId;
        published = stream;
        final HashMap<String, Object> info = new HashMap<>();
        info.put("streamID", streamId);
        info.put("title", title);
        info.put("flag", flag);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null) {
                    publisherCallback.a(0, streamId, info);
                }
            }
        });
        notifyRoom(STREAM_ADDED, stream);
        return true;
    }

    /** stopPublishing. */
    public boolean f() {
        if (published == null) {
            return false;
        }
        m stream = published;
        published = null;
        notifyRoom(STREAM_DELETED, stream);
        return true;
    }

    /** startPlayingStream: succeeds for a stream published in this engine's room. */
    public boolean a(final String streamId, Object view) {
        if (roomId == null || streamId == null) {
            return false;
        }
        final boolean found = findStream(streamId) != null;
        if (found) {
            playing.add(streamId);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (playerCallback != null) {
                    playerCallback.a(found ? 0 : ERROR_NOT_READY, streamId);
                }
            }
        });
        return true;
    }

    /** Moves a played stream to another view. */
    public boolean b(String streamId, Object view) {
        return streamId != null && playing.contains(streamId);
    }

    /** stopPlayingStream. */
    public boolean b(String streamId) {
        streamVolumes.remove(streamId);
        return playing.remove(streamId);
    }

    private m findStream(String streamId) {
        List<b_2> members = rooms.get(roomId);
        if (members != null) {
            for (b_2 other : members) {
                if (other.published != null && streamId.equals(other.published.c)) {
                    return other.published;
                }
            }
        }
        return null;
    }

    private void notifyRoom(final int type, m stream) {
        List<b_2> members = rooms.get(roomId);
        if (members == null) {
            return;
        }
        final m[] streams = new m[]{stream};
        final String room = roomId;
        for (final b_2 other : new ArrayList<>(members)) {
            if (other == this) {
                continue;
            }
            if (type == STREAM_DELETED) {
                other.playing.remove(stream.c);
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (other.roomCallback != null) {
                        other.roomCallback.a(type, streams, room);
                    }
                }
            });
        }
    }

    private void startEngine() {
        if (engineRunning) {
            return;
        }
        engineRunning = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (engineCallback != null) {
                    engineCallback.a();
                }
            }
        });
    }

    private void stopEngine() {
        if (!engineRunning) {
            return;
        }
        engineRunning = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (engineCallback != null) {
                    engineCallback.b();
                }
            }
        });
    }
}
