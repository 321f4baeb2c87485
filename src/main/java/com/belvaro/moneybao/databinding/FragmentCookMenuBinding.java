/*
 * Binds the cook-menu fragment layout: an OverScrollLayout root from base_lib holding one required
 * RecyclerView. inflate loads R.layout.fragment_cook_menu and calls bind, which looks up
 * ry_cook_menu. bind throws with that resource name if it is absent; otherwise it returns a
 * binding whose getRoot yields the OverScrollLayout.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.tictok.OverScrollLayout;
import com.belvaro.moneybao.R;

public final class FragmentCookMenuBinding implements ViewBinding {
  @NonNull
  private final OverScrollLayout rootView;

  @NonNull
  public final RecyclerView ryCookMenu;

  private FragmentCookMenuBinding(@NonNull OverScrollLayout rootView,
      @NonNull RecyclerView ryCookMenu) {
    this.rootView = rootView;
    this.ryCookMenu = ryCookMenu;
  }

  @Override
  @NonNull
  public OverScrollLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCookMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCookMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by the addView call when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cook_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCookMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is a single lookup, so any failure here names ry_cook_menu.
    missingId: {
      id = R.id.ry_cook_menu;
      RecyclerView ryCookMenu = rootView.findViewById(id);
      if (ryCookMenu == null) {
        break missingId;
      }

      // The cast requires the layout's root to be an OverScrollLayout; otherwise this throws a
      // ClassCastException even though the list was found.
      return new FragmentCookMenuBinding((OverScrollLayout) rootView, ryCookMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
