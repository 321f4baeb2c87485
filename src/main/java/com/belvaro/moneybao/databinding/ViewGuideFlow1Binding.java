/*
 * Binds the view_guide_flow1 layout: a RelativeLayout root holding an image, a header row, four
 * radio buttons, two text views and a second image view. The inflate overloads inflate the layout
 * without attaching it, optionally add it to parent, and pass the root to bind. bind resolves all
 * nine children in order and either builds the binding or throws, naming the first missing id.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ViewGuideFlow1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPost;

  @NonNull
  public final LinearLayout llHeader;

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

  @NonNull
  public final TextView tvTask;

  /**
   * bind casts the tv_tip view to ImageView, so the layout must declare it as an ImageView or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvTip;

  private ViewGuideFlow1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPost,
      @NonNull LinearLayout llHeader, @NonNull RadioButton rbGroup, @NonNull RadioButton rbHome,
      @NonNull RadioButton rbSchool, @NonNull RadioButton rbUser, @NonNull TextView tvIKnow,
      @NonNull TextView tvTask, @NonNull ImageView tvTip) {
    this.rootView = rootView;
    this.ivPost = ivPost;
    this.llHeader = llHeader;
    this.rbGroup = rbGroup;
    this.rbHome = rbHome;
    this.rbSchool = rbSchool;
    this.rbUser = rbUser;
    this.tvIKnow = tvIKnow;
    this.tvTask = tvTask;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuideFlow1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuideFlow1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout root as the returned view. Passing parent still
    // gives the root layout params for that container.
    View root = inflater.inflate(R.layout.view_guide_flow1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideFlow1Binding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      // id is updated before every lookup so that a break reports the view that was actually
      // missing. For example, a missing rb_school leaves id at R.id.rb_school, and the search
      // stops before rb_user.
      id = R.id.iv_post;
      ImageView ivPost = (ImageView) rootView.findViewById(id);
      if (ivPost == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = (LinearLayout) rootView.findViewById(id);
      if (llHeader == null) {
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

      id = R.id.tv_task;
      TextView tvTask = (TextView) rootView.findViewById(id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      ImageView tvTip = (ImageView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The root must be a RelativeLayout for
      // this cast.
      return new ViewGuideFlow1Binding((RelativeLayout) rootView, ivPost, llHeader, rbGroup, rbHome,
          rbSchool, rbUser, tvIKnow, tvTask, tvTip);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
