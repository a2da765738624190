/*
 * Pairs an int user-type id with its label text. Both are freely settable and start as 0 and null.
 */
package com.garvavo.cropwiki.models;

/**
 * A selectable user type: its id and its name in the current language.
 */
public class UserType {
    private int id;
    private String userType;

    public int getId() {
        return id;
    }

    public String getUserType() {
        return userType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
