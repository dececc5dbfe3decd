package com.dev.proguap.obj;

import com.dev.proguap.R;

/**
 * The signed-in user, kept as Gson JSON by Utils.saveUser. Every text field starts as "" so a user
 * loaded from an empty store can be read without null checks.
 */
public class User {
    private boolean is_auth;
    private boolean is_auth_rasp;
    private boolean is_sub;
    private String authCookies = "";
    private String prologin = "";
    private String propass = "";
    private String first_name = "";
    private String last_name = "";
    private String image = "";
    private String group = "";
    private String vk_token = "";
    private int page;
    private long timeStampAuth;

    public User() {
    }

    /**
     * Page index 0..4 (news, tasks, schedule, info, profile) to the id of its menu item and radio
     * button. An unknown index gives the news page.
     */
    public static int getPageRes(int page) {
        switch (page) {
            case 1: return R.id.tasks;
            case 2: return R.id.raspr;
            case 3: return R.id.info;
            case 4: return R.id.profile;
            default: return R.id.news;
        }
    }

    /**
     * The inverse of getPageRes. An unknown id gives 0, the news page.
     */
    public static int getPageInt(int resId) {
        if (resId == R.id.tasks) return 1;
        if (resId == R.id.raspr) return 2;
        if (resId == R.id.info) return 3;
        if (resId == R.id.profile) return 4;
        return 0;
    }

    public boolean getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(boolean is_auth) {
        this.is_auth = is_auth;
    }

    public boolean getIs_auth_rasp() {
        return is_auth_rasp;
    }

    public void setIs_auth_rasp(boolean is_auth_rasp) {
        this.is_auth_rasp = is_auth_rasp;
    }

    public boolean getIs_sub() {
        return is_sub;
    }

    public void setIs_sub(boolean is_sub) {
        this.is_sub = is_sub;
    }

    public String getAuthCookies() {
        return authCookies;
    }

    public void setAuthCookies(String authCookies) {
        this.authCookies = authCookies;
    }

    public String getPrologin() {
        return prologin;
    }

    public void setPrologin(String prologin) {
        this.prologin = prologin;
    }

    public String getPropass() {
        return propass;
    }

    public void setPropass(String propass) {
        this.propass = propass;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getVk_token() {
        return vk_token;
    }

    public void setVk_token(String vk_token) {
        this.vk_token = vk_token;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public long getTimeStampAuth() {
        return timeStampAuth;
    }

    public void setTimeStampAuth(long timeStampAuth) {
        this.timeStampAuth = timeStampAuth;
    }
}
