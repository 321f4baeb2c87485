package cn.zenrevik.show.ui.main.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.LiveRoomSession;
import cn.zenrevik.show.base.article.CommunityListResult;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;
import cn.zenrevik.show.ui.adapter2.ChatMessageAdapter;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.main.community.shortvideo.ShowShortVideoDetailFragment;
import cn.zenrevik.show.ui.user.myinfo.KwjxAnchorInfoFragment;
import cn.zenrevik.show.ui.user.myinfo.KwjxPageCommunityFragment;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.view.NoScrollGridView;

/**
 * Community and short videos: an article of the community list, as the list parser
 * reads it, opens its detail page with the author, text and read count; a short video of the
 * video list opens its detail page with its author.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class ShowCommunityDetailFragmentTest {

    private ActivityController<MainActivity> host;

    /** the host goes, and with it the pages that listen to the live module */
    @After
    public void closeHost() {
        if (host != null) {
            host.destroy();
        }
    }

    private static final String ARTICLES = "{\"stat\":1,\"result\":[{\"article\":[{\"id\":\"a1\",\"singerId\":\"7\","
            + "\"content\":\"Hello fans\",\"pic\":\"\",\"praiseCnt\":2,\"modifyTm\":1700000000,\"readCnt\":9}],"
            + "\"user\":{\"7\":{\"nickname\":\"Luna\",\"logo\":\"\",\"id\":\"7\",\"rid\":\"70\"}}}]}";
    private static final String VIDEOS = "{\"status\":1,\"data\":[{\"list\":[{\"id\":\"v1\",\"name\":\"v1\","
            + "\"duration\":65,\"publishTm\":1700000000,\"singer_nickname\":\"Kai\",\"singer_uid\":\"8\"}]}]}";

    @Test
    public void articleAndVideoDetailsShowTheirAuthors() throws Exception {
        LiveRoomSession.signInWithoutServer();
        FragmentControl.getInstance().popAllFragment();
        host = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("PageType", "AudioSingerList")).setup();

        CommunityListResult articles = new CommunityListResult();
        articles.parse(ARTICLES);
        JumpUtils.jumpToCommunityDetail(articles.getItems().get(0), false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((ShowCommunityDetailFragment) FragmentControl.getInstance().getTopFragment()).getView();
        assertEquals("Luna", text(page, R.id.tv_nickname));
        assertEquals("Hello fans", text(page, R.id.tv_text));
        assertEquals("9人阅读", text(page, R.id.tv_head_browse));

        cn.zenrevik.show.base.video.CommunityListResult videos = new cn.zenrevik.show.base.video.CommunityListResult();
        videos.parse(VIDEOS);
        JumpUtils.jumpToShortVideoDetail(videos.logoutIfNeeded().get(0), false);
        shadowOf(Looper.getMainLooper()).idle();
        View video = ((ShowShortVideoDetailFragment) FragmentControl.getInstance().getTopFragment()).getView();
        assertEquals("Kai", text(video, R.id.tv_nickname));
    }

    @Test
    public void anArticleWhoseAuthorIsNotInTheUserMapIsStillListed() throws Exception {
        CommunityListResult articles = new CommunityListResult();
        articles.parse(ARTICLES.replace("\"singerId\":\"7\"", "\"singerId\":\"8\""));
        assertEquals("Hello fans", articles.getItems().get(0).getContent());
    }

    /**
     * The anchor page as a room's anchor card opens it (partner login, the live servers' replacement): its 动态 tab
     * lists the anchor's posts (once, older ones asked for too) and a post's comment button opens the post with its
     * record; its 视频 tab lists the videos and a
     * video's comment button opens the video's page.
     */
    @Test
    public void theAnchorPageListsPostsAndVideosThatOpenTheirPages() throws Exception {
        LiveRoomSession.signIn("12");
        LiveRoomSession session = LiveRoomSession.open("PageType=UserCentre");
        try {
            JumpUtils.jumpToAnchorInfo("7001", KwjxAnchorInfoFragment.TAB_COMMUNITY);
            assertTrue(LiveRoomSession.until(() -> session.shown(R.id.tv_comment) != null));
            // the list's end asks for older posts, as its scroll does: there are none, the post stays listed once
            KwjxPageCommunityFragment posts = (KwjxPageCommunityFragment) FragmentControl.getInstance().getTopFragment()
                    .getChildFragmentManager().getFragments().get(0);
            LiveRoomSession.setField(posts, "loadingMore", true);
            Modules.getCommunityModule().requestOlderArticles("a1", "7001");
            assertTrue(LiveRoomSession.until(() -> {
                try {
                    return !LiveRoomSession.<Boolean>field(posts, "loadingMore");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }));
            assertEquals(1, LiveRoomSession.<ChatMessageAdapter>field(posts, "communityAdapter").getCount());
            session.shown(R.id.tv_comment).performClick();
            assertTrue(LiveRoomSession.until(() -> FragmentControl.getInstance().getTopFragment() instanceof ShowCommunityDetailFragment));
            View post = FragmentControl.getInstance().getTopFragment().getView();
            assertEquals("今晚八点不见不散", text(post, R.id.tv_text));
            // the post's own record (its comments, praises) is read: its praise button turns on
            assertTrue(LiveRoomSession.until(() -> post.findViewById(R.id.tv_care_pre).isClickable()));

            FragmentControl.getInstance().closeFragment();
            FragmentControl.getInstance().closeFragment();
            JumpUtils.jumpToAnchorInfo("7001", KwjxAnchorInfoFragment.TAB_VIDEO);
            assertTrue(LiveRoomSession.until(() -> session.shown(R.id.tv_video_comment) != null));
            session.shown(R.id.tv_video_comment).performClick();
            assertTrue(LiveRoomSession.until(() -> FragmentControl.getInstance().getTopFragment() instanceof ShowShortVideoDetailFragment));
            assertEquals("小鹿", text(FragmentControl.getInstance().getTopFragment().getView(), R.id.tv_nickname));
        } finally {
            session.close();
        }
    }

    /**
     * A post's comment field (the anchor's post, partner login, the live servers' replacement) is one line whose
     * keyboard action is send; that action sends the comment, which the post lists, and lists again when it opens anew,
     * with the likes its row reads.
     */
    @Test
    public void aCommentIsSentWithTheKeyboardsSend() throws Exception {
        LiveRoomSession.signIn("12");
        LiveRoomSession session = LiveRoomSession.open("PageType=UserCentre");
        try {
            JumpUtils.jumpToAnchorInfo("7001", KwjxAnchorInfoFragment.TAB_COMMUNITY);
            assertTrue(LiveRoomSession.until(() -> session.shown(R.id.tv_comment) != null));
            String likes = ((TextView) session.shown(R.id.tv_care)).getText().toString();
            session.shown(R.id.tv_comment).performClick();
            assertTrue(LiveRoomSession.until(() -> FragmentControl.getInstance().getTopFragment() instanceof ShowCommunityDetailFragment));
            View post = FragmentControl.getInstance().getTopFragment().getView();
            EditText field = post.findViewById(R.id.et_comment);
            int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
            assertEquals(EditorInfo.IME_ACTION_SEND, action);
            assertEquals(0, field.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            assertTrue(LiveRoomSession.until(() -> " (0)".equals(text(post, R.id.tv_comment_count))));
            field.setText("好听");
            field.onEditorAction(action);
            assertTrue(LiveRoomSession.until(() -> " (1)".equals(text(post, R.id.tv_comment_count))));

            FragmentControl.getInstance().closeFragment();
            session.shown(R.id.tv_comment).performClick();
            assertTrue(LiveRoomSession.until(() -> FragmentControl.getInstance().getTopFragment().getView() != post
                    && FragmentControl.getInstance().getTopFragment().getView().findViewById(R.id.tv_care_pre).isClickable()));
            View again = FragmentControl.getInstance().getTopFragment().getView();
            assertEquals(" (1)", text(again, R.id.tv_comment_count));
            assertEquals(" (" + likes + ")", text(again, R.id.tv_care_count));
        } finally {
            session.close();
        }
    }

    /**
     * A short video's comment (the anchor's video, partner login, the live servers' replacement) is sent with the
     * keyboard's send and listed; the video's page, opened anew, lists it from the video's record.
     */
    @Test
    public void aVideoCommentIsSentAndListed() throws Exception {
        LiveRoomSession.signIn("13");
        LiveRoomSession session = LiveRoomSession.open("PageType=UserCentre");
        try {
            JumpUtils.jumpToAnchorInfo("7001", KwjxAnchorInfoFragment.TAB_VIDEO);
            assertTrue(LiveRoomSession.until(() -> session.shown(R.id.tv_video_comment) != null));
            session.shown(R.id.tv_video_comment).performClick();
            assertTrue(LiveRoomSession.until(() -> FragmentControl.getInstance().getTopFragment() instanceof ShowShortVideoDetailFragment));
            View video = FragmentControl.getInstance().getTopFragment().getView();
            // the video's record has loaded
            assertTrue(LiveRoomSession.until(() -> video.findViewById(R.id.tv_care_pre).isClickable()));
            EditText field = video.findViewById(R.id.et_comment);
            field.setText("好听");
            field.onEditorAction(EditorInfo.IME_ACTION_SEND);
            assertTrue(LiveRoomSession.until(() -> " (1)".equals(text(video, R.id.tv_comment_count))));

            FragmentControl.getInstance().closeFragment();
            session.shown(R.id.tv_video_comment).performClick();
            assertTrue(LiveRoomSession.until(() -> FragmentControl.getInstance().getTopFragment().getView() != video
                    && FragmentControl.getInstance().getTopFragment().getView().findViewById(R.id.tv_care_pre).isClickable()));
            assertEquals(" (1)", text(FragmentControl.getInstance().getTopFragment().getView(), R.id.tv_comment_count));
        } finally {
            session.close();
        }
    }

    /**
     * A short video's 赞 (the anchor's video, partner login, the live servers' replacement) counts on its row and on the
     * video's page; a second 赞 on the page takes it back.
     */
    @Test
    public void aVideoLikeCountsOnItsRowAndPage() throws Exception {
        LiveRoomSession.signIn("15");
        LiveRoomSession session = LiveRoomSession.open("PageType=UserCentre");
        try {
            JumpUtils.jumpToAnchorInfo("7001", KwjxAnchorInfoFragment.TAB_VIDEO);
            assertTrue(LiveRoomSession.until(() -> session.shown(R.id.ll_video_care_bt) != null));
            session.shown(R.id.ll_video_care_bt).performClick();
            assertTrue(LiveRoomSession.until(() -> "1".equals(((TextView) session.shown(R.id.tv_video_care)).getText().toString())));
            session.shown(R.id.tv_video_comment).performClick();
            assertTrue(LiveRoomSession.until(() -> FragmentControl.getInstance().getTopFragment() instanceof ShowShortVideoDetailFragment));
            View video = FragmentControl.getInstance().getTopFragment().getView();
            // the video's record has loaded, with the like
            assertTrue(LiveRoomSession.until(() -> video.findViewById(R.id.tv_care_pre).isClickable()
                    && " (1)".equals(text(video, R.id.tv_care_count))));
            video.findViewById(R.id.tv_care_pre).performClick();
            assertTrue(LiveRoomSession.until(() -> " (0)".equals(text(video, R.id.tv_care_count))));
        } finally {
            session.close();
        }
    }

    /** The pictures' grid, given an adapter that already holds its rows, shows them. */
    @Test
    public void aPictureGridShowsTheRowsItsAdapterHolds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatMessageAdapter rows = new ChatMessageAdapter();
        rows.addItem(new ListItemAdapter<String>() {
            public String getItem(int position) { return "pic"; }
            public View getView(int position, View convertView, ViewGroup parent) { return new View(activity); }
            public int getViewType(int position) { return 0; }
        });
        NoScrollGridView grid = new NoScrollGridView(activity);
        grid.setAdapter(rows);
        assertEquals(1, grid.getAdapter().getCount());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
