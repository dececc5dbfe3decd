package com.dev.proguap.Fragments.raspGuap.Obj;

import java.util.List;

/**
 * One of the two alternating timetable weeks; type 1 is the first of the pair, type 2 the second.
 */
public class Week {
    private String name;
    private int type;
    private List<DayRasp> days;

    public Week() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DayRasp> getDays() {
        return days;
    }

    public void setDays(List<DayRasp> days) {
        this.days = days;
    }
}
