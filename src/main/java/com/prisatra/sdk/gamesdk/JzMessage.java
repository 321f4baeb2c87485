/*
 * Immutable pair of status code and text. PrisatraGameSdk sends status 0 for a successful
 * ad-config request and 10001 for a failed one.
 */
package com.prisatra.sdk.gamesdk;

public class JzMessage {
    private String message;
    private int status;

    public JzMessage(int status,String message) {
        this.status = status;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
    public int getStatus() {
        return status;
    }
}
