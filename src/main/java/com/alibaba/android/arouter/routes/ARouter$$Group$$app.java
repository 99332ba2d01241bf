package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callalio.hzhomework.photosearch.router.ISkillImpl;

import java.util.Map;

/**
 * The routes of group "app" that ARouter's annotation processor makes from the @Route classes; this
 * build runs no annotation processor, so the application adds the group itself.
 */
public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The map key is the path as callers write it, and the third argument is that path
        // lowercased. A PROVIDER route hands out an ISkillImpl instance; it starts no screen.
        // -2147483648 is Integer.MIN_VALUE.
        atlas.put("/app/ISkillImpl", RouteMeta.build(RouteType.PROVIDER, ISkillImpl.class, "/app/iskillimpl", "app", null, -1, -2147483648));
    }
}
