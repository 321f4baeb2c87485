/*
 * Binds the ry_score_item layout, holding three TextViews for coin count, coin name and time under
 * a LinearLayout root. The inflate overloads build the view tree and pass it to bind, which
 * resolves the three ids in order and constructs the instance only when all of them are found.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyScoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCoinCount;

  @NonNull
  public final TextView tvCoinName;

  @NonNull
  public final TextView tvTime;

  private RyScoreItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCoinCount,
      @NonNull TextView tvCoinName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvCoinCount = tvCoinCount;
    this.tvCoinName = tvCoinName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyScoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyScoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view, though a non-null parent still supplies
    // layout parameters. Passing attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.ry_score_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyScoreItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first id that findViewById cannot find triggers the break, which skips construction with
    // id set to that id. For example, a missing tv_time after two successful lookups yields a
    // message naming tv_time.
    missingId: {
      id = R.id.tv_coin_count;
      TextView tvCoinCount = rootView.findViewById(id);
      if (tvCoinCount == null) {
        break missingId;
      }

      id = R.id.tv_coin_name;
      TextView tvCoinName = rootView.findViewById(id);
      if (tvCoinName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new RyScoreItemBinding((LinearLayout) rootView, tvCoinCount, tvCoinName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
