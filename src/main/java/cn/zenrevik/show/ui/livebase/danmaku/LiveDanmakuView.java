/*
 * Scrolling comment view that lays out a fixed number of rows inside a vertical band and moves
 * DanmakuItems across them. Producers push items into a waiting deque, locked on itself, from any
 * thread. While running, onDraw draws each row's items, releases those off screen, and at most
 * once per pickInterval moves the head of the deque into a row chosen by findVacantRow. onDraw
 * ends with invalidate, so frames keep coming only in the running state: start restarts the loop,
 * pause keeps items, and stop discards them.
 */
package cn.zenrevik.show.ui.livebase.danmaku;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class LiveDanmakuView extends View {

    public static final String TAG = "LiveDanmakuView";
    private static final float DEFAULT_SCALE = 0.95f;
    private static Random random = new Random();
    // 播放状态,已启动
    private static final int STATE_RUNNING = 1;
    // 播放状态,已暂停
    private static final int STATE_PAUSED = 2;
    // 播放状态,已停止
    private static final int STATE_STOPPED = 3;
    // 弹幕行数
    private int maxRow = 1;
    // 选择弹幕的时间间隔
    private int pickInterval = 1000;
    // 每行同时存在的最大的弹幕数
    private int maxRunningPerRow = 1;
    // 显示区域上下边界的位置,占总高度的比例, 需要 start < end, 且在0到1之间
    private float startYOffset = 0.1f;
    private float endYOffset = 0.9f;

    /**
     * Top y of each row, filled by layoutRows; all values are zero until the view has a height.
     */
    private int[] rowTops;
    /**
     * Every add and poll that can run on another thread locks on this deque.
     */
    private final Deque<DanmakuItem> waitingQueue = new LinkedList<>();
    // 保存每行的弹幕列表. 绘制时需要遍历该列表
    private HashMap<Integer, ArrayList<DanmakuItem>> rowItems;
    private Paint debugPaint;
    private LinkedList<Long> frameTimes;
    private LinkedList<Float> debugLines;

    private final Context context;
    /**
     * volatile so that a state written on any thread is seen by the next onDraw.
     */
    private volatile int state = STATE_STOPPED;
    private OnItemEndListener onItemEndListener;
    private boolean showDebug = false;
    /**
     * Wall-clock ms of the last pick; starting at 0 makes the first running frame pick at once.
     */
    private long lastPickTime = 0;

    public LiveDanmakuView(Context context) {
        this(context, null);
    }

    public LiveDanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveDanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // The defaults here match the field initialisers, so a missing attribute behaves as if the
        // view were built in code.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MV_DanmakuView, 0, 0);
        maxRow = a.getInteger(R.styleable.MV_DanmakuView_max_row, 1);
        pickInterval = a.getInteger(R.styleable.MV_DanmakuView_pick_interval, 1000);
        maxRunningPerRow = a.getInteger(R.styleable.MV_DanmakuView_max_running_per_row, 1);
        showDebug = a.getBoolean(R.styleable.MV_DanmakuView_show_debug, false);
        startYOffset = a.getFloat(R.styleable.MV_DanmakuView_start_Y_offset, 0.1f);
        endYOffset = a.getFloat(R.styleable.MV_DanmakuView_end_Y_offset, 0.9f);
        a.recycle();

        validateOffsets(startYOffset, endYOffset);
        initView();
    }

    /**
     * start must be below end, start must lie in [0,1) and end in [0,1]: 0.1/0.9 passes, 0.5/0.5
     * throws.
     */
    private void validateOffsets(float startOff, float endOff) {
        if (startOff >= endOff) {
            throw new IllegalArgumentException("start_Y_offset must < end_Y_offset");
        }

        if (startOff < 0 || startOff >= 1 || endOff < 0 || endOff > 1) {
            throw new IllegalArgumentException("start_Y_offset and end_Y_offset must between 0 and 1)");
        }
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        initPaints();
    }

    /**
     * Rebuilds the row map and row tops, so any running items stop being drawn. The debug paint
     * and lists exist only when showDebug was set from attributes.
     */
    private void initPaints() {
        if (showDebug) {
            debugPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            debugPaint.setColor(Color.YELLOW);
            debugPaint.setTextSize(20);
            frameTimes = new LinkedList<>();
            debugLines = new LinkedList<>();
        }
        initRowMap();

        layoutRows();
    }


    private void initRowMap() {
        // A new map replaces the old one, with an empty list per row sized to maxRunningPerRow.
        rowItems = new HashMap<>(maxRow);
        for (int i = 0; i < maxRow; i++) {
            ArrayList<DanmakuItem> itemList = new ArrayList<>(maxRunningPerRow);
            rowItems.put(i, itemList);
        }
    }

    private void layoutRows() {
        // The array is reallocated only when the row count changes.
        if (rowTops == null || rowTops.length != maxRow) {
            rowTops = new int[maxRow];
        }

        final float canvasHeight = getHeight();
        float offsetHeight = canvasHeight * (endYOffset - startYOffset);
        float itemHeight = offsetHeight / maxRow;
        float offset = canvasHeight * startYOffset;

        for (int i = 0; i < maxRow; i++) {
            // Each top sits a quarter row below its band line: height 1000, offsets 0.1/0.9 and 4
            // rows give 200 px rows from y 100, with tops 150, 350, 550 and 750.
            rowTops[i] = (int) (itemHeight + itemHeight * i + offset - itemHeight * 3 / 4);
        }

        if (showDebug) {
            debugLines.add(offset);
            for (int j = 0; j < maxRow; j++) {
                debugLines.add(itemHeight + itemHeight * j + offset);
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (STATE_RUNNING == state) {
            try {
                canvas.drawColor(Color.TRANSPARENT);
                // 更新并绘制所有Item
                for (int i = 0; i < rowItems.size(); i++) {
                    ArrayList<DanmakuItem> columnItems = rowItems.get(i);
                    Iterator<DanmakuItem> it = columnItems.iterator();
                    while (it.hasNext()) {
                        DanmakuItem item = it.next();
                        if (item.isOutOfScreen()) {
                            // Removed through the iterator before release so the loop stays valid;
                            // the listener fires once for each item that leaves this way.
                            it.remove();
                            item.release();
                            if (onItemEndListener != null) {
                                onItemEndListener.onItemEnd();
                            }
                        } else {
                            item.draw(canvas);
                        }
                    }
                }

                // 在此处完成弹幕的消费行为
                if ((System.currentTimeMillis() - lastPickTime) > pickInterval) {
                    lastPickTime = System.currentTimeMillis();
                    // 从等待队列中选取一个Item加入到列表末尾
                    DanmakuItem item;
                    synchronized (waitingQueue) {
                        item = waitingQueue.pollFirst();
                    }
                    if (item != null) {
                        int vacantRow = findVacantRow(item);
                        if (vacantRow >= 0) {
                            // 如果有空闲行, 就将其放入空闲行
                            item.setPosition(canvas.getWidth(), rowTops[vacantRow]);
                            item.draw(canvas);
                            rowItems.get(vacantRow).add(item);
                        } else {
                            // 如果没有空行的话, 则重新加回等待队列
                            addDanmakuFirst(item);
                        }
                    }
                }

                // 绘制fps debug信息
                if (showDebug) {
                    canvas.drawText("FPS:" + (int) computeFps(), 5, 20, debugPaint);
                    for (Float height : debugLines) {
                        canvas.drawLine(0, height, getWidth(), height, debugPaint);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Requests the next frame; this self-scheduling is the whole animation loop.
            invalidate();
        } else {
            // Paused or stopped: nothing is drawn and no further frame is requested, so start must
            // invalidate to resume.
            canvas.drawColor(Color.TRANSPARENT);
        }

    }

    /**
     * Returns the first empty row in index order. Otherwise it scans every row from a random
     * start, skips rows that already hold more than maxRunningPerRow items, and takes the first
     * whose last item no longer overlaps. -1 means no room.
     */
    private int findVacantRow(DanmakuItem item) {
        try {
            for (int i = 0; i < maxRow; i++) {
                int rowItemCount = rowItems.get(i).size();
                if (rowItemCount == 0) {
                    return i;
                }
            }
            // With maxRow 0, nextInt throws, and the catch below turns that into -1.
            int offset = random.nextInt(maxRow);
            for (int i = 0; i < maxRow; i++) {
                ArrayList<DanmakuItem> columnItems = rowItems.get((i + offset) % maxRow);
                int rowItemCount = columnItems.size();
                if (rowItemCount > maxRunningPerRow) {
                    // 当前列的所有的Item个数已经超出限制
                    continue;
                }

                // 比较新添加的Item与该列最后一个Item是否可以显示在屏幕中
                if (!item.isOverlapping(columnItems.get(columnItems.size() - 1))) {
                    return (i + offset) % maxRow;
                }
            }
            return -1;
        } catch (Exception e) {
            LogMgr.w(TAG, "findVacant,Exception:" + e.toString());
        }
        return -1;
    }

    /**
     * Empties each row list while holding the map's lock; the items are not released.
     */
    private void clearRows() {
        if (rowItems != null) {
            synchronized (rowItems) {
                for (int i = 0; i < rowItems.size(); i++) {
                    ArrayList<DanmakuItem> columnItems = rowItems.get(i);
                    if (columnItems != null) {
                        columnItems.clear();
                    }
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutRows();
    }

    public boolean isPaused() {
        return STATE_PAUSED == state;
    }

    public void start() {
        // The invalidate after setting the state restarts the frame loop that stopped while not
        // running.
        state = STATE_RUNNING;
        invalidate();
    }

    public void pause() {
        state = STATE_PAUSED;
        invalidate();
    }

    public void stop() {
        // Items in the rows and in the queue are dropped without release and without the end
        // listener.
        state = STATE_STOPPED;
        resetAll();
        invalidate();
    }

    private void resetAll() {
        clearRowItems();
        clearWaiting();
    }

    private void clearRowItems() {
        if (rowItems != null && !rowItems.isEmpty()) {
            // Clears each row's list but keeps the map, so the rows stay usable afterwards.
            for (ArrayList<DanmakuItem> itemList : rowItems.values()) {
                itemList.clear();
            }
        }
    }

    private void clearWaiting() {
        if (null != waitingQueue && !waitingQueue.isEmpty()) {
              waitingQueue.clear();
        }
    }

    /***********************       以下为公用函数      **********************/

    public void setMaxRow(int row) {
        // initPaints rebuilds the map and tops for the new count, dropping current items; with 0,
        // every pick finds no row and the item goes back to the queue.
        this.maxRow = row;
        initPaints();
        clearRowItems();
    }

    public void setPickItemInterval(int ms) {
        this.pickInterval = ms;
    }

    /**
     * Read only in findVacantRow, so it takes effect at the next pick.
     */
    public void setMaxRunningPerRow(int max) {
        this.maxRunningPerRow = max;
    }

    public void setStartYOffset(float start, float end) {
        // Validation runs first, so invalid values throw before any state changes.
        validateOffsets(start, end);
        clearRowItems();
        this.startYOffset = start;
        this.endYOffset = end;
        initPaints();
    }

    public void addDanmaku(DanmakuItem item) {
        synchronized (waitingQueue) {
            // Appends to the tail under the queue lock, so any thread may call it.
            waitingQueue.add(item);
        }
    }

    public int getWaitSize() {
        // Count of items not yet picked into a row.
        return waitingQueue.size();
    }

    public void addDanmakuFirst(DanmakuItem item) {
        synchronized (waitingQueue) {
            // A head insert makes this the next item picked.
            waitingQueue.offerFirst(item);
        }
    }

    /**
     * Both branches append to the tail. addFront only decides whether a new thread appends under
     * the lock and then calls postInvalidate, or the caller's thread appends without the lock.
     */
    public void addDanmakus(final List<DanmakuItem> items, boolean addFront) {
        if (addFront) {
            new Thread() {
                public void run() {
                    synchronized (waitingQueue) {
                        waitingQueue.addAll(items);
                    }
                    postInvalidate();
                }
            }.start();
        } else {
            waitingQueue.addAll(items);
        }
    }

    /**
     * Frames divided by the span of the kept timestamps, at most 100: 100 stamps over 1.65 s give
     * about 60. The first call spans 0 s and returns 0.
     */
    private double computeFps() {
        long currentTimeStamp = System.nanoTime();
        frameTimes.addLast(currentTimeStamp);
        double fps = (currentTimeStamp - frameTimes.getFirst()) / 1000000000.0;
        if (frameTimes.size() > 100) {
            frameTimes.removeFirst();
        }

        return (fps > 0) ? frameTimes.size() / fps : 0;
    }

    public void setOnDanmakuItemEndListener(OnItemEndListener listener) {
        this.onItemEndListener = listener;
    }

    /**
     * Called from onDraw each time an item scrolls off and is released.
     */
    public interface OnItemEndListener {
        void onItemEnd();
    }

}
