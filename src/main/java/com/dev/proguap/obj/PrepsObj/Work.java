/*
 * Maps a JSON object onto four string fields through Gson, whose SerializedName annotations give
 * the JSON keys. It is Serializable so it can be passed whole between components, and Expose lets
 * every field bind even when Gson reads only exposed fields.
 */
package com.dev.proguap.obj.PrepsObj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Work implements Serializable{
    /**
     * Fields have no defaults, so each stays null when the JSON lacks its key.
     */
    @SerializedName("post")
    @Expose
    private String post;
    @SerializedName("chair")
    @Expose
    private String chair;
    @SerializedName("subdivision")
    @Expose
    private String subdivision;
    @SerializedName("pluralist")
    @Expose
    private String pluralist;

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getChair() {
        return chair;
    }

    public void setChair(String chair) {
        this.chair = chair;
    }

    public String getSubdivision() {
        return subdivision;
    }

    public void setSubdivision(String subdivision) {
        this.subdivision = subdivision;
    }

    public String getPluralist() {
        return pluralist;
    }

    public void setPluralist(String pluralist) {
        this.pluralist = pluralist;
    }
}
