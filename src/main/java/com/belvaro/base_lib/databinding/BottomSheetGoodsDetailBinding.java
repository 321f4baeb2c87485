/*
 * Wraps the bottom_sheet_goods_detail layout so callers reach its fifteen child views through
 * typed final fields instead of repeated lookups. Either inflate overload creates the view tree
 * and passes it to bind. bind can also take a tree inflated elsewhere. It looks up each child by
 * id and only then builds the instance through the private constructor. If any expected child is
 * absent, no binding is returned; a NullPointerException names the first missing id instead. The
 * root RelativeLayout is held privately and handed out through getRoot.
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
import com.belvaro.base_lib.weight.PriceTextView;
import com.belvaro.base_lib.weight.SquareImageView;

public final class BottomSheetGoodsDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts its argument to RelativeLayout, so the layout's
   * outermost element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SquareImageView ivGoodsCover;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAddGoods;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvGoodsAttribute;

  @NonNull
  public final TextView tvGoodsDesc;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final PriceTextView tvGoodsPrice;

  @NonNull
  public final TextView tvMarketPrice;

  @NonNull
  public final ImageView tvMenu;

  @NonNull
  public final TextView tvPlaceOfProduction;

  @NonNull
  public final TextView tvTag;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself only stores them.
   */
  private BottomSheetGoodsDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull SquareImageView ivGoodsCover, @NonNull LinearLayout llPrice,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvAddGoods,
      @NonNull TextView tvBrandName, @NonNull TextView tvCategoryName,
      @NonNull TextView tvGoodsAttribute, @NonNull TextView tvGoodsDesc,
      @NonNull TextView tvGoodsName, @NonNull PriceTextView tvGoodsPrice,
      @NonNull TextView tvMarketPrice, @NonNull ImageView tvMenu,
      @NonNull TextView tvPlaceOfProduction, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivGoodsCover = ivGoodsCover;
    this.llPrice = llPrice;
    this.toolbar = toolbar;
    this.tvAddGoods = tvAddGoods;
    this.tvBrandName = tvBrandName;
    this.tvCategoryName = tvCategoryName;
    this.tvGoodsAttribute = tvGoodsAttribute;
    this.tvGoodsDesc = tvGoodsDesc;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvMarketPrice = tvMarketPrice;
    this.tvMenu = tvMenu;
    this.tvPlaceOfProduction = tvPlaceOfProduction;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view given to bind; when reached through inflate with attachToParent true, this
    // root is already a child of the parent.
    return rootView;
  }

  @NonNull
  public static BottomSheetGoodsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a container; the caller attaches
    // it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent's type
    // without attaching. With true, inflate would return the parent instead of the new root, and
    // bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.bottom_sheet_goods_detail, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGoodsDetailBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup just attempted, so after a break it names the view that
    // was not found.
    int id;
    // Each break leaves this labeled block, skipping the constructor call and falling through to
    // the exception below; lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_goods_cover;
      SquareImageView ivGoodsCover = rootView.findViewById(id);
      if (ivGoodsCover == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = rootView.findViewById(id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add_goods;
      TextView tvAddGoods = rootView.findViewById(id);
      if (tvAddGoods == null) {
        break missingId;
      }

      id = R.id.tv_brand_name;
      TextView tvBrandName = rootView.findViewById(id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView tvCategoryName = rootView.findViewById(id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_goods_attribute;
      TextView tvGoodsAttribute = rootView.findViewById(id);
      if (tvGoodsAttribute == null) {
        break missingId;
      }

      id = R.id.tv_goods_desc;
      TextView tvGoodsDesc = rootView.findViewById(id);
      if (tvGoodsDesc == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = rootView.findViewById(id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_goods_price;
      PriceTextView tvGoodsPrice = rootView.findViewById(id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tv_market_price;
      TextView tvMarketPrice = rootView.findViewById(id);
      if (tvMarketPrice == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      ImageView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_place_of_production;
      TextView tvPlaceOfProduction = rootView.findViewById(id);
      if (tvPlaceOfProduction == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout, for example when bind is given a child instead of the
      // layout root.
      return new BottomSheetGoodsDetailBinding((RelativeLayout) rootView, ivBack, ivGoodsCover,
          llPrice, toolbar, tvAddGoods, tvBrandName, tvCategoryName, tvGoodsAttribute, tvGoodsDesc,
          tvGoodsName, tvGoodsPrice, tvMarketPrice, tvMenu, tvPlaceOfProduction, tvTag);
    }
    // Example: if tv_brand_name is absent, the five earlier lookups pass, id is
    // R.id.tv_brand_name, and the message ends with its full resource name of the form
    // package:id/tv_brand_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
