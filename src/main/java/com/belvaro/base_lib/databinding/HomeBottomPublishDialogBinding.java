/*
 * Holds typed references to the publish dialog's card container, close icon, menu row and three
 * text entries, all taken from one view tree. The inflate methods create the tree and hand it to
 * bind. bind checks the six ids in declaration order and either returns a holder whose fields
 * never change, or throws for the first id with no matching view.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

/**
 * A view binding class for the layout: <code>home_bottom_publish_dialog</code>.
 *
 * This class implements {@link ViewBinding} to provide safe access to the views in the corresponding XML layout file.
 */
public final class HomeBottomPublishDialogBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. It is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  public final CardView container;

  public final ImageView ivClose;

  public final LinearLayout llMenu;

  public final TextView tvPicture;

  public final TextView tvText;

  public final TextView tvVideo;

  private HomeBottomPublishDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView container, @NonNull ImageView ivClose, @NonNull LinearLayout llMenu,
      @NonNull TextView tvPicture, @NonNull TextView tvText, @NonNull TextView tvVideo) {
    this.rootView = rootView;
    this.container = container;
    this.ivClose = ivClose;
    this.llMenu = llMenu;
    this.tvPicture = tvPicture;
    this.tvText = tvText;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBottomPublishDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBottomPublishDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root rather than the
    // parent, which bind requires. When attachToParent is true, parent must be non-null because it
    // is used directly below.
    View root = inflater.inflate(R.layout.home_bottom_publish_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBottomPublishDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before calling findViewById. Breaking out of this block therefore skips
    // construction and reaches the error path with the failing id still set.
    missingId: {
      id = R.id.container;
      CardView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = rootView.findViewById(id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.tv_picture;
      TextView tvPicture = rootView.findViewById(id);
      if (tvPicture == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a RelativeLayout, which is a
      // different failure from a missing child.
      return new HomeBottomPublishDialogBinding((RelativeLayout) rootView, container, ivClose,
          llMenu, tvPicture, tvText, tvVideo);
    }
    // For example, if container, iv_close and ll_menu resolve but tv_picture does not, id still
    // holds tv_picture's id, and its full resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
