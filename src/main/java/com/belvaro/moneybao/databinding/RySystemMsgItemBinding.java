/*
 * Binds the ry_system_msg_item layout, whose root is a CardView holding a thumbnail ImageView and
 * three TextViews for detail, message and title. The inflate overloads create the view tree and
 * delegate to bind, which looks up the four ids in order and constructs the instance only if every
 * one is found.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RySystemMsgItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivThumbs;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private RySystemMsgItemBinding(@NonNull CardView rootView, @NonNull ImageView ivThumbs,
      @NonNull TextView tvDetail, @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivThumbs = ivThumbs;
    this.tvDetail = tvDetail;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RySystemMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RySystemMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False leaves attaching to the addView call below, while still letting a non-null parent
    // provide layout parameters. A true flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.ry_system_msg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RySystemMsgItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first failed lookup breaks out with id still set to it. A layout lacking tv_msg, for
    // example, throws after iv_thumbs and tv_detail succeed and never checks tv_title.
    missingId: {
      id = R.id.iv_thumbs;
      ImageView ivThumbs = rootView.findViewById(id);
      if (ivThumbs == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws ClassCastException.
      return new RySystemMsgItemBinding((CardView) rootView, ivThumbs, tvDetail, tvMsg, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
