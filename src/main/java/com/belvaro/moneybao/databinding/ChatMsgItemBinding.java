/*
 * Binds a chat row layout rooted in a LinearLayout that holds two container-and-text pairs, one
 * labeled left and one labeled right. The inflate overloads delegate to bind, which requires all
 * four views and fails on the first one missing. The binding only stores references; it does not
 * choose which side is shown.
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

public final class ChatMsgItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView leftMsg;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView rightMsg;

  private ChatMsgItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout leftLayout,
      @NonNull TextView leftMsg, @NonNull LinearLayout rightLayout,
      @NonNull TextView rightMsg) {
    this.rootView = rootView;
    this.leftLayout = leftLayout;
    this.leftMsg = leftMsg;
    this.rightLayout = rightLayout;
    this.rightMsg = rightMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach left false returns the row root rather than the parent, and bind casts
    // that root to LinearLayout. When attachToParent is true, the parent must be non-null for the
    // explicit addView.
    View root = inflater.inflate(R.layout.chat_msg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Each container is checked before its text view, in the order left_layout, left_msg,
    // right_layout, right_msg. If only right_msg is absent, the first three lookups succeed and id
    // still holds right_msg at the throw.
    missingId: {
      id = R.id.left_layout;
      LinearLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.left_msg;
      TextView leftMsg = rootView.findViewById(id);
      if (leftMsg == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.right_msg;
      TextView rightMsg = rootView.findViewById(id);
      if (rightMsg == null) {
        break missingId;
      }

      return new ChatMsgItemBinding((LinearLayout) rootView, leftLayout, leftMsg, rightLayout,
          rightMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
