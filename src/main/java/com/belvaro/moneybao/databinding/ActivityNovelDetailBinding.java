/*
 * Gathers the eighteen child views of the novel detail layout, whose root is a RelativeLayout,
 * into final public fields so callers reach them without repeated lookups. The two inflate
 * overloads inflate that layout and pass the result to bind. bind finds each child by ID in a
 * fixed order, then hands all of them to the private constructor. If any lookup returns null, bind
 * stops at that view and throws, so a binding object exists only when every listed view was found.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.loadingview.AVLoadingIndicatorView;
import com.belvaro.moneybao.R;

public final class ActivityNovelDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnRead;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final NestedScrollView nsNovel;

  /**
   * This is the base library's loading indicator type. The layout element with this ID must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AVLoadingIndicatorView progressBar;

  @NonNull
  public final RelativeLayout rlBook;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlNewestContainer;

  @NonNull
  public final RelativeLayout rlNovelHeader;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RecyclerView ryComment;

  @NonNull
  public final RecyclerView ryPurseNovel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNewestChapter;

  @NonNull
  public final TextView tvNovelCount;

  @NonNull
  public final TextView tvNovelTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Typed as plain View, so either divider element in the layout may be any kind of View.
   */
  @NonNull
  public final View viewDivide;

  @NonNull
  public final View viewDivide2;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ActivityNovelDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnRead,
      @NonNull ImageView ivCover, @NonNull NestedScrollView nsNovel,
      @NonNull AVLoadingIndicatorView progressBar, @NonNull RelativeLayout rlBook,
      @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlNewestContainer,
      @NonNull RelativeLayout rlNovelHeader, @NonNull RelativeLayout rlToolbar,
      @NonNull RecyclerView ryComment, @NonNull RecyclerView ryPurseNovel,
      @NonNull TextView tvContent, @NonNull TextView tvNewestChapter,
      @NonNull TextView tvNovelCount, @NonNull TextView tvNovelTitle, @NonNull TextView tvType,
      @NonNull View viewDivide, @NonNull View viewDivide2) {
    this.rootView = rootView;
    this.btnRead = btnRead;
    this.ivCover = ivCover;
    this.nsNovel = nsNovel;
    this.progressBar = progressBar;
    this.rlBook = rlBook;
    this.rlContainer = rlContainer;
    this.rlNewestContainer = rlNewestContainer;
    this.rlNovelHeader = rlNovelHeader;
    this.rlToolbar = rlToolbar;
    this.ryComment = ryComment;
    this.ryPurseNovel = ryPurseNovel;
    this.tvContent = tvContent;
    this.tvNewestChapter = tvNewestChapter;
    this.tvNovelCount = tvNovelCount;
    this.tvNovelTitle = tvNovelTitle;
    this.tvType = tvType;
    this.viewDivide = viewDivide;
    this.viewDivide2 = viewDivide2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view bind received, already cast to RelativeLayout. This is the view to put
    // on screen or into a parent.
    return rootView;
  }

  @NonNull
  public static ActivityNovelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so root layout attributes that need a parent to build layout parameters
    // are not applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout parameters. Attaching is left to the check
    // below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_novel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was missing, and the
    // error message below reads it.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw.
    // Lookups after the first missing view are never tried.
    missingId: {
      id = R.id.btn_read;
      TextView btnRead = rootView.findViewById(id);
      if (btnRead == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ns_novel;
      NestedScrollView nsNovel = rootView.findViewById(id);
      if (nsNovel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      AVLoadingIndicatorView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_book;
      RelativeLayout rlBook = rootView.findViewById(id);
      if (rlBook == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = rootView.findViewById(id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_newest_container;
      RelativeLayout rlNewestContainer = rootView.findViewById(id);
      if (rlNewestContainer == null) {
        break missingId;
      }

      id = R.id.rl_novel_header;
      RelativeLayout rlNovelHeader = rootView.findViewById(id);
      if (rlNovelHeader == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = rootView.findViewById(id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.ry_comment;
      RecyclerView ryComment = rootView.findViewById(id);
      if (ryComment == null) {
        break missingId;
      }

      id = R.id.ry_purse_novel;
      RecyclerView ryPurseNovel = rootView.findViewById(id);
      if (ryPurseNovel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_newest_chapter;
      TextView tvNewestChapter = rootView.findViewById(id);
      if (tvNewestChapter == null) {
        break missingId;
      }

      id = R.id.tv_novel_count;
      TextView tvNovelCount = rootView.findViewById(id);
      if (tvNovelCount == null) {
        break missingId;
      }

      id = R.id.tv_novel_title;
      TextView tvNovelTitle = rootView.findViewById(id);
      if (tvNovelTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view_divide;
      View viewDivide = rootView.findViewById(id);
      if (viewDivide == null) {
        break missingId;
      }

      id = R.id.view_divide_2;
      View viewDivide2 = rootView.findViewById(id);
      if (viewDivide2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after every child lookup has succeeded.
      return new ActivityNovelDetailBinding((RelativeLayout) rootView, btnRead, ivCover, nsNovel,
          progressBar, rlBook, rlContainer, rlNewestContainer, rlNovelHeader, rlToolbar, ryComment,
          ryPurseNovel, tvContent, tvNewestChapter, tvNovelCount, tvNovelTitle, tvType, viewDivide,
          viewDivide2);
    }
    // getResourceName returns the full package:type/entry form. A missing tv_type, for example,
    // gives a message ending in id/tv_type, preceded by the app package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
