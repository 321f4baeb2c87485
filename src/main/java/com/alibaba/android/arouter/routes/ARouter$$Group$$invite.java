/*
 * Registers the route "/invite/userlist" in the "invite" group and targets UserInviteListActivity
 * as an activity. ARouter$$Root$$app maps the "invite" group name to this class, so route lookups
 * under that group load it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bratalin.moneybao.activity.UserInviteListActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * Route table in the form that ARouter's annotation processor generates, written by hand: the
 * sources carry no @Route annotations. */
public class ARouter$$Group$$invite implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name "invite" must agree with the path's first segment and with the root-table
    // key, or the route cannot be found.
    atlas.put("/invite/userlist", RouteMeta.build(RouteType.ACTIVITY, UserInviteListActivity.class, "/invite/userlist", "invite", null, -1, -2147483648));
  }
}
