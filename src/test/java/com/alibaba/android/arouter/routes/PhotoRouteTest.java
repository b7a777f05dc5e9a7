/*
 * Loads the photo route group into an empty map and checks the two fragment entries it registers.
 * Each map key keeps mixed case, while the RouteMeta path it leads to is all lower case, and both
 * entries carry the group "photo".
 */
package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.photo.app.main.edit.EditPhotoFragment;
import com.photo.app.main.fragments.HotRecommendFragment;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * J12: the photo group puts its two fragment routes into the atlas.
 */
public class PhotoRouteTest {

    @Test
    public void loadIntoPutsBothFragmentRoutes() {
        Map<String, RouteMeta> atlas = new HashMap<>();
        new ARouter$$Group$$photo().loadInto(atlas);

        assertEquals(2, atlas.size());
        RouteMeta edit = atlas.get("/photo/EditPhotoFragment");
        assertEquals(RouteType.FRAGMENT, edit.getType());
        assertEquals(EditPhotoFragment.class, edit.getDestination());
        assertEquals("/photo/editphotofragment", edit.getPath());
        assertEquals("photo", edit.getGroup());
        // This key names PhotoFragment, yet its destination is HotRecommendFragment.
        RouteMeta photo = atlas.get("/photo/PhotoFragment");
        assertEquals(RouteType.FRAGMENT, photo.getType());
        assertEquals(HotRecommendFragment.class, photo.getDestination());
        assertEquals("/photo/photofragment", photo.getPath());
        assertEquals("photo", photo.getGroup());
    }
}
