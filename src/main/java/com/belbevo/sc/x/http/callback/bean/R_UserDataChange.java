/*
 * Holds the avatar URL returned after the user's profile is changed, as a single string.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 修改资料返回
 */
public class R_UserDataChange {
    private String headPhotoUrl;

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }
}
