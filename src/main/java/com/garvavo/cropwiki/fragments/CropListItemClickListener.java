/*
 * Handles a tap on a row of the family list. It logs an analytics event and then starts the crops
 * screen for the tapped family, reading the family list and the host activity from the fragment it
 * was built with.
 */
package com.garvavo.cropwiki.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garvavo.cropwiki.Activities.CropsActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

class CropListItemClickListener implements AdapterView.OnItemClickListener {
    private final FamilyFragment familyFragment;

    CropListItemClickListener(FamilyFragment familyFragment) {
        this.familyFragment = familyFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(familyFragment.activity);
        mFirebaseAnalytics.logEvent("visited_crop_lists", null);
        Intent intent = new Intent(familyFragment.activity, CropsActivity.class);
        // The row index i is used directly as an index into families, so the adapter must show
        // families in that same order. The family name comes from the first language entry, which
        // must exist.
        intent.putExtra("familyId", familyFragment.families.get(i).getId());
        intent.putExtra("familyName", familyFragment.families.get(i).getLanguageModelArrayList().get(0).getFamilyName());
        intent.putExtra("activityObject", String.valueOf(familyFragment.activity));
        familyFragment.activity.startActivity(intent);
    }
}
