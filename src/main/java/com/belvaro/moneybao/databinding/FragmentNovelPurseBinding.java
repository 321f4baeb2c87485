/*
 * Binds the fragment_novel_purse layout to typed references. The inflate overloads build the view
 * tree without attaching it, optionally add it to the parent, and hand it to bind. bind looks up
 * each required child by ID and fails fast if any is absent. The resulting holder keeps the
 * NestedScrollView root, which getRoot returns, plus five child views.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.zhouwei.mzbanner.MZBannerView;

public final class FragmentNovelPurseBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MZBannerView bannerOpen;

  @NonNull
  public final RecyclerView myNovelRank;

  @NonNull
  public final RelativeLayout rlRecently;

  @NonNull
  public final RecyclerView ryRank;

  @NonNull
  public final TextView tvRecentlyRead;

  private FragmentNovelPurseBinding(@NonNull NestedScrollView rootView,
      @NonNull MZBannerView bannerOpen, @NonNull RecyclerView myNovelRank,
      @NonNull RelativeLayout rlRecently, @NonNull RecyclerView ryRank,
      @NonNull TextView tvRecentlyRead) {
    this.rootView = rootView;
    this.bannerOpen = bannerOpen;
    this.myNovelRank = myNovelRank;
    this.rlRecently = rlRecently;
    this.ryRank = ryRank;
    this.tvRecentlyRead = tvRecentlyRead;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNovelPurseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNovelPurseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind receives the layout's own root rather than the
    // parent, and addView then attaches it. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_novel_purse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNovelPurseBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as an early exit. id is set before each lookup, so a break leaves id
    // naming the first missing view. For example, if banner_open is found but my_novel_rank is
    // not, the exception reports my_novel_rank.
    missingId: {
      id = R.id.banner_open;
      MZBannerView bannerOpen = rootView.findViewById(id);
      if (bannerOpen == null) {
        break missingId;
      }

      id = R.id.my_novel_rank;
      RecyclerView myNovelRank = rootView.findViewById(id);
      if (myNovelRank == null) {
        break missingId;
      }

      id = R.id.rl_recently;
      RelativeLayout rlRecently = rootView.findViewById(id);
      if (rlRecently == null) {
        break missingId;
      }

      id = R.id.ry_rank;
      RecyclerView ryRank = rootView.findViewById(id);
      if (ryRank == null) {
        break missingId;
      }

      id = R.id.tv_recently_read;
      TextView tvRecentlyRead = rootView.findViewById(id);
      if (tvRecentlyRead == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a NestedScrollView. Any other root throws
      // ClassCastException here, even when all five IDs are present.
      return new FragmentNovelPurseBinding((NestedScrollView) rootView, bannerOpen, myNovelRank,
          rlRecently, ryRank, tvRecentlyRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
