/*
 * Finds and masks listed words in text using a character trie built from nested HashMaps. The trie
 * is static, so every WordFilter adds its words to the same shared trie. The static
 * containsBadWord, replaceWords and replaceWithStars methods query whatever words have been added
 * up to that point. Each node maps the next character to its child node. An END_MARK key in a node
 * means the path to that node spells a whole word.
 */
package cn.zenrevik.show.base.utils;

import cn.zenrevik.jx.base.log.LogMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WordFilter {
    /**
     * Char 1 serves as the map key that marks a word end; its stored value is always null.
     */
    private static final char END_MARK = 1;
	private static Map<Character, HashMap> trieRoot = new HashMap<Character, HashMap>(1024);

    public WordFilter(ArrayList<String> badWords) {
		ErrorReporter.assertTrue(badWords != null);
		addWords(badWords);
	};

	public void addWords(ArrayList<String> badWords) {
		LogMgr.i("HF","filt begin time : "+new KwDate().format3("yyyy-MM-dd_HH-mm-ss"));
		for(String badWord : badWords) {
			// Each word is trimmed, and a word that is empty after trimming is skipped. Adding the
			// same word twice only sets the same END_MARK again.
			char[] array = badWord.trim().toCharArray();
			int length = array.length;
			if(length > 0) {
				Map<Character, HashMap> root = trieRoot;
				for(int i = 0; i < length - 1; ++i) {
					HashMap located = root.get(array[i]);
					if(located == null) {
                        // The initial capacity shrinks with depth: 16 for the first character,
                        // then 8, then 4, and 2 from the fourth character on.
                        int count = (int)Math.max(2, 16 / Math.pow(2, i));
						HashMap subRoot = new HashMap(count);
						root.put(array[i], subRoot);
						root = subRoot;
					} else {
						root = located;
					}
				}

				// The last character's node gets END_MARK whether it is new or already exists as a
				// prefix of a longer word.
				HashMap located = root.get(array[length - 1]);
				if(located == null) {
                    int count = (int) Math.max(2, 16 / Math.pow(2, length - 1));
					HashMap subRoot = new HashMap(count);
					subRoot.put(END_MARK, null);
					root.put(array[length - 1], subRoot);
				} else {
					located.put(END_MARK, null);
				}
			}
		}
		LogMgr.i("HF","filt end time : "+new KwDate().format3("yyyy-MM-dd_HH-mm-ss"));
	}

    public static boolean containsBadWord(String content) {

		if(content != null && content.length() != 0) {
			char[] array = content.toCharArray();
            int length = array.length;
			// Tries every start position and walks the trie while characters keep matching. The
			// first node that carries END_MARK means a word ends there, so the method returns as
			// soon as the shortest word at any position is found.
			for(int i = 0; i < length; ++i) {
				Map node = trieRoot.get(array[i]);
				for(int j = i; node != null; node = (Map) node.get(array[j])) {
					if(node.containsKey(END_MARK)) {
						return true;
					}
					if(++j >= length) {
						break;
					}
				}
			}
		}
		return false;
	}

    public static String replaceWithStars(String content) {
		// Each masked character becomes a single asterisk.
		return replaceWords(content, "*");
	}

    public static String replaceWords(String content, String replace) {
		// Null or empty content, or a null or empty replacement, returns content unchanged.
		if(content == null || content.length() == 0 ||
			replace == null || replace.length() == 0) {
			return content;
		}
		
		String ret = "";
		char[] array = content.toCharArray();
		int length = array.length;
        int outer = 0;
		while(outer < length) {
			Map node = trieRoot;
			int inner = outer;
			
			int matchBeginCharIndex = -1;
			// Walks as far as the trie allows from outer, keeping in matchBeginCharIndex the index
			// of the last character of the longest word found.
			while(true) {
				node = (Map) node.get(array[inner]);
				if(node == null) {
					break;
				}
				
				if(node.containsKey(END_MARK)) {
					matchBeginCharIndex = inner;
				}
				if(++inner >= length) {
					break;
				}
			}
			
			if(inner < length) {
				// If no word starts at outer, one character is copied as is. Otherwise each
				// character up to the end of the match becomes one copy of replace, and scanning
				// resumes after it. For example, with the words ab and abc, xabcd gives x***d,
				// because the longer word wins.
				if(matchBeginCharIndex == -1) {
					ret += array[outer];
					outer++;
				} else {
					while(outer <= matchBeginCharIndex) {
						ret += replace;
						outer++;
					}
					outer = matchBeginCharIndex + 1;
				}
			} else {
				if(matchBeginCharIndex == -1) {
					ret += array[outer];
					outer++;
				} else {
					while(outer <= matchBeginCharIndex) {
						ret += replace;
						outer++;
					}
					outer = matchBeginCharIndex + 1;
				}
			}
		}
		
		return ret;
	}

}
