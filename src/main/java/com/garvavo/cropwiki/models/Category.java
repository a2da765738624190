/*
 * Mutable record for one category: numeric id, image string, display order, crop count, a
 * selection flag and a list of CropLabel entries. All values pass through plain getters and
 * setters with no checks.
 */
package com.garvavo.cropwiki.models;

import java.util.ArrayList;

public class Category {
    private int id;
    private String image;
    private int displayOrder;
    private int noOfCrops;
    /**
     * Selection flag, false on construction, read and written through isSelecled and setSelecled,
     * spelled as the field is.
     */
    private boolean isSelecled;
    /**
     * Null until setLanguageModelArrayList is called; the getter hands back this same list object,
     * so a caller's edits change this Category.
     */
    private ArrayList<CropLabel> languageModelArrayList;

    public int getDisplayOrder() {
        return displayOrder;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<CropLabel> getLanguageModelArrayList() {
        return languageModelArrayList;
    }

    public int getNoOfCrops() {
        return noOfCrops;
    }

    public boolean isSelecled() {
        return isSelecled;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLanguageModelArrayList(ArrayList<CropLabel> languageModelArrayList) {
        this.languageModelArrayList = languageModelArrayList;
    }

    public void setNoOfCrops(int noOfCrops) {
        this.noOfCrops = noOfCrops;
    }

    public void setSelecled(boolean selecled) {
        isSelecled = selecled;
    }
}
