/*
 * Holds typed references to the six views of the activity_topic_choose layout beneath a
 * LinearLayout root. The inflate overloads build that layout and pass its root to bind, and bind
 * can also be called on a tree that is already inflated. bind looks up each view by id and calls
 * the constructor only when all six are found, so an instance never carries a null field.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityTopicChooseBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it receives, so that view must itself
   * be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView ryTopic;

  @NonNull
  public final SmartRefreshLayout smlTopic;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvTitle;

  private ActivityTopicChooseBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView ryTopic, @NonNull SmartRefreshLayout smlTopic,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvMenu, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ryTopic = ryTopic;
    this.smlTopic = smlTopic;
    this.toolbar = toolbar;
    this.tvMenu = tvMenu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ params from the XML have no container to resolve
    // against, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes LayoutInflater return the layout's own root rather
    // than the parent, and the parent, if one is given, still supplies layout params. Attaching
    // happens by hand on the next line, so passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_topic_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicChooseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups run in this fixed order. When several views are absent, the exception names
      // the earliest of them, for example iv_back rather than tv_title.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ry_topic;
      RecyclerView ryTopic = rootView.findViewById(id);
      if (ryTopic == null) {
        break missingId;
      }

      id = R.id.sml_topic;
      SmartRefreshLayout smlTopic = rootView.findViewById(id);
      if (smlTopic == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast still throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityTopicChooseBinding((LinearLayout) rootView, ivBack, ryTopic, smlTopic,
          toolbar, tvMenu, tvTitle);
    }
    // Reached only through a break. At that point id holds the id whose lookup returned null, and
    // getResourceName turns it into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
