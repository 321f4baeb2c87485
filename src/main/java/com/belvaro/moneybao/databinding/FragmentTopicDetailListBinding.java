/*
 * Binds the fragment_topic_detail_list layout. inflate builds the tree unattached and optionally
 * adds it to the parent. bind then resolves three children by ID in order (a progress container, a
 * RecyclerView and a SmartRefreshLayout) and wraps them with the RelativeLayout root. A holder is
 * returned only when all three exist; otherwise the first missing ID is reported.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentTopicDetailListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlProgressbar;

  @NonNull
  public final RecyclerView ryVideo;

  @NonNull
  public final SmartRefreshLayout smlVideo;

  private FragmentTopicDetailListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlProgressbar, @NonNull RecyclerView ryVideo,
      @NonNull SmartRefreshLayout smlVideo) {
    this.rootView = rootView;
    this.rlProgressbar = rlProgressbar;
    this.ryVideo = ryVideo;
    this.smlVideo = smlVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_topic_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicDetailListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each findViewById, so a null result breaks out with id still naming
    // the failing view. With rl_progressbar and ry_video present but sml_video absent, the message
    // names sml_video.
    missingId: {
      id = R.id.rl_progressbar;
      RelativeLayout rlProgressbar = rootView.findViewById(id);
      if (rlProgressbar == null) {
        break missingId;
      }

      id = R.id.ry_video;
      RecyclerView ryVideo = rootView.findViewById(id);
      if (ryVideo == null) {
        break missingId;
      }

      id = R.id.sml_video;
      SmartRefreshLayout smlVideo = rootView.findViewById(id);
      if (smlVideo == null) {
        break missingId;
      }

      // The cast requires bind to receive the layout's top-level RelativeLayout. The three IDs may
      // sit anywhere beneath it.
      return new FragmentTopicDetailListBinding((RelativeLayout) rootView, rlProgressbar, ryVideo,
          smlVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
