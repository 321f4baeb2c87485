/*
 * Builds 23 gifts with ids 100 to 122 and names gift0 to gift22, pages them ten to a page through
 * GiftPagerAdapter, and checks three things: the page count, that looking up one id returns its
 * page's grid adapter together with the selected gift, and that an unknown id returns null.
 */
package cn.zenrevik.show.ui.chat.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.core.util.Pair;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.zenrevik.show.ui.chat.adapter.a.GiftSelection;
import cn.zenrevik.show.ui.chat.gift.GiftItem;

/**
 * Gifts: the gift panel lays the room's gift list out in pages of a fixed size, and
 * selecting a gift by id finds the page that holds it; an id that is not in the list finds none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GiftPagerAdapterTest {

    @Test
    public void giftsArePagedAndAGiftIsFoundOnItsPage() throws Exception {
        // With 23 gifts and a page size of 10, the pages hold 10, 10 and 3 gifts, so the last page
        // is only partly full.
        GiftItem[] gifts = new GiftItem[23];
        for (int i = 0; i < gifts.length; i++) {
            gifts[i] = new GiftItem(new JSONObject()
                    .put("id", String.valueOf(100 + i)).put("name", "gift" + i)
                    .put("coin", "10").put("precious", 0).put("preciousUrl", ""));
        }

        GiftPagerAdapter adapter = new GiftPagerAdapter(RuntimeEnvironment.getApplication(), gifts, 10, null, true);

        // The page count rounds up: 23 / 10 is 2.3, so there are 3 pages.
        assertEquals(3, adapter.getCount());
        Pair<GiftGridAdapter, GiftSelection> found = adapter.findGiftPage("121");
        assertNotNull(found);
        // Id 121 is gift index 21 (121 - 100). Index 21 / 10 gives page 2, the zero-based third
        // page, which holds only indexes 20 to 22, so its count is 3.
        assertEquals(2, found.first.getPageIndex());
        assertEquals(3, found.first.getCount());
        assertEquals("gift21", found.second.getGift().getGiftName());
        assertNotNull(adapter.getPageView(found.first.getPageIndex()));
        // An id of 999 lies outside 100 to 122, so no page matches and the lookup returns null
        // rather than throwing.
        assertNull(adapter.findGiftPage("999"));
    }
}
