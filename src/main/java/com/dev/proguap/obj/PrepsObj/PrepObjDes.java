/*
 * Holds a teacher's detail card as Gson fills it from JSON. Each field takes the key in its
 * SerializedName, and a key missing from the JSON leaves that field null, so any getter here may
 * return null. The name comes in three parts, lastname, firstname and middlename, for the caller
 * to join. Since the class is Serializable, serializing a card also serializes its works list,
 * which then needs each WorkDes to be Serializable too.
 */
package com.dev.proguap.obj.PrepsObj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A teacher's detail card. phone, email and auditorium may be null.
 */
public class PrepObjDes implements Serializable {
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("middlename")
    @Expose
    private String middlename;
    /**
     * The only key that differs from its field: the JSON's snake_case degree_description fills
     * this camelCase field.
     */
    @SerializedName("degree_description")
    @Expose
    private String degreeDescription;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("auditorium")
    @Expose
    private String auditorium;
    @SerializedName("works")
    @Expose
    private List<WorkDes> works;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getDegreeDescription() {
        return degreeDescription;
    }

    public void setDegreeDescription(String degreeDescription) {
        this.degreeDescription = degreeDescription;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAuditorium() {
        return auditorium;
    }

    public void setAuditorium(String auditorium) {
        this.auditorium = auditorium;
    }

    /**
     * Returns the list itself, not a copy, and null when the JSON has no works key.
     */
    public List<WorkDes> getWorks() {
        return works;
    }

    public void setWorks(List<WorkDes> works) {
        this.works = works;
    }
}
