/*
 * Full-screen gift picker that shows gift categories as tabs above a ViewPager of gift grids.
 * showPanel builds the tabs from the room module's gifts grouped by type, shows the popup and
 * registers for room events. Dismissing it dispatches an input refresh, and the dismiss listener
 * unregisters again. Picking a grid item stores selectedGift and restyles the confirm button, and
 * pressing that button hands the selection to the BasePopupListener. Tab taps and page swipes keep
 * the tab strip's selection and scroll position in step with the current page.
 */
package cn.zenrevik.show.ui.chat.gift;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.callback.ItemListCallback;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.chat.listener.BasePopupListener;
import cn.zenrevik.show.ui.room.adapter.GiftItemAdapter;
import cn.zenrevik.show.ui.room.adapter.GiftViewPageAdapter;
import cn.zenrevik.show.ui.view.ArcProgressStackView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GiftPanelPopup extends PopupWindow {
    private View anchorView;
    private View contentView;
    private BasePopupListener callback;
    private HorizontalScrollView tabScroll;
    private LinearLayout tabContainer;
    private TextView makeSureButton;
    private ViewPager pager;
    private ViewPager giftPager;
    private GiftViewPageAdapter pageAdapter;
    /**
     * Gift id whose category opens first; when no category contains it, loadGiftTabs opens the
     * first tab.
     */
    private int giftType = -1;
    /**
     * Null until a gift is picked; updateMakeSureButton styles the confirm button from it.
     */
    private GiftInfo selectedGift;
    /**
     * Last read scroll offset of the tab strip, reset to 0 after each load.
     */
    private int scrollX;

    private View.OnClickListener makeSureClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            // The empty top area and the confirm button share this listener and are told apart by
            // view id.
            if (id == R.id.gift_page_top_space) {
                if (!GiftPanelPopup.this.isLocked()) {
                    GiftPanelPopup.this.hidePanel();
                }
            } else if (id == R.id.tv_make_sure) {
                if (!GiftPanelPopup.this.isLocked()) {
                    // The panel is hidden before onGiftSend, and the gift is sent even when
                    // selectedGift is still null; the second argument is always 0.
                    GiftPanelPopup.this.hidePanel();
                }
                if (GiftPanelPopup.this.callback != null) {
                    GiftPanelPopup.this.callback.onGiftSend(GiftPanelPopup.this.selectedGift, 0);
                }
            }
        }
    };
    private AdapterView.OnItemClickListener giftItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GiftItemAdapter adapter = (GiftItemAdapter) parent.getAdapter();
            GiftInfo giftInfo = adapter.getGiftAt(position);
            // Clicks on positions without a gift leave the previous selection unchanged.
            if (giftInfo != null) {
                GiftPanelPopup.this.selectedGift = giftInfo;
                GiftPanelPopup.this.updateMakeSureButton();
            }
        }
    };

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            GiftPanelPopup.this.isLocked();
            // The tag is the page index that loadGiftTabs stored when it created this tab.
            int vpIdx = ((Integer) view.getTag()).intValue();
            int childCnt = GiftPanelPopup.this.tabContainer.getChildCount();
            int c = 0;
            while (c < childCnt) {
                boolean needSel;
                if (c == vpIdx) {
                    needSel = true;
                } else {
                    needSel = false;
                }
                GiftPanelPopup.this.tabContainer.getChildAt(c).setSelected(needSel);
                c++;
            }
            // ViewPager does not report a selection when setCurrentItem is given the page already
            // shown, so the adapter is told directly in that case.
            if (vpIdx == GiftPanelPopup.this.giftPager.getCurrentItem() && GiftPanelPopup.this.pageAdapter != null) {
                GiftPanelPopup.this.pageAdapter.onPageSelected(vpIdx);
            }
            // With false the page switches without a scroll animation; for a different page this
            // triggers pageChangeListener.onPageSelected.
            GiftPanelPopup.this.giftPager.setCurrentItem(vpIdx, false);
        }
    };
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            int childCnt = GiftPanelPopup.this.tabContainer.getChildCount();
            for (int c = 0; c < childCnt; c++) {
                View child = null;
                if (c == position) {
                    child = GiftPanelPopup.this.tabContainer.getChildAt(c);
                    child.setSelected(true);
                    int curR = child.getRight();
                    int curL = child.getLeft();
                    GiftPanelPopup.this.scrollX = GiftPanelPopup.this.tabScroll.getScrollX();
                    // screenW is the right edge of the visible strip in content coordinates: the
                    // short screen side minus 44dp, plus the current scroll. For example, with a
                    // 1080px short side, 44dp taken as 132px and scrollX 200, screenW is 1148, and
                    // a tab ending at 1200 scrolls right by 52.
                    int screenW = (DeviceInfo.getScreenShortSide() - ScreenUtility.dpToPx(44.0f)) + GiftPanelPopup.this.scrollX;
                    // curL becomes a position relative to the visible left edge, so a negative
                    // value means the tab starts off-screen to the left and is scrolled back by
                    // that amount.
                    curL -= GiftPanelPopup.this.scrollX;
                    // Scroll the selected tab into view.
                    if (curR > screenW) {
                        GiftPanelPopup.this.tabScroll.scrollBy(curR - screenW, 0);
                    } else if (curL < 0) {
                        GiftPanelPopup.this.tabScroll.scrollBy(curL, 0);
                    }
                } else {
                    GiftPanelPopup.this.tabContainer.getChildAt(c).setSelected(false);
                }
            }
            if (GiftPanelPopup.this.pageAdapter != null) {
                GiftPanelPopup.this.pageAdapter.onPageSelected(position);
            }
        }
    };
    private ImageListenerAdapter roomEventListener = new ImageListenerAdapter() {
        @Override
        public void onPopupShown(boolean quiet, GiftInfo gift, PopupWindow view) {
            // Notices about other popups are ignored.
            if (view == GiftPanelPopup.this) {
                GiftPanelPopup.this.selectedGift = gift;
                if (GiftPanelPopup.this.pageAdapter != null) {
                    GiftPanelPopup.this.pageAdapter.setSelectedGift(gift);
                }
                GiftPanelPopup.this.updateMakeSureButton();
            }
        }

        @Override
        public void onPanelDataLoaded(RoomEnums.ResultCode rc, HashMap<Integer, ArrayList<GiftInfo>> gifts, GiftItem[] others,
                      ArrayList<String> extras, boolean quiet, boolean first) {
            // The tabs are rebuilt only for a successful load that is neither quiet nor the first
            // one.
            if (!quiet && !first && rc == RoomEnums.ResultCode.SUCCESS) {
                GiftPanelPopup.this.loadGiftTabs();
            }
        }

        @Override
        public void onRankListLoaded(RoomEnums.ResultCode rc, ArrayList<GiftInfo> list, int type) {
        }
    };

    public GiftPanelPopup(View anchor) {
        super(anchor.getContext());
        this.anchorView = anchor;
        Context context = anchor.getContext();
        this.contentView = LayoutInflater.from(context).inflate(R.layout.kwjx_hour_headline_gift_page, null);
        setContentView(this.contentView);
        // The popup fills the window, and the empty top area acts as a tap-to-close zone.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the content view receives key events such as BACK.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.kw_common_cl_transparent));
        setAnimationStyle(R.style.gift_popup_ani_style);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.contentView.setFocusable(true);
        this.contentView.setFocusableInTouchMode(true);
        this.contentView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // BACK is consumed only while the panel is locked.
                return keyCode == KeyEvent.KEYCODE_BACK && GiftPanelPopup.this.isLocked();
            }
        });
        bindViews(this.contentView);
    }

    @Override
    public void dismiss() {
        // When not locked, input-event observers get onRefresh before the window closes; the
        // dismiss listener set in showPanel then unregisters roomEventListener.
        if (!isLocked()) {
            ObserverManager.dispatch(ObserverType.OBSERVER_ROOM_INPUT_EVENT, new ObserverManager.ObserverCallback<ItemListCallback>() {
                @Override
                public void onNotify() {
                    observer.onRefresh();
                }
            });
            super.dismiss();
        }
    }

    private void bindViews(View contentView) {
        this.tabScroll = (HorizontalScrollView) contentView.findViewById(R.id.gift_type_scroll);
        this.tabContainer = (LinearLayout) contentView.findViewById(R.id.gift_page_gift_type_tab);
        this.giftPager = (ViewPager) contentView.findViewById(R.id.gift_viewpager);
        this.makeSureButton = (TextView) contentView.findViewById(R.id.tv_make_sure);
        this.makeSureButton.setOnClickListener(this.makeSureClickListener);
        contentView.findViewById(R.id.gift_page_top_space).setOnClickListener(this.makeSureClickListener);
        List<ArcProgressStackView.Model> models = new ArrayList<>();
        models.add(new ArcProgressStackView.Model("", 100.0f, Color.TRANSPARENT, Color.WHITE));
        // selectedGift is null at this point, so the button starts grey with no background.
        updateMakeSureButton();
    }

    private void updateMakeSureButton() {
        // No selection gives light grey text and no background; a selection gives white text on
        // kwjx_bg_make_sure.
        this.makeSureButton.setTextColor(this.selectedGift == null ? Color.LTGRAY : Color.WHITE);
        if (this.selectedGift == null) {
            this.makeSureButton.setBackground(null);
        } else {
            this.makeSureButton.setBackgroundResource(R.drawable.kwjx_bg_make_sure);
        }
    }

    private void loadGiftTabs() {
        // Gifts come keyed by category; null means they are not loaded yet, which is handled by
        // requesting them at the end.
        HashMap<Integer, ArrayList<GiftInfo>> gifts = Modules.getRoomModule().getGiftsByType();
        if (gifts != null) {
            int k;
            Object[] keys = gifts.keySet().toArray();
            // Keys are sorted ascending so tabs keep a stable order; keys {3, 1, 2} are visited as
            // 1, 2, 3 before any are skipped.
            Arrays.sort(keys);
            ArrayList<GiftInfo> fullGifts = null;
            int limit = keys.length;
            // postIdx counts the categories actually kept and becomes each tab's page index; idx
            // is the page to open.
            int postIdx = 0;
            int idx = 0;
            int w = ScreenUtility.dpToPx(64.0f);
            int h = ScreenUtility.dpToPx(45.0f);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(w, h);
            for (k = 0; k < limit; k++) {
                fullGifts = (ArrayList) gifts.get(keys[k]);
                // Null groups and groups whose first gift has desc "19" get no tab or page index;
                // an empty group is kept with an empty label. With key 2 skipped in {1, 2, 3}, key
                // 1 is page 0 and key 3 is page 1.
                if (fullGifts != null && (fullGifts.size() <= 0 || !TextUtils.equals(fullGifts.get(0).getDesc(), "19"))) {
                    // Tabs are only created on the first load.
                    if (this.pageAdapter == null) {
                        TextView tab = (TextView) View.inflate(MainActivity.getInstance(), R.layout.gift_type_btn, null);
                        ColorStateList cs = MainActivity.getInstance().getResources().getColorStateList(R.color.kwjx_set_gift_tab_text_color);
                        tab.setTextColor(cs);
                        tab.setLayoutParams(param);
                        tab.setOnClickListener(this.tabClickListener);
                        String type = fullGifts.size() > 0 ? fullGifts.get(0).getType() : "";
                        // The label is the first gift's type cut at the first underscore, so
                        // "Hot_2" gives "Hot"; an underscore at position 0 leaves the text whole.
                        int index = type.indexOf("_");
                        if (index > 0) {
                            type = type.substring(0, index);
                        }
                        tab.setText(type);
                        tab.setTag(Integer.valueOf(postIdx));
                        this.tabContainer.addView(tab, param);
                    }
                    // Looks for the giftType id in this category; a match in key 3 of the example
                    // above sets idx to 1.
                    if (idx == 0) {
                        Iterator it = fullGifts.iterator();
                        while (it.hasNext()) {
                            if (((GiftInfo) it.next()).getGiftId() == this.giftType) {
                                idx = postIdx;
                                break;
                            }
                        }
                    }
                    postIdx++;
                }
            }
            // The adapter is rebuilt on every load with giftType and this popup, so reloads after
            // the first keep the existing tabs but replace the pages.
            this.pageAdapter = new GiftViewPageAdapter(MainActivity.getInstance(), false, this.giftItemClickListener, false, false, true, this.giftType, false, this);
            if (this.tabContainer != null) {
                int childCnt = this.tabContainer.getChildCount();
                for (int c = 0; c < childCnt; c++) {
                    TextView child = (TextView) this.tabContainer.getChildAt(c);
                    // Only the tab at idx is selected, and it is scrolled into view with the same
                    // arithmetic as onPageSelected.
                    child.setSelected(c == idx);
                    if (c == idx) {
                        int curR = child.getRight();
                        int curL = child.getLeft();
                        this.scrollX = this.tabScroll.getScrollX();
                        int screenW = (DeviceInfo.getScreenShortSide() - ScreenUtility.dpToPx(44.0f)) + this.scrollX;
                        curL -= this.scrollX;
                        if (curR > screenW) {
                            this.tabScroll.scrollBy(curR - screenW, 0);
                        } else if (curL < 0) {
                            this.tabScroll.scrollBy(curL, 0);
                        }
                    }
                }
            }
            this.giftPager.setAdapter(this.pageAdapter);
            // From here on, page changes update the tab strip through pageChangeListener.
            this.giftPager.setOnPageChangeListener(this.pageChangeListener);
            this.giftPager.setCurrentItem(idx, false);
            this.scrollX = 0;
            return;
        }
        // With no data yet, gifts are requested; onPanelDataLoaded rebuilds the tabs when a
        // qualifying success arrives.
        Modules.getRoomModule().requestGifts(false);
    }

    public void showPanel() {
        // Tabs are built before the window appears, so setGiftType must be called earlier to
        // choose the opening tab.
        loadGiftTabs();
        int[] anchorLoc = new int[2];
        this.anchorView.getLocationInWindow(anchorLoc);
        showAtLocation(this.anchorView, 80, 0, 0);
        // The listener is registered on each show and removed by the dismiss listener, so room
        // events reach the panel only while it is open.
        ObserverManager.register(ObserverType.OBSERVER_ROOM, this.roomEventListener);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                ObserverManager.unregister(ObserverType.OBSERVER_ROOM, GiftPanelPopup.this.roomEventListener);
            }
        });
    }

    public void hidePanel() {
        // The isShowing guard avoids dispatching the input refresh when the panel is already
        // closed.
        if (isShowing()) {
            dismiss();
        }
    }

    public void setCallback(BasePopupListener callback) {
        this.callback = callback;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    private boolean isLocked() {
        return false;
    }
}
