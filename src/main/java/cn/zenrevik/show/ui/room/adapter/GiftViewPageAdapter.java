/*
 * Builds the pages of a gift picker, where each page is an inflated grid layout backed by a
 * GiftItemAdapter. The full constructors make one page per gift group from the room module's
 * sorted map, and the first constructor makes a single page of special gifts. Group 1 gets extra
 * gifts ahead of its regular list: privilege gifts, a wishing gift, a special gift chosen from
 * room config, gifts for blocked ids and a zero-priced free gift. The selection is shared state:
 * clicks, the build methods and updateOrdinaryGifts set selectedGift and record it in giftsByType,
 * and all but clicks announce it through RoomNotifier. updateOrdinaryGifts rebuilds group 1's list
 * in place, and isOnlyUpdateOrdinaryGift tells a caller whether the page set still matches the
 * groups, so that such an update is enough.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.chat.gift.GiftPopupWindow2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Pages are built once in the constructor, and the same View objects are handed back each time the
 * pager asks for a page.
 */
public class GiftViewPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    public static final int GIFTS_PER_PAGE = 8;
    private static final String TAG = "GiftViewPageAdapter";
    /**
     * Adapter of the group 1 page, set in addGridPage. It stays null in special-gift mode or when
     * group 1 yields no page, and notifyOrdinaryAdapter and updateOrdinaryGifts depend on it.
     */
    public GiftItemAdapter ordinaryAdapter;
    /**
     * The one gift chosen across all pages. It is null until a build step, an update or a click
     * sets it.
     */
    public GiftInfo selectedGift;
    private Context context;

    /**
     * Grid of the group 1 page; updateOrdinaryGifts returns early while this is null.
     */
    private GridView ordinaryGridView;

    /**
     * When true, a group whose first gift has desc "19" gets no page. initGiftPages and
     * isOnlyUpdateOrdinaryGift apply the same test so their page indexes line up.
     */
    private boolean excludeType19 = false;

    /**
     * Show id to select while building, or -1 for none.
     */
    private int preselectShowId = -1;

    private boolean compactMode;
    /**
     * One layout per page, in ascending gift type order. It stays null when nothing was built,
     * which getCount reports as 0.
     */
    private ArrayList<View> pages;
    // gift type -> (position in page -> selected gift)
    public Map<Integer, Map<Integer, GiftInfo>> giftsByType = new HashMap<>(1);

    /**
     * Shared by every grid. The selection is stored and recorded before the caller's listener
     * runs, so that listener already sees the new selectedGift; only then does the item adapter
     * handle the click and redraw.
     */
    AdapterView.OnItemClickListener innerItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            GiftItemAdapter adapter = (GiftItemAdapter) adapterView.getAdapter();
            GiftViewPageAdapter.this.selectedGift = adapter.getGiftAt(position);
            GiftViewPageAdapter.this.rememberSelection(position, adapter.getPageType());
            if (GiftViewPageAdapter.this.itemClickListener != null) {
                GiftViewPageAdapter.this.itemClickListener.onItemClick(adapterView, view, position, id);
            }
            adapter.onItemClick(adapterView, view, position, id);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Caller's click listener; it may be null.
     */
    AdapterView.OnItemClickListener itemClickListener;
    /**
     * Decides whether group 1 lists privilege gifts and whether isPrivilegeGift can return true.
     */
    private boolean hasPrivilegeGifts;
    private PopupWindow popupWindow;
    /**
     * During a build, true means group 1's special gift is selected, and false means the first
     * gift of the first non-empty group is selected. During an update, false lets privilege and
     * wishing gifts take the selection and true lets the special gift take it.
     */
    private boolean autoSelectEnabled;

    /**
     * Special-gift mode: builds one page through initSpecialGifts, with no preselected show id and
     * auto-select left off.
     */
    public GiftViewPageAdapter(Context context, boolean hasPrivilegeGifts, AdapterView.OnItemClickListener itemClickListener,
            boolean excludeExtras, PopupWindow popupWindow) {
        this.preselectShowId = -1;
        this.itemClickListener = itemClickListener;
        this.context = context;
        this.compactMode = false;
        this.hasPrivilegeGifts = hasPrivilegeGifts;
        this.excludeType19 = false;
        this.popupWindow = popupWindow;
        this.initSpecialGifts();
    }

    public GiftViewPageAdapter(Context context, boolean hasPrivilegeGifts, AdapterView.OnItemClickListener itemClickListener,
            boolean excludeExtras, boolean compactMode, boolean excludeType19, int preselectShowId,
            boolean autoSelectEnabled, PopupWindow popupWindow) {
        // Fields are assigned before initGiftPages runs, because it reads excludeType19,
        // preselectShowId, autoSelectEnabled, hasPrivilegeGifts and popupWindow.
        this.preselectShowId = preselectShowId;
        this.itemClickListener = itemClickListener;
        this.context = context;
        this.compactMode = compactMode;
        this.hasPrivilegeGifts = hasPrivilegeGifts;
        this.excludeType19 = excludeType19;
        this.autoSelectEnabled = autoSelectEnabled;
        this.popupWindow = popupWindow;
        this.initGiftPages(excludeExtras, compactMode);
    }

    public GiftViewPageAdapter(Context context, boolean hasPrivilegeGifts, AdapterView.OnItemClickListener itemClickListener,
            boolean excludeExtras, boolean compactMode, boolean autoSelectEnabled, PopupWindow popupWindow) {
        // Same as the full constructor, with excludeType19 false and no preselected show id.
        this(context, hasPrivilegeGifts, itemClickListener, excludeExtras, compactMode, false, -1, autoSelectEnabled, popupWindow);
    }

    /**
     * Walks the group keys in ascending order. For each group it builds a filtered list, puts
     * group 1's extras in front, may pick the initial selection and appends a grid page.
     */
    private void initGiftPages(boolean excludeExtras, boolean compact) {
        HashMap<Integer, ArrayList<GiftInfo>> map = Modules.getRoomModule().getSortedGifts();
        ArrayList<String> giftTypeName = Modules.getRoomModule().getGroupNames();
        UserInfo2 user = Modules.getLiveModule().getCurrentUser();
        long startTime;
        // Use the time from the user info when present, otherwise the local time in seconds
        if (user != null && user.getRemainSeconds() != null && !user.getRemainSeconds().equals("") && !user.getRemainSeconds().equals("0")) {
            startTime = Long.parseLong(user.getRemainSeconds());
        } else {
            // Long.parseLong above throws NumberFormatException when the remaining-seconds string
            // is not a number.
            startTime = System.currentTimeMillis() / 1000L;
        }
        // With no map, pages stays null, so the pager shows nothing and no gift is selected.
        if (map == null) return;
        this.pages = new ArrayList<>();
        Object[] keys = map.keySet().toArray();
        // Sorting the boxed Integer keys in natural order fixes the page order; for example, keys
        // {3, 0, 1} give pages for groups 1 and 3, and group 0 is never shown.
        Arrays.sort(keys);
        for (int index = 0; index < keys.length; ++index) {
            Integer keyGiftType = (Integer) keys[index];
            // A group is skipped when its type is 0, its list is null, or excludeType19 applies to
            // its first gift. Empty groups still get a page.
            if (keyGiftType.intValue() != 0 && map.get(keys[index]) != null
                    && (!this.excludeType19 || map.get(keys[index]).size() <= 0 || !TextUtils.equals(map.get(keys[index]).get(0).getDesc(), "19"))) {
                ArrayList<GiftInfo> pageGifts = new ArrayList<>();
                List groupGifts = map.get(keys[index]);
                GiftInfo specialGift = null;
                // Extras are added only to group 1, and only when excludeExtras is false.
                if (!excludeExtras && 1 == keyGiftType.intValue()) {
                    int wishingGid = Modules.getRoomModule().getRoomState().getConfig().getWishingGid();
                    ArrayList<GiftInfo> privilegeGifts;
                    boolean wishingListed = false;
                    if (this.hasPrivilegeGifts && (privilegeGifts = Modules.getRoomModule().getPrivilegeGifts()) != null && privilegeGifts.size() > 0) {
                        for (GiftInfo privilegeGift : privilegeGifts) {
                            // A privilege gift is listed only while strictly inside its start and
                            // end window. wishingListed records that the wishing gift already came
                            // in this way, so it is not added twice.
                            if (startTime > privilegeGift.getStartTime() && startTime < privilegeGift.getEndTime()) {
                                if (wishingGid > 0 && wishingGid == privilegeGift.getShowId()) {
                                    wishingListed = true;
                                }

                                pageGifts.add(privilegeGift);
                            }
                        }
                    }
                    LiveUserInfo wishingConfig = Modules.getRoomModule().getRoomState().getConfig();
                    // The wishing gift is added while its received count is below its target; for
                    // example, 2 received of 5 adds it, and 5 of 5 does not.
                    if (wishingGid > 0 && !wishingListed && wishingConfig.getWishingRecvCnt() < wishingConfig.getWishingCnt()) {
                        GiftInfo wishingGift = Modules.getRoomModule().getGift(wishingGid);
                        if (wishingGift != null) {
                            pageGifts.add(wishingGift);
                        }
                    }
                    // specialGift starts as a fresh GiftInfo and is replaced only when the
                    // remaking flag is "1". The auto-select branch below also needs a non-null
                    // gift with a nonzero id.
                    specialGift = new GiftInfo();
                    RoomState roomState = Modules.getRoomModule().getRoomState();
                    if (roomState != null) {
                        LiveUserInfo config = roomState.getConfig();
                        if (config != null && "1".equals(config.getRemaking())) {
                            long joinTime = config.getJoinTime();
                            // Gift 348 is used only when the join time is still in the future and
                            // the wealth level is above 0; every other case uses 349. getGift may
                            // return null, which is checked before the gift is added.
                            if (joinTime != 0L && System.currentTimeMillis() / 1000L < joinTime) {
                                if (config.getWealthLevel() > 0) {
                                    specialGift = Modules.getRoomModule().getGift(348);
                                } else {
                                    specialGift = Modules.getRoomModule().getGift(349);
                                }
                            } else {
                                specialGift = Modules.getRoomModule().getGift(349);
                            }

                            // isGiftExcluded keeps the special gift out when it is a privilege
                            // gift or the active wishing gift, since those may already be in the
                            // list.
                            if (specialGift != null && !this.isGiftExcluded(keyGiftType.intValue(), specialGift)) {
                                pageGifts.add(specialGift);
                            }
                        }
                    }

                    // Gifts for blocked ids skip both the time window and the exclusion check.
                    ArrayList<Integer> blockedIds = RoomManager.getInstance().getBlockedIds();
                    if (blockedIds != null && blockedIds.size() > 0) {
                        for (Integer blockedId : blockedIds) {
                            GiftInfo blockedGift = Modules.getRoomModule().getGift(blockedId.intValue());
                            if (blockedGift != null) {
                                pageGifts.add(blockedGift);
                            }
                        }
                    }

                    if (FeatureFlags.profileEnabled) {
                        GiftInfo freeGift;
                        if (GiftPopupWindow2.isVipAtLeastTwo()) {
                            freeGift = Modules.getRoomModule().getGift(91);
                        } else {
                            freeGift = Modules.getRoomModule().getGift(60);
                        }

                        if (freeGift != null) {
                            // The free gift's price is set to 0 before it is listed.
                            freeGift.setPrice(0);
                            pageGifts.add(freeGift);
                        }
                    }
                }

                for (GiftInfo gift : (List<GiftInfo>) groupGifts) {
                    // The same window and exclusion rules keep gifts already placed as extras out
                    // of group 1's regular list. For other groups isGiftExcluded always returns
                    // false.
                    if (startTime > gift.getStartTime() && startTime < gift.getEndTime() && !this.isGiftExcluded(keyGiftType.intValue(), gift)) {
                        pageGifts.add(gift);
                    }
                }

                // Once a gift is selected, later groups skip this block. A preselect search
                // carries on group by group until a show id matches. With auto-select off, the
                // first non-empty group wins. With auto-select on, only group 1 can select, by
                // matching show ids against the special gift's gift id.
                if (this.selectedGift == null && pageGifts.size() > 0) {
                    int position = 0;
                    if (this.preselectShowId != -1) {
                        for (GiftInfo gift : pageGifts) {
                            if (gift.getShowId() == this.preselectShowId) {
                                this.selectedGift = gift;
                                position = pageGifts.indexOf(gift);
                                break;
                            }
                        }
                    } else if (!this.autoSelectEnabled) {
                        this.selectedGift = pageGifts.get(0);
                    } else if (1 == keyGiftType.intValue() && specialGift != null && specialGift.getGiftId() != 0) {
                        for (GiftInfo gift : pageGifts) {
                            if (gift.getShowId() == specialGift.getGiftId()) {
                                this.selectedGift = gift;
                                position = pageGifts.indexOf(gift);
                                break;
                            }
                        }
                    }

                    // The recorded position is the gift's index in this page's list, and it is
                    // kept together with the group type.
                    if (this.selectedGift != null) {
                        this.rememberSelection(position, keyGiftType.intValue());
                        RoomNotifier.notifyRoomGiftPopupShown(false, this.selectedGift, this.popupWindow);
                    }
                }

                // A page is added even when pageGifts is empty.
                this.addGridPage(keyGiftType.intValue(), pageGifts, giftTypeName);
            }
        }
    }

    /**
     * Builds the single special-gift page. When the room module has no special gifts, pages stays
     * null and getCount returns 0.
     */
    private void initSpecialGifts() {
        ArrayList<GiftInfo> gifts = Modules.getRoomModule().getSpecialGifts();
        UserInfo2 user = Modules.getLiveModule().getCurrentUser();
        long now;
        if (user != null && user.getRemainSeconds() != null && !user.getRemainSeconds().equals("") && !user.getRemainSeconds().equals("0")) {
            now = Long.parseLong(user.getRemainSeconds());
        } else {
            now = System.currentTimeMillis() / 1000L;
        }

        if (gifts != null && gifts.size() > 0) {
            this.pages = new ArrayList<>();
            // The page type stays 1 unless a gift is selected below. In that case it comes from
            // the selected gift's desc through StringUtils.String2Int, with 0 passed as the
            // default.
            int giftType = 1;
            ArrayList<GiftInfo> validGifts = new ArrayList<>();
            for (GiftInfo gift : gifts) {
                if (now > gift.getStartTime() && now < gift.getEndTime()) {
                    validGifts.add(gift);
                }
            }

            if (this.selectedGift == null && validGifts.size() > 0) {
                this.selectedGift = validGifts.get(0);
                giftType = StringUtils.String2Int(this.selectedGift.getDesc(), 0);
                this.rememberSelection(0, giftType);
                RoomNotifier.notifyRoomGiftPopupShown(false, this.selectedGift, this.popupWindow);
            }

            // The page is added even when no gift is inside its time window.
            this.addSpecialGridPage(validGifts, giftType);
        }
    }

    /**
     * Inflates a page with no parent so the pager can attach it later. A group 1 page also becomes
     * the target of later in-place updates.
     */
    private void addGridPage(int giftType, ArrayList<GiftInfo> gifts, ArrayList<String> groupNames) {
        View layout = LayoutInflater.from(this.context).inflate(R.layout.liveroom_gift_gridview, null);
        GridView gridView = (GridView) layout.findViewById(R.id.gift_shop_grid);
        GiftItemAdapter adapter = new GiftItemAdapter(this.context, gifts, this, groupNames, this.compactMode, this.excludeType19);
        adapter.notifyDataSetChanged();
        if (1 == giftType) {
            this.ordinaryAdapter = adapter;
            this.ordinaryGridView = gridView;
        }

        adapter.setPageType(giftType);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(adapter);
        gridView.setOnItemClickListener(this.innerItemClickListener);
        // The tag holds the group type, which isOnlyUpdateOrdinaryGift compares against the
        // current groups.
        gridView.setTag(Integer.valueOf(giftType));
        this.pages.add(layout);
    }

    /**
     * Group names and excludeType19 are not passed here, and the page is not stored as
     * ordinaryAdapter, so updateOrdinaryGifts leaves special-gift mode untouched.
     */
    private void addSpecialGridPage(ArrayList<GiftInfo> gifts, int giftType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.liveroom_gift_gridview, null);
        GridView gridView = (GridView) view.findViewById(R.id.gift_shop_grid);
        GiftItemAdapter adapter = new GiftItemAdapter(this.context, gifts, this, null, this.compactMode);
        adapter.setPageType(giftType);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(adapter);
        gridView.setOnItemClickListener(this.innerItemClickListener);
        gridView.setTag(Integer.valueOf(giftType));
        this.pages.add(view);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in pages, so instantiateItem can attach the same instance again later.
        container.removeView(this.pages.get(position));
    }

    @Override
    public int getCount() {
        ArrayList<View> pages = this.pages;
        if (pages == null) {
            return 0;
        } else {
            return pages.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as its key, so comparing identities is
        // enough.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.pages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Runs only if a ViewPager has this adapter registered as its page change listener, and then
     * redraws the grid of the page now in view.
     */
    @Override
    public void onPageSelected(int position) {
        LogMgr.d("show", "onPageSelected");
        GridView gridView = (GridView) this.pages.get(position).findViewById(R.id.gift_shop_grid);
        if (gridView != null) {
            ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
    }

    public void notifyOrdinaryAdapter() {
        GiftItemAdapter adapter = this.ordinaryAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the selection without updating giftsByType. PagerAdapter.notifyDataSetChanged does not
     * redraw the grids inside the pages.
     */
    public void setSelectedGift(GiftInfo gift) {
        this.selectedGift = gift;
        this.notifyDataSetChanged();
    }

    /**
     * Returns true only for group 1 gifts that match a privilege gift by id, whatever
     * hasPrivilegeGifts and the time windows say, or that are the active wishing gift. For
     * example, with wishing id 7 and 1 of 3 received, gift 7 is excluded; at 3 of 3 it is not, so
     * it returns to the regular list.
     */
    public boolean isGiftExcluded(int giftType, GiftInfo gift) {
        if (1 != giftType) {
            return false;
        }
        ArrayList<GiftInfo> privilegeGifts = Modules.getRoomModule().getPrivilegeGifts();
        if (privilegeGifts != null && privilegeGifts.size() > 0) {
            for (GiftInfo privilegeGift : privilegeGifts) {
                if (privilegeGift.getGiftId() == gift.getGiftId()) {
                    return true;
                }
            }
        }

        LiveUserInfo config = Modules.getRoomModule().getRoomState().getConfig();
        int wishingGid = config.getWishingGid();
        return wishingGid > 0 && config.getWishingRecvCnt() < config.getWishingCnt() && wishingGid == gift.getGiftId();
    }

    /**
     * Recomputes the groups that would get pages, using the same filter as initGiftPages, and
     * compares them by index with the page tags. It needs both the gift map and pages to be
     * non-null.
     */
    public boolean isOnlyUpdateOrdinaryGift() {
        HashMap<Integer, ArrayList<GiftInfo>> map = Modules.getRoomModule().getSortedGifts();
        Object[] keys = map.keySet().toArray();
        Arrays.sort(keys);
        ArrayList<Integer> giftTypes = new ArrayList<>();
        for (int index = 0; index < keys.length; ++index) {
            if (((Integer) keys[index]).intValue() != 0 && map.get(keys[index]) != null
                    && (!this.excludeType19 || map.get(keys[index]).size() <= 0 || !TextUtils.equals(map.get(keys[index]).get(0).getDesc(), "19"))) {
                giftTypes.add((Integer) keys[index]);
            }
        }

        // A different count means a group was added or removed, so the pages must be rebuilt.
        if (giftTypes.size() != this.pages.size()) {
            return false;
        }
        int size = giftTypes.size();
        for (int index = 0; index < size; ++index) {
            Integer viewTag = (Integer) this.pages.get(index).findViewById(R.id.gift_shop_grid).getTag();
            Integer newGiftType = giftTypes.get(index);
            LogMgr.d("GiftViewPageAdapter", "isOnlyUpdateOrdinaryGift: viewTag = " + viewTag + " newGiftType = " + newGiftType);
            if (!newGiftType.equals(viewTag)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Rebuilds group 1's list in the same order as initGiftPages: privilege, wishing, special,
     * blocked, free, then regular gifts. Along the way it moves the selection to newly placed
     * extras, swaps the list into ordinaryAdapter and redraws it.
     */
    public void updateOrdinaryGifts() {
        if (this.ordinaryGridView == null) {
            return;
        }
        HashMap<Integer, ArrayList<GiftInfo>> map = Modules.getRoomModule().getSortedGifts();
        UserInfo2 user = Modules.getLiveModule().getCurrentUser();
        long now;
        if (user != null && user.getRemainSeconds() != null && !user.getRemainSeconds().equals("") && !user.getRemainSeconds().equals("0")) {
            now = Long.parseLong(user.getRemainSeconds());
        } else {
            now = System.currentTimeMillis() / 1000L;
        }

        // The int key 1 is boxed to Integer for the lookup. When group 1 is missing, nothing
        // changes.
        List ordinaryGifts = map.get(1);
        if (ordinaryGifts == null) return;
        ArrayList<GiftInfo> pageGifts = new ArrayList<>();
        boolean hasPrivilege = this.hasPrivilegeGifts;
        GiftInfo wishingGift = null;
        ArrayList<GiftInfo> privilegeGifts;
        GiftInfo firstPrivilegeGift;
        if (hasPrivilege && (privilegeGifts = Modules.getRoomModule().getPrivilegeGifts()) != null && privilegeGifts.size() > 0) {
            for (GiftInfo privilegeGift : privilegeGifts) {
                if (now > privilegeGift.getStartTime() && now < privilegeGift.getEndTime()) {
                    pageGifts.add(privilegeGift);
                }
            }

            // The first privilege gift is taken from the full list, whether or not it is inside
            // its time window.
            firstPrivilegeGift = privilegeGifts.get(0);
            boolean hasSelection = this.giftsByType.get(Integer.valueOf(1)) != null
                    && this.giftsByType.get(Integer.valueOf(1)).get(Integer.valueOf(0)) != null;

            // With auto-select off, an entry recorded at group 1 position 0 that is not this gift
            // gives way to the first privilege gift.
            if (!this.autoSelectEnabled && hasSelection && !this.isGiftSelected(1, 0, firstPrivilegeGift.getGiftId())) {
                this.selectedGift = firstPrivilegeGift;
                this.rememberSelection(0, 1);
                RoomNotifier.notifyRoomGiftPopupShown(false, this.selectedGift, this.popupWindow);
            }
        } else {
            firstPrivilegeGift = null;
        }

        LiveUserInfo wishingConfig = Modules.getRoomModule().getRoomState().getConfig();
        int wishingGid = wishingConfig.getWishingGid();
        // The wishing gift is skipped only when it is the same as the first privilege gift.
        if (wishingGid > 0 && wishingConfig.getWishingRecvCnt() < wishingConfig.getWishingCnt()
                && (firstPrivilegeGift == null || firstPrivilegeGift.getGiftId() != wishingGid)) {
            wishingGift = Modules.getRoomModule().getGift(wishingGid);
            if (wishingGift != null) {
                pageGifts.add(wishingGift);
                // The wishing gift's position assumes a privilege gift sits at index 0 whenever
                // one exists.
                int position;
                if (firstPrivilegeGift == null) {
                    position = 0;
                } else {
                    position = 1;
                }
                boolean hasSelection = this.giftsByType.get(Integer.valueOf(1)) != null
                        && this.giftsByType.get(Integer.valueOf(1)).get(Integer.valueOf(position)) != null;

                if (!this.autoSelectEnabled && hasSelection && !this.isGiftSelected(1, position, wishingGift.getGiftId())) {
                    this.selectedGift = wishingGift;
                    this.rememberSelection(position, 1);
                    RoomNotifier.notifyRoomGiftPopupShown(false, this.selectedGift, this.popupWindow);
                }
            }
        }

        // Same special-gift choice as in initGiftPages.
        GiftInfo specialGift = new GiftInfo();
        RoomState roomState = Modules.getRoomModule().getRoomState();
        if (roomState != null) {
            LiveUserInfo config = roomState.getConfig();
            if (config != null && "1".equals(config.getRemaking())) {
                long joinTime = config.getJoinTime();
                if (joinTime != 0L && System.currentTimeMillis() / 1000L < joinTime) {
                    if (config.getWealthLevel() > 0) {
                        specialGift = Modules.getRoomModule().getGift(348);
                    } else {
                        specialGift = Modules.getRoomModule().getGift(349);
                    }
                } else {
                    specialGift = Modules.getRoomModule().getGift(349);
                }

                if (specialGift != null && !this.isGiftExcluded(1, specialGift)) {
                    pageGifts.add(specialGift);
                    if (this.autoSelectEnabled) {
                        // The special gift follows the privilege and wishing gifts placed before it
                        int position = firstPrivilegeGift != null && wishingGift == null || firstPrivilegeGift == null && wishingGift != null ? 1
                                : firstPrivilegeGift != null && wishingGift != null ? 2 : 0;
                        this.selectedGift = specialGift;
                        this.rememberSelection(position, 1);
                        RoomNotifier.notifyRoomGiftPopupShown(false, this.selectedGift, this.popupWindow);
                    }
                }
            }
        }

        ArrayList<Integer> blockedIds = RoomManager.getInstance().getBlockedIds();
        if (blockedIds != null && blockedIds.size() > 0) {
            for (Integer blockedId : blockedIds) {
                GiftInfo blockedGift = Modules.getRoomModule().getGift(blockedId.intValue());
                if (blockedGift != null) {
                    pageGifts.add(blockedGift);
                }
            }
        }

        if (FeatureFlags.profileEnabled) {
            GiftInfo freeGift;
            if (GiftPopupWindow2.isVipAtLeastTwo()) {
                freeGift = Modules.getRoomModule().getGift(91);
            } else {
                freeGift = Modules.getRoomModule().getGift(60);
            }

            if (freeGift != null) {
                freeGift.setPrice(0);
                pageGifts.add(freeGift);
            }
        }

        for (GiftInfo gift : (List<GiftInfo>) ordinaryGifts) {
            if (now > gift.getStartTime() && now < gift.getEndTime() && !this.isGiftExcluded(1, gift)) {
                pageGifts.add(gift);
            }
        }

        // When this update yields no special gift, a selection still on gift 348 or 349 falls back
        // to the first gift of group 1.
        if (specialGift == null || specialGift.getGiftId() <= 0) {
            GiftInfo current = this.selectedGift;
            if (current != null && (current.getGiftId() == 348 || this.selectedGift.getGiftId() == 349)) {
                this.selectedGift = pageGifts.get(0);
                this.rememberSelection(0, 1);
                RoomNotifier.notifyRoomGiftPopupShown(false, this.selectedGift, this.popupWindow);
            }
        }

        // Looks for the selected gift's id across every page. The group 1 page still holds its old
        // list at this point, and each layout's first child is taken to be its grid.
        Iterator<View> iterator = this.pages.iterator();
        boolean found = this.selectedGift == null;
        while (!found && iterator.hasNext()) {
            for (GiftInfo gift : ((GiftItemAdapter) ((GridView) ((ViewGroup) iterator.next()).getChildAt(0)).getAdapter()).getGifts()) {
                if (gift.getGiftId() == this.selectedGift.getGiftId()) {
                    found = true;
                    break;
                }
            }

            if (found) {
                break;
            }
        }

        // A selection found on no page falls back to the first gift of group 1.
        if (!found) {
            this.selectedGift = pageGifts.get(0);
            this.rememberSelection(0, 1);
            RoomNotifier.notifyRoomGiftPopupShown(false, this.selectedGift, this.popupWindow);
        }

        this.ordinaryAdapter.setGifts(pageGifts);
        this.ordinaryAdapter.notifyDataSetChanged();
    }

    /**
     * Reads selectedGift, so that field must be set first. Clearing the map means it holds only
     * one entry; for example, rememberSelection(2, 1) leaves {1: {2: selectedGift}}.
     */
    private void rememberSelection(int position, int giftType) {
        HashMap<Integer, GiftInfo> selection = new HashMap<>(1);
        selection.put(position, this.selectedGift);
        this.giftsByType.clear();
        this.giftsByType.put(giftType, selection);
    }

    /**
     * Returns true when the entry recorded at this type and position has the given id. For type 1
     * it is also true when selectedGift has that id, as long as type 1 has an entry. For example,
     * with {1: {0: A}} and selectedGift B, the call (1, 3, B's id) returns true, while (2, 0, A's
     * id) returns false.
     */
    public boolean isGiftSelected(int giftType, int position, int giftId) {
        Object selection = this.giftsByType.get(giftType);
        if (selection != null) {
            if (this.giftsByType.get(giftType).get(position) != null
                    && this.giftsByType.get(Integer.valueOf(giftType)).get(Integer.valueOf(position)).getGiftId() == giftId) {
                return true;
            }

            if (giftType == 1) {
                GiftInfo current = this.selectedGift;
                if (current != null && current.getGiftId() == giftId) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Affects later updateOrdinaryGifts and isPrivilegeGift calls; pages already built are not
     * rebuilt.
     */
    public void setHasPrivilegeGifts(boolean hasPrivilegeGifts) {
        this.hasPrivilegeGifts = hasPrivilegeGifts;
    }

    /**
     * Matches by gift id against the full privilege list, ignoring time windows.
     */
    public boolean isPrivilegeGift(GiftInfo giftInfo) {
        if (!this.hasPrivilegeGifts) {
            return false;
        }
        ArrayList<GiftInfo> privilegeGifts = Modules.getRoomModule().getPrivilegeGifts();
        if (privilegeGifts != null && privilegeGifts.size() > 0) {
            for (GiftInfo privilegeGift : privilegeGifts) {
                if (giftInfo.getGiftId() == privilegeGift.getGiftId()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True for the configured wishing gift whatever its received and target counts, unlike
     * isGiftExcluded.
     */
    public boolean isPromotedGift(GiftInfo giftInfo) {
        int wishingGid = Modules.getRoomModule().getRoomState().getConfig().getWishingGid();
        return wishingGid > 0 && wishingGid == giftInfo.getGiftId();
    }

    /**
     * Affects only later updateOrdinaryGifts calls, because the initial selection was made in the
     * constructor.
     */
    public void disableAutoSelect() {
        this.autoSelectEnabled = false;
    }
}
