/*
 * Supplies the PlayerApi instance; LiveSdk keeps one through setShowProvider.
 */
package cn.zenrevik.sdk;

import cn.zenrevik.show.player.PlayerApi;

public interface ShowProvider {
    PlayerApi getLiveService();
}
