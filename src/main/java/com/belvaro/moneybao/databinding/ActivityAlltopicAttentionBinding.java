/*
 * Inflates or wraps the activity_alltopic_attention layout and exposes its LinearLayout root and
 * its RecyclerView ry_alltopic as final fields. Both inflate overloads end in bind, the only
 * caller of the private constructor, so every instance holds a view that was found and checked
 * non-null.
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

public final class ActivityAlltopicAttentionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryAlltopic;

  private ActivityAlltopicAttentionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryAlltopic) {
    this.rootView = rootView;
    this.ryAlltopic = ryAlltopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlltopicAttentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlltopicAttentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so a given parent only supplies layout
    // params. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_alltopic_attention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlltopicAttentionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ry_alltopic;
      RecyclerView ryAlltopic = rootView.findViewById(id);
      if (ryAlltopic == null) {
        break missingId;
      }

      return new ActivityAlltopicAttentionBinding((LinearLayout) rootView, ryAlltopic);
    }
    // Reached only through the break, so id still holds the lookup that failed, and the message
    // carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
