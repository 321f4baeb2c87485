/*
 * Wraps the views of the fragment_user_layout_top_view layout in one object whose final fields are
 * set once by bind. Either inflate overload builds the tree from that layout and sends its root to
 * bind, and bind can also be used alone on a tree inflated elsewhere. bind looks up each required
 * child by ID in a fixed order and calls the private constructor only once all of them are found,
 * so no field is ever null.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 用户个人中心(顶部视图)
 */
public final class FragmentUserLayoutTopViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the de.hdodenhof CircleImageView, so the view under iv_avatar in the layout must be
   * that class or the cast in bind fails.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivMember;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlUserContainer;

  @NonNull
  public final TextView tvAttention;

  @NonNull
  public final TextView tvFans;

  /**
   * A RelativeLayout container despite the tv prefix. Its text lives in tvMyCollectionTitle, and
   * tvMyComment, tvMyPost and tvMyThumb pair with their Title fields the same way.
   */
  @NonNull
  public final RelativeLayout tvMyCollection;

  @NonNull
  public final TextView tvMyCollectionTitle;

  @NonNull
  public final RelativeLayout tvMyComment;

  @NonNull
  public final TextView tvMyCommentTitle;

  @NonNull
  public final RelativeLayout tvMyPost;

  @NonNull
  public final TextView tvMyPostTitle;

  @NonNull
  public final RelativeLayout tvMyThumb;

  @NonNull
  public final TextView tvMyThumbTitle;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPraised;

  @NonNull
  public final TextView tvSignature;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private FragmentUserLayoutTopViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivMember,
      @NonNull RelativeLayout rlAvatar, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlUserContainer, @NonNull TextView tvAttention,
      @NonNull TextView tvFans, @NonNull RelativeLayout tvMyCollection,
      @NonNull TextView tvMyCollectionTitle, @NonNull RelativeLayout tvMyComment,
      @NonNull TextView tvMyCommentTitle, @NonNull RelativeLayout tvMyPost,
      @NonNull TextView tvMyPostTitle, @NonNull RelativeLayout tvMyThumb,
      @NonNull TextView tvMyThumbTitle, @NonNull TextView tvNickname,
      @NonNull TextView tvPraised, @NonNull TextView tvSignature) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivMember = ivMember;
    this.rlAvatar = rlAvatar;
    this.rlHeader = rlHeader;
    this.rlUserContainer = rlUserContainer;
    this.tvAttention = tvAttention;
    this.tvFans = tvFans;
    this.tvMyCollection = tvMyCollection;
    this.tvMyCollectionTitle = tvMyCollectionTitle;
    this.tvMyComment = tvMyComment;
    this.tvMyCommentTitle = tvMyCommentTitle;
    this.tvMyPost = tvMyPost;
    this.tvMyPostTitle = tvMyPostTitle;
    this.tvMyThumb = tvMyThumb;
    this.tvMyThumbTitle = tvMyThumbTitle;
    this.tvNickname = tvNickname;
    this.tvPraised = tvPraised;
    this.tvSignature = tvSignature;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserLayoutTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserLayoutTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. With attach set, LayoutInflater returns the parent rather than
    // the new root, and bind would then search and cast the wrong view. The parent is still given
    // so the root's layout attributes resolve against it.
    View root = inflater.inflate(R.layout.fragment_user_layout_top_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserLayoutTopViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the block is left early it still holds the ID that was not
    // found.
    int id;
    // Any missing view breaks out to the error path below. Checks run in field order, so if
    // iv_member and tv_signature were both absent, only iv_member would be reported and the later
    // lookups would be skipped.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = (CircleImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_member;
      ImageView ivMember = (ImageView) rootView.findViewById(id);
      if (ivMember == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = (RelativeLayout) rootView.findViewById(id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = (RelativeLayout) rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_user_container;
      RelativeLayout rlUserContainer = (RelativeLayout) rootView.findViewById(id);
      if (rlUserContainer == null) {
        break missingId;
      }

      id = R.id.tv_attention;
      TextView tvAttention = (TextView) rootView.findViewById(id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = (TextView) rootView.findViewById(id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_my_collection;
      RelativeLayout tvMyCollection = (RelativeLayout) rootView.findViewById(id);
      if (tvMyCollection == null) {
        break missingId;
      }

      id = R.id.tv_my_collection_title;
      TextView tvMyCollectionTitle = (TextView) rootView.findViewById(id);
      if (tvMyCollectionTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_comment;
      RelativeLayout tvMyComment = (RelativeLayout) rootView.findViewById(id);
      if (tvMyComment == null) {
        break missingId;
      }

      id = R.id.tv_my_comment_title;
      TextView tvMyCommentTitle = (TextView) rootView.findViewById(id);
      if (tvMyCommentTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_post;
      RelativeLayout tvMyPost = (RelativeLayout) rootView.findViewById(id);
      if (tvMyPost == null) {
        break missingId;
      }

      id = R.id.tv_my_post_title;
      TextView tvMyPostTitle = (TextView) rootView.findViewById(id);
      if (tvMyPostTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_thumb;
      RelativeLayout tvMyThumb = (RelativeLayout) rootView.findViewById(id);
      if (tvMyThumb == null) {
        break missingId;
      }

      id = R.id.tv_my_thumb_title;
      TextView tvMyThumbTitle = (TextView) rootView.findViewById(id);
      if (tvMyThumbTitle == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_praised;
      TextView tvPraised = (TextView) rootView.findViewById(id);
      if (tvPraised == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = (TextView) rootView.findViewById(id);
      if (tvSignature == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new FragmentUserLayoutTopViewBinding((RelativeLayout) rootView, ivAvatar, ivMember,
          rlAvatar, rlHeader, rlUserContainer, tvAttention, tvFans, tvMyCollection,
          tvMyCollectionTitle, tvMyComment, tvMyCommentTitle, tvMyPost, tvMyPostTitle, tvMyThumb,
          tvMyThumbTitle, tvNickname, tvPraised, tvSignature);
    }
    // Turns the numeric ID into its full resource name for the message, ending in id/iv_member in
    // the example above. The String may share the label's name because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
