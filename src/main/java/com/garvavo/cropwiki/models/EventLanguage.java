/*
 * Holds four texts of an event in one language (name, description, organizer and venue) with plain
 * accessors. It declares no serialVersionUID, so the JVM computes one from the class shape; adding
 * or removing a field changes that value and stops older serialized forms from reading back.
 */
package com.garvavo.cropwiki.models;

import java.io.Serializable;

/**
 * Serializable language part of an event; it travels inside an Event.
 */
public class EventLanguage implements Serializable {
    private String eventName;
    private String description;
    private String organizer;
    private String venue;

    public String getDescription() {
        return description;
    }

    public String getEventName() {
        return eventName;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getVenue() {
        return venue;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }
}
