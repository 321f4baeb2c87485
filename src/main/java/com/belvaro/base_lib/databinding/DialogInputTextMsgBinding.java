/*
 * Binds the dialog_input_text_msg layout: an EditText, a confirm TextView, two ImageViews, layout
 * containers and a RecyclerView under a LinearLayout root. inflate creates the tree and passes it
 * to bind. bind finds each child by id and stores it in a final field. rlOutsideView is not found
 * by id; bind assigns it the root view itself, so it and rootView always refer to the same object.
 * The first absent id stops binding with an exception naming that id.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

public final class DialogInputTextMsgBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same instance that is stored in rlOutsideView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInputMessage;

  /**
   * Declared as a TextView. bind looks it up under R.id.iv_confirm, so the view with that id in
   * the layout must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView ivConfirm;

  @NonNull
  public final ImageView ivPictureComment;

  @NonNull
  public final ImageView ivVideoComment;

  @NonNull
  public final LinearLayout llBottomPicture;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final LinearLayout rlInputdlgView;

  /**
   * Holds the root LinearLayout, not a child. bind assigns it without an id lookup.
   */
  @NonNull
  public final LinearLayout rlOutsideView;

  @NonNull
  public final RecyclerView ryPicture;

  private DialogInputTextMsgBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInputMessage, @NonNull TextView ivConfirm,
      @NonNull ImageView ivPictureComment, @NonNull ImageView ivVideoComment,
      @NonNull LinearLayout llBottomPicture, @NonNull RelativeLayout rlComment,
      @NonNull LinearLayout rlInputdlgView, @NonNull LinearLayout rlOutsideView,
      @NonNull RecyclerView ryPicture) {
    this.rootView = rootView;
    this.etInputMessage = etInputMessage;
    this.ivConfirm = ivConfirm;
    this.ivPictureComment = ivPictureComment;
    this.ivVideoComment = ivVideoComment;
    this.llBottomPicture = llBottomPicture;
    this.rlComment = rlComment;
    this.rlInputdlgView = rlInputdlgView;
    this.rlOutsideView = rlOutsideView;
    this.ryPicture = ryPicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputTextMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputTextMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the inflater returns the layout root that bind
    // expects to cast to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_input_text_msg, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputTextMsgBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    // Each check sets id first, so a break carries the id of the view that was not found. For
    // example, a layout lacking rl_comment stops with id set to R.id.rl_comment, and
    // rl_inputdlg_view and ry_picture are never searched.
    missingId: {
      id = R.id.et_input_message;
      EditText etInputMessage = rootView.findViewById(id);
      if (etInputMessage == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      TextView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_picture_comment;
      ImageView ivPictureComment = rootView.findViewById(id);
      if (ivPictureComment == null) {
        break missingId;
      }

      id = R.id.iv_video_comment;
      ImageView ivVideoComment = rootView.findViewById(id);
      if (ivVideoComment == null) {
        break missingId;
      }

      id = R.id.ll_bottom_picture;
      LinearLayout llBottomPicture = rootView.findViewById(id);
      if (llBottomPicture == null) {
        break missingId;
      }

      id = R.id.rl_comment;
      RelativeLayout rlComment = rootView.findViewById(id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.rl_inputdlg_view;
      LinearLayout rlInputdlgView = rootView.findViewById(id);
      if (rlInputdlgView == null) {
        break missingId;
      }

      // The root is used directly here and id is not updated. A root that is not a LinearLayout
      // fails with ClassCastException instead of the missing-view exception.
      LinearLayout rlOutsideView = (LinearLayout) rootView;

      // Looked up last. It is reached only if the root cast above succeeded.
      id = R.id.ry_picture;
      RecyclerView ryPicture = rootView.findViewById(id);
      if (ryPicture == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as rlOutsideView.
      return new DialogInputTextMsgBinding((LinearLayout) rootView, etInputMessage, ivConfirm,
          ivPictureComment, ivVideoComment, llBottomPicture, rlComment, rlInputdlgView,
          rlOutsideView, ryPicture);
    }
    // Runs only after a break. The resource name of the failing id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
