/*
 * Groups an int id with a list of ContactLangDetail entries. The list is null until set, and the
 * getter and setter pass the same reference through without copying, so every holder of it sees
 * the same changes.
 */
package com.garvavo.cropwiki.models;

import java.util.ArrayList;

public class ContactLanguageSet {
    private int id;
    private ArrayList<ContactLangDetail> contactlangSpecificList;

    public ArrayList<ContactLangDetail> getContactlangSpecificList() {
        return contactlangSpecificList;
    }

    public int getId() {
        return id;
    }

    public void setContactlangSpecificList(ArrayList<ContactLangDetail> contactlangSpecificList) {
        this.contactlangSpecificList = contactlangSpecificList;
    }

    public void setId(int id) {
        this.id = id;
    }
}
