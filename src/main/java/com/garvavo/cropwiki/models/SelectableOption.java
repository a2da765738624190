/*
 * Serializable key/value option with a selection flag that starts false; all three fields change
 * only through their setters, which run no checks.
 */
package com.garvavo.cropwiki.models;

import java.io.Serializable;

public  class SelectableOption implements Serializable {
    private boolean isSelected;
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
