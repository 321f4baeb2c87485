/*
 * Renders one article comment as a list row. getView inflates a row or reuses one, keeps a
 * CommentHolder in the row's tag, and binds the comment's author, praise count, date and
 * emoticon-parsed HTML content. The holder also handles clicks: the praise button adds or cancels
 * praise through the handler the adapter was built with, and a tap on the row opens the author's
 * profile. getItem and getView always use the single comment field, so setComment must be called
 * before the row is drawn.
 */
package cn.zenrevik.show.ui.adapter.Item;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.EmoticonParser;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.manager.ModuleLifecycle;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.base.article.ArticleComment;
import cn.zenrevik.show.mod.community.CommunityMgr;
import cn.zenrevik.show.mod.community.shortvideo.CommunityService;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.skin.loader.ThemeManager;

public class CommentAdapter implements ListItemAdapter {
    
    protected LayoutInflater inflater;
    /**
     * Stored as ModuleLifecycle. onClick checks whether it is a CommunityService or a CommunityMgr
     * to decide which praise method to call.
     */
    private ModuleLifecycle actionHandler;
    private ArticleComment comment;
    /**
     * Only the first constructor sets this. Adapters built with a CommunityService keep the
     * default of false.
     */
    private boolean readOnly;
    
    public ArticleComment getComment() {
        return comment;
    }

    public void setComment(ArticleComment comment) {
        this.comment = comment;
    }
    
    public CommentAdapter(Context context, CommunityMgr handler, boolean readOnly){
        this.readOnly = readOnly;
        this.inflater = LayoutInflater.from(context);
        this.actionHandler = handler;
    }

    public CommentAdapter(Context context, CommunityService handler) {
        this.inflater = LayoutInflater.from(context);
        this.actionHandler = handler;
    }


    /**
     * Position is ignored, because this adapter only ever holds one comment.
     */
    @Override
    public Object getItem(int position) {
        return comment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.show_community_comment_item, null);
            
            holder = new CommentHolder(convertView, actionHandler);
            // The holder is kept in the row's tag so that a recycled convertView can skip the
            // findViewById lookups. The cast below assumes that any view handed back had view type
            // 27 and came from this adapter.
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        
        holder.bind(comment, position);
        
        // The tag view is hidden on every bind, so it stays hidden even on recycled rows.
        holder.tagView.setVisibility(View.GONE);
        
        // The first row has no divider above it. For example, position 0 is GONE and position 1 is
        // VISIBLE.
        holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        
        holder.setReadOnly(readOnly);

        return convertView;
    }

    @Override
    public int getViewType(int position) {
        // This value is fixed and does not depend on position. It separates these rows from the 28
        // and 29 returned by the sibling adapters.
        return 27;
    }
    
    public static class CommentHolder implements View.OnClickListener{
        View itemView;
        SimpleDraweeView avatar;
        TextView nameText;
        TextView careCountText;
        TextView dateText;
        TextView contentText;
        TextView careButton;
        View divider;

        View tagView;
        ModuleLifecycle actionHandler;
        boolean readOnly;
        
        public void setReadOnly(boolean readOnly) {
            this.readOnly = readOnly;
        }

        /**
         * A single instance listens on both the whole row and the praise button. onClick tells the
         * two apart by view id.
         */
        public CommentHolder(View view, ModuleLifecycle header){
            this.itemView = view;
            this.actionHandler = header;
            itemView.setOnClickListener(this);
            avatar = (SimpleDraweeView)itemView.findViewById(R.id.sdv_header_img);
            nameText = (TextView)itemView.findViewById(R.id.tv_nickname);
            careCountText = (TextView)itemView.findViewById(R.id.tv_care);
            careButton = (TextView)itemView.findViewById(R.id.tv_care_pre);
            careButton.setOnClickListener(this);
            dateText = (TextView)itemView.findViewById(R.id.tv_publish_date);
            contentText = (TextView)itemView.findViewById(R.id.tv_comment);
            tagView = itemView.findViewById(R.id.tv_all_tag);
            divider = itemView.findViewById(R.id.v_divider);
            
        }
        
        public void bind(ArticleComment item, int position){
            // The author id is stored on the row under view_tag_1. onClick reads it back to open
            // the author's profile.
            this.itemView.setTag(R.id.view_tag_1, item.getAuthor().getId());
            avatar.setImageURI(item.getAuthor().getPic());
            nameText.setText(item.getAuthor().getNickname());
            careCountText.setText(item.getPraiseCount()+"");
            // A currentPraise of 0 shows the not-yet-praised icon, and any other value shows the
            // praised icon. Both icons are resolved through the current theme.
            careButton.setCompoundDrawablesWithIntrinsicBounds(ThemeManager.getInstance().getThemeDrawable(item.getCurrentPraise() == 0 ? R.drawable.kwjx_ic_care_3: R.drawable.kwjx_ic_has_care_3), null, null, null);
            // The praise button carries its comment, so onClick acts on the comment that is
            // currently bound, even after the row has been recycled.
            careButton.setTag(item);
            // A comment without an id has no praise button and no count, because the praise calls
            // in onClick need that id.
            careButton.setVisibility(item.getId() != null? View.VISIBLE: View.GONE);
            careCountText.setVisibility(item.getId() != null? View.VISIBLE: View.GONE);
            dateText.setText(item.getDate());
            // The content is trimmed, parsed as HTML, and then given emoticon spans sized to the
            // content text size.
            SpannableStringBuilder span = EmoticonParser.getInstance().addSmileySpans(Html.fromHtml(item.getContent().trim()) , contentText.getContext() , (int)contentText.getTextSize());
            contentText.setText(span);
            
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_care_pre) {
                // A logged-out user sends no praise. In read-only mode they get closeRoomAlert;
                // otherwise jumpToLive is called.
                if (!Modules.getLiveModule().isLogin()) {
                    if (readOnly) {
                        AlertDialogs.closeRoomAlert();
                    } else {
                        JumpUtils.jumpToLive(false);
                    }
                    return;
                }
                Object tag = v.getTag();
                // This returns early when the button has not been bound to a comment.
                if (tag == null || !(tag instanceof ArticleComment)) {
                    return;
                }
                ArticleComment comment = (ArticleComment) tag;
                // The icon and count are not changed here. bind updates them the next time getView
                // runs with fresh comment data.
                if (comment.getCurrentPraise() == 0) {
                    // If the handler is neither type, no request is sent, but the animation below
                    // still plays.
                    if (actionHandler instanceof CommunityService) {
                        ((CommunityService) actionHandler).addCommentPraise(comment.getId());
                    } else if (actionHandler instanceof CommunityMgr) {
                        ((CommunityMgr) actionHandler).praiseComment(comment.getId());
                    }
                    // The keyframes run evenly over 500 ms. Scale shrinks to 0.85, returns to 1,
                    // overshoots to 1.15 and settles at 1, while alpha dips to 0.85 at the third
                    // keyframe.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.85f, 1f, 1.15f, 1f) ;
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.85f, 1f, 1.15f, 1f) ;
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 1f, 1f, 0.85f, 1f) ;
                    AnimatorSet animator = new AnimatorSet() ;
                    animator.playTogether(scaleX, scaleY, alpha);
                    animator.setDuration(500); 
                    animator.start(); 
                } else {
                    if (actionHandler instanceof CommunityService) {
                        ((CommunityService) actionHandler).cancelCommentPraise(comment.getId());
                    } else if (actionHandler instanceof CommunityMgr) {
                        ((CommunityMgr) actionHandler).cancelCommentPraise(comment.getId());
                    }
                }
            } else {
                // A row tap does nothing in read-only mode, whether or not the user is logged in.
                if (readOnly) {
                    return;
                }
                if (!Modules.getLiveModule().isLogin()) {
                    JumpUtils.jumpToLive(false);
                    return;
                }
                // closeAnchorInfo runs before the jump. The author id comes from the view_tag_1
                // tag that bind set.
                JumpUtils.closeAnchorInfo();
                JumpUtils.jumpToAnchorInfo((String) v.getTag(R.id.view_tag_1), 0);
            }  
        }
    }
}
