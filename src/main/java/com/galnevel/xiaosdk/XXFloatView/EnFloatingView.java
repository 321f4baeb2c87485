/*
 * Default floating icon: builds a FloatingMagnetView with no attribute set and inflates the logo
 * menu layout into itself as its content.
 */
package com.galnevel.xiaosdk.XXFloatView;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galnevel.xiaosdk.R;

/**
 * des 默认实现的浮标
 */
public class EnFloatingView extends FloatingMagnetView {

  public Context context;
  /**
   * Shared instance that writes characters such as < and > unescaped.
   */
  public static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

  public EnFloatingView(Context context) {
    super(context, null);
    this.context = context;
    inflate(context, R.layout.layout_menu_logo, this);
  }


  private class WebProgressJs {

  }
}
