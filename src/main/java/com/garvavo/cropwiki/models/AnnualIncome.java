/*
 * Serializable holder that pairs an int id with an income name, read and written only through
 * plain accessors; id stays 0 until set.
 */
package com.garvavo.cropwiki.models;

import java.io.Serializable;

public class AnnualIncome implements Serializable {
    private int id;
    private String annualIncomeName;

    public String getAnnualIncomeName() {
        return annualIncomeName;
    }

    public int getId() {
        return id;
    }

    public void setAnnualIncomeName(String annualIncomeName) {
        this.annualIncomeName = annualIncomeName;
    }

    public void setId(int id) {
        this.id = id;
    }
}
