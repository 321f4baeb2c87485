/*
 * Maps the single group name "base" to ARouter$$Group$$base, so paths starting with "/base"
 * resolve to that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * Route table in the form that ARouter's annotation processor generates, written by hand: the
 * sources carry no @Route annotations. */
public class ARouter$$Root$$base_lib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key must stay equal to the group string and the first path segment used in
    // ARouter$$Group$$base.
    routes.put("base", ARouter$$Group$$base.class);
  }
}
