/*
 * Shows queued headline orders one at a time as a single line of HTML text that slides in from the
 * right and then scrolls as a marquee. enqueue queues an order and starts run when idle; run shows
 * the next order and re-posts itself every 8 seconds until the queue is empty. The shown order is
 * kept as the view tag. A press on it either offers a change of room or opens a game web page
 * chosen by the order's game type.
 */
package cn.zenrevik.show.ui.theheadlines;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.settings.PaySwitchConfig;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.task.TaskNotifier;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.Deque;
import java.util.LinkedList;

/**
 * 大头条布局
 */
public class MarqueeTextView extends LinearLayout implements Runnable {
    private TextView textView;

    /**
     * Built once on the first run and reused for every headline.
     */
    private TranslateAnimation slideAnimation;

    /**
     * Filled by enqueue under a lock and drained by run, one order per call.
     */
    private Deque<HeadlineOrder> queue = new LinkedList<HeadlineOrder>();

    private static final int MAX_QUEUE_SIZE = 20;

    /**
     * Whether is running animation of headerline
     */
    private boolean running = false;

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MarqueeTextView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.kwjx_layout_headline, this);
        textView = (TextView) findViewById(R.id.tv_headline_content);
    }

    @Override
    public void run() {
        if (slideAnimation == null) {
            // Moves the view from one own width to the right back to its place; fill-after keeps
            // it there when the animation ends.
            slideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            slideAnimation.setInterpolator(new DecelerateInterpolator());
            slideAnimation.setDuration(500);
            slideAnimation.setRepeatCount(0);// 设置重复次数
            slideAnimation.setFillAfter(true);
            slideAnimation.setAnimationListener(animationListener);
        }



        HeadlineOrder headline = queue.pollFirst();
        // With nothing left the loop stops, but the view stays visible showing the last headline;
        // the next enqueue posts run again.
        if (headline == null) {
            running = false;
            return;
        }

        setVisibility(View.VISIBLE);
        startAnimation(slideAnimation);//开始动画
        // The title is parsed as HTML, so markup in it styles the text.
        textView.setText(Html.fromHtml(headline.getTitle()));
        // Current order, read by onTouchEvent.
        setTag(headline);
        //8秒后显示下一条通知
        postDelayed(this, 8 * 1000);
    }

    /**
     * 清空头条队列
     */
    public void clearQueue() {
        if (queue != null && !queue.isEmpty()) {
            queue.clear();
        }
    }

    public void enqueue(HeadlineOrder headline) {
        // The queue is locked while adding and trimming; e.g. a 21st waiting order evicts the
        // oldest. run is posted only when no loop is active.
        synchronized (queue) {
            queue.add(headline);
            if (queue.size() > MAX_QUEUE_SIZE) {
                queue.removeFirst();
            }
        }
        if (!running) {
            running = true;
            post(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the slide, stops the 8-second loop and drops waiting orders, so reattachment
        // restarts only on new enqueue calls.
        if (slideAnimation != null) {
            slideAnimation.cancel();
        }
        removeCallbacks(this);
        running = false;
        clearQueue();
        super.onDetachedFromWindow();
    }

    Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            // Deselecting this layout also deselects its children, which halts the text marquee
            // while the new text slides in.
            setSelected(false); //开始动画时,停止滚动
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Half a second after the slide ends, the text is switched to marquee ellipsizing and
            // selected, which a TextView needs before it scrolls.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    textView.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
                    textView.setSelected(true); //动画结束,开始滚动
                }
            }, 500);
        }
    };


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && getTag() != null) {
            HeadlineOrder order = (HeadlineOrder) getTag();
            if (order.getType().equals("Jumproom")
                    && order.getRoomId() != 0) {
                LiveRoom room = new LiveRoom();
                room.setId(order.getRoomId());
                RoomState roomState = Modules.getRoomModule().getRoomState();
                // The target room id, as text, is compared with the current anchor id; a match
                // only shows a toast.
                if (roomState != null
                        && StringUtils.isNotEmpty(roomState.getAnchorId())
                        && roomState.getAnchorId().equals(String.valueOf(room.getId()))) {
                    ToastUtil2.showToast("已经在当前直播间");
                } else {
                    AlertDialogs.showChangeRoomAlert(room);
                }
            } else if (order.getType().equals("Jumpgame")
                    && StringUtils.isNotEmpty(order.getGameType())) {
                // Each known game type opens its own page and then runs syncState. Two codes share
                // one page, and any other game type does nothing.
                if (order.getGameType().equals("pirate")) {
                    JumpUtils.jumpToWebMall("http://live.example/live/jsp/alone/game/dhd.jsp", "打海盗", null, false);
                    syncState();
                } else if (order.getGameType().equals("notifygloballotteryshake2016")) {
                    JumpUtils.jumpToWebMall("http://live.example/live/jsp/alone/game/shake.jsp", "摇一摇", null, false);
                    syncState();
                } else if (order.getGameType().equals("notifyglobalboxbetget") || order.getGameType().equals("518")) {
                    JumpUtils.jumpToWebMall("http://live.example/live/jsp/alone/game/xbgl.jsp", "寻宝归来", null, false);
                    syncState();
                } else if (order.getGameType().equals("3105")) {
                    JumpUtils.jumpToWebMall("http://live.example/live/jsp/alone/game/crazycar.jsp", "狂野飙车", null, false);
                    syncState();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private void syncState() {
        // Stops when there is no room state or the page number is 4 or 2. Otherwise, with the
        // suspension-pay flag on and a stream id other than "1", TaskNotifier gets status 1.
        RoomState roomState = Modules.getRoomModule().getRoomState();
        if (roomState == null) {
            return;
        }
        if (roomState.getPageNumber() == 4 || roomState.getPageNumber() == 2) {
            return;
        }
        PaySwitchConfig payConfig = Modules.getLiveModule().getPaySwitchConfig();
        if (payConfig != null && payConfig.getSuspensionPay()) {
            if (!"1".equals(roomState.getStreamId())) {
                TaskNotifier.notifyStatus(1);
            }
        }
    }
}
