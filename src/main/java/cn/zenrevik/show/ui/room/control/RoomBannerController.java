/*
 * Drives the in-room promotional banner: a ViewPager with dot indicators, a close button that
 * slides the pager out, and an open button that slides it back and whose icon a page script can
 * set. Data comes in through requestBannerData, which runs on a scheduled refresh and on
 * successful fans updates from the room observer. showBannerData binds data only once, until
 * resetBannerData clears bannerShown. Visibility is switched by the room listener, by
 * stream-buffer types on the javascript observer and by script actions in onJsCall, and
 * showIfAllowed applies the page-number rule. slideAnimator is the one animator shared by both
 * slides, and release stops the refresh, the animator and the adapter.
 */
package cn.zenrevik.show.ui.room.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.HomeData;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.focus.FocusPic;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.StreamCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;
import cn.zenrevik.show.ui.adapter.Item.banner.BannerAdapter;
import cn.zenrevik.show.ui.main.banner.AutoScrollBanner;
import cn.zenrevik.show.ui.view.WebViewJS;
import cn.zenrevik.show.ui.view.common.ViewPagerBanner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomBannerController implements WebViewJS.JsCallListener {

    private static final String TAG = "RoomBannerController";
    private Context context;
    private View rootView;
    private boolean anchorMode;
    private MessageHost messageHost;

    private ViewPagerBanner viewPager;
    private View bannerRoot;
    private View pagerContainer;
    private View closeButton;
    private SimpleDraweeView openButton;
    private View closeImage;
    private LinearLayout indicatorLayout;
    /**
     * Indicator dots in page order; dot i is highlighted when position % count equals i.
     */
    private List<View> indicatorViews = new ArrayList<>();

    private BannerAdapter bannerAdapter;
    /**
     * Set on the first showBannerData call whatever the data is, and cleared only by
     * resetBannerData. While it is set, new banner data is ignored.
     */
    private boolean bannerShown;
    /**
     * Set by release. onJsCall and resetBannerData return at once when it is true.
     */
    private boolean released;

    public RoomBannerController(Context context, View rootView, boolean anchorMode, MessageHost host) {
        this.context = context;
        this.rootView = rootView;
        this.anchorMode = anchorMode;
        this.messageHost = host;

        initViews();

        // The adapter is attached straight away, so the pager has one before any data arrives.
        // Placeholders are enabled only in anchor mode.
        bannerAdapter = new BannerAdapter(this.context, null, 2, host);
        bannerAdapter.setPlaceholderEnabled(anchorMode);
        bannerAdapter.setJsCallListener(this);
        viewPager.setAdapter(bannerAdapter);

        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM, roomInfoListener, host);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_JAVASCRIPT, pkListener, host);
        // The first data request is scheduled rather than made in the constructor, and release
        // cancels it.
        ObserverManager.schedule(2000, refreshListener);
    }

    private void initViews() {
        viewPager = (ViewPagerBanner) rootView.findViewById(R.id.room_banner_vp);
        bannerRoot = rootView.findViewById(R.id.room_banner_rl);
        pagerContainer = rootView.findViewById(R.id.room_banner_pager_container);

        closeButton = rootView.findViewById(R.id.room_banner_close);
        closeButton.setOnClickListener(clickListener);

        openButton = (SimpleDraweeView) rootView.findViewById(R.id.room_banner_open);
        openButton.setOnClickListener(clickListener);

        closeImage = rootView.findViewById(R.id.room_banner_close_img);
        closeImage.setOnClickListener(clickListener);

        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.room_banner_count_indicator);
    }

    private ObserverManager.Callback2 refreshListener = new ObserverManager.Callback2() {

        @Override
        public void onRefresh() {
            requestBannerData();
        }

    };

    /**
     * 统一设置topMargin（含宣传图片拉伸高度)
     */
    private void adjustTopMargin() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bannerRoot.getLayoutParams();
        // The top margin is three quarters of the screen's short side plus the room header height
        // and the chat-room top margin. For example, a 1080-pixel short side contributes 810
        // before both dimensions are added.
        final int rongYaoLogoImageHeight = DeviceInfo.getScreenShortSide() * 3 / 4;
        final Resources resources = context.getResources();
        final int topMargin = resources.getDimensionPixelSize(R.dimen.room_header_height)
                + resources.getDimensionPixelSize(R.dimen.chat_room_marginTop);
        lp.topMargin = rongYaoLogoImageHeight + topMargin;
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bannerRoot.setLayoutParams(lp);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the close and open button ids are handled, and the tapped one picks the slide
            // direction.
            int id = v.getId();
            if (id == R.id.room_banner_close) {
                animateClose();
            } else if (id == R.id.room_banner_open) {
                animateOpen();
            }
        }
    };

    ImageListenerAdapter roomInfoListener = new ImageListenerAdapter() {
        @Override
        public void onFansUpdated(ResultCode resultCode, FocusPic item) {
            // A successful update with an item shows the banner if the page allows it and reloads
            // the data. Any other result hides the banner and releases the adapter.
            if (ResultCode.SUCCESS == resultCode && item != null) {
                showIfAllowed();
                requestBannerData();
            } else {
                hideBanner();
            }
        }

    };

    private StreamCallbackAdapter pkListener = new StreamCallbackAdapter() {

        @Override
        public void onStreamBuffer(int type) {
            LogMgr.i(TAG, "controlRongYaoPK: type = " + type);

            if (bannerRoot == null) {
                return;
            }

            // Type 1 goes through showIfAllowed, so the banner can still stay hidden. Type 2 hides
            // it directly without releasing the adapter, and other types are ignored.
            if (type == 1) {
                showIfAllowed();
            } else if (type == 2) {
                bannerRoot.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 请求宣传图片数据
     */
    private void requestBannerData() {

        LogMgr.i(TAG, "requestBannerData: mViewPager = " + viewPager);

        if (viewPager == null || bannerAdapter == null) {
            return;
        }

        // Without home data or a focus banner, this call only asks the room module to fetch and
        // shows nothing.
        final HomeData homeData = Modules.getRoomModule().getHomeData();
        if (homeData == null || homeData.focusBanner == null) {
            Modules.getRoomModule().requestData(1);
        } else {
            // A focus banner with a picture becomes a one-item list. One without a picture still
            // reaches showBannerData as null, which sets bannerShown and so blocks later data
            // until reset.
            if (StringUtils.isNotEmpty(homeData.focusBanner.picUrl)) {
                ArrayList<FocusPic> list = new ArrayList<>();
                list.add(homeData.focusBanner);
                showBannerData(list);
            } else {
                showBannerData((List<FocusPic>) null);
            }
        }
    }

    private void showBannerData(List<FocusPic> list) {

        if (bannerShown) {
            return;
        }

        bannerShown = true;
        LogMgr.i(TAG, "setRoomBannerData");
        if (list != null && list.size() > 0 && bannerRoot != null && bannerAdapter != null) {

            FocusPic item = list.get(0);

            // Only a first item with linkType 1 is displayed. Any other item, or a missing
            // closeImage, returns after bannerShown is already set, leaving the pager unchanged.
            if (item != null && item.linkType == 1) {
                if (closeImage != null) {
                    closeImage.setVisibility(View.GONE);
                } else {
                    return;
                }
            } else {
                return;
            }

            if (bannerRoot != null) {
                // The background is made transparent only once real data is bound.
                bannerRoot.setBackgroundColor(Color.TRANSPARENT);
            }

            bannerAdapter.setBanners(list);
            buildIndicators(list);
            // Setting the adapter again makes the pager rebuild its pages from the new list.
            viewPager.setAdapter(bannerAdapter);
        }
    }

    private void buildIndicators(List<FocusPic> list) {
        if (indicatorLayout == null || viewPager == null) {
            return;
        }

        // Old dots are removed from both the list and the layout, so the indices always match the
        // current list.
        if (indicatorViews != null && indicatorViews.size() > 0) {
            indicatorViews.clear();
        }

        indicatorLayout.removeAllViews();
        final int count = list.size();

        // A single page needs no indicator, so the row is hidden when the count is 1.
        if (count == 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        }

        // Each dot is 4 dp square with 4 dp margins on the left and right. One LayoutParams object
        // is shared by every dot.
        final int indicatorSize = ScreenUtility.dpToPx(4.0f);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);

        try {
            for (int i = 0; i < count; i++) {
                // Dots take MainActivity.getInstance() as their context. An exception while
                // building them is printed, and the dots created up to that point are kept.
                ImageView mImageView = new ImageView(MainActivity.getInstance());
                mImageView.setBackgroundResource(R.drawable.banner_indicator_narmal);
                mImageView.setTag(String.valueOf(i));
                lp.setMargins(indicatorSize, 0, indicatorSize, 0);
                lp.weight = 1;

                indicatorLayout.addView(mImageView, lp);

                indicatorViews.add(mImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new listener is added on each call and none is removed here, so listeners accumulate
        // across rebuilds.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < count; i++) {
                    if (indicatorViews != null && indicatorViews.size() > i) {
                        // position % count maps a large pager position to a dot. With 3 banners
                        // the pager starts at 300, which selects dot 0, and position 304 selects
                        // dot 1. count is never 0 here because the caller always passes a
                        // non-empty list.
                        if (i == position % count) {
                            indicatorViews.get(i).setBackgroundResource(R.drawable.banner_indicator_selected);
                        } else {
                            indicatorViews.get(i).setBackgroundResource(R.drawable.banner_indicator_narmal);
                        }
                    }
                }
            }
        });
        // count * 100 is a position whose remainder by count is 0, so the first banner and the
        // first dot start selected.
        viewPager.setCurrentItem(count * 100);

        // Auto scroll is set up only for more than one banner, and it is handed to the pager's
        // window-attach callback.
        if (list.size() > 1) {
            final AutoScrollBanner autoScrollBanner = new AutoScrollBanner(viewPager, bannerAdapter);
            viewPager.setOnWindowAttachedChanged(autoScrollBanner);
        }
    }


    /**
     * The constructor always creates bannerAdapter, so it is released here without a null check.
     */
    public void release() {
        released = true;
        ObserverManager.cancel(refreshListener);
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        bannerAdapter.release();
    }

    /**
     * Shared by animateClose and animateOpen. Each returns early while it is running, so a tap
     * during a slide is ignored.
     */
    private ObjectAnimator slideAnimator;

    private void animateClose() {
        LogMgr.d(TAG, "animatorClose:");
        if (slideAnimator != null && slideAnimator.isRunning()) {
            return;
        }

        final float screenWidth = DeviceInfo.getScreenShortSide();
        LogMgr.d(TAG, "animatorClose: screenWidth = " + screenWidth);
        // The pager container slides left by the screen's short side while the open button slides
        // in from the right. With a short side of 1080 at fraction 0.25, the container is at -270
        // and the button at 810.
        slideAnimator = ObjectAnimator.ofFloat(pagerContainer, "translationX", 0, -screenWidth);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The open button is moved off-screen to the right before it becomes visible, so
                // it never appears at its final spot before sliding.
                if (openButton.getVisibility() != View.VISIBLE) {
                    openButton.setTranslationX(screenWidth);
                    openButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                openButton.setTranslationX(screenWidth * (1 - f));
            }
        });
        slideAnimator.start();
    }

    private void animateOpen() {
        LogMgr.d(TAG, "animatorOpen:");
        if (slideAnimator != null && slideAnimator.isRunning()) {
            return;
        }
        final float screenWidth = DeviceInfo.getScreenShortSide();
        LogMgr.d(TAG, "animatorOpen: screenWidth = " + screenWidth);
        // The reverse of animateClose: the container returns from -shortSide to 0 while the open
        // button moves from 0 out to +shortSide. With 1080 at fraction 0.25, the button is at 270.
        slideAnimator = ObjectAnimator.ofFloat(pagerContainer, "translationX", -screenWidth, 0);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A container that is not visible is first parked past the left edge and then
                // shown, so the slide starts off-screen.
                if (pagerContainer.getVisibility() != View.VISIBLE) {
                    int screenWidth = DeviceInfo.getScreenShortSide();
                    pagerContainer.setTranslationX(-screenWidth);
                    pagerContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                openButton.setTranslationX(screenWidth * f);
            }
        });
        slideAnimator.start();
    }

    @Override
    public void onJsCall(String json) {
        LogMgr.d(TAG, "onJsCallListener: isRelease = " + released + " result = " + json);
        // Script calls that arrive after release are dropped.
        if (released) {
            return;
        }

        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Malformed JSON leaves obj null, and the call is ignored.
        if (obj == null) {
            return;
        }

        String action = obj.optString("action");

        // The icon action matches case-insensitively, while the close action below must match
        // exactly. A URL that is empty after decoding is ignored.
        if ("control_roombannerbuttonicon".equalsIgnoreCase(action)) {
            String urlStr = obj.optString("url");
            urlStr = StringUtils.decodeUrlTry(urlStr);
            if (TextUtils.isEmpty(urlStr)) {
                return;
            }

            // The open button becomes visible only once the image is set. A failed load hides the
            // whole banner and releases the adapter.
            ImageLoader2.load(openButton, urlStr, new ImageLoader2.ImageLoadListener() {

                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    // Final-image callbacks are routed through onImageInfoSet, so both paths make
                    // the button visible.
                    onImageInfoSet(id, (ImageInfo) imageInfo, animatable);
                }

                @Override
                public void onImageInfoSet(String s, ImageInfo imageInfo, Animatable animatable) {
                    LogMgr.d(TAG, "onJsCallListener: onFinalImageSet id = " + s);
                    super.onImageInfoSet(s, imageInfo, animatable);
                    openButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    LogMgr.d(TAG, "onJsCallListener: onFailure");
                    super.onFailure(id, throwable);
                    hideBanner();
                }
            });

        }

        if ("control_closeroombanner".equals(action)) {
            hideBanner();
        }
    }

    /**
     * Hiding also releases the adapter.
     */
    public void hideBanner() {
        if (bannerRoot != null) {
            bannerRoot.setVisibility(View.GONE);
        }
        if (bannerAdapter != null) {
            bannerAdapter.release();
        }
    }

    /**
     * The banner is shown only when room state exists and its page number is none of 1, 2 or 4. In
     * every other case visibility is left as it is; this method never sets GONE.
     */
    public void showIfAllowed() {
        if (bannerRoot == null) {
            return;
        }
        final RoomState roomState = Modules.getRoomModule().getRoomState();
        if (roomState != null
                && roomState.getPageNumber() != 1
                && roomState.getPageNumber() != 4
                && roomState.getPageNumber() != 2) {
            bannerRoot.setVisibility(View.VISIBLE);
        }
    }

    public boolean isBannerHidden() {
        // Returns false when bannerRoot is missing and also for INVISIBLE, because only GONE
        // counts as hidden.
        return bannerRoot != null && bannerRoot.getVisibility() == View.GONE;
    }

    /** The play fragment's name for clearing the banner when it enters a room. */
    public void reset() {
        resetBannerData();
    }

    /**
     * Undoes showBannerData's one-shot flag so the next data can bind. Does nothing after release,
     * or when no data has been shown since the last reset.
     */
    public void resetBannerData() {
        LogMgr.d(TAG, "resetBannerData: isRelease = " + released);

        if (released) {
            return;
        }

        if (bannerShown) {
            bannerShown = false;
        } else {
            return;
        }

        if (viewPager != null) {
            if (slideAnimator != null && slideAnimator.isRunning()) {
                slideAnimator.cancel();
            }

            //平移位置重置
            openButton.setTranslationX(0);
            // The open button goes back to 0 and the pager container is parked at -shortSide, the
            // same layout animateClose ends in.
            int screenWidth = DeviceInfo.getScreenShortSide();
            pagerContainer.setTranslationX(-screenWidth);

            //清除按钮缓存
            openButton.setImageDrawable(null);

            // Visibility is re-checked only when the banner is not currently visible.
            if (bannerRoot.getVisibility() != View.VISIBLE) {
                showIfAllowed();
            }
            //重新加载viewpager
            viewPager.setAdapter(bannerAdapter);
        }
    }
}
