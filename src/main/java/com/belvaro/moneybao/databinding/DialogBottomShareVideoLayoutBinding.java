/*
 * Binds the share-video dialog layout to fifteen typed child views plus its LinearLayout root: one
 * CheckBox, three LinearLayout sections and eleven TextViews. inflate creates the tree from
 * R.layout.dialog_bottom_share_video_layout and hands it to bind. bind resolves every child by ID
 * in a fixed order and only then calls the private constructor. Because the fields are final and
 * set once, a binding always refers to views of the one tree it was bound to.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class DialogBottomShareVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCollect;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvDiss;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvLinkCopy;

  @NonNull
  public final TextView tvPostWarning;

  @NonNull
  public final TextView tvPyq;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvQzone;

  @NonNull
  public final TextView tvWb;

  @NonNull
  public final TextView tvWechat;

  private DialogBottomShareVideoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbCollect, @NonNull LinearLayout llBottom, @NonNull LinearLayout llDownload,
      @NonNull LinearLayout llWarning, @NonNull TextView tvCancel, @NonNull TextView tvCollection,
      @NonNull TextView tvDiss, @NonNull TextView tvDownload, @NonNull TextView tvLinkCopy,
      @NonNull TextView tvPostWarning, @NonNull TextView tvPyq, @NonNull TextView tvQq,
      @NonNull TextView tvQzone, @NonNull TextView tvWb, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.cbCollect = cbCollect;
    this.llBottom = llBottom;
    this.llDownload = llDownload;
    this.llWarning = llWarning;
    this.tvCancel = tvCancel;
    this.tvCollection = tvCollection;
    this.tvDiss = tvDiss;
    this.tvDownload = tvDownload;
    this.tvLinkCopy = tvLinkCopy;
    this.tvPostWarning = tvPostWarning;
    this.tvPyq = tvPyq;
    this.tvQq = tvQq;
    this.tvQzone = tvQzone;
    this.tvWb = tvWb;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomShareVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add it itself, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomShareVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below gives the same result as letting the inflater
    // attach, while always returning the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_bottom_share_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomShareVideoLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first missing view ends the search, so later IDs are
    // never checked. If both cb_collect and tv_wechat were absent, only cb_collect would be
    // reported.
    missingId: {
      id = R.id.cb_collect;
      // findViewById searches rootView and its descendants. If the view with this ID is not a
      // CheckBox, the assignment fails with a ClassCastException instead of taking the missing-ID
      // path.
      CheckBox cbCollect = rootView.findViewById(id);
      if (cbCollect == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = rootView.findViewById(id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.ll_warning;
      LinearLayout llWarning = rootView.findViewById(id);
      if (llWarning == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      TextView tvCollection = rootView.findViewById(id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tv_diss;
      TextView tvDiss = rootView.findViewById(id);
      if (tvDiss == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = rootView.findViewById(id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_link_copy;
      TextView tvLinkCopy = rootView.findViewById(id);
      if (tvLinkCopy == null) {
        break missingId;
      }

      id = R.id.tv_post_warning;
      TextView tvPostWarning = rootView.findViewById(id);
      if (tvPostWarning == null) {
        break missingId;
      }

      id = R.id.tv_pyq;
      TextView tvPyq = rootView.findViewById(id);
      if (tvPyq == null) {
        break missingId;
      }

      id = R.id.tv_qq;
      TextView tvQq = rootView.findViewById(id);
      if (tvQq == null) {
        break missingId;
      }

      id = R.id.tv_qzone;
      TextView tvQzone = rootView.findViewById(id);
      if (tvQzone == null) {
        break missingId;
      }

      id = R.id.tv_wb;
      TextView tvWb = rootView.findViewById(id);
      if (tvWb == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = rootView.findViewById(id);
      if (tvWechat == null) {
        break missingId;
      }

      return new DialogBottomShareVideoLayoutBinding((LinearLayout) rootView, cbCollect, llBottom,
          llDownload, llWarning, tvCancel, tvCollection, tvDiss, tvDownload, tvLinkCopy,
          tvPostWarning, tvPyq, tvQq, tvQzone, tvWb, tvWechat);
    }
    // getResourceName turns the numeric ID into its full resource name, such as package:id/tv_wb,
    // so the message is readable. For an ID that the resources do not contain, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
