/*
 * Stand-in for the cmgame mini-game SDK (com.cmcm.cmgame), which is not served. Its game catalogue
 * comes from the vendor's server, which can't be had: the stand-in keeps the settings and callbacks
 * the app gives it and holds no games, so the game list stays empty.
 */
package com.cmcm.cmgame;

import android.app.Application;
import android.view.View;

import com.cmcm.cmgame.gamedata.CmGameAppInfo;

public final class CmGameSdk {
    private static Application application;
    private static CmGameAppInfo appInfo;
    private static IImageLoader imageLoader;
    private static boolean debug;
    private static View moveView;
    private static IAppCallback gameClickCallback;
    private static IGamePlayTimeCallback gamePlayTimeCallback;
    private static IGameAdCallback gameAdCallback;
    private static IGameAccountCallback gameAccountCallback;
    private static IGameExitInfoCallback gameExitInfoCallback;
    private static IGameStateCallback gameStateCallback;
    private static IGameListReadyCallback gameListReadyCallback;

    private CmGameSdk() {
    }

    /**
     * Only stores the arguments; the real SDK starts loading its game catalogue at init.
     */
    public static void initCmGameSdk(Application app, CmGameAppInfo info, IImageLoader loader, boolean isDebug) {
        application = app;
        appInfo = info;
        imageLoader = loader;
        debug = isDebug;
    }

    public static IImageLoader getImageLoader() {
        return imageLoader;
    }

    public static void setMoveView(View view) {
        moveView = view;
    }

    public static void setGameClickCallback(IAppCallback callback) {
        gameClickCallback = callback;
    }

    public static void removeGameClickCallback() {
        gameClickCallback = null;
    }

    public static void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
        gamePlayTimeCallback = callback;
    }

    public static void removeGamePlayTimeCallback() {
        gamePlayTimeCallback = null;
    }

    public static void setGameAdCallback(IGameAdCallback callback) {
        gameAdCallback = callback;
    }

    public static void removeGameAdCallback() {
        gameAdCallback = null;
    }

    public static void setGameAccountCallback(IGameAccountCallback callback) {
        gameAccountCallback = callback;
    }

    public static void removeGameAccountCallback() {
        gameAccountCallback = null;
    }

    public static void setGameExitInfoCallback(IGameExitInfoCallback callback) {
        gameExitInfoCallback = callback;
    }

    public static void removeGameExitInfoCallback() {
        gameExitInfoCallback = null;
    }

    public static void setGameStateCallback(IGameStateCallback callback) {
        gameStateCallback = callback;
    }

    public static void removeGameStateCallback() {
        gameStateCallback = null;
    }

    /**
     * Like every callback kept here, this one is stored but never called; the real SDK calls
     * onGameListReady once its game list is ready.
     */
    public static void setGameListReadyCallback(IGameListReadyCallback callback) {
        gameListReadyCallback = callback;
    }

    public static void removeGameListReadyCallback() {
        gameListReadyCallback = null;
    }
}
