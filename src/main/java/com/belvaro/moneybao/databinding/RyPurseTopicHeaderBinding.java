/*
 * Binds the ry_purse_topic_header layout, which exposes one RecyclerView, ryTopic, inside a
 * LinearLayout root. The inflate overloads create the view tree and pass it to bind, which finds
 * ryTopic by id and wraps both views in a new instance.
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

public final class RyPurseTopicHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryTopic;

  private RyPurseTopicHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryTopic) {
    this.rootView = rootView;
    this.ryTopic = ryTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyPurseTopicHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyPurseTopicHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; a given parent only lends layout parameters. The
    // addView call below attaches it when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.ry_purse_topic_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyPurseTopicHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ry_topic;
      RecyclerView ryTopic = rootView.findViewById(id);
      if (ryTopic == null) {
        break missingId;
      }

      return new RyPurseTopicHeaderBinding((LinearLayout) rootView, ryTopic);
    }
    // Reached only when ry_topic is absent; getResourceName turns the numeric id into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
