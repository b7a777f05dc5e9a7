/*
 * Fills the router-supplied map with the two fragment routes of the "photo" group, keyed by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.photo.app.main.edit.EditPhotoFragment;
import com.photo.app.main.fragments.HotRecommendFragment;

import java.util.Map;

public class ARouter$$Group$$photo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/photo/EditPhotoFragment", RouteMeta.build(RouteType.FRAGMENT, EditPhotoFragment.class, "/photo/editphotofragment", "photo", null, -1, Integer.MIN_VALUE));
    // The key "/photo/PhotoFragment" resolves to HotRecommendFragment; keys keep their case while
    // the stored path is lowercase.
    atlas.put("/photo/PhotoFragment", RouteMeta.build(RouteType.FRAGMENT, HotRecommendFragment.class, "/photo/photofragment", "photo", null, -1, Integer.MIN_VALUE));
  }
}
