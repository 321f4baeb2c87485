/*
 * Holds typed references to the views of the open_screen_view_layout layout so callers can reach
 * them without repeated lookups. Either inflate overload inflates the layout and hands the new
 * root to bind. bind finds each of fifteen child views by id, stops at the first one absent and
 * throws naming it; otherwise it passes the root and every found view to the private constructor.
 * Every field is final and set once in that constructor, and getRoot returns the RelativeLayout
 * that holds the whole hierarchy.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

public final class OpenScreenViewLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed through getRoot as the ViewBinding
   * interface expects.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView acImg;

  @NonNull
  public final RelativeLayout acLayout;

  @NonNull
  public final TextView buyText;

  @NonNull
  public final ImageView goodsImg;

  @NonNull
  public final LinearLayout goodsLayout;

  @NonNull
  public final ImageView isMallIcon;

  @NonNull
  public final ImageView logoImg;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final TextView quanMoneyText;

  @NonNull
  public final TextView quanPriceText;

  @NonNull
  public final TextView sallNumText;

  @NonNull
  public final TextView tag1Text;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, and only after every argument was found non-null, so no field of a built
   * instance is null.
   */
  private OpenScreenViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView acImg,
      @NonNull RelativeLayout acLayout, @NonNull TextView buyText, @NonNull ImageView goodsImg,
      @NonNull LinearLayout goodsLayout, @NonNull ImageView isMallIcon,
      @NonNull ImageView logoImg, @NonNull TextView oldPriceText,
      @NonNull TextView quanMoneyText, @NonNull TextView quanPriceText,
      @NonNull TextView sallNumText, @NonNull TextView tag1Text,
      @NonNull LinearLayout tagLayout, @NonNull TextView tagText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.acImg = acImg;
    this.acLayout = acLayout;
    this.buyText = buyText;
    this.goodsImg = goodsImg;
    this.goodsLayout = goodsLayout;
    this.isMallIcon = isMallIcon;
    this.logoImg = logoImg;
    this.oldPriceText = oldPriceText;
    this.quanMoneyText = quanMoneyText;
    this.quanPriceText = quanPriceText;
    this.sallNumText = sallNumText;
    this.tag1Text = tag1Text;
    this.tagLayout = tagLayout;
    this.tagText = tagText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenScreenViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container turns the root's layout attributes into layout
    // params, and the view is returned unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenScreenViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for the root that
    // suit that parent. Attaching is done separately below, so it happens only when asked for.
    View root = inflater.inflate(R.layout.open_screen_view_layout, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated hierarchies go through the same lookups as hierarchies passed straight to bind, so
    // both are checked the same way.
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy holds the expected ids, not only one made by inflate;
   * findViewById searches the root and all its descendants.
   */
  @NonNull
  public static OpenScreenViewLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup below sets id first, so when a break leaves this block id names the view that
    // was not found. Lookups run in a fixed order, and only the first missing view is reported
    // even if several are absent.
    missingId: {
      id = R.id.ac_img;
      ImageView acImg = rootView.findViewById(id);
      if (acImg == null) {
        break missingId;
      }

      id = R.id.ac_layout;
      RelativeLayout acLayout = rootView.findViewById(id);
      if (acLayout == null) {
        break missingId;
      }

      id = R.id.buy_text;
      TextView buyText = rootView.findViewById(id);
      if (buyText == null) {
        break missingId;
      }

      id = R.id.goods_img;
      ImageView goodsImg = rootView.findViewById(id);
      if (goodsImg == null) {
        break missingId;
      }

      id = R.id.goods_layout;
      LinearLayout goodsLayout = rootView.findViewById(id);
      if (goodsLayout == null) {
        break missingId;
      }

      id = R.id.is_mall_icon;
      ImageView isMallIcon = rootView.findViewById(id);
      if (isMallIcon == null) {
        break missingId;
      }

      id = R.id.logo_img;
      ImageView logoImg = rootView.findViewById(id);
      if (logoImg == null) {
        break missingId;
      }

      id = R.id.old_price_text;
      TextView oldPriceText = rootView.findViewById(id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = R.id.quan_money_text;
      TextView quanMoneyText = rootView.findViewById(id);
      if (quanMoneyText == null) {
        break missingId;
      }

      id = R.id.quan_price_text;
      TextView quanPriceText = rootView.findViewById(id);
      if (quanPriceText == null) {
        break missingId;
      }

      id = R.id.sall_num_text;
      TextView sallNumText = rootView.findViewById(id);
      if (sallNumText == null) {
        break missingId;
      }

      id = R.id.tag1_text;
      TextView tag1Text = rootView.findViewById(id);
      if (tag1Text == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      LinearLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = rootView.findViewById(id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; a root of another type throws
      // ClassCastException here, after all lookups have succeeded.
      return new OpenScreenViewLayoutBinding((RelativeLayout) rootView, acImg, acLayout, buyText,
          goodsImg, goodsLayout, isMallIcon, logoImg, oldPriceText, quanMoneyText, quanPriceText,
          sallNumText, tag1Text, tagLayout, tagText, titleText);
    }
    // getResourceName gives the full package:type/entry name of the id, so if ac_img is absent the
    // message ends in id/ac_img and points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
