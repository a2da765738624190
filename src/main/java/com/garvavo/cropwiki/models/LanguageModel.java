/*
 * Pairs a language code with its list of LanguageOption display entries. The list is stored and
 * returned as the same instance, so callers who edit it are editing this model.
 */
package com.garvavo.cropwiki.models;

import java.util.ArrayList;

/**
 * A catalogue language: its code and the display entries for the current UI language.
 */
public class LanguageModel {
    private String code;
    private ArrayList<LanguageOption> specificModelArrayList;

    public String getCode() {
        return code;
    }

    public ArrayList<LanguageOption> getSpecificModelArrayList() {
        return specificModelArrayList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSpecificModelArrayList(ArrayList<LanguageOption> specificModelArrayList) {
        this.specificModelArrayList = specificModelArrayList;
    }
}
