/*
 * Hosts one game page in a Tencent smtt WebView and covers it with a loading screen until the game
 * may start. onCreateView reads the GameInfoData arguments and configures the WebView and the JS
 * bridge. It then either loads the url (online or a local index.html) or first downloads and
 * unzips a game zip. startGame removes the loading screen: MessageHandler runs it once page
 * progress reaches 100 and the three-second timer has fired, and it does nothing while a
 * startDownload download is running. Lifecycle callbacks pause and resume the WebView and the
 * bridge's music, and report the game's end to GameBoxImpl.mGameCallback.
 */
package com.dalraria.gamelibrary.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dalraria.gamelibrary.GameBoxImpl;
import com.dalraria.gamelibrary.R;
import com.dalraria.gamelibrary.common.GameData;
import com.dalraria.gamelibrary.entity.GameInfoData;

import ads.hall.DefaultStrings;
import ads.hall.GameLogger;
import ads.hall.HallJsBridge;

import gamebox.sdk.core.chooser.ActivityResultHelper;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 游戏界面
 * 支持离线和在线两种情况
 */
public class GameFragment extends BaseFragment {
    /**
     * 当前游戏的id
     */
    public int gameId;
    /**
     * 游戏元数据相关
     */
    public String gameFolder = "";
    /**
     * Name of the version folder under gamesDir/gameFolder; startDownload replaces it.
     */
    public int version;
    public String url = "";
    public String gamePath = "";//游戏本地路径
    public ActivityResultHelper helper;
    /**
     * PageClient sets this when a navigation is requested after the current page has already
     * started. It is cleared when a page finishes.
     */
    public boolean redirected = false;
    public boolean firstResume = true;//是否是第一次resume

    public View rootView;
    public WebView webView;
    /**
     * PageClient sets this false when a page starts and back to true when a page finishes without
     * a redirect.
     */
    public boolean loadPending = true;
    public ProgressBar progressBar;
    public HallJsBridge jsBridge;
    /**
     * Colour string for Color.parseColor; applyBackgroundColor uses white when it is empty.
     */
    public String bgColor;


    public String getGamePath() {
        return gamePath;
    }

    /**
     * 背景音乐是否处于循环播放中，页面恢复时据此恢复音乐
     */
    public boolean musicPlaying = false;

    public boolean isMusicPlaying() {
        return musicPlaying;
    }

    public void setMusicPlaying(boolean musicPlaying) {
        this.musicPlaying = musicPlaying;
    }

    /**
     * 是否隐藏关闭按钮，默认是显示的
     */
    public boolean hideCloseButton = false;
    public int loadMode;
    /**
     * 0：不需要下载 ；1：需要下载
     */
    public int needsDownload = 0;
    public ImageView loadingBg, closeButton;
    public TextView progressText;
    public Gson gson = new Gson();
    public SharedPreferences hallPrefs;
    /**
     * Filled in configureWebView, then sent with the first load and with every navigation that
     * PageClient reloads.
     */
    public Map<String, String> headers = new HashMap<>();
    /**
     * The Handler binds to the Looper of the thread that constructs the fragment. Messages posted
     * from the Timer thread are therefore handled on that thread.
     */
    public MessageHandler messageHandler = new MessageHandler();
    /**
     * Joins the two start conditions: message 1 (progress 100) sets progressDone and message 2
     * (timer) sets timerElapsed. Once both are set, every further message calls startGame again.
     * Example: if progress hits 100 at 1.2 s and the timer fires at 3 s, the game starts at 3 s;
     * if the page only finishes at 5 s, it starts at 5 s.
     */
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                progressDone = true;
            }
            if (msg.what == 2) {
                timerElapsed = true;
            }
            if (timerElapsed && progressDone) {
                startGame();
            }
        }
    }

    public boolean timerElapsed = false;//3秒定时器是否走完
    public boolean progressDone = false;//网页进度是否完成
    public boolean exited = false;
    /**
     * True while a startDownload download runs; startGame returns early until completed or error
     * clears it.
     */
    public boolean downloading = false;
    public RelativeLayout loadingContent;
    /**
     * 星星的坐标.x
     */
    public int starX;
    /**
     * 星星的坐标.y
     */
    public int starY;

    /**
     * The data travels in the argument Bundle, which the system keeps when it re-creates the
     * fragment.
     */
    public static GameFragment newInstance(GameInfoData data) {
        GameFragment gameFragment = new GameFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("gameInfoData", data);
        gameFragment.setArguments(bundle);
        return gameFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view re-creation, so setup, the first load and any download run
        // once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.xwz_fragment_game_webview_layout, null);
            webView = rootView.findViewById(R.id.my_web_view);
            progressBar = rootView.findViewById(R.id.progress_bar);
            bannerContainer = rootView.findViewById(R.id.banner_container);
            loadingContent = rootView.findViewById(R.id.loading_content_rl);
            loadingBg = rootView.findViewById(R.id.loading_bg);
            closeButton = rootView.findViewById(R.id.close_img);
            progressText = rootView.findViewById(R.id.progress_tv);
            splashContainer = rootView.findViewById(R.id.splash_fl);
            hallPrefs = getContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
            // Order matters here. readArguments sets url and the mode before anything loads, and
            // configureWebView creates jsBridge (which needs bannerContainer) and fills headers.
            // Every loadUrl must therefore come after configureWebView.
            readArguments();
            bindCloseButton();
            //先设置背景色
            applyBackgroundColor();
            configureWebView();
            //loadMode为1时，马上启动3秒定时器
            if (loadMode == 1) {
                // Only this branch schedules TimeoutTask, and within this class message 2 comes
                // only from it. In the other modes timerElapsed stays false, so the handler never
                // reaches startGame.
                new Timer().schedule(new TimeoutTask(), 3 * 1000);
                showLoadingView();
                webView.loadUrl(url, headers);
            } else {
                if (needsDownload == 0) {
                    showLoadingView();
                    webView.loadUrl(url, headers);
                } else {
                    showProgressView();
                    progressText.setText("0%");
                    // false means the completion handler leaves downloading untouched and does not
                    // store hall_version.
                    downloadGame(false);
                }
            }
            // The file-chooser helper is created once and only on API 21 or newer; its listener
            // callbacks do nothing here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && helper == null) {
                helper = ActivityResultHelper.create(this);
                helper.setListener(new ActivityResultHelper.FileChooserListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onBitmap(Bitmap bitmap, String path) {

                    }

                    @Override
                    public void onImage(String path) {
                    }

                    @Override
                    public void onVideo(String path) {
                    }

                    @Override
                    public void onFile(String path) {
                    }
                });
            }
        }
        // A cached rootView may still be attached to the previous container. It must be detached
        // before it is returned, because a view with a parent cannot be added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 绑定关闭按钮点击事件
     */
    public final void bindCloseButton() {
        // Closing finishes the whole host activity, which then runs this fragment's onDestroy and
        // the game-finish callback.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * 启动游戏
     */
    public void startGame() {
        //开始游戏前，如果是下载游戏，就不用管
        if (downloading)
            return;
        // Close-button visibility is decided only here, at the moment the loading screen is
        // removed.
        if (hideCloseButton) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        loadingContent.setVisibility(View.GONE);
        stopLoadingAnimation();
        // Both coordinates must be non-zero; (0, 120) skips the star call.
        if (starX != 0 && starY != 0)
            jsBridge.starGame(starX, starY);
    }

    /**
     * 读取参数
     */
    public final void readArguments() {
        // Precondition: the fragment was built by newInstance, so the Bundle holds a GameInfoData.
        GameInfoData gameInfoData = getArguments().getParcelable("gameInfoData");
        url = gameInfoData.getUrl();
        loadMode = gameInfoData.getLoadMode();
        // loadMode 0 prefers the local copy. Any other mode always counts as needing download,
        // which for loadMode 1 just means url is loaded as given.
        if (loadMode == 0) {
            needsDownload = isGameMissing(gameInfoData) ? 1 : 0;
        } else {
            needsDownload = 1;
        }
        //加载的游戏文件夹名字
        gameFolder = gameInfoData.getGameFolder();
        gameId = gameInfoData.getGameId();
        //加载的游戏版本
        version = gameInfoData.getVersion();
        if (needsDownload == 0) {
            String folderPath = DefaultStrings.gamesDir + "/" + gameFolder + "/" + version;
            gamePath = folderPath;
            url = "file://" + folderPath + "/index.html";
        }
        GameLogger.log("game", "loadUrl==" + url);

        //保存游戏的id
        GameBoxImpl.setGameID(gameId);
        hideCloseButton = gameInfoData.isHideCloseButton();
        starX = gameInfoData.getStarX();
        starY = gameInfoData.getStarY();
    }

    /**
     * 设置背景颜色
     */
    public void applyBackgroundColor() {
        // A null or empty bgColor falls back to white; a string that parseColor rejects throws
        // IllegalArgumentException.
        if (TextUtils.isEmpty(bgColor))
            bgColor = "#ffffff";
        webView.setBackgroundColor(Color.parseColor(bgColor));
    }

    /**
     * 设置webview相关属性及绑定js
     */
    public final void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);

        webView.getSettings().setUseWideViewPort(true);
        //自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        /*设置网页的优先加载HIGH */
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        /*设置 WebView 使用默认缓存策略 LOAD_DEFAULT*/
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // The database and the app cache share one directory under the app's files dir.
        String appCachePath = getActivity().getFilesDir().getAbsolutePath() + "/webcache";
        webView.getSettings().setDatabasePath(appCachePath);
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAppCacheEnabled(true);

        // The bridge is exposed to page script under the name appMethod. It holds the activity,
        // the WebView, the banner container and this fragment.
        jsBridge = new HallJsBridge(getActivity(), webView, bannerContainer, this);
        webView.addJavascriptInterface(jsBridge, "appMethod");
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new PageClient());
        headers.put("fromapp", "WanZhu/1.0");
        // "Android" is joined to the release string with no space, so release 13 gives Android13.
        headers.put("sysversion", "Android" + Build.VERSION.RELEASE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.clearCache(true);
        webView.destroy();
        jsBridge.release();
        /**
         * 结束加载动画
         */
        stopLoadingAnimation();
        /**
         * 先判断是否有游戏id，有就回调游戏已经结束
         */
        if (gameId != 0 && GameBoxImpl.mGameCallback != null) {
            GameData gameData = new GameData();
            gameData.setGameId(gameId);
            gameData.setGameName(HallJsBridge.getGameName("" + gameId));
            GameBoxImpl.mGameCallback.onGameFinish(gameData);
        }
        // removeCallbacksAndMessages(null) drops every queued message, both timer and progress
        // ones, but this happens only when loadMode is 1.
        if (loadMode == 1) {
            messageHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // The first resume follows onCreateView and is skipped. On later resumes with gameId 0,
        // the page gets enter_hall with code 1001 and the id that GameBoxImpl last stored, and
        // that id is then reset to 0. Example: a stored id of 42 sends a JSON object holding code
        // 1001 and gameid 42.
        if (firstResume) {
            firstResume = false;
        } else {
            if (gameId == 0) {
                int gameID = GameBoxImpl.getGameID();
                HashMap map = new HashMap();
                map.put("code", 1001);
                map.put("gameid", gameID);
                callJs("enter_hall", map);
                GameBoxImpl.setGameID(0);
            }
        }
        // Music resumes on every resume, including the first, and onPause stops it.
        jsBridge.getAudioManager().resumeMusic();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        jsBridge.getAudioManager().stopMusic();

    }

    /********************************************************
     * 加载中相关********************************************
     *******************************************************/
    /**
     * 显示加载动画
     */
    public final void showLoadingView() {
        progressText.setVisibility(View.INVISIBLE);
        loadingBg.setVisibility(View.VISIBLE);
        startLoadingAnimation();
    }

    /**
     * 显示下载进度
     */
    public final void showProgressView() {
        progressText.setVisibility(View.VISIBLE);
        loadingBg.setVisibility(View.INVISIBLE);
    }


    /**
     * 开始播放进度动画
     */
    public final void startLoadingAnimation() {
        // loadingBg's background must be an AnimationDrawable; any other drawable throws
        // ClassCastException here.
        AnimationDrawable loadingAnimation = ((AnimationDrawable) loadingBg.getBackground());
        if (!loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    /**
     * 停止播放进度动画
     */
    public final void stopLoadingAnimation() {
        AnimationDrawable loadingAnimation = ((AnimationDrawable) loadingBg.getBackground());
        if (loadingAnimation != null)
            loadingAnimation.stop();
    }

    /**
     * 下载解压游戏
     */
    public final void downloadGame(boolean fromDownload) {
        File destFile = new File(DefaultStrings.gamesDir + "/" + gameFolder);
        if (!destFile.exists()) {
            destFile.mkdirs();
        }
        // A millisecond timestamp gives each download its own zip name.
        String zipName = System.currentTimeMillis() + ".zip";
        /**
         * 下载后的地址
         */
        String zipPath = destFile.getPath() + "/" + gameFolder + "/" + zipName;
        String extractPath = destFile.getPath() + "/" + gameFolder;
        FileDownloader.getImpl().create(url)
                .setPath(zipPath)
                .setListener(new FileDownloadListener() {
                    @Override
                    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Example: 512 of 2048 bytes gives 0.25 × 100, which shows as 25%.
                        long percent = Math.round((soFarBytes * 1.0 / totalBytes * 1.0) * 100);
                        progressText.setText(percent + "%");
                    }

                    @Override
                    public void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        // Only a startDownload run clears downloading, which lets startGame
                        // proceed later.
                        if (fromDownload)
                            downloading = false;
                        progressText.setText("100%");
                        showLoadingView();
                        // 解压缩
                        ZipArchive zipArchive = new ZipArchive();
                        zipArchive.unzip(zipPath, extractPath, "");
                        File toBeRenamed = new File(DefaultStrings.gamesDir + "/" + gameFolder + "/" + gameFolder);
                        File versionFolder = new File(DefaultStrings.gamesDir + "/" + gameFolder + "/" + version);
                        // The rename runs only when extraction produced <gamesDir>/g/g. Otherwise
                        // index.html is looked for in the version folder exactly as extracted.
                        if (toBeRenamed.exists()) {
                            toBeRenamed.renameTo(versionFolder);
                        }
                        File indexHtml = new File(DefaultStrings.gamesDir + "/" + gameFolder + "/" + version + "/" + "index.html");
                        // If index.html is still missing, nothing is loaded and the loading view
                        // stays up with no message.
                        if (indexHtml.exists()) {
                            url = "file://" + (DefaultStrings.gamesDir + "/" + gameFolder + "/" + version + "/" + "index.html");
                            String folderPath = DefaultStrings.gamesDir + "/" + gameFolder + "/" + version;
                            gamePath = folderPath;
                            webView.loadUrl(url, headers);
                            if (fromDownload) {
                                // hall_version is stored only for startDownload runs, in the same
                                // prefs file that hallPrefs reads.
                                GameBoxImpl.getApplication().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE).edit().putInt("hall_version", version).apply();
                            }
                        }
                    }

                    @Override
                    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        if (fromDownload)
                            downloading = false;
                        // A null throwable only clears downloading: no toast is shown and the
                        // activity stays open.
                        if (e == null)
                            return;
                        // The error is classified by substrings of its message, checked in the
                        // order timeout, 404, 403, then anything else. Each text comes from
                        // hallPrefs, with a string resource as the default. When the close button
                        // is hidden the activity is not finished and the fragment stays on screen.
                        if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("timeout")) {
                            String loadingErrorTips = hallPrefs.getString("loading_error_tips", getString(R.string.xwz_loading_error_tips));
                            Toast.makeText(GameBoxImpl.getApplication(), loadingErrorTips, Toast.LENGTH_SHORT).show();
                            if (!hideCloseButton) {
                                getActivity().finish();
                            }
                        } else if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("404")) {
                            String notFound = hallPrefs.getString("not_found", getString(R.string.xwz_resource_not_found));
                            Toast.makeText(GameBoxImpl.getApplication(), notFound, Toast.LENGTH_SHORT).show();
                            if (!hideCloseButton) {
                                getActivity().finish();
                            }
                        } else if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("403")) {
                            String forbidden = hallPrefs.getString("forbidden", getString(R.string.xwz_resource_forbidden));
                            Toast.makeText(GameBoxImpl.getApplication(), forbidden, Toast.LENGTH_SHORT).show();
                            if (!hideCloseButton) {
                                getActivity().finish();
                            }
                        } else {
                            String loadingErrorTips = hallPrefs.getString("loading_error_tips", getString(R.string.xwz_loading_error_tips));
                            Toast.makeText(GameBoxImpl.getApplication(), loadingErrorTips, Toast.LENGTH_SHORT).show();
                            if (!hideCloseButton) {
                                getActivity().finish();
                            }
                        }
                    }

                    @Override
                    public void warn(BaseDownloadTask task) {
                    }

                    @Override
                    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                    }
                }).start();

    }

    /**
     * 调用游戏js
     *
     * @param functionName
     * @param map
     */
    public void callJs(String functionName, HashMap map) {
        // Gson serializes the map, and the JSON is placed inside single quotes as the second
        // argument of natvieCallJs in a javascript: URL.
        String data = gson.toJson(map);
        webView.loadUrl(String.format("javascript:natvieCallJs" + "('%s','%s')", functionName, data));
    }

    /**
     * 当前游戏的id
     */
    public int getGameId() {
        return gameId;
    }

    /**
     * 判断本地游戏文件是否缺失
     *
     * @return
     */
    public final boolean isGameMissing(GameInfoData gameInfoData) {
        // Only index.html is checked; the version folder counts as present even if other files are
        // missing.
        String folderPath = DefaultStrings.gamesDir + "/" + gameInfoData.getGameFolder() + "/" + gameInfoData.getVersion();
        File indexHtml = new File(folderPath + "/index.html");

        return !indexHtml.exists();
    }

    public FrameLayout getSplashContainer() {
        return splashContainer;
    }

    public FrameLayout splashContainer;
    public FrameLayout bannerContainer;

    /*******************************
     * 网页加载相关
     *******************************/
    public class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load these URLs itself, without the custom headers.
            if (url.startsWith("https://wx.tenpay.com")) {
                return false;
            }
            // Payment-app schemes open in an external app. If no app can handle one, the exception
            // is ignored and the WebView still does not navigate.
            if (url.startsWith("alipays://") || url.startsWith("weixin://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }
            // Every other URL is reloaded with the custom headers. When the current page has
            // already started (loadPending false), this request counts as a redirect.
            if (!loadPending)
                redirected = true;
            loadPending = false;
            view.loadUrl(url, headers);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            loadPending = false;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Trace of a plain load: start sets loadPending false, then finish sets it true while
            // redirected stays false. A redirect during a load sets redirected, so finish leaves
            // loadPending false and then clears redirected.
            if (!redirected) {
                loadPending = true;
            }
            if (!loadPending || redirected) {
                redirected = false;
            }
        }
    }

    /**
     * 进度条相关
     */
    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 can be reported more than once, and each report sends message 1 again.
            if (newProgress == 100) {
                messageHandler.sendEmptyMessage(1);
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 3秒定时器
     */
    public class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            // The TimerTask runs on the Timer's own thread, so it only posts message 2 and leaves
            // the view work to messageHandler.
            Message message = new Message();
            message.what = 2;
            messageHandler.sendMessage(message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (helper != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                helper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1024 is not forwarded to the helper, and super is not called for any code.
        if (requestCode != 1024) {
            if (helper != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    helper.onRequestPermissionsResult(requestCode, grantResults);
                }
            }
        }
    }

    /**
     * 是否退出
     *
     * @return
     */
    public boolean isExited() {
        return exited;
    }

    public void setExited(boolean exited) {
        this.exited = exited;
    }

    public void releaseHelper() {
        if (helper != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            helper.release();
        }
    }

    /**
     * 开始下载游戏资源
     *
     * @param url
     */
    public void startDownload(String url, int version) {
        // downloading is set before the download starts, so startGame does nothing until completed
        // or error clears it. url and version replace the values from readArguments.
        downloading = true;
        this.version = version;
        showProgressView();
        progressText.setText("0%");
        this.url = url;
        downloadGame(true);
    }
}
