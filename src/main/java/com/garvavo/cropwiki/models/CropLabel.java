/*
 * Pairs a crop label with a family name; Category keeps lists of these, and both strings are null
 * until set.
 */
package com.garvavo.cropwiki.models;

public class CropLabel {
    private String cropLabel;
    private String familyName;



    public String getCropLabel() {
        return cropLabel;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setCropLabel(String cropLabel) {
        this.cropLabel = cropLabel;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }
}
