/*
 * Finds words from a character trie inside a text. In trieRoot each character maps to a child map,
 * and each map also holds an isEnd entry set to "1" where a word ends. buildTrie fills the trie
 * from a word set, and matchLength walks it from one start position, which containsSensitive,
 * findSensitive and replaceSensitive call at successive positions. The instance is a lazily
 * created singleton, and while the trie is null or empty every lookup returns false, null, 0 or
 * the text unchanged.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SensitiveWordFilter {
    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    private static SensitiveWordFilter instance;
    /**
     * Character keys and the String key isEnd share each map, which is why raw Map types are used.
     */
    private Map trieRoot = null;

    private SensitiveWordFilter() {
        ensureInitialized();
    }

    public static SensitiveWordFilter getInstance() {
        if (instance == null) {
            instance = new SensitiveWordFilter();
        }
        return instance;
    }

    public void ensureInitialized() {
        if (this.trieRoot == null || this.trieRoot.size() <= 0) {
            init();
        }
    }

    public boolean containsSensitive(String text, int mode) {
        if (StringUtils.isNotEmpty(text) && this.trieRoot != null && this.trieRoot.size() > 0) {
            boolean found = false;
            for (int start = 0; start < text.length(); start++) {
                if (matchLength(text, start, mode) > 0) {
                    found = true;
                }
            }
            return found;
        }
        return false;
    }

    public Set<String> findSensitive(String text, int mode) {
        if (StringUtils.isNotEmpty(text) && this.trieRoot != null && this.trieRoot.size() > 0) {
            HashSet hashSet = new HashSet();
            int start = 0;
            // After a match, start jumps past the word, so matches never overlap. Example: with
            // words ab and bc, the text abc gives only ab, since the scan resumes at c, which
            // starts no word.
            while (start < text.length()) {
                int length = matchLength(text, start, mode);
                if (length > 0) {
                    hashSet.add(text.substring(start, start + length));
                    start += length - 1;
                }
                start++;
            }
            return hashSet;
        }
        return null;
    }

    public String replaceSensitive(String text, int mode, String replacement) {
        if (this.trieRoot != null && this.trieRoot.size() > 0) {
            Set<String> words = findSensitive(text, mode);
            if (words != null && words.size() > 0) {
                for (String word : words) {
                    // Every occurrence of each found word is masked with the replacement repeated
                    // once per character, for example abc with * becomes ***.
                    text = text.replaceAll(word, repeat(replacement, word.length()));
                }
            }
        }
        return text;
    }

    /**
     * Returns text concatenated count times, and a count of 1 or less returns it once.
     */
    private String repeat(String text, int count) {
        String result = text;
        for (int i = 1; i < count; i++) {
            result = result + text;
        }
        return result;
    }

    // length of the word matched at start, or 0 when no word of at least two chars ends there
    public int matchLength(String text, int start, int mode) {
        int length = 0;
        int walked = 0;
        boolean matched = false;
        if (StringUtils.isNotEmpty(text) && this.trieRoot != null) {
            if (this.trieRoot.size() <= 0) {
                return 0;
            }
            Map map = this.trieRoot;
            // Each step descends one character, and the loop ends at the end of the text or when
            // the next character has no child map.
            for (int i = start; i < text.length() && (map = (Map) map.get(Character.valueOf(text.charAt(i)))) != null; i++) {
                walked++;
                if ("1".equals(map.get("isEnd"))) {
                    matched = true;
                    length = walked;
                    // MODE_ONE stops at the shortest word. Any other mode walks on, and the length
                    // is then that of the last word end reached.
                    if (MODE_ONE == mode) {
                        break;
                    }
                }
            }
            if (length < 2 || !matched) {
                length = 0;
            }
            return length;
        }
        return 0;
    }

    /**
     * Words sharing a prefix share nodes. Example: ab and ac give root {a: {isEnd 0, b: {isEnd 1},
     * c: {isEnd 1}}}. A word that is a prefix of another only sets isEnd on an existing node. A
     * null or empty set leaves trieRoot as it was.
     */
    private void buildTrie(Set<String> set) {
        if (set != null && set.size() > 0) {
            this.trieRoot = new HashMap(set.size());
            for (String word : set) {
                Map map = this.trieRoot;
                for (int i = 0; i < word.length(); i++) {
                    char charAt = word.charAt(i);
                    Map child = (Map) map.get(Character.valueOf(charAt));
                    if (child != null) {
                        map = child;
                    } else {
                        HashMap hashMap = new HashMap();
                        hashMap.put("isEnd", "0");
                        map.put(Character.valueOf(charAt), hashMap);
                        map = hashMap;
                    }
                    if (i == word.length() - 1) {
                        map.put("isEnd", "1");
                    }
                }
            }
        }
    }

    public void init() {
    }
}
