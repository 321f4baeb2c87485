/*
 * Registers the route "/qrcode/facetoface" in the "qrcode" group and maps it to
 * FaceToFaceInviteActivity as an activity. This class is loaded through the "qrcode" entry in
 * ARouter$$Root$$app.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bratalin.moneybao.activity.FaceToFaceInviteActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * Route table in the form that ARouter's annotation processor generates, written by hand: the
 * sources carry no @Route annotations. */
public class ARouter$$Group$$qrcode implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group "qrcode" must match both the first segment of the path and the key in
    // ARouter$$Root$$app.
    atlas.put("/qrcode/facetoface", RouteMeta.build(RouteType.ACTIVITY, FaceToFaceInviteActivity.class, "/qrcode/facetoface", "qrcode", null, -1, -2147483648));
  }
}
