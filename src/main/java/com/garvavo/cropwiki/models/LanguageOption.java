/*
 * Holds a language's display name plus a selected flag that a list can toggle. They start as null
 * and false.
 */
package com.garvavo.cropwiki.models;

/**
 * Display name of a language; selected is only local UI state.
 */
public class LanguageOption {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
