/*
 * Binds the ry_topic_choose_item layout, a RelativeLayout root with a cover ImageView and three
 * TextViews for the choose label, join count and topic name. The inflate overloads build the tree
 * and pass it to bind, which resolves the four ids in order and creates the instance through the
 * private constructor. bind may also be used alone on a tree that is already inflated.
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

public final class RyTopicChooseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvJoinCount;

  @NonNull
  public final TextView tvTopicName;

  private RyTopicChooseItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvChoose, @NonNull TextView tvJoinCount, @NonNull TextView tvTopicName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvChoose = tvChoose;
    this.tvJoinCount = tvJoinCount;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyTopicChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyTopicChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false means a non-null parent only supplies layout parameters. Attaching
    // happens below when requested, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.ry_topic_choose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyTopicChooseItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out at once, leaving id on the missing view. If tv_choose is absent,
    // the message names tv_choose and neither later id is tried.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_choose;
      TextView tvChoose = rootView.findViewById(id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tv_join_count;
      TextView tvJoinCount = rootView.findViewById(id);
      if (tvJoinCount == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView tvTopicName = rootView.findViewById(id);
      if (tvTopicName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new RyTopicChooseItemBinding((RelativeLayout) rootView, ivCover, tvChoose,
          tvJoinCount, tvTopicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
