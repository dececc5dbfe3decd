/*
 * Holds one teacher as Gson reads it from JSON: each field's @SerializedName gives the JSON key it
 * fills, and a key absent from the JSON leaves that field null. The getters and setters only read
 * and write the fields. works is returned and stored as the same list object, so changes made to
 * that list show through the instance.
 */
package com.dev.proguap.obj.PrepsObj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A teacher entry of the teachers list kept under Utils.PREPS.
 */
public class PrepUser implements Serializable {
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("middlename")
    @Expose
    private String middlename;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Java serialization of an instance also writes each Work in this list, so it succeeds only if
     * Work and the list's own class are Serializable.
     */
    @SerializedName("works")
    @Expose
    private List<Work> works;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<Work> getWorks() {
        return works;
    }

    public void setWorks(List<Work> works) {
        this.works = works;
    }
}
