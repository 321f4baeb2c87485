/*
 * Static entry point a host app uses to set up and launch a web-based game hall. init must run
 * first: it configures the downloader, picks the CDN and API base addresses for the chosen
 * environment, stores them in the "HappyGame_Hall" preferences and starts the X5 web core. Most
 * other methods dereference mApplication and fail until init has run. User, ad and channel details
 * go into the shared mConfig object. CDN, account, game uid and game list live in the preferences
 * file, with static fields acting as an in-memory cache in front of it. Launch methods build a
 * GameInfoData for the hall package, then either open MyGameWebViewActivity or return a
 * GameFragment.
 */
package com.dalraria.gamelibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.dalraria.gamelibrary.activity.MyGameWebViewActivity;
import com.dalraria.gamelibrary.common.FileUtils;
import com.dalraria.gamelibrary.common.GameCallback;
import com.dalraria.gamelibrary.common.GameInfoEntity;
import com.dalraria.gamelibrary.entity.GameInfoData;
import com.dalraria.gamelibrary.fragment.GameFragment;

import ads.hall.SdkConfig;
import ads.hall.AdSdk;
import ads.hall.DefaultStrings;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏SDK入口类
 */
public class GameBoxImpl {
    /**
     * Set by init and read by nearly every method that touches preferences or resources, so it
     * stays null until init has been called.
     */
    public static Application mApplication;
    public static final int VERSION = 1;    //版本号
    public static final int SDK_VERSION = 1002;     //SDK版本号，初始化时保存到SharedPreferences中
    /**
     * init overwrites this from env, so a value set earlier through enableLog is lost when init
     * runs afterwards.
     */
    public static boolean SHOW_LOG = true;
    /**
     * Set by init from env; getGameList also uses it to choose which built-in game list to fall
     * back on.
     */
    public static boolean isDebug = false;      //是否处于开发模式
    /**
     * One shared holder for token, platform, user and ad settings; each setter replaces the
     * previous value, so whichever call runs last wins.
     */
    public static SdkConfig mConfig = new SdkConfig();
    /**
     * In-memory copy of the uid saved by setUserGameID; 0 means nothing has been set in this
     * process yet.
     */
    public static int mGameUid = 0;          //玩家在游戏中的GameId
    public static int mLiuHai = 0;          //是否有挖孔屏，1为有
    public static int mGameID = 0;
    public static GameCallback mGameCallback;
    /**
     * An empty string means no CDN has been chosen yet; the launch methods then fill it from a
     * string resource or from preferences.
     */
    public static String mCDN = "";             //CDN地址

    /**
     * 初始化游戏库，一般在application里面调用
     * @param app       Application
     * @param platform  平台号
     * @param token     用户token
     * @param env       0为正式环境，其他为测试环境
     */
    public static int init(Application app, int platform, String token, int env) {
        // Registers the downloader so that each connection times out after 20000 ms, both while
        // connecting and while reading.
        FileDownloader.setupOnApplicationOnCreate(app)
                .connectionCreator(new FileDownloadUrlConnection.
                        Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(20000) // set connection timeout.
                        .readTimeout(20000) // set read timeout.
                ))
                .commit();

        mApplication = app;
        // the hall's games are unpacked under files/games (GameFragment reads DefaultStrings.gamesDir)
        DefaultStrings.gamesDir = new File(app.getFilesDir(), "games").getPath();

        // env 0 selects production addresses and turns logging off; any other value, for example 1
        // or -1, selects test addresses with logging and isDebug on.
        String cdn;
        String url;
        if (env == 0) {
            SHOW_LOG = false;
            GameBoxImpl.isDebug = false;
            cdn = "https://cdn.example/appgames/updating/happygame/";
            url = "https://api.example/happy_game/";
        } else {
            SHOW_LOG = true;
            GameBoxImpl.isDebug = true;
            cdn = "https://test-cdn.example/other/hg/";
            url = "https://test-api.example/happy_game/";
        }

        // cdn is rewritten on every init, which replaces any value stored earlier by setCDN, so
        // setCDN has to be called after init. apply updates the in-memory preferences at once, so
        // reads later in this process already see the new values.
        SharedPreferences.Editor editor = mApplication.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE).edit();
        editor.putString("cdn", cdn);
        editor.putString("url", url);
        editor.putInt("sdk_ver", SDK_VERSION);
        editor.apply();

        // A second preferences file gets the same SDK version, stored as the string "1002" rather
        // than as an int.
        editor = mApplication.getSharedPreferences("HappyGame", Context.MODE_PRIVATE).edit();
        editor.putString("game_sdk_ver", SDK_VERSION+"");
        editor.apply();

        // getUserID returns this token whenever it is non-empty, instead of a generated account.
        mConfig.setTokenAndPlatform(token, platform);

        // The callbacks only log, and init does not wait for them, so it returns before the web
        // core has finished loading.
        QbSdk.initX5Environment(mApplication, new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5内核初始化完成的回调，为true表示x5内核加载成功
                Log.d("x5_webview", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                Log.d("x5_webview", " onCoreInitFinished");
            }
        });

        // Always returns 0; failures inside init surface as exceptions rather than as a code.
        return 0;
    }

    /**
     * 初始移动广告SDK
     * @param appId
     * @param userId
     */
    public static int initAD(String appId, String userId) {
        // The appId goes through setSdkVersion and the userId becomes the login name, which a
        // later setUser call overwrites, and the reverse holds too. mApplication must already be
        // set by init.
        mConfig.setSdkVersion(appId);
        mConfig.setLoginName(userId);
        AdSdk.init(mApplication, appId, userId);
        return 0;
    }

    /**
     * 初始化腾讯广告SDK
     * @param appId
     */
    public static int initTencentAD(String appId) {
        // Only records the app id in mConfig; no SDK is started here.
        mConfig.setAppId(appId);
        return 0;
    }

    /**
     * 初始化Umeng
     * @param context
     * @param appKey
     * @param channel
     */
    public static void initUmeng(Context context, String appKey, String channel){
        // Registers with the phone device type and null as the last argument; it uses the given
        // context, not mApplication.
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * 设置用户信息，在进入游戏库之前必须调用
     * @param name  用户昵称
     * @param userID    用户ID（用户类型需要根据init时候提供的platform填写）
     * @param avatar    用户头像连接
     * @param gender    用户性别
     */
    public static int setUser(String name, String userID, String avatar, String gender){
        // Needs no init because it only writes mConfig fields; the login name replaces any userId
        // passed to initAD.
        mConfig.setUserName(name);
        mConfig.setLoginName(userID);
        mConfig.setAvatar(avatar);
        mConfig.setGender(gender);
        return 0;
    }

    /**
     * 设置CDN地址
     * @param url
     */
    public static void setCDN(String url){
        // Updates both the static field and the preferences key that the launch methods and
        // getGameList read; mApplication must already be set by init.
        mCDN = url;
        SharedPreferences.Editor editor = mApplication.getApplicationContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE).edit();
        editor.putString("cdn", mCDN);
        editor.apply();
    }

    /**
     * 直接启动大厅游戏
     * @param context
     */
    public static int start(Context context, boolean isScreen){
        // The resource value is only a default: the next line prefers the stored "cdn" key.
        // Because init always writes that key, the resource is used only if the key is missing.
        if(mCDN.equals(""))
            mCDN = context.getString(R.string.xwz_cdn);

        mCDN = mApplication.getApplicationContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE).getString("cdn", mCDN);
        GameInfoData gameInfoData = new GameInfoData();
        // The CDN must end with a slash. For example, a CDN of "X/" with currentTimeMillis 5000
        // gives "X/zip/game_0.zip?tick=5". The tick changes every second, so the URL differs
        // between launches.
        gameInfoData.setUrl(String.format("%szip/game_0.zip?tick=%d", mCDN, System.currentTimeMillis() / 1000));
        gameInfoData.setSortOrder(0);
        gameInfoData.setMinVersion(1);
        gameInfoData.setPriority(0);
        gameInfoData.setGameFolder("game_0");
        gameInfoData.setGameId(0);
        gameInfoData.setForceLandscape(isScreen);
        gameInfoData.setHideCloseButton(false);
        // hall_version falls back to 0 when it has never been stored.
        gameInfoData.setVersion(context.getSharedPreferences("HappyGame_Hall",0).getInt("hall_version",0));
        // Opens the hall activity; the return value is always 0 and does not report whether the
        // launch succeeded.
        MyGameWebViewActivity.newInstance(context, gameInfoData);
        return 0;
    }

    public static int start(Context context, boolean isScreen, int starX, int starY){
        // starX of 0 is rejected with a toast and -1 before anything else runs, so the CDN is not
        // resolved in that case.
        if(starX == 0) {
            Toast.makeText(context, "gameId不能填0", Toast.LENGTH_SHORT).show();
            return -1;
        }
        if(mCDN.equals(""))
            mCDN = context.getString(R.string.xwz_cdn);

        mCDN = mApplication.getApplicationContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE).getString("cdn", mCDN);
        GameInfoData gameInfoData = new GameInfoData();
        // Same URL and hall settings as start(Context, boolean); only the star coordinates set
        // below differ, and the game id stays 0.
        gameInfoData.setUrl(String.format("%szip/game_0.zip?tick=%d", mCDN, System.currentTimeMillis() / 1000));
        gameInfoData.setSortOrder(0);
        gameInfoData.setMinVersion(1);
        gameInfoData.setPriority(0);
        gameInfoData.setGameFolder("game_0");
        gameInfoData.setGameId(0);
        gameInfoData.setForceLandscape(isScreen);
        gameInfoData.setHideCloseButton(false);
        gameInfoData.setVersion(context.getSharedPreferences("HappyGame_Hall",0).getInt("hall_version",0));
        // Any non-zero starX is accepted, and starY is passed through without any check.
        gameInfoData.setStarX(starX);
        gameInfoData.setStarY(starY);

        MyGameWebViewActivity.newInstance(context, gameInfoData);
        return 0;
    }

    /**
     * 生成游戏的Fragment
     * @param context   上下文
     * @param isScreen  是否横屏
     * @return  游戏Fragment
     */
    public static Fragment createGameFragment(Activity context, boolean isScreen){
        // Uses mApplication instead of the Activity for the resource and preferences; the Activity
        // is only needed for path creation and the notch query.
        if(mCDN.equals(""))
            mCDN = mApplication.getString(R.string.xwz_cdn);

        mCDN = mApplication.getApplicationContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE).getString("cdn", mCDN);
        GameInfoData gameInfoData = new GameInfoData();
        gameInfoData.setUrl(String.format("%szip/game_0.zip?tick=%d", mCDN, System.currentTimeMillis() / 1000));
        gameInfoData.setSortOrder(0);
        gameInfoData.setMinVersion(1);
        gameInfoData.setPriority(0);
        gameInfoData.setGameFolder("game_0");
        gameInfoData.setGameId(0);
        gameInfoData.setForceLandscape(isScreen);
        // Unlike the two start methods, the close button is hidden, because the fragment is
        // embedded in the host's own screen.
        gameInfoData.setHideCloseButton(true);
        gameInfoData.setVersion(mApplication.getSharedPreferences("HappyGame_Hall",0).getInt("hall_version",0));

        // Runs before the fragment is created, on the Activity passed in.
        FileUtils.createPath(context);

        // The result arrives through a callback, so mLiuHai may still be 0 when this method
        // returns. It only ever sets the value to 1 and never back to 0.
        NotchScreenManager.getInstance().getNotchInfo(context, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                if(notchScreenInfo != null && notchScreenInfo.hasNotch) {
                    mLiuHai = 1;
                }
            }
        });

        // The fragment is returned unattached; the caller must add it to its own layout.
        return GameFragment.newInstance(gameInfoData);
    }

    /**
     * 设置用户的手机号
     * @param phone 手机号
     */
    public static int userPhone(String phone){
        // Uses mConfig.setSdkVersion, the same setter initAD uses for its appId, so whichever of
        // the two runs later decides the stored value.
        mConfig.setSdkVersion(phone);
        return 0;
    }

    /**
     * 设置用户的渠道号
     * @param id 渠道号
     */
    public static int userOpenid(String id){
        // Stored as mConfig's channel id; nothing here checks or persists it.
        mConfig.setChannelId(id);
        return 0;
    }

    public static String getUserID(){
        // With a non-empty token, the token is the user id. Otherwise a persisted "account" is
        // used, and one is generated and saved on first use so the id stays stable across
        // launches.
        if(mConfig.getToken().equals("")) {
            SharedPreferences sharedPreferences = mApplication.getApplicationContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            String account = sharedPreferences.getString("account", "");
            if (account.equals("")) {
                // With platform 3, for example, this yields "3_" followed by 32 lowercase hex
                // characters from md5.
                account = String.format("%d_%s", mConfig.getPlatform(), md5(UUID.randomUUID().toString()));
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("account", account);
                editor.apply();
                // The generated account also becomes mConfig's user name, but only when it is
                // first created; a reused account leaves the name unchanged.
                mConfig.setUserName(account);
            }
            return account;
        }else{
            return mConfig.getToken();
        }
    }

    /**
     * 设置用户游戏ID，这个参数需要和游戏登陆登出信息一致
     * @param uid
     */
    public static void setUserGameID(int uid) {
        // Values of 0 or below are ignored, so this method cannot clear a stored uid.
        if (uid > 0) {
            SharedPreferences.Editor editor = mApplication.getApplicationContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE).edit();
            editor.putInt("uid", uid);
            editor.apply();
            mGameUid = uid;
        }
    }
    public static int getUserGameID(){
        // The in-memory value wins; otherwise the persisted "uid" is read, which is 0 if none was
        // ever saved.
        if(mGameUid>0)
            return mGameUid;
        SharedPreferences sharedPreferences = mApplication.getApplicationContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("uid",0);
    }

    /**
     * 获取是否有挖孔屏的回调结果
     * @return 1为有，0为无（没调用）
     */
    public static int getLiuHai(){
        // Returns 1 only after createGameFragment's notch callback has reported a notch.
        return mLiuHai;
    }

    /**
     * 设置游戏ID，便于游戏库判断游戏的横竖屏，以游戏库游戏ID设置
     * 例如：0为 大厅，1为采油小怪，2为最强炮塔
     * @param gameID game id
     */
    public static void setGameID(int gameID){
        // Only stored in memory; isVertical reads it to decide orientation.
        mGameID = gameID;
    }

    /**
     * 获得游戏ID，目前主要用于判断当前是否为横屏
     */
    public static int getGameID(){
        return mGameID;
    }

    /**
     * 取得当前设置的CDN地址
     */
    public static String getCDN(){
        return mCDN;
    }

    /**
     * 判断是否为竖屏游戏
     * true为竖屏
     * false为横屏
     */
    public static boolean isVertical(){
        // Game 0 is always vertical, without reading preferences.
        if(mGameID == 0){
            return true;
        }
        SharedPreferences sharedPreferences = mApplication.getApplicationContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
        // For mGameID 5 the key is "game_5_landscape"; a missing key or a stored 0 means vertical,
        // and any other number means landscape.
        int landscape = sharedPreferences.getInt(String.format("game_%d_landscape", mGameID), 0);
        return landscape == 0;
    }

    /**
     * 获取Application
     */
    public static Application getApplication(){
        return mApplication;
    }

    public static void setGameCallback(GameCallback callback){
        // Kept in a static field until removeGameCallback or another set call replaces it.
        mGameCallback = callback;
    }

    public static void removeGameCallback(){
        mGameCallback = null;
    }

    public static void enableLog(boolean enable) {
        // init resets this from env, so call enableLog after init for the setting to stick.
        SHOW_LOG = enable;
    }

    public static List<GameInfoEntity> getGameList() {

        SharedPreferences sharedPreferences = mApplication.getSharedPreferences("HappyGame_Hall", Activity.MODE_PRIVATE);
        // A stored "games_json" always takes priority; the built-in lists below are used only when
        // that key is missing or empty.
        String gameJson = sharedPreferences.getString("games_json", "");
        if (TextUtils.isEmpty(gameJson)) {
            // isDebug, set by init from env, decides which built-in list is used.
            if (isDebug) {
                gameJson = "{ \"game_0\": { \"gameid\": \"0\", \"name\": \"大厅\", \"version\": \"1001\", \"update\": \"1030\", \"landscape\": \"10\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_1\": { \"gameid\": \"1\", \"name\": \"采油小怪\", \"version\": \"1000\", \"update\": \"1023\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_2\": { \"gameid\": \"2\", \"name\": \"最强炮塔\", \"version\": \"1000\", \"update\": \"1022\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_3\": { \"gameid\": \"3\", \"name\": \"僵尸感染\", \"version\": \"1000\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_4\": { \"gameid\": \"4\", \"name\": \"僵尸弓箭手\", \"version\": \"1001\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_5\": { \"gameid\": \"5\", \"name\": \"欢乐水杯\", \"version\": \"1000\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"1\" }, \"game_6\": { \"gameid\": \"6\", \"name\": \"飞刀大师\", \"version\": \"1000\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_7\": { \"gameid\": \"7\", \"name\": \"小鸡历险记\", \"version\": \"1001\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_8\": { \"gameid\": \"8\", \"name\": \"王者之刃\", \"version\": \"1000\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"1\" }, \"game_9\": { \"gameid\": \"9\", \"name\": \"拯救小宝\", \"version\": \"1000\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"2\" }, \"game_10\": { \"gameid\": \"10\", \"name\": \"拯救咸鱼王\", \"version\": \"1000\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_11\": { \"gameid\": \"11\", \"name\": \"火力飙车\", \"version\": \"1000\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"2\" }, \"game_12\": { \"gameid\": \"12\", \"name\": \"割绳子\", \"version\": \"1001\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_13\": { \"gameid\": \"13\", \"name\": \"脖子伸一伸\", \"version\": \"1001\", \"update\": \"1018\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"1\" }, \"game_14\": { \"gameid\": \"14\", \"name\": \"保龄球冲冲冲\", \"version\": \"1000\", \"update\": \"1031\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_15\": { \"gameid\": \"15\", \"name\": \"海滨消消消\", \"version\": \"1000\", \"update\": \"1031\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"2\" }, \"game_16\": { \"gameid\": \"16\", \"name\": \"超级串串\", \"version\": \"1000\", \"update\": \"1031\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_17\": { \"gameid\": \"17\", \"name\": \"全明星足球\", \"version\": \"1000\", \"update\": \"1031\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_18\": { \"gameid\": \"18\", \"name\": \"一口吃掉\", \"version\": \"1000\", \"update\": \"1031\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_19\": { \"gameid\": \"19\", \"name\": \"消方块\", \"version\": \"1000\", \"update\": \"1031\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" } }";
            } else {
                gameJson = "{ \"game_0\": { \"gameid\": \"0\", \"name\": \"大厅\", \"version\": \"1003\", \"update\": \"1019\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_1\": { \"gameid\": \"1\", \"name\": \"采油小怪\", \"version\": \"1003\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_2\": { \"gameid\": \"2\", \"name\": \"最强炮塔\", \"version\": \"1000\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_3\": { \"gameid\": \"3\", \"name\": \"僵尸感染\", \"version\": \"1000\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_4\": { \"gameid\": \"4\", \"name\": \"僵尸弓箭手\", \"version\": \"1002\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_5\": { \"gameid\": \"5\", \"name\": \"欢乐水杯\", \"version\": \"1000\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_6\": { \"gameid\": \"6\", \"name\": \"飞刀大师\", \"version\": \"1001\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_7\": { \"gameid\": \"7\", \"name\": \"小鸡历险记\", \"version\": \"1000\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_8\": { \"gameid\": \"8\", \"name\": \"王者之刃\", \"version\": \"1000\", \"update\": \"1025\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_9\": { \"gameid\": \"9\", \"name\": \"拯救小宝\", \"version\": \"1001\", \"update\": \"1025\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_10\": { \"gameid\": \"10\", \"name\": \"拯救咸鱼王\", \"version\": \"1000\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_11\": { \"gameid\": \"11\", \"name\": \"火力飙车\", \"version\": \"1000\", \"update\": \"1025\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_12\": { \"gameid\": \"12\", \"name\": \"割绳子\", \"version\": \"1000\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_13\": { \"gameid\": \"13\", \"name\": \"脖子伸一伸\", \"version\": \"1000\", \"update\": \"1024\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_14\": { \"gameid\": \"14\", \"name\": \"保龄球冲冲冲\", \"version\": \"1000\", \"update\": \"1027\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_15\": { \"gameid\": \"15\", \"name\": \"海滨消消消\", \"version\": \"1000\", \"update\": \"1027\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" }, \"game_16\": { \"gameid\": \"16\", \"name\": \"超级串串\", \"version\": \"1000\", \"update\": \"1027\", \"landscape\": \"0\", \"fullscreen\": \"1\", \"type\": \"0\" } }";
            }
        }

        List<GameInfoEntity> gameInfoEntities = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(gameJson);
            // Each top-level value is one game object; each one is converted to a GameInfoEntity.
            Iterator<String> keyIterator = jsonObject.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                // getString on a nested object returns that object's JSON text, which Gson then
                // maps onto GameInfoEntity.
                String jsonItem = jsonObject.getString(key);
                GameInfoEntity gameInfoEntity = new Gson().fromJson(jsonItem, GameInfoEntity.class);
                // With a CDN of "X/" and gameid 7, the icon URL becomes
                // "X/cdn/0/cdn/games/7/icon.png". The stored "cdn" key is preferred over mCDN.
                gameInfoEntity.setImgUrl(sharedPreferences.getString("cdn", mCDN)+"cdn/0/cdn/games/" + gameInfoEntity.getGameid() + "/icon.png");
                gameInfoEntities.add(gameInfoEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return gameInfoEntities;
    }

    /**
     *  md5摘要算法
     * @param source 需要计算摘要的字符串
     * @return 十六进制的摘要字符串
     */
    public static String md5(String source){
        String md5Hash;
        try {
            // Hashes the UTF-8 bytes of source, so the same text always gives the same digest; a
            // null source throws.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder hash = new StringBuilder(bytes.length * 2);
            for(byte b : bytes){
                // Masking turns the signed byte into 0–255; for example, byte -1 becomes 255,
                // which is written as "ff".
                int i = b&0xff;
                // Pads single-digit values so each byte takes exactly two characters: 10 becomes
                // "0a", and the result is always 32 lowercase hex characters.
                if(i < 0x10)
                    hash.append("0");
                hash.append(Integer.toHexString(i));
            }
            md5Hash = hash.toString();
        } catch (NoSuchAlgorithmException e){
            // Both checked exceptions are rethrown as unchecked ones, so callers do not have to
            // handle them.
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e){
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        return md5Hash;
    }
}
