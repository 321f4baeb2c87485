/*
 * Wraps an inflated layout that shows a user's avatar, name and message text. The layout starts
 * invisible, bind fills it from a ChatMessage, and startAnimation plays a slide-in with fade.
 */
package cn.zenrevik.show.ui.chat.b;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.ui.chat.animation.ChatAnimator;
import cn.zenrevik.show.ui.chat.c.ChatMessage;
import cn.zenrevik.show.ui.chat.gift.ChatUser;

import com.facebook.drawee.view.SimpleDraweeView;

public class ChatUserView {
    private View root;
    private SimpleDraweeView avatar;
    private TextView nameView;
    private TextView messageView;

    public ChatUserView(View root) {
        this.root = root;
        avatar = (SimpleDraweeView) root.findViewById(R.id.img_user_head);
        nameView = (TextView) this.root.findViewById(R.id.txt_user_name);
        messageView = (TextView) this.root.findViewById(R.id.txt_gift_desc);
        // The layout stays hidden until a caller changes it through setVisibility, so a layout
        // that has not been bound is not shown on creation.
        this.root.setVisibility(View.INVISIBLE);
    }

    public void bind(ChatMessage msg) {
        ChatUser user = msg.getUser();

        // Passes a default user icon resource to the loader along with the picture URL.
        ImageLoader2.loadImage(avatar, user.getPicUrl(), R.drawable.kwjx_def_user_icon);
        nameView.setText(user.getDisplayName());
        messageView.setText(msg.getWord());
    }

    public void setVisibility(int visibility) {
        root.setVisibility(visibility);
    }

    public Animator startAnimation(Animator.AnimatorListener listener) {
        // Clears any view animation left on the root before starting the new animator. The
        // animator is returned so the caller can cancel or chain it.
        root.clearAnimation();
        return ChatAnimator.slideInWithFade(root, listener);
    }
}
