/*
 * Binds the view_guide_flow2 layout: a RelativeLayout root with an image, four radio buttons, a
 * text view and a second image view, seven required children in all. The path runs from inflate,
 * through an optional addView to parent, to bind. bind resolves the children in declaration order
 * and throws a NullPointerException naming the first id it cannot find.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ViewGuideFlow2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPost;

  @NonNull
  public final RadioButton rbGroup;

  @NonNull
  public final RadioButton rbHome;

  @NonNull
  public final RadioButton rbSchool;

  @NonNull
  public final RadioButton rbUser;

  @NonNull
  public final TextView tvIKnow;

  /**
   * Looked up from tv_tip and cast to ImageView, so that view in the layout must be an ImageView.
   */
  @NonNull
  public final ImageView tvTip;

  private ViewGuideFlow2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPost,
      @NonNull RadioButton rbGroup, @NonNull RadioButton rbHome, @NonNull RadioButton rbSchool,
      @NonNull RadioButton rbUser, @NonNull TextView tvIKnow, @NonNull ImageView tvTip) {
    this.rootView = rootView;
    this.ivPost = ivPost;
    this.rbGroup = rbGroup;
    this.rbHome = rbHome;
    this.rbSchool = rbSchool;
    this.rbUser = rbUser;
    this.tvIKnow = tvIKnow;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuideFlow2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout params, so the
    // caller is responsible for adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuideFlow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since addView is then skipped;
    // otherwise the call throws.
    View root = inflater.inflate(R.layout.view_guide_flow2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideFlow2Binding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      // Lookups search rootView and its descendants. A view with the right id but a different
      // class fails the cast with ClassCastException rather than breaking out.
      id = R.id.iv_post;
      ImageView ivPost = (ImageView) rootView.findViewById(id);
      if (ivPost == null) {
        break missingId;
      }

      id = R.id.rb_group;
      RadioButton rbGroup = (RadioButton) rootView.findViewById(id);
      if (rbGroup == null) {
        break missingId;
      }

      id = R.id.rb_home;
      RadioButton rbHome = (RadioButton) rootView.findViewById(id);
      if (rbHome == null) {
        break missingId;
      }

      id = R.id.rb_school;
      RadioButton rbSchool = (RadioButton) rootView.findViewById(id);
      if (rbSchool == null) {
        break missingId;
      }

      id = R.id.rb_user;
      RadioButton rbUser = (RadioButton) rootView.findViewById(id);
      if (rbUser == null) {
        break missingId;
      }

      id = R.id.tv_i_know;
      TextView tvIKnow = (TextView) rootView.findViewById(id);
      if (tvIKnow == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      ImageView tvTip = (ImageView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // All seven lookups succeeded. The root cast requires a RelativeLayout.
      return new ViewGuideFlow2Binding((RelativeLayout) rootView, ivPost, rbGroup, rbHome, rbSchool,
          rbUser, tvIKnow, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
