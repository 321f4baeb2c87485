/*
 * Shows a card for one anchor with avatar, nickname and level icons, and lets the viewer follow
 * that anchor. The constructor registers followListener with ObserverManager at once, and detach
 * is the only place that unregisters it, so every card must end in detach. attachToContainer
 * builds the view through createView, which fills it via bindData. A follow tap calls favAnchor,
 * and the result arrives later through followListener, which updates the anchor and closes the
 * card on success.
 */
package cn.zenrevik.show.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;
import cn.zenrevik.show.ui.user.photo.BigPhotoDialog;
import cn.zenrevik.show.ui.utils.AlertDialogs;

import com.facebook.drawee.view.SimpleDraweeView;

//关注主播
public class FollowCard implements OnClickListener {
    private ViewGroup container;
    private Context context;
    private View rootView;
    private View fragmentView;
    private LayoutInflater inflater;
    private SimpleDraweeView avatar;// 头像
    private TextView nicknameText;// 昵称
    private ImageView wealthIcon;// 财富等级
    private ImageView starIcon;// 星等级
    private ImageView followButton;
    private int singerLevel = 0;// 主播等级
    private int richLevel = 0;// 用户等级
    private Animation openAnimation;
    private Animation closeAnimation;
    private LiveUserInfo anchor;

    /**
     * Only resultCode, rid and msg are checked. A success with null msg and rid 1 counts as a
     * follow, and any other success counts as an unfollow. On failure, rid 1 with "34" is handled
     * like a follow and rid 2 with "35" like an unfollow.
     */
    ImageListenerAdapter followListener = new ImageListenerAdapter() {
        @Override
        public void onRoomTagChanged(ResultCode resultCode, String op, int rid, String msg) {
            if (anchor == null) {
                return;
            }
            if (resultCode != null && resultCode == ResultCode.SUCCESS) {
                if (msg == null && rid == 1) {
                    // A follow marks the anchor with hasFav "2" and closes the card; an unfollow
                    // sets "1" and leaves the card open.
                    anchor.setHasFav("2");
                    followButton.setImageResource(R.drawable.kwjx_personal_follow_n);
                    ToastUtil2.showToast("关注成功");
                    detach();
                } else {
                    anchor.setHasFav("1");
                    ToastUtil2.showToast("取消关注");
                }
            } else {
                if (rid == 1 && "34".equals(msg)) {
                    anchor.setHasFav("2");
                    followButton.setImageResource(R.drawable.kwjx_personal_follow_n);
                    ToastUtil2.showToast("关注成功");
                    detach();
                } else if (rid == 2 && "35".equals(msg)) {
                    anchor.setHasFav("1");
                    ToastUtil2.showToast("取消关注");
                }
            }
        }
    };

    public FollowCard(Context context, LiveUserInfo anchor, LayoutInflater inflater, ViewGroup viewGroup) {
        this.context = context;
        this.inflater = inflater;
        this.anchor = anchor;
        this.container = viewGroup;
        ObserverManager.register(ObserverType.OBSERVER_ROOM, followListener);
    }

    /**
     * The animations are reloaded on every call, but rootView is inflated and given the open
     * animation only the first time. The view lookups and bindData run each time against that same
     * view, so it must be out of its parent before attachToContainer adds it again.
     */
    public View createView() {
        openAnimation = AnimationUtils.loadAnimation(context, R.anim.card_open_fagment);
        closeAnimation = AnimationUtils.loadAnimation(context, R.anim.card_close_fagment);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.kwjx_personal_page_follow, container, false);
            rootView.setAnimation(openAnimation);
            rootView.startAnimation(openAnimation);
            rootView.setVisibility(View.VISIBLE);
        }

        avatar = (SimpleDraweeView) rootView.findViewById(R.id.userinfo_user_icon);
        nicknameText = (TextView) rootView.findViewById(R.id.userinfo_user_nickname);
        wealthIcon = (ImageView) rootView.findViewById(R.id.iv_zhubo_wealth);
        starIcon = (ImageView) rootView.findViewById(R.id.iv_zhubo_xing);

        followButton = (ImageView) rootView.findViewById(R.id.hint_bt_follow);

        fragmentView = rootView.findViewById(R.id.personal_page_fragment);

        followButton.setOnClickListener(this);

        avatar.setOnClickListener(this);

        fragmentView.setOnClickListener(this);

        bindData();
        return rootView;
    }

    public void bindData() {
        // With no anchor the card closes itself. This needs rootView to exist already, as it does
        // when called from createView.
        if (anchor == null) {
            detach();
            return;
        }
        if (StringUtils.isNotEmpty(anchor.getPic())) {
            ImageLoader2.displayImage(avatar, anchor.getPic(), R.drawable.kwjx_def_user_icon);
        }
        if (StringUtils.isNotEmpty(anchor.getNickname())) {
            nicknameText.setText(anchor.getNickname());
        }
        // Levels arrive as strings. If either parse throws, the rest is skipped and the fields
        // keep their old values. Example: singer level "abc" leaves both singerLevel and richLevel
        // at 0 on a first bind.
        try {
            singerLevel = Integer.parseInt(anchor.getSingerLevel());
            richLevel = Integer.parseInt(anchor.getRichLevel());
        } catch (Throwable ex) {
        }

        // A resource id of 0 or less means there is no image for that level, and the icon is left
        // as it was.
        int starRes = KwLevelUtils.getInstance().getSingerLevelImageResId(String.valueOf(singerLevel),
                R.drawable.class);
        if (starRes > 0) {
            Drawable star = context.getResources().getDrawable(starRes);
            if (star != null) {
                starIcon.setImageDrawable(star);
            }
        }

        int richRes = KwLevelUtils.getInstance().getRichLevelImageResId(String.valueOf(richLevel), R.drawable.class);
        if (richRes > 0) {
            Drawable rich = context.getResources().getDrawable(richRes);
            if (rich != null) {
                wealthIcon.setImageDrawable(rich);
            }
        }
    }

    public void attachToContainer() {
        container.addView(createView());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hint_bt_follow) {
            // A logged-out viewer gets the alert from ensureLoggedIn, and no request is sent.
            if (!ensureLoggedIn()) {
                return;
            }
            String myId = Modules.getLiveModule().getCurrentUserId();
            String toFavId = null;
            if (anchor != null) {
                toFavId = anchor.getId();
            }
            // Following oneself is blocked only when both ids are non-empty and equal.
            if (StringUtils.isNotEmpty(toFavId) && StringUtils.isNotEmpty(myId) && toFavId.equals(myId)) {
                ToastUtil2.showToast("亲，自己就不用关注了吧！");
                return;
            }
            // The outcome is not handled here; it comes back through followListener.
            Modules.getRoomModule().favAnchor(toFavId);
            StatUtils.onTrack("card_follow_click");
        } else if (id == R.id.userinfo_user_icon) {
            if (anchor != null && StringUtils.isNotEmpty(anchor.getPic())) {
                showBigPhoto(anchor.getPic());
            }
        } else if (id == R.id.personal_page_fragment) {
            // Tapping the card background closes the card.
            detach();
        }
    }

    /**
     * Unregistering first means results arriving afterward no longer reach this card. The view is
     * then hidden and removed from container.
     */
    public void detach() {
        ObserverManager.unregister(ObserverType.OBSERVER_ROOM, followListener);
        rootView.clearAnimation();
        rootView.setAnimation(closeAnimation);
        rootView.startAnimation(closeAnimation);
        rootView.setVisibility(View.GONE);
        container.removeView(rootView);
    }

    /**
     * Returns false after calling AlertDialogs.closeRoomAlert() when nobody is logged in.
     */
    private boolean ensureLoggedIn() {
        if (!Modules.getLiveModule().isLogin()) {
            AlertDialogs.closeRoomAlert();
            return false;
        }
        return true;
    }

    /**
     * 显示头像大图
     */
    public void showBigPhoto(String path) {
        // The dialog is built on MainActivity.getInstance() rather than the card's context, and it
        // receives its URL after show().
        BigPhotoDialog bigPhotoDialog = new BigPhotoDialog(MainActivity.getInstance(), R.style.bigPictureDialog);
        bigPhotoDialog.show();
        bigPhotoDialog.setPhotoUrl(path);
    }
}
