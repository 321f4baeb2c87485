/*
 * Contract through which the room checks, toggles, queries and clears gift animations without
 * knowing how they are drawn.
 */
package cn.zenrevik.show.ui.room.control;

/**
 * 礼物动画控制器：房间用它开关和清除礼物动画（RoomH5GiftController 用 h5 实现）。
 */
public interface GiftController {

    boolean isAvailable();

    void toggleAnimator();

    boolean isAnimatorOpen();

    void clearAnimation();
}
