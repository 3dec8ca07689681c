package com.belratix.allavel.bean;

/**
 * Stand-in for the news SDK's user bean: the user that the app hands the SDK.
 */
public class UserInfo {

    private String uid;
    private String token;
    private String usericon;
    private String username;
    private String from;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
