/*
 * A chapter reader that loads one book chapter at a time, either from the local chapter cache or
 * over HTTP, and splits its text into paragraph views with ad slots mixed in when the cached ad
 * config allows it. Prev/next buttons, scroll edges and a broadcast all navigate the same way:
 * they set chapterId and call loadChapter. Every N chapters, showOrTurnChapter first routes
 * through a turn page or a reward video, and onResume or the goread broadcast finishes the
 * deferred display. The turn counter and the last reward time are stored in AdConfigSource and
 * read back in onCreate. onCreate registers the receiver and finds the views before setupLayout,
 * and setupLayout runs only after the storage permission check.
 */
package com.mivoto.sdk.core.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivoto.sdk.R;
import com.mivoto.sdk.core.ad.AdUtilityCSJ;
import com.mivoto.sdk.core.MivoToSdk;
import com.mivoto.sdk.core.ad.TTAdManagerHolder;
import com.mivoto.sdk.core.util.cache.AdConfigSource;
import com.mivoto.sdk.core.util.cache.JsonCache;
import com.mivoto.sdk.core.bean.BookChapter;
import com.mivoto.sdk.core.bean.BookChapterList;
import com.mivoto.sdk.core.bean.ChapterListItem;
import com.mivoto.sdk.core.bean.ad.XsyAdInfo;
import com.mivoto.sdk.core.util.AdDispatcher;
import com.mivoto.sdk.core.util.DeviceUtils;
import com.mivoto.sdk.core.util.JsonBeanParser;
import com.mivoto.sdk.core.util.PermissionUtil2;
import com.mivoto.sdk.core.util.RequestSigner;
import com.mivoto.sdk.core.widget.scrollview.CustomScrollView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MivoToActivity extends Activity {

    /**
     * Both default to "0" when the launching intent lacks the extras; chapterId is overwritten
     * before each loadChapter call and keys both the cache lookup and the request.
     */
    private String bookId = "0", chapterId = "0";
    private BookChapter chapter = null;
    /**
     * Copied from the displayed chapter in showChapter; these are the ids that the prev/next
     * buttons and the scroll edges load, and layoutListener compares prevChapterId with "0".
     */
    private String nextChapterId, prevChapterId;
    /**
     * Cleared by refreshAdVisibility while the 15-minute window after a reward video is open; when
     * false, every ad slot is hidden.
     */
    private boolean showAds = true;

    private XsyAdInfo adInfo;
    /**
     * Set in onCreate in dp to 620/720 and 475/720 of the screen width; a 1080 px wide screen
     * gives 930 px by 712 px before pxToDp converts them.
     */
    private int adWidth = 0, adHeight = 0;
    private AdDispatcher adController = null;
    /**
     * Set by adHandler when the ad helper posts MSG_AD_RETURNED; onResume acts on the pending
     * flags below and then clears it.
     */
    private boolean returnedFromAd = false;
    private LayoutInflater inflater;

    private TextView centerTitle;
    private LinearLayout toolbar;
    private LinearLayout leftButton;

    private CustomScrollView scrollView;
    private TextView chapterNameView;
    private LinearLayout contentContainer;

    private LinearLayout topAdParent, bottomAdParent, bannerAdView;

    private RelativeLayout topAdLayout, bottomAdLayout;

    private TextView rewardButton, rewardIntroView;

    private TextView catalogButton;

    private LinearLayout prevChapterButton, nextChapterButton;

    /**
     * rewardPending marks a reward video started from the button; chapterTurnPending marks a
     * chapter held back behind a reward video by showOrTurnChapter.
     */
    private boolean rewardPending = false;
    private boolean chapterTurnPending = false;
    /**
     * Direction of the last navigation; the posted layout runnable reads it to scroll to the top
     * (forward) or the bottom (backward).
     */
    private boolean isPrevNavigation = true;
    /**
     * Counts the chapters shown by this activity instance; showOrTurnChapter tests it against the
     * turn interval before showChapter increments it.
     */
    private int chapterReadCount = 0;

    /**
     * -1 lets turn ads run; 0..20 counts chapters shown since a refresh broadcast. From 0, the
     * next 21 shows pass with no turn: the 21st show pushes the counter to 21, which resets it to
     * -1.
     */
    private int chapterTurnCounter = -1;

    /**
     * Set by the refresh broadcast so that onResume reloads the current chapter.
     */
    private boolean refreshPending = false;

    /**
     * Only MSG_AD_RETURNED is acted on; all other messages are ignored.
     */
    private Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AdUtilityCSJ.MSG_AD_RETURNED:
                    returnedFromAd = true;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles three app-internal actions; on Android 13+ the receiver is registered as not
     * exported.
     */
    BroadcastReceiver chapterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("android.intent.action.read.loadchapter.received")) {
                chapterId = intent.getStringExtra("chapterid");
                if (!TextUtils.isEmpty(chapterId)) {
                    loadChapter();
                    // Setting the flag after loadChapter still takes effect, because it is read
                    // only in the runnable that layoutListener posts.
                    isPrevNavigation = false;
                }
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.chapterturn.goread.received")) {
                // The turn page has finished; the chapter already loaded into the chapter field is
                // shown without fetching again.
                showChapter();
            } else if (intent.getAction().equalsIgnoreCase("android.intent.action.read.refresh.received")) {
                // Restarting at 0 suppresses turn ads for the following chapters, and storing the
                // value keeps it across activity instances.
                chapterTurnCounter = 0;
                AdConfigSource.getInstance(MivoToActivity.this).setChapterTurnCounter(chapterTurnCounter);
                refreshPending = true;
            }
        }
    };

    /**
     * Reads the paragraphIndex field, which only setChapterContent's loop keeps current. The first
     * paragraph and the middle one (which directly follows the inline ad) get no 90 px top margin.
     */
    private View createParagraphView(int midPosition, String text) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        if (paragraphIndex != midPosition && paragraphIndex != 0) {
            params.setMargins(0, 90, 0, 0);
        }
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        textView.setLineSpacing(10.0F, 1.0F);
        textView.setTextColor(getResources().getColor(R.color.xsy_chapter_title));
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Loop cursor shared by setChapterContent and createParagraphView.
     */
    private int paragraphIndex = 0;

    private void showChapter() {
        if (chapter == null) return;
        chapterReadCount++;
        // The counter advances only while turn ads are suppressed.
        if (chapterTurnCounter != -1) {
            chapterTurnCounter++;
            if (chapterTurnCounter > 20) chapterTurnCounter = -1;
            AdConfigSource.getInstance(this).setChapterTurnCounter(chapterTurnCounter);
        }

        // Must run before showAdFlag is computed, because it may change showAds.
        refreshAdVisibility();

        centerTitle.setText(chapter.getBookName());
        scrollView.setVisibility(View.VISIBLE);
        prevChapterId = chapter.getPreChapterID();
        nextChapterId = chapter.getNextChapterID();

        String content = chapter.getChapterContent();

        // Paragraphs are separated by CRLF; text without CRLF becomes one paragraph, and empty
        // text becomes a single empty paragraph.
        String[] paragraphs = content.split("\r\n");
        // Ads need the controller, a config with showad == 1, and no open reward window.
        boolean showAdFlag = adController != null && (adInfo != null && adInfo.getShowad() == 1) && showAds;
        int visibility = showAdFlag ? View.VISIBLE : View.GONE;

        if (showAdFlag) {
            adController.showExpressAd(topAdLayout, false, adWidth, adHeight, String.valueOf(chapter.getReadSex()));
            adController.showBannerAd(bannerAdView, false, 320, 50.0F, true, String.valueOf(chapter.getReadSex()));
            adController.showExpressAd(bottomAdLayout, false, adWidth, adHeight, String.valueOf(chapter.getReadSex()));
        }

        topAdParent.setVisibility(visibility);
        bannerAdView.setVisibility(visibility);
        bottomAdParent.setVisibility(visibility);
        rewardButton.setVisibility(visibility);
        rewardIntroView.setVisibility(visibility);

        setChapterContent(chapter.getChapterTitle(), Arrays.asList(paragraphs));
        // Remembered so that the catalog can mark the current chapter.
        selectedChapterId = chapter.getChapterID();
        reportReadChapter();
    }

    /**
     * A null or empty list returns before the container is cleared, so the previous chapter stays
     * on screen. With 5 paragraphs, midIndex is 2 and the ad goes before the third paragraph; with
     * 1 paragraph, midIndex is 0 and the index-0 rule prevents any inline ad.
     */
    private void setChapterContent(String title, List<String> paragraphs) {
        if (paragraphs == null || paragraphs.size() == 0) return;
        paragraphIndex = 0;
        chapterNameView.setText(title);
        chapterNameView.setTextSize(20.0F);
        contentContainer.removeAllViews();
        int midIndex = paragraphs.size() / 2;
        for (String paragraph : paragraphs) {
            // An inline ad is inserted before the middle paragraph
            boolean needAd = (paragraphIndex == midIndex) && paragraphIndex != 0 && showAds && adInfo != null && adInfo.getShowad() == 1;
            if (needAd) {
                contentContainer.addView(createAdView());
            }
            contentContainer.addView(createParagraphView(midIndex, paragraph));
            paragraphIndex = paragraphIndex + 1;
        }
    }

    /**
     * The chapter is already in the chapter field; the turn screen returns control through the
     * goread broadcast, which calls showChapter.
     */
    private void openChapterTurn() {
        Intent intent = new Intent(this, XsyChapterTurnActivity.class);
        intent.putExtra("info", adInfo);
        intent.putExtra("readsex", chapter.getReadSex());
        startActivity(intent);
    }

    /**
     * Fire-and-forget: the response is ignored. The report uses the chapterId field rather than
     * the id of the chapter object.
     */
    private void reportReadChapter() {
        if (TextUtils.isEmpty(bookId)) return;
        String params = "bookid=" + bookId + "&chapterid=" + chapterId;
        String actionUrl = RequestSigner.buildRequestUrl(this, true, "userreportreadchapter", params);
        // Unlike the fetch requests, no bookId path segment is inserted before the signed action.
        final String url = MivoToSdk.BASE_URL + actionUrl;
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                return DeviceUtils.httpGet(url);
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * Sizes the inline slot with the same ratios as the fixed top and bottom slots in findViews:
     * on a 720 px wide screen the frame is 500 px tall with 46 px vertical margins, and the
     * container is 620 px wide.
     */
    private View createAdView() {
        View adView = inflater.inflate(R.layout.part_read_image, null);
        LinearLayout adParent = (LinearLayout) adView.findViewById(R.id.ad_paerntview);
        RelativeLayout adContainer = (RelativeLayout) adView.findViewById(R.id.ad_container);
        adParent.setBackgroundResource(R.drawable.bg_read_ad);
        LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) adParent.getLayoutParams();
        parentParams.setMargins(0, 46, 0, 46);
        parentParams.height = DeviceUtils.getScreenWidth(this) * 500 / 720;
        adParent.setLayoutParams(parentParams);
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
        containerParams.width = DeviceUtils.getScreenWidth(this) * 620 / 720;
        adContainer.setLayoutParams(containerParams);
        adController.showExpressAd(adContainer, false, adWidth, adHeight, String.valueOf(chapter.getReadSex()));
        return adView;
    }

    /**
     * Returns null when nothing is cached or parsing fails; showChapter, setChapterContent and
     * showOrTurnChapter all treat null as ads off.
     */
    private XsyAdInfo loadAdInfoFromCache() {
        XsyAdInfo adInfo = null;
        try {
            String configJson = AdConfigSource.getInstance(this).getCachedAdInfo();
            adInfo = XsyAdInfo.class.cast(JsonBeanParser.getInstance().fromJson(XsyAdInfo.class, configJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adInfo;
    }

    /**
     * The URL is BASE_URL + bookId + "/" + the signed action. A null response leaves the screen
     * unchanged. Code "0" with data parses, caches and displays the chapter; any other code shows
     * the server message and closes the reader. JSON errors are only logged.
     */
    private void fetchChapter() {
        String params = "bookid=" + bookId + "&chapterid=" + chapterId;
        String actionUrl = RequestSigner.buildRequestUrl(this, false, "getbookchapterinfo", params);
        final String url = MivoToSdk.BASE_URL + bookId + "/" + actionUrl;
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                return DeviceUtils.httpGet(url);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result == null) return;
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("code");
                    String message = json.getString("message");
                    if (code.equalsIgnoreCase("0")) {
                        if (json.has("data")) {
                            String data = json.getString("data");
                            JsonBeanParser parser = JsonBeanParser.getInstance();
                            chapter = BookChapter.class.cast(parser.fromJson(BookChapter.class, data));
                            // Keyed by the returned chapter id, so a later loadChapter for that id
                            // is served from the cache.
                            BookChapter.CacheBookChapterInfo(MivoToActivity.this, bookId, chapter.getChapterID(), chapter);
                            showOrTurnChapter();
                        }
                    } else {
                        Toast.makeText(MivoToActivity.this, message, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Empty until the first chapter is shown.
     */
    private String selectedChapterId = "";

    /**
     * Same request and response handling as fetchChapter, but the parsed list opens the catalog
     * screen instead.
     */
    private void fetchChapterList() {
        String params = "bookid=" + bookId;
        String actionUrl = RequestSigner.buildRequestUrl(this, false, "getbookchapterlist", params);
        final String url = MivoToSdk.BASE_URL + bookId + "/" + actionUrl;
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                return DeviceUtils.httpGet(url);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String code = json.getString("code");
                        String message = json.getString("message");
                        if (code.equalsIgnoreCase("0")) {
                            if (json.has("data")) {
                                String data = json.getString("data");
                                JsonBeanParser parser = JsonBeanParser.getInstance();
                                BookChapterList bookChapterList = BookChapterList.class.cast(parser.fromJson(BookChapterList.class, data));
                                openChapterList(bookChapterList, selectedChapterId);
                            }
                        } else {
                            Toast.makeText(MivoToActivity.this, message, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Runs once the permission step is done: it pushes the toolbar below the status bar, starts
     * the first chapter load, then wires up input and scrolling.
     */
    private void setupLayout() {
        LinearLayout.LayoutParams toolbarParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        toolbarParams.topMargin = DeviceUtils.getStatusBarHeight(this);
        toolbar.setLayoutParams(toolbarParams);
        loadChapter();
        bindClickListeners();
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Fires on every global layout, not only once, so each relayout re-applies the scroll. Posting
     * defers the scroll until layout has settled. After backward navigation, the view jumps to the
     * bottom unless prevChapterId is "0".
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (chapter == null) return;
                            if (!isPrevNavigation) {
                                scrollView.scrollTo(0, 0);
                            } else if (!prevChapterId.equalsIgnoreCase("0")) {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }
                    });
                }
            };

    private void bindClickListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The bottom edge loads the next chapter and the top edge loads the previous one,
        // mirroring the two buttons below.
        scrollView.setOnScrollTopAndBottomScrollListener(new CustomScrollView.OnScrollTopAndBottomScrollListener() {
            @Override
            public void onScrollTopAndBottom(boolean isTop, boolean isBottom) {
                if (isBottom) {
                    chapterId = nextChapterId;
                    loadChapter();
                    isPrevNavigation = false;
                }
                if (isTop) {
                    chapterId = prevChapterId;
                    loadChapter();
                    isPrevNavigation = true;
                }
            }
        });
        prevChapterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chapterId = prevChapterId;
                loadChapter();
                isPrevNavigation = true;
            }
        });
        nextChapterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chapterId = nextChapterId;
                loadChapter();
                isPrevNavigation = false;
            }
        });
        catalogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCatalog();
            }
        });
        // rewardPending tells onResume to start the ad-free window and re-render once the video
        // returns.
        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardPending = true;
                adController.showRewardVideoAd(String.valueOf(chapter.getReadSex()), false);
            }
        });
    }

    /**
     * Sizes the fixed slots from the screen: ad frames are 500/720 of the width tall, inner
     * containers are 620/720 of the width wide, and the banner is 118/1280 of the height; a 1280
     * px tall screen gives a 118 px banner.
     */
    private void findViews() {
        toolbar = (LinearLayout) findViewById(R.id.toolbar);
        leftButton = (LinearLayout) findViewById(R.id.ll_left);
        LinearLayout readParent = (LinearLayout) findViewById(R.id.read_parent);
        catalogButton = (TextView) findViewById(R.id.read_mulu);
        centerTitle = (TextView) findViewById(R.id.center_title);
        scrollView = (CustomScrollView) findViewById(R.id.read_scrollview);
        chapterNameView = (TextView) findViewById(R.id.read_chaptername);
        rewardButton = (TextView) findViewById(R.id.read_toad);
        rewardIntroView = (TextView) findViewById(R.id.read_zanshang_intro);
        topAdParent = (LinearLayout) findViewById(R.id.read_topad_paerntview);
        bottomAdParent = (LinearLayout) findViewById(R.id.read_bottomad_paerntview);
        topAdLayout = (RelativeLayout) findViewById(R.id.read_topad_rl);
        bannerAdView = (LinearLayout) findViewById(R.id.read_banner);
        bottomAdLayout = (RelativeLayout) findViewById(R.id.read_bottomad_rl);
        contentContainer = (LinearLayout) findViewById(R.id.read_container);
        prevChapterButton = (LinearLayout) findViewById(R.id.read_prechapter);
        nextChapterButton = (LinearLayout) findViewById(R.id.read_nextchapter);
        LinearLayout.LayoutParams topAdParams = (LinearLayout.LayoutParams) topAdParent.getLayoutParams();
        topAdParams.height = DeviceUtils.getScreenWidth(this) * 500 / 720;
        topAdParent.setLayoutParams(topAdParams);
        LinearLayout.LayoutParams bottomAdParams = (LinearLayout.LayoutParams) bottomAdParent.getLayoutParams();
        bottomAdParams.height = DeviceUtils.getScreenWidth(this) * 500 / 720;
        bottomAdParent.setLayoutParams(bottomAdParams);
        LinearLayout.LayoutParams topAdInnerParams = (LinearLayout.LayoutParams) topAdLayout.getLayoutParams();
        topAdInnerParams.width = DeviceUtils.getScreenWidth(this) * 620 / 720;
        topAdLayout.setLayoutParams(topAdInnerParams);
        LinearLayout.LayoutParams bottomAdInnerParams = (LinearLayout.LayoutParams) bottomAdLayout.getLayoutParams();
        bottomAdInnerParams.width = DeviceUtils.getScreenWidth(this) * 620 / 720;
        bottomAdLayout.setLayoutParams(bottomAdInnerParams);
        LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) bannerAdView.getLayoutParams();
        bannerParams.height = DeviceUtils.getScreenHeight(this) * 118 / 1280;
        bannerAdView.setLayoutParams(bannerParams);
    }

    /**
     * A stored time of 0 means no window is open, and showAds is left as it is. Otherwise the
     * value from getRemainingMinutes is parsed as an int; at 15 or more, the time is cleared and
     * ads return.
     */
    private void refreshAdVisibility() {
        Long lastTurnTime = AdConfigSource.getInstance(this).getLastTurnTime();
        if (lastTurnTime <= 0L) return;
        String remainingMinutes = DeviceUtils.getRemainingMinutes(lastTurnTime, System.currentTimeMillis());
        int minutes = Integer.parseInt(remainingMinutes);
        if (minutes >= 15) {
            AdConfigSource.getInstance(this).setLastTurnTime(0L);
            showAds = true;
        } else {
            showAds = false;
        }
    }

    /**
     * Created in onCreate under "indexdata"; openCatalog reads it with the key "commonpage" and
     * the bookid params.
     */
    private JsonCache<BookChapterList> bookChapterCache;

    /**
     * Offline, the catalog opens only from a cached, non-empty list and otherwise does nothing;
     * online, it always refetches.
     */
    private void openCatalog() {
        String params = "bookid=" + bookId;
        if (!DeviceUtils.isNetworkConnected(this)) {
            BookChapterList cached = bookChapterCache.get("commonpage", params);
            if (cached == null || cached.getChapterList() == null || cached.getChapterList().size() <= 0) return;
            List<ChapterListItem> chapterList = cached.getChapterList();
            if (chapterList == null || chapterList.size() <= 0) return;
            openChapterList(cached, selectedChapterId);
        } else {
            fetchChapterList();
        }
    }

    /**
     * A valid cache hit is displayed synchronously; otherwise an async fetch displays the chapter
     * later. The chapterschedule broadcast carries the requested ids and goes out immediately in
     * both cases.
     */
    private void loadChapter() {
        chapter = BookChapter.GetChapterInfoFromCache(this, bookId, chapterId);
        if (chapter != null && chapter.CheckChapterValid()) {
            showOrTurnChapter();
        } else {
            fetchChapter();
        }
        try {
            Intent intent = new Intent("android.intent.action.read.chapterschedule.received");
            intent.putExtra("bookid", bookId);
            intent.putExtra("chapterid", chapterId);
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example with interval 5: the count is 0 for the first chapter, so no turn; after five shows
     * the count is 5 and 5 % 5 == 0, so type 1 opens the turn page and type 2 plays a reward video
     * and defers the chapter. The zero-interval check guards the modulo.
     */
    private void showOrTurnChapter() {
        // Every N chapters a turn page or reward video is shown before the chapter
        boolean turn = adInfo != null && adInfo.getShowad() == 1
                && adInfo.getChapterturninterval() != 0 &&
                chapterReadCount != 0 &&
                chapterReadCount % adInfo.getChapterturninterval() == 0 &&
                chapterTurnCounter == -1;
        if (turn) {
            if (adInfo.getChapterturntype() == 1) {
                openChapterTurn();
            } else if (adInfo.getChapterturntype() == 2) {
                adController.showRewardVideoAd(String.valueOf(chapter.getReadSex()), false);
                chapterTurnPending = true;
            }
        } else {
            showChapter();
        }
    }

    /**
     * Passes the chapter list and the id to highlight to the list screen.
     */
    public void openChapterList(BookChapterList bookChapterList, String selectedChapterId) {
        Intent intent = new Intent(this, XsyChapterListStyle1Activity.class);
        intent.putExtra("info", bookChapterList);
        intent.putExtra("selectedchapterid", selectedChapterId);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xsy_read);
        if (getIntent().hasExtra("bookid")) {
            bookId = getIntent().getStringExtra("bookid");
        }
        if (getIntent().hasExtra("chapterid")) {
            chapterId = getIntent().getStringExtra("chapterid");
        }
        // Restores the suppression counter saved by an earlier instance.
        chapterTurnCounter = AdConfigSource.getInstance(this).getChapterTurnCounter();
        inflater = LayoutInflater.from(this);
        // Both sizes are computed before any ad request uses them.
        adWidth = DeviceUtils.pxToDp(this, DeviceUtils.getScreenWidth(this) * 620 / 720);
        adHeight = DeviceUtils.pxToDp(this, DeviceUtils.getScreenWidth(this) * 475 / 720);
        adInfo = loadAdInfoFromCache();
        if (adInfo != null) {
            // Initialized only when a cached config exists, using the app id from that config.
            TTAdManagerHolder.init(this, adInfo.getAdcode().getCsj().getAppid());
        }
        // adHandler is handed over here, so ad return events reach this activity through it.
        adController = new AdDispatcher(this, adHandler);
        bookChapterCache = new JsonCache<>(this, "indexdata");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.read.loadchapter.received");
        intentFilter.addAction("android.intent.action.chapterturn.goread.received");
        intentFilter.addAction("android.intent.action.read.refresh.received");
        // Android 13+ requires an explicit export flag for runtime-registered receivers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(chapterReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(chapterReceiver, intentFilter);
        }
        findViews();
        // For request code 0, onRequestPermissionsResult calls setupLayout whether or not the
        // permission was granted.
        if (PermissionUtil2.needRequestPermission(this)) {
            PermissionUtil2.requestStoragePermissions(this);
        } else {
            setupLayout();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chapterReceiver != null) {
            // Pairs with the registration in onCreate.
            unregisterReceiver(chapterReceiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (grantResults.length == 2 && grantResults[0] == 0) {
                    int access = grantResults[1];
                }
                setupLayout();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Once an ad has returned, a reward stores the current time, which starts the 15-minute
     * ad-free window, and re-renders the chapter without ads; a chapter held back by a turn is
     * shown now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (returnedFromAd) {
            if (rewardPending) {
                AdConfigSource.getInstance(this).setLastTurnTime(System.currentTimeMillis());
                showChapter();
                rewardPending = false;
            }
            if (chapterTurnPending) {
                showChapter();
                chapterTurnPending = false;
            }
            returnedFromAd = false;
        }
        // Reloads the chapter after a refresh broadcast, through the cache or the network.
        if (refreshPending) {
            loadChapter();
            refreshPending = false;
        }
    }
}
