/*
 * Binds the dialog_video_type_choose layout, whose root is a CardView, to a close ImageView, a
 * RadioGroup with two RadioButtons, and three TextViews. Callers get the tree through either
 * inflate overload or bind it themselves with bind. bind resolves the seven children in order and
 * only then builds the binding, so a returned instance never holds null views. A missing id ends
 * binding with a NullPointerException that names that id.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

public final class DialogVideoTypeChooseBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the CardView type, so callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Found by id from the root. findViewById searches the whole subtree, so this works wherever the
   * button sits inside rg_choose.
   */
  @NonNull
  public final RadioButton rbFood;

  @NonNull
  public final RadioButton rbJoke;

  /**
   * Holds the group that contains the two radio buttons. bind stores the group and each button as
   * separate references.
   */
  @NonNull
  public final RadioGroup rgChoose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private DialogVideoTypeChooseBinding(@NonNull CardView rootView, @NonNull ImageView ivClose,
      @NonNull RadioButton rbFood, @NonNull RadioButton rbJoke, @NonNull RadioGroup rgChoose,
      @NonNull TextView tvConfirm, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rbFood = rbFood;
    this.rbJoke = rbJoke;
    this.rgChoose = rgChoose;
    this.tvConfirm = tvConfirm;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoTypeChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoTypeChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attach stays false so the returned view is the
    // CardView root itself.
    View root = inflater.inflate(R.layout.dialog_video_type_choose, parent, false);
    // When this flag is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoTypeChooseBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    // For example, if rb_food is present but rb_joke is not, control breaks with id equal to
    // R.id.rb_joke. rg_choose and the TextViews are then never searched.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rb_food;
      RadioButton rbFood = rootView.findViewById(id);
      if (rbFood == null) {
        break missingId;
      }

      id = R.id.rb_joke;
      RadioButton rbJoke = rootView.findViewById(id);
      if (rbJoke == null) {
        break missingId;
      }

      id = R.id.rg_choose;
      RadioGroup rgChoose = rootView.findViewById(id);
      if (rgChoose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView. Any other root type throws
      // ClassCastException here.
      return new DialogVideoTypeChooseBinding((CardView) rootView, ivClose, rbFood, rbJoke, rgChoose,
          tvConfirm, tvTip, tvTitle);
    }
    // Only reachable through a break. The missing id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
