/*
 * Starts the local AppServer and points BASE_URL at the address it returns, starts DnsLookup, and
 * only then runs MyApp.onCreate, so everything onCreate builds sees the replaced address.
 */
package com.belvaro.base_lib;

import com.belvaro.base_lib.config.AppConfig;

import java.io.IOException;

import server.AppServer;
import server.live.DnsLookup;

/**
 * The program's Application for the tests that take their data from the server replacement
 * (stubs/server): MyApp with the server address pointed at it, and the live module's address lookup
 * answered (DnsLookup), as for the user-screen tests.
 */
public class ServerScreensApp extends MyApp {

    @Override
    public void onCreate() {
        try {
            AppConfig.BASE_URL = AppServer.start();
            DnsLookup.start();
        } catch (IOException e) {
            // If the server fails to start, application creation is aborted rather than letting
            // tests run against the wrong address.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
