/*
 * Parcelable holder for a note: key, date, title, description, variety id and name, crop name and
 * a list of image strings. Every field is null until its setter runs, and getters return stored
 * values unchanged.
 */
package com.garvavo.cropwiki.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Note implements Parcelable {
    private String date;
    private String noteKey;
    private String description;
    private String title;
    /**
     * The variety id is a String here, while VarietyDate keeps its variety id as an int.
     */
    private String varietyId;
    private String varietyName;
    private String cropName;
    /**
     * Null until setImages is called; the same list reference is kept and returned, so the caller
     * and the Note share it.
     */
    private ArrayList<String> images;

    public String getCropName() {
        return cropName;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getNoteKey() {
        return noteKey;
    }

    public String getTitle() {
        return title;
    }

    public String getVarietyId() {
        return varietyId;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setNoteKey(String noteKey) {
        this.noteKey = noteKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVarietyId(String varietyId) {
        this.varietyId = varietyId;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }

    /**
     * Returns 0, the Parcelable bitmask for contents that hold no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
