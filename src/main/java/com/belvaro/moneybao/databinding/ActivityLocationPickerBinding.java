/*
 * Binds the activity_location_picker layout, whose root is a RelativeLayout, to public final
 * fields, including an AMap MapView, a ListView, four RadioButtons and a SegmentedGroup. bind
 * takes activityMain directly from the root and looks up the other nine views by ID in a fixed
 * order. It leaves a labeled block at the first null and throws a NullPointerException that names
 * that ID. The inflate overloads create the tree from the layout resource and pass its root to
 * bind.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.belvaro.base_lib.weight.SegmentedGroup;
import com.belvaro.moneybao.R;

public final class ActivityLocationPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, filled by a cast rather than a lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ListView listview;

  /**
   * Typed as the AMap MapView; the element with ID map must be that class for the assignment in
   * bind to succeed.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final SegmentedGroup segmentedGroup;

  @NonNull
  public final TextView tvChoose;

  private ActivityLocationPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain, @NonNull ImageView ivBack, @NonNull ListView listview,
      @NonNull MapView map, @NonNull RadioButton radio0, @NonNull RadioButton radio1,
      @NonNull RadioButton radio2, @NonNull RadioButton radio3,
      @NonNull SegmentedGroup segmentedGroup, @NonNull TextView tvChoose) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.ivBack = ivBack;
    this.listview = listview;
    this.map = map;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.segmentedGroup = segmentedGroup;
    this.tvChoose = tvChoose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed false so the inflater returns this layout's root; the parent only
    // supplies layout params and is attached to below.
    View root = inflater.inflate(R.layout.activity_location_picker, parent, false);
    // When this is true and the parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPickerBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; every break follows an assignment, so the message below
    // has an ID to name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before id is assigned or any view is searched.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      // The four radio buttons are checked in order from radio0 to radio3; if radio2 and radio3
      // are both absent, the message names radio2.
      id = R.id.radio0;
      RadioButton radio0 = rootView.findViewById(id);
      if (radio0 == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = rootView.findViewById(id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = rootView.findViewById(id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio3;
      RadioButton radio3 = rootView.findViewById(id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.segmented_group;
      SegmentedGroup segmentedGroup = rootView.findViewById(id);
      if (segmentedGroup == null) {
        break missingId;
      }

      id = R.id.tv_choose;
      TextView tvChoose = rootView.findViewById(id);
      if (tvChoose == null) {
        break missingId;
      }

      return new ActivityLocationPickerBinding((RelativeLayout) rootView, activityMain, ivBack,
          listview, map, radio0, radio1, radio2, radio3, segmentedGroup, tvChoose);
    }
    // Example: if tv_choose is the only view not found, the eight earlier lookups pass, id still
    // holds R.id.tv_choose, and the message ends with a resource name ending in "id/tv_choose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
