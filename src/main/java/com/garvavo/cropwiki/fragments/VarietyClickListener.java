/*
 * Opens the variety screen for one crop in a search result list. It keeps the row position and
 * adapter from construction, and on click reads the crop list and host activity through the
 * adapter's fragment.
 */
package com.garvavo.cropwiki.fragments;

import android.content.Intent;
import android.view.View;

import com.garvavo.cropwiki.Activities.VarietyActivity;

class VarietyClickListener implements View.OnClickListener {
    private final int position;
    private final SearchResultFragment.CropAdapter cropAdapter;

    VarietyClickListener(SearchResultFragment.CropAdapter cropAdapter, int position) {
        this.cropAdapter = cropAdapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {

        Intent intent = new Intent(cropAdapter.fragment.homeActivity, VarietyActivity.class);
        // The extras mark search as the origin and pass the crop id, with the name and info URL
        // taken from the first language entry.
        intent.putExtra("isComingFrom", "Search");
        intent.putExtra("cropId", cropAdapter.fragment.crops.get(position).getId());
        intent.putExtra("cropName", cropAdapter.fragment.crops.get(position).getCropLanguageModelArrayList().get(0).getCropName());
        intent.putExtra("cropInfoUrl", cropAdapter.fragment.crops.get(position).getCropLanguageModelArrayList().get(0).getCropInfoUrl());
        cropAdapter.fragment.homeActivity.startActivity(intent);
    }
}
