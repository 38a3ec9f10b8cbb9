/*
 * Stand-in of the channel's sign-in and billing SDK (com.quicksdk), which can't be had here.
 * A signed-in account: the stand-in makes its uid, user name and token and keeps no other value.
 */
package com.quicksdk.entity;

public class UserInfo {

    private final String uid;
    private final String userName;
    private final String token;

    public UserInfo(String uid, String userName, String token) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getAge() {
        return null;
    }

    public String getChannelToken() {
        return null;
    }

    public String getExtra() {
        return null;
    }

    public String getPlatformPassword() {
        return null;
    }

    public String getPlatformStatus() {
        return null;
    }

    public String getPlatformUid() {
        return null;
    }

    public String getPlatformUsername() {
        return null;
    }

    public String getRealName() {
        return null;
    }

    public String getStopCreateTime() {
        return null;
    }

    public boolean getIsQGPay() {
        return false;
    }
}
