/*
 * Shows one community article in a half-screen panel: a header with its text and picture grid, a
 * list that switches between comment rows and rows of praising users, and a comment input with an
 * emoticon panel. setArticle must supply the article before the content is built, because building
 * the views reads it; onInitContent then asks the audience module for the article info and detail.
 * Results arrive through observers attached in onCreate and detached in onDestroy, and a detail
 * result rebuilds both lists through refreshContent. Keyboard show and hide events move the input
 * bar by a keyboard height cached in shared preferences.
 */
package cn.zenrevik.show.ui.main.community;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.EmoticonParser;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.article.ArticleComment;
import cn.zenrevik.show.base.article.ArticleDetail;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.NamedCount;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.GiftCallbackAdapter;
import cn.zenrevik.show.listener.NavigationListener;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.adapter2.ChatMessageAdapter;
import cn.zenrevik.show.ui.adapter.Item.CommentAdapter;
import cn.zenrevik.show.ui.adapter.Item.CommunityAdapter;
import cn.zenrevik.show.ui.adapter.Item.CommunityCareAdapter;
import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;
import cn.zenrevik.show.ui.audiolive.widget.DragLayout;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.room.adapter.EmoticonViewPageAdapter;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.SoftKeyboardWatcher;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.utils.pageindicator.CirclePageIndicator;
import cn.zenrevik.show.ui.view.LengthLimitWatcher;
import cn.zenrevik.show.ui.view.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 社区半屏详情
 */
public class ShowHalfCommunityDetailFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ShowHalfCommunityDetailFragment";

    private KwTitleBar titleBar;
    private View headerView;
    private View rootView;
    private View commentIndicator;
    private TextView commentTagText;
    private TextView commentCountText;
    private EditText commentEdit;
    private View careIndicator;
    private TextView careTagText;
    private TextView careCountText;
    private TextView careButton;
    private PullToRefreshListView listView;

    private ChatMessageAdapter currentAdapter;
    private ChatMessageAdapter commentAdapter;
    private ChatMessageAdapter careAdapter;

    /**
     * Read by nearly every method here, so it must be non-null before createContentView runs.
     * Callbacks replace it with the latest detail or mutate it in place.
     */
    private ArticleDetail article;
    private View backButton;
    private View emotionLayout;
    private RelativeLayout inputLayout;
    /**
     * Stack of the face spans inserted from the emoticon panel, in insertion order. The delete key
     * pops the last one and removes that many characters before the cursor.
     */
    private List<SpannableString> emoticonSpans = new ArrayList<>();
    private DragLayout dragLayout;
    /**
     * Read only in initInputViews, so it has to be set before the content view is created for the
     * delayed keyboard to appear.
     */
    private boolean showKeyboard;//进入半屏详情页时，是否显示软键盘
    private int topMargin;
    private int bottomMargin;
    /**
     * Keyboard height in pixels, loaded from preferences when the input views are built and saved
     * once from the first keyboard event that reports a usable height. It becomes the input bar's
     * bottom margin while the keyboard is shown.
     */
    private int keyboardHeight = 0;//键盘的高度

    public void setDragLayout(DragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

    /**
     * Replaces the article and rebuilds everything that depends on it. The header counts are
     * reset, and both adapters are cleared before being refilled so rows are not duplicated. The
     * care button is enabled here, since initInputViews leaves it unclickable until a detail
     * result has arrived.
     */
    public void refreshContent(ArticleDetail article) {
        LogMgr.i(TAG, "refreshContent方法执行!!!");
        this.article = article;
        initHeaderViews();

        commentAdapter.clearItems();
        addCommentItems();
        commentAdapter.notifyDataSetChanged();

        careAdapter.clearItems();
        addCareItems();
        careAdapter.notifyDataSetChanged();

        // Icon reflects the current user's praise state: 0 means not praised yet, any other value
        // shows the praised icon.
        careButton.setCompoundDrawablesWithIntrinsicBounds(
                article.getCurrentPraise() == 0 ? R.drawable.kwjx_ic_care_1 : R.drawable.kwjx_ic_has_care_1, 0, 0, 0);
        careButton.setClickable(true);

        // Goes through onClick, so the comment tab becomes the visible one (and the keyboard is
        // hidden) even if the care tab was showing.
        commentTagText.performClick();
    }

    /**
     * Receives community results from the observer manager. Praise results for the article are
     * matched by article title, and praise results for comments are matched by comment id against
     * the rows currently in the comment adapter.
     */
    private GiftCallbackAdapter giftCallback = new GiftCallbackAdapter() {

        // A successful result with a detail refreshes the page. Otherwise the articleTitle
        // argument is shown as the toast text.
        @Override
        public void onArticle(boolean success, String articleTitle, ArticleDetail article) {
            if (success) {
                if (article != null) {
                    refreshContent(article);
                } else {
                    ToastUtil2.showToast(articleTitle);
                }
            } else {
                ToastUtil2.showToast(articleTitle);
            }
        }

        // Praise success for this article: marks it praised, bumps the count and appends the
        // current user to the praisers, then rebuilds the care rows. Results for another title are
        // ignored.
        @Override
        public void onGiftSent(boolean success, String title, String msg) {

            if (success && ShowHalfCommunityDetailFragment.this.article.getTitle().equals(title)) {
                article.setCurrentPraise(1);
                article.setPraiseCount(article.getPraiseCount() + 1);
                // Praisers may be null on a fresh detail, so a list is created before the current
                // user is added.
                if (article.getPraisers() == null) {
                    article.setPraisers(new ArrayList<LiveUserInfo>());
                }
                LiveUserInfo user = new LiveUserInfo();
                user.setNickname(Modules.getUserInfoMgr().getCurrentUser().getNickname());
                user.setId(Modules.getUserInfoMgr().getCurrentUser().getUid());
                user.setPic(Modules.getUserInfoMgr().getCurrentUser().getPicUrl());
                user.setPic(Modules.getUserInfoMgr().getCurrentUser().getPicUrl());
                article.getPraisers().add(user);

                careAdapter.clearItems();
                addCareItems();
                careAdapter.notifyDataSetChanged();
                // The shown count is the number of praisers in the list, not the praise count
                // field. For example, 4 praisers plus the current user gives " (5)".
                careCountText.setText(String.format(" (%d)", article.getPraisers() == null ? 0 : article.getPraisers().size()));
                careButton.setCompoundDrawablesWithIntrinsicBounds(
                        article.getCurrentPraise() == 0 ? R.drawable.kwjx_ic_care_1 : R.drawable.kwjx_ic_has_care_1, 0, 0, 0);
            }
        }

        // Praise-cancel success for this article: clears the praised flag and removes the current
        // user from the praisers, then rebuilds the care rows and count the same way as
        // onGiftSent.
        @Override
        public void onGiftExpired(boolean success, String title, String msg) {
            if (success && ShowHalfCommunityDetailFragment.this.article.getTitle().equals(title)) {
                article.setCurrentPraise(0);
                if (article.getPraisers() != null) {
                    ArrayList<LiveUserInfo> list = article.getPraisers();
                    // An iterator is used so the matching entry can be removed during the walk.
                    // The loop stops at the first praiser whose id equals the current user id.
                    Iterator<LiveUserInfo> it = list.iterator();
                    while (it.hasNext()) {
                        LiveUserInfo user = it.next();
                        if (user.getId().equals(Modules.getUserInfoMgr().getCurrentUserId())) {
                            it.remove();
                            break;
                        }
                    }
                }

                careAdapter.clearItems();
                addCareItems();
                careAdapter.notifyDataSetChanged();
                careCountText.setText(String.format(" (%d)", article.getPraisers() == null ? 0 : article.getPraisers().size()));
                careButton.setCompoundDrawablesWithIntrinsicBounds(
                        article.getCurrentPraise() == 0 ? R.drawable.kwjx_ic_care_1 : R.drawable.kwjx_ic_has_care_1, 0, 0, 0);
            }
        }

        // A successful praise of one comment: finds the comment row whose non-empty id equals cId,
        // adds one to its praise count and marks it praised. The msg toast is shown whether or not
        // it succeeded or a row matched.
        @Override
        public void onGiftError(boolean success, String cId, String msg) {
            if (success && article != null && article.getComments() != null && commentAdapter != null) {

                // Only CommentAdapter rows are checked; any other row types in the adapter are
                // skipped.
                List<ListItemAdapter<?>> items = commentAdapter.getItems();
                for (ListItemAdapter item : items) {
                    if (item instanceof CommentAdapter) {
                        CommentAdapter comment = ((CommentAdapter) item);
                        if (StringUtils.isNotEmpty(comment.getComment().getId()) && comment.getComment().getId().equals(cId)) {
                            comment.getComment().setPraiseCount(comment.getComment().getPraiseCount() + 1);
                            comment.getComment().setCurrentPraise(1);
                            commentAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            }
            ToastUtil2.showToast(msg);
        }

        // Mirror of onGiftError for cancelling a comment praise: the matched row's count goes down
        // by one and its praised flag is cleared.
        @Override
        public void onGiftRemoved(boolean success, String cId, String msg) {
            if (success && article != null && article.getComments() != null && commentAdapter != null) {
                List<ListItemAdapter<?>> items = commentAdapter.getItems();
                for (ListItemAdapter item : items) {
                    if (item instanceof CommentAdapter) {
                        CommentAdapter comment = ((CommentAdapter) item);
                        if (StringUtils.isNotEmpty(comment.getComment().getId()) && comment.getComment().getId().equals(cId)) {
                            comment.getComment().setPraiseCount(comment.getComment().getPraiseCount() - 1);
                            comment.getComment().setCurrentPraise(0);
                            commentAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
            ToastUtil2.showToast(msg);
        }

        // Result of sending a comment. On success the sent text is shown at the top of the list at
        // once, without waiting for a new detail.
        @Override
        public void onTriple(boolean res, String title, String msg, String content) {
            if (res) {
                addLocalComment(null, content);
                // The count comes from the adapter's item count, which includes the new local row.
                // For example, 3 loaded comments plus this one shows " (4)".
                commentCountText.setText(String.format(" (%d)", commentAdapter.getCount()));
                ToastUtil2.showToast("评论成功");
            } else {
                ToastUtil2.showToast(title);
            }
        }
    };

    /**
     * Observers are attached here, before the view exists, and detached in onDestroy, so callbacks
     * may touch views only after createContentView has assigned them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ObserverManager.attachObserver(ObserverType.OBSERVER_COMMUNITY, giftCallback);
        ObserverManager.attachObserver(ObserverType.OBSERVER_USERINFO, userInfoListener);
        ObserverManager.attachObserver(ObserverType.OBSERVER_NAVIGATION, navigationListener);
    }

    /**
     * Any saved or loaded user info triggers a fresh detail request, so the praise state and lists
     * follow the current user. The success flag is not checked.
     */
    ActivityListenerAdapter userInfoListener = new ActivityListenerAdapter() {
        @Override
        public void onUserSaved(boolean success, UserInfo2 userInfo) {
            Modules.getAudienceModule().requestArticleDetail(article.getAuthor().getId(), article.getTitle());
        }

        @Override
        public void onUserLoaded(boolean success, UserInfo2 userInfo) {
            Modules.getAudienceModule().requestArticleDetail(article.getAuthor().getId(), article.getTitle());
        }
    };

    /**
     * Detaches the same three observers attached in onCreate and drops the keyboard listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ObserverManager.detachObserver(ObserverType.OBSERVER_COMMUNITY, giftCallback);
        ObserverManager.detachObserver(ObserverType.OBSERVER_USERINFO, userInfoListener);
        ObserverManager.detachObserver(ObserverType.OBSERVER_NAVIGATION, navigationListener);
        releaseListeners();
    }

    /**
     * Clears the listener registered with SoftKeyboardWatcher in initInputViews.
     */
    public void releaseListeners() {
        SoftKeyboardWatcher.getInstance().clearSingleListener();
    }

    /**
     * Show and hide of the navigation bar are handled the same way, since either changes the space
     * under the input bar.
     */
    private NavigationListener navigationListener = new NavigationListener() {

        @Override
        public void onNavigationShow(int p) {
            onNavigationChanged();
        }

        @Override
        public void onNavigationHide(int p) {
            onNavigationChanged();
        }
    };

    /**
     * If the keyboard is up, toggling closes it, and the hide event then resets the input bar. If
     * it is down, the bar drops to the bottom right away and the edit box takes focus again after
     * 300 ms, with the cursor at the end.
     */
    private void onNavigationChanged() {
        boolean softShowing = UiUtils.isSoftKeyboardShown();
        LogMgr.i(TAG, "当前软件的显示状态softShowing的值: " + softShowing);
        if (softShowing) {
            UiUtils.toggleKeyboard(getContext());
        } else {
            updateInputMargin(false);
            ObserverManager.runDelayed(300, new ObserverManager.Callback2() {
                @Override
                public void call() {
                    if (!commentEdit.hasFocus()) {
                        LogMgr.i(TAG, "重新获取焦点!!!");
                        commentEdit.setFocusable(true);
                        commentEdit.setFocusableInTouchMode(true);
                        commentEdit.requestFocus();
                        commentEdit.setSelection(commentEdit.getText().length());
                    }
                }
            });
        }
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
    }

    /**
     * Builds the views first, since the requests below may answer with callbacks that update them.
     * Both requests use fields of the article passed in through setArticle.
     */
    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        setContentView(createContentView(getLayoutInflater(), null, null));
        Modules.getAudienceModule().requestArticleInfo(article.getAuthor().getMedal(), article.getTitle());
        Modules.getAudienceModule().requestArticleDetail(article.getAuthor().getId(), article.getTitle());
    }

    /**
     * Order matters: the title bar and input views come first, the header and adapters next, and
     * inputLayout is looked up last, just before updateInputMargin needs it. Both adapters are
     * created once here and reused for the fragment's lifetime.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, Object obj, List panelPath) {
        rootView = inflater.inflate(R.layout.community_half_detail_fragment, null);
        topMargin = ScreenUtility.dpToPx(45f);
        bottomMargin = ScreenUtility.dpToPx(47f);

        initTitleBar(rootView);
        initInputViews(rootView);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_community);
        // The list refreshes only when pulled down from the start.
        listView.setMode(PullToRefreshBase.MODE_PULL_FROM_START);
        // Any touch on the list closes the emoticon panel. Returning false lets the list still
        // scroll and handle the touch.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (emotionLayout.getVisibility() == View.VISIBLE) {
                    emotionLayout.setVisibility(View.GONE);
                }
                return false;
            }

        });
        commentAdapter = new ChatMessageAdapter();
        careAdapter = new ChatMessageAdapter();
        // The article header is added as a list header, so it stays at the top whichever of the
        // two adapters is set.
        headerView = inflater.inflate(R.layout.show_community_detial_header, null);
        ViewGroup subView = (ViewGroup) headerView.findViewById(R.id.rl_content);

        // The content container's margins are zeroed before the article body layout is inflated
        // into it.
        LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) subView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        subView.setLayoutParams(params);
        inflater.inflate(R.layout.show_community_info_sub, subView);

        initHeaderViews();

        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);
        ((ListView) listView.getRefreshableView()).setVerticalScrollBarEnabled(false);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        titleBar.measure(spec, spec);
        listView.setAdapter(commentAdapter);
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        ((ListView) listView.getRefreshableView()).setDivider(null);

        inputLayout = (RelativeLayout) rootView.findViewById(R.id.rl_input);
        // The comment tab is the starting tab; onClick compares against this field to skip
        // switching to the tab already shown.
        currentAdapter = commentAdapter;
        updateInputMargin(false);
        return rootView;
    }

    /**
     * Both branches hide the bar, but updateInputMargin makes it visible again with the new
     * margin. The shown branch also restores focus to the edit box after 300 ms in case the
     * keyboard event took it away.
     */
    private void setInputVisible(boolean isShow) {
        if (isShow) {
            inputLayout.setVisibility(View.GONE);
            updateInputMargin(isShow);
            ObserverManager.runDelayed(300, new ObserverManager.Callback2() {
                @Override
                public void call() {
                    if (!commentEdit.hasFocus()) {
                        LogMgr.i(TAG, "重新获取焦点!!!");
                        commentEdit.setFocusable(true);
                        commentEdit.setFocusableInTouchMode(true);
                        commentEdit.requestFocus();
                        commentEdit.setSelection(commentEdit.getText().length());
                    }
                }
            });
        } else {
            inputLayout.setVisibility(View.GONE);
            updateInputMargin(isShow);
        }
    }

    /**
     * Returns 0 when no preferences are available or no height has been stored.
     */
    private int getSavedKeyboardHeight() {
        SharedPreferences sp = getKeyboardPrefs();
        if (sp == null) {
            return 0;
        }
        return sp.getInt("keyboardheight", 0);
    }

    /**
     * Uses the main activity's private preferences file rather than this fragment's context.
     */
    private SharedPreferences getKeyboardPrefs() {
        return MainActivity.getInstance().getSharedPreferences("keyboard", Context.MODE_PRIVATE);
    }

    private void saveKeyboardHeight(int height) {
        SharedPreferences sp = getKeyboardPrefs();
        if (sp != null) {
            sp.edit().putInt("keyboardheight", height).apply();
        }
    }

    /**
     * The first show with an unusable cached height stores the reported height, and later shows
     * reuse it even if the keyboard reports a different size. On KitKat and later, a cached height
     * no larger than the status bar height counts as unusable; below KitKat only 0 or less does.
     */
    private SoftKeyboardWatcher.KeyboardListener keyboardListener = new SoftKeyboardWatcher.KeyboardListener() {
        @Override
        public void onKeyboardShown(int height) {
            LogMgr.i(TAG, "圈子半屏详情页,软件盘显示了,并且高度 height: " + height);

            // For example, with a 72 px status bar, a cached 0 and a reported 800, 800 is saved
            // and read back, so the input bar sits 800 px up from the bottom.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (keyboardHeight <= ScreenUtility.getStatusBarHeight(getContext())) {
                    LogMgr.i(TAG, "没有存储过键盘高度!!!");
                    saveKeyboardHeight(height);
                    keyboardHeight = getSavedKeyboardHeight();
                }
            } else {
                if (keyboardHeight <= 0) {
                    LogMgr.i(TAG, "没有存储过键盘高度!!!");
                    saveKeyboardHeight(height);
                    keyboardHeight = getSavedKeyboardHeight();
                }
            }

            setInputVisible(true);
        }

        // The reported height is ignored; the input bar simply returns to the bottom.
        @Override
        public void onKeyboardHidden(int height) {
            LogMgr.i(TAG, "圈子半屏详情页,软件盘隐藏了!!!");
            setInputVisible(false);
        }
    };

    /**
     * 更新评论输入框的margin。
     * @param isSoftShowing 判断当前的软件的显示状态，true为软件显示的状态，false为软件消失的状态。
     */
    private void updateInputMargin(boolean isSoftShowing) {
        // The bar is hidden while its margin changes and shown again at the end, so after this
        // call it is always visible. inputLayout must already be assigned.
        inputLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) inputLayout.getLayoutParams();
        // For example, a cached height of 800 gives a bottom margin of 800 while the keyboard
        // shows and 0 when it hides.
        int inputMarginBottom = isSoftShowing ? keyboardHeight : 0;//软件盘显示的状态.
        LogMgr.i(TAG, "inputMarginBottom：" + inputMarginBottom);
        params.setMargins(0, 0, 0, inputMarginBottom);
        inputLayout.setLayoutParams(params);
        inputLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the edit box, the praise button, the keyboard watcher and the emoticon panel. It
     * reads the article, so setArticle must already have been called.
     */
    private void initInputViews(View rootView) {

        commentEdit = (EditText) rootView.findViewById(R.id.et_comment);
        // The filters reject typed or pasted text containing characters in the ranges listed in
        // emojiFilters.
        commentEdit.setFilters(emojiFilters);

        careButton = (TextView) rootView.findViewById(R.id.tv_care_pre);
        careButton.setOnClickListener(this);
        careButton.setCompoundDrawablesWithIntrinsicBounds(
                article.getCurrentPraise() == 0 ? R.drawable.kwjx_ic_care_1 : R.drawable.kwjx_ic_has_care_1, 0, 0, 0);
        // Stays unclickable until refreshContent runs with a loaded detail.
        careButton.setClickable(false);

        emotionLayout = rootView.findViewById(R.id.rl_emotion);

        commentEdit.setOnClickListener(this);
        // Each text change moves the bar to the keyboard-shown margin and pulls focus back into
        // the edit box with the cursor at the end.
        commentEdit.addTextChangedListener(new LengthLimitWatcher(60, commentEdit) {

            @Override
            public void afterTextChanged(Editable s) {
                updateInputMargin(true);

                if (!commentEdit.hasFocus()) {
                    commentEdit.setFocusable(true);
                    commentEdit.setFocusableInTouchMode(true);
                    commentEdit.requestFocus();
                    commentEdit.setSelection(commentEdit.getText().length());
                }
            }
        });
        // Handles the keyboard's send action. Every send branch returns true, so the keyboard does
        // not run its own default action.
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // A guest is not allowed to comment: the keyboard is closed if it is open and
                    // the login alert is shown instead.
                    if (!Modules.getUserInfoMgr().isLogin()) {
                        if (UiUtils.isSoftKeyboardShown()) {
                            UiUtils.toggleMainActivityKeyboard();
                        }
                        AlertDialogs.closeRoomAlert();
                        return true;
                    }

                    UiUtils.hideKeyboard(v);
                    // Only empty text is refused; text made only of spaces is still sent.
                    if (TextUtils.isEmpty(v.getText().toString())) {
                        ToastUtil2.showToast("评论不能为空");
                        return true;
                    }
                    // The edit box is cleared only after the send is handed to the community
                    // manager. Success or failure arrives later through onTriple.
                    Modules.getAudienceModule().sendComment(article.getTitle(), v.getText().toString());
                    commentEdit.setText(null);
                    emotionLayout.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
        // Loaded before the watcher is registered so the first keyboard event can tell whether a
        // height is already stored.
        keyboardHeight = getSavedKeyboardHeight();
        LogMgr.i(TAG, "是否存储过keyBoardHeight的值：" + keyboardHeight);
        SoftKeyboardWatcher.getInstance().addListener(keyboardListener, true);

        LogMgr.i(TAG, "是否显示软键盘mShowKeyboard的值：" + showKeyboard);
        // The keyboard is opened after a 300 ms delay rather than at once, for a page that was
        // asked to open with it shown.
        if (showKeyboard) {
            ObserverManager.runDelayed(300, new ObserverManager.Callback2() {
                @Override
                public void call() {
                    LogMgr.i(TAG, "进入半屏评论详情页，需要延迟显示键盘!!!");
                    UiUtils.showKeyboard(commentEdit);
                }
            });
        }

        initEmoticonPanel(rootView);
    }

    /**
     * A filter that drops the whole inserted chunk when any character in it falls in one of the
     * listed ranges: two surrogate-pair ranges and one range inside the Basic Multilingual Plane.
     * Returning "" discards the input; returning null keeps it unchanged.
     */
    public InputFilter[] emojiFilters = {new InputFilter() {
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (pattern.matcher(source).find())
                return "";
            return null;
        }
    }};

    /**
     * Inserts the tapped face at the cursor as text carrying an image span, or handles the delete
     * face. Any exception is caught and printed, so a bad tap leaves the text unchanged.
     */
    private AdapterView.OnItemClickListener emoticonClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EditText edit = commentEdit;
            if (edit == null)
                return;
            // The item's name is the face text and its count is used as a drawable resource id.
            NamedCount value = (NamedCount) parent.getAdapter().getItem(position);
            try {
                String faceName = value.name;
                if (!StringUtils.isNotEmpty(faceName))
                    return;

                if ("emotionDel".equals(faceName)) {
                    if (emoticonSpans.size() > 0) {
                        // For example, with the cursor at 20 and a last face name of 7 characters,
                        // characters 13 to 20 are deleted and that face is popped from the stack.
                        // Nothing happens when no face has been inserted.
                        edit.getEditableText().delete(edit.getSelectionStart() - emoticonSpans.get(emoticonSpans.size() - 1).length(), edit.getSelectionStart());
                        emoticonSpans.remove(emoticonSpans.size() - 1);
                    }
                    return;
                } else {
                    Editable editable = edit.getText();
                    // Faces are refused once the text would pass 140 characters. For example, 136
                    // characters plus a 5-character name gives 141, so nothing is inserted.
                    if (editable != null && (editable.length() + faceName.length()) > 140)
                        return;
                }

                // The image is drawn 20 dp square, aligned to the text's bottom, and covers the
                // whole face name.
                Drawable d = getContext().getResources().getDrawable(value.count);
                d.setBounds(0, 0, ScreenUtility.dpToPxByDpi(getContext(), 20f),
                        ScreenUtility.dpToPxByDpi(getContext(), 20f));
                ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                SpannableString ss = new SpannableString(faceName);
                ss.setSpan(imageSpan, 0, faceName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                emoticonSpans.add(ss);

                edit.getEditableText().insert(edit.getSelectionStart(), ss); // insert at current position
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Wires the emoticon pager to the click listener above and links the page indicator to it.
     */
    private void initEmoticonPanel(View rootView) {
        if (rootView == null)
            return;

        View normalInputView = rootView.findViewById(R.id.emoticon_input_normal);
        normalInputView.setBackgroundColor(Color.WHITE);

        ViewPager emoticonViewPager = (ViewPager) rootView.findViewById(R.id.emoticon_viewpager);
        EmoticonViewPageAdapter mEmoticonAdapter = new EmoticonViewPageAdapter(rootView.getContext(), emoticonClickListener);
        emoticonViewPager.setAdapter(mEmoticonAdapter);

        final CirclePageIndicator mIndicator = (CirclePageIndicator) rootView.findViewById(R.id.emoticon_indicator);
        mIndicator.setViewPager(emoticonViewPager);
    }

    /**
     * Adds one comment row per comment in the article's order. A null comment list adds nothing.
     */
    protected void addCommentItems() {
        for (int i = 0; article.getComments() != null && i < article.getComments().size(); i++) {
            CommentAdapter item = new CommentAdapter(getContext(), Modules.getAudienceModule(), true);
            item.setComment(article.getComments().get(i));
            commentAdapter.addItem(item);
        }
    }

    /**
     * Splits the praisers into rows of the computed column count and puts the leftover users in a
     * last, shorter row. For example, 11 praisers with 5 columns gives rows 0–5 and 5–10, then a
     * final row with user 10.
     */
    protected void addCareItems() {
        if (article.getPraisers() == null)
            return;
        int columns = CommunityCareAdapter.computeColumns(getContext());
        for (int i = 0; i < article.getPraisers().size() / columns; i++) {
            CommunityCareAdapter item = new CommunityCareAdapter(getContext());
            item.setItems(article.getPraisers().subList(i * columns, (i + 1) * columns));
            careAdapter.addItem(item);
        }
        int remain = article.getPraisers().size() % columns;
        if (remain != 0) {
            CommunityCareAdapter item = new CommunityCareAdapter(getContext());
            item.setItems(article.getPraisers().subList(article.getPraisers().size() - remain, article.getPraisers().size()));
            careAdapter.addItem(item);
        }
    }

    /**
     * Looks up the header views again on each call and resets both tab counts from the article. A
     * null list counts as 0.
     */
    protected void initHeaderViews() {
        commentIndicator = headerView.findViewById(R.id.comment_count_indicate);
        commentTagText = (TextView) headerView.findViewById(R.id.tv_comment_count_tag);
        commentCountText = (TextView) headerView.findViewById(R.id.tv_comment_count);
        commentCountText.setText(String.format(" (%d)", article.getComments() == null ? 0 : article.getComments().size()));
        commentCountText.setOnClickListener(this);
        commentTagText.setOnClickListener(this);
        careIndicator = headerView.findViewById(R.id.care_count_indicate);
        careTagText = (TextView) headerView.findViewById(R.id.tv_care_count_tag);
        careCountText = (TextView) headerView.findViewById(R.id.tv_care_count);
        careCountText.setText(String.format(" (%d)", article.getPraisers() == null ? 0 : article.getPraisers().size()));
        careCountText.setOnClickListener(this);
        careTagText.setOnClickListener(this);

        // The body text and picture grid are filled only when the sort order is 0; for any other
        // value these views keep their current state.
        if (article.getSortOrder() == 0) {
            TextView text = (TextView) headerView.findViewById(R.id.tv_text);
            if (TextUtils.isEmpty(article.getContent())) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                // The content is parsed as HTML and then given smiley spans sized to the text
                // view's font size.
                text.setText(EmoticonParser.getInstance().addSmileySpans(Html.fromHtml(article.getContent()),
                        text.getContext(), (int) text.getTextSize()));
            }
            NoScrollGridView grid = (NoScrollGridView) headerView.findViewById(R.id.gv_pic);
            // With images, the text gets a 15 dp bottom margin to separate it from the grid, and
            // the column count depends on how many images there are. Without images, the margin
            // goes back to 0 and the grid is hidden.
            if (article.getImages() != null) {
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) text.getLayoutParams();
                p.setMargins(0, 0, 0, margin);

                CommunityAdapter.PicGridAdapter adapter = new CommunityAdapter.PicGridAdapter();
                adapter.setPicUrls(article.getImages());
                grid.setAdapter(adapter);
                int columnCount = CommunityAdapter.getColumnCount(article.getImages().size());
                grid.setNumColumns(columnCount);
                grid.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) text.getLayoutParams();
                p.setMargins(0, 0, 0, 0);
                grid.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must be called before the content view is built; it only stores the article and does not
     * refresh any views.
     */
    public void setArticle(ArticleDetail article) {
        this.article = article;
    }

    /**
     * Both the back button and the title bar's back listener go back through RoomNotifier.
     */
    private void initTitleBar(View rootView) {
        titleBar = (KwTitleBar) rootView.findViewById(R.id.myinfo_page_header);
        backButton = titleBar.findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomNotifier.navigateBack();
            }
        });

        titleBar.setMainTitle("评论").setBackClickListener(new KwTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                RoomNotifier.navigateBack();
            }
        });
    }

    /**
     * Back first closes the emoticon panel if it is open and consumes the key. Otherwise the key
     * goes to the base fragment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (emotionLayout != null && emotionLayout.getVisibility() == View.VISIBLE) {
                emotionLayout.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the praise button, the edit box and the two tab headers. The comment and care tabs
     * each switch the list adapter and swap the indicator and the black and grey text colors.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Guests get the login alert, with the keyboard closed first if it is open.
        if (id == R.id.tv_care_pre) {
            if (!Modules.getUserInfoMgr().isLogin()) {
                if (UiUtils.isSoftKeyboardShown()) {
                    UiUtils.toggleMainActivityKeyboard();
                }
                AlertDialogs.closeRoomAlert();
                return;
            }

            UiUtils.hideKeyboard(v);
            // Only the request is sent here. The icon and praiser list change later, when
            // onGiftSent or onGiftExpired reports the result.
            if (article.getCurrentPraise() == 0) {
                Modules.getAudienceModule().praiseArticle(article.getTitle());
                // Praising plays a 500 ms pulse: scale goes 0.85, 1.0, 1.15, 1.0 while alpha dips
                // to 0.85 and comes back. Cancelling plays nothing.
                ObjectAnimator animator0 = ObjectAnimator.ofFloat(v, "scaleX", 0.85f, 1.0f, 1.15f, 1.0f);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(v, "scaleY", 0.85f, 1.0f, 1.15f, 1.0f);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(v, "alpha", 1.0f, 1.0f, 0.85f, 1.0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animator0, animator1, animator2);
                animatorSet.setDuration(500);
                animatorSet.start();
            } else {
                Modules.getAudienceModule().cancelPraiseArticle(article.getTitle());
            }
        } else if (id == R.id.et_comment) {
            UiUtils.showKeyboard(v);
            emotionLayout.setVisibility(View.GONE);
        } else if (id == R.id.tv_care_count || id == R.id.tv_care_count_tag) {
            UiUtils.hideKeyboard(v);
            // Setting the adapter again is skipped when the care tab is already shown.
            if (!currentAdapter.equals(careAdapter)) {
                careIndicator.setVisibility(View.VISIBLE);
                commentIndicator.setVisibility(View.INVISIBLE);
                careTagText.setTextColor(0xFF000000);
                careCountText.setTextColor(0xFF000000);
                commentCountText.setTextColor(0xFFBBBBBB);
                commentTagText.setTextColor(0xFFBBBBBB);

                listView.setAdapter(careAdapter);
                currentAdapter = careAdapter;
            }
        } else if (id == R.id.tv_comment_count || id == R.id.tv_comment_count_tag) {
            UiUtils.hideKeyboard(v);
            // Same switch as the care tab, but back to the comment adapter, with the colors
            // reversed.
            if (!currentAdapter.equals(commentAdapter)) {
                careIndicator.setVisibility(View.INVISIBLE);
                commentIndicator.setVisibility(View.VISIBLE);
                commentTagText.setTextColor(0xFF000000);
                commentCountText.setTextColor(0xFF000000);
                careCountText.setTextColor(0xFFBBBBBB);
                careTagText.setTextColor(0xFFBBBBBB);

                listView.setAdapter(commentAdapter);
                currentAdapter = commentAdapter;
            }
        }
    }

    /**
     * Builds a comment from the current user and the given text, with a local timestamp in
     * "yyyy-MM-dd HH:mm" form and no praises. The id passed by onTriple is null.
     */
    private void addLocalComment(String commentId, String content) {
        CommentAdapter item = new CommentAdapter(getContext(), Modules.getAudienceModule(), true);
        ArticleComment comment = new ArticleComment();
        LiveUserInfo author = new LiveUserInfo();
        author.setTitle(Modules.getUserInfoMgr().getCurrentUser().getTitle());
        author.setNickname(Modules.getUserInfoMgr().getCurrentUser().getNickname());
        author.setId(Modules.getUserInfoMgr().getCurrentUser().getUid());
        comment.setAuthor(author);
        comment.setId(commentId);
        comment.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
        comment.setPraiseCount(0);
        comment.setContent(content);
        item.setComment(comment);
        // Inserted at index 0, so the newest comment appears first under the header.
        commentAdapter.insertItem(0, item);
        commentAdapter.notifyDataSetChanged();
    }
}
