/*
 * Builds and binds a list row holding a paging banner of focus pictures, sized by the banner type
 * given to the constructor. getView reuses a convert view only when its tag is a
 * BannerViewHolder2; otherwise createBannerView inflates the layout, sizes the pager, attaches a
 * BannerAdapter, adds one indicator dot per picture and registers a page listener. That listener
 * recolors the dots and, under one app type with TYPE_5, forwards scroll offsets and selections to
 * TaskNotifier. Every adapter created is kept so release can free them all, and rootView records
 * the last returned view for isRootViewShown and updateBackgroundHeight.
 */
package cn.zenrevik.show.ui.adapter.Item.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.focus.FocusPic;
import cn.zenrevik.show.base.focus.FocusPicList;
import cn.zenrevik.show.base.utils.CollectionUtils;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.mod.task.TaskNotifier;
import cn.zenrevik.show.ui.adapter.Item.BaseItem;
import cn.zenrevik.show.ui.main.banner.AutoScrollBanner;
import cn.zenrevik.show.ui.view.common.ViewPagerBanner;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPageItem extends BaseItem<FocusPicList> {
    private static final String TAG = "BannerViewPageItem";
    private ViewPagerBanner.TouchInterceptListener touchListener;
    private AutoScrollBanner autoScrollHelper;
    /**
     * One dot per picture of the most recently built view, cleared and refilled in
     * createBannerView and read by the page listener to mark the selected dot.
     */
    private List<View> indicatorViews = new ArrayList();
    /**
     * Holder of the view returned by the latest getView call.
     */
    private BannerViewHolder2 holder;
    /**
     * Selected page as an index into the picture list (page modulo count), compared in
     * onPageScrolled to tell which side of the drag the offset belongs to.
     */
    private int currentPosition;
    private int bannerType = BannerType.TYPE_0;

    private List<BannerAdapter> adapters = new ArrayList<>();

    /**
     * 99 means no baseline offset recorded yet; the first scroll callback of a drag only stores
     * its offset, and going idle resets the value to 99.
     */
    private float lastOffset = 99f;
    /**
     * Minimum change in positionOffset, 5% of a page, before another score is sent.
     */
    private float offsetThreshold = 0.05f;

    public BannerViewPageItem(Context context, FocusPicList obj) {
        super(context, obj);
    }

    public BannerViewPageItem(Context context, FocusPicList obj, int bannerType) {
        super(context, obj);
        this.bannerType = bannerType;
    }

    public interface BannerType {
        int TYPE_0 = 0;
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
    }

    @Override
    public int getViewType(int position) {
        return 4;
    }

    /**
     * A convert view is reusable only if its tag is a BannerViewHolder2; a non-null tag of another
     * type is logged and the view is rejected, so getView inflates a fresh one.
     */
    private boolean isValidConvertView(View convertView) {
        boolean checkViewResult = false;
        if (convertView != null) {
            Object tagView = convertView.getTag();
            if (null != tagView) {
                if (tagView instanceof BannerViewHolder2) {
                    checkViewResult = true;
                } else {
                    LogMgr.e(TAG, "checkConvertView tagView is not ViewHolder");
                }
            }
        }
        return checkViewResult;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isValidConvertView(convertView)) {

        } else {
            convertView = null;
        }
        if (convertView == null) {
            holder = new BannerViewHolder2();
            convertView = createBannerView(parent, holder, position);

        } else {

            // Reuse path: only the adapter's picture list is replaced, while heights, indicator
            // dots and listeners from the first build stay as they were, so a changed picture
            // count does not add or remove dots.
            holder = (BannerViewHolder2) convertView.getTag();
            FocusPicList picList = getItem(0);
            if (picList != null) {
                List<FocusPic> list = picList.getItems();
                ((BannerAdapter) holder.banner.getAdapter()).setBanners(list);
            }

        }
        // Remember the returned view for isRootViewShown and for the background sizing that
        // follows.
        rootView = convertView;
        updateBackgroundHeight();
        return convertView;

    }

    private View createBannerView(ViewGroup parent, BannerViewHolder2 holder, int position) {
        // Heights are fractions of the screen's short side on a 750-unit design width, with
        // integer division truncating; with a short side of 1080 px, TYPE_1 gives 1080*208/750 =
        // 299 px and the default gives 1080*200/750 = 288 px.
        View bannerView = View.inflate(context, R.layout.kwjx_main_banner, null);
        holder.banner = (ViewPagerBanner) bannerView.findViewById(R.id.contentPager);
        if (bannerType == BannerType.TYPE_1) {
            holder.banner.getLayoutParams().height = DeviceInfo.screenShortSide * 208 / 750;
        } else if (bannerType == BannerType.TYPE_3) {
            // TYPE_3 subtracts 20 dp of side margin before applying the 276/660 ratio.
            holder.banner.getLayoutParams().height = (DeviceInfo.screenShortSide - ScreenUtility.dpToPx(20f)) * 276 / 660;
        } else if (bannerType == BannerType.TYPE_4) {
            holder.banner.getLayoutParams().height = ScreenUtility.dpToPx(90f);
            bannerView.setPadding(0, ScreenUtility.dpToPx(10f), 0, 0);
        } else if (bannerType == BannerType.TYPE_5) {
            holder.banner.getLayoutParams().height = (DeviceInfo.screenShortSide * 250) / 750;
            ((RelativeLayout) bannerView).setClipChildren(true);
        } else {
            holder.banner.getLayoutParams().height = DeviceInfo.screenShortSide * 200 / 750;
            bannerView.setPadding(ScreenUtility.dpToPx(10f), 0, ScreenUtility.dpToPx(10f), ScreenUtility.dpToPx(6f));
        }

        holder.hintPanel = (ViewGroup) bannerView.findViewById(R.id.banner_hint_panel_v3);
        holder.banner.setOnInterceptTouchEvent(touchListener);
        // Each build creates its own adapter and records it, so release can also reach adapters of
        // views built earlier.
        BannerAdapter adapter = new BannerAdapter(context, BannerViewPageItem.this, bannerType, null);
        holder.banner.setAdapter(adapter);
        adapters.add(adapter);

        if(FeatureFlags.getAppType() != 601){
            holder.banner.setPageTransformer(true, new BannerPageTransformer(holder.banner));
        }

        FocusPicList picList = getItem(0);
        if (picList != null) {
            List<FocusPic> list = picList.getItems();
            adapter.setBanners(list);
            final int count = list.size();
            // Keep at most two off-screen pages, fewer when the list is shorter.
            holder.banner.setOffscreenPageLimit(Math.min(list.size(), 2));

            // Copies the height set above into RelativeLayout params so margins can be applied:
            // TYPE_5 uses 30/750 of the short side on each side and 14/750 on top, a single
            // picture gets no margins, and several pictures get 10 dp on each side.
            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(holder.banner.getLayoutParams());
            if (bannerType == BannerType.TYPE_5) {
                bannerParams.setMargins((DeviceInfo.screenShortSide * 30) / 750, (DeviceInfo.screenShortSide * 14) / 750, (DeviceInfo.screenShortSide * 30) / 750, 0);
            } else {
                if (count <= 1) {
                    bannerParams.setMargins(0, 0, 0, 0);
                    if (bannerType == BannerType.TYPE_3) {
                        // TYPE_3 then recomputes its height as 4/15 of the usable width; with a
                        // 1080 px short side and one picture that is 1080*4/15 = 288 px.
                        bannerParams.height = DeviceInfo.screenShortSide * 4 / 15;
                    }
                } else {
                    bannerParams.setMargins(ScreenUtility.dpToPx(10f), 0, ScreenUtility.dpToPx(10f), 0);
                    if (bannerType == BannerType.TYPE_3) {
                        bannerParams.height = (DeviceInfo.screenShortSide - ScreenUtility.dpToPx(20f)) * 4 / 15;
                    }
                }
            }

            holder.banner.setLayoutParams(bannerParams);

            int padding_small = ScreenUtility.dpToPx(4f);
            // One LayoutParams object is passed for every dot, giving each the same 4 dp size, 4
            // dp side margins and weight 1.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(padding_small, padding_small);

            // Cleared so the list holds only this view's dots, whose indexes match picture
            // indexes.
            indicatorViews.clear();
            for (int i = 0; i < count; i++) {
                ImageView view = new ImageView(context);
                view.setBackgroundResource(R.drawable.banner_indicator_narmal);
                view.setTag(String.valueOf(i));
                param.setMargins(padding_small, 0, padding_small, 0);
                param.weight = 1;
                holder.hintPanel.addView(view, param);
                indicatorViews.add(view);
            }
            currentPosition = holder.banner.getCurrentItem();
            holder.banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (FeatureFlags.getAppType() == 601 && bannerType == BannerType.TYPE_5) {
                        // The first callback of a drag only records a baseline offset.
                        if (lastOffset == 99) {
                            lastOffset = positionOffset;
                            return;
                        }
                        float scoreResult = positionOffset - lastOffset;
                        // Reduces the large adapter position to a picture index; this local
                        // shadows the field, which still holds the selected index.
                        int currentPosition = position % count;
                        if (Math.abs(scoreResult) >= offsetThreshold) {
                            // When the leftmost visible page is the selected one the negated
                            // offset is sent, otherwise 1 - offset; with offset 0.3 that is -0.3
                            // or 0.7, both reported against the selected index.
                            if (currentPosition == BannerViewPageItem.this.currentPosition) {//当前位置
                                TaskNotifier.notifyScore(BannerViewPageItem.this.currentPosition, -positionOffset);
                            } else {//下一个位置
                                float scoreOffset = 1 - positionOffset;
                                TaskNotifier.notifyScore(BannerViewPageItem.this.currentPosition, scoreOffset);
                            }
                            // The baseline moves only once a change reaches the threshold, so
                            // small movements add up until they total 0.05.
                            lastOffset = positionOffset;
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // count is captured when the listener is made, and positions are large because
                    // the pager starts at count*100.
                    currentPosition = position % count;
                    if (FeatureFlags.getAppType() == 601 && bannerType == BannerType.TYPE_5) {
                        int index = position % count;
                        // The size check covers an adapter holding fewer pictures than count, in
                        // which case an empty string is sent.
                        TaskNotifier.notifyMessage(index, adapter.getBanners().size() > index ?
                                ((FocusPic) adapter.getBanners().get(index)).getExtraInfo() : "");
                    }
                    // Only the dot at position % count gets the selected drawable; all others are
                    // reset to the normal one.
                    for (int i = 0; i < count; i++) {
                        if ((indicatorViews == null) || (indicatorViews.size() <= i)) {
                            continue;
                        }
                        if (i == position % count) {
                            indicatorViews.get(i).setBackgroundResource(R.drawable.banner_indicator_selected);
                        } else {
                            indicatorViews.get(i).setBackgroundResource(R.drawable.banner_indicator_narmal);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        // Going idle resets the baseline so the next drag starts from a fresh
                        // offset.
                        case ViewPager.SCROLL_STATE_IDLE:
                            TaskNotifier.notifyVisible(false);
                            lastOffset = 99f;
                            break;
                        case ViewPager.SCROLL_STATE_SETTLING:
                            TaskNotifier.notifyVisible(true);
                            break;
                    }
                }
            });
            // Start at page count*100, which maps to index 0 under position % count; with 5
            // pictures that is page 500.
            holder.banner.setCurrentItem(count * 100);
        }
        // Auto-scroll is set up only with more than one picture, and the helper is handed to the
        // pager as its window-attach listener.
        if (picList != null && CollectionUtils.isNotEmpty(picList.getItems()) && picList.getItems().size() > 1) {
            autoScrollHelper = new AutoScrollBanner(holder.banner, adapter);
            if (autoScrollHelper != null && bannerType == BannerType.TYPE_5) {
                autoScrollHelper.setStopWhenTouched(false);
            }
            holder.banner.setOnWindowAttachedChanged(autoScrollHelper);
        }

        // This tag is what isValidConvertView checks when the view comes back for reuse.
        bannerView.setTag(holder);

        return bannerView;
    }


    /**
     * Must be set before getView builds a view, since createBannerView hands the current value to
     * the pager only once.
     */
    public void setTouchListener(ViewPagerBanner.TouchInterceptListener touchListener) {
        this.touchListener = touchListener;
    }

    public void startAutoScroll() {
        if (autoScrollHelper != null) {
            autoScrollHelper.start();
        }
    }

    public void stopAutoScroll() {
        if (autoScrollHelper != null) {
            autoScrollHelper.stop();
        }
    }

    private View rootView;

    /**
     * True only when the last returned view has a parent.
     */
    public boolean isRootViewShown() {
        if (rootView == null) {
            return false;
        } else if (rootView.getParent() == null) {
            LogMgr.i(TAG, "rootView.getParent()==null");
            return false;
        } else {
            LogMgr.i(TAG,"checkViewIsShow is true");
            return true;
        }
    }

    /**
     * Releases every adapter this item created, then stops and drops the auto-scroll helper, so
     * startAutoScroll does nothing until a new view builds another helper.
     */
    public void release() {
        if (CollectionUtils.isNotEmpty(adapters)) {
            for (int i = 0; i < adapters.size(); i++) {
                adapters.get(i).release();
            }
        }
        stopAutoScroll();
        autoScrollHelper = null;
    }

    private static final class BannerViewHolder2 {
        public ViewPagerBanner banner;
        public ViewGroup hintPanel;
    }


    /**
     * 根据banner高度，设置背景高度
     */
    public View backgroundView;

    /**
     * Only TYPE_5 uses the background view: it is made visible and its height set to 228/750 of
     * the short side minus one pixel, e.g. 1080*228/750 - 1 = 327 px, by changing its params in
     * place.
     */
    public void updateBackgroundHeight() {
        if (bannerType == BannerType.TYPE_5) {
            if (rootView != null) {
                backgroundView = rootView.findViewById(R.id.iv_baner_bg);
                if (backgroundView != null) {
                    if (!backgroundView.isShown()) {
                        backgroundView.setVisibility(View.VISIBLE);
                    }
                    ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
                    layoutParams.height = (DeviceInfo.screenShortSide * 228) / 750 - 1;

                }
            }
        }
    }

    /**
     * Takes effect only after updateBackgroundHeight has found the background view, which happens
     * for TYPE_5 only.
     */
    public void setBackgroundColor(int bgColor) {
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(bgColor);
        }
    }

}
