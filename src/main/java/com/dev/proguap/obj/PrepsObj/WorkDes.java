/*
 * Maps one JSON object onto seven string fields through Gson and is Serializable so it can be
 * passed between components. SerializedName ties each field to its JSON key. Every field also
 * carries Expose, so it still binds when Gson is built to read only exposed fields.
 */
package com.dev.proguap.obj.PrepsObj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WorkDes implements Serializable{
    @SerializedName("tid")
    @Expose
    private String tid;
    @SerializedName("post")
    @Expose
    private String post;
    @SerializedName("depname")
    @Expose
    private String depname;
    @SerializedName("faculty")
    @Expose
    private String faculty;
    /**
     * The JSON keys here use underscores while the Java fields use camelCase. Gson matches the
     * annotation value, not the field name, so renaming the field leaves parsing intact.
     */
    @SerializedName("depname_short")
    @Expose
    private String depnameShort;
    @SerializedName("faculty_short")
    @Expose
    private String facultyShort;
    @SerializedName("pluralist")
    @Expose
    private String pluralist;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getDepname() {
        return depname;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }

    public String getDepnameShort() {
        return depnameShort;
    }

    public void setDepnameShort(String depnameShort) {
        this.depnameShort = depnameShort;
    }

    public String getFacultyShort() {
        return facultyShort;
    }

    public void setFacultyShort(String facultyShort) {
        this.facultyShort = facultyShort;
    }

    public String getPluralist() {
        return pluralist;
    }

    public void setPluralist(String pluralist) {
        this.pluralist = pluralist;
    }
}
