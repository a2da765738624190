/*
 * Serializable description of one crop variety, held entirely as strings: variety, crop and family
 * names, a description, appearance and texture traits, plant habit, vigor, two resistance fields
 * and a free-text note. Every field is private, starts null and is reached only through a plain
 * getter and setter pair with no checks or conversion. Crop keeps a list of these, so serializing
 * a Crop writes its Variety objects too.
 */
package com.garvavo.cropwiki.models;

import java.io.Serializable;

public class Variety implements Serializable{

    private String varietyName;
    private String description;
    /**
     * Crop and family names are copied in as plain strings rather than linked to a Crop, so they
     * can differ from the owning Crop if they are set differently.
     */
    private String cropName;
    private String familyName;
    private String shape;
    private String color;
    private String fleshColor;
    private String firmness;
    /**
     * An ordinary string attribute named type, unrelated to Java types.
     */
    private String type;
    private String plantHabit;
    private String skin;
    /**
     * Resistance is held in two separate strings, resistanceHr and resistanceIr, with no parsing
     * or merging applied.
     */
    private String resistanceHr;
    private String resistanceIr;
    private String vigor;
    /**
     * Free-text note, kept apart from description.
     */
    private String note;

    public String getColor() {
        return color;
    }

    public String getCropName() {
        return cropName;
    }

    public String getDescription() {
        return description;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFirmness() {
        return firmness;
    }

    public String getFleshColor() {
        return fleshColor;
    }

    public String getNote() {
        return note;
    }

    public String getPlantHabit() {
        return plantHabit;
    }

    public String getResistanceHr() {
        return resistanceHr;
    }

    public String getResistanceIr() {
        return resistanceIr;
    }

    public String getShape() {
        return shape;
    }

    public String getSkin() {
        return skin;
    }

    public String getType() {
        return type;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public String getVigor() {
        return vigor;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFirmness(String firmness) {
        this.firmness = firmness;
    }

    public void setFleshColor(String fleshColor) {
        this.fleshColor = fleshColor;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPlantHabit(String plantHabit) {
        this.plantHabit = plantHabit;
    }

    public void setResistanceHr(String resistanceHr) {
        this.resistanceHr = resistanceHr;
    }

    public void setResistanceIr(String resistanceIr) {
        this.resistanceIr = resistanceIr;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }

    public void setVigor(String vigor) {
        this.vigor = vigor;
    }
}
