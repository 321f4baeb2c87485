/*
 * Binds the fragment_topic layout, whose root is a LinearLayout holding a RecyclerView with ID
 * ry_topic. inflate creates the tree unattached, optionally adds it to the parent, and then calls
 * bind. bind looks up the list and builds the holder, or throws naming the ID when it is absent.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class FragmentTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryTopic;

  @NonNull
  public final LinearLayout smlTopic;

  private FragmentTopicBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ryTopic,
      @NonNull LinearLayout smlTopic) {
    this.rootView = rootView;
    this.ryTopic = ryTopic;
    this.smlTopic = smlTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ry_topic;
      RecyclerView ryTopic = rootView.findViewById(id);
      if (ryTopic == null) {
        break missingId;
      }

      // smlTopic is the root itself rather than a child lookup. It needs no ID check, and it is
      // the same LinearLayout instance that getRoot returns.
      LinearLayout smlTopic = (LinearLayout) rootView;

      return new FragmentTopicBinding((LinearLayout) rootView, ryTopic, smlTopic);
    }
    // Only ry_topic can reach this point, since it is the sole lookup inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
