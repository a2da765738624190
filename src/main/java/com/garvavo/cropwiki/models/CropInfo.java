/*
 * Plain pair of a crop name and its info URL; both strings stay null until their setters run, and
 * the class is not Serializable.
 */
package com.garvavo.cropwiki.models;

public class CropInfo {
    private String cropInfoUrl;
    private String cropName;

    public String getCropInfoUrl() {
        return cropInfoUrl;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropInfoUrl(String cropInfoUrl) {
        this.cropInfoUrl = cropInfoUrl;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }
}
