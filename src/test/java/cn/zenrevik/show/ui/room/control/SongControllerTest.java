/*
 * Checks SongController's search history through a SearchHistoryAdapter built on the list returned
 * by getHistory. Keywords come newest first, with no repeats or blanks. A tapped row is handed to
 * the click listener, and clearing the history empties the adapter.
 */
package cn.zenrevik.show.ui.room.control;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.ui.room.adapter.SearchHistoryAdapter;

/**
 * Song requests: the select-song page keeps its search keywords newest first, once each,
 * and its history list shows them and hands a tapped keyword back for a new search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SongControllerTest {

    @Test
    public void searchHistoryShowsNewestKeywordFirstAndSearchesTheTappedOne() {
        SongController songController = new SongController();
        // The adds are 晴天, 稻香, 晴天 and a blank, which leaves two entries. The repeat moves 晴天 to
        // the front instead of being stored twice, and the whitespace-only keyword is dropped.
        songController.addHistory("晴天");
        songController.addHistory("稻香");
        songController.addHistory("晴天");
        songController.addHistory("  ");

        final List<String> searched = new ArrayList<String>();
        SearchHistoryAdapter adapter = new SearchHistoryAdapter(songController.getHistory(),
                RuntimeEnvironment.getApplication(), new SearchHistoryAdapter.HistoryClickListener() {
                    @Override
                    public void onHistoryClick(String keyword) {
                        searched.add(keyword);
                    }
                });

        assertEquals(2, adapter.getCount());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView first = (TextView) adapter.getView(0, null, parent).findViewById(R.id.tv_string_name);
        assertEquals("晴天", first.getText().toString());
        // The click goes to the whole row, not only its text view, and must still deliver that
        // row's keyword (稻香, second after 晴天).
        adapter.getView(1, null, parent).performClick();
        assertEquals("稻香", searched.get(0));

        songController.clearHistory();
        // The adapter's count follows clearHistory without the adapter being rebuilt.
        assertEquals(0, adapter.getCount());
    }
}
