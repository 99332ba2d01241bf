package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callalio.hzhomework.teachers.view.HomeworkPreviewActivity;

import java.util.Map;

/**
 * The routes of group "teacher" (from the @Route classes, as ARouter's annotation processor would
 * make them; the application adds the group itself).
 */
public class ARouter$$Group$$teacher implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The path names HomeworkDetailPreviewFragAty but resolves to HomeworkPreviewActivity. The
        // key must match exactly, and its first segment matches the group teacher.
        atlas.put("/teacher/HomeworkDetailPreviewFragAty", RouteMeta.build(RouteType.ACTIVITY, HomeworkPreviewActivity.class, "/teacher/homeworkdetailpreviewfragaty", "teacher", null, -1, -2147483648));
    }
}
