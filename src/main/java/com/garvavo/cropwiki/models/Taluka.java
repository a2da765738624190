/*
 * Serializable taluka record holding its own id, the district, state and country ids above it, and
 * its name. Unlike District, every field is private, so it is reached only through accessors, and
 * no comparator is declared.
 */
package com.garvavo.cropwiki.models;

import java.io.Serializable;

public class Taluka implements Serializable {
    private int id;
    private int stateId;
    private int countryId;
    /**
     * Parent ids are plain ints that default to 0; nothing here checks that they match an existing
     * district or state.
     */
    private int districtId;
    private String talukaName;

    public int getCountryId() {
        return countryId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public int getId() {
        return id;
    }

    public int getStateId() {
        return stateId;
    }

    public String getTalukaName() {
        return talukaName;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setTalukaName(String talukaName) {
        this.talukaName = talukaName;
    }
}
