package com.draveno.detail.course.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.DataObject;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Calls about the signed-in user's own courses.
 */
public class CourseAPI {

    /**
     * The courses the user has, by status (0 all, 1 not begun, 2 studying, 3 studied), one page,
     * matching the keyword when there is one.
     */
    @SuppressWarnings("unchecked")
    public static Observable<DataObject<JSONObject>> getMyCourseList(int status, int p, String keyword) {
        return RequestFactory.getRequestManager()
                .originalRequest4("Course.GetMyCourse", MapBuilder.factory()
                        .put("status", status)
                        .put("p", p)
                        .put("keyword", keyword)
                        .build(), DataObject.class)
                .map(new Function<DataObject, DataObject<JSONObject>>() {
                    @Override
                    public DataObject<JSONObject> apply(DataObject dataObject) {
                        return (DataObject<JSONObject>) dataObject;
                    }
                });
    }
}
