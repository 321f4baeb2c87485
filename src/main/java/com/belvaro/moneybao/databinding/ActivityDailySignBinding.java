/*
 * Wraps the view tree inflated from R.layout.activity_daily_sign and exposes ten of its
 * descendants as typed final fields. The root stays private behind getRoot. Both inflate overloads
 * funnel into bind, which resolves each field by id under the root and only then calls the private
 * constructor. An instance therefore exists only when every listed view was found. A layout
 * missing any of these ids makes bind throw instead of returning a partly filled binding. The
 * fields are set once and never reassigned, so each inflated tree needs its own binding.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.NumberRollingView;
import com.belvaro.base_lib.weight.signcalender.DatePicker2;
import com.belvaro.moneybao.R;

public final class ActivityDailySignBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to RelativeLayout, so the layout's root
   * element must be that type or bind fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardSign;

  @NonNull
  public final DatePicker2 dateSign;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout llUserMedal;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvRightDesc;

  @NonNull
  public final TextView tvRightTag;

  @NonNull
  public final TextView tvRightTitle;

  /**
   * Must be a NumberRollingView (or subclass) from base_lib. The generic findViewById does not
   * check the type, so a mismatch under tv_score surfaces as ClassCastException at the assignment
   * in bind.
   */
  @NonNull
  public final NumberRollingView tvScore;

  @NonNull
  public final TextView tvSign;

  /**
   * The constructor is positional and private, and its argument order must match the order bind
   * passes them in. Several neighbouring parameters share the TextView type, so a swap would
   * compile but wire fields to the wrong views.
   */
  private ActivityDailySignBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardSign,
      @NonNull DatePicker2 dateSign, @NonNull ImageView ivBack,
      @NonNull RelativeLayout llUserMedal, @NonNull TextView tvRank, @NonNull TextView tvRightDesc,
      @NonNull TextView tvRightTag, @NonNull TextView tvRightTitle,
      @NonNull NumberRollingView tvScore, @NonNull TextView tvSign) {
    this.rootView = rootView;
    this.cardSign = cardSign;
    this.dateSign = dateSign;
    this.ivBack = ivBack;
    this.llUserMedal = llUserMedal;
    this.tvRank = tvRank;
    this.tvRightDesc = tvRightDesc;
    this.tvRightTag = tvRightTag;
    this.tvRightTitle = tvRightTitle;
    this.tvScore = tvScore;
    this.tvSign = tvSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailySignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // while the next step decides whether to attach.
    View root = inflater.inflate(R.layout.activity_daily_sign, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException, so
      // callers that attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailySignBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // The label and the later String local are both named missingId without clashing, because Java
    // keeps labels and variables in separate namespaces. id is declared outside the block so it
    // still holds the last tried id after a break.
    missingId: {
      id = R.id.card_sign;
      CardView cardSign = rootView.findViewById(id);
      if (cardSign == null) {
        break missingId;
      }

      id = R.id.date_sign;
      DatePicker2 dateSign = rootView.findViewById(id);
      if (dateSign == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_user_medal;
      RelativeLayout llUserMedal = rootView.findViewById(id);
      if (llUserMedal == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_right_desc;
      TextView tvRightDesc = rootView.findViewById(id);
      if (tvRightDesc == null) {
        break missingId;
      }

      id = R.id.tv_right_tag;
      TextView tvRightTag = rootView.findViewById(id);
      if (tvRightTag == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = rootView.findViewById(id);
      if (tvRightTitle == null) {
        break missingId;
      }

      id = R.id.tv_score;
      NumberRollingView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      return new ActivityDailySignBinding((RelativeLayout) rootView, cardSign, dateSign, ivBack,
          llUserMedal, tvRank, tvRightDesc, tvRightTag, tvRightTitle, tvScore, tvSign);
    }
    // Example: if tv_rank is absent, the first four lookups succeed, id is left at R.id.tv_rank,
    // and the message ends with its full package:id/tv_rank resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
