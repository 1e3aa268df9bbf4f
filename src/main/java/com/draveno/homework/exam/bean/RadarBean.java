/*
 * A JSON holder for one radar-chart axis; RadarViewProxy clamps value into 0–100 before drawing,
 * so out-of-range values still draw.
 */
package com.draveno.homework.exam.bean;

/**
 * 成绩雷达图的一项：名称和得分率（0 到 100）。
 */
public class RadarBean {
    private String name;
    /**
     * A rate; RadarViewProxy divides it by 100 to place the vertex.
     */
    private float value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
