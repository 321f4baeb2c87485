/*
 * Holds typed references to the views of a novel list row built from the ry_novel_item layout: a
 * cover image, the row container and five text views. Instances come only from inflate or bind.
 * Inflate builds the view tree and passes it to bind. Bind looks up each child by ID once and
 * stores it in a final field, so callers read fields instead of repeating findViewById searches.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyNovelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * This is the same LinearLayout object as rootView, because bind assigns the root itself here
   * and does no child lookup.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTypeTag;

  @NonNull
  public final TextView tvWordCount;

  private RyNovelItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull LinearLayout llItem, @NonNull TextView tvAuthor, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull TextView tvTypeTag, @NonNull TextView tvWordCount) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llItem = llItem;
    this.tvAuthor = tvAuthor;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvTypeTag = tvTypeTag;
    this.tvWordCount = tvWordCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyNovelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyNovelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still lets the inflater build layout
    // params for the root, and any attaching is done on the next line instead.
    View root = inflater.inflate(R.layout.ry_novel_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyNovelItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break it identifies the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // The root is cast to LinearLayout rather than searched for, which throws ClassCastException
      // if the layout's root is another view type.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tv_author;
      TextView tvAuthor = (TextView) rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type_tag;
      TextView tvTypeTag = (TextView) rootView.findViewById(id);
      if (tvTypeTag == null) {
        break missingId;
      }

      id = R.id.tv_word_count;
      TextView tvWordCount = (TextView) rootView.findViewById(id);
      if (tvWordCount == null) {
        break missingId;
      }

      return new RyNovelItemBinding((LinearLayout) rootView, ivCover, llItem, tvAuthor, tvContent,
          tvTitle, tvTypeTag, tvWordCount);
    }
    // Example: if tv_title is absent, id was set to R.id.tv_title before that lookup, so the
    // message carries that resource's name. Views already found are dropped, and only the first
    // missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
