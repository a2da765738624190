/*
 * Firebase value listener behind the crop search. It reads every crop child, keeps those whose
 * name contains the query, and swaps the matches into MajorCropsSearch's crops list before
 * refreshing its adapter. Cancellation is ignored.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.CropType;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class CropSearchListener implements ValueEventListener {

    final MajorCropsSearch search;
    final String query;
    final ArrayList results;
    CropSearchListener(MajorCropsSearch search, String query, ArrayList results) {
        super();
        this.search = search;
        this.query = query;
        this.results = results;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot snapshot1 : dataSnapshot.getChildren()) {
            CropType cropType = snapshot1.getValue(CropType.class);
            // Only crops whose name contains the search text are kept
            if (!MajorCropsSearch.isBlank(this.query)) {
                String name = cropType.getCropName();
                // Matching is a case-insensitive substring test on the trimmed query. For example,
                // " Rice " matches "Brown rice". A blank query (null, whitespace, or "null") adds
                // nothing, so the displayed list ends empty.
                if (name.toLowerCase().contains(this.query.trim().toLowerCase())) {
                    this.results.add(cropType);
                }
            }
            Log.d("value :", snapshot1.getValue().toString());
        }
        // The screen's list is replaced, not merged. It shows only this search's results, in the
        // order the children arrived (ordered by cropName).
        this.search.crops.clear();
        this.search.crops.addAll(this.results);
        this.search.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
