/*
 * Supplies the pages of a looping banner ViewPager, each page showing either a web page in a
 * WebViewJS or an image in a SimpleDraweeView, chosen per banner by its linkType. setBanners fills
 * the data and sets the pool size. The pager then calls instantiateItem and destroyItem. Pages
 * come from a pool of inflated views that destroyItem refills, so each view is reused for whatever
 * position it is bound to next. Each bound page is tagged with its raw pager position, which
 * BannerPageTransformer uses to find the current page. release tears down web views when the host
 * is finished.
 */
package cn.zenrevik.show.ui.adapter.Item.banner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.focus.FocusPic;
import cn.zenrevik.show.base.utils.BitmapCallback;
import cn.zenrevik.show.base.utils.ColorExtractor;
import cn.zenrevik.show.base.utils.CollectionUtils;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.mod.task.TaskNotifier;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.ui.view.WebViewJS;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    protected Context context;
    private final BannerViewPageItem callback;
    private String logTag = getClass().getSimpleName();
    private List<FocusPic> banners = new ArrayList<>();
    private MessageHost messageHost;
    private int bannerType = 0;
    private WebViewJS.JsCallListener jsCallListener;
    /**
     * Pages currently added to the container by bindPage; release walks this list.
     */
    private List<View> activeViews = new ArrayList<View>();
    /**
     * Pool of detached pages, taken oldest-first by obtainRecycledView and appended by
     * destroyItem.
     */
    private List<View> recycledViews = new ArrayList<View>();
    /**
     * Cap on the pool size, reset to the banner count by setBanners.
     */
    private int recycleLimit = 5;
    /**
     * When false, image banners get no image, visibility or click setup in bindPage.
     */
    private boolean placeholderEnabled = true;

    public BannerAdapter(Context context, BannerViewPageItem callback, int bannerType, MessageHost messageHost) {
        this.context = context;
        this.callback = callback;
        this.bannerType = bannerType;
        this.messageHost = messageHost;
    }

    /**
     * Copies the given banners into the adapter's own list. A null argument makes addAll throw
     * before notifyDataSetChanged runs.
     */
    public void setBanners(List<FocusPic> banners) {
        this.banners.clear();
        this.banners.addAll(banners);
        recycleLimit = this.banners.size();
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so caller edits change adapter data without a
     * notifyDataSetChanged.
     */
    public List<FocusPic> getBanners() {
        return banners;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogMgr.i(logTag, "destroyItem container.getChildCount():" + container.getChildCount());
        View view = (View) object;
        Object tag = view.getTag();
        if (tag instanceof WebViewJS) {
            ((WebViewJS) tag).releaseWebView();
        }

        // removeView is skipped when the container is already empty.
        if (container.getChildCount() > 0) {
            container.removeView(view);
        }

        if (activeViews.contains(view)) {
            activeViews.remove(view);
        }

        // Keeps the pool at recycleLimit. With 3 banners and 3 pooled views, the oldest is dropped
        // before the new one is added, so the pool stays at 3.
        if (!recycledViews.isEmpty() && recycledViews.size() >= recycleLimit) {
            recycledViews.remove(0);
        }

        recycledViews.add(view);
    }

    @Override
    public int getCount() {
        // A single banner gives one fixed page. Two or more report Integer.MAX_VALUE pages, so the
        // pager can scroll on indefinitely, and bindPage maps each position back with a modulo.
        if (CollectionUtils.isEmpty(banners)) {
            return 0;
        }

        if (banners != null && banners.size() == 1)
            return 1;
        else
            return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return bindPage(container, position);
    }

    /**
     * Reuses a pooled view, configures it from the banner at position modulo the list size, and
     * adds it to the container only when there are banners. The view is returned either way.
     */
    public View bindPage(ViewGroup container, int position) {
        View view = obtainRecycledView();
        SimpleDraweeView simpleDraweeView = view.findViewById(R.id.gallery_image);
        //类型5的横幅使用圆角
        if (simpleDraweeView != null&& bannerType==5) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(ScreenUtility.dpToPx(8.0F));
            Resources resources = context.getResources();
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(resources)
                    .build();
            hierarchy.setRoundingParams(roundingParams);
            simpleDraweeView.setHierarchy(hierarchy);
        }
        WebViewJS webView = (WebViewJS) view.findViewById(R.id.webviewjs);
        webView.setMessageHostAndAttachMessageIfNeed(messageHost);
        LogMgr.i(logTag, "webViewJS = " + webView);
        View click = view.findViewById(R.id.webview_click);
        if (banners != null && banners.size() != 0) {
            // With 3 banners, pager position 7 maps to banner index 1.
            final int innerPosition = position % banners.size();
            final FocusPic banner = banners.get(innerPosition);
            if (banner != null) {
                // linkType 1 shows the banner URL in the web view, with the overlay click view on
                // top. The image view is hidden.
                if (banner.linkType == 1) {
                    if (!placeholderEnabled) {
                        LogMgr.i(logTag, "instantiateItem: banner.pic = " + banner.picUrl);
                    }
                    webView.setVisibility(View.VISIBLE);
                    click.setVisibility(View.VISIBLE);
                    simpleDraweeView.setVisibility(View.GONE);
                    webView.initWebSettings(true);
                    webView.loadUrl(banner.picUrl);
                    if (jsCallListener != null) {
                        webView.setOnJSCallListener(jsCallListener);
                    }
                    view.setTag(webView);
                    // Type 2 banners get no click handler on the overlay.
                    if (2 != bannerType) {
                        BannerClickHandler.bind(banner, click, innerPosition, context, bannerType);
                    }
                } else {
                    if (placeholderEnabled) {
                        simpleDraweeView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        click.setVisibility(View.GONE);
                        int layer = R.drawable.kwjx_banner_default_layer;
                        ImageLoader2.loadImage(simpleDraweeView, banner.picUrl, layer);
                        // Image pages take the click on the whole page view rather than the
                        // overlay.
                        BannerClickHandler.bind(banner, view, innerPosition, context, bannerType);
                        // For app type 601 and banner type 5, the dominant color is extracted once
                        // per banner and cached in extraInfo, so later binds skip the bitmap load.
                        if (FeatureFlags.getAppType() == 601 && bannerType == 5) {
                            //取图片主色并通知
                            if (!StringUtils.isNotEmpty(banner.getExtraInfo())) {
                                ImageLoader2.loadBitmap(banner.picUrl, new BitmapCallback() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap) {
                                        banner.setExtraInfo(ColorExtractor.getDominantColorText(bitmap));
                                        String info = banner.getExtraInfo();
                                        String[] colorInfos = info.split(",");
                                        // The cached text is split on commas, and its first three
                                        // fields are parsed as the red, green and blue values
                                        // passed to Color.rgb.
                                        TaskNotifier.notifyProgress(innerPosition, Color.rgb(Integer.parseInt(colorInfos[0]), Integer.parseInt(colorInfos[1]), Integer.parseInt(colorInfos[2])));
                                        // Only the banner at index 0 also sends its color text as
                                        // a message.
                                        if (innerPosition == 0&& StringUtils.isNotEmpty(info)){
                                            TaskNotifier.notifyMessage(innerPosition,info);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
            container.addView(view);
            //以原始位置作为tag，供翻页效果查找当前页
            view.setTag(position);
            activeViews.add(view);
        }
        return view;
    }

    /**
     * Takes the oldest pooled view, or inflates a new page layout when the pool is empty.
     */
    private View obtainRecycledView(){
        View view;
        if (recycledViews.size() != 0) {
            view = recycledViews.get(0);
            recycledViews.remove(view);
        } else {
            view = View.inflate(context, R.layout.kwjx_grid_view_banner_gallery_item, null);
        }
        return view;
    }

    /**
     * Destroys the web view of each active page whose tag is a WebViewJS and drops those pages
     * from activeViews. Then it empties the pool.
     */
    public void release(){
        LogMgr.d(logTag, "release");
        if (CollectionUtils.isNotEmpty(activeViews)) {
            List<View> removes = null;
            for (int i = 0; i < activeViews.size(); i++) {
                View view = activeViews.get(i);
                Object tag = view.getTag();
                if (tag instanceof WebViewJS) {
                    WebViewJS webView = (WebViewJS) tag;
                    webView.releaseWebView();
                    webView.removeFromParent();
                    webView.removeAllViews();
                    webView.destroy();
                    if (removes == null) {
                        removes = new ArrayList<View>(activeViews.size());
                    }
                    removes.add(view);
                }
            }
            if (removes != null) {
                activeViews.removeAll(removes);
            }
        }
        recycledViews.clear();
    }

    public void setPlaceholderEnabled(boolean enabled){
        placeholderEnabled = enabled;
    }

    public void setJsCallListener(WebViewJS.JsCallListener listener){
        jsCallListener = listener;
    }
}
