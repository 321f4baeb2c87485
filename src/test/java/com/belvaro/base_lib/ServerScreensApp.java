package com.belvaro.base_lib;

import com.belvaro.base_lib.config.AppConfig;

import java.io.IOException;

import server.AppServer;

/**
 * The program's Application for the tests that take their data from the server replacement
 * (stubs/server): MyApp with the server address pointed at it.
 */
public class ServerScreensApp extends MyApp {

    @Override
    public void onCreate() {
        try {
            AppConfig.BASE_URL = AppServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
