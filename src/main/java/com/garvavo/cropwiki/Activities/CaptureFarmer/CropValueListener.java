/*
 * Receives one Firebase read of crop records for the search screen. It turns each child into a
 * CropType, replaces the screen's crops list with the results, and tells the adapter to redraw.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.CropType;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class CropValueListener implements ValueEventListener {
    final MajorCropsSearch screen;

    final ArrayList results;

    CropValueListener(MajorCropsSearch majorCropsSearch, ArrayList arrayList) {
        this.screen = majorCropsSearch;
        this.results = arrayList;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // results is only appended to here, so anything the list held when the listener was built
        // stays ahead of the new crops.
        for (DataSnapshot cropSnapshot : dataSnapshot.getChildren())
        {
            CropType crop = cropSnapshot.getValue(CropType.class);
            this.results.add(crop);
            Log.d("value :", cropSnapshot.getValue().toString());
        }
        this.screen.crops.clear();
        this.screen.crops.addAll(this.results);
        this.screen.adapter.notifyDataSetChanged();
    }

    /**
     * A cancelled or failed read changes nothing, so the screen keeps whatever crops it already
     * showed.
     */
    @Override
    public void onCancelled(DatabaseError databaseError)
    {
    }
}
