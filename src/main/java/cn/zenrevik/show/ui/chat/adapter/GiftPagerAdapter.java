/*
 * Splits an array of gifts into pages of pageSize and serves each page to a ViewPager as a
 * GridView backed by its own GiftGridAdapter. The constructor builds every grid and adapter up
 * front. instantiateItem only sets the listener and adapter and adds the stored grid, and
 * destroyItem only removes it, so each page keeps its objects. findGiftPage searches the pages for
 * a gift id.
 */
package cn.zenrevik.show.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.core.util.Pair;
import androidx.viewpager.widget.PagerAdapter;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.ui.chat.adapter.a.GiftSelection;
import cn.zenrevik.show.ui.chat.gift.GiftItem;

public class GiftPagerAdapter extends PagerAdapter {
    private static final String TAG = "gift-pager-adapter";

    private int pageCount;
    private Context context;
    private AdapterView.OnItemClickListener itemClickListener;

    private GridView[] pageViews;
    private GiftGridAdapter[] pageAdapters;

    public GiftPagerAdapter(Context context, GiftItem[] items, int pageSize
            , AdapterView.OnItemClickListener itemClickListener, boolean compact) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        // Ceiling division: with pageSize 8, 10 items give 2 pages, 16 give 2 and 0 give none.
        // pageSize must not be zero.
        this.pageCount = items.length % pageSize == 0 ?
                items.length / pageSize : items.length / pageSize + 1;
        GiftSelection[][] pages = new GiftSelection[pageCount][];
        for (int i = 0; i < pageCount; i++) {
            // Every page is full except the last, which takes the remainder: 10 items with
            // pageSize 8 give pages of 8 and 2.
            pages[i] = new GiftSelection[i + 1 == pageCount ? items.length - i * pageSize : pageSize];
        }
        int index = 0;
        // index walks the items in order, so page i starts at item i * pageSize, and each gift
        // gets its own new GiftSelection.
        for (int i = 0; i < pageCount; i++) {
            GiftSelection[] page = pages[i];
            for (int j = 0; j < page.length; j++) {
                page[j] = new GiftSelection(items[index++]);
            }
        }
        pageViews = new GridView[pageCount];
        pageAdapters = new GiftGridAdapter[pageCount];
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) LayoutInflater.from(context)
                    .inflate(R.layout.chat_gift_pager_item, null);
            // Compact pages get tighter vertical spacing and padding, given in dp and converted to
            // pixels.
            if (compact) {
                gridView.setVerticalSpacing(ScreenUtility.dpToPx(5f));
                gridView.setPadding(ScreenUtility.dpToPx(3f), ScreenUtility.dpToPx(7.5f)
                        , ScreenUtility.dpToPx(3f), 0);
            }
            pageViews[i] = gridView;
            pageAdapters[i] = new GiftGridAdapter(context, i, pages[i], compact);
        }
    }

    /**
     * Returns the first page adapter that holds the id, paired with the matching selection, or
     * null when no page has it.
     */
    public Pair<GiftGridAdapter, GiftSelection> findGiftPage(String id) {
        if (pageAdapters == null) {
            return null;
        }
        for (int i = 0; i < pageAdapters.length; i++) {
            GiftSelection giftFound = pageAdapters[i].findItem(id);
            if (giftFound != null) {
                return new Pair<>(pageAdapters[i], giftFound);
            }
        }
        return null;
    }

    /**
     * Returns null rather than throwing for an out-of-range index.
     */
    public GridView getPageView(int index) {
        if (index < 0 || index >= pageViews.length) {
            return null;
        }
        return pageViews[index];
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = pageViews[position];
        // The listener and adapter are set each time a page is attached; the grid instance itself
        // is the one built in the constructor.
        grid.setOnItemClickListener(itemClickListener);
        grid.setAdapter(pageAdapters[position]);
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the grid; it stays in pageViews for the next instantiateItem.
        container.removeView(pageViews[position]);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The identity check works because instantiateItem returns the grid itself as the page
        // key.
        return view == o;
    }
}
