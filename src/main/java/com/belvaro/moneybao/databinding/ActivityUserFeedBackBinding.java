/*
 * Binds the layout activity_user_feed_back, rooted at a RelativeLayout, to a submit button, two
 * text inputs and a RecyclerView. inflate builds the tree and passes its root to bind. bind looks
 * up the four ids in a fixed order, stopping at the first missing one and throwing with its
 * resource name. Only when all four are found does the private constructor store them in final
 * fields.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ActivityUserFeedBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final RecyclerView ryFeedBackPicture;

  /**
   * Private, so the only way to obtain an instance is through bind after all four views were
   * found.
   */
  private ActivityUserFeedBackBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etContent, @NonNull EditText etTel,
      @NonNull RecyclerView ryFeedBackPicture) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.etTel = etTel;
    this.ryFeedBackPicture = ryFeedBackPicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then adds the root
   * itself when attachToParent is true; that path needs a non-null parent.
   */
  @NonNull
  public static ActivityUserFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserFeedBackBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The order btn_submit, et_content, et_tel, ry_feed_back_picture decides which id is reported.
    // With et_tel and ry_feed_back_picture both absent, the message names et_tel.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_tel;
      EditText etTel = rootView.findViewById(id);
      if (etTel == null) {
        break missingId;
      }

      id = R.id.ry_feed_back_picture;
      RecyclerView ryFeedBackPicture = rootView.findViewById(id);
      if (ryFeedBackPicture == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a RelativeLayout.
      return new ActivityUserFeedBackBinding((RelativeLayout) rootView, btnSubmit, etContent, etTel,
          ryFeedBackPicture);
    }
    // Only a break reaches here; getResourceName turns the numeric id into a package:id/entry name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
