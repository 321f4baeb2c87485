/*
 * Holds typed references to one info feed entry's image and its label, price, quan price and title
 * text views, with a LinearLayout as the root. The inflate methods create the view tree from the
 * layout resource, and bind resolves the five children by id in order. bind throws on the first
 * child that is absent, so a returned object always has every field set.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

/**
 * A view binding class for the layout: <code>info_flow_item_layout</code>.
 *
 * This class implements {@link ViewBinding} to provide safe access to the views in the corresponding XML layout file.
 */
public final class InfoFlowItemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot, and set from the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  public final ImageView image;

  public final TextView labelText;

  public final TextView priceText;

  public final TextView quanPriceText;

  public final TextView titleText;

  private InfoFlowItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView labelText, @NonNull TextView priceText, @NonNull TextView quanPriceText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.image = image;
    this.labelText = labelText;
    this.priceText = priceText;
    this.quanPriceText = quanPriceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoFlowItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoFlowItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself. Attachment, if
    // requested, happens afterwards via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.info_flow_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoFlowItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Because id is
    // assigned before each lookup, the value left in id is always the one that failed.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.quan_price_text;
      TextView quanPriceText = rootView.findViewById(id);
      if (quanPriceText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException instead of the
      // missing-view error.
      return new InfoFlowItemLayoutBinding((LinearLayout) rootView, image, labelText, priceText,
          quanPriceText, titleText);
    }
    // If image and label_text resolve but price_text does not, the message names price_text, and
    // quan_price_text and title_text are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
