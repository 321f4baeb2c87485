/*
 * Binds the fragment_member layout: a SmartRefreshLayout root holding an avatar, a coin image, a
 * goods list and a record label. inflate hands its new root to bind. bind finds four children by
 * id in order and fails on the first absent one, so every field of a returned instance is set.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMemberBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final RecyclerView ryGoods;

  /**
   * Same object as rootView, obtained in bind by casting the root.
   */
  @NonNull
  public final SmartRefreshLayout smlMember;

  @NonNull
  public final TextView tvRecord;

  private FragmentMemberBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivCoin,
      @NonNull RecyclerView ryGoods, @NonNull SmartRefreshLayout smlMember,
      @NonNull TextView tvRecord) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCoin = ivCoin;
    this.ryGoods = ryGoods;
    this.smlMember = smlMember;
    this.tvRecord = tvRecord;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so the returned view is the layout root. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one exits with its id.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // findViewById's generic result is cast on assignment, so a view under iv_avatar that is not
      // a CircleImageView fails here with ClassCastException.
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      ImageView ivCoin = rootView.findViewById(id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.ry_goods;
      RecyclerView ryGoods = rootView.findViewById(id);
      if (ryGoods == null) {
        break missingId;
      }

      // The cast sits after three lookups and before tv_record, so the root's type is checked
      // before a missing tv_record is detected.
      SmartRefreshLayout smlMember = (SmartRefreshLayout) rootView;

      id = R.id.tv_record;
      TextView tvRecord = rootView.findViewById(id);
      if (tvRecord == null) {
        break missingId;
      }

      return new FragmentMemberBinding((SmartRefreshLayout) rootView, ivAvatar, ivCoin, ryGoods,
          smlMember, tvRecord);
    }
    // For example, if iv_coin is absent, id is R.id.iv_coin, and ry_goods and tv_record are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
