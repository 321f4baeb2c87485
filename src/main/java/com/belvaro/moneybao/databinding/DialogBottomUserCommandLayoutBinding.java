/*
 * Binds the user-command bottom dialog, a LinearLayout root with four required TextViews, to typed
 * fields. inflate loads R.layout.dialog_bottom_user_command_layout and delegates to bind. bind
 * finds each child by ID, stops at the first one that is missing and throws with its resource
 * name. On success it returns a binding whose root and four views all come from the same tree.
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

public final class DialogBottomUserCommandLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvObserve;

  @NonNull
  public final TextView tvReportUser;

  private DialogBottomUserCommandLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvChat, @NonNull TextView tvObserve,
      @NonNull TextView tvReportUser) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvChat = tvChat;
    this.tvObserve = tvObserve;
    this.tvReportUser = tvReportUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomUserCommandLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomUserCommandLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. When attachToParent is true the
    // root is added afterwards, so a null parent is valid only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_bottom_user_command_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomUserCommandLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that it holds the failing ID on break. With tv_cancel and
    // tv_chat present but tv_observe absent, the exception names tv_observe, and tv_report_user is
    // never looked up.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      TextView tvChat = rootView.findViewById(id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_observe;
      TextView tvObserve = rootView.findViewById(id);
      if (tvObserve == null) {
        break missingId;
      }

      id = R.id.tv_report_user;
      TextView tvReportUser = rootView.findViewById(id);
      if (tvReportUser == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the cast requires the root to be a
      // LinearLayout.
      return new DialogBottomUserCommandLayoutBinding((LinearLayout) rootView, tvCancel, tvChat,
          tvObserve, tvReportUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
