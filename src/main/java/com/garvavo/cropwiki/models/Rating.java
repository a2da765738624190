/*
 * Holds an int id and a rating string. The two-argument constructor and both setters write a debug
 * log line before storing, while the no-argument constructor and the getters do not log.
 */
package com.garvavo.cropwiki.models;

import android.util.Log;

public class Rating {
    private int id;
    private String rating;

    public Rating() {
    }


    public Rating(int id, String rating) {
        Log.d("model","model: "+id+", "+rating);
        this.id = id;
        this.rating = rating;
    }

    public int getId() {
        return id;
    }

    public String getRating() {
        return rating;
    }

    public void setId(int id) {
        Log.d("set","setId: "+id);
        this.id = id;
    }

    public void setRating(String rating) {
        Log.d("set","setRating: "+rating);
        this.rating = rating;
    }
}
