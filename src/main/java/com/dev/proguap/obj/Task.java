/*
 * Holds one task with its deadline, names, status, files and flags, and offers two comparators
 * that turn date strings into rough second counts for sorting. COMPARE_BY_datecreate orders by
 * datecreate newest first, and COMPARE_BY_deadline orders by deadline earliest first. Both read
 * is_Deadline to pick which date layout to parse. The object crosses Android components by
 * Parcelable, with writeToParcel and the Parcel constructor sharing one field order, or by Java
 * serialization, which also carries the nested FileTask list.
 */
package com.dev.proguap.obj;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class Task implements Serializable, Parcelable {
    /**
     * The difference of two keys is cast to int and negated, so a task with a larger creation key
     * sorts before one with a smaller key.
     */
    public static final Comparator<Task> COMPARE_BY_datecreate = (lhs, rhs) -> (int) ((getTimeCreate(lhs))-(getTimeCreate(rhs)))*-1;

    // Rough time in seconds, used only for ordering tasks
    static long getTimeCreate(Task lhs) {
        try {
            // is_Deadline picks the layout: when false, datecreate is a dash-separated
            // year-month-day date followed by a space and a time; when true, it is the bare
            // dash-separated date. Unboxing a null is_Deadline throws NullPointerException.
            if (!lhs.getIs_Deadline()) {
                String[] timeIn = lhs.getDatecreate().split(" ")[1].split(":");
                String[] dateIn = lhs.getDatecreate().split(" ")[0].split("-");

                // Months count as 30 days and years as 365, so the key only orders dates and is
                // not an exact time. For a date with parts y-m-d the key is d days plus 30m days
                // plus 365y days, in seconds.
                return (Integer.valueOf(dateIn[2]) * 24 * 60 * 60) +
                        (Integer.valueOf(dateIn[1]) * 24 * 60 * 60 * 30) +
                        (Integer.valueOf(dateIn[0]) * 24 * 60 * 60 * 365);
            } else {
                String[] dateIn = lhs.getDatecreate().split("-");

                return (Integer.valueOf(dateIn[2]) * 24 * 60 * 60) +
                        (Integer.valueOf(dateIn[1]) * 24 * 60 * 60 * 30) +
                        (Integer.valueOf(dateIn[0]) * 24 * 60 * 60 * 365);
            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught: a non-numeric part logs and falls through to a
            // key of 0, while a missing space or dash throws out of the comparator.
            Log.e("Deadlines","Invalid Date in deadline");
        }
        return 0;
    }

    public static final Comparator<Task> COMPARE_BY_deadline = (lhs, rhs) -> (int) ((getTimeDeadline(lhs))-(getTimeDeadline(rhs)));

    static long getTimeDeadline(Task lhs) {
            // Unlike getTimeCreate, this has no catch, so any parse failure propagates to the
            // sort. When is_Deadline is false, the deadline's second space-separated token is read
            // as day.month.year, with the dot escaped in the regex; when true, the deadline is
            // year-month-day.
            if (!lhs.getIs_Deadline()) {
                String[] dateIn = lhs.getDeadline().split(" ")[1].split("\\.");

                return (Integer.valueOf(dateIn[0]) * 24 * 60 * 60) +
                        (Integer.valueOf(dateIn[1]) * 24 * 60 * 60 * 30) +
                        (Integer.valueOf(dateIn[2]) * 24 * 60 * 60 * 365);
            } else {
                String[] dateIn = lhs.getDeadline().split("-");

                return (Integer.valueOf(dateIn[2]) * 24 * 60 * 60) +
                        (Integer.valueOf(dateIn[1]) * 24 * 60 * 60 * 30) +
                        (Integer.valueOf(dateIn[0]) * 24 * 60 * 60 * 365);
            }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nullable Booleans are packed as one byte each: 0 for null, 1 for true, 2 for false. The
        // constructor maps 0 back to null and any other value to whether it equals 1.
        dest.writeByte((byte) (is_Deadline == null ? 0 : is_Deadline ? 1 : 2));
        dest.writeByte((byte) (deadline_isClose == null ? 0 : deadline_isClose ? 1 : 2));
        dest.writeString(id);
        dest.writeString(deadline);
        dest.writeString(name);
        dest.writeString(subject_name);
        dest.writeString(status);
        dest.writeString(status_name);
        dest.writeString(hash);
        dest.writeString(datecreate);
        dest.writeString(type_name);
        dest.writeByte((byte) (changing ? 1 : 0));
        dest.writeString(balls);
        // writeTypedList stores each FileTask through its own writeToParcel, and the constructor
        // rebuilds the list with createTypedArrayList and FileTask.CREATOR.
        dest.writeTypedList(files);
        dest.writeString(prepod_name);
        dest.writeString(prepod_id);
        dest.writeString(dopFile);
        dest.writeString(reportRequired);
        dest.writeString(description);
        dest.writeString(url);
    }

    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };

    private String id;
    private String deadline;
    private String name;
    private String subject_name;
    private String status;
    private String status_name;
    private String hash;
    private String datecreate;
    private String type_name;
    private String balls;
    private List<FileTask> files;
    private String prepod_name;
    private String prepod_id;
    private String dopFile;
    private String reportRequired;
    private String description;
    private Boolean deadline_isClose;
    private String url;
    /**
     * is_Deadline starts false for objects built with the no-argument constructor, but a parcel
     * can restore it as null.
     */
    private Boolean is_Deadline = false;
    private boolean changing = false;

    /**
     * Reads must follow writeToParcel exactly: first the two flag bytes, then the strings, the
     * changing byte, the file list and the rest.
     */
    protected Task(Parcel in) {
        byte tmpIs_Deadline = in.readByte();
        is_Deadline = tmpIs_Deadline == 0 ? null : tmpIs_Deadline == 1;
        byte tmpDeadline_isClose = in.readByte();
        deadline_isClose = tmpDeadline_isClose == 0 ? null : tmpDeadline_isClose == 1;
        id = in.readString();
        deadline = in.readString();
        name = in.readString();
        subject_name = in.readString();
        status = in.readString();
        status_name = in.readString();
        hash = in.readString();
        datecreate = in.readString();
        type_name = in.readString();
        changing = in.readByte() != 0;
        balls = in.readString();
        files = in.createTypedArrayList(FileTask.CREATOR);
        prepod_name = in.readString();
        prepod_id = in.readString();
        dopFile = in.readString();
        reportRequired = in.readString();
        description = in.readString();
        url = in.readString();
    }

    public Task() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getDatecreate() {
        return datecreate;
    }

    public void setDatecreate(String datecreate) {
        this.datecreate = datecreate;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getBalls() {
        return balls;
    }

    public void setBalls(String balls) {
        this.balls = balls;
    }

    public List<FileTask> getFiles() {
        return files;
    }

    public void setFiles(List<FileTask> files) {
        this.files = files;
    }

    public String getPrepod_name() {
        return prepod_name;
    }

    public void setPrepod_name(String prepod_name) {
        this.prepod_name = prepod_name;
    }

    /**
     * Joins the fixed site address to the stored relative path on every call; setDopFile stores
     * the raw value.
     */
    public String getDopFile() {
        return "https://pro.guap.ru"+dopFile;
    }

    public void setDopFile(String dopFile) {
        this.dopFile = dopFile;
    }

    public String getReportRequired() {
        return reportRequired;
    }

    public void setReportRequired(String reportRequired) {
        this.reportRequired = reportRequired;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrepod_id() {
        return prepod_id;
    }

    public void setPrepod_id(String prepod_id) {
        this.prepod_id = prepod_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChanging() {
        return changing;
    }

    public void setChanging(boolean changing) {
        this.changing = changing;
    }

    /**
     * Returns the boxed flag that both sort keys unbox, so it must be non-null before sorting.
     */
    public Boolean getIs_Deadline() {
        return is_Deadline;
    }

    public void setIs_Deadline(Boolean is_Deadline) {
        this.is_Deadline = is_Deadline;
    }

    public Boolean getDeadline_isClose() {
        return deadline_isClose;
    }

    public void setDeadline_isClose(Boolean deadline_isClose) {
        this.deadline_isClose = deadline_isClose;
    }
}
