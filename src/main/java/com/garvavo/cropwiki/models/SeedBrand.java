/*
 * Serializable pairing of an int id with a seed brand name, stored and returned unchanged through
 * plain accessors.
 */
package com.garvavo.cropwiki.models;

import java.io.Serializable;

public class SeedBrand implements Serializable {
    private int id;
    private String seedBrandName;

    public int getId() {
        return id;
    }

    public String getSeedBrandName() {
        return seedBrandName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSeedBrandName(String seedBrandName) {
        this.seedBrandName = seedBrandName;
    }
}
