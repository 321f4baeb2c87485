/*
 * Shows a sliding banner for each user entering a room, one at a time from a queue. enqueue drops
 * entries whose richlvl is below 1 and starts the cycle when the banner is hidden. showNext takes
 * the next entry, binds it and slides the banner in over one second; the animation listener calls
 * showNext again three seconds after the slide ends. When the queue is empty the banner is hidden,
 * and the next enqueue restarts the cycle.
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.uilib.KwImageView;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.ui.room.message.RoomUser;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public class RoomEnterBanner {

    private Context context;
    private View rootView;
    private final String tag = RoomEnterBanner.this.getClass().getName();
    /**
     * Holds entries waiting to be shown. The visibility of rootView also serves as the flag for
     * whether a display cycle is running.
     */
    private LinkedBlockingQueue<JSONObject> pendingQueue;
    private Animation.AnimationListener animationListener;
    private TranslateAnimation slideAnimation;
    private int measuredWidth = 0;
    private RoomEnterBanner.ViewHolder holder = null;

    public RoomEnterBanner(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        this.rootView.setVisibility(View.GONE);
        holder = new ViewHolder();
        holder.text = (TextView) this.rootView.findViewById(R.id.welcome_title);
        holder.richImage = (KwImageView) this.rootView.findViewById(R.id.rich_img);
        pendingQueue = new LinkedBlockingQueue<JSONObject>();
        animationListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each entry stays on screen for about four seconds: one second of slide plus this
                // three-second pause before showNext replaces it.
                ObserverManager.postDelayed(3000, new ObserverManager.Callback2() {
                    @Override
                    public void run() {
                        RoomEnterBanner.this.showNext();
                    }
                });
            }
        };
        // Slides in from one full banner width to the right to its resting position, with no
        // vertical movement. fillAfter keeps the banner at the end position.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slideAnimation.setInterpolator(new DecelerateInterpolator());
        slideAnimation.setDuration(1000);
        slideAnimation.setRepeatCount(0);
        slideAnimation.setFillAfter(true);
        slideAnimation.setAnimationListener(animationListener);
    }

    public void enqueue(JSONObject newEntryJson) {
        if (newEntryJson == null) {
            return;
        }
        {
            String richlvlStr = newEntryJson.optString("richlvl");
            // An empty or missing richlvl counts as 0 and is dropped. A non-numeric value makes
            // parseInt throw NumberFormatException out of enqueue.
            int richLvl = TextUtils.isEmpty(richlvlStr) ? 0 : Integer.parseInt(richlvlStr);
            if (richLvl < 1) {
                return;
            }
        }
        pendingQueue.offer(newEntryJson);
        // While the banner is visible, a cycle is already running and will poll this entry later.
        // Only a hidden banner needs to be started here.
        if (rootView.getVisibility() == View.GONE) {
            showNext();
        }
    }

    private void showNext() {
        JSONObject entryInfo = pendingQueue.poll();
        if (entryInfo == null) {
            rootView.setAnimation(null);
            rootView.setVisibility(View.GONE);
        } else {
            RoomUser user = RoomUser.parse(entryInfo);
            bindEntry(user, holder);
            if (rootView.getVisibility() == View.GONE) {
                rootView.setVisibility(View.VISIBLE);
            }
            // The same animation object is restarted for every entry, so its end callback fires
            // once per entry.
            rootView.startAnimation(slideAnimation);
        }
    }

    private void bindEntry(RoomUser user, RoomEnterBanner.ViewHolder holder) {
        // With no user or no nickname the text is left unchanged, but showNext still slides the
        // banner in for this entry.
        if (user == null || user.nickname == null) {
            return;
        }
        // The holder's builder is reused and cleared for each entry.
        SpannableStringBuilder ssb = holder.content;
        ssb.clear();
        String nickName = user.nickname;
        String id = user.userId;
        String displayid = user.roomId;
        // IDs of ten or more characters take this branch. The text is built from the ID alone, and
        // the method returns before the nickname, icon and measuring steps.
        if (id.length() >= 10) {
            // 如果是游客，则不显示昵称，显示： 欢迎 游客ID 进入房间
            ssb.append("欢迎游客  ");
            ssb.append(id);
            ssb.append(" 进入房间");
            holder.text.setText(ssb);
            return;
        }

        // An onlineStatus of "0" replaces the nickname with a fixed alias and also hides the
        // rich-level icon below.
        if ("0".equals(user.onlineStatus)) {
            nickName = "神秘人";
        }
        // The icon appears only above rich level 10. For example, level 11 shows it and level 10
        // hides it.
        if (user.richLevel > 10 && !"0".equals(user.onlineStatus)) {
            int var = KwLevelUtils.getInstance().getRichLevelImageResId(String.valueOf(user.richLevel), R.drawable.class);
            this.holder.richImage.setVisibility(View.VISIBLE);
            this.holder.richImage.setImageResource(var);
        } else {
            this.holder.richImage.setVisibility(View.GONE);
        }
        ssb.append(nickName);
        ssb.append(" 入场");
        holder.text.setText(ssb);
        // Measuring with UNSPECIFIED specs records the banner's natural width for the current text
        // in measuredWidth.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rootView.measure(widthSpec, heightSpec);
        measuredWidth = rootView.getMeasuredWidth();
    }

    static class ViewHolder {
        KwImageView richImage;
        TextView text;
        SpannableStringBuilder content = new SpannableStringBuilder();
    }
}
