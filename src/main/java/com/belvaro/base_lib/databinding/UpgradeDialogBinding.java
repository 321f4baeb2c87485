/*
 * Wraps the upgrade dialog layout: a root RelativeLayout, an inner RelativeLayout and four
 * TextViews for title, content and two actions. inflate builds the tree and calls bind. bind finds
 * the five children by ID in order and throws on the first missing one before the private
 * constructor is reached.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

public final class UpgradeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlHome;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFurtrue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpgrade;

  private UpgradeDialogBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlHome,
      @NonNull TextView tvContent, @NonNull TextView tvFurtrue, @NonNull TextView tvTitle,
      @NonNull TextView tvUpgrade) {
    this.rootView = rootView;
    this.rlHome = rlHome;
    this.tvContent = tvContent;
    this.tvFurtrue = tvFurtrue;
    this.tvTitle = tvTitle;
    this.tvUpgrade = tvUpgrade;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned. If attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.upgrade_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break carries the ID that failed. For example, if
    // only tv_title is missing, rl_home, tv_content and tv_furtrue were found, tv_upgrade is never
    // looked up, and the message names tv_title.
    missingId: {
      id = R.id.rl_home;
      RelativeLayout rlHome = rootView.findViewById(id);
      if (rlHome == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_furtrue;
      TextView tvFurtrue = rootView.findViewById(id);
      if (tvFurtrue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextView tvUpgrade = rootView.findViewById(id);
      if (tvUpgrade == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new UpgradeDialogBinding((RelativeLayout) rootView, rlHome, tvContent, tvFurtrue,
          tvTitle, tvUpgrade);
    }
    // Converts the failing int ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
