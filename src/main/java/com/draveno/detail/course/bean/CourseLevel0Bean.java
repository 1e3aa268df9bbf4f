package com.draveno.detail.course.bean;

/**
 * 课程目录的第一级（章）。DetailApi.getLessonList parses Course.GetLessonList into a list of these;
 * one for each chapter in the reply's info.
 */
public class CourseLevel0Bean {
}
