/*
 * Single-method listener passing a message type int and two strings.
 */
package com.zego.zegoliveroom.listeners.stream;

public interface MessageCallback {
    void onMessage(int messageType, String userList, String customId);
}
