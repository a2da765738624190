/*
 * Fields of one variety review: an integer rating, the reviewer's name, the date as text and the
 * review body. The date stays an unparsed string, so any sorting or formatting by date must parse
 * it first.
 */
package com.garvavo.cropwiki.models;

/**
 * One review of a variety as returned by the review list request.
 */
public class Review {
    private int rating;
    private String farmerName;
    private String date;
    private String description;

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public int getRating() {
        return rating;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
