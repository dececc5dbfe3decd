/*
 * Holds one lesson as a flat record: building, room, subject, type code, groups and teachers both
 * as raw and display strings, lesson number, day, week and department. Sorting orders lessons by
 * lesson number alone. A Para can be moved as Serializable or through a Parcel. writeToParcel and
 * the Parcel constructor use the same field order, and they must be changed together.
 */
package com.dev.proguap.Fragments.raspGuap.Obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Para implements Comparable<Para>, Serializable, Parcelable {
    private String Build;
    private String Rooms;
    private String Disc;
    private String Type;
    private String Groups, GroupsText;
    private String Preps, PrepsText;
    private int Less;
    private int Day;
    private int Week;
    private String Dept;

    public Para(){}

    /**
     * Reads fields in exactly the order that writeToParcel writes them. Changing the order in only
     * one place would put values into the wrong fields.
     */
    protected Para(Parcel in) {
        Build = in.readString();
        Rooms = in.readString();
        Less = in.readInt();
        Day = in.readInt();
        Dept = in.readString();
        Week = in.readInt();
        Disc = in.readString();
        Type = in.readString();
        Groups = in.readString();
        GroupsText = in.readString();
        Preps = in.readString();
        PrepsText = in.readString();
    }

    /**
     * GroupsText must not be null here. "A; B; C" gives 3, and an empty string still counts as 1
     * because splitting it yields one empty element.
     */
    public int getCountGroup() {
        return GroupsText.split("; ").length;
    }

    public String[] getGroupsName() {
        return GroupsText.split("; ");
    }

    public String[] getPrepName() {
        return PrepsText.split("; ");
    }

    /**
     * The factory Android uses to rebuild Para objects from a Parcel.
     */
    public static final Creator<Para> CREATOR = new Creator<Para>() {
        @Override
        public Para createFromParcel(Parcel in) {
            return new Para(in);
        }

        @Override
        public Para[] newArray(int size) {
            return new Para[size];
        }
    };

    public String getBuild() {
        return Build;
    }

    public void setBuild(String build) {
        Build = build;
    }

    public String getRooms() {
        return Rooms;
    }

    public void setRooms(String rooms) {
        Rooms = rooms;
    }

    public String getDisc() {
        return Disc;
    }

    public void setDisc(String disc) {
        Disc = disc;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Splits the raw list on "::" and then strips any leftover ":". For example, ":A::B:" becomes
     * [":A", "B:"] and then ["A", "B"].
     */
    public String[] getGroups() {
        String[] res = Groups.split("::");
        for (int i = 0; i < res.length; i++) {
            res[i] = res[i].replace(":", "");
        }
        return res;
    }

    public void setGroups(String groups) {
        Groups = groups;
    }

    public String getGroupsText() {
        return GroupsText;
    }

    public void setGroupsText(String groupsText) {
        GroupsText = groupsText;
    }

    /**
     * Parses the raw teacher list the same way as getGroups. Preps must not be null.
     */
    public String[] getPreps() {
        String[] res = Preps.split("::");
        for (int i = 0; i < res.length; i++) {
            res[i] = res[i].replace(":", "");
        }
        return res;
    }

    public void setPreps(String preps) {
        Preps = preps;
    }

    public String getPrepsText() {
        return PrepsText;
    }

    /**
     * An empty value is stored as "Преподаватель не указан", so the list row never shows a blank
     * teacher. A null argument throws here.
     */
    public void setPrepsText(String prepsText) {
        if (!prepsText.equals(""))
            PrepsText = prepsText;
        else PrepsText = "Преподаватель не указан";
    }

    public int getDay() {
        return Day;
    }

    public void setDay(int day) {
        Day = day;
    }

    public int getWeek() {
        return Week;
    }

    public void setWeek(int week) {
        Week = week;
    }

    public int getLess() {
        return Less;
    }

    public void setLess(int less) {
        Less = less;
    }

    /**
     * Compares lesson numbers only, so two lessons in the same slot count as equal when a day is
     * sorted.
     */
    @Override
    public int compareTo(Para p) {
        return Integer.compare(Less, p.getLess());
    }

    /**
     * Returns 0 because the parcel carries only strings and ints, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Build);
        dest.writeString(Rooms);
        dest.writeInt(Less);
        dest.writeInt(Day);
        dest.writeString(Dept);
        dest.writeInt(Week);
        dest.writeString(Disc);
        dest.writeString(Type);
        dest.writeString(Groups);
        dest.writeString(GroupsText);
        dest.writeString(Preps);
        dest.writeString(PrepsText);

    }

    public String getDept() {
        return Dept;
    }

    public void setDept(String dept) {
        Dept = dept;
    }
}
