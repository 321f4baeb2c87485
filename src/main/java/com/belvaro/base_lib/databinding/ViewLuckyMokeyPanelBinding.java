/*
 * Binds view_lucky_mokey_panel: a RelativeLayout root, the ImageViews bg1 and bg2, and eight
 * PanelItemView cells with the ids item1 to item4 and item6 to item9. bind resolves all ten
 * children in a fixed order and throws NullPointerException naming the first one not found.
 * Otherwise it returns an immutable binding whose public fields give callers direct access to each
 * cell.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;
import com.belvaro.base_lib.weight.luckypanel.PanelItemView;

public final class ViewLuckyMokeyPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg1;

  @NonNull
  public final ImageView bg2;

  @NonNull
  public final PanelItemView item1;

  @NonNull
  public final PanelItemView item2;

  @NonNull
  public final PanelItemView item3;

  @NonNull
  public final PanelItemView item4;

  @NonNull
  public final PanelItemView item6;

  @NonNull
  public final PanelItemView item7;

  @NonNull
  public final PanelItemView item8;

  @NonNull
  public final PanelItemView item9;

  /**
   * Argument order matters for bind's single constructor call. The eight PanelItemView arguments
   * share a type, so swapping two of them would still compile but would bind the wrong cells.
   */
  private ViewLuckyMokeyPanelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg1,
      @NonNull ImageView bg2, @NonNull PanelItemView item1, @NonNull PanelItemView item2,
      @NonNull PanelItemView item3, @NonNull PanelItemView item4, @NonNull PanelItemView item6,
      @NonNull PanelItemView item7, @NonNull PanelItemView item8, @NonNull PanelItemView item9) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item6 = item6;
    this.item7 = item7;
    this.item8 = item8;
    this.item9 = item9;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuckyMokeyPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuckyMokeyPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is this layout's RelativeLayout
    // root, which bind expects. addView attaches it afterwards only if requested.
    View root = inflater.inflate(R.layout.view_lucky_mokey_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuckyMokeyPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout ids bg_1 and bg_2 are read into locals of the same names and stored in the
      // fields bg1 and bg2, so the field names differ from the XML ids.
      id = R.id.bg_1;
      ImageView bg_1 = rootView.findViewById(id);
      if (bg_1 == null) {
        break missingId;
      }

      id = R.id.bg_2;
      ImageView bg_2 = rootView.findViewById(id);
      if (bg_2 == null) {
        break missingId;
      }

      id = R.id.item1;
      PanelItemView item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      PanelItemView item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      PanelItemView item3 = rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      PanelItemView item4 = rootView.findViewById(id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item6;
      PanelItemView item6 = rootView.findViewById(id);
      if (item6 == null) {
        break missingId;
      }

      id = R.id.item7;
      PanelItemView item7 = rootView.findViewById(id);
      if (item7 == null) {
        break missingId;
      }

      id = R.id.item8;
      PanelItemView item8 = rootView.findViewById(id);
      if (item8 == null) {
        break missingId;
      }

      id = R.id.item9;
      PanelItemView item9 = rootView.findViewById(id);
      if (item9 == null) {
        break missingId;
      }

      // All ten lookups succeeded at this point. The cast needs the layout root to be a
      // RelativeLayout, or a ClassCastException is thrown instead of the missing-view error.
      return new ViewLuckyMokeyPanelBinding((RelativeLayout) rootView, bg_1, bg_2, item1, item2,
          item3, item4, item6, item7, item8, item9);
    }
    // Example: with every view present except item7, the sequence breaks after the item7 lookup
    // with id equal to R.id.item7, and the message ends in package:id/item7.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
