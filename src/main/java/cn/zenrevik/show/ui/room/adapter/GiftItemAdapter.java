/*
 * Renders one page of gift cells: icon, name, price or owned count, at most one badge, a lock or
 * condition marker and a selected background. Each cell's badge comes from a priority chain that
 * differs between star mode and normal mode, and page type 1 lets the shared GiftViewPageAdapter
 * add promoted and privilege badges ahead of the rest. The page adapter also decides which cell is
 * drawn selected, from page type, position and gift id. The class also listens to its list's
 * scrolling and item clicks, recording the scroll state, a touch counter and the last clicked
 * position in package-visible fields.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.manager.Modules;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public final class GiftItemAdapter extends BaseAdapter implements
	AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private LayoutInflater inflater = null;
    /**
     * Owned by the adapter: setGifts copies into it, so later edits to the caller's list don't
     * reach the cells, while getGifts hands out this live list itself.
     */
    protected ArrayList<GiftInfo> gifts = new ArrayList<GiftInfo>();
    private Context context = null;
    private boolean isStarMode;
    private boolean hideBadges = false;
    private final GiftViewPageAdapter pageAdapter;
    /**
     * Stays -1 until setPageType is called; only the value 1 turns on the page adapter's promoted
     * and privilege checks in getView.
     */
    private int pageType = -1;

    public void setGifts(ArrayList<GiftInfo> gifts) {
	// Cleared first, so a null or empty argument leaves the adapter with no gifts.
	this.gifts.clear();
	if (gifts != null && gifts.size() > 0) {
	    this.gifts.addAll(gifts);
	}
    }

    public ArrayList<GiftInfo> getGifts() {
	return gifts;
    }

    protected ArrayList<String> keys;

    public GiftItemAdapter(Context context, ArrayList<GiftInfo> gifts,
	    GiftViewPageAdapter pageAdapter, ArrayList<String> keys,
	    boolean isStarMode) {
	// Defaults hideBadges to false.
	this(context, gifts, pageAdapter, keys, isStarMode, false);
    }

    public void setPageType(int pageType) {
	this.pageType = pageType;
    }

    public int getPageType() {
	return pageType;
    }

    public GiftItemAdapter(Context context, ArrayList<GiftInfo> gifts,
	    GiftViewPageAdapter pageAdapter, ArrayList<String> keys,
	    boolean isStarMode, boolean hideBadges) {
	this.inflater = LayoutInflater.from(context);
	this.isStarMode = isStarMode;
	this.hideBadges = hideBadges;
	this.pageAdapter = pageAdapter;
	setGifts(gifts);
	this.context = context;
	this.keys = keys;
    }

    @Override
    public int getCount() {
	if (gifts == null) {
	    return 0;
	}
	return gifts.size();
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public Object getItem(int position) {
	return getGiftAt(position);
    }

    public GiftInfo getGiftAt(int position) {
	// Out-of-range positions, negative ones included, give null instead of throwing.
	if (position < 0 || position >= gifts.size()) {
	    return null;
	}
	return gifts.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	View view = null;
	GiftItemHolder holder;
	if (convertView == null) {
	    holder = new GiftItemHolder();
	    view = inflater.inflate(R.layout.gift_page_item, null);

	    holder.root = (RelativeLayout) view
		    .findViewById(R.id.gift_page_item_rl);
	    holder.coin = (TextView) view.findViewById(R.id.gift_item_cion);
	    holder.icon = (SimpleDraweeView) view
		    .findViewById(R.id.mob_gift_item_icon);
	    holder.superIcon = (ImageView) view
		    .findViewById(R.id.gift_item_super);
	    holder.weekIcon = (ImageView) view.findViewById(R.id.gift_item_week);
	    holder.trueLoveIcon = (ImageView) view
		    .findViewById(R.id.gift_item_true_love);
	    holder.doubleHitIcon = (ImageView) view
		    .findViewById(R.id.gift_item_double_hit);

	    holder.num = (TextView) view.findViewById(R.id.gift_item_num);
	    holder.name = (TextView) view.findViewById(R.id.gift_item_name);
	    holder.lockIcon = (ImageView) view
		    .findViewById(R.id.gift_item_icon_lock);
	    holder.condIcon = (ImageView) view
		    .findViewById(R.id.gift_item_icon_cond);

	    view.setTag(holder);
	    // Inflating with a null parent leaves the view without layout params, so a full-width,
	    // wrap-content AbsListView.LayoutParams is attached here.
	    AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
	    view.setLayoutParams(lp == null ? new AbsListView.LayoutParams(
		    ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.WRAP_CONTENT) : lp);
	} else {
	    holder = (GiftItemHolder) convertView.getTag();
	    view = convertView;
	}
	GiftInfo item = getGiftAt(position);
	if (null != item) {

	    // All four badges are hidden first so a recycled cell never keeps a badge from the gift it
	    // showed before.
	    holder.superIcon.setVisibility(View.GONE);
	    holder.weekIcon.setVisibility(View.GONE);
	    holder.trueLoveIcon.setVisibility(View.GONE);
	    holder.doubleHitIcon.setVisibility(View.GONE);
	    // the double-hit badge is only shown when no other badge is
	    boolean needSetDoubleHot = false;
	    // The first matching case wins and sets at most one badge; in star mode a promoted gift on
	    // page type 1 beats special, VIP and free gifts.
	    if (isStarMode) {
		if (pageType == 1 && pageAdapter.isPromotedGift(item)) {
		    holder.weekIcon.setVisibility(View.VISIBLE);
		    holder.weekIcon
			    .setImageResource(R.drawable.kwjx_audio_gift_wish);
		} else if (item.isSpecial()) {
		    holder.trueLoveIcon.setVisibility(View.VISIBLE);
		} else if (item.isVip()) {
		    holder.superIcon.setVisibility(View.VISIBLE);
		    holder.superIcon
			    .setImageResource(R.drawable.kwjx_audio_gift_xing);
		} else if (item.isFreeGift()) {
		    holder.weekIcon.setVisibility(View.VISIBLE);
		    holder.weekIcon
			    .setImageResource(R.drawable.kwjx_audio_gift_xing);
		} else {
		    needSetDoubleHot = true;
		}
	    } else {
		// Normal mode order: privilege and promoted (page type 1 only), then special, exclusive,
		// combo, hot and recommended. A gift that is both special and hot on page type 0 gets only
		// the true-love badge.
		if (pageType == 1 && pageAdapter.isPrivilegeGift(item)) {
		    holder.weekIcon.setVisibility(View.VISIBLE);
		    holder.weekIcon
			    .setImageResource(R.drawable.kwjx_audio_gift_pk);
		} else if (pageType == 1 && pageAdapter.isPromotedGift(item)) {
		    holder.weekIcon.setVisibility(View.VISIBLE);
		    holder.weekIcon
			    .setImageResource(R.drawable.kwjx_audio_gift_wish);
		} else if (item.isSpecial()) {
		    holder.trueLoveIcon.setVisibility(View.VISIBLE);
		} else if (item.isExclusive()) {
		    holder.superIcon.setVisibility(View.VISIBLE);
		} else if (item.isCombo()) {
		    holder.weekIcon
			    .setImageResource(R.drawable.kwjx_audio_gift_week);
		    holder.weekIcon.setVisibility(View.VISIBLE);
		} else if (item.isHot()) {
		    holder.weekIcon.setVisibility(View.VISIBLE);
		    holder.weekIcon.setImageResource(R.drawable.kwjx_audio_gift_hong);
		} else if (item.isRecommended()) {
		    holder.weekIcon.setVisibility(View.VISIBLE);
		    holder.weekIcon.setImageResource(R.drawable.kwjx_audio_gift_hao);
		} else {
		    needSetDoubleHot = true;
		}
	    }
	    // Besides having no other badge, the gift must also be active.
	    if (needSetDoubleHot && item.isActive()) {
		holder.doubleHitIcon.setVisibility(View.VISIBLE);
	    }
	    // Selection is asked of the page adapter, not read from selectedPosition; every other cell
	    // gets the plain background resource so a recycled cell loses an old highlight.
	    if (pageAdapter.isGiftSelected(pageType, position, item.getGiftId())) {
		holder.root
			.setBackgroundResource(R.drawable.gift_item_select_bg);
	    } else {
		holder.root.setBackgroundResource(R.color.kw_common_cl_black_alpha_0);
	    }
	}

	String giftName = item.getName();
	if (!TextUtils.isEmpty(giftName)) {
	    // Only the text before the first underscore is shown: "Rose_2" becomes "Rose", while a
	    // name starting with an underscore stays whole because index 0 fails the check.
	    int index = giftName.indexOf("_");
	    if (index > 0) {
		giftName = giftName.substring(0, index);
	    }
	}

	holder.name.setText(giftName);
	// With badges hidden the name is drawn black, otherwise in the white color resource.
	holder.name.setTextColor(hideBadges ? Color.BLACK : context
		.getResources().getColor(R.color.kw_common_cl_white));
	holder.coin.setTextColor(context.getResources().getColor(
		R.color.rgbbfbfbf));

	// A VIP lock takes priority over the condition marker, which shows only for condition type
	// "3"; otherwise both are hidden.
	if (isVipLocked(item)) {
	    holder.lockIcon.setVisibility(View.VISIBLE);
	    holder.condIcon.setVisibility(View.GONE);
	} else {
	    if (!TextUtils.isEmpty(item.getCondType())
		    && item.getCondType().equals("3")) {
		holder.condIcon.setVisibility(View.VISIBLE);
		holder.lockIcon.setVisibility(View.GONE);
	    } else {
		holder.condIcon.setVisibility(View.GONE);
		holder.lockIcon.setVisibility(View.GONE);
	    }
	}

	// these two gifts show the user's own stock instead of a price
	if (60 == item.getShowId()) {
	    ImageLoader2.displayResource(holder.icon, R.drawable.kwjx_gift_yumao_z);
	    UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
	    if (null != userInfo) {
		String flowerCount = userInfo.getFlowerCount();
		if (StringUtils.isNotEmpty(flowerCount)
			&& StringUtils.isNumeric(flowerCount)) {
		    holder.coin.setText("数量: " + flowerCount);
		} else {
		    holder.coin.setText("数量: " + 0);
		}
	    }
	} else if (91 == item.getShowId()) {
	    ImageLoader2.displayResource(holder.icon, R.drawable.kwjx_gift_yumao_j);
	    UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
	    if (null != userInfo) {
		String flowerCount = userInfo.getGoldFlowerCount();
		if (StringUtils.isNotEmpty(flowerCount)
			&& StringUtils.isNumeric(flowerCount)) {
		    holder.coin.setText("数量: " + flowerCount);
		} else {
		    holder.coin.setText("数量: " + 0);
		}
	    }
	} else {
	    // Only priced gifts hide the num view; the icon URL comes from getVipLevel() and the price
	    // gets the currency label appended.
	    holder.num.setVisibility(View.GONE);
	    String uri = item.getVipLevel();
	    ImageLoader2.displayUrl(holder.icon, uri);
	    holder.coin.setText(item.getPrice() + "星币");
	}
	// Applied last so it overrides every badge and marker set above; INVISIBLE keeps their space
	// in the layout, unlike GONE.
	if (hideBadges) {
	    holder.weekIcon.setVisibility(View.INVISIBLE);
	    holder.superIcon.setVisibility(View.INVISIBLE);
	    holder.trueLoveIcon.setVisibility(View.INVISIBLE);
	    holder.doubleHitIcon.setVisibility(View.INVISIBLE);
	    holder.lockIcon.setVisibility(View.INVISIBLE);
	    holder.condIcon.setVisibility(View.INVISIBLE);
	}
	return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
	// Idle resets both the scrolling flag and touchCount; every other state, flinging included,
	// marks the list as scrolling.
	if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
	    isScrolling = false;
	    touchCount = 0;
	} else {
	    isScrolling = true;
	}
    }

    int touchCount = 0;
    boolean isScrolling = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
	    int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// Records the clicked position and restarts touchCount; it does not redraw cells, as the drawn
	// selection comes from the page adapter.
	selectedPosition = position;
	touchCount = 0;

    }

    public void clearSelection() {
	selectedPosition = -1;
    }

    class GiftItemHolder {
	RelativeLayout root;
	TextView coin;
	ImageView superIcon;
	ImageView weekIcon;
	ImageView trueLoveIcon;
	ImageView doubleHitIcon;
	SimpleDraweeView icon;
	TextView num;
	TextView name;
	ImageView lockIcon;
	ImageView condIcon;
    }

    @Deprecated
    private String label;
    @Deprecated
    private String[] labels;
    /**
     * -1 means no cell has been clicked or the selection was cleared.
     */
    int selectedPosition = -1;

    /**
     * Returns false for an empty or "0" new type. Otherwise the current user's identity is parsed
     * as the rich level id, and any failure reading or parsing it, no current user included,
     * leaves it at 0. The VIP level from KwLevelUtils must reach 2, 4 or 8 for new types "1", "2"
     * and "3"; type "2" with VIP level 3 is locked. Any other type is never locked.
     */
    private boolean isVipLocked(GiftInfo info) {
	if (TextUtils.isEmpty(info.getNewType())
		|| "0".equals(info.getNewType())) {
	    return false;
	}
	UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
	int richLevelId = 0;
	try {
	    richLevelId = Integer.parseInt(userInfo.getIdentity());
	} catch (Exception e) {
	}
	int vipLevel = KwLevelUtils.getInstance().getVIPLevel(richLevelId);
	if (info.getNewType().equals("1") && vipLevel < 2) {
	    return true;
	} else if (info.getNewType().equals("2") && vipLevel < 4) {
	    return true;
	} else if (info.getNewType().equals("3") && vipLevel < 8) {
	    return true;
	}
	return false;
    }
}
