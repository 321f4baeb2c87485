/*
 * Lottery ring of eight PanelItemView cells. One Runnable on a main Handler moves the focus one
 * cell per tick, cutting the delay from 150 ms by 10 ms per tick, down to 50 ms. After tryToStop,
 * the next tick fixes a step count that reaches the chosen cell after one extra full lap. The last
 * eight steps each slow by 40 ms, and then the listener is called.
 */
package com.belvaro.base_lib.weight.luckypanel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belvaro.base_lib.databinding.ViewLuckyMokeyPanelBinding;

/**
 * 九宫格抽奖：外圈 8 格按顺时针轮流高亮。startGame 开始加速转动，tryToStop(位置) 后减速，
 * 停在该位置（0~7，从左上角顺时针）时回调 OnGameFinishListener
 */
public class LuckyMonkeyPanelView extends FrameLayout {
    private static final int DEFAULT_SPEED = 150;
    private static final int MIN_SPEED = 50;
    private static final int SLOW_DOWN_STEPS = 8;

    private final PanelItemView[] itemViewArr;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int currentIndex = 0;
    private int currentSpeed = DEFAULT_SPEED;
    private boolean isGameRunning = false;
    private boolean isTryToStop = false;
    private int stayIndex = 0;
    private int stepsLeft = -1;
    private OnGameFinishListener onGameFinishListener;

    public LuckyMonkeyPanelView(Context context) {
        this(context, null);
    }

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewLuckyMokeyPanelBinding binding = ViewLuckyMokeyPanelBinding.inflate(LayoutInflater.from(context), this, true);
        // This array order sets the position numbers used by tryToStop and getCurrentIndex. Its
        // length of 8 matches the 8 in distance.
        itemViewArr = new PanelItemView[]{binding.item1, binding.item2, binding.item3, binding.item6,
                binding.item9, binding.item8, binding.item7, binding.item4};
        itemViewArr[currentIndex].setFocus(true);
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            itemViewArr[currentIndex].setFocus(false);
            currentIndex = (currentIndex + 1) % itemViewArr.length;
            itemViewArr[currentIndex].setFocus(true);
            if (isTryToStop) {
                if (stepsLeft < 0) {
                    // 再转完整一圈多一点，最后 SLOW_DOWN_STEPS 步逐步减速
                    stepsLeft = itemViewArr.length + distance(currentIndex, stayIndex);
                }
                if (stepsLeft == 0) {
                    isGameRunning = false;
                    isTryToStop = false;
                    stepsLeft = -1;
                    if (onGameFinishListener != null) {
                        onGameFinishListener.onFinish();
                    }
                    return;
                }
                stepsLeft--;
                if (stepsLeft < SLOW_DOWN_STEPS) {
                    currentSpeed += 40;
                }
            } else if (currentSpeed > MIN_SPEED) {
                currentSpeed -= 10;
            }
            handler.postDelayed(this, currentSpeed);
        }
    };

    /**
     * 从 from 顺时针走到 to 的步数
     */
    static int distance(int from, int to) {
        // Adding 8 before the second modulo wraps negative differences; for example, from 6 to 1
        // gives (−5 + 8) % 8 = 3.
        return ((to - from) % 8 + 8) % 8;
    }

    public void startGame() {
        // Ignored while running, so repeated taps cannot post the step Runnable twice.
        if (isGameRunning) {
            return;
        }
        isGameRunning = true;
        isTryToStop = false;
        stepsLeft = -1;
        currentSpeed = DEFAULT_SPEED;
        handler.postDelayed(step, currentSpeed);
    }

    public void tryToStop(int position) {
        // Maps any int into 0..7; for example, −1 becomes 7. The stop takes effect on the next
        // tick, and a call while idle is cleared by the next startGame.
        stayIndex = ((position % itemViewArr.length) + itemViewArr.length) % itemViewArr.length;
        isTryToStop = true;
    }

    public boolean isGameRunning() {
        return isGameRunning;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setOnGameFinishListener(OnGameFinishListener onGameFinishListener) {
        this.onGameFinishListener = onGameFinishListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending tick ends the run without calling the listener; the focus stays
        // where it was.
        handler.removeCallbacks(step);
        isGameRunning = false;
        super.onDetachedFromWindow();
    }

    public interface OnGameFinishListener {
        void onFinish();
    }
}
