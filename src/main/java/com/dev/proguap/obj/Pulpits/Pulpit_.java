/*
 * Holds one department as Gson reads it from an element of a division's "pulpits" array. It has
 * the same eight string keys as Pulpit and no nested list. A key absent from the JSON leaves its
 * field null, and a "pulpits" key is skipped because no field takes it. All the fields are
 * Strings, so an instance can be Java-serialized, alone or inside its parent Pulpit, without any
 * other class needing to be Serializable.
 */
package com.dev.proguap.obj.Pulpits;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A department of a division (or a chair of an institute), with its contacts.
 */
public class Pulpit_ implements Serializable {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("director")
    @Expose
    private String director;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("room")
    @Expose
    private String room;
    @SerializedName("web")
    @Expose
    private String web;
    /**
     * Kept as the raw string from the JSON; nothing here checks or limits its values.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
