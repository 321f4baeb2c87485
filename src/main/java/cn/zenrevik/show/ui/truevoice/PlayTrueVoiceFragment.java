/*
 * Plays a song list taken from the login module through a looping pager, playback buttons and a
 * list. The pager has one extra page at each end. onPagerPageSelected maps a page to
 * songs[position - 1], plays it with setSongAt and updates the title, and sends the two extra
 * pages to their real partners. togglePlay reads the current state from the share module and acts
 * through the login module. The content is built only when the song list is not empty, which every
 * songs.get call relies on.
 */
package cn.zenrevik.show.ui.truevoice;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.show.base.room.SongItem;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.adapter2.PlayTrueVoiceBottomAdapter;
import cn.zenrevik.show.ui.adapter2.VoicePagerAdapter;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.state.StateViews;

/**
 * 真声播放页：上方唱片翻页（首尾各多一页，循环翻），中间上一首/播放暂停/下一首，下方是歌曲列表。
 * 翻到哪一页就播放哪首。
 */
public class PlayTrueVoiceFragment extends BaseFragment<Object> {
    private static final int LIST_VIEW_TYPE = 1;

    /**
     * Filled once in onInitContent; the pager, the list and the page mapping all index into this
     * same list.
     */
    private final List<SongItem> songs = new ArrayList<SongItem>();
    private ViewPager pager;
    private VoicePagerAdapter pagerAdapter;
    private TextView titleText;
    private Button playButton;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        return StateViews.createTitleBarView(inflater, container, "真声");
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        List<SongItem> list = Modules.getLoginModule().getSongs();
        if (list != null) {
            songs.addAll(list);
        }
        // With no songs, an empty state is shown and createContentView is never called, so
        // songs.get(0) below cannot fail.
        if (songs.isEmpty()) {
            setStateView(StateViews.createEmptyView(getLayoutInflater(), getStateContainer(), getContext()));
            return;
        }
        setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List<Object> moreData) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        float density = inflater.getContext().getResources().getDisplayMetrics().density;

        pager = new ViewPager(inflater.getContext());
        pagerAdapter = new VoicePagerAdapter(inflater.getContext(), songs);
        pager.setAdapter(pagerAdapter);
        // Page 1 is the first real song. The listener is added after this call, so the initial
        // position does not trigger setSongAt; the title is set directly at the end of this method
        // instead.
        pager.setCurrentItem(1, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPagerPageSelected(position);
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (260 * density)));

        titleText = new TextView(inflater.getContext());
        titleText.setGravity(Gravity.CENTER);
        root.addView(titleText);

        LinearLayout controls = new LinearLayout(inflater.getContext());
        controls.setGravity(Gravity.CENTER);
        Button previousButton = new Button(inflater.getContext());
        previousButton.setText("上一首");
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the first song this goes to page 0, which onPagerPageSelected turns into the
                // last song.
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });
        playButton = new Button(inflater.getContext());
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        Button nextButton = new Button(inflater.getContext());
        nextButton.setText("下一首");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the last song this reaches the extra end page, which onPagerPageSelected
                // turns into the first song.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        controls.addView(previousButton);
        controls.addView(playButton);
        controls.addView(nextButton);
        root.addView(controls);

        PullToRefreshBothEndRecyclerView listView = new PullToRefreshBothEndRecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        PlayTrueVoiceBottomAdapter listAdapter = new PlayTrueVoiceBottomAdapter(LIST_VIEW_TYPE);
        listAdapter.items.addAll(songs);
        listView.setAdapter(listAdapter);
        disablePullToRefresh(listView);
        // Height 0 with weight 1 lets the list take whatever height the pager and controls leave.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        updateSongInfo(songs.get(0));
        return root;
    }

    /**
     * 第 0 页是最后一首、最后一页是第一首：翻到这两页时悄悄跳回对应的真实页。
     */
    void onPagerPageSelected(int position) {
        int count = songs.size();
        // Example with 3 songs, pages 0 to 4: page 0 jumps to page 3 (the third song), page 4
        // jumps to page 1 (the first song), and pages 1 to 3 play songs 0 to 2.
        if (position == 0) {
            // Jumping without animation selects the real page, which calls this method again with
            // a normal position, so the song is played on that pass.
            pager.setCurrentItem(count, false);
            return;
        }
        if (position == count + 1) {
            pager.setCurrentItem(1, false);
            return;
        }
        SongItem song = songs.get(position - 1);
        Modules.getLoginModule().setSongAt(getContext(), song, songs);
        updateSongInfo(song);
    }

    private void updateSongInfo(SongItem song) {
        titleText.setText(song.getMusicName());
        // Shows pause only while playing and not paused; otherwise it shows play.
        playButton.setText(Modules.getShareModule().isPlaying() && !Modules.getShareModule().isPaused() ? "暂停" : "播放");
    }

    private void togglePlay() {
        if (Modules.getShareModule().isPlaying() && !Modules.getShareModule().isPaused()) {
            Modules.getLoginModule().pause();
            playButton.setText("播放");
        } else {
            Modules.getLoginModule().resume();
            playButton.setText("暂停");
        }
        // Asks the pager to rebuild its pages after the play state flips.
        pagerAdapter.notifyDataSetChanged();
    }
}
