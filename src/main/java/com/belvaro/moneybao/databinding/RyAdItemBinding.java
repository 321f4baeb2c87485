/*
 * Gives typed access to the views of the ry_ad_item layout: an ad row with an ad media view, a
 * native ad container, an avatar, title, username and medal texts, and a nested RecyclerView of
 * pictures. Callers either inflate the layout through one of the two inflate overloads, which both
 * end in bind, or pass an already inflated row straight to bind. bind looks up each child by id in
 * a fixed order and throws with the resource name of the first one it cannot find. When every view
 * is found, bind passes them all to the private constructor, and the final fields then hold those
 * views for the life of the binding.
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

import com.belvaro.moneybao.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RyAdItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediaView gdtMediaView;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final CircleImageView ivAvatar;

  /**
   * bind does not look this up by id; it assigns the root itself, so this field and getRoot return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout llAdContainer;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final NativeAdContainer nativeAdContainer;

  @NonNull
  public final RelativeLayout rlAd;

  @NonNull
  public final RecyclerView ryAdPicture;

  @NonNull
  public final TextView tvMedal;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so instances come only from bind, and bind calls it only after every lookup has
   * returned non-null.
   */
  private RyAdItemBinding(@NonNull LinearLayout rootView, @NonNull MediaView gdtMediaView,
      @NonNull RelativeLayout item, @NonNull ImageView ivAd, @NonNull CircleImageView ivAvatar,
      @NonNull LinearLayout llAdContainer, @NonNull LinearLayout llItem,
      @NonNull NativeAdContainer nativeAdContainer, @NonNull RelativeLayout rlAd,
      @NonNull RecyclerView ryAdPicture, @NonNull TextView tvMedal, @NonNull TextView tvTitle,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.gdtMediaView = gdtMediaView;
    this.item = item;
    this.ivAd = ivAd;
    this.ivAvatar = ivAvatar;
    this.llAdContainer = llAdContainer;
    this.llItem = llItem;
    this.nativeAdContainer = nativeAdContainer;
    this.rlAd = rlAd;
    this.ryAdPicture = ryAdPicture;
    this.tvMedal = tvMedal;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but the inflater's
    // attach flag is always false; attaching, when asked for, happens through the explicit addView
    // below.
    View root = inflater.inflate(R.layout.ry_ad_item, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyAdItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves the labeled block and jumps to the error path, with id still holding the id
    // whose lookup failed. Lookups run in a fixed order, so only the first missing view is
    // reported; for example, with iv_ad and tv_title both absent, the message names iv_ad.
    missingId: {
      id = R.id.gdt_media_view;
      MediaView gdtMediaView = rootView.findViewById(id);
      if (gdtMediaView == null) {
        break missingId;
      }

      id = R.id.item;
      RelativeLayout item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      id = R.id.iv_ad;
      ImageView ivAd = rootView.findViewById(id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id is not updated here. A root that is not a
      // LinearLayout fails with ClassCastException instead of the missing-view message.
      LinearLayout llAdContainer = (LinearLayout) rootView;

      id = R.id.ll_item;
      LinearLayout llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      NativeAdContainer nativeAdContainer = rootView.findViewById(id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.rl_ad;
      RelativeLayout rlAd = rootView.findViewById(id);
      if (rlAd == null) {
        break missingId;
      }

      id = R.id.ry_ad_picture;
      RecyclerView ryAdPicture = rootView.findViewById(id);
      if (ryAdPicture == null) {
        break missingId;
      }

      id = R.id.tv_medal;
      TextView tvMedal = rootView.findViewById(id);
      if (tvMedal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      return new RyAdItemBinding((LinearLayout) rootView, gdtMediaView, item, ivAd, ivAvatar,
          llAdContainer, llItem, nativeAdContainer, rlAd, ryAdPicture, tvMedal, tvTitle, tvUsername);
    }
    // This is reached only through a break, so id is always assigned here; getResourceName turns
    // the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
