/*
 * Serializable event record holding an id, a date string, contact info, a list of Integer variety
 * references and per-language EventLanguage entries. The no-argument constructor leaves every
 * field null or 0, and setters fill them.
 */
package com.garvavo.cropwiki.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Event implements Serializable {

    public Event() {
    }

    private int id;
    private String date;
    private String contactInfo;
    /**
     * Declared as List, so setVarieties accepts any implementation; serializing the Event needs
     * the list that was passed in to be Serializable as well.
     */
    private List<Integer> varieties;
    /**
     * Null until setEventsLanguageSpecificsList is called; the getter returns the same list
     * reference.
     */
    private ArrayList<EventLanguage> eventsLanguageSpecificsList;

    public String getContactInfo() {
        return contactInfo;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<EventLanguage> getEventsLanguageSpecificsList() {
        return eventsLanguageSpecificsList;
    }

    public int getId() {
        return id;
    }

    public List<Integer> getVarieties() {
        return varieties;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEventsLanguageSpecificsList(ArrayList<EventLanguage> eventsLanguageSpecificsList) {
        this.eventsLanguageSpecificsList = eventsLanguageSpecificsList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVarieties(List<Integer> varieties) {
        this.varieties = varieties;
    }
}
