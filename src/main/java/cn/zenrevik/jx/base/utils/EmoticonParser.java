/*
 * Singleton that turns emoticon tokens in text into images. One regex finds every bracketed token.
 * addChatSmileySpans places an ImageSpan over tokens in the local table and, when a view is
 * passed, a UrlImageSpan over tokens that EmojiManager knows. getVisualCharNum uses the same regex
 * and table to count each local token as a single character.
 */
package cn.zenrevik.jx.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import cn.zenrevik.jx.R;
import cn.zenrevik.jx.chat.widget.span.UrlImageSpan;
import cn.zenrevik.jx.emoji.utils.EmojiManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat's own emoticons: each text ("[/name]") stands for a drawable, paired by index. Text is turned into
 * spans where such a token stands; in chat text, tokens of the server's emoji groups (EmojiManager) load their
 * picture from its URL.
 */
public class EmoticonParser {

    /**
     * Lazy match of "[/" followed by one or more characters that are not brackets or whitespace,
     * up to the first "]": "[/smile][/cry]" gives two tokens, and "[/a b]" gives none.
     */
    private static final Pattern TOKEN = Pattern.compile("\\[/[^\\[\\]\\s]+?\\]");

    private static volatile EmoticonParser instance;

    /**
     * Parallel to emoticonIds: the text at index i names the drawable at the same index, so both
     * arrays must keep the same length and order.
     */
    private final String[] emoticonTexts = {"[/smile]", "[/laugh]", "[/cry]", "[/angry]", "[/love]", "[/shy]",
            "[/cool]", "[/sleep]"};
    private final int[] emoticonIds = {R.drawable.kwjx_emoticon_1, R.drawable.kwjx_emoticon_2,
            R.drawable.kwjx_emoticon_3, R.drawable.kwjx_emoticon_4, R.drawable.kwjx_emoticon_5,
            R.drawable.kwjx_emoticon_6, R.drawable.kwjx_emoticon_7, R.drawable.kwjx_emoticon_8};

    public static EmoticonParser getInstance() {
        if (instance == null) {
            synchronized (EmoticonParser.class) {
                if (instance == null) {
                    instance = new EmoticonParser();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live array, so a caller that writes into it changes the parser's table.
     */
    public String[] getEmoticonTexts() {
        return emoticonTexts;
    }

    public int[] getEmoticonIDs() {
        return emoticonIds;
    }

    /**
     * Linear scan over the table; returns -1 for a token outside the local set.
     */
    private int indexOf(String token) {
        for (int i = 0; i < emoticonTexts.length; i++) {
            if (emoticonTexts[i].equals(token)) {
                return i;
            }
        }
        return -1;
    }

    public SpannableStringBuilder addSmileySpans(CharSequence text, Context context, int height) {
        return addChatSmileySpans(text, context, height, null);
    }

    /** As addSmileySpans; with a view, the server's emoji tokens are drawn from their URL into it. */
    public SpannableStringBuilder addChatSmileySpans(CharSequence text, Context context, int height, View view) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // Matching runs on a String copy while spans go onto the builder at the same offsets; this
        // holds because setSpan never changes the text.
        Matcher m = TOKEN.matcher(builder.toString());
        while (m.find()) {
            int index = indexOf(m.group());
            if (index >= 0) {
                Drawable drawable = context.getResources().getDrawable(emoticonIds[index]);
                // height is used for both sides, so each emoticon is drawn as a height x height
                // square.
                drawable.setBounds(0, 0, height, height);
                builder.setSpan(new ImageSpan(drawable), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (view != null) {
                String url = EmojiManager.getInstance().getEmojiUrlByKey(m.group());
                // An empty URL means the server has no emoji for that key, and the token is left
                // as text.
                if (url.length() > 0) {
                    builder.setSpan(new UrlImageSpan(context, url, view, R.drawable.kwjx_emoji_default),
                            m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }

    /** Length as the reader sees it: each of the emoticon tokens counts as one character. */
    public int getVisualCharNum(String text) {
        if (text == null) {
            return 0;
        }
        int num = text.length();
        Matcher m = TOKEN.matcher(text);
        while (m.find()) {
            // Tokens outside the local table count at their full length.
            if (indexOf(m.group()) >= 0) {
                // Example: "hi[/smile]" has 10 characters; the 8-character token counts as one, so
                // the result is 10 - 7 = 3.
                num -= m.group().length() - 1;
            }
        }
        return num;
    }
}
