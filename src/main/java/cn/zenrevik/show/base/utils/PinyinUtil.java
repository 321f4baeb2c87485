/*
 * Converts Chinese text to pinyin and compares strings by that pinyin, with CacheUtil doing
 * per-character lookups from a data file it loads when the class loads. The static block builds a
 * Locale.CHINA Collator and sets pinyinReady from CacheUtil.initPinyin. If loading fails, the
 * per-character lookups that check pinyinReady return null and comparePinyin falls back to the
 * collator. toPinyin stores its results in a SparseArray keyed by the input's hashCode, and
 * compareByPinyin orders by those strings, putting letters before other characters.
 */
package cn.zenrevik.show.base.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.KuwoLiveSdk;

import java.text.Collator;
import java.util.Locale;

public class PinyinUtil {
    public static final String PINYIN_DATA_PATH = "pinyin/unicode_to_hanyu_pinyin.mp3";
    public static final int MODE_FULL = 1;
    public static final int MODE_FIRST_LETTER = 2;
    /**
     * Filled only by toPinyin and keyed by String.hashCode of the original input.
     */
    private static SparseArray<String> pinyinCache = new SparseArray<>();
    private static Collator collator;
    private static boolean pinyinReady;

    static {
        collator = Collator.getInstance(Locale.CHINA);
        pinyinReady = true;

        LogMgr.d("pinyin4cpp", "pinyin4cpp 初始化");
        // Overwrites the true set above with the real load result, which gates every lookup that
        // checks pinyinReady.
        pinyinReady = CacheUtil.initPinyin(KuwoLiveSdk.getContext(), PINYIN_DATA_PATH);
        LogMgr.d("pinyin4cpp", pinyinReady ? "pinyin4cpp 初始化成功" : "pinyin4cpp 初始化失败");
    }

    public static String getPinyinInitials(String words) {
        if (TextUtils.isEmpty(words)) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        char[] srcChar = words.toCharArray();
        for (int i = 0; i < srcChar.length; i++) {
            // Characters above 128 contribute the first letter of their first reading, and
            // characters with no reading are dropped; for example, "a" followed by one Chinese
            // character yields "a" plus one letter.
            if (srcChar[i] > 128) {//非ASCII字符
                try {
                    String[] temp = getCharPinyinAll(srcChar[i]);
                    if (temp != null) {
                        builder.append(temp[0].charAt(0));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                builder.append(srcChar[i]);
            }
        }
        return builder.toString();
    }


    public static String toPinyin(String words) {
        if (TextUtils.isEmpty(words)) {
            return null;
        }

        String py = pinyinCache.get(words.hashCode());
        if (py != null) {
            return py;
        }

        StringBuilder builder = new StringBuilder();
        char[] srcChar = words.toCharArray();
        String[] temp = null;
        for (int i = 0; i < srcChar.length; i++) {
            // The threshold here is 256, not 128 as in getPinyinInitials; a character with no
            // reading is kept as is, but one whose lookup throws is dropped.
            if (srcChar[i] > 256) {//非拉丁语言
                try {
                    temp = getCharPinyinAll(srcChar[i]);
                    if (temp != null) {
                        builder.append(temp[0]);
                    } else {
                        builder.append(srcChar[i]);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                builder.append(srcChar[i]);
            }
        }

        String pinyin = builder.toString();
        pinyinCache.put(words.hashCode(), pinyin);
        return pinyin;
    }


    public static int comparePinyin(String str1, String str2) {
        // Uses pinyin ordering only when the data loaded; otherwise the locale collator orders the
        // raw strings.
        if (pinyinReady) {
            return compareByPinyin(str1, str2);
        } else {
            return compareByCollator(str1, str2);
        }
    }

    public static int compareByPinyin(String str1, String str2) {
        String pinyin1 = toPinyin(str1);
        String pinyin2 = toPinyin(str2);

        // Null pinyin, from null or empty input, sorts after any non-null value.
        if (pinyin1 == null && pinyin2 == null) {
            return 0;
        } else if (pinyin1 == null && pinyin2 != null) {
            return 1;
        } else if (pinyin1 != null && pinyin2 == null) {
            return -1;
        }


        int len1, len2;
        len1 = pinyin1.length();
        len2 = pinyin2.length();

        int len = Math.min(len1, len2);
        // Lowercasing makes case irrelevant; comparison runs only over the shorter length, with
        // the length difference used afterwards.
        char[] ch1 = pinyin1.toLowerCase().toCharArray();
        char[] ch2 = pinyin2.toLowerCase().toCharArray();
        boolean isLetter1 = false;
        boolean isLetter2 = false;
        for (int i = 0; i < len; i++) {
            if (ch1[i] != ch2[i]) {
                isLetter1 = StringUtils.isLetter(ch1[i]);
                isLetter2 = StringUtils.isLetter(ch2[i]);
                // Two letters compare by code point; for example, 'a' against 'c' gives -2.
                if (isLetter1 && isLetter2) {//英文字母比较——>26字母
                    return ch1[i] - ch2[i];
                } else if (isLetter1 && !isLetter2) { //英文字母优先级高
                    return -1;
                } else if (!isLetter1 && isLetter2) {
                    return 1;
                } else {
                    return ch1[i] - ch2[i];
                }
            }
        }

        // When one string is a prefix of the other, the shorter comes first; for example, "li"
        // against "lin" gives -1.
        return len1 - len2;
    }

    public static int compareByCollator(String str1, String str2) {
        return collator.compare(str1, str2);
    }

    public static String[] getCharPinyin(char ch) {
        // Passes mode 0 and, unlike the other lookups, does not check pinyinReady.
        return CacheUtil.toPinyin(ch, 0);
    }

    public static String[] getCharPinyin(char ch, int mode) {
        if (!pinyinReady) {
            return null;
        }
        return CacheUtil.toPinyin(ch, mode);
    }

    /**
     * Uses the full reading mode that toPinyin and getPinyinInitials rely on, and returns null
     * when the data did not load.
     */
    public static String[] getCharPinyinAll(char ch) {
        if (!pinyinReady) {
            return null;
        }

        return CacheUtil.toPinyin(ch, MODE_FULL);
    }

}
