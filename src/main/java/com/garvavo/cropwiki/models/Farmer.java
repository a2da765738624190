/*
 * Serializable farmer profile: identity strings, location ids from state down to taluka, an income
 * id, four string lists of crops and seed brands, coordinates, timestamps and a status string. It
 * can be built empty and filled through setters, or filled in one go through the 18-argument
 * constructor. The no-argument path starts the four lists as empty ArrayLists, while the full
 * constructor replaces them with whatever is passed, null included. isSynced works out the sync
 * state from status alone.
 */
package com.garvavo.cropwiki.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Farmer implements Serializable {
    private String farmerId;
    private String sequenceNo;
    private String farmerName;
    private String familySize;
    private String countryCode;
    /**
     * A boxed Long, unlike the int district and taluka ids, so it can hold null; unboxing a null
     * from getStateId into a long throws NullPointerException.
     */
    private Long stateId;
    private int districtId;
    private int talukaId;
    private int annualIncomeId;
    /**
     * Starts as an empty list so that a Farmer built with the no-argument constructor can take
     * items without a null check; setters and the full constructor swap the reference.
     */
    private List<String> farmerCurrentCrops= new ArrayList<>();
    private List<String> nextCropFocus= new ArrayList<>();
    private List<String> majorCropsGrown= new ArrayList<>();
    private List<String> seedBrandId= new ArrayList<>();
    /**
     * The field name is capitalised, so the constructor and setLatitude assign it without this,
     * because the lowercase parameter does not shadow it.
     */
    private double Latitude;
    private double longitude;
    /**
     * Timestamps are plain strings; no date format is enforced here.
     */
    private String createdAt;
    private String updatedAt;
    /**
     * Read by isSynced; any value other than "S", null included, means not synced.
     */
    private String status;

    public Farmer() {
    }

    /**
     * Stores every argument as given, the four lists included, so later changes to a caller's list
     * show through this Farmer.
     */
    public Farmer(String farmerId, String sequenceNo, String farmerName, String familySize, String countryCode, Long stateId, int districtId, int talukaId, int annualIncomeId, List<String> farmerCurrentCrops, List<String> nextCropFocus, List<String> majorCropsGrown, List<String> seedBrandId, double latitude, double longitude, String createdAt, String updatedAt, String status) {
        this.farmerId = farmerId;
        this.sequenceNo = sequenceNo;
        this.farmerName = farmerName;
        this.familySize = familySize;
        this.countryCode = countryCode;
        this.stateId = stateId;
        this.districtId = districtId;
        this.talukaId = talukaId;
        this.annualIncomeId = annualIncomeId;
        this.farmerCurrentCrops = farmerCurrentCrops;
        this.nextCropFocus = nextCropFocus;
        this.majorCropsGrown = majorCropsGrown;
        this.seedBrandId = seedBrandId;
        Latitude = latitude;
        this.longitude = longitude;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.status = status;
    }

    public int getAnnualIncomeId() {
        return annualIncomeId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getDistrictId() {
        return districtId;
    }

    public String getFamilySize() {
        return familySize;
    }

    /**
     * Returns the live list rather than a copy, so adding to it changes this Farmer.
     */
    public List<String> getFarmerCurrentCrops() {
        return farmerCurrentCrops;
    }

    public String getFarmerId() {
        return farmerId;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<String> getMajorCropsGrown() {
        return majorCropsGrown;
    }

    public List<String> getNextCropFocus() {
        return nextCropFocus;
    }

    public List<String> getSeedBrandId() {
        return seedBrandId;
    }

    public String getSequenceNo() {
        return sequenceNo;
    }

    public Long getStateId() {
        return stateId;
    }

    public String getStatus() {
        return status;
    }

    public int getTalukaId() {
        return talukaId;
    }

    /**
     * Status "S" is set by the server once the farmer has been synced.
     */
    public boolean isSynced() {
        // Calling equals on the constant keeps a null status from throwing: null gives false, "S"
        // gives true and "s" gives false.
        return "S".equals(status);
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAnnualIncomeId(int annualIncomeId) {
        this.annualIncomeId = annualIncomeId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setFamilySize(String familySize) {
        this.familySize = familySize;
    }

    public void setFarmerCurrentCrops(List<String> farmerCurrentCrops) {
        this.farmerCurrentCrops = farmerCurrentCrops;
    }

    public void setFarmerId(String farmerId) {
        this.farmerId = farmerId;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMajorCropsGrown(List<String> majorCropsGrown) {
        this.majorCropsGrown = majorCropsGrown;
    }

    public void setNextCropFocus(List<String> nextCropFocus) {
        this.nextCropFocus = nextCropFocus;
    }

    public void setSeedBrandId(List<String> seedBrandId) {
        this.seedBrandId = seedBrandId;
    }

    public void setSequenceNo(String sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    /**
     * Accepts null, which getStateId then returns unchanged.
     */
    public void setStateId(Long stateId) {
        this.stateId = stateId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTalukaId(int talukaId) {
        this.talukaId = talukaId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
