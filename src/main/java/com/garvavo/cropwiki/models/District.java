/*
 * Serializable district record with its own id, the parent state and country ids, a name and a
 * selection flag. Sorting uses the shared BY_NAME_ALPHABETICAL comparator, which orders districts
 * by name.
 */
package com.garvavo.cropwiki.models;

import java.io.Serializable;
import java.util.Comparator;

public class District implements Serializable {
    int id;
    int stateId;
    int countryId;
    String distirctName;
    /**
     * Written through setSelected; it is package-private, so classes in this package can read it
     * directly.
     */
    boolean selected;

    public int getCountryId() {
        return countryId;
    }

    public String getDistirctName() {
        return distirctName;
    }

    public int getId() {
        return id;
    }

    public int getStateId() {
        return stateId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setDistirctName(String distirctName) {
        this.distirctName = distirctName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    /**
     * A single shared instance of DistrictNameComparator; it reads distirctName directly, so
     * sorting a district whose name is null throws NullPointerException.
     */
    public static final Comparator<District> BY_NAME_ALPHABETICAL = new DistrictNameComparator();
}
