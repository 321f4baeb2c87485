/*
 * Wraps item_conversation_bg_dialog, a LinearLayout root with one LinearLayout child, ll_replace.
 * inflate creates the tree detached, optionally adds it to parent, and delegates to bind, which
 * finds ll_replace or throws a NullPointerException carrying its resource name.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ItemConversationBgDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llReplace;

  private ItemConversationBgDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llReplace) {
    this.rootView = rootView;
    this.llReplace = llReplace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationBgDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps only its own layout attributes and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationBgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root because attach is false; an attachToParent of true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_conversation_bg_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationBgDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.ll_replace;
      LinearLayout llReplace = rootView.findViewById(id);
      if (llReplace == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a LinearLayout.
      return new ItemConversationBgDialogBinding((LinearLayout) rootView, llReplace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
