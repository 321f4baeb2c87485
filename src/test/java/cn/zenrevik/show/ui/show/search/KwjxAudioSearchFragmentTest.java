/*
 * Drives the audio search page inside a Robolectric-built MainActivity along three paths: a
 * keyword submitted with the search action, an empty id list handed straight to IdListParser that
 * swaps the result list for the tip, and a partial name match offered from the online id list. Two
 * tests open the page through openSearchWithoutServer, which stores the host so closeHost can
 * destroy it. The session-based test opens its page through LiveRoomSession and closes it in
 * finally. Every test reads the page as the top fragment of the FragmentControl singleton, and
 * idles the main looper or polls with until before asserting, because answers reach the page
 * later.
 */
package cn.zenrevik.show.ui.show.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belvaro.base_lib.UserScreensApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.LiveRoomSession;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerBaseAdapter;
import cn.zenrevik.sdk.PageLauncher;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.online.parse.IdListParser;
import cn.zenrevik.show.mod.online.parse.OnlineListNotifier;
import cn.zenrevik.show.ui.fragment.FragmentControl;

/**
 * Follows, ranks, search: a keyword typed on the search page is a singer search by name
 * (page 1); when the search answers that nobody was found, the page shows its tip in place of the
 * result list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class KwjxAudioSearchFragmentTest {

    /**
     * Built in openSearchWithoutServer and left null by the test that opens its page through
     * LiveRoomSession, which is why closeHost checks it before destroying.
     */
    private ActivityController<MainActivity> host;

    @After
    public void closeHost() {
        if (host != null) {
            host.destroy();
        }
    }

    @Test
    public void keywordIsASingerSearchAndNobodyFoundShowsTheTip() {
        openSearchWithoutServer();
        View page = ((KwjxAudioSearchFragment) FragmentControl.getInstance().getTopFragment()).getView();
        EditText keyword = page.findViewById(R.id.search_bar_et);
        keyword.setText("Ann");
        // onEditorAction calls the field's editor-action listener as the keyboard's search key
        // would, so this runs the page's search with the text set just before.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword and the page number both go into the query: for this keyword and page 1 the
        // URL must hold the SearchSinger path with name set to the keyword and pageno=1.
        assertTrue(LiveUrls.getPayConfigUrl("Ann", 1).contains("lb/SearchSinger?name=Ann&pageno=1"));

        // the search's own answer, as its parser reads it: no singer of that name
        HttpResponse nobody = new HttpResponse();
        // A successful answer with an empty ids string and totalSize 0 is the shape that means
        // nobody matched.
        nobody.success = true;
        nobody.data = "{\"status\":\"200\",\"ids\":\"\",\"totalSize\":0}".getBytes(StandardCharsets.UTF_8);
        new IdListParser().onResponse(nobody);
        // The parser's result reaches the page through the main looper; without this idle the
        // visibility asserts would see the page as it was before the answer.
        shadowOf(Looper.getMainLooper()).idle();
        // Both views are checked, so the list must be hidden and the tip shown together, not just
        // one of them.
        assertEquals(View.GONE, page.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.kw_tip_view).getVisibility());
    }

    /** The search page as the user has it (partner login, the live servers' replacement): an anchor is found by name, with its room. */
    @Test
    public void anAnchorIsFoundByName() throws Exception {
        // The session must be closed in finally, so a failing assert does not leave it open for
        // the tests after this one.
        LiveRoomSession.signIn("12");
        LiveRoomSession search = LiveRoomSession.open("PageType=TsAudioSearch");
        try {
            KwjxAudioSearchFragment page = (KwjxAudioSearchFragment) FragmentControl.getInstance().getTopFragment();
            EditText keyword = page.getView().findViewById(R.id.search_bar_et);
            keyword.setText("小鹿");
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // resultAdapter is private to the fragment and read by name; the lambda below keeps
            // this one adapter, so the answer must fill it in place and not swap in a new adapter.
            KWRecyclerBaseAdapter<?> found = LiveRoomSession.field(page, "resultAdapter");
            // until polls because the search answers asynchronously; exactly one row is expected
            // for this name.
            assertTrue(LiveRoomSession.until(() -> found.items.size() == 1));
            assertEquals("小鹿", ((LiveRoom) found.items.get(0)).getNickname());
            // the room its row opens
            assertEquals(Long.valueOf(100001), ((LiveRoom) found.items.get(0)).getId());
            assertEquals(View.VISIBLE, page.getView().findViewById(R.id.recyclerView).getVisibility());
        } finally {
            search.close();
        }
    }

    /** A keyword that a name of the online list holds only in part (小鹿, 鹿鸣): that one name is offered under the bar. */
    @Test
    public void aNameHoldingPartOfTheKeywordIsOffered() throws Exception {
        openSearchWithoutServer();
        KwjxAudioSearchFragment page = (KwjxAudioSearchFragment) FragmentControl.getInstance().getTopFragment();
        // The online list is fed before the keyword is typed, so the association has names to
        // match: 鹿鸣 shares 鹿 with 小鹿, while 阿杰 shares nothing and must not be offered.
        OnlineListNotifier.notifyIdList(true, Arrays.asList("鹿鸣", "阿杰"), null);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.getView().findViewById(R.id.search_bar_et)).setText("小鹿");
        // No search action is sent: typing alone must fill associationAdapter, and the count has
        // to settle at one.
        KWRecyclerBaseAdapter<?> offered = LiveRoomSession.field(page, "associationAdapter");
        assertTrue(LiveRoomSession.until(() -> offered.items.size() == 1));
        assertEquals("鹿鸣", offered.items.get(0).toString());
    }

    /** A signed-in user whose live servers don't answer, on the search page as the app opens it. */
    private void openSearchWithoutServer() {
        LiveRoomSession.signInWithoutServer();
        // Emptying the fragment stack first makes getTopFragment return the page the launcher
        // opens and not a fragment left by a test before.
        FragmentControl.getInstance().popAllFragment();
        // A plain set-up Activity plays the host app; openAudioSearch starts an intent from it,
        // and the shadow records that intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        PageLauncher.openAudioSearch(caller);
        // getNextStartedActivity takes the recorded intent and replays it as the MainActivity's
        // launch intent, so it must come right after openAudioSearch.
        host = Robolectric.buildActivity(MainActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }
}
