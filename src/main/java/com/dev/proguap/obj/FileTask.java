/*
 * Holds one file entry as eight strings and carries it between Android components either by Java
 * serialization or by Parcelable, where writeToParcel and the Parcel constructor (reached through
 * CREATOR) must handle the fields in the same order. setCreated and setChecked reorder a
 * dash-separated date as they store it, and getFilelink joins a fixed site address to the stored
 * path, so callers read back values that differ from what they set.
 */
package com.dev.proguap.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FileTask implements Serializable, Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the parcel format: the Parcel constructor reads the same eight strings in
        // this exact sequence, so adding or moving a field here needs the same change there.
        dest.writeString(id);
        dest.writeString(filelink);
        dest.writeString(status);
        dest.writeString(prepod_comm);
        dest.writeString(created);
        dest.writeString(checked);
        dest.writeString(stud_comm);
        dest.writeString(markpoint);
    }

    public static final Creator<FileTask> CREATOR = new Creator<FileTask>() {
        @Override
        public FileTask createFromParcel(Parcel in) {
            return new FileTask(in);
        }

        @Override
        public FileTask[] newArray(int size) {
            return new FileTask[size];
        }
    };

    /**
     * Fields start as the text "null" rather than Java null, and id starts as "load"; setCreated
     * and setChecked test for that same text to skip reformatting.
     */
    private String id = "load";
    private String filelink = "null";
    private String status = "null";
    private String prepod_comm = "null";
    private String created = "null";
    private String checked = "null";
    private String stud_comm = "null";
    private String markpoint = "null";

    public FileTask() {

    }

    protected FileTask(Parcel in) {
        id = in.readString();
        filelink = in.readString();
        status = in.readString();
        prepod_comm = in.readString();
        created = in.readString();
        checked = in.readString();
        stud_comm = in.readString();
        markpoint = in.readString();
    }

    public String getFilelink() {
        // Plain concatenation, so an unset path yields the address followed by the text null.
        return "https://pro.guap.ru"+filelink;
    }

    public void setFilelink(String filelink) {
        this.filelink = filelink;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated() {
        return created;
    }

    // Converts "yyyy-MM-dd time" into "dd.MM.yyyy time"
    public void setCreated(String created) {
        // Input like "a-b-c t" becomes "c.b.a t": only the text before the first space is split on
        // dashes, and only the second space-separated token is kept as the time. Input without a
        // space throws ArrayIndexOutOfBoundsException, and a null argument throws on equals.
        if (!created.equals("null")) {
            String addSt = created.split(" ")[1];
            String date[] = created.split(" ")[0].split("-");
            this.created = date[2] + "." + date[1] + "." + date[0] + " " + addSt;
        } else {
            this.created = created;
        }
    }

    public String getPrepod_comm() {
        return prepod_comm;
    }

    public void setPrepod_comm(String prepod_comm) {
        this.prepod_comm = prepod_comm;
    }

    public String getStud_comm() {
        return stud_comm;
    }

    public void setStud_comm(String stud_comm) {
        this.stud_comm = stud_comm;
    }

    public String getChecked() {
        return checked;
    }

    /**
     * Same conversion as setCreated, but the result goes into checked.
     */
    public void setChecked(String checked) {
        if (!checked.equals("null")) {
            String addSt = checked.split(" ")[1];
            String date[] = checked.split(" ")[0].split("-");
            this.checked = date[2] + "." + date[1] + "." + date[0] + " " + addSt;
        } else {
            this.checked = checked;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMarkpoint() {
        return markpoint;
    }

    public void setMarkpoint(String markpoint) {
        this.markpoint = markpoint;
    }
}
