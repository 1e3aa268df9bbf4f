/*
 * Turns JSON payloads into typed ProjectBean objects. The three formatProject overloads each pass
 * every JSON object to valueProject and drop null results. valueProject chooses the bean subclass
 * from a numeric "sort" field, or from "goodstype" when "sort" is missing. getType maps a
 * converted bean to a display type. Every method is static and the class keeps no state.
 */
package com.draveno.inside.busniess.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.entity.DataObject;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;

import java.util.ArrayList;
import java.util.List;

public class ProjectDataHelper {


    /**
     * Reads the payload's info object; a null info gives an empty list. Entries under "course"
     * come first, then entries under "live", and each bean is tagged with the key it came from.
     * Entries that valueProject rejects (type 7 or an unknown type) are skipped, so the result can
     * be shorter than the two arrays combined.
     */
    public static List<ProjectBean> formatProject(DataObject<JSONObject> jsonObjectData) {
        JSONObject jsonObject=jsonObjectData.getInfo();
        if (jsonObject == null) {
            return new ArrayList<>(0);
        }
        JSONArray course = jsonObject.getJSONArray("course");
        JSONArray live = jsonObject.getJSONArray("live");
        List<ProjectBean> list = new ArrayList<>();
        // A missing or empty array adds nothing, and the other array is still read.
        if (course != null && course.size() > 0) {
            for (int i = 0; i < course.size(); i++) {
                ProjectBean projectBean = valueProject(course.getJSONObject(i));
                if (projectBean != null) {
                    projectBean.setCourseType("course");
                    list.add(projectBean);
                }
            }
        }

        if (live != null && live.size() > 0) {
            for (int i = 0; i < live.size(); i++) {
                ProjectBean projectBean = valueProject(live.getJSONObject(i));
                if (projectBean != null) {
                    projectBean.setCourseType("live");
                    list.add(projectBean);
                }
            }
        }
        return list;
    }

    /**
     * Keeps the input order and sets no courseType, unlike the DataObject overload. A null list
     * gives an empty list.
     */
    public static List<ProjectBean> formatProject(List<JSONObject> jsonObjectList) {
        if (jsonObjectList == null) {
            return new ArrayList<>(0);
        }
        int size = jsonObjectList.size();
        List<ProjectBean> list = new ArrayList<>(jsonObjectList.size());
        for (int i = 0; i < size; i++) {
            ProjectBean projectBean = valueProject(jsonObjectList.get(i));
            if (projectBean != null) {
                list.add(projectBean);
            }
        }
        return list;
    }

    public static List<ProjectBean> formatProject(JSONArray jsonArray) {
        if (jsonArray == null) {
            return new ArrayList<>(0);
        }
        int size = jsonArray.size();
        List<ProjectBean> list = new ArrayList<>(jsonArray.size());
        for (int i = 0; i < size; i++) {
            ProjectBean projectBean = valueProject(jsonArray.getJSONObject(i));
            if (projectBean != null) {
                list.add(projectBean);
            }
        }
        return list;
    }

    /**
     * Defaults to type 8 (a package) when neither "sort" nor a matching "goodstype" is present.
     * For example, {"goodstype":3} has no sort, so sort becomes 9 and the result is a PackgeBean
     * whose payMoney equals its packgePrice. The input object is modified in place.
     */
    public static ProjectBean valueProject(JSONObject jsonObject) {
        ProjectBean projectBean = null;
        // Writes a null handlePrice into the caller's object before conversion, so no handlePrice
        // value from the payload reaches the bean.
        jsonObject.put("handlePrice", null);
        int type = 8;
        Integer sort = jsonObject.getInteger("sort");
        if (sort == null) {
            // Only goodstype 0, 1 and 3 are mapped, to 1, 8 and 9. Any other goodstype leaves sort
            // null, so the default 8 applies.
            if (jsonObject.containsKey("goodstype")) {
                Integer key = jsonObject.getInteger("goodstype");
                if (key == 0) {
                    sort = 1;
                } else if (key == 1) {
                    sort = 8;
                } else if (key == 3) {
                    sort = 9;
                }
            }
        }
        if (sort != null) {
            type = sort;
        }
        // 0 gives content, 1 a course, 2 to 6 a live bean, 8 and 9 a package. Type 7 and any value
        // outside these cases leave projectBean null.
        switch (type) {
            case 0:
                projectBean = jsonObject.toJavaObject(ContentBean.class);
                break;
            case 1:
                projectBean = jsonObject.toJavaObject(CourseBean.class);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                projectBean = jsonObject.toJavaObject(LiveBean.class);
                break;
            case 7:
                break;
            case 8:
            case 9:
                projectBean = jsonObject.toJavaObject(PackgeBean.class);
                // The numeric type is stored on the bean after conversion, so 8 and 9 stay
                // distinguishable on otherwise identical PackgeBean objects.
                projectBean.setProjectType(type);
                if (projectBean.getProjectType() == 9) {
                    PackgeBean packgeBean = (PackgeBean) projectBean;
                    packgeBean.setPayMoney(packgeBean.getPackgePrice());
                }
                break;
        }
        return projectBean;
    }

    /**
     * 获取显示type
     */
    public static int getType(ProjectBean projectBean, int p) {
        if (projectBean == null) {
            return p - 1;
        }
        int type = 0;
        if (projectBean instanceof PackgeBean) {
            type = 1;
        }
        return ++type;
    }
}
