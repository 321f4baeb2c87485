/*
 * Contract for one scrolling comment: LiveDanmakuView positions it in a row, draws it each frame,
 * tests it against a row's last item and releases it once it is off screen.
 */
package cn.zenrevik.show.ui.livebase.danmaku;

import android.graphics.Canvas;

public interface DanmakuItem {

    void draw(Canvas canvas);

    void setAvatarSize(int px);

    void setPosition(int x, int y);

    boolean isOverlapping(DanmakuItem danmakuItem);

    void setPriority(int priority);

    void setSpeed(float speed);

    float getSpeed();

    boolean isOutOfScreen();

    void release();

    int getWidth2();

    int getHeight();

    int getX();

    int getY();

}
