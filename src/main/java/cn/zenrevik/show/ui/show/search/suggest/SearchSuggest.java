/*
 * Matches a typed keyword against a list of candidate strings that arrives through an observer,
 * and highlights the matched part. The keyword is split into all its substrings, ranked longest
 * first. Each candidate containing one of them is taken once, in rank order, up to 10 results,
 * which go to OnlineListNotifier as styled text. refreshOnline asks for a new online list when the
 * network is connected.
 */
package cn.zenrevik.show.ui.show.search.suggest;

import android.text.Html;
import android.text.Spanned;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.online.parse.OnlineListNotifier;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.listener.SearchCallbackAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索关键词建议
 */
public class SearchSuggest {
    //搜索suggest列表
    private List<String> suggestions;

    /**
     * Only a successful, non-null result replaces suggestions; a failed one leaves the previous
     * list in use.
     */
    SearchCallbackAdapter listener = new SearchCallbackAdapter() {

        @Override
        public void onStringListResult(boolean success, List<String> infos,
                                       String digest) {
            if (success && infos != null) {
                suggestions = infos;
            }
        }

    };

    /**
     * The listener stays attached until unregister is called, so each instance needs a matching
     * unregister.
     */
    public SearchSuggest() {
        ObserverManager.attach(ObserverType.OBSERVER_ONLINELIST, listener);
    }

    public void unregister() {
        ObserverManager.detach(ObserverType.OBSERVER_ONLINELIST, listener);
    }

    /**
     * This function is to build substrings based on input string, these
     * substrings can be used for ranking of search suggestion
     *
     * @return output list of substrings
     */
    public static List<String> buildSubstrings(String input) {
        // Produces every contiguous substring, grouped by start position: "abc" gives a, ab, abc,
        // b, bc, c, that is n(n+1)/2 entries. An empty input gives an empty list.
        int length = input.length();
        List<String> results = new ArrayList<>();
        if (length != 0) {
            for (int k = 0; k < length; k++) {
                results.add(String.valueOf(input.charAt(k)));
                int t = k + 1;
                if (t >= length) {
                    continue;
                }
                int i = t;
                while (i <= length - 1) {
                    results.add(input.substring(k, i + 1));
                    i++;
                }
            }
        }
        return results;
    }

    /**
     * To help get ranking of a list of substrings
     */
    private static int totalLength(String input) {
        // Sums the lengths of all substrings of input, so the score depends only on its length:
        // "ab" scores 1+2+1 = 4, a single character 1, and an empty string 0.
        int lenTotal = 0;
        List<String> list = buildSubstrings(input);
        if (list == null || list.size() == 0) {
            return 0;
        }

        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String s = it.next();
            lenTotal = lenTotal + s.length();
        }
        return lenTotal;
    }

    /**
     * This function will rank substrings based on total length
     *
     * @return results list of ranked string.
     */
    public List<String> rankSuggestions(String keyword) {
        List<String> lstStringSorted = buildSubstrings(keyword);
        List<String> resultsStringSorted = new ArrayList<>();
        List<Integer> listTotalLen = new ArrayList<Integer>();
        List<Integer> listLenSorted = new ArrayList<Integer>();
        int lengthT = 0;
        int i = 0;
        // Scores follow substring length, so the later descending walk puts longer substrings
        // first.
        for (i = 0; i < lstStringSorted.size(); i++) {
            lengthT = totalLength(lstStringSorted.get(i));
            listTotalLen.add(lengthT);
            listLenSorted.add(lengthT);
        }

        Collections.sort(listLenSorted);
        // indexOf finds the first unused substring with a given score; each used score is marked
        // so substrings of equal length are taken in order of their positions.
        for (i = 0; i < listLenSorted.size(); i++) {
            // Trace for "ab": the scores are a=1, ab=4, b=1, and the sorted [1,1,4] read from the
            // end gives ab, then a, then b. An empty keyword yields null.
            int idx = listTotalLen.indexOf(listLenSorted.get(listLenSorted.size() - i - 1));
            resultsStringSorted.add(lstStringSorted.get(idx));
            listTotalLen.set(idx, -1);
        }
        if (!resultsStringSorted.isEmpty()) {
            return resultsStringSorted;
        } else {
            return null;
        }

    }

    /**
     * 请求搜索建议
     */
    public void requestSuggestions(final String keyword) {
        // Nothing is matched or published until the observer has supplied a non-empty list.
        if (suggestions != null && !suggestions.isEmpty()) {
            KwThreadPool.runThread(new ObserverManager.Callback2() {

                @Override
                public void call() {
                    List<Spanned> spans = new ArrayList<Spanned>();
                    // 已加入的建议词，避免重复
                    List<String> addedKeys = new ArrayList<String>();
                    // Longer pieces of the keyword are tried first, so closer matches fill the 10
                    // slots before single-character ones.
                    List<String> rankedKeys = rankSuggestions(keyword);

                    for (int j = 0; j < rankedKeys.size(); j++) {
                        String searchKey = rankedKeys.get(j);
                        for (int i = 0; i < suggestions.size(); i++) {
                            String key = suggestions.get(i);
                            if (key.contains(searchKey)) {
                                // A candidate that matches several pieces is kept once,
                                // highlighted by the first (longest) piece that matched it.
                                if (!addedKeys.contains(key)) {
                                    addedKeys.add(key);
                                    spans.add(highlight(key, searchKey));
                                }
                            }
                            // Results are published once 10 distinct matches are found, or
                            // after all keys are searched when there are fewer matches.
                            if (spans.size() == 10) {
                                OnlineListNotifier.notifyTextList(spans);
                                return;
                            }
                        }
                    }
                    // When nothing matched, no notification is sent.
                    if (!spans.isEmpty()) {
                        OnlineListNotifier.notifyTextList(spans);
                    }
                }

            });
        }

    }

    /**
     * 手动刷新搜索
     */
    public void refreshOnline() {
        // 判断是否有网络
        if (!NetworkStateUtil.isConnected()) {
            ToastUtil2.showToast(R.string.network_no_available);
            return;
        }
        Modules.getChatModule().requestOnlineList();
    }

    public static Spanned highlight(String key, String searchKey) {
        // Precondition: key contains searchKey, as the contains check before each call ensures;
        // otherwise index is -1 and substring throws. Only the first occurrence is wrapped: key
        // "hello" with searchKey "l" gives he<font color=#FF5454>l</font>lo.
        int index = key.indexOf(searchKey);
        int searchlength = searchKey.length();
        String spanString = "<font color=#FF5454>"
                + key.substring(index, index + searchlength) + "</font>";
        String s1 = key.substring(0, index)
                + spanString
                + key.substring(index + searchlength, key.length());
        // The whole key is parsed as HTML, so markup characters inside key are interpreted rather
        // than shown as they are.
        Spanned result = Html.fromHtml((s1));
        return result;
    }
}
