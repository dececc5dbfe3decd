/*
 * Holds the app's schedule settings in memory. These are the chosen group and teacher with their
 * ids, the first-open and widget markers, the loaded weeks, and the full group and teacher lists.
 * The current week, day id and day timestamp are stored too. setServerSettings copies in just
 * those three date values from another Settings. resetSettings clears just the chosen group, the
 * chosen teacher and first_open.
 */
package com.dev.proguap.Fragments.raspGuap.Obj;

import java.util.ArrayList;
import java.util.List;

public class Settings {

    private int week = 0;
    private long dayunix = 0;
    private boolean isFirstOpen = false;
    /**
     * Ids and the widget flag are stored as strings with "0" as the default, and the other text
     * fields default to empty.
     */
    private String group = "", prep = "", group_id = "0", prep_id = "0", first_open = "",
            groupName = "", widget = "0";
    private int idDay = 0;
    /**
     * Starts as an empty list, so getWeeksData returns a list until setWeeksData is given null.
     */
    private List<Week> weeksData = new ArrayList<>();
    /**
     * allGroups and allPreps stay null until their setters are called.
     */
    private AllGroups allGroups;
    private AllPreps allPreps;

    /**
     * Copies only the week, day id and day timestamp. Group, teacher and the other fields of this
     * object keep their values.
     */
    public void setServerSettings(Settings settings) {
        setDayunix(settings.getDayunix());
        setWeek(settings.getWeek());
        setIdDay(settings.getIdDay());
    }

    /**
     * Clears the chosen names and first_open only. group_id, prep_id, groupName and widget keep
     * their values.
     */
    public void resetSettings() {
        setGroup("");
        setPrep("");
        setFirst_open("");
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public long getDayunix() {
        return dayunix;
    }

    public void setDayunix(long dayunix) {
        this.dayunix = dayunix;
    }

    public boolean isFirstOpen() {
        return isFirstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        isFirstOpen = firstOpen;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public List<Week> getWeeksData() {
        return weeksData;
    }

    public void setWeeksData(List<Week> weeksData) {
        this.weeksData = weeksData;
    }

    /**
     * The stored name is left unchanged. Only the returned copy has " — " swapped for " - ", so "A
     * — B" comes back as "A - B".
     */
    public String getPrep() {
        return prep.replace(" — ", " - ");
    }

    public void setPrep(String prep) {
        this.prep = prep;
    }

    public AllGroups getAllGroups() {
        return allGroups;
    }

    public void setAllGroups(AllGroups allGroups) {
        this.allGroups = allGroups;
    }

    public AllPreps getAllPreps() {
        return allPreps;
    }

    public void setAllPreps(AllPreps allPreps) {
        this.allPreps = allPreps;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getPrep_id() {
        return prep_id;
    }

    public void setPrep_id(String prep_id) {
        this.prep_id = prep_id;
    }

    public String getFirst_open() {
        return first_open;
    }

    public void setFirst_open(String first_open) {
        this.first_open = first_open;
    }

    public String getWidget() {
        return widget;
    }

    public void setWidget(String widget) {
        this.widget = widget;
    }

    public int getIdDay() {
        return idDay;
    }

    public void setIdDay(int idDay) {
        this.idDay = idDay;
    }

}
