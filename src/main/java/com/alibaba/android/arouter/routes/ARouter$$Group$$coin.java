/*
 * Registers the route "/coin/home" in the "coin" group and points it at UserCoinCenterActivity as
 * an activity. ARouter$$Root$$app lists this class under the "coin" key, which is how the group
 * gets loaded.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bratalin.moneybao.activity.UserCoinCenterActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * Route table in the form that ARouter's annotation processor generates, written by hand: the
 * sources carry no @Route annotations. */
public class ARouter$$Group$$coin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string "coin" here must match the first path segment and the key used in
    // ARouter$$Root$$app.
    atlas.put("/coin/home", RouteMeta.build(RouteType.ACTIVITY, UserCoinCenterActivity.class, "/coin/home", "coin", null, -1, -2147483648));
  }
}
