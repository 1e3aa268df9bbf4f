package com.draveno.detail.course.bean;

/**
 * 课程目录的第一级（章）。DetailApi.getLessonList parses Course.GetLessonList into a list of these;
 * nothing reads a field of it yet.
 */
public class CourseLevel0Bean {
}
