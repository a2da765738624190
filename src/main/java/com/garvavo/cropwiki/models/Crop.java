/*
 * Serializable record for one crop: ids, image data in three forms, measurements kept as strings,
 * a list of Variety entries and a favourite flag. Every field goes through a plain getter or
 * setter with no checks or conversion, so values come back exactly as stored. Because the class is
 * Serializable, serializing a Crop also writes its Variety list and byte array; Variety is itself
 * Serializable, so that list can be written with it.
 */
package com.garvavo.cropwiki.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Crop implements Serializable{
    /**
     * The id and cropId fields are two independent ints; nothing in this class keeps them in step,
     * and both are 0 until set.
     */
    private int id;
    private String core;
    private String cropInfoUrl;
    /**
     * Measurements and maturity days are strings, so they keep whatever units or formatting they
     * were given, and no arithmetic happens here.
     */
    private String depth;
    private String diameter;
    /**
     * The image, imageUrl and byteImage fields are separate image sources; setting one does not
     * clear or update the others.
     */
    private String image;
    private String imageUrl;
    private int familyId;
    private int cropId;
    private String length;
    private String maturityDays;
    private String qrCode;
    private String rating;
    private String status;

   /**
    * Null until setVarietyLanguageModels is called; the getter returns this same list, so changes
    * made through it alter the Crop.
    */
   private ArrayList<Variety> varietyLanguageModels;
    private String weight;
    private String weightImmature;
    private String weightMature;
    /**
     * The array reference is stored and returned without copying, so writing into the returned
     * array changes this Crop's image bytes.
     */
    private byte[] byteImage;
    /**
     * Package-private, so classes in this package can read it directly; other code goes through
     * isFavorite and setFavorite.
     */
    boolean isFavorite;

    public byte[] getByteImage() {
        return byteImage;
    }

    public String getCore() {
        return core;
    }

    public int getCropId() {
        return cropId;
    }

    public String getCropInfoUrl() {
        return cropInfoUrl;
    }

    public String getDepth() {
        return depth;
    }

    public String getDiameter() {
        return diameter;
    }

    public int getFamilyId() {
        return familyId;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLength() {
        return length;
    }

    public String getMaturityDays() {
        return maturityDays;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getRating() {
        return rating;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<Variety> getVarietyLanguageModels() {
        return varietyLanguageModels;
    }

    public String getWeight() {
        return weight;
    }

    public String getWeightImmature() {
        return weightImmature;
    }

    public String getWeightMature() {
        return weightMature;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setByteImage(byte[] byteImage) {
        this.byteImage = byteImage;
    }

    public void setCore(String core) {
        this.core = core;
    }

    public void setCropId(int cropId) {
        this.cropId = cropId;
    }

    public void setCropInfoUrl(String cropInfoUrl) {
        this.cropInfoUrl = cropInfoUrl;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public void setDiameter(String diameter) {
        this.diameter = diameter;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setMaturityDays(String maturityDays) {
        this.maturityDays = maturityDays;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVarietyLanguageModels(ArrayList<Variety> varietyLanguageModels) {
        this.varietyLanguageModels = varietyLanguageModels;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeightImmature(String weightImmature) {
        this.weightImmature = weightImmature;
    }

    public void setWeightMature(String weightMature) {
        this.weightMature = weightMature;
    }
}
