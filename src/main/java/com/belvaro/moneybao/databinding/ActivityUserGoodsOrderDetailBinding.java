/*
 * Binds the activity_user_goods_order_detail layout to typed fields. inflate turns the layout
 * resource into a view tree and hands its root to bind, which looks up twenty-five child views by
 * ID and, once every one is found, passes them with the root to the private constructor. The
 * result holds final references to the root RelativeLayout and those children, so callers reach
 * views through fields instead of repeated findViewById calls. The call order is inflate, then
 * bind, then the constructor; bind can also be called directly on a root view inflated elsewhere.
 * A missing ID stops binding with a NullPointerException naming that ID.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.PriceTextView;
import com.belvaro.base_lib.weight.loadingview.AVLoadingIndicatorView;
import com.belvaro.moneybao.R;

/**
 * Every public field is final and set once in the constructor, and the constructor is private, so
 * bind is the only way to build an instance; every field therefore refers to a view found in the
 * same tree.
 */
public final class ActivityUserGoodsOrderDetailBinding implements ViewBinding {
  /**
   * The root of the inflated tree. bind casts the passed view to RelativeLayout, so a layout whose
   * top element is another type fails there with ClassCastException, and only after all child
   * lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llDeliverStatus;

  @NonNull
  public final LinearLayout llPurseGoods;

  @NonNull
  public final AVLoadingIndicatorView progressBar;

  @NonNull
  public final LinearLayout rlContainer;

  /**
   * rlContainer, rlGoodsDetail, rlGoodsList and rlGoodsService share the rl prefix but are
   * LinearLayouts; only rlEmpty is a RelativeLayout. bind assigns each findViewById result to the
   * declared type, so changing an element's class in the layout also means changing the field
   * type, or the assignment throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final LinearLayout rlGoodsDetail;

  @NonNull
  public final LinearLayout rlGoodsList;

  @NonNull
  public final LinearLayout rlGoodsService;

  @NonNull
  public final RecyclerView ryGoodsList;

  @NonNull
  public final RecyclerView ryPurseGoods;

  @NonNull
  public final TextView tvDeliverStatus;

  @NonNull
  public final TextView tvDeliverTime;

  @NonNull
  public final TextView tvDeliverTitle;

  @NonNull
  public final TextView tvGoodsCount;

  @NonNull
  public final TextView tvGoodsDetail;

  @NonNull
  public final TextView tvGoodsListTitle;

  @NonNull
  public final TextView tvMsgTitle;

  @NonNull
  public final TextView tvOrderAddress;

  /**
   * Typed as PriceTextView from base_lib rather than TextView, so the element with ID
   * tv_order_money must be that class or a subclass; otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final PriceTextView tvOrderMoney;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderTel;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderUser;

  @NonNull
  public final TextView tvPurseGoodsListTitle;

  private ActivityUserGoodsOrderDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull LinearLayout llDeliverStatus,
      @NonNull LinearLayout llPurseGoods, @NonNull AVLoadingIndicatorView progressBar,
      @NonNull LinearLayout rlContainer, @NonNull RelativeLayout rlEmpty,
      @NonNull LinearLayout rlGoodsDetail, @NonNull LinearLayout rlGoodsList,
      @NonNull LinearLayout rlGoodsService, @NonNull RecyclerView ryGoodsList,
      @NonNull RecyclerView ryPurseGoods, @NonNull TextView tvDeliverStatus,
      @NonNull TextView tvDeliverTime, @NonNull TextView tvDeliverTitle,
      @NonNull TextView tvGoodsCount, @NonNull TextView tvGoodsDetail,
      @NonNull TextView tvGoodsListTitle, @NonNull TextView tvMsgTitle,
      @NonNull TextView tvOrderAddress, @NonNull PriceTextView tvOrderMoney,
      @NonNull TextView tvOrderNum, @NonNull TextView tvOrderTel, @NonNull TextView tvOrderTime,
      @NonNull TextView tvOrderUser, @NonNull TextView tvPurseGoodsListTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llDeliverStatus = llDeliverStatus;
    this.llPurseGoods = llPurseGoods;
    this.progressBar = progressBar;
    this.rlContainer = rlContainer;
    this.rlEmpty = rlEmpty;
    this.rlGoodsDetail = rlGoodsDetail;
    this.rlGoodsList = rlGoodsList;
    this.rlGoodsService = rlGoodsService;
    this.ryGoodsList = ryGoodsList;
    this.ryPurseGoods = ryPurseGoods;
    this.tvDeliverStatus = tvDeliverStatus;
    this.tvDeliverTime = tvDeliverTime;
    this.tvDeliverTitle = tvDeliverTitle;
    this.tvGoodsCount = tvGoodsCount;
    this.tvGoodsDetail = tvGoodsDetail;
    this.tvGoodsListTitle = tvGoodsListTitle;
    this.tvMsgTitle = tvMsgTitle;
    this.tvOrderAddress = tvOrderAddress;
    this.tvOrderMoney = tvOrderMoney;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderTel = tvOrderTel;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderUser = tvOrderUser;
    this.tvPurseGoodsListTitle = tvPurseGoodsListTitle;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get layout-specific methods
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a parent and stays detached.
   */
  @NonNull
  public static ActivityUserGoodsOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so a given parent only supplies LayoutParams for the root.
   * The root is then added by hand when attachToParent is true, and binding runs on it either way.
   * Passing attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityUserGoodsOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_goods_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order inside the labelled block missingId. id is set
   * just before each lookup, so a break leaves the ID that failed in it.
   */
  @NonNull
  public static ActivityUserGoodsOrderDetailBinding bind(@NonNull View rootView) {
    int id;
    // For example, if iv_back and ll_deliver_status are found but ll_purse_goods is not, the break
    // at that check leaves id equal to R.id.ll_purse_goods. The lookups after it never run, and
    // the exception names ll_purse_goods.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_deliver_status;
      LinearLayout llDeliverStatus = rootView.findViewById(id);
      if (llDeliverStatus == null) {
        break missingId;
      }

      id = R.id.ll_purse_goods;
      LinearLayout llPurseGoods = rootView.findViewById(id);
      if (llPurseGoods == null) {
        break missingId;
      }

      id = R.id.progressBar;
      AVLoadingIndicatorView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_container;
      LinearLayout rlContainer = rootView.findViewById(id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = rootView.findViewById(id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rl_goods_detail;
      LinearLayout rlGoodsDetail = rootView.findViewById(id);
      if (rlGoodsDetail == null) {
        break missingId;
      }

      id = R.id.rl_goods_list;
      LinearLayout rlGoodsList = rootView.findViewById(id);
      if (rlGoodsList == null) {
        break missingId;
      }

      id = R.id.rl_goods_service;
      LinearLayout rlGoodsService = rootView.findViewById(id);
      if (rlGoodsService == null) {
        break missingId;
      }

      id = R.id.ry_goods_list;
      RecyclerView ryGoodsList = rootView.findViewById(id);
      if (ryGoodsList == null) {
        break missingId;
      }

      id = R.id.ry_purse_goods;
      RecyclerView ryPurseGoods = rootView.findViewById(id);
      if (ryPurseGoods == null) {
        break missingId;
      }

      id = R.id.tv_deliver_status;
      TextView tvDeliverStatus = rootView.findViewById(id);
      if (tvDeliverStatus == null) {
        break missingId;
      }

      id = R.id.tv_deliver_time;
      TextView tvDeliverTime = rootView.findViewById(id);
      if (tvDeliverTime == null) {
        break missingId;
      }

      id = R.id.tv_deliver_title;
      TextView tvDeliverTitle = rootView.findViewById(id);
      if (tvDeliverTitle == null) {
        break missingId;
      }

      id = R.id.tv_goods_count;
      TextView tvGoodsCount = rootView.findViewById(id);
      if (tvGoodsCount == null) {
        break missingId;
      }

      id = R.id.tv_goods_detail;
      TextView tvGoodsDetail = rootView.findViewById(id);
      if (tvGoodsDetail == null) {
        break missingId;
      }

      id = R.id.tv_goods_list_title;
      TextView tvGoodsListTitle = rootView.findViewById(id);
      if (tvGoodsListTitle == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = rootView.findViewById(id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      id = R.id.tv_order_address;
      TextView tvOrderAddress = rootView.findViewById(id);
      if (tvOrderAddress == null) {
        break missingId;
      }

      id = R.id.tv_order_money;
      PriceTextView tvOrderMoney = rootView.findViewById(id);
      if (tvOrderMoney == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = rootView.findViewById(id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_order_tel;
      TextView tvOrderTel = rootView.findViewById(id);
      if (tvOrderTel == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_order_user;
      TextView tvOrderUser = rootView.findViewById(id);
      if (tvOrderUser == null) {
        break missingId;
      }

      id = R.id.tv_purse_goods_list_title;
      TextView tvPurseGoodsListTitle = rootView.findViewById(id);
      if (tvPurseGoodsListTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null; the cast here is the only
      // check on the root's own type.
      return new ActivityUserGoodsOrderDetailBinding((RelativeLayout) rootView, ivBack,
          llDeliverStatus, llPurseGoods, progressBar, rlContainer, rlEmpty, rlGoodsDetail,
          rlGoodsList, rlGoodsService, ryGoodsList, ryPurseGoods, tvDeliverStatus, tvDeliverTime,
          tvDeliverTitle, tvGoodsCount, tvGoodsDetail, tvGoodsListTitle, tvMsgTitle, tvOrderAddress,
          tvOrderMoney, tvOrderNum, tvOrderTel, tvOrderTime, tvOrderUser, tvPurseGoodsListTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. This
    // String reuses the block label's name, which Java allows because labels and variables live in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
