/*
 * Shows the room's wish progress as a received/total label, for example 3/10, in a panel inflated
 * from a ViewStub. All values come from the room module's RoomState config; the constructor and
 * the refresh methods write the label and then set visibility and bottom margin through
 * updateProgressVisibility, and tapping the panel opens a WishRankPopup. If the stub is not found,
 * the fields stay null and the public methods do nothing.
 */
package cn.zenrevik.show.ui.livebase;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.popwindow.WishRankPopup;

import java.util.ArrayList;
import java.util.HashMap;

public class WishProgressView {
    private TextView progressText;
    private View progressLayout;

    public WishProgressView(View root) {
        // A ViewStub leaves the hierarchy once inflated, so a second WishProgressView on the same
        // root finds no stub and stays inert.
        ViewStub progressRateStub = (ViewStub) root.findViewById(R.id.wish_progress_rate_stub);
        if (progressRateStub != null) {
            if (MainActivity.getInstance() != null) {
                // The stub gets MainActivity's inflater when that instance exists; otherwise it
                // inflates with its own.
                progressRateStub.setLayoutInflater(MainActivity.getInstance().getLayoutInflater());
            }
            progressRateStub.inflate();
            progressText = (TextView) root.findViewById(R.id.tv_wish_process);
            LiveUserInfo roomUserInfo = Modules.getRoomModule().getRoomState().getConfig();
            progressText.setText(roomUserInfo.getWishingRecvCnt() + "/" + roomUserInfo.getWishingCnt());
            progressLayout = root.findViewById(R.id.rl_wish_process);
            updateProgressVisibility(roomUserInfo);
            progressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gid is read again on each tap, and the popup opens only when the room
                    // module knows a gift for it.
                    int gid = Modules.getRoomModule().getRoomState().getConfig().getWishingGid();
                    if (Modules.getRoomModule().getGift(gid) == null) {
                        return;
                    }
                    new WishRankPopup(v.getContext()).show(root);
                }
            });
        }
    }

    private void updateProgressVisibility(LiveUserInfo roomUserInfo) {
        if (progressLayout == null) {
            return;
        }
        // The panel is hidden when no gift is known for the current wishing gid, or when the wish
        // has no positive gid or no positive count.
        int gid = Modules.getRoomModule().getRoomState().getConfig().getWishingGid();
        if (Modules.getRoomModule().getGift(gid) == null) {
            progressLayout.setVisibility(View.GONE);
            return;
        }
        if (roomUserInfo.getWishingGid() <= 0 || roomUserInfo.getWishingCnt() <= 0) {
            progressLayout.setVisibility(View.GONE);
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressLayout.getLayoutParams();
        RoomState roomState = Modules.getRoomModule().getRoomState();
        // Layout mode 4 gives a 30 dp bottom margin, mode 3 gives 60 dp and every other mode 5 dp;
        // the params object is changed in place.
        if (roomState.getLayoutMode() == 4) {
            params.bottomMargin = ScreenUtility.dpToPx(30.0f);
        } else if (roomState.getLayoutMode() == 3) {
            params.bottomMargin = ScreenUtility.dpToPx(60.0f);
        } else {
            params.bottomMargin = ScreenUtility.dpToPx(5.0f);
        }
        // The user whose id matches the current user always sees the panel; others see it only
        // while the wish is unfinished, so 7/10 stays visible while 10/10 or 12/10 hides it.
        if (TextUtils.equals(roomUserInfo.getId(), Modules.getLiveModule().getCurrentUserId())) {
            progressLayout.setVisibility(View.VISIBLE);
        } else if (roomUserInfo.getWishingRecvCnt() < roomUserInfo.getWishingCnt()) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    private void prefetchGifts(int gid) {
        if (gid <= 0) {
            return;
        }
        HashMap<Integer, ArrayList<GiftInfo>> giftInfos = Modules.getRoomModule().getGiftMap();
        if (giftInfos != null) {
            giftInfos.size();
        }
    }

    public void refreshProgress() {
        if (progressText != null) {
            LiveUserInfo roomUserInfo = Modules.getRoomModule().getRoomState().getConfig();
            progressText.setText(roomUserInfo.getWishingRecvCnt() + "/" + roomUserInfo.getWishingCnt());
            updateProgressVisibility(roomUserInfo);
        }
    }

    /**
     * The label is updated either way; with show false the panel is hidden without checking the
     * wish state.
     */
    public void refreshProgressOrHide(boolean show) {
        if (progressText != null) {
            LiveUserInfo roomUserInfo = Modules.getRoomModule().getRoomState().getConfig();
            progressText.setText(roomUserInfo.getWishingRecvCnt() + "/" + roomUserInfo.getWishingCnt());
            if (show) {
                updateProgressVisibility(roomUserInfo);
            } else if (this.progressLayout != null) {
                this.progressLayout.setVisibility(View.GONE);
            }
        }
    }

    public void clearClickListener() {
        if (progressLayout != null) {
            progressLayout.setOnClickListener(null);
        }
    }
}
