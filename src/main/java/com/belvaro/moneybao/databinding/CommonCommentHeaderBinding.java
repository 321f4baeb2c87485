/*
 * Binds a LinearLayout-rooted comment header to its thumb checkbox and three text views for a down
 * count, nickname and update time. Each inflate overload funnels into bind, which resolves the
 * four ids in a fixed order. If one is absent, bind throws a NullPointerException with the
 * resource name of the first absent id. A built binding therefore holds four non-null references
 * plus the root.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class CommonCommentHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbThumb;

  @NonNull
  public final TextView tvDownCount;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvUpdateTime;

  private CommonCommentHeaderBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbThumb,
      @NonNull TextView tvDownCount, @NonNull TextView tvNickname,
      @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.cbThumb = cbThumb;
    this.tvDownCount = tvDownCount;
    this.tvNickname = tvNickname;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCommentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs the layout params while attach stays false, so the call returns the
    // header root and not the parent. Attaching happens afterwards only on request and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.common_comment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCommentHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Order matters for the error. A header missing both cb_thumb and tv_nickname reports
    // cb_thumb, because its lookup runs first and breaks out at once.
    missingId: {
      id = R.id.cb_thumb;
      CheckBox cbThumb = rootView.findViewById(id);
      if (cbThumb == null) {
        break missingId;
      }

      id = R.id.tv_down_count;
      TextView tvDownCount = rootView.findViewById(id);
      if (tvDownCount == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = rootView.findViewById(id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      return new CommonCommentHeaderBinding((LinearLayout) rootView, cbThumb, tvDownCount,
          tvNickname, tvUpdateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
