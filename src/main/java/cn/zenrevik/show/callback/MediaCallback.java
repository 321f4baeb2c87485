/*
 * Declares ten callbacks carrying an android.net.Uri, a path String, a long duration, int sizes or
 * a boolean; onEnabled(boolean) matches several other callback interfaces.
 */
package cn.zenrevik.show.callback;

import android.net.Uri;

import cn.zenrevik.show.observer.Observer2;

public interface MediaCallback extends Observer2 {
    void onPick();

    void onIndex(int index);

    void onUriSelected(Uri uri);

    void onDuration(long duration);

    void onUriNamed(Uri uri, String values);

    void onUriFlag(Uri uri, boolean isFlag);

    void onPath(String path);

    void onEnabled(boolean isFlag);

    void onWidth(int width);

    void onHeight(int height);
}
