/*
 * Mutable record for one crop: a numeric id, an image reference string, status text, the decoded
 * image bytes and the list of per-language entries. The getters return the stored array and list
 * themselves, not copies, so changes made through them show up in this object.
 */
package com.garvavo.cropwiki.models;

import java.util.ArrayList;

/**
 * Crop record read from the country's crops node. The per-language part is kept in
 * cropLanguageModelArrayList and the decoded image in byteImage; both are set after loading.
 */
public class Crop2 {
    private int id;
    private String image;
    private String status;
    /**
     * Stays null until setByteImage is called. A caller drawing the image must handle that case.
     */
    private byte[] byteImage;
    private ArrayList<CropInfo> cropLanguageModelArrayList;

    public byte[] getByteImage() {
        return byteImage;
    }

    public ArrayList<CropInfo> getCropLanguageModelArrayList() {
        return cropLanguageModelArrayList;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }

    public void setByteImage(byte[] byteImage) {
        this.byteImage = byteImage;
    }

    public void setCropLanguageModelArrayList(ArrayList<CropInfo> cropLanguageModelArrayList) {
        this.cropLanguageModelArrayList = cropLanguageModelArrayList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
