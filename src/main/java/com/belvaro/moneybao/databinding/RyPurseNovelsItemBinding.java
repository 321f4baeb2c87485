/*
 * Holds direct references to the views of the ry_purse_novels_item layout: two RecyclerViews and
 * three TextViews under a LinearLayout root. Either inflate overload builds the view tree and
 * passes it to bind, which finds each child by id and calls the private constructor; bind may also
 * be called alone on a tree inflated elsewhere. The fields are final, so a binding stays tied to
 * the tree it was built from.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyPurseNovelsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryNovel1;

  @NonNull
  public final RecyclerView ryNovel2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  private RyPurseNovelsItemBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ryNovel1,
      @NonNull RecyclerView ryNovel2, @NonNull TextView tvTitle, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.ryNovel1 = ryNovel1;
    this.ryNovel2 = ryNovel2;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyPurseNovelsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyPurseNovelsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here stops the inflater from attaching the view, while a non-null parent still
    // supplies the root's layout parameters; the view is attached below only when attachToParent
    // asks for it.
    View root = inflater.inflate(R.layout.ry_purse_novels_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyPurseNovelsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first null breaks out of this block with id still
    // holding the id that failed. For example, if ry_novel_1 is found but ry_novel_2 is not, the
    // exception names ry_novel_2 and no later id is checked.
    missingId: {
      id = R.id.ry_novel_1;
      RecyclerView ryNovel1 = rootView.findViewById(id);
      if (ryNovel1 == null) {
        break missingId;
      }

      id = R.id.ry_novel_2;
      RecyclerView ryNovel2 = rootView.findViewById(id);
      if (ryNovel2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      return new RyPurseNovelsItemBinding((LinearLayout) rootView, ryNovel1, ryNovel2, tvTitle,
          tvTitle1, tvTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
