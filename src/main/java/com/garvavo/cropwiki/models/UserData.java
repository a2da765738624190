/*
 * Stores a user's name, email, mobile and an int id with plain accessors. It is Serializable with
 * no explicit serialVersionUID, so changing its fields changes the computed version and breaks
 * reading older serialized copies.
 */
package com.garvavo.cropwiki.models;

import java.io.Serializable;

/**
 * Serializable profile stored under the user's node. The id holds the user-type key.
 */
public class UserData implements Serializable {
    private int id;
    private String name;
    private String email;
    private String mobile;

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }
}
