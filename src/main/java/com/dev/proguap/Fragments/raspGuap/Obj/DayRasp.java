package com.dev.proguap.Fragments.raspGuap.Obj;

import java.io.Serializable;
import java.util.List;

/**
 * One day of one week's timetable. day is 0 (Monday) to 6 (Sunday), 7 for the outside-grid slot,
 * and -1 for a placeholder day without classes.
 */
public class DayRasp implements Serializable {
    private String name;
    private int day;
    private int week;
    private List<Para> paras;

    public DayRasp() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public List<Para> getParas() {
        return paras;
    }

    public void setParas(List<Para> paras) {
        this.paras = paras;
    }
}
