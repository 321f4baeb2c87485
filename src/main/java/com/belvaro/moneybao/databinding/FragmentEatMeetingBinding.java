/*
 * Binds the eat-meeting fragment layout, a LinearLayout root with six required children: two
 * RadioButtons in a RadioGroup, a RecyclerView, a SmartRefreshLayout and a location TextView.
 * inflate loads R.layout.fragment_eat_meeting and hands the tree to bind. bind resolves the
 * children by ID in field order and returns a binding only if all six are present. Otherwise it
 * throws naming the first ID that is missing.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentEatMeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a RadioButton, so the view with ID cb_hot must be a RadioButton or binding fails
   * with a ClassCastException.
   */
  @NonNull
  public final RadioButton cbHot;

  @NonNull
  public final RadioGroup rbChoose;

  @NonNull
  public final RadioButton rbNews;

  @NonNull
  public final RecyclerView ryPost;

  @NonNull
  public final SmartRefreshLayout smlMeeting;

  @NonNull
  public final TextView tvLocation;

  private FragmentEatMeetingBinding(@NonNull LinearLayout rootView, @NonNull RadioButton cbHot,
      @NonNull RadioGroup rbChoose, @NonNull RadioButton rbNews, @NonNull RecyclerView ryPost,
      @NonNull SmartRefreshLayout smlMeeting, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.cbHot = cbHot;
    this.rbChoose = rbChoose;
    this.rbNews = rbNews;
    this.ryPost = ryPost;
    this.smlMeeting = smlMeeting;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEatMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEatMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_eat_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEatMeetingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null. For example, if cb_hot and rb_choose exist but rb_news does
    // not, id is left at rb_news and the later IDs are never checked.
    missingId: {
      id = R.id.cb_hot;
      RadioButton cbHot = rootView.findViewById(id);
      if (cbHot == null) {
        break missingId;
      }

      id = R.id.rb_choose;
      RadioGroup rbChoose = rootView.findViewById(id);
      if (rbChoose == null) {
        break missingId;
      }

      id = R.id.rb_news;
      RadioButton rbNews = rootView.findViewById(id);
      if (rbNews == null) {
        break missingId;
      }

      id = R.id.ry_post;
      RecyclerView ryPost = rootView.findViewById(id);
      if (ryPost == null) {
        break missingId;
      }

      id = R.id.sml_meeting;
      // Unlike a binding whose root is the refresh layout, this one is found by ID, so the
      // SmartRefreshLayout sits somewhere below the LinearLayout root.
      SmartRefreshLayout smlMeeting = rootView.findViewById(id);
      if (smlMeeting == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      // All six lookups succeeded by this point; the cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentEatMeetingBinding((LinearLayout) rootView, cbHot, rbChoose, rbNews, ryPost,
          smlMeeting, tvLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
