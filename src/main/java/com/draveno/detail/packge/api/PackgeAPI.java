package com.draveno.detail.packge.api;

import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.inside.bean.PackgeBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Packages (study packs of several courses).
 */
public class PackgeAPI {

    /**
     * The packages that hold the course, page p.
     */
    public static Observable<List<PackgeBean>> getListByCourse(String courseid, int p) {
        Map<String, Object> map = MapBuilder.factory()
                .put("courseid", courseid)
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().get("Package.GetListByCourse", map, PackgeBean.class, false);
    }
}
