/*
 * A thin static facade that holds no state: init forwards to KeepAliveService.ensureRunning and
 * adds nothing of its own.
 */
package cn.zenrevik.show.mod.service;

import cn.zenrevik.show.mod.keepalive.KeepAliveService;

/**
 * Background support of a live room: once a room's views are up, the keep-alive service must be
 * running (and bound) so that the room's sound goes on while the app is in the background.
 */
public class RoomService {

    /** Starts and binds the keep-alive service unless it is bound already. */
    public static void init() {
        KeepAliveService.ensureRunning();
    }
}
