/*
 * Serializable session record that pairs a user id string with a UserData object. Serializing a
 * session also writes that UserData, so a non-null UserData must itself be Serializable or writing
 * fails.
 */
package com.garvavo.cropwiki.models;

import java.io.Serializable;

public class UserSession implements Serializable {

    private UserData userData;
    private String userId;

    public UserData getUserData() {
        return userData;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
