/*
 * Binds a fixed grid of voice-room seats to a RecyclerView, reading each seat's user from a
 * SparseArray keyed by room seat id. The mode flag chooses between 8 seats in plain order and 9
 * seats in a custom order with per-position layouts, so setNotSincerMode must be called before
 * holders are created and the item count is read. Binding shows the avatar, name and score, runs a
 * 2-second speaking ripple, and plays a one-shot gift effect whose gift id arrives in the seat's
 * userLevel. Taps on the avatar or status icon pass the seat and its id to a callback after a
 * login check.
 */
package cn.zenrevik.show.ui.adapter2;

import android.animation.Animator;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.jx.base.utils.DensityUtil;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.roomdetail.SeatUser;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.ui.audiolive.widget.RippleBackground;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.UiUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class AudioSofaAdapater extends RecyclerView.Adapter {

    /**
     * 派币的动画资源id map
     */
    private Map<Integer, Integer> animResIds;
    /**
     * 派币的动画资源目录名 map
     */
    private Map<Integer, String> animFolderNames;
    /**
     * 当前座位用户信息表
     */
    private SparseArray<SeatUser> seatInfos;

    /**
     * Used only for scores of 100000 or more in absolute value, after dividing by 10000; the
     * pattern always prints three decimals, e.g. 123456 becomes 12.346 followed by 万.
     */
    private DecimalFormat numberFormat = new DecimalFormat("#.000");

    private Context context;

    private ItemClickCallback itemClickCallback;

    /**
     * 直播间麦位列表不使用真诚币榜
     */
    private boolean notSincerMode;

    /**
     * View types are read by createSofaViewHolder only in nine-seat mode; otherwise the standard
     * layout is inflated whatever the type.
     */
    private final int typeNormal = 0;
    private final int typeNotSincerCommon = 1;
    private final int typeVip = 2;

    public class SofaViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView headImage;
        private ImageView statusImage;
        private TextView singerName;
        private TextView integralText;
        private RippleBackground rippleView;
        /**
         * 派币的字样
         */
        private TextView gainText;
        private LottieAnimationView giftAnimView;

        private ImageView singerTag;

        public SofaViewHolder(View itemView) {
            super(itemView);
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.sv_head_pic);
            statusImage = (ImageView) itemView.findViewById(R.id.iv_sofa_status);
            singerName = (TextView) itemView.findViewById(R.id.tv_singer_name);
            integralText = (TextView) itemView.findViewById(R.id.tv_integral);
            rippleView = (RippleBackground) itemView.findViewById(R.id.rb_voice_ripple_bg);
            gainText = (TextView) itemView.findViewById(R.id.tv_get_integral);
            giftAnimView = (LottieAnimationView) itemView.findViewById(R.id.lav_specific_gift_anim);

            singerTag = (ImageView) itemView.findViewById(R.id.audio_singer_tag);

            // Reads the outer adapter's mode flag, so the mode must be set before holders are
            // created. In nine-seat mode each item gets a third of the screen's short side minus
            // 65 dp in pixels, e.g. if 65 dp converts to 195 px on a 1080 px short side, the width
            // is (1080 - 195) / 3 = 295 px.
            if (notSincerMode) {
                View rootview = itemView.findViewById(R.id.rootview);
                ViewGroup.LayoutParams rootViewLayoutParames = rootview.getLayoutParams();
                int formItemWidth = DeviceInfo.screenShortSide - DensityUtil.dip2px(context, 65);
                rootViewLayoutParames.width = formItemWidth / 3;
                rootview.setLayoutParams(rootViewLayoutParames);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        if (notSincerMode) {
            if (position == 4) {
                return typeVip;
            } else if (position == 1) {
                return typeNormal;
            } else if (position % 3 == 1) {
                return typeNotSincerCommon;
            } else {
                return typeNotSincerCommon;
            }
        }
        return typeNotSincerCommon;
    }

    /**
     * Only the five gift ids registered here have a Lottie effect; other gifts can still show the
     * gain text but no animation. The seat array is kept as passed, so the caller's later changes
     * show on the next bind.
     */
    public AudioSofaAdapater(Context context, SparseArray<SeatUser> seatInfos) {
        this.seatInfos = seatInfos;
        this.context = context;
        animResIds = new HashMap<Integer, Integer>();
        animResIds.clear();
        animResIds.put(1973, R.raw.kwjx_audio_dazhaohu);
        animResIds.put(1974, R.raw.kwjx_audio_quanzhuni);
        animResIds.put(1977, R.raw.kwjx_audio_bulini);
        animResIds.put(1978, R.raw.kwjx_audio_haorenka);
        animResIds.put(1979, R.raw.kwjx_audio_xianqini);

        animFolderNames = new HashMap<Integer, String>();
        animFolderNames.clear();
        animFolderNames.put(1973, "dazhaohu");
        animFolderNames.put(1974, "quanzhuni");
        animFolderNames.put(1977, "bulini");
        animFolderNames.put(1978, "haorenka");
        animFolderNames.put(1979, "xianqini");
    }

    /**
     * 直播间麦位列表不使用真诚币榜
     */
    public void setNotSincerMode(int buckettest) {
        // Only a value of 1 enables nine-seat mode; any other value selects eight seats. Call this
        // before the RecyclerView creates holders, because the layout choice and item width are
        // fixed when a holder is built.
        this.notSincerMode = buckettest == 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSofaViewHolder(parent, viewType);
    }

    /**
     * In eight-seat mode the view type is ignored and every holder uses the standard sofa layout.
     */
    public SofaViewHolder createSofaViewHolder(ViewGroup parent, int viewType) {
        if (notSincerMode) {
            View viewItem = null;
            switch (viewType) {
                case typeNormal:
                    viewItem = LayoutInflater.from(context).inflate(
                            R.layout.kwjx_audio_room_sofa_item_notsincer_center, parent, false);
                    break;
                case typeNotSincerCommon:
                    viewItem = LayoutInflater.from(context).inflate(
                            R.layout.kwjx_audio_room_sofa_item_notsincer_common, parent, false);
                    break;
                case typeVip:
                    viewItem = LayoutInflater.from(context).inflate(
                            R.layout.kwjx_audio_room_sofa_item_notsincer_vip, parent, false);
                    break;
                default:
                    viewItem = LayoutInflater.from(context).inflate(
                            R.layout.kwjx_audio_room_sofa_item_layout, parent, false);
                    break;
            }
            return new SofaViewHolder(viewItem);
        } else {
            View viewItem = LayoutInflater.from(context).inflate(
                    R.layout.kwjx_audio_room_sofa_item_layout, parent, false);
            return new SofaViewHolder(viewItem);
        }
    }

    private double lastWanValue;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSofaViewHolder((SofaViewHolder) holder, position);
    }

    /**
     * Maps the adapter position to a room seat id, then fills the holder from that seat's user or
     * as an empty seat; the id is stored in view tags so the click handler can look the seat up
     * again.
     */
    public void bindSofaViewHolder(final SofaViewHolder holder, int position) {
        final SeatUser seat;
        int roomSeatId = 0;
        // The ripple starts hidden on every bind so a recycled holder never keeps another seat's
        // ripple; only the speaking branch turns it back on.
        holder.rippleView.setVisibility(View.INVISIBLE);
        int seatSize = 8;
        if (notSincerMode) {
            seatSize = 9;
        }
        // Eight seats map straight to ids 1..8. Nine seats use a fixed order that puts seat 9 at
        // position 1 and seat 8 at position 4, matching the center and vip view types; e.g.
        // position 5 shows seat 4.
        if (seatSize == 8) {
            roomSeatId = position + 1;
        } else {
            switch (position) {
                case 0:
                    roomSeatId = 1;
                    break;
                case 1:
                    roomSeatId = 9;
                    break;
                case 2:
                    roomSeatId = 2;
                    break;
                case 3:
                    roomSeatId = 3;
                    break;
                case 4:
                    roomSeatId = 8;
                    break;
                case 5:
                    roomSeatId = 4;
                    break;
                case 6:
                    roomSeatId = 5;
                    break;
                case 7:
                    roomSeatId = 6;
                    break;
                case 8:
                    roomSeatId = 7;
                    break;
            }
        }
        // Null for an empty seat, which takes the else branch below.
        seat = seatInfos.get(roomSeatId);

        if (seat != null) {
            ImageLoader2.loadImage(holder.headImage, seat.pic, R.drawable.def_user_icon);
            // Seat 9 never shows the status icon; other seats show it unless micState is 1.
            holder.statusImage.setVisibility(seat.micState == 1 || roomSeatId == 9 ? View.INVISIBLE : View.VISIBLE);
            holder.singerName.setText(seat.nickname);
            int integral = seat.score;
            // Zero or positive scores get the red heart, negative ones the blue heart.
            holder.integralText.setCompoundDrawablesWithIntrinsicBounds(integral >= 0 ? R.drawable.kwjx_audio_sofa_red_heart
                    : R.drawable.kwjx_audio_sofa_blue_heart, 0, 0, 0);
            holder.integralText.setVisibility(roomSeatId == 9 ? View.GONE : View.VISIBLE);
            // The test uses the absolute value so large negative scores are also shortened, e.g.
            // -250000 shows as -25.000万, while 99999 is shown as is.
            if (Math.abs(integral) >= 100000) {
                lastWanValue = (double) integral / 10000d;
                holder.integralText.setText(numberFormat.format(lastWanValue) + "万");
            } else {
                holder.integralText.setText(String.valueOf(integral));
            }

            // Speaking state: restart the ripple and re-arm a 2-second hide task. The previous
            // task is kept in the ripple view's tag so it can be cancelled, so repeated binds
            // while speaking extend the ripple rather than letting an older task hide it early.
            if (seat.online && seat.micState == 1) {
                holder.rippleView.setVisibility(View.VISIBLE);
                holder.rippleView.stopRippleAnimation();
                holder.rippleView.startRippleAnimation();
                Object hideTask = holder.rippleView.getTag();
                rippleHideTask = new Runnable() {

                    @Override
                    public void run() {
                        // Clearing online on the seat object from the array keeps a later rebind
                        // from restarting the ripple until new data sets it again.
                        seat.online = false;
                        holder.rippleView.stopRippleAnimation();
                        holder.rippleView.setVisibility(View.INVISIBLE);
                    }
                };
                if (hideTask != null) {
                    holder.rippleView.removeCallbacks((Runnable) hideTask);
                }
                hideTask = rippleHideTask;
                holder.rippleView.setTag(hideTask);

                holder.rippleView.removeCallbacks((Runnable) hideTask);
                holder.rippleView.postDelayed((Runnable) hideTask, 2 * 1000);// 2秒后停止说话的动画

            } else {
                holder.rippleView.stopRippleAnimation();
                holder.rippleView.setVisibility(View.INVISIBLE);
            }

            // userLevel carries a gift id here; it is reset to 0 before use so the gain text and
            // gift animation run once per gift event and not on every rebind.
            if (seat.userLevel > 0) {
                int gid = seat.userLevel;
                seat.userLevel = 0;
                // 礼物增减真诚币的逻辑
                GiftInfo giftInfo = RoomManager.getInstance().getSortedGiftById(gid);
                boolean isOldgift = RoomManager.getInstance().isOldGift(gid);
                if (giftInfo != null) {
                    // Old gifts add and other gifts subtract; the amount is the gift price times
                    // the seat's rank divided by 10, e.g. price 100 and rank 5 give +50 or -50.
                    holder.gainText.setText((isOldgift ? "+" : "-") + (giftInfo.getPrice() * seat.rank / 10) + "");
                    // 展示礼物动画
                    if (animFolderNames.get(gid) != null) {
                        holder.giftAnimView.setImageAssetsFolder(animFolderNames.get(gid));
                        holder.giftAnimView.setAnimation(animResIds.get(gid));
                        holder.giftAnimView.setVisibility(View.VISIBLE);
                        holder.giftAnimView.playAnimation();
                        holder.giftAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                holder.giftAnimView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                }
                // Seat 9 gets no gain text animation; for other seats the colour follows the same
                // old-gift test as the sign.
                if (roomSeatId != 9) {
                    holder.gainText.setTextColor(context.getResources().getColor(
                            isOldgift ? R.color.red : R.color.audio_gift_loss_integral));
                    holder.gainText.setVisibility(View.VISIBLE);
                    // The AnimationSet is built once per holder and cached in the text view's tag,
                    // then restarted for each later gift.
                    Object gainAnim = holder.gainText.getTag();
                    if (gainAnim == null || !(gainAnim instanceof AnimationSet)) {
                        AnimationSet animationSet = new AnimationSet(true);
                        // Slides the text up by 80% of its own height while fading it out after a
                        // start offset; fillAfter is false and the end listener hides the text so
                        // it does not linger.
                        TranslateAnimation translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                TranslateAnimation.RELATIVE_TO_SELF, -0.8f);
                        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                        animationSet.addAnimation(translateAnim);
                        animationSet.addAnimation(alphaAnim);
                        animationSet.setFillAfter(false);
                        animationSet.setDuration(1000);
                        alphaAnim.setDuration(700);
                        alphaAnim.setStartOffset(500);
                        animationSet.setInterpolator(new LinearInterpolator());
                        animationSet.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                holder.gainText.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        gainAnim = animationSet;
                        holder.gainText.setTag(gainAnim);
                    }
                    holder.gainText.startAnimation((AnimationSet) gainAnim);
                }
            } else {
                // No pending gift: hide both effects so a recycled holder does not keep another
                // seat's effect.
                holder.giftAnimView.setVisibility(View.GONE);
                holder.gainText.setVisibility(View.INVISIBLE);
            }
        } else {
            // 展示空位
            if (notSincerMode) {
                if (roomSeatId != 8) {
                    ImageLoader2.loadResImage(holder.headImage, R.drawable.kwjx_audio_sofa_notsincer_free);
                    holder.singerName.setText(roomSeatId + "号麦位");
                } else {
                    ImageLoader2.loadResImage(holder.headImage, R.drawable.kwjx_audio_sofa_nosiner_bg);
                    holder.singerName.setText("老板位");
                }
            } else {
                ImageLoader2.loadResImage(holder.headImage, R.drawable.kwjx_audio_sofa_free);
                holder.singerName.setText(roomSeatId + "号麦位");
            }

            holder.statusImage.setVisibility(View.INVISIBLE);

            holder.integralText.setVisibility(View.INVISIBLE);
            holder.giftAnimView.setVisibility(View.GONE);
            holder.gainText.setVisibility(View.INVISIBLE);

        }

        // Only layouts that contain the singer tag have it, hence the null check; it is shown only
        // for seat 9.
        if (holder.singerTag != null) {
            holder.singerTag.setVisibility(roomSeatId == 9 ? View.VISIBLE : View.GONE);
        }

        // One listener serves all holders; the seat id in each tag tells it which seat was tapped.
        // The item view also gets the id, though only the avatar and status icon have the
        // listener.
        holder.headImage.setOnClickListener(itemClickHandler);
        holder.statusImage.setOnClickListener(itemClickHandler);
        holder.itemView.setTag(roomSeatId);
        holder.headImage.setTag(roomSeatId);
        holder.statusImage.setTag(roomSeatId);
    }

    /**
     * Holds only the most recently created hide task; each holder's own task lives in its ripple
     * view's tag.
     */
    private Runnable rippleHideTask;

    /**
     * Ignores taps within 500 ms of the previous one, then looks the seat up again, so the
     * callback gets null for an empty seat. Without login it skips the callback.
     */
    private View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UiUtils.isRepeatedClick(500)) {
                return;
            }
            // The tag is the Integer seat id set during bind; appending an empty string turns it
            // into text for parsing.
            int targetSeat = Integer.parseInt(v.getTag() + "");
            SeatUser seat = seatInfos.get(targetSeat);
            if (!checkLiveLogin()) {
                return;
            }
            if (itemClickCallback != null) {
                itemClickCallback.onSofaItemClick(seat, targetSeat);
            }
        }
    };

    @Override
    public int getItemCount() {
        // Must match the seat mapping in bindSofaViewHolder: 9 positions in nine-seat mode, 8
        // otherwise.
        if (notSincerMode) {
            return 9;
        } else {
            return 8;
        }
    }

    /**
     * Returns true when the live module reports a login; otherwise it calls
     * AlertDialogs.closeRoomAlert and returns false.
     */
    private boolean checkLiveLogin() {
        //判断是否登录
        if (Modules.getLiveModule().isLogin()) {
            return true;
        }
        //如果用户还不是登录状态
        AlertDialogs.closeRoomAlert();
        return false;
    }

    /**
     * Receives the tapped seat, null for an empty seat, and its room seat id taken from the view
     * tag.
     */
    public interface ItemClickCallback {
        void onSofaItemClick(SeatUser seat, int tag);
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

}
