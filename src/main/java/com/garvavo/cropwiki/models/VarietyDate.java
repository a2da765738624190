/*
 * Pairs an int variety id with a datetime string; the datetime is kept as text, so no parsing or
 * format checks happen here.
 */
package com.garvavo.cropwiki.models;

public class VarietyDate {
    private int varietyId;
    private String datetime;

    public String getDatetime() {
        return datetime;
    }

    public int getVarietyId() {
        return varietyId;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setVarietyId(int varietyId) {
        this.varietyId = varietyId;
    }
}
