/*
 * Shows gifts of one type inside a given container. Type 1 reads the bag list and type 2 the pack
 * list from RoomManager. show() reveals the container with an animation and loads gifts: a cached
 * list is displayed at once, and a missing list triggers a store request with a loading view.
 * showGifts is public so the loaded list can be passed in later; it switches between grid and
 * empty views and keeps one adapter, which also receives grid clicks.
 */
package cn.zenrevik.show.ui.chat.gift;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.FlagHolder;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.ui.room.adapter.GiftPageAdapter;

import java.util.ArrayList;

public class GiftStorePage {

    private final Context context;
    private final Resources resources;

    private LinearLayout container;
    private GridView giftGrid;
    private TextView emptyView;
    private TextView loadingView;
    private GiftPageAdapter adapter;
    private boolean available;
    private int type;
    private Animation showAnim;
    private Animation hideAnim;

    /**
     * This constructor leaves type at 0, so loadGifts shows nothing for pages built this way.
     */
    public GiftStorePage(Context context, LinearLayout container) {
        this.context = context;
        this.resources = MainActivity.getInstance().getResources();
        this.container = container;
        this.initViews(container);
    }

    public GiftStorePage(Context context, LinearLayout container, int type) {
        this.context = context;
        this.resources = MainActivity.getInstance().getResources();
        this.container = container;
        this.initViews(container);
        this.type = type;
    }

    /**
     * The page layout goes into the gift_store_fl frame inside the parent; a null parent leaves
     * every view unset.
     */
    private void initViews(LinearLayout parent) {
        if (parent == null) {
            return;
        }
        View view = View.inflate(this.context, R.layout.gift_store_page_full, null);
        ((FrameLayout)parent.findViewById(R.id.gift_store_fl)).addView(view);
        emptyView = (TextView) view.findViewById(R.id.gift_store_none);
        loadingView = (TextView) view.findViewById(R.id.gift_store_loading);
        giftGrid = (GridView) view.findViewById(R.id.gift_store_grid);
        giftGrid.setOnItemClickListener(itemClickListener);
        if (showAnim == null) {
            showAnim = AnimationUtils.loadAnimation(MainActivity.getInstance(),R.anim.gift_pop_show);
        }
        if(hideAnim == null) {
            hideAnim = AnimationUtils.loadAnimation(MainActivity.getInstance(),R.anim.gift_pop_hide);
        }

    }

    /**
     * Clicks are forwarded only after showGifts has created the adapter.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (adapter != null) {
                adapter.onItemClick(adapterView, view, i, l);
            }
        }
    };

    public boolean isShown() {
        return container != null && container.isShown();
    }

    /**
     * Availability and the show animation apply only when the container is hidden, but gifts are
     * reloaded on every call.
     */
    public void show() {
        if (container != null && !container.isShown()) {
            this.updateAvailability();
            container.setVisibility(View.VISIBLE);
            container.startAnimation(showAnim);
        }
        loadGifts();
    }

    private void updateAvailability() {
        available = FlagHolder.getFlag();
    }

    /**
     * Returns true only when it actually hid a visible container.
     */
    public boolean hide() {
        if (container != null && container.isShown()) {
            container.startAnimation(hideAnim);
            container.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * A null list means not loaded yet and starts a request; an empty list is shown as the empty
     * view instead.
     */
    private void loadGifts() {
        if (type == 1) {
            ArrayList<GiftInfo> bagGifts = RoomManager.getInstance().getBagGifts();
            if (bagGifts == null) {
                this.requestGifts();
            } else {
                this.showGifts(bagGifts);
            }
        } else if (type == 2) {
            ArrayList<GiftInfo> packGifts = RoomManager.getInstance().getPackGifts();
            if (packGifts == null) {
                this.requestGifts();
            } else {
                this.showGifts(packGifts);
            }
        }
    }

    /**
     * With no user info no request is sent, and the loading view stays visible.
     */
    private void requestGifts() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        UserInfo2 userInfo = Modules.getLiveModule().getUserInfo();
        if (userInfo != null)
            Modules.getRoomModule().loadStoreGifts(userInfo.getDisplayName(), userInfo.getDisplayPic(), type);
    }

    /**
     * The adapter is created on the first non-empty list, then updated in place and refreshed on
     * later calls.
     */
    public void showGifts(ArrayList<GiftInfo> gifts) {
        loadingView.setVisibility(View.GONE);
        if (gifts == null || gifts.size() <= 0) {
            giftGrid.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        giftGrid.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        if (adapter == null) {
            adapter = new GiftPageAdapter(context, gifts);
            giftGrid.setAdapter(adapter);
        } else {
            adapter.setGifts(gifts);
            adapter.notifyDataSetChanged();
        }
    }
}
