/*
 * Holds one deputy entry of an institute as Gson reads it; each field is filled from the JSON key
 * named in its SerializedName, and a key missing from the JSON leaves its field null.
 */
package com.dev.proguap.obj.Facultets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A deputy head of an institute: the role, the name and where to reach them.
 */
public class Deputy implements Serializable {
    /**
     * Utils parses with a plain new Gson(), which ignores Expose, so every field is read and
     * written either way.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("room")
    @Expose
    private String room;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
