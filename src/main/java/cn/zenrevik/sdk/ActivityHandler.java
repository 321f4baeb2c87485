/*
 * Callbacks for commands, activity results, back presses and changes to the user, given as
 * UserInfo2.
 */
package cn.zenrevik.sdk;

import android.content.Intent;

public interface ActivityHandler {
    void onCommand(String type);

    void handleResult(int requestCode, int resultCode, Intent data, String extra);

    boolean handleBackPress();

    void onUserChanged(UserInfo2 userInfo);

    void onUserUpdated(UserInfo2 userInfo);
}
