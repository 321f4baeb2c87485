/*
 * Binds the fragment_home layout to typed fields for its root, indicator and pager. Both inflate
 * overloads end in bind, which can also be called on a root inflated elsewhere. bind either
 * returns an instance with every field set or throws.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.moneybao.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child: bind stores the root view itself here, so this field can never be missing.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final MagicIndicator magicIndicator1;

  @NonNull
  public final ViewPager vpHome;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContainer,
      @NonNull MagicIndicator magicIndicator1, @NonNull ViewPager vpHome) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.magicIndicator1 = magicIndicator1;
    this.vpHome = vpHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built, and is not attached here; if
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one exits with its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // instead of the missing-view message.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.magic_indicator1;
      MagicIndicator magicIndicator1 = rootView.findViewById(id);
      if (magicIndicator1 == null) {
        break missingId;
      }

      id = R.id.vp_home;
      ViewPager vpHome = rootView.findViewById(id);
      if (vpHome == null) {
        break missingId;
      }

      return new FragmentHomeBinding((LinearLayout) rootView, llContainer, magicIndicator1, vpHome);
    }
    // id holds the last id tried. If vp_home is absent, the message names vp_home. A missing
    // magic_indicator1 stops the method before the pager is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
