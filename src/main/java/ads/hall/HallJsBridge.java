/*
 * Exposes native services to the pages loaded in a WebView through its annotated methods. Those
 * methods read and write two SharedPreferences files, report game events to
 * GameBoxImpl.mGameCallback when it is set, and pass audio and ad requests to the SoundManager and
 * AdController the constructor wires up. Work that touches views, audio or ads is posted to a
 * Handler, so the method returns at once and the result reaches the page later through callJs.
 * Many writes are accepted only while GameBoxImpl.getGameID() is 0, the ID that closeHall and the
 * game_0 download treat as the hall itself. The host calls release when the page goes away, to
 * free the ads and the audio.
 */
package ads.hall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.dalraria.gamelibrary.GameBoxImpl;
import com.dalraria.gamelibrary.activity.BaseFragmentActivity;
import com.dalraria.gamelibrary.common.GameData;
import com.dalraria.gamelibrary.common.RewardData;
import com.dalraria.gamelibrary.common.ScoreData;
import com.dalraria.gamelibrary.entity.GameInfoData;
import com.dalraria.gamelibrary.fragment.GameFragment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HallJsBridge {
    public GameFragment gameFragment;
    public AdController adManager;
    public Context context;
    /**
     * Shared by every instance and by the static helpers; it turns the small HashMaps returned or
     * sent to the page into JSON.
     */
    public static Gson gson = new Gson();
    public WebView webView = null;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the bridge; login and
     * closeWaitting post their work here.
     */
    public Handler mainHandler = new Handler();
    public SoundManager soundManager = new SoundManager();
    /**
     * Built during the same field initialisation, so it uses the same looper as mainHandler;
     * audio, ad, toast and hall-download work is posted here.
     */
    public Handler gameHandler = new Handler();

    /**
     * The fragment must be non-null, because getSplashContainer is called on it right away and the
     * SoundManager is given the same fragment. The AdController gets both the splash layout passed
     * in and the fragment's own splash container.
     */
    public HallJsBridge(Context context, WebView webView, FrameLayout splashLayout, GameFragment fragment) {
        this.context = context;
        this.webView = webView;
        this.gameFragment = fragment;
        adManager = new AdController(splashLayout, context, webView, fragment.getSplashContainer());
        soundManager.setFragment(this.gameFragment);
    }

    @JavascriptInterface
    public int getPlatform() {
        return GameBoxImpl.mConfig.getPlatform();
    }

    @JavascriptInterface
    public String getToken() {
        return GameBoxImpl.mConfig.getToken();
    }

    @JavascriptInterface
    public String getUid() {
        return GameBoxImpl.getUserID();
    }

    @JavascriptInterface
    public int getUserGameID() {
        return GameBoxImpl.getUserGameID();
    }

    @JavascriptInterface
    public String phoneInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // "ios" always carries the fixed value 2, and "lh" is whatever GameBoxImpl.getLiuHai()
        // returns; the page gets one JSON object holding both.
        map.put("ios", 2);
        map.put("lh", GameBoxImpl.getLiuHai());
        return gson.toJson(map);
    }

    @JavascriptInterface
    public void starGame(int gameID, int gameVersion) {
        SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        // The orientation flags are the ones setGameInfo stored for this ID; a game never stored
        // falls back to landscape 0 and fullscreen 1.
        int landscape = sp.getInt(String.format("game_%d_landscape", gameID), 0);
        int fullscreen = sp.getInt(String.format("game_%d_fullscreen", gameID), 1);
        // The CDN prefix is used as is, so it must end with its own separator. Example: prefix P,
        // game 12, version 3 gives P + "zip/game_12.zip?ver=3".
        String zipUrl = String.format("%szip/game_%d.zip?ver=%d", GameBoxImpl.getCDN(), gameID, gameVersion);
        GameInfoData gameInfoData = new GameInfoData();
        gameInfoData.setGameId(gameID);
        gameInfoData.setGameKey("game_" + gameID);
        gameInfoData.setZipUrl(zipUrl);
        gameInfoData.setGameType(0);
        gameInfoData.setFullscreen(fullscreen);
        gameInfoData.setLandscape(landscape);
        gameInfoData.setVersion(gameVersion);
        GameLauncher.launch(gameFragment, gameInfoData);
    }

    @JavascriptInterface
    public void setMark(int gameID, int score) {
        // Accepted when no single game is active (ID 0) or when the caller's ID matches the active
        // one; any other call is dropped without notice.
        if (GameBoxImpl.getGameID() == 0 || gameID == GameBoxImpl.getGameID()) {
            SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            // The stored best is keyed by the active game ID, not by the gameID argument, so while
            // the active ID is 0 the key is game_0_mark.
            int oldScore = sp.getInt(String.format("game_%d_mark", GameBoxImpl.getGameID()), 0);
            int isNewRecord = 0;
            // Only a strictly higher score counts as a record. Stored 50 with score 50 leaves
            // isNewRecord at 0; score 51 stores 51 and sets it to 1.
            if (score > oldScore) {
                isNewRecord = 1;
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(String.format("game_%d_mark", GameBoxImpl.getGameID()), score);
                editor.apply();
            }
            // The callback fires only inside a single game; setGameScore also fires it while the
            // active ID is 0.
            if (GameBoxImpl.mGameCallback != null && GameBoxImpl.getGameID() != 0) {
                ScoreData scoreData = new ScoreData();
                scoreData.setGameId(gameID);
                scoreData.setGameName(getGameName("" + gameID));
                scoreData.setScore(score);
                scoreData.setIsNewRecord(isNewRecord);
                GameBoxImpl.mGameCallback.onGameScore(scoreData);
            }
        }
    }

    @JavascriptInterface
    public void setGameScore(int gameID, int score) {
        if (GameBoxImpl.getGameID() == 0 || gameID == GameBoxImpl.getGameID()) {
            SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            // Both the read and the write use the gameID argument, so in the hall each game keeps
            // its own best under game_<id>_mark.
            int oldScore = sp.getInt(String.format("game_%d_mark", gameID), 0);
            int isNewRecord = 0;
            if (score > oldScore) {
                isNewRecord = 1;
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(String.format("game_%d_mark", gameID), score);
                editor.apply();
            }
            if (GameBoxImpl.mGameCallback != null) {
                ScoreData scoreData = new ScoreData();
                scoreData.setGameId(gameID);
                scoreData.setGameName(getGameName("" + gameID));
                scoreData.setScore(score);
                scoreData.setIsNewRecord(isNewRecord);
                GameBoxImpl.mGameCallback.onGameScore(scoreData);
            }
        }
    }

    @JavascriptInterface
    public int getMark() {
        SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        return sp.getInt(String.format("game_%d_mark", GameBoxImpl.getGameID()), 0);
    }

    @JavascriptInterface
    public void closeHall() {
        // The activity is finished only from the hall (active ID 0) and only when the context is a
        // BaseFragmentActivity; otherwise the call does nothing.
        if (GameBoxImpl.getGameID() == 0 && context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).finish();
        }
    }

    @JavascriptInterface
    public void setUserGameID(int userGameId) {
        GameBoxImpl.setUserGameID(userGameId);
    }

    @JavascriptInterface
    public int loginType() {
        return GameBoxImpl.mConfig.getLoginType();
    }

    @JavascriptInterface
    public String loginName() {
        return GameBoxImpl.mConfig.getLoginName();
    }

    @JavascriptInterface
    public String getAvatar() {
        return GameBoxImpl.mConfig.getAvatar();
    }

    @JavascriptInterface
    public String getGender() {
        return GameBoxImpl.mConfig.getGender();
    }

    @JavascriptInterface
    public String getItem(String key, String def) {
        // Uses the "HappyGame" file rather than the hall file and prefixes every key with "game_",
        // so key "coins" is stored as "game_coins". setItem adds the same prefix, so the two must
        // stay in step.
        SharedPreferences sp = context.getSharedPreferences("HappyGame", Context.MODE_PRIVATE);
        return sp.getString("game_" + key, def);
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("HappyGame", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("game_" + key, value);
        editor.apply();
    }

    @JavascriptInterface
    public int login() {
        // The result {"code":0} reaches the page under "login" only after mainHandler runs this
        // task, which is after the caller has already received the return value.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("code", 0);
                callJs("login", map);
            }
        });
        // The caller always gets the fixed value 2, whatever happens later.
        return 2;
    }

    @JavascriptInterface
    public void showMessage(String msg) {
        Toast.makeText(GameBoxImpl.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void closeWaitting() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // In the hall the page is first sent code 1000 under "enter_hall", and then
                // startGame runs. For a single game only startGame runs.
                if (getGameFragment(HallJsBridge.this).getGameId() == 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("code", 1000);
                    callJs("enter_hall", map);
                }
                getGameFragment(HallJsBridge.this).startGame();
            }
        });
    }

    @JavascriptInterface
    public String getLayout() {
        SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        // Each of the four counters reads 0 until setLayout has stored it, so on a first run the
        // page gets ui, group, games and token all set to 0.
        int uiEdition = sp.getInt("ui", 0);
        int groupEdition = sp.getInt("group", 0);
        int gameEdition = sp.getInt("games", 0);
        int tokenEdition = sp.getInt("token", 0);
        HashMap<String, Object> map = new HashMap<>();
        map.put("ui", uiEdition);
        map.put("group", groupEdition);
        map.put("games", gameEdition);
        map.put("token", tokenEdition);
        return gson.toJson(map);
    }

    @JavascriptInterface
    public void setLayout(int ui, int group, int games, int token) {
        SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        // All four values go through one editor, so they are applied together.
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("ui", ui);
        editor.putInt("group", group);
        editor.putInt("games", games);
        editor.putInt("token", token);
        editor.apply();
    }

    @JavascriptInterface
    public void layoutJson(String type, String json) {
        // The type string is used directly as a key in the hall file, so it shares the space with
        // every other hall key. A call with type "games_json" stores the table that getGameName
        // parses, and getLayoutJson reads any type back with "" as the default.
        SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(type, json);
        editor.apply();
    }

    @JavascriptInterface
    public String getLayoutJson(String type) {
        SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        return sp.getString(type, "");
    }

    @JavascriptInterface
    public void setGameInfo(int gameID, String token, int version, int landscape, int fullScreen) {
        // Ignored unless the active ID is 0. It stores the token, version and orientation flags
        // that starGame and getGameInfo later read back by game ID.
        if (GameBoxImpl.mGameID == 0) {
            SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(String.format("game_%d_token", gameID), token);
            editor.putInt(String.format("game_%d_version", gameID), version);
            editor.putInt(String.format("game_%d_landscape", gameID), landscape);
            editor.putInt(String.format("game_%d_fullscreen", gameID), fullScreen);
            editor.apply();
        }
    }

    @JavascriptInterface
    public String getGameInfo() {
        SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        // Looks up the active game's stored token and version, which default to "" and 0 when
        // setGameInfo never ran for that ID.
        String token = sp.getString(String.format("game_%d_token", GameBoxImpl.getGameID()), "");
        int version = sp.getInt(String.format("game_%d_version", GameBoxImpl.getGameID()), 0);
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("version", version);
        map.put("gameid", GameBoxImpl.getGameID());
        return gson.toJson(map);
    }

    @JavascriptInterface
    public void gameStart() {
        // The callback is told first, and then the start counter is bumped.
        if (GameBoxImpl.mGameCallback != null) {
            GameData gameData = new GameData();
            gameData.setGameId(GameBoxImpl.mGameID);
            gameData.setGameName(getGameName("" + GameBoxImpl.mGameID));
            GameBoxImpl.mGameCallback.onGameStart(gameData);
        }
        SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        // The key uses the "games_" prefix, unlike the "game_" keys above. The first start of game
        // 7 writes games_7_starts = 1.
        int startCount = sp.getInt(String.format("games_%d_starts", GameBoxImpl.getGameID()), 0) + 1;
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(String.format("games_%d_starts", GameBoxImpl.getGameID()), startCount);
        editor.apply();
    }

    @JavascriptInterface
    public void gameOver() {
        if (GameBoxImpl.mGameCallback != null) {
            GameData gameData = new GameData();
            gameData.setGameId(GameBoxImpl.mGameID);
            gameData.setGameName(getGameName("" + GameBoxImpl.mGameID));
            GameBoxImpl.mGameCallback.onGameOver(gameData);
        }
        SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        // Three counters are read, each raised by one, and written back through one editor: the
        // overall total, day_count, and the count for the active game. Starting from nothing, one
        // call leaves each at 1.
        int totalCount = sp.getInt("games_total", 0) + 1;
        int dayCount = sp.getInt("day_count", 0) + 1;
        int count = sp.getInt(String.format("games_%d_count", GameBoxImpl.getGameID()), 0) + 1;
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("games_total", totalCount);
        editor.putInt(String.format("games_%d_count", GameBoxImpl.getGameID()), count);
        editor.putInt("day_count", dayCount);
        editor.apply();
    }

    /**
     * Does the same counting as the no-argument gameOver, and then shows the score text as a
     * toast.
     */
    @JavascriptInterface
    public void gameOver(final String score) {
        if (GameBoxImpl.mGameCallback != null) {
            GameData gameData = new GameData();
            gameData.setGameId(GameBoxImpl.mGameID);
            gameData.setGameName(getGameName("" + GameBoxImpl.mGameID));
            GameBoxImpl.mGameCallback.onGameOver(gameData);
        }

        SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        int totalCount = sp.getInt("games_total", 0) + 1;
        int dayCount = sp.getInt("day_count", 0) + 1;
        int count = sp.getInt(String.format("games_%d_count", GameBoxImpl.getGameID()), 0) + 1;
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("games_total", totalCount);
        editor.putInt(String.format("games_%d_count", GameBoxImpl.getGameID()), count);
        editor.putInt("day_count", dayCount);
        editor.apply();

        gameHandler.post(new Runnable() {
            @Override
            public void run() {
                // The toast uses the bridge's own context, not the application, and runs later on
                // gameHandler's looper.
                Toast.makeText(getContext(HallJsBridge.this), "score==" + score, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public int getIntValue(String key, int defaultValue) {
        // Inside a game (active ID not 0) the file is never read and the caller's default comes
        // straight back.
        if (GameBoxImpl.getGameID() == 0) {
            SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            return sp.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    @JavascriptInterface
    public void setIntValue(String key, int value) {
        if (GameBoxImpl.getGameID() == 0) {
            SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    @JavascriptInterface
    public String getStringValue(String key, String defaultValue) {
        // Unlike the int getter, reads are allowed from any game; only setStringValue is limited
        // to the hall.
        SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    @JavascriptInterface
    public void setStringValue(String key, String value) {
        if (GameBoxImpl.getGameID() == 0) {
            SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    @JavascriptInterface
    public void updateHall(final int hallVersion) {
        SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        // The first version reported is kept as a baseline. Later calls compare against
        // hall_version if it is set, otherwise against that baseline. This method reads
        // hall_version but never writes it.
        int firstVersion = sp.getInt("hall_version_first", 0);
        int oldVersion = sp.getInt("hall_version", 0);
        if (firstVersion <= 0) {
            // the first reported version is only recorded, nothing is downloaded
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("hall_version_first", hallVersion);
            editor.apply();
        } else {
            // Example: a first call with 5 stores hall_version_first = 5. A later call with 6,
            // while hall_version is 0, posts a download of game_0.zip?ver=6; a later call with 5
            // does nothing.
            if (hallVersion > (oldVersion != 0 ? oldVersion : firstVersion)) {
                gameHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String zipUrl = String.format("%szip/game_0.zip?ver=%d", GameBoxImpl.getCDN(), hallVersion);
                        // The fragment is given both the URL and the version for the download.
                        getGameFragment(HallJsBridge.this).startDownload(zipUrl, hallVersion);
                    }
                });
            }
        }
    }

    /**
     * Every event the page receives (login, enter_hall, video, error, reward, noad) passes through
     * here. The map becomes JSON, and the page's natvieCallJs function is called with the type and
     * the JSON as its two arguments. The shown callers reach it only from tasks posted to a
     * Handler.
     */
    public void callJs(String type, HashMap<String, Object> map) {
        String js = gson.toJson(map);
        webView.loadUrl(String.format("javascript:natvieCallJs('%s','%s')", type, js));
    }

    @JavascriptInterface
    public void playSound(final String soundName, final int isLoop) {
        // The isLoop flag goes to SoundManager unchanged; nothing is checked here.
        gameHandler.post(new Runnable() {
            @Override
            public void run() {
                getAudioOf(HallJsBridge.this).playSound(soundName, isLoop);
            }
        });
    }

    @JavascriptInterface
    public void playMusic(final String soundName, final int isLoop) {
        gameHandler.post(new Runnable() {
            @Override
            public void run() {
                getAudioOf(HallJsBridge.this).playMusic(soundName, isLoop);
            }
        });
    }

    @JavascriptInterface
    public void stopMusic() {
        gameHandler.post(new Runnable() {
            @Override
            public void run() {
                // Calls pauseMusic. Freeing the SoundManager happens only in release.
                getAudioOf(HallJsBridge.this).pauseMusic();
            }
        });
    }

    /**
     * Not reachable from the page. The host calls it when tearing down, and it destroys the ads
     * and then releases audio.
     */
    public void release() {
        adManager.destroyAds();
        soundManager.release();
    }

    @JavascriptInterface
    public int preloadVideo(final String positionID, final int quality, final int isRewardVideo) {
        gameHandler.post(new Runnable() {
            @Override
            public void run() {
                // The orientation code is 1 when GameBoxImpl.isVertical() is true and 2 otherwise.
                int isVerticalOrientation;
                if (GameBoxImpl.isVertical()) {
                    isVerticalOrientation = 1;
                } else {
                    isVerticalOrientation = 2;
                }
                // Quality 1 preloads a reward video and quality 2 a full-screen video, both only
                // when isRewardVideo is 0. Any other combination loads nothing.
                if (quality == 1) {
                    if (isRewardVideo == 0) {
                        getAdOfManager(HallJsBridge.this).loadRewardVideoAd(positionID, isVerticalOrientation);
                    }
                }
                if (quality == 2) {
                    if (isRewardVideo == 0) {
                        getAdOfManager(HallJsBridge.this).loadFullScreenVideoAd(positionID, isVerticalOrientation);
                    }
                }
            }
        });
        // Always returns 0 right away, before the posted load has run.
        return 0;
    }

    @JavascriptInterface
    public int showVideo(final String positionID, final String reward, final int quality, final int isRewardVideo) {
        gameHandler.post(new Runnable() {
            @Override
            public void run() {
                // A new callback is built for each show call, and it turns every ad outcome into a
                // page event. onAdShown sends "video", onError sends "error", onAdClosed sends
                // "reward" and onAdNoFill sends "noad". All of them except onAdClosed also hide
                // the fragment's loading view.
                AdController.AdCallback adCallback = new AdController.AdCallback() {
                    @Override
                    public void onAdShown(String name) {
                        if (GameBoxImpl.mGameCallback != null) {
                            GameData gameData = new GameData();
                            gameData.setGameId(GameBoxImpl.mGameID);
                            gameData.setGameName(getGameName("" + GameBoxImpl.mGameID));
                            GameBoxImpl.mGameCallback.onVideoPlay(gameData);
                        }
                        getGameFragment(HallJsBridge.this).hideLoading();
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("code", 0);
                        map.put("key", name);
                        callJs("video", map);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        getGameFragment(HallJsBridge.this).hideLoading();
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("code", errorCode);
                        // The page gets a stored override text for this code if there is one,
                        // otherwise the message from the ad SDK.
                        map.put("message", getErrorMessage(errorCode, message));
                        callJs("error", map);
                    }

                    @Override
                    public void onAdClosed(int rewardVerify, String key) {
                        if (GameBoxImpl.mGameCallback != null) {
                            RewardData rewardData = new RewardData();
                            rewardData.setGameId(GameBoxImpl.mGameID);
                            rewardData.setGameName(getGameName("" + GameBoxImpl.mGameID));
                            // The same rewardVerify value goes to the host callback as the reward
                            // code and to the page as "code".
                            rewardData.setRewardCode(rewardVerify);
                            GameBoxImpl.mGameCallback.onVideoReward(rewardData);
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("code", rewardVerify);
                        map.put("key", key);
                        callJs("reward", map);
                    }

                    @Override
                    public void onAdNoFill(String key, int channel) {
                        getGameFragment(HallJsBridge.this).hideLoading();
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("key", key);
                        map.put("channel", channel);
                        callJs("noad", map);
                    }
                };
                // Quality 1 with isRewardVideo 0 shows a reward video with orientation 1
                // (vertical) or 2. Any other isRewardVideo takes showQqRewardVideo with
                // orientation 0.
                if (quality == 1) {
                    if (isRewardVideo == 0) {
                        if (GameBoxImpl.isVertical()) {
                            getAdOfManager(HallJsBridge.this).showRewardVideo(positionID, reward, 1, adCallback, getGameFragment(HallJsBridge.this));
                        } else {
                            getAdOfManager(HallJsBridge.this).showRewardVideo(positionID, reward, 2, adCallback, getGameFragment(HallJsBridge.this));
                        }
                    } else {
                        getAdOfManager(HallJsBridge.this).showQqRewardVideo(positionID, reward, 0, adCallback, getGameFragment(HallJsBridge.this));
                    }
                }
                // Quality 2 follows the same split, using the full-screen video or
                // showQqInterstitialAd. Any quality other than 1 or 2 shows nothing, and the
                // method still returns 0.
                if (quality == 2) {
                    if (isRewardVideo == 0) {
                        if (GameBoxImpl.isVertical()) {
                            getAdOfManager(HallJsBridge.this).showFullScreenVideo(positionID, reward, 1, adCallback, getGameFragment(HallJsBridge.this));
                        } else {
                            getAdOfManager(HallJsBridge.this).showFullScreenVideo(positionID, reward, 2, adCallback, getGameFragment(HallJsBridge.this));
                        }
                    } else {
                        getAdOfManager(HallJsBridge.this).showQqInterstitialAd(positionID, reward, 0, adCallback, getGameFragment(HallJsBridge.this));
                    }
                }
            }
        });
        return 0;
    }

    @JavascriptInterface
    public int showBanner(final String positionID, final String startX,
                          final String startY, final int channel) {
        // The coordinate strings are parsed with Double.valueOf inside the posted task. A
        // malformed value therefore throws on the handler's thread, after 0 has already been
        // returned.
        gameHandler.post(new Runnable() {
            @Override
            public void run() {
                // Channel 0 calls showBanner with a scale of -1.0; any other channel calls
                // showBannerAtPosition, which takes no scale.
                if (channel == 0) {
                    getAdOfManager(HallJsBridge.this).showBanner(positionID, Double.valueOf(startX).doubleValue(),
                            Double.valueOf(startY).doubleValue(), -1.0F);
                } else {
                    getAdOfManager(HallJsBridge.this).showBannerAtPosition(positionID, Double.valueOf(startX).doubleValue(),
                            Double.valueOf(startY).doubleValue());
                }
            }
        });
        return 0;
    }

    @JavascriptInterface
    public int showBanner(final String positionID, final String startX,
                          final String startY, final int channel, final double scale) {
        // Works like the four-argument overload, except that channel 0 gets the caller's scale,
        // narrowed to float.
        gameHandler.post(new Runnable() {
            @Override
            public void run() {
                if (channel == 0) {
                    getAdOfManager(HallJsBridge.this).showBanner(positionID, Double.valueOf(startX).doubleValue(),
                            Double.valueOf(startY).doubleValue(), (float) scale);
                } else {
                    getAdOfManager(HallJsBridge.this).showBannerAtPosition(positionID, Double.valueOf(startX).doubleValue(),
                            Double.valueOf(startY).doubleValue());
                }
            }
        });
        return 0;
    }

    @JavascriptInterface
    public int closeBanner(String positionID, final int channel) {
        gameHandler.post(new Runnable() {
            @Override
            public void run() {
                // Channel 0 calls hideBanner; any other channel calls hideAllBanners.
                if (channel == 0) {
                    getAdOfManager(HallJsBridge.this).hideBanner();
                } else {
                    getAdOfManager(HallJsBridge.this).hideAllBanners();
                }
            }
        });
        return 0;
    }

    @JavascriptInterface
    public int showPageAD(final String positionID, final int channel) {
        gameHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only errors go back to the page, as "error". Shown, closed and no-fill events
                // are left empty.
                AdController.AdCallback adCallback = new AdController.AdCallback() {
                    @Override
                    public void onAdShown(String name) {
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("code", errorCode);
                        map.put("message", getErrorMessage(errorCode, message));
                        callJs("error", map);
                    }

                    @Override
                    public void onAdClosed(int rewardVerify, String key) {
                    }

                    @Override
                    public void onAdNoFill(String key, int channel) {
                    }
                };
                // Channel 0 loads an interaction ad; other channels show the fragment-based
                // interstitial.
                if (channel == 0) {
                    getAdOfManager(HallJsBridge.this).loadInteractionAd(positionID, adCallback);
                } else {
                    getAdOfManager(HallJsBridge.this).showQqInterstitial(positionID, adCallback, getGameFragment(HallJsBridge.this));
                }
            }
        });
        return 0;
    }

    @JavascriptInterface
    public int showOpenAD(final String positionID, final int channel) {
        gameHandler.post(new Runnable() {
            @Override
            public void run() {
                // Channel 0 loads a splash ad by position ID; other channels call openSplashPage
                // instead.
                if (channel == 0) {
                    getAdOfManager(HallJsBridge.this).loadSplashAd(positionID);
                } else {
                    getAdOfManager(HallJsBridge.this).openSplashPage(positionID);
                }
            }
        });
        return 0;
    }

    @JavascriptInterface
    public float closeBtnY() {
        // Gives 46 dp in pixels as a fraction of the screen height, and the 1.0f factor makes the
        // division floating point. If dp2px(46) returns 138 and the screen is 2400 px tall, the
        // result is 0.0575.
        return 1.0f * ScreenUtils.dp2px(46) / ScreenUtils.getScreenHeight();
    }

    /**
     * These static accessors let the anonymous Runnables and callbacks reach the bridge's fields
     * through HallJsBridge.this.
     */
    public static GameFragment getGameFragment(HallJsBridge bridge) {
        return bridge.gameFragment;
    }

    public static Context getContext(HallJsBridge bridge) {
        return bridge.context;
    }

    public static SoundManager getAudioOf(HallJsBridge bridge) {
        return bridge.soundManager;
    }

    public static AdController getAdOfManager(HallJsBridge bridge) {
        return bridge.adManager;
    }


    public String getErrorMessage(int errorCode, String message) {
        // A text stored under error_<code> takes priority. With no error_5 key, code 5 returns the
        // message passed in unchanged.
        SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        return sp.getString(String.format("error_%d", errorCode), message);
    }

    @JavascriptInterface
    public void setBannerAdSize(int w, double h) {
        SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("banner_width", w);
        // The height argument is a double, but it is stored as a float under "banner_rate",
        // alongside the integer width.
        editor.putFloat("banner_rate", (float) h);
        editor.apply();
    }

    @JavascriptInterface
    public void setInteractionAdSize(int w, int h) {
        SharedPreferences sp = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("interaction_width", w);
        editor.putInt("interaction_height", h);
        editor.apply();
    }

    @JavascriptInterface
    public void saveScreen() {
        // Guards against a missing fragment before calling releaseHelper on it.
        if (gameFragment != null) {
            gameFragment.releaseHelper();
        }
    }

    //友盟统计
    @JavascriptInterface
    public void umlog(String eid) {
        // Records an analytics event named eid against the application context rather than the
        // activity.
        MobclickAgent.onEvent(GameBoxImpl.getApplication(), eid);
    }

    public SoundManager getAudioManager() {
        return soundManager;
    }

    /**
     * Static and backed by GameBoxImpl.mApplication, so it works without a bridge instance. It
     * parses the games_json table, takes the entry "game_<id>" and reads its "name" field;
     * {"game_7":{"name":"X"}} with "7" gives "X". A missing table, entry or name gives "", and so
     * does unparsable JSON, which is printed rather than thrown.
     */
    public static String getGameName(String gameID) {
        SharedPreferences sp = GameBoxImpl.mApplication.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        String gameJson = sp.getString("games_json", "{}");
        String gameName = "";
        try {
            JSONObject json = new JSONObject(gameJson);
            if (json.has("game_" + gameID)) {
                JSONObject game = json.getJSONObject("game_" + gameID);
                if (game.has("name")) {
                    gameName = game.getString("name");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gameName;
    }

    @JavascriptInterface
    public void starHGame(int gameID, String zipUrl) {
        // Uses the caller's zip URL instead of building one from the CDN. Fullscreen is fixed at 1
        // and landscape at 0, the game is marked with setHGame(1), and no version is set.
        GameInfoData gameInfoData = new GameInfoData();
        gameInfoData.setGameId(gameID);
        gameInfoData.setGameKey("game_" + gameID);
        gameInfoData.setZipUrl(zipUrl);
        gameInfoData.setGameType(0);
        gameInfoData.setFullscreen(1);
        gameInfoData.setLandscape(0);
        gameInfoData.setHGame(1);
        GameLauncher.launch(gameFragment, gameInfoData);
    }
}
