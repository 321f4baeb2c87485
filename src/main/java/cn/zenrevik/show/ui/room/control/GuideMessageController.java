/*
 * Shows a prompt panel of tap-to-send chat phrases in a room and sends the chosen phrase as a
 * guide message. show() fills the word row from the room's tag list, or from a fixed set of six
 * phrases when the room has no tags, and then makes the panel visible. hide() removes the words,
 * hides the panel and asks the TipsController to extend its timer. Tapping a phrase checks login,
 * sends it through the user module and, if the send succeeds, resets the scroll and hides the
 * panel. At most six phrases appear because buildWordItems stops adding items after six.
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.room.widget.GuideMsgScrollView;
import cn.zenrevik.show.ui.utils.AlertDialogs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class GuideMessageController implements View.OnClickListener {

    private Context context;
    private View rootView;
    private View sendMsgView;
    private ImageView closeButton;
    private TextView messageText;
    private LinearLayout wordsContainer;
    private GuideMsgScrollView scrollView;
    /**
     * Holds the items for the words currently shown. Both show and hide clear it, so each show
     * starts from an empty list instead of adding to the previous one.
     */
    private ArrayList<WordItem> wordItems;
    /**
     * Receives extendTimer every time the panel hides, whether the close button was pressed or a
     * phrase was sent.
     */
    private TipsController callback;
    private ArrayList<String> defaultWords;

    /**
     * The root view must already contain the panel views, because initViews looks them up and
     * wires the close button straight away.
     */
    public GuideMessageController(Context context, View rootView, TipsController callback) {
        this.context = context;
        this.rootView = rootView;
        this.callback = callback;
        initViews();
    }

    private void initDefaultWords() {
        defaultWords = new ArrayList<>();
        defaultWords.add("小姐姐好漂亮");
        defaultWords.add("主播唱歌真好听");
        defaultWords.add("说话声音真好听");
        defaultWords.add("一直喜欢你");
        defaultWords.add("老司机带带我");
        defaultWords.add("画面太美我不敢看");
    }

    private void initViews() {
        sendMsgView = rootView.findViewById(R.id.kwjx_guide_send_msg);
        closeButton = (ImageView) rootView.findViewById(R.id.msg_close_iv);
        messageText = (TextView) rootView.findViewById(R.id.tv_msg);
        messageText.setText("看了这么久，跟我聊聊天好吗？");
        scrollView = (GuideMsgScrollView) rootView.findViewById(R.id.guide_send_msg_scrollView);
        wordsContainer = (LinearLayout) rootView.findViewById(R.id.guide_send_words_exposure);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            hide();
        }
    }

    public void hide() {
        callback.extendTimer();
        sendMsgView.setVisibility(View.GONE);
        if (wordItems != null) {
            wordItems.clear();
        }
        defaultWords = null;
        wordsContainer.removeAllViews();
    }


    /**
     * Does nothing while the panel is visible, so repeated calls cannot add the word views twice.
     */
    public void show() {
        if (sendMsgView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (wordItems != null) {
            wordItems.clear();
        }
        loadWords();
        sendMsgView.setVisibility(View.VISIBLE);
    }

    private void loadWords() {
        // The tag list is read fresh on each show. A null or empty list falls back to the default
        // phrases.
        ArrayList<String> tags = Modules.getRoomModule().getRoomState().getTagList();
        if (tags == null || tags.size() == 0) {
            initDefaultWords();
            tags = defaultWords;
        }
        buildWordItems(tags);
        if (wordItems != null && wordItems.size() > 0) {
            int count = wordItems.size();
            for (int i = 0; i < count; i++) {
                addWordView(wordItems.get(i), true);
            }
        }
    }

    /**
     * Views are added only when addToContainer is true; otherwise the TextView is built and thrown away.
     */
    private void addWordView(final WordItem item, boolean addToContainer) {
        // Converts the dp sizes to pixels for the current screen density.
        int hPadding = ScreenUtility.dpToPx(13.0F);
        int vPadding = ScreenUtility.dpToPx(6.0F);

        TextView newView = new TextView(context);
        newView.setPadding(hPadding, vPadding, hPadding, vPadding);
        newView.setText(item.text);
        newView.setTextColor(Color.WHITE);
        newView.setGravity(Gravity.CENTER);
        // Each view captures its own item, so a tap sends that phrase's text.
        newView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWord(item);
            }
        });
        if (addToContainer) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtility.dpToPx(32.0F));
            layoutParams.leftMargin = ScreenUtility.dpToPx(5.0F);
            newView.setTextSize(15);
            newView.setBackgroundResource(R.drawable.kwjx_msg_guide_word_bg);
            newView.setLayoutParams(layoutParams);
            wordsContainer.addView(newView);
        }
    }

    /**
     * Requires a logged-in user. Without one, a close-room alert is shown and nothing is sent.
     */
    private void sendWord(WordItem item) {
        if (!checkLogin()) {
            return;
        }
        RoomState state = Modules.getRoomModule().getRoomState();
        // Passes the room's current player, an empty second argument and the phrase text. The
        // panel hides only when this returns true, so a failed send leaves the phrases in place.
        boolean result = Modules.getUserModule().sendGuideMessage(state.getPlayer(), "", item.text);
        if (result == true) {
            // Scrolls back to the start so the next show begins at the first phrase.
            scrollView.scrollTo(0, 0);
            hide();
        }
    }

    private boolean checkLogin() {
        if (!Modules.getLiveModule().isLogin()) {
            AlertDialogs.closeRoomAlert();
            return false;
        }
        return true;
    }

    /**
     * The ordering puts higher priority first. For example, with this item at priority 2 and the
     * target at 5, compareByPriority returns 5 - 2 = 3, so this item sorts after the target.
     */
    private class WordItem implements Comparable {

        public String text;
        public String encodedText;
        public int sortKey = -1;
        public int index;
        public int priority = 0;
        public boolean visible;
        public boolean pinned;

        @Override
        public int compareTo(Object another) {
            WordItem target = (WordItem) another;
            return compareByPriority(target);
        }

        public int compareByPriority(WordItem target) {
            int c = target.priority - priority;
            // When priorities are equal, a pinned item returns -1 and sorts ahead. An unpinned
            // item returns 0.
            if (c == 0 && pinned)
                c = -1;
            return c;
        }
    }

    private void buildWordItems(ArrayList<String> tags) {
        if (tags != null && tags.size() > 0) {
            if (wordItems == null)
                wordItems = new ArrayList<WordItem>();
            // Caps the number of items, but the loop still walks the whole list. With eight tags,
            // items get indexes 0 to 5 and the last two tags are skipped.
            int count = 6;
            int index = 0;
            for (String tag : tags) {
                if (index < count) {
                    WordItem item = new WordItem();
                    item.visible = false;
                    item.priority = 0;
                    item.text = tag;
                    try {
                        // If the charset is rejected, encodedText stays null. The text is already
                        // set, so the item is still added and shown.
                        item.encodedText = URLEncoder.encode(item.text, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    item.index = index;
                    index++;
                    wordItems.add(item);
                }
            }
        }
    }
}
