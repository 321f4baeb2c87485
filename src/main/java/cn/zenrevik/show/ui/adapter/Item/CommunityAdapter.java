/*
 * Renders one community article as a list row and routes taps on its parts to the matching screen
 * or server action. `getView` inflates one of two layouts depending on `type` and binds the
 * article through a holder chain in which `HeaderViewHolder` extends `CommentViewHolder`, which
 * extends `CommunityViewHolder`; each level adds views on top of the level below it. Every holder
 * registers the single static `CLICK_LISTENER`, which picks its branch from the view id and reads
 * the article back from tags written during bind. The body text is measured once and may be folded
 * to two lines, with the cut position cached in a `CommentState` that `setItem` creates and that
 * `getView` then needs.
 */
package cn.zenrevik.show.ui.adapter.Item;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zenrevik.jx.base.utils.EmoticonParser;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.article.ArticleComment;
import cn.zenrevik.show.base.article.ArticleDetail;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.main.community.ShowCommunityDetailFragment;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.view.NoScrollGridView;
import cn.zenrevik.show.ui.view.passwordview.DimenUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.skin.loader.ThemeManager;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 社区Adapter
 */
public class CommunityAdapter implements ListItemAdapter {

    /**
     * Selects the `show_community_item` layout, bound by `CommentViewHolder`, which shows date
     * columns and management buttons.
     */
    public final static byte TYPE_SIMPLE = 1;

    /**
     * Selects the `show_community_full_info_item` layout, bound by `HeaderViewHolder`, which shows
     * the author header and hides the date columns and management buttons.
     */
    public final static byte TYPE_FULL_INFO = 2;

    /**
     * Static, so each constructor overwrites it for every instance; the most recently constructed
     * adapter decides how `CLICK_LISTENER` and `PicGridAdapter.onClick` behave.
     */
    private static boolean manageMode;

    /**
     * Passed as `showYear` only to simple rows; header rows ignore it.
     */
    private boolean expanded = false;

    private byte type;

    /**
     * Holds the view most recently returned by `getView`, exposed through `getItemView`.
     */
    private View itemView;

    private ArticleDetail item;

    /**
     * Replaced together with `item` in `setItem`, so the fold measurement and expand state belong
     * to exactly one article.
     */
    private CommentState itemState;

    /**
     * 头部容器的水平间距
     */
    private int horizontalPadding = -1;

    protected LayoutInflater inflater;

    /**
     * Shared by all holders and by the picture grid's blank-area callback. Each branch trusts the
     * tag that bind stored on the tapped view: an `ArticleDetail`, a user id string, or a
     * `CommentState`.
     */
    private static View.OnClickListener CLICK_LISTENER = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_living) {
                if (view.getTag() != null) {
                    // A stored `main_tab` value of 3 adds a tracking event and an enter source
                    // before the live jump.
                    int main_tab = ConfigFacade.getInt("", "main_tab", 0);
                    if (main_tab == 3) {
                        StatUtils.onTrack("findPage638_click");
                        Modules.getRoomModule().setEnterSource("findPage638_enter");
                    }
                    // This tag is set only in `HeaderViewHolder.bind`, which shows the button only
                    // when the author status is 1.
                    ArticleDetail tag = (ArticleDetail) view.getTag();
                    JumpUtils.jumpToLive(tag.getAuthor().getRoomInfo(), true);

                }
            } else if (id == R.id.tv_comment) {
                if (view.getTag() != null) {
                    ArticleDetail tag = (ArticleDetail) view.getTag();
                    // In manage mode the detail is shown through `RoomNotifier` instead of the
                    // usual jump.
                    if (manageMode) {
                        RoomNotifier.showArticleDetail(tag, false);

                    } else {
                        JumpUtils.jumpToCommunityDetail(tag, true);
                    }
                }
            } else if (id == R.id.tv_care_pre) {
                // Without a login, a dialog is shown and no praise request is sent. The tag is set
                // on every bind, so no null check follows.
                if (!checkLogin()) return;
                ArticleDetail tag = (ArticleDetail) view.getTag();
                // A non-zero current praise means the user already praised, so the tap cancels it.
                // Otherwise a 500 ms pulse runs: scale goes 0.85 → 1 → 1.15 → 1 while alpha dips
                // to 0.85, then praise is requested. The icon itself changes only on the next
                // bind.
                if (tag.getCurrentPraise() != 0) {
                    Modules.getAudienceModule().cancelPraise(tag.getTitle());
                } else {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.85F, 1.0F, 1.15f, 1.0F});
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.85F, 1.0F, 1.15f, 1.0F});
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 1.0F, 0.85f, 1.0F});
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.playTogether(new Animator[]{scaleX, scaleY, alpha});
                    animSet.setDuration(500L);
                    animSet.start();
                    Modules.getAudienceModule().praise(tag.getTitle());
                }
            } else if (id == R.id.sdv_header_img) {
                if (view.getTag() != null) {
                    // The header image tag holds the author's user id string, set in
                    // `HeaderViewHolder.bind`.
                    JumpUtils.jumpToAnchorInfo((String) view.getTag(), 1);
                }
            } else if (id == R.id.tv_del) {
                // The article title is passed as the topic id that the delete request uses.
                showDeleteConfirm(view.getContext(), ((ArticleDetail) view.getTag()).getTitle());
            } else if (id == R.id.tv_edit) {
                JumpUtils.jumpToCommunityAdd((ArticleDetail) view.getTag());
            } else if (view.getTag(R.id.view_tag_1) != null) {
                Object object = view.getTag(R.id.view_tag_1);
                ArticleDetail mArtileDetail = null;
                if (object instanceof ArticleDetail) {
                    mArtileDetail = (ArticleDetail) object;
                }
                if (object instanceof CommentState) {
                    mArtileDetail = ((CommentState) object).item;
                }
                if (mArtileDetail == null)
                    return;
                // The current user's own article whose status is not 1 opens the editor; every
                // other article opens the detail view.
                if (mArtileDetail.getAuthor().getUserId().equals(Modules.getLiveModule().getCurrentUserId()) && !(mArtileDetail.getStatus() == 1)) {
                    JumpUtils.jumpToCommunityAdd(mArtileDetail);
                } else {
                    // An existing detail fragment is brought up and rebound instead of opening a
                    // new one.
                    Fragment fragment = FragmentControl.getInstance().findFragment(ShowCommunityDetailFragment.class.getSimpleName());
                    if (fragment != null) {
                        FragmentControl.getInstance().showFragmentUp(ShowCommunityDetailFragment.class.getSimpleName());
                        if (fragment instanceof ShowCommunityDetailFragment)
                            ((ShowCommunityDetailFragment) fragment).bindDetail(mArtileDetail);
                    } else {
                        if (manageMode) {
                            RoomNotifier.showArticleDetail(mArtileDetail, false);
                        } else {
                            JumpUtils.jumpToCommunityDetail(mArtileDetail, false);
                        }
                    }
                }
            }
        }
    };

    /**
     * The topic id is parked on the OK button's tag and read back inside its click handler when
     * the delete request is built.
     */
    private static void showDeleteConfirm(Context context, final String topicId) {
        final KwDialog confirm = new KwDialog(context, -1);
        confirm.setTitle(R.string.kwjx_alert_title);

        confirm.setMessage((CharSequence) "");
        confirm.setCancelButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.dismiss();
            }
        });
        confirm.getOkButton().setTag(R.id.tag_first, topicId);
        confirm.setOkButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Modules.getAudienceModule().deleteArticle(Modules.getLiveModule().getCurrentUserId(), Modules.getLiveModule().getSessionId(), (String) confirm.getOkButton().getTag(R.id.tag_first));
            }
        });
        confirm.setCancelable(true);
        confirm.show();
    }

    /**
     * This constructor writes the static `manageMode`, which changes the behaviour of every
     * existing adapter too.
     */
    public CommunityAdapter(Context context, byte type, boolean manage) {
        this.inflater = LayoutInflater.from(context);
        this.type = type;
        manageMode = manage;
    }

    /**
     * Used only when a full-info view is inflated; the default of -1, or any value of zero or
     * less, keeps the layout's own padding.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * Resets the state: `cutIndex` -1 forces the body text to be measured again on the next bind,
     * and `showFull` false starts it collapsed. `getView` dereferences `itemState`, so this must
     * be called first.
     */
    public void setItem(ArticleDetail item) {
        this.item = item;
        itemState = new CommentState();
        itemState.item = item;
        itemState.cutIndex = -1;
        itemState.showFull = false;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public int getViewType(int position) {
        return 26;
    }

    @Override
    public Object getItem(int position) {
        // The adapter holds one article, so every position returns that same article.
        return item;
    }

    public View getItemView() {
        return itemView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view gets its holder from `type`, which must be one of the two constants. A
        // recycled view reuses the holder stored in its tag, so a later `setType` does not change
        // the layout of recycled views.
        CommunityViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = null;
            switch (type) {
                case TYPE_SIMPLE:
                    convertView = inflater.inflate(R.layout.show_community_item, null);
                    viewHolder = new CommentViewHolder(convertView);
                    break;
                case TYPE_FULL_INFO:
                    convertView = inflater.inflate(R.layout.show_community_full_info_item, null);
                    viewHolder = new HeaderViewHolder(convertView);
                    if (horizontalPadding > 0) {
                        ((HeaderViewHolder) viewHolder).setPadding(horizontalPadding);
                    }
                    break;
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommunityViewHolder) convertView.getTag();
        }

        // `HeaderViewHolder` is a subclass of `CommentViewHolder`, so it must be tested first.
        // Simple rows pass `true` as `manager` only when the article's author is the current user,
        // and pass `expanded` as `showYear`.
        if (viewHolder instanceof HeaderViewHolder) {
            viewHolder.bind(itemState);
        } else if (viewHolder instanceof CommentViewHolder) {
            ((CommentViewHolder) viewHolder).bind(itemState, item.getAuthor().getUserId().equals(Modules.getLiveModule().getCurrentUserId()), expanded);
        }
        // Kept after each bind so callers can read the latest view through `getItemView`.
        itemView = convertView;
        return convertView;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setExpanded(boolean b) {
        this.expanded = b;
    }


    /**
     * Returns false, and shows the dialog from `AlertDialogs.closeRoomAlert`, when no user is
     * logged in.
     */
    private static boolean checkLogin() {
        if (!Modules.getLiveModule().isLogin()) {
            AlertDialogs.closeRoomAlert();
            return false;
        }
        return true;
    }

    /**
     * Maps an image count to grid columns: 0→0, 1→1, 2→2, 4→2 (a 2×2 grid), 3 or 5 and up→3. The
     * holder and `PicGridAdapter.getView` both use it, so cell width and column count stay in
     * step.
     */
    public static int getColumnCount(int dNum) {
        switch (dNum) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
            case 4:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Full-info holder: adds the author avatar, nickname, publish time, head read count and a live
     * indicator, and hides the date columns and management controls.
     */
    public static class HeaderViewHolder extends CommentViewHolder {
        SimpleDraweeView headerImage;
        TextView nicknameText;
        TextView publishTimeText;
        TextView headBrowseText;
        ImageButton livingButton;
        ImageButton followButton;

        View divider;
        ViewGroup headerContainer;

        HeaderViewHolder(View rootView) {
            super(rootView);
            this.livingButton = (ImageButton) rootView.findViewById(R.id.iv_living);
            // Only the live button and avatar get the shared listener; the follow button is looked
            // up here and then hidden in bind.
            this.livingButton.setOnClickListener(CLICK_LISTENER);
            this.followButton = (ImageButton) rootView.findViewById(R.id.iv_follow);
            this.headBrowseText = (TextView) rootView.findViewById(R.id.tv_head_browse);
            this.nicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);
            this.publishTimeText = (TextView) rootView.findViewById(R.id.tv_publish_time);
            this.headerImage = (SimpleDraweeView) rootView.findViewById(R.id.sdv_header_img);
            this.headerImage.setOnClickListener(CLICK_LISTENER);
            this.divider = rootView.findViewById(R.id.divider_view);
            this.headerContainer = (ViewGroup) rootView.findViewById(R.id.show_community_header_item);
        }

        /**
         * Replaces only the left and right padding of the content and header containers; top and
         * bottom keep their layout values.
         */
        public void setPadding(int padding) {
            if (contentLayout != null) {
                contentLayout.setPadding(padding, contentLayout.getPaddingTop(), padding, contentLayout.getPaddingBottom());
            }
            if (headerContainer != null) {
                headerContainer.setPadding(padding, headerContainer.getPaddingTop(), padding, headerContainer.getPaddingBottom());
            }
        }

        @Override
        public void bind(CommentState state) {
            // The parent bind runs with `manager` and `showYear` false; the lines after it then
            // hide more of what it set up.
            super.bind(state, false, false);
            this.followButton.setVisibility(View.GONE);
            this.reviewStateText.setVisibility(View.GONE);

            this.deleteButton.setVisibility(View.GONE);
            this.editButton.setVisibility(View.GONE);
            this.dateText.setVisibility(View.GONE);
            this.monthText.setVisibility(View.GONE);
            this.browseText.setVisibility(View.INVISIBLE);

            this.headBrowseText.setVisibility(View.VISIBLE);

            this.divider.setVisibility(View.VISIBLE);

            ImageLoader2.loadImage(this.headerImage, item.getAuthor().getAvatarUrl());
            this.headerImage.setTag(item.getAuthor().getUserId());
            this.nicknameText.setText(item.getAuthor().getNickname());
            // `calendar` is created with the holder, so "today" means the day the holder was
            // built. Other days take month and day from `getDate` characters 5–6 and 8–9, which
            // assumes a yyyy-MM-dd style string.
            if (calendar.get(Calendar.YEAR) == item.getYear() &&
                    calendar.get(Calendar.MONTH) + 1 == item.getMonth() &&
                    calendar.get(Calendar.DAY_OF_MONTH) == item.getDay()) {
                this.publishTimeText.setText("");
            } else {
                this.publishTimeText.setText(String.format(
                        "", item.getDate().substring(5, 7),
                        item.getDate().substring(8, 10)));
            }
            this.headBrowseText.setText(String.format(
                    "", item.getReadCount()));

            // The live button's drawable is cast to `AnimationDrawable` and started only while the
            // button is visible, that is, when the author status is 1.
            this.livingButton.setVisibility(item.getAuthorStatus() == 1 ? View.VISIBLE : View.GONE);
            if(this.livingButton.getVisibility() == View.VISIBLE){
                ((AnimationDrawable) this.livingButton.getDrawable()).start();
            }
            this.livingButton.setTag(item);
        }

    }

    /**
     * Holder for simple rows: adds read, comment and praise counts, date columns, management
     * buttons, review state and up to two comment previews.
     */
    public static class CommentViewHolder extends CommunityViewHolder {
        View commentBlock;
        View commentIndicator;
        TextView commentText1;
        TextView commentText2;
        TextView yearText;
        TextView monthText;
        TextView dateText;
        TextView browseText;
        TextView commentButton;
        TextView careButton;
        TextView careCountText;
        TextView deleteButton;
        TextView editButton;
        TextView reviewStateText;

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.commentBlock = itemView.findViewById(R.id.ll_comment);
            this.commentIndicator = itemView.findViewById(R.id.view_comment_indicator);
            this.commentText1 = (TextView) itemView.findViewById(R.id.tv_comment_1);
            this.commentText2 = (TextView) itemView.findViewById(R.id.tv_comment_2);
            this.yearText = (TextView) itemView.findViewById(R.id.tv_year);
            this.monthText = (TextView) itemView.findViewById(R.id.tv_month);
            this.dateText = (TextView) itemView.findViewById(R.id.tv_date);
            this.browseText = (TextView) itemView.findViewById(R.id.tv_browse);
            this.commentButton = (TextView) itemView.findViewById(R.id.tv_comment);
            // The comment, praise, delete and edit buttons share `CLICK_LISTENER`, which tells
            // them apart by view id.
            this.commentButton.setOnClickListener(CLICK_LISTENER);
            this.careButton = (TextView) itemView.findViewById(R.id.tv_care_pre);
            this.careButton.setOnClickListener(CLICK_LISTENER);
            this.careCountText = (TextView) itemView.findViewById(R.id.tv_care);
            this.deleteButton = (TextView) itemView.findViewById(R.id.tv_del);
            this.deleteButton.setOnClickListener(CLICK_LISTENER);
            this.editButton = (TextView) itemView.findViewById(R.id.tv_edit);
            this.editButton.setOnClickListener(CLICK_LISTENER);
            this.reviewStateText = (TextView) itemView.findViewById(R.id.tv_review_state);
        }

        /**
         * `manager` reveals delete and branches on status. Statuses 0 and 2 show the review text
         * and edit button and hide the counts; status 1 shows the counts. Any other status leaves
         * these views as the previous bind left them.
         */
        public void bind(CommentState state, boolean manager, boolean showYear) {
            super.bind(state);
            this.browseText.setText(String.format("", item.getReadCount()));
            this.commentButton.setText(Integer.toString(item.getCommentCount()));
            this.commentButton.setTag(item);
            this.careCountText.setText(Integer.toString(item.getPraiseCount()));


            Drawable praiseDrawable;
            // A current praise of zero picks the empty icon; any other value picks the filled one.
            if (item.getCurrentPraise() == 0)
                praiseDrawable = ThemeManager.getInstance().getThemeDrawable(R.drawable.kwjx_ic_care_3);
            else
                praiseDrawable = ThemeManager.getInstance().getThemeDrawable(R.drawable.kwjx_ic_has_care_2);

            this.careButton.setCompoundDrawablesWithIntrinsicBounds(praiseDrawable, null, null, null);
            this.careButton.setTag(item);

            // The delete and edit tags are set on every bind, so the listener can cast them
            // without a null check.
            this.editButton.setTag(item);
            this.deleteButton.setTag(item);
            if (manager) {
                this.deleteButton.setVisibility(View.VISIBLE);
                switch (item.getStatus()) {
                    case 0:
                        this.reviewStateText.setText("");
                        this.reviewStateText.setVisibility(View.VISIBLE);
                        this.editButton.setVisibility(View.VISIBLE);
                        this.careCountText.setVisibility(View.GONE);
                        this.careButton.setVisibility(View.GONE);
                        this.commentButton.setVisibility(View.GONE);
                        this.browseText.setVisibility(View.GONE);
                        break;
                    case 1:
                        this.reviewStateText.setText(null);
                        this.reviewStateText.setVisibility(View.GONE);
                        this.editButton.setVisibility(View.GONE);
                        this.careCountText.setVisibility(View.VISIBLE);
                        this.careButton.setVisibility(View.VISIBLE);
                        this.commentButton.setVisibility(View.VISIBLE);
                        this.browseText.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        this.reviewStateText.setText("");
                        this.reviewStateText.setVisibility(View.VISIBLE);
                        this.editButton.setVisibility(View.VISIBLE);
                        this.careCountText.setVisibility(View.GONE);
                        this.careButton.setVisibility(View.GONE);
                        this.commentButton.setVisibility(View.GONE);
                        this.browseText.setVisibility(View.GONE);
                        break;
                }
            } else {
                this.reviewStateText.setVisibility(View.GONE);
                this.deleteButton.setVisibility(View.GONE);
                this.editButton.setVisibility(View.GONE);
            }
            this.yearText.setText(String.format("", item.getYear()));
            // The year is filled in on every bind but shown only when `showYear` is true.
            this.yearText.setVisibility(showYear ? View.VISIBLE : View.GONE);
            // Same check as in the header: for today the day text is replaced and the month is
            // made invisible, which keeps its space in the layout.
            if (calendar.get(Calendar.YEAR) == item.getYear() &&
                    calendar.get(Calendar.MONTH) + 1 == item.getMonth() &&
                    calendar.get(Calendar.DAY_OF_MONTH) == item.getDay()) {
                this.dateText.setText("");
                this.monthText.setVisibility(View.INVISIBLE);
            } else {
                this.dateText.setText(String.format("", item.getDay()));
                this.monthText.setVisibility(View.VISIBLE);
            }

            this.monthText.setText(String.format("", item.getMonth()));

            //使改变Indicator的颜色，能够跟随主题色更改
            if(ThemeManager.getInstance().getThemeFilePath() != null) {
                ColorMatrixColorFilter colorFilter = ThemeManager.getInstance().createColorFilter(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_MOD2));
                commentIndicator.getBackground().setColorFilter(colorFilter);
            }else {
                commentIndicator.getBackground().setColorFilter(null);
            }
            // A null comment list counts as empty. Rows show at most the first two comments; three
            // or more behave like two.
            int commentSize = item.getComments() == null ? 0 : item.getComments().size();
            switch (commentSize) {
                case 0:
                    this.commentIndicator.setVisibility(View.GONE);
                    this.commentBlock.setVisibility(View.GONE);
                    this.commentText1.setVisibility(View.GONE);
                    this.commentText2.setVisibility(View.GONE);
                    this.commentText1.setText(null);
                    this.commentText2.setText(null);

                    break;
                case 1:
                    commentIndicator.setVisibility(View.VISIBLE);
                    commentBlock.setVisibility(View.VISIBLE);
                    this.commentText1.setVisibility(View.VISIBLE);
                    this.commentText2.setVisibility(View.GONE);
                    // Text size is passed so emoticon images match the line height of the preview.
                    this.commentText1.setText(buildCommentText(this.commentText1.getContext(), item.getComments().get(0), this.commentText1.getTextSize()));
                    this.commentText2.setText(null);
                    break;
                default:
                    this.commentIndicator.setVisibility(View.VISIBLE);
                    this.commentBlock.setVisibility(View.VISIBLE);
                    this.commentText1.setVisibility(View.VISIBLE);
                    this.commentText2.setVisibility(View.VISIBLE);
                    this.commentText1.setText(buildCommentText(this.commentText1.getContext(), item.getComments().get(0), this.commentText1.getTextSize()));
                    this.commentText2.setText(buildCommentText(this.commentText2.getContext(), item.getComments().get(1), this.commentText2.getTextSize()));
                    break;
            }
        }

        /**
         * Builds "nickname: content" with the nickname colored in theme color C2. The span end is
         * the nickname length plus 1, so for "Ann" it covers "Ann:" (0–4) and leaves the space
         * uncolored. An empty nickname leaves the content alone. The content is parsed as HTML
         * after trimming, then emoticons are added.
         */
        private SpannableStringBuilder buildCommentText(Context context, ArticleComment comment, float textSize) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            int color = ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C2);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            if (StringUtils.isNotEmpty(comment.getAuthor().getNickname())) {
                sb.append(comment.getAuthor().getNickname());
                sb.append(": ");
                sb.setSpan(foregroundColorSpan, 0, comment.getAuthor().getNickname().length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            CharSequence text = Html.fromHtml(comment.getContent().trim());
            text = EmoticonParser.getInstance().addSmileySpans(text, context, (int) textSize);
            sb.append(text);
            return sb;
        }
    }

    /**
     * Base holder: binds the body text with two-line folding and the picture grid, and tags the
     * root with the article for `CLICK_LISTENER`.
     */
    public static class CommunityViewHolder {
        /**
         * Created once per holder, so date comparisons use the holder's creation day, not the bind
         * day.
         */
        protected Calendar calendar = Calendar.getInstance();

        View rootView;
        TextView contentText;
        NoScrollGridView picGrid;
        ArticleDetail item;

        ViewGroup contentLayout;

        /**
         * Computed lazily on the first bind as screen width minus 30 dp, then reused by this
         * holder.
         */
        private int textWidth;
        private ForegroundColorSpan greySpan;
        private ClickableSpan expandSpan;
        private ClickableSpan collapseSpan;

        public CommunityViewHolder(View rootView) {
            this.rootView = rootView;
            this.rootView.setOnClickListener(CLICK_LISTENER);
            this.picGrid = (NoScrollGridView) rootView.findViewById(R.id.gv_pic);
            this.contentLayout = (ViewGroup) rootView.findViewById(R.id.base_content);
            // Each holder owns its own grid adapter, and bind refills it with the article's
            // images.
            PicGridAdapter picGridAdapter = new PicGridAdapter();
            this.picGrid.setAdapter(picGridAdapter);
            // Taps on empty grid cells go to `CLICK_LISTENER` with the grid as the view; its
            // `view_tag_1` holds a `CommentState`, which leads to the detail or editor branch.
            this.picGrid.setOnTouchBlankPositionListener(new NoScrollGridView.OnTouchBlankPositionListener() {
                @Override
                public void onTouchBlank(View v) {
                    CLICK_LISTENER.onClick(v);
                }
            });
            this.contentText = (TextView) rootView.findViewById(R.id.tv_text);
            this.contentText.setClickable(false);
            this.greySpan = new ForegroundColorSpan(0xff555555);
            // Swaps between the full text (`view_tag_2`) and the collapsed text (`view_tag_3`)
            // stored during bind, then flips `showFull`. Because `CommentState` survives
            // rebinding, the choice persists until `setItem` runs again.
            this.expandSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (widget instanceof TextView) {
                        CommentState state = (CommentState) widget.getTag(R.id.view_tag_1);
                        int resid;
                        if (!state.showFull) {
                            resid = R.id.view_tag_2;
                        } else {
                            resid = R.id.view_tag_3;
                        }
                        ((TextView) widget).setText((CharSequence) widget.getTag(resid));
                        state.showFull = !state.showFull;
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Both spans turn off the underline that `ClickableSpan` draws by default.
                    ds.setUnderlineText(false);
                }
            };
            // Covers the text outside the expand suffix and forwards the tap to `CLICK_LISTENER`,
            // which opens the article through the `CommentState` tag on the TextView.
            this.collapseSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (widget instanceof TextView) {
                        CLICK_LISTENER.onClick(widget);
                    }
                }


                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
        }

        public void bind(CommentState state) {
            this.item = state.item;

            // The root carries the bare article, which the fallback branch of `CLICK_LISTENER`
            // accepts.
            this.rootView.setTag(R.id.view_tag_1, this.item);
            if (StringUtils.isNotEmpty(item.getContent())) {
                // The body is trimmed, parsed as HTML and given emoticon spans before measuring,
                // so widths include the emoticon images.
                SpannableStringBuilder builder = EmoticonParser.getInstance().addSmileySpans(Html.fromHtml(this.item.getContent().trim()), contentText.getContext(), (int) contentText.getTextSize());
                if (textWidth == 0) {
                    textWidth = contentText.getResources().getDisplayMetrics().widthPixels - DimenUtils.dip2px(contentText.getContext(), 30);
                }
                // 逐字累计文字宽度，找出折叠时的截断位置
                int index = 0;
                int width = 0;
                int temp;
                // Runs only while `cutIndex` is -1, so each article is measured once. A newline
                // pads `width` up to the next line boundary: with a text width of 1000 and a
                // current width of 300, it adds 700 to reach 1000. Other characters add their own
                // measured width, truncated to int by the `+=`.
                while (true) {
                    if (state.cutIndex != -1 || index >= builder.length()) {
                        break;
                    }
                    if (builder.charAt(index) == '\n') {
                        temp = textWidth;
                        width += (temp - (width >= temp ? width - temp : width));
                    } else {
                        width += contentText.getPaint().measureText(builder, index, index + 1);
                    }
                    // Integer division makes this true while `width` is below twice `textWidth`,
                    // that is, within two lines. Reaching the end there sets `cutIndex` to 0,
                    // meaning no folding.
                    if (width / textWidth <= 1) {
                        if (builder.length() == ++index) {
                            state.cutIndex = 0;
                            break;
                        }
                    } else if (contentText.getPaint().measureText(builder, 0, index) / textWidth > 1) {
                        while (index > 0) {
                            if (contentText.getPaint().measureText(builder, 0, index) + contentText.getPaint().measureText("", 0, 7) <= textWidth * 2) {
                                state.cutIndex = index;
                                break;
                            }
                            index--;
                        }
                        break;
                    } else {
                        state.cutIndex = index;
                        break;
                    }
                }
                // Folds only for a positive cut. A 0, or a -1 left by empty text, shows the
                // builder without spans or suffix.
                if (state.cutIndex > 0) {
                    /** 折叠状态 */
                    CharSequence collapseSector = builder.subSequence(0, state.cutIndex);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(collapseSector);
                    stringBuilder.append("");
                    stringBuilder.setSpan(this.expandSpan, collapseSector.length(), stringBuilder.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    stringBuilder.setSpan(this.collapseSpan, 0, collapseSector.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    stringBuilder.setSpan(this.greySpan, collapseSector.length(), stringBuilder.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    // The full text gets the same suffix and span layout, counted back from its
                    // end, so it can also be toggled back.
                    builder.append("");

                    builder.setSpan(this.expandSpan, builder.length() - 7, builder.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(this.collapseSpan, 0, builder.length() - 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(this.greySpan, builder.length() - 7, builder.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    // `LinkMovementMethod` is what makes the clickable spans respond to taps.
                    this.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    this.contentText.setTag(R.id.view_tag_2, builder);
                    this.contentText.setTag(R.id.view_tag_3, stringBuilder);

                    // Follows the saved state, so a recycled or rebound row keeps the reader's
                    // expand choice.
                    if (state.showFull) {
                        contentText.setText(builder);
                    } else {
                        contentText.setText(stringBuilder);
                    }
                } else {
                    contentText.setText(builder);
                }
                contentText.setVisibility(View.VISIBLE);
                // `expandSpan` and the `CLICK_LISTENER` fallback both read this `CommentState`
                // tag.
                contentText.setTag(R.id.view_tag_1, state);
            } else {
                contentText.setVisibility(View.GONE);
            }

            // Rows with images get a 15 dp gap under the text and columns from `getColumnCount`;
            // rows without images drop the gap.
            if (item.getImages() != null && item.getImages().size() > 0) {
                picGrid.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) contentText.getLayoutParams();
                textParams.setMargins(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                        picGrid.getResources().getDisplayMetrics()));
                picGrid.setNumColumns(getColumnCount(item.getImages().size()));
                picGrid.setTag(R.id.view_tag_1, state);
            } else {
                picGrid.setVisibility(View.GONE);
                RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) contentText.getLayoutParams();
                textParams.setMargins(0, 0, 0, 0);
            }
            // The image list is handed to the grid adapter on every bind, including a null list,
            // which gives a count of 0. `requestLayout` lets the grid recompute its size for the
            // new cells.
            ListAdapter picAdapter = picGrid.getAdapter();
            if (picAdapter != null && picAdapter instanceof PicGridAdapter) {
                PicGridAdapter picGridAdapter = (PicGridAdapter) picAdapter;
                picGridAdapter.setPicUrls(item.getImages());
                picGridAdapter.notifyDataSetChanged();
                picGrid.requestLayout();
            }
        }
    }

    /**
     * Shows an article's images in grid cells; tapping one opens the image viewer at that index
     * with the full list.
     */
    public static class PicGridAdapter extends BaseAdapter implements View.OnClickListener {

        static class PicViewHolder {
            SimpleDraweeView picView;

            public PicViewHolder(View root) {
                this.picView = (SimpleDraweeView) root.findViewById(R.id.iv_pic);
            }
        }

        /**
         * Holds the article's own list reference; `getCount` treats null as empty.
         */
        ArrayList<String> picUrls;

        public void setPicUrls(ArrayList<String> picUrls) {
            this.picUrls = picUrls;
        }

        public int getCount() {
            if (picUrls != null) {
                return picUrls.size();
            } else {
                return 0;
            }
        }

        public Object getItem(int position) {
            if (picUrls != null) {
                return picUrls.get(position);
            } else {
                return null;
            }
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            PicViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.kwjx_add_community_item_pic, null);
                viewHolder = new PicViewHolder(convertView);
                viewHolder.picView.setOnClickListener(this);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PicViewHolder) convertView.getTag();
            }
            // Each cell carries its position and the whole list, so `onClick` needs no adapter
            // state. Cells are square at screen width divided by columns: a 1080 px screen with 4
            // images gives 2 columns of 540×540.
            viewHolder.picView.setTag(position);
            viewHolder.picView.setTag(R.id.view_tag_1, picUrls);
            int width = parent.getContext().getResources().getDisplayMetrics().widthPixels;
            int columnCount = getColumnCount(getCount());
            width = width / columnCount;

            ImageLoader2.loadImage(viewHolder.picView, picUrls.get(position), R.drawable.kwjx_empty, width, width);

            return convertView;
        }

        @Override
        public void onClick(View v) {
            // In manage mode an open soft keyboard is closed before the viewer opens.
            int clickPosition = (Integer) v.getTag();
            ArrayList<String> clickUrls = (ArrayList<String>) v.getTag(R.id.view_tag_1);
            if (CommunityAdapter.manageMode && UiUtils.isSoftKeyboardShown()) {
                UiUtils.toggleMainActivityKeyboard();
            }
            JumpUtils.jumpToOverall(clickUrls, clickPosition);
        }
    }

    /**
     * Per-article fold state. `cutIndex` is -1 before measuring, 0 when the text fits in two
     * lines, and otherwise the length of the collapsed prefix. `showFull` is toggled only by
     * `expandSpan`.
     */
    private static class CommentState {
        ArticleDetail item;
        int cutIndex = -1;
        boolean showFull;
    }
}
