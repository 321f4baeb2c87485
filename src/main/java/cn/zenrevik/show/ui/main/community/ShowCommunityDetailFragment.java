/*
 * Shows one community article, with an author header, the body and images, and a list that
 * switches between comment rows and rows of users who praised the post, plus an input bar for
 * comments and emoticons. The caller must hand in the article through updateDetail before
 * onInitContent runs, because view creation reads detailData at once. Server results come back
 * through observers attached in onCreate and detached in onDestroy; bindDetail then rebuilds the
 * header and both list adapters from the loaded data. While the list scrolls, a floating header is
 * moved, scaled and slid into the title bar. A global layout listener tracks the soft keyboard so
 * the input bar can sit just above it.
 */
package cn.zenrevik.show.ui.main.community;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.GiftCallbackAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.observer.Observer2;
import cn.zenrevik.show.ui.adapter2.ChatMessageAdapter;
import cn.zenrevik.show.ui.adapter.Item.CommentAdapter;
import cn.zenrevik.show.ui.adapter.Item.CommunityAdapter;
import cn.zenrevik.show.ui.adapter.Item.CommunityCareAdapter;
import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.room.adapter.EmoticonViewPageAdapter;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.utils.pageindicator.CirclePageIndicator;
import cn.zenrevik.show.ui.view.LengthLimitWatcher;
import cn.zenrevik.show.ui.view.NoScrollGridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.skin.loader.ThemeManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShowCommunityDetailFragment extends BaseFragment implements View.OnClickListener {
    private ArticleDetail detailData;
    private ChatMessageAdapter commentAdapter;
    private ChatMessageAdapter careAdapter;
    private PullToRefreshListView commentListView;
    private TextView titleText;
    private TextView nicknameText;
    private TextView publishTimeText;
    private TextView headBrowseText;
    private TextView careCountText;
    private TextView commentCountText;
    private TextView commentCountTag;
    private TextView careCountTag;
    private View commentIndicator;
    private View careIndicator;
    private SimpleDraweeView headerImage;
    private EditText commentInput;
    private TextView careButton;
    private ImageButton followButton;
    /**
     * Works as a stack of emoticon spans in the order they were inserted; the emoticon delete key
     * pops the last one and removes that many characters before the cursor.
     */
    private List<SpannableString> emoticonSpans = new ArrayList<>();
    /**
     * Set through setShouldShowKeyboard before the view is built; it is read once in
     * initInputViews and cleared in the first layout pass where the visible frame grows.
     */
    private boolean shouldShowKeyboard;
    private View rootLayout;
    private View inputLayout;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    /**
     * Holds the window's soft input mode from onPageStart so that onPageStop can restore it after
     * this page forces adjustResize.
     */
    private int savedSoftInputMode;
    private KwTitleBar titleBar;
    private View emotionPanel;
    private RelativeLayout headerLayout;
    private View headerView;
    /**
     * Points to whichever of commentAdapter or careAdapter the list shows now; the tab click
     * handlers compare against it to decide whether to swap adapters or only refresh.
     */
    private ChatMessageAdapter currentAdapter;
    private View backButton;

    /**
     * Applied to the comment box, this filter rejects a whole insertion when any character in the
     * incoming text matches the pattern below, so a pasted string that mixes plain text and one
     * matching symbol is dropped entirely.
     */
    public InputFilter[] emojiFilters = new InputFilter[]{new InputFilter() {
        Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The matcher scans the whole source sequence, not only the start to end slice;
            // returning an empty string cancels the insertion and returning null keeps it as
            // typed.
            Matcher matcher = emojiPattern.matcher(source);
            if (matcher.find()) {
                return "";
            }
            return null;
        }
    }
    };
    /**
     * Receives article results for the community observer type; every handler works on detailData
     * and the two adapters, so it assumes the views and data are already bound.
     */
    private GiftCallbackAdapter communityListener = new GiftCallbackAdapter() {
        @Override
        public void onArticle(boolean isSuc, String msg, ArticleDetail articleDetail) {
            // A successful call with a null article is still treated as a failure, and the server
            // message is shown as a toast.
            if (isSuc) {
                if (articleDetail != null) {
                    bindDetail(articleDetail);
                } else {
                    ToastUtil2.showToast(msg);
                }
            } else {
                ToastUtil2.showToast(msg);
            }
        }

        @Override
        public void onGiftSent(boolean result, String articleId, String arg) {
            // Only results for this article are handled. The current user is marked as having
            // praised, the count goes up by one and the user is added to the praiser list,
            // creating the list when the server sent none.
            if (result && detailData.getId().equals(articleId)) {
                detailData.setCurrentPraise(1);
                detailData.setPraiseCount(detailData.getPraiseCount() + 1);
                if(detailData.getPraisers() == null){
                    detailData.setPraisers(new ArrayList<>());
                }
                LiveUserInfo careUser = new LiveUserInfo();
                careUser.setNickname(Modules.getLiveModule().getCurrentUser().getNickname());
                careUser.setId(Modules.getLiveModule().getCurrentUser().getUid());
                careUser.setPic(Modules.getLiveModule().getCurrentUser().getPicUrl());
                careUser.setPic(Modules.getLiveModule().getCurrentUser().getPicUrl());
                detailData.getPraisers().add(careUser);
                // The praiser rows are rebuilt from scratch instead of patched, because each row
                // holds a fixed slice of the list and adding one user can shift every row after
                // it.
                careAdapter.clearItems();
                addCareItems();
                careAdapter.notifyDataSetChanged();
                // The displayed count comes from the praiser list size, not from getPraiseCount,
                // so it always matches the rows shown.
                careCountText.setText(String.format(" (%d)", detailData.getPraisers() == null ? 0 : detailData.getPraisers().size()));
                careButton.setCompoundDrawablesWithIntrinsicBounds(ThemeManager.getInstance().getThemeDrawable(detailData.getCurrentPraise() == 0 ? R.drawable.kwjx_ic_care_1 :R.drawable.kwjx_ic_has_care_1), null, null, null);
            }
        }

        @Override
        public void onGiftExpired(boolean result, String articleId, String commentId) {
            // This reverses the praise: it clears the current flag and removes only the first
            // praiser entry whose id equals the logged-in user, then rebuilds the rows, count and
            // icon as above. The praise count field itself is left unchanged.
            if (result && detailData.getId().equals(articleId)) {
                detailData.setCurrentPraise(0);
                if(detailData.getPraisers() != null){
                    // An explicit iterator is used so that the matching entry can be removed
                    // during the loop without a ConcurrentModificationException.
                    Iterator<LiveUserInfo> iterator = detailData.getPraisers().iterator();
                    while (iterator.hasNext()) {
                        LiveUserInfo praisers = iterator.next();
                        if(praisers.getId().equals(Modules.getLiveModule().getCurrentUserId())){
                            iterator.remove();
                            break;
                        }
                    }
                }
                careAdapter.clearItems();
                addCareItems();
                careAdapter.notifyDataSetChanged();
                careCountText.setText(String.format(" (%d)", detailData.getPraisers() == null ? 0 : detailData.getPraisers().size()));
                careButton.setCompoundDrawablesWithIntrinsicBounds(ThemeManager.getInstance().getThemeDrawable(detailData.getCurrentPraise() == 0 ? R.drawable.kwjx_ic_care_1 :R.drawable.kwjx_ic_has_care_1), null, null, null);
            }
        }

        @Override
        public void onGiftError(boolean isMine, String articleId, String msg) {
            // Only events caused by this user change local state. The id passed in is matched
            // against comment ids, not the article id, and the matching comment gains one praise
            // and status 1. The message toast appears in every case.
            if (isMine) {
                if (detailData != null && detailData.getComments() != null && commentAdapter != null) {
                    List<ListItemAdapter<?>> adapters = commentAdapter.getItems();
                    for (ListItemAdapter adapter : adapters) {
                        if (adapter instanceof CommentAdapter) {
                            ArticleComment comment = ((CommentAdapter) adapter).getComment();
                            // Comments without an id, such as those added locally by
                            // addLocalComment, are skipped, so they can never be matched here.
                            if (StringUtils.isNotEmpty(comment.getCommentId()) && comment.getCommentId().equals(articleId)) {
                                comment.setPraiseCount(comment.getPraiseCount() + 1);
                                comment.setPraiseStatus(1);
                                commentAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
            ToastUtil2.showToast(msg);
        }

        @Override
        public void onGiftRemoved(boolean isMine, String articleId, String msg) {
            // This mirrors the handler above: the matching comment loses one praise and its status
            // goes back to 0, and then the list is redrawn.
            if (isMine) {
                if (detailData != null && detailData.getComments() != null && commentAdapter != null) {
                    List<ListItemAdapter<?>> adapters = commentAdapter.getItems();
                    for (ListItemAdapter adapter : adapters) {
                        if (adapter instanceof CommentAdapter) {
                            ArticleComment comment = ((CommentAdapter) adapter).getComment();
                            if (StringUtils.isNotEmpty(comment.getCommentId()) && comment.getCommentId().equals(articleId)) {
                                comment.setPraiseCount(comment.getPraiseCount() - 1);
                                comment.setPraiseStatus(0);
                                commentAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
            ToastUtil2.showToast(msg);
        }

        @Override
        public void onTriple(boolean isSuc, String msg, String commentId, String content) {
            // On success the comment is shown at once as a local row at the top, without reloading
            // the article from the server.
            if (isSuc) {
                addLocalComment(null, content);
                // The count is taken from the adapter's item count after the insert. For example,
                // 4 loaded comments plus this new one show " (5)".
                commentCountText.setText(String.format(" (%d)", commentAdapter.getCount()));
                ToastUtil2.showToast("评论成功");
            } else {
                ToastUtil2.showToast(msg);
            }
        }


    };
    private Observer2 roomListener = new ImageListenerAdapter() {
        @Override
        public void onRoomTagChanged(RoomEnums.ResultCode resultCode, String id, int followOrNot, String msg) {
            // Only follow changes for this article's author update the button, and only when the
            // result is SUCCESS; a followOrNot of 1 shows the followed icon and any other value
            // shows the follow icon.
            if (id.equals(detailData.getAuthor().getId())) {
                if (resultCode.equals(RoomEnums.ResultCode.SUCCESS)) {
                    if (followOrNot == 1) {
                        followButton.setImageResource(R.drawable.kwjx_ic_has_follow);
                    } else {
                        followButton.setImageResource(R.drawable.kwjx_ic_follow);
                    }
                }
            }
        }
    };

    /**
     * 用户信息监听
     */
    ActivityListenerAdapter userInfoListener = new ActivityListenerAdapter() {

        @Override
        public void onUserSaved(boolean isSuc, UserInfo2 userInfo) {
            // Both saved and loaded user events trigger a fresh detail load for the same author
            // and article, whatever isSuc says, so praise and follow state are fetched again for
            // the new user.
            Modules.getAudienceModule().loadArticleDetail(detailData.getAuthor().getId(), detailData.getId());
        }

        @Override
        public void onUserLoaded(boolean isSuc, UserInfo2 userInfo) {
            Modules.getAudienceModule().loadArticleDetail(detailData.getAuthor().getId(), detailData.getId());
        }
    };

    // 列表滚动时头部跟随移动，头像缩放并移入标题栏
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        // These sizes are cached lazily because the title bar may still have zero height when the
        // first scroll callback fires; both are fetched again until they become positive.
        private int titleBarHeight;
        int[] location = new int[2];
        private int statusBarHeight = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The cached height is checked again on every callback until it becomes positive.
            if (titleBarHeight <= 0) {
                titleBarHeight = titleBar.getHeight();
            }
            if(statusBarHeight <= 0){
                statusBarHeight = ScreenUtility.getStatusBarHeight(getContext());
            }
            // The location array is reused: first it holds the title bar position and later the
            // list header position, so titleTop must be read out before the array is overwritten.
            titleBar.getLocationOnScreen(location);
            int titleTop = location[1];
            // The header animation is only driven while the list header row is the first visible
            // item; once it scrolls out, the transforms keep their last values.
            if (firstVisibleItem == 0) {
                if (headerImage.getHeight() > 0) {
                    headerView.getLocationOnScreen(location);
                    // This is the signed distance from the header block's center, including its
                    // top margin, down to the title bar's center. It stays zero or above while the
                    // header is still below the title bar, and it turns negative once the header
                    // would pass the bar, which selects the pinned state in the else branch.
                    int headerToTitleBarY = headerLayout.getHeight() / 2 + location[1] - (titleBarHeight / 2 + titleTop) + ((RelativeLayout.LayoutParams) headerLayout.getLayoutParams()).topMargin;
                    if (headerToTitleBarY >= 0) {
                        // The floating header follows the list header row, shifted by the status
                        // bar height because the title bar's screen position includes the status
                        // bar.
                        headerLayout.setTranslationY(location[1] - titleTop + statusBarHeight);
                        // This is how far the header row sits below the title bar, measured in
                        // title bar heights. For example, with a 144px bar, a gap of 144px gives
                        // 1.0 and a gap of 72px gives 0.5.
                        float transYRatio = ((float) (location[1] - titleTop) + 0) / titleBarHeight;
                        // This is the scale at which the avatar fits the bar with 10dp to spare.
                        // For example, a 144px bar, 30px for 10dp at 3x density and a 180px avatar
                        // give (144-30)/180, about 0.63.
                        float minScaleRatio = ((float) titleBarHeight - dpToPx(view.getContext(), 10)) / (float) headerImage.getHeight();

                        // Scaling only happens when the avatar is taller than the space in the
                        // bar; otherwise the ratio is 1 or more, or 0 or less, and the avatar
                        // keeps its size.
                        if (minScaleRatio > 0 && minScaleRatio < 1) {

                            headerImage.setScaleX(transYRatio < minScaleRatio ? minScaleRatio : transYRatio);
                            headerImage.setScaleY(transYRatio < minScaleRatio ? minScaleRatio : transYRatio);


                            // The title text moves with the header and sits one bar height above
                            // it, so it slides out of the bar as the header rises.
                            titleText.setTranslationY(location[1] - titleTop - titleBarHeight);

                            headBrowseText.setVisibility(View.VISIBLE);
                            publishTimeText.setVisibility(View.VISIBLE);

                            // While the ratio is above the minimum, the avatar shrinks and moves
                            // left by half its lost width. At ratio 0.8 with 114px of space this
                            // is -(114)(0.2)/2 = -11.4px, and the text beside it moves twice as
                            // far to stay attached.
                            if (transYRatio > minScaleRatio) {
                                float trsx = -(titleBarHeight - dpToPx(view.getContext(), 10)) * (1 - transYRatio) / 2;
                                headerImage.setTranslationX(trsx);
                                nicknameText.setTranslationX(trsx * 2);
                                headBrowseText.setTranslationX(trsx * 2);
                                publishTimeText.setTranslationX(trsx * 2);
                            }else {
                                // Once the scale is clamped, the avatar moves right instead, by
                                // twice the back button width times how far the ratio has dropped
                                // below the minimum, capped at 1, so it ends up beside the back
                                // button.
                                float trsx = -(titleBarHeight - dpToPx(view.getContext(), 10)) * (1 - minScaleRatio) / 2;
                                float imageX = ((minScaleRatio - transYRatio) > 1 ? 1 : minScaleRatio - transYRatio) * backButton.getWidth() * 2 + trsx;
                                headerImage.setTranslationX(imageX);
                                nicknameText.setTranslationX(imageX + trsx);
                                headBrowseText.setTranslationX(imageX + trsx);
                                publishTimeText.setTranslationX(imageX + trsx);
                            }

                        }
                    } else {
                        // In the pinned state the header is placed so that its center lines up
                        // with the title bar's center, using the same terms as the distance above.
                        headerLayout.setTranslationY(-(headerLayout.getHeight() / 2 - titleBarHeight / 2 + ((RelativeLayout.LayoutParams) headerLayout.getLayoutParams()).topMargin) + statusBarHeight);

                        float minScaleRatio = ((float) titleBarHeight - dpToPx(view.getContext(), 10)) / (float) headerImage.getHeight();
                        headerImage.setScaleX(minScaleRatio);
                        headerImage.setScaleY(minScaleRatio);
                        float trsx = -(titleBarHeight - dpToPx(view.getContext(), 10)) * (1 - minScaleRatio) / 2;
                        // The pinned position equals the clamped branch at its end value, where
                        // the avatar is fully shrunk and offset by two back button widths, so the
                        // header does not jump when the branch changes.
                        float imageX = backButton.getWidth() * 2 + trsx;
                        headerImage.setTranslationX(imageX);
                        nicknameText.setTranslationX(imageX + trsx);
                        headBrowseText.setTranslationX(imageX + trsx);
                        publishTimeText.setTranslationX(imageX + trsx);

                        // The title is pushed fully above the screen top, and the read count and
                        // time are hidden so that only the avatar and nickname show in the bar.
                        titleText.setTranslationY(-titleText.getBottom() - statusBarHeight);

                        headBrowseText.setVisibility(View.GONE);
                        publishTimeText.setVisibility(View.GONE);

                    }
                }

            }
        }

        // Converts density-independent pixels to pixels for the current display; for example, 10dp
        // at density 3.0 gives 30px.
        private float dpToPx(Context context, float dp) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            return (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);

        }


    };

    /**
     * fragment生命周期
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observers are attached in onCreate and detached in onDestroy with the same instances; a
        // detach with a different instance would leave callbacks pointing at a dead fragment.
        ObserverManager.attachObserver(ObserverType.OBSERVER_COMMUNITY, communityListener);
        ObserverManager.attachObserver(ObserverType.OBSERVER_ROOM, roomListener);
        ObserverManager.attachObserver(ObserverType.OBSERVER_USERINFO, userInfoListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObserverManager.detachObserver(ObserverType.OBSERVER_COMMUNITY, communityListener);
        ObserverManager.detachObserver(ObserverType.OBSERVER_ROOM, roomListener);
        ObserverManager.detachObserver(ObserverType.OBSERVER_USERINFO, userInfoListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard listener is added on each view creation in initInputViews, so it must be
        // removed here to keep an old view tree from holding this fragment.
        commentInput.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The current mode is saved before it is replaced, so onPageStop can put back what the
            // host window used before this page.
            savedSoftInputMode = activity.getWindow().getAttributes().softInputMode;
            if (getContext() instanceof Activity) {
                ((Activity)getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    @Override
    public void onPageStop() {
        super.onPageStop();

        // If the page is stopped without onPageStart having run, savedSoftInputMode is still 0 and
        // that is the value written back.
        if (getContext() instanceof Activity) {
            ((Activity)getContext()).getWindow().setSoftInputMode(savedSoftInputMode);
        }
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // The view is built before the loads start, so the observer callbacks that fire later
        // always find their views assigned.
        setContentView(createContentView(getLayoutInflater(), null,null));
        // Two requests go out: one reported through onArticle, which fills the page, and one for
        // the detail keyed by author id.
        Modules.getAudienceModule().loadArticle(detailData.getAuthor().getMedal(), detailData.getId());
        Modules.getAudienceModule().loadArticleDetail(detailData.getAuthor().getId(), detailData.getId());
    }

    /**
     * 初始化view
     * @param inflater
     * @param objects
     * @param obj
     * @return
     */
    @Override
    protected View createContentView(LayoutInflater inflater, Object objects, List obj) {

        // Setup order matters here: the title bar and input views come first, headerLayout must be
        // found before fillHeaderViews, and headerView must be inflated before fillHeaderViews
        // reads its count views.
        rootLayout = inflater.inflate(R.layout.community_detail_fragment, null);

        themeEnabled = true;

        initTitleBar(rootLayout);
        initInputViews(rootLayout);

        headerLayout = rootLayout.findViewById(R.id.layout_header_out);

        commentListView = rootLayout.findViewById(R.id.list_community);
        // Only pulling from the top is allowed, so the list never triggers a load-more at the
        // bottom.
        commentListView.setMode(PullToRefreshBase.MODE_PULL_FROM_START);
        commentListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list dismisses the keyboard and the emoticon panel. Returning
                // false lets the list still handle the same touch as a scroll or a click.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (v.getId() != R.id.et_comment) {
                        UiUtils.hideKeyboard(v);
                    }
                    if (emotionPanel.getVisibility() == View.VISIBLE) {
                        emotionPanel.setVisibility(View.GONE);
                    }

                }
                return false;
            }
        });

        // Two adapters share one list; tab clicks swap between them with setAdapter instead of
        // mixing both kinds of row in one adapter.
        commentAdapter = new ChatMessageAdapter();
        careAdapter = new ChatMessageAdapter();

        // The body layout is inflated into the header's content container, and the header row
        // scrolls with the list while the separate floating header follows it.
        headerView = inflater.inflate(R.layout.show_community_detial_header, null);
        inflater.inflate(R.layout.show_community_info_sub, (ViewGroup) headerView.findViewById(R.id.rl_content));
        fillHeaderViews();

        ((ListView) commentListView.getRefreshableView()).addHeaderView(headerView);
        // The scroll listener goes on the inner ListView, because the header animation depends on
        // its firstVisibleItem.
        ListView listView = ((ListView) commentListView.getRefreshableView());
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(scrollListener);
        // An UNSPECIFIED measure gives the title bar its natural height before the first layout
        // pass, which is needed to place the floating header below it right away.
        int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        titleBar.measure(unspecifiedSpec, unspecifiedSpec);

        // The floating header starts just below the status bar and the title bar; scroll callbacks
        // take over its position from then on.
        headerLayout.setTranslationY(titleBar.getMeasuredHeight() + ScreenUtility.getStatusBarHeight(getContext()));

        commentListView.setAdapter(commentAdapter);
        ((ListView) commentListView.getRefreshableView()).setDividerHeight(0);
        ((ListView) commentListView.getRefreshableView()).setDivider(null);
        // The comment list is the starting tab, matching the performClick on the comment tag in
        // bindDetail.
        currentAdapter = commentAdapter;
        contentView = rootLayout;
        return rootLayout;
    }

    /**
     * 输入框
     * @param rootView
     */
    private void initInputViews(View rootView) {
        inputLayout = rootView.findViewById(R.id.rl_input);
        commentInput = rootView.findViewById(R.id.et_comment);
        // This replaces any filters set in XML with the filter array, so the box only gets the
        // emoji filter here.
        commentInput.setFilters(emojiFilters);
        emotionPanel = rootView.findViewById(R.id.rl_emotion);
        View emoticonButton = rootView.findViewById(R.id.iv_emoticon);
        careButton = rootView.findViewById(R.id.tv_care_pre);
        careButton.setOnClickListener(this);
        // The praise button is locked until bindDetail has loaded data, so a user cannot praise
        // against the partial article passed through updateDetail.
        careButton.setCompoundDrawablesWithIntrinsicBounds(ThemeManager.getInstance().getThemeDrawable(detailData.getCurrentPraise() == 0 ? R.drawable.kwjx_ic_care_1 :R.drawable.kwjx_ic_has_care_1), null, null, null);
        careButton.setClickable(false);
        emoticonButton.setOnClickListener(this);
        commentInput.setOnClickListener(this);
        // The watcher is given a limit of 60 for this box; the empty afterTextChanged override
        // replaces the parent's version of that callback.
        commentInput.addTextChangedListener(new LengthLimitWatcher(60, commentInput) {
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The listener compares the window's visible bottom with the value from the previous
        // layout pass: a larger bottom means the keyboard closed or the page first appeared, and a
        // smaller one means the keyboard opened.
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // This starts at 0, so the first layout pass always counts as growth and takes the
            // branch that can open the keyboard on request.
            int lastBottom = 0;
            Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                inputLayout.getWindowVisibleDisplayFrame(visibleFrame);
                // Passes where the visible bottom has not changed return at once, which keeps the
                // frequent global layout calls cheap.
                if (visibleFrame.bottom != lastBottom) {
                    int savedKeyboardHeight = getSavedKeyboardHeight();
                    if (visibleFrame.bottom > lastBottom) {
                        // An open request from the caller is honoured on the first growth pass:
                        // the input bar is lifted by the saved keyboard height ahead of time, and
                        // the keyboard is opened only for logged-in users. The flag is cleared
                        // either way so the request runs once.
                        if (shouldShowKeyboard) {
                            if (Modules.getLiveModule().isLogin()) {
                                setInputBottomMargin(savedKeyboardHeight);
                                UiUtils.showKeyboardDelayed(commentInput);
                            }
                            shouldShowKeyboard = false;
                        } else if (visibleFrame.bottom == rootView.getHeight()) {
                            setInputBottomMargin(0);
                        } else {
                            setInputBottomMargin(rootView.getHeight() - visibleFrame.bottom);
                        }
                    } else if (visibleFrame.bottom < lastBottom) {
                        // 可见区域变小：键盘弹起，首次记录键盘高度
                        if (getSavedKeyboardHeight() == 0) {
                            // The height is stored only the first time, as the drop in the visible
                            // bottom. For example, 1920 - 1100 = 820px is saved and reused for all
                            // later openings.
                            saveKeyboardHeight(lastBottom - visibleFrame.bottom);
                        }
                        // The bar is lifted only while the window is in adjustResize mode, which
                        // onPageStart sets.
                        if (getActivity() != null && getActivity().getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                            setInputBottomMargin(getSavedKeyboardHeight());
                        }
                    }
                    // The new bottom is saved only after a change, so the next pass compares
                    // against the latest frame.
                    lastBottom = visibleFrame.bottom;
                }
            }
        };
        // The matching removal is in onDestroyView, using the same listener field.
        commentInput.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is handled. Guests are sent to login, empty text
                // is refused with a toast, and in all these cases the action counts as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    UiUtils.hideKeyboard(v);
                    if (!Modules.getLiveModule().isLogin()) {
                        JumpUtils.jumpToLive(false);
                    } else {
                        // The emptiness check is on the raw text, so a comment of only spaces
                        // still passes and is sent.
                        if (TextUtils.isEmpty(v.getText().toString())) {
                            ToastUtil2.showToast("评论不能为空");
                            return true;
                        }
                        // The box is cleared right after the request is made, not when it
                        // succeeds; the new comment appears only when onTriple reports success.
                        Modules.getAudienceModule().sendComment(detailData.getId(), v.getText().toString());
                        commentInput.setText(null);
                        emotionPanel.setVisibility(View.GONE);
                    }
                    return true;
                }
                return false;
            }
        });
        // This covers the case where the view is built with an open request already set; the first
        // layout pass can also make this request.
        if (shouldShowKeyboard) {
            if (Modules.getLiveModule().isLogin()) {
                UiUtils.showKeyboardDelayed(commentInput);
            }
        }
        initEmoticonPanel(rootView);

    }

    /**
     * The emoticon pager shares one click listener across its pages, and the circle indicator is
     * bound to the same pager.
     */
    private void initEmoticonPanel(View rootView) {
        if (rootView == null) return;
        View normalPanelBg = rootView.findViewById(R.id.emoticon_input_normal);
        normalPanelBg.setBackgroundColor(Color.WHITE);

        ViewPager emoticonViewPager = rootView.findViewById(R.id.emoticon_viewpager);
        // The adapter is given emoticonClickListener, which writes the chosen items into
        // commentInput.
        EmoticonViewPageAdapter emoticonViewPageAdapter = new EmoticonViewPageAdapter(rootView.getContext(), emoticonClickListener);
        emoticonViewPager.setAdapter(emoticonViewPageAdapter);
        CirclePageIndicator indicator = rootView.findViewById(R.id.emoticon_indicator);
        indicator.setViewPager(emoticonViewPager);
    }

    /**
     * 填充评论列表
     */
    protected void addCommentItems() {

        // The null check sits in the loop condition, so an article without comments adds no rows
        // and does not throw.
        for (int index = 0; detailData.getComments() != null && index < detailData.getComments().size(); index ++) {
            CommentAdapter adapter;
            adapter = new CommentAdapter(getContext(), Modules.getAudienceModule(), false);
            adapter.setComment(detailData.getComments().get(index));
            commentAdapter.addItem(adapter);
        }

    }

    protected void addCareItems() {
        if (detailData.getPraisers() == null) {
            return;
        }

        // Praisers are grouped into rows of a fixed number of columns; each row is one
        // CommunityCareAdapter item.
        int colCount =  CommunityCareAdapter.computeColumns(getContext());

        // Full rows come first. For example, 7 praisers and 3 columns give two rows, holding
        // indexes 0 to 2 and 3 to 5.
        for (int index = 0; index < detailData.getPraisers().size() / colCount; index ++) {
            CommunityCareAdapter adapter;
            adapter = new CommunityCareAdapter(getContext());
            adapter.setItems(detailData.getPraisers().subList(index * colCount, (index + 1) * colCount));
            adapter.setClickListener(tagClickListener);
            careAdapter.addItem(adapter);
        }

        // The leftover praisers form a last, shorter row. With 7 praisers and 3 columns, 7 % 3 = 1
        // and the row holds only index 6.
        int remain = detailData.getPraisers().size() % colCount;
        if (remain != 0) {
            CommunityCareAdapter adapter;
            adapter = new CommunityCareAdapter(getContext());
            adapter.setItems(detailData.getPraisers().subList(detailData.getPraisers().size() - remain, detailData.getPraisers().size()));
            adapter.setClickListener(tagClickListener);
            careAdapter.addItem(adapter);
        }


    }

    protected void fillHeaderViews(){
        // The author views are looked up in the floating header, while the count tabs and body are
        // looked up in the list header, so both must exist before this runs.
        nicknameText = headerLayout.findViewById(R.id.tv_nickname);
        nicknameText.setText(detailData.getAuthor().getNickname());


        followButton = headerLayout.findViewById(R.id.iv_follow);
        HashMap<String, String> followList = Modules.getLiveModule().getFollowMap();
        // Users never see a follow button on their own article.
        if (detailData.getAuthor().getId().equals(Modules.getLiveModule().getCurrentUserId())) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            // Follow state is read from the local follow map keyed by user id; a missing map means
            // not followed.
            if (followList != null && followList.containsKey(detailData.getAuthor().getId())) {
                followButton.setImageResource(R.drawable.kwjx_ic_has_follow);
            } else {
                followButton.setImageResource(R.drawable.kwjx_ic_follow);
            }
            followButton.setOnClickListener(this);
        }
        headerImage = headerLayout.findViewById(R.id.sdv_header_img);
        ImageLoader2.loadImage(headerImage, detailData.getAuthor().getPic());
        headerImage.setOnClickListener(this);
        publishTimeText = headerLayout.findViewById(R.id.tv_publish_time);
        publishTimeText.setText(detailData.getDate());
        headBrowseText = headerLayout.findViewById(R.id.tv_head_browse);
        headBrowseText.setText(String.format("%d人阅读", detailData.getReadCount()));

        commentIndicator = headerView.findViewById(R.id.comment_count_indicate);
        commentCountTag = headerView.findViewById(R.id.tv_comment_count_tag);
        commentCountText = headerView.findViewById(R.id.tv_comment_count);
        // The count shown here is the number of loaded comments; after a local comment is added,
        // onTriple replaces it with the adapter count.
        commentCountText.setText(String.format(" (%d)", detailData.getComments() == null ? 0 : detailData.getComments().size()));
        commentCountText.setOnClickListener(this);
        commentCountTag.setOnClickListener(this);

        careIndicator = headerView.findViewById(R.id.care_count_indicate);
        careCountTag = headerView.findViewById(R.id.tv_care_count_tag);
        careCountText = headerView.findViewById(R.id.tv_care_count);
        careCountText.setText(String.format(" (%d)", detailData.getPraisers() != null ? detailData.getPraisers().size() : 0));
        careCountText.setOnClickListener(this);
        careCountTag.setOnClickListener(this);

        // The body and image grid are only filled when sortOrder is 0; for other values the header
        // keeps whatever its layout shows.
        if (detailData.getSortOrder() == 0) {
            TextView titleText = headerView.findViewById(R.id.tv_text);
            if (TextUtils.isEmpty(detailData.getContent())) {
                titleText.setVisibility(View.GONE);
            }else {
                titleText.setVisibility(View.VISIBLE);
                // The content is parsed as HTML first, and then emoticon codes are replaced with
                // images sized to the text size, so the markup and the emoticons can both appear.
                titleText.setText(EmoticonParser.getInstance().addSmileySpans(Html.fromHtml(detailData.getContent()), titleText.getContext(), (int) titleText.getTextSize()));
            }

            NoScrollGridView articleImgGrid = headerView.findViewById(R.id.gv_pic);
            // With images, the text gets a 15dp bottom margin above the grid; without them the
            // margin is reset to 0 and the grid is hidden.
            if (detailData.getImages() != null) {
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, this.getResources().getDisplayMetrics());

                ((RelativeLayout.LayoutParams)titleText.getLayoutParams()).setMargins(0, 0, 0, margin);

                CommunityAdapter.PicGridAdapter picGridAdapter = new CommunityAdapter.PicGridAdapter();
                picGridAdapter.setPicUrls(detailData.getImages());
                articleImgGrid.setAdapter(picGridAdapter);
                // The number of columns depends on how many images there are.
                articleImgGrid.setNumColumns(CommunityAdapter.getColumnCount(detailData.getImages().size()));
                articleImgGrid.setVisibility(View.VISIBLE);
            } else {
                ((RelativeLayout.LayoutParams)titleText.getLayoutParams()).setMargins(0, 0, 0, 0);

                articleImgGrid.setVisibility(View.GONE);
            }
        }
    }

    public void updateDetail(ArticleDetail articleDetail){
        detailData = articleDetail;
    }

    /**
     * This replaces the article and redraws everything from it: header fields, comment rows,
     * praiser rows and the praise icon. The praise button is enabled here for the first time.
     */
    public void bindDetail(ArticleDetail articleDetail) {
        detailData = articleDetail;
        fillHeaderViews();

        // Each adapter is cleared before it is refilled, so calling this again does not duplicate
        // rows.
        commentAdapter.clearItems();
        addCommentItems();
        commentAdapter.notifyDataSetChanged();

        careAdapter.clearItems();
        addCareItems();
        careAdapter.notifyDataSetChanged();

        careButton.setCompoundDrawablesWithIntrinsicBounds(ThemeManager.getInstance().getThemeDrawable(detailData.getCurrentPraise() == 0 ? R.drawable.kwjx_ic_care_1 :R.drawable.kwjx_ic_has_care_1), null, null, null);
        careButton.setClickable(true);

        // A simulated click on the comment tag makes sure the comment tab is selected and its list
        // refreshed after new data arrives.
        commentCountTag.performClick();
    }

    private void initTitleBar(View rootView) {
        titleBar = rootView.findViewById(R.id.myinfo_page_header);
        titleText = titleBar.findViewById(R.id.main_title);
        backButton = titleBar.findViewById(R.id.btn_back);
        titleBar.setMainTitle("评论").setBackClickListener(new KwTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // A back tap while the keyboard is open only closes the keyboard; a second tap
                // closes the fragment.
                if (UiUtils.hideKeyboard(rootView)) {
                    return;
                }
                FragmentControl.getInstance().closeFragment();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first closes an open emoticon panel and consumes the event; otherwise the
        // base class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (emotionPanel != null && emotionPanel.getVisibility() == View.VISIBLE) {
                emotionPanel.setVisibility(View.GONE);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Guests pressing praise are sent to login, unless the tap only closed the keyboard.
        // Logged-in users praise or cancel depending on the current flag.
        if (id == R.id.tv_care_pre) {
            if (!Modules.getLiveModule().isLogin()) {
                if (UiUtils.hideKeyboard(v)) {
                    return;
                }
                JumpUtils.jumpToLive(false);
            } else {
                UiUtils.hideKeyboard(v);
                // Local state is not changed here; the flag and the list are only updated when the
                // praise result callbacks arrive.
                if (detailData.getCurrentPraise() == 0) {
                    Modules.getAudienceModule().praise(detailData.getId());
                    // A 500ms pulse plays only when praising: scale goes 0.85 to 1 to 1.15 to 1
                    // while alpha dips to 0.85 at the third step.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.85f, 1, 1.15f, 1);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.85f, 1, 1.15f, 1);
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 1, 1, 0.85f, 1);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(scaleX, scaleY, alpha);
                    animatorSet.setDuration(500);
                    animatorSet.start();
                } else {
                    // Cancelling has no animation.
                    Modules.getAudienceModule().cancelPraise(detailData.getId());
                }
            }
        } else if (id == R.id.et_comment) {
            // Tapping the text box swaps the emoticon panel for the keyboard, and the emoticon
            // button below does the reverse.
            UiUtils.showKeyboard(v);
            emotionPanel.setVisibility(View.GONE);
        } else if (id == R.id.iv_emoticon) {
            UiUtils.hideKeyboard(v);
            emotionPanel.setVisibility(View.VISIBLE);
        } else if (id == R.id.sdv_header_img) {
            if (UiUtils.hideKeyboard(v)) {
                return;
            }
            // Any open profile is closed before opening the author's profile.
            JumpUtils.closeAnchorInfo();
            JumpUtils.jumpToAnchorInfo(detailData.getAuthor().getId(), 0);
        } else if (id == R.id.iv_follow) {
            if (UiUtils.hideKeyboard(v)) {
                return;
            }
            HashMap<String, String> followList = Modules.getLiveModule().getFollowMap();
            // A follow request is only sent when the author is not in the local follow map;
            // tapping an already followed author does nothing for a logged-in user.
            if (followList == null || !followList.containsKey(detailData.getAuthor().getId())) {
                if (Modules.getLiveModule().isLogin()) {
                    Modules.getRoomModule().follow(detailData.getAuthor().getId());
                } else {
                    JumpUtils.jumpToLive(false);
                }
            } else {
                // A guest tapping an author who is already followed is still sent to login.
                if (!Modules.getLiveModule().isLogin()) {
                    JumpUtils.jumpToLive(false);
                }
            }
        } else if (id == R.id.tv_care_count || id == R.id.tv_care_count_tag) {
            UiUtils.hideKeyboard(v);
            // Selecting the praise tab highlights it, dims the comment tab, and points the list at
            // the praise rows; tapping it again only refreshes the list.
            if (!currentAdapter.equals(careAdapter)) {
                careIndicator.setVisibility(View.VISIBLE);
                commentIndicator.setVisibility(View.INVISIBLE);
                careCountTag.setTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C1));
                careCountText.setTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C1));
                commentCountText.setTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C2));
                commentCountTag.setTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C2));
                commentListView.setAdapter(careAdapter);
                currentAdapter = careAdapter;
            } else {
                // This refreshes the list only, as the tab is already shown.
                if (currentAdapter != null) {
                    currentAdapter.notifyDataSetChanged();
                }
            }

        } else if (id == R.id.tv_comment_count || id == R.id.tv_comment_count_tag) {
            UiUtils.hideKeyboard(v);
            if (!currentAdapter.equals(commentAdapter)) {
                careIndicator.setVisibility(View.INVISIBLE);
                commentIndicator.setVisibility(View.VISIBLE);
                careCountTag.setTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C2));
                careCountText.setTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C2));
                commentCountText.setTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C1));
                commentCountTag.setTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C1));
                commentListView.setAdapter(commentAdapter);
                currentAdapter = commentAdapter;
            } else {
                if (currentAdapter != null) {
                    currentAdapter.notifyDataSetChanged();
                }
            }
        }

    }


    /**
     * Builds a comment from the current user's title, nickname and uid, dated now, with zero
     * praises, and places it as the first row. The id passed in from onTriple is null.
     */
    private void addLocalComment(String id, String message) {
        CommentAdapter adapter = new CommentAdapter(this.getContext(), Modules.getAudienceModule(), false);
        ArticleComment comment = new ArticleComment();
        LiveUserInfo author = new LiveUserInfo();
        author.setTitle(Modules.getLiveModule().getCurrentUser().getTitle());
        author.setNickname(Modules.getLiveModule().getCurrentUser().getNickname());
        author.setId(Modules.getLiveModule().getCurrentUser().getUid());
        comment.setUser(author);
        comment.setCommentId(id);
        // The date uses minute precision, for example 2000-01-01 12:30, in the default time zone.
        comment.setDate((new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(new Date(System.currentTimeMillis())));
        comment.setPraiseCount(0);
        comment.setContent(message);
        adapter.setComment(comment);
        // Inserting at index 0 puts the newest comment first, so after the adapter refresh it
        // shows right at the top of the list.
        commentAdapter.insertItem(0, adapter);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * 表情点击监听
     */
    private AdapterView.OnItemClickListener emoticonClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final EditText editText = commentInput;
            if (editText == null) return;
            // Each grid item is a NamedCount: name is the text key that gets inserted, and count
            // is the drawable resource shown for it.
            NamedCount namedCount = (NamedCount) parent.getAdapter().getItem(position);
            try {
                String emotionKey = namedCount.name;
                // Items with an empty key, such as blank cells, are ignored.
                if (!StringUtils.isNotEmpty(emotionKey)) {
                    return;
                }
                // The delete key removes the most recently inserted emoticon. For example, a
                // 4-character key with the cursor at 10 deletes characters 6 to 10. Typed text is
                // not tracked on the stack.
                if ("emotionDel".equals(emotionKey)) {
                    if (emoticonSpans.size() > 0) {
                        editText.getEditableText().delete(editText.getSelectionStart() - emoticonSpans.get(emoticonSpans.size() - 1).length(), editText.getSelectionStart());
                        emoticonSpans.remove(emoticonSpans.size() - 1);
                    }
                } else {
                    Editable text = editText.getText();
                    // An emoticon is refused when adding its key would take the text past 140
                    // characters.
                    if (text != null && text.length() + emotionKey.length() > 140) {
                        return;
                    }
                    // The image is drawn at 20dp square and aligned to the text baseline's bottom,
                    // so the key's characters show as a single picture.
                    Drawable drawable = getContext().getResources().getDrawable(namedCount.count);
                    drawable.setBounds(0, 0, ScreenUtility.dpToPxByDpi(getContext(), 20),
                            ScreenUtility.dpToPxByDpi(getContext(), 20));
                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    SpannableString spannableString = new SpannableString(emotionKey);
                    spannableString.setSpan(imageSpan, 0, emotionKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The span is pushed before it is inserted, keeping the stack in step with
                    // what the delete key will remove; any exception along the way is printed and
                    // the click is dropped.
                    emoticonSpans.add(spannableString);
                    editText.getEditableText().insert(editText.getSelectionStart(), spannableString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * The input bar is moved by changing its bottom margin inside its RelativeLayout parent;
     * nothing happens before the input views are found.
     */
    private void setInputBottomMargin(int bottomMargin) {
        if (inputLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputLayout.getLayoutParams();
            layoutParams.bottomMargin = bottomMargin;
            inputLayout.setLayoutParams(layoutParams);
        }

    }

    /**
     * The keyboard height is kept in a private preferences file so it survives restarts; negative
     * values are stored as 0.
     */
    private void saveKeyboardHeight(int keyboardHeight) {
        FragmentActivity activity = this.getActivity();
        if (null != activity) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("keyboard", Context.MODE_PRIVATE);
            if (null == sharedPreferences) {
                return;
            }
            // apply writes asynchronously, but the in-memory value is updated at once, so the next
            // read already sees it.
            sharedPreferences.edit().putInt("keyboardheight", keyboardHeight > 0 ? keyboardHeight : 0).apply();
        }
    }

    /**
     * Returns 0 when the fragment has no activity or no height was ever saved; the absolute value
     * guards against a negative stored number.
     */
    public int getSavedKeyboardHeight() {
        FragmentActivity activity = this.getActivity();
        if (null != activity) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("keyboard", Context.MODE_PRIVATE);
            if (null == sharedPreferences) {
                return 0;
            }
            int keyboardHeight = sharedPreferences.getInt("keyboardheight", 0);
            return Math.abs(keyboardHeight);
        }
        return 0;
    }

    /**
     * Must be called before the view is created to take effect, since initInputViews and the first
     * layout pass are what read it.
     */
    public void setShouldShowKeyboard(boolean shouldShowKeyboard) {
        this.shouldShowKeyboard = shouldShowKeyboard;
    }

    /**
     * Shared by all praiser rows. If the tap only closed the keyboard, nothing else happens;
     * otherwise the view's tag, cast to a String user id, opens that user's profile.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UiUtils.hideKeyboard(v)) {
                return;
            }
            // Views without a tag are ignored, so a tap on an empty cell does nothing.
            if (v.getTag() != null) {
                String id = (String) v.getTag();
                LogMgr.d("FullCommunityViewHolder", "onClick() called with: v = [" + id + "]");
                JumpUtils.closeAnchorInfo();
                JumpUtils.jumpToAnchorInfo(id, 0);
            }
        }
    };

}
