/*
 * Stand-in for IRouteGroup of com.alibaba:arouter-api, which is served only as an AAR that the
 * build's class path cannot take: the one method that a route group implements.
 */
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
