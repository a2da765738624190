/*
 * Serializable pairing of an int id with a crop name, reached only through plain getters and
 * setters with no validation.
 */
package com.garvavo.cropwiki.models;

import java.io.Serializable;

public class CropType implements Serializable {
    private int id;
    private String cropName;

    public String getCropName() {
        return cropName;
    }

    public int getId() {
        return id;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public void setId(int id) {
        this.id = id;
    }
}
